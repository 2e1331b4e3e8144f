/*
 * Runs a cash withdrawal from an Aadhaar number, a mobile number, an amount, a bank and a
 * fingerprint device, and posts them through AepsClient.fetchDebit. Three preset buttons fill the
 * amount field. The withdraw button validates the form, stores the values in fields and starts the
 * capture helper for the chosen device. onActivityResult routes the captured PID data by request
 * code to submitPidData, whose callback opens ReciptbalActivity through openReceipt and finishes
 * this screen. The callbacks read the stored fields later, so those must be set before capture
 * begins.
 */
package com.pelbevik.cyrus_aeps_lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbevik.cyrus_aeps_lib.api.AepsClient;
import com.pelbevik.cyrus_aeps_lib.api.callback.DebitCallback;
import com.pelbevik.cyrus_aeps_lib.api.response.CashWithdrawResponse;
import com.pelbevik.cyrus_aeps_lib.globel.AadhaarValidator;
import com.pelbevik.cyrus_aeps_lib.globel.MaskedEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class CashWidhrawActivity extends AppCompatActivity {
    MaterialSpinner deviceSpinner;
    SearchableSpinner bankSpinner;
    MaskedEditText aadhaarInput;
    EditText mobileInput;
    EditText amountInput;
    Button withdrawButton;
    Button amount500Button;
    Button amount1000Button;
    Button amount2000Button;
    /**
     * Index 0 is a placeholder and never names a device; real devices start at index 1.
     */
    ArrayList<String> deviceNames = new ArrayList<>();
    ProgressDialog progressDialog;

    /**
     * A new map is built on every submission, so values from a previous attempt never leak into
     * the next.
     */
    private HashMap<String, String> requestParams;
    String pidData;

    String mobileNumber;
    String aadhaarNumber;
    String bankCode;
    String bankName;
    /**
     * Stays empty until a device above index 0 is picked, and keeps its last value if the
     * placeholder is chosen again later.
     */
    String selectedDevice = "";
    /**
     * Set by the withdraw click and read in submitPidData, so the amount sent is the one
     * validated, even if the field is edited during capture.
     */
    String amount;

    private void initViews() {
        amount500Button = findViewById(R.id.buttonColor1);
        amount1000Button = findViewById(R.id.buttonColor2);
        amount2000Button = findViewById(R.id.buttonColor3);
        // The preset listeners read amountInput only when clicked; by then the findViewById call
        // further down has bound it.
        amount500Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preset replaces any typed amount rather than adding to it.
                amountInput.setText("500");

            }
        });
        amount1000Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountInput.setText("1000");
            }
        });
        amount2000Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountInput.setText("2000");
            }
        });
        deviceSpinner = findViewById(R.id.sp_device_name);
        bankSpinner = findViewById(R.id.sp_bank_name);
        aadhaarInput = findViewById(R.id.aadharpay);
        mobileInput = findViewById(R.id.mobile_no);
        amountInput = findViewById(R.id.editamount);
        withdrawButton = findViewById(R.id.btn_cashWithdraw);
        bankSpinner.setTitle("Select Bank Name");
        bankSpinner.setPositiveButton("OK");

        // The spinner shows bankNames, while the listener maps positions into bankList, which
        // assumes bankNames has one extra leading entry.
        ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(CashWidhrawActivity.this, R.layout.spinner_dropdown_item, R.id.dropdown_list, AepsConstants.bankNames);
        bankSpinner.setAdapter(bankAdapter);
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the placeholder entry, so the bank list is offset by one
                if (position != 0) {
                    // For example, spinner position 5 reads bankList index 4 for both the IIN in
                    // bankCode and the name shown on the receipt.
                    bankCode = AepsConstants.bankList.get(position - 1).getBankIin();
                    bankName = AepsConstants.bankList.get(position - 1).getBankName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        deviceNames.add("Select Device");
        deviceNames.add("Mantra");
        deviceNames.add("Morpho");
        deviceNames.add("SecuGen");
        deviceSpinner.setItems(deviceNames);
        deviceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Index 0 leaves the earlier choice in place; the withdraw handler rejects index 0
                // separately.
                if (deviceSpinner.getSelectedIndex() > 0) {
                    selectedDevice = deviceNames.get(position);

                }
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All inputs are captured at click time; these fields are what the request and the
                // receipt use once capture returns.
                mobileNumber = mobileInput.getText().toString().trim();
                aadhaarNumber = aadhaarInput.getText().toString().trim();
                amount = amountInput.getText().toString().trim();

                int deviceIndex = deviceSpinner.getSelectedIndex();
                int bankIndex = bankSpinner.getSelectedItemPosition();
                // Removes the dashes the masked field adds, so a 14-character value with two
                // dashes becomes 12 characters before the length test.
                if (aadhaarNumber.contains("-")) {
                    aadhaarNumber = aadhaarNumber.replaceAll("-", "").trim();
                }
                // Only the first failing check is shown, in this order: Aadhaar, mobile, amount,
                // bank, device.
                if (aadhaarNumber.length() != 12 || !AadhaarValidator.isValid(aadhaarNumber)) {
                    Toast.makeText(CashWidhrawActivity.this, "Please enter valid aadhaar number.", Toast.LENGTH_SHORT).show();
                } else if (mobileNumber.isEmpty() || mobileNumber.length() != 10) {
                    Toast.makeText(CashWidhrawActivity.this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                } else if (amount.matches("0*")) {
                    Toast.makeText(CashWidhrawActivity.this, "Please enter valid amount", Toast.LENGTH_SHORT).show();
                } else if (bankIndex == 0) {
                    Toast.makeText(CashWidhrawActivity.this, "Please Select bank", Toast.LENGTH_SHORT).show();
                } else if (deviceIndex == 0) {
                    Toast.makeText(CashWidhrawActivity.this, "Please Select device", Toast.LENGTH_SHORT).show();
                } else {
                    // Each device gets its own helper and request code, which onActivityResult
                    // uses to route the captured data.
                    if (selectedDevice.equalsIgnoreCase("Mantra")) {
                        startMantraCapture();
                    } else if (selectedDevice.equalsIgnoreCase("Morpho")) {
                        startMorphoCapture();
                    } else {
                        startSecugenCapture();
                    }
                }


            }
        });
    }


    /**
     * Codes 1, 2 and 3 match the three capture helpers; other codes and results that are not
     * RESULT_OK are ignored, so a cancelled capture leaves the form ready to retry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {


                    // retrieve serialized pid data returned by the capture activity
                    try {
                        // PID_DATA holds the captured fingerprint block as a string; when it is
                        // null, nothing is sent.
                        String result = data.getStringExtra("PID_DATA");
                        if (result != null) {
                            pidData = result;
                            submitPidData(pidData);
                        }
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze pid data", e);
                    }
                }

            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // This branch and the next one read the same PID_DATA extra through the Bundle
                // instead of through getStringExtra.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    pidData = bundle.getString("PID_DATA");
                    submitPidData(pidData);
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    pidData = bundle.getString("PID_DATA");
                    submitPidData(pidData);
                }

            }
        }
    }

    /**
     * Sends the PID block, the form values and the amount to the debit endpoint. If the block
     * contains either listed errCode value, it shows a message and sends nothing.
     */
    private void submitPidData(String data) {
        if (data.contains("errCode=\"720\"") || data.contains("errCode=\"1004\"")) {
            Toast.makeText(CashWidhrawActivity.this, "Connect device", Toast.LENGTH_SHORT).show();
            return;
        }
        requestParams = new HashMap<>();
        // Keys and values come from string resources; apart from the amount entry below, this
        // value is the only one that differs from the balance request.
        requestParams.put(getString(R.string.mn), getString(R.string.cw));
        requestParams.put(getString(R.string.ak), AepsConstants.authKey);
        requestParams.put(getString(R.string.hm), AepsConstants.hashMessage);
        requestParams.put(getString(R.string.d), selectedDevice);
        requestParams.put(getString(R.string.c), data);
        requestParams.put(getString(R.string.m), mobileNumber);
        requestParams.put(getString(R.string.a), aadhaarNumber);
        requestParams.put(getString(R.string.b), bankCode);
        // The amount entry is what sets this request apart from the balance request, besides the
        // value under the first key.
        requestParams.put(getString(R.string.amt), amount);
        // The dialog is not cancelable, and each callback dismisses it first, so input stays
        // blocked until the call returns.
        progressDialog.show();
        AepsClient.getInstance().fetchDebit(this, requestParams, new DebitCallback() {
            @Override
            public void onResponse(Response<CashWithdrawResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null) {
                    // On TXN, the receipt shows the returned balance and amount.
                    if (response.body().getStatus().equalsIgnoreCase("TXN")) {
                        openReceipt(response.body().getData().getTransactionId(), response.body().getData().getMobileNumber(), response.body().getData().getStatus(), response.body().getData().getBalance(), response.body().getMessage(), response.body().getAadhaar(), response.body().getReferenceId(), response.body().getTime(), response.body().getData().getAmount());
                    } else {
                        // On any other status the server message is shown first; the receipt then
                        // opens with N/A as the balance only when data is present.
                        Toast.makeText(CashWidhrawActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        if (response.body().getData() == null) return;
                        openReceipt(response.body().getData().getTransactionId(), response.body().getData().getMobileNumber(), response.body().getData().getStatus(), "N/A", response.body().getMessage(), response.body().getAadhaar(), response.body().getReferenceId(), response.body().getTime(), response.body().getData().getAmount());
                    }
                } else {
                    Toast.makeText(CashWidhrawActivity.this, "null response", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<CashWithdrawResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Concatenation turns a null throwable message into the text null before it
                // reaches Toast.
                Toast.makeText(CashWidhrawActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passes the result to ReciptbalActivity as string extras and finishes this activity so Back
     * skips the form. Unlike the balance screen, the amount comes from the response data; the bank
     * name is the last one selected.
     */
    private void openReceipt(String icyrus_id, String mobileno, String status, String balance, String message, String aadhar, String referid, String time, String amount) {
        Intent receiptIntent = new Intent(CashWidhrawActivity.this, ReciptbalActivity.class);
        receiptIntent.putExtra("icyrus_id", icyrus_id);
        receiptIntent.putExtra("mobileNumber", mobileno);
        receiptIntent.putExtra("status", status);
        receiptIntent.putExtra("balance", balance);
        receiptIntent.putExtra("message", message);
        receiptIntent.putExtra("aadhar", aadhar);
        receiptIntent.putExtra("referid", referid);
        receiptIntent.putExtra("time", time);
        receiptIntent.putExtra("bank", bankName);
        receiptIntent.putExtra("amount", amount);
        startActivity(receiptIntent);
        finish();
    }

    private void startSecugenCapture() {
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        // Restricting the intent to one package sends the capture to that installed app instead of
        // letting the system pick.
        intent.setPackage("com.secugen.rdservice");
        // The PID_OPTIONS XML is identical across the three helpers; only the target package and
        // the request code change.
        intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"> <Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/> <Demo></Demo>  <CustOpts> <Param name=\"\" value=\"\"/> </CustOpts> </PidOptions>");
        startActivityForResult(intent, 3);
    }

    private void startMantraCapture() {

        // No package is set, so the system resolves the action to any app that handles it and may
        // show a chooser.
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"> <Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/> <Demo></Demo>  <CustOpts> <Param name=\"\" value=\"\"/> </CustOpts> </PidOptions>");
        startActivityForResult(intent, 1);
    }

    private void startMorphoCapture() {
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.setPackage("com.scl.rdservice");
        intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"> <Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/> <Demo></Demo>  <CustOpts> <Param name=\"\" value=\"\"/> </CustOpts> </PidOptions>");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashwidthraw);
        // The dialog is built before initViews, so it exists before any capture result can reach
        // submitPidData.
        progressDialog = new ProgressDialog(CashWidhrawActivity.this);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        initViews();

    }
}
