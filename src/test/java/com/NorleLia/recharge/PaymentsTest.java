/*
 * Drives the credit card bill screen and the add-money flow in a Robolectric-built app against the
 * test server, checking the wallet balance the server holds after each step. openCreditCard taps
 * home tile 24 and waits for the surcharge table, and pay then fills every field and taps submit,
 * so each card test calls them in that order. The first test follows a payment into its status
 * dialog and then into the card history, where it pages through copies of the record that it adds
 * to the server's data. The last test goes from the add-money screen through the gateway screen to
 * the status screen and checks that the balance is unchanged.
 */
package com.NorleLia.recharge;

import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.AddMoneyInWallet;
import com.NorleLia.Activitys.CreditCardActivity;
import com.NorleLia.Activitys.CreditCardHistory;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Atom_Payment_getway.RechargeStatusAtom;
import com.NorleLia.PayTMGateway.PayTMPaymentGatewayActivity;
import com.NorleLia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Credit card bill payment and its history; adding money through the payment gateway. */
public class PaymentsTest extends RechargeScreens {

    CreditCardActivity openCreditCard(MainActivity main) throws Exception {
        tapHomeTile(main, "24");
        CreditCardActivity card = startNext(main, CreditCardActivity.class);
        // Waiting for the ₹25 text means the surcharge table has loaded before a caller types a
        // payment.
        waitFor("surcharge table", () -> shown(card).contains("₹25"));
        return card;
    }

    static void pay(CreditCardActivity card, String amount) {
        ((EditText) card.findViewById(R.id.input_CardNo)).setText("4111111111111234");
        ((EditText) card.findViewById(R.id.input_mobile_no)).setText("9876543210");
        ((EditText) card.findViewById(R.id.input_bill_amount)).setText(amount);
        ((EditText) card.findViewById(R.id.input_Name)).setText("Ravi Kumar");
        // The submit button has the same id as the one on the recharge screens; the click only
        // starts the payment, so callers wait for its outcome.
        card.findViewById(R.id.electricityrecharge).performClick();
    }

    @Test
    public void creditCardPaymentDebitsAmountPlusSurchargeAndShowsInItsHistory() throws Exception {
        MainActivity main = home();
        CreditCardActivity card = openCreditCard(main);
        pay(card, "1000");
        waitFor("status dialog", () -> shown(card).contains("Transaction Status"));
        // The starting 5000, minus the 1000 bill, minus the 25 surcharge, gives 3975, and the
        // debit is already on the server once the status dialog shows.
        assertEquals(3975.0, server.data.account(USER).balance, 0.001);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog button's work, so the screen's finish is visible
        // to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.isFinishing());

        CreditCardHistory history = openWalletTile(main, "Credit Card History", CreditCardHistory.class);
        waitFor("history row", () -> shown(history).contains("xxxxxxxxxxxxx1234"));
        String rows = shown(history);
        assertTrue(rows, rows.contains("₹1000.0") && rows.contains("₹25.0") && rows.contains("Success"));

        // 24 more payments today: after a search again, scrolling pages through all 25 once each
        for (int i = 0; i < 24; i++) server.data.records.add(server.data.records.get(server.data.records.size() - 1).deepCopy());
        RecyclerView list = history.findViewById(R.id.recharge_history_list);
        history.findViewById(R.id.done).performClick();
        // Pages hold ten rows, so the 25 records come back as 10, then 10, then 5.
        waitFor("a page", () -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9); // near the end: the next page comes
        shown(history);
        waitFor("two pages", () -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(12);
        shown(history);
        // Searching again after two pages have loaded must start the list over rather than append
        // to it; the final count of exactly 25 would catch a row listed twice.
        history.findViewById(R.id.done).performClick();
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 10);
        // Ten scrolls are more than the two further pages need, so the extra ones must load
        // nothing; the sleep gives each page request time to be answered.
        for (int i = 0; i < 10; i++) { // to the end, page by page
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shown(history);
            Thread.sleep(30);
        }
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void theSurchargeFollowsItsSlabAndCountsAgainstTheBalance() throws Exception {
        CreditCardActivity card = openCreditCard(home());
        // 4990 plus its slab's surcharge is more than the 5000 balance, so it is refused on the
        // screen and the server balance stays whole.
        pay(card, "4990");
        waitFor("refusal", () -> shown(card).contains("Insufficient Balance"));
        assertFalse(card.isFinishing());
        assertEquals(5000.0, server.data.account(USER).balance, 0.001);

        // Raising the balance directly on the server's account lets the next payment through
        // without a top-up.
        server.data.account(USER).balance = 20000;
        pay(card, "10000");
        waitFor("status dialog", () -> shown(card).contains("Transaction Status"));
        // 10000 falls in a slab whose surcharge is 120, unlike the 25 charged on 1000, so 20000 −
        // 10000 − 120 = 9880 is left.
        assertEquals(20000 - 10000 - 120, server.data.account(USER).balance, 0.001);
    }

    @Test
    public void addMoneyThroughTheUnpaidGatewayAddsNothing() throws Exception {
        MainActivity main = home();
        AddMoneyInWallet add = openWalletTile(main, "Add Money", AddMoneyInWallet.class);
        assertTrue(shown(add).contains("5000"));
        ((EditText) add.findViewById(R.id.input_amount)).setText("500");
        add.findViewById(R.id.addMoneyInWallet).performClick();
        // The add-money screen starts the gateway itself, so the test waits until that start has
        // been requested.
        waitFor("gateway", () -> shadowOf(add).peekNextStartedActivity() != null);
        PayTMPaymentGatewayActivity gateway = startNext(add, PayTMPaymentGatewayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RechargeStatusAtom status = startNext(gateway, RechargeStatusAtom.class);
        // Moves the main looper's clock ahead five seconds, so work posted for that span runs
        // before the status text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView text = status.findViewById(R.id.trans_status);
        waitFor("status", () -> text.getText().length() > 0);
        assertTrue(text.getText().toString(), text.getText().toString().contains("no money added"));
        // The amount shows as typed with one decimal place, while the balance check below proves
        // nothing was credited.
        assertEquals("500.0", ((TextView) status.findViewById(R.id.trans_amount)).getText().toString());
        assertEquals(5000.0, server.data.account(USER).balance, 0.001);
    }
}
