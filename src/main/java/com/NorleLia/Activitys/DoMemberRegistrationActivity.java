package com.NorleLia.Activitys;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.NorleLia.WebService.ResponseBean.GetFirmNameResponseBean;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoMemberRegistrationActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private TextInputEditText editUserName, editlastName;
    private TextInputEditText editMobile;
    private TextInputEditText editEmail;
    private TextInputEditText editPass;
    private TextInputEditText editConfirmPass;

    private String userName, userMobile,lastName, userEmail, userPass, userConfirmPass;
    private String requestURL;
    private JSONObject jObjectSignupData;
    private HashMap<String, String> params;
    private AVLoadingIndicatorView pd_package,pd_type;
    private PrefManager prefManager;
    private Toolbar toolbar;
    private KProgressHUD hud;

    private Menu menu;
    private TelephonyManager telephonyManager;
    private String imei_number,userAddress,fbId="",regBy="";
    private Bundle bundle;
    JSONArray arr;
    JSONObject obj;
    private String memberTypeName;

    private TextInputEditText input_Other;

    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    private Button signup_btn;
    private TextInputEditText input_Address;
    private RelativeLayout rlMember,rl_package;
    private String email, first_name;
    private MaterialSpinner spinPackage;
    private List<String> packageList=new ArrayList<>();
    private String packageId="";
    private String memberTypeId="";

    private List<String> memberTypeList=new ArrayList<>();
    private List<PackageResponseBean> packageListModel=new ArrayList<>();
    private List<MemberTypeResponseBean> memberTypeListModel=new ArrayList<>();

    private TextView txtBottomTerm;
    private MaterialSpinner spinType;
    private MaterialSpinner spin_FirmName;
    ArrayList<String> firmNameList=null;
    private MaterialSpinner spin_State;
    ArrayList<String> stateList=null;
    ArrayList<GetStateResponseBean> stateModelList=null;


    private MaterialSpinner spin_City;
    ArrayList<String> cityList=null;
    ArrayList<GetCityResponseBean> cityModelList=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.do_member_layout);
        try {

            bundle=getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("fname"))
                    first_name = bundle.getString("fname");
                if (bundle.containsKey("id"))
                    fbId = bundle.getString("id");
                if (bundle.containsKey("regBy"))
                    regBy = bundle.getString("regBy");

            }

            bindViews();
            btnCancel();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }else {
                setDeviceImei();
            }

            signup_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                HashMap<String, String> userDetails = prefManager.getUserDetails();
                String user = userDetails.get("userId");
                String pass = userDetails.get("password");

                userName = editUserName.getText().toString().trim();
                lastName = editlastName.getText().toString().trim();
                userMobile = editMobile.getText().toString().trim();
                userEmail = editEmail.getText().toString().trim();
                userPass = editPass.getText().toString().trim();

                userConfirmPass = editConfirmPass.getText().toString().trim();
                userConfirmPass = editConfirmPass.getText().toString().trim();
                userAddress = input_Address.getText().toString().trim();

                if (validateMobile()) {
                    // A random four-digit transaction password, shown once the registration succeeds
                    String transactionPin = String.format(Locale.US, "%04d", new SecureRandom().nextInt(10000));

                    if (regBy.equals("Member")) {
                        int memberTypeIndex = spinType.getSelectedIndex();
                        if (memberTypeIndex <= 0){
                            Toast.makeText(DoMemberRegistrationActivity.this,"Select Member Type",Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            memberTypeId=memberTypeListModel.get(memberTypeIndex - 1).getMemberTypeId();
                            memberTypeName=memberTypeListModel.get(memberTypeIndex - 1).getMembertypename();
                        }
                        int packageIndex = spinPackage.getSelectedIndex();
                        if (packageIndex <= 0) {
                            Toast.makeText(DoMemberRegistrationActivity.this, "Select Package", Toast.LENGTH_SHORT).show();
                            return;
                        } else
                            packageId = packageListModel.get(packageIndex - 1).getPackageID();

                    } else {
                        memberTypeId = "5";
                        memberTypeName = "Retailer";

                    }

                    int myStateTypeIndex = spin_State.getSelectedIndex();
                    int referenceIndex = spin_FirmName.getSelectedIndex();
                    int cityIndex = spin_City.getSelectedIndex();


                    if (referenceIndex <= 0){
                        Toast.makeText(DoMemberRegistrationActivity.this, "Select Reference", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (myStateTypeIndex<=0){
                        Toast.makeText(DoMemberRegistrationActivity.this, "Select Sate", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (cityIndex<=0){
                        Toast.makeText(DoMemberRegistrationActivity.this, "Select City", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        String firmType=firmNameList.get(spin_FirmName.getSelectedIndex());

                        int memberTypeIndex = spinType.getSelectedIndex();
                        if (memberTypeIndex <= 0){
                            Toast.makeText(DoMemberRegistrationActivity.this,"Select Member Type",Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            memberTypeId=memberTypeListModel.get(memberTypeIndex - 1).getMemberTypeId();
                            memberTypeName=memberTypeListModel.get(memberTypeIndex - 1).getMembertypename();
                        }

                        if (firmType.equalsIgnoreCase("Other Website")) {
                            if (input_Other.getText() == null || input_Other.getText().toString().isEmpty()) {
                                input_Other.setError("Enter Website");
                                return;
                            }
                            String url = input_Other.getText().toString().trim();
                            Pattern webUrl = Patterns.WEB_URL;
                            if (!webUrl.matcher(url).matches()) {
                                input_Other.setError("Enter Valid Website");
                                return;
                            }
                            firmType = input_Other.getText().toString().trim();
                        }


                        String stateName = stateList.get(spin_State.getSelectedIndex());
                            String cityName = cityList.get(spin_City.getSelectedIndex());

                        try {
                            if (regBy.equals("Member")) {
                                jObjectSignupData.put("MethodName", "Domemberregistration");
                                jObjectSignupData.put("UserID", user);
                                jObjectSignupData.put("Password", pass);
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

                            jObjectSignupData.put("FirmType", firmType);
                            jObjectSignupData.put("CityName", cityName);
                            jObjectSignupData.put("StateName", stateName);
                            jObjectSignupData.put("Address", userAddress);


                            params = new HashMap<String, String>();
                            params.put("Request", jObjectSignupData.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (validateName() && validateAddresss()) {
                            if (validateMobile() && validateEmail() && validatePass() && validateConfirmPass()) {
                                hud.show();
                                execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "memberRegistraiont");
                            }
                        }

                    }
                }
                }
            });

            getFirmName();
            getState();


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getFirmName() {
        hud.show();
        APIService apiService= RetrofitBuilder.getClientCyrus().create(APIService.class);
        HashMap<String, String> map=new HashMap<>();
        map.put("Request","{\"MethodName\":\"getFirmName\"}");

        Call<List<GetFirmNameResponseBean>> call = apiService.getFirmName(map);
        call.enqueue(new Callback<List<GetFirmNameResponseBean>>() {

            @Override
            public void onResponse(Call<List<GetFirmNameResponseBean>> call, Response<List<GetFirmNameResponseBean>> response) {
               hud.dismiss();
                firmNameList =new ArrayList<>();
                firmNameList.add("Select Firm");

                List<GetFirmNameResponseBean> body = response.body();
                if (body != null && body.size() > 0) {
                    for ( GetFirmNameResponseBean dto: response.body()) {
                        firmNameList.add(dto.getFirmType());
                    }
                }
                if (firmNameList != null && firmNameList.size() > 0) {
                    spin_FirmName.setItems(firmNameList);
                }
            }

            @Override
            public void onFailure(Call<List<GetFirmNameResponseBean>> call, Throwable t) {
                hud.dismiss();
            }
        });


    }

    private void getState() {
        hud.show();
        APIService apiService= RetrofitBuilder.getClientCyrus().create(APIService.class);
        HashMap<String, String> map=new HashMap<>();
        map.put("Request","{\"MethodName\":\"getstate\"}");

        Call<List<GetStateResponseBean>> call = apiService.getState(map);
        call.enqueue(new Callback<List<GetStateResponseBean>>() {

            @Override
            public void onResponse(Call<List<GetStateResponseBean>> call, Response<List<GetStateResponseBean>> response) {
                hud.dismiss();
                stateList =new ArrayList<>();
                stateList.add("Select State");

                List<GetStateResponseBean> body = response.body();
                if (body != null && body.size() > 0) {
                    stateModelList =new ArrayList<>();
                    for ( GetStateResponseBean dto: response.body()) {
                        stateList.add(dto.getStateName());
                        stateModelList.add(dto);
                    }
                }
                if (stateList != null && stateList.size() > 0) {
                    spin_State.setItems(stateList);
                    spin_State.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
                            if (position>0){
                                getCity(stateModelList.get(position-1).getStateID());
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

    private void getCity(int stateID) {
        hud.show();
        APIService apiService= RetrofitBuilder.getClientCyrus().create(APIService.class);
        HashMap<String, String> map=new HashMap<>();
        map.put("Request","{\"MethodName\":\"getcity\",\"StateID\":\""+stateID+"\"}");

        Call<List<GetCityResponseBean>> call = apiService.getCity(map);
        call.enqueue(new Callback<List<GetCityResponseBean>>() {

            @Override
            public void onResponse(Call<List<GetCityResponseBean>> call, Response<List<GetCityResponseBean>> response) {
                hud.dismiss();
                cityList =new ArrayList<>();
                cityModelList=new ArrayList<>();
                cityList.add("Select City");

                List<GetCityResponseBean> body = response.body();
                if (body != null && body.size() > 0) {

                    for ( GetCityResponseBean dto: response.body()) {
                        cityList.add(dto.getCityName());
                        cityModelList.add(dto);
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
                /**
                 * {
                 "MethodName": "getmembertype"
                 }

                 */
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MethodName", "getmembertype");
                params = new HashMap<String, String>();
                params.put("Request", jsonObject.toString());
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
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void bindViews() {
        try {
            toolbar=findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            hud = KProgressHUD.create(this)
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
            rlMember = (RelativeLayout) findViewById(R.id.rl_spin_type);

            signup_btn = (Button) findViewById(R.id.signup);

            if (bundle != null) {
                editUserName.setText(first_name);
                editEmail.setText(email);

            }

            pd_package=(AVLoadingIndicatorView) findViewById(R.id.pdPackage);
            pd_type=(AVLoadingIndicatorView) findViewById(R.id.pdType);
            spinType = findViewById(R.id.spin_type);

            spinPackage=(MaterialSpinner) findViewById(R.id.spin_package);
            spin_FirmName=(MaterialSpinner) findViewById(R.id.spin_Reference);

            spin_State=(MaterialSpinner) findViewById(R.id.spin_State);

            spin_City=(MaterialSpinner) findViewById(R.id.spin_City);

            rl_package = (RelativeLayout) findViewById(R.id.rl_spin_package);

            if(regBy.equals("Self")) {
                rl_package.setVisibility(View.GONE);
                getMemberType();
                rlMember.setVisibility(View.VISIBLE);
            }else{

                rl_package.setVisibility(View.VISIBLE);
                rlMember.setVisibility(View.VISIBLE);
                getPackageList();
                getGetDownllineMember();
            }



            txtBottomTerm=findViewById(R.id.txtBottomTerm);

            String value = "To know more about <font color=#0000FF><b>Our Packages</b></font>, please <font color=#C646C6>Click Here</font>.";
            txtBottomTerm.setText(Html.fromHtml(value));
            txtBottomTerm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://portal.example/packages.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void getPackageList() {
        try {
            try {
                HashMap<String, String> userDetails = prefManager.getUserDetails();
                String user = userDetails.get("userId");
                String pass = userDetails.get("password");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UserID",user);
                jsonObject.put("Password",pass);
                jsonObject.put("MethodName", "Getpackage");
                params = new HashMap<String, String>();
                params.put("Request", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pd_package.setVisibility(View.VISIBLE);
            execute(Request.Method.POST, AppController.domainName_base_retrofit + AppController.domainNameSignUP, params, "GetPackageMember");
        } catch (Exception e) {
            e.printStackTrace();
        }
   }

   private void getGetDownllineMember(){
       try {
           try {
               HashMap<String, String> userDetails = prefManager.getUserDetails();
               String user = userDetails.get("userId");
               String pass = userDetails.get("password");

               JSONObject jsonObject = new JSONObject();
               jsonObject.put("UserID",user);
               jsonObject.put("Password",pass);
               jsonObject.put("MethodName", "Getdownlinemembertype ");
               params = new HashMap<String, String>();
               params.put("Request", jsonObject.toString());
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
        }catch (Exception e){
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
        }catch (Exception e){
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
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    private boolean validateMobile() {
        try {
            if (!TextUtils.isEmpty(userMobile) && android.util.Patterns.PHONE.matcher(userMobile).matches() && userMobile.length() == 10) {
                return true;
            } else {
                editMobile.setError("Enter Valid Mobile Number");
            }
        }catch (Exception e){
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
        }catch (Exception e){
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
        }catch (Exception e){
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
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onResponseHandler(String response, String request) {
        try {
            hud.dismiss();
            Log.d("Response String ", response);
            hud.dismiss();
            pd_package.setVisibility(View.GONE);
            pd_type.setVisibility(View.GONE);

            Log.e("Response String", response);

            switch (request) {

                case "getmembertypeList":
                    try {
                        arr = new JSONArray(response);
                        memberTypeList.add("Select Member Type");
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                MemberTypeResponseBean memberTypeResponseBean = new MemberTypeResponseBean();
                                memberTypeResponseBean.setMemberTypeId(obj.getString("MemberTypeID"));
                                memberTypeResponseBean.setMembertypename(obj.getString("MemberTypeName"));
                                memberTypeListModel.add(memberTypeResponseBean);
                                memberTypeList.add(obj.getString("MemberTypeName"));
                            } else {
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (memberTypeList != null && memberTypeList.size() > 0) {
                        spinType.setItems(memberTypeList);
                        spinType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
                                if (position > 0) {
                                    memberTypeId = memberTypeListModel.get(position - 1).getMemberTypeId();
                                    memberTypeName = memberTypeListModel.get(position - 1).getMembertypename();
                                    Log.d("MemberTypeName", memberTypeListModel.get(position - 1).getMembertypename());
                                } else {
                                    memberTypeId = "";
                                    memberTypeName ="";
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
                            Toast.makeText(this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            // navigation to home
                            Intent intent = new Intent(DoMemberRegistrationActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case "memberRegistraiont":
                    try {
                        arr = new JSONArray(response);
                        for (int i = 0; i < arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                String pin = "Transaction PIN: " + jObjectSignupData.optString("MemberTransactionPassword");
                                if (regBy.equals("Member")){
                                    Utility.getInstance().showDialogAlert(this, "Registration Status", pin, "Ok", new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean posClick, String button) {
                                            finish();
                                        }
                                    });
                                }else {
                                    Utility.getInstance().showDialogAlert(this, "Registration Status",
                                            obj.getString("Description") + "\n" + pin, "Ok", new DialoInterfaceClickListner() {
                                                @Override
                                                public void onclick(boolean posClick, String button) {
                                                    finish();
                                                }
                                            });
                                }

                            } else {
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case "GetdownlinemembertypeList":

                    try {
                        arr= new JSONArray(response);
                        memberTypeList.add("Select MemberType");

                        for(int i=0; i<arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                MemberTypeResponseBean memberTypeResponseBean = new MemberTypeResponseBean();
                                memberTypeResponseBean.setMembertypename(obj.getString("MemberTypeName"));
                                memberTypeResponseBean.setMemberTypeId(obj.getString("MemberTypeID"));
                                memberTypeListModel.add(memberTypeResponseBean);
                                memberTypeList.add(obj.getString("MemberTypeName"));

                            } else {
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(memberTypeList != null && memberTypeList.size() > 0) {
                        spinType.setItems(memberTypeList);
                        spinType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
                                if(position >0){
                                    memberTypeId = memberTypeListModel.get(position - 1).getMemberTypeId();
                                    memberTypeName = memberTypeListModel.get(position - 1).getMembertypename();
                                    Log.d("MemberTypeName",memberTypeListModel.get(position - 1).getMembertypename()+" ----"+memberTypeName);
                                }else {
                                    memberTypeId = "";
                                    memberTypeName ="";
                                }
                            }
                        });
                    }
                    break;


                case "GetPackageMember":

                    packageListModel.clear();
                    packageList.clear();
                    try {
                        arr= new JSONArray(response);
                        packageList.add("Select Package");
                        for(int i=0; i<arr.length(); i++) {
                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {
                                PackageResponseBean packageResponseBean = new PackageResponseBean();
                                packageResponseBean.setStatus(obj.getString("Status"));
                                packageResponseBean.setPackageID(obj.getString("PackageID"));
                                packageResponseBean.setPackageName(obj.getString("PackageName"));
                                packageListModel.add(packageResponseBean);
                                packageList.add(obj.getString("PackageName"));


                            } else {
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar),obj.getString("Error Description"), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    spinPackage.setItems(packageList);
                    spinPackage.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                            if(position >0){
                                packageId = packageListModel.get(position - 1).getPackageID();
                            }else {
                                packageId = "";
                            }
                        }
                    });
                    break;
            }

            try {
                arr = new JSONArray(response);
                obj = arr.getJSONObject(0);

                if (!obj.getString("Status").equals("0")) {
                    Toast.makeText(this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String message) {
        hud.dismiss();
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG);
        snackbar.show();
        Log.e("Volley Error", message);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    public String getMobileIPAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            for (; en.hasMoreElements(); ) {

                NetworkInterface nwi = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = nwi.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {
                        String mobileIp = Formatter.formatIpAddress(inetAddress.hashCode());
                        return mobileIp;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IP Address", "Exception in Get IP Address: " + ex.toString());
        }
        return null;
    }

    @SuppressLint("HardwareIds")
    private void setDeviceImei(){
        imei_number= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }


}
