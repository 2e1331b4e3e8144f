/*
 * Lets a signed-in user replace their PIN. onCreate binds the views and reads the stored user ID
 * and password. A click on the change button checks the three PIN fields and posts a ChangeMyPIN
 * request to AppController.domainName through the inherited execute method. A spinner is shown
 * before sending and is dismissed in onResponseHandler or onErrorHandler. A reply with Status "0"
 * shows its Description and closes the screen, and any other status shows its error text. onResume
 * re-registers the screen for connectivity changes and runs the session check each time the screen
 * comes to the front.
 */
package com.NorleLia.Activitys;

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

public class ChangePin extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
  
  private PrefManager prefManager;
  private Button btnChangePin;
  private KProgressHUD hud;
  private ImageView logoImg;
  private TextInputEditText editOldPin, editNewPin, editConfirmPin;
  /**
   * Copied from PrefManager in bindViews and sent inside the ChangeMyPIN request body.
   */
  private String UserID, Password;
  private String requestURL;
  private HashMap<String, String> params;
  private JSONArray arr;
  private JSONObject reply, changePinParam;

  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.change_pin);
    // bindViews must run first, because it creates prefManager, the spinner and the credentials
    // that the logo load and the click listener read.
    bindViews();
    btnCancel();
  
    Glide.with(this).load(prefManager.getKeyComLogo()).into(logoImg);
  
    btnChangePin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String oldPin = editOldPin.getText().toString().trim();
        String newPin = editNewPin.getText().toString().trim();
        String confirmPin = editConfirmPin.getText().toString().trim();
  
        // The checks run in order and stop at the first failure: an empty old PIN, then an empty
        // new PIN, then a mismatch. An empty confirm field with a filled new PIN falls into the
        // mismatch case. For example, new "5678" with confirm "5679" shows the mismatch snackbar.
        // Values are trimmed first, so " 5678 " matches "5678".
        if (!TextUtils.isEmpty(oldPin)) {
          if (!TextUtils.isEmpty(newPin)) {
            if (TextUtils.equals(newPin, confirmPin)) {
  
              try {
                changePinParam = new JSONObject();
                changePinParam.put("MethodName", "ChangeMyPIN");
                changePinParam.put("UserID", UserID);
                changePinParam.put("Password", Password);
                changePinParam.put("NewPIN", newPin);
                changePinParam.put("OldPIN", oldPin);
                params = new HashMap<>();
                // The whole JSON object travels as one string under the single form key Request.
                params.put("Request", changePinParam.toString());
  
              } catch (JSONException e) {
                e.printStackTrace();
              }
              hud.show();
              // The spinner shown just before stays up until onResponseHandler or onErrorHandler
              // dismisses it.
              execute(Request.Method.POST, requestURL, params, "ChangeMyPin");
            } else {
              Snackbar.make(findViewById(R.id.toolbar), "New Pin and Confirm Pin not match", Snackbar.LENGTH_LONG).show();
            }
          } else {
            editNewPin.setError("Enter New Pin");
          }
        } else {
          editOldPin.setError("Enter Old Pin");
        }
      }
    });
  }
  
  private void btnCancel() {
    Button btnCancel = findViewById(R.id.btn_cancel);
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }
  
  private void bindViews() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // Created before the getUserDetails call below and before onCreate loads the logo, since both
    // read through it.
    prefManager = new PrefManager(getApplicationContext());
    requestURL = AppController.domainName;
    editOldPin = findViewById(R.id.input_oldpin);
    editNewPin = findViewById(R.id.input_newpin);
    editConfirmPin = findViewById(R.id.input_confirmpin);
    btnChangePin = findViewById(R.id.btn_changePin);
    logoImg = findViewById(R.id.company_icon);
  
    hud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait...")
            .setMaxProgress(100);
    hud.setProgress(90);
  
    HashMap<String, String> map = prefManager.getUserDetails();
    UserID = map.get("userId");
    Password = map.get("password");
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Registers this screen for connectivity changes while it is in front; the check below reports
    // an already-offline device at once.
    AppController.getInstance().setConnectivityListener(this);
    if (!ConnectivityReceiver.isConnected()) {
      onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }
    Utility.getInstance().checkValidSesscion(this);
  }
  
  @Override
  public void onNetworkConnectionChanged(boolean isConnected) {
    // Only the offline case shows a message; regaining a connection shows nothing.
    if (!isConnected) {
      Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
      View sbView = snackbar.getView();
      TextView textView = sbView.findViewById(R.id.snackbar_text);
      textView.setTextColor(Color.WHITE);
      snackbar.show();
    }
  }
  
  @Override
  public void onResponseHandler(String response, String msg) {
    // Dismissed before parsing, so the spinner closes even when the reply is not valid JSON.
    hud.dismiss();
    try {
      arr = new JSONArray(response);
      // Only the first element of the reply array is read.
      reply = arr.getJSONObject(0);
      // Status "0" means success: the server's Description is toasted and the screen closes. Any
      // other status shows the text under the key "Error Description".
      if (reply.getString("Status").equals("0")) {
        Toast.makeText(this, reply.getString("Description"), Toast.LENGTH_SHORT).show();
        finish();
      } else {
        Snackbar.make(findViewById(R.id.toolbar), reply.getString("Error Description"), Snackbar.LENGTH_LONG).show();
      }
    } catch (JSONException e) {
      // A malformed reply or missing key is only logged, so the user sees no message.
      e.printStackTrace();
    }
  }
  
  @Override
  public void onErrorHandler(VolleyError error, String msg) {
    hud.dismiss();
    // The same msg text is both shown to the user and logged.
    Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
    Log.e("Volley Error", msg);
  }
}
