/*
 * Runs an Aadhaar Pay screen where the user enters Aadhaar, mobile number and amount, then picks a
 * bank and a fingerprint device. onCreate builds the progress dialog and then calls setupViews,
 * which wires every widget. The pay button validates the input and starts one of three capture
 * intents. Each capture comes back through onActivityResult by request code and hands its PID data
 * to sendTransaction. sendTransaction posts the saved fields through AepsClient, and a response
 * with data opens the receipt through showReceipt, which closes this screen.
 */
package com.pelbevik.cyrus_aeps_lib;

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
import com.pelbevik.cyrus_aeps_lib.api.callback.TransactionCallback;
import com.pelbevik.cyrus_aeps_lib.api.response.TransactionResponse;
import com.pelbevik.cyrus_aeps_lib.globel.AadhaarValidator;
import com.pelbevik.cyrus_aeps_lib.globel.MaskedEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class AadharpayActivity extends AppCompatActivity {

    Button aadharPayButton, preset500Button, preset1000Button, preset2000Button;
    EditText mobileEdit, amountEdit;
    SearchableSpinner bankSpinner;
    MaterialSpinner deviceSpinner;
    MaskedEditText aadharEdit;
    ProgressDialog progressDialog;

    /**
     * Filled once in setupViews with a placeholder at index 0, so spinner indexes map straight
     * into this list.
     */
    ArrayList<String> deviceList = new ArrayList<>();
    /**
     * selectedDevice starts empty so the name checks in the pay listener never see null; pidData
     * keeps the last capture result.
     */
    String mobileNumber, aadhaarNumber, amount, selectedDevice = "", pidData;
    /**
     * Set only by the bank spinner listener. bankId goes into the request, and bankName goes only
     * onto the receipt.
     */
    String bankId, bankName;
    /**
     * Rebuilt on every sendTransaction call, so no value carries over between attempts.
     */
    private HashMap<String, String> params;

    /**
     * Must run after setContentView, since every findViewById here reads that layout; it fills
     * both spinners and attaches all listeners.
     */
    private void setupViews() {
        preset500Button = findViewById(R.id.buttonColor1);
        preset1000Button = findViewById(R.id.buttonColor2);
        preset2000Button = findViewById(R.id.buttonColor3);
        // set click listeners for preset buttons
        preset500Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // amountEdit is read only when a preset is clicked, and by then the assignment
                // further down has run, so assigning it later still works.
                amountEdit.setText("500");


            }
        });
        preset1000Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEdit.setText("1000");

            }
        });
        preset2000Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEdit.setText("2000");
            }
        });
        deviceSpinner = findViewById(R.id.sp_device_name);
        bankSpinner = findViewById(R.id.sp_bank_name);
        aadharEdit = findViewById(R.id.aadharpay);
        mobileEdit = findViewById(R.id.mobile_no);
        amountEdit = findViewById(R.id.editamount);
        aadharPayButton = findViewById(R.id.btn_aadharpay);
        bankSpinner.setTitle("Select Bank Name");
        bankSpinner.setPositiveButton("OK");
           ArrayAdapter adapter = new ArrayAdapter(AadharpayActivity.this, R.layout.spinner_dropdown_item, R.id.dropdown_list, AepsConstants.bankNames);
        bankSpinner.setAdapter(adapter);
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the hint entry, bank list is offset by one
                if (position!=0){
                    // bankNames must hold exactly one leading entry more than bankList, in the same
                    // order. Otherwise bankId and bankName point at a different bank than the one
                    // shown. Going back to position 0 keeps the earlier bank.
                    bankId = AepsConstants.bankList.get(position-1).getBankIin();
                    bankName = AepsConstants.bankList.get(position-1).getBankName();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Index 0 is a placeholder. The listener below ignores it and the pay check rejects it, so
        // a payment only proceeds once one of the three device names has been chosen.
        deviceList.add("Select Device");
        deviceList.add("Mantra");
        deviceList.add("Morpho");
        deviceList.add("SecuGen");
        deviceSpinner.setItems(deviceList);
        deviceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Choosing the placeholder again leaves the earlier device in selectedDevice, but
                // the pay check on deviceIndex still blocks the payment.
                if (deviceSpinner.getSelectedIndex() > 0) {
                    selectedDevice = deviceList.get(position);
                }
            }
        });
        aadharPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inputs are trimmed and copied into fields at click time, because
                // sendTransaction runs later from onActivityResult and reads them from there.
                mobileNumber = mobileEdit.getText().toString().trim();
                aadhaarNumber = aadharEdit.getText().toString().trim();
                amount = amountEdit.getText().toString().trim();
                // Both indexes are read again at click time rather than taken from the listeners;
                // index 0 on either spinner is its placeholder.
                int deviceIndex = deviceSpinner.getSelectedIndex();
                int bankIndex = bankSpinner.getSelectedItemPosition();
                // Dashes are stripped before the length check, e.g. "1111-2222-3333" becomes
                // "111122223333", which has 12 characters and then goes to AadhaarValidator.
                if (aadhaarNumber.contains("-")) {
                    aadhaarNumber = aadhaarNumber.replaceAll("-", "").trim();
                }
                // The checks run in the order Aadhaar, mobile, bank, device; the first failure
                // shows a toast and nothing is captured.
                if (aadhaarNumber.length() == 12 && AadhaarValidator.isValid(aadhaarNumber)) {

                    // Only the length is checked here: the input must be exactly 10 characters
                    // after trimming.
                    if (mobileNumber.isEmpty() || mobileNumber.length() != 10) {
                        Toast.makeText(AadharpayActivity.this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                    } else {
                        if (bankIndex == 0) {
                            Toast.makeText(AadharpayActivity.this, "Please Select bank", Toast.LENGTH_SHORT).show();
                        } else {
                            if (deviceIndex == 0) {
                                Toast.makeText(AadharpayActivity.this, "Please Select device", Toast.LENGTH_SHORT).show();
                            } else {
                                // selectedDevice can only hold names from deviceList, so the final
                                // else is reached by the third device entry.
                                if (selectedDevice.equalsIgnoreCase("Mantra")) {
                                    startMantraCapture();
                                } else if (selectedDevice.equalsIgnoreCase("Morpho")) {
                                    startMorphoCapture();
                                } else {
                                    startSecugenCapture();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(AadharpayActivity.this, "Please enter valid aadhaar number.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends one payment request from the captured PID XML and the fields saved by the pay click.
     * If that XML holds either of the two error codes tested here, it only shows a toast and sends
     * nothing.
     */
    private void sendTransaction(String pidData) {
        if (pidData.contains("errCode=\"720\"") || pidData.contains("errCode=\"1004\"")) {
            Toast.makeText(this, "Connect device", Toast.LENGTH_SHORT).show();
        } else {
            // The keys are string resources, so the request field names live in the resources and
            // not in this class.
            params = new HashMap<>();
            params.put(getString(R.string.mn), getString(R.string.q));
            params.put(getString(R.string.ak), AepsConstants.authKey);
            params.put(getString(R.string.hm), AepsConstants.hashMessage);
            params.put(getString(R.string.d), selectedDevice);
            params.put(getString(R.string.c), pidData);
            params.put(getString(R.string.m), mobileNumber);
            params.put(getString(R.string.a), aadhaarNumber);
            params.put(getString(R.string.b), bankId);
            params.put(getString(R.string.amt), amount);
            // The dialog is shown before the call and dismissed first in both callbacks, so a
            // failure or any response closes it.
            progressDialog.show();
            AepsClient.getInstance().fetchTransaction(this, params, new TransactionCallback() {
                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // throwing.
                    Toast.makeText(AadharpayActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Response<TransactionResponse> response) {
                    progressDialog.dismiss();
                    // A missing response or body shows "null response" and opens no receipt.
                    if (response != null && response.body() != null) {
                        String status, icyrus_id, balance, message, aadhar, referid, time, mobile, amount;

                        // Only "TXN" keeps the returned balance. Every other status shows its
                        // message, uses "N/A" as the balance, and still opens the receipt; without
                        // data it shows only the message.
                        if (response.body().getStatus().equalsIgnoreCase("TXN")) {
                            icyrus_id = response.body().getData().getIcyrusId();
                            mobile = response.body().getData().getMobileNumber();
                            status = response.body().getData().getStatus();
                            balance = response.body().getData().getBalance();
                            message = response.body().getMessage();
                            aadhar = response.body().getAadhar();
                            referid = response.body().getReferenceId();
                            time = response.body().getTimestamp();
                            amount = response.body().getData().getAmount();

                        } else {
                            Toast.makeText(AadharpayActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            if (response.body().getData() == null) return;
                            icyrus_id = response.body().getData().getIcyrusId();
                            mobile = response.body().getData().getMobileNumber();
                            status = response.body().getData().getStatus();
                            balance = "N/A";
                            message = response.body().getMessage();
                            aadhar = response.body().getAadhar();
                            referid = response.body().getReferenceId();
                            time = response.body().getTimestamp();
                            amount = response.body().getData().getAmount();
                        }
                        // Reached on a TXN status and on other statuses that carry data. The local
                        // amount here shadows the field and holds the server's amount, not the
                        // typed one.
                        showReceipt(icyrus_id, mobile, status, balance, message, aadhar, referid, time, amount);

                    }  else {
                        Toast.makeText(AadharpayActivity.this, "null response", Toast.LENGTH_SHORT).show();
                    }

                }
            });


        }
    }

    /**
     * Hands the result to ReciptbalActivity as string extras; bank comes from the bankName field
     * rather than the response. finish() removes this screen, so going back does not return to the
     * filled form.
     */
    private void showReceipt(String icyrus_id, String mobile, String status, String balance, String message, String aadhar, String referid, String time, String amount) {
        Intent intent = new Intent(AadharpayActivity.this, ReciptbalActivity.class);
        intent.putExtra("icyrus_id", icyrus_id);
        intent.putExtra("mobileNumber", mobile);
        intent.putExtra("status", status);
        intent.putExtra("balance", balance);
        intent.putExtra("message", message);
        intent.putExtra("aadhar", aadhar);
        intent.putExtra("referid", referid);
        intent.putExtra("time", time);
        intent.putExtra("bank", bankName);
        intent.putExtra("amount", amount);
        startActivity(intent);
        finish();
    }

    /**
     * The three capture methods share one action and one PID_OPTIONS XML. They differ only in
     * target package and request code: 1 for startMantraCapture, 2 for startMorphoCapture and 3
     * here, which onActivityResult uses to route the result.
     */
    private void startSecugenCapture() {
        Intent secugenIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        secugenIntent.setPackage("com.secugen.rdservice");
        secugenIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"> " +
                "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" " +
                "format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/> " +
                "<Demo></Demo>  " +
                "<CustOpts> " +
                "<Param name=\"\" value=\"\"/> " +
                "</CustOpts> " +
                "</PidOptions>");
        startActivityForResult(secugenIntent, 3);
    }

    /**
     * No package is set here, so Android resolves the action to any installed app that handles it
     * and may ask the user to pick one.
     */
    private void startMantraCapture() {
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"> " +
                "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" " +
                "format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/> " +
                "<Demo></Demo>  " +
                "<CustOpts> " +
                "<Param name=\"\" value=\"\"/> " +
                "</CustOpts> " +
                "</PidOptions>");
        startActivityForResult(intent, 1);
    }

    private void startMorphoCapture() {
        Intent morpho = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        morpho.setPackage("com.scl.rdservice");
        morpho.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"> " +
                "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" " +
                "format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/> " +
                "<Demo></Demo>  " +
                "<CustOpts> " +
                "<Param name=\"\" value=\"\"/> " +
                "</CustOpts> " +
                "</PidOptions>");
        startActivityForResult(morpho, 2);

    }

    /**
     * Only RESULT_OK results reach sendTransaction; cancelled or failed captures are dropped
     * without any message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 read PID_DATA through the extras bundle and return early when there is no
        // bundle.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                pidData = extras.getString("PID_DATA");
                sendTransaction(pidData);
            }
        } else if (requestCode == 1) {
            // Code 1 checks both the intent and the string for null. It logs any exception raised
            // while reading them instead of sending.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        String pidData = data.getStringExtra("PID_DATA");
                        if (pidData != null) {
                            // The local pidData shadows the field, hence this.pidData to keep the
                            // last capture.
                            this.pidData = pidData;
                            sendTransaction(pidData);
                        }
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze pid data", e);
                    }
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                pidData = extras.getString("PID_DATA");
                sendTransaction(pidData);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadharpay);
        // The dialog must exist before setupViews, because sendTransaction shows it. It is not
        // cancelable, so the user cannot close it while a request is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        setupViews();
    }
}
