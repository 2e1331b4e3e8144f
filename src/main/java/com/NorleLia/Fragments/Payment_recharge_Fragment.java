/*
 * Shows the user's services as a four-column grid and routes each tap, by the numeric service type
 * id at the tapped position, either straight to a screen or into a chain of network calls. Each
 * call goes through the inherited execute with a tag, and onResponseHandler switches on that tag
 * to parse the reply and start the next step, so the MicroATM, AEPS, token and PAN-verify flows
 * advance one reply at a time. Fields such as saltKey, secretKey, bcId, bcEmail, bcPhone and cpID
 * are filled by one reply and read by later steps. External screens are started for a result, and
 * onActivityResult turns their results into a toast, an alert or a receipt screen. The progress
 * HUD is shown before every request and dismissed in both response handlers.
 */
package com.NorleLia.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.AllRechargeActivity;
import com.NorleLia.Activitys.CreditCardActivity;
import com.NorleLia.Activitys.DMRLogin;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Activitys.ReciptActivity;
import com.NorleLia.Adapter.RechargeListAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.BusNew.fragment.BaseFragment;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.GridSpacingItemDecoration;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.RecyclerTouchListener;
import com.NorleLia.Utils.Utility;
import com.NorleLia.dmtNew.Activity.DmtNewLogin;
import com.NorleLia.pan.PANActivity;
import com.NorleLia.pan.PANEKycActivity;
import com.pelbevik.cyrus_aeps_lib.DeshboradActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.egram.aepslib.DashboardActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseFragment for execute, and overrides its onResponseHandler and
 * onErrorResponseHandler hooks to receive each reply or failure.
 */
public class Payment_recharge_Fragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Session store read in onCreateView; CallAPIMicroATM replaces it with a fresh instance before
     * reading the credentials again.
     */
    private PrefManager prefManager;
    /**
     * UserID and Password are read once in onCreateView and copied into the JSON Request body of
     * most calls; CallAPIMicroATM refreshes them before use.
     */
    private String UserID;
    private String Password;
    /**
     * One HUD is shared by every request, and both response handlers dismiss whatever instance
     * this field holds at that moment; getClentRefId swaps in a new instance before showing it.
     */
    private KProgressHUD hud;
    /**
     * Shared by getauthokey, getpanverify, CallAPICheckKYC and CallAPIMicroATM, each of which
     * assigns a new map; the other request methods declare a local map of the same name that hides
     * this field.
     */
    HashMap<String, String> params;
    private Context context;
    private String requestURL;
    /**
     * These three lists are replaced in onCreateView by AppController's lists and must stay
     * aligned index by index, because a tap reads the id, name and icon at the same position.
     */
    private ArrayList<String> serviceTypeId = new ArrayList<>();
    private ArrayList<String> serviceName = new ArrayList<>();
    private ArrayList<Integer> serviceIcon = new ArrayList<>();
    private RecyclerView rechargeRecyclerView;
    /**
     * Reused by most tap branches and by the checkpanverify reply; the id 1 branch declares its
     * own local intent instead.
     */
    private Intent rechargeIntent;
    /**
     * Filled by the getbcdetailsmicroatmRQ or validateMerchantAEPS reply and read later by the
     * bcid check, deduct charge, reference id and launch steps, so those steps depend on a
     * successful details reply first.
     */
    String saltKey,secretKey,bcId,cpID,bcEmail,bcPhone;
    /**
     * Request code for the AEPS DashboardActivity; onActivityResult compares it to tell that
     * result apart from MICRO_CODE results and from request code 1, which is used for the token
     * flow's dashboard.
     */
    int INTENT_CODE=65;
    /**
     * Request code for the external MicroATM activity launched from the Getreferenceid reply.
     */
    int MICRO_CODE=130;
    String mATMRequest="mAtmRequest";
    String AEPSRequest="AEPSRequest";
    String DMTRequest="DMTRequest";
    /**
     * Only PANRequest is used, as the reply tag passed by the service id 13 branch.
     */
    String PANRequest="PANRequest";
    /**
     * Set from the Getreferenceid reply and forwarded to ReciptActivity as clientrefid2; it stays
     * empty until that reply succeeds.
     */
    private String clientRefId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
          View view = inflater.inflate(R.layout.fragment_payment_recharge_, container, false);
          context =getActivity();
        // Builds an indeterminate spinner labelled Please wait, shown before every request.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);
        requestURL = AppController.domainName;
        // session manager
        prefManager = new PrefManager(getActivity());
        // The map is read with the keys userId and password; a missing key yields null for that
        // credential.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        rechargeRecyclerView=(RecyclerView)view.findViewById(R.id.recharge_list_item);
        // These assignments share AppController's list objects rather than copying them, so any
        // change made there is seen by this grid and by the tap handler.
        serviceName = AppController.serviceNameFinal;
        serviceIcon = AppController.serviceIconFinal;
        serviceTypeId = AppController.serviceTypeId;
        // The adapter gets only names and icons; the ids live in serviceTypeId and are looked up
        // by position in onClick, so that list must be at least as long as serviceName or a tap
        // throws IndexOutOfBoundsException.
        RechargeListAdapter rechargeListAdapter=new RechargeListAdapter(serviceName,serviceIcon);
        rechargeRecyclerView.setLayoutManager(new GridLayoutManager(context,4));
        // The span count given here matches the four columns set on the layout manager.
        rechargeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 5, true));
        rechargeRecyclerView.setAdapter(rechargeListAdapter);
        // The listener reports the adapter position of the tapped cell, which indexes all three
        // lists.
        rechargeRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, rechargeRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The chain is checked top to bottom and the first match wins. Ids compared with
                // AppController values come after the literal ids, so if serviceCreditCard were
                // "5" the id 5 branch would run instead. An id that is not an integer throws
                // NumberFormatException out of onClick.
                if (Integer.parseInt(serviceTypeId.get(position))==1){
                    // For id "1", AllRechargeActivity receives ServiceID "1", the tapped name and
                    // plan "pre"; this is the only branch that adds the plan extra.
                    Intent rechargeIntent = new Intent(context, AllRechargeActivity.class).putExtra("ServiceID", serviceTypeId.get(position)).putExtra("Name", serviceName.get(position));
                    rechargeIntent.putExtra("plan","pre");
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
               else if (Integer.parseInt(serviceTypeId.get(position))==2){
                   // Ids 2, 3, 4, 6, 7, 8, 9, 12 and 29 all go through callIntent, which opens the
                   // same screen as id 5.
                   callIntent(serviceTypeId.get(position),serviceName.get(position));
                }
               else if (Integer.parseInt(serviceTypeId.get(position))==3){
                   callIntent(serviceTypeId.get(position),serviceName.get(position));
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==4){
                   callIntent(serviceTypeId.get(position),serviceName.get(position));
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==5){
                    rechargeIntent = new Intent(context, AllRechargeActivity.class).putExtra("ServiceID", serviceTypeId.get(position)).putExtra("Name", serviceName.get(position));
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==6){
                   callIntent(serviceTypeId.get(position),serviceName.get(position));
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==7){
                   callIntent(serviceTypeId.get(position),serviceName.get(position));
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==8){
                   callIntent(serviceTypeId.get(position),serviceName.get(position));
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==9||Integer.parseInt(serviceTypeId.get(position))==29){
                   callIntent(serviceTypeId.get(position),serviceName.get(position));
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==10){
                    // The Snackbar is anchored to the tapped cell's view.
                    Snackbar.make(view,"Coming Soon!",Snackbar.LENGTH_LONG).show();

                }
                else if (Integer.parseInt(serviceTypeId.get(position))==11){
                    rechargeIntent = new Intent(context, DMRLogin.class);
                    // The two flag constants are separate bits, so adding them gives the same
                    // value as combining them with |.
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==12){
                    callIntent(serviceTypeId.get(position),serviceName.get(position));
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==13){
                    // Sends the GetKYC request and then opens PANActivity right away, without
                    // waiting for the reply.
                    CallAPICheckKYC(PANRequest);
                    rechargeIntent = new Intent(context, PANActivity.class);
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==200){
                    // Runs only when AppController.panKyc is true; otherwise a tap on id 200 does
                    // nothing.
                    if (AppController.panKyc)
                        getpanverify();
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==Integer.parseInt(AppController.serviceCreditCard)){
                    rechargeIntent = new Intent(context, CreditCardActivity.class);
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==18){
                    // Id 18 starts the MicroATM chain: validateMerchant, then the BC details call,
                    // then the bcid check, an optional charge deduction, device checks, the
                    // reference id and finally the external activity.
                    CallAPIValidateMarchent();
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==101){
                    // Id 101 opens the in-app MicroATM screen directly, with no validation calls.
                    callMATMNew();
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==19){
                    // Id 19 starts the AEPS chain: checkbcid, then bcidcheckviaMobile, an optional
                    // charge deduction and finally the AEPS dashboard.
                    CallAPIValidateMarchentAEPS();
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==Integer.parseInt(AppController.serviceIDAEPS3)){
                    // The AEPS3 id from AppController triggers the token request, whose reply
                    // opens DeshboradActivity.
                    getauthokey();
                }

                else if (Integer.parseInt(serviceTypeId.get(position))==21){
                    rechargeIntent = new Intent(context, DmtNewLogin.class);
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                else if (Integer.parseInt(serviceTypeId.get(position))==Integer.parseInt(AppController.serviceIDBUS)){
                    // Uses the fully qualified bus MainActivity, which is a different class from
                    // the imported MainActivity that supplies ClickListener.
                    rechargeIntent = new Intent(context, com.NorleLia.BusNew.MainActivity.class);
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                else {
                    // Reports the position, not the id; for example the eighth cell shows "click
                    // 7".
                    Toast.makeText(context, "click "+position, Toast.LENGTH_SHORT).show();
                }
            }
        }));


        return view;
    }

    /**
     * Opens the in-app MicroATM screen with no extras and no result handling.
     */
    private void callMATMNew() {
        startActivity(new Intent(getActivity(), com.NorleLia.MATMNew.MainActivity.class));
    }

    /**
     * Posts a gettoken request to domainaeps3, with the JSON wrapped in the Request form field.
     * The map is created before the JSON, so if building the JSON fails the request is still sent,
     * without a Request entry.
     */
    private void getauthokey() {
        try {
            params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "gettoken");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            params.put("Request", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        hud.show();
        execute(Request.Method.POST, AppController.domainaeps3, params, "gettoken");
    }
    /**
     * Unlike getauthokey, the show and execute calls sit inside the try, so a failure while
     * building the JSON sends nothing.
     */
    private void getpanverify() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "checkpanverify");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", jsonObject.toString());
            hud.show();
            execute(Request.Method.POST, AppController.domainName, params,  "checkpanverify");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the field of the same name and is passed through as the reply tag.
     */
    private void CallAPICheckKYC(String PANRequest){
        hud.show();
        try{
            JSONObject object = new JSONObject();
            object.put("MethodName","GetKYC");
            object.put("UserID", UserID);
            object.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", object.toString());
            hud.show();
            this.execute(Request.Method.POST, AppController.domainName, params, PANRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs only after a TXN validateMerchant reply. It reads the credentials again, adds the
     * MicroATM merchant ID and key, and posts to domainName; the reply is tagged
     * getbcdetailsmicroatmRQ.
     */
    private void CallAPIMicroATM() {

        try {
            prefManager = new PrefManager(getActivity());
            HashMap<String, String> user = prefManager.getUserDetails();
            UserID = user.get("userId");
            Password = user.get("password");
            params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "getbcdetailsmicroatm");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            jsonObject.put("MerchantID",AppController.merchantID);
            jsonObject.put("MerchantKey",AppController.merchantKeyMicroATM);
            params.put("Request", jsonObject.toString());

            // Logs only the key set, for example [Request], not the values.
            Log.d("String UTL", params.keySet().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        hud.show();
        execute(Request.Method.POST, AppController.domainName, params, "getbcdetailsmicroatmRQ");
    }

    /**
     * Sends MethodName and the merchant pair as plain form fields rather than inside a JSON
     * Request field, because this call goes to domainMicroATM.
     */
    private void CallAPIValidateMarchent() {

        try {
            params = new HashMap<>();
            params.put("MethodName", "validateuser");
            params.put("MerchantID",AppController.merchantID);
            params.put("MerchantKey",AppController.merchantKeyMicroATM);
            Log.d("String UTL", params.keySet().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        hud.show();
        execute(Request.Method.POST, AppController.domainMicroATM, params, "validateMerchant");
    }

    /**
     * The HUD is dismissed first for every tag. A tag with no case only dismisses it, and any
     * exception not caught inside a case falls to the outer catch.
     */
    @Override
    public void onResponseHandler(String result, String apiName) {
        hud.dismiss();
        try {
        switch (apiName) {
            case "gettoken":
                try {
                    JSONObject object=new JSONObject(result);

                    // The TXN status code is matched without regard to case; any other code shows
                    // the status text.
                    if (object.getString("statuscode").equalsIgnoreCase("TXN")){
                        JSONObject jsonObject=object.getJSONObject("data");
                        String AuthoKey=jsonObject.getString("AuthoKey");
                        String MerChantKey=jsonObject.getString("MerChantKey");
                        // Started with request code 1, so its result is handled by the last branch
                        // of onActivityResult. The AuthoKey and MerChantKey values travel as
                        // AuthoKey and Hashmessage, alongside the stored mobile, email and logo.
                        Intent intent=new Intent(getContext(), DeshboradActivity.class);
                        intent.putExtra("AuthoKey",AuthoKey);
                        intent.putExtra("Hashmessage",MerChantKey);
                        intent.putExtra("mobilenumber",prefManager.getUserDetails().get("mobile"));
                        intent.putExtra("emailid",prefManager.getUserDetails().get("email"));
                        intent.putExtra("logoimageurl",prefManager.getKeyComLogo());
                        startActivityForResult(intent,1);
                    }else {
                        Toast.makeText(context, ""+object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){e.printStackTrace();}
                break;

            case "checkpanverify":
                try {
                    // This reply is a JSON array, and only its first element is read. Status must
                    // be exactly "0"; then IsCompanyPanVerify true only shows a toast, while false
                    // opens PANEKycActivity.
                    JSONArray jsonArray =new JSONArray(result);
                    JSONObject object = jsonArray.getJSONObject(0);
                    if (object.getString("Status").equals("0")){
                        boolean isCompanyPanVerify = object.getBoolean("IsCompanyPanVerify");
                        if (isCompanyPanVerify){
                            Toast.makeText(context, "Already Verify", Toast.LENGTH_SHORT).show();
                        }else {
                            rechargeIntent = new Intent(context, PANEKycActivity.class);
                            rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(rechargeIntent);
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }else {
                        // The error text is read from a key that contains a space, Error
                        // Description.
                        Toast.makeText(context, ""+object.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            // Reached only through getClentRefId, after CallIntentMicroATM has passed its
            // location, Bluetooth and package checks.
            case "Getreferenceid":
                try{
                    JSONObject object =new JSONObject(result);
                    Log.d("mATMResponse",result);
                    if (object.getString("statuscode").equalsIgnoreCase("TXN")){
                        clientRefId =object.getString("data");
                        Intent intent = new Intent();
                        // Targets another app's activity by explicit component; if it cannot be
                        // started, the inner catch swallows the exception.
                        intent.setComponent(new ComponentName("org.egram.microatm",
                                "org.egram.microatm.BluetoothMacSearchActivity"));
                        // bcId is sent as both bcid and userid, and bcPhone as both phone1 and
                        // udf1; vendorid and udf2 to udf4 are sent empty.
                        intent.putExtra("saltkey", saltKey);
                        intent.putExtra("secretkey", secretKey);
                        intent.putExtra("bcid", bcId);
                        intent.putExtra("userid",bcId);
                        intent.putExtra("bcemailid",bcEmail);
                        intent.putExtra("phone1",bcPhone);
                        intent.putExtra("clientrefid", object.getString("data"));
                        intent.putExtra("vendorid", "");
                        intent.putExtra("udf1", bcPhone);
                        intent.putExtra("udf2","");
                        intent.putExtra("udf3", "");
                        intent.putExtra("udf4","");
                        startActivityForResult(intent, MICRO_CODE);
                    }else {
                        Toast.makeText(context, ""+object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){e.printStackTrace();}

                break;
            case "getbcdetailsmicroatmRQ":
                try {
                    // Description holds a JSON array as text, and its first element is itself the
                    // text of a JSON object, so the reply is parsed three times: outer array,
                    // inner array, then object.
                    JSONArray jsonArray =new JSONArray(result);
                    JSONObject object = jsonArray.getJSONObject(0);
                    if (object.getString("Status").equalsIgnoreCase("0")){
                        String Description=object.getString("Description");
                        JSONArray details=new JSONArray(Description);
                        String bcDetails=details.getString(0);
                        JSONObject bc=new JSONObject(bcDetails);
                        saltKey=bc.getString("SaltKey");
                        bcId=bc.getString("BCRegistrationId");
                        bcEmail=bc.getString("Email");
                        bcPhone=bc.getString("Mobile");
                        secretKey=bc.getString("SecretKey");
                        cpID=bc.getString("CPId");
                        // All BC fields are stored before this call, because the bcid check sends
                        // bcId and the later launch reads the rest.
                        CallAPICheckBCID_MicroATM();
                    }else {
                        // On failure the alert's listener does nothing, so the chain simply ends.
                        Utility.getInstance().showDialogAlert(getActivity(),"Alert..!",object.getString("Error Description"),"Ok",new DialoInterfaceClickListner(){

                            @Override
                            public void onclick(boolean status, String msg) {

                            }
                        });

                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "validateMerchant":
                try{
                    JSONObject object=new JSONObject(result);
                    if (object.getString("statuscode").equalsIgnoreCase("TXN")){
                        // A TXN reply moves the chain on to the BC details request.
                        CallAPIMicroATM();
                    }else {
                        Toast.makeText(context, ""+object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
            case "bcidcheckMicroATM":
                try{
                    JSONObject object=new JSONObject(result);
                    if (object.getString("statuscode").equalsIgnoreCase("TXN")){
                        // data "1" launches MicroATM at once, and "0" asks to confirm the charge;
                        // any other data value under TXN does nothing.
                        if(object.getString("data").equalsIgnoreCase("1")){
                            CallIntentMicroATM();
                        }
                        else if (object.getString("data").equalsIgnoreCase("0")){
                            Utility.getInstance().showDialogAlert(context,"OnBoard Activation Conformation","Deduct activation charge","No","Yes",new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean status, String msg) {
                                    // Only when the dialog listener reports status true is the
                                    // charge deducted; otherwise the flow stops.
                                    if (status){
                                        CallAPIDeductChargeMicroATM();
                                    }
                                }
                            });
                        }
                    }else {
                        Toast.makeText(context, ""+object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
            case "deductchargesMicroATM":
                try{
                    JSONObject object=new JSONObject(result);
                    if (object.getString("statuscode").equalsIgnoreCase("TXN")){
                        // After deduction only data "000" continues to the launch checks; any
                        // other TXN data ends silently.
                        if (object.getString("data").equalsIgnoreCase("000")){
                            CallIntentMicroATM();
                        }
                    }else {
                        Toast.makeText(context, ""+object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
            case "validateMerchantAEPS":
                try {
                    JSONArray jsonArray =new JSONArray(result);
                    JSONObject object = jsonArray.getJSONObject(0);
                    if (object.getString("Status").equalsIgnoreCase("0")){
                        String Description=object.getString("Description");
                        JSONArray details=new JSONArray(Description);
                        // Here the first element is read directly as an object, unlike the
                        // MicroATM reply, where it is a string that must be parsed again.
                        JSONObject aeps=details.getJSONObject(0);
                        saltKey=aeps.getString("SaltKey");
                        secretKey=aeps.getString("SecretKey");
                        bcId=aeps.getString("BCRegistrationId");
                        bcEmail=aeps.getString("Email");
                        bcPhone=aeps.getString("Mobile");
                        cpID=aeps.getString("CPId");
                        // Needs bcId, which is set on the line above from this same reply.
                        CallAPICheckBCID_AEPS();
                    }else {
                        Toast.makeText(context, ""+object.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "bcidcheckviaMobileAEPS":
                try{
                    JSONObject object=new JSONObject(result);
                    if (object.getString("statuscode").equalsIgnoreCase("TXN")){
                        // Same decision as the MicroATM check: "1" opens the dashboard, and "0"
                        // asks before deducting the AEPS charge.
                        if(object.getString("data").equalsIgnoreCase("1")){
                            CallIntent_AEPS();
                        }
                        else if (object.getString("data").equalsIgnoreCase("0")){

                            Utility.getInstance().showDialogAlert(context, "OnBoard Activation Conformation", "Deduct activation charge", "No", "Yes", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean status, String msg) {
                                    if (status) {
                                        CallAPIDeductChargeAEPS();
                                    }
                                }
                            });
                        }
                    }else {
                        Toast.makeText(context, ""+object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
            case "deductcharges_MobileAEPS":
                try{
                    JSONObject object=new JSONObject(result);
                    if (object.getString("statuscode").equalsIgnoreCase("TXN")){
                        // Only data "000" opens the dashboard after deduction.
                        if (object.getString("data").equalsIgnoreCase("000")){
                            CallIntent_AEPS();
                        }
                    }else {
                        Toast.makeText(context, ""+object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
        }
        } catch (Exception e) {
            // Catches exceptions that escape a case, such as context-dependent calls failing after
            // the fragment is detached.
            e.printStackTrace();
        }
    }

    /**
     * Uses the MicroATM merchant key and the bcId from the details reply; the reply is tagged
     * deductchargesMicroATM.
     */
    private void CallAPIDeductChargeMicroATM() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("MethodName", "deductcharges");
            params.put("MerchantID",AppController.merchantID);
            params.put("MerchantKey",AppController.merchantKeyMicroATM);
            params.put("BCRegistrationId",bcId);
            Log.d("String UTL", params.keySet().toString());

        } catch (Exception e) {
            e.printStackTrace();

        }
        hud.show();
        execute(Request.Method.POST, AppController.domainMicroATM, params, "deductchargesMicroATM");
    }

    /**
     * The bcid check for MicroATM; its reply decides between launching at once and asking to
     * deduct the activation charge.
     */
    private void CallAPICheckBCID_MicroATM() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("MethodName", "bcidcheck");
            params.put("MerchantID",AppController.merchantID);
            params.put("MerchantKey",AppController.merchantKeyMicroATM);
            params.put("BCRegistrationId",bcId);
            Log.d("String UTL", params.keySet().toString());

        } catch (Exception e) {
            e.printStackTrace();

        }
        hud.show();
        execute(Request.Method.POST, AppController.domainMicroATM, params, "bcidcheckMicroATM");
    }

    /**
     * Continues only when both the GPS and network location providers are on, Bluetooth is present
     * and enabled, and the external MicroATM package is installed. A provider check that throws
     * leaves its flag false, so with GPS on and network off the user sees the location toast.
     */
    private void CallIntentMicroATM() {


        // Both location providers must be enabled
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        if(gps_enabled == true && network_enabled == true){

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A device with no Bluetooth adapter gets the same toast as one with Bluetooth turned
            // off.
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isEnabled()) {
                    boolean isMicroInstalled = isPackageInstalled("org.egram.microatm", context.getPackageManager());
                    if(isMicroInstalled) {
                        // Fetches a client reference id, whose reply launches the external
                        // activity.
                        getClentRefId();
                    }else{

                        // When the package is missing, offers to open its store listing; a failure
                        // to open the listing is caught and printed.
                        AlertDialog.Builder alert_box = new AlertDialog.Builder(context);
                        alert_box.setTitle("Get Service");
                        alert_box.setMessage("MicroATM Service not installed. Click OK to download .");
                        alert_box.setPositiveButton("OK", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.egram.microatm"));
                                    startActivity(i);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        alert_box.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                dialog.dismiss();
                            }
                        });
                        alert_box.show();
                    }
                } else {
                    Toast.makeText(context, "Enable Bluetooth", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Enable Bluetooth", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(context, "Enable Locaion GPS", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replaces the shared HUD before showing it. The merchant ID and MicroATM key are sent under
     * the names MemberID and Pin together with bcId, to domainMicroATMRefID, and the reply is
     * tagged Getreferenceid.
     */
    private void getClentRefId() {
        HashMap<String, String> params = new HashMap<>();
        try {
            hud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait").setMaxProgress(100);
            hud.setProgress(120);
            params.put("MethodName", "getreferenceid");
            params.put("MemberID",AppController.merchantID);
            params.put("Pin",AppController.merchantKeyMicroATM);
            params.put("BCID",bcId);
            Log.d("String UTL", params.keySet().toString());

        } catch (Exception e) {
            e.printStackTrace();

        }
        hud.show();
        execute(Request.Method.POST, AppController.domainMicroATMRefID, params, "Getreferenceid");
    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; flags 0 asks for no extra package details.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * AEPS counterpart of the MicroATM deduction, using merchantKeyAEPS and domainAEPS; the reply
     * is tagged deductcharges_MobileAEPS.
     */
    private void CallAPIDeductChargeAEPS() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("MethodName", "deductcharges_Mobile");
            params.put("MerchantID",AppController.merchantID);
            params.put("MerchantKey",AppController.merchantKeyAEPS);
            params.put("BCRegistrationId",bcId);
            Log.d("String UTL", params.keySet().toString());

        } catch (Exception e) {
            e.printStackTrace();

        }
        hud.show();
        execute(Request.Method.POST, AppController.domainAEPS, params, "deductcharges_MobileAEPS");
    }

    /**
     * Any failed request dismisses the HUD and shows the same Server Error toast, whichever step
     * failed, so the current chain stops there.
     */
    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();

        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // StatusCode and Message are joined with no separator, so "00" and "Done" give
            // "00Done", and a missing extra shows as "null". With RESULT_OK and null data,
            // getStringExtra throws and the outer catch swallows it; with another result and null
            // data, the user sees Data is null followed by an empty toast.
            if (requestCode==INTENT_CODE) {
                String rspCode="";
                String message="";
                if (resultCode== Activity.RESULT_OK) {
                    rspCode = "" + data.getStringExtra("StatusCode");
                    message = rspCode + data.getStringExtra("Message");
                } else {
                    if (data != null) {
                        rspCode = "" + data.getStringExtra("StatusCode");
                        message = rspCode + data.getStringExtra("Message");
                    } else {
                        Toast.makeText(context, "Data is null", Toast.LENGTH_SHORT).show();
                    }
                }
                Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
            }
            else if (requestCode==MICRO_CODE){
                // A respcode of "999" records a shorter field set; any other code adds bankremarks
                // from msg, cardno, amount, invoicenumber and rrn. Either way the JSON goes to
                // ReciptActivity with clientRefId. A missing respcode throws on equals and is
                // swallowed.
                if (resultCode== Activity.RESULT_OK){
                    JSONObject jsonObject=new JSONObject();
                    String respcode=data.getStringExtra("respcode");
                    jsonObject.put("respCode", respcode);
                    if (respcode.equals("999")){
                        jsonObject.put("requesttxn",""+data.getStringExtra("requesttxn"));
                        jsonObject.put("refstan",""+data.getStringExtra("refstan"));
                        jsonObject.put("txnamount",""+data.getStringExtra("txnamount"));
                        jsonObject.put("mid",""+data.getStringExtra("mid"));
                        jsonObject.put("tid",""+data.getStringExtra("tid"));
                        jsonObject.put("clientrefid",""+data.getStringExtra("clientrefid"));
                        jsonObject.put("vendorid",""+data.getStringExtra("vendorid"));
                        jsonObject.put("udf1",""+data.getStringExtra("udf1"));
                        jsonObject.put("udf2",""+data.getStringExtra("udf2"));
                        jsonObject.put("udf3",""+data.getStringExtra("udf3"));
                        jsonObject.put("udf4",""+data.getStringExtra("udf4"));
                        jsonObject.put("date",""+data.getStringExtra("date"));

                    }
                    else{
                        jsonObject.put("requesttxn",""+data.getStringExtra("requesttxn"));
                        jsonObject.put("bankremarks",""+data.getStringExtra("msg"));
                        jsonObject.put("refstan",""+data.getStringExtra("refstan"));
                        jsonObject.put("cardno",""+data.getStringExtra("cardno"));
                        jsonObject.put("date",""+data.getStringExtra("date"));
                        jsonObject.put("amount",""+data.getStringExtra("amount"));
                        jsonObject.put("invoicenumber",""+data.getStringExtra("invoicenumber"));
                        jsonObject.put("mid",""+data.getStringExtra("mid"));
                        jsonObject.put("tid",""+data.getStringExtra("tid"));
                        jsonObject.put("clientrefid",""+data.getStringExtra("clientrefid"));
                        jsonObject.put("vendorid",""+data.getStringExtra("vendorid"));
                        jsonObject.put("udf1",""+data.getStringExtra("udf1"));
                        jsonObject.put("udf2",""+data.getStringExtra("udf2"));
                        jsonObject.put("udf3",""+data.getStringExtra("udf3"));
                        jsonObject.put("udf4",""+data.getStringExtra("udf4"));
                        jsonObject.put("txnamount",""+data.getStringExtra("txnamount"));
                        jsonObject.put("rrn",""+data.getStringExtra("rrn"));

                        Log.d("mATMResult", jsonObject.toString());
                    }
                    Intent receipt=new Intent(context, ReciptActivity.class);
                    receipt.putExtra("mATMResult",jsonObject.toString());
                    receipt.putExtra("clientrefid2",clientRefId);
                    startActivity(receipt);
                }
                else {
                    // On a non-OK result, statuscode "111" opens the store listing and anything
                    // else shows the message extra; null data throws and is caught by the outer
                    // catch.
                    if(data.getStringExtra("statuscode").equals("111")){
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.egram.microatm"));
                            startActivity(i);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    else {
                        Toast.makeText(context, ""+data.getStringExtra("message"), Toast.LENGTH_SHORT).show();
                    }

                }

            }
            else if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    String msg = data.getStringExtra("MESSAGE");
                    Utility.getInstance().showDialogAlert(getContext(), "Alert", "" + msg, "Ok", new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean status, String msg) {

                        }
                    });
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Reads fresh credentials into locals, so the UserID and Password fields are left as they
     * were; the local requestURL hides the field. Posts checkbcid to domainName, and the reply is
     * tagged validateMerchantAEPS.
     */
    private void CallAPIValidateMarchentAEPS() {
        HashMap<String, String> params = new HashMap<>();
        String requestURL = AppController.domainName;
        String userId ="" ;
        String password = "";

        try {
            HashMap<String, String> user = new PrefManager(getActivity()).getUserDetails();
            userId = user.get("userId");
            password = user.get("password");

            JSONObject object=new JSONObject();
            object.put("MethodName", "checkbcid");
            object.put("UserID", userId);
            object.put("Password", password);

            params.put("Request", object.toString());
            Log.d("String UTL", params.keySet().toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "validateMerchantAEPS");
    }

    /**
     * Sends the bcId stored from the validateMerchantAEPS reply to domainAEPS with the AEPS
     * merchant key; the reply is tagged bcidcheckviaMobileAEPS.
     */
    private void CallAPICheckBCID_AEPS() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("MethodName", "bcidcheckviaMobile");
            params.put("MerchantID",AppController.merchantID);
            params.put("MerchantKey",AppController.merchantKeyAEPS);
            params.put("BCRegistrationId",bcId);
            Log.d("String UTL", params.keySet().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, AppController.domainAEPS, params, "bcidcheckviaMobileAEPS");
    }

    /**
     * Passes the stored BC fields to the AEPS DashboardActivity, with bcId doubling as UserId; the
     * result returns under INTENT_CODE.
     */
    private void CallIntent_AEPS() {
        Intent intentAEPS=new Intent(getActivity(), DashboardActivity.class);
        intentAEPS.putExtra("saltKey",saltKey);
        intentAEPS.putExtra("secretKey",secretKey);
        intentAEPS.putExtra("BcId",bcId);
        intentAEPS.putExtra("UserId",bcId);
        intentAEPS.putExtra("bcEmailId",bcEmail);
        intentAEPS.putExtra("Phone1",bcPhone);
        intentAEPS.putExtra("cpid",cpID);
        startActivityForResult(intentAEPS,INTENT_CODE);
    }

    /**
     * Shared route for most recharge ids: the same screen, flags and fade as id 5, without the
     * plan extra; the transition is set after startActivity so it applies to this launch.
     */
    private void callIntent(String serviceTypeid, String serviceName){
        rechargeIntent = new Intent(context, AllRechargeActivity.class);
        rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        rechargeIntent.putExtra("ServiceID",serviceTypeid);
        rechargeIntent.putExtra("Name",serviceName);
        startActivity(rechargeIntent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
