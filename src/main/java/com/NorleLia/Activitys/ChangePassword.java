/*
 * Lets the logged-in user change their password. The form checks that the old and new passwords
 * are filled in and that the confirmation matches, then posts a ChangeMyPassword request through
 * BaseActivity's execute. The reply comes back in onResponseHandler: on Status "0" the stored
 * session is cleared and the user is sent to LoginActivity, and otherwise the server's error text
 * is shown. The stored credentials sent with the request are read once from PrefManager in
 * bindViews.
 */
package com.NorleLia.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private TextInputEditText editOldPass, editNewPass, editConfirmPass;
    private Button btnChangePass;
    private String requestURL;
    private HashMap<String, String> params;
    private JSONObject reply;
    private JSONArray arr;
    private KProgressHUD hud;
    private JSONObject changePassParam;
    private PrefManager prefManager;
    private ImageView logoImg;
    private String UserID, Password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        // bindViews must come before the Glide call, because it sets prefManager, which the logo
        // load needs.
        bindViews();
        btnCancel();

        Glide.with(this).load(prefManager.getKeyComLogo()).into(logoImg);

        btnChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpass = editOldPass.getText().toString().trim();
                String newpass = editNewPass.getText().toString().trim();
                String confpass = editConfirmPass.getText().toString().trim();
                // Checks run in order: an empty old password marks the old field, an empty new
                // password marks the new field, and a mismatch shows a snackbar. An empty
                // confirmation with a filled new password counts as a mismatch.
                if(!TextUtils.isEmpty(oldpass)){
                    if(!TextUtils.isEmpty(newpass)){
                        if(TextUtils.equals(newpass, confpass)){
                            try {
                                changePassParam = new JSONObject();
                                changePassParam.put("MethodName", "ChangeMyPassword");
                                changePassParam.put("UserID", UserID);
                                // Password is the stored login password, sent as the account
                                // credential, while OldPassword is what the user typed into the
                                // form.
                                changePassParam.put("Password", Password);
                                changePassParam.put("NewPassword",newpass );
                                changePassParam.put("OldPassword", oldpass);

                                params = new HashMap<>();
                                params.put("Request", changePassParam.toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The HUD is dismissed in onResponseHandler or onErrorHandler.
                            hud.show();
                            // "ChangeMyPassword" is the service name passed along with the request
                            // to BaseActivity's execute.
                            execute(Request.Method.POST, requestURL, params, "ChangeMyPassword");
                        }else{
                            Snackbar.make(findViewById(R.id.toolbar),
                                    "New Password and Confirm Password not match",
                                    Snackbar.LENGTH_SHORT).show();
                        }
                    }else{
                        editNewPass.setError("Enter New Password");
                    }
                }else{
                    editOldPass.setError("Enter Old Password");
                }
            }
        });
    }

    /**
     * Wires the cancel button to close the screen without sending a request.
     */
    private void btnCancel() {
        Button btncancel = findViewById(R.id.btn_cancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;
        editOldPass = findViewById(R.id.input_oldpassword);
        editNewPass = findViewById(R.id.input_newpass);
        editConfirmPass = findViewById(R.id.input_confirmpass);
        btnChangePass = findViewById(R.id.btn_changePass);
        logoImg = findViewById(R.id.company_icon);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        // The UserID and Password sent with every change request are the values read here when the
        // screen is created.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());

        // call user login check service
        Utility.getInstance().checkValidSesscion(ChangePassword.this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String result, String serviceName) {
        hud.dismiss();
        // get String Array from String Response
        try {
            arr = new JSONArray(result);
            reply = arr.getJSONObject(0);
            if (reply.getString("Status").equals("0")) {
                // show toast message
                Toast.makeText(this, reply.getString("Description"), Toast.LENGTH_SHORT).show();
                // The saved login details are cleared before the login screen opens, so the next
                // session starts from a new login.
                prefManager.clearSession();
                Intent i = new Intent(ChangePassword.this, LoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and removes
                // the activities above it.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                startActivity(i);
                finish();
            } else {
                // The failure text is read from the key "Error Description", which contains a
                // space; if that key is missing, the catch below shows "Server Error" instead.
                Snackbar.make(findViewById(R.id.toolbar), reply.getString("Error Description"), Snackbar.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Snackbar.make(findViewById(R.id.toolbar), "Server Error", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String message) {
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_SHORT).show();
        Log.e("Volley Error", message);
    }
}
