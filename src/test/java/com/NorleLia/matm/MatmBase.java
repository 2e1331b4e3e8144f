package com.NorleLia.matm;

import static com.NorleLia.Screens.screen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.NorleLia.AppTest;

import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the micro-ATM and PAN tests. */
abstract class MatmBase extends AppTest {


    /** Taps a home tile a second after any earlier tap, so that two taps are not taken for a double tap. */
    void tapTile(com.NorleLia.Activitys.MainActivity main, String serviceTypeId) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tapHomeTile(main, serviceTypeId);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The alert shown last, if it is showing and its message contains text. */
    static AlertDialog alert(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text) ? d : null;
    }

    /** The intent started last (by any screen), if it has this action or component class; else null. */
    static Intent started(Activity from, String actionOrClass) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i != null && (actionOrClass.equals(i.getAction())
                || i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName())) ? i : null;
    }
}
