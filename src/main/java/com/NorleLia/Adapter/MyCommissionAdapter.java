/*
 * Binds each MyCommsionResponseBean to a my_commission_item row, showing the operator, the service
 * type and the two commission strings exactly as received. The list is held by reference, and its
 * current size is the item count.
 */
package com.NorleLia.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Models.MyCommsionResponseBean;
import com.NorleLia.R;

import java.util.List;

/** One row per operator: service type, operator and the member's commission. */
public class MyCommissionAdapter extends RecyclerView.Adapter<MyCommissionAdapter.CommissionViewHolder> {

    private List<MyCommsionResponseBean> list;

    public MyCommissionAdapter(List<MyCommsionResponseBean> list) {
        this.list = list;
    }

    @Override
    public CommissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_commission_item, parent, false);
        return new CommissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommissionViewHolder holder, int position) {
        MyCommsionResponseBean item = list.get(position);
        holder.operator.setText(item.getOperatorName());
        holder.service.setText(item.getServiceTypeName());
        // No currency symbol or formatting is added to either commission value.
        holder.commission.setText(item.getMyCommission());
        holder.commissionTP.setText(item.getMyCommissionTP());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class CommissionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached from the inflated row so each bind only sets text.
         */
        TextView operator, service, commission, commissionTP;

        public CommissionViewHolder(View view) {
            super(view);
            operator = view.findViewById(R.id.txtOperator);
            service = view.findViewById(R.id.txtService);
            commission = view.findViewById(R.id.txtCommission);
            commissionTP = view.findViewById(R.id.txtCommissionTP);
        }
    }
}
