/*
 * Tests the micro-ATM 2 flow opened from home tile 101, where the test plays the card reader.
 * Proceed either shows a message from the screen or starts an intent with the reader action. The
 * test answers that intent with receiveResult, as the reader would, and the outcome appears on the
 * receipt screen. The history screen, opened from wallet tile 17, is then checked for the recorded
 * transactions, its paging and its date-range rules. The helpers open, proceed and history build
 * each of these steps.
 */
package com.NorleLia.matm;

import static com.NorleLia.Screens.screen;
import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.MATMNew.Activity.MATMHistory2Activity;
import com.NorleLia.MATMNew.Activity.MATMReceiptActivity;
import com.NorleLia.R;

import org.junit.Test;

/** A micro-ATM 2 transaction from home tile 101 with the card reader played by the test; its history. */
public class MicroAtm2Test extends MatmBase {
    /**
     * The card reader action string is taken from the app's own constant, so started() matches
     * exactly what the screen sends.
     */
    private static final String READER = com.NorleLia.MATMNew.MainActivity.CARD_READER_ACTION;

    private com.NorleLia.MATMNew.MainActivity open(MainActivity main) {
        tapTile(main, "101");
        return startNext(main, com.NorleLia.MATMNew.MainActivity.class);
    }

    /** Taps Proceed and returns the card reader intent, or null when the screen answered with a message. */
    private Intent proceed(com.NorleLia.MATMNew.MainActivity matm, String amount, String message) throws Exception {
        type(matm, R.id.input_amount, amount);
        matm.findViewById(R.id.btn_proceed).performClick();
        // With an expected message, the helper waits for that text and then only peeks for a
        // reader intent, so a null return shows that no reader was started.
        if (message != null) {
            waitFor(message, () -> screen(matm).contains(message));
            return started(matm, READER);
        }
        waitFor("card reader", () -> started(matm, READER) != null);
        // Otherwise it consumes the reader intent, so a later Proceed is checked against a freshly
        // started one.
        return shadowOf(matm).getNextStartedActivity();
    }

    private MATMHistory2Activity history(MainActivity main) throws Exception {
        tapWalletTile(main, "17");
        MATMHistory2Activity history = startNext(main, MATMHistory2Activity.class);
        // Done runs the search with the screen's default dates.
        history.findViewById(R.id.done).performClick();
        return history;
    }

    @Test
    public void withdrawalReceiptShowsItsRowsAndTheHistoryListsIt() throws Exception {
        MainActivity main = home();
        com.NorleLia.MATMNew.MainActivity matm = open(main);
        Intent reader = proceed(matm, "500", null);
        assertEquals(READER, reader.getAction());
        // The reader intent carries the merchant login id and a transaction id made for this
        // attempt.
        assertEquals("NLM1001", reader.getStringExtra("MerchantLoginID"));
        String txn = reader.getStringExtra("TransactionID");
        // These result extras play an approved read with its bank reference, masked card and
        // balance.
        shadowOf(matm).receiveResult(reader, Activity.RESULT_OK, new Intent().putExtra("status", true)
                .putExtra("message", "Approved").putExtra("bankRRN", "612300001111").putExtra("cardNumber", "XXXX4321")
                .putExtra("balance", "7250.00"));
        String receipt = shown(startNext(matm, MATMReceiptActivity.class));
        // The receipt shows the typed amount as "500", while the history below shows "500.0".
        for (String row : new String[]{"Transaction Success", "Approved", txn, "Cash Withdrawal", "500", "612300001111", "XXXX4321", "7250.00"}) {
            assertTrue(row + " in " + receipt, receipt.contains(row));
        }

        MATMHistory2Activity history = history(main);
        waitFor("history row", () -> shown(history).contains(txn));
        assertTrue(screen(history).contains("Cash Withdrawal"));
        assertTrue(screen(history).contains("500.0"));
    }

    @Test
    public void historyAppendsTheLaterPagesOfTheDateRange() throws Exception {
        MainActivity main = home();
        com.NorleLia.MATMNew.MainActivity matm = open(main);
        // Twelve attempts with amounts 100 to 111 are started and never answered, yet the history
        // is expected to list all twelve.
        for (int i = 0; i < 12; i++) proceed(matm, String.valueOf(100 + i), null);
        MATMHistory2Activity history = history(main);
        RecyclerView list = history.findViewById(R.id.recharge_history_list);
        // The newest amount, 111, is on the first page, so the list runs newest first.
        waitFor("first page", () -> list.getAdapter() != null && shown(history).contains("111.0"));
        waitFor("second page appended", () -> {
            // Scrolling to the last row asks for the next page. The scroll is repeated on every
            // poll because a poll can run before that page has arrived.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 12;
        });
        // The list must be scrolled to the twelfth row, amount 100, so that its view is bound and
        // its text can be read.
        list.scrollToPosition(11);
        assertTrue(shown(history).contains("100.0"));
    }

    @Test
    public void serverRulesAndAnUnfinishedCardReadStopBeforeTheReceipt() throws Exception {
        MainActivity main = home();
        com.NorleLia.MATMNew.MainActivity matm = open(main);
        // An amount of 50 is refused by the server's range rule, and no reader is started.
        assertNull(proceed(matm, "50", "Amount should be between 100 and 10000"));
        Intent reader = proceed(matm, "200", null);
        // A cancelled read with no data shows a cancellation message and opens no receipt.
        shadowOf(matm).receiveResult(reader, Activity.RESULT_CANCELED, null);
        waitFor("cancelled", () -> screen(matm).contains("Transaction cancelled"));
        reader = proceed(matm, "200", null);
        // A completed read with status false still opens a receipt, marked failed and showing the
        // reader's message.
        shadowOf(matm).receiveResult(reader, Activity.RESULT_OK, new Intent().putExtra("status", false).putExtra("message", "Insufficient funds"));
        String receipt = shown(startNext(matm, MATMReceiptActivity.class));
        assertTrue(receipt.contains("Transaction Failed") && receipt.contains("Insufficient funds"));

        MATMHistory2Activity history = history(main);
        // This from date is refused with the 30-day range message.
        type(history, R.id.from_date, "01/01/2020");
        history.findViewById(R.id.done).performClick();
        waitFor("range refused", () -> screen(history).contains("Please Select Date difference 30 days"));
        // Dates without leading zeros are accepted; this 14-day range holds no records.
        type(history, R.id.from_date, "1/1/2020");
        type(history, R.id.to_date, "15/1/2020");
        history.findViewById(R.id.done).performClick();
        waitFor("empty range", () -> screen(history).contains("No Record Found"));
    }

    @Test
    public void aMemberWithoutTheServiceGetsTheServersReason() throws Exception {
        // Member NL1002 gets the server's refusal on Proceed, and the screen stays open.
        com.NorleLia.MATMNew.MainActivity matm = open(home("NL1002", "asha@456"));
        assertNull(proceed(matm, "500", "Micro ATM service is not activated for this member"));
        assertFalse(matm.isFinishing());
    }
}
