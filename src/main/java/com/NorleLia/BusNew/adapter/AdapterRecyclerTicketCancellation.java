/*
 * Lists the passengers that can be cancelled, one row each with penalty, seat, name, fare and a
 * checkbox. Ticked rows are remembered in checkedPositions by adapter position, so a recycled
 * holder is rebound with the right tick. Each tick or untick is passed straight to the
 * PanaltyClickListner together with that row's entry.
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

import com.NorleLia.BusNew.Bus_ResponseBean.GetCancellationPanaltyResponseBean;
import com.NorleLia.BusNew.util.PanaltyClickListner;
import com.NorleLia.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterRecyclerTicketCancellation extends RecyclerView.Adapter<AdapterRecyclerTicketCancellation.MyHolder> {

    private Context context;
    private List<GetCancellationPanaltyResponseBean.CancellationPenaltyOutputBean.ToCancelPNRDetailsBean.ToCancelPaxListBean> cancellationOutputBeans;
    private PanaltyClickListner panaltyClickListner;
    /**
     * Holds adapter positions, not entries, so it matches the rows only while the list keeps its
     * order. It starts empty, so every row begins unticked.
     */
    private Set<Integer> checkedPositions = new HashSet<>();

    public AdapterRecyclerTicketCancellation(Context context, List<GetCancellationPanaltyResponseBean.CancellationPenaltyOutputBean.ToCancelPNRDetailsBean.ToCancelPaxListBean> cancellationOutputBeans, PanaltyClickListner panaltyClickListner) {
        this.context = context;
        this.cancellationOutputBeans = cancellationOutputBeans;
        this.panaltyClickListner = panaltyClickListner;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_bus_layout_ticket_cancel_recycler, null, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The R.string.Rs text is prefixed by concatenation, so a penalty of 150 shows that text
        // followed by 150. The fare below is built the same way.
        holder.txtPanalty.setText(context.getResources().getString(R.string.Rs) + cancellationOutputBeans.get(position).getPenatlyAmount());
        holder.txSeatNumber.setText(cancellationOutputBeans.get(position).getSeatNo());
        holder.txtName.setText(cancellationOutputBeans.get(position).getPassengerName());
        holder.txtFare.setText(context.getResources().getString(R.string.Rs) + cancellationOutputBeans.get(position).getFare());

        // A reused holder shows this row's own checked state; the old listener is dropped first so
        // that setting it reports nothing for the row the holder showed before.
        holder.chk_ticket.setOnCheckedChangeListener(null);
        holder.chk_ticket.setChecked(checkedPositions.contains(position));
        holder.chk_ticket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set.remove takes an Object, so the int is boxed and that value is removed, not
                // an element at an index as List.remove(int) would do.
                if (isChecked) checkedPositions.add(position);
                else checkedPositions.remove(position);
                // Called after the set is updated and given the row's entry rather than its
                // position; nothing here sums the ticked rows.
                panaltyClickListner.onClick(isChecked, cancellationOutputBeans.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return cancellationOutputBeans.size();
    }

    /**
     * Inner class that looks up the five views once per inflated row, so binding skips the
     * lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtFare, txSeatNumber, txtPanalty;
        private CheckBox chk_ticket;


        public MyHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtPassanger_name);
            txtFare = itemView.findViewById(R.id.txt_fare);
            txSeatNumber = itemView.findViewById(R.id.txt_seatNo);
            txtPanalty = itemView.findViewById(R.id.txt_panalty);
            chk_ticket = itemView.findViewById(R.id.chk_ticket);


        }
    }


}
