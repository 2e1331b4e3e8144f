/*
 * Callback for a click on a beneficiary item, passing its position and data bean.
 */
package com.NorleLia.dmtNew;

import com.NorleLia.dmtNew.Model.DmtNewGetBeneficaryResponseBean;

public interface DmtNewBeneficiry2ClickListner {
    void onBenifClick(int position, DmtNewGetBeneficaryResponseBean.DataBean dataBean);
}
