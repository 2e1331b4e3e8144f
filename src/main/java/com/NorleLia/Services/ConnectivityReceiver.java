/*
 * On each broadcast it received, checks whether the device has an active, connected network and
 * passes the answer to the single static listener, if one is set.
 */
package com.NorleLia.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.NorleLia.Controller.AppController;

/**
 * Tells the screen that registered itself through AppController.setConnectivityListener when the
 * network comes or goes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener serves all receiver instances and a new registration replaces the
     * old one; while it is null, broadcasts are ignored.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    /**
     * Static, so other code can ask without a broadcast; it returns false when there is no active
     * network and true only when that network is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
