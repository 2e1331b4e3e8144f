/*
 * Exercises the recharge screen that the home tiles open by service type id, using the
 * RechargeScreens helpers that pick an operator, fill its biller fields and submit. Each test
 * checks the spinner's operators, the toast, field error or refusal shown, and the balance the
 * test server holds, which starts at 5000. The history test adds eleven copies of the first
 * recharge with new numbers and searches twice, once from today and once from yesterday, to check
 * that paging lists all twelve each time. The bill fetch test pays a fetched bill and then expects
 * the same number to have nothing due.
 */
package com.NorleLia.recharge;

import static com.NorleLia.Screens.screen;
import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.AllRechargeActivity;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Activitys.RechargeHistory;
import com.NorleLia.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Recharges and bill payments from the home tiles, the bill fetch, the recharge history. */
public class RechargeTest extends RechargeScreens {

    @Test
    public void billPaymentDebitsTheWalletAndShowsInRechargeHistory() throws Exception {
        MainActivity main = home();
        AllRechargeActivity bill = openTile(main, "4");
        assertTrue(screen(bill).contains("Pay Your Electricity Bill"));
        // spinnerItems skips the spinner's first, placeholder entry, so what remains must equal
        // the operators of service type 4 in the home data, in the same order.
        assertEquals(operatorsOf("4"), spinnerItems(bill));
        // Position 1 is the first real operator, the one whose name the history row is later
        // checked for.
        chooseOperator(bill, 1);
        fill(bill, "300", "100200300");
        bill.findViewById(R.id.electricityrecharge).performClick();
        // The screen finishing is the sign that the recharge reply arrived.
        waitFor("recharge reply", bill::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("successful"));
        // 5000 − 300 = 4700.
        assertEquals(4700.0, server.data.account(USER).balance, 0.001);

        RechargeHistory history = openWalletTile(main, "Recharge History", RechargeHistory.class);
        waitFor("history rows", () -> screen(history).contains("100200300"));
        assertTrue(screen(history).contains(operatorsOf("4").get(0)));
        assertTrue(screen(history).contains("300.0"));

        // eleven more recharges today: a search from yesterday pages through all twelve, as the first one did
        for (int i = 0; i < 11; i++) {
            // Each copy is taken from the last record, the recharge just made; the deep copy keeps
            // the new number from also changing the record it came from.
            JsonObject r = server.data.records.get(server.data.records.size() - 1).deepCopy();
            r.addProperty("RechargeNumber", "98765000" + (10 + i));
            server.data.records.add(r);
        }
        RecyclerView list = history.findViewById(R.id.recharge_history_list);
        for (int search = 0; search < 2; search++) {
            ((TextView) history.findViewById(R.id.from_date)).setText(search == 0 ? day(0) : day(-1));
            history.findViewById(R.id.done).performClick();
            // At ten rows a page, twelve records arrive as 10 and then 2.
            waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
            // Five scrolls are more than the one further page needs, so the later ones must add no
            // rows.
            for (int i = 0; i < 5; i++) { // to the end of the list, page by page
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                shown(history);
                Thread.sleep(30);
            }
            // a page still on its way would land in the next search
            waitFor("the last page", () -> history.findViewById(R.id.pbPaginationProgress).getVisibility() != View.VISIBLE);
            // Twelve after the second search as well shows that the search started the list over
            // instead of adding to the first search's rows.
            assertEquals(12, list.getAdapter().getItemCount());
        }
    }

    /** Today, or a day before or after it, as the date fields show it. */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year ends, so day(-1) on the first of a
        // month gives the last day of the month before.
        c.add(Calendar.DAY_OF_MONTH, days);
        // Locale.US keeps the digits ASCII whatever the device's default locale is.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedAndNothingIsDebited() throws Exception {
        AllRechargeActivity bill = openTile(home(), "2");
        chooseOperator(bill, 1);
        // 5000.01 is 0.01 over the starting 5000, the smallest amount that must be refused.
        fill(bill, "5000.01", "9876501234");
        bill.findViewById(R.id.electricityrecharge).performClick();
        waitFor("refusal", () -> screen(bill).contains("Insufficient Balance"));
        // A refusal keeps the screen open so the user can correct the amount.
        assertFalse(bill.isFinishing());
        assertEquals(5000.0, server.data.account(USER).balance, 0.001);
    }

    @Test
    public void prepaidAndDthTilesOpenTheRechargeScreenWithTheirOperators() throws Exception {
        MainActivity main = home();
        AllRechargeActivity dth = openTile(main, "5");
        assertEquals(operatorsOf("5"), spinnerItems(dth));
        // Opening tile 5 and then tile 1 from the same home screen checks that each screen lists
        // only its own service type's operators.
        AllRechargeActivity prepaid = openTile(main, "1");
        assertEquals(operatorsOf("1"), spinnerItems(prepaid));
        chooseOperator(prepaid, 1);
        // The first biller field's hint comes from the chosen operator's biller_info, which
        // chooseOperator waited for.
        assertEquals("Mobile Number", ((EditText) ((LinearLayout) prepaid.findViewById(R.id.editTextContainer)).getChildAt(0)).getHint().toString());
        fill(prepaid, "199", "9876500000");
        prepaid.findViewById(R.id.electricityrecharge).performClick();
        waitFor("recharge reply", prepaid::isFinishing);
        // 5000 − 199 = 4801.
        assertEquals(4801.0, server.data.account(USER).balance, 0.001);
    }

    @Test
    public void billFetchFillsTheAmountAndAPaidBillIsNoLongerDue() throws Exception {
        MainActivity main = home();
        AllRechargeActivity bill = openTile(main, "4");
        chooseOperator(bill, 1);
        // The amount is left empty so that the bill fetch fills it.
        fill(bill, "", "100200300");
        bill.findViewById(R.id.browse_fetchBill).performClick();
        waitFor("bill dialog", () -> screen(bill).contains("Suresh Sharma"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1245.5", ((TextView) bill.findViewById(R.id.input_bill_amount)).getText().toString());
        bill.findViewById(R.id.electricityrecharge).performClick();
        waitFor("payment", bill::isFinishing);
        // 5000 − 1245.5 = 3754.5.
        assertEquals(3754.5, server.data.account(USER).balance, 0.001);

        AllRechargeActivity again = openTile(main, "4");
        chooseOperator(again, 1);
        fill(again, "", "100200300");
        again.findViewById(R.id.browse_fetchBill).performClick();
        // String.valueOf gives "null" when no toast has been shown yet, so the wait keeps polling
        // instead of failing.
        waitFor("no bill", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("No bill due"));
        // A number the server holds no bill for gets a different message from one whose bill has
        // already been paid.
        fill(again, "", "123456789");
        again.findViewById(R.id.browse_fetchBill).performClick();
        waitFor("unknown number", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("No bill found"));
    }

    @Test
    public void fieldsAreCheckedAgainstTheBillerRules() throws Exception {
        AllRechargeActivity bill = openTile(home(), "4");
        chooseOperator(bill, 1);
        fill(bill, "100", "12ab");
        bill.findViewById(R.id.electricityrecharge).performClick();
        EditText number = (EditText) ((LinearLayout) bill.findViewById(R.id.editTextContainer)).getChildAt(0);
        // 12ab breaks the biller's consumer number rule, so the error is set on the first biller
        // field.
        assertEquals("Enter Valid Consumer Number", String.valueOf(number.getError()));

        fill(bill, "100", "100200300");
        ((Spinner) bill.findViewById(R.id.spinOperator)).setSelection(0); // back to "Select Operator"
        // shown lays the screen out so the spinner reports the new choice before the click.
        shown(bill);
        bill.findViewById(R.id.electricityrecharge).performClick();
        // No RechargeRequest logged at all means neither this submit nor the one with the bad
        // number reached the server.
        assertEquals(null, server.last("RechargeRequest"));
    }
}
