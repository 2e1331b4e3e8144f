/*
 * Shows seat type names and colours each one from a parallel list of integers: 0 gives black text
 * and any other value gives the primary dark colour. The two lists are matched by index and kept
 * by reference. The row count comes from seatName alone, so seatSeletect must be at least as long
 * or binding throws IndexOutOfBoundsException.
 */
package com.NorleLia.BusNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;

import java.util.ArrayList;

public class FilterSeatTypeRecyclerViewAdapter extends RecyclerView.Adapter<FilterSeatTypeRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> seatName;
    /**
     * One flag per seat name at the same index; 0 means not selected.
     */
    private ArrayList<Integer> seatSeletect;

    public FilterSeatTypeRecyclerViewAdapter(Context context, ArrayList<String> seatName,ArrayList<Integer> seatSeletect){
        this.context=context;
        this.seatName=seatName;
        this.seatSeletect=seatSeletect;
    }

    @NonNull
    @Override
    public FilterSeatTypeRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.new_bus_layout_seat_filter_new,parent,false);
        return new FilterSeatTypeRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterSeatTypeRecyclerViewAdapter.ViewHolder holder, int position) {

        holder.txtTitle.setText(seatName.get(position));
        // The Integer is unboxed for the comparison, so a null element throws
        // NullPointerException. For example, flags [0, 2] colour the first name black and the
        // second primary dark.
        if (seatSeletect.get(position) == 0) {
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
        holder.ll_seat_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return seatName.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtTitle;
        LinearLayout ll_seat_main;
        /**
         * The layout must contain txt_fl_AC and ll_seat_main, or these fields stay null and
         * binding fails.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle=itemView.findViewById(R.id.txt_fl_AC);
            ll_seat_main= itemView.findViewById(R.id.ll_seat_main);
        }
    }

}
