/*
 * Lists boarding points as single-choice rows, and mSelectedItem holds the chosen position, with
 * -1 for none. Tapping a row's radio button or its text stores that position and passes the chosen
 * BoardingTimesDTO to the fragment's listener. It then rebinds every row so only the new choice
 * shows checked. Each row's text is the address and contact number, joined by a newline only when
 * both are non-empty, with the time beside it.
 */
package com.NorleLia.BusNew.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;
import com.NorleLia.BusNew.fragment.BoardingFragment;
import com.NorleLia.R;

import java.io.Serializable;
import java.util.ArrayList;

public class MyBoardingRecyclerViewAdapter extends RecyclerView.Adapter<MyBoardingRecyclerViewAdapter.ViewHolder> {

    private final ArrayList<GetSearchBusResponseBean.DataDTO.BoardingTimesDTO> mValues;
    private final BoardingFragment.OnListFragmentInteractionListener mListener;
    private Context context;
    /**
     * Public so the owner can read or preset the choice; -1 matches no position, so no row starts
     * checked.
     */
    public int mSelectedItem = -1;
    public MyBoardingRecyclerViewAdapter(Context cont, Serializable points, BoardingFragment.OnListFragmentInteractionListener listener) {
        // Unchecked cast: points must be an ArrayList of BoardingTimesDTO, or this throws
        // ClassCastException.
        mValues = (ArrayList<GetSearchBusResponseBean.DataDTO.BoardingTimesDTO>) points;
        mListener = listener;
        context = cont;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_bus_item_boarding_list_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The checked state is set from mSelectedItem on every bind rather than kept in the view,
        // which keeps a single choice across recycled rows.
        holder.boarding_point.setChecked(position == mSelectedItem);
        // Address and contact must be non-null, since equalsIgnoreCase is called on them. For
        // example, "Gate 2" and "1234" give "Gate 2\n1234", and "Gate 2" with "" gives just "Gate
        // 2".
        String show_point="";
        if (!mValues.get(position).getAddress().equalsIgnoreCase("")) {
            show_point=mValues.get(position).getAddress();
        }
        if (!mValues.get(position).getAddress().equalsIgnoreCase("") && !mValues.get(position).getContactNumber().equalsIgnoreCase("")) {
            show_point=show_point+'\n';
        }
        if (!mValues.get(position).getContactNumber().equalsIgnoreCase("")){
            show_point=show_point+mValues.get(position).getContactNumber();
        }
        holder.boarding_point_name.setText(show_point);
        // Concatenation with "" turns the time into text whatever its type.
        holder.bording_time.setText(""+mValues.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton boarding_point;
        TextView boarding_point_name,bording_time;

        public ViewHolder(View view) {
            super(view);
            boarding_point=view.findViewById(R.id.boarding_point);
            boarding_point_name=view.findViewById(R.id.boarding_point_name);
            bording_time=view.findViewById(R.id.boarding_point_time);

            // One listener is shared by the radio button and the text, so tapping either selects
            // the row.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is stored before the refresh, so the rebinding below checks the
                    // new row and unchecks the old one.
                    mSelectedItem = getAdapterPosition();
                    mListener.onListFragmentInteraction(mValues.get(getAdapterPosition()));
                    // All rows are refreshed because the previous choice's position is not kept
                    // separately.
                    notifyItemRangeChanged(0, mValues.size());
                    Log.d("AddressAdapter",mValues.get(getAdapterPosition()).getAddress()+" Contact - "+mValues.get(getAdapterPosition()).getContactNumber());

                }
            };
            boarding_point.setOnClickListener(onClickListener);
            boarding_point_name.setOnClickListener(onClickListener);
        }
    }
}
