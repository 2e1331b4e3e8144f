package com.NorleLia.dmt_2.Model;

import com.NorleLia.dmtNew.Model.DmtNewBeneficiaryDeleteResponseBean;

/** removebeneficiaryaccount of the second service: the same reply as dmtNew's. */
public class BeneficiaryDeleteResponseBean extends DmtNewBeneficiaryDeleteResponseBean {
}
