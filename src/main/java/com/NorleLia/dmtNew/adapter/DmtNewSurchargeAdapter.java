/*
 * Shows surcharge slabs in a RecyclerView, one row per DmtNewSurchargeData.Data entry in the list
 * given to the constructor. getItemViewType picks a type from each entry's id, onCreateViewHolder
 * inflates one row layout for either type, and onBindViewHolder fills the row's start value, end
 * value and surcharge, adding a flat flag and serial number for rows after position 0.
 */
package com.NorleLia.dmtNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;
import com.NorleLia.dmtNew.Model.DmtNewSurchargeData;

import java.util.List;

public class DmtNewSurchargeAdapter extends RecyclerView.Adapter<DmtNewSurchargeAdapter.SurchargeViewHolder> {
    /**
     * Kept by reference from the constructor; getItemCount and every bind read it directly.
     */
    List<DmtNewSurchargeData.Data> list;
    private Context context;
    private static int CODE = 1;
    private final int VIEW_ITEM = 1;
    private final int VIEW_HEAD = 0;

    public DmtNewSurchargeAdapter(List<DmtNewSurchargeData.Data> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {

        // An id of "0" gives VIEW_HEAD (0) and any other id gives VIEW_ITEM (1); a null id throws
        // here.
        return (!list.get(position).getId().equals("0") ? VIEW_ITEM : VIEW_HEAD);

    }

    @Override
    public SurchargeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both types inflate the same layout into the same holder, so the type alone does not
        // change how a row looks.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dmt_new_surcharge_list_adapter, viewGroup, false);
            return new SurchargeViewHolder(view);
        } else if (viewType == VIEW_HEAD) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dmt_new_surcharge_list_adapter, viewGroup, false);

            return new SurchargeViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(SurchargeViewHolder surchargeViewHolder, int i) {

        if (surchargeViewHolder instanceof SurchargeViewHolder) {
            surchargeViewHolder.startVal.setText(list.get(i).getStartval());
            surchargeViewHolder.endVal.setText(list.get(i).getEndval());
            surchargeViewHolder.surcharge.setText(list.get(i).getSurcharge());

            // Position 0 keeps whatever the flat flag and serial number views already hold; this
            // test is by position, not by the id check in getItemViewType.
            if (i != 0) {

                // Only the exact string "0" shows "No"; anything else, "0.0" included, shows
                // "Yes". Position 3 gets serial "3".
                if(list.get(i).getSurcharge().equals("0"))
                {
                    surchargeViewHolder.isFlat.setText("No");

                }else
                {
                    surchargeViewHolder.isFlat.setText("Yes");
                }

                surchargeViewHolder.SNo.setText("" + i);

            }


        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class SurchargeViewHolder extends RecyclerView.ViewHolder {
        TextView startVal, endVal, surcharge, isFlat, SNo;


        public SurchargeViewHolder(View viewItem) {
            super(viewItem);
            startVal = viewItem.findViewById(R.id.startVal);
            endVal = viewItem.findViewById(R.id.endVal);
            surcharge = viewItem.findViewById(R.id.surchargeVal);
            isFlat = viewItem.findViewById(R.id.flat);
            SNo=viewItem.findViewById(R.id.sno);
        }
    }
}
