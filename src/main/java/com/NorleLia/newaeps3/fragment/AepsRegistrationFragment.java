/*
 * Collects a merchant's registration details, checks the mobile number with an OTP, and then
 * submits everything as one REGISTRATION call. Each edit to the mobile field hides ll_Second, and
 * when the text is 10 characters long a VERIFYMOBILE request is sent; a TXN reply shows the
 * section again. Submit checks the fields in a fixed order and reports only the first failure in a
 * snackbar, then posts all eight trimmed values along with the stored credentials. After a TXN
 * registration, a Yes/No alert can send the hosting AepsRegistrationActivity to replaceFragment(2,
 * PAN, outlet ID) using values taken from the reply. Both requests are one JSON string under
 * "Request", and one ProgressDialog covers both of them.
 */
package com.NorleLia.newaeps3.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.NorleLia.Dialogs.DialogUtils;
import com.NorleLia.R;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.newaeps3.WebService.CallAPIService;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetMobileVerifyResponseBean;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetUPIRegistrationResponseBean;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetGenerateUPIListner;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetOTPVerifyListner;
import com.NorleLia.newaeps3.aepsregistration.AepsRegistrationActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AepsRegistrationFragment extends Fragment implements View.OnClickListener {

    private EditText edtMobileNo, edtEmail, txtCustName,
            edtCustCompany, edtCustPAN, edtCustPinCode, edtCustAddress, edtOTP;
    private Button btnSubmit;
    private TextView txtResendOTP;
    /**
     * One dialog serves both the OTP and registration calls; each call shows it first and
     * dismisses it in both of its callbacks.
     */
    private ProgressDialog dialog;
    private Context context;
    private String userId;
    private String password;
    /**
     * Hidden on every edit of the mobile field and after a non-TXN OTP reply; shown only after a
     * TXN reply to VERIFYMOBILE.
     */
    private LinearLayout ll_Second;

    public AepsRegistrationFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No arguments are read; all input comes from the form and from stored credentials.
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generate_aeps, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View fragmentview) {
        // Kept for showToast and the progress dialog, both of which need a Context after the view
        // has been bound.
        context = getActivity();
        PrefManager prefManager = new PrefManager(getActivity());
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        userId = userDetails.get("userId");
        password = userDetails.get("password");


        edtMobileNo = fragmentview.findViewById(R.id.txtMobileNo);
        edtEmail = fragmentview.findViewById(R.id.txtEmail);
        txtCustName = fragmentview.findViewById(R.id.txtCustName);
        edtCustCompany = fragmentview.findViewById(R.id.txtCustCompany);
        edtCustPAN = fragmentview.findViewById(R.id.txtCustPAN);
        edtCustPinCode = fragmentview.findViewById(R.id.txtCustPinCode);
        edtCustAddress = fragmentview.findViewById(R.id.txtCustAddress);
        txtResendOTP = fragmentview.findViewById(R.id.txtResendOTP);
        edtOTP = fragmentview.findViewById(R.id.txtOTP);

        btnSubmit = fragmentview.findViewById(R.id.btnSubmit);
        ll_Second = fragmentview.findViewById(R.id.ll_Second);

        btnSubmit.setOnClickListener(this);
        txtResendOTP.setOnClickListener(this);

        // The dialog must exist before the watcher below can trigger CallAPISendOTP, which shows
        // it.
        dialog = DialogUtils.progressDialog(context, "Loading.....");

        edtMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hide the rest of the form and request an OTP once a full mobile number is entered
                ll_Second.setVisibility(View.GONE);
                // This checks the raw length, so "987654321 " (nine digits and a space) triggers a
                // send, but CallAPISendOTP trims it to 9 and shows "Enter Mobile" instead. Any
                // edit that leaves the length at 10 sends again.
                if (s.length() == 10){
                 CallAPISendOTP();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The checks run top to bottom, and the first field that fails decides the message; the
        // request is only built when all eight pass.
        if (btnSubmit==view){
            // checkMobile needs a trimmed length of exactly 10; the other fields only need to be
            // non-blank.
            if (!checkMobile(edtMobileNo)){
                showSnackBar("Enter Mobile No");
            }else if (!checkEmpty(edtEmail)){
                showSnackBar("Enter Email");

            }else if (!checkEmpty(txtCustName)){
                showSnackBar("Enter Customer Name");

            }else if (!checkEmpty(edtCustCompany)){
                showSnackBar("Enter Customer Number");

            }else if (!checkEmpty(edtCustPAN)){
                showSnackBar("Enter PAN");

            }else if (!checkEmpty( edtCustPinCode)){
                showSnackBar("Enter PinCode");

            }else if (!checkEmpty( edtCustAddress)){
                showSnackBar("Enter Address");

            }else if (!checkEmpty( edtOTP)){
                showSnackBar("Enter OTP");

            }else {

                // Every value is trimmed before it is sent, which matches how the checks measured
                // them.
                callAPI(edtMobileNo.getText().toString().trim(),
                        edtEmail.getText().toString().trim(),
                        txtCustName.getText().toString().trim(),
                        edtCustCompany.getText().toString().trim(),
                        edtCustPAN.getText().toString().trim(),
                        edtCustPinCode.getText().toString().trim(),
                        edtCustAddress.getText().toString().trim(),
                        edtOTP.getText().toString().trim());
            }


        }else if (txtResendOTP == view){
            // Resend goes through the same 10-character trimmed check as the automatic send.
            CallAPISendOTP();
        }
    }

    private void CallAPISendOTP() {
        try {

            // Guards both callers: the watcher checks the untrimmed length, and resend can be
            // tapped at any time.
            if (edtMobileNo.getText().toString().trim().length()!=10){
                showSnackBar("Enter Mobile");
                return;
            }
            dialog.show();

            JSONObject object = new JSONObject();
            object.put("MethodName", "VERIFYMOBILE");
            object.put("UserID", userId);
            object.put("Password", password);
            object.put("MobileNo", edtMobileNo.getText().toString().trim());
            HashMap<String, String> request = new HashMap<>();
            request.put("Request", object.toString());
            CallAPIService.getInstance().getVerifyOTP(request, new GetOTPVerifyListner() {
                @Override
                public void onSuccess(Call<GetMobileVerifyResponseBean> call, Response<GetMobileVerifyResponseBean> response) {


                    dialog.dismiss();
                    // A null body only dismisses the dialog; ll_Second keeps whatever visibility
                    // it already had.
                    if (response != null && response.body() != null) {
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            ll_Second.setVisibility(View.VISIBLE);

                            showToast(response.body().getStatus());
                        } else {
                            showToast(response.body().getStatus());
                            ll_Second.setVisibility(View.GONE);

                        }
                    }
                }

                @Override
                public void onFailure(Call<GetMobileVerifyResponseBean> call, Throwable t) {

                    dialog.dismiss();
                    // The failure message goes to a snackbar, which is skipped if the fragment has
                    // already left its activity.
                    showSnackBar(t.getMessage());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showToast(String message) {

        // Prefixing with "" makes a null status show as the text "null" rather than being passed
        // as null.
        Toast.makeText(context,""+message,Toast.LENGTH_SHORT).show();
    }

    private void callAPI(String mobileNo, String email, String custName, String custCompany, String custPAN,
                         String pinCode,String custAddress,String OTP) {
        try {

            // Shown before the JSON is built, so an exception while building it leaves the dialog
            // on screen without any callback to close it.
            dialog.show();

            JSONObject object = new JSONObject();
            object.put("MethodName", "REGISTRATION");
            object.put("UserID", userId);
            object.put("Password", password);
            object.put("MobileNo", mobileNo);
            object.put("Email", email);
            object.put("Company", custCompany);
            object.put("Name", custName);
            object.put("Pan", custPAN);
            object.put("Pincode", pinCode);
            object.put("Address", custAddress);
            // The OTP is the one the user typed after VERIFYMOBILE, and it is sent together with
            // the registration.
            object.put("OTP", OTP);
            HashMap<String, String> request = new HashMap<>();
            request.put("Request", object.toString());
            CallAPIService.getInstance().getRegistration(request, new GetGenerateUPIListner() {
                @Override
                public void onSuccess(Call<GetUPIRegistrationResponseBean> call, Response<GetUPIRegistrationResponseBean> response) {


                    dialog.dismiss();
                    // The getActivity() check matters because the alert's Yes handler casts
                    // getActivity() to AepsRegistrationActivity.
                    if (response != null && response.body() != null && getActivity() != null) {
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {

                            // Choosing Yes moves to the document step with the PAN and outlet ID
                            // from the reply's data, not from the form.
                            Utility.getInstance().showDialogAlert(context, "Alert..!",
                                    response.body().getStatus() + "\nUpload KYC Documents.\nThank You",
                                    "No",
                                    "Yes", new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean confirmed, String message) {
                                            // If not confirmed, nothing happens here and the form
                                            // stays as filled.
                                            if (confirmed) {
                                              ((AepsRegistrationActivity)getActivity()).replaceFragment(2,response.body().getData().getPanNo(),response.body().getData().getOutletId());

                                            }
                                        }
                                    });

                        } else {

                            showSnackBar(response.body().getStatus());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetUPIRegistrationResponseBean> call, Throwable t) {

                    dialog.dismiss();
                    showSnackBar(t.getMessage());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showSnackBar(String message) {
        // Anchors to the activity's content view; once the fragment has left its activity nothing
        // is shown.
        if (getActivity() == null) return;
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }
    private boolean checkEmpty(EditText edtText) {
        // True only when the trimmed text is non-empty; for example "   " gives false.
        if (!edtText.getText().toString().isEmpty() && edtText.getText().toString().trim().length()>0) {
            return true;
        } else {
            return false;
        }
    }
    private boolean checkMobile(EditText edtText) {
        // Only the trimmed length is checked, not which characters it holds; for example "
        // 9876543210 " passes because it trims to 10.
        if (!edtText.getText().toString().isEmpty() && edtText.getText().toString().trim().length()==10) {
            return true;
        } else {
            return false;
        }
    }
}
