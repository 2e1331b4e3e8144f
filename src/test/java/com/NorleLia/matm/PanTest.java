/*
 * Drives the PAN screens from the home page the way a user does, then checks what the screens show
 * and the server data behind them. The company e-KYC tests go through openEkyc and verify. The PAN
 * application tests type into the form and tap apply. Wallet checks read USER's account, which
 * stays at 5000 when an application is refused.
 */
package com.NorleLia.matm;

import static com.NorleLia.Screens.screen;
import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.R;
import com.NorleLia.pan.PANActivity;
import com.NorleLia.pan.PANEKycActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The PAN service (home tile 13) and the company PAN e-KYC (home tile 200). */
public class PanTest extends MatmBase {

    /**
     * The e-KYC screen is not started at the moment tile 200 is tapped, so the helper polls until
     * an activity has been started and only then launches it.
     */
    private PANEKycActivity openEkyc(MainActivity main) throws Exception {
        tapTile(main, "200");
        waitFor("e-KYC screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        return startNext(main, PANEKycActivity.class);
    }

    /**
     * Fills in the PAN and name and taps verify. Field checks happen at once, but the server's
     * answer comes later, so callers follow up with an assertion or a waitFor.
     */
    private void verify(PANEKycActivity kyc, String pan, String name) {
        type(kyc, R.id.input_pan, pan);
        type(kyc, R.id.input_pan_name, name);
        kyc.findViewById(R.id.btn_verify).performClick();
    }

    @Test
    public void panEkycOnceDoneAnswersAlreadyVerify() throws Exception {
        MainActivity main = home();
        PANEKycActivity kyc = openEkyc(main);
        // A lowercase PAN and a name with odd case and a double space still verify. The toast then
        // shows the PAN in upper case.
        verify(kyc, "aahfr1234k", "RAVI  Telecom");
        waitFor("verified", kyc::isFinishing);
        assertEquals("Company PAN AAHFR1234K verified", ShadowToast.getTextOfLatestToast());
        // Once the PAN is verified, tapping the tile again only shows the Already Verify toast and
        // starts no screen.
        tapTile(main, "200");
        waitFor("Already Verify", () -> "Already Verify".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void ekycRefusesAWrongPanOrName() throws Exception {
        PANEKycActivity kyc = openEkyc(home());
        // A nine-character PAN is refused on the field itself, before any request.
        verify(kyc, "AAHFR1234", "Ravi Telecom");
        assertEquals("Enter valid PAN Number", ((EditText) kyc.findViewById(R.id.input_pan)).getError().toString());
        // A well-formed PAN with another name is refused by the server. The screen stays open and
        // nothing is stored under panVerified.
        verify(kyc, "AAHFR1234K", "Asha Traders");
        waitFor("refusal", () -> screen(kyc).contains("PAN details do not match"));
        assertFalse(kyc.isFinishing());
        assertTrue(server.data.object("matm").getAsJsonObject("panVerified").entrySet().isEmpty());
    }

    @Test
    public void panApplicationIsPaidFromTheWallet() throws Exception {
        MainActivity main = home();
        tapTile(main, "13");
        PANActivity pan = startNext(main, PANActivity.class);
        // Typing starts only after the screen's GetKYC request has reached the server.
        waitFor("GetKYC", () -> server.last("GetKYC") != null);
        type(pan, R.id.input_name, "Meena Devi");
        type(pan, R.id.input_dob, "12/08/1990");
        type(pan, R.id.input_mobile, "9812345678");
        pan.findViewById(R.id.btn_apply).performClick();
        waitFor("acknowledgement", () -> alert("Acknowledgement No.") != null);
        // The fee is debited before the acknowledgement is dismissed: 5000 − 4893 = 107.
        assertEquals(4893.0, server.data.account(USER).balance, 0.001);
        alert("Acknowledgement No.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("closed", pan::isFinishing);
    }

    @Test
    public void panApplicationRules() throws Exception {
        MainActivity main = home();
        tapTile(main, "13");
        PANActivity pan = startNext(main, PANActivity.class);
        type(pan, R.id.input_name, "Meena Devi");
        type(pan, R.id.input_dob, "12/08/1990");
        // A five-digit mobile fails the local check and gets a field error.
        type(pan, R.id.input_mobile, "98123");
        pan.findViewById(R.id.btn_apply).performClick();
        assertNotNull(((EditText) pan.findViewById(R.id.input_mobile)).getError());
        // 31 February does not exist, so the refusal arrives after a wait and the wallet stays at
        // 5000.
        type(pan, R.id.input_dob, "31/02/1990");
        type(pan, R.id.input_mobile, "9812345678");
        pan.findViewById(R.id.btn_apply).performClick();
        waitFor("refusal", () -> screen(pan).contains("Invalid Date of Birth"));
        assertEquals(5000.0, server.data.account(USER).balance, 0.001);
    }
}
