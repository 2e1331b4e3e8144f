/*
 * Shows company contact details fetched from the server. onViewCreated runs bindViews, which binds
 * the views, creates the HUD and reads the URL and stored credentials. onActivityCreated runs
 * after that, so those values are ready when it builds the request and calls the inherited
 * execute. onResponseHandler then fills the fields from the reply, and onErrorResponseHandler only
 * closes the HUD.
 */
package com.NorleLia.BusNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.ToolbarScrollHelper;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact details screen. It binds the company fields, sends a GetCompanyDetails request with the
 * stored credentials and fills the fields from the reply.
 */
public  class MainActivityFragment extends BaseFragment {
    private static final String TAG = "MainActivityFragment";
    private TextView txtCompanyName;
    private TextView txtMobile;
    private TextView txtFax;
    private TextView txtAddress;
    private TextView txtWebsite;
    private TextView txtEmail;
    /**
     * Taken from AppController.domainName, so the request goes to the app-wide server address.
     */
    private String requestURL;
    private JSONArray arr;
    private JSONObject obj,companyParam;
    private KProgressHUD hud;
    private PrefManager prefManager;
    private String UserID,Password;
    /**
     * These are the form parameters: "Request" carries the JSON request as a string, and
     * "DeviceID" carries AppController.deviceID.
     */
    private HashMap<String,String> params;
    private ImageView logoImg;
    private ToolbarScrollHelper scrollHelper;
    private SystemBarTintManager.SystemBarConfig config;
    CoordinatorLayout mCoordinatorLayout;
    RecyclerView mRecyclerView;
    ViewGroup mRoot;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_bus_layout_contact_us_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {

        txtCompanyName=(TextView)view.findViewById(R.id.company_name);
        txtMobile=(TextView)view.findViewById(R.id.mobile_number);
        txtFax=(TextView)view.findViewById(R.id.fax_no);
        txtAddress=(TextView)view.findViewById(R.id.address);
        txtWebsite=(TextView)view.findViewById(R.id.web_address);
        txtEmail=(TextView)view.findViewById(R.id.email_id);
        logoImg=(ImageView)view.findViewById(R.id.company_logo);
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        requestURL = AppController.domainName;

        prefManager=new PrefManager(getActivity());
        HashMap<String ,String> keys = prefManager.getUserDetails();

        UserID = keys.get("userId");
        Password = keys.get("password");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            companyParam = new JSONObject();
            companyParam.put("MethodName", "GetCompanyDetails");
            companyParam.put("UserID", UserID);
            companyParam.put("Password", Password);
            params = new HashMap<String, String>();
            // The JSON object is nested as plain text under the "Request" key, not sent as the
            // body.
            params.put("Request", companyParam.toString());
            params.put("DeviceID", AppController.deviceID);
        } catch (JSONException exec) {
            exec.printStackTrace();
        }
        hud.show();
        // The tag "getCompanyDetails" is passed along, but onResponseHandler does not branch on
        // it.
        execute(Request.Method.POST, requestURL, params, "getCompanyDetails");
    }

    @Override
    public void onResponseHandler(String response, String Type) {
        hud.dismiss();
        try {
            // The reply must be a JSON array. A non-array reply throws JSONException, which is
            // only printed, and the fields stay unchanged.
            arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                // Each element with Status "0" overwrites every field. If two elements both have
                // "0", the second element's values are what stay on screen. Other elements show
                // their "Error Description" as a toast.
                if (obj.getString("Status").equals("0")) {
                    txtCompanyName.setText(obj.getString("CompanyName"));
                    txtMobile.setText(obj.getString("Mobile"));
                    txtEmail.setText(obj.getString("Email"));
                    txtFax.setText(obj.getString("Fax"));
                    txtWebsite.setText(obj.getString("Website"));
                    txtAddress.setText(obj.getString("Address"));
                } else {
                    Toast.makeText(getContext(), obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // A failed request only closes the HUD and shows no message.
        hud.dismiss();
    }

}
