package com.NorleLia.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.OfflineRecharge.OfflineDTH;
import com.NorleLia.OfflineRecharge.OfflineMobilePrepaid;
import com.NorleLia.OfflineRecharge.OfflineModeActivity;
import com.NorleLia.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** R6: offline recharge by SMS, its tabs handing the message to the SMS app. */
public class OfflineRechargeTest extends RechargeScreens {

    static View tab(OfflineModeActivity offline, Class<? extends Fragment> cls) {
        for (Fragment f : offline.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == cls) return f.getView();
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    static void send(View tab, String number, int operator, String amount, String tpass) {
        ((EditText) tab.findViewById(R.id.input_mobile_number)).setText(number);
        ((MaterialSpinner) tab.findViewById(R.id.operator_name)).setSelectedIndex(operator);
        ((EditText) tab.findViewById(R.id.input_amount)).setText(amount);
        ((EditText) tab.findViewById(R.id.input_tpass)).setText(tpass);
        tab.findViewById(R.id.mobilerecharge).performClick();
    }

    @Test
    public void tabsHandTheRechargeSmsToTheSmsApp() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.action_profile).performClick();
        shown(main);
        main.findViewById(R.id.btn_offline_recharge).performClick();
        OfflineModeActivity offline = startNext(main, OfflineModeActivity.class);
        shown(offline);

        send(tab(offline, OfflineMobilePrepaid.class), "9876543210", 2, "149", "1234");
        Intent sms = shadowOf(offline).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9212345678", sms.getDataString());
        assertEquals("NLR AT 9876543210 149 1234", sms.getStringExtra("sms_body"));

        send(tab(offline, OfflineDTH.class), "301234567", 4, "350", "1234");
        assertEquals("NLR TTV 301234567 350 1234", shadowOf(offline).getNextStartedActivity().getStringExtra("sms_body"));

        send(tab(offline, OfflineDTH.class), "301234567", 4, "350", "12");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertEquals("Enter 4 digit Transaction Password", ShadowToast.getTextOfLatestToast());
    }
}
