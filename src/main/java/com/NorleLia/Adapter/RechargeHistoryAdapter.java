/*
 * Binds each recharge to a recharge_history_adapter row and colours its status text by the status
 * value. The list is held by reference, so its current size is the item count.
 */
package com.NorleLia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Models.RechargeHistoryList;
import com.NorleLia.R;

import java.util.List;

/**
 * Shows one recharge per row, its status coloured like the credit card history. It keeps the
 * caller's list, so rows added to it show after a notify.
 */
public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.HistoryViewHolder> {
    private List<RechargeHistoryList> list;
    private Context context;

    public RechargeHistoryAdapter(List<RechargeHistoryList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        RechargeHistoryList item = list.get(position);
        holder.number.setText(item.getRechargeNumber());
        holder.operator.setText(item.getOperatorName());
        // The rupee text is joined to the amount with no space.
        holder.amount.setText(context.getString(R.string.Rs) + item.getRechargeAmount());
        holder.txnId.setText(item.getTransID());
        holder.operatorRef.setText(item.getOperatorRef());
        holder.date.setText(item.getDateTime());
        holder.status.setText(item.getRechargeStatus());
        // The match ignores case: "SUCCESS" is green, "pending" is yellow, and anything else,
        // including a null status, is red.
        int color = "Success".equalsIgnoreCase(item.getRechargeStatus()) ? R.color.green_800
                : "Pending".equalsIgnoreCase(item.getRechargeStatus()) ? R.color.yellow_800 : R.color.red1;
        // The chosen colour resource is resolved through the context's resources.
        holder.status.setTextColor(context.getResources().getColor(color));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached from the inflated row so each bind only sets text and colour.
         */
        TextView number, operator, amount, txnId, operatorRef, date, status;

        public HistoryViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.rechargeNumber);
            operator = view.findViewById(R.id.operatorName);
            amount = view.findViewById(R.id.amount);
            txnId = view.findViewById(R.id.txn_id);
            operatorRef = view.findViewById(R.id.operatorRef);
            date = view.findViewById(R.id.txtDate);
            status = view.findViewById(R.id.txtStatus);
        }
    }
}
