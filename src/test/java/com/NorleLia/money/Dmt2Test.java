/*
 * Covers the transfer service of home tile 11. It runs from the remitter login through the tabbed
 * remitter screen to a transfer that debits the wallet. It also covers the KYC upload a remitter
 * without KYC must pass first. Screen helpers come from MoneyScreens, and pickImage answers the
 * gallery picks the upload screen starts. Results are checked on screen and in the server's
 * recorded requests and account data.
 */
package com.NorleLia.money;

import static com.NorleLia.Screens.screen;
import static com.NorleLia.Screens.texts;
import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.NorleLia.Activitys.DMRLogin;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Activitys.UploadActivity;
import com.NorleLia.R;
import com.NorleLia.dmt_2.Activity.Dmt2ScrollableTabsActivity;
import com.NorleLia.dmt_2.dmt_fragment.Dmt2RemitterFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The second transfer service of home tile 11: remitter details, beneficiaries, transfer, KYC upload. */
public class Dmt2Test extends MoneyScreens {

    /**
     * Taps tile 11 and launches the login screen that the tap started.
     */
    DMRLogin openDmr(MainActivity main) {
        tapHomeTile(main, "11");
        return startNext(main, DMRLogin.class);
    }

    /** Plays the gallery: the picked image goes back to the screen that asked for it. */
    static void pickImage(Activity screen, int button, String name) throws Exception {
        screen.findViewById(button).performClick();
        // The button must have started an ACTION_PICK for a result. Its intent is kept to route
        // the answer back to the screen.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        File png = new File(screen.getCacheDir(), name);
        // The fixed Base64 payload is decoded and written under the given name, so each pick
        // leaves its own cache file.
        Files.write(png.toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        // The file's URI comes back with RESULT_OK, as a gallery answer would.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void tile11ShowsTheRemitterAndTransfersToABeneficiary() throws Exception {
        DMRLogin login = openDmr(home());
        submitMobile(login, KYC_REMITTER);
        ActivityController<Dmt2ScrollableTabsActivity> tabs = nextController(login, Dmt2ScrollableTabsActivity.class);
        Dialog dialog = openTransfer(beneficiaryList(tabs.get(), 2), "Anil Sharma");
        // The remitter details fill their own tab page and are polled for by their text.
        waitFor("remitter details", () -> texts(page(tabs.get(), Dmt2RemitterFragment.class)).toString()
                .contains("FirstName : Suresh Sharma"));
        // An amount past the upper limit, even one beyond the int range, only draws the range
        // toast.
        type(dialog, R.id.inputAmt, "99999999999");
        type(dialog, R.id.input_transPass, "1234");
        dialog.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Enter Amount Range between Rs 10 to Rs 25000", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.inputAmt, "3000");
        type(dialog, R.id.inputSurcharge, "0.5");
        // Asking for the quote reveals the surcharge layout. For 3000 at 0.5 the surcharge shown
        // is 25.
        dialog.findViewById(R.id.btn_getsurcharge).performClick();
        waitFor("quote", () -> dialog.findViewById(R.id.surchargeLayout).getVisibility() == View.VISIBLE);
        assertEquals("25", ((TextView) dialog.findViewById(R.id.surchargeValue)).getText().toString());
        type(dialog, R.id.input_transPass, "1234");
        dialog.findViewById(R.id.btnTransfer).performClick();
        // Confirms the transfer in the yes/no dialog.
        pressYes();
        waitForToast("Transaction successful");
        // The wallet is debited by the amount and the surcharge: 5000 − 3000 − 25 = 1975.
        assertEquals(1975.0, server.data.account(USER).balance, 0.001);
        // The transfer request identifies the remitter by mobile.
        assertEquals(KYC_REMITTER, server.last("sendmoney").str("CustomerMobile"));
    }

    @Test
    public void aRemitterWithoutKycUploadsItAndThenReachesTheBeneficiaries() throws Exception {
        DMRLogin login = openDmr(home());
        submitMobile(login, NO_KYC_REMITTER);
        // The login answers a remitter without KYC with a dialog, and yes opens the upload screen.
        assertTrue(screen(login).contains("KYC of this remitter is pending"));
        pressYes();
        UploadActivity upload = startNext(login, UploadActivity.class);
        ((TextView) upload.findViewById(R.id.aadharNo)).setText("234567890123");
        ((TextView) upload.findViewById(R.id.panNo)).setText("ABCDE12345");
        ((TextView) upload.findViewById(R.id.edtPINCode)).setText("313001");
        ((TextView) upload.findViewById(R.id.edtAddress)).setText("22 Hathi Pol, Udaipur");
        pickImage(upload, R.id.imgGalleryAdhar, "front.png");
        pickImage(upload, R.id.imgGalleryAdharBack, "back.png");
        pickImage(upload, R.id.imgGalleryPAN, "pan.png");
        upload.findViewById(R.id.submit).performClick();
        // ABCDE12345 ends in a digit, so the PAN check refuses it even with all three images
        // attached.
        waitFor("PAN refusal", () -> screen(upload).contains("Enter a valid PAN number"));

        ((TextView) upload.findViewById(R.id.panNo)).setText("ABCDE1234F");
        upload.findViewById(R.id.submit).performClick();
        waitFor("KYC accepted", () -> screen(upload).contains("KYC documents of Meena Gupta received"));
        pressYes();
        assertTrue(upload.isFinishing());
        // All three picked images reach the uploadkyc request.
        assertEquals(3, server.last("uploadkyc").files.size());

        // After the upload the same mobile logs in again.
        submitMobile(login, NO_KYC_REMITTER);
        // The failing handler is installed before the tab screen is built, so it is in place for
        // the customer-details request the screen makes.
        server.on("/api/DMT2_AndroidService_New.aspx", "getcustomerdetails", req -> {
            throw new IllegalStateException("down");
        });
        ActivityController<Dmt2ScrollableTabsActivity> tabs = nextController(login, Dmt2ScrollableTabsActivity.class);
        // The one beneficiary row still arrives while the details request fails.
        beneficiaryList(tabs.get(), 1);
        waitForToast("Server is busy");
        // No progress dialog may be left showing after the failed request.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
    }
}
