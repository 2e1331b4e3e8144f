package com.NorleLia.BusNew.util;

import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;

/**
 * A bus row was tapped: actionId 1 = the row (seat map), 2 = its cancellation policy.
 */
public interface BusSelectedListner {
    void onSelected(int actionId, GetSearchBusResponseBean.DataDTO bus);
}
