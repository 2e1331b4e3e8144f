/*
 * Fragment with no screen of its own: onCreateView returns null, so no view is created. The four
 * EditText fields, the TextView, the ImageView and the PrefManager field are never assigned here.
 */
package com.NorleLia.BusNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.NorleLia.Utils.PrefManager;

public class MpinLoginFragment extends Fragment {
    View v;
    EditText ed_1, ed_2, ed_3, ed_4;
    TextView forgorPass;
    ImageView img_icon;
    PrefManager pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
