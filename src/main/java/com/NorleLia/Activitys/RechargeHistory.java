/*
 * Lets the member pick a from and to date and lists the recharges in that range, fetched a page at
 * a time. onCreate wires the views, sets both dates to today and runs a first search. The Done
 * button re-reads the fields, rejects ranges over 30 days and searches again. search installs a
 * scroll listener whose onLoadMore asks for further pages, and callHistory posts each request
 * through BaseActivity.execute. Replies arrive in onResponseHandler, which uses pageNo to decide
 * whether to replace or extend historyList, the list the adapter holds by reference.
 */
package com.NorleLia.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.RechargeHistoryAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.Models.RechargeHistoryList;
import com.NorleLia.R;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.EndlessRecyclerOnScrollListener;
import com.NorleLia.Utils.PrefManager;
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

/**
 * The member's recharges between two dates (at most 30 days apart), newest first, a page at a
 * time (GetRechargeHistory, NoOfRecord = page number from 0).
 */
public class RechargeHistory extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Tag under which either date picker is shown in the fragment manager.
     */
    public static final String DATEPICKER_TAG = "datepicker";

    private TextInputEditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView pdialog;
    private KProgressHUD hud;
    /**
     * The credentials are read from PrefManager once in onCreate and sent with every request.
     * fromDate and toDate hold the range that the current search and all its later pages use.
     */
    private String UserID, Password, fromDate, toDate;
    /**
     * Shared by reference with historyAdapter, so it is cleared and filled in place and never
     * replaced.
     */
    private final List<RechargeHistoryList> historyList = new ArrayList<>();
    private RechargeHistoryAdapter historyAdapter;
    /**
     * Page of the most recent request; onResponseHandler reads it to tell a fresh first page from
     * a further one.
     */
    private int pageNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Recharge History");

        fromDateEtxt = findViewById(R.id.from_date);
        toDateEtxt = findViewById(R.id.to_date);
        recyclerView = findViewById(R.id.recharge_history_list);
        pdialog = findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);

        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        // Both fields start on today's date in dd/MM/yyyy, the same pattern calculateDays parses,
        // so the first search covers a single day.
        fromDate = toDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        fromDateEtxt.setText(fromDate);
        toDateEtxt.setText(toDate);
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);
        Calendar now = Calendar.getInstance();
        // Both pickers open on today's date; onDateSet tells them apart by object identity.
        fromDatePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        historyAdapter = new RechargeHistoryAdapter(historyList, this);
        recyclerView.setAdapter(historyAdapter);

        ((Button) findViewById(R.id.done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The range is read from the text fields only here. Picking new dates does not
                // change what later pages fetch until Done is pressed.
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                // A 30-day gap is allowed. 01/01/2024 to 31/01/2024 gives 30 and searches, while
                // 01/01/2024 to 01/02/2024 gives 31 and only shows the snackbar.
                if (calculateDays(fromDate, toDate) > 30) {
                    Snackbar.make(findViewById(R.id.from_date), "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                } else {
                    search();
                }
            }
        });

        // First load, for today's range, shown under the full-screen hud.
        search();
    }

    /** A new search: the list starts again at page 0, with a fresh scroll listener for the next pages. */
    private void search() {
        // Removing the old listener ends paging for the previous range, and the new listener
        // starts its page count afresh.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                // Later pages show only the small footer indicator, not the hud.
                pdialog.setVisibility(View.VISIBLE);
                callHistory(current_page);
            }
        });
        // The hud is shown only for page 0; both reply handlers dismiss it.
        hud.show();
        callHistory(0);
    }

    private void callHistory(int page) {
        // Recorded before sending so the reply handler knows which page the answer belongs to.
        pageNo = page;
        try {
            JSONObject historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetRechargeHistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", page);
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", historyParameter.toString());
            // The reply comes back asynchronously in onResponseHandler or onErrorHandler, tagged
            // "RechargeHistory".
            execute(Request.Method.POST, AppController.domainName, params, "RechargeHistory");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whole days from startDate to endDate, truncated toward zero from the millisecond
     * difference. A from date after the to date gives a negative count, and text that cannot be
     * parsed gives 0; both pass the 30-day check.
     */
    public long calculateDays(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            return TimeUnit.DAYS.convert(sdf.parse(endDate).getTime() - sdf.parse(startDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two date fields register this listener, so any view other than the from field
        // opens the to picker.
        DatePickerDialog dialog = view == fromDateEtxt ? fromDatePickerDialog : toDatePickerDialog;
        // The year range is applied each time, just before the picker is shown.
        dialog.setYearRange(1985, 2028);
        dialog.show(getFragmentManager(), DATEPICKER_TAG);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, so 5 March 2024 becomes "5/3/2024". SimpleDateFormat still
        // parses that with dd/MM/yyyy, because the digit count of a numeric field is not enforced
        // when parsing.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        (view == fromDatePickerDialog ? fromDateEtxt : toDateEtxt).setText(date);
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // Both indicators are cleared whichever page the reply is for.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        try {
            JSONArray arr = new JSONArray(response);
            // A first page replaces the earlier results; later pages are appended.
            if (pageNo == 0) {
                historyList.clear();
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject row = arr.getJSONObject(i);
                // A row whose Status is not "0" is skipped, not shown. Its Error Description
                // appears only on a first page, so a later page that answers with an error simply
                // adds nothing.
                if (!row.getString("Status").equals("0")) {
                    if (pageNo == 0) {
                        Snackbar.make(findViewById(R.id.toolbar), row.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                    }
                    continue;
                }
                RechargeHistoryList item = new RechargeHistoryList();
                // optString gives an empty string for an absent field, so a row with missing
                // fields still appears.
                item.setRechargeNumber(row.optString("RechargeNumber"));
                item.setRechargeAmount(row.optString("Amount"));
                item.setOperatorName(row.optString("OperatorName"));
                item.setCircleName(row.optString("CircleName"));
                item.setTransID(row.optString("TransID"));
                item.setAPITransID(row.optString("ApiTransID"));
                item.setOperatorRef(row.optString("OperatorRef"));
                item.setRechargeStatus(row.optString("RechargeStatus"));
                item.setDateTime(row.optString("DateTime"));
                item.setOperatorId(row.optString("OperatorID"));
                item.setCircleId(row.optString("CircleID"));
                item.setServiceTypeId(row.optString("ServiceTypeID"));
                historyList.add(item);
            }
            // One full refresh after the loop covers both the cleared case and the appended case.
            historyAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // A reply that is not a JSON array leaves the list and adapter as they were.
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
