/*
 * Collects a beneficiary's name, account, IFSC and mobile. On the add button it posts them as one
 * JSON request, together with the saved user id and password and the remitter's mobile from
 * AppController, to the address serviceUrl returns. A spinner shows from the send until either
 * handler runs; the screen finishes on a TXN reply and otherwise stays open so the user can
 * correct the form and resend.
 */
package com.NorleLia.dmtNew.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds a beneficiary to AppController.remittorMobile (addbeneficiaryaccount); the list reloads on return. */
public class DmtNewAddBeneficiaryRegistration extends BaseActivity {
    /**
     * Read once from the saved session in onCreate and put into every request.
     */
    private String UserID, Password;
    private EditText edtName, edtAccount, edtIfsc, edtMobile;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_new_add_beneficiary);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Beneficiary");

        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        // Built once and shown again for each send.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...");

        edtName = findViewById(R.id.input_bene_name);
        edtAccount = findViewById(R.id.input_bene_account);
        edtIfsc = findViewById(R.id.input_bene_ifsc);
        edtMobile = findViewById(R.id.input_bene_mobile);
        Button btnAdd = findViewById(R.id.btn_add_beneficiary);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject request = new JSONObject();
                try {
                    // Fields go as typed, only trimmed; nothing is checked on the device, so the
                    // server's status text is the only feedback on bad input.
                    request.put("MethodName", "addbeneficiaryaccount");
                    request.put("UserID", UserID);
                    request.put("Password", Password);
                    request.put("Mobile", AppController.remittorMobile);
                    request.put("BeneName", edtName.getText().toString().trim());
                    request.put("beneficiaryAccount", edtAccount.getText().toString().trim());
                    // The IFSC is upper-cased, so "abcd0123456" is sent as "ABCD0123456".
                    request.put("beneficiaryIFSC", edtIfsc.getText().toString().trim().toUpperCase());
                    request.put("BeneMobile", edtMobile.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                // The server takes the whole JSON text as a single form field named Request.
                map.put("Request", request.toString());
                hud.show();
                execute(Request.Method.POST, serviceUrl(), map, "AddBeneficiary");
            }
        });
    }

    /** The transfer service the beneficiary is added to. */
    protected String serviceUrl() {
        // Protected, so a subclass can send the same form to another service by overriding it.
        return AppController.domainDmtNew;
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The server's status text is shown whatever the outcome; only TXN counts as success.
            Toast.makeText(this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
            if (jsonObject.getString("statuscode").equals("TXN")) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        // Any network or server error gives the same busy message, and the form stays filled for
        // another try.
        Snackbar.make(findViewById(R.id.toolbar), "Server is busy Please try after some time", Snackbar.LENGTH_LONG).show();
    }
}
