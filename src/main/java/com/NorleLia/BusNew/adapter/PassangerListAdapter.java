/*
 * Shows the booked passengers, one row each, with the name, age, gender and seat number each
 * preceded by a label. The passenger list is kept by reference, so the row count follows its size.
 * Binding reads the holder's current position inside a try block. If any read fails, the stack
 * trace is printed and the rest of that row keeps its previous text.
 */
package com.NorleLia.BusNew.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.model.PassangerModel;
import com.NorleLia.R;

import java.util.List;

public class PassangerListAdapter extends RecyclerView.Adapter<PassangerListAdapter.ViewHolder> {

    private List<PassangerModel> passengers;
    private Context context;

    public PassangerListAdapter(Context context,List<PassangerModel> passengers){
        this.context=context;
        this.passengers=passengers;
        // Logs the list size at construction; a null list throws NullPointerException here.
        Log.d("AvailableBuses",String.valueOf(passengers.size()));

    }

    @NonNull
    @Override
    public PassangerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.new_bus_layout_passanger_new,parent,false);
        return new PassangerListAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PassangerListAdapter.ViewHolder holder, int position) {

        try {
            // Concatenation shows "null" for a missing value. An out-of-range position throws,
            // which the catch below absorbs.
            holder.ps_name.setText("Name : "+passengers.get(holder.getAdapterPosition()).getPassengerName());
            holder.ps_age.setText("Age : "+passengers.get(holder.getAdapterPosition()).getAge());
            holder.ps_gender.setText("Gender : "+passengers.get(holder.getAdapterPosition()).getGender());
            holder.ps_seatNo.setText("Sear No : "+passengers.get(holder.getAdapterPosition()).getSeatNo());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView ps_name,ps_age,ps_gender,ps_seatNo;

        /**
         * Looks up the four text views once per holder, so binding does no view searches.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ps_age=itemView.findViewById(R.id.ps_name);
            ps_name=itemView.findViewById(R.id.ps_seat);
            ps_seatNo=itemView.findViewById(R.id.ps_age);
            ps_gender=itemView.findViewById(R.id.ps_gender);
        }
    }

}
