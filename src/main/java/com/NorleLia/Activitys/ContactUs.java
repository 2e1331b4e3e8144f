/*
 * Shows the company's contact details. onCreate binds the views, loads the stored logo, and at
 * once posts a GetCompanyDetails request with the stored user ID and password through the
 * inherited execute method, showing a spinner while it waits. onResponseHandler fills the name,
 * mobile, email, fax, website and address views from the reply. onErrorHandler shows the Volley
 * error message. As in ChangePin, connectivity and session checks run on every onResume.
 */
package com.NorleLia.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
  
  private KProgressHUD hud;
  private Toolbar toolbar;
  private TextView txtCompanyName, txtAddress, txtMobile, txtEmail, txtFax, txtWebsite;
  private PrefManager prefManager;
  private ImageView logoImg;
  private String UserID, Password;
  private String requestURL;
  private HashMap<String, String> params;
  private JSONArray arr;
  /**
   * The parsed reply array, the element being read and the request body; they are kept as fields
   * between onCreate and the handler.
   */
  private JSONObject reply, companyParam;
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.contact_us);
    // Must run before the request is built, because it sets prefManager, requestURL, hud and the
    // credentials used below.
    bindViews();
  
    Glide.with(this).load(prefManager.getKeyComLogo()).into(logoImg);
  
    try {
      companyParam = new JSONObject();
      companyParam.put("MethodName", "GetCompanyDetails");
      companyParam.put("UserID", UserID);
      companyParam.put("Password", Password);
      params = new HashMap<>();
      params.put("Request", companyParam.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    hud.show();
    // The request is sent once per creation of the screen, not on resume, so coming back to the
    // screen does not refresh the details.
    execute(Request.Method.POST, requestURL, params, "getCompanyDetails");
  }
  
  private void bindViews() {
    toolbar = findViewById(R.id.toolbar);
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
  
    txtCompanyName = findViewById(R.id.company_name);
    txtMobile = findViewById(R.id.mobile_number);
    txtFax = findViewById(R.id.fax_no);
    txtAddress = findViewById(R.id.address);
    txtWebsite = findViewById(R.id.web_address);
    txtEmail = findViewById(R.id.email_id);
    logoImg = findViewById(R.id.company_logo);
  
    hud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait...")
            .setMaxProgress(100);
    hud.setProgress(90);
  
    requestURL = AppController.domainName;
    // Assigned after requestURL but before getUserDetails, which reads through it; onCreate's logo
    // load also needs it.
    prefManager = new PrefManager(getApplicationContext());
    HashMap<String, String> map = prefManager.getUserDetails();
    UserID = map.get("userId");
    Password = map.get("password");
  
  }
  
  @Override
  public void onResume() {
    super.onResume();
    AppController.getInstance().setConnectivityListener(this);
    if (!ConnectivityReceiver.isConnected()) {
      onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }
    Utility.getInstance().checkValidSesscion(this);
  }
  
  @Override
  public void onNetworkConnectionChanged(boolean isConnected) {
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
    // Logs the raw reply before parsing.
    Log.d("response", response);
    hud.dismiss();
    try {
      arr = new JSONArray(response);
      // Each element with Status "0" overwrites the text views, so when several elements succeed
      // the last one wins. A failed element shows its error and the loop moves on to the next one.
      for (int i = 0; i < arr.length(); i++) {
        reply = arr.getJSONObject(i);
        if (reply.getString("Status").equals("0")) {
          // Carriage returns and line feeds are removed, not turned into spaces: "12 Main
          // Rd\r\nTown" becomes "12 Main RdTown".
          String address = reply.getString("Address").replace("\r", "").replace("\n", "");
          txtCompanyName.setText(reply.getString("CompanyName"));
          txtMobile.setText(reply.getString("Mobile"));
          txtEmail.setText(reply.getString("Email"));
          txtFax.setText(reply.getString("Fax"));
          txtWebsite.setText(reply.getString("Website"));
          txtAddress.setText(address);
        } else {
          Snackbar.make(findViewById(R.id.toolbar), reply.getString("Error Description"), Snackbar.LENGTH_LONG).show();
        }
      }
    } catch (JSONException e) {
      // A missing key or malformed reply lands here; text views filled from earlier elements keep
      // their text.
      e.printStackTrace();
      Snackbar.make(findViewById(R.id.toolbar), "Server Error", Snackbar.LENGTH_LONG).show();
    }
  }
  
  @Override
  public void onErrorHandler(VolleyError error, String msg) {
    hud.dismiss();
    Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
    Log.e("Volley Error", msg);
  }
  
  @Override
  public void onBackPressed() {
    // Only delegates to the default back behaviour, which closes the screen.
    super.onBackPressed();
    
  }
  
}
