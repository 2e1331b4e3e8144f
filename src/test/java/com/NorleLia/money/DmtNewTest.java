/*
 * Exercises the transfer service behind home tile 21. It registers an unknown remitter with an
 * OTP, lists, adds and deletes beneficiaries, and runs transfers through their local checks and
 * server refusals. Each test opens the login from home, submits a mobile and follows the screen
 * the answer starts. remitterScreen bundles this for the seeded remitters and keeps the tab
 * screen's controller, so the screen can later be paused and resumed. OTPs are read from the
 * server's remitter records and wallet effects from its account data.
 */
package com.NorleLia.money;

import static com.NorleLia.Screens.screen;
import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.R;
import com.NorleLia.dmtNew.Activity.DmtNewAddBeneficiaryRegistration;
import com.NorleLia.dmtNew.Activity.DmtNewLogin;
import com.NorleLia.dmtNew.Activity.DmtNewRemitterRegistration;
import com.NorleLia.dmtNew.Activity.DmtNewScrollableTabsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The money transfer of home tile 21: remitter login and registration, beneficiaries, transfers. */
public class DmtNewTest extends MoneyScreens {

    /**
     * Taps tile 21 and launches the login screen that the tap started.
     */
    DmtNewLogin openDmt(MainActivity main) {
        tapHomeTile(main, "21");
        return startNext(main, DmtNewLogin.class);
    }

    ActivityController<DmtNewScrollableTabsActivity> remitterScreen(MainActivity main, String mobile) throws Exception {
        DmtNewLogin login = openDmt(main);
        submitMobile(login, mobile);
        // The login stays open only while a dialog waits for confirmation. In both cases the tab
        // screen must have been started before nextController reads it.
        if (!login.isFinishing()) pressYes(); // the KYC notice of a remitter without KYC
        return nextController(login, DmtNewScrollableTabsActivity.class);
    }

    static void register(DmtNewRemitterRegistration reg, String dob) {
        // Values pair with ids by index. The loop runs over ids, so values must be at least as
        // long and in the same order.
        String[] values = {"Pooja", "Verma", dob, "5 Lake Road, Jaipur", "302001"};
        int[] ids = {R.id.input_first_name, R.id.input_last_name, R.id.input_dob, R.id.input_address, R.id.input_pincode};
        for (int i = 0; i < ids.length; i++) ((TextView) reg.findViewById(ids[i])).setText(values[i]);
        reg.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void anUnknownMobileRegistersWithAnOtpAndThenReachesTheBeneficiaryList() throws Exception {
        DmtNewLogin login = openDmt(home());
        // The login first loads its surcharge slabs and terms, so it is polled until a slab bound
        // appears.
        waitFor("surcharge slabs and terms", () -> shown(login).contains("10001"));
        assertTrue(screen(login).contains("25000"));
        // An unregistered mobile opens registration with a toast, and the mobile is carried over
        // to that screen.
        submitMobile(login, "9899900011");
        DmtNewRemitterRegistration reg = startNext(login, DmtNewRemitterRegistration.class);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Remitter not registered"));
        assertTrue(screen(reg).contains("9899900011"));
        register(reg, "21/06/1995");
        waitFor("OTP field", () -> reg.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);
        ((TextView) reg.findViewById(R.id.input_otp)).setText(remitter("9899900011").get("OTP").getAsString());
        reg.findViewById(R.id.btn_verify).performClick();
        waitFor("registered", () -> screen(reg).contains("Remitter registered successfully"));
        pressYes();
        assertTrue(reg.isFinishing());

        // A freshly registered remitter has no KYC, so the login shows the pending notice before
        // the tabs open.
        submitMobile(login, "9899900011");
        assertTrue(screen(login).contains("KYC of this remitter is pending"));
        pressYes();
        ActivityController<DmtNewScrollableTabsActivity> tabs = nextController(login, DmtNewScrollableTabsActivity.class);
        shown(tabs.get());
        waitFor("beneficiary list request", () -> server.last("getbeneficiarydetails") != null);
        // The beneficiary request is made for the new remitter's mobile.
        assertEquals("9899900011", server.last("getbeneficiarydetails").str("Mobile"));
        assertTrue(screen(tabs.get()).contains("Beneficiary"));
    }

    @Test
    public void aMinorOrAWrongOtpIsNotRegistered() throws Exception {
        DmtNewLogin login = openDmt(home());
        submitMobile(login, "9899900022");
        DmtNewRemitterRegistration reg = startNext(login, DmtNewRemitterRegistration.class);
        // A birth date ten years before the current year is too young. The refusal comes by toast
        // and no OTP field appears.
        register(reg, "01/01/" + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10));
        waitForToast("18 or older");
        assertEquals(View.GONE, reg.findViewById(R.id.otpLayout).getVisibility());
        register(reg, "01/01/1990");
        waitFor("OTP field", () -> reg.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);
        String otp = remitter("9899900022").get("OTP").getAsString();
        ((TextView) reg.findViewById(R.id.input_otp)).setText(otp.equals("000000") ? "111111" : "000000");
        reg.findViewById(R.id.btn_verify).performClick();
        waitForToast("Invalid OTP");
        assertFalse(reg.isFinishing());
        // The mobile is still unregistered, so the login opens registration again.
        submitMobile(login, "9899900022");
        startNext(login, DmtNewRemitterRegistration.class);
    }

    @Test
    public void anAddedBeneficiaryIsListedAndADeletedOneIsNot() throws Exception {
        ActivityController<DmtNewScrollableTabsActivity> tabs = remitterScreen(home(), KYC_REMITTER);
        beneficiaryList(tabs.get(), 2);
        // The floating add button opens the beneficiary form on top of the tabs.
        tabs.get().findViewById(R.id.fb_add_benif).performClick();
        DmtNewAddBeneficiaryRegistration add = startNext(tabs.get(), DmtNewAddBeneficiaryRegistration.class);
        ((TextView) add.findViewById(R.id.input_bene_name)).setText("Neha Sharma");
        ((TextView) add.findViewById(R.id.input_bene_account)).setText("123456789012");
        ((TextView) add.findViewById(R.id.input_bene_ifsc)).setText("ICIC04321");
        ((TextView) add.findViewById(R.id.input_bene_mobile)).setText("9811100003");
        add.findViewById(R.id.btn_add_beneficiary).performClick();
        // ICIC04321 has nine characters and is refused. The lowercase eleven-character code below
        // is accepted.
        waitForToast("Enter a valid IFSC");
        ((TextView) add.findViewById(R.id.input_bene_ifsc)).setText("icic0004321");
        add.findViewById(R.id.btn_add_beneficiary).performClick();
        waitFor("added", add::isFinishing);

        // Pausing and resuming plays the user coming back to the tabs, after which the list shows
        // three rows including the new one.
        tabs.pause().resume();
        RecyclerView list = beneficiaryList(tabs.get(), 3);
        View added = row(list, "Neha Sharma");
        assertNotNull(added);
        // The new beneficiary's IFSC is listed in upper case.
        assertTrue(screen(tabs.get()).contains("IFSC ICIC0004321"));
        // Deleting asks for confirmation. After yes the list drops to two rows, without Anil
        // Sharma.
        row(list, "Anil Sharma").findViewById(R.id.btnBeneDelete).performClick();
        pressYes();
        list = beneficiaryList(tabs.get(), 2);
        assertNull(row(list, "Anil Sharma"));
        assertNotNull(row(list, "Neha Sharma"));
    }

    @Test
    public void deletingTheLastBeneficiaryEmptiesTheList() throws Exception {
        ActivityController<DmtNewScrollableTabsActivity> tabs = remitterScreen(home(), NO_KYC_REMITTER);
        RecyclerView list = beneficiaryList(tabs.get(), 1);
        // The remitter without KYC has a single beneficiary. Removing it must leave an empty list
        // with the name gone from the screen.
        row(list, "Rahul Gupta").findViewById(R.id.btnBeneDelete).performClick();
        pressYes();
        beneficiaryList(tabs.get(), 0);
        assertFalse(screen(tabs.get()).contains("Rahul Gupta"));
    }

    @Test
    public void aTransferDebitsTheWalletByTheAmountAndTheSurcharge() throws Exception {
        ActivityController<DmtNewScrollableTabsActivity> tabs = remitterScreen(home(), KYC_REMITTER);
        Dialog dialog = openTransfer(beneficiaryList(tabs.get(), 2), "Kavita Sharma");
        // The chosen beneficiary's account number appears on the tab screen.
        assertTrue(screen(tabs.get()).contains("Account No.50100234567890"));
        type(dialog, R.id.inputAmt, "2000");
        type(dialog, R.id.inputSurcharge, "1");
        dialog.findViewById(R.id.btn_getsurcharge).performClick();
        TextView total = dialog.findViewById(R.id.txtTotalAmt);
        // The quote has arrived once the total field has any text.
        waitFor("quote", () -> total.getText().length() > 0);
        assertEquals("₹25", ((TextView) dialog.findViewById(R.id.txtSurcharge)).getText().toString());
        assertEquals("₹20", ((TextView) dialog.findViewById(R.id.txtCommission)).getText().toString());
        // The total shown adds amount, surcharge and commission: 2000 + 25 + 20 = 2045.0.
        assertEquals("₹2045.0", total.getText().toString());
        type(dialog, R.id.input_transPass, "1234");
        dialog.findViewById(R.id.btnTransfer).performClick();
        pressYes();
        waitForToast("Transaction successful");
        // The debit leaves out the commission: 5000 − 2000 − 25 = 2975.
        assertEquals(2975.0, server.data.account(USER).balance, 0.001);
        assertEquals(KYC_REMITTER, server.last("sendmoney").str("CustomerMobile"));
    }

    @Test
    public void amountSurchargePinAndBalanceAreChecked() throws Exception {
        // A second user logs in here. Its wallet holds 800 and its transaction PIN is 4321, as the
        // refusal of 1234 below shows.
        ActivityController<DmtNewScrollableTabsActivity> tabs = remitterScreen(home("NL1002", "asha@456"), KYC_REMITTER);
        RecyclerView list = beneficiaryList(tabs.get(), 2);
        Dialog dialog = openTransfer(list, "Anil Sharma");
        type(dialog, R.id.inputAmt, "99");
        // An amount below 100 is refused locally when asking for the quote.
        dialog.findViewById(R.id.btn_getsurcharge).performClick();
        assertEquals("Amount must be greater than or equal Rs 100 !!", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.inputAmt, "500");
        // A surcharge of 2.5 exceeds the 2 percent cap.
        type(dialog, R.id.inputSurcharge, "2.5");
        dialog.findViewById(R.id.btn_getsurcharge).performClick();
        assertEquals("Please Enter Surcharge Maximum 2% only", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.inputSurcharge, "0");
        // 25001 is one past the transfer limit, so the transfer is refused by toast.
        type(dialog, R.id.inputAmt, "25001");
        type(dialog, R.id.input_transPass, "4321");
        dialog.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Enter Amount Range between Rs 10 to Rs 25000", ShadowToast.getTextOfLatestToast());
        // A value beyond the int range must give the same toast. The reset makes sure the
        // assertion sees a new toast and not the one left by 25001.
        type(dialog, R.id.inputAmt, "99999999999");
        ShadowToast.reset();
        dialog.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Enter Amount Range between Rs 10 to Rs 25000", ShadowToast.getTextOfLatestToast());
        // None of the refusals above reached the server.
        assertNull(server.last("getsurchargeamount"));
        assertNull(server.last("sendmoney"));

        type(dialog, R.id.inputAmt, "500");
        // 1234 is not this user's PIN, so the server refuses it after confirmation.
        type(dialog, R.id.input_transPass, "1234");
        dialog.findViewById(R.id.btnTransfer).performClick();
        pressYes();
        waitFor("wrong PIN", () -> screen(tabs.get()).contains("Invalid Transaction Password"));
        // The transfer dialog is opened afresh after the refusal.
        dialog = openTransfer(list, "Anil Sharma");
        // 795 with no surcharge, even with the right PIN, is refused for balance, and the 800
        // wallet is untouched.
        type(dialog, R.id.inputAmt, "795");
        type(dialog, R.id.inputSurcharge, "0");
        type(dialog, R.id.input_transPass, "4321");
        dialog.findViewById(R.id.btnTransfer).performClick();
        pressYes();
        waitFor("balance refusal", () -> screen(tabs.get()).contains("Insufficient balance"));
        assertEquals(800.0, server.data.account("NL1002").balance, 0.001);
    }
}
