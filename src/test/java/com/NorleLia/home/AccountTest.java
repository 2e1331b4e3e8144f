/*
 * Tests of the profile and account screens: changing the password and the PIN, the contact page,
 * self sign-up, member registration by a logged-in member, and the certificate page. Screens are
 * reached either from the profile tab through profileEntry or from the login screen, and they are
 * filled in with type, pick and register. Most tests then check the server object inherited from
 * AppTest through server.last and server.data. For new members, the tests check that home() can
 * log in with the new credentials.
 */
package com.NorleLia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.NorleLia.Activitys.ChangePassword;
import com.NorleLia.Activitys.ChangePin;
import com.NorleLia.Activitys.ContactUs;
import com.NorleLia.Activitys.DoMemberRegistrationActivity;
import com.NorleLia.Activitys.LoginActivity;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Activitys.SignupActivity;
import com.NorleLia.AppTest;
import com.NorleLia.R;
import com.NorleLia.Screens;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.certificate.CertificateActivity;
import com.NorleLia.certificate.WebViewActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Data;

/** The account screens: password, PIN, contact, sign-up, member registration, certificate. */
public class AccountTest extends AppTest {

    /**
     * Opens the profile tab through HomeTest.tab, taps the button buttonId in that fragment's
     * view, and returns the activity of class cls that the tap started.
     */
    private <T extends Activity> T profileEntry(MainActivity main, int buttonId, Class<T> cls) {
        HomeTest.tab(main, R.id.action_profile, com.NorleLia.Fragments.ProfileFragment.class).getView()
                .findViewById(buttonId).performClick();
        return startNext(main, cls);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Chooses an item of a MaterialSpinner the way its drop-down does. */
    private static void pick(Activity a, int spinnerId, String item) throws Exception {
        MaterialSpinner spinner = a.findViewById(spinnerId);
        // Items can arrive after the screen opens, so the wait covers both a null list and a list
        // that lacks item.
        Screens.waitFor("item " + item, () -> spinner.getItems() != null && spinner.getItems().contains(item));
        int index = spinner.getItems().indexOf(item);
        // The drop-down list leaves out the item already selected, so every item after it sits one
        // place higher. With items A, B, C and A selected, choosing C clicks list position 1; an
        // item before the selection uses its index as it is. The assert checks that the spinner
        // landed on index.
        spinner.getListView().performItemClick(null, index > spinner.getSelectedIndex() ? index - 1 : index, 0);
        assertEquals(index, spinner.getSelectedIndex());
    }

    /** Fills a registration form (sign-up or member registration) and submits it. */
    private static void register(Activity a, String referenceOrFirm, String memberType, String mobile, String password,
                                 String confirm) throws Exception {
        type(a, R.id.input_full_name, "Anil");
        type(a, R.id.input_last_name, "Mehta");
        type(a, R.id.input_mobile_number, mobile);
        type(a, R.id.input_emailId, "anil.mehta@mail.test");
        type(a, R.id.input_pass, password);
        type(a, R.id.input_confirm_pass, confirm);
        type(a, R.id.input_Address, "7 Civil Lines");
        // The reference or firm is picked first, then the state before the city.
        pick(a, R.id.spin_Reference, referenceOrFirm);
        pick(a, R.id.spin_State, "Rajasthan");
        // pick waits for its item, so the city list can arrive after the state has been chosen.
        pick(a, R.id.spin_City, "Udaipur");
        pick(a, R.id.spin_type, memberType);
        // The package is picked only when its row is visible, so the same helper fills forms with
        // or without a package choice.
        if (a.findViewById(R.id.rl_spin_package).getVisibility() == View.VISIBLE) pick(a, R.id.spin_package, "Gold");
        a.findViewById(R.id.signup).performClick();
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndTheNewOneWorks() throws Exception {
        MainActivity main = home();
        ChangePassword screen = profileEntry(main, R.id.btn_change_password, ChangePassword.class);
        type(screen, R.id.input_oldpassword, PASSWORD);
        type(screen, R.id.input_newpass, "new@123");
        type(screen, R.id.input_confirmpass, "new@124");
        // The new and confirm passwords differ by one character, so the screen refuses without
        // sending anything.
        screen.findViewById(R.id.btn_changePass).performClick();
        Screens.waitFor("mismatch", () -> Screens.screen(screen).contains("New Password and Confirm Password not match"));
        assertNull(server.last("ChangeMyPassword"));

        // Now the confirmation matches but the old password is wrong. The server refuses, and the
        // user stays logged in.
        type(screen, R.id.input_oldpassword, "wrong");
        type(screen, R.id.input_confirmpass, "new@123");
        screen.findViewById(R.id.btn_changePass).performClick();
        Screens.waitFor("refusal", () -> Screens.screen(screen).contains("Old Password is incorrect"));
        assertTrue(new PrefManager(app).isLoggedIn());

        // With the right old password the screen finishes, the login screen comes next, and the
        // session is cleared.
        type(screen, R.id.input_oldpassword, PASSWORD);
        screen.findViewById(R.id.btn_changePass).performClick();
        Screens.waitFor("back to login", screen::isFinishing);
        HomeTest.startNextIntent(screen, LoginActivity.class);
        assertFalse(new PrefManager(app).isLoggedIn());
        // Logging in with the new password shows the server stored it.
        home(USER, "new@123");
    }

    @Test
    public void changePinChecksTheOldPin() throws Exception {
        MainActivity main = home();
        ChangePin screen = profileEntry(main, R.id.btn_change_pin, ChangePin.class);
        // 9999 is refused as the old PIN; 1234, used next, is accepted.
        type(screen, R.id.input_oldpin, "9999");
        type(screen, R.id.input_newpin, "4321");
        type(screen, R.id.input_confirmpin, "4321");
        screen.findViewById(R.id.btn_changePin).performClick();
        Screens.waitFor("refusal", () -> Screens.screen(screen).contains("Old PIN is incorrect"));
        type(screen, R.id.input_oldpin, "1234");
        screen.findViewById(R.id.btn_changePin).performClick();
        Screens.waitFor("done", screen::isFinishing);
        assertEquals("PIN changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("4321", server.data.account(USER).pin);
    }

    @Test
    public void contactUsShowsTheCompany() throws Exception {
        ContactUs screen = profileEntry(home(), R.id.btn_contact_us, ContactUs.class);
        // The company fields stay empty until the server's answer arrives, so the wait is on a
        // non-empty name.
        Screens.waitFor("company", () -> screen.<TextView>findViewById(R.id.company_name).getText().length() > 0);
        assertEquals("NorleLia Services Pvt Ltd", screen.<TextView>findViewById(R.id.company_name).getText().toString());
        assertEquals("3rd Floor, Tonk Road,Jaipur 302015", screen.<TextView>findViewById(R.id.address).getText().toString());
        assertEquals("9414000000", screen.<TextView>findViewById(R.id.mobile_number).getText().toString());
    }

    @Test
    public void selfSignUpCreatesAMemberWhoCanLogIn() throws Exception {
        LoginActivity login = launch();
        login.findViewById(R.id.txt_signup).performClick();
        SignupActivity signup = startNext(login, SignupActivity.class);
        register(signup, "Newspaper", "Retailer", "9811122233", "anil@123", "anil@123");
        Screens.waitFor("status", () -> Screens.screen(signup).contains("Registration Status"));
        // The state is sent by name in the registration request.
        assertEquals("Rajasthan", server.last("registerInquary").str("StateName"));
        // The server makes the PIN, and the status text must show that same PIN.
        String pin = server.data.byMobile("9811122233").pin;
        assertTrue(Screens.screen(signup).contains("Transaction PIN: " + pin));
        // The new member logs in with the mobile number and password just registered.
        home("9811122233", "anil@123");
        assertEquals("Anil", new PrefManager(app).getUserDetails().get("firstName"));
    }

    @Test
    public void registrationRefusesAMismatchedConfirmationAndATakenMobile() throws Exception {
        LoginActivity login = launch();
        login.findViewById(R.id.txt_signup).performClick();
        SignupActivity signup = startNext(login, SignupActivity.class);
        // The confirmation differs, so nothing is sent. Fixing it and resubmitting reaches the
        // server, which refuses a mobile number it already has.
        register(signup, "Friend", "Distributor", "9876543210", "anil@123", "anil@124");
        assertNull(server.last("registerInquary"));
        type(signup, R.id.input_confirm_pass, "anil@123");
        signup.findViewById(R.id.signup).performClick();
        Screens.waitFor("refusal", () -> Screens.screen(signup).contains("Mobile Number already registered"));
        assertFalse(signup.isFinishing());
    }

    @Test
    public void registrationWithoutItsReferenceListAsksForOne() throws Exception {
        // Both list lookups answer with plain text instead of a list, so neither form gets its
        // reference list.
        server.on("getreference", req -> "Service unavailable");
        server.on("getFirmName", req -> "Service unavailable");
        LoginActivity login = launch();
        login.findViewById(R.id.txt_signup).performClick();
        SignupActivity signup = startNext(login, SignupActivity.class);
        type(signup, R.id.input_mobile_number, "9811122233");
        // Submitting with only a mobile number typed stops at the missing reference.
        signup.findViewById(R.id.signup).performClick();
        assertEquals("Select Reference", ShadowToast.getTextOfLatestToast());

        // Member registration from a second account's login, with type and package picked, stops
        // at the same check.
        DoMemberRegistrationActivity screen = profileEntry(home("NL0900", "dist@789"), R.id.btn_add_member,
                DoMemberRegistrationActivity.class);
        type(screen, R.id.input_mobile_number, "9822233344");
        pick(screen, R.id.spin_type, "Retailer");
        pick(screen, R.id.spin_package, "Gold");
        screen.findViewById(R.id.signup).performClick();
        assertEquals("Select Reference", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberRegistrationCreatesADownlineMemberWhoCanLogIn() throws Exception {
        MainActivity main = home("NL0900", "dist@789");
        DoMemberRegistrationActivity screen = profileEntry(main, R.id.btn_add_member, DoMemberRegistrationActivity.class);
        register(screen, "Partnership", "Retailer", "9822233344", "mehta@99", "mehta@98");
        // The passwords differ, so the form refuses before sending and puts the error on the
        // confirm field.
        assertEquals("Password and Confirm Password can't be match",
                String.valueOf(screen.<EditText>findViewById(R.id.input_confirm_pass).getError()));
        assertNull(server.last("Domemberregistration"));
        type(screen, R.id.input_confirm_pass, "mehta@99");
        screen.findViewById(R.id.signup).performClick();
        Screens.waitFor("registered", () -> Screens.screen(screen).contains("Transaction PIN: "));
        Data.Account member = server.data.byMobile("9822233344");
        assertTrue(Screens.screen(screen).contains("Transaction PIN: " + member.pin));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("closed", screen::isFinishing);
        // The new member is placed under the logged-in account and gets package id 1.
        assertEquals("NL0900", member.parentId);
        assertEquals("1", member.packageId);
        // The saved session is cleared before logging in as the new member with the user id the
        // server gave it.
        new PrefManager(app).clearSession();
        home(member.userId, "mehta@99");
    }

    @Test
    public void certificateOpensTheServersPage() throws Exception {
        MainActivity main = home();
        tapWalletTile(main, "27");
        CertificateActivity screen = startNext(main, CertificateActivity.class);
        // Both cards must be visible before the certificate button is tapped.
        Screens.waitFor("cards", () -> screen.findViewById(R.id.cardCertificate).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.cardMyCard).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.mycertificate).performClick();
        WebViewActivity page = startNext(screen, WebViewActivity.class);
        String url = shadowOf(page.<WebView>findViewById(R.id.webView)).getLastLoadedUrl();
        // The page URL ends with the certificate path and the logged-in user's id as UserID.
        assertTrue(url, url.endsWith("/certificate?Type=certificate&UserID=" + USER));
    }
}
