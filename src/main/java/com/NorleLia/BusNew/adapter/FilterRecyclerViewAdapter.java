/*
 * Shows a list of transport names, each with a checkbox, and keeps the names the user has ticked
 * in a private list. The ticked state is stored by name, not by position. Each bind sets the box
 * from that list, and the listener then adds or removes the row's name as the box changes. The
 * name list is kept by reference, so the caller's changes show on the next refresh.
 */
package com.NorleLia.BusNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;

import java.util.ArrayList;

public class FilterRecyclerViewAdapter extends RecyclerView.Adapter<FilterRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> transportName;
    /**
     * Ticked names, matched by String equality, so two rows with the same name both show ticked on
     * bind.
     */
    private ArrayList<String> checkedTransport = new ArrayList<>();


    public FilterRecyclerViewAdapter(Context context, ArrayList<String> transportName){
        this.context=context;
        this.transportName=transportName;
    }

    @NonNull
    @Override
    public FilterRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.new_bus_layout_recycler_filter_new,parent,false);
        return new FilterRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterRecyclerViewAdapter.ViewHolder holder, int position) {

        holder.txtTitle.setText(transportName.get(position));
        // The listener is dropped before the check is set from checkedTransport, so a recycled
        // holder shows this row's choice and the row it showed before is not changed.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedTransport.contains(transportName.get(position)));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The row's current position is read when the box changes, so the name matches
                    // the row the holder shows at that moment.
                    checkedTransport.add(transportName.get(holder.getAdapterPosition()));
                } else {
                    // remove(Object) drops only the first equal name, and does nothing if the name
                    // is absent.
                    checkedTransport.remove(transportName.get(holder.getAdapterPosition()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return transportName.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtTitle;
        CheckBox checkBox;

        /**
         * Looks up the title and checkbox once per holder, so binding does no view searches.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle=itemView.findViewById(R.id.txtTitle);
            checkBox=itemView.findViewById(R.id.chkFilter);
        }
    }

}
