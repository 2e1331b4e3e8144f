package com.NorleLia.dmt_2.Model;

import com.NorleLia.dmtNew.Model.DmtNewGetBeneficaryResponseBean;

/** getbeneficiarydetails of the second service: the same reply as dmtNew's, DataBean included. */
public class GetBeneficaryResponseBean extends DmtNewGetBeneficaryResponseBean {
}
