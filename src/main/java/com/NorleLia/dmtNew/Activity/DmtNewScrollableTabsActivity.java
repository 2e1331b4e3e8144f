/*
 * Builds the remitter screen: a toolbar titled with the remitter mobile held in AppController, and
 * a ViewPager whose pages come from addPages and appear as tabs through SmartTabLayout. Every page
 * gets the same argument Bundle, which carries that mobile under "RemittorMobile". Subclasses
 * change only which pages appear, by overriding addPages and wrapping each fragment with page.
 */
package com.NorleLia.dmtNew.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.NorleLia.Adapter.ViewPagerAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.dmtNew.dmt_fragment.DMTNewBeneficiaryFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/** The logged-in remitter's screen: a tab per page, each page given the remitter's mobile. */
public class DmtNewScrollableTabsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmt_new_activity_tabs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // AppController.remittorMobile is read once, at creation. If it is null, string
        // concatenation gives the title "Remitter null" and the page argument is null.
        getSupportActionBar().setTitle("Remitter " + AppController.remittorMobile);

        // One Bundle instance is handed to every page's setArguments, so all pages read the same
        // key and value.
        Bundle args = new Bundle();
        args.putString("RemittorMobile", AppController.remittorMobile);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // addPages runs before setAdapter, so the adapter is complete when both the pager and the
        // tab strip read it.
        addPages(adapter, args);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        SmartTabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * The default is a single "Beneficiary" page. An override replaces this list unless it calls
     * super.
     */
    protected void addPages(ViewPagerAdapter adapter, Bundle args) {
        adapter.addFragment(page(new DMTNewBeneficiaryFragment(), args), "Beneficiary");
    }

    /**
     * Sets the arguments on the fragment and returns the same instance, so the call can go
     * straight into addFragment.
     */
    protected static Fragment page(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        return fragment;
    }
}
