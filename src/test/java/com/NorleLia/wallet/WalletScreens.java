package com.NorleLia.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.AppTest;
import com.NorleLia.R;
import com.NorleLia.Screens;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** Helpers of the wallet area's tests: its screens opened from the Wallet tab and driven as a user does. */
abstract class WalletScreens extends AppTest {

    /** Taps a wallet tile and builds the screen it starts. */
    <T extends Activity> T open(MainActivity main, String tileId, Class<T> cls) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a moment after any earlier tap: no double tap
        tapWalletTile(main, tileId);
        return startNext(main, cls);
    }


    static void waitShown(Activity screen, String text) throws Exception {
        Screens.waitFor("\"" + text + "\" on screen", () -> shown(screen).contains(text));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getError();
    }

    /** The screen goes to the background and comes back, as when a screen it opened closes. */
    static void comeBack(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A day some days before today, as the date pickers write it (d/M/yyyy). */
    static String daysAgo(int days) {
        return new SimpleDateFormat("d/M/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** The wallet balance in the home toolbar, once MainActivity has fetched it again. */
    static void waitHomeBalance(MainActivity main, String balance) throws Exception {
        comeBack(main);
        Screens.waitFor("home balance " + balance, () -> main.<TextView>findViewById(R.id.txt_balance).getText()
                .toString().equals("Wallet Bal. " + balance));
    }
}
