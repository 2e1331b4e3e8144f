/*
 * Reuses the parent's toolbar, shared argument Bundle and tab setup, and replaces only the pages:
 * a remitter page, then a beneficiary page, both given the same remitter mobile.
 */
package com.NorleLia.dmt_2.Activity;

import android.os.Bundle;

import com.NorleLia.Adapter.ViewPagerAdapter;
import com.NorleLia.dmtNew.Activity.DmtNewScrollableTabsActivity;
import com.NorleLia.dmt_2.dmt_fragment.DMT2BeneficiaryFragment;
import com.NorleLia.dmt_2.dmt_fragment.Dmt2RemitterFragment;

/** The remitter's screen of the second transfer service: remitter details and beneficiaries. */
public class Dmt2ScrollableTabsActivity extends DmtNewScrollableTabsActivity {

    @Override
    protected void addPages(ViewPagerAdapter adapter, Bundle args) {
        // The order of addFragment calls sets the tab order, so "Remitter" is tab 0 and the one
        // the pager opens on.
        adapter.addFragment(page(new Dmt2RemitterFragment(), args), "Remitter");
        adapter.addFragment(page(new DMT2BeneficiaryFragment(), args), "Beneficiary");
    }
}
