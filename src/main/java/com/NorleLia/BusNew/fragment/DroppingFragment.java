/*
 * Shows the dropping points handed in as one Serializable argument. newInstance stores them in the
 * arguments Bundle, which the fragment manager keeps across recreation. onAttach takes the host
 * activity as the listener, and onCreateView gives the points and that listener to
 * MyDroppingRecyclerViewAdapter over a vertical LinearLayoutManager.
 */
package com.NorleLia.BusNew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;
import com.NorleLia.BusNew.adapter.MyDroppingRecyclerViewAdapter;
import com.NorleLia.R;

import java.io.Serializable;

/**
 * The dropping points of the chosen bus as a single-choice list; a pick goes to the host activity.
 */
public class DroppingFragment extends Fragment {
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_POINTS = "points";
    private OnListFragmentInteractionListener mListener;

    /**
     * Create the fragment only here; without arguments, getArguments() returns null and
     * onCreateView throws a NullPointerException.
     */
    public static DroppingFragment newInstance(int columnCount, Serializable points) {
        DroppingFragment fragment = new DroppingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putSerializable(ARG_POINTS, points);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // new_bus_fragment_point_list must have a RecyclerView as its root for this cast to
        // succeed.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.new_bus_fragment_point_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MyDroppingRecyclerViewAdapter(getContext(), getArguments().getSerializable(ARG_POINTS), mListener));
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check is made on the host context alone, so an implementing parent fragment does not
        // satisfy it; a host without the interface throws a RuntimeException carrying its name.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so no reference to the old activity remains.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(GetSearchBusResponseBean.DataDTO.DroppingTimesDTO item);
    }
}
