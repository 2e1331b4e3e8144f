/*
 * Runs a two-step form. The register and verify buttons each build a request through request(),
 * which fills in the method name, the saved user id and password and the mobile from the intent;
 * each then adds its own fields and posts through send() with the tag "Register" or "VerifyOTP".
 * onResponseHandler uses that tag to choose the next step: a TXN reply to Register reveals the OTP
 * fields, and one to VerifyOTP shows a dialog whose Ok finishes the screen.
 */
package com.NorleLia.dmtNew.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the remitter of extra "MobileNo": the details go with registerremitter, which sends an
 * OTP to that mobile; verifyremitterotp with the OTP completes it and the remitter logs in again.
 */
public class DmtNewRemitterRegistration extends BaseActivity {
    /**
     * mobileNo is read from the intent once and goes into both requests, so the OTP is verified
     * for the same mobile that was registered.
     */
    private String UserID, Password, mobileNo;
    private EditText edtFirstName, edtLastName, edtDob, edtAddress, edtPincode, edtOtp;
    /**
     * Made visible after a successful Register reply.
     */
    private LinearLayout otpLayout;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_new_remitter_registration);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Remitter Registration");

        mobileNo = getIntent().getStringExtra("MobileNo");
        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...");

        ((TextView) findViewById(R.id.txtRegMobile)).setText("Mobile No. " + mobileNo);
        edtFirstName = findViewById(R.id.input_first_name);
        edtLastName = findViewById(R.id.input_last_name);
        edtDob = findViewById(R.id.input_dob);
        edtAddress = findViewById(R.id.input_address);
        edtPincode = findViewById(R.id.input_pincode);
        edtOtp = findViewById(R.id.input_otp);
        otpLayout = findViewById(R.id.otpLayout);

        Button btnRegister = findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first name is required on the device; the other fields may be sent
                // empty and the server decides.
                if (edtFirstName.getText().toString().trim().isEmpty()) {
                    edtFirstName.setError("Enter First Name");
                    return;
                }
                JSONObject request = request("registerremitter");
                try {
                    request.put("FirstName", edtFirstName.getText().toString().trim());
                    request.put("LastName", edtLastName.getText().toString().trim());
                    request.put("DOB", edtDob.getText().toString().trim());
                    request.put("Address", edtAddress.getText().toString().trim());
                    request.put("Pincode", edtPincode.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                send(request, "Register");
            }
        });
        Button btnVerify = findViewById(R.id.btn_verify);
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty OTP is stopped before sending, and the error is shown on the field.
                if (edtOtp.getText().toString().trim().isEmpty()) {
                    edtOtp.setError("Enter OTP");
                    return;
                }
                JSONObject request = request("verifyremitterotp");
                try {
                    request.put("OTP", edtOtp.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                send(request, "VerifyOTP");
            }
        });
    }

    /**
     * Shared base of both requests; the caller adds its step's fields before calling send. A
     * JSONException is only printed, and the object keeps whatever was put so far.
     */
    private JSONObject request(String method) {
        JSONObject request = new JSONObject();
        try {
            request.put("MethodName", method);
            request.put("UserID", UserID);
            request.put("Password", Password);
            request.put("Mobile", mobileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    private void send(JSONObject request, String tag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Request", request.toString());
        hud.show();
        // Both steps go to the same transfer service address; unlike the add-beneficiary screen,
        // this one offers no override.
        execute(Request.Method.POST, AppController.domainDmtNew, map, tag);
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // The spinner is dismissed first, so it clears whatever the reply holds.
        hud.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // A non-TXN reply only shows the status and leaves the user on the same step to retry.
            if (!jsonObject.getString("statuscode").equals("TXN")) {
                Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
            } else if (tag.equals("Register")) {
                // Reveals the OTP entry and shows the status text alongside it.
                otpLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
            } else {
                // The shared Utility instance shows a non-cancellable alert, so the screen
                // finishes only after Ok is pressed.
                Utility.getInstance().showDialogAlert(this, "Registered", status, "Ok", new DialoInterfaceClickListner() {
                    @Override
                    public void onclick(boolean positive, String param) {
                        finish();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        // On a network failure a generic message shows; the entered fields and the current step
        // stay as they were.
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), "Server is busy Please try after some time", Snackbar.LENGTH_LONG).show();
    }
}
