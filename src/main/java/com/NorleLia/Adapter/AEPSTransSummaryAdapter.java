/*
 * Shows a list of AEPS transaction summaries in a RecyclerView, using one row layout for real
 * entries and a progress-bar row for null entries. getItemViewType picks the row kind from whether
 * the list slot is null, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * either fills the six transaction fields or starts the spinner. The adapter keeps the caller's
 * list reference as given, so rows show whatever that list holds when RecyclerView next binds.
 */
package com.NorleLia.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Models.AEPSTransactionSummarryList;
import com.NorleLia.R;

import java.util.List;

public class AEPSTransSummaryAdapter extends RecyclerView.Adapter {
    List<AEPSTransactionSummarryList> list;

    private boolean loading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;


public AEPSTransSummaryAdapter(List<AEPSTransactionSummarryList> transactionList, RecyclerView recyclerView) {
        list = transactionList;
        }

@Override
public int getItemViewType(int position) {
    // A null entry stands for a loading placeholder: a list [t1, t2, null] gives item, item and
    // progress rows for positions 0, 1 and 2.
    return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder viewHolder = null;
    if (viewType == VIEW_ITEM) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trans_summary_adapter, parent, false);
        viewHolder = new TransViewHolder(view);
    } else {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
        viewHolder = new ProgressViewHolder(view);
    }
    return viewHolder;
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The holder's class decides the branch, not the position, so this relies on
    // onCreateViewHolder having built a TransViewHolder only for non-null slots.
    if (holder instanceof TransViewHolder) {
        TransViewHolder transViewHolder = (TransViewHolder) holder;
        transViewHolder.transID.setText(list.get(position).getTransID());
        transViewHolder.amountTxt.setText(list.get(position).getAmount());
        transViewHolder.narrationTxt.setText(list.get(position).getNarration());
        transViewHolder.transDate.setText(list.get(position).getDateTime());
        transViewHolder.remainBalance.setText(list.get(position).getBalance() );
        // The type is wrapped in parentheses, so a type "CR" shows as "(CR)".
        transViewHolder.transType.setText("("+list.get(position).getTransType()+")");
    } else {
        ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
    }

}


@Override
public int getItemCount() {
    // The count includes null placeholder slots, and each of those renders as a spinner row.
    return list.size();
}

public static class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public ProgressViewHolder(View v) {
        super(v);
        progressBar = v.findViewById(R.id.progressBar1);
    }
}

public static class TransViewHolder extends RecyclerView.ViewHolder {

    TextView narrationTxt;
    TextView amountTxt;
    TextView transDate;
    TextView transID;
    TextView remainBalance;
    TextView transType;



    public TransViewHolder(View view) {
        super(view);
        this.transType = view.findViewById(R.id.trans_type);
        this.amountTxt = view.findViewById(R.id.amount);
        this.narrationTxt = view.findViewById(R.id.narration);
        this.transID = view.findViewById(R.id.trans_id);
        this.transDate = view.findViewById(R.id.date_time);
        this.remainBalance = view.findViewById(R.id.remain_balance);
    }
}


}
