package com.NorleLia.BusNew.adapter;

import androidx.fragment.app.FragmentManager;

import com.NorleLia.Adapter.ViewPagerAdapter;

/**
 * The deck pages of the seat map: the app's titled fragment pager adapter under the name the seat
 * map uses.
 */
public class ViewPagerAdapter_Bus_Map extends ViewPagerAdapter {

    public ViewPagerAdapter_Bus_Map(FragmentManager manager) {
        super(manager);
    }
}
