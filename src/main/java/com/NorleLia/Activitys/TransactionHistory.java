/*
 * Lists wallet movements for a chosen date range, paged as the list scrolls, and reuses the
 * recharge history layout. onCreate builds the views and credentials in initViews, sets the range
 * to today, sets up the pickers and runs search. The Done button checks the fields and searches
 * again. search resets the list, adapter and page count and installs a scroll listener, and
 * loadPage posts each page through BaseActivity.execute. onResponseHandler appends rows to
 * transList, creating the adapter on the first successful reply and notifying it after that;
 * onResume renews the connectivity and session checks.
 */
package com.NorleLia.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.AEPSTransSummaryAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.Models.AEPSTransactionSummarryList;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The wallet statement: every movement of the main wallet in a date range, newest first, a page at a time. */
public class TransactionHistory extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public static final String DATEPICKER_TAG = "datepicker";

    /**
     * Filled in place. The adapter is built over this same list, so appended rows show once it is
     * notified.
     */
    private List<AEPSTransactionSummarryList> transList = new ArrayList<>();
    /**
     * Null between a search and its first successful reply; onResponseHandler uses this to choose
     * between creating the adapter and notifying it.
     */
    private AEPSTransSummaryAdapter transSummaryAdapter;
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView pdialog;
    private KProgressHUD hud;
    /**
     * requestURL is copied from AppController.domainName once, in initViews, and used for every
     * page.
     */
    private String UserID, Password, fromDate, toDate, requestURL;
    /**
     * Page of the latest request: 0 from search, then the page handed to onLoadMore.
     */
    private int pageNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);
        // Must run before the lines below, which use the views, the hud and the credentials it
        // sets.
        initViews();

        // Today in dd/MM/yyyy, the pattern calculateDays parses, so the first search covers one
        // day.
        fromDate = toDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        fromDateEtxt.setText(fromDate);
        toDateEtxt.setText(toDate);
        setDateTimeField();
        search();

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so a field holding only spaces counts as empty.
                fromDate = fromDateEtxt.getText().toString().trim();
                toDate = toDateEtxt.getText().toString().trim();
                if (fromDate.length() == 0) {
                    Snackbar.make(findViewById(R.id.from_date), "Please Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.length() == 0) {
                    Snackbar.make(findViewById(R.id.from_date), "Please Select To Date", Snackbar.LENGTH_LONG).show();
                } else if (calculateDays(fromDate, toDate) <= 30) {
                    search();
                } else {
                    Snackbar.make(findViewById(R.id.from_date), "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initViews() {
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
        ((TextView) findViewById(R.id.toolbar_title)).setText("Transaction Summary");

        fromDateEtxt = findViewById(R.id.from_date);
        toDateEtxt = findViewById(R.id.to_date);
        recyclerView = findViewById(R.id.recharge_history_list);
        pdialog = findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        // Read once here, so later requests keep this value.
        requestURL = AppController.domainName;
    }

    /** A new search: the list starts again at page 0, with a fresh scroll listener for the next pages. */
    private void search() {
        // The list is cleared and the adapter dropped before the first request. Rows from the old
        // range vanish at once, and the next successful reply builds a fresh adapter.
        transList.clear();
        transSummaryAdapter = null;
        pageNo = 0;
        // A new layout manager on each search; the scroll listener below is bound to this same
        // instance.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(null);
        // Clearing first leaves a single listener paging, for the current range only.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                loadPage(current_page);
            }
        });
        // Only the first page uses the full-screen hud; later pages show pdialog.
        hud.show();
        loadPage(0);
    }

    private void loadPage(int page) {
        try {
            JSONObject historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetTransactionSummary");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", page);
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", historyParameter.toString());
            // The reply comes back later in onResponseHandler or onErrorHandler, tagged
            // "TransSummary".
            execute(Request.Method.POST, requestURL, params, "TransSummary");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long calculateDays(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            // The millisecond gap is truncated to whole days. 01/01/2024 to 03/01/2024 gives 2;
            // the reversed order gives -2, which passes the 30-day check.
            long difference = sdf.parse(endDate).getTime() - sdf.parse(startDate).getTime();
            return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text counts as 0 days, so the search still runs.
            return 0;
        }
    }

    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        // Both pickers open on today's date; onDateSet tells them apart by object identity.
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {
        if (view == fromDateEtxt) {
            // The year range is set each time, just before the picker is shown.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, so 5 March 2024 is written "5/3/2024". SimpleDateFormat
        // accepts the single digits when parsing dd/MM/yyyy.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported; reconnecting shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            // snackbar_text is the Material Snackbar's message view, recoloured white here.
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on every resume makes this screen the one that gets connectivity callbacks
        // while it is in front.
        AppController.getInstance().setConnectivityListener(this);
        // Reports at once when the device is already offline on resume.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        // The session check runs on every return to this screen.
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        try {
            JSONArray arr = new JSONArray(response);
            // Keeps the last error description in the reply, if there is one.
            String error = null;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject entry = arr.getJSONObject(i);
                // Status "0" marks a data row. getString throws for any missing field, which ends
                // the whole parse and leaves the rows already added in transList.
                if (entry.getString("Status").equals("0")) {
                    AEPSTransactionSummarryList row = new AEPSTransactionSummarryList();
                    row.setTransID(entry.getString("TransID"));
                    row.setAmount(entry.getString("Amount"));
                    row.setTransType(entry.getString("TransType"));
                    row.setNarration(entry.getString("Narration"));
                    row.setBalance(entry.getString("Balance"));
                    row.setDateTime(entry.getString("DateTime"));
                    transList.add(row);
                } else {
                    error = entry.getString("Error Description");
                }
            }
            // When any entry carries an error, the adapter is neither created nor notified, even
            // if other entries in the same reply were added to transList.
            if (error != null) {
                // an empty later page only ends the paging
                if (pageNo == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), error, Snackbar.LENGTH_LONG).show();
                }
            } else if (transSummaryAdapter == null) {
                // Created on the first successful reply after a search, over the shared transList.
                transSummaryAdapter = new AEPSTransSummaryAdapter(transList, recyclerView);
                recyclerView.setAdapter(transSummaryAdapter);
            } else {
                transSummaryAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A reply that is not a JSON array changes nothing on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        // The snackbar shows the request tag, not the error's text.
        Snackbar.make(findViewById(R.id.from_date), tag, Snackbar.LENGTH_LONG).show();
    }
}
