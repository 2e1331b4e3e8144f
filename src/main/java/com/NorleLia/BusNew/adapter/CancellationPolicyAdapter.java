/*
 * Shows one row per cancellation-policy string. Each string is a colon-separated triple of start
 * hours, end hours and charge percentage, turned into a sentence and a charge label.
 */
package com.NorleLia.BusNew.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;

public class CancellationPolicyAdapter extends RecyclerView.Adapter<CancellationPolicyAdapter.ViewHolder> {

    private Context context;
    /**
     * An entry such as "0:12:50" renders "Between 0 To 12 Hours before departure" and "50%
     * Charge".
     */
    private final String[] policies;

    public CancellationPolicyAdapter(Context context, String[] policies) {
        this.context = context;
        this.policies = policies;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtCharge, txtDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCharge = itemView.findViewById(R.id.txtCharge);
            txtDesc = itemView.findViewById(R.id.txtDesc);
        }
    }

    @NonNull
    @Override
    public CancellationPolicyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.new_bus_item_bus_cancel_pol_new, parent, false);

        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {

            // A string with fewer than three parts throws out of the array bounds, and the
            // exception is printed. With two parts, txtDesc is already set while txtCharge keeps
            // its old text. Parts after the third are ignored.
            String[] split = policies[position].split(":");
            String s = "Between " + split[0] + " To " + split[1] + " Hours before departure";
            holder.txtDesc.setText(s);
            holder.txtCharge.setText(split[2] + "% Charge");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return policies.length;
    }
}
