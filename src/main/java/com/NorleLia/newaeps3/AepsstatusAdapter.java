/*
 * RecyclerView adapter that shows one row per outlet. It inflates aepsstatus_adapter and copies
 * the name, pincode, mobile number, email, outlet ID, PAN and address from each
 * AepsStatusResponseBean.DataDTO into the row's TextViews. AespsStatuslistdown builds it over
 * outletList after parsing a LISTDOWN reply; the KYC and outlet status codes are not shown.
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

public class AepsstatusAdapter extends RecyclerView.Adapter<AepsstatusAdapter.MyViewHolder> {
    private ArrayList<AepsStatusResponseBean.DataDTO> list;
    private Context context;

    /**
     * Caches the seven TextViews once per inflated row, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,pincode,mobileno,emailID,outLetID,pan,address;


        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            pincode = view.findViewById(R.id.pincode);
            mobileno = view.findViewById(R.id.mobileno);
            emailID = view.findViewById(R.id.emailID);
            outLetID = view.findViewById(R.id.outLetID);
            pan = view.findViewById(R.id.pan);
            address = view.findViewById(R.id.address);


        }
    }


    /**
     * Keeps a reference to the caller's list; getItemCount and binding read it directly.
     */
    public AepsstatusAdapter(Context context, ArrayList<AepsStatusResponseBean.DataDTO> list) {
        this.context =context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aepsstatus_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every field goes through String.valueOf, so a missing value shows as the text "null" and
        // the integer outlet ID prints in decimal.
        holder.name.setText(String.valueOf(list.get(position).getName()));
        holder.pincode.setText(String.valueOf(list.get(position).getPincode()));
        holder.mobileno.setText(String.valueOf(list.get(position).getMobileno()));
        holder.emailID.setText(String.valueOf(list.get(position).getEmailID()));
        holder.outLetID.setText(String.valueOf(list.get(position).getOutLetID()));
        holder.pan.setText(String.valueOf(list.get(position).getPan()));
        holder.address.setText(String.valueOf(list.get(position).getAddress()));



    }

    @Override
    public int getItemCount() {

        return list.size();
    }
}
