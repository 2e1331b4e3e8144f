/*
 * Binds two parallel lists, tile names and drawable resource ids, to tiles inflated from
 * item_home_tile; onBindViewHolder hands the name and icon at the same position to the holder. The
 * count follows names alone, so icons must hold at least as many entries. Both lists are stored as
 * given, not copied, so a later change to them shows only after the adapter is notified.
 */
package com.NorleLia.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;

import java.util.ArrayList;

/** The home grid: one tile (icon + name) per service. */
public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.TileViewHolder> {
    private final ArrayList<String> names;
    private final ArrayList<Integer> icons;

    public RechargeListAdapter(ArrayList<String> names, ArrayList<Integer> icons) {
        this.names = names;
        this.icons = icons;
    }

    @Override
    public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileViewHolder holder, int position) {
        holder.bind(names.get(position), icons.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class TileViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        public TileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tile_icon);
            name = itemView.findViewById(R.id.tile_name);
        }

        /**
         * Sets both views on every bind, so a recycled holder never keeps the previous tile's text
         * or icon.
         */
        public void bind(String text, int iconRes) {
            name.setText(text);
            icon.setImageResource(iconRes);
        }
    }
}
