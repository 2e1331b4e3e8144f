/*
 * Collects an applicant's name, date of birth and mobile and checks them. It then posts an
 * "ApplyPAN" request with the stored user id and password through BaseActivity.execute to
 * AppController.domainName. onResponseHandler reads the first object of the JSON array reply.
 * Status "0" shows the description in a dialog that closes the screen when tapped; any other
 * status shows the error description in a snackbar. Network errors reach onErrorHandler, which
 * dismisses the HUD and shows the request tag.
 */
package com.NorleLia.pan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/** PAN card service: a new PAN application for a customer; the fee is paid from the wallet. */
public class PANActivity extends BaseActivity {

    private TextInputEditText edtName, edtDob, edtMobile;
    private KProgressHUD hud;
    /**
     * Read once in onCreate from PrefManager's "userId" and "password" and sent with every
     * application.
     */
    private String UserID, Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> finish());
        edtName = findViewById(R.id.input_name);
        edtDob = findViewById(R.id.input_dob);
        edtMobile = findViewById(R.id.input_mobile);
        // One HUD serves the whole screen: it is shown before each request and dismissed in both
        // handlers.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> finish());
        Button btnApply = findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
            }
        });
    }

    /**
     * Checks run in order, and the first failing field gets the error while no request is sent.
     * For example, name "A" with an empty DOB marks only the DOB field.
     */
    private void apply() {
        String name = edtName.getText().toString().trim();
        String dob = edtDob.getText().toString().trim();
        String mobile = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            edtName.setError("Enter Name");
        } else if (TextUtils.isEmpty(dob)) {
            // The date of birth is checked only for being non-empty and is sent exactly as typed,
            // with no format check.
            edtDob.setError("Enter Date of Birth");
        } else if (mobile.length() != 10) {
            // Only the trimmed length is checked, so "9876543210" passes and "987654321" shows
            // this error.
            edtMobile.setError("Enter valid Mobile Number");
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("MethodName", "ApplyPAN");
                object.put("UserID", UserID);
                object.put("Password", Password);
                object.put("ApplicantName", name);
                object.put("DOB", dob);
                object.put("Mobile", mobile);
                HashMap<String, String> params = new HashMap<>();
                // The whole JSON object travels as the single form field "Request".
                params.put("Request", object.toString());
                hud.show();
                // The "ApplyPAN" tag is handed back to the response and error handlers.
                execute(Request.Method.POST, AppController.domainName, params, "ApplyPAN");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            // The reply must be a JSON array whose first object holds "Status". Anything else
            // throws and is only logged; the HUD is already dismissed, so the screen stays usable.
            JSONObject reply = new JSONArray(response).getJSONObject(0);
            // getString turns a numeric 0 into "0", so a string or a number in the reply both
            // match.
            if (reply.getString("Status").equals("0")) {
                Utility.getInstance().showDialogAlert(this, "PAN Application", reply.getString("Description"), "Ok", new DialoInterfaceClickListner() {
                    @Override
                    public void onclick(boolean status, String msg) {
                        finish();
                    }
                });
            } else {
                // The key contains a space, "Error Description". A reply without it throws inside
                // the try, and nothing is shown.
                Snackbar.make(findViewById(R.id.toolbar), reply.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        // The snackbar shows the tag passed to execute, "ApplyPAN", not the error's own message.
        Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
    }
}
