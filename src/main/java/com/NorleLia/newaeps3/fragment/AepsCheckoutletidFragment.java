/*
 * Fetches the signed-in outlet's AEPS record once, when the view is created, and chooses between
 * two panels from it. onCreateView binds the views, reads the stored credentials and builds the
 * spinner, then checkOutlet posts a CHECKOUTLET request; its callback keeps the first returned
 * record in bean. The upload button passes that record's PAN and outlet ID to the hosting
 * AepsRegistrationActivity through replaceFragment(2, ...). A status code other than TXN calls
 * replaceFragment(3, "", "") instead. Both paths cast getActivity() to AepsRegistrationActivity,
 * so the fragment has to be hosted by that activity.
 */
package com.NorleLia.newaeps3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.newaeps3.WebService.CallAPIService;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetCheckAepsResponseBean;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetCheckUPIListner;
import com.NorleLia.newaeps3.aepsregistration.AepsRegistrationActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the outlet's KYC details from the CHECKOUTLET call, or an upload-documents panel when the
 * returned KYC status is 0 or missing.
 */
public class AepsCheckoutletidFragment extends Fragment implements View.OnClickListener {

    /**
     * The callback makes one of the two layouts visible and hides the other; the detail text views
     * are filled only on the KYC path.
     */
    LinearLayout ll_kyc, ll_upload_docs;
    TextView name, pincode, mobileno, emailID, outLetID, pan, address;
    private Button btn_upload_Docs;
    private HashMap<String, String> userDetails;


    private String userId;
    private String password;


    private PrefManager prefManager;

    /**
     * First record of the latest CHECKOUTLET reply, assigned only in the callback; onClick reads
     * its PAN and outlet ID from here.
     */
    GetCheckAepsResponseBean.DataDTO bean;

    /**
     * Built in bindView and shown only while the CHECKOUTLET call is running.
     */
    private KProgressHUD hud;

    public AepsCheckoutletidFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_aepscheck, container, false);
        // bindView must run first: it reads userId and password and creates hud, and checkOutlet
        // uses all three at once.
        bindView(view);
        checkOutlet();
        return view;
    }

    private void checkOutlet() {
        try {

            JSONObject object = new JSONObject();
            // The three fields go into one JSON object that is serialised to a string and sent as
            // the single "Request" entry of the map.
            object.put("UserID", userId);

            object.put("MethodName", "CHECKOUTLET");
            object.put("Password", password);
            // Shown before the call starts; onSuccess and onFailure both dismiss it.
            hud.show();
            HashMap<String, String> request = new HashMap<>();
            request.put("Request", object.toString());
            CallAPIService.getInstance().getCheckOutlet(request, new GetCheckUPIListner() {
                @Override
                public void onSuccess(Call<GetCheckAepsResponseBean> call, Response<GetCheckAepsResponseBean> response) {


                    hud.dismiss();
                    // The reply can arrive after the fragment has left its activity; this check
                    // keeps the toast and the activity cast from running without one.
                    if (response != null && response.body() != null && getActivity() != null) {
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            // Only the first record is read; a null or empty data list leaves both
                            // panels as the layout declares them.
                            if (response.body().getData() != null && response.body().getData().size()>0){
                                bean = response.body().getData().get(0);
                                // A record without an outlet ID changes neither panel.
                                if (bean.getOutLetID() != null){
                                    // Status 0, or none, shows only the upload panel. Any other value
                                    // fills the detail fields and shows only the KYC panel.
                                    if (bean.getKycStatus() == null || bean.getKycStatus() == 0){
                                        ll_upload_docs.setVisibility(View.VISIBLE);
                                        ll_kyc.setVisibility(View.GONE);

                                    }else {

                                        name.setText(bean.getName());
                                        pincode.setText(bean.getPincode());
                                        mobileno.setText(bean.getMobileno());
                                        emailID.setText(bean.getEmailID());
                                        // String.valueOf turns the outlet ID into text; onClick
                                        // converts it the same way before passing it on.
                                        outLetID.setText(String.valueOf(bean.getOutLetID()));
                                        pan.setText(bean.getPan());
                                        address.setText(bean.getAddress());
                                        ll_kyc.setVisibility(View.VISIBLE);
                                        ll_upload_docs.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }else{
                            // Prefixing with "" makes a null status show as the text "null" rather
                            // than being passed as null.
                            Toast.makeText(getContext(),""+response.body().getStatus(),Toast.LENGTH_SHORT).show();
                            ((AepsRegistrationActivity)getActivity()).replaceFragment(3, "","");
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetCheckAepsResponseBean> call, Throwable t) {

                    // A network failure only hides the spinner; no message is shown and the panels
                    // stay as inflated.
                    hud.dismiss();

                }
            });
        } catch (Exception e) {
            // Exceptions raised while building the JSON or starting the call are only printed.
            e.printStackTrace();
        }

    }

    private void bindView(View v) {
        prefManager = new PrefManager(getActivity());
        ll_kyc = v.findViewById(R.id.ll_kyc);
        ll_upload_docs = v.findViewById(R.id.ll_upload_docs);
        name = v.findViewById(R.id.name);
        pincode = v.findViewById(R.id.pincode);
        mobileno= v.findViewById(R.id.mobileno);
        emailID = v.findViewById(R.id.emailID);
        outLetID = v.findViewById(R.id.outLetID);
        pan = v.findViewById(R.id.pan);
        address = v.findViewById(R.id.address);


        btn_upload_Docs = v.findViewById(R.id.btn_upload_Docs);
        btn_upload_Docs.setOnClickListener(this);

        // A key missing from the stored map gives null, and JSONObject.put with a null value
        // leaves that field out of the request.
        userDetails = prefManager.getUserDetails();
        userId = userDetails.get("userId");
        password = userDetails.get("password");

        // Created here but not shown; only checkOutlet shows it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
    }

    @Override
    public void onClick(View view) {
        // The extras come from bean, so the PAN and outlet ID match the record the panels were
        // built from.
        if (view == btn_upload_Docs){
           ((AepsRegistrationActivity)getActivity()).replaceFragment(2, bean.getPan(), String.valueOf(bean.getOutLetID()));
        }
    }
}
