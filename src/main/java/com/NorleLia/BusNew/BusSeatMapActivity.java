/*
 * Loads the seat layout of one bus trip from the server and lets the user pick seats before going
 * on to choose pickup and drop points. onCreate reads the chosen trip from the intent and posts a
 * JSON request with the stored user id, password and trip id. On a "TXN" reply it adds two deck
 * pages, "Lower" with index "0" and "Upper" with index "1". Each page gets the whole response
 * re-serialized as JSON. exchangeData receives a deck's selection and rebuilds the shared
 * selectedSeat map, list_seats, fares and seatNos, then swaps the cancellation area for the seat
 * bottom bar. initViews must run before the request, because it sets the credentials, the pager
 * adapter and the views the callbacks use.
 */
package com.NorleLia.BusNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetSeatMapResponseBean;
import com.NorleLia.BusNew.adapter.CancellationPolicyAdapter;
import com.NorleLia.BusNew.adapter.ViewPagerAdapter_Bus_Map;
import com.NorleLia.BusNew.fragment.Bus_seatMap_fragment;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both listener interfaces are answered only lightly: a lost connection shows a snackbar, and a
 * seat-selected callback shows a toast.
 */
public class BusSeatMapActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, Bus_seatMap_fragment.OnBusSeatSelectedListener {

    private static final String TAG = BusSeatMapActivity.class.getSimpleName();
    Context context;
    PrefManager prefManager;
    KProgressHUD hud;
    GetSearchBusResponseBean.DataDTO selectedBus;
    ArrayList<GetSeatMapResponseBean.DataDTO> list_seats;
    RelativeLayout seatLegendLayout, busDeckSelectionLayout, seat_layout, bottomBarSeatSelection,cancellationArea;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    /**
     * Keyed by seat name, this map holds the current selection across both decks; list_seats is
     * rebuilt from its values on every change.
     */
    private HashMap<String, GetSeatMapResponseBean.DataDTO> selectedSeat = new HashMap<>();
    TextView txtSelectSeat, fare;
    Button doneButton;
    /**
     * fares and seatNos are rebuilt from zero in each exchangeData call, so before any selection
     * the fare view shows "0.0".
     */
    double fares = 0;
    String seatNos = "";
    GetSeatMapResponseBean seatMapModel;
    ViewPagerAdapter_Bus_Map adapter;
    /**
     * Replaced in initViews with the values PrefManager stores under "userId" and "password";
     * HashMap.get yields null when a key is absent.
     */
    String UserID = "", Password = "";
    private BottomSheetBehavior behavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bus_activity_bus_new);
        initViews();
        try {
            // If the "modelData" extra is missing, selectedBus is null and getId below throws
            // before the progress HUD appears; the inner catch logs it, so no request is sent, yet
            // the cancellation listener is still attached.
            selectedBus = (GetSearchBusResponseBean.DataDTO) getIntent().getSerializableExtra("modelData");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("methodname", "BusSeatLayout");
                jsonObject.put("userid", UserID);
                jsonObject.put("password", Password);
                jsonObject.put("tripid", selectedBus.getId());
                hud = KProgressHUD.create(BusSeatMapActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setMaxProgress(100)
                        .show();
                hud.setProgress(90);
                RequestBody body =
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                BUS_APIService apiServiceCaller = RetrofitBuilder.getClient().create(BUS_APIService.class);
                apiServiceCaller.getBusSeatMap(body).enqueue(new Callback<GetSeatMapResponseBean>() {
                    @Override
                    public void onResponse(Call<GetSeatMapResponseBean> call, Response<GetSeatMapResponseBean> response) {
                        // The HUD is dismissed first on both the response and failure paths, so it
                        // never stays on screen after the call ends.
                        hud.dismiss();
                        seatMapModel = response.body();
                        try {
                            // Pages are added only for a "TXN" status. Any other status, or a
                            // missing body, leaves the pager empty and is told in a snackbar.
                            if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                                // Fragments take string arguments, so the parsed response is
                                // turned back into JSON; both pages receive the full layout and
                                // tell decks apart only by the "0"/"1" index.
                                String seatMapJson = new Gson().toJson(response.body());
                                adapter.addFragment(Bus_seatMap_fragment.newInstance(seatMapJson, "0"), "Lower");
                                adapter.addFragment(Bus_seatMap_fragment.newInstance(seatMapJson, "1"), "Upper");
                                if (adapter != null && adapter.getCount() > 0) {
                                    viewPager.setAdapter(adapter);
                                    SmartTabLayout.TabColorizer tabColorizer = new SmartTabLayout.TabColorizer() {
                                        @Override
                                        public int getIndicatorColor(int position) {
                                            return getResources().getColor(R.color.blue_800);
                                        }

                                        @Override
                                        public int getDividerColor(int position) {
                                            return getResources().getColor(R.color.white);
                                        }
                                    };
                                    tabLayout.setCustomTabColorizer(tabColorizer);
                                    // SmartTabLayout builds its tabs from the pager's current
                                    // adapter, so setAdapter has to come before this call.
                                    tabLayout.setViewPager(viewPager);
                                }
                            } else {
                                showSnackBar(response.body().getStatus());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showSnackBar(getResources().getString(R.string.server_error));
                        }
                    }
                    @Override
                    public void onFailure(Call<GetSeatMapResponseBean> call, Throwable t) {
                        hud.dismiss();
                        showSnackBar(getResources().getString(R.string.server_error));
                    }
                });
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Attached even when the seat request failed, so the cancellation policy can still be
            // opened.
            cancellationArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindPolicyDialog(selectedBus);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void bindPolicyDialog(GetSearchBusResponseBean.DataDTO selectedBus) {
        // A null trip, or a null or empty policy string, does nothing, and the sheet stays hidden.
        if (selectedBus!=null && selectedBus.getCancellationPolicy()!=null && !selectedBus.getCancellationPolicy().isEmpty())
        {
            RecyclerView recyclerView=findViewById(R.id.rcy_cancellationFare);
            // Each ";"-separated piece becomes one row; for example "a;b;c" gives three rows.
            String array[]=selectedBus.getCancellationPolicy().split(";");
            CancellationPolicyAdapter cancellationPolicyAdapter=new CancellationPolicyAdapter(BusSeatMapActivity.this,array);
            recyclerView.setLayoutManager(new LinearLayoutManager(BusSeatMapActivity.this));
            recyclerView.setAdapter(cancellationPolicyAdapter);
            // Expanding reveals the sheet, which initViews collapses with a peek height of 0 so
            // that it starts out invisible.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
       ((TextView)toolbar.findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("route"));
        ((TextView)toolbar.findViewById(R.id.txtSubTitle)).setText(getIntent().getStringExtra("date"));
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        context = this;
        prefManager = new PrefManager(context);
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        // Created empty here; pages are added only when the seat map reply has status "TXN".
        adapter = new ViewPagerAdapter_Bus_Map(getSupportFragmentManager());
        seat_layout = (RelativeLayout) findViewById(R.id.seat_layout);
        busDeckSelectionLayout = (RelativeLayout) findViewById(R.id.busDeckSelectionLayout);
        bottomBarSeatSelection = (RelativeLayout) findViewById(R.id.bottomBarSeatSelection);
        seatLegendLayout = (RelativeLayout) findViewById(R.id.seatLegendLayout);
        cancellationArea = (RelativeLayout) findViewById(R.id.bottomCancellationArea);
        // Shown until a seat is chosen; exchangeData switches it with bottomBarSeatSelection as
        // the selection grows or empties.
        cancellationArea.setVisibility(View.VISIBLE);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs_bus);
        fare = (TextView) findViewById(R.id.fare);
        fare.setText(String.valueOf(fares));
        doneButton = (Button) findViewById(R.id.doneButton);
        txtSelectSeat = (TextView) findViewById(R.id.seatsSelected);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // list_seats is null until exchangeData first runs, and empty once every seat has
                // been deselected; both cases ask the user to pick a seat.
                if (list_seats != null && !list_seats.isEmpty() && list_seats.size() > 0) {

                    if (seatMapModel != null) {

                        if (seatMapModel.getData() != null) {

                            if (seatMapModel.getData() != null) {

                                ArrayList boardingTimes = new ArrayList<>();
                                ArrayList droppingTimes = new ArrayList<>();

                                // Copied into ArrayLists so they can travel as Serializable extras
                                // to the next screen.
                                boardingTimes.addAll(selectedBus.getBoardingTimes());
                                droppingTimes.addAll(selectedBus.getDroppingTimes());

                                Intent i = new Intent(BusSeatMapActivity.this, PickupandDropActivity.class);
                                i.putExtra("busModel", selectedBus);
                                i.putExtra("Boarding_points", boardingTimes);
                                i.putExtra("Dropping_points", droppingTimes);
                                i.putExtra("totalFare", fares);
                                i.putExtra("Selected_seats", list_seats);
                                startActivity(i);
                                // Finishing here means going back from PickupandDropActivity does
                                // not return to this seat map.
                                finish();

                            } else {
                                showSnackBar("Seat Model Null");
                            }

                        } else {
                            showSnackBar("Seat Map Null");
                        }

                    } else {
                        showSnackBar("Seat Map Model Null");
                    }

                } else {
                    showSnackBar("Please Select Seat..!");
                }

            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager_bus_map);
        // With only two deck pages, a limit of 8 keeps both fragments alive, so a deck's view is
        // not rebuilt when the user swipes between decks.
        viewPager.setOffscreenPageLimit(8);

        View bottomSheet = findViewById(R.id.ll_FareBreakUP);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Posted so it runs after the sheet has been laid out; peek height 0 together with
        // COLLAPSED hides the sheet completely.
        bottomSheet.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(0);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    private void showSnackBar(String message) {
        // Anchored to the toolbar view, which Snackbar uses to find a parent layout to show in.
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        // On resume only a missing connection is reported, by passing false to the same handler
        // the receiver calls.
        if (!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            showSnackBar("Device Not ! Connected to Internet");
        }
    }

    @Override
    public void onBusSeatSelectedListener(String seat) {
        Toast.makeText(this, "" + seat, Toast.LENGTH_SHORT).show();
    }


    /**
     * Called with the selection of a deck page and the seat just changed. An already selected seat
     * is removed (deselect), otherwise every entry of deckSeats is added; totals are then rebuilt.
     */
    public void exchangeData(HashMap<String, GetSeatMapResponseBean.DataDTO> deckSeats, String seatName) {

        // Reset first because the totals are computed again from the whole selection, not adjusted
        // by the one change.
        seatNos = "";
        fares = 0.00;

        // Works as a toggle. If seatName is already selected, only that seat is removed. Otherwise
        // every deckSeats entry is merged, and putAll overwrites same-name keys, so no seat counts
        // twice. Example: with {A1} selected, a call with deckSeats {A1,B2} and seatName "B2"
        // gives {A1,B2}; a later call with seatName "A1" leaves {B2}.
        if (selectedSeat.containsKey(seatName)) {
            selectedSeat.remove(seatName);
            list_seats = new ArrayList<>(selectedSeat.values());
        } else {
            selectedSeat.putAll(deckSeats);
            list_seats = new ArrayList<>(selectedSeat.values());
        }

        // Seats with an empty fare string add neither money nor a name. Example: fares "450" and
        // "500.5" give 950.5 and "A1,B2", ordered by HashMap iteration rather than by selection
        // order.
        for (GetSeatMapResponseBean.DataDTO getSeat : list_seats) {

            if (!getSeat.getFare().isEmpty()) {
                fares += Double.parseDouble(getSeat.getFare());
                if (seatNos.equalsIgnoreCase("")) {
                    seatNos = seatNos + "" + getSeat.getName();
                } else {
                    seatNos = seatNos + "," + getSeat.getName();
                }
            }

        }

        // list_seats was assigned just above, so only its size decides which bar is shown.
        if(list_seats!=null && list_seats.size()>0)
        {
            cancellationArea.setVisibility(View.GONE);
            bottomBarSeatSelection.setVisibility(View.VISIBLE);

        }
        else {
            bottomBarSeatSelection.setVisibility(View.GONE);
            cancellationArea.setVisibility(View.VISIBLE);
        }

        // String concatenation of the double shows values such as "950.5", or "0.0" once every
        // seat has been removed.
        fare.setText("" + fares);
        txtSelectSeat.setText(seatNos);

    }

    public int getSeatSelectedSize() {

        // Returns how many seats are selected across both decks, and 0 when the map is empty.
        if (selectedSeat != null && !selectedSeat.isEmpty() && selectedSeat.size() > 0) {
            return selectedSeat.size();
        }

        return 0;
    }
}
