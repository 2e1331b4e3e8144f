/*
 * Lets the user pick an origin city, a destination city and a travel date, then runs a bus search.
 * onCreateView starts a GetSourceList request whose reply fills the origin suggestions. Picking an
 * origin stores its id and name and calls getDestination, whose reply fills the destination
 * suggestions. The date starts as the current day and can be replaced from DateActivity through
 * onActivityResult. The search button checks both fields against the last picked names, posts
 * BusSearch, reshapes the raw reply for Gson and opens BusSearchActivity; the id and name fields
 * are shared by the pickers, the swap button and the search.
 */
package com.NorleLia.BusNew.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NorleLia.BusNew.BUS_APIService;
import com.NorleLia.BusNew.BusSearchActivity;
import com.NorleLia.BusNew.Bus_ResponseBean.GetDesignationResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetOriginResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;
import com.NorleLia.BusNew.DateActivity;
import com.NorleLia.BusNew.RetrofitBuilder;
import com.NorleLia.BusNew.adapter.DestinationAdapter;
import com.NorleLia.BusNew.adapter.OriginAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onResume registers this fragment as the connectivity listener, so onNetworkConnectionChanged
 * reports lost connections while the screen is in front.
 */
public class HomeFragmentBus extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener {
    private static final String TAG = "HomeFragmentBus";
    public static final String ARG_OBJECT = "object";
    ImageView iv_swap;
    FloatingActionButton fab_search;
    LinearLayout ll_date;
    AutoCompleteTextView ed_origin_city, ed_destination_city;
    TextView tv_today_date, tv_today_day;
    private Context context;
    KProgressHUD hud;
    Date date;
    /**
     * These are set only by the suggestion clicks and exchanged by the swap button. The validators
     * compare each field's text with originName or destinationName, so text the user typed without
     * picking a suggestion is rejected.
     */
    String originId, originName, destinationId, destinationName;
    List<GetOriginResponseBean.DataDTO> originList;
    List<GetDesignationResponseBean.DataDTO> destinationList;
    /**
     * Passed to startActivityForResult, but onActivityResult checks only the result code against
     * DATE_RESULT_CODE, not this request code.
     */
    public static final int DATE_REQUEST_CODE = 100;
    public static final int DATE_RESULT_CODE = 200;
    /**
     * Read from PrefManager in onCreateView and sent in every request this screen makes.
     */
    String UserID = "", Password = "";
    View view;
    PrefManager prefManager;
    private BUS_APIService bus_apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because showSnaker finds its Snackbar anchor through it.
        view = inflater.inflate(R.layout.new_bus_activity_main_bus_new, container, false);
        prefManager = new PrefManager(getActivity());
        // Used for the origin and destination list requests. The search click builds its own
        // service from the same RetrofitBuilder client.
        bus_apiService = RetrofitBuilder.getClient().create(BUS_APIService.class);
        HashMap<String, String> keys = prefManager.getUserDetails();
        UserID = keys.get("userId");
        Password = keys.get("password");

        context = getActivity();
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        // The HUD is shown before each request and dismissed in that request's callbacks.
        hud.setProgress(90);

        // The request is asynchronous, so the callback that sets the origin adapter runs after
        // this method returns and onViewCreated has bound ed_origin_city.
        getOriginList();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ed_origin_city = view.findViewById(R.id.ed_origin_city);
        ed_destination_city = view.findViewById(R.id.ed_destination_city);
        tv_today_date = view.findViewById(R.id.tv_today_date);
        iv_swap = view.findViewById(R.id.iv_swap);

        // This moment is the "today" baseline that onActivityResult compares the picked date
        // against.
        date = new Date(System.currentTimeMillis());
        // The yyyy-MM-dd text is shown here and later sent as the search date. Locale.ENGLISH
        // keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String _doj = sdf.format(date.getTime());
        tv_today_date.setText(_doj);

        context = getActivity();
        tv_today_day = view.findViewById(R.id.tv_today_day);
        tv_today_day.setText(R.string.today);
        ll_date = view.findViewById(R.id.ll_date);

        iv_swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rotation is relative to the current angle, so each tap adds one full turn.
                iv_swap.animate().rotation(iv_swap.getRotation() + 360).start();

                // Names and ids are swapped together with the texts. If only the texts were
                // swapped, each field's text would no longer equal its stored name, and validation
                // would reject both fields.
                String _originName = originName;
                String _destinationName = destinationName;

                originName = _destinationName;
                destinationName = _originName;
                String _originId = originId;
                originId = destinationId;
                destinationId = _originId;

                String origin = ed_origin_city.getText().toString();
                String destination = ed_destination_city.getText().toString();
                ed_destination_city.setText(origin);
                ed_origin_city.setText(destination);
            }
        });


        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), DateActivity.class);
                // The chosen date comes back through onActivityResult.
                startActivityForResult(i, DATE_REQUEST_CODE);
            }
        });


        fab_search = view.findViewById(R.id.fab_search);
        fab_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && short-circuits, so when the origin is invalid the destination is not checked
                // and only the origin error is shown.
                if (validateOrigin() && validateDestination()) {
                    JSONObject _searchBusParams = new JSONObject();
                    try {
                        _searchBusParams.put("methodname", "BusSearch");
                        _searchBusParams.put("userid", UserID);
                        _searchBusParams.put("password", Password);
                        _searchBusParams.put("source", originId);
                        _searchBusParams.put("destination", destinationId);
                        _searchBusParams.put("date", tv_today_date.getText().toString());
                        // The same date string is also kept in the shared AppController.dojNewBus
                        // field.
                        AppController.dojNewBus = tv_today_date.getText().toString();
                        // log the request without the password
                        JSONObject _loggedParams = new JSONObject(_searchBusParams.toString());
                        _loggedParams.remove("password");
                        Log.d("BusRequest", _loggedParams.toString());

                      // The JSON object is sent as the raw UTF-8 request body.
                      RequestBody requestBodyStr =
                                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(_searchBusParams));

                        BUS_APIService searchService = RetrofitBuilder.getClient().create(BUS_APIService.class);
                        hud.show();
                        // The reply is typed as String, not as a bean, so the text can be
                        // rewritten before Gson parses it.
                        searchService.getSearchBus(requestBodyStr).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    // Dismissing first means the HUD closes on every path,
                                    // including the null-body return and any exception caught
                                    // below.
                                    hud.dismiss();
                                    if (response.body() == null) {
                                        showSnaker(getResources().getString(R.string.server_error));
                                        return;
                                    }
                                    // single objects in these fields are wrapped into arrays so the bean can parse them
                                    String str = response.body().replaceAll("\"droppingTimes\":\\{", "\"droppingTimes\":[{").replaceAll("\\},\"exactSearch\"", "}],\"exactSearch\"");
                                    // The opening and closing patterns work in pairs around the
                                    // object. For example, "boardingTimes":{"a":1},"bookable"
                                    // becomes "boardingTimes":[{"a":1}],"bookable". A value that
                                    // is already an array does not match, because the opening
                                    // pattern needs { right after the colon.
                                    str = str.replaceAll("\"boardingTimes\":\\{", "\"boardingTimes\":[{").replaceAll("\\},\"bookable\"", "}],\"bookable\"");
                                    // This pair only closes the array when fareDetails is followed
                                    // directly by the fares key.
                                    str = str.replaceAll("\"fareDetails\":\\{", "\"fareDetails\":[{").replaceAll("\\},\"fares\"", "}],\"fares\"");
                                    // This wraps a string value. For example,
                                    // "fares":"x","flatComApplicable" becomes "fares":
                                    // ["x"],"flatComApplicable".
                                    str = str.replaceAll("\"fares\":\"", ("\"fares\": [\"")).replaceAll("\",\"flatComApplicable\"", "\"],\"flatComApplicable\"");


                                    Gson gson = new Gson();

                                    // If the rewritten text is not valid JSON for the bean, Gson
                                    // throws and the catch below only prints the stack trace.
                                    GetSearchBusResponseBean _busSearchResponse = gson.fromJson(str, GetSearchBusResponseBean.class);


                                    if (response != null && response.body() != null) {
                                        // Only the status code TXN, compared case-insensitively,
                                        // opens the result screen. Any other code shows the
                                        // reply's status text.
                                        if (_busSearchResponse.getStatuscode().equalsIgnoreCase("TXN")) {
                                            // prepare for bus Search Activity......

                                            Intent i = new Intent(getActivity(), BusSearchActivity.class);
                                            i.putExtra("date", tv_today_date.getText().toString());
                                            // Gives the route label, for example "A to B" for
                                            // origin A and destination B.
                                            i.putExtra("route", originName + " to " + destinationName);
                                            i.putExtra("date", tv_today_date.getText().toString());
                                            i.putExtra("sourceID", originId);
                                            i.putExtra("destinationID", destinationId);
                                            // The whole parsed bean is passed on, so it travels
                                            // inside the Intent as a Serializable or Parcelable
                                            // extra.
                                            i.putExtra("AllData", _busSearchResponse);
                                            startActivity(i);
                                        } else {
                                            showSnaker(_busSearchResponse.getStatus());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                hud.dismiss();
                                // Network or conversion failures close the HUD and show the
                                // generic server error.
                                showSnaker(getResources().getString(R.string.server_error));
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        ed_origin_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Object item = adapterView.getItemAtPosition(i);
                    // The instanceof check ignores adapter items of any other type.
                    if (item instanceof GetOriginResponseBean.DataDTO) {
                        GetOriginResponseBean.DataDTO obj = (GetOriginResponseBean.DataDTO) item;
                        originId = obj.getId();
                        originName = obj.getName();
                        Log.d("Origin Id", String.valueOf(originId));
                        // Each origin pick starts a new destination request, whose success
                        // replaces the destination suggestions.
                        getDestination(originId);
                        ed_destination_city.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        ed_destination_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Object item = adapterView.getItemAtPosition(i);
                    if (item instanceof GetDesignationResponseBean.DataDTO) {
                        GetDesignationResponseBean.DataDTO obj = (GetDesignationResponseBean.DataDTO) item;
                        // An entry whose id equals "0" is not stored, so the previous
                        // destinationId and destinationName remain.
                        if (obj != null && !obj.getId().equalsIgnoreCase("0")) {
                            destinationId = obj.getId();
                            destinationName = obj.getName();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * A field fails when it is empty or its text is not the city last picked from its suggestions.
     */
    private boolean validateDestination() {
        // The comparison is exact and case-sensitive. Text "abc" against a stored name "Abc"
        // fails, and a null destinationName always fails.
        if (TextUtils.isEmpty(ed_destination_city.getText().toString()) || !ed_destination_city.getText().toString().equals(destinationName)) {
            ed_destination_city.setError("Please Enter Destination City");
            return false;
        } else return true;
    }

    /**
     * Applies the same rule as validateDestination to the origin field. setError shows the message
     * on the field itself.
     */
    private boolean validateOrigin() {
        if (TextUtils.isEmpty(ed_origin_city.getText().toString()) || !ed_origin_city.getText().toString().equals(originName)) {
            ed_origin_city.setError("Please Enter Origin City");
            return false;
        } else return true;
    }

    /**
     * Posts GetDestinationList for the given source id. On a TXN reply with a non-empty list, the
     * destination field gets a new adapter.
     */
    private void getDestination(String originId) {
        JSONObject _getDestination = new JSONObject();
        try {
            _getDestination.put("methodname", "GetDestinationList");
            _getDestination.put("userid", UserID);
            _getDestination.put("password", Password);
            _getDestination.put("sourceid", originId);

            hud.show();
            RequestBody requestBodyStr = RequestBody.
                    create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(_getDestination));
            bus_apiService.getDesignation(requestBodyStr).enqueue(new Callback<GetDesignationResponseBean>() {
                @Override
                public void onResponse(Call<GetDesignationResponseBean> call, Response<GetDesignationResponseBean> response) {
                    hud.dismiss();
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                                    destinationList = new ArrayList<>();
                                    destinationList = response.body().getData();
                                    // On an empty or missing list nothing is replaced, so the
                                    // previous destination suggestions stay.
                                    if (destinationList != null && destinationList.size() > 0) {
                                        if (destinationList != null && destinationList.size() > 0) {
                                            DestinationAdapter adapter = new DestinationAdapter(getActivity(),
                                                    R.layout.simple_text_view,
                                                    destinationList);
                                            ed_destination_city.setAdapter(adapter);
                                            // With a threshold of 1, suggestions appear after one
                                            // typed character.
                                            ed_destination_city.setThreshold(1);
                                        } else {
                                            showSnaker("Destination List Null");
                                        }
                                    }
                                } else {
                                    // Any status other than TXN shows the generic server error,
                                    // not the server's own text.
                                    showSnaker(getResources().getString(R.string.server_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDesignationResponseBean> call, Throwable t) {
                    hud.dismiss();
                    showSnaker(getResources().getString(R.string.server_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Labels the picked date against the day after the stored "today", comparing day-of-month
     * only. If today is the 14th, nextDay becomes the 15th. Picking the 15th shows "tomorrow", and
     * picking the 14th (15 - 14 = 1) shows "today". Any other day hides the label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == DATE_RESULT_CODE) {
            // If the "Date_Long" extra is missing, the current time is used.
            Date pickedDate = new Date(data.getLongExtra("Date_Long", System.currentTimeMillis()));
            System.out.println(pickedDate.toString());
            Calendar nextDay = Calendar.getInstance();
            nextDay.setTime(date);

            Calendar selected_cal = Calendar.getInstance();
            selected_cal.setTime(pickedDate);

            // Calendar.add rolls into the next month. For example, when today is the 31st, nextDay
            // is the 1st, so picking the 1st of the next month shows "tomorrow".
            nextDay.add(Calendar.DATE, 1);

            if ((nextDay.get(Calendar.DATE)) == selected_cal.get(Calendar.DATE)) {
                System.out.println("mainActivity" + data.getStringExtra("Date"));
                tv_today_day.setText(R.string.tommorrow);
                // A label hidden by an earlier pick is made visible again.
                if (tv_today_day.getVisibility() == View.INVISIBLE) {
                    tv_today_day.setVisibility(View.VISIBLE);
                }
                // The shown text comes from the "Date" string extra, not from pickedDate. That
                // string is what the next search sends.
                tv_today_date.setText(data.getStringExtra("Date"));

            } else {

                if (nextDay.get(Calendar.DATE) - selected_cal.get(Calendar.DATE) == 1) {
                    tv_today_day.setText(R.string.today);
                    if (tv_today_day.getVisibility() == View.INVISIBLE) {
                        tv_today_day.setVisibility(View.VISIBLE);
                    }
                    tv_today_date.setText(data.getStringExtra("Date"));

                } else {
                    // neither today nor tomorrow
                    tv_today_day.setVisibility(View.INVISIBLE);
                    tv_today_date.setText(data.getStringExtra("Date"));
                }
            }

        }
    }

    /**
     * Anchors the Snackbar to the origin field inside the inflated view, so it needs onCreateView
     * to have run.
     */
    public void showSnaker(String msg) {
        Snackbar.make(view.findViewById(R.id.ed_origin_city)
                , msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection is reported; regaining it shows nothing.
        if (!isConnected) {
            showSnaker("Device Not ! Connected to Internet");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering on every resume makes this fragment the current listener again after another
        // screen has replaced it.
        AppController.getInstance().setConnectivityListener(this);

        // Checks once right away, because a receiver only reports later changes.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }


    /**
     * Posts GetSourceList with the stored credentials. On a TXN reply with a non-empty list, the
     * origin field gets its adapter; on any other status the server's status text is shown.
     */
    private void getOriginList() {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject _originParams = new JSONObject();

            _originParams.put("methodname", "GetSourceList");
            _originParams.put("userid", UserID);
            _originParams.put("password", Password);
            hud.show();

            RequestBody requestBodyStr =
                    RequestBody.
                            create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(_originParams));
            if(requestBodyStr!=null) {
                bus_apiService.getOriginList(requestBodyStr).enqueue(new Callback<GetOriginResponseBean>() {
                    @Override
                    public void onResponse(Call<GetOriginResponseBean> call, Response<GetOriginResponseBean> response) {
                        if(hud!=null)
                            hud.dismiss();
                        try {
                            if (response != null && response.body() != null){
                                if (response.body().getStatuscode().equalsIgnoreCase("TXN")){
                                    originList = new ArrayList<GetOriginResponseBean.DataDTO>();
                                    if (response.body().getData() != null) {
                                        originList = response.body().getData();
                                        if (originList != null && originList.size() > 0) {

                                            if (originList != null) {
                                                OriginAdapter adapter = new OriginAdapter(getActivity(), R.layout.simple_text_view, originList);
                                                ed_origin_city.setAdapter(adapter);
                                                // With a threshold of 1, suggestions appear after
                                                // one typed character.
                                                ed_origin_city.setThreshold(1);
                                            } else {
                                                // no data found
                                                showSnaker(getResources().getString(R.string.notAvailable));
                                            }
                                        }
                                    }
                                } else {
                                    showSnaker(response.body().getStatus());
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetOriginResponseBean> call, Throwable t) {

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("ResponseStatus").equals("1")){
                hud.dismiss();
                try {
                    // open the bus search screen
                    Intent i = new Intent(getActivity(), BusSearchActivity.class);
                    i.putExtra("date", tv_today_date.getText().toString());
                    i.putExtra("route", originName + " to " + destinationName);
                    i.putExtra("date", tv_today_date.getText().toString());
                    i.putExtra("data", "{\"SearchInput\": {\"OriginId\": " + originId + ",\"DestinationId\": " + destinationId + ",\"TravelDate\":\"");
                    startActivity(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else{
                showSnaker(object.getString("FailureRemarks"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        showSnaker(error.getMessage().toString());
    }


}
