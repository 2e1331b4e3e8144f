/*
 * Runs the AEPS entry screen. It copies the caller's credentials from the launching intent into
 * the shared AepsConstants fields, asks the server which services are enabled, and shows only the
 * matching menu rows. It then loads the bank list that the transaction screens read later. The
 * bank list is fetched only from the "TXN" branch of the status callback, so a failed status check
 * never reaches it. Errors that end the screen go through finishWithMessage, which hands the
 * reason back to the caller in the "MESSAGE" extra. Each visible menu row opens its own
 * transaction activity.
 */
package com.pelbevik.cyrus_aeps_lib;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbevik.cyrus_aeps_lib.api.AepsClient;
import com.pelbevik.cyrus_aeps_lib.api.callback.AadhaarStatusCallback;
import com.pelbevik.cyrus_aeps_lib.api.callback.BankListCallback;
import com.pelbevik.cyrus_aeps_lib.api.response.AadhaarStatusResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.BankListResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class DeshboradActivity extends AppCompatActivity{
    /**
     * Menu rows bound in bindViews. One server flag controls the three AEPS rows together, and the
     * Aadhaar Pay row has its own flag (see updateMenuVisibility).
     */
    private LinearLayout aadharPayLayout,miniStatementLayout,cashWithdrawLayout,balanceLayout;
    /**
     * Created in onCreate before checkServiceStatus runs, because both network calls show it and
     * their callbacks dismiss it. It is not cancelable, so the user waits until a callback
     * arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Request body for the most recent call. Each request puts a new map here instead of editing
     * the old one, so the map already handed to an earlier call is not changed.
     */
    private HashMap<String, String> params;

    /**
     * Ends the screen with RESULT_OK whether the outcome is success or an error. The caller must
     * read the "MESSAGE" extra to tell which; for example, a rejected status check puts the
     * server's status text there.
     */
    private void finishWithMessage(String message){
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bindViews(){
        aadharPayLayout = findViewById(R.id.icici_aadharpay);
        miniStatementLayout = findViewById(R.id.icici_mini_statement);
        cashWithdrawLayout = findViewById(R.id.icici_cash_withdraw);
        balanceLayout = findViewById(R.id.icici_balance_inquiry);

    }

    /**
     * Asks the server for the service flags using the shared auth key and hash message, which
     * onCreate must set first. On status code "TXN" it stores the aeps and aadhaar flags, updates
     * the menu and chains into loadBankList. Any other code closes the screen with the server's
     * status. A null response only shows a toast and leaves the menu as laid out.
     */
    private void checkServiceStatus(){
        params = new HashMap<>();
        params.put(getResources().getString(R.string.mn), getResources().getString(R.string.vu));
        params.put(getResources().getString(R.string.ak), AepsConstants.authKey);
        params.put(getResources().getString(R.string.hm), AepsConstants.hashMessage);

        // Show and dismiss are wrapped so that an exception from the dialog is only printed and
        // does not stop the request or the response handling.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AepsClient.getInstance().fetchAadhaarStatus(this, params, new AadhaarStatusCallback(){
            @Override
            public void onResponse(Response<AadhaarStatusResponse> response) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ((response != null) && response.body() != null) {

                    if(response.body().getStatusCode().equalsIgnoreCase("TXN")){
                        Toast.makeText(DeshboradActivity.this,""+response.body().getData().getStatus(),Toast.LENGTH_SHORT).show();
                        // updateMenuVisibility reads these shared flags right away, so they must
                        // be stored before it runs.
                        AepsConstants.aepsServiceStatus = response.body().getData().getAeps();
                        AepsConstants.aadharPayStatus = response.body().getData().getAadhaar();
                        updateMenuVisibility();
                        loadBankList();
                    }else{
                        Toast.makeText(DeshboradActivity.this,""+response.body().getStatus(),Toast.LENGTH_SHORT).show();
                        finishWithMessage(response.body().getStatus());
                    }
                } else {
                    Toast.makeText(DeshboradActivity.this,"null response",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<AadhaarStatusResponse> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A transport failure closes the screen, unlike a null body. It passes the
                // throwable's message back, or the text "null" when the message is null, because
                // of the string concatenation.
                finishWithMessage("" + t.getMessage());
            }
        });

    }

    //show or hide the menu entries by the enabled services
    private void updateMenuVisibility(){
        // Only the text "true", in any letter case, shows a group. Any other value, such as
        // "false" or "1", sets GONE so the row takes no space.
        if(AepsConstants.aepsServiceStatus.equalsIgnoreCase("true")){
            balanceLayout.setVisibility(View.VISIBLE);
            cashWithdrawLayout.setVisibility(View.VISIBLE);
            miniStatementLayout.setVisibility(View.VISIBLE);
        }else{
            balanceLayout.setVisibility(View.GONE);
            cashWithdrawLayout.setVisibility(View.GONE);
            miniStatementLayout.setVisibility(View.GONE);
        }

        if(AepsConstants.aadharPayStatus.equalsIgnoreCase("true")){
            aadharPayLayout.setVisibility(View.VISIBLE);
        }else{
            aadharPayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the bank list and rebuilds the two shared lists that the transaction screens use for
     * their bank spinners. The request uses the same auth key and hash message as the status
     * check.
     */
    public void loadBankList(){
        params = new HashMap<>();
        params.put(getResources().getString(R.string.mn), getResources().getString(R.string.bl));
        params.put(getResources().getString(R.string.ak), AepsConstants.authKey);
        params.put(getResources().getString(R.string.hm), AepsConstants.hashMessage);

        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AepsClient.getInstance().fetchBankList(this, params, new BankListCallback() {
            @Override
            public void onResponse(Response<BankListResponse> response) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ((response != null) && response.body() != null) {
                    // Both lists are cleared before the status code is checked. A non-"TXN" reply
                    // therefore leaves only the placeholder, and the bank spinners offer no banks.
                    AepsConstants.bankList.clear();
                    AepsConstants.bankNames.clear();
                    // The placeholder makes bankNames one entry longer than bankList. With banks A
                    // and B, bankNames is [placeholder, A, B] and bankList is [A, B], so spinner
                    // position p maps to bankList index p-1.
                    AepsConstants.bankNames.add("Select Bank Name");

                    if(response.body().getStatusCode().equalsIgnoreCase("TXN")){

                        for(BankListResponse.BankEntry entry : response.body().getData()){
                            AepsConstants.bankList.add(entry);
                            AepsConstants.bankNames.add(entry.getBankName());
                        }
                    }else{
                        Toast.makeText(DeshboradActivity.this,""+response.body().getStatus(),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DeshboradActivity.this,"null response",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BankListResponse> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failure here only shows the throwable's text. The screen stays open, and the
                // shared lists keep whatever they held before this call.
                Toast.makeText(DeshboradActivity.this,""+t.toString(),Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deshborad);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // The five extras are required together: if the bundle exists but lacks any one of them,
        // the screen closes at once. With no extras at all the check is skipped, and the values
        // already in AepsConstants are used.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey("AuthoKey") && bundle.containsKey("Hashmessage") && bundle.containsKey("mobilenumber")&& bundle.containsKey("emailid")&& bundle.containsKey("logoimageurl")){
                AepsConstants.authKey = bundle.getString("AuthoKey");
                AepsConstants.hashMessage = bundle.getString("Hashmessage");
                AepsConstants.mobileNumber = bundle.getString("mobilenumber");
                AepsConstants.emailId = bundle.getString("emailid");
                AepsConstants.logoImageUrl = bundle.getString("logoimageurl");
            }else{
                finishWithMessage("Cannot blank All perameter");
                // Returning here skips bindViews, the status call and the click listeners for a
                // screen that is already finishing.
                return;
            }
        }

        bindViews();
        // The request is asynchronous, so the click listeners below are attached before its reply
        // arrives. Until updateMenuVisibility runs, the rows keep the visibility set in the
        // layout.
        checkServiceStatus();

        aadharPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeshboradActivity.this, AadharpayActivity.class);
                startActivity(intent);
            }
        });

        miniStatementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeshboradActivity.this, MiniStatementActivity.class);
                startActivity(intent);
            }
        });

        cashWithdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeshboradActivity.this, CashWidhrawActivity.class);
                startActivity(intent);
            }
        });

        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeshboradActivity.this, BalanceActivity.class);
                startActivity(intent);
            }
        });
    }
}
