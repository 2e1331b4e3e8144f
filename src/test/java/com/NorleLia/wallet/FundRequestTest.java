/*
 * Drives the fund request form and its history, opened with ids 4 and 7, against the test server,
 * which logs every request it receives. openForm waits until both bank spinners are filled, and
 * submit then sets the from bank, to bank, pay mode and amount by index before tapping send, so
 * tests set any other fields first. The tests check the saved request's history row, the name of
 * each missing choice in form order with nothing stored, the 30-day limit on a history search, and
 * that searching again part-way through paging lists each of 25 seeded requests once.
 */
package com.NorleLia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.AddFundRequest;
import com.NorleLia.Activitys.AddFundRequestHistory;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.R;
import com.NorleLia.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A fund request raised to the company's bank shows in the fund request history. */
public class FundRequestTest extends WalletScreens {

    private AddFundRequest openForm(MainActivity main) throws Exception {
        AddFundRequest form = open(main, "4", AddFundRequest.class);
        // Index 0 of each spinner is the unchosen entry, as the missing-field test shows, so six
        // and three entries mean both lists have arrived.
        Screens.waitFor("bank lists", () -> ((Spinner) form.findViewById(R.id.formBank)).getCount() == 6
                && ((Spinner) form.findViewById(R.id.toBank)).getCount() == 3);
        return form;
    }

    private static void submit(AddFundRequest form, int from, int to, int mode, String amount) {
        ((Spinner) form.findViewById(R.id.formBank)).setSelection(from);
        ((Spinner) form.findViewById(R.id.toBank)).setSelection(to);
        form.<MaterialSpinner>findViewById(R.id.payMode).setSelectedIndex(mode);
        type(form, R.id.input_amount, amount);
        form.findViewById(R.id.add_fund).performClick();
    }

    @Test
    public void raisedRequestShowsInItsHistory() throws Exception {
        MainActivity main = home();
        AddFundRequest form = openForm(main);
        String screen = shown(form);
        assertTrue(screen.contains("Bank Account : 50200012345678"));
        type(form, R.id.input_paymentProof, "Deposit slip");
        type(form, R.id.input_chequq_ddNo, "UTR778899");
        type(form, R.id.input_remark, "Top up");
        String today = daysAgo(0);
        type(form, R.id.input_chequeDate, today); // as the date picker writes it
        // From bank 3, to bank 2 and mode 4 are the choices that the history row is later checked
        // against.
        submit(form, 3, 2, 4, "2500");
        Screens.waitFor("request sent", form::isFinishing);
        // The amount is echoed with two decimals, so 2500 reads 2500.00.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fund request of Rs 2500.00 submitted"));

        AddFundRequestHistory history = open(main, "7", AddFundRequestHistory.class);
        waitShown(history, "From : ICICI Bank\nTo : HDFC Bank");
        String rows = shown(history);
        // Passing rows as the message prints the whole screen when any part is missing.
        assertTrue(rows, rows.contains("Pending") && rows.contains("Mode : Net Banking   Proof : Deposit slip")
                && rows.contains("Ref No. : UTR778899   Date : " + today) && rows.contains("Remark : Top up"));
    }

    @Test
    public void formNamesWhatIsMissingAndSendsNothing() throws Exception {
        MainActivity main = home();
        synchronized (server.requests) { // no reply comes while this holds the server's request log: submit before the bank lists
            AddFundRequest early = open(main, "4", AddFundRequest.class);
            // The spinners are still empty here, so the first check, the from bank, is the one
            // that fails.
            early.findViewById(R.id.add_fund).performClick();
            assertTrue(shown(early).contains("Select From Bank Name"));
        }
        AddFundRequest form = openForm(main);
        String[] missing = {"Select From Bank Name", "Select To Bank Name", "Select Payment Mode"};
        // Each submit sets one more choice, so the message moves on to the next missing one in
        // form order.
        submit(form, 0, 0, 0, "");
        waitShown(form, missing[0]);
        submit(form, 1, 0, 0, "");
        waitShown(form, missing[1]);
        submit(form, 1, 1, 0, "");
        waitShown(form, missing[2]);
        submit(form, 1, 1, 1, "");
        // With all three choices set, a blank amount shows as an error on its own field rather
        // than as a message.
        assertEquals("Amount can't be blank", error(form, R.id.input_amount));

        server.data.object("wallet").add("companyBanks", new JsonArray()); // no company bank to pay to
        AddFundRequest noBanks = open(main, "4", AddFundRequest.class);
        // Only the from-bank list is waited for; the empty to-bank list then leaves the to-bank
        // choice missing even though the amount and from bank are filled.
        Screens.waitFor("bank names", () -> ((Spinner) noBanks.findViewById(R.id.formBank)).getCount() == 6);
        ((Spinner) noBanks.findViewById(R.id.formBank)).setSelection(1);
        type(noBanks, R.id.input_amount, "100");
        noBanks.findViewById(R.id.add_fund).performClick();
        waitShown(noBanks, missing[1]);
        // No AddFundRequest reached the server in any of these attempts.
        assertNull(server.last("AddFundRequest"));
    }

    @Test
    public void historyKeepsToItsDateRange() throws Exception {
        MainActivity main = home();
        AddFundRequestHistory history = open(main, "7", AddFundRequestHistory.class);
        // The opening load finds nothing, since this test seeds no request.
        waitShown(history, "No Record Found");
        type(history, R.id.from_date, daysAgo(40));
        type(history, R.id.to_date, daysAgo(0));
        history.findViewById(R.id.done).performClick();
        waitShown(history, "Please Select Date difference 30 days");
        // The one page request counted is the opening load; the over-long range was refused on the
        // screen without asking the server.
        assertEquals(1, pagesAsked());
    }

    private static void scrollTo(AddFundRequestHistory history, RecyclerView list, int position) {
        list.scrollToPosition(position);
        // shown lays out and idles the screen, so the scroll can start the next page load.
        shown(history);
    }

    private long pagesAsked() {
        // Counts every GetFundRequestHistory entry in the server's log, so each page load adds
        // one.
        return server.requests.stream().filter(r -> "GetFundRequestHistory".equals(r.method)).count();
    }

    @Test
    public void searchingAgainListsEachRequestOnce() throws Exception {
        // Amounts from 1.00 to 25.00 keep the 25 rows distinct, and every record is dated now.
        for (int i = 1; i <= 25; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("type", "fundrequest");
            r.addProperty("UserID", USER);
            for (String k : new String[]{"FromBankName", "ToBankName", "PaymentMode", "PaymentProof", "ChequeOrDDNumber", "ChequeDate", "Remark"}) {
                r.addProperty(k, "");
            }
            r.addProperty("Amount", i + ".00");
            r.addProperty("RequestStatus", "Pending");
            r.addProperty("DateTime", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
            server.data.records.add(r);
        }
        AddFundRequestHistory history = open(home(), "7", AddFundRequestHistory.class);
        RecyclerView list = history.findViewById(R.id.recharge_history_list);
        Screens.waitFor("a page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        scrollTo(history, list, 9); // near the end: the next page comes
        Screens.waitFor("two pages", () -> list.getAdapter().getItemCount() == 20);
        scrollTo(history, list, 12);
        // Taking the count first lets the wait tell the new search's first page apart from the ten
        // rows already listed.
        long asked = pagesAsked();
        history.findViewById(R.id.done).performClick();
        Screens.waitFor("the first page again", () -> pagesAsked() > asked && list.getAdapter().getItemCount() == 10);
        for (int i = 0; i < 10; i++) { // to the end, page by page
            scrollTo(history, list, list.getAdapter().getItemCount() - 1);
            Thread.sleep(30);
        }
        // Exactly 25 means that no page from before the second search was kept and no row was
        // listed twice.
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
