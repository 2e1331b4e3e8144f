/*
 * Screen for moving AEPS wallet money out, driven by a chain of POST requests whose replies return
 * through onResponseHandler, keyed by a tag string. On creation it binds views, loads the stored
 * credentials and sends a merchant check; a successful check stores bcId and then fetches the
 * wallet balance. onResume separately loads the saved bank account over Retrofit and wires the
 * Add/Edit Bank link. Submitting needs a transfer type and a non-empty amount, then posts the
 * settlement with bcId, and the result dialog closes the host activity. A separate OTP path opens
 * a dialog whose submit also posts the settlement.
 */
package com.NorleLia.aeps_pan_history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.NorleLia.Activitys.BankActivity;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.UPI.WebService.RetrofitBuilder;
import com.NorleLia.BusNew.fragment.BaseFragment;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.APIService;
import com.NorleLia.WebService.ResponseBean.GetBankDetailsResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AEPSSAttlmentFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private HashMap<String, String> userDetails;
    /**
     * Read from PrefManager in bindView and put into the body of the balance, OTP, settlement and
     * bank-details requests.
     */
    private String UserID, Password;
    /**
     * Set to AppController.aeps_domainName in bindView; only the OTP and settlement calls use it,
     * while the merchant check and balance go to AppController.domainName.
     */
    private String requestURL;
    String otp;

    private TextView txtWalletBal,txtAddEdit,txtBankName,txtAccountNumber,txtBankBranch,txtAccountType,txtIFSCCode;
    private TextInputEditText input_amount;
    private Button btn_cancel, btn_Submit;
    private RadioGroup rg_transferType;
    AlertDialog alertDialog;
    EditText input_otp;
    /**
     * bcId comes from the merchant-check reply. settlementType starts at "0" and is rewritten only
     * by checkSelected, so a submit from the OTP dialog sends whatever value was last chosen.
     */
    private String bcId, amount, settlementType = "0";
    private JSONObject obj, requestParameter;
    private JSONArray arr;
    /**
     * Shared by getBalence, getotp and CallAPISubmit, each of which replaces it with a fresh map
     * before calling execute.
     */
    private HashMap<String, String> params;
    private KProgressHUD hud;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView has to run first: the merchant-check reply leads into getBalence, which relies
        // on UserID, Password and the bound txtWalletBal.
        View view = inflater.inflate(R.layout.layout_sattlement, container, false);
        bindView(view);
        validateMerchant();
        return view;
    }

    /**
     * Builds {MethodName: getaeps2balance, UserID, Password} and posts it as the "Request" form
     * field; the "getWalletBalance" tag routes the reply to the branch that fills txtWalletBal.
     */
    private void getBalence() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("MethodName", "getaeps2balance");
            obj.put("UserID", UserID);
            obj.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", obj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, AppController.domainName, params, "getWalletBalance");
    }

    /**
     * Sets context before anything else, because PrefManager and setHud both depend on it, then
     * copies the stored userId and password into the fields.
     */
    private void bindView(View view) {
        txtWalletBal = view.findViewById(R.id.txtWalletBal);
        input_amount = view.findViewById(R.id.input_amount);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_Submit = view.findViewById(R.id.mobilerecharge);
        context=getActivity();
        PrefManager prefManager = new PrefManager(context);
        requestURL = AppController.aeps_domainName;
        userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        rg_transferType = view.findViewById(R.id.rg_transferType);
        setHud();
        btn_cancel.setOnClickListener(this);
        btn_Submit.setOnClickListener(this);

        input_amount = view.findViewById(R.id.input_amount);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_Submit = view.findViewById(R.id.mobilerecharge);

        txtAddEdit=view.findViewById(R.id.txtAddEdit);
        txtBankName=view.findViewById(R.id.txtBankName);
        txtAccountNumber=view.findViewById(R.id.txtAccountNumber);
        txtBankBranch=view.findViewById(R.id.txtBankBranch);
        txtAccountType=view.findViewById(R.id.txtAccountType);
        txtIFSCCode=view.findViewById(R.id.txtIFSCCode);

    }

    /**
     * Creates the spinner shown while a request is in flight; every response, error and Retrofit
     * callback in this class dismisses it.
     */
    private void setHud() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
    }

    @Override
    public void onResponseHandler(String response, String type) {
        // Dismissed before the switch, so the spinner closes even for a tag that no case handles.
        hud.dismiss();
        switch (type) {
            case "getWalletBalance":
                try {
                    // The balance reply is a JSON array and only element 0 is read: a Status of
                    // "0" (any case) shows its Balance, any other status shows "0", and a parse
                    // failure leaves the label unchanged.
                    final JSONArray jArray = new JSONArray(response);
                    JSONObject jsonObject1 = jArray.getJSONObject(0);
                    if (jsonObject1.getString("Status").equalsIgnoreCase("0")) {
                        txtWalletBal.setText(jsonObject1.getString("Balance"));
                    } else {
                        txtWalletBal.setText("0");
                    }
                } catch (Exception e) {
                    try {
                        e.getMessage();
                    } catch (Exception e1) {
                        e1.getMessage();
                    }
                }
                break;
            case "validateMerchantAEPS":
                try {
                    JSONArray jArray = new JSONArray(response);
                    JSONObject jsonObject1 = jArray.getJSONObject(0);
                    if (jsonObject1.getString("Status").equalsIgnoreCase("0")) {
                        // Description is itself a JSON array encoded as a string, so it is parsed
                        // a second time and BCRegistrationId is taken from its first element;
                        // getBalence is chained here, so the balance is fetched only after a
                        // successful merchant check.
                        String des = jsonObject1.getString("Description");
                        JSONArray array = new JSONArray(des);
                        JSONObject object = array.getJSONObject(0);
                        bcId = object.getString("BCRegistrationId");
                        getBalence();
                    } else {
                        Toast.makeText(context, "" + jsonObject1.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "aeps2settlementOTP":
                try {
                    // Unlike the balance and merchant replies, OTP and settlement replies are a
                    // single JSON object with statuscode, status and a data array. A statuscode of
                    // "TXN" (case-insensitive) toasts data[0].Message and opens the OTP dialog;
                    // anything else toasts the status text.
                    JSONObject object = new JSONObject(response);
                    if (object.getString("statuscode").equalsIgnoreCase("TXN")) {
                        JSONArray array = object.getJSONArray("data");
                        JSONObject jsonObject1 = array.getJSONObject(0);
                        Toast.makeText(context, "" + jsonObject1.getString("Message"), Toast.LENGTH_SHORT).show();
                        getpopup();
                    } else {
                        Toast.makeText(context, "" + object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "aeps2settlementRes":
                try {
                    // Here data[0].Message is a nested object whose Result string is shown. Both
                    // branches end in a dialog whose button finishes the host activity, so any
                    // settlement reply that parses closes the screen.
                    JSONObject object = new JSONObject(response);
                    if (object.getString("statuscode").equalsIgnoreCase("TXN")) {
                        JSONArray array = object.getJSONArray("data");
                        JSONObject jsonObject = array.getJSONObject(0);
                        JSONObject ms = jsonObject.getJSONObject("Message");
                        Utility.getInstance().showDialogAlert(getActivity(), "Status", ms.getString("Result"), "Done", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean success, String message) {
                                getActivity().finish();
                            }
                        });

                    } else {
                        Utility.getInstance().showDialogAlert(getActivity(), "Status", object.getString("status"), "Done", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean success, String message) {
                                getActivity().finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception, including a missing Result key, is swallowed here, leaving
                    // the screen open with no message.
                    e.getMessage();
                }
                break;
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // Volley failures arrive here instead of at onResponseHandler; the toast shows the error's
        // toString text.
        hud.dismiss();
        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the bank card refreshes after BankActivity adds
        // or edits an account.
        getBankDetails();
    }

    private void getpopup() {
        // Builds the OTP dialog from login_otp_custom_alert with its resend link hidden, keeping
        // it in alertDialog so the cancel button can dismiss it.
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.login_otp_custom_alert, null);
        dialogBuilder.setView(view);
        alertDialog = dialogBuilder.create();
        alertDialog.show();
        TextView resend = view.findViewById(R.id.resend);
        resend.setVisibility(View.GONE);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        input_otp = view.findViewById(R.id.input_otp);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered code is trimmed into otp; validateOtp stops an empty or all-space
                // value, and otherwise the settlement request is posted.
                otp = input_otp.getText().toString().trim();
                if (validateOtp()) {
                    CallAPISubmit();
                }
            }
        });
    }

    /**
     * Checks the otp field the submit handler has just set; for example "  " trims to "" and is
     * rejected with an inline error.
     */
    private boolean validateOtp() {
        if (TextUtils.isEmpty(otp)) {
            input_otp.setError("Otp can't be blank");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fetches the member's saved bank account through Retrofit rather than execute, so the reply
     * is handled in the callback below and not in onResponseHandler; DeviceID is sent alongside
     * Request.
     */
    private void getBankDetails() {
        try {
            hud.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            jsonObject.put("MethodName", "getmembersbank");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Request", jsonObject.toString());
            params.put("DeviceID", AppController.deviceID);

            APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
            Call<List<GetBankDetailsResponseBean>> call = apiService.getBankDetails(params);
            call.enqueue(new Callback<List<GetBankDetailsResponseBean>>() {
                @Override
                public void onResponse(Call<List<GetBankDetailsResponseBean>> call, Response<List<GetBankDetailsResponseBean>> response) {
                    hud.dismiss();
                    // Only element 0 of the list is read. A Status of "0" means an account is on
                    // file: its fields fill the card and the link opens BankActivity with
                    // FragmentType 1 and the bean as "data". Any other status turns the link into
                    // "Add Bank" with FragmentType 2 and no data.
                    if (response != null && response.body() != null && response.body().get(0) != null) {
                        if (response.body().get(0).getStatus().equalsIgnoreCase("0")) {
                            txtAddEdit.setText("Edit Bank");
                            txtBankName.setText(response.body().get(0).getBankName());
                            txtAccountNumber.setText(response.body().get(0).getAccountNumber());
                            txtBankBranch.setText(response.body().get(0).getBankBranch());
                            txtAccountType.setText(response.body().get(0).getAccountType());
                            txtIFSCCode.setText(response.body().get(0).getIFSCCode());

                            txtAddEdit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getActivity(), BankActivity.class);
                                    i.putExtra("FragmentType", 1);
                                    // Passing the bean through putExtra requires it to be
                                    // Serializable or Parcelable.
                                    i.putExtra("data", response.body().get(0));
                                    startActivity(i);
                                }
                            });
                        } else {
                            txtAddEdit.setText("Add Bank");
                            txtAddEdit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getActivity(), BankActivity.class);
                                    i.putExtra("FragmentType", 2);
                                    startActivity(i);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<GetBankDetailsResponseBean>> call, Throwable t) {
                    hud.dismiss();
                    // Network or conversion failures land here, and the throwable's message is
                    // toasted.
                    showToast(t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles btn_cancel and mobilerecharge, the submit button. The checks run in order, so a
        // missing transfer type is reported before an empty amount.
        if (v.getId() == R.id.btn_cancel) {
            getActivity().finish();
        } else if (v.getId() == R.id.mobilerecharge) {
            if (checkSelected()) {
                if (checkEmpty()) {
                    CallAPISubmit();
                } else {
                    showToast("Enter valid Amount");
                }
            } else {
                showToast("Select Wallet Type");
            }
        }
    }

    /**
     * Asks the AEPS endpoint to send a settlement OTP; a "TXN" reply opens the OTP dialog through
     * getpopup.
     */
    private void getotp() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("MethodName", "aeps2settlementOTP");
            obj.put("UserID", UserID);
            obj.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", obj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "aeps2settlementOTP");
    }

    /**
     * Reads the amount at call time and posts aeps2settlement with bcId, amount and settlementType
     * to requestURL. If bcId is still null because no merchant check has succeeded, org.json's put
     * drops the BC_Id key rather than sending null.
     */
    private void CallAPISubmit() {
        try {
            amount = input_amount.getText().toString().trim();
            requestParameter = new JSONObject();
            requestParameter.put("MethodName", "aeps2settlement");
            requestParameter.put("UserID", UserID);
            requestParameter.put("Password", Password);
            requestParameter.put("BC_Id", bcId);
            requestParameter.put("Amount", amount);
            requestParameter.put("SettlementType", settlementType);
            params = new HashMap<>();
            params.put("Request", requestParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "aeps2settlementRes");
    }

    /**
     * True only when characters remain after trimming: " 250 " passes and "   " fails. The text is
     * not checked to be a number.
     */
    private boolean checkEmpty() {
        if (!input_amount.getText().toString().isEmpty() && input_amount.getText().toString().trim().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void showToast(String s) {
        Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * getCheckedRadioButtonId returns -1 when nothing is checked, so selectedId > 0 means a choice
     * exists. rb_eWallet maps to "0", rb_Bank to "1" and any other button in the group to "2".
     */
    private boolean checkSelected() {
        int selectedId = rg_transferType.getCheckedRadioButtonId();
        if (selectedId > 0) {
            if (selectedId == R.id.rb_eWallet) {
                settlementType = "0";
            } else if (selectedId == R.id.rb_Bank) {
                settlementType = "1";
            } else {
                settlementType = "2";
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds hud, replacing the one setHud made, then posts checkbcid to
     * AppController.domainName using credentials read into locals that shadow the fields. The
     * reply, tagged validateMerchantAEPS, supplies bcId and starts the balance fetch.
     */
    private void validateMerchant() {
        HashMap<String, String> params = new HashMap<>();
        try {
            hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait").setMaxProgress(100);
            hud.setProgress(120);

            PrefManager prefManager = new PrefManager(getActivity());
            HashMap<String, String> userDetails = prefManager.getUserDetails();
            String UserID = userDetails.get("userId");
            String Password = userDetails.get("password");

            JSONObject object = new JSONObject();
            object.put("MethodName", "checkbcid");
            object.put("UserID", UserID);
            object.put("Password", Password);

            params.put("Request", object.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        hud.show();

        execute(Request.Method.POST, AppController.domainName, params, "validateMerchantAEPS");
    }
}
