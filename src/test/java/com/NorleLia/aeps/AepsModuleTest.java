/*
 * Runs the in-tree AEPS module's services from its dashboard, with the test playing the
 * fingerprint device. Each form is filled by form, its submit button yields the capture intent,
 * and capture hands back a PID block. Tests then follow the started receipt screen and check the
 * seeded customer balances, the member's AEPS balance and the module requests. Some tests replace
 * the module path's reply through server.onPath to try replies without data or replies that are
 * not JSON.
 */
package com.NorleLia.aeps;

import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.R;
import com.NorleLia.aeps_pan_history.HistoryActivity;
import com.google.gson.JsonObject;
import com.pelbevik.cyrus_aeps_lib.AadharpayActivity;
import com.pelbevik.cyrus_aeps_lib.BalanceActivity;
import com.pelbevik.cyrus_aeps_lib.CashWidhrawActivity;
import com.pelbevik.cyrus_aeps_lib.DeshboradActivity;
import com.pelbevik.cyrus_aeps_lib.MiniStatementActivity;
import com.pelbevik.cyrus_aeps_lib.MiniStatmentRecipt;
import com.pelbevik.cyrus_aeps_lib.ReciptbalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The in-tree AEPS module from home tile 22 (withdrawal, balance, mini statement, Aadhaar pay, refusals), the fingerprint device played by the test. */
public class AepsModuleTest extends AepsScreens {

    /**
     * Returns the seeded customer object held in the server data, so balances read through it show
     * what the server changed during the test.
     */
    private JsonObject customer(String aadhaar) {
        return server.data.object("aeps").getAsJsonObject("customers").getAsJsonObject(aadhaar);
    }

    @Test
    public void withdrawalReceiptShowsAmountAndNewBalanceAndTheAeps3HistoryListsIt() throws Exception {
        MainActivity main = home();
        DeshboradActivity dashboard = dashboard(main);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.icici_cash_withdraw).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.icici_aadharpay).getVisibility());

        // No amount is typed here. The tap on buttonColor2 supplies it, and the receipt is
        // expected to show 1000.00.
        CashWidhrawActivity cash = form(dashboard, R.id.icici_cash_withdraw, CashWidhrawActivity.class, SUNITA, null, 1, 1);
        cash.findViewById(R.id.buttonColor2).performClick();
        Intent capture = submit(cash, R.id.btn_cashWithdraw);
        // The capture intent uses the RD service fingerprint capture action. It is answered below
        // with errCode 0.
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.getAction());
        capture(cash, capture, pid("0", "Success"));
        waitFor("receipt", () -> shadowOf(cash).peekNextStartedActivity() != null);
        String receipt = shown(startNext(cash, ReciptbalActivity.class));
        assertTrue(receipt, receipt.contains("Transaction Success") && receipt.contains("1000.00") && receipt.contains("7500.00")
                && receipt.contains("xxxxxxxx2346") && receipt.contains("State Bank of India"));
        // The customer's 8500.00 less the 1000 withdrawn gives 7500.00.
        assertEquals(7500.0, customer(SUNITA).get("Balance").getAsDouble(), 0.001);
        // Device list position 1 is sent as Mantra in the d field of the first cw request.
        assertEquals("Mantra", moduleCalls("cw").get(0).form.get("d"));
        assertEquals(1500 + 1000 + 5, server.data.account(USER).aepsBalance, 0.001); // the cash, and the slab's commission

        tapWalletTile(main, "22");
        HistoryActivity history = startNext(main, HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recharge_history_list);
        waitFor("history", () -> list.getAdapter() != null);
        String rows = shown(history);
        // The newest server record is this withdrawal, and its rrn must appear in the single AEPS3
        // history row.
        String rrn = server.data.records.get(server.data.records.size() - 1).get("rrn").getAsString();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rows, rows.contains(rrn) && rows.contains("1000.0") && rows.contains("Cash Withdrawal") && rows.contains("Success"));
    }

    @Test
    public void balanceEnquiryShowsTheBalanceWithoutAnAmount() throws Exception {
        DeshboradActivity dashboard = dashboard(home());
        // Device position 2 this time, and no amount is filled for an enquiry.
        BalanceActivity form = form(dashboard, R.id.icici_balance_inquiry, BalanceActivity.class, SUNITA, null, 1, 2);
        capture(form, submit(form, R.id.processbtn), pid("0", "Success"));
        waitFor("receipt", () -> shadowOf(form).peekNextStartedActivity() != null);
        ReciptbalActivity receipt = startNext(form, ReciptbalActivity.class);
        String shown = shown(receipt);
        assertTrue(shown, shown.contains("Transaction Success") && shown.contains("8500.00"));
        // The receipt hides the amount row for an enquiry.
        assertEquals(View.GONE, receipt.findViewById(R.id.linear_amount).getVisibility());
    }

    @Test
    public void miniStatementListsTheAccountsEntries() throws Exception {
        DeshboradActivity dashboard = dashboard(home());
        MiniStatementActivity form = form(dashboard, R.id.icici_mini_statement, MiniStatementActivity.class, SUNITA, null, 1, 3);
        capture(form, submit(form, R.id.processbtn), pid("0", "Success"));
        waitFor("statement", () -> shadowOf(form).peekNextStartedActivity() != null);
        String shown = shown(startNext(form, MiniStatmentRecipt.class));
        assertTrue(shown, shown.contains("Mini statement fetched") && shown.contains("8500.00") && shown.contains("xxxxxxxx2346")
                && shown.contains("NEFT CR SALARY") && shown.contains("ATM WDL JAIPUR") && shown.contains("dr"));

        server.onPath(MODULE, req -> "{\"statuscode\":\"TXN\",\"status\":\"Statement ready\",\"aadhaarnumber\":\"" + SUNITA
                + "\",\"data\":{\"balance\":\"8500.00\",\"transactions\":[{\"transaction\":\"UPI CR\",\"date\":\"01/09/2025\","
                + "\"amount\":\"20.00\",\"type\":\"cr\"}]}}"); // a reply without a transaction status
        // A second run through the same dashboard whose reply has statuscode and status but no
        // transaction status. The receipt still shows its status text and its entry.
        MiniStatementActivity again = form(dashboard, R.id.icici_mini_statement, MiniStatementActivity.class, SUNITA, null, 1, 3);
        capture(again, submit(again, R.id.processbtn), pid("0", "Success"));
        waitFor("second statement", () -> shadowOf(again).peekNextStartedActivity() != null);
        shown = shown(startNext(again, MiniStatmentRecipt.class));
        assertTrue(shown, shown.contains("Statement ready") && shown.contains("UPI CR"));
    }

    @Test
    public void aadhaarPayDebitsTheCustomersAccount() throws Exception {
        DeshboradActivity dashboard = dashboard(home());
        // The amount 250 is typed, so no amount button is tapped.
        AadharpayActivity form = form(dashboard, R.id.icici_aadharpay, AadharpayActivity.class, SUNITA, "250", 1, 1);
        capture(form, submit(form, R.id.btn_aadharpay), pid("0", "Success"));
        waitFor("receipt", () -> shadowOf(form).peekNextStartedActivity() != null);
        String shown = shown(startNext(form, ReciptbalActivity.class));
        // 8500.00 less 250 leaves 8250.00. The member's AEPS balance goes from 1500 to 1750, with
        // no commission added.
        assertTrue(shown, shown.contains("Transaction Success") && shown.contains("250.00") && shown.contains("8250.00"));
        assertEquals(1750.0, server.data.account(USER).aepsBalance, 0.001);

        server.onPath(MODULE, req -> "{\"status\":\"ERR\",\"message\":\"Bank server down\"}"); // a refusal without data
        AadharpayActivity refused = form(dashboard, R.id.icici_aadharpay, AadharpayActivity.class, SUNITA, "250", 1, 1);
        capture(refused, submit(refused, R.id.btn_aadharpay), pid("0", "Success"));
        waitFor("refusal", () -> "Bank server down".equals(ShadowToast.getTextOfLatestToast()));
        // On this refusal the message is toasted and the form stays open for another try.
        assertFalse(refused.isFinishing());
    }

    @Test
    public void theFormIsCheckedBeforeTheFingerprintIsTaken() throws Exception {
        DeshboradActivity dashboard = dashboard(home());
        // This Aadhaar differs from SUNITA's only in the last digit. The form refuses it before
        // any capture, so submit returns null.
        CashWidhrawActivity bad = form(dashboard, R.id.icici_cash_withdraw, CashWidhrawActivity.class, "234123412345", "500", 1, 1);
        assertNull(submit(bad, R.id.btn_cashWithdraw));
        assertEquals("Please enter valid aadhaar number.", ShadowToast.getTextOfLatestToast());
        // Bank and device position 0 mean nothing is chosen, and each is refused with its own
        // toast.
        CashWidhrawActivity noBank = form(dashboard, R.id.icici_cash_withdraw, CashWidhrawActivity.class, SUNITA, "500", 0, 1);
        assertNull(submit(noBank, R.id.btn_cashWithdraw));
        assertEquals("Please Select bank", ShadowToast.getTextOfLatestToast());
        CashWidhrawActivity noDevice = form(dashboard, R.id.icici_cash_withdraw, CashWidhrawActivity.class, SUNITA, "500", 1, 0);
        assertNull(submit(noDevice, R.id.btn_cashWithdraw));
        assertEquals("Please Select device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDisconnectedDeviceSendsNothingAndTheBanksRefusalsFailTheReceipt() throws Exception {
        DeshboradActivity dashboard = dashboard(home());
        CashWidhrawActivity cash = form(dashboard, R.id.icici_cash_withdraw, CashWidhrawActivity.class, SUNITA, "500", 1, 1);
        // errCode 720 from the device is answered with Connect device, and no cw request reaches
        // the server.
        capture(cash, submit(cash, R.id.btn_cashWithdraw), pid("720", "Device not ready"));
        assertEquals("Connect device", ShadowToast.getTextOfLatestToast());
        assertTrue(moduleCalls("cw").isEmpty());

        // Each case is an Aadhaar, an amount, the PID errCode and the expected failure text: 300
        // as a failed finger match, 9000 over the 8500.00 balance, and an Aadhaar not linked to
        // the chosen bank. Each case gets a failed receipt.
        String[][] cases = {{SUNITA, "500", "300", "Biometric capture failed: Finger not matched"},
                {SUNITA, "9000", "0", "Insufficient balance in customer account"},
                {"498765432102", "500", "0", "Aadhaar number is not linked with the selected bank"}};
        for (String[] c : cases) {
            CashWidhrawActivity form = form(dashboard, R.id.icici_cash_withdraw, CashWidhrawActivity.class, c[0], c[1], 1, 1);
            capture(form, submit(form, R.id.btn_cashWithdraw), pid(c[2], "Finger not matched"));
            waitFor("receipt", () -> shadowOf(form).peekNextStartedActivity() != null);
            String shown = shown(startNext(form, ReciptbalActivity.class));
            assertTrue(shown, shown.contains("Transaction Failed!") && shown.contains(c[3]));
        }
        // None of the failures moved money, so both balances keep their seeded values.
        assertEquals(8500.0, customer(SUNITA).get("Balance").getAsDouble(), 0.001);
        assertEquals(1500.0, server.data.account(USER).aepsBalance, 0.001);

        server.onPath(MODULE, req -> "<html>Bad Gateway</html>"); // the request fails on its way
        CashWidhrawActivity lost = form(dashboard, R.id.icici_cash_withdraw, CashWidhrawActivity.class, SUNITA, "500", 1, 1);
        // Counted first because the failure's text is not asserted, only that a new toast appears.
        int toasts = ShadowToast.shownToastCount();
        capture(lost, submit(lost, R.id.btn_cashWithdraw), pid("0", "Success"));
        waitFor("the failure told", () -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void aMemberWithoutAnOutletIsToldWhyTheDashboardClosed() throws Exception {
        // NL1002 has no AEPS outlet.
        MainActivity main = home("NL1002", "asha@456");
        tapHomeTile(main, "22");
        waitFor("AEPS dashboard", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).peekNextStartedActivity();
        DeshboradActivity dashboard = startNext(main, DeshboradActivity.class);
        waitFor("closed", dashboard::isFinishing);
        // Robolectric does not deliver the finished dashboard's result to main by itself, so the
        // test feeds it back. Main then shows the reason in an alert.
        shadowOf(main).receiveResult(started, shadowOf(dashboard).getResultCode(), shadowOf(dashboard).getResultIntent());
        waitFor("reason", () -> alert("AEPS outlet not registered") != null);
        assertEquals(Activity.RESULT_OK, shadowOf(dashboard).getResultCode());

        server.onPath(MODULE, req -> "<html>Bad Gateway</html>"); // the service status request fails
        tapHomeTile(main, "22");
        waitFor("AEPS dashboard again", () -> shadowOf(main).peekNextStartedActivity() != null);
        DeshboradActivity failed = startNext(main, DeshboradActivity.class);
        waitFor("closed on the failure", failed::isFinishing);
        // When the status request fails, the dashboard still finishes, and its result carries a
        // MESSAGE extra.
        assertNotNull(shadowOf(failed).getResultIntent().getStringExtra("MESSAGE"));
    }
}
