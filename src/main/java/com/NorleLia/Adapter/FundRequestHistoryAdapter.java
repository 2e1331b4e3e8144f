/*
 * Binds each fund request to a fund_request_history_item row, prefixing values with fixed labels.
 * Amount gets the rupee string from resources. The two bank names share one view on two lines,
 * mode and proof share another, and reference number and cheque date a third.
 */
package com.NorleLia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Models.FundRequestHistoryList;
import com.NorleLia.R;

import java.util.List;

/**
 * Shows one fund request per row. Holds the caller's list by reference, so rows the caller adds
 * appear once the adapter is notified.
 */
public class FundRequestHistoryAdapter extends RecyclerView.Adapter<FundRequestHistoryAdapter.HistoryViewHolder> {

    private List<FundRequestHistoryList> list;
    /**
     * Used only to read the R.string.Rs text.
     */
    private Context context;

    public FundRequestHistoryAdapter(List<FundRequestHistoryList> list, RecyclerView recyclerView, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fund_request_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        FundRequestHistoryList item = list.get(position);
        // Rupee text, a space, then the amount string exactly as received.
        holder.amount.setText(context.getString(R.string.Rs) + " " + item.getAmount());
        holder.status.setText(item.getRequestStatus());
        holder.dateTime.setText(item.getDateTime());
        // The newline puts the source and target banks on separate lines of one view.
        holder.banks.setText("From : " + item.getFromBankName() + "\nTo : " + item.getToBankName());
        holder.mode.setText("Mode : " + item.getPaymentMode() + "   Proof : " + item.getPaymentProof());
        // The cheque or DD number is shown under the "Ref No." label.
        holder.cheque.setText("Ref No. : " + item.getChequeOrDDNumber() + "   Date : " + item.getChequeDate());
        holder.remark.setText("Remark : " + item.getRemark());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so binding only sets text.
         */
        TextView amount, status, dateTime, banks, mode, cheque, remark;

        public HistoryViewHolder(View view) {
            super(view);
            amount = view.findViewById(R.id.txtAmount);
            status = view.findViewById(R.id.txtStatus);
            dateTime = view.findViewById(R.id.txtDate);
            banks = view.findViewById(R.id.txtBanks);
            mode = view.findViewById(R.id.txtMode);
            cheque = view.findViewById(R.id.txtChequeNo);
            remark = view.findViewById(R.id.txtRemark);
        }
    }
}
