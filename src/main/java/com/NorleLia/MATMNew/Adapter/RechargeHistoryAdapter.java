/*
 * Lists micro ATM transaction records in a RecyclerView, one row per record in the supplied list.
 * getItemViewType sorts each position into an item type or a progress type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder copies the record's ID, date, amount, bank
 * RRN, type and status into the row, colouring the status by its value. The list is held by
 * reference, so changes made to it by the caller show once the adapter is notified.
 */
package com.NorleLia.MATMNew.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.MATMNew.WebService.ResponseBean.GetMicroATM2TransactionResponsebean;
import com.NorleLia.R;

import java.util.List;

public class RechargeHistoryAdapter extends RecyclerView.Adapter {
    private        boolean                                 Prog;
    private static int                                     CODE    = 1;
    private final int                                     VIEW_ITEM = 1;
    private final int                                     VIEW_PROG = 0;
    private       Context                                 context;
    private       boolean                                 loading;
    private       int                                     visibleThreshold = 5;
    List<GetMicroATM2TransactionResponsebean.DataBean> list;

    public RechargeHistoryAdapter(List<GetMicroATM2TransactionResponsebean.DataBean> list, RecyclerView recyclerView, boolean Prog, Context context) {
        this.list = list;
        this.Prog = Prog;
        this.context = context;

    }
    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are item rows, and any position at or past list.size() maps to
        // the progress row. For a list of 3, positions 0 to 2 give VIEW_ITEM and position 3 gives
        // VIEW_PROG.
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type chosen by getItemViewType picks the layout: a transaction row or a
        // progress bar.
        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_matm_history, parent, false);
            return new HistoryViewHolder(itemView);
        } else if (viewType == VIEW_PROG) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            return new ProgressViewHolder(v);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            // Most fields get a leading ": " separator, while the amount is shown through
            // String.valueOf and the status is shown without the prefix.
            historyViewHolder.txn_id.setText(": " + list.get(position).getTransactionID());
            historyViewHolder.txtDateTime.setText(": " + list.get(position).getDateTime());
            historyViewHolder.amountTxt.setText(String.valueOf(list.get(position).getAmount()));
            historyViewHolder.txtBankRRN.setText(": " + list.get(position).getBankRRN());
            historyViewHolder.txtTransactionType.setText(": " + list.get(position).getTransactionType());
            historyViewHolder.txtTransactionStatus.setText(list.get(position).getTransactionStatus());
            // The status colour is chosen by an exact, case-sensitive match: "Failed" and
            // "Pending" each get their own colour, and every other value, such as "Success" or
            // "failed", falls to the last branch. Every branch sets a colour, so a recycled row
            // never keeps the colour of the record it showed before.
            if (list.get(position).getTransactionStatus().equals("Failed")) {
                historyViewHolder.txtTransactionStatus.setTextColor(Color.parseColor("#B71C1C"));
            } else if (list.get(position).getTransactionStatus().equals("Pending")) {
                historyViewHolder.txtTransactionStatus.setTextColor(Color.parseColor("#FFD600"));
            } else {
                historyViewHolder.txtTransactionStatus.setTextColor(Color.parseColor("#1B5E20"));
            }

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ProgressViewHolder extends  RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Holds the six text views of one transaction row, looked up once when the row is inflated so
     * that binding does not search the view tree again.
     */
    public static class HistoryViewHolder extends  RecyclerView.ViewHolder {
        TextView amountTxt, txtDateTime, txtTransactionStatus, txtBankRRN, txtTransactionType, txn_id;

        public HistoryViewHolder(View view) {
            super(view);
            txtDateTime = view.findViewById(R.id.txtDateTime);
            amountTxt = view.findViewById(R.id.amount);
            txtTransactionStatus = view.findViewById(R.id.txtTransactionStatus);
            txtBankRRN = view.findViewById(R.id.txtBankRRN);
            txtTransactionType = view.findViewById(R.id.txtTransactionType);
            txn_id = view.findViewById(R.id.txn_id);
        }
    }

}
