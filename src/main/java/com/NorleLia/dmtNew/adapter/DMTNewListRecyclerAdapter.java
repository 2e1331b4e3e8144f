/*
 * Binds a list of beneficiary beans to rows of dmt_new_beneficiary_row, each showing name,
 * account, IFSC and mobile behind fixed labels. Each row's two buttons call the shared listener's
 * onBenifClick with an action code and that row's bean. Handling a transfer or a delete is left to
 * whoever owns the listener. The list is held by reference, so changes to it show only after the
 * owner notifies the adapter.
 */
package com.NorleLia.dmtNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;
import com.NorleLia.dmtNew.DmtNewBeneficiry2ClickListner;
import com.NorleLia.dmtNew.Model.DmtNewGetBeneficaryResponseBean;

import java.util.List;

/** One row per beneficiary; "Transfer" hands the row to the listener with action 2, "Delete" with action 1. */
public class DMTNewListRecyclerAdapter extends RecyclerView.Adapter<DMTNewListRecyclerAdapter.BeneficiaryViewHolder> {
    private final Context context;
    private final DmtNewBeneficiry2ClickListner listner;
    /**
     * This is the caller's own list, stored without copying; getItemCount reads its current size
     * on every call.
     */
    private final List<DmtNewGetBeneficaryResponseBean.DataBean> list;

    public DMTNewListRecyclerAdapter(Context context, DmtNewBeneficiry2ClickListner listner, List<DmtNewGetBeneficaryResponseBean.DataBean> list) {
        this.context = context;
        this.listner = listner;
        this.list = list;
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself while parent still
        // supplies the layout params.
        return new BeneficiaryViewHolder(LayoutInflater.from(context).inflate(R.layout.dmt_new_beneficiary_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, int position) {
        // The bean is final so both click listeners capture this row's bean. A recycled holder
        // gets new listeners on its next bind, so a click always reports the bean bound last.
        final DmtNewGetBeneficaryResponseBean.DataBean bean = list.get(position);
        holder.txtName.setText(bean.getBenename());
        // String concatenation writes "null" after the label when a field is missing, e.g. "A/c
        // No. null".
        holder.txtAccount.setText("A/c No. " + bean.getBeneaccno());
        holder.txtIfsc.setText("IFSC " + bean.getIFSC());
        holder.txtMobile.setText("Mobile " + bean.getBenemobile());
        holder.btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 2 marks a transfer and code 1 marks a delete; the listener tells
                // them apart only by this number.
                listner.onBenifClick(2, bean);
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onBenifClick(1, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must be non-null, because size() is called on it during every layout pass.
        return list.size();
    }

    /**
     * The static holder looks up its six views once per inflated row, so binding does no view
     * lookups.
     */
    public static class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtAccount, txtIfsc, txtMobile;
        Button btnTransfer, btnDelete;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtBeneName);
            txtAccount = itemView.findViewById(R.id.txtBeneAccount);
            txtIfsc = itemView.findViewById(R.id.txtBeneIfsc);
            txtMobile = itemView.findViewById(R.id.txtBeneMobile);
            btnTransfer = itemView.findViewById(R.id.btnBeneTransfer);
            btnDelete = itemView.findViewById(R.id.btnBeneDelete);
        }
    }
}
