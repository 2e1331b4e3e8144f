/*
 * Shows a cashback report for a chosen date range and service type, fetched with Retrofit and
 * listed in a RecyclerView. onCreate binds the views, fills both date fields with today's date and
 * requests the report at once. The history button checks the range before requesting again: both
 * dates must be set and be 0 to 30 days apart. Tapping a date field opens a date picker, and
 * onDateSet writes the chosen date back into that field. Each request reads the dates and the
 * spinner selection from the views when it is sent, and a successful reply replaces the list,
 * builds a new adapter and shows the total.
 */
package com.NorleLia.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.CashbackAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.UPI.WebService.RetrofitBuilder;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.APIService;
import com.NorleLia.WebService.ResponseBean.GetCashbackResponseBean;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashbackReportActivity extends BaseActivity implements
        ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener,
        DatePickerDialog.OnDateSetListener {
    /**
     * Fragment tag that both date pickers use when they are shown.
     */
    public static final String DATEPICKER_TAG = "datepicker";

    private TextInputEditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private String requestURL;
    private Button btnHistory;
    private JSONObject reply;
    /**
     * Set by onResponseHandler to whether the Status of the last element in the parsed array was
     * "0".
     */
    private boolean flag;
    private AVLoadingIndicatorView pdialog;
    private KProgressHUD hud;
    private HashMap<String, String> params;
    private JSONObject historyParameter;
    /**
     * UserID and Password are read from PrefManager in bindViews and go into every report request.
     */
    private String UserID, Password, fromDate, toDate;
    private int service = 0;
    private MaterialSpinner operator;
    private TextView txtTotal;

    /**
     * Rows of the current report; cleared before each request and replaced by the data list from a
     * successful reply.
     */
    public List<GetCashbackResponseBean.DataDTO> transList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Spinner labels; the selected index is looked up in this list to build the Service parameter,
     * so its order must match the items given to the spinner.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    private CashbackAdapter transSummaryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashback_history);
        // bindViews must run first, because the lines below use the date fields, the recycler view
        // and the spinner that it looks up.
        bindViews();

        // Uses the same dd/MM/yyyy pattern that calculateDays parses, so the default range is
        // today to today, which counts as 0 days and passes the range check.
        String currentDateString = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        fromDate = currentDateString; toDate = currentDateString;
        fromDateEtxt.setText(currentDateString);
        toDateEtxt.setText(currentDateString);
        setDateTimeField();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // First load uses today's range and the spinner's default selection.
        loadNextDataFromApi(0);

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fromDate = fromDateEtxt.getText().toString().trim();
                toDate = toDateEtxt.getText().toString().trim();

                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Select From Date", Snackbar.LENGTH_SHORT).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Select To Date", Snackbar.LENGTH_SHORT).show();
                } else if (calculateDays(fromDate, toDate) >= 0 && calculateDays(fromDate, toDate) <= 30) {
                    loadNextDataFromApi(0);
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Date difference 30 days ", Snackbar.LENGTH_SHORT).show();
                }
                // These lines run after whichever branch was taken, so the layout manager is reset
                // and cached row views are dropped even when validation fails.
                linearLayoutManager = new LinearLayoutManager(CashbackReportActivity.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
            }
        });

        // Replaces the layout manager set earlier in onCreate; this one stays in place until a
        // button press or a successful reply sets another.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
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
        TextView txtTitle = findViewById(R.id.toolbar_title);
        txtTitle.setText("Cashback Summary");

        PrefManager prefManager = new PrefManager(getApplicationContext());
        fromDateEtxt = findViewById(R.id.from_date);
        toDateEtxt = findViewById(R.id.to_date);
        requestURL = AppController.domainName;
        btnHistory = findViewById(R.id.done);
        recyclerView = findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        pdialog = findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        operator = findViewById(R.id.operator_Type);
        txtTotal = findViewById(R.id.txtTotal);
        // Apart from All, each label is also the Service value sent to the server.
        arrayList.add("All");
        arrayList.add("Recharge");
        arrayList.add("DMT");
        arrayList.add("AEPS");
        arrayList.add("MicroATM");
        arrayList.add("Bus");
        arrayList.add("Pancard");

        operator.setItems(arrayList);
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
    }

    /**
     * Builds the GetCashbackReport request from the current field values and spinner selection,
     * then sends it asynchronously; the reply is handled on the Retrofit callback, which updates
     * the list, the total and the adapter.
     */
    private void loadNextDataFromApi(int offset) {
        try {
            int indx = operator.getSelectedIndex();
            String type = arrayList.get(indx);
            String serviceType = "";
            // All maps to an empty Service string; any other label is sent unchanged, for example
            // "DMT".
            if (type.equalsIgnoreCase("all"))
                serviceType = "";
            else
                serviceType = type;

            transList.clear();
            fromDate = fromDateEtxt.getText().toString().trim();
            toDate = toDateEtxt.getText().toString().trim();

            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetCashbackReport");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom",fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("Service",serviceType);

            params = new HashMap<>();
            // The whole JSON request travels as one string under "Request", with the device ID
            // sent beside it.
            params.put("Request", historyParameter.toString());
            params.put("DeviceID", AppController.deviceID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<GetCashbackResponseBean> call =  RetrofitBuilder.getClient().create(APIService.class)
                .getCashback(params);
        call.enqueue(new Callback<GetCashbackResponseBean>() {
            @Override
            public void onResponse(Call<GetCashbackResponseBean> call, Response<GetCashbackResponseBean> response) {
                hud.dismiss();
                // A null response, body or data list shows "Data not available"; a body that has
                // data but a Status other than "0" leaves the screen unchanged and shows no
                // message.
                if(response!=null && response.body()!=null && response.body().getData()!=null) {
                    if(response.body().getStatus().equalsIgnoreCase("0")) {
                        transList = response.body().getData();
                        txtTotal.setText("Total : "+response.body().getTotal() );
                        txtTotal.setVisibility(View.VISIBLE);
                        // Each successful reply gets a new layout manager and a new adapter over
                        // the returned list, rather than an update to the existing adapter.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CashbackReportActivity.this);
                        recyclerView.setLayoutManager(mLayoutManager);
                        transSummaryAdapter = new CashbackAdapter(transList, recyclerView);
                        recyclerView.setAdapter(transSummaryAdapter);
                    }
                }
                else{
                    Toast.makeText(CashbackReportActivity.this, "Data not available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetCashbackResponseBean> call, Throwable t) {
                hud.dismiss();
                Toast.makeText(CashbackReportActivity.this, "Select Date", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses both strings as dd/MM/yyyy and returns the whole days from dateFrom to dateTo,
     * truncated toward zero by TimeUnit.convert, so the result is negative when dateTo is earlier.
     * Single-digit days and months, as written by onDateSet, still parse. If either string fails
     * to parse, the exception is printed and 0 is returned, which the 0 to 30 check accepts.
     */
    public long calculateDays(String dateFrom, String dateTo) {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        long days = 0;
        try {
            Date date = df.parse(dateFrom);
            Date date2 = df.parse(dateTo);
            long diff = date2.getTime() - date.getTime();
            days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    @SuppressWarnings("deprecation")
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        final Calendar calendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_SHORT);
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
        if (!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());

        // call user login check service
        Utility.getInstance().checkValidSesscion(CashbackReportActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v == fromDateEtxt) {
            // The picker offers only the years 1985 through 2028.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (v == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }


    @Override
    public void onResponseHandler(String result, String serviceName) {
        // get String Array from String Response
        try {

            JSONArray arr = new JSONArray(result);
            for (int i = 0; i < arr.length(); i++) {
                reply = arr.getJSONObject(i);
                if (reply.getString("Status").equals("0")) {
                    flag = true;
                } else {
                    flag = false;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        pdialog.setVisibility(View.GONE);
        hud.dismiss();

    }

    @Override
    public void onErrorHandler(VolleyError error, String message) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_SHORT).show();
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog)
            fromDateEtxt.setText(date);
        else if (view == toDatePickerDialog)
            toDateEtxt.setText(date);
    }
}
