/*
 * Lets the user add money to the wallet through a payment gateway. It shows the balance held in
 * AppController.walletAmount and posts the entered amount as an AddMoneyINWallet request. On a
 * Status "0" reply it passes the server's net amount, transaction id, checksum and customer id to
 * the gateway activity and closes itself. bindViews must run before the click handler is used,
 * because it loads the credentials, request URL and progress HUD that the handler relies on. Error
 * statuses, parse failures and network errors each dismiss the HUD and show a message.
 */
package com.NorleLia.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.Controller.AppController;
import com.NorleLia.PayTMGateway.PayTMPaymentGatewayActivity;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMoneyInWallet extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Button btnAddMoney;
    private Toolbar toolbar;
    private JSONObject walletParams;
    private HashMap<String, String> params;
    private String requestURL;
    private String UserID, Password, ipAddress, customerName, mobile, email;
    private TextInputEditText addMoneyEdit;
    /**
     * Extras for the gateway screen, rebuilt on each successful reply and passed as one
     * serializable HashMap.
     */
    HashMap<String, String> map;
    private PrefManager prefManager;
    private TextView walletAmount;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_money_wallet);

        bindViews();

        btnCancel();

        btnAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The amount is trimmed and only checked for emptiness here; it is sent as the raw
                // text.
                final String amount = addMoneyEdit.getText().toString().trim();

                if (!TextUtils.isEmpty(amount)) {

                    try {

                        walletParams = new JSONObject();
                        walletParams.put("MethodName", "AddMoneyINWallet");
                        walletParams.put("UserID", UserID);
                        walletParams.put("Password", Password);
                        walletParams.put("IPAddress", ipAddress);
                        walletParams.put("PGName", "Paytm");
                        walletParams.put("Amount", amount);
                        params = new HashMap<>();
                        params.put("Request", walletParams.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    hud.show();
                    // The "addMoneyInWallet" tag travels with the request, but neither handler in
                    // this class reads it.
                    execute(Request.Method.POST, requestURL, params, "addMoneyInWallet");
                } else {
                    addMoneyEdit.setError("Enter Amount");
                }
            }
        });
    }

    /**
     * Wires the cancel button to close the screen without sending anything.
     */
    private void btnCancel() {
        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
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

        addMoneyEdit = (TextInputEditText) findViewById(R.id.input_amount);
        walletAmount = (TextView) findViewById(R.id.walletAmount);

        btnAddMoney = (Button) findViewById(R.id.addMoneyInWallet);

        // A snapshot of the balance taken once at bind time; nothing in this class refreshes it.
        walletAmount.setText(String.valueOf(AppController.walletAmount));

        prefManager = new PrefManager(getApplicationContext());

        requestURL = AppController.domainName;

        hud = KProgressHUD
                .create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);

        hud.setProgress(90);

        // Reads the stored user id, password, IP address, first name, mobile and email. The first
        // three go into the request, the rest into the gateway extras.
        HashMap<String, String> user = prefManager.getUserDetails();

        UserID = user.get("userId");
        Password = user.get("password");
        ipAddress = user.get("ipAddress");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        email = user.get("email");
    }

    @Override
    public void onResponseHandler(String response, String TAG) {

        Log.d("AddMoneyRequest", response);

        try {

            JSONArray array = new JSONArray(response);

            // Only the first element of the reply array is read.
            final JSONObject reply = array.getJSONObject(0);

            if (reply.getString("Status").equals("0")) {

                String netAmount = reply.getString("NetAmount");
                String transactionId = reply.getString("TransactionID");
                String checksum = reply.getString("checksum");
                String custId = reply.getString("CUST_ID");

                map = new HashMap<>();
                map.put("optr", "");
                map.put("circle", "");
                // The gateway is given the server's NetAmount, not the amount the user typed.
                map.put("amount", netAmount);
                map.put("mobileno", mobile);
                map.put("type", "wallet");
                map.put("transId", transactionId);
                map.put("userid", UserID);
                map.put("Email", email);
                map.put("name", customerName);
                map.put("profile_code", "10");
                map.put("checksum", checksum);
                map.put("CUST_ID", custId);

                Intent payment = new Intent(AddMoneyInWallet.this, PayTMPaymentGatewayActivity.class);
                payment.putExtra("map", map);
                // The HUD is dismissed before leaving so it is not left attached to a finishing
                // activity.
                hud.dismiss();
                startActivity(payment);
                // Finishing removes this screen from the back stack, so Back from the gateway does
                // not return to it.
                finish();

            } else {

                hud.dismiss();
                Snackbar.make(findViewById(R.id.toolbar), reply.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Covers a reply that is not a JSON array or that lacks a key read above, including
            // any of the four success fields.
            hud.dismiss();
            e.printStackTrace();
            Snackbar.make(findViewById(R.id.toolbar), "Server Error", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String TAG) {

        hud.dismiss();
        // Network failures use a Toast, while server-reported errors use a Snackbar.
        Toast.makeText(this, "Server Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // Reports an already-offline state as soon as the screen resumes.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sView = snackbar.getView();
            TextView textView = (TextView) sView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }
}
