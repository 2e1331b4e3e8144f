/*
 * Fills one grid cell per Item from the given layout and sets only the cell's title, to the item's
 * seat number. Recycled cells are reused through a RecordHolder stored in the view's tag.
 */
package com.NorleLia.BusNew.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NorleLia.BusNew.model.Item;
import com.NorleLia.R;

import java.util.ArrayList;

public class CustomGridViewAdapter extends ArrayAdapter<Item> {
    private int layoutResourceId;
    /**
     * The constructor replaces this empty list with the caller's list, the same one handed to
     * ArrayAdapter, so both read the same items.
     */
    private ArrayList<Item> data = new ArrayList();
    private Context context;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;
        try {
            if (row == null) {
                // The cast requires the adapter's context to be an Activity.
                LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
                row = inflater.inflate(this.layoutResourceId, parent, false);
                holder = new RecordHolder();
                holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
                holder.imageItem = (ImageView) row.findViewById(R.id.item_image);
                // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
                row.setTag(holder);
            } else {
                holder = (RecordHolder) row.getTag();
            }
            Item item = this.data.get(position);
            holder.txtTitle.setText(item.getSeatNo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    public static class RecordHolder {
        public ImageView imageItem;
        public TextView txtTitle;
    }
}
