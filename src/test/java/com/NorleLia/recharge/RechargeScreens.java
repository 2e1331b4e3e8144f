package com.NorleLia.recharge;

import static com.NorleLia.Screens.screen;
import static com.NorleLia.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.AllRechargeActivity;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.AppTest;
import com.NorleLia.R;
import com.NorleLia.Screens;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the recharge area's tests: its screens driven the way a user does. */
abstract class RechargeScreens extends AppTest {

    /** Opens a home tile and builds the recharge screen it starts. */
    AllRechargeActivity openTile(MainActivity main, String serviceTypeId) {
        tapHomeTile(main, serviceTypeId);
        return startNext(main, AllRechargeActivity.class);
    }


    /** Picks the operator at a spinner position and waits for its fields from biller_info. */
    static void chooseOperator(Activity screen, int position) throws Exception {
        Spinner spinner = screen.findViewById(R.id.spinOperator);
        // Robolectric's spinner shadow reports a choice at once and again at the next layout; a device reports it once.
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(listener);
        shown(screen);
        LinearLayout fields = screen.findViewById(R.id.editTextContainer);
        waitFor("biller fields", () -> fields.getChildCount() > 0);
    }

    /** Fills the operator's fields in order, then the amount. */
    static void fill(Activity screen, String amount, String... values) {
        LinearLayout fields = screen.findViewById(R.id.editTextContainer);
        for (int i = 0; i < values.length; i++) ((EditText) fields.getChildAt(i)).setText(values[i]);
        ((EditText) screen.findViewById(R.id.input_bill_amount)).setText(amount);
    }

    /** The operator names of one service type in the home data. */
    List<String> operatorsOf(String serviceTypeId) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : server.data.array("operators")) {
            if (e.getAsJsonObject().get("SeviceTypeID").getAsString().equals(serviceTypeId)) {
                names.add(e.getAsJsonObject().get("OperatorName").getAsString());
            }
        }
        return names;
    }

    static List<String> spinnerItems(Activity screen) {
        Spinner spinner = screen.findViewById(R.id.spinOperator);
        List<String> items = new ArrayList<>();
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        return items;
    }

    /** Opens the wallet tab and taps the tile with this name; returns the screen it starts. */
    <T extends Activity> T openWalletTile(MainActivity main, String name, Class<T> cls) {
        main.findViewById(R.id.action_wallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.wallet_list_item);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screens.texts(holder.itemView).stream().anyMatch(t -> t.trim().equals(name.trim()))) {
                tapRow(list, i);
                return startNext(main, cls);
            }
        }
        throw new AssertionError("no wallet tile " + name);
    }
}
