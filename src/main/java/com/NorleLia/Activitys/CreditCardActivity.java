/*
 * Collects a credit card number, mobile number, amount and name, and submits a sendmoney request
 * through a Retrofit APIService client. On creation it binds views, reads the stored user details
 * and at once requests the surcharge list. That list fills a RecyclerView when the reply carries
 * at least one entry. The Proceed button checks the four fields in order and calls callAPISubmit
 * only when all pass. Both requests send their JSON as one string under the form key Request, show
 * the spinner while pending and dismiss it in every Retrofit callback. Messages go to a snackbar
 * on the toolbar, or to an alert dialog for a completed transaction.
 */
package com.NorleLia.Activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.SurchargeCreditCardAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.UPI.WebService.RetrofitBuilder;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.APIService;
import com.NorleLia.WebService.ResponseBean.GEtCreditCardSurchargeResponseBean;
import com.NorleLia.WebService.ResponseBean.GetCreditCardSubmitResponseBean;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
  
  LinearLayout btnBillFetch, surchargeLayout;
  SearchableSpinner waterProvider;
  EditText input_CardNo, editMobile, editName, editBillAmount;
  MaterialButton btnProceed;
  public ArrayList<String> operatorlist = new ArrayList<String>();
  String customerName, mobile, email;
  int operatorId;
  String cusMobile;
  String UserID, Password, CANo, operatorCode;
  String billAmount;
  String cusEmail;
  HashMap<String, String> params;
  JSONObject waterObj;
  KProgressHUD hud;
  private PrefManager prefManager;
  private APIService apiService;
  /**
   * Set to this activity in bindViews and used for the alert dialog and the adapter, so it must be
   * assigned before either callback runs.
   */
  private Context context;
  private RecyclerView rcyCreditSurcharge;
  String ipAddress, imeiNo, uniqueID;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_credit);
    bindViews();
    // Relies on bindViews having already created hud and read UserID and Password, since the
    // request is built from them.
    getCreditCardSurcharge();
    
    
    btnProceed.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The checks stop at the first failure, in the order card, mobile, amount, name. Mobile
        // must be exactly 10 characters after trimming, so "987654321" (9 characters) or
        // "98765432100" (11) shows "Enter Mobile Number". The other three fields only need to be
        // non-empty after trimming.
        if (!(input_CardNo.getText().toString().trim().isEmpty()) && input_CardNo.getText().toString().trim().length() > 0) {
          if (!(editMobile.getText().toString().trim().isEmpty()) && editMobile.getText().toString().trim().length() == 10) {
            if (!(editBillAmount.getText().toString().trim().isEmpty()) && editBillAmount.getText().toString().trim().length() > 0) {
              if (!(editName.getText().toString().trim().isEmpty()) && editName.getText().toString().trim().length() > 0) {
                callAPISubmit();
              } else {
                showSeackBar("Enter Name");
              }
            } else {
              showSeackBar("Enter Amount");
            }
            
          } else {
            showSeackBar("Enter Mobile Number");
          }
        } else {
          showSeackBar("Enter Credit Card Number");
        }
      }
    });
  }
  
  private void callAPISubmit() {
    try {
      hud.show();
      // A local map, separate from the params field; the card, amount, name and mobile are read
      // from the inputs at send time.
      HashMap<String, String> params = new HashMap<>();
      JSONObject object = new JSONObject();
      object.put("MethodName", "sendmoney");
      object.put("UserID", UserID);
      object.put("Password", Password);
      object.put("CardNo", input_CardNo.getText().toString().trim());
      object.put("amount", editBillAmount.getText().toString().trim());
      object.put("Name", editName.getText().toString().trim());
      object.put("MobileNo", editMobile.getText().toString().trim());
      params.put("Request", object.toString());
      // The service is created from RetrofitBuilder's client on each submit.
      APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
      Call<GetCreditCardSubmitResponseBean> call = apiService.getCreditCardSubmit(params);
      call.enqueue(new Callback<GetCreditCardSubmitResponseBean>() {
        @Override
        public void onResponse(Call<GetCreditCardSubmitResponseBean> call, Response<GetCreditCardSubmitResponseBean> response) {
          hud.dismiss();
          // A null body only dismisses the spinner, and the user gets no message.
          if (response != null && response.body() != null) {
            // Only statuscode "TXN", in any letter case, counts as a completed transaction: the
            // dialog shows the server's status text, and pressing Ok closes the screen. Any other
            // code puts that status text in a snackbar and leaves the form as it is.
            if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
              Utility.getInstance().showDialogAlert(context, "Transaction Status", response.body().getStatus(), "Ok", new DialoInterfaceClickListner() {
                @Override
                public void onclick(boolean isPositive, String arg) {
                  finish();
                }
              });
            } else {
              showSeackBar(response.body().getStatus());
            }
          }
        }
        
        @Override
        public void onFailure(Call<GetCreditCardSubmitResponseBean> call, Throwable t) {
          hud.dismiss();
          // Network failures and errors while reading the reply arrive here, and the throwable's
          // message is shown as it is.
          showSeackBar(t.getMessage());
        }
      });
      
    } catch (Exception e) {
      // A JSONException from put, or any other exception while building the call, is only printed.
      e.printStackTrace();
    }
  }
  
  private void getCreditCardSurcharge() {
    try {
      hud.show();
      APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
      HashMap<String, String> params = new HashMap<>();
      JSONObject object = new JSONObject();
      // Uses the same credentials as the submit request; only the method name differs, and no
      // input values are sent.
      object.put("MethodName", "surchargelist");
      object.put("UserID", UserID);
      object.put("Password", Password);
      params.put("Request", object.toString());
      Call<GEtCreditCardSurchargeResponseBean> call = apiService.getCreditCardSurcharge(params);
      call.enqueue(new Callback<GEtCreditCardSurchargeResponseBean>() {
        @Override
        public void onResponse(Call<GEtCreditCardSurchargeResponseBean> call, Response<GEtCreditCardSurchargeResponseBean> response) {
          hud.dismiss();
          // A missing or empty data list leaves the RecyclerView without an adapter, so no
          // surcharges appear.
          if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
            bindRecyclerView(response.body().getData());
          }
        }
        
        @Override
        public void onFailure(Call<GEtCreditCardSurchargeResponseBean> call, Throwable t) {
          hud.dismiss();
          showSeackBar(t.getMessage());
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds a fresh adapter and a vertical LinearLayoutManager on each call, replacing whatever the
   * list showed before.
   */
  private void bindRecyclerView(List<GEtCreditCardSurchargeResponseBean.DataDTO> dataDTOList) {
    SurchargeCreditCardAdapter adapter = new SurchargeCreditCardAdapter(context, dataDTOList);
    rcyCreditSurcharge.setLayoutManager(new LinearLayoutManager(context));
    rcyCreditSurcharge.setAdapter(adapter);
  }
  
  /**
   * Returns true when the billAmount field holds text; otherwise marks the amount input with an
   * error and returns false. It reads the field, not the input's current text.
   */
  private boolean validateAmount() {
    if (!TextUtils.isEmpty(billAmount)) {
      return true;
    } else {
      editBillAmount.setError("Amount can't be blank");
      return false;
    }
  }
  
  /**
   * Follows the same pattern as validateAmount for CANo, with the error shown on the card number
   * input.
   */
  private boolean validateCANo() {
    if (!TextUtils.isEmpty(CANo)) {
      return true;
    } else {
      input_CardNo.setError("Enter Consumer Account (CA) Number");
      return false;
    }
  }
  
  private void bindViews() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // This spinner is replaced further down in the same method; the one kept has the label "Please
    // wait" without the dots.
    hud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait...")
            .setMaxProgress(100);
    hud.setProgress(90);
    
    // The casts expect these ids to be TextInputEditText views in activity_credit.
    input_CardNo = (TextInputEditText) findViewById(R.id.input_CardNo);
    editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
    rcyCreditSurcharge = findViewById(R.id.rcyCreditSurcharge);
    editMobile = (TextInputEditText) findViewById(R.id.input_mobile_no);
    editName = findViewById(R.id.input_Name);
    surchargeLayout = findViewById(R.id.surcharge_layout);
    btnProceed = findViewById(R.id.electricityrecharge);
    
    prefManager = new PrefManager(getApplicationContext());
    // Several keys are read from the stored user details, but only UserID and Password go into the
    // requests built here.
    HashMap<String, String> map = prefManager.getUserDetails();
    UserID = map.get("userId");
    Password = map.get("password");
    ipAddress = map.get("ipAddress");
    imeiNo = map.get("imeiNo");
    customerName = map.get("firstName");
    mobile = map.get("mobile");
    email = map.get("email");
    
    context = CreditCardActivity.this;
    hud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setMaxProgress(100);
    hud.setProgress(90);
    
  }
  
  @Override
  public void onResume() {
    super.onResume();
    AppController.getInstance().setConnectivityListener(this);
    // Unlike ChangePin and ContactUs, only the connectivity listener is registered here and no
    // session check runs; an offline device is reported at once on resume.
    if (!ConnectivityReceiver.isConnected()) {
      onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }
  }
  
  @Override
  public void onNetworkConnectionChanged(boolean isConnected) {
    // Coming back online shows nothing.
    if (!isConnected) {
      Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
      View sbView = snackbar.getView();
      TextView textView = sbView.findViewById(R.id.snackbar_text);
      textView.setTextColor(Color.WHITE);
      snackbar.show();
    }
  }
  
  private void showSeackBar(String message) {
    // Anchored on the toolbar view, so the layout must contain R.id.toolbar; every validation and
    // server message on this screen goes through here.
    Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
  }
}
