/*
 * Drives the AEPS3 wallet tiles against the test server, asserting both what the screens show and
 * what the server recorded. Each test signs in, taps a tile, takes the started screen with
 * startNext and polls with waitFor until a view or the request log reaches the expected state. The
 * private helpers count and search the recorded getaeps3history requests. The registration test
 * also reads and edits the server's seeded aeps data directly.
 */
package com.NorleLia.aeps;

import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.R;
import com.NorleLia.aeps_pan_history.HistoryActivity;
import com.NorleLia.newaeps3.AespsCommissonActivity;
import com.NorleLia.newaeps3.AespsStatuslistdown;
import com.NorleLia.newaeps3.aepsregistration.AepsRegistrationActivity;
import com.NorleLia.newaeps3.aepsregistration.DocUploadActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The AEPS3 wallet tiles 21-24 (history, commission, downline outlets, registration with KYC upload). */
public class Aeps3Test extends AepsScreens {

    /** A date some days ago as the history's pickers write it. */
    private static String usDate(int daysAgo) {
        // Subtracts whole days in milliseconds. The long literal matters: 40 days is 3456000000
        // ms, past the int maximum. The M/d/yyyy pattern writes month and day without leading
        // zeros.
        return new SimpleDateFormat("M/d/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    private long historyCalls() {
        // Counted under the list's own lock, the same one moduleCalls takes, so other holders of
        // that lock cannot change the list mid-count.
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> "getaeps3history".equals(r.method)).count();
        }
    }

    /**
     * Page numbers are compared as text, the form in which str returns the form value.
     */
    private boolean pageAsked(String page) {
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> "getaeps3history".equals(r.method) && page.equals(r.str("PageNumber")));
        }
    }

    @Test
    public void historyPagesAdvanceAndTheRangeIsLimitedTo30Days() throws Exception {
        MainActivity main = home();
        tapWalletTile(main, "22");
        HistoryActivity history = startNext(main, HistoryActivity.class);
        // Opened with today's range, the list is expected to be empty.
        waitFor("today's empty list", () -> shown(history).contains("No data found"));
        RecyclerView list = history.findViewById(R.id.recharge_history_list);
        // Six days back stays inside the 30-day limit. Pressing done reloads from page 1, which
        // fills 10 rows.
        type(history, R.id.from_date, usDate(6));
        history.findViewById(R.id.done).performClick();
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        shown(history);
        // Taken before scrolling, so the check below proves exactly one more page request.
        long before = historyCalls();
        list.scrollBy(0, 20000);
        list.scrollBy(0, -100); // scrolling on while the page loads asks for nothing more
        list.scrollBy(0, 100);
        // Page 2 adds 2 rows to the 10 already shown.
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals(before + 1, historyCalls());
        assertEquals("2", server.requests.stream().filter(r -> "getaeps3history".equals(r.method))
                .map(r -> r.str("PageNumber")).filter("2"::equals).findFirst().orElse(null));
        shown(history);
        list.scrollBy(0, 20000); // the third page is empty: the rows stay
        waitFor("third page answered", () -> { // then scrolling on asks for the fourth
            // A request for page 4 shows that the empty page 3 was answered. Until then, the small
            // back-and-forth scroll gives the list another chance to ask.
            if (pageAsked("4")) return true;
            list.scrollBy(0, -100);
            list.scrollBy(0, 100);
            return false;
        });
        assertTrue(!shown(history).contains("No data found") && list.getAdapter().getItemCount() == 12);

        // 40 days exceeds the limit. The message appears and the request count stays at calls, so
        // the range is refused before any request is sent.
        long calls = historyCalls();
        type(history, R.id.from_date, usDate(40));
        history.findViewById(R.id.done).performClick();
        waitFor("range refused", () -> shown(history).contains("Please Select Date difference 30 days"));
        assertEquals(calls, historyCalls());
    }

    @Test
    public void commissionListShowsThePackagesSlabs() throws Exception {
        MainActivity main = home();
        tapWalletTile(main, "21");
        AespsCommissonActivity slabs = startNext(main, AespsCommissonActivity.class);
        RecyclerView list = slabs.findViewById(R.id.recycler_aepsCommission);
        waitFor("slabs", () -> list.getAdapter() != null);
        String shown = shown(slabs);
        // Texts are matched anywhere on the screen, not per row: one slab showing 3000.0, 5.0 and
        // Yes, the other 3001.0, 0.4 and No.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("CW") && shown.contains("3000.0") && shown.contains("5.0") && shown.contains("Yes")
                && shown.contains("3001.0") && shown.contains("0.4") && shown.contains("No"));
    }

    @Test
    public void aDistributorSeesItsDownlinesOutletsAndAepsBalances() throws Exception {
        MainActivity main = home("NL0900", "dist@789");
        tapWalletTile(main, "24");
        AespsStatuslistdown outlets = startNext(main, AespsStatuslistdown.class);
        waitFor("outlets", () -> shown(outlets).contains("70101"));
        String shown = shown(outlets);
        // Ravi Kumar's outlet is listed for this distributor and Asha's is not.
        assertTrue(shown, shown.contains("Ravi Kumar") && shown.contains("ABCPK1234F") && !shown.contains("Asha"));

        tapWalletTile(main, "18");
        HistoryActivity balances = startNext(main, HistoryActivity.class);
        waitFor("balances", () -> shown(balances).contains("Asha Verma"));
        shown = shown(balances);
        assertTrue(shown, shown.contains("AEPS DownLine Balance") && shown.contains("NL1001") && shown.contains("1500.00"));
    }

    @Test
    public void registrationWithOtpThenAKycDocumentUpload() throws Exception {
        MainActivity main = home("NL1002", "asha@456");
        tapWalletTile(main, "23");
        // The intent is kept so the same screen can be built twice: once to be destroyed with a
        // request in flight, once for the real flow.
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<AepsRegistrationActivity> first = Robolectric.buildActivity(AepsRegistrationActivity.class, open).setup();
        waitFor("registration form", () -> first.get().findViewById(R.id.txtMobileNo) != null);
        type(first.get(), R.id.txtMobileNo, "9123456780");
        waitFor("OTP sent", () -> first.get().findViewById(R.id.ll_Second).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.txtEmail, R.id.txtCustName, R.id.txtCustCompany, R.id.txtCustPAN, R.id.txtCustPinCode,
                R.id.txtCustAddress, R.id.txtOTP}) type(first.get(), id, "0");
        first.get().findViewById(R.id.btnSubmit).performClick();
        first.pause().stop().destroy(); // the user leaves before the refusal comes
        // The late refusal reaches a destroyed screen. The test only needs the latest dialog to
        // end up not showing.
        waitFor("refusal to a closed screen", () -> !ShadowDialog.getLatestDialog().isShowing());
        ActivityController<AepsRegistrationActivity> screen = Robolectric.buildActivity(AepsRegistrationActivity.class, open).setup();
        AepsRegistrationActivity reg = screen.get();
        waitFor("registration form", () -> reg.findViewById(R.id.txtMobileNo) != null);
        assertEquals("Outlet not registered, please register", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.txtMobileNo, "9123456780");
        waitFor("OTP sent", () -> reg.findViewById(R.id.ll_Second).getVisibility() == View.VISIBLE);
        type(reg, R.id.txtEmail, "asha.verma@mail.test");
        type(reg, R.id.txtCustName, "Asha Verma");
        type(reg, R.id.txtCustCompany, "Asha Store");
        type(reg, R.id.txtCustPAN, "AVRPV4321K");
        type(reg, R.id.txtCustPinCode, "313001");
        type(reg, R.id.txtCustAddress, "4 Lake View, Udaipur");
        // A wrong OTP goes first. It is answered with Invalid OTP and the form stays usable.
        type(reg, R.id.txtOTP, "000000");
        reg.findViewById(R.id.btnSubmit).performClick();
        waitFor("wrong OTP", () -> shown(reg).contains("Invalid OTP"));
        JsonObject aeps = server.data.object("aeps");
        // The right OTP comes from the server's seed for NL1002, the member signed in here.
        type(reg, R.id.txtOTP, aeps.getAsJsonObject("otp").getAsJsonObject("NL1002").get("OTP").getAsString());
        reg.findViewById(R.id.btnSubmit).performClick();
        waitFor("registered", () -> alert("Upload KYC Documents") != null);
        alert("Upload KYC Documents").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor("documents", () -> reg.findViewById(R.id.recyKYCDoc) != null
                && ((RecyclerView) reg.findViewById(R.id.recyKYCDoc)).getAdapter() != null);
        RecyclerView docs = reg.findViewById(R.id.recyKYCDoc);
        assertEquals(4, docs.getAdapter().getItemCount());
        // Granted before the first row is tapped, because the upload screen starts the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shown(reg);
        tapRow(docs, 0);
        DocUploadActivity upload = startNext(reg, DocUploadActivity.class);
        // Mirrors the registration screen going behind the upload screen. After resume, the test
        // waits for 3 pending rows.
        screen.pause();
        assertTrue(shown(upload).contains("PAN Card"));
        // The result fed back carries a 40 by 30 bitmap under data, the extra where a camera
        // thumbnail is returned.
        Intent camera = submit(upload, R.id.btnCamera);
        shadowOf(upload).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        upload.findViewById(R.id.btnUpload).performClick();
        waitFor("uploaded", upload::isFinishing);
        assertEquals("Document uploaded", ShadowToast.getTextOfLatestToast());
        screen.resume();
        waitFor("three left", () -> docs.getAdapter().getItemCount() == 3);
        // Index 1 of the seeded outlets is the record this registration wrote. Its kyc_status
        // stays 0 while documents remain.
        JsonObject outlet = aeps.getAsJsonArray("outlets").get(1).getAsJsonObject();
        assertEquals("AVRPV4321K", outlet.get("Pan").getAsString());
        assertEquals(0, outlet.get("kyc_status").getAsInt());

        for (int left = 2; left >= 0; left--) { // the other documents, to the last
            int after = left;
            shown(reg);
            tapRow(docs, 0);
            DocUploadActivity next = startNext(reg, DocUploadActivity.class);
            screen.pause();
            shadowOf(next).receiveResult(submit(next, R.id.btnCamera), android.app.Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
            next.findViewById(R.id.btnUpload).performClick();
            waitFor("uploaded", next::isFinishing);
            screen.resume();
            // After the last upload the adapter may be gone, so a null adapter counts as 0 rows.
            waitFor(after + " left", () -> (docs.getAdapter() == null ? 0 : docs.getAdapter().getItemCount()) == after);
        }
        assertTrue(shown(reg).contains("No documents pending"));
        // With all four documents uploaded, kyc_status turns to 1.
        assertEquals(1, outlet.get("kyc_status").getAsInt());

        outlet.remove("kyc_status"); // an outlet record without a KYC status
        tapWalletTile(main, "23");
        AepsRegistrationActivity check = startNext(main, AepsRegistrationActivity.class);
        // Even with no kyc_status on the record, tile 23 is expected to offer Upload Documents.
        waitFor("outlet check", () -> shown(check).contains("Upload Documents"));
    }
}
