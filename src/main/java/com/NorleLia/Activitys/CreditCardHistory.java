/*
 * Shows a paged list of credit card transactions for a date range picked by the user. onCreate
 * binds the views, reads the stored credentials, sets both dates to today and fetches page 0. The
 * search button checks both dates and a span of at most 30 days, then restarts from page 0; an
 * endless scroll listener asks for later pages. CallAPIHistory posts the request and fills
 * historyList. It then either builds a new adapter or refreshes the current one, based on the
 * shared pageNo field. pageNo, fromDate and toDate are read by every request.
 */
package com.NorleLia.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.CreditCardHistoryAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.UPI.WebService.RetrofitBuilder;
import com.NorleLia.Utils.EndlessRecyclerOnScrollListener;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.APIService;
import com.NorleLia.WebService.ResponseBean.GetCreditCardHistoryResponseBean;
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
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own connectivity, click and date-picker listener, so onClick and onDateSet compare
 * the source view against the stored fields to tell the two date inputs apart.
 */
public class CreditCardHistory extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener , DatePickerDialog.OnDateSetListener {

    private TextInputEditText fromDateEtxt, toDateEtxt;
    private TextView titleView;
    private Toolbar toolbar;
    private Button btnHistory;

    private PrefManager prefManager;

    private String UserID,Password, fromDate, toDate;

    private RecyclerView recyclerView;

    private AVLoadingIndicatorView pdialog;
    /**
     * Page last requested: 0 for a fresh search, or the page number reported by the scroll
     * listener. onResponse reads this field, not its own argument, when it chooses between a new
     * adapter and a refresh.
     */
    private int pageNo = 0;

    private HashMap<String, String> params;
    /**
     * Both are set together on each response: true only when the body exists and its status code
     * is "TXN".
     */
    private boolean status, flag;

    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    public static final String DATEPICKER_TAG = "datepicker";
    private SimpleDateFormat dateFormatter;

    private KProgressHUD hud;
    private JSONObject historyParameter;

    /**
     * Backing list of the adapter; it is replaced on page 0 and appended to on later pages.
     */
    public ArrayList<GetCreditCardHistoryResponseBean.DataDTO> historyList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    private CreditCardHistoryAdapter historyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);

        bindViews();


        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Both dates start as today, in the same MM/dd/yyyy pattern that calculateDays parses, so
        // the first request covers a single day.
        fromDate= toDate= dateFormatter.format(calendar.getTime());
        fromDateEtxt.setText(fromDate);
        toDateEtxt.setText(toDate);

        setDateTimeField();
        // This layout manager is replaced further down in onCreate before any scrolling happens.
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        hud.show();
        CallAPIHistory(0);
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied on every press, before the dates are checked.
                historyList.clear();

                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();

                if (fromDate.trim().length() == 0) {
                    showSnackbar("Please Select From Date");
                } else if (toDate.trim().length() == 0) {
                    showSnackbar("Please Select To Date");
                } else {
                    // A span of 30 days or less is accepted, e.g. the 1st to the 31st of a month
                    // gives 30, while one day more gives 31 and shows the snackbar instead.
                    long diff = calculateDays( fromDate,toDate);
                    if(diff<=30){
                        // a new search starts again from the first page
                        pageNo = 0;
                        hud.show();
                        CallAPIHistory(0);
                    } else {
                        showSnackbar("Please Select Date difference 30 days ");
                    }
                }
                // A fresh layout manager and listener are attached on every press.
                // clearOnScrollListeners drops the listener from onCreate, so only one listener
                // asks for pages at a time.
                linearLayoutManager = new LinearLayoutManager(CreditCardHistory.this);
                recyclerView.setLayoutManager(linearLayoutManager);

                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();

                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        pageNo = current_page;
                        pdialog.setVisibility(View.VISIBLE);
                        CallAPIHistory(current_page);
                    }
                });

            }
        });
        // The endless listener must watch the same layout manager that the RecyclerView uses, so
        // both are set up here together.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                CallAPIHistory(current_page);
            }
        });
    }

    /**
     * Builds the JSON request from the shared credentials and dates, sends it as the single
     * "Request" form value, and handles the reply on Retrofit's callback.
     */
    private void CallAPIHistory(final int pageNumber) {

        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "TransactionHistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // Sent as pageNumber + 1, so page 0 asks for 1 and page 2 asks for 3.
            historyParameter.put("NoOfRecord", pageNumber+1);

            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIService service = RetrofitBuilder.getClient().create(APIService.class);
        Call<GetCreditCardHistoryResponseBean> call = service.getCreditCardHistory(params);
        call.enqueue(new Callback<GetCreditCardHistoryResponseBean>() {
            @Override
            public void onResponse(Call<GetCreditCardHistoryResponseBean> call, Response<GetCreditCardHistoryResponseBean> response) {

                try {

                    // A new list on page 0 drops earlier results. On later pages the same list the
                    // adapter already holds is appended to, so notifyDataSetChanged is enough
                    // there.
                    if(pageNumber==0){
                        historyList = new ArrayList<>();
                    }
                    if (response.body() != null && response.body().getStatuscode().equals("TXN")) {

                        flag = true;
                        historyList.addAll(response.body().getData());
                        status = true;

                    } else {
                        flag = false;
                        status = false;
                    }

                    // On page 0 a new adapter wraps the new list. On later pages the adapter from
                    // page 0 is reused.
                    if (flag && pageNo == 0) {
                        historyAdapter = new CreditCardHistoryAdapter(historyList,CreditCardHistory.this);
                        recyclerView.setAdapter(historyAdapter);
                    } else if (flag && pageNo != 0) {
                        historyAdapter.notifyDataSetChanged();
                    } else {
                        // Shows the server's status text when a body exists, otherwise the HTTP
                        // message.
                        showSnackbar(response.body() != null ? response.body().getStatus() : response.message());
                    }

                    // Both the pagination spinner and the full-screen HUD are hidden here. If an
                    // exception is thrown earlier in the try block, these lines are skipped.
                    pdialog.setVisibility(View.GONE);
                    hud.dismiss();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network or conversion failure hides both indicators and shows the throwable's
            // message.
            @Override
            public void onFailure(Call<GetCreditCardHistoryResponseBean> call, Throwable t) {
                pdialog.setVisibility(View.GONE);
                hud.dismiss();
                showSnackbar(t.getMessage());
            }
        });

    }


    private void bindViews() {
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
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText("CreditCard " +" History");

        fromDateEtxt = findViewById(R.id.from_date);
        toDateEtxt = findViewById(R.id.to_date);
        btnHistory = findViewById(R.id.done);
        recyclerView = findViewById(R.id.recharge_history_list);
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(true);
        pdialog = findViewById(R.id.pbPaginationProgress);
        // Created once here and only shown before page-0 requests; later pages use the smaller
        // pdialog spinner instead.
        hud = KProgressHUD.create(CreditCardHistory.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        prefManager = new PrefManager(getApplicationContext());
        // The stored user ID and password are put into every history request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
    }

    /**
     * Returns the whole days from fromDate to dateTo, with partial days dropped. The result is
     * negative when dateTo comes first. It is 0 when either string fails to parse, which lets the
     * search go ahead.
     */
    public long calculateDays(String fromDate, String dateTo)  {
        long diff=0;
        SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");

        try {
            Date date1 = myFormat.parse(fromDate);
            Date date2 = myFormat.parse(dateTo);
            diff = date2.getTime() - date1.getTime();
            diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }
    /**
     * Both pickers open on today's date and report back to onDateSet on this activity.
     */
    public void setDateTimeField() {


        fromDateEtxt.setOnClickListener(this);

        toDateEtxt.setOnClickListener(this);


        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Registers this activity for connectivity changes and warns at once if already offline. It
     * then runs the session check each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(CreditCardHistory.this);
    }

    @Override
    public void onClick(View v) {


        if (v == fromDateEtxt) {
            // Limits the selectable years in the picker before it opens.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (v== toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the + 1. Fields are not zero-padded, e.g. month index 2
        // and day 5 give "3/5/" plus the year; calculateDays still parses this because the slashes
        // separate the fields.
        String date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;


        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }


    }

    /**
     * Every message is anchored to the activity's content root and shown for the long duration.
     */
    private void showSnackbar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
}
