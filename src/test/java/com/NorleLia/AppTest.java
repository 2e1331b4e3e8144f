package com.NorleLia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.LoginActivity;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Controller.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server runs, with fresh state, on the address of the app's
 * setting server_url; helpers drive the app from its launcher the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    static {
        // Retrofit hands its callbacks to the main thread when the VM says it is Android's, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The account of the seed data that tests log in with, and its password. */
    protected static final String USER = "NL1001", PASSWORD = "pass@123";

    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(app.getString(R.string.server_url));
    }

    @After
    public void clearRequests() {
        server.requests.clear();
    }

    /** Starts the launcher activity of the manifest. */
    protected LoginActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logs in with the test account and returns the home screen with its tiles loaded. */
    protected MainActivity home() throws Exception {
        return home(USER, PASSWORD);
    }

    protected MainActivity home(String user, String password) throws Exception {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.input_userid)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Screens.waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = startNext(login, MainActivity.class);
        Screens.waitFor("home tiles", () -> !AppController.serviceTypeId.isEmpty()
                && main.findViewById(R.id.recharge_list_item) != null);
        return main;
    }

    /**
     * Builds the next activity that from started (it must be of type cls) and takes it to resumed. Requests
     * to the system (a permission dialog, say) that were started before it are passed over.
     */
    protected <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        try {
            Screens.waitFor("an activity started from " + from.getClass().getSimpleName(), () -> {
                for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            });
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Intent next = found[0];
        if (!cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Taps the home tile of a service type id, e.g. "21" (the id must be on the home grid). */
    protected void tapHomeTile(MainActivity main, String serviceTypeId) {
        int position = AppController.serviceTypeId.indexOf(serviceTypeId);
        if (position < 0) throw new AssertionError("no home tile " + serviceTypeId + " in " + AppController.serviceTypeId);
        tapRow(main.findViewById(R.id.recharge_list_item), position);
    }

    /** Lays the screen out (lists bind their rows, spinners report their selection) and returns its texts. */
    protected static String shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.screen(screen);
    }

    /** Taps the row (or grid cell) at an adapter position, the way a finger does. */
    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        if (list.getWidth() == 0) { // a page the pager has not laid out yet
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        View row = holder.itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // a finger's taps are apart in time: a second tap at the same instant would be a double tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Wallet tab and taps the tile of a wallet tile id, e.g. "2" (Scan QR). */
    protected void tapWalletTile(MainActivity main, String walletTileId) throws Exception {
        main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.navigation)
                .setSelectedItemId(R.id.action_wallet);
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof com.NorleLia.Fragments.WalletFragment)) continue;
            java.lang.reflect.Field ids = f.getClass().getDeclaredField("WalletnameID");
            ids.setAccessible(true);
            int position = ((java.util.List<?>) ids.get(f)).indexOf(walletTileId);
            if (position < 0) throw new AssertionError("no wallet tile " + walletTileId + " in " + ids.get(f));
            tapRow(f.getView().findViewById(R.id.wallet_list_item), position);
            return;
        }
        throw new AssertionError("no Wallet tab");
    }

    /** The host's part, as on a device: an ANDROID_ID, and Picasso's content provider (merged by an app build). */
    @Before
    public void deviceLikeHost() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f1d2c3b4a596877");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }
}
