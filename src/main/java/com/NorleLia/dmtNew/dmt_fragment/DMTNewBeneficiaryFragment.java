/*
 * Lists a remitter's beneficiaries and lets the user send money to one or remove one, through POST
 * requests to AppController.domainDmtNew made with BaseFragment's execute. Each request carries
 * its JSON as a string under the "Request" key plus a tag, and onResponseHandler switches on that
 * tag, so every tag passed to execute must match a case label exactly. onResume reloads the list
 * on each resume, and the adapter's callback then opens the transfer dialog or the delete prompt.
 * The transfer dialog keeps its views and itself in fields that later responses and buttons use,
 * so only the latest dialog is updated.
 */
package com.NorleLia.dmtNew.dmt_fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.BusNew.fragment.BaseFragment;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.dmtNew.Activity.DmtNewAddBeneficiaryRegistration;
import com.NorleLia.dmtNew.DmtNewBeneficiry2ClickListner;
import com.NorleLia.dmtNew.Model.DmtNewBeneficiaryDeleteResponseBean;
import com.NorleLia.dmtNew.Model.DmtNewGetBeneficaryResponseBean;
import com.NorleLia.dmtNew.adapter.DMTNewListRecyclerAdapter;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMTNewBeneficiaryFragment extends BaseFragment {

    /**
     * Holds only the most recently created transfer dialog; opening another replaces it, and the
     * earlier one can no longer be dismissed through this field.
     */
    private AlertDialog alertDialog;
    private Context context;
    /**
     * Holds the sendmoney request built by the transfer button; the confirmation's positive button
     * sends whatever this holds when it is pressed.
     */
    private HashMap<String, String> params;
    /**
     * Read from PrefManager in bindViews and added to every request body.
     */
    String UserID, Password;
    /**
     * Whole-number amount parsed from the transfer field; it is 0 when the text is not an integer,
     * which then fails the 10 to 25000 range check.
     */
    private int amt;
    /**
     * These dialog views are reassigned each time CallDialogFundTransfer runs, and the
     * GetSurchargeAmount response writes into them, so a result lands in the latest dialog.
     */
    private TextView txtCommission;
    private List<String> fundTypeList = new ArrayList<>();
    private TextView btnGetSurcharge, surchargeValue;
    private LinearLayout surchargeLayout;
    private String surchargeAmt, remittorMobie;
    private TextView txtTotalAmt;
    private ImageView imageview_alert;
    private TextView accountno_alert, name_alert;
    private TextInputEditText edtTransferAmt;
    private AlertDialog.Builder builder;

    /**
     * One progress indicator for all requests, shown before surcharge, transfer and delete calls
     * and dismissed at the start of every response or error.
     */
    KProgressHUD hud;
    List<String> childList;
    private DMTNewListRecyclerAdapter expListAdapter;
    Map<String, List<String>> parentListItems;

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    private LinearLayout layoutverified, layoutverify;
    private String benifAc, benifMobile;
    List<String> parentList = new ArrayList<>();
    private FloatingActionButton fb_add_benif;
    int previousGroup = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dmt_new_fragment_beneficiary, container, false);

        bindViews(view);
        // Opens the beneficiary registration screen; when this fragment resumes afterwards,
        // onResume fetches the list again, so a new beneficiary can appear.
        fb_add_benif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), DmtNewAddBeneficiaryRegistration.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });


        return view;
    }

    private void bindViews(View view) {

        // The fragment must be created with arguments, or getArguments() returns null and this
        // throws. The list request itself sends AppController.remittorMobile, not this value.
        remittorMobie = getArguments().getString("RemittorMobile");

        recyclerView = view.findViewById(R.id.expandableListView1);
        fb_add_benif = view.findViewById(R.id.fb_add_benif);

        parentListItems = new LinkedHashMap<>();

        context = getActivity();

        // Credentials saved under "userId" and "password"; a missing key leaves the field null,
        // and JSONObject.put with null drops that key from later requests.
        PrefManager pref = new PrefManager(getActivity());
        HashMap<String, String> userDetail = pref.getUserDetails();
        UserID = userDetail.get("userId");
        Password = userDetail.get("password");

        // Built once and reused for every request that shows it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);

        hud.setProgress(90);
    }

    private void loadChild(String[] childModelsArray) {
        childList = new ArrayList<>();
        for (String model : childModelsArray)
            childList.add(model);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, the first included, so the list is fetched anew each time; hud is
        // not shown for this call.
        CallAPIBeneficiry();

    }

    private void CallAPIBeneficiry() {

        JSONObject mainObj = new JSONObject();

        try {
            // The body is nested JSON sent as one string under "Request"; a JSONException here is
            // only printed and the request still goes out with the keys already added.
            mainObj.put("MethodName", "getbeneficiarydetails");
            mainObj.put("Mobile", AppController.remittorMobile);
            mainObj.put("UserID", UserID);
            mainObj.put("Password", Password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("Request", mainObj.toString());

        Log.d("Request Params", mainObj.optString("MethodName"));

        // The tag "getbeneficiarydetailss", with its double s, must match the case label in
        // onResponseHandler or the reply is ignored.
        execute(Request.Method.POST, AppController.domainDmtNew, params, "getbeneficiarydetailss");


    }

    @Override
    public void onResponseHandler(String response, String requestType) {

        // Dismissed before any parsing, so the indicator closes even when the reply cannot be
        // read.
        hud.dismiss();
        Log.d("Response String", response);

        switch (requestType) {
            case "getbeneficiarydetailss":

                try {
                    // A reply that is not JSON or lacks "statuscode" throws JSONException, which
                    // is only printed; nothing on screen changes.
                    JSONObject jsonObject = new JSONObject(response);
                    String jsonStatuscode = jsonObject.getString("statuscode");

                    // Any status other than TXN leaves the current adapter and rows untouched.
                    if (jsonStatuscode.equals("TXN")) {

                        DmtNewGetBeneficaryResponseBean beneficaryResponseBean = new Gson().fromJson(response, DmtNewGetBeneficaryResponseBean.class);

                        parentList.clear();
                        parentListItems.clear();

                        linearLayoutManager = new LinearLayoutManager(getActivity());


                        recyclerView.setLayoutManager(linearLayoutManager);
                        // Cleared before the checks below, so a TXN reply with empty data or a
                        // first STS_CODE other than 001 leaves the list empty.
                        recyclerView.setAdapter(null);
                        // A new adapter is attached only when data is non-empty and its first
                        // entry has STS_CODE "001".
                        if (beneficaryResponseBean.getData() != null && beneficaryResponseBean.getData().size() > 0)
                            if (beneficaryResponseBean.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")) {
                                // The adapter gets the whole data list and reports taps through
                                // this callback with an action code and the tapped bean.
                                expListAdapter = new DMTNewListRecyclerAdapter(getActivity(), new DmtNewBeneficiry2ClickListner() {
                                    @Override
                                    public void onBenifClick(int action, DmtNewGetBeneficaryResponseBean.DataBean dataBeanBenif) {
                                        // Action 2 opens the transfer dialog for this beneficiary
                                        // and action 1 asks to delete it; any other action does
                                        // nothing.
                                        if (action == 2) {
                                            CallDialogFundTransfer(dataBeanBenif);
                                        } else if (action == 1) {
                                            // Account and mobile are kept in fields before the
                                            // prompt; the removal request itself sends only
                                            // BENEFICIARYID.
                                            benifAc = dataBeanBenif.getBeneaccno();
                                            benifMobile = dataBeanBenif.getBenemobile();
                                            DeleteBeneficiry(dataBeanBenif);
                                        }

                                    }
                                }, beneficaryResponseBean.getData());
                                recyclerView.setAdapter(expListAdapter);
                            }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "FundTransfer":

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String jsonStatuscode = jsonObject.getString("statuscode");

                    // ERR and DE_002 show the server's status text in a dialog; every other code,
                    // success included, shows it as a short toast.
                    if (jsonStatuscode.equals("ERR")) {
                        showMessageDialog(jsonObject.getString("status"));
                    } else if (jsonStatuscode.equals("DE_002")) {
                        showMessageDialog(jsonObject.getString("status"));
                    } else {
                        Toast.makeText(context, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case "GetSurchargeAmount":

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String jsonStatuscode = jsonObject.getString("statuscode");

                    if (jsonStatuscode.equals("TXN")) {

                        // "surcharge" and "MyCommission" are read from the nested data object; a
                        // missing key throws and stops the update partway.
                        JSONObject AmtData = jsonObject.getJSONObject("data");

                        surchargeAmt = AmtData.getString("surcharge");
                        // Also stored in the static AppController.surchargeAmt.
                        AppController.surchargeAmt = surchargeAmt;
                        Log.d("Surcharge Amount", surchargeAmt);


                        // The surcharge layout is hidden once a value has arrived.
                        surchargeLayout.setVisibility(View.GONE);
                        surchargeValue.setText(getActivity().getString(R.string.Rs) + surchargeAmt);
                        txtCommission.setText(getActivity().getString(R.string.Rs) + AmtData.getString("MyCommission"));
                        // The total is the amount field as it reads now, not as sent, plus
                        // commission plus surcharge, all as doubles. Amount "1000", MyCommission
                        // "5" and surcharge "10" give 1000.0 + 5.0 + 10.0 and show the Rs string
                        // followed by "1015.0".
                        txtTotalAmt.setText(getActivity().getString(R.string.Rs) + (String.valueOf(Double.parseDouble(edtTransferAmt.getText().toString().trim()) + Double.parseDouble(AmtData.getString("MyCommission"))
                                + Double.parseDouble(AmtData.getString("surcharge")))));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case "deleteBeneficiry":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String jsonStatuscode = jsonObject.getString("statuscode");

                    // On TXN the first data entry decides: STS_CODE 001 reloads the list, and
                    // anything else shows that entry's MESSAGE.
                    if (jsonStatuscode.equals("TXN")) {

                        DmtNewBeneficiaryDeleteResponseBean beneficaryResponseBean = new Gson().fromJson(response, DmtNewBeneficiaryDeleteResponseBean.class);
                        if (beneficaryResponseBean.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")) {
                            CallAPIBeneficiry();
                        } else {
                            Toast.makeText(context, "" + beneficaryResponseBean.getData().get(0).getMESSAGE(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Non-TXN replies are read as a data array whose first object carries
                        // "Message"; a reply without it throws and is only printed.
                        JSONArray arrJ = jsonObject.getJSONArray("data");
                        JSONObject jObject = arrJ.getJSONObject(0);
                        Toast.makeText(context, jObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    private void showMessageDialog(String statusStr) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(statusStr);
        // Ok dismisses the transfer dialog held in alertDialog, while the message dialog closes
        // itself on the button press. This runs only for FundTransfer replies, which follow the
        // creation of a transfer dialog.
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        builder.show();

    }

    private void CallDialogFundTransfer(DmtNewGetBeneficaryResponseBean.DataBean dataBeanBenif) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated fresh on each call with no parent, since the dialog supplies its own container.
        final View dialogView = inflater.inflate(R.layout.dmt_new_fund_transfer, null);
        builder.setView(dialogView);

        // These assignments replace the fields' earlier views, tying the next GetSurchargeAmount
        // reply to this dialog.
        btnGetSurcharge = dialogView.findViewById(R.id.btn_getsurcharge);
        surchargeLayout = dialogView.findViewById(R.id.surchargeLayout);
        surchargeValue = dialogView.findViewById(R.id.txtSurcharge);
        txtCommission = dialogView.findViewById(R.id.txtCommission);
        txtTotalAmt = dialogView.findViewById(R.id.txtTotalAmt);
        imageview_alert = dialogView.findViewById(R.id.imageview_alert);
        accountno_alert = dialogView.findViewById(R.id.accountno_alert);
        name_alert = dialogView.findViewById(R.id.name_alert);
        name_alert.setText(dataBeanBenif.getBenename());
        accountno_alert.setText("Account No." + dataBeanBenif.getBeneaccno());
        TextInputEditText inputSurcharge = dialogView.findViewById(R.id.inputSurcharge);
        Glide.with(context).load(dataBeanBenif.getURL()).into(imageview_alert);

        edtTransferAmt = dialogView.findViewById(R.id.inputAmt);

        // Surcharge starts at "0", which passes the at-most-2 check in both button handlers.
        inputSurcharge.setText("0");
        btnGetSurcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The request is built before validation but sent only when both checks below
                    // pass.
                    JSONObject mainObj = new JSONObject();
                    mainObj.put("MethodName", "getsurchargeamount");
                    mainObj.put("UserID", UserID);
                    mainObj.put("Password", Password);
                    mainObj.put("Amount", edtTransferAmt.getText().toString());
                    mainObj.put("Surcharge", inputSurcharge.getText().toString());

                    HashMap<String, String> params = new HashMap<>();
                    params.put("Request", mainObj.toString());


                    // Amount must be non-empty and at least 100, and surcharge non-empty and at
                    // most 2. Amount "500" with surcharge "1.5" sends; "500" with "3" shows the
                    // surcharge error; "50" shows the amount error whatever the surcharge.
                    if (edtTransferAmt.getText().toString().length() > 0 && (Double.parseDouble(edtTransferAmt.getText().toString()) >= 100)) {

                        if (inputSurcharge.getText().toString().length() > 0 && (Double.parseDouble(inputSurcharge.getText().toString()) <= 2)) {

                            hud.show();

                            execute(Request.Method.POST, AppController.domainDmtNew, params, "GetSurchargeAmount");

                        } else {
                            inputSurcharge.setError("Please Enter Surcharge Maximum 2% only");
                            Toast.makeText(context, "Please Enter Surcharge Maximum 2% only", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        edtTransferAmt.setError("Amount must be greater than or equal Rs 100 !!");
                        Toast.makeText(context, "Amount must be greater than or equal Rs 100 !!", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        final TextInputEditText edtTransactionPassword = dialogView.findViewById(R.id.input_transPass);
        // A numeric keypad with masked characters for the transaction password.
        edtTransactionPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtTransactionPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Button btnTransfer = dialogView.findViewById(R.id.btnTransfer);
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: amount present, password present, amount from 10 to 25000,
                // then surcharge present and at most 2. Each failure shows its own message and
                // stops there.
                if (!TextUtils.isEmpty(edtTransferAmt.getText().toString())) {
                    try {
                        // Integer.parseInt rejects decimals, so "100.5" becomes 0 here and gets
                        // the range toast.
                        amt = Integer.parseInt(edtTransferAmt.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        amt = 0;
                    }
                    if (!TextUtils.isEmpty(edtTransactionPassword.getText().toString())) {

                        String txtPass = edtTransactionPassword.getText().toString().trim();

                        // Inclusive bounds: 10 and 25000 pass, 9 and 25001 do not. This check does
                        // not depend on the surcharge button having been used or on its minimum of
                        // 100.
                        if (amt >= 10 && amt <= 25000) {


                            JSONObject mainObj = new JSONObject();
                            try {
                                mainObj.put("MethodName", "sendmoney");
                                mainObj.put("UserID", UserID);
                                mainObj.put("Password", Password);
                                // The parsed integer is sent, so surrounding spaces and leading
                                // zeros in the field do not reach the request.
                                mainObj.put("amount", String.valueOf(amt));
                                mainObj.put("beneficiaryIFSC", dataBeanBenif.getIFSC());
                                mainObj.put("BeneName", dataBeanBenif.getBenename());
                                mainObj.put("beneficiaryAccount", dataBeanBenif.getBeneaccno());
                                mainObj.put("CustomerMobile", AppController.remittorMobile);
                                mainObj.put("TransactionPassword", txtPass);
                                mainObj.put("Surcharge", inputSurcharge.getText().toString());

                                // Stored in the params field rather than a local because the
                                // confirmation's positive button reads it later.
                                params = new HashMap<>();
                                params.put("Request", mainObj.toString());


                                if (inputSurcharge.getText().toString().length() > 0 && (Double.parseDouble(inputSurcharge.getText().toString()) <= 2)) {

                                    // API 21 and up get the Material alert theme; older versions
                                    // use the default dialog theme.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        DMTNewBeneficiaryFragment.this.builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                                    } else {
                                        DMTNewBeneficiaryFragment.this.builder = new AlertDialog.Builder(context);
                                    }
                                    DMTNewBeneficiaryFragment.this.builder.setTitle("Fund Transfer")
                                            .setMessage("Are you sure you want to fund transfer?")
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The transfer dialog closes before the request is
                                                    // sent, so the reply is shown over the beneficiary
                                                    // list.
                                                    alertDialog.dismiss();
                                                    hud.show();
                                                    //call webservice for fund transfer
                                                    execute(Request.Method.POST, AppController.domainDmtNew, params, "FundTransfer");
                                                }
                                            })
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // No closes both the transfer dialog and this
                                                    // confirmation, discarding the values entered.
                                                    alertDialog.dismiss();
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();

                                } else {
                                    Toast.makeText(context, "Please Enter Surcharge maximum 2% only", Toast.LENGTH_LONG).show();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, "Enter Amount Range between Rs 10 to Rs 25000", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        edtTransactionPassword.setError("Enter Valid Transaction Password");
                    }
                } else {
                    edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 25000");
                }
            }
        });

        fundTypeList.clear();
        MaterialSpinnerAdapter adapter = new MaterialSpinnerAdapter<String>(context, fundTypeList);


        // alertDialog is what the confirmation buttons and showMessageDialog dismiss. It must be
        // assigned before either of them can run.
        alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // Every failed request, whatever its tag, ends here with the same timeout toast, and no
        // retry is made.
        hud.dismiss();
        Log.e("Volley Error", error.toString());
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }

    private void DeleteBeneficiry(DmtNewGetBeneficaryResponseBean.DataBean dataBeanBenif) {


        // Only a callback with isPrimary true sends the removal; the reason argument is not read.
        Utility.getInstance().showDialogAlert(context, "Are you sure?", "Do you want to delete Beneficiary !", "No", "Yes", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean isPrimary, String reason) {
                if (isPrimary) {
                    hud.show();

                    JSONObject mainObj = new JSONObject();
                    try {
                        mainObj.put("MethodName", "removebeneficiaryaccount");
                        // The removal is keyed by BENEFICIARYID alone; the reply goes to the
                        // deleteBeneficiry case, which reloads the list on success.
                        mainObj.put("BENEFICIARYID", dataBeanBenif.getBENEFICIARYID());
                        mainObj.put("UserID", UserID);
                        mainObj.put("Password", Password);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("Request", mainObj.toString());

                        hud.show();
                        execute(Request.Method.POST, AppController.domainDmtNew, params, "deleteBeneficiry");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
