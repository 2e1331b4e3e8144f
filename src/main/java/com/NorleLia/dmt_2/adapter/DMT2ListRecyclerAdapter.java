/*
 * Gives the same rows and row actions as the dmtNew adapter. The constructor only narrows the
 * accepted types to the dmt_2 listener and the dmt_2 bean list.
 */
package com.NorleLia.dmt_2.adapter;

import android.content.Context;

import com.NorleLia.dmt_2.Beneficiry2ClickListner;
import com.NorleLia.dmt_2.Model.GetBeneficaryResponseBean;
import com.NorleLia.dmtNew.adapter.DMTNewListRecyclerAdapter;

import java.util.List;

/** The beneficiary rows of the second service: dmtNew's adapter. */
public class DMT2ListRecyclerAdapter extends DMTNewListRecyclerAdapter {

    /**
     * Beneficiry2ClickListner extends the dmtNew listener, and GetBeneficaryResponseBean.DataBean
     * names the inherited dmtNew DataBean. Both therefore pass straight to super.
     */
    public DMT2ListRecyclerAdapter(Context context, Beneficiry2ClickListner listner, List<GetBeneficaryResponseBean.DataBean> list) {
        super(context, listner, list);
    }
}
