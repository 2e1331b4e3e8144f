/*
 * Looks up a remitter by mobile number on the second transfer service and routes the user from the
 * reply. The submit button checks the number, stores it in AppController.remittorMobile and in
 * mobileNo, shows the spinner and posts a getcustomerdetails request. A reply whose statuscode is
 * TXN is parsed again with Gson, and the first data entry's STSCODE picks the next screen: the
 * remitter's tabs, a KYC dialog leading to UploadActivity, or the registration screen. Credentials
 * come from PrefManager once in onCreate and go into every request built here.
 */
package com.NorleLia.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.dmtNew.Activity.DmtNewRemitterRegistration;
import com.NorleLia.dmt_2.Activity.Dmt2ScrollableTabsActivity;
import com.NorleLia.dmt_2.Model.GetCustomerDetailResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remitter login of the second transfer service (AppController.domainDmt2): a registered remitter
 * with KYC opens the remitter's tabs; one without KYC is sent to the KYC upload; an unknown mobile
 * to the remitter registration.
 */
public class DMRLogin extends BaseActivity {
    /**
     * UserID and Password are read once in onCreate; mobileNo is set on each submit and read again
     * when the reply arrives, for the registration extra and the KYC request.
     */
    private String UserID, Password, mobileNo;
    private EditText edtMobileNo;
    /**
     * Shown just before the request is sent and dismissed first thing in both handlers, whatever
     * the outcome.
     */
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above,
        // so these lines must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Money Transfer");

        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...");

        edtMobileNo = findViewById(R.id.input_remitter_mobile);
        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNo = edtMobileNo.getText().toString().trim();
                // String.matches needs the whole text to match, so exactly ten ASCII digits pass:
                // 9876543210 does, while +919876543210 or 98765 43210 gets the field error and no
                // request is sent.
                if (!mobileNo.matches("[0-9]{10}")) {
                    edtMobileNo.setError("Enter a Valid Mobile Number");
                    return;
                }
                // Stored in the shared static field before any reply, so it holds the last number
                // submitted even when the lookup fails.
                AppController.remittorMobile = mobileNo;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("MethodName", "getcustomerdetails");
                    jsonObject.put("UserID", UserID);
                    jsonObject.put("Password", Password);
                    jsonObject.put("Mobile", mobileNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                // The JSON text travels as a single form field named Request.
                map.put("Request", jsonObject.toString());
                hud.show();
                execute(Request.Method.POST, AppController.domainDmt2, map, "GetRemitterDetails");
            }
        });
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getString("statuscode").equals("TXN")) {
                Toast.makeText(this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the first entry of data is used; the top-level statuscode was already checked
            // above from the same text.
            final GetCustomerDetailResponseBean.DataBean remitter = new Gson().fromJson(response, GetCustomerDetailResponseBean.class).getData().get(0);
            // STSCODE 001 and 003 share one branch, 002 has its own, and any other value shows the
            // top-level status instead of the entry's message.
            if (remitter.getSTSCODE().equals("001") || remitter.getSTSCODE().equals("003")) {
                if (remitter.isIsKYC()) {
                    startActivity(new Intent(this, Dmt2ScrollableTabsActivity.class));
                    // Finishing here removes the lookup screen, so Back from the tabs skips it.
                    finish();
                } else {
                    // The remitter is final so the listener can use it; only the positive button,
                    // Upload KYC, leads on, and Cancel leaves the user on this screen.
                    Utility.getInstance().showDialogAlert(this, "KYC", remitter.getMess(), "Cancel", "Upload KYC", new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean positive, String param) {
                            if (positive) {
                                uploadKYC(remitter);
                            }
                        }
                    });
                }
            } else if (remitter.getSTSCODE().equals("002")) {
                // This screen stays open, so Back from registration returns here to look the
                // number up again.
                Intent signup = new Intent(this, DmtNewRemitterRegistration.class);
                signup.putExtra("MobileNo", mobileNo);
                startActivity(signup);
                Toast.makeText(this, remitter.getMess(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Bad JSON or a missing key ends here with only a stack trace; the spinner was already
            // dismissed.
            e.printStackTrace();
        }
    }

    /** UploadActivity adds the documents to this request and sends it to the second service. */
    private void uploadKYC(GetCustomerDetailResponseBean.DataBean remitter) {
        // Nothing is sent from here: the request goes on as a string extra named request. Name and
        // DOB come from the lookup reply, the mobile from the last submit.
        JSONObject request = new JSONObject();
        try {
            request.put("MethodName", "uploadkyc");
            request.put("UserID", UserID);
            request.put("Password", Password);
            request.put("CustomerMobileNO", mobileNo);
            request.put("CustomerName", remitter.getNAME());
            request.put("DOB", remitter.getDOB());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, UploadActivity.class).putExtra("request", request.toString()));
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        // The same fixed message appears for every Volley error.
        Snackbar.make(findViewById(R.id.toolbar), "Server is busy Please try after some time", Snackbar.LENGTH_LONG).show();
    }
}
