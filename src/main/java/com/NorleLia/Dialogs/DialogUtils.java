/*
 * Builds a ProgressDialog showing the given message, which back presses and outside taps cannot
 * dismiss; the caller shows and dismisses it.
 */
package com.NorleLia.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/** Progress dialogs, created but not yet shown. */
public class DialogUtils {

    public static ProgressDialog progressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
