/*
 * Shows a list of bus search results passed in through the intent, lets the user pick a new travel
 * date that triggers a fresh search request, and opens either the seat map or a
 * cancellation-policy bottom sheet for a chosen bus. onCreate runs initViews, which sets up the
 * toolbar, progress HUD, list, bottom sheet, stored credentials and the request prefix, and then
 * getLoadedData, which reads the serialized result and builds the list through setRecyclerView. A
 * date pick returns through onActivityResult into callAPI, whose response replaces searchModel and
 * rebuilds the list. searchModel, date and inputData are shared by these steps.
 */
package com.NorleLia.BusNew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;
import com.NorleLia.BusNew.adapter.BusSearchAdapter;
import com.NorleLia.BusNew.adapter.CancellationPolicyAdapter;
import com.NorleLia.BusNew.util.BusSelectedListner;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusSearchActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Opening part of the search JSON, built once in initViews from the origin and destination
     * extras and completed with the date in callAPI.
     */
    private String inputData = "";
    private static final String TAG = "BusSearchActivity";
    /**
     * Travel date text; starts as the "date" extra, is replaced by each date pick, and is sent
     * both in the search request and to the seat map screen.
     */
    public String date = "";
    TextView txtDate;
    RecyclerView search_results;
    private KProgressHUD hud;
    PrefManager prefManager;
    String UserID = "";
    String Password = "";
    BusSearchAdapter busSearchAdapter;
    GetSearchBusResponseBean searchModel;
    /**
     * Both lists are rebuilt as separate ArrayLists from the same searchModel data on every
     * setRecyclerView call; only availableBuses is handed to the adapter.
     */
    List<GetSearchBusResponseBean.DataDTO> availableBusesMain;
    List<GetSearchBusResponseBean.DataDTO> availableBuses;

    /**
     * Request code for DateActivity; onActivityResult branches on the result code only, never on
     * this value.
     */
    public static final int DATE_REQUEST_CODE = 100;
    public static final int DATE_RESULT_CODE = 200;
    private FloatingActionButton fb_filter;
    private BottomSheetBehavior behavior;
    /**
     * Filter selections returned with result code 123; callAPI clears them and resets maxFare
     * whenever a search response arrives.
     */
    private ArrayList<String> arrListSelectedTransport = new ArrayList<>();
    private ArrayList<String> arrListSelectedSeat = new ArrayList<>();
    private int maxFare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bus_activity_buses_new);
        // initViews must run first, because setRecyclerView needs search_results and the click
        // listener below needs fb_filter, both assigned there.
        initViews();
        getLoadedData();

        fb_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reassigns the reference, so both fields then point to the same list object;
                // the adapter is not notified.
                availableBuses = availableBusesMain;

            }
        });

    }

    private void getLoadedData() {
        // If the extra is missing, searchModel stays null and setRecyclerView shows a snackbar
        // instead of a list.
        searchModel = (GetSearchBusResponseBean) getIntent().getSerializableExtra("AllData");
        setRecyclerView();
    }

    private void showSnackBar(String msg) {

        // Anchored to the toolbar view, so the toolbar must already be in the inflated layout.
        Snackbar.make(this.findViewById(R.id.toolbar), msg, Snackbar.LENGTH_SHORT).show();

    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txtText = toolbar.findViewById(R.id.txtTitle);
        txtDate = toolbar.findViewById(R.id.txtDateTitle);
        txtText.setText(getIntent().getStringExtra("route"));
        txtDate.setText(getIntent().getStringExtra("date"));
        ImageView img_calender = toolbar.findViewById(R.id.img_calender);
        img_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusSearchActivity.this, DateActivity.class);
                startActivityForResult(intent, DATE_REQUEST_CODE);
            }
        });

        // The HUD is shown in callAPI and dismissed in both network callbacks, so it stays up for
        // exactly one request.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);

        hud.setProgress(90);

        // find views from layout file
        search_results = (RecyclerView) findViewById(R.id.search_results);
        search_results.setLayoutManager(new LinearLayoutManager(BusSearchActivity.this));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The IDs are inserted without quotes, so numeric extras become JSON numbers; for sourceID
        // "12" and destinationID "34" this gives {"SearchInput": {"OriginId": 12,"DestinationId":
        // 34,"TravelDate":" and a missing extra becomes the text null.
        inputData = "{\"SearchInput\": {\"OriginId\": " + getIntent().getStringExtra("sourceID") + ",\"DestinationId\": " + getIntent().getStringExtra("destinationID") + ",\"TravelDate\":\"";
        date = getIntent().getStringExtra("date");

        prefManager = new PrefManager(this);
        // Credentials come from PrefManager once here and are copied into every search request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        fb_filter = (FloatingActionButton) findViewById(R.id.filter);
        View bottomSheet = findViewById(R.id.ll_FareBreakUP);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });

        //set dialog initial state to collapsed
        bottomSheet.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until the sheet has been laid out; a peek height of 0 keeps
                // it fully hidden until bindPolicyDialog expands it.
                behavior.setPeekHeight(0);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check in both branches, so every handled result must carry
        // an intent.
        if (resultCode == DATE_RESULT_CODE) {

            Date date = new Date(data.getLongExtra("Date_Long", System.currentTimeMillis()));
            System.out.println(date.toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Only the "Date" string is shown and sent; the Date built from Date_Long, which falls
            // back to the current time, is only printed.
            this.date = data.getStringExtra("Date");

            txtDate.setText(this.date);

            callAPI();

        } else if (resultCode == 123) {
            // Result code 123 carries filter choices; these lists replace the earlier ones before
            // the list is rebuilt from searchModel.
            arrListSelectedTransport = data.getStringArrayListExtra("transportActive");
            arrListSelectedSeat = data.getStringArrayListExtra("seatActive");
            maxFare = data.getIntExtra("maxFare", 0);

            setRecyclerView();
        }
    }

    private void callAPI() {

        // inputData is the start of a JSON text, left open inside a string value two objects deep.
        // This appends the date, closes that string and both objects.
        String mydata = inputData + date + "\"}}";
        // Data holds the inner JSON as a string, so it is escaped as one string value inside this
        // envelope rather than nested as an object.
        JSONObject mainObject = new JSONObject();

        try {

            mainObject.put("MethodName", "GETSEARCH");
            mainObject.put("UserID", UserID);
            mainObject.put("Password", Password);
            mainObject.put("Data", mydata);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody searchRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mainObject.toString());
        Log.d("SearchRequestBus", mydata);

        BUS_APIService service = RetrofitBuilder.getClient().create(BUS_APIService.class);


        hud.show();
        // The call is asynchronous; Retrofit delivers the callbacks on the Android main thread, so
        // they can touch views directly.
        Call<String> call = service.getSearchBus(searchRequest);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                hud.dismiss();
                // The filters are reset as soon as any response arrives, before its body is
                // checked.
                arrListSelectedTransport.clear();
                maxFare = 0;
                arrListSelectedSeat.clear();

                if (response.body() != null) {
                    try {
                        searchModel = new Gson().fromJson(response.body(), GetSearchBusResponseBean.class);
                        // "TXN" marks success: the date is stored in AppController.dojNewBus and
                        // the list is rebuilt; any other code shows the server's status text. A
                        // parse exception is only printed, and the old list stays on screen.
                        if (searchModel.getStatuscode().equalsIgnoreCase("TXN")) {
                            AppController.dojNewBus = date;
                            setRecyclerView();
                        } else {
                            showSnackBar(searchModel.getStatus());
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else {
                    // A null body, such as from a non-2xx response, is reported with the generic
                    // server error text.
                    showSnackBar(getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hud.dismiss();
                showSnackBar(getResources().getString(R.string.server_error));

            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setRecyclerView() {


        // When the data list is empty, no new adapter is created and the one already attached, if
        // any, is only notified.
        if (searchModel != null) {
            if (searchModel.getData() != null) {
                availableBuses = new ArrayList<>();
                availableBusesMain = new ArrayList<>();
                availableBuses.addAll(searchModel.getData());
                availableBusesMain.addAll(searchModel.getData());
                if (availableBuses != null && availableBuses.size() > 0) {
                    busSearchAdapter = new BusSearchAdapter(BusSearchActivity.this, availableBuses, new BusSelectedListner() {
                        @Override
                        public void onSelected(int actionId, GetSearchBusResponseBean.DataDTO bus) {

                            // Action 1 opens the seat map; every other action id shows the
                            // cancellation policy sheet.
                            if (actionId == 1) {

                                try {
                                    if (availableBuses != null) {

                                        Intent intent = new Intent(BusSearchActivity.this, BusSeatMapActivity.class);
                                        intent.putExtra("SelectedBus", bus);

                                        // The seat map opens only when the search data is
                                        // non-empty; the bus goes under both "SelectedBus" and
                                        // "modelData", and "data" and "route" are passed on from
                                        // this screen's own intent.
                                        if (searchModel.getData() != null)
                                            if (searchModel.getData() != null)
                                                if (searchModel.getData().size() > 0) {
                                                    intent.putExtra("modelData", bus);
                                                    intent.putExtra("date", date);
                                                    intent.putExtra("data", getIntent().getStringExtra("data"));
                                                    intent.putExtra("route", getIntent().getStringExtra("route"));
                                                    startActivity(intent);
                                                }

                                    } else {

                                        showSnackBar("Available Buses is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                bindPolicyDialog(bus);
                            }
                        }
                    });

                    search_results.setAdapter(busSearchAdapter);


                }
                if (busSearchAdapter!= null) {
                busSearchAdapter.notifyDataSetChanged();
                }
            } else {
                showSnackBar("SearchModel Null");
            }
        } else {
            showSnackBar("SearchModel Null");
        }


    }

    /**
     * Does nothing for a null bus or a null or empty policy string; otherwise each ";"-separated
     * piece becomes one row, so "A;B" shows two rows, and the sheet is expanded over the list.
     */
    private void bindPolicyDialog(GetSearchBusResponseBean.DataDTO bus) {
        if (bus != null) {
            if (bus.getCancellationPolicy() != null) {
                if (!bus.getCancellationPolicy().isEmpty()) {
                    RecyclerView recyclerView;
                    recyclerView = findViewById(R.id.rcy_cancellationFare);
                    String[] arrPolicies = bus.getCancellationPolicy().split(";");
                    CancellationPolicyAdapter cancellationPolicyAdapter = new CancellationPolicyAdapter(BusSearchActivity.this, arrPolicies);
                    recyclerView.setLayoutManager(new LinearLayoutManager(BusSearchActivity.this));
                    recyclerView.setAdapter(cancellationPolicyAdapter);

                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }


    /**
     * Same as showSnackBar but uses LENGTH_LONG.
     */
    private void showSeackBar(String msg) {
        Snackbar.make(this.findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly without calling the superclass handler.
        finish();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
