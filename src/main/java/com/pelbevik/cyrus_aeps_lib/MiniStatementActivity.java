/*
 * Collects an Aadhaar number, mobile number, bank and fingerprint device, captures a fingerprint
 * through the chosen RD service app, and sends everything as a mini statement request. The bank
 * spinner shows the shared AepsConstants.bankNames list, and the two spinners write their choices
 * into bankId and selectedDevice. The process button validates the form and starts a capture
 * activity. onActivityResult takes the returned PID_DATA and hands it to submitStatement, which
 * posts the request and opens MiniStatmentRecipt with the response body. submitStatement uses the
 * mobile and Aadhaar values stored at the last click, not the current text of the inputs.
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
import com.pelbevik.cyrus_aeps_lib.api.callback.MiniStatementCallback;
import com.pelbevik.cyrus_aeps_lib.api.response.MiniStatementResponse;
import com.pelbevik.cyrus_aeps_lib.globel.AadhaarValidator;
import com.pelbevik.cyrus_aeps_lib.globel.MaskedEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MiniStatementActivity extends AppCompatActivity {
    MaterialSpinner deviceSpinner;
    SearchableSpinner bankSpinner;
    Button processButton;

    EditText mobileEditText;
    MaskedEditText aadhaarEditText;

    /**
     * Last PID XML returned by a capture app. It is only passed on to submitStatement.
     */
    String pidData;
    String aadhaarNumber,mobileNumber;
    /**
     * IIN of the chosen bank. It stays null until a real bank row is picked and is not reset when
     * the placeholder is chosen again. The click handler still refuses a placeholder selection
     * through its own index check.
     */
    String bankId;
    /**
     * Name of the chosen device, empty until a device row is picked. Any value other than Mantra
     * or Morpho sends the capture to SecuGen.
     */
    String selectedDevice = "";

    ArrayList<String> deviceNames = new ArrayList<>();
    ProgressDialog progressDialog;
    private HashMap<String, String> requestParams;

    //initialize views
    private void initViews(){
        deviceSpinner = findViewById(R.id.sp_device_name);
        bankSpinner = findViewById(R.id.sp_bank_name);
        aadhaarEditText = findViewById(R.id.aadharpay);
        mobileEditText = findViewById(R.id.mobile_no);
        processButton = findViewById(R.id.processbtn);

        bankSpinner.setTitle("Select Bank Name");
        bankSpinner.setPositiveButton("OK");

        // The adapter shows AepsConstants.bankNames, whose first entry is the placeholder added
        // when the list was loaded. That placeholder is why spinner positions run one ahead of
        // bankList.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(MiniStatementActivity.this, R.layout.spinner_dropdown_item, R.id.dropdown_list, AepsConstants.bankNames);
        bankSpinner.setAdapter(adapter);

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder. Any other position reads the bankList entry one
                // lower; for example, the third row (position 2) reads bankList.get(1).
                if(position!=0){
                    bankId = AepsConstants.bankList.get(position-1).getBankIin();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Index 0 is a placeholder, so device positions 1 to 3 map to the three names the click
        // handler compares against.
        deviceNames.add("Select Device");
        deviceNames.add("Mantra");
        deviceNames.add("Morpho");
        deviceNames.add("SecuGen");

        deviceSpinner.setItems(deviceNames);
        deviceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Choosing the placeholder leaves the previous device name in selectedDevice. The
                // click handler blocks that case by checking the index instead.
                if(deviceSpinner.getSelectedIndex()>0){
                    selectedDevice = deviceNames.get(position);
                }
            }
        });

        processButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These values go into fields because submitStatement runs later, from
                // onActivityResult, and reads them there.
                mobileNumber = mobileEditText.getText().toString().trim();
                aadhaarNumber = aadhaarEditText.getText().toString().trim();
                int deviceIndex = deviceSpinner.getSelectedIndex();
                int bankIndex = bankSpinner.getSelectedItemPosition();
                // Dashes from the masked input are removed before the checks. For example,
                // "1234-5678-9012" becomes "123456789012", which has 12 characters and then goes
                // to AadhaarValidator.
                if(aadhaarNumber.contains("-")){
                    aadhaarNumber = aadhaarNumber.replaceAll("-","").trim();
                }
                if(aadhaarNumber.length()==12 && AadhaarValidator.isValid(aadhaarNumber)){
                    // A mobile number is accepted when it is non-empty and exactly 10 characters
                    // long; no other format check happens here.
                    if(!mobileNumber.isEmpty() && mobileNumber.length()==10){

                        // Checks run in the order Aadhaar, mobile, bank, device, and only the
                        // first failing check shows its toast.
                        if(bankIndex==0){
                            Toast.makeText(MiniStatementActivity.this,"Please Select bank",Toast.LENGTH_SHORT).show();
                        }else if(deviceIndex ==0){
                            Toast.makeText(MiniStatementActivity.this,"Please Select device",Toast.LENGTH_SHORT).show();
                        }else{
                            // The request code each capture method uses (1, 2 or 3) decides which
                            // branch of onActivityResult handles the reply.
                            if(selectedDevice.equalsIgnoreCase("Mantra")){

                                captureMantra();

                            }else if(selectedDevice.equalsIgnoreCase("Morpho")){

                                captureMorpho();

                            }else{

                                captureSecuGen();

                            }

                        }

                    }else{
                        Toast.makeText(MiniStatementActivity.this,"Please enter valid mobile number",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(MiniStatementActivity.this,"Please enter valid aadhaar number.",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //request for mini statement
    private void submitStatement(String pidXml){
        // A PID reply that contains either of these error codes is not sent. The user is asked to
        // connect the device instead.
        if(pidXml.contains("errCode=\"720\"") || pidXml.contains("errCode=\"1004\"")){
            Toast.makeText(this, "Connect device", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries the shared credentials, the device name, the PID XML, and the
        // mobile, Aadhaar and bank values from the last click, each keyed by a string resource.
        requestParams = new HashMap<>();
        requestParams.put(getString(R.string.mn), getString(R.string.ms));
        requestParams.put(getString(R.string.ak),AepsConstants.authKey);
        requestParams.put(getString(R.string.hm), AepsConstants.hashMessage);
        requestParams.put(getString(R.string.d), selectedDevice);
        requestParams.put(getString(R.string.c), pidXml);
        requestParams.put(getString(R.string.m), mobileNumber);
        requestParams.put(getString(R.string.a), aadhaarNumber);
        requestParams.put(getString(R.string.b), bankId);

        progressDialog.show();

        AepsClient.getInstance().fetchMiniStatement(MiniStatementActivity.this, requestParams, new MiniStatementCallback(){
            @Override
            public void onResponse(Response<MiniStatementResponse> response) {
                progressDialog.dismiss();
                if ((response != null) && response.body() != null) {

                    // The whole response body goes to the receipt as a serializable extra under
                    // "data". This screen then finishes, so pressing back on the receipt does not
                    // return to the form.
                    Intent intent = new Intent(MiniStatementActivity.this, MiniStatmentRecipt.class);
                    intent.putExtra("data", response.body());
                    startActivity(intent);
                    finish();

                } else {
                    // A null response leaves the form open so the user can try again.
                    Toast.makeText(MiniStatementActivity.this,"null response",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<MiniStatementResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MiniStatementActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //capture secugen data
    private void captureSecuGen() {
        // SecuGen and Morpho captures are tied to their RD service package with setPackage. The
        // Mantra capture sets no package, so Android resolves any app that handles this action.
        Intent intent = new Intent("in.gov.uidai.rdservice.fp" + ".CAPTURE");
        intent.setPackage("com.secugen.rdservice");
        // Asks for a single fingerprint (fCount="1") with a 10000 ms timeout; all three capture
        // methods send the same options.
        intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"> <Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/> <Demo></Demo>  <CustOpts> <Param name=\"\" value=\"\"/> </CustOpts> </PidOptions>");
        startActivityForResult(intent, 3);
    }

    //capture mantra data
    private void captureMantra() {
        Intent intent = new Intent("in.gov.uidai.rdservice.fp" + ".CAPTURE");
        intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"> <Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/> <Demo></Demo>  <CustOpts> <Param name=\"\" value=\"\"/> </CustOpts> </PidOptions>");
        startActivityForResult(intent, 1);
    }

    //capture morpho data
    private void captureMorpho() {
        Intent intent = new Intent("in.gov.uidai.rdservice.fp" + ".CAPTURE");
        intent.setPackage("com.scl.rdservice");
        intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"> <Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/> <Demo></Demo>  <CustOpts> <Param name=\"\" value=\"\"/> </CustOpts> </PidOptions>");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        // Each request code reads the PID_DATA extra and forwards it to submitStatement. A capture
        // that does not return RESULT_OK ends here without a message.
        if (requestCode == 2) {
            if (resultCode != RESULT_OK) {
                return;
            }
            extras = data.getExtras();
            if (extras == null) {
                return;
            }
            pidData = extras.getString("PID_DATA");
            submitStatement(pidData);
        }
        else if (requestCode == 1) {
            if (resultCode != RESULT_OK || data  == null) {
                return;
            }
            // For the Mantra reply, an exception while reading the extra or submitting is logged
            // instead of stopping the screen.
            try {
                String result = data.getStringExtra("PID_DATA");
                if (result != null) {
                    pidData = result;
                    submitStatement(pidData);
                }
            } catch (Exception e) {
                Log.e("Error","Error while deserialze pid data",e);
            }
        }
        else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                pidData = extras.getString("PID_DATA");
                submitStatement(pidData);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ministatment);

        // The dialog must exist before any capture result arrives, because submitStatement shows
        // it.
        progressDialog = new ProgressDialog(MiniStatementActivity.this);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        initViews();
    }
}
