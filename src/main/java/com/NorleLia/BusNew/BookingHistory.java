/*
 * Shows a screen with a toolbar whose back arrow closes the activity. It places
 * BookingHistoryFragment in the booking_history_pager container and registers for connectivity
 * callbacks, although it does nothing with them.
 */
package com.NorleLia.BusNew;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.NorleLia.BusNew.fragment.BookingHistoryFragment;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;

public class BookingHistory extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bus_activity_booking_history_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setTitle("Booking History");
        replaceFragment();
    }


    private void replaceFragment() {

        // replace removes any fragment already in the container. When the activity is recreated,
        // the restored fragment is swapped for a new BookingHistoryFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.booking_history_pager, new BookingHistoryFragment()).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The check below only passes the offline state to onNetworkConnectionChanged. Its body is
        // empty here, so nothing visible happens.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }
}
