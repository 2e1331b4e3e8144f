/*
 * Looks up a remitter by mobile number and routes the user to the next screen. Creation binds the
 * views, reads the stored credentials and sends "getterms". Its reply fills the WebView with terms
 * and then chains a "Getsurchargelist" request, so the two run one after the other. Submit
 * validates a ten-digit number, records it in AppController's shared list and remittorMobile, and
 * posts "getcustomerdetails"; the reply's status codes choose between the tabbed screen, a confirm
 * dialog, registration or a toast. A contact-picker result can also fill the mobile field, asking
 * for the contacts permission first when it is not yet granted.
 */
package com.NorleLia.dmtNew.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.dmtNew.Model.DmtNewRemitterDetails;
import com.NorleLia.dmtNew.Model.DmtNewSurchargeData;
import com.NorleLia.dmtNew.adapter.DmtNewSurchargeAdapter;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmtNewLogin extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * terms starts empty and each terms reply appends to it; no other line assigns it.
     */
    private String UserID, Password, requestURL, mobileNo, PackageId, terms = "";
    private Button btn_submit;
    private TextView txtSurchargeLstMsg, txtRegisterNow;
    private AutoCompleteTextView edtMobileNo;
    private KProgressHUD hud;
    private RecyclerView surchargeView;
    private WebView webView;
    /**
     * Row 0 of this list is a header row, inserted each time a surcharge reply arrives.
     */
    public ArrayList<DmtNewSurchargeData.Data> surchargeList = new ArrayList<>();

    private AppCompatAutoCompleteTextView autoTextView;

    /**
     * PICK_CONTACT and PERMISSIONS_REQUEST_READ_CONTACT both equal 1. They are matched in
     * different callbacks, an activity result and a permission result, so they do not collide.
     */
    public static final int PICK_CONTACT = 1;
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    private Uri contactData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_new_activity_three);
        // bindViews must run first, because it sets requestURL, hud and the credentials that
        // getTerms sends.
        bindViews();
        btnCancel();

        getTerms();

        // Suggestions come from the shared list in AppController; a threshold of 1 shows matches
        // after the first typed character.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, AppController.remitterMobilesDmtNew);

        edtMobileNo.setThreshold(1);
        edtMobileNo.setAdapter(adapter);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed so that surrounding spaces do not fail the length check in
                // validateMobile.
                mobileNo = edtMobileNo.getText().toString().trim();
                if (validateMobile()) {
                    // A number is added to the shared suggestion list only once, so repeated
                    // lookups do not create duplicate suggestions.
                    if (!AppController.remitterMobilesDmtNew.contains(mobileNo)) {
                        AppController.remitterMobilesDmtNew.add(mobileNo);
                    }

                    // The number is stored globally as soon as it validates, before the lookup
                    // reply has arrived.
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
                    map.put("Request", jsonObject.toString());
                    Log.d("Request Params", jsonObject.optString("MethodName"));
                    hud.show();
                    // The tag "GetRemitterDetails" routes the reply to its case in
                    // onResponseHandler.
                    execute(Request.Method.POST, requestURL, map, "GetRemitterDetails");
                }
            }
        });

    }

    /**
     * Called only from the terms reply. When the device is offline it does nothing, and the HUD is
     * not shown again.
     */
    private void getSurcharge() {
        if (ConnectivityReceiver.isConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MethodName", "Getsurchargelist");
                jsonObject.put("UserID", UserID);
                jsonObject.put("Password", Password);
                jsonObject.put("PackageID", PackageId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("Request", jsonObject.toString());
            Log.d("Request Params", jsonObject.optString("MethodName"));
            hud.show();
            execute(Request.Method.POST, requestURL, map, "GetSurcharge");
        }
    }

    /**
     * When the device is offline no request is made, so neither the terms nor the surcharge list
     * loads on this screen.
     */
    private void getTerms() {
        if (ConnectivityReceiver.isConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MethodName", "getterms");
                jsonObject.put("UserID", UserID);
                jsonObject.put("Password", Password);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("Request", jsonObject.toString());
            Log.d("Request Params", jsonObject.optString("MethodName"));
            hud.show();
            execute(Request.Method.POST, requestURL, map, "GetTerms");
        }
    }

    /**
     * Accepts exactly 10 characters that PhoneNumberUtils treats as a global phone number. For
     * example, "9876543210" passes, while "98765 43210" (11 characters) fails and sets the field
     * error.
     */
    private boolean validateMobile() {
        if (!TextUtils.isEmpty(mobileNo) && PhoneNumberUtils.isGlobalPhoneNumber(mobileNo) && mobileNo.length() == 10) {
            return true;
        } else {
            edtMobileNo.setError("Enter a Valid Mobile Number");
            return false;
        }
    }


    private void btnCancel() {
        Button btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        PrefManager prefManager = new PrefManager(getApplicationContext());
        // All three requests on this screen, for terms, surcharge and remitter details, are sent
        // to this URL.
        requestURL = AppController.domainDmtNew;

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        edtMobileNo = findViewById(R.id.input_remitter_mobile);
        btn_submit = findViewById(R.id.btn_submit);
        webView = findViewById(R.id.webView);
        surchargeView = findViewById(R.id.surcharge_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        surchargeView.setLayoutManager(linearLayoutManager);

        webView.getSettings().setJavaScriptEnabled(true);

        // The credentials and package ID are read once here; getSurcharge is the only request that
        // sends PackageId.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        PackageId = user.get("packageId");
        txtRegisterNow = findViewById(R.id.txtRegisterNow);
        txtSurchargeLstMsg = findViewById(R.id.txt_surchargeListMsg);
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
        // The HUD is dismissed for every tag. In the terms-then-surcharge chain, getSurcharge
        // shows it again straight after the terms reply.
        hud.dismiss();
        Log.e("Response String", response);

        switch (request) {
            case "GetSurcharge":
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // A header row with column titles is placed at index 0, so the adapter renders
                    // it as the first line; its id and package id are "0".
                    DmtNewSurchargeData.Data data = new DmtNewSurchargeData.Data();
                    data.setId("0");
                    data.setPackageid("0");
                    data.setSno("S.No.");
                    data.setIsFlat("Flat");
                    data.setStartval("Start Value");
                    data.setEndval("End Value");
                    data.setSurcharge("Surcharge");
                    surchargeList.add(0, data);
                    // The "no list" message is hidden as soon as the reply parses as an array,
                    // even if no element becomes a row.
                    txtSurchargeLstMsg.setVisibility(View.GONE);
                    // Only elements with Status "0" become rows, but the S.No. is i + 1 from the
                    // array index. Statuses "0","1","0" therefore give rows numbered 1 and 3.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DmtNewSurchargeData.Data slab = new DmtNewSurchargeData.Data();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("Status").equals("0")) {
                            slab.setId(jsonObject.getString("id"));
                            slab.setPackageid(jsonObject.getString("packageid"));
                            slab.setSno(String.valueOf(i + 1));
                            slab.setIsFlat(jsonObject.getString("isFlat"));
                            slab.setStartval(jsonObject.getString("startval"));
                            slab.setEndval(jsonObject.getString("endval"));
                            slab.setSurcharge(jsonObject.getString("surcharge"));
                            surchargeList.add(slab);
                        }
                    }
                    DmtNewSurchargeAdapter adapter = new DmtNewSurchargeAdapter(surchargeList, this);
                    surchargeView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "GetRemitterDetails":
                try {
                    JSONObject reply = new JSONObject(response);
                    // The top-level statuscode must be "TXN" before Gson maps the whole reply;
                    // after that, only the first data element is read.
                    if (reply.getString("statuscode").equals("TXN")) {
                        DmtNewRemitterDetails remitterDetails = new Gson().fromJson(response, DmtNewRemitterDetails.class);
                        // STSCODE "001" or "003" continues to the tabbed screen, "002" opens
                        // registration with the mobile number, and any other code toasts the
                        // top-level status.
                        if (remitterDetails.getData().get(0).getSTSCODE().equals("001") || remitterDetails.getData().get(0).getSTSCODE().equals("003")) {

                            // The shared remitter data is replaced only when it already holds a
                            // value.
                            if (AppController.dmtNewRemitterData != null) {
                                AppController.dmtNewRemitterData = remitterDetails.getData().get(0);
                            }

                            // When isIsKYC is true the tabbed screen opens and this activity
                            // finishes. Otherwise a dialog shows the server's message, and only a
                            // positive click does the same.
                            if (remitterDetails.getData().get(0).isIsKYC()) {
                                Intent i = new Intent(DmtNewLogin.this, DmtNewScrollableTabsActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                            } else {
                                Utility.getInstance().showDialogAlert(DmtNewLogin.this, "Alert", remitterDetails.getData().get(0).getMess(), "No", "Ok", new DialoInterfaceClickListner() {
                                    @Override
                                    public void onclick(boolean postitive, String param) {
                                        if (postitive) {
                                            Intent i = new Intent(DmtNewLogin.this, DmtNewScrollableTabsActivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);
                                            finish();
                                        }
                                    }
                                });
                            }
                        } else if (remitterDetails.getData().get(0).getSTSCODE().equals("002")) {
                            Intent signup = new Intent(DmtNewLogin.this, DmtNewRemitterRegistration.class);
                            signup.putExtra("MobileNo", mobileNo);
                            signup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(signup);
                            // Unlike the other branches, this one does not call finish() on this
                            // activity.
                            Toast.makeText(this, remitterDetails.getData().get(0).getMess(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The reply is "TXN" at the top level but has an unrecognised STSCODE,
                            // so the top-level status text is shown.
                            Toast.makeText(this, reply.getString("status"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "" + reply.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "GetTerms":
                try {
                    JSONObject reply = new JSONObject(response);
                    if (reply.getString("statuscode").equals("TXN")) {
                        JSONObject data = reply.getJSONObject("data");
                        String string = data.getString("termname");
                        // termname is split on a literal '$', which is escaped because split takes
                        // a regex. Each piece has ’ characters removed, is wrapped in its own
                        // html/body/div followed by two line breaks, and is appended to terms. For
                        // example, "A$B" gives two wrapped blocks. The WebView reloads after every
                        // piece, so the final load shows them all.
                        String[] split = string.split("\\$");
                        Log.d("String Split", String.valueOf(split.length));
                        for (String aSplit : split) {
                            Log.d("String Split", aSplit);
                            aSplit = aSplit.replaceAll("’", "");
                            terms += "<html><body><div style=\"text-align:justify\">" + aSplit + "<br/><br/></div></body></html>";
                            webView.loadData(terms, "text/html", "UTF-8");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This call sits outside the try, so the surcharge list is requested even when the
                // terms reply fails to parse or is not "TXN".
                getSurcharge();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a PICK_CONTACT result with RESULT_OK is handled. The URI is kept in a field so the
        // permission callback can use it after a grant.
        if (requestCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                contactData = data.getData();
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT);
                } else {
                    getContact(contactData);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACT) {
            // If the permission is denied, nothing happens and the field keeps whatever was typed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContact(contactData);
            }
        }
    }

    /**
     * Reads the picked contact's ID and HAS_PHONE_NUMBER value, then queries the phone table for
     * that contact ID and takes the first number. It strips "+91", hyphens and spaces, so "+91
     * 98765-43210" becomes "9876543210", which meets validateMobile's 10-character rule.
     */
    private void getContact(Uri contactData) {
        String id, contactNumber = null;
        Cursor c = getContentResolver().query(contactData, null, null, null, null);
        if (c.moveToFirst()) {
            id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // Mapping "1" to "true" and parsing it back is the same as comparing the column with
            // "1".
            if (hasNumber.equalsIgnoreCase("1"))
                hasNumber = "true";
            else
                hasNumber = "false";

            if (Boolean.parseBoolean(hasNumber)) {
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                phones.moveToFirst();
                contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                contactNumber = contactNumber.replace("+91", "").replace("-", "").replace(" ", "");
                edtMobileNo.setText(contactNumber);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        // Only the disconnected state is reported on resume; there is no session check here.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String request) {
        // The snackbar shows the request tag, such as "GetTerms", rather than the error. Because
        // getSurcharge is chained from the terms reply, a failed terms request also means no
        // surcharge request.
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), request, Snackbar.LENGTH_LONG)
                .show();
    }
}
