/*
 * Stand-in for the payment gateway SDK (an outside payment service, not rebuilt). No payment can be
 * taken here: every transaction ends unpaid, reported as cancelled on the main thread.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void startTransaction(Activity activity, int requestCode) {
        final Bundle bundle = new Bundle();
        bundle.putString("ORDERID", order.getOrderId());
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("RESPMSG", "Payment gateway not available");
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionCancel("Payment gateway not available", bundle));
    }
}
