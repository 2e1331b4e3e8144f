/*
 * Lets the user choose a from and to date, both starting at today, and loads the MicroATM
 * transaction history for that range into a scrolling list. The date fields open picker dialogs,
 * and onDateSet writes the chosen day back into the matching field. The history button reads both
 * fields, checks that they are filled and at most 30 days apart, and then requests page 0.
 * callAPIHistoryList posts a JSON request built from the stored credentials and the current
 * fromDate/toDate values, and endless scroll listeners ask for further pages. The first page
 * creates the adapter over historyList; later pages append to that same list and refresh the
 * adapter.
 */
package com.NorleLia.MATMNew.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.MATMNew.Adapter.RechargeHistoryAdapter;
import com.NorleLia.Utils.EndlessRecyclerOnScrollListener;
import com.NorleLia.MATMNew.WebService.CallAPIService;
import com.NorleLia.MATMNew.WebService.Listner.GetmMATM2TransactionsListner;
import com.NorleLia.MATMNew.WebService.ResponseBean.GetMicroATM2TransactionResponsebean;
import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MATMHistory2Activity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener{
    private TextInputEditText fromDateEtxt;
    private TextInputEditText toDateEtxt;
    private Button btnHistory;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView titleView;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * fromDate and toDate hold the range read on the last button press, or today at startup; every
     * request sends these values, including scroll-driven ones, not the live field text.
     */
    private String fromDate, toDate, requestURL, UserID, Password;
    public static final String DATEPICKER_TAG = "datepicker";
    private HashMap<String, String> params;
    private JSONObject obj;
    private boolean status;
    /**
     * Holds the last page number given by a scroll listener; requests take their page as an
     * argument and do not read this field.
     */
    private int pageNo = 0;
    private KProgressHUD hud;
    private RechargeHistoryAdapter historyAdapter;
    LinearLayoutManager linearLayoutManager;
    protected Handler handler;
    /**
     * Set together from the latest response status: flag chooses between building the adapter,
     * refreshing it or showing the message, and status is passed to a new adapter.
     */
    private boolean flag;
    /**
     * Backing list for the adapter: a page-0 response replaces it, and later pages append to it,
     * so the adapter built on page 0 sees the added rows once it is notified.
     */
    public List<GetMicroATM2TransactionResponsebean.DataBean> historyList = new ArrayList<>();
    private JSONArray arr;
    private JSONObject historyParameter;


    public MATMHistory2Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);
        bindViews();

        // Uses the same dd/MM/yyyy pattern that calculateDays parses, so the default dates pass
        // validation unchanged.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar cal = Calendar.getInstance();
        toDate = dateFormatter.format(cal.getTime());
        fromDate = toDate;
        toDateEtxt.setText(toDate);
        fromDateEtxt.setText(fromDate);
        setDateTimeField();

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops rows gathered by earlier searches before the new range is read.
                historyList.clear();
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();

                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Please Select From Date", Snackbar.LENGTH_LONG).show();

                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Please Select To Date", Snackbar.LENGTH_LONG).show();
                } else {

                    // calculateDays returns whole days between the two dates, so a range of 30
                    // days is accepted and a range of 31 is rejected with a snackbar.
                    if (calculateDays(fromDate, toDate) <= 30) {
                        hud.show();

                        callAPIHistoryList(0);

                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                    }

                }

                linearLayoutManager = new LinearLayoutManager(MATMHistory2Activity.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page) {
                        pageNo = page;
                        callAPIHistoryList(page);
                    }
                });
            }
        });


        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Startup scroll listener: each onLoadMore passes its page number straight to
        // callAPIHistoryList, which uses the dates from the last button press.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                pageNo = page;
                callAPIHistoryList(page);
            }
        });
    }

    /**
     * Serialises the parameters to a JSON string under the single form key Request for
     * CallAPIService; page is sent as NoofRecords, and the callbacks also use it to decide between
     * replacing and appending.
     */
    private void callAPIHistoryList(int page) {
        try {
            hud.show();
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject historyParameter = new JSONObject();
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("MethodName", "GetMicroATM2Transaction");
            historyParameter.put("FromDate", fromDate);
            historyParameter.put("ToDate", toDate);
            historyParameter.put("NoofRecords", page);

            hashMap.put("Request", historyParameter.toString());
            CallAPIService.getInstance().getTransactionHistory(hashMap, new GetmMATM2TransactionsListner() {
                @Override
                public void onSuccess(Call<GetMicroATM2TransactionResponsebean> call, Response<GetMicroATM2TransactionResponsebean> response) {
                    hud.dismiss();
                    // When the body is missing, handling stops right after the progress dialog is
                    // dismissed, and the list stays as it was.
                    if(response == null || response.body() == null){
                        return;
                    }
                    // Only the status string "0" counts as success; any other value clears flag
                    // and leads to the server message being shown.
                    if (response.body().getStatus().equals("0")) {
                        // Page 0 adopts the returned list object as historyList; later pages
                        // append their rows to it.
                        if (page == 0) historyList = response.body().getData(); else historyList.addAll(response.body().getData());
                        flag = true;
                        status = true;
                    } else {
                        flag = false;
                        status = false;
                    }


                    if (flag && page == 0) {
                        // The adapter is built only for page 0 and is bound to the list object
                        // just received, which later appends reach.
                        historyAdapter = new RechargeHistoryAdapter(historyList, recyclerView, status, MATMHistory2Activity.this);
                        recyclerView.setAdapter(historyAdapter);
                    } else if (flag && page != 0) {
                        // Later pages only refresh the existing adapter, which must already exist
                        // from a successful page-0 load.
                        historyAdapter.notifyDataSetChanged();
                    } else {
                       showSnackbar(response.body().getMessage());
                    }

                }

                @Override
                public void onFailure(Call<GetMicroATM2TransactionResponsebean> call, Throwable t) {
                    hud.dismiss();
                    // Shows the failure's message text; a null message is shown as "null" by
                    // showSnackbar.
                    showSnackbar(t.getMessage());
                }
            });


        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private void bindViews() {
        // initialize the Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText("MicroATM History");
        fromDateEtxt = findViewById(R.id.from_date);
        toDateEtxt = findViewById(R.id.to_date);
        btnHistory = findViewById(R.id.done);
        recyclerView = findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
        hud.setProgress(90);

        // The stored user id and password read here are put into every history request.
        PrefManager pref = new PrefManager(getApplicationContext());
        HashMap<String, String> userDetails = pref.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
    }


    /**
     * Parses both strings as dd/MM/yyyy and converts the millisecond gap to days.
     */
    public long calculateDays(String fromDate, String toDate) {
        SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");
        long difference = 0;
        try {
            Date date1 = dates.parse(fromDate);
            Date date2 = dates.parse(toDate);
            // The result is negative when toDate is before fromDate, and a negative result still
            // passes the 30-day check.
            difference = date2.getTime() - date1.getTime();

            // The conversion truncates, so a gap one hour short of 31 days counts as 30.
            difference = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            // If either string fails to parse, the trace is printed and 0 is returned, which
            // passes the range check.
            e.printStackTrace();
        }
        return difference;
    }

    /**
     * Both pickers start on the current day and report to this activity's onDateSet; the click
     * listeners on the two text fields open them.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this,
                newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = DatePickerDialog.newInstance(this,
                newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view == fromDateEtxt) {
            // Limits the years the picker offers before it is shown; both dialogs share
            // DATEPICKER_TAG.
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // month is zero-based and no padding is added, so dayOfMonth 5 and month 2 give "5/3/"
        // followed by the year; SimpleDateFormat still parses single digits against dd/MM.
        String date = dayOfMonth + "/" + (month + 1) + "/" + year;
        // Identity comparison tells which dialog fired, since both share this listener.
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }
    private void showSnackbar(String message){
        // Prepending "" turns a null message into the text "null" instead of passing null to
        // Snackbar.
        Snackbar.make(findViewById(R.id.toolbar), "" + message, Snackbar.LENGTH_LONG).show();
    }
}
