package com.NorleLia.Activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.NorleLia.Controller.AppController;
import com.NorleLia.Models.MemberTypeResponseBean;
import com.NorleLia.Models.PackageResponseBean;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.UPI.WebService.RetrofitBuilder;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.APIService;
import com.NorleLia.WebService.ResponseBean.GetCityResponseBean;
import com.NorleLia.WebService.ResponseBean.GetRefereceListResponseBean;
import com.NorleLia.WebService.ResponseBean.GetStateResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener  {

    private String first_name, lastName;
    private String email;
    private Bundle bundle;
    private Menu menu;
    private Toolbar toolbar;
    private PrefManager prefManager;
    private TextInputEditText editUserName, editEmail, editPass, editConfirmPass, editMobile, editlastName, input_Address, input_Other;
    private Button signup_btn;
    private MaterialSpinner spinType, spinPackage, spin_Reference, spin_State, spin_City;
    private String requestURL;
    private JSONObject jObjectSignupData;
    private String userEmail, userPass, userConfirmPass, userMobile, userAddress;
    private String userName;
    JSONArray arr;
    JSONObject obj;
    private HashMap<String, String> params;
    private String imei_number;
    private KProgressHUD hud;
    private RelativeLayout rlMember,rl_package;
    private String fbId = "";
    private String regBy = "";
    private List<String> packageList = new ArrayList<>();
    private String packageId = "", memberTypeId = "";
    private List<String> memberTypeList = new ArrayList<>();
    private List<PackageResponseBean> packageListModel = new ArrayList<>();
    private List<MemberTypeResponseBean> memberTypeListModel = new ArrayList<>();
    private AVLoadingIndicatorView pd_package, pd_type;
    private TelephonyManager telephonyManager;
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    private String memberTypeName;
    private TextView txtBottomTerm;
    ArrayList<String> reference = null;
    ArrayList<String> stateList = null;
    ArrayList<GetStateResponseBean> stateModelList = null;
    ArrayList<String> cityList = null;
    ArrayList<GetCityResponseBean> cityModelList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_layout);
        try {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("fname")) {
                    first_name = bundle.getString("fname");
                }
                if (bundle.containsKey("id")) {
                    fbId = bundle.getString("id");
                }
                if (bundle.containsKey("regBy")) {
                    regBy = bundle.getString("regBy");
                }
            }
            bindViews();
            btnCancel();
            if (ContextCompat.checkSelfPermission(SignupActivity.this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(SignupActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
            else
                setDeviceImei();
            signup_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> user = prefManager.getUserDetails();
                    String loginId = user.get("userId");
                    String password = user.get("password");
                    userName = editUserName.getText().toString().trim();
                    lastName = editlastName.getText().toString().trim();
                    userMobile = editMobile.getText().toString().trim();
                    userEmail = editEmail.getText().toString().trim();
                    userPass = editPass.getText().toString().trim();
                    userConfirmPass = editConfirmPass.getText().toString().trim();
                    userConfirmPass = editConfirmPass.getText().toString().trim();
                    userAddress = input_Address.getText().toString().trim();
                    if (validateMobile()) {
                        String transactionPin = String.format(Locale.US, "%04d", new SecureRandom().nextInt(10000));
                        if (regBy.equals("Member")) {
                            int memberTypeIndex = spinType.getSelectedIndex();
                            if (memberTypeIndex <= 0) {
                                Toast.makeText(SignupActivity.this, "Select Member Type", Toast.LENGTH_SHORT).show();
                                return;
                            }else {
                                memberTypeId = memberTypeListModel.get(memberTypeIndex - 1).getMemberTypeId();
                                memberTypeName = memberTypeListModel.get(memberTypeIndex - 1).getMembertypename();
                            }
                            int packageIndex = spinPackage.getSelectedIndex();
                            if (packageIndex <= 0) {
                                Toast.makeText(SignupActivity.this, "Select Package", Toast.LENGTH_SHORT).show();
                                return;
                            }else {
                                packageId = packageListModel.get(packageIndex - 1).getPackageID();
                            }
                        }else {
                            memberTypeId = "5";
                            memberTypeName = "Retailer";
                        }

                        int stateIndex = spin_State.getSelectedIndex();
                        int referenceIndex = spin_Reference.getSelectedIndex();
                        int cityIndex = spin_City.getSelectedIndex();
                        if (referenceIndex <= 0) {
                            Toast.makeText(SignupActivity.this, "Select Reference", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String referenceName = reference.get(spin_Reference.getSelectedIndex());
                        if (stateIndex <= 0) {
                            Toast.makeText(SignupActivity.this, "Select Sate", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (cityIndex <= 0) {
                            Toast.makeText(SignupActivity.this, "Select City", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int memberTypeIndex = spinType.getSelectedIndex();
                        if (memberTypeIndex <= 0) {
                            Toast.makeText(SignupActivity.this, "Select Member Type", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            memberTypeId = memberTypeListModel.get(memberTypeIndex - 1).getMemberTypeId();
                            memberTypeName = memberTypeListModel.get(memberTypeIndex - 1).getMembertypename();

                        }
                        if (referenceName.equalsIgnoreCase("Other Website")){
                            if (input_Other.getText() == null || input_Other.getText().toString().isEmpty()) {
                                input_Other.setError("Enter Website");
                                return;
                            } else if (!android.util.Patterns.WEB_URL.matcher(input_Other.getText().toString().trim()).matches()) {
                                input_Other.setError("Enter Valid Website");
                                return;
                            }else {
                                referenceName = input_Other.getText().toString().trim();
                            }
                        }
                        String stateName = stateList.get(spin_State.getSelectedIndex());
                        String cityName = cityList.get(spin_City.getSelectedIndex());
                        try {
                            if (regBy.equals("Member")) {
                                jObjectSignupData.put("MethodName", "Domemberregistration");
                                jObjectSignupData.put("UserID", loginId);
                                jObjectSignupData.put("Password", password);
                                jObjectSignupData.put("PackageID", packageId);
                            } else {
                                jObjectSignupData.put("MethodName", "registerInquary");
                            }
                            jObjectSignupData.put("MemberTypeID", memberTypeId);
                            jObjectSignupData.put("FirstName", userName);
                            jObjectSignupData.put("LastName", lastName);
                            jObjectSignupData.put("MemberMobile", userMobile);
                            jObjectSignupData.put("MemberEmail", userEmail);
                            jObjectSignupData.put("MemberPassword", userPass);
                            jObjectSignupData.put("MemberTransactionPassword", transactionPin);
                            jObjectSignupData.put("MemberTypeName", memberTypeName);
                            jObjectSignupData.put("ReferenceID", referenceName);
                            jObjectSignupData.put("CityName", cityName);
                            jObjectSignupData.put("StateName", stateName);
                            jObjectSignupData.put("Address", userAddress);
                            params = new HashMap<String, String>();
                            params.put("Request", jObjectSignupData.toString());
                            // The request carries passwords, so only the method name is logged
                            Log.d("GetRegistrationOTP", jObjectSignupData.optString("MethodName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (validateName()) {
                            if (validateAddresss()){
                                if (validateMobile()) {
                                    if (validateEmail() && validatePass() && validateConfirmPass()) {
                                        hud.show();
                                        execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "memberRegistraiont");
                                    }
                                }
                            }
                        }
                    }
                }
            });
            getReferenceNo();
            getState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getReferenceNo(){
        hud.show();
        APIService api = RetrofitBuilder.getClientCyrus().create(APIService.class);
        HashMap<String,String> params = new HashMap<>();
        params.put("Request","{\"MethodName\":\"getreference\"}");

        Call<List<GetRefereceListResponseBean>> call = api.getReferenceNo(params);
        call.enqueue(new Callback<List<GetRefereceListResponseBean>>() {
            @Override
            public void onResponse(Call<List<GetRefereceListResponseBean>> call, Response<List<GetRefereceListResponseBean>> response) {
                hud.dismiss();
                reference = new ArrayList<>();
                reference.add("Reference about Mini ATM");
                if (response.body()!=null){
                    if (response.body().size() > 0){
                        for (GetRefereceListResponseBean  bean : response.body()){
                            reference.add(bean.getReference());
                        }
                    }
                }
                if (reference != null && reference.size() > 0) {
                    spin_Reference.setItems(reference);
                    spin_Reference.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                            if (reference.get(position).equalsIgnoreCase("Other Website")){
                                input_Other.setVisibility(View.VISIBLE);
                            }else {
                                input_Other.setVisibility(View.GONE);
                            }

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<GetRefereceListResponseBean>> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    private void getState(){
        hud.show();
        APIService api = RetrofitBuilder.getClientCyrus().create(APIService.class);
        HashMap<String,String> params = new HashMap<>();
        params.put("Request","{\"MethodName\":\"getstate\"}");

        Call<List<GetStateResponseBean>> call = api.getState(params);
        call.enqueue(new Callback<List<GetStateResponseBean>>() {
            @Override
            public void onResponse(Call<List<GetStateResponseBean>> call, Response<List<GetStateResponseBean>> response) {
                hud.dismiss();
                stateList = new ArrayList<>();
                stateList.add("Select State");
                if (response.body()!=null){
                    if (response.body().size() > 0){
                        stateModelList = new ArrayList<>();
                        for (GetStateResponseBean  bean : response.body()){
                            stateList.add(bean.getStateName());
                            stateModelList.add(bean);
                        }
                    }
                }
                if (stateList != null && stateList.size() > 0) {
                    spin_State.setItems(stateList);
                    spin_State.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                            if (position > 0){
                                getCity(stateModelList.get(position - 1).getStateID());
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<List<GetStateResponseBean>> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    private void getCity(int stateId){
        hud.show();
        APIService api = RetrofitBuilder.getClientCyrus().create(APIService.class);
        HashMap<String,String> params = new HashMap<>();
        params.put("Request","{\"MethodName\":\"getcity\",\"StateID\":\""+stateId+"\"}");

        Call<List<GetCityResponseBean>> call = api.getCity(params);
        call.enqueue(new Callback<List<GetCityResponseBean>>() {
            @Override
            public void onResponse(Call<List<GetCityResponseBean>> call, Response<List<GetCityResponseBean>> response) {
                hud.dismiss();
                cityList = new ArrayList<>();
                cityModelList = new ArrayList<>();
                cityList.add("Select City");
                if (response.body()!=null){
                    if (response.body().size() > 0){
                        for (GetCityResponseBean  bean : response.body()){
                            cityList.add(bean.getCityName());
                            cityModelList.add(bean);
                        }
                    }
                }
                if (cityList != null && cityList.size() > 0) {
                    spin_City.setItems(cityList);
                }

            }

            @Override
            public void onFailure(Call<List<GetCityResponseBean>> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    private void getMemberType() {
        try {
            try {
                JSONObject object = new JSONObject();
                object.put("MethodName", "getmembertype");
                params = new HashMap<String, String>();
                params.put("Request", object.toString());
                Log.d("String Request", params.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pd_package.setVisibility(View.VISIBLE);
            execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "getmembertypeList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void btnCancel() {
        Button btncancel = (Button) findViewById(R.id.btn_cancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            hud = KProgressHUD.create(SignupActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100);
            hud.setProgress(90);
            prefManager = new PrefManager(getApplicationContext());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            requestURL = AppController.domainName;
            jObjectSignupData = new JSONObject();
            editUserName = (TextInputEditText) findViewById(R.id.input_full_name);
            input_Other = (TextInputEditText) findViewById(R.id.input_Other);
            editlastName = (TextInputEditText) findViewById(R.id.input_last_name);
            editMobile = (TextInputEditText) findViewById(R.id.input_mobile_number);
            editEmail = (TextInputEditText) findViewById(R.id.input_emailId);
            editPass = (TextInputEditText) findViewById(R.id.input_pass);
            editConfirmPass = (TextInputEditText) findViewById(R.id.input_confirm_pass);
            input_Address = (TextInputEditText) findViewById(R.id.input_Address);
            rlMember = (RelativeLayout)findViewById(R.id.rl_spin_type);
            signup_btn = (Button) findViewById(R.id.signup);
            if (bundle != null) {
                editUserName.setText(first_name);
                editEmail.setText(email);
            }
            pd_package = (AVLoadingIndicatorView) findViewById(R.id.pdPackage);
            pd_type = (AVLoadingIndicatorView) findViewById(R.id.pdType);
            spinType = (MaterialSpinner) findViewById(R.id.spin_type);
            spinPackage = (MaterialSpinner) findViewById(R.id.spin_package);
            spin_Reference = (MaterialSpinner) findViewById(R.id.spin_Reference);
            spin_State = (MaterialSpinner) findViewById(R.id.spin_State);
            spin_City = (MaterialSpinner)findViewById(R.id.spin_City);
            rl_package = (RelativeLayout)findViewById(R.id.rl_spin_package);

            if (regBy.equals("Self")) {
                rl_package.setVisibility(View.GONE);
                getMemberType();
                rlMember.setVisibility(View.VISIBLE);
            } else {
                rl_package.setVisibility(View.VISIBLE);
                rlMember.setVisibility(View.VISIBLE);
                getPackageList();
                getGetDownllineMember();
            }
            txtBottomTerm = (TextView) findViewById(R.id.txtBottomTerm);
            txtBottomTerm.setText(Html.fromHtml("To know more about " + "<font color=#0000FF><b>Our Packages</b></font>"+", please " + "<font color=#C646C6>Click Here</font>."));
            txtBottomTerm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://packages-portal.example/packages.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPackageList() {
        try {
            try {
                HashMap<String, String> user = prefManager.getUserDetails();
                String loginId = user.get("userId");
                String password = user.get("password");
                JSONObject object = new JSONObject();
                object.put("UserID", loginId);
                object.put("Password", password);
                object.put("MethodName", "Getpackage");
                params = new HashMap<String, String>();
                params.put("Request", object.toString());
                // The request carries the password, so only the method name is logged
                Log.d("String Request", object.optString("MethodName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pd_package.setVisibility(View.VISIBLE);
            execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "GetPackageMember");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getGetDownllineMember() {
        try {
            try {
                HashMap<String, String> user = prefManager.getUserDetails();
                String loginId = user.get("userId");
                String password = user.get("password");
                JSONObject object = new JSONObject();
                object.put("UserID", loginId);
                object.put("Password", password);
                object.put("MethodName", "Getdownlinemembertype ");
                params = new HashMap<String, String>();
                params.put("Request", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pd_package.setVisibility(View.VISIBLE);
            execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "GetdownlinemembertypeList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validateName() {
        try {
            if (!TextUtils.isEmpty(userName)) {
                return true;
            } else {
                editUserName.setError("User Name can't be blank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean validateLastName() {
        try {
            if (!TextUtils.isEmpty(lastName)) {
                return true;
            } else {
                editlastName.setError("User Last Name can't be blank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean validateEmail() {
        try {
            if (!TextUtils.isEmpty(userEmail) && Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                return true;
            } else {
                editEmail.setError("Enter Valid Email");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean validateMobile() {
        try {
            if (!TextUtils.isEmpty(userMobile) && Patterns.PHONE.matcher(userMobile).matches() && userMobile.length() == 10) {
                return true;
            } else {
                editMobile.setError("Enter Valid Mobile Number");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean validatePass() {
        try {
            if (!TextUtils.isEmpty(userPass) && userPass.length() >= 6) {
                return true;
            } else {
                editPass.setError("Password can't be blank & Min. 6 Digits.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean validateAddresss() {
        try {
            if (!TextUtils.isEmpty(userAddress) && userAddress.length() >= 6) {
                return true;
            } else {
                input_Address.setError("Address can't be blank & Min. 6 Digits.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean validateConfirmPass() {
        try {
            if (userPass.equals(userConfirmPass)) {
                return true;
            } else {
                editConfirmPass.setError("Password and Confirm Password can't be match");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onResponseHandler(String response, String tag) {

        try {
            hud.dismiss();

            Log.d("Response String ", response);
            hud.dismiss();
            pd_package.setVisibility(View.GONE);
            pd_type.setVisibility(View.GONE);
            Log.e("Response String", response);

            switch (tag) {
                case "memberRegistraiont":
                    try {
                        arr = new JSONArray(response);
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                String pin = "Transaction PIN: " + jObjectSignupData.optString("MemberTransactionPassword");
                                if (regBy.equals("Member")) {
                                    Utility.getInstance().showDialogAlert(SignupActivity.this, "Registration Status", pin, "Ok", new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean isok, String string) {
                                            finish();
                                        }
                                    });
                                }else {
                                    Utility.getInstance().showDialogAlert(SignupActivity.this, "Registration Status", obj.getString("Description") + "\n" + pin, "Ok", new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean isok, String string) {
                                            finish();
                                        }
                                    });
                                }
                            } else {
                                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "getmembertypeList":
                    try {
                        arr = new JSONArray(response);
                        memberTypeList.add("Select Member Type");
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                MemberTypeResponseBean responseBean = new MemberTypeResponseBean();
                                responseBean.setMemberTypeId(obj.getString("MemberTypeID"));
                                responseBean.setMembertypename(obj.getString("MemberTypeName"));
                                memberTypeListModel.add(responseBean);
                                memberTypeList.add(obj.getString("MemberTypeName"));
                            } else {
                                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (memberTypeList != null && memberTypeList.size() > 0) {
                        spinType.setItems(memberTypeList);
                        spinType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                if (position > 0) {
                                    memberTypeId = memberTypeListModel.get(position - 1).getMemberTypeId();
                                    memberTypeName = memberTypeListModel.get(position - 1).getMembertypename();
                                    Log.d("MemberTypeName", memberTypeListModel.get(position - 1).getMembertypename());
                                } else {
                                    memberTypeId = "";
                                    memberTypeName = "";
                                }
                            }
                        });
                    }
                    break;
                case "GetPackageMember":
                    packageListModel.clear();
                    packageList.clear();
                    try {
                        arr = new JSONArray(response);
                        packageList.add("Select Package");
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                PackageResponseBean responseBean = new PackageResponseBean();
                                responseBean.setStatus(obj.getString("Status"));
                                responseBean.setPackageID(obj.getString("PackageID"));
                                responseBean.setPackageName(obj.getString("PackageName"));
                                packageListModel.add(responseBean);
                                packageList.add(obj.getString("PackageName"));
                            } else {
                                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    spinPackage.setItems(packageList);
                    spinPackage.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                            if (position > 0) {
                                packageId = packageListModel.get(position - 1).getPackageID();
                            } else {
                                packageId = "";
                            }
                        }
                    });

                    break;

                case "GetdownlinemembertypeList":
                    try {
                        arr = new JSONArray(response);
                        memberTypeList.add("Select MemberType");
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                MemberTypeResponseBean responseBean = new MemberTypeResponseBean();
                                responseBean.setMembertypename(obj.getString("MemberTypeName"));
                                responseBean.setMemberTypeId(obj.getString("MemberTypeID"));
                                memberTypeListModel.add(responseBean);
                                memberTypeList.add(obj.getString("MemberTypeName"));
                            } else {
                                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (memberTypeList != null && memberTypeList.size() > 0) {
                        spinType.setItems(memberTypeList);
                        spinType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                if (position > 0) {
                                    memberTypeId = memberTypeListModel.get(position - 1).getMemberTypeId();
                                    memberTypeName = memberTypeListModel.get(position - 1).getMembertypename();
                                    Log.d("MemberTypeName", memberTypeListModel.get(position - 1).getMembertypename() + " ----" + memberTypeName);
                                } else {
                                    memberTypeId = "";
                                    memberTypeName = "";
                                }
                            }
                        });

                    }
                    break;
                case "getLogin":
                    try {
                        arr = new JSONArray(response);
                        obj = arr.getJSONObject(0);
                        if (obj.getString("Status").equals("0")) {
                            Toast.makeText(SignupActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }


            try {
                arr = new JSONArray(response);
                obj = arr.getJSONObject(0);
                if (!obj.getString("Status").equals("0")) {
                    Toast.makeText(SignupActivity.this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
        Log.e("Volley Error", tag);

    }


    //Implement method of ConnectivityReceiver
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            // Changing message text color
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }


    // Get Mobile IP Address
    public String getMobileIPAddress() {
        try {
            //Loop through all the network interfaces
            for (Enumeration<NetworkInterface> enumerationNetworkInterface = NetworkInterface.getNetworkInterfaces(); enumerationNetworkInterface.hasMoreElements(); ) {
                NetworkInterface networkInterface = enumerationNetworkInterface.nextElement();
                //Loop through all the ip addresses of the network interface
                for (Enumeration<InetAddress> enumerationInetAddress = networkInterface.getInetAddresses(); enumerationInetAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumerationInetAddress.nextElement();
                    //Filter out loopback addresses
                    if (!inetAddress.isLoopbackAddress()) {
                        return Formatter.formatIpAddress(inetAddress.hashCode());
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("IP Address", "Exception in Get IP Address: " + e.toString());
        }
        return null;
    }

    private void setDeviceImei() {
        imei_number = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
