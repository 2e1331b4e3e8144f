/*
 * Shows a login form unless PrefManager already reports a session, in which case onCreate opens
 * the home screen before any layout is set. The login button checks both fields and calls login,
 * which posts a GetLogin request with the device id to the main service. On Status 0 the reply's
 * fields, the typed password, the device IP and the device id are saved as the session and the
 * home screen replaces the whole task; otherwise the reply's Error Description is shown. The
 * signup link opens SignupActivity.
 */
package com.NorleLia.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * The launcher: logs in with user id and password, keeps the session in PrefManager and opens the
 * home screen. With a stored session it goes straight to the home screen.
 */
public class LoginActivity extends BaseActivity {

    private EditText editUserId, editPassword;
    private PrefManager prefManager;
    private KProgressHUD hud;
    /**
     * Set on each button press; password is read again when the reply arrives, because the session
     * saves the typed password rather than a reply field.
     */
    private String userId, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(getApplicationContext());
        if (prefManager.isLoggedIn()) {
            openHome();
            // Returning before setContentView leaves the views and hud unset; nothing uses them on
            // this path since no request is sent.
            return;
        }
        setContentView(R.layout.activity_login);
        editUserId = findViewById(R.id.input_userid);
        editPassword = findViewById(R.id.input_password);
        Button btnLogin = findViewById(R.id.btn_login);
        TextView txtSignup = findViewById(R.id.txt_signup);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userId = editUserId.getText().toString().trim();
                password = editPassword.getText().toString().trim();
                // User ID is checked first, so with both fields blank only it shows an error.
                if (TextUtils.isEmpty(userId)) {
                    editUserId.setError("Enter User ID");
                } else if (TextUtils.isEmpty(password)) {
                    editPassword.setError("Enter Password");
                } else {
                    login();
                }
            }
        });
        txtSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                intent.putExtra("regBy", "Self");
                startActivity(intent);
            }
        });
    }

    private void login() {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject loginParam = new JSONObject();
            loginParam.put("MethodName", "GetLogin");
            loginParam.put("UserID", userId);
            loginParam.put("Password", password);
            // The same device id is saved later as KEY_IMEI.
            loginParam.put("DeviceID", AppController.deviceID);
            params.put("Request", loginParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, AppController.domainName, params, "getLogin");
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            // The reply is a JSON array; only its first object is read.
            JSONObject reply = new JSONArray(response).getJSONObject(0);
            if (reply.getString("Status").equals("0")) {
                HashMap<String, String> session = new HashMap<>();
                // The stored user id is the one the server returns, not the text typed.
                session.put(PrefManager.KEY_USER_ID, reply.getString("UserID"));
                // The password saved is the typed value; it is not read from the reply.
                session.put(PrefManager.KEY_PASSWORD, password);
                session.put(PrefManager.KEY_FIRST_NAME, reply.getString("FirstName"));
                session.put(PrefManager.KEY_MOBILE, reply.getString("Mobile"));
                session.put(PrefManager.KEY_EMAIL, reply.getString("Email"));
                session.put(PrefManager.KEY_ADDRESS, reply.getString("Address"));
                session.put(PrefManager.KEY_PACKAGE_ID, reply.getString("PackageID"));
                session.put(PrefManager.KEY_MEMBER_TYPE, reply.getString("MemberTypeID"));
                session.put(PrefManager.KEY_ACCESS_TOKEN, reply.getString("AccessToken"));
                // Taken from the device's network interfaces at login time; see getMobileIPAddress
                // for the fallback.
                session.put(PrefManager.KEY_IP_ADDRESS, getMobileIPAddress());
                session.put(PrefManager.KEY_IMEI, AppController.deviceID);
                prefManager.createLoginSession(session);
                // optString gives an empty string when CompanyLogo is absent, so a missing logo
                // does not abort the login the way a missing getString key would.
                prefManager.setKeyComLogo(reply.optString("CompanyLogo"));
                Toast.makeText(this, "Login Successfully", Toast.LENGTH_SHORT).show();
                openHome();
            } else {
                // If Error Description itself is missing, getString throws and only a stack trace
                // is printed.
                Snackbar.make(findViewById(R.id.ll_login), reply.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        Snackbar.make(findViewById(R.id.ll_login), "Server Error", Snackbar.LENGTH_LONG).show();
    }

    private void openHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so Back from the home screen cannot return to
        // this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Walks every interface and its addresses in enumeration order and returns the first
     * non-loopback address that is four bytes long, an IPv4 one; sixteen-byte IPv6 addresses are
     * skipped even when they come first. With no match, or when enumeration throws or yields null,
     * it returns the IPv4 loopback literal.
     */
    private String getMobileIPAddress() {
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
