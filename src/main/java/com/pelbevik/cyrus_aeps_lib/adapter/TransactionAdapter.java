/*
 * Shows mini-statement entries in a RecyclerView by inflating each row from mini_adapters and
 * filling it with one StatementEntry's transaction, date, amount and type. The amount's colour
 * depends on the entry's type, which is why the adapter keeps the Context it was given.
 */
package com.pelbevik.cyrus_aeps_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.cyrus_aeps_lib.R;
import com.pelbevik.cyrus_aeps_lib.api.response.MiniStatementResponse;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
    private Context context;
    /**
     * The adapter keeps the caller's list itself rather than a copy, so later edits to that list
     * appear only after the adapter is notified. It must be non-null, since getItemCount reads its
     * size.
     */
    List<MiniStatementResponse.StatementData.StatementEntry> transactions;

    public TransactionAdapter(Context context, List<MiniStatementResponse.StatementData.StatementEntry> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mini_adapters, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        // Each text is read from the list by position. getType() must be non-null, because
        // equalsIgnoreCase is called on it.
        holder.text_transaction.setText(transactions.get(position).getTransaction());
        holder.text_date.setText(transactions.get(position).getDate());
        holder.text_amount.setText(transactions.get(position).getAmount());
        // debit entries are shown in red, all others in green
        if (transactions.get(position).getType().equalsIgnoreCase("dr")) {
            holder.text_amount.setTextColor(context.getResources().getColor(R.color.red_800));
        } else {
            holder.text_amount.setTextColor(context.getResources().getColor(R.color.green_800));
        }
        holder.text_act_debit.setText(transactions.get(position).getType());
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }


    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView text_transaction, text_date, text_amount, text_act_debit;


        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            text_transaction = itemView.findViewById(R.id.txt_transaction);
            text_date = itemView.findViewById(R.id.txt_date);
            text_amount = itemView.findViewById(R.id.txt_amount);
            text_act_debit = itemView.findViewById(R.id.text_act_debit);

        }
    }
}
