/*
 * Lets a signed-in user pay a bill for the service type passed in the "ServiceID" intent extra.
 * Picking an operator fetches that biller's parameter list, and one input field is built for each
 * parameter. The fields are checked against each parameter's regex and packed into a JSON
 * Key/Value array, which is shared by the optional bill-fetch request and the final recharge
 * request. Both requests go out through execute() and come back to onResponseHandler, told apart
 * by their tag, and the progress HUD is shown before each request and dismissed when it returns.
 */
package com.NorleLia.Activitys;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.UPI.WebService.RetrofitBuilder;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.APIService;
import com.NorleLia.WebService.CallApiService;
import com.NorleLia.WebService.Listner.GetBillerInfoRequestListner;
import com.NorleLia.WebService.ResponseBean.GetAllDataResponseBean;
import com.NorleLia.WebService.ResponseBean.GetBillerInfoResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the connectivity listener so the network handler below can warn the user when the
 * device goes offline while this screen is resumed.
 */
public class AllRechargeActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    public static final String DATEPICKER_TAG = "datepicker";
    TextView customer_info;
    SearchableSpinner spinOperator;
    private KProgressHUD hud;
    private TextInputEditText editBillAmount;
    private Button btn_proceed;
    EditText editText;
    TextView btn_billFetch;
    LinearLayout linearLayouteditText;
    TextView toolbar_title;
    JSONArray jsonRequestArr;
    JSONObject jsonRequest;
    private DatePickerDialog fromDatePickerDialog;
    private String circleName;
    private String customerName;
    private String operatorName;
    private String circleId;
    private String operatorId;
    private String UserID;
    private String Password;
    private String mobile;
    private String email;
    private String ipAddress;
    private String imeiNo;
    private String billAmount;
    private String uniqueID;
    private HashMap<String, String> params;
    private APIService apiService;
    private String promo = "";
    private String requestURL;
    public ArrayList<String> operatorlist = new ArrayList<>();
    private PrefManager prefManager;
    private String circleCode = "";
    private JSONObject electricityParams;
    /**
     * Dynamic input fields, one per biller parameter, kept in the same order as beanArrayList so
     * that index i of both lists refers to the same parameter.
     */
    private ArrayList<EditText> textInputEditTexts = new ArrayList<>();
    /**
     * Biller parameters from the last successful biller_info call; null means no operator is
     * selected, which makes getJsonWithValidate fail.
     */
    List<GetBillerInfoResponseBean.DataBean> beanArrayList = null;
    int serviceTypeid = 0;
    private String CANo = "";
    private Toolbar toolbar;
    private String other1 = "";
    private String other2 = "";
    /**
     * Operators for the current service type; entry i matches spinner position i + 1, because
     * position 0 holds the "Select Operator" prompt.
     */
    private List<GetAllDataResponseBean.DataBean.OperatorsBean> operatorList = new ArrayList<>();
    private String operatorCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before getOperator() runs, since it sets the adapter on
        // spinOperator.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_recharge_layout);
        bindViews();
        getOperator();
        btnCancel();
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed amount is stored in the field first, because validateAmount reads
                // billAmount rather than the view.
                billAmount = editBillAmount.getText().toString().trim();
                final String addrDevice = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                electricityParams = new JSONObject();
                uniqueID = UUID.randomUUID().toString();

                // Validation runs first, so jsonRequestArr and jsonRequest are rebuilt from the
                // current field values before any of them are read below.
                if (getJsonWithValidate() && validateAmount()) {
                    try {
                        if (!(editBillAmount.getText().toString().isEmpty()) && editBillAmount.getText().toString().trim().length() > 0) {

                            electricityParams.put("UserID", UserID);

                            electricityParams.put("Password", Password);
                            // The first biller parameter's value is sent as the number to
                            // recharge; the second and third, when present, become Cycle and
                            // DueDate, so with only one field both of those are sent as empty
                            // strings.
                            electricityParams.put("Number", jsonRequestArr.getJSONObject(0).getString("Value"));
                            electricityParams.put("Amount", billAmount);
                            // Subtract one from the spinner position to skip the prompt entry;
                            // position 2, for example, maps to operatorList.get(1).
                            electricityParams.put("Operator", operatorList.get(spinOperator.getSelectedItemPosition() - 1).getOperatorID());
                            electricityParams.put("Circle", "1");
                            electricityParams.put("CANumber", "");
                            electricityParams.put("Cycle", jsonRequestArr.length()>1?jsonRequestArr.getJSONObject(1).getString("Value"):"");
                            electricityParams.put("DueDate", jsonRequestArr.length()>2?jsonRequestArr.getJSONObject(2).getString("Value"):"");
                            electricityParams.put("Account", "");
                            electricityParams.put("IPAddress", ipAddress);
                            electricityParams.put("IMEINumber", imeiNo);
                            electricityParams.put("CustomerName", "");
                            electricityParams.put("CustomerMobile", "");
                            electricityParams.put("CoupanCodeStr", "");
                            electricityParams.put("CoupanAmount", "0");
                            electricityParams.put("PromoCode", promo + "");

                            electricityParams.put("GUID", uniqueID);
                            electricityParams.put("DeviceID", addrDevice);
                            electricityParams.put("lat", "lat");
                            electricityParams.put("lng", "lng");

                            // Sends the whole parameter object, shaped as
                            // {"Request":[{"Key":...,"Value":...},...]}, so the server gets every
                            // field and not only the first three.
                            electricityParams.put("other_param", jsonRequest);

                            // A new UUID is generated and put under GUID again, replacing the
                            // value stored above, so the request carries this second identifier.
                            uniqueID = UUID.randomUUID().toString();
                            electricityParams.put("MethodName", "RechargeRequest");
                            electricityParams.put("GUID", uniqueID);

                            params = new HashMap<>();

                            // The server expects the whole JSON payload as a string under the
                            // single form key "Request".
                            params.put("Request", electricityParams.toString());

                            hud.show();
                            // The reply is routed to onResponseHandler under the tag
                            // "rechargeReq".
                            execute(Request.Method.POST, requestURL, params, "rechargeReq");

                        } else {
                            showSnackBar("Enter Amount");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    private void showSeackBar(String msg) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Returns false and puts an error on the amount field when billAmount is null or empty; it
     * does not check that the value is numeric.
     */
    private boolean validateAmount() {
        if (TextUtils.isEmpty(billAmount)) {
            editBillAmount.setError("Amount can't be blank");
            return false;
        } else {
            return true;
        }


    }

    /**
     * Keeps only the cached operators whose service type id equals the "ServiceID" extra, and
     * builds two parallel lists: the display names with a leading prompt, and the operator beans
     * without it.
     */
    private void getOperator() {
        operatorList.clear();
        List<String> billerOperator = new ArrayList<>();
        billerOperator.add("Select Operator");
        // The extra is read as a String and parsed, so it must be present and hold a decimal
        // integer.
        int serviceId= Integer.parseInt(getIntent().getStringExtra("ServiceID"));

        // If the app-wide operator cache is null or empty, the spinner shows only the prompt.
        if (AppController.operatorLists != null && AppController.operatorLists.size() > 0) {
            for (GetAllDataResponseBean.DataBean.OperatorsBean operatorsBean : AppController.operatorLists) {
                if (operatorsBean.getSeviceTypeID() == serviceId) {
                    operatorList.add(operatorsBean);
                    billerOperator.add(operatorsBean.getOperatorName());

                }
            }
        }

        ArrayAdapter<String> operatorAdapter = new ArrayAdapter<>(AllRechargeActivity.this,
                R.layout.spinner_dropdown_item, R.id.dropdown_list, billerOperator);


        spinOperator.setAdapter(operatorAdapter);

        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Any selection change clears the old fields first, so the fields from a
                // previously chosen biller never stay next to the new ones.
                if (position > 0) {
                    linearLayouteditText.removeAllViews();
                    getBillerInfo(operatorList.get(position - 1).getOperatorCode());
                } else {
                    linearLayouteditText.removeAllViews();
                    // Choosing the prompt drops the parameter list, so later validation returns
                    // false until a real operator is chosen again.
                    beanArrayList = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Requests the current bill for the selected operator, using the same validated Key/Value
     * array as the recharge, and passes the reply to onResponseHandler under the tag
     * "billFetchReq".
     */
    private void callBillFetch() {

        if (spinOperator.getSelectedItemPosition() > 0) {
            try {
                // Nothing is sent if any required field fails its regex; the failing field shows
                // an inline error instead.
                if (getJsonWithValidate()) {
                    params = new HashMap<>();

                    params.put("Memberid", "YOUR_MEMBER_ID");
                    params.put("Pin", "YOUR_PIN");
                    params.put("Methodname", "get_billfetch");
                    params.put("Operator", operatorList.get(spinOperator.getSelectedItemPosition() - 1).getOperatorCode());
                    params.put("amount", "10");
                    params.put("account", "");
                    params.put("Format", "json");
                    // RequestData holds the wrapper object, not the bare array, in the form
                    // {"Request":[...]}.
                    params.put("RequestData", jsonRequest.toString());
                    hud.show();

                    execute(Request.Method.POST, AppController.domainMain + "/api/BillFetch.aspx", params, "billFetchReq");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "Select Operator", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Rebuilds jsonRequestArr and jsonRequest from the dynamic fields in parameter order,
     * upper-casing every value. It returns false on the first required field whose text does not
     * match its regex, or when no parameters are loaded. If building the JSON throws, the stack
     * trace is printed and true is still returned.
     */
    private boolean getJsonWithValidate() {
        jsonRequest = new JSONObject();
        try {

            jsonRequestArr = new JSONArray();
            if (beanArrayList != null && beanArrayList.size() > 0) {
                for (int index = 0; index < beanArrayList.size(); index++) {

                    // An optional parameter that fails its regex is still added to the array with
                    // whatever text it holds; only non-optional parameters block submission.
                    if (!validateEdit(textInputEditTexts.get(index).getText().toString(), beanArrayList.get(index).getRegEx()) && !beanArrayList.get(index).isIsOptional()) {
                        textInputEditTexts.get(index).setError("Enter Valid " + beanArrayList.get(index).getParamName());
                        return false;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Key", beanArrayList.get(index).getParamName());

                    jsonObject.put("Value", textInputEditTexts.get(index).getText().toString().toUpperCase());
                    jsonRequestArr.put(jsonObject);

                }

                jsonRequest.put("Request", jsonRequestArr);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Wires the cancel button to close the screen without sending anything.
     */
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
     * method to initialize the views
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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

        // Recharge requests go to this base URL, while bill fetch uses AppController.domainMain
        // with its own path.
        requestURL = AppController.domainName;
        customer_info = (TextView) findViewById(R.id.customer_info);
        spinOperator = (SearchableSpinner) findViewById(R.id.spinOperator);
        // One HUD instance is reused for every request; each response, failure and error handler
        // dismisses it.
        hud = KProgressHUD.create(AllRechargeActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);


        linearLayouteditText = (LinearLayout) findViewById(R.id.editTextContainer);
        editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
        btn_proceed = (Button) findViewById(R.id.electricityrecharge);
        btn_billFetch = (TextView) findViewById(R.id.browse_fetchBill);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        btn_billFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBillFetch();

            }
        });

        prefManager = new PrefManager(getApplicationContext());
        // Credentials and device details from the saved login are read once here and reused in
        // every request this screen builds.
        HashMap<String, String> hashMapLogin = prefManager.getUserDetails();
        UserID = hashMapLogin.get("userId");
        Password = hashMapLogin.get("password");
        customerName = hashMapLogin.get("firstName");
        mobile = hashMapLogin.get("mobile");
        ipAddress = hashMapLogin.get("ipAddress");
        imeiNo = hashMapLogin.get("imeiNo");
        email = hashMapLogin.get("email");


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The toolbar title uses the "Name" extra only when "ServiceID" is present, e.g. a
            // Name of "Water" gives "Pay Your Water Bill".
            if (bundle.containsKey("ServiceID")) {
                serviceTypeid = Integer.parseInt(bundle.getString("ServiceID"));
                toolbar_title.setText("Pay Your "+getIntent().getStringExtra("Name")+ " Bill");
            }
        }

        apiService = RetrofitBuilder.getClient().create(APIService.class);

    }

    /**
     * Posts a biller_info request for the chosen operator code and, on a "TXN" status, builds one
     * EditText per returned parameter inside linearLayouteditText.
     */
    private void getBillerInfo(String operatorCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MethodName", "biller_info");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            jsonObject.put("Opcode", operatorCode);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("Request", jsonObject.toString());

        hud.show();

        CallApiService.getInstance().Call_BillerInfo(map, new GetBillerInfoRequestListner() {
            @Override
            public void onSuccess(Call<GetBillerInfoResponseBean> call, Response<GetBillerInfoResponseBean> response) {
                hud.dismiss();
                // A null response, body or status code dismisses the HUD and shows nothing, so the
                // form stays empty.
                if (response != null && response.body() != null && response.body().getStatuscode() != null) {
                    if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                        // The field list is replaced, not appended to, so its indices stay aligned
                        // with the new beanArrayList.
                        textInputEditTexts = new ArrayList<>();
                        beanArrayList = response.body().getData();

                        if (beanArrayList != null && beanArrayList.size() > 0) {
                            for (final GetBillerInfoResponseBean.DataBean paramsBean : beanArrayList) {

                                editText = new EditText(AllRechargeActivity.this);
                                textInputEditTexts.add(editText);
                                editText.setHint(paramsBean.getParamName());
                                setEditTextAttributes(editText);
                                editText.setAllCaps(true);
                                // Only the data type "NUMERIC", compared without case, gets a
                                // number keyboard; every other type gets plain text.
                                if (paramsBean.getDataType().equalsIgnoreCase("NUMERIC")) {
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                                }

                                // A parameter whose name contains "yyyy" in any case becomes a
                                // date field that takes no keyboard focus and opens a date picker
                                // on tap, so its text always comes from the picker.
                                if (paramsBean.getParamName().toLowerCase().contains("YYYY".toLowerCase())) {
                                    editText.setEnabled(true);
                                    editText.setClickable(true);
                                    editText.setFocusable(false);
                                    editText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            setDateTimeField((EditText) view, paramsBean);
                                        }
                                    });
                                }
                                if (paramsBean.getMaxLength() != null && !paramsBean.getMaxLength().isEmpty()) {
                                    // The max length is parsed as an int, so a non-empty value
                                    // that is not a plain integer throws here.
                                    int length = Integer.parseInt(paramsBean.getMaxLength());
                                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
                                }

                                if (linearLayouteditText != null) {
                                    linearLayouteditText.addView(editText);
                                }
                            }
                        }
                    } else {
                        // Any non-"TXN" status shows the server's status text and leaves the field
                        // area empty.
                        Snackbar.make(findViewById(R.id.toolbar), response.body().getStatus(), Snackbar.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<GetBillerInfoResponseBean> call, Throwable t) {
                hud.dismiss();
                // Network failures show the throwable's message in a snackbar.
                showSnackBar(t.getMessage());
            }
        });


    }


    /**
     * Method to check the internet connection
     */
    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // Only the offline case is reported on resume; being online shows nothing.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // Both tags share one HUD, so it is dismissed before the reply is parsed.
        hud.dismiss();
        switch (tag) {
            case "rechargeReq":


                try {
                    // The recharge reply is parsed as a JSON array, and every element is handled
                    // in turn.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Status "0" shows the Description and closes the screen; any other status
                        // shows the "Error Description" field and keeps the form open for another
                        // try.
                        if (jsonObject.getString("Status").equals("0")) {
                            Toast.makeText(AllRechargeActivity.this, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), jsonObject.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "billFetchReq": {

                try {
                    // The bill-fetch reply is a single object shown in a dialog; confirming it
                    // copies the returned amount into the amount field so the user can then
                    // proceed.
                    JSONObject jsonObject = new JSONObject(response);
                    Utility utility = new Utility(this);
                    utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean isOk, String billAmount) {
                            editBillAmount.setText(billAmount);
                        }
                    });
                    utility.dialog_bill_fetchDetail(jsonObject, this);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Opens a date picker and writes the chosen date into the field in the format named inside the
     * parameter's parentheses.
     */
    private void setDateTimeField(final EditText editText, final GetBillerInfoResponseBean.DataBean paramsBean) {


        // Takes the text after the first "(" up to the last character and lowercases DD and YYYY
        // for SimpleDateFormat; for a name such as "Bill Date(DD/MM/YYYY)" this yields
        // "dd/MM/yyyy", with MM kept as the month pattern.
        final String strDateFormat = paramsBean.getParamName().substring(paramsBean.getParamName().indexOf("(") + 1, paramsBean.getParamName().length() - 1).replace("DD", "dd").replace("YYYY", "yyyy");

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.UK);
                    // monthOfYear from the picker is zero-based, hence the +1; for example month
                    // index 2 and day 5 build "3/5/" followed by the year, which the UK-locale
                    // parser reads as the fifth day of the third month.
                    Date date = sdf1.parse((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    editText.setText(sdf.format(date));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        fromDatePickerDialog.show(getFragmentManager(), "");

    }

    /**
     * Returns true when regEx is empty or the whole value matches it; the pattern is compiled
     * before the empty check, so regEx must not be null.
     */
    private boolean validateEdit(String value, String regEx) {
        Pattern pattern = Pattern.compile(regEx);
        if (regEx.isEmpty() || pattern.matcher(value).matches()) {
            return true;
        } else {
            return false;
        }
    }

    private void setEditTextAttributes(EditText editText) {

        LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Puts a 16 dp gap above each generated field.
        layoutParms.setMargins(0, convertDpToPixel(16), 0, 0);


        editText.setLayoutParams(layoutParms);
        editText.setLayoutParams(layoutParms);
        editText.setTextAppearance(this, R.style.edt_text);
        editText.setEnabled(true);
        editText.setFocusable(true);


    }

    /**
     * Converts dp to pixels with the system display density, where 160 dpi is the 1:1 baseline;
     * for example 16 dp at 480 dpi gives 16 × 3 = 48 px, rounded to the nearest int.
     */
    private int convertDpToPixel(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.densityDpi / 160.0F));
        return px;
    }


    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        Snackbar.make(findViewById(android.R.id.content), tag, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Anchored to the content root, unlike the toolbar-anchored snackbars used for server status
     * messages.
     */
    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
