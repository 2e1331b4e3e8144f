package com.NorleLia.dmt_2;

import com.NorleLia.dmtNew.DmtNewBeneficiry2ClickListner;

/** The row actions of the beneficiary list: the same listener as dmtNew's (same bean). */
public interface Beneficiry2ClickListner extends DmtNewBeneficiry2ClickListner {
}
