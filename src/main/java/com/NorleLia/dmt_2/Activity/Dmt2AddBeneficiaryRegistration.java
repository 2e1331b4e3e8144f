package com.NorleLia.dmt_2.Activity;

import com.NorleLia.Controller.AppController;
import com.NorleLia.dmtNew.Activity.DmtNewAddBeneficiaryRegistration;

/** Adds a beneficiary on the second transfer service. */
public class Dmt2AddBeneficiaryRegistration extends DmtNewAddBeneficiaryRegistration {

    @Override
    protected String serviceUrl() {
        return AppController.domainDmt2;
    }
}
