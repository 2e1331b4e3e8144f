/*
 * Fetches and shows the current remitter's customer details as soon as the view is created.
 * CallCustomerDetail sends the stored credentials and the remitter mobile from AppController under
 * the tag "getOperator", which is the only case onResponseHandler handles. On a TXN status the
 * name, address, pincode and mobile number from the first data entry are written as labelled lines
 * into one TextView. Any other status is shown as a toast, and errors only close the progress HUD.
 */
package com.NorleLia.dmt_2.dmt_fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.BusNew.fragment.BaseFragment;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.dmt_2.Model.GetCustomerDetailResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Dmt2RemitterFragment extends BaseFragment {

    TextView remitter;
    String Password, UserID;

    private JSONObject requestObject;
    private HashMap<String, String> params;
    String remitterDetails;
    /**
     * Only firstName, address, pincode and mobile are set by the response handler.
     */
    String firstName,address,pincode,mobile,totallimit,remainingLimit,AepsName,Dob,consumeLimit,state,lastname;
    private String requestURL;
    private KProgressHUD hud;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remitter, container, false);
        bindview(view);

        // Called once per view creation, after bindview has loaded the credentials and the request
        // URL that it reads.
        CallCustomerDetail();

        return view;
    }

    private void bindview(View view) {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        requestURL=AppController.domainDmt2;
        remitter=view.findViewById(R.id.remitterDetails);

        HashMap<String, String> userDetailss = new PrefManager(getActivity()).getUserDetails();
        UserID = userDetailss.get("userId");
        Password = userDetailss.get("password");




    }


    @Override
    public void onResponseHandler(String result, String requestType) {
        Log.d("Response String", result);
        // The HUD closes for any response tag before the status is checked.
        hud.dismiss();

        switch (requestType) {

            case "getOperator":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String statuscode = jsonObject.getString("statuscode");

                    // The TXN check ignores case here, so "txn" also counts as success.
                    if (statuscode.equalsIgnoreCase("TXN")) {
                        GetCustomerDetailResponseBean getCustomerDetailResponseBean = new Gson().fromJson(result, GetCustomerDetailResponseBean.class);

                        // Only the first data entry is read; an empty or missing data list throws,
                        // which the catch below logs without any message to the user.
                        firstName=getCustomerDetailResponseBean.getData().get(0).getNAME();
                        address=getCustomerDetailResponseBean.getData().get(0).getADDRESS();
                        pincode=getCustomerDetailResponseBean.getData().get(0).getPINCODE();
                        mobile=getCustomerDetailResponseBean.getData().get(0).getMOBILENO();

                        // For NAME "Ravi" and PINCODE "110001" the text reads "FirstName : Ravi",
                        // a blank line, "Address : ...", and so on, one field per pair of lines.
                        remitterDetails= "FirstName : " + firstName+"\n\n"
                                +"Address : " +address+"\n\n"
                                +"Pincode : " +pincode+"\n\n"
                                +"MobileNo : " +mobile;

                        remitter.setText( remitterDetails );
                    }

                    else {
                        Toast.makeText(getActivity(), "" + jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
    private void CallCustomerDetail() {

        try {
            requestObject = new JSONObject();

            requestObject.put("MethodName", "getcustomerdetails");
            requestObject.put("Mobile",  AppController.remittorMobile);
            requestObject.put("UserID", UserID);
            requestObject.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", requestObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        // The params sent here are the fields filled just above.
        execute(Request.Method.POST, requestURL, params, "getOperator");

    }
    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // Failures only close the HUD; the remitter text keeps whatever it showed before.
        hud.dismiss();
    }
}
