/*
 * Lets a member add a settlement bank account, or edit one that was passed in, and confirms the
 * change with an OTP. onCreate builds the form, prefills it in edit mode and calls getAllBank,
 * which fills the bank spinner through Retrofit. Submit runs validate and then sendOtp; on
 * success, showOtpPopup collects the code, and saveBank posts the account through the inherited
 * execute with tag "updateBank". onResponseHandler then closes the dialog and the screen when the
 * reply reports status "0". Bank spinner position 0 is a prompt, so position p maps to
 * bankList.get(p - 1).
 */
package com.NorleLia.Activitys;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.UPI.WebService.RetrofitBuilder;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.APIService;
import com.NorleLia.WebService.ResponseBean.GetAllBankResponseBean;
import com.NorleLia.WebService.ResponseBean.GetBankDetailsResponseBean;
import com.NorleLia.WebService.ResponseBean.GetOTPResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds (extra "FragmentType" 2) or edits (1, with the account in extra "data") the member's
 * settlement bank account, confirmed by an OTP sent to the member's mobile.
 */
public class BankActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private SearchableSpinner spinBank;
    private MaterialSpinner accountType;
    private TextInputEditText editBranch, editAccountNo, editConfirmAccountNo, editIfsc;
    private KProgressHUD hud;
    private AlertDialog alertDialog;
    /**
     * Read once in onCreate from PrefManager and put into every request built by request().
     */
    private String UserID, Password;
    /**
     * Stays null in add mode; saveBank then sends MemberBankerID 0.
     */
    private GetBankDetailsResponseBean bank;
    /**
     * Holds only the items whose status is "0", in server order. Its index is always one less than
     * the spinner position.
     */
    private List<GetAllBankResponseBean> bankList = new ArrayList<>();
    /**
     * Index 0 is a prompt that validate rejects; saveBank sends the label at the selected index,
     * for example 1 → "Saving".
     */
    private List<String> accountTypes = Arrays.asList("Select Account Type", "Saving", "Current");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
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

        spinBank = findViewById(R.id.spinBank);
        accountType = findViewById(R.id.accountType);
        editBranch = findViewById(R.id.input_branch);
        editAccountNo = findViewById(R.id.input_account_no);
        editConfirmAccountNo = findViewById(R.id.input_confirm_account_no);
        editIfsc = findViewById(R.id.input_ifsc);
        accountType.setItems(accountTypes);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        // The default of 2 means only an explicit 1 loads "data". If that extra is missing, bank
        // stays null and the screen works in add mode.
        if (getIntent().getIntExtra("FragmentType", 2) == 1) {
            bank = (GetBankDetailsResponseBean) getIntent().getSerializableExtra("data");
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(bank == null ? "Add Bank" : "Edit Bank");
        if (bank != null) {
            editBranch.setText(bank.getBankBranch());
            editAccountNo.setText(bank.getAccountNumber());
            editConfirmAccountNo.setText(bank.getAccountNumber());
            editIfsc.setText(bank.getIFSCCode());
            // indexOf gives -1 for an unknown type and 0 for the prompt; in both cases the default
            // selection stays.
            if (accountTypes.indexOf(bank.getAccountType()) > 0) {
                accountType.setSelectedIndex(accountTypes.indexOf(bank.getAccountType()));
            }
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    sendOtp();
                }
            }
        });
        // Called after the prefill, so the callback can select the saved bank once the list
        // arrives.
        getAllBank();
    }

    /**
     * Builds the form parameters shared by all calls. request("GetBankNames") gives "Request"
     * holding JSON with MethodName, UserID and Password, plus "DeviceID".
     */
    private HashMap<String, String> request(String method) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("MethodName", method);
        json.put("UserID", UserID);
        json.put("Password", Password);
        HashMap<String, String> params = new HashMap<>();
        params.put("Request", json.toString());
        params.put("DeviceID", String.valueOf(AppController.deviceID));
        return params;
    }

    private void getAllBank() {
        try {
            hud.show();
            Call<List<GetAllBankResponseBean>> call = RetrofitBuilder.getClient().create(APIService.class).getAllBank(request("GetBankNames"));
            call.enqueue(new Callback<List<GetAllBankResponseBean>>() {
                @Override
                public void onResponse(Call<List<GetAllBankResponseBean>> call, Response<List<GetAllBankResponseBean>> response) {
                    hud.dismiss();
                    List<String> names = new ArrayList<>();
                    // The prompt is added first so that names index = bankList index + 1.
                    names.add("Select Bank Name");
                    if (response.body() != null) {
                        for (GetAllBankResponseBean item : response.body()) {
                            if ("0".equals(item.getStatus())) {
                                bankList.add(item);
                                names.add(item.getBankerMasterName());
                            } else {
                                // Every failed item shows its own snackbar, so several errors
                                // replace one another on screen.
                                showSnack(item.getErrorDescription());
                            }
                        }
                    }
                    spinBank.setAdapter(new ArrayAdapter<>(BankActivity.this, R.layout.spinner_dropdown_item, R.id.dropdown_list, names));
                    // The bank != null condition skips the loop in add mode. The loop does not
                    // stop at a match, so the last matching ID wins.
                    for (int i = 0; bank != null && i < bankList.size(); i++) {
                        if (bankList.get(i).getBankerMasterID() == bank.getBankerMasterID()) {
                            // The +1 skips the prompt entry.
                            spinBank.setSelection(i + 1);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<GetAllBankResponseBean>> call, Throwable t) {
                    hud.dismiss();
                    showSnack(t.getMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {
        String accountNo = editAccountNo.getText().toString().trim();
        // Covers the prompt at 0 and the case where nothing is selected at all, which is a
        // negative position.
        if (spinBank.getSelectedItemPosition() <= 0) {
            showSnack("Select Bank Name");
        } else if (accountType.getSelectedIndex() == 0) {
            showSnack("Select Account Type");
        } else if (accountNo.isEmpty()) {
            editAccountNo.setError("Enter Account Number");
        } else if (!accountNo.equals(editConfirmAccountNo.getText().toString().trim())) {
            editConfirmAccountNo.setError("Account Number does not match");
        } else if (editIfsc.getText().toString().trim().length() != 11) {
            editIfsc.setError("Enter valid IFSC Code");
        } else {
            return true;
        }
        return false;
    }

    private void sendOtp() {
        try {
            hud.show();
            // The OTP request carries only the credentials; the account fields are sent later in
            // saveBank.
            Call<List<GetOTPResponseBean>> call = RetrofitBuilder.getClient().create(APIService.class).getSendOTP(request("sendmembersbankotp"));
            call.enqueue(new Callback<List<GetOTPResponseBean>>() {
                @Override
                public void onResponse(Call<List<GetOTPResponseBean>> call, Response<List<GetOTPResponseBean>> response) {
                    hud.dismiss();
                    // A null or empty body closes the HUD and shows nothing.
                    if (response.body() != null && !response.body().isEmpty()) {
                        // Only the first element of the reply is read.
                        GetOTPResponseBean otp = response.body().get(0);
                        if ("0".equals(otp.getStatus())) {
                            Toast.makeText(BankActivity.this, otp.getDescription(), Toast.LENGTH_SHORT).show();
                            showOtpPopup();
                        } else {
                            showSnack(otp.getErrorDescription());
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<GetOTPResponseBean>> call, Throwable t) {
                    hud.dismiss();
                    showSnack(t.getMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showOtpPopup() {
        View view = getLayoutInflater().inflate(R.layout.login_otp_custom_alert, null);
        // Kept in a field so onResponseHandler can close it after a successful save.
        alertDialog = new AlertDialog.Builder(this).setView(view).create();
        alertDialog.show();
        // Resend is hidden, so a new code needs the dialog to be cancelled and the form submitted
        // again.
        view.findViewById(R.id.resend).setVisibility(View.GONE);
        final EditText inputOtp = view.findViewById(R.id.input_otp);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ((Button) view.findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = inputOtp.getText().toString().trim();
                if (otp.isEmpty()) {
                    inputOtp.setError("Otp can't be blank");
                } else {
                    saveBank(otp);
                }
            }
        });
    }

    private void saveBank(String otp) {
        try {
            // validate required position ≥ 1 at submit time, so position − 1 is a valid bankList
            // index.
            GetAllBankResponseBean selected = bankList.get(spinBank.getSelectedItemPosition() - 1);
            // Parses the JSON that request() built again, so MethodName and the credentials stay
            // and the account fields are added to it.
            JSONObject json = new JSONObject(request("updatemembersbank").get("Request"));
            json.put("MemberBankerID", bank == null ? 0 : bank.getMemberBankerID());
            json.put("BankerMasterID", selected.getBankerMasterID());
            json.put("BankBranch", editBranch.getText().toString().trim());
            json.put("AccountType", accountTypes.get(accountType.getSelectedIndex()));
            json.put("AccountNumber", editAccountNo.getText().toString().trim());
            // The IFSC code is sent in upper case whatever the user typed.
            json.put("IFSCCode", editIfsc.getText().toString().trim().toUpperCase());
            json.put("OTP", otp);
            // Only "Request" is posted here; the DeviceID entry that request() adds is not carried
            // over.
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", json.toString());
            hud.show();
            execute(Request.Method.POST, AppController.domainName, params, "updateBank");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSnack(String message) {
        // String.valueOf turns a null message, such as a throwable without one, into "null"
        // instead of throwing.
        Snackbar.make(findViewById(R.id.toolbar), String.valueOf(message), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        // Runs only when offline, so the warning appears on resume; when connected, nothing is
        // shown.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        // Runs on every resume, including a return from another screen.
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            // The reply must be a JSON array whose first object holds "Status". A parse failure is
            // only logged, and the HUD has already been dismissed by then.
            JSONObject reply = new JSONArray(response).getJSONObject(0);
            // On status "0" the dialog closes and the screen finishes. Otherwise only a toast
            // appears, and the OTP dialog stays open for another try.
            if (reply.getString("Status").equals("0")) {
                alertDialog.dismiss();
                Toast.makeText(this, reply.getString("Description"), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, reply.getString("Error Description"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        // Shows the request tag, for example "updateBank", not the Volley error text.
        showSnack(tag);
    }
}
