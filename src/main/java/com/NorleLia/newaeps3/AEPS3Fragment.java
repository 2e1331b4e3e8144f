/*
 * Shows a paged list of AEPS3 transaction history for a chosen date range. bindView reads the
 * stored user details, sets both dates to today in MM/dd/yyyy and prepares the progress dialog,
 * and then onCreateView sends the first page request at once. Each request is a POST whose single
 * "Request" parameter holds a JSON object with the method name, the credentials, the two dates, a
 * page number and a page size of 10. Its reply comes back through onResponseHandler under the tag
 * "getaeps3history". Replies append rows to transList, which the adapter holds by reference, while
 * the loading flag and pageNo are shared by the scroll listeners and the reply handler so that one
 * further page is fetched at a time.
 */
package com.NorleLia.newaeps3;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.BusNew.fragment.BaseFragment;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AEPS3Fragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public static final String DATEPICKER_TAG = "datepicker";
    LinearLayout li_recyaclerview, li_nodata;
    private TextInputEditText fromDateEtxt;
    private TextInputEditText toDateEtxt;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Dates in MM/dd/yyyy, set by bindView or read from the text fields when a search starts;
     * every request sends these, so each later page uses the range of the search that started the
     * list.
     */
    private String fromDate, toDate;
    private Button btnHistory;
    private AEPS3TrasactionAdapter aepsTrasactionAdapter;
    private RecyclerView recyclerView;
    private KProgressHUD hud;
    private String requestURL;
    /**
     * Rebuilt before every send, so execute always gets the map made just before it.
     */
    private HashMap<String, String> params;
    private JSONObject historyParameter;

    private String UserID, Password, bcId;

    private boolean flag, status;

    private JSONArray arr;

    private JSONObject obj;

    //Trasnsaction List
    public ArrayList<AEPS3ResponseBean.DataDTO> transList = new ArrayList<>();
    /**
     * Count of extra pages already requested for the current range: 0 means only page 1 so far,
     * and after n increments the request asks for PageNumber n+1. A search resets it to 0, and
     * onResponseHandler checks it to tell a first page from a later one.
     */
    private int pageNo = 0;
    LinearLayoutManager linearLayoutManager;
    /**
     * Gates the scroll listeners; a next-page request is only started while this is true, and it
     * stays false until that request's reply.
     */
    private boolean loading = true;
    private Context context;
    /**
     * Scratch values written by whichever scroll listener runs; nothing reads them between
     * scrolls.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aeps3, container, false);
        // bindView must run first because it sets the user ID, password, dates, URL and progress
        // dialog that the request below uses.
        bindView(view);

        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "getaeps3history");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("StartDate", fromDate);
            historyParameter.put("EndDate", toDate);
            // The first request always asks for page 1 with 10 rows, which matches pageNo 0.
            historyParameter.put("PageNumber", "1");
            historyParameter.put("PageSize", "10");

            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
            loading = true;


        } catch (JSONException e) {
            e.printStackTrace();

        }

        // The scroll listener below reads this field each time it fires, so the manager must be
        // set before any scroll can happen.
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        hud.show();

        // onResponseHandler switches on this tag; a reply sent under any other tag would not be
        // handled.
        execute(Request.Method.POST, requestURL, params, "getaeps3history");

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared list is cleared first so that the page 1 reply refills it from empty;
                // the adapter keeps pointing at this same list object.
                transList.clear();
                pageNo = 0;
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                loading = true;
                // fromDate and toDate already hold the typed values at this point, so a later
                // scroll page uses them even when the checks below refuse the search.
                try {
                    historyParameter = new JSONObject();
                    historyParameter.put("MethodName", "getaeps3history");
                    historyParameter.put("UserID", UserID);
                    historyParameter.put("Password", Password);
                    historyParameter.put("StartDate", fromDate);
                    historyParameter.put("EndDate", toDate);
                    historyParameter.put("PageNumber", "1");
                    historyParameter.put("PageSize", "10");

                    params = new HashMap<>();
                    params.put("Request", historyParameter.toString());

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                if (fromDate.trim().length() == 0) {
                    Snackbar.make(btnHistory, "Please Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(btnHistory, "Please Select To Date", Snackbar.LENGTH_LONG).show();
                } else {
                    // calculateDays counts whole days, so the 1st to the 31st of one month gives
                    // 30 and is sent, while the 1st of one month to the 1st of the next 31-day
                    // span gives 31 and is refused; a to-date before the from-date gives a
                    // negative count and passes.
                    if (calculateDays(fromDate, toDate) <= 30) {

                        hud.show();
                        execute(Request.Method.POST, requestURL, params, "getaeps3history");
                    } else {
                        Snackbar.make(btnHistory, "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                    }
                }
                // The manager and scroll listener are replaced whether or not a request was sent;
                // clearOnScrollListeners removes the listener added in onCreateView, so only one
                // listener can start a next page.
                linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                        if (dy > 0) //check for scroll down
                        {
                            visibleItemCount = linearLayoutManager.getChildCount();
                            totalItemCount = linearLayoutManager.getItemCount();
                            pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                            if (loading) {
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    loading = false;
                                    // pageNo moves before the call, so after the initial page 1
                                    // this sends loadNextDataFromApi(1), which asks for PageNumber
                                    // 2.
                                    pageNo++;
                                    loadNextDataFromApi(pageNo);
                                }
                            }
                        }
                    }
                });
            }
        });


        // Reads the linearLayoutManager field at scroll time; a search replaces it with its own
        // listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // With 10 rows loaded, the first visible row at position 4 and 6 rows on
                        // screen, 6 + 4 >= 10 means the last row is showing, so the next page is
                        // requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            pageNo++;
                            loadNextDataFromApi(pageNo);
                        }
                    }
                }
            }
        });


        return view;
    }

    private void bindView(View view) {
        // context is the host activity; every later call in this class that needs a Context uses
        // this field, so bindView has to run before any of them.
        context = getActivity();
        PrefManager prefManager = new PrefManager(context);
        li_recyaclerview = view.findViewById(R.id.li_recyaclerview);
        li_nodata = view.findViewById(R.id.li_nodata);
        fromDateEtxt = view.findViewById(R.id.from_date);
        toDateEtxt = view.findViewById(R.id.to_date);
        requestURL = AppController.domainaeps3;
        btnHistory = view.findViewById(R.id.done);
        recyclerView = view.findViewById(R.id.recharge_history_list);
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(true);
        // Shown before each request that the user starts, and dismissed in both reply handlers.
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");


        // Today's date is written in the same MM/dd/yyyy pattern that calculateDays parses.
        String today = new SimpleDateFormat("MM/dd/yyyy",
                Locale.US).format(Calendar.getInstance().getTime());
        fromDate = today;
        toDate = today;

        fromDateEtxt.setText(today);
        toDateEtxt.setText(toDate);

        setDateTimeField();

    }

    /**
     * Wires both date fields to onClick and creates one picker for each, both opening at today's
     * date; this fragment receives the chosen date in onDateSet.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }


    /**
     * Builds the same request as the first page for the page after pageNumber extra pages, here
     * sent as a number rather than a string, and sends it.
     */
    private void loadNextDataFromApi(int pageNumber) {
        try {

            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "getaeps3history");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("StartDate", fromDate);
            historyParameter.put("EndDate", toDate);
            // Adding 1 maps the count of extra pages to the server's page number, so pageNumber 1
            // asks for page 2.
            historyParameter.put("PageNumber", pageNumber + 1);
            historyParameter.put("PageSize", "10");


            params = new HashMap<>();
            params.put("Request", historyParameter.toString());


        } catch (JSONException e) {
            e.printStackTrace();

        }
        // The reply goes to the same onResponseHandler branch as the first page; pageNo is
        // non-zero by now, so the rows are appended and the existing adapter is notified.
        execute(Request.Method.POST, requestURL, params, "getaeps3history");
    }


    @Override
    public void onResponseHandler(String message, String requestTag) {

        Log.d("response", message);
        hud.dismiss();
        // Any reply, even one that fails to parse, re-opens the scroll listeners for the next
        // page.
        loading = true;

        try {
            switch (requestTag) {
                case "getaeps3history":
                    hud.dismiss();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(message);
                        String statuscode = object.getString("statuscode");

                        // Only statuscode TXN adds rows; any other code clears flag, so no adapter
                        // update follows.
                        if (statuscode.equalsIgnoreCase("TXN")) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            // An empty first page shows the no-data view and leaves flag as it was, so
                            // the adapter step below follows the previous reply's flag.
                            if (jsonArray.length() > 0) {
                                li_recyaclerview.setVisibility(View.VISIBLE);
                                li_nodata.setVisibility(View.GONE);
                                // Each row is mapped to a DataDTO by Gson from the object's JSON
                                // text, so the keys must match the bean's SerializedName names.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    obj = jsonArray.getJSONObject(i);
                                    this.flag = true;
                                    AEPS3ResponseBean.DataDTO row = new Gson()
                                            .fromJson(obj.toString(), AEPS3ResponseBean.DataDTO.class);
                                    transList.add(row);


                                }
                            } else if (pageNo == 0) {
                                li_nodata.setVisibility(View.VISIBLE);
                                li_recyaclerview.setVisibility(View.GONE);
                                Toast.makeText(context, "Data not availabale", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            this.flag = false;
                            this.status = false;
                        }
                        // On the first page a new adapter is set over transList; later pages only
                        // call notify, because the adapter already holds the same list.
                        if (this.flag && this.pageNo == 0) {
                            aepsTrasactionAdapter = new AEPS3TrasactionAdapter(getContext(), transList, recyclerView);
                            recyclerView.setAdapter(aepsTrasactionAdapter);
                        } else if (this.flag && this.pageNo != 0) {
                            aepsTrasactionAdapter.notifyDataSetChanged();

                        }

                    } catch (Exception e) {
                        // Parse errors and missing keys are caught here, and the list stays as it
                        // was.
                        e.getMessage();
                    }
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponseHandler(VolleyError message) {
        hud.dismiss();
        // pageNo is not stepped back here, so the next page request after a failure asks for the
        // page after the one that failed.
        loading = true;
        showToast(message.getMessage());

    }

    private void showToast(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Parses both dates as MM/dd/yyyy and converts the millisecond gap to whole days, dropping any
     * remainder; if either date fails to parse, the result is 0. The parser also accepts a month
     * and day without leading zeros, as onDateSet writes them.
     */
    public long calculateDays(String dateEarly, String dateLater) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date date1 = null;
        Date date2 = null;
        long diff = 0;
        try {
            date1 = sdf.parse(dateEarly);
            date2 = sdf.parse(dateLater);
            diff = date2.getTime() - date1.getTime();


        } catch (ParseException e) {
            e.printStackTrace();


        }
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }


    @Override
    public void onClick(View view) {
        // Both pickers open under the same fragment tag; this method tells them apart by the
        // clicked view, and onDateSet by the dialog instance.
        if (view == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        } else if (view == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added. The parts are not zero-padded, so month 0 and
        // day 5 give "1/5/" followed by the year.
        String date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }
}
