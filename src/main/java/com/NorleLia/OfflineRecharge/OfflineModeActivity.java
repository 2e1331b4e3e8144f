/*
 * Shows the offline recharge screens as swipeable tabs. It inflates the layout, wires the
 * toolbar's navigation icon to finish(), and fills a ViewPager with seven fragments whose titles
 * the SmartTabLayout displays.
 */
package com.NorleLia.OfflineRecharge;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.NorleLia.Adapter.ViewPagerAdapter;
import com.NorleLia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class OfflineModeActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tariff_plan_layout);

        bindViews();
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar is used below; otherwise that
        // call has no toolbar to return.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Offline Recharge");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 8 is more than the seven pages, so no tab's fragment is torn down when
        // swiping, and typed input survives tab changes.
        viewPager.setOffscreenPageLimit(8);
        setupViewPager(viewPager);

        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        // The adapter must already be set on the ViewPager, since the tab strip builds its tabs
        // from it.
        tabLayout.setViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these addFragment calls sets the tab order and titles.
        adapter.addFragment(new OfflineMobilePrepaid(), "Mobile Prepaid");
        adapter.addFragment(new OfflineMobilePostpaid(), "Mobile Postpaid");
        adapter.addFragment(new OfflineDataCard(), "Datacard");
        adapter.addFragment(new OfflineDTH(), "DTH Recharge");
        adapter.addFragment(new OfflineBalanceCheck(), "Balance check");
        adapter.addFragment(new OfflineBalanceTransfer(), "Balance Transfer");
        adapter.addFragment(new OfflineTransactions(), "Last 5 Transactions");

        viewPager.setAdapter(adapter);
    }

}
