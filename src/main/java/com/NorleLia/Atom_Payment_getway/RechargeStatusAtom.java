/*
 * Shows the result of a payment-gateway transaction by asking the server for its status and
 * filling four text views with the answer. bindViews reads the intent extras and the saved login
 * before onCreate builds the JSON request, so the two must run in that order. The request goes out
 * five seconds later through execute, with the progress HUD on screen until onResponseHandler or
 * onErrorHandler dismisses it. onResume registers the activity for connectivity changes, and it
 * warns with a red snackbar whenever the device is offline.
 */
package com.NorleLia.Atom_Payment_getway;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeStatusAtom extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private Button btnStatus;

    /**
     * Filled by bindViews from the intent extras and PrefManager. status is set only by
     * onResponseHandler.
     */
    private String userId, Password, transId, GUID, status, netAmount, Type,f_code;
    private TextView mobileNoEdit, netAmountEdit, transType, transStatus;

    /**
     * Holds the request fields. params wraps its JSON text under the single key "Request", which
     * is the form that execute posts.
     */
    private JSONObject paramsValue;
    HashMap<String, String> params;
    private KProgressHUD hud;
    private PrefManager prefManager;
    private HashMap<String, String> hashMap;
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_status);
        bindViews();

        try {
            paramsValue = new JSONObject();

            // Type comes from the "type" extra. The comparison ignores case, so "Wallet" and
            // "WALLET" also select the wallet status method, and any other value selects the
            // recharge status method.
            if (Type.equalsIgnoreCase("wallet")){
                paramsValue.put("MethodName", "AddMoneyINWalletStatus");
            }else
                paramsValue.put("MethodName", "RechargeRequestViaPGStatus");


            paramsValue.put("UserID", userId);
            paramsValue.put("Password", Password);
            paramsValue.put("TransactionID", transId);
            paramsValue.put("GUID", GUID);

            params = new HashMap<>();
            params.put("Request", paramsValue.toString());

            // The log copy is made by parsing the JSON text again, so removing Password from it
            // leaves paramsValue and params unchanged.
            JSONObject logValue = new JSONObject(paramsValue.toString());
            logValue.remove("Password");
            Log.d("RechargeReqViaPGStatus", logValue.toString());
            // The HUD is shown before the delay, so it covers the five-second wait as well as the
            // request itself.
            hud.show();
            // Give the gateway a few seconds before querying the status
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            // The runnable reads the params field when it fires, not when it is
                            // posted. The same tag is passed for both wallet and recharge
                            // requests.
                            execute(Request.Method.POST, AppController.domainName, params, "RechargeRequestViaPGStatus");
                        }
                    }, 5000);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setTitle("Transaction Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mobileNoEdit = findViewById(R.id.mobile_number);
        netAmountEdit = findViewById(R.id.trans_amount);
        transType = findViewById(R.id.trans_type);
        transStatus = findViewById(R.id.trans_status);
        btnStatus = findViewById(R.id.walletStatus);


        // The HUD is only built here. onCreate shows it, and the two response handlers hide it.
        prefManager = new PrefManager(getApplicationContext());

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("amount")) {
                netAmount = bundle.getString("amount");
            }

            if (bundle.containsKey("transid")) {
                transId = bundle.getString("transid");
            }
            if (bundle.containsKey("type")) {
                Type = bundle.getString("type");
            }
            if (bundle.containsKey("f_code")) {
                f_code = bundle.getString("f_code");
            }

        }
        hashMap = prefManager.getUserDetails();
        userId = hashMap.get("mobile");
        Password = hashMap.get("password");
        // A fresh random GUID is made each time the activity is created and is sent with the
        // status request.
        GUID = UUID.randomUUID().toString();

    }


    @Override
    public void onResponseHandler(String Response, String Tag) {
        hud.dismiss();

        Log.d("Recharge status", Response);
        try {
            // The response must be a JSON array. Each element overwrites status, so only the last
            // element counts. For example, [{"Status":"0","Description":"Success"}] displays
            // "Success", and any other Status displays that element's "Error Description".
            JSONArray statusJsonArray = new JSONArray(Response);
            for (int i=0; i<statusJsonArray.length(); i++) {
                JSONObject jsonObject = statusJsonArray.getJSONObject(i);

                if (jsonObject.getString("Status").equals("0")) {
                    status = jsonObject.getString("Description");
                } else {
                    status = jsonObject.getString("Error Description");
                }
            }
            // These views are filled only after the whole array parses. On a JSONException they
            // stay unchanged, and an empty array leaves status null.
            mobileNoEdit.setText(userId);
            netAmountEdit.setText(netAmount);
            transType.setText(Type);
            transStatus.setText(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorHandler(VolleyError error, String Tag) {
        hud.dismiss();
        Log.e("Volley Error", error.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume makes this activity the one that receives connectivity
        // callbacks. If the device is already offline, the warning is shown at once rather than
        // waiting for a change.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported. Nothing is shown when the connection comes back.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.trans_type), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();

        }
    }
}
