/*
 * Drives the settlement screen and the bank form it opens, checking that an account is saved only
 * after the OTP the test server recorded for that user is typed into the dialog. settlement keeps
 * the screen's ActivityController in a field so that a test can pause and resume the screen after
 * the form finishes, and then wait for the saved details to show. bankForm opens the form and
 * waits for its bank list, otpDialog waits for the dialog with the OTP field, and sentOtp reads
 * the code back from the server's wallet data.
 */
package com.NorleLia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.NorleLia.Activitys.BankActivity;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.R;
import com.NorleLia.Screens;
import com.NorleLia.aeps_pan_history.HistoryActivity;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settlement bank account that the AEPS settlement screen shows, added or edited with an OTP. */
public class SettlementBankTest extends WalletScreens {

    /**
     * Replaced on each settlement call; the pause and resume after the form finishes go through
     * it.
     */
    private ActivityController<HistoryActivity> screen;

    /** The AEPS settlement screen (Wallet tile 12), once it shows the account's state ("Add Bank" / "Edit Bank"). */
    private HistoryActivity settlement(MainActivity main, String state) throws Exception {
        tapWalletTile(main, "12");
        // Built from the intent that main started, rather than with startNext, so that the
        // controller stays at hand for pause and resume.
        screen = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TextView addEdit = screen.get().findViewById(R.id.txtAddEdit);
        // The label reads Add Bank for a user without a settlement account and Edit Bank for one
        // who has one.
        Screens.waitFor(state, () -> addEdit.getText().toString().equals(state));
        return screen.get();
    }

    private BankActivity bankForm(HistoryActivity settlement) throws Exception {
        settlement.findViewById(R.id.txtAddEdit).performClick();
        BankActivity form = startNext(settlement, BankActivity.class);
        // Six entries in the bank spinner mean the bank list has arrived.
        Screens.waitFor("banks", () -> ((Spinner) form.findViewById(R.id.spinBank)).getCount() == 6);
        return form;
    }

    private static Dialog otpDialog(BankActivity form) throws Exception {
        // The dialog must be showing and must hold an OTP field, so an earlier dialog of another
        // kind is not taken for it.
        Screens.waitFor("OTP dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.input_otp) != null);
        return ShadowDialog.getLatestDialog();
    }

    private String sentOtp(String user) {
        // The code the server saved for this user under wallet.otp, read so the test can type the
        // real code.
        return server.data.object("wallet").getAsJsonObject("otp").get(user).getAsString();
    }

    @Test
    public void addedAccountShowsOnTheSettlementScreen() throws Exception {
        MainActivity main = home();
        HistoryActivity settlement = settlement(main, "Add Bank");
        BankActivity form = bankForm(settlement);
        ((Spinner) form.findViewById(R.id.spinBank)).setSelection(1);
        // Index 1 is the first real choice in each spinner; the settlement screen later shows this
        // account type as Saving.
        form.<MaterialSpinner>findViewById(R.id.accountType).setSelectedIndex(1);
        type(form, R.id.input_branch, "MI Road");
        type(form, R.id.input_account_no, "30987654321");
        type(form, R.id.input_confirm_account_no, "30987654321");
        // Typed in lower case; the settlement screen later shows the code in upper case.
        type(form, R.id.input_ifsc, "sbin0000691");
        form.findViewById(R.id.btn_submit).performClick();
        Dialog dialog = otpDialog(form);
        ((EditText) dialog.findViewById(R.id.input_otp)).setText(sentOtp(USER));
        dialog.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("saved", form::isFinishing);
        assertEquals("Bank details added successfully", ShadowToast.getTextOfLatestToast());

        screen.pause().resume(); // back from the bank form
        // The wait keys on the bank name, which changes only once the saved account has loaded.
        Screens.waitFor("the new account", () -> settlement.<TextView>findViewById(R.id.txtBankName).getText().toString()
                .equals("State Bank of India"));
        String shown = shown(settlement);
        assertTrue(shown, shown.contains("Edit Bank") && shown.contains("30987654321") && shown.contains("SBIN0000691")
                && shown.contains("MI Road") && shown.contains("Saving"));
    }

    @Test
    public void editNeedsMatchingNumbersAndTheSentOtp() throws Exception {
        // This member already has a settlement account, so the screen opens in its Edit Bank state
        // and the form is prefilled.
        HistoryActivity settlement = settlement(home("NL1002", "asha@456"), "Edit Bank");
        BankActivity form = bankForm(settlement);
        assertEquals("HDFC Bank", ((Spinner) form.findViewById(R.id.spinBank)).getSelectedItem());
        assertEquals("50100123456789", ((TextView) form.findViewById(R.id.input_confirm_account_no)).getText().toString());

        // One digit differs from the account number, so the form refuses it.
        type(form, R.id.input_confirm_account_no, "50100123456780");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Account Number does not match", error(form, R.id.input_confirm_account_no));
        type(form, R.id.input_confirm_account_no, "50100123456789");
        // Too short to be an IFSC code, so the form rejects it.
        type(form, R.id.input_ifsc, "HDFC01");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter valid IFSC Code", error(form, R.id.input_ifsc));
        // Neither rejected submit asked the server to send an OTP.
        assertNull(server.last("sendmembersbankotp"));

        type(form, R.id.input_ifsc, "HDFC0009988");
        form.findViewById(R.id.btn_submit).performClick();
        Dialog dialog = otpDialog(form);
        String otp = sentOtp("NL1002");
        ((EditText) dialog.findViewById(R.id.input_otp)).setText(otp.equals("123456") ? "654321" : "123456");
        dialog.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("refused", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject kept = server.data.object("wallet").getAsJsonObject("settlementBanks").getAsJsonObject("NL1002");
        // After the wrong code, the stored IFSC is still the account's old one.
        assertEquals("HDFC0001122", kept.get("IFSCCode").getAsString());

        ((EditText) dialog.findViewById(R.id.input_otp)).setText(otp);
        dialog.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("saved", form::isFinishing);
        assertEquals("Bank details updated successfully", ShadowToast.getTextOfLatestToast());
        screen.pause().resume(); // back from the bank form
        // The settlement screen must show the new IFSC once it has been resumed.
        Screens.waitFor("the new IFSC", () -> settlement.<TextView>findViewById(R.id.txtIFSCCode).getText().toString()
                .equals("HDFC0009988"));
    }
}
