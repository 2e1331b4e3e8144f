package com.NorleLia.Adapter;

import java.util.ArrayList;

/** The wallet grid: the same tiles (icon + name) as the home grid. */
public class WalletItemAdapter extends RechargeListAdapter {

    public WalletItemAdapter(ArrayList<String> names, ArrayList<Integer> icons) {
        super(names, icons);
    }
}
