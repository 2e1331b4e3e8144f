/*
 * Lists dropping points as single-choice rows, reusing the boarding row layout, and mSelectedItem
 * holds the chosen position, with -1 for none. Tapping a row's radio button or its text stores
 * that position and passes the chosen DroppingTimesDTO to the fragment's listener. It then rebinds
 * every row so only the new choice appears checked. Each row shows the address and contact number,
 * joined by a newline only when both are non-empty, and the time.
 */
package com.NorleLia.BusNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;
import com.NorleLia.BusNew.fragment.DroppingFragment;
import com.NorleLia.R;

import java.io.Serializable;
import java.util.List;

public class MyDroppingRecyclerViewAdapter extends RecyclerView.Adapter<MyDroppingRecyclerViewAdapter.ViewHolder> {

    private final List<GetSearchBusResponseBean.DataDTO.DroppingTimesDTO> mValues;
    private final DroppingFragment.OnListFragmentInteractionListener mListener;
    private Context context;
    /**
     * Public so the owner can read or preset the choice; -1 matches no row, so none starts
     * checked.
     */
    public int mSelectedItem = -1;
    public MyDroppingRecyclerViewAdapter(Context cont, Serializable points, DroppingFragment.OnListFragmentInteractionListener listener) {
        // Unchecked cast: points must be a List of DroppingTimesDTO, or this throws
        // ClassCastException.
        mValues = (List<GetSearchBusResponseBean.DataDTO.DroppingTimesDTO>) points;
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
        // Re-deriving the check from mSelectedItem on each bind keeps exactly the chosen row
        // checked after recycling.
        holder.boarding_point.setChecked(position == mSelectedItem);
        // Address and contact must be non-null for equalsIgnoreCase. For example, "" and "1234"
        // give "1234", while both filled give address, newline, number.
        String show_droping="";
        if (!mValues.get(position).getAddress().equalsIgnoreCase("")) {
            show_droping=mValues.get(position).getAddress();
        }
        if (!mValues.get(position).getAddress().equalsIgnoreCase("") && !mValues.get(position).getContactNumber().equalsIgnoreCase("")) {
            show_droping=show_droping+'\n';
        }
        if (!mValues.get(position).getContactNumber().equalsIgnoreCase("")){
            show_droping=show_droping+mValues.get(position).getContactNumber();
        }
        holder.boarding_point_name.setText(show_droping);
        // The view names follow the shared boarding layout; this one shows the dropping time.
        holder.boarding_point_time.setText(""+mValues.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton boarding_point;
        TextView boarding_point_name,boarding_point_time;

        public ViewHolder(View view) {
            super(view);
            boarding_point=view.findViewById(R.id.boarding_point);
            boarding_point_name=view.findViewById(R.id.boarding_point_name);
            boarding_point_time=view.findViewById(R.id.boarding_point_time);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored first so the range refresh below rebinds with the new choice.
                    mSelectedItem = getAdapterPosition();
                    mListener.onListFragmentInteraction(mValues.get(getAdapterPosition()));
                    // Every row is refreshed because the old selection's position is not
                    // remembered separately.
                    notifyItemRangeChanged(0, mValues.size());
                }
            };
            boarding_point.setOnClickListener(onClickListener);
            boarding_point_name.setOnClickListener(onClickListener);
        }
    }
}
