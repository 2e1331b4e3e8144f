package com.NorleLia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.NorleLia.Activitys.CashbackReportActivity;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Activitys.MemberDownlineActivity;
import com.NorleLia.Activitys.MyCommissonActivity;
import com.NorleLia.Activitys.TransactionHistory;
import com.NorleLia.R;
import com.NorleLia.Screens;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The wallet's reports, each from its Wallet tile. */
public class WalletReportsTest extends WalletScreens {

    @Test
    public void statementListsEveryWalletMovement() throws Exception {
        // A 199 debit from USER's main wallet. Its row should show the amount, "(Debit)" and
        // 4801.00 as the balance left, which holds when the main wallet starts at 5000.00.
        server.data.move(server.data.account(USER), "main", -199, "recharge", "Airtel 9812345670");
        // A movement on the aeps wallet, which the statement must leave out.
        server.data.move(server.data.account(USER), "aeps", -50, "aeps", "AEPS settlement");
        MainActivity main = home();
        TransactionHistory history = open(main, "5", TransactionHistory.class);
        // The rows arrive asynchronously, so the test waits for one of them before reading the
        // whole text.
        waitShown(history, "Airtel 9812345670");
        String rows = shown(history);
        assertTrue(rows, rows.contains("199.00") && rows.contains("(Debit)") && rows.contains("4801.00"));
        assertFalse(rows.contains("AEPS settlement"));
    }

    @Test
    public void statementKeepsToItsDateRange() throws Exception {
        server.data.move(server.data.account(USER), "main", 100, "transfer", "Fund received from Mohan Singh");
        TransactionHistory history = open(home(), "5", TransactionHistory.class);
        waitShown(history, "Fund received from Mohan Singh");
        // With the to date left as it is, a from date 40 days back spans more than 30 days and is
        // refused with a message.
        type(history, R.id.from_date, daysAgo(40));
        history.findViewById(R.id.done).performClick();
        waitShown(history, "Please Select Date difference 30 days");
        // A 10-day window from 20 to 10 days ago ends before today's credit, so nothing is listed.
        type(history, R.id.from_date, daysAgo(20));
        type(history, R.id.to_date, daysAgo(10));
        history.findViewById(R.id.done).performClick();
        waitShown(history, "No Record Found");
        assertFalse(shown(history).contains("Fund received from Mohan Singh"));
    }

    @Test
    public void commissionFollowsTheMembersPackage() throws Exception {
        MainActivity main = home();
        MyCommissonActivity commission = open(main, "8", MyCommissonActivity.class);
        waitShown(commission, "Tata Play");
        String rows = shown(commission);
        assertTrue(rows, rows.contains("DTH") && rows.contains("3.50 %") && rows.contains("Airtel") && rows.contains("3.00 %"));

        // Package "7" has no commission rows, and only a newly opened screen fetches them again.
        server.data.account(USER).packageId = "7";
        MyCommissonActivity none = open(main, "8", MyCommissonActivity.class);
        waitShown(none, "No commission is set for your package");
    }

    @Test
    public void downlineListsTheMembersRegisteredUnderTheUser() throws Exception {
        // Logs in as another account, whose downline holds the seeded members.
        MemberDownlineActivity downline = open(home("NL0900", "dist@789"), "9", MemberDownlineActivity.class); // a distributor
        waitShown(downline, "Asha Verma");
        String rows = shown(downline);
        assertTrue(rows, rows.contains("Ravi Kumar") && rows.contains("Member ID : NL1002")
                && rows.contains("Mobile : 9123456780") && rows.contains("Package : Silver") && rows.contains("800.00"));
    }

    @Test
    public void cashbackReportTotalsTheChosenServiceAndDays() throws Exception {
        CashbackReportActivity report = open(home(), "111", CashbackReportActivity.class);
        TextView total = report.findViewById(R.id.txtTotal);
        // The total stays hidden until the report has loaded, so its visibility is the signal to
        // read it.
        Screens.waitFor("total", () -> total.getVisibility() == View.VISIBLE);
        assertEquals("Total : 32.50", total.getText().toString());
        assertTrue(shown(report).contains("Cashback on bus ticket Jaipur - Ajmer"));

        // That service's cashback alone comes to 20.00 of the 32.50 total.
        report.<MaterialSpinner>findViewById(R.id.operator_Type).setSelectedIndex(5); // Bus
        report.findViewById(R.id.done).performClick();
        Screens.waitFor("bus total", () -> total.getText().toString().equals("Total : 20.00"));

        report.<MaterialSpinner>findViewById(R.id.operator_Type).setSelectedIndex(0);
        // Back to index 0 and five days back. The total grows by 5.00 to 37.50 because the
        // money-transfer cashback, outside the first range, now counts.
        type(report, R.id.from_date, daysAgo(5));
        report.findViewById(R.id.done).performClick();
        Screens.waitFor("five days", () -> total.getText().toString().equals("Total : 37.50"));
        assertTrue(shown(report).contains("Cashback on money transfer to 9988776655"));

        type(report, R.id.from_date, daysAgo(40));
        report.findViewById(R.id.done).performClick();
        waitShown(report, "Select Date difference 30 days");
    }
}
