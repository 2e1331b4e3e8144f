/*
 * Runs a micro-ATM cash withdrawal or balance enquiry in steps chained through callbacks. proceed
 * validates the form and asks the server for merchant details, and on success getTransactionID
 * asks for a transaction id. startCardReader then hands both to an external app, and
 * onActivityResult turns that app's extras into title/value rows for MATMReceiptActivity. The
 * steps share state through fields: proceed sets transactionType and amount for every later
 * request, and the two server calls set merchant and transactionID. Each failure goes through
 * fail, which hides the HUD and shows a Snackbar.
 */
package com.NorleLia.MATMNew;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.NorleLia.MATMNew.Activity.MATMReceiptActivity;
import com.NorleLia.MATMNew.WebService.CallAPIService;
import com.NorleLia.MATMNew.WebService.Listner.GetmATM22MerchantDetailsListner;
import com.NorleLia.MATMNew.WebService.Listner.GetmATM22TransactionIDListner;
import com.NorleLia.MATMNew.WebService.ResponseBean.GetmATM2MarchantDetailsResponseBean;
import com.NorleLia.MATMNew.WebService.ResponseBean.GetmATM2TransactionIDResponseBean;
import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Micro-ATM 2: merchant details, then a transaction id from the server, then the card reader app
 * (started for a result), then the receipt.
 */
public class MainActivity extends AppCompatActivity {
    /** The card reader app's action; its result carries status, message, bankRRN, cardNumber, balance. */
    public static final String CARD_READER_ACTION = "com.NorleLia.matm.CARD_READER";
    /**
     * Request code checked in onActivityResult so that results from other launches are ignored.
     */
    private static final int CARD_READER_CODE = 102;

    private TextInputEditText edtAmount;
    private RadioGroup rgType;
    private KProgressHUD hud;
    /**
     * UserID and Password are read once in onCreate; the other three are filled during a
     * transaction and read by request, startCardReader and onActivityResult.
     */
    private String UserID, Password, transactionType, amount, transactionID;
    private GetmATM2MarchantDetailsResponseBean merchant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm2_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> finish());
        edtAmount = findViewById(R.id.input_amount);
        rgType = findViewById(R.id.rg_transactionType);
        // One HUD serves the whole flow: shown in proceed, dismissed by the transaction id reply
        // or by fail.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        Button btnProceed = findViewById(R.id.btn_proceed);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceed();
            }
        });
    }

    private void proceed() {
        // Any state other than the withdrawal button checked, including nothing checked, counts as
        // balance enquiry "BE".
        boolean withdrawal = rgType.getCheckedRadioButtonId() == R.id.rb_cashWithdrawal;
        transactionType = withdrawal ? "CW" : "BE";
        amount = edtAmount.getText().toString().trim();
        // Balance enquiry always sends amount "0". Withdrawal needs digits only, so "500" passes
        // while "50.5" and "-5" stop here before any server call; isDigitsOnly accepts an empty
        // string, hence the separate isEmpty test.
        if (!withdrawal) {
            amount = "0";
        } else if (TextUtils.isEmpty(amount) || !TextUtils.isDigitsOnly(amount)) {
            edtAmount.setError("Enter valid Amount");
            return;
        }
        hud.show();
        HashMap<String, String> map = request("GetMicroATM2MerchantDetails");
        CallAPIService.getInstance().getMerchantDetails(map, new GetmATM22MerchantDetailsListner() {
            @Override
            public void onSuccess(Call<List<GetmATM2MarchantDetailsResponseBean>> call, Response<List<GetmATM2MarchantDetailsResponseBean>> response) {
                // An empty list is handled like a missing body; only the first element is read,
                // and a numeric Status of 0 means success.
                if (response.body() == null || response.body().isEmpty()) {
                    fail("Server Error");
                } else if (response.body().get(0).getStatus() == 0) {
                    merchant = response.body().get(0);
                    // The HUD stays up across the second call and is dismissed when its reply
                    // arrives.
                    getTransactionID();
                } else {
                    fail(response.body().get(0).getError_Description());
                }
            }

            @Override
            public void onFailure(Call<List<GetmATM2MarchantDetailsResponseBean>> call, Throwable t) {
                fail(t.getMessage());
            }
        });
    }

    private void getTransactionID() {
        HashMap<String, String> map = request("GetMicroATM2TransactionID");
        CallAPIService.getInstance().getTransactionID(map, new GetmATM22TransactionIDListner() {
            @Override
            public void onSuccess(Call<GetmATM2TransactionIDResponseBean> call, Response<GetmATM2TransactionIDResponseBean> response) {
                hud.dismiss();
                if (response.body() == null) {
                    fail("Server Error");
                } else if ("0".equals(response.body().getStatus())) {
                    transactionID = response.body().getTransactionID();
                    startCardReader();
                } else {
                    fail(response.body().getError_Description());
                }
            }

            @Override
            public void onFailure(Call<GetmATM2TransactionIDResponseBean> call, Throwable t) {
                fail(t.getMessage());
            }
        });
    }

    /**
     * Builds the form map for both server calls from the current fields, so proceed must have set
     * transactionType and amount first. If JSON building throws, the map comes back without a
     * Request entry.
     */
    private HashMap<String, String> request(String methodName) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject();
            object.put("MethodName", methodName);
            object.put("UserID", UserID);
            object.put("Password", Password);
            object.put("TransactionType", transactionType);
            object.put("Amount", amount);
            map.put("Request", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Needs merchant and transactionID from the two server calls. If no installed app handles
     * CARD_READER_ACTION, startActivityForResult throws ActivityNotFoundException, which is turned
     * into a Snackbar.
     */
    private void startCardReader() {
        Intent intent = new Intent(CARD_READER_ACTION);
        intent.putExtra("SuperMerchantID", merchant.getSuperMarchantID());
        intent.putExtra("MerchantLoginID", merchant.getMerchantLoginID());
        intent.putExtra("MerchantPassword", merchant.getMerchantPassword());
        intent.putExtra("TransactionID", transactionID);
        intent.putExtra("TransactionType", transactionType);
        intent.putExtra("Amount", amount);
        try {
            startActivityForResult(intent, CARD_READER_CODE);
        } catch (ActivityNotFoundException e) {
            fail("Card reader app not installed");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CARD_READER_CODE) return;
        // A cancelled run, or one that returns no Intent, ends with a message and no receipt.
        if (resultCode != RESULT_OK || data == null) {
            fail("Transaction cancelled");
            return;
        }
        try {
            JSONArray rows = new JSONArray();
            // status is a boolean extra that defaults to false, so a missing extra shows "false";
            // the other values are string extras.
            row(rows, "Status", String.valueOf(data.getBooleanExtra("status", false)));
            row(rows, "Message", data.getStringExtra("message"));
            row(rows, "Transaction ID", transactionID);
            // The type code is mapped back to text: "CW" is Cash Withdrawal, anything else Balance
            // Enquiry.
            row(rows, "Transaction Type", "CW".equals(transactionType) ? "Cash Withdrawal" : "Balance Enquiry");
            row(rows, "Amount", amount);
            row(rows, "Bank RRN", data.getStringExtra("bankRRN"));
            row(rows, "Card Number", data.getStringExtra("cardNumber"));
            row(rows, "Account Balance", data.getStringExtra("balance"));
            Intent receipt = new Intent(this, MATMReceiptActivity.class);
            // The receipt receives the rows as one JSON string under "data", e.g.
            // [{"title":"Amount","value":"500"},...].
            receipt.putExtra("data", rows.toString());
            startActivity(receipt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one {title, value} object; a null value is stored as an empty string.
     */
    private static void row(JSONArray rows, String title, String value) throws Exception {
        rows.put(new JSONObject().put("title", title).put("value", value == null ? "" : value));
    }

    private void fail(String message) {
        hud.dismiss();
        // Concatenating with "" always passes a String, so a null message, such as from a
        // Throwable without one, shows as "null".
        Snackbar.make(findViewById(R.id.toolbar), "" + message, Snackbar.LENGTH_LONG).show();
    }
}
