package com.NorleLia.PayTMGateway;

import android.os.Bundle;

import com.NorleLia.Atom_Payment_getway.RechargeStatusAtom;

/**
 * The status screen of a gateway transaction under the name the gateway screen gives it: the same
 * screen as RechargeStatusAtom, which reads the transaction id as "transid".
 */
public class RechargeStatus extends RechargeStatusAtom {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("transid", getIntent().getStringExtra("transaction_id"));
        super.onCreate(savedInstanceState);
    }
}
