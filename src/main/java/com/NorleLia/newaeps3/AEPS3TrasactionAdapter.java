/*
 * Binds the shared list of transaction rows to a RecyclerView. getItemViewType picks the row
 * layout for a non-null entry and a progress-bar layout for a null one, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it from the entry at that position. The
 * list is the caller's own object, so the caller changes it and then notifies this adapter.
 * getItemCount reads the list's size on every call.
 */
package com.NorleLia.newaeps3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;

import java.util.List;

public class AEPS3TrasactionAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; the only
     * requirement is that they differ.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    List<AEPS3ResponseBean.DataDTO> list;
    Context context;
    RecyclerView recyclerView;
    private boolean loading;

    public AEPS3TrasactionAdapter(Context context, List<AEPS3ResponseBean.DataDTO> arr, RecyclerView recyclerView) {
        this.list = arr;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row, and no data is read from it.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.aeps3_transaction_adapter, parent, false);

            vh = new TransViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the view type, picks the branch here; the two always agree because
        // onCreateViewHolder builds one holder class per type.
        if (holder instanceof TransViewHolder) {
            TransViewHolder transViewHolder = (TransViewHolder) holder;
            transViewHolder.transID.setText(list.get(position).getRrn());
            // Amount is a Double, so String.valueOf shows it as a decimal such as 150.0, or as
            // null when it is absent.
            transViewHolder.amountTxt.setText(String.valueOf(list.get(position).getAmount()));
            transViewHolder.narrationTxt.setText(list.get(position).getRefID());
            transViewHolder.transDate.setText("Date : " + list.get(position).getAddDate());
            transViewHolder.txt_transactionStatus.setText(list.get(position).getStatus());
            transViewHolder.tv_mobile.setText(list.get(position).getMobile());
            transViewHolder.tv_aadhar.setText(list.get(position).getAadharNo());
            // txnMode is compared ignoring case. BE, CW and MS get a label; other codes show the
            // code itself.
            transViewHolder.txt_TxnType.setText(list.get(position).getTxnMode());
            if (list.get(position).getTxnMode().equalsIgnoreCase("BE")) {
                transViewHolder.txt_TxnType.setText("Balance Inquiry");
            }
            if (list.get(position).getTxnMode().equalsIgnoreCase("CW")) {
                transViewHolder.txt_TxnType.setText("Cash Withdrawal");
            }
            if (list.get(position).getTxnMode().equalsIgnoreCase("MS")) {
                transViewHolder.txt_TxnType.setText("Mini Statment");
            }
            // Status is compared ignoring case: Success is shown in green, FAILURE in red, and
            // anything else in yellow.
            if (list.get(position).getStatus().equalsIgnoreCase("Success")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.green_900));
            } else if (list.get(position).getStatus().equalsIgnoreCase("FAILURE")) {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.red_900));
            } else {
                transViewHolder.txt_transactionStatus.setTextColor(context.getResources().getColor(R.color.yellow_700));
            }

        } else {
            // Only a null entry reaches this branch; its bar spins in indeterminate mode with no
            // set progress.
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {
        // Null entries count too, so each progress row takes up a position.
        return list.size();
    }

    /**
     * Holds a row's text views, looked up once for each inflated view and reused as rows are
     * recycled.
     */
    public static class TransViewHolder extends RecyclerView.ViewHolder {
        TextView transType, transID, txt_transactionStatus, txt_TxnType, transDate, tv_aadhar, tv_mobile, amountTxt, narrationTxt;


        public TransViewHolder(View itemView) {
            super(itemView);
            transType = itemView.findViewById(R.id.trans_type);
            amountTxt = itemView.findViewById(R.id.amount);
            narrationTxt = itemView.findViewById(R.id.narration);
            transID = itemView.findViewById(R.id.trans_id);
            transDate = itemView.findViewById(R.id.date_time);
            txt_transactionStatus = itemView.findViewById(R.id.txt_transactionStatus);
            txt_TxnType = itemView.findViewById(R.id.txt_TxnType);
            tv_aadhar = itemView.findViewById(R.id.tv_aadhar);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);

        }
    }

    /**
     * Holds the spinner from the progress row layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }


}
