/*
 * Sends a company PAN and the name printed on it to the server for verification, and closes the
 * screen once the server accepts them. The stored user id and password are read once in onCreate,
 * and the Verify button runs verify(). verify() checks both fields locally, wraps the request in
 * JSON and posts it through BaseActivity.execute while a spinner shows. The reply comes back
 * through onResponseHandler or onErrorHandler, and both close the spinner.
 */
package com.NorleLia.pan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/** Company PAN e-KYC: the company's PAN and the name on it are verified; then the home tile answers "Already Verify". */
public class PANEKycActivity extends BaseActivity {

    private TextInputEditText edtPan, edtName;
    private KProgressHUD hud;
    /**
     * These are read once from the stored user details in onCreate, and every verify request sends
     * them with the PAN.
     */
    private String UserID, Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_ekyc);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> finish());
        edtPan = findViewById(R.id.input_pan);
        edtName = findViewById(R.id.input_pan_name);
        // The spinner is shown just before the request and is dismissed in both handlers.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> finish());
        Button btnVerify = findViewById(R.id.btn_verify);
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify();
            }
        });
    }

    private void verify() {
        // The input is upper-cased before matching, so "abcde1234f" passes and is sent as
        // "ABCDE1234F".
        String pan = edtPan.getText().toString().trim().toUpperCase();
        String name = edtName.getText().toString().trim();
        // A PAN must be five letters, four digits and one letter, ten characters in all.
        // "ABCDE1234" fails, so the field shows an error and no request is sent.
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            edtPan.setError("Enter valid PAN Number");
        } else if (TextUtils.isEmpty(name)) {
            edtName.setError("Enter Name as on PAN");
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("MethodName", "companypanverify");
                object.put("UserID", UserID);
                object.put("Password", Password);
                object.put("PanNo", pan);
                object.put("PanName", name);
                HashMap<String, String> params = new HashMap<>();
                // The whole JSON object travels as a string in the single form field "Request".
                params.put("Request", object.toString());
                // The spinner is shown only after every put has succeeded, so a JSONException
                // caught below leaves no spinner open. The tag "companypanverify" is handed back
                // to the handlers, and onErrorHandler shows it as the snackbar text.
                hud.show();
                execute(Request.Method.POST, AppController.domainName, params, "companypanverify");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // The spinner is dismissed before parsing, so it closes even when the reply is malformed.
        hud.dismiss();
        try {
            // The reply must be a JSON array whose first object holds Status. A non-array or empty
            // array throws, and the exception is only logged, leaving the screen open with no
            // message.
            JSONObject reply = new JSONArray(response).getJSONObject(0);
            // "0" shows Description in a toast and closes the screen. Any other Status keeps the
            // screen open and shows the "Error Description" key, which contains a space.
            if (reply.getString("Status").equals("0")) {
                Toast.makeText(this, reply.getString("Description"), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Snackbar.make(findViewById(R.id.toolbar), reply.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
    }
}
