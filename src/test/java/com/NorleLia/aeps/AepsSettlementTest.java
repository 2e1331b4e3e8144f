/*
 * Covers home tile 19, which asks to deduct an activation charge before opening the outside
 * library's DashboardActivity. It also covers the AEPS settlement screen and the reports that list
 * its result. The settlement helper waits for the AEPS balance to load before a test acts on it.
 * Results of started screens are fed back to main by the test, and balances are read from the
 * server's account data.
 */
package com.NorleLia.aeps;

import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.R;
import com.NorleLia.aeps_pan_history.HistoryActivity;
import com.NorleLia.aeps_pan_history.actvity.AepsWalletSummeryHistory;
import com.google.gson.JsonObject;

import org.egram.aepslib.DashboardActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Home tile 19 (onboarding, then the outside library's dashboard), the AEPS settlement and the AEPS reports. */
public class AepsSettlementTest extends AepsScreens {

    @Test
    public void tile19ChargesTheActivationThenTheOutsideDashboardsAnswerIsShown() throws Exception {
        MainActivity main = home();
        tapHomeTile(main, "19");
        // The activation question comes first: its positive button charges, its negative one
        // charges nothing.
        waitFor("activation question", () -> alert("Deduct activation charge") != null);
        alert("Deduct activation charge").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("outside dashboard", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).peekNextStartedActivity();
        // The BC details reach the outside dashboard as extras, and the main balance reads 4900.00
        // once the charge is taken.
        assertEquals("BC8001", started.getStringExtra("BcId"));
        assertEquals("SLT8001", started.getStringExtra("saltKey"));
        assertEquals(4900.0, server.data.account(USER).balance, 0.001);
        DashboardActivity outside = startNext(main, DashboardActivity.class);
        // The outside dashboard's result is passed back to main by hand, and main is expected to
        // toast its text exactly as given.
        shadowOf(main).receiveResult(started, shadowOf(outside).getResultCode(), shadowOf(outside).getResultIntent());
        waitFor("its answer", () -> "01Biometric device not connected for BC BC8001".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a while later
        tapHomeTile(main, "19"); // active now: no second charge
        waitFor("outside dashboard again", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The balance is still 4900.00, so an active member is not charged a second time.
        assertEquals(4900.0, server.data.account(USER).balance, 0.001);
    }

    @Test
    public void aDeclinedActivationChargesNothingAndOpensNothing() throws Exception {
        MainActivity main = home();
        tapHomeTile(main, "19");
        waitFor("activation question", () -> alert("Deduct activation charge") != null);
        alert("Deduct activation charge").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Declining sends no deductcharges_Mobile request and starts no screen.
        assertNull(server.last("deductcharges_Mobile"));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void aMemberWithoutABcRegistrationIsRefused() throws Exception {
        tapHomeTile(home("NL1002", "asha@456"), "19");
        waitFor("refusal", () -> "AEPS BC not registered for NL1002".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes before any bcidcheckviaMobile request is sent.
        assertNull(server.last("bcidcheckviaMobile"));
    }

    private HistoryActivity settlement(MainActivity main) throws Exception {
        tapWalletTile(main, "12");
        HistoryActivity screen = startNext(main, HistoryActivity.class);
        // Waiting for 1500.00 in txtWalletBal makes sure the balance has loaded before the form is
        // used.
        waitFor("AEPS balance", () -> screen.<TextView>findViewById(R.id.txtWalletBal).getText().toString().equals("1500.00"));
        return screen;
    }

    @Test
    public void settlementToTheWalletMovesTheAepsBalanceAndTheReportsListIt() throws Exception {
        MainActivity main = home();
        HistoryActivity screen = settlement(main);
        type(screen, R.id.input_amount, "500");
        // rb_eWallet chooses the main wallet as the target.
        screen.findViewById(R.id.rb_eWallet).performClick();
        screen.findViewById(R.id.mobilerecharge).performClick();
        waitFor("result", () -> alert("Rs 500.00 settled to your wallet") != null);
        // 500 moves from the AEPS balance, 1500 to 1000, into the main balance, 5000 to 5500.
        assertEquals(1000.0, server.data.account(USER).aepsBalance, 0.001);
        assertEquals(5500.0, server.data.account(USER).balance, 0.001);
        alert("settled").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("Done closes the screen", screen::isFinishing);

        // Reports tiles 15, 19 and 13 each list either the settlement or the AEPS transactions.
        tapWalletTile(main, "15");
        HistoryActivity report = startNext(main, HistoryActivity.class);
        waitFor("settlement report", () -> shown(report).contains("Rs 500.00 settled to your wallet"));
        tapWalletTile(main, "19");
        AepsWalletSummeryHistory summary = startNext(main, AepsWalletSummeryHistory.class);
        waitFor("wallet summary", () -> shown(summary).contains("Settled to main wallet"));
        assertTrue(shown(summary).contains("1000.00"));
        tapWalletTile(main, "13");
        HistoryActivity transactions = startNext(main, HistoryActivity.class);
        waitFor("AEPS transactions", () -> shown(transactions).contains("XXXXXXXX2102 Success"));
    }

    @Test
    public void settlementNeedsATypeAnAmountTheBalanceAndForTheBankTheSavedAccount() throws Exception {
        HistoryActivity screen = settlement(home());
        // The checks run in this order: wallet type, then a valid amount, then a saved account for
        // the bank, then the AEPS balance.
        screen.findViewById(R.id.mobilerecharge).performClick();
        assertEquals("Select Wallet Type", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rb_Bank).performClick();
        screen.findViewById(R.id.mobilerecharge).performClick();
        assertEquals("Enter valid Amount", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.input_amount, "500");
        screen.findViewById(R.id.mobilerecharge).performClick();
        waitFor("no bank", () -> alert("Add your settlement bank account first") != null);
        // 2000 is over the 1500.00 AEPS balance, and nothing is deducted.
        type(screen, R.id.input_amount, "2000");
        screen.findViewById(R.id.rb_eWallet).performClick();
        screen.findViewById(R.id.mobilerecharge).performClick();
        waitFor("over the balance", () -> alert("Insufficient AEPS balance (1500.00)") != null);
        assertEquals(1500.0, server.data.account(USER).aepsBalance, 0.001);

        JsonObject banks = server.data.object("wallet").getAsJsonObject("settlementBanks");
        banks.add(USER, banks.get("NL1002").deepCopy()); // an account saved as the settlement bank screen saves it
        type(screen, R.id.input_amount, "200");
        screen.findViewById(R.id.rb_Bank).performClick();
        screen.findViewById(R.id.mobilerecharge).performClick();
        waitFor("to the bank", () -> alert("Rs 200.00 settled to A/c XXXX6789 (HDFC0001122)") != null);
        // 1500 less 200 leaves 1300. The main balance stays at 5000 because the money goes to the
        // bank.
        assertEquals(1300.0, server.data.account(USER).aepsBalance, 0.001);
        assertEquals(5000.0, server.data.account(USER).balance, 0.001);

        // From here, the server throws on each settlement request. The app is expected to toast
        // its busy message and leave no dialog showing.
        server.on("/api/AEPSSettlement.aspx", "aeps2settlement", req -> {
            throw new IllegalStateException("settlement service down");
        });
        screen.findViewById(R.id.mobilerecharge).performClick();
        waitFor("the failure told", () -> "Server is busy Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
