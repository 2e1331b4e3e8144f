/*
 * Displays credit-card payment history rows in a RecyclerView, masking the card number, prefixing
 * money values with the Rs string resource and colouring the status text by its value.
 * getItemViewType compares the position with the list size, and onCreateViewHolder inflates either
 * the history row or a progress-bar row for that type. onBindViewHolder then fills whichever
 * holder it receives, using the constructor's context for strings and colours.
 */
package com.NorleLia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;
import com.NorleLia.WebService.ResponseBean.GetCreditCardHistoryResponseBean;

import java.util.ArrayList;

public class CreditCardHistoryAdapter extends RecyclerView.Adapter {
    ArrayList<GetCreditCardHistoryResponseBean.DataDTO> list;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private static int CODE = 1;

    private Context context;

    public CreditCardHistoryAdapter(ArrayList<GetCreditCardHistoryResponseBean.DataDTO> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below list.size() map to VIEW_ITEM, and any other position maps to VIEW_PROG.
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.creditcard_hisotory_adapter, parent, false);
            viewHolder = new HistoryViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder transViewHolder = (HistoryViewHolder) holder;
            // Shows thirteen x characters followed by the last four characters of the card number,
            // e.g. "1234567812345678" becomes "xxxxxxxxxxxxx5678". A card number shorter than four
            // characters makes substring throw.
            transViewHolder.txtCardNo.setText("xxxxxxxxxxxxx"+
                    list.get(position).getCardNo().substring(list.get(position).getCardNo().length()-4, list.get(position).getCardNo().length()));
            transViewHolder.txtDate.setText(list.get(position).getAdddate());
            transViewHolder.txn_id.setText(list.get(position).getOrderid());
            transViewHolder.txtStatus.setText(list.get(position).getStatus());
            // Surcharge and amount both place the Rs string resource directly before the value,
            // with no separator added.
            transViewHolder.txtSurcharge.setText(context.getResources().getString(R.string.Rs) + list.get(position).getSurcharge())
            ;
            transViewHolder.amountTxt.setText(context.getResources().getString(R.string.Rs) +list.get(position).getAmount());

            // Status matching ignores case, so "success" and "SUCCESS" both get green_800.
            // "pending" gets yellow_800, and any other value gets red1. A null status makes
            // equalsIgnoreCase throw.
            if (list.get(position).getStatus().equalsIgnoreCase("Success")){
                transViewHolder.txtStatus.setTextColor(context.getResources().getColor(R.color.green_800));
            }else if (list.get(position).getStatus().equalsIgnoreCase("Pending")){
                transViewHolder.txtStatus.setTextColor(context.getResources().getColor(R.color.yellow_800));
            } else {
                transViewHolder.txtStatus.setTextColor(context.getResources().getColor(R.color.red1));

            }


        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // The count is the list size, so every bound position takes the history-row branch of
        // getItemViewType.
        return list.size();
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate;
        TextView txtStatus;
        TextView txn_id;
        TextView amountTxt;
        TextView txtCardNo, txtSurcharge;

        public HistoryViewHolder(View view) {
            super(view);
            this.txtDate = view.findViewById(R.id.txtDate);
            this.amountTxt = view.findViewById(R.id.amount);
            this.txn_id = view.findViewById(R.id.txn_id);
            this.txtStatus = view.findViewById(R.id.txtStatus);
            this.txtCardNo = view.findViewById(R.id.txtCardNo);
            this.txtSurcharge = view.findViewById(R.id.txtSurcharge);


        }
    }


}
