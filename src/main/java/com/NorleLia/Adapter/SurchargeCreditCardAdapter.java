/*
 * Lists the surcharge slabs of a credit card reply, one row per slab, in the order of the given
 * list. The holder keeps the three TextViews of credit_surcharge_adapter, and onBindViewHolder
 * fills them from the slab at that position. The context is used only to read the Rs string
 * resource.
 */
package com.NorleLia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;
import com.NorleLia.WebService.ResponseBean.GEtCreditCardSurchargeResponseBean;

import java.util.List;

/**
 * Shows one credit card surcharge slab per row: the amount range and the surcharge, flat (Rs) or
 * in percent.
 */
public class SurchargeCreditCardAdapter extends RecyclerView.Adapter<SurchargeCreditCardAdapter.MyViewHolder> {
    private List<GEtCreditCardSurchargeResponseBean.DataDTO> list;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView startVal, endVal, surcharge;

        public MyViewHolder(View view) {
            super(view);
            startVal = view.findViewById(R.id.startVal);
            endVal = view.findViewById(R.id.endVal);
            surcharge = view.findViewById(R.id.surchargeVal);
        }
    }

    public SurchargeCreditCardAdapter(Context context, List<GEtCreditCardSurchargeResponseBean.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.credit_surcharge_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GEtCreditCardSurchargeResponseBean.DataDTO slab = list.get(position);
        holder.startVal.setText(slab.getStartVal());
        holder.endVal.setText(slab.getEndVal());
        // Flat slabs put the Rs string before the amount, and percent slabs put " %" after it. A
        // surcharge of 10 shows as the Rs text followed by 10 when isIsFlat() is true, and as "10
        // %" when it is false.
        holder.surcharge.setText(slab.isIsFlat() ? context.getString(R.string.Rs) + slab.getSurcharge() : slab.getSurcharge() + " %");
    }

    /**
     * The list is held by reference, so the adapter must be notified after the list changes.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}
