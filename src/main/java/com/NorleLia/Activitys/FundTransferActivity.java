/*
 * Sends a FundTransfer request to the main service (AppController.domainName) with the payee
 * mobile, amount, PIN and remark typed on the form. onCreate loads views, credentials and the
 * spinner through bindViews, prefills the mobile from the content extra and wires the buttons;
 * transfer validates the fields and posts. The reply's first array element decides the outcome:
 * Status 0 shows its Description and closes the screen, anything else shows its Error Description.
 * onResume registers this screen as the connectivity listener and checks the session each time it
 * comes to the front.
 */
package com.NorleLia.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves wallet balance to another member, found by mobile number. The optional extra "content"
 * (a scanned QR's mobile) fills the payee's mobile.
 */
public class FundTransferActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private TextInputEditText editMobile, editAmount, editPin, editRemark;
    private TextView walletAmount;
    private KProgressHUD hud;
    /**
     * Filled by bindViews; requestURL is the main service address, not the second transfer service
     * that DMRLogin uses.
     */
    private String UserID, Password, requestURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer);
        // Must run before the prefill below, since it assigns editMobile.
        bindViews();
        if (getIntent().getStringExtra("content") != null) {
            // The extra only prefills the field; the user can still change it before transferring.
            editMobile.setText(getIntent().getStringExtra("content"));
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
    }

    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        editMobile = findViewById(R.id.input_mobile);
        editAmount = findViewById(R.id.input_amount);
        editPin = findViewById(R.id.input_pin);
        editRemark = findViewById(R.id.input_remark);
        walletAmount = findViewById(R.id.walletAmount);
        // A snapshot of the shared balance when the screen opens; it is not refreshed here.
        walletAmount.setText("Wallet Bal. " + AppController.walletAmount);

        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        requestURL = AppController.domainName;
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        // Progress 90 of a maximum of 100 is set once; the same hud is shown and dismissed around
        // each request.
        hud.setProgress(90);
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error: a
     * five-character mobile with a blank amount flags just the mobile. The mobile is checked for
     * length alone, amount and PIN only for being non-empty.
     */
    private void transfer() {
        String mobile = editMobile.getText().toString().trim();
        String amount = editAmount.getText().toString().trim();
        String pin = editPin.getText().toString().trim();
        if (mobile.length() != 10) {
            editMobile.setError("Enter 10 digit mobile number");
        } else if (TextUtils.isEmpty(amount)) {
            editAmount.setError("Amount can't be blank");
        } else if (TextUtils.isEmpty(pin)) {
            editPin.setError("PIN can't be blank");
        } else {
            try {
                JSONObject request = new JSONObject();
                request.put("MethodName", "FundTransfer");
                request.put("UserID", UserID);
                request.put("Password", Password);
                request.put("Mobile", mobile);
                request.put("Amount", amount);
                request.put("PIN", pin);
                // The remark is optional and is sent as an empty string when blank.
                request.put("Remark", editRemark.getText().toString().trim());
                HashMap<String, String> params = new HashMap<>();
                params.put("Request", request.toString());
                hud.show();
                // The tag fundTransfer is also the text onErrorHandler shows.
                execute(Request.Method.POST, requestURL, params, "fundTransfer");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            // Called directly when already offline so the warning appears each time the screen
            // returns, not only on a later change.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection shows anything; reconnecting is silent.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            // snackbar_text is the Material library's own text view inside the snackbar,
            // recoloured white here.
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            // The reply is a JSON array and only its first object is read.
            JSONObject reply = new JSONArray(response).getJSONObject(0);
            if (reply.getString("Status").equals("0")) {
                Toast.makeText(this, reply.getString("Description"), Toast.LENGTH_SHORT).show();
                // Closing on success returns the user to the previous screen.
                finish();
            } else {
                // Read by the key Error Description, space included.
                Snackbar.make(findViewById(R.id.toolbar), reply.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A reply that is not an array, or lacks a key read above, ends here with only a stack
            // trace.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
    }
}
