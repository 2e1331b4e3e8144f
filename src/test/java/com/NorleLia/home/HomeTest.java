/*
 * Robolectric tests drive the login screen, the main screen with its bottom-navigation tabs and
 * the screens reached from them, against a test server whose data a test may edit before acting.
 * Most tests reach the main screen through the inherited home() helper. They then read views,
 * started intents, toasts and dialogs through Robolectric shadows, and read the stored session
 * through PrefManager. Work that finishes later is awaited with Screens.waitFor or by idling the
 * main looper. The static helpers select a tab and return its fragment, or consume and check the
 * intent a screen started last.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.NorleLia.Activitys.FundTransferActivity;
import com.NorleLia.Activitys.LoginActivity;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Activitys.QRCodeActivity;
import com.NorleLia.Activitys.SignupActivity;
import com.NorleLia.AppTest;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Screens;
import com.NorleLia.Utils.PrefManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import standin.StandInServer;

/** The start, the home screen and its tabs. */
public class HomeTest extends AppTest {

    /**
     * Selects the navigation item, idles the main looper, then returns the first fragment in the
     * fragment manager that is an instance of type. Throws AssertionError when no such fragment is
     * attached.
     */
    static Fragment tab(MainActivity main, int itemId, Class<? extends Fragment> type) {
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(itemId);
        // Without this idle, the page change and fragment creation set off by the selection may
        // not have run yet, and the loop would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        MainActivity main = home();
        // A new PrefManager reads back what the login persisted, so these checks cover stored
        // values rather than in-memory state.
        HashMap<String, String> user = new PrefManager(app).getUserDetails();
        assertEquals(USER, user.get("userId"));
        assertEquals("9876543210", user.get("mobile"));
        assertEquals("5", user.get("memberIDtype"));
        assertEquals("ravi.kumar@mail.test", user.get("email"));
        assertFalse(user.get("accessToken").isEmpty());
        // Only the suffix of the logo path is asserted; the prefix is left unchecked.
        assertTrue(new PrefManager(app).getKeyComLogo().endsWith("/images/logo.png"));
        // The greeting joins "Hi," and the first name with no space between them.
        assertEquals("Hi,Ravi", main.<TextView>findViewById(R.id.toolbar_title).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.input_userid)).setText(USER);
        ((EditText) login.findViewById(R.id.input_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The server's answer arrives asynchronously, so the test polls the screen text until the
        // error appears.
        Screens.waitFor("error", () -> Screens.screen(login).contains("Invalid User ID or Password"));
        // No started activity and no stored session show that a refused login keeps the user on
        // this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new PrefManager(app).isLoggedIn());
    }

    @Test
    public void storedSessionGoesStraightHomeAndSignUpLinkOpensSelfSignUp() throws Exception {
        LoginActivity first = launch();
        first.findViewById(R.id.txt_signup).performClick();
        // The sign-up link marks the registration as "Self", unlike the profile's add-member
        // entry, which passes "Member".
        assertEquals("Self", startNextIntent(first, SignupActivity.class).getStringExtra("regBy"));

        // Logging in here leaves a session in preferences for the next launch to find.
        home();
        LoginActivity again = launch();
        startNextIntent(again, MainActivity.class);
        // With a stored session the login screen starts the main screen directly and finishes
        // itself, so Back does not return to it.
        assertTrue(again.isFinishing());
    }

    /** The intent `from` started last, checked to be for cls. */
    static Intent startNextIntent(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call moves on
        // to the next started intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void homeGridShowsTheServersServices() throws Exception {
        // a service the server no longer offers has no tile
        JsonArray services = server.data.array("services");
        for (JsonElement e : services) {
            if (e.getAsJsonObject().get("ServiceTypeID").getAsInt() == 7) {
                // The break matters: the for-each iterates the array's backing list, and carrying
                // on after a remove would throw ConcurrentModificationException.
                services.remove(e);
                break;
            }
        }
        MainActivity main = home();
        for (String id : AppController.serviceName.keySet()) {
            // Each known service id must appear among the offered ids exactly when it is not "7".
            // For example, "7" must be absent and any other known id must be present.
            assertEquals("tile " + id, !id.equals("7"), AppController.serviceTypeId.contains(id));
        }
        RecyclerView grid = main.findViewById(R.id.recharge_list_item);
        // The grid shows one tile for each offered service id.
        assertEquals(AppController.serviceTypeId.size(), grid.getAdapter().getItemCount());
        assertTrue(Screens.texts(grid).contains("Prepaid"));
        // The removed service's tile, expected to read "Water", must be gone.
        assertFalse(Screens.texts(grid).contains("Water"));
    }

    @Test
    public void failedHomeLoadOffersARetry() throws Exception {
        // GetAllData answers with plain text instead of data, so the home load fails after a
        // successful login.
        server.on("GetAllData", req -> "Service unavailable");
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.input_userid)).setText(USER);
        ((EditText) login.findViewById(R.id.input_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity leaves the intent queued so that startNext can still consume it.
        Screens.waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = startNext(login, MainActivity.class);
        Screens.waitFor("alert", () -> Screens.screen(main).contains("Data Not Available please try again!"));
        // The server is started again at the app's server_url before the retry, so the second load
        // can succeed.
        StandInServer.start(app.getString(R.string.server_url)); // the server answers again
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager pager = main.findViewById(R.id.fragment_container);
        // The pager gains an adapter only once the retried load has produced the home tabs.
        Screens.waitFor("home tabs", () -> pager.getAdapter() != null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void toolbarShowsTheServersBalances() throws Exception {
        // The balance is set before the screen opens, so the first balance request returns it.
        server.data.account(USER).balance = 1234.5;
        MainActivity main = home();
        // The wallet balance is shown with two decimals: 1234.5 becomes "Wallet Bal. 1234.50". The
        // AEPS value comes from the server's data and is not set by this test.
        Screens.waitFor("balances", () -> main.<TextView>findViewById(R.id.txt_balance).getText().toString()
                .equals("Wallet Bal. 1234.50")
                && main.<TextView>findViewById(R.id.txt_balance_aeps).getText().toString().equals("Aeps Bal. 1500.00"));
        // The same formatted string is kept in AppController.walletAmount.
        assertEquals("1234.50", AppController.walletAmount);
    }

    @Test
    public void expiredSessionLandsOnLogin() throws Exception {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.input_userid)).setText(USER);
        ((EditText) login.findViewById(R.id.input_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Screens.waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The session is marked expired after login succeeds but before the main screen starts, so
        // the main screen's own requests meet the expired session.
        server.data.account(USER).sessionExpired = true;
        MainActivity main = startNext(login, MainActivity.class);
        // The main screen finishes itself, opens the login screen, clears the session and shows
        // the expiry toast.
        Screens.waitFor("logout", main::isFinishing);
        startNextIntent(main, LoginActivity.class);
        assertFalse(new PrefManager(app).isLoggedIn());
        assertEquals("Session expired, please login again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsFollowTheBottomNavigationAndBack() throws Exception {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.fragment_container);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The navigation items are listed in the order of the pager pages 0 to 3.
        int[] items = {R.id.action_home, R.id.action_wallet, R.id.action_profile, R.id.action_news};
        for (int page = 0; page < 4; page++) {
            navigation.setSelectedItemId(items[page]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        // Setting the page directly acts like a swipe, and the checked navigation item must follow
        // the page.
        pager.setCurrentItem(2); // a swipe
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(navigation.getMenu().getItem(2).isChecked());
        // Back from page 2 moves one page down, to page 1.
        main.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        main.onBackPressed();
        // The second press reaches page 0. The third, already on page 0, only shows the exit hint
        // and leaves the screen open.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A further press on page 0 after the hint finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void myQrCodeCarriesMyMobile() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.img_get_qr).performClick();
        QRCodeActivity qr = startNext(main, QRCodeActivity.class);
        // The QR image is read back from the ImageView's bitmap drawable.
        Bitmap bitmap = ((BitmapDrawable) qr.<ImageView>findViewById(R.id.img_qr).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels are turned into a ZXing luminance source, binarized and decoded to recover
        // the QR text.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The QR text is Base64 of UTF-8 JSON holding the user's mobile and the app name, under
        // the key spelled "ComapyName".
        JSONObject payload = new JSONObject(new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("9876543210", payload.getString("Mobile"));
        assertEquals(app.getString(R.string.app_name), payload.getString("ComapyName"));
    }

    /**
     * Taps wallet tile "2", takes the intent that was started for a result, and returns RESULT_OK
     * with the given text under SCAN_RESULT as the scan outcome.
     */
    private void scan(MainActivity main, String contents) throws Exception {
        tapWalletTile(main, "2");
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
    }

    @Test
    public void scannedQrOpensFundTransferToThePayee() throws Exception {
        MainActivity main = home();
        // A payload naming this app and a payee mobile is Base64-encoded without line wraps, in
        // the same shape the app's own QR carries.
        String payload = "{\"ComapyName\":\"" + app.getString(R.string.app_name) + "\",\"Mobile\":\"9123456780\"}";
        scan(main, Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // A matching app name opens the fund transfer screen with the payee's mobile in the
        // "content" extra.
        assertEquals("9123456780", startNextIntent(main, FundTransferActivity.class).getStringExtra("content"));

        String other = "{\"ComapyName\":\"Other\",\"Mobile\":\"9123456780\"}";
        // A payload naming another company is refused with a toast, and no fund transfer screen is
        // started.
        scan(main, Base64.encodeToString(other.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        assertEquals("Invalid QR Code", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertFalse(next != null && next.getComponent().getClassName().endsWith("FundTransferActivity"));
    }

    @Test
    public void newsTabListsTheServersNews() throws Exception {
        MainActivity main = home();
        View news = tab(main, R.id.action_news, com.NorleLia.Fragments.NewsFragment.class).getView();
        RecyclerView list = news.findViewById(R.id.rcyNews);
        // The news list fills asynchronously; the server's data is expected to hold two items.
        Screens.waitFor("news", () -> list.getAdapter().getItemCount() == 2);
        // The list is given a 720-pixel width and laid out so that it creates row views whose text
        // Screens.texts can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        assertTrue(Screens.texts(list).contains("Server maintenance"));
    }

    @Test
    public void profileEntriesOpenTheirScreensAndLogOutClearsTheSession() throws Exception {
        MainActivity main = home();
        View profile = tab(main, R.id.action_profile, com.NorleLia.Fragments.ProfileFragment.class).getView();
        assertTrue(Screens.texts(profile).contains("Mobile : 9876543210"));
        // Each entry pairs a profile button with the class name expected after "com.NorleLia.".
        Object[][] entries = {{R.id.btn_change_password, "Activitys.ChangePassword"}, {R.id.btn_change_pin, "Activitys.ChangePin"},
                {R.id.btn_contact_us, "Activitys.ContactUs"}, {R.id.btn_add_member, "Activitys.DoMemberRegistrationActivity"},
                {R.id.btn_offline_recharge, "OfflineRecharge.OfflineModeActivity"}};
        for (Object[] entry : entries) {
            profile.findViewById((Integer) entry[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals("com.NorleLia." + entry[1], next.getComponent().getClassName());
            // Only the add-member entry is checked for regBy "Member".
            if (entry[1].toString().contains("DoMember")) assertEquals("Member", next.getStringExtra("regBy"));
        }
        // Logging out opens the login screen, clears the stored session and finishes the main
        // screen.
        profile.findViewById(R.id.btn_logout).performClick();
        startNextIntent(main, LoginActivity.class);
        assertFalse(new PrefManager(app).isLoggedIn());
        assertTrue(main.isFinishing());
    }

    @Test
    public void lostNetworkShowsTheOfflineNotice() throws Exception {
        MainActivity main = home();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and sending CONNECTIVITY_ACTION makes the app see lost
        // connectivity, which it reports in a snackbar.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.waitFor("snackbar", () -> Screens.screen(main).contains("Device Not ! Connected to Internet"));
    }
}
