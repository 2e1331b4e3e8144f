/*
 * Reports one passenger's penalty row together with its new checked state, true when selected.
 */
package com.NorleLia.BusNew.util;

import com.NorleLia.BusNew.Bus_ResponseBean.GetCancellationPanaltyResponseBean;

public interface PanaltyClickListner {
    void onClick(boolean isChecked, GetCancellationPanaltyResponseBean.CancellationPenaltyOutputBean.ToCancelPNRDetailsBean.ToCancelPaxListBean pax);
}
