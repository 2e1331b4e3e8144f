package com.NorleLia.money;

import static com.NorleLia.Screens.screen;
import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.AppTest;
import com.NorleLia.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the money area's tests: its screens driven the way a user does. */
abstract class MoneyScreens extends AppTest {
    /** Seed remitters: one with KYC (two beneficiaries), one without (one beneficiary). */
    static final String KYC_REMITTER = "9811122233", NO_KYC_REMITTER = "9822233344";

    /** Like startNext, but keeps the controller (to resume the screen when the user comes back to it). */
    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        if (!cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Types a remitter mobile into a login screen, submits and waits for the answer to start a screen or show a dialog. */
    static void submitMobile(Activity login, String mobile) throws Exception {
        ((TextView) login.findViewById(R.id.input_remitter_mobile)).setText(mobile);
        while (shadowOf(login).getNextStartedActivity() != null) ; // e.g. the permission request of the KYC screen
        Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.btn_submit).performClick();
        waitFor("remitter answer", () -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
    }


    /** The beneficiary list of a remitter screen, once its rows have arrived. */
    static RecyclerView beneficiaryList(FragmentActivity tabs, int rows) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(rows + " beneficiaries", () -> {
            shown(tabs);
            list[0] = tabs.findViewById(R.id.expandableListView1);
            int count = list[0] == null || list[0].getAdapter() == null ? 0 : list[0].getAdapter().getItemCount();
            return list[0] != null && count == rows;
        });
        shown(tabs);
        return list[0];
    }

    /** The row that shows a beneficiary name, or null. */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtBeneName)).getText().toString().equals(name)) return row;
        }
        return null;
    }

    static View page(FragmentActivity tabs, Class<? extends Fragment> cls) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == cls) return f.getView();
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** Taps a button of the dialog shown last. */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pressYes() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static void waitForToast(String part) throws Exception {
        waitFor("toast " + part, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(part));
    }

    /** A remitter of the stand-in's register, or null. */
    JsonObject remitter(String mobile) {
        for (JsonElement e : server.data.object("money").getAsJsonArray("remitters")) {
            if (e.getAsJsonObject().get("Mobile").getAsString().equals(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Opens the transfer dialog of a beneficiary row. */
    static Dialog openTransfer(RecyclerView list, String name) {
        row(list, name).findViewById(R.id.btnBeneTransfer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }
}
