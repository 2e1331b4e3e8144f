/*
 * Lets a signed-in user file a fund request by choosing a source bank, a destination bank and a
 * payment mode, entering an amount and optional proof, reference number, date and remark, and
 * posting it as JSON. At creation the screen sends two tagged requests, "getBankName" and
 * "getBankDetails", through the inherited execute method, and onResponseHandler dispatches each
 * reply by tag to fill the two bank spinners and the bank-details list. The submit button posts
 * the form under the tag "AddFundReq", and that reply closes the screen. The fields obj, params
 * and arr are reused by every request and response, and initViews must run before any request is
 * built because it loads the credentials and URL.
 */
package com.NorleLia.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.BankDetailsAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.Models.BankNameList;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own connectivity listener, click listener (for the cheque date field) and date-set
 * callback, so all three paths route back into this instance.
 */
public class AddFundRequest extends BaseActivity  implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener , DatePickerDialog.OnDateSetListener {
    private JSONArray arr;
    private JSONObject obj;
    private HashMap<String, String> params;
    private PrefManager prefManager;
    private String requestURL;
    private String UserID, Password, amount, payProof, remark, chequeOrDDNo, chequeDate;
    private TextInputEditText editAmount, editPaymentProof, editRemark, editChequeOrDDNo, editChequeDate;
    private Button btn_AddFund;
    private Toolbar toolbar;
    private KProgressHUD hud;
    private RecyclerView rcy_bankDetails;

    private DatePickerDialog datePickerDialog;
    public static final String DATEPICKER_TAG = "datepicker";
    /**
     * Holds one entry per bank-name row that came back with status "0", in the same order as
     * frombankNameListVal after its header, so spinner position p maps to index p - 1 here.
     */
    private List<BankNameList> bankerList = new ArrayList<>();
    public ArrayList<String> frombankNameListVal = new ArrayList<String>();
    public ArrayList<String> tobankNameListVal = new ArrayList<String>();
    /**
     * Filled in onCreate but handed to the payment spinner only when the bank-name reply arrives,
     * so the spinner has no items until then.
     */
    public ArrayList<String> paymodelist;
    SearchableSpinner fromBankName;
    SearchableSpinner toBankName;
    private MaterialSpinner paymentMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_fund_req);
        // Must precede the request building below, because it sets UserID, Password, requestURL
        // and the progress HUD that those calls use.
        initViews();
        btnCancel();
        setDateTimeField();
        paymodelist = new ArrayList<>();
        paymodelist.add("Select Payment Mode");
        paymodelist.add("Cash");
        paymodelist.add("Cheque");
        paymodelist.add("Demand Draft");
        paymodelist.add("Net Banking");
        paymodelist.add("Online");

        btn_AddFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = editAmount.getText().toString().trim();
                payProof = editPaymentProof.getText().toString().trim();
                remark = editRemark.getText().toString().trim();
                chequeOrDDNo= editChequeOrDDNo.getText().toString().trim();
                chequeDate = editChequeDate.getText().toString().trim();
                int fromBankPos = fromBankName.getSelectedItemPosition();
                int toBankPos = toBankName.getSelectedItemPosition();
                int paymentMd = paymentMode.getSelectedIndex();
                String fromBank = "";
                String toBank = "";
                String payMode = "";
                // The checks are nested in order: from bank, to bank, payment mode, then amount.
                // Only the first failing check shows its message, and a request is sent only when
                // all four pass.
                if (fromBankPos>0){
                    // position 0 is the "Select From Bank Name" header
                    BankNameList bankerName = bankerList.get(fromBankPos - 1);
                     fromBank = bankerName.getBankName();
                    if(toBankPos>0){
                        // No offset is applied here because tobankNameListVal keeps its "Select To
                        // Bank" header at index 0 as the spinner does. For example, position 2
                        // yields the second bank name from the details reply.
                        toBank=tobankNameListVal.get(toBankPos);
                        if (paymentMd!=0){
                            // Uses the same list the spinner was given, so the index lines up
                            // directly. For example, index 3 gives "Demand Draft" and index 0 is
                            // rejected above as the prompt entry.
                            payMode=paymodelist.get(paymentMd);
                            // validateAmount reads the amount field assigned a few lines up, so
                            // that assignment has to happen before this call.
                            if (validateAmount()){
                                try {
                                    obj = new JSONObject();
                                    obj.put("MethodName", "AddFundRequest");
                                    obj.put("UserID", UserID);
                                    obj.put("Password", Password);
                                    obj.put("FromBankName", fromBank);
                                    obj.put("ToBankName", toBank);
                                    obj.put("PaymentMode", payMode);
                                    obj.put("Amount", amount);
                                    obj.put("PaymentProof", payProof);
                                    obj.put("ChequeOrDDNumber", chequeOrDDNo);
                                    obj.put("ChequeDate", chequeDate);
                                    obj.put("Remark", remark);
                                    obj.put("Rcode", "");
                                    params = new HashMap<>();
                                    params.put("Request", obj.toString());
                                    hud.show();
                                    // The tag "AddFundReq" is the key that onResponseHandler
                                    // matches to handle this reply.
                                    execute(Request.Method.POST, requestURL, params, "AddFundReq");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            Snackbar.make(findViewById(R.id.toolbar), "Select Payment Mode", Snackbar.LENGTH_LONG).show();

                        }
                    }else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select To Bank Name", Snackbar.LENGTH_LONG).show();
                    }
                }else{
                    Snackbar.make(findViewById(R.id.toolbar), "Select From Bank Name", Snackbar.LENGTH_LONG).show();

                }
            }
        });

        // Both start-up requests go to the same requestURL and are told apart on the server by
        // MethodName, and here by the tag passed to execute.
        try {
            obj = new JSONObject();
            obj.put("MethodName", "GetBankNames");
            obj.put("UserID", UserID);
            obj.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The HUD is shown before each request and dismissed at the start of every response or
        // error callback.
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getBankName");

        // A fresh JSONObject and HashMap are built here, so the map already passed for the
        // bank-name request is not modified.
        try {
            obj = new JSONObject();
            obj.put("MethodName", "GetBankDetails");
            obj.put("UserID", UserID);
            obj.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getBankDetails");
    }

    /**
     * Presets the dialog to the current day. The dialog only opens when the date field is clicked
     * and this activity's onClick handles it.
     */
    public void setDateTimeField() {
        editChequeDate.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    private void btnCancel() {
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Only checks that the amount is non-empty, and does not check it is numeric or positive. On
     * failure it puts the error on the amount field and returns false.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(amount)) {
            return true;
        } else {
            editAmount.setError("Amount can't be blank");
        }
        return false;
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An indeterminate spinner is used, so the max and progress values set here have no
        // visible progress bar.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        rcy_bankDetails =findViewById(R.id.rcy_bankDetails);
        fromBankName =findViewById(R.id.formBank);
        toBankName=findViewById(R.id.toBank);
        paymentMode=findViewById(R.id.payMode);
        editAmount = findViewById(R.id.input_amount);
        editPaymentProof = findViewById(R.id.input_paymentProof);
        editChequeOrDDNo = findViewById(R.id.input_chequq_ddNo);
        editChequeDate = findViewById(R.id.input_chequeDate);
        editRemark = findViewById(R.id.input_remark);
        btn_AddFund = findViewById(R.id.add_fund);
        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        // These defaults match the hints for position 0 in the listener below, so the fields read
        // correctly before any mode is picked.
        editChequeOrDDNo.setHint("Transaction ID");
        editChequeDate.setHint("Transaction Date");
        // Only changes the hints on the reference-number and date fields to suit the mode. Cash
        // gets Receipt labels, Cheque and Demand Draft get their own, and positions 0, 4 and 5
        // ("Online") fall back to Transaction labels.
        paymentMode.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    if (position == 0) {
                        editChequeOrDDNo.setHint("Transaction ID");
                        editChequeDate.setHint("Transaction Date");
                    } else if (position == 1) {
                        editChequeOrDDNo.setHint("Receipt Number");
                        editChequeDate.setHint("Payment Date");
                    } else if (position == 2) {
                        editChequeOrDDNo.setHint("Cheque Number");
                        editChequeDate.setHint("Cheque Date");
                    }else if (position == 3) {
                        editChequeOrDDNo.setHint("DD Number");
                        editChequeDate.setHint("DD Date");
                    }else if (position == 4) {
                        editChequeOrDDNo.setHint("Transaction ID");
                        editChequeDate.setHint("Transaction Date");
                    } else {
                        editChequeOrDDNo.setHint("Transaction ID");
                        editChequeDate.setHint("Transaction Date");
                    }
                }
             });
   }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on each resume so connectivity changes come to this screen while it is
        // in front. If the device is offline at that moment, the message is shown at once instead
        // of waiting for a change.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        // Runs after the connectivity check on every resume.
        Utility.getInstance().checkValidSesscion(AddFundRequest.this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the lost-connection case shows anything. A restored connection is ignored, and
        // requests already sent are not retried.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            // Reaches into the snackbar's own text view by its library id to force white text.
            TextView snackTextView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            snackTextView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == editChequeDate) {
            // Limits the years the picker offers to the range given, then shows the dialog under
            // DATEPICKER_TAG.
            datePickerDialog.setYearRange(1985, 2028);
            datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Log.d("View Type",""+view.toString());
        // monthOfYear counts from zero, hence the + 1. For example, dayOfMonth 7 and monthOfYear 0
        // produce "7/1/" followed by the year, with no zero padding.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        // Writes the date only when the callback comes from this activity's own dialog.
        if (view == datePickerDialog) {
            editChequeDate.setText(date);
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
     hud.dismiss();
        try {
            // Every reply, whatever its tag, is parsed as a JSON array first. A reply that is not
            // an array throws here, is only logged by the catch at the end, and shows the user
            // nothing.
            arr=new JSONArray(response);
           switch (tag){
                case "AddFundReq": {
                   // Each element shows its message and calls finish. With more than one element,
                   // the later ones still show toasts after finish has been called.
                   for (int i = 0; i<arr.length(); i++){
                        obj = arr.getJSONObject(i);
                       // Status "0" means success and carries the text in "Description". Any other
                       // status carries its text under the key "Error Description".
                       if (obj.getString("Status").equals("0")){
                           Toast.makeText(this, obj.getString("Description"), Toast.LENGTH_SHORT).show();
                           finish();
                          }else {
                           Toast.makeText(this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                           finish();
                       }
                    }
                    break;
                }
                case "getBankName":{
                    // The header goes in at index 0, which is why the submit handler subtracts one
                    // when reading bankerList.
                    frombankNameListVal.add("Select From Bank Name");
                    for (int i = 0; i<arr.length(); i++){
                        obj = arr.getJSONObject(i);
                        // Rows with a non-zero status are left out of both lists together, so
                        // bankerList and the spinner labels stay aligned with the one-item offset.
                        if (obj.getString("Status").equals("0")){
                            BankNameList bankName = new BankNameList();
                            bankName.setBankMasterId(obj.getInt("BankerMasterID"));
                            bankName.setBankName(obj.getString("BankerMasterName"));
                            bankerList.add(bankName);
                            frombankNameListVal.add(obj.getString("BankerMasterName"));
                        }else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                    // Builds the adapter on a custom row layout whose text view has the id
                    // dropdown_list.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.spinner_dropdown_item,R.id.dropdown_list,frombankNameListVal);
                     fromBankName.setAdapter(adapter);
                     // The payment-mode items are attached here, so that spinner is filled only
                     // once the bank-name reply has been handled.
                     paymentMode.setItems(paymodelist);
                    break;
                }
               case "getBankDetails":{
                   // Only the first array element is read in this branch.
                   if (arr != null && arr.length() > 0) {
                           try {
                               obj = arr.getJSONObject(0);
                               String desc = obj.getString("Description");
                               if (obj.getString("Status").equals("0")) {
                                   // the description holds the bank list as a JSON array string
                                   JSONArray arr = new JSONArray(desc);
                                   // The header is added even if the inner array turns out empty,
                                   // but the spinner adapter and the details list are only set
                                   // when it has entries.
                                   tobankNameListVal.add("Select To Bank");
                                   if (arr.length() > 0) {
                                       for (int i = 0; i < arr.length(); i++) {
                                           tobankNameListVal.add(arr.getJSONObject(i).getString("BankerMasterName"));
                                       }
                                       if(tobankNameListVal!=null && tobankNameListVal.size()>0) {
                                           ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.spinner_dropdown_item,R.id.dropdown_list,tobankNameListVal);
                                           toBankName.setAdapter(adapter);
                                       }
                                           // The same inner array that fed the destination spinner
                                           // also feeds the details list.
                                           BankDetailsAdapter bankDetailsAdapter = new BankDetailsAdapter(arr, rcy_bankDetails, this);
                                        rcy_bankDetails.setLayoutManager(new LinearLayoutManager(this));
                                        rcy_bankDetails.setAdapter(bankDetailsAdapter);
                                   }
                               }
                           } catch (Exception e) {
                               // Any failure in this branch, including a Description that is not
                               // valid JSON or a missing "BankerMasterName", ends up here as one
                               // generic message.
                               Snackbar.make(findViewById(R.id.toolbar), "Server Error", Snackbar.LENGTH_LONG).show();
                       }
                   }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
hud.dismiss();
        // Shows the request's tag, such as "getBankName", as the message, not the text of the
        // VolleyError.
        Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
    }
}
