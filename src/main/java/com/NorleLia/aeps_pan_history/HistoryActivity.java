/*
 * Sets up a toolbar whose back arrow finishes the activity, then reads FragmentType, sets the
 * matching title and places one fragment in the container. Types 4, 7 and 8 all use
 * AepsReportFragment, with the type passed on.
 */
package com.NorleLia.aeps_pan_history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.NorleLia.R;
import com.NorleLia.newaeps3.AEPS3Fragment;

/**
 * Hosts the AEPS report screens the wallet tiles open, chosen by the int extra "FragmentType":
 * 2 settlement, 4 settlement report, 7 AEPS transactions, 8 downline AEPS balances, 10 AEPS3
 * transactions.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title goes in the toolbar_title view instead of the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.toolbar_title);
        // A missing extra gives 0, which, like any unlisted type, leaves the title unset and the
        // container empty.
        int type = getIntent().getIntExtra("FragmentType", 0);
        Fragment fragment = null;
        if (type == 2) {
            title.setText("AEPS Settlement");
            fragment = new AEPSSAttlmentFragment();
        } else if (type == 10) {
            title.setText("AEPS3 Transaction");
            fragment = new AEPS3Fragment();
        } else if (type == 4 || type == 7 || type == 8) {
            title.setText(type == 4 ? "AEPS Settlement Report" : type == 7 ? "AEPS Transaction" : "AEPS DownLine Balance");
            fragment = AepsReportFragment.newInstance(type);
        }
        // On recreation the fragment manager restores the fragment already placed, so it is not
        // replaced again.
        if (fragment != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
