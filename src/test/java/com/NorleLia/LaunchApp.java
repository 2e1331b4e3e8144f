package com.NorleLia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.NorleLia.Controller.AppController;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * "Start the app" under Robolectric: starts the stand-in server on the address of server_url, launches
 * the manifest's launcher activity (or -Dactivity=CLASS), with -Duser=ID -Dpassword=PW logs in and
 * shows the home grid, prints the texts on screen and writes a PNG (-Dscreenshot=PATH, default
 * target/screenshots/launch.png).
 *   mvn -q test -Dtest=LaunchApp [-Duser=NL1001 -Dpassword=pass@123] [-Dactivity=...] [-Dscreenshot=target/app.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    static {
        // Retrofit hands its callbacks to the main thread when the VM says it is Android's, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        StandInServer.start(ctx.getString(R.string.server_url));
        // the host's part, as on a device: an ANDROID_ID, and Picasso's content provider (merged by an app build)
        android.provider.Settings.Secure.putString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f1d2c3b4a596877");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String cls = System.getProperty("activity");
        Intent intent = cls != null && !cls.isEmpty()
                ? new Intent().setClassName(ctx, cls)
                : ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in AndroidManifest.xml", intent);
        Class<? extends Activity> k = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(k, intent).setup().get();
        String user = System.getProperty("user", "");
        if (!user.isEmpty() && a.findViewById(R.id.input_userid) != null) {
            Activity login = a;
            ((EditText) login.findViewById(R.id.input_userid)).setText(user);
            ((EditText) login.findViewById(R.id.input_password)).setText(System.getProperty("password", ""));
            login.findViewById(R.id.btn_login).performClick();
            Screens.waitFor("login reply", () -> shadowOf(login).peekNextStartedActivity() != null
                    || Screens.screen(login).contains("Invalid"));
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null) {
                a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                Screens.waitFor("home grid", () -> !AppController.serviceTypeId.isEmpty());
            }
        }
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // pictures (the banners) are asked for at the next frame and arrive after the texts
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        File png = Screens.capture(a, System.getProperty("screenshot", "target/screenshots/launch.png"));
        System.out.println("[LaunchApp] started " + a.getClass().getName());
        for (String t : Screens.screen(a).split("\n")) System.out.println("[LaunchApp]   " + t);
        System.out.println("[LaunchApp] screenshot: " + png);
    }
}
