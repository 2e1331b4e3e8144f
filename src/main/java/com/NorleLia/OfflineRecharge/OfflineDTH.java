/*
 * Fills the inherited operator arrays with DTH names and codes. After the parent builds its view,
 * it relabels the number field as Customer ID and hides the country code.
 */
package com.NorleLia.OfflineRecharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.NorleLia.R;

/** The Mobile Prepaid tab with the DTH operators and their SMS codes; the number is the customer id. */
public class OfflineDTH extends OfflineMobilePrepaid {
    {
        // Runs after the parent's field initializers, so these arrays replace the parent's.
        // operatorName starts with a placeholder and is one longer than operCode: by position,
        // Dish TV at index 2 lines up with DTV at index 1.
        operatorName = new String[]{"Select Operator", "Airtel Digital TV", "Dish TV", "Sun Direct", "Tata Sky",
                "Videocon D2H", "Big TV"};
        operCode = new String[]{"ATV", "DTV", "STV", "TTV", "VTV", "BTV"};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.input_mobile_number)).setHint("Customer ID");
        view.findViewById(R.id.country_code).setVisibility(View.GONE);
        return view;
    }
}
