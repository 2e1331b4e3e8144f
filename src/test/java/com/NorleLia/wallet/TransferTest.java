/*
 * Checks wallet-to-wallet transfers from the test user, who starts at 5000, to member NL1002, who
 * starts at 800, both by a scanned QR and by a typed mobile number. send fills the mobile when one
 * is given, then the amount and PIN, taps transfer and returns the same screen, so that refusals
 * can be tried one after another on it.
 */
package com.NorleLia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.NorleLia.Activitys.FundTransferActivity;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.R;
import com.NorleLia.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** A member pays another member from the wallet, by the payee's QR or mobile number. */
public class TransferTest extends WalletScreens {

    private FundTransferActivity send(FundTransferActivity screen, String mobile, String amount, String pin) {
        // A null mobile keeps the number that the scan put on the screen.
        if (mobile != null) type(screen, R.id.input_mobile, mobile);
        type(screen, R.id.input_amount, amount);
        type(screen, R.id.input_pin, pin);
        screen.findViewById(R.id.btn_transfer).performClick();
        return screen;
    }

    @Test
    public void scannedPayeeGetsTheAmountAndBothBalancesShowIt() throws Exception {
        MainActivity main = home();
        tapWalletTile(main, "2");
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // The scan result is this JSON, carrying the app's own name and the payee's mobile,
        // Base64-encoded with no line breaks.
        String qr = "{\"ComapyName\":\"" + app.getString(R.string.app_name) + "\",\"Mobile\":\"9123456780\"}";
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                Base64.encodeToString(qr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        FundTransferActivity transfer = startNext(main, FundTransferActivity.class);
        assertTrue(shown(transfer).contains("9123456780"));

        send(transfer, null, "250", "1234");
        Screens.waitFor("transfer done", transfer::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Rs 250.00 transferred to Asha Verma"));
        // The payer's home balance shows 5000 − 250.
        waitHomeBalance(main, "4750.00");
        // The payee's 800 + 250 = 1050.
        assertEquals(1050.0, server.data.account("NL1002").balance, 0);
    }

    @Test
    public void refusedTransfersMoveNothing() throws Exception {
        MainActivity main = home();
        FundTransferActivity screen = open(main, "1", FundTransferActivity.class);
        send(screen, "9123456780", "", "1234");
        assertEquals("Amount can't be blank", error(screen, R.id.input_amount));
        send(screen, "912345", "10", "1234");
        assertEquals("Enter 10 digit mobile number", error(screen, R.id.input_mobile));
        // The blank amount and the six-digit number are stopped on the form, before any
        // FundTransfer request is sent.
        assertNull(server.last("FundTransfer"));

        // Each row holds the mobile, amount and PIN to send, then the refusal text expected on the
        // screen.
        String[][] refused = {{"9123456780", "10", "4321", "Invalid Transaction PIN"},
                {"9123456780", "5000.01", "1234", "Insufficient Wallet Balance"},
                {"9000000001", "10", "1234", "No member found with mobile number 9000000001"},
                {"9876543210", "10", "1234", "You can not transfer to your own wallet"}};
        for (String[] r : refused) {
            send(screen, r[0], r[1], r[2]);
            waitShown(screen, r[3]);
        }
        assertFalse(screen.isFinishing());
        assertEquals(5000.0, server.data.account(USER).balance, 0);
        // The payee's balance is still its starting 800.
        assertEquals(800.0, server.data.account("NL1002").balance, 0);
    }
}
