/*
 * Shows the user's fund request history for a date range. The rows come from the server page by
 * page and are listed in a RecyclerView. onCreate fills both date fields with today, reads the
 * stored credentials and sends a first GetFundRequestHistory POST. The button sends the request
 * again for the chosen range, but only if the range spans at most 30 days. An endless-scroll
 * listener asks loadNextDataFromApi for later pages, and onResponseHandler appends each page to
 * one shared list. Because the handler uses pageNo to choose between building a new adapter and
 * refreshing the old one, pageNo must be set before each request goes out.
 */
package com.NorleLia.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.FundRequestHistoryAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.Models.FundRequestHistoryList;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.EndlessRecyclerOnScrollListener;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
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

public class AddFundRequestHistory extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public static final String DATEPICKER_TAG = "datepicker";

    private JSONObject obj, historyParameter;
    private JSONArray arr;
    private FundRequestHistoryAdapter fundRequestHistoryAdapter;
    /**
     * Backing list shared with the adapter. It is cleared for a new search and grows as each page
     * arrives, so the adapter only needs a refresh to show new rows.
     */
    private List<FundRequestHistoryList> addFundRequestHistoryLists= new ArrayList<>();
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private Button btnHistory;
    private HashMap<String, String> params;
    private String UserID, Password, fromDate, toDate, requestURL;
    private Toolbar toolbar;
    private TextView titleView;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private KProgressHUD hud;
    private PrefManager prefManager;
    /**
     * Page number of the request in flight. 0 means a first page, which makes onResponseHandler
     * attach a new adapter; any other value only refreshes the existing one.
     */
    private int pageNo;
    private AVLoadingIndicatorView pdialog;
    /**
     * Set from the Status of each record parsed, so after a loop it reflects the last record.
     * Being a field, it keeps its old value when a reply holds no records.
     */
    private boolean flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);

        initViews();

        // Same dd/MM/yyyy pattern that calculateDays parses, so the default dates pass the range
        // check.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        fromDate = dateFormatter.format(newCalendar.getTime());
        toDate = dateFormatter.format(newCalendar.getTime());

        setDateTimeField();

        fromDateEtxt.setText(fromDate);
        toDateEtxt.setText(toDate);

        HashMap<String, String> user = prefManager.getUserDetails();

        UserID = user.get("userId");
        Password = user.get("password");

        try {

            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetFundRequestHistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // pageNo still has its default 0 here, so the first reply takes the new-adapter
            // branch.
            historyParameter.put("NoOfRecord", pageNo);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        hud.show();
        // The "FundReq" tag travels with the request, and onErrorHandler shows it as the failure
        // message.
        execute(Request.Method.POST, requestURL, params, "FundReq");

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reset runs before validation, so the next reply counts as page 0 and builds
                // a fresh adapter over the emptied list.
                addFundRequestHistoryLists.clear();
                pageNo = 0;

                // Reads what onDateSet wrote, which may be unpadded, such as "5/3/" followed by
                // the year.
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();

                try {

                    historyParameter = new JSONObject();
                    historyParameter.put("MethodName", "GetFundRequestHistory");
                    historyParameter.put("UserID", UserID);
                    historyParameter.put("Password", Password);
                    historyParameter.put("DateFrom", fromDate);
                    historyParameter.put("DateTo", toDate);
                    // Literal 0 matches the pageNo reset above.
                    historyParameter.put("NoOfRecord", 0);
                    params = new HashMap<>();
                    params.put("Request", historyParameter.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.from_date), "Please Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.from_date), "Please Select To Date", Snackbar.LENGTH_LONG).show();
                } else {

                    // Only an upper bound is checked: a 31-day span gives 31 and is rejected, 30
                    // passes. A to-date earlier than the from-date gives a negative count and also
                    // passes.
                    if (calculateDays(fromDate, toDate) <= 30) {
                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "FundReq");
                    } else {
                        Snackbar.make(findViewById(R.id.from_date), "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();

                    }
                }

                // A new layout manager plus clearOnScrollListeners leaves a single endless-scroll
                // listener tied to the new manager, so listeners from the earlier search stop
                // requesting pages.
                linearLayoutManager = new LinearLayoutManager(AddFundRequestHistory.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();

                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // pageNo is set before the request so the reply takes the refresh branch
                        // instead of replacing the adapter.
                        pageNo = current_page;
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(current_page);
                    }
                });
            }
        });

        // Replaces the manager set in initViews; the endless listener must watch the manager the
        // RecyclerView actually uses.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(current_page);
            }
        });
    }

    /**
     * initialize the views
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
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
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("Fund Request History");

        fromDateEtxt = (TextInputEditText) findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) findViewById(R.id.to_date);
        recyclerView = (RecyclerView) findViewById(R.id.recharge_history_list);
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbPaginationProgress);

        hud = KProgressHUD
                .create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);

        hud.setProgress(90);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        prefManager = new PrefManager(getApplicationContext());

        btnHistory = (Button) findViewById(R.id.done);

        // Every request posts to this one address, and the MethodName field in the JSON body
        // selects the operation.
        requestURL = AppController.domainName;

    }


    /**
     * load next data when user scroll down
     */
    private void loadNextDataFromApi(int offset) {

        // request the next page of records from the server
        try {

            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetFundRequestHistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            // fromDate and toDate are the values read when the search started, so later pages stay
            // in that range even if the fields have been edited since.
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // offset is the page number handed over by the scroll listener.
            historyParameter.put("NoOfRecord", offset);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No HUD is shown here; the pagination indicator made visible by the caller is the only
        // progress sign.
        execute(Request.Method.POST, requestURL, params, "FundReq");

    }

    /**
     * Parses both dd/MM/yyyy strings, subtracts their millisecond values and converts the result
     * to whole days, dropping any fraction. If either string fails to parse, the ParseException is
     * caught and 0 is returned.
     */
    public long calculateDays(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        long difference = 0;
        try {
            Date startDate1 = sdf.parse(startDate);
            Date endDate1 = sdf.parse(endDate);

            difference = endDate1.getTime() - startDate1.getTime();
            // TimeUnit conversion truncates, so a gap of 30 days and 23 hours counts as 30.
            difference = (TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS));
            Log.d("Days: ", difference + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difference;
    }

    /**
     * Both pickers open on today and report to this activity's onDateSet, which tells them apart
     * by instance.
     */
    public void setDateTimeField() {

        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }

    @Override
    public void onClick(View view) {
        // Compares view identity, so only the two date fields open a picker.
        if (view == fromDateEtxt) {
            // Restricts the selectable years to 1985 through 2028.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported; regaining it shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sView = snackbar.getView();
            TextView textView = (TextView) sView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // Reports an already-offline state at once instead of waiting for the next connectivity
        // change.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onResponseHandler(String response, String TAG) {

        try {
            arr = new JSONArray(response);

            // Records with Status "0" become rows. Any other record only clears flag, so one
            // failed record at the end suppresses the adapter update for the whole reply.
            for (int i = 0; i < arr.length(); i++) {

                obj = arr.getJSONObject(i);
                if (obj.getString("Status").equals("0")) {

                    flag = true;

                    FundRequestHistoryList addFundRequestHistoryList = new FundRequestHistoryList();

                    addFundRequestHistoryList.setFromBankName(obj.getString("FromBankName"));
                    addFundRequestHistoryList.setToBankName(obj.getString("ToBankName"));
                    addFundRequestHistoryList.setAmount(obj.getString("Amount"));
                    addFundRequestHistoryList.setPaymentMode(obj.getString("PaymentMode"));
                    addFundRequestHistoryList.setPaymentProof(obj.getString("PaymentProof"));
                    addFundRequestHistoryList.setChequeOrDDNumber(obj.getString("ChequeOrDDNumber"));
                    addFundRequestHistoryList.setChequeDate(obj.getString("ChequeDate"));
                    addFundRequestHistoryList.setRemark(obj.getString("Remark"));
                    addFundRequestHistoryList.setRequestStatus(obj.getString("RequestStatus"));
                    addFundRequestHistoryList.setDateTime(obj.getString("DateTime"));

                    addFundRequestHistoryLists.add(addFundRequestHistoryList);

                } else {
                    flag = false;
                }

            }

            // A first page attaches a new adapter over the shared list, a later page refreshes it,
            // and a failure shows the server's message.
            if (flag && pageNo == 0) {

                fundRequestHistoryAdapter = new FundRequestHistoryAdapter(addFundRequestHistoryLists, recyclerView, AddFundRequestHistory.this);
                recyclerView.setAdapter(fundRequestHistoryAdapter);

            } else if (flag && pageNo != 0) {

                // The adapter already holds the same list object, so the rows appended above
                // appear after this refresh.
                fundRequestHistoryAdapter.notifyDataSetChanged();

            } else if (obj != null) {
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after parsing whether or not a JSONException was caught, so neither indicator stays
        // on screen.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
    }

    @Override
    public void onErrorHandler(VolleyError volleyError, String TAG) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // Shows the request tag text, such as "FundReq", rather than details from the VolleyError.
        Snackbar.make(findViewById(R.id.from_date), TAG, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence +1. Values are not zero-padded, so day 5 with month
        // index 2 gives "5/3/" followed by the year.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }

}
