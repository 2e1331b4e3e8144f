package com.NorleLia.dmt_2.Model;

import com.NorleLia.dmtNew.Model.DmtNewRemitterDetails;

/** getcustomerdetails of the second service: the same reply as dmtNew's, DataBean included. */
public class GetCustomerDetailResponseBean extends DmtNewRemitterDetails {
}
