/*
 * Checks the offline recharge tabs reached from the profile page, which build a recharge SMS and
 * hand it to the SMS app. send fills one tab's form and taps its button, and tab finds a tab's
 * view by its fragment class. Each started SMS intent is checked for recipient and body. The last
 * part installs a contacts provider and checks that a contact picked before READ_CONTACTS is
 * granted fills the number once the grant arrives.
 */
package com.NorleLia.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Offline recharge by SMS, its tabs handing the message to the SMS app. */
public class OfflineRechargeTest extends RechargeScreens {

    /**
     * Matches the exact fragment class, so a subclass does not count. A missing tab fails the
     * test.
     */
    static View tab(OfflineModeActivity offline, Class<? extends Fragment> cls) {
        for (Fragment f : offline.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == cls) return f.getView();
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    /**
     * operator is the spinner's index, and the tab turns it into the operator part of the message.
     */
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

        // The body joins a fixed prefix, the operator part, the number, the amount and the PIN
        // with single spaces. It is sent via SENDTO to a fixed number.
        send(tab(offline, OfflineMobilePrepaid.class), "9876543210", 2, "149", "1234");
        Intent sms = shadowOf(offline).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9212345678", sms.getDataString());
        assertEquals("NLR AT 9876543210 149 1234", sms.getStringExtra("sms_body"));

        // Index 4 on the DTH tab yields its own operator part in the same layout.
        send(tab(offline, OfflineDTH.class), "301234567", 4, "350", "1234");
        assertEquals("NLR TTV 301234567 350 1234", shadowOf(offline).getNextStartedActivity().getStringExtra("sms_body"));

        // A two-digit PIN is refused by toast and starts no SMS intent. The main looper is idled
        // before both checks.
        send(tab(offline, OfflineDTH.class), "301234567", 4, "350", "12");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertEquals("Enter 4 digit Transaction Password", ShadowToast.getTextOfLatestToast());

        // a contact picked before the contacts permission is granted fills the number once it is granted
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Phone-data queries get one number row. Every other query gets contact 7, flagged
                // as having a phone number.
                boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
                MatrixCursor c = new MatrixCursor(phones ? new String[]{"data1"} : new String[]{"_id", "has_phone_number"});
                // The stored number +91 98765-43211 is expected in the field as 9876543211,
                // without the country code, space and hyphen.
                c.addRow(phones ? new Object[]{"+91 98765-43211"} : new Object[]{"7", "1"});
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        EditText number = tab(offline, OfflineMobilePrepaid.class).findViewById(R.id.input_mobile_number);
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the right edge hits the contact icon and starts the
        // contact pick.
        number.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, number.getWidth() - 1, 1, 0)); // the contact icon
        ShadowActivity.IntentForResult pick = shadowOf(offline).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked contact comes back before the permission is granted, so the screen requests
        // READ_CONTACTS and fills nothing yet.
        shadowOf(offline).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        ShadowActivity.PermissionsRequest asked = shadowOf(offline).getLastRequestedPermission();
        // Granting on the application and then calling onRequestPermissionsResult with the
        // recorded request code plays the user's answer to that request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        offline.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The deferred contact lookup has now run and filled the cleaned-up number.
        assertEquals("9876543211", number.getText().toString());
    }
}
