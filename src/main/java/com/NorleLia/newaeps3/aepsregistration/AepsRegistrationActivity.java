/*
 * Hosts one fragment at a time in R.id.container and sets a matching toolbar title.
 * replaceFragment chooses the fragment from a type code. The first step comes from the "frgType"
 * intent extra, which defaults to 1 when absent. replaceFragment is public, so code holding this
 * activity can switch steps later, passing a PAN and outlet id for the upload step.
 */
package com.NorleLia.newaeps3.aepsregistration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.NorleLia.R;
import com.NorleLia.newaeps3.fragment.AepsCheckoutletidFragment;
import com.NorleLia.newaeps3.fragment.AepsRegistrationFragment;
import com.NorleLia.newaeps3.fragment.UploadAepsdocsFragment;

/**
 * AEPS3 registration: 1 checks the member's outlet, 2 lists the KYC documents of an outlet to
 * upload, 3 is the registration form.
 */
public class AepsRegistrationActivity extends AppCompatActivity {

    /**
     * A custom title view, set on every switch, because the action bar's own title is turned off.
     */
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_registration);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        // This runs only on first creation. After a recreation the FragmentManager restores the
        // fragment that was shown, and replacing it here would reset the step.
        if (savedInstanceState == null) {
            // The PAN and outlet id are empty here because only type 2 uses them.
            replaceFragment(getIntent().getIntExtra("frgType", 1), "", "");
        }
    }

    /**
     * Type 2 opens the upload step, type 3 the form, and any other value, including 1, the outlet
     * check. For example, replaceFragment(2, pan, id) builds
     * UploadAepsdocsFragment.newInstance(pan, id).
     */
    public void replaceFragment(int type, String panNumber, String outletId) {
        Fragment fragment;
        if (type == 2) {
            fragment = UploadAepsdocsFragment.newInstance(panNumber, outletId);
            toolbar_title.setText("Upload KYC Documents");
        } else if (type == 3) {
            fragment = new AepsRegistrationFragment();
            toolbar_title.setText("AEPS3 Registration");
        } else {
            fragment = new AepsCheckoutletidFragment();
            toolbar_title.setText("AEPS3 Outlet");
        }
        // replace removes whatever fragment the container holds. Nothing is added to the back
        // stack, so Back leaves the activity instead of returning to the previous step.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
