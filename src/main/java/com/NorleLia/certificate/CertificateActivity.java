/*
 * Shows links to the signed-in user's certificate and card. On creation it binds the toolbar and
 * two tappable rows. It then posts a "certificate" request with the stored user ID and password
 * through the base activity's execute helper. The reply reaches onResponseHandler under the tag
 * "certificate", which stores both URLs and shows each card only when the server's flag for it is
 * true. Tapping a row opens WebViewActivity with the matching stored URL. onResume registers for
 * connectivity changes and rechecks the session.
 */
package com.NorleLia.certificate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    PrefManager prefManager;
    LinearLayout mycard, mycertificate;
    String UserID, Password, uicard,uiCertificate,mobile;
    KProgressHUD hud;
/**
 * Only the response handler makes these cards visible; their starting visibility comes from the
 * layout.
 */
private CardView cardCertificate, cardMyCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        // bindViews must run before getcertificate, because the response handler uses the hud and
        // the cards that bindViews looks up.
        bindViews();
        getcertificate();
    }

    /**
     * Builds {"MethodName":"certificate","UserID":…,"Password":…} and sends it as the single form
     * field "Request". The tag "certificate" is the key that onResponseHandler switches on. Any
     * exception here is only printed, and then no request goes out.
     */
    private void getcertificate() {
        try {
            prefManager = new PrefManager(CertificateActivity.this);
            final HashMap<String, String> user = prefManager.getUserDetails();
            UserID = user.get("userId");
            Password = user.get("password");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "certificate");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Request", jsonObject.toString());
            // Logs only the method name, not the full request body.
            Log.d("String UTL", jsonObject.optString("MethodName"));
            execute(Request.Method.POST, AppController.domainName, map, "certificate");
        } catch (Exception e) {
            e.printStackTrace();
        }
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

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        mycard = findViewById(R.id.mycard);
        mycertificate = findViewById(R.id.mycertificate);
        cardCertificate = findViewById(R.id.cardCertificate);
        cardMyCard = findViewById(R.id.cardMyCard);
        mycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CertificateActivity.this, WebViewActivity.class);
                // Passes whatever card URL the last successful reply stored; before any reply the
                // field is still null.
                intent.putExtra("weburl", uicard);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        mycertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificateActivity.this, WebViewActivity.class);
                intent.putExtra("weburl", uiCertificate);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Reads the stored user details again and also keeps the mobile number in a field.
        final HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        mobile = user.get("mobile");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        // Only the disconnected state is pushed to the listener, so resuming offline shows the
        // Snackbar at once, and resuming online shows nothing.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(CertificateActivity.this);
    }

    // Showing the status in Snackbar
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            String message = "Device Not ! Connected to Internet";
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String request) {
        // The HUD is dismissed whatever the tag or content of the reply.
        hud.dismiss();
        Log.e("Response String", response);
        switch (request) {
            case "certificate":
                try {
                    // The reply must be a JSON array, and only its first element is read. For
                    // example,
                    // [{"Status":"0","UrlCard":"u1","UrlCertificate":"u2","IsCertificateview":true,"IsCard_view":false}]
                    // stores u1 and u2 and shows only the certificate card. A body that is not an
                    // array, or a missing key, throws JSONException and shows "Server Error".
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("Status").equals("0")) {
                        uicard = jsonObject.getString("UrlCard");
                        uiCertificate = jsonObject.getString("UrlCertificate");
                        if (jsonObject.getBoolean("IsCertificateview")){
                            cardCertificate.setVisibility(View.VISIBLE);
                        }
                        if (jsonObject.getBoolean("IsCard_view")) {
                            cardMyCard.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The error text is read from the key "Error Description", which contains
                        // a space.
                        Toast.makeText(this, "" + jsonObject.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Server Error", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String request) {
        // A network failure only dismisses the HUD and logs the error; the user sees no message.
        hud.dismiss();
        Log.e("Volley Error", error.toString());
    }
}
