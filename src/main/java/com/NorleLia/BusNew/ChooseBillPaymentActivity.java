/*
 * Shows a bus booking summary, loads the user's wallet balance and submits the seat booking paid
 * from that wallet. onCreate runs bindView to read the passenger list, fares, stop details and
 * request parameters from the launching Intent, then starts a ten-minute countdown and a balance
 * request. The pay button checks the fare against the stored wallet amount, asks for confirmation
 * and posts the booking. Both network replies come back through onResponseHandler, keyed by
 * request tag, and share one progress HUD that each handler dismisses.
 */
package com.NorleLia.BusNew;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.adapter.PassangerListAdapter;
import com.NorleLia.BusNew.model.PassangerModel;
import com.NorleLia.BusNew.util.Constants;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.APIService;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that receives booking data by Intent extras and relies on BaseActivity's execute to
 * deliver results to onResponseHandler or onErrorHandler.
 */
public class ChooseBillPaymentActivity extends BaseActivity {
    /**
     * bindView replaces this empty map with the "json_param" extra, and it is posted unchanged as
     * the booking request.
     */
    private HashMap<String,String> params = new HashMap<>();
    private APIService apiService;
    /**
     * One HUD shared by the balance and booking requests; whichever instance is current is the one
     * the response handlers dismiss.
     */
    KProgressHUD hud;
    private List<PassangerModel> passangerModelList = new ArrayList<>();
    private RecyclerView recyclerPassangerList,recyclerFareList;
JSONArray passangerArray;
    private String totalFare;
    private Button btnPay;
    private String UserID;
    private String Password;
    private String balanceAmt;
    private String boardingTime ,droapingTime, boardingContact,
            boardingAddress, droapingAddress, droapingContact, travelName;
    private TextView txtTotalFare, txtBalance,tv_timer,travelContack;
    PrefManager prefManager;
    /**
     * Held so onDestroy can cancel the countdown after the screen closes.
     */
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindView must run before startCountDown and getBalance, because both use views and
        // credentials it assigns.
        setContentView(R.layout.new_bus_activity_choose_bill_payment_new);
        bindView();
        startCountDown();
        getBalance();
        // The adapter is only attached when the Intent supplied at least one passenger.
        if (passangerModelList != null && passangerModelList.size() > 0) {
            PassangerListAdapter passangerListAdapter =
                    new PassangerListAdapter(this, passangerModelList);
            recyclerPassangerList.setAdapter(passangerListAdapter);
        }
        txtTotalFare.setText(getResources().getString(R.string.Rs) + " "+totalFare);
      travelContack.setText(Html.fromHtml("<b>" + travelName + "<br>Boarding Point :- " +
              "</b>" + boardingAddress +  "<br><b>Dropping Point :-" +
              "</b>" + droapingAddress +  "<br><b>Contact :" +
              " - </b>" + boardingContact+", "+droapingContact));
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioGroup rgPayMode = (RadioGroup)findViewById(R.id.rg_paymentMode);
                int checkedId = rgPayMode.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when nothing is selected, so any non-positive
                // id falls through to the snackbar.
                if (checkedId > 0) {
                    // Only the wallet option starts a booking; another checked id leaves the click
                    // without effect.
                    if (checkedId == R.id.rb_wallet) {
                        // AppController.walletAmount is the value stored by the latest balance
                        // response. For example, a fare of "500" against a balance of "450" shows
                        // the toast and sends nothing.
                        if (Double.parseDouble(totalFare) > Double.parseDouble(AppController.walletAmount)) {
                            Toast.makeText(ChooseBillPaymentActivity.this,
                                    "Recharge Amount " + totalFare + " is greater than account balance amount " + AppController.walletAmount,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Utility.getInstance().showDialogAlert(ChooseBillPaymentActivity.this, "Alert..!", "Are you sure. Do you want to booking Ticket.", "I Agree", "No", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean isAgreed, String message) {
                                    if (isAgreed) {
                                        // A new labelled HUD replaces the one from the balance
                                        // request, so the booking response dismisses this one.
                                        hud = KProgressHUD.create(ChooseBillPaymentActivity.this)
                                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                .setLabel("Booking Seats")
                                                .setMaxProgress(100).show();
                                        hud.setProgress(90);
                                        hud.show();
                                        // Tag "6" routes the reply to the booking branch of
                                        // onResponseHandler.
                                        execute(Request.Method.POST,Constants.SERVER_DATA_FEED_URL, params,"6");
                                    }

                                }
                            });

                        }
                    }

                } else {
                    showSnackBar(getString(R.string.select_paymentMode));
                }             }
        });
    }
    private void getBalance()
    {
        // Credentials are reloaded from preferences only when no access token is held; otherwise
        // the UserID and Password set in bindView are used.
        if (AppController.accessToken == null || AppController.accessToken.isEmpty()) {
            if (prefManager == null) {
                prefManager= new PrefManager(this);
            }
            AppController.accessToken = prefManager.getUserDetails().get("accessToken");
            UserID = prefManager.getUserDetails().get("userId");
            Password = prefManager.getUserDetails().get("password");
        }

        // The server expects a single "Request" form field whose value is the JSON text naming the
        // GetBalance method and the user's credentials.
        HashMap<String, String> balanceParams = new HashMap<>();
        try {
            JSONObject object = new JSONObject();
            object.put("MethodName", "GetBalance");
            object.put("UserID", UserID);
            object.put("Password", Password);
            balanceParams.put("Request", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reuses any existing HUD so that just one is shown for the balance load.
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        hud.show();
        // Tag "getBalance" selects the balance branch of onResponseHandler.
        execute(Request.Method.POST, AppController.domainName, balanceParams, "getBalance");
    }

    // Ten minute booking window; when it runs out the user is sent back to the start.
    private void startCountDown() {
        // 600000 ms with a tick every 1000 ms gives a ten-minute window refreshed each second.
        countDownTimer = new CountDownTimer(600000, 1000) {
            public void onTick(long millisUntilFinished) {
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                // toSeconds returns the total remaining seconds, so the text takes them modulo 60.
                // For example, 125000 ms gives minutes 2 and seconds 125, shown as "2:5" with no
                // zero padding.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                tv_timer.setText("" + minutes + ":" + seconds % 60);
            }
            // When time runs out the user must acknowledge the dialog, then MainActivity is opened
            // and this screen finishes, so the booking cannot continue.
            public void onFinish() {
                Utility.getInstance().showDialogAlert(ChooseBillPaymentActivity.this, getResources().getString(R.string.outTitle),
                        getResources().getString(R.string.outMsg), "Ok", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isAgreed, String message) {
                                Intent i = new Intent(ChooseBillPaymentActivity.this, MainActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();

                            }
                        });

            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and the finish dialog from running against a destroyed
        // activity.
        countDownTimer.cancel();
    }

    private void bindView() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        ((TextView)toolbar.findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("TransportName"));
prefManager = new PrefManager(this);

       Intent intent = getIntent();
        try {
            // The "passangerList" extra is a JSON array string; each element is turned into a
            // PassangerModel by Gson in order.
            passangerArray = new JSONArray(intent.getStringExtra("passangerList").toString());
            Gson gson = new Gson();
            for (int i = 0; i < passangerArray.length(); i++) {
                PassangerModel passangerModel = gson.fromJson(passangerArray.getJSONObject(i).toString(), PassangerModel.class);
                passangerModelList.add(passangerModel);
            }


            // Every assignment from here to the end of the try block runs only if the passenger
            // JSON parses.
            params = (HashMap<String, String>) intent.getSerializableExtra("json_param");

        // totalFare stays a string; it is parsed to a double only when the pay button is pressed.
        totalFare = intent.getStringExtra("totalFare");
        recyclerPassangerList = (RecyclerView)findViewById(R.id.pesengerRecyclerView);
            travelContack=(TextView)findViewById(R.id.travelname);
        recyclerPassangerList.setLayoutManager(new LinearLayoutManager(this));
        txtTotalFare = (TextView)findViewById(R.id.totalFare);
            btnPay = (Button)findViewById(R.id.btn_submit);
            boardingTime=getIntent().getStringExtra("Boarding_pointTime");
            boardingContact=getIntent().getStringExtra("Boarding_pointContact");
            boardingAddress=getIntent().getStringExtra("Boarding_pointAddress");
            droapingTime=getIntent().getStringExtra("Dropping_pointTime");
            droapingAddress=getIntent().getStringExtra("Dropping_pointAddress");
            droapingContact=getIntent().getStringExtra("Dropping_pointContact");
            travelName=getIntent().getStringExtra("TransportName");
            tv_timer=(TextView) toolbar.findViewById(R.id.txt_timer);
            apiService = RetrofitBuilder.getClient().create(APIService.class);
            // These credentials come from the same preference store that getBalance reads when no
            // access token is held.
            HashMap<String, String> user = prefManager.getUserDetails();
            UserID = user.get("userId");
            Password = user.get("password");
            txtBalance=(TextView) findViewById(R.id.walletAmount);
        RadioButton radioAgencyCash = (RadioButton)findViewById(R.id.radioMakePayment);
            // Hiding this radio button keeps that payment choice off the screen.
            radioAgencyCash.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private void showSnackBar(String msg){
        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onResponseHandler(String response, String requestTag) {
        // The HUD is dismissed before parsing, whichever request answered.
        hud.dismiss();
        JSONArray jsonarray ;
        switch (requestTag){
            case "getBalance":
                try {
                    // The balance reply is a JSON array. Each element with Status "0" overwrites
                    // the balance, so the last such element wins. A parse failure is only logged
                    // and the balance text keeps its previous value.
                    jsonarray=new JSONArray(response);
                    for(int i=0;i<jsonarray.length();i++)
                    {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if(jsonobject.getString("Status").equals("0"))
                        {
                            balanceAmt = jsonobject.getString("Balance");
                            // Storing the balance globally is what makes the wallet check in the
                            // pay button work.
                            AppController.walletAmount=balanceAmt;
                            txtBalance.setText("Your Balance "+getString(R.string.Rs)+balanceAmt);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
break;
            case "6":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // ResponseStatus "1" (case-insensitive) means the booking succeeded. The raw
                    // response is handed to BookingDetailActivity and this screen closes.
                    if (jsonObject.getString("ResponseStatus").equalsIgnoreCase("1")) {
                        Intent intent = new Intent(this, BookingDetailActivity.class);
                        intent.putExtra("Response", response);
                        startActivity(intent);
                        finish();
                    } else
                        {
                            // On failure the server's FailureRemarks appears twice: once in a
                            // snackbar and once in a dialog that, when dismissed, opens
                            // MainActivity from com.NorleLia.Activitys and finishes this screen.
                            showSnackBar(jsonObject.getString("FailureRemarks"));
                            Utility.getInstance().showDialogAlert(ChooseBillPaymentActivity.this, getResources().getString(R.string.tl_conform_error),
                                    jsonObject.getString("FailureRemarks"), "Ok", new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean isAgreed, String message) {
                                            Intent i = new Intent(ChooseBillPaymentActivity.this, com.NorleLia.Activitys.MainActivity.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(i);
                                            finish();

                                        }
                                    });

                        }
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String requestTag) {
        // Both request tags share this handler, so a failed balance load and a failed booking show
        // the same server-error snackbar.
        hud.dismiss();
        showSnackBar(getResources().getString(R.string.server_error));
    }
}
