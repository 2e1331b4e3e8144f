/*
 * RecyclerView adapter that shows one row per commission slab. It inflates aepscommision_adapter
 * and writes each DataDTO's StartVal, EndVal, Surcharge, Mode and a Yes/No flat marker into the
 * row's TextViews. AespsCommissonActivity builds it over slabList after parsing a reply.
 */
package com.NorleLia.newaeps3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;

import java.util.ArrayList;

public class AepscommisionAdapter extends RecyclerView.Adapter<AepscommisionAdapter.MyViewHolder> {
    private ArrayList<AepsCommsionResponseBean.DataDTO> list;
    private Context context;

    /**
     * Holds the row's five TextViews so findViewById runs once per inflated view, not on every
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView startVal,endVal,surcharge,isFlat,mode;


        public MyViewHolder(View view) {
            super(view);
            startVal = view.findViewById(R.id.startVal);
            endVal = view.findViewById(R.id.endVal);
            surcharge = view.findViewById(R.id.surchargeVal);
            isFlat = view.findViewById(R.id.flat);
            mode = view.findViewById(R.id.mode);


        }
    }


    /**
     * Keeps the caller's list itself rather than a copy; getItemCount and binding read that same
     * list.
     */
    public AepscommisionAdapter(Context context, ArrayList<AepsCommsionResponseBean.DataDTO> list) {
        this.context =context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aepscommision_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // String.valueOf turns a null value into the text "null" and a Double such as 50 into
        // "50.0".
        holder.startVal.setText(String.valueOf(list.get(position).getStartVal()));
        holder.endVal.setText(String.valueOf(list.get(position).getEndVal()));
        holder.surcharge.setText(String.valueOf(list.get(position).getSurcharge()));
        holder.mode.setText(String.valueOf(list.get(position).getMode()));
        // An Isflat of true shows "Yes" and false shows "No".
        if(!list.get(position).isIsflat()){
            holder.isFlat.setText("No");
        }else {
            holder.isFlat.setText("Yes");
        }



    }

    @Override
    public int getItemCount() {

        return list.size();
    }



}
