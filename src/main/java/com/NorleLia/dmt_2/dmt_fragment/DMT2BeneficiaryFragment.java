/*
 * Lists a remitter's beneficiaries in a RecyclerView and lets the user delete one or send money to
 * one through a dialog. Each server call passes execute a JSON object wrapped in a single
 * "Request" form field, plus a tag string. onResponseHandler switches on that same tag:
 * "getbeneficiarydetailss" rebuilds the list, "deleteBeneficiry" re-fetches it on success,
 * "GetSurchargeAmount" fills the open transfer dialog and "FundTransfer" reports the outcome. The
 * list is fetched in every onResume, so it also refreshes after returning from the add-beneficiary
 * screen. The user ID and password read in bindViews go into every request, and onCreateView runs
 * bindViews before the first onResume call.
 */
package com.NorleLia.dmt_2.dmt_fragment;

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
import com.NorleLia.dmt_2.Activity.Dmt2AddBeneficiaryRegistration;
import com.NorleLia.dmt_2.Beneficiry2ClickListner;
import com.NorleLia.dmt_2.Model.BeneficiaryDeleteResponseBean;
import com.NorleLia.dmt_2.Model.GetBeneficaryResponseBean;
import com.NorleLia.dmt_2.adapter.DMT2ListRecyclerAdapter;
import com.android.volley.Request;
import com.android.volley.VolleyError;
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

/**
 * Shares one progress HUD and the most recently opened transfer dialog's views between the click
 * handlers and the asynchronous response handler.
 */
public class DMT2BeneficiaryFragment extends BaseFragment {

    LinearLayoutManager linearLayoutManager;

    private LinearLayout layoutverify,layoutverified;
    private TextView surchargeValue;
    RecyclerView recyclerView;
    /**
     * Built when Transfer passes validation and read later by the confirmation dialog's Yes
     * button, so a second Transfer tap replaces what Yes will send.
     */
    private HashMap<String, String> params;
    private AlertDialog.Builder builder;
    /**
     * Holds the fund transfer dialog created at the end of CallDialogFundTransfer; both
     * confirmation buttons dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Filled from the "GetSurchargeAmount" response's data.surcharge value and shown in
     * surchargeValue.
     */
    private String surchargeAmt;
    private FloatingActionButton fb_add_benif;
    private DMT2ListRecyclerAdapter expListAdapter;
    private String benifMobile,remittorMobie,benifAc;
    Map<String, List<String>> parentListItems;
    List<String> childList;
    /**
     * Cleared together with parentListItems on each successful list response.
     */
    List<String> parentList = new ArrayList<String>();
    int previousGroup = -1;
    private Context context;
    KProgressHUD hud;
    private LinearLayout surchargeLayout;
    private TextView btnGetSurcharge;
    /**
     * Transfer amount parsed as a whole number; it is 0 when the text is not an integer, which
     * then fails the 10 to 25000 range check.
     */
    private int amt;
    String UserID, Password;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmt3_beneficiary, container, false);
        bindViews(view);

        fb_add_benif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Dmt2AddBeneficiaryRegistration.class);
                // setFlags replaces any flags already on the intent with this single flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        return view;

    }

    /**
     * Reads the fragment arguments, finds the list and the add button, loads the stored user ID
     * and password, and builds the progress HUD used by every request.
     */
    private void bindViews(View view) {

        // getArguments() must return a bundle here, so the fragment has to be created with
        // arguments or this line throws.
        remittorMobie = getArguments().getString("RemittorMobile");

        recyclerView = view.findViewById(R.id.expandableListView1);
        fb_add_benif = view.findViewById(R.id.fb_add_benif);
        parentListItems = new LinkedHashMap<String, List<String>>();
        context = getActivity();

        HashMap<String, String> userDetailss = new PrefManager(getActivity()).getUserDetails();
        UserID = userDetailss.get("userId");
        Password = userDetailss.get("password");

        // Built once and reused: callers show it before a request, and both response handlers
        // dismiss it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);


    }

    /**
     * Replaces childList with a new list holding the array's strings in order; an empty array
     * leaves an empty list.
     */
    private void loadChild(String[] children) {
        childList = new ArrayList<String>();
        for (String model : children)
            childList.add(model);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-fetching on every resume keeps the list current after a beneficiary is added on
        // another screen.
        CallAPIBeneficiry();
    }


    /**
     * Asks the server for the beneficiaries of the remitter mobile held in AppController, not of
     * the remittorMobie argument.
     */
    private void CallAPIBeneficiry() {

        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("MethodName", "getbeneficiarydetails");
            requestObject.put("Mobile", AppController.remittorMobile);
            requestObject.put("UserID", UserID);
            requestObject.put("Password", Password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // means parameter send through HashMap

        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("Request", requestObject.toString());
        // The tag must match the "getbeneficiarydetailss" case in onResponseHandler, spelling
        // included, or the response is ignored.
        execute(Request.Method.POST, AppController.domainDmt2, parameter, "getbeneficiarydetailss");
    }

    @Override
    public void onResponseHandler(String result, String requestType) {
        // Dismissed before the switch, so the HUD closes for every tag, including ones with no
        // case.
        hud.dismiss();
        Log.d("Response String", result);
        switch (requestType) {

            case "getbeneficiarydetailss":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing statuscode throws JSONException, which the catch below logs,
                    // leaving the current list as it was.
                    String statuscode = jsonObject.getString("statuscode");

                    if (statuscode.equals("TXN")) {
                        GetBeneficaryResponseBean beneficiaryResponseBean = new Gson().fromJson(result, GetBeneficaryResponseBean.class);


                        // Clearing the data and detaching the adapter first means that when data
                        // is empty or the status code is not "001", the screen shows an empty list
                        // rather than the old one.
                        parentList.clear();
                        parentListItems.clear();

                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(null);

                        if (beneficiaryResponseBean.getData() != null
                                && beneficiaryResponseBean.getData().size() > 0) {
                            // Only the first entry's STS_CODE decides whether the whole list is
                            // shown.
                            if (beneficiaryResponseBean.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")) {

                                expListAdapter = new DMT2ListRecyclerAdapter(getActivity(), new Beneficiry2ClickListner() {
                                    @Override
                                    public void onBenifClick(int action, GetBeneficaryResponseBean.DataBean beneficiary) {
                                        // The adapter reports action 2 for a transfer and action 1
                                        // for a delete; any other action value does nothing.
                                        if (action == 2) {

                                            CallDialogFundTransfer(beneficiary);


                                        } else if (action == 1) {
                                            benifAc = beneficiary.getBeneaccno();
                                            benifMobile = beneficiary.getBenemobile();
                                            DeleteBeneficiry(beneficiary);

                                        }
                                    }
                                }, (beneficiaryResponseBean.getData()));
                                recyclerView.setAdapter(expListAdapter);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "deleteBeneficiry":
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String statuscode = jsonObject.getString("statuscode");

                    if (statuscode.equals("TXN")) {

                        BeneficiaryDeleteResponseBean deleteResponseBean = new Gson().fromJson(result, BeneficiaryDeleteResponseBean.class);

                        // Only the first data entry is read; on "001" the list is fetched again,
                        // which rebuilds the adapter without the removed beneficiary.
                        if (deleteResponseBean.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")) {
                            CallAPIBeneficiry();
                        } else {
                            Toast.makeText(context, "" + deleteResponseBean.getData().get(0).getMESSAGE(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A status other than TXN is expected to carry a data array whose first
                        // object has a "Message" string; without it the JSONException is only
                        // logged.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject object = jsonArray.getJSONObject(0);
                        Toast.makeText(context, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "GetSurchargeAmount":

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String statuscode = jsonObject.getString("statuscode");

                    if (statuscode.equals("TXN")) {
                        // The surcharge is kept both in AppController for other screens and in
                        // this fragment, then shown in the views of the most recently opened
                        // transfer dialog.
                        AppController.surchargeAmt = jsonObject.getJSONObject("data").getString("surcharge");
                        surchargeAmt = jsonObject.getJSONObject("data").getString("surcharge");
                        Log.d("Surcharge Amount", surchargeAmt);
                        surchargeLayout.setVisibility(View.VISIBLE);

                        surchargeValue.setText(surchargeAmt);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "FundTransfer":

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String statuscode = jsonObject.getString("statuscode");

                    // ERR and DE_002 both show the status as a toast and in a dialog whose Ok
                    // closes the host activity; any other code only shows a toast and leaves the
                    // transfer dialog open.
                    if (statuscode.equals("ERR")) {

                        Toast.makeText(context, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();

                        showMessageDialog(jsonObject.getString("status"));

                    } else if (statuscode.equals("DE_002")) {
                        Toast.makeText(context, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();

                        showMessageDialog(jsonObject.getString("status"));


                    } else {
                        Toast.makeText(context, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        Log.e("Volley Error", error.toString());
        // Every network failure shows the same timeout message, whatever the request was.
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }

    private void DeleteBeneficiry(final GetBeneficaryResponseBean.DataBean beneficiary) {
        // Nothing is sent unless the user picks Yes; the request then carries only the beneficiary
        // ID and credentials.
        Utility.getInstance().showDialogAlert(context, "Are you sure?", "Do you want to delete Beneficiary !", "No", "Yes", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean confirmed, String userValue) {

                if (confirmed) {
                    hud.show();

                    try {
                        JSONObject requestObject = new JSONObject();
                        requestObject.put("MethodName", "removebeneficiaryaccount");
                        requestObject.put("BENEFICIARYID", beneficiary.getBENEFICIARYID());
                        requestObject.put("UserID", UserID);
                        requestObject.put("Password", Password);

                        HashMap<String, String> paramsDeleteBenif = new HashMap<>();
                        paramsDeleteBenif.put("Request", requestObject.toString());

                        hud.show();
                        execute(Request.Method.POST, AppController.domainDmt2, paramsDeleteBenif, "deleteBeneficiry");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Builds the transfer dialog for one beneficiary and stores its surcharge views in fields so
     * the "GetSurchargeAmount" response can update them later.
     */
    private void CallDialogFundTransfer(final GetBeneficaryResponseBean.DataBean dataBeanBenif) {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dmt3_fund_transfer, null);
        dialogBuilder.setView(dialogView);

        btnGetSurcharge = dialogView.findViewById(R.id.btn_getsurcharge);
        surchargeLayout = dialogView.findViewById(R.id.surchargeLayout);
        surchargeValue = dialogView.findViewById(R.id.surchargeValue);


        final TextInputEditText edtTransferAmt = dialogView.findViewById(R.id.inputAmt);

        final TextInputEditText inputSurcharge = dialogView.findViewById(R.id.inputSurcharge);


        btnGetSurcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JSONObject requestObject = null;
                try {
                    requestObject = new JSONObject();

                    requestObject.put("MethodName", "getsurchargeamount");
                    requestObject.put("UserID", UserID);
                    requestObject.put("Password", Password);

                    // The request is built from the raw field text before validation, but it is
                    // only sent when the checks below pass.
                    requestObject.put("Amount", edtTransferAmt.getText().toString());
                    requestObject.put("Surcharge", inputSurcharge.getText().toString());

                    HashMap<String, String> surchargeParams = new HashMap<>();
                    surchargeParams.put("Request", requestObject.toString());
                    // Requires a non-empty amount and a surcharge from 0 to 2 inclusive: "1.5"
                    // sends the request, while "3" or an empty surcharge shows the 2% toast.
                    if (edtTransferAmt.getText().toString().length() > 0) {

                            if (inputSurcharge.getText().toString().length() > 0
                                    && Double.parseDouble(inputSurcharge.getText().toString())<=2)
                            {

                                    hud.show();
                                    execute(Request.Method.POST, AppController.domainDmt2, surchargeParams, "GetSurchargeAmount");

                            }else
                                {
                                Toast.makeText(context, "Please Enter Surcharge maximum 2% only", Toast.LENGTH_LONG).show();

                            }
                    } else {
                        Toast.makeText(context, "Please Enter Amount", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });

        final TextInputEditText edtTransactionPassword = dialogView.findViewById(R.id.input_transPass);
        // Numeric keypad input, with the digits masked as a password.
        edtTransactionPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtTransactionPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());


        Button btnTransfer = dialogView.findViewById(R.id.btnTransfer);
        btnTransfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty amount sets an error on the field; a non-empty one is then checked
                // against the transaction password and the range.
                if (!TextUtils.isEmpty(edtTransferAmt.getText().toString())) {
                    try {
                        // "500" gives 500, while "500.5" or "abc" throws NumberFormatException and
                        // becomes 0, so the range check rejects it.
                        amt=Integer.parseInt(edtTransferAmt.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        amt=0;
                    }



                    if (!TextUtils.isEmpty(edtTransactionPassword.getText().toString())) {
                        String transactionPassword=edtTransactionPassword.getText().toString().trim();

                        // Inclusive bounds: 10 and 25000 pass, while 9 and 25001 show the range
                        // toast.
                        if (amt>=10 && amt<=25000){

                            JSONObject requestObject = new JSONObject();
                            try {
                                requestObject.put("MethodName", "sendmoney");
                                requestObject.put("UserID", UserID);
                                requestObject.put("Password", Password);

                                // Sends the parsed number, so an input of "0500" goes out as
                                // "500".
                                requestObject.put("amount", String.valueOf(amt));
                                requestObject.put("beneficiaryIFSC", dataBeanBenif.getIFSC());
                                requestObject.put("BeneName", dataBeanBenif.getBenename());
                                requestObject.put("beneficiaryAccount", dataBeanBenif.getBeneaccno());
                                requestObject.put("CustomerMobile", AppController.remittorMobile);
                                requestObject.put("TransactionPassword", transactionPassword);
                                // The surcharge goes out as raw text, while the checks below parse
                                // it as a double.
                                requestObject.put("Surcharge", inputSurcharge.getText().toString());

                                params = new HashMap<>();
                                params.put("Request", requestObject.toString());


                                // The surcharge is checked again here because it may have changed
                                // after Get Surcharge was tapped.
                                if (inputSurcharge.getText().toString().length() > 0)
                                {
                                    if (Double.parseDouble(inputSurcharge.getText().toString())<=2)
                                    {
                                        // Uses the Material alert theme on API 21 and above, and
                                        // the default dialog theme on older devices.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                                        } else {
                                            builder = new AlertDialog.Builder(context);
                                        }
                                        builder.setTitle("Fund Transfer")
                                                .setMessage("Are you sure you want to fund transfer?")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // Closes the transfer dialog before sending the
                                                        // params built by the most recent valid Transfer
                                                        // tap.
                                                        alertDialog.dismiss();

                                                        hud.show();
                                                        execute(Request.Method.POST, AppController.domainDmt2, params, "FundTransfer");
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        alertDialog.dismiss();
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();

                                    }else {
                                        Toast.makeText(context, "Please Enter Surcharge maximum 2% only", Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(context, "Please Enter Surcharge maximum 2% only", Toast.LENGTH_LONG).show();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                             }


                        } else {
                            Toast.makeText(context,"Enter Amount Range between Rs 10 to Rs 25000",Toast.LENGTH_SHORT).show();
                        }





                    }else {
                        edtTransactionPassword.setError("Enter Valid Transaction Password");
                    }
                }

                 else {
                    edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 25000");
                }

            }
        });


        // Clears the list field declared below on each dialog opening before building a spinner
        // adapter over it.
        fundTypeList.clear();
        MaterialSpinnerAdapter<String> adapter = new MaterialSpinnerAdapter(context, fundTypeList);

        // alertDialog is set before the dialog is shown, so it is already assigned when the Yes or
        // No buttons reach it.
        alertDialog = dialogBuilder.create();
        alertDialog.show();


    }

    private List<String> fundTypeList = new ArrayList<>();

    /**
     * Shows a message whose Ok button finishes the host activity, ending the whole transfer flow.
     */
    private void showMessageDialog(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage(msg);
        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                getActivity().finish();

            }
        });
        alert.show();
    }

}
