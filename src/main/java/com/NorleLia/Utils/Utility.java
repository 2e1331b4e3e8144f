/*
 * Helpers that screens reach through getInstance or a new instance: alert dialogs whose buttons
 * report back through DialoInterfaceClickListner, a short toast, a login check via PrefManager and
 * a strict date check. The bill dialog reports its Pay button to the listener held on the
 * instance, so setDialogInterfaceClickListner must be called first; on the shared instance from
 * getInstance, the listener that answers is whichever was set last.
 */
package com.NorleLia.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Dialogs, toasts and checks that many screens share. */
public class Utility {

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static Utility instance;
    private Context context;
    private DialoInterfaceClickListner dialoInterfaceClickListner;

    public Utility() {
    }

    public Utility(Context context) {
        this.context = context;
    }

    public static Utility getInstance() {
        if (instance == null) {
            instance = new Utility();
        }
        return instance;
    }

    /** One-button alert; the listener hears the button. */
    public void showDialogAlert(Context context, String title, String message, String buttonText,
                                final DialoInterfaceClickListner listner) {
        // The dialog can't be dismissed by back or an outside tap, so it closes only through its
        // button, and the listener always hears true with an empty value.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    dialog.dismiss();
                    listner.onclick(true, "");
                })
                .show();
    }

    /** Two-button alert: the listener hears false for the negative button, true for the positive one. */
    public void showDialogAlert(Context context, String title, String message, String negativeText,
                                String positiveText, final DialoInterfaceClickListner listner) {
        // Also not cancellable, so exactly one of the two callbacks runs when the dialog closes.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, (dialog, which) -> {
                    dialog.dismiss();
                    listner.onclick(false, "");
                })
                .setPositiveButton(positiveText, (dialog, which) -> {
                    dialog.dismiss();
                    listner.onclick(true, "");
                })
                .show();
    }

    /** Whether a user is logged in on this device. */
    public boolean checkValidSesscion(Activity activity) {
        return new PrefManager(activity).isLoggedIn();
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A date field holds a dd/MM/yyyy date; otherwise the user is told and false is returned. */
    public boolean validateStartDate(Context context, String date) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // Strict parsing rejects dates that don't exist, such as day 31 of month 02, instead of
        // rolling them into the next month.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            showToast(context, "Select Date");
            return false;
        }
    }

    public void setDialogInterfaceClickListner(DialoInterfaceClickListner listner) {
        this.dialoInterfaceClickListner = listner;
    }

    /** Shows a fetched bill; "Pay" hands its amount to the listener. */
    public void dialog_bill_fetchDetail(JSONObject reply, Context context) {
        // Any statuscode other than TXN, compared without regard to case, shows the server's
        // status text and no dialog.
        if (!"TXN".equalsIgnoreCase(reply.optString("statuscode"))) {
            showToast(context, reply.optString("status"));
            return;
        }
        JSONObject bill = reply.optJSONObject("data");
        // A missing data object becomes an empty one, so each field shows as an empty string
        // instead of failing.
        if (bill == null) {
            bill = new JSONObject();
        }
        final String amount = bill.optString("BillAmount");
        String message = "Customer Name : " + bill.optString("CustomerName")
                + "\nBill Number : " + bill.optString("BillNumber")
                + "\nBill Date : " + bill.optString("BillDate")
                + "\nDue Date : " + bill.optString("DueDate")
                + "\nBill Amount : " + amount;
        new AlertDialog.Builder(context)
                .setTitle("Bill Details")
                .setMessage(message)
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("Pay", (dialog, which) -> {
                    dialog.dismiss();
                    // With no listener set, Pay only closes the dialog; otherwise the amount goes
                    // on as the text the server sent.
                    if (dialoInterfaceClickListner != null) {
                        dialoInterfaceClickListner.onclick(true, amount);
                    }
                })
                .show();
    }
}
