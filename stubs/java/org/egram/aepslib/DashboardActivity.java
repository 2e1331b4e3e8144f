/*
 * Stand-in for the outside AEPS library's dashboard (it drives a fingerprint device, which is not
 * rebuilt). With no device it can do no transaction: it returns at once the StatusCode and Message
 * its caller reads, saying so.
 */
package org.egram.aepslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DashboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("StatusCode", "01");
        result.putExtra("Message", "Biometric device not connected for BC " + getIntent().getStringExtra("BcId"));
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
