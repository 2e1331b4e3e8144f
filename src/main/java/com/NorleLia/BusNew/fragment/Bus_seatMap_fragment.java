/*
 * Draws one deck of a bus seat map from a seat-map JSON string. newInstance stores the JSON and a
 * deck value as arguments, and onCreate reads them back. onCreateView inflates the layout, finds
 * the RecyclerView and calls handleResponse. handleResponse parses the JSON with Gson, groups the
 * seats whose ZIndex matches the deck by column in ascending order, and gives one row per column
 * to BusSeatMapAdapter. onAttach casts the host activity to OnBusSeatSelectedListener, so the host
 * must implement it.
 */
package com.NorleLia.BusNew.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.Bus_ResponseBean.GetSeatMapResponseBean;
import com.NorleLia.BusNew.adapter.BusSeatMapAdapter;
import com.NorleLia.BusNew.model.SearchModel;
import com.NorleLia.R;
import com.NorleLia.Utils.Utility;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Bus_seatMap_fragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_RESPONSE = "response";
    private static final String ARG_TYPE = "type";
    Context context;
    private String response;
    private String type;
    private View rootView;


    GetSeatMapResponseBean seatMapModel;
    KProgressHUD hud;

    SearchModel.AvailableBuses availableBuses;

    BusSeatMapAdapter seatMapAdapter;


    ArrayList<GetSeatMapResponseBean.DataDTO> list;


    /**
     * Holds the host activity, set in onAttach.
     */
    public OnBusSeatSelectedListener onBusSeatSelectedListener;
    RecyclerView seatMap;
    double fares = 0.0;


    public Bus_seatMap_fragment() {
        // Required empty public constructor
    }

    /**
     * response is the raw seat-map JSON. type is the deck value that is matched against each
     * seat's ZIndex.
     */
    public static Bus_seatMap_fragment newInstance(String response, String type) {
        Bus_seatMap_fragment fragment = new Bus_seatMap_fragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESPONSE, response);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            response = getArguments().getString(ARG_RESPONSE);
            type = getArguments().getString(ARG_TYPE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.new_bus_fragment_bus_seat_map_fragment_new, container, false);
        bindView(rootView);
        handleResponse();
        return rootView;
    }

    /**
     * Needs bindView to have run first, because it sets both context and seatMap.
     */
    private void handleResponse(){

        try{
            Gson gson = new Gson();
            // Any exception from parsing or grouping, such as a null model or a non-numeric
            // column, is caught below and only printed, and no adapter is set.
            seatMapModel = gson.fromJson(response,GetSeatMapResponseBean.class);

            if(seatMapModel.getData()!=null) {
                if(seatMapModel.getData()!=null && seatMapModel.getData()!=null)
                {
                    List<List<GetSeatMapResponseBean.DataDTO>> dataList = new ArrayList<>();
                    List<Integer> columnList = new ArrayList<>();
                    // Collects the distinct column numbers across both decks. Columns arrive as
                    // strings and are parsed as integers.
                    for(GetSeatMapResponseBean.DataDTO dataDTO : seatMapModel.getData()) {

                        if (!columnList.contains(Integer.valueOf(dataDTO.getColumn()))) {
                            columnList.add(Integer.valueOf(dataDTO.getColumn()));
                        }

                    }

                    // Sorting fixes the row order. Columns "3", "1", "3", "2" give [1, 2, 3].
                    Collections.sort(columnList);
                    // one row of seats per column, only for the requested deck
                    for (int j = 0; j < columnList.size(); j++) {
                        List<GetSeatMapResponseBean.DataDTO> list = new ArrayList<>();
                        for(GetSeatMapResponseBean.DataDTO data : seatMapModel.getData()) {
                            // The deck value is compared ignoring case.
                            if(data.getZIndex().equalsIgnoreCase(type))
                            {
                                if(Integer.parseInt( data.getColumn())== columnList.get(j))
                                {
                                    list.add(data);
                                }
                            }
                        }

                        // A column that has seats only on the other deck is skipped. With columns
                        // [1, 2, 3] and this deck's seats only in 1 and 3, two rows are built.
                        if(list.size()>0) {
                            dataList.add(list);
                        }

                    }

                    seatMapAdapter = new BusSeatMapAdapter(context, dataList,type);
                    seatMap.setLayoutManager(new LinearLayoutManager(context));
                    seatMap.setAdapter(seatMapAdapter);

                }else
                {
                    Utility.getInstance().showToast(context, "Fares Not Available");
                }
            }else
            {
                Utility.getInstance().showToast(context, "Fares Not Available");
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void bindView(View rootView) {
        context = getActivity();
        // getActivity returns null before attach, and context then stays null.
        seatMap = (RecyclerView) rootView.findViewById(R.id.gridView1);




    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time if the host does not implement the interface.
        onBusSeatSelectedListener = (OnBusSeatSelectedListener) context;
    }

    @Override
    public void onResponseHandler(final String result, String Type) {
        hud.dismiss();
    }

    @Override
    public void onErrorResponseHandler(VolleyError errorResponse) {
        hud.dismiss();
    }


    private void showSnackBar(String message) {


    }

    /**
     * The host activity implements this; onAttach stores it in onBusSeatSelectedListener.
     */
    public interface OnBusSeatSelectedListener {
        void onBusSeatSelectedListener(String data);
    }
}
