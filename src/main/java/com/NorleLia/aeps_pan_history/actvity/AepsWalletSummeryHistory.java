/*
 * Same toolbar setup as HistoryActivity with a fixed title, then places AepsReportFragment with
 * type 9, which that fragment sends as GetAEPSWalletSummary.
 */
package com.NorleLia.aeps_pan_history.actvity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.NorleLia.R;
import com.NorleLia.aeps_pan_history.AepsReportFragment;

/**
 * The AEPS wallet's entries (credits, settlements) with the balance after each.
 */
public class AepsWalletSummeryHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar's own title is hidden so that only toolbar_title shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText("AEPS Wallet Summary");
        // Only on first creation; after recreation the fragment manager restores the fragment
        // already added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, AepsReportFragment.newInstance(9)).commit();
        }
    }
}
