/*
 * Builds the bus home screen: a toolbar whose back arrow finishes the activity, and a ViewPager
 * with two tabs fed by ViewPagerAdapter. Tab order follows the addFragment calls, so Search Bus is
 * position 0 and PNR Status is position 1.
 */
package com.NorleLia.BusNew;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.NorleLia.Adapter.ViewPagerAdapter;
import com.NorleLia.BusNew.fragment.HomeFragmentBus;
import com.NorleLia.BusNew.fragment.PNRStatusFragment;
import com.NorleLia.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The bus home: the search form and the PNR status, as two tabs.
 */
public class MainActivity extends AppCompatActivity implements PNRStatusFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bus_activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle("Bus Booking");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = findViewById(R.id.bus_home_pager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragmentBus(), "Search Bus");
        adapter.addFragment(PNRStatusFragment.newInstance(), "PNR Status");
        // Both pages are added before setAdapter, and setupWithViewPager comes after it, so the
        // tabs take their titles from getPageTitle.
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.bus_home_tabs)).setupWithViewPager(pager);
    }

    @Override
    public void onFragmentInteraction() {
    }
}
