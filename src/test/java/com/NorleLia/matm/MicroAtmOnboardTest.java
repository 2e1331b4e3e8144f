/*
 * Tests home tile 18, where a fragment checks location, Bluetooth and an installed outside
 * micro-ATM app. It may ask whether to deduct an activation charge, then requests a reference id
 * and starts the outside app's activity. The test plays that app by answering the started intent,
 * then reads the receipt screen built from its result. device() sets up the phone's state through
 * shadows, and tap18 taps the tile, answers the question and waits for the outcome. Server request
 * records and account balances show which steps of the chain ran.
 */
package com.NorleLia.matm;

import static com.NorleLia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Activitys.ReciptActivity;
import com.NorleLia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Home tile 18: the onboarding chain, the outside micro-ATM app played by the test, the receipt. */
public class MicroAtmOnboardTest extends MatmBase {
    /**
     * The component class of the outside app's activity, matched through started().
     */
    private static final String APP = "org.egram.microatm.BluetoothMacSearchActivity";

    /** What the fragment checks before it asks for a reference id: location, Bluetooth, the outside app. */
    private static void device(MainActivity main, boolean location, boolean bluetooth, boolean app) {
        ShadowLocationManager lm = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        // Location is switched on as a whole, and both providers are set to the requested state.
        lm.setLocationEnabled(true);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, location);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, location);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        // When app is false nothing is installed, and a package installed by an earlier call is
        // not removed.
        if (app) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org.egram.microatm";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
    }

    /** Taps tile 18 and answers the activation question, if it is asked. */
    private void tap18(MainActivity main, Boolean activate, String outcome) throws Exception {
        // Toasts are cleared so that the outcome check cannot match a toast left over from an
        // earlier tap.
        ShadowToast.reset();
        tapTile(main, "18");
        if (activate != null) {
            waitFor("activation question", () -> alert("Deduct activation charge") != null);
            // The activation question is answered with its positive button when activate is true,
            // and its negative button otherwise.
            alert("Deduct activation charge").getButton(activate ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        // An outcome may appear either as a toast or as the message of a showing alert.
        if (outcome != null) waitFor(outcome, () -> outcome.equals(ShadowToast.getTextOfLatestToast()) || alert(outcome) != null);
    }

    @Test
    public void activationThenTheMicroAtmAppsResultOpensTheReceipt() throws Exception {
        MainActivity main = home();
        device(main, true, true, true);
        tap18(main, true, null);
        waitFor("micro-ATM app", () -> started(main, APP) != null);
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(APP, app.getComponent().getClassName());
        assertEquals("BC7001", app.getStringExtra("bcid"));
        String ref = app.getStringExtra("clientrefid");
        // The reference id handed to the outside app must equal ClientRefId in the server's latest
        // record.
        assertEquals(ref, server.data.records.get(server.data.records.size() - 1).get("ClientRefId").getAsString());
        // After the activation, the account's balance is expected to be 4000.
        assertEquals(4000.0, server.data.account(USER).balance, 0.001);

        // These extras play a successful read that carries the same reference id.
        shadowOf(main).receiveResult(app, Activity.RESULT_OK, new Intent().putExtra("respcode", "00").putExtra("msg", "Success")
                .putExtra("rrn", "712300004444").putExtra("amount", "1500").putExtra("cardno", "XXXX9876").putExtra("clientrefid", ref));
        ReciptActivity screen = startNext(main, ReciptActivity.class);
        String receipt = shown(screen);
        RecyclerView rows = screen.findViewById(R.id.rcy_receipt);
        // Rows past the first screenful are bound only after scrolling, so the text is read again
        // from the last row and appended.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        receipt += shown(screen);
        // The row labels appear as the screen shows them, for example "clientrefid2".
        for (String row : new String[]{"clientrefid2", ref, "respCode", "00", "bankremarks", "Success", "712300004444", "1500", "XXXX9876"}) {
            assertTrue(row + " in " + receipt, receipt.contains(row));
        }
    }

    @Test
    public void aDeclinedDeductionStopsTheChain() throws Exception {
        MainActivity main = home("NL1002", "asha@456");
        device(main, true, true, true);
        // Declining the question sends no deductcharges request.
        tap18(main, false, null);
        assertNull(server.last("deductcharges"));
        // With a balance of 800, below the Rs 1000 charge, the deduction is refused. No reference
        // id is requested and the outside app is not started.
        tap18(main, true, "Insufficient balance for the activation charge of Rs 1000.0");
        assertNull(server.last("getreferenceid"));
        assertNull(started(main, APP));
        assertEquals(800.0, server.data.account("NL1002").balance, 0.001);
    }

    @Test
    public void devicePreconditionsAndTheAppsRefusalAreShown() throws Exception {
        MainActivity main = home();
        device(main, false, true, false);
        // On the first tap the question is asked and answered; later taps pass null and answer no
        // question. The messages are spelled as the app shows them.
        tap18(main, true, "Enable Locaion GPS");
        device(main, true, false, false);
        tap18(main, null, "Enable Bluetooth");
        device(main, true, true, false);
        tap18(main, null, "MicroATM Service not installed. Click OK to download .");
        // None of the failed device checks requested a reference id, and the balance stays at
        // 4000.
        assertNull(server.last("getreferenceid"));
        assertEquals(4000.0, server.data.account(USER).balance, 0.001);

        device(main, true, true, true);
        tap18(main, null, null);
        waitFor("micro-ATM app", () -> started(main, APP) != null);
        // A cancelled result with a status code and message is reported as a toast, and no receipt
        // screen is started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED,
                new Intent().putExtra("statuscode", "05").putExtra("message", "Card read failed"));
        waitFor("refusal", () -> "Card read failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(main, ReciptActivity.class.getName()));
    }

    @Test
    public void aMemberWithoutABcRegistrationGetsTheServersReason() throws Exception {
        // Member NL0900 has no BC registration, so the tap ends with the server's reason.
        MainActivity main = home("NL0900", "dist@789");
        tap18(main, null, "Micro ATM BC registration not found");
    }
}
