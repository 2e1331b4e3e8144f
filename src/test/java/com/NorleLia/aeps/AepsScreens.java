package com.NorleLia.aeps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.AppTest;
import com.NorleLia.R;
import com.NorleLia.Screens;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelbevik.cyrus_aeps_lib.AepsConstants;
import com.pelbevik.cyrus_aeps_lib.DeshboradActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

import standin.Req;

/** Helpers of the AEPS tests: the module's screens reached from home tile 22, the fingerprint device played by the test. */
abstract class AepsScreens extends AppTest {

    /** A customer of the seed: Aadhaar number (Verhoeff-valid) linked to State Bank of India (bank list position 1). */
    static final String SUNITA = "234123412346", MOBILE = "9812345678";

    /** The path of the module's requests on the server. */
    static final String MODULE = "/aepspanel/MobileAEPS3Bank.aspx";

    /** A PID block as an RD service app returns it. */
    static String pid(String errCode, String errInfo) {
        return "<PidData><Resp errCode=\"" + errCode + "\" errInfo=\"" + errInfo + "\" fCount=\"1\" fType=\"0\" nmPoints=\"38\" qScore=\"72\"/>"
                + "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.WIN.001\" mi=\"MFS100\"/><Skey ci=\"20250923\">c2tleQ==</Skey>"
                + "<Hmac>aG1hYw==</Hmac><Data type=\"X\">ZGF0YQ==</Data></PidData>";
    }


    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The alert shown last, if it is showing and its message contains text. */
    static AlertDialog alert(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text) ? d : null;
    }

    /** Home tile 22: the token, then the module's dashboard once its bank list is loaded. */
    DeshboradActivity dashboard(MainActivity main) throws Exception {
        AepsConstants.bankNames.clear(); // as in a fresh process
        tapHomeTile(main, "22");
        Screens.waitFor("AEPS dashboard", () -> shadowOf(main).peekNextStartedActivity() != null);
        DeshboradActivity dashboard = startNext(main, DeshboradActivity.class);
        Screens.waitFor("bank list", () -> AepsConstants.bankNames.size() > 1);
        return dashboard;
    }

    /** Opens a service from the dashboard and fills its form; bank and device are list positions, 0 = none chosen. */
    <T extends Activity> T form(DeshboradActivity dashboard, int tile, Class<T> cls, String aadhaar, String amount,
                                int bank, int device) {
        dashboard.findViewById(tile).performClick();
        T form = startNext(dashboard, cls);
        type(form, R.id.aadharpay, aadhaar);
        type(form, R.id.mobile_no, MOBILE);
        if (amount != null) type(form, R.id.editamount, amount);
        ((Spinner) form.findViewById(R.id.sp_bank_name)).setSelection(bank);
        shown(form);
        if (device > 0) { // a tap opens the device list; the user picks an entry
            MaterialSpinner spinner = form.findViewById(R.id.sp_device_name);
            spinner.expand();
            ListView list = spinner.getListView();
            list.performItemClick(list.getAdapter().getView(device - 1, null, list), device - 1, device - 1);
        }
        return form;
    }

    /** Taps the form's button: the capture intent it started for a result, or null. */
    static Intent submit(Activity form, int button) {
        while (shadowOf(form).getNextStartedActivityForResult() != null) { } // the screens started before
        form.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /** The RD service app returns the PID block to the form. */
    static void capture(Activity form, Intent capture, String pid) {
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", pid));
    }

    /** The requests to the module's path with an operation value. */
    List<Req> moduleCalls(String operation) {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.path.equals(MODULE)
                    && operation.equals(r.form.get("mn"))).collect(Collectors.toList());
        }
    }
}
