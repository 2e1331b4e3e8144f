/*
 * Shows the key/value lines of a ticket's details, each with an optional title above it that is
 * hidden when the title is an empty string. Any exception while binding a row is caught and
 * printed, leaving that row's views as they were.
 */
package com.NorleLia.BusNew.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.model.TicketDetailModel;
import com.NorleLia.R;

import java.util.List;

public class BookingDetailListAdapter extends RecyclerView.Adapter<BookingDetailListAdapter.ViewHolder> {
    private Context context;
    private List<TicketDetailModel> rows;

    public BookingDetailListAdapter(Context context, List<TicketDetailModel> rows) {
        this.context = context;
        this.rows = rows;
        // rows.size() throws NullPointerException on a null list, so the list must exist when the
        // adapter is built.
        Log.d("AvailableBuses", String.valueOf(rows.size()));
    }

    @NonNull
    @Override
    public BookingDetailListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_bus_layout_booking_detail_new, parent, false);
        return new BookingDetailListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingDetailListAdapter.ViewHolder holder, int position) {
        try {

            // Calling equals on a null title throws; the catch below absorbs it before any text is
            // set.
            if (rows.get(position).getTitle().equals("")) {
                holder.ps_title.setVisibility(View.GONE);
            }
            else {
                holder.ps_title.setVisibility(View.VISIBLE);
            }
            holder.ps_title.setText(rows.get(holder.getAdapterPosition()).getTitle());
            // The value gets a ": " prefix, so key Seat with value 12 shows as Seat and ": 12" in
            // their two views.
            holder.ps_value.setText(": " + rows.get(holder.getAdapterPosition()).getValue());
            holder.ps_key.setText(rows.get(holder.getAdapterPosition()).getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView ps_value, ps_title, ps_key;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Marked not recyclable, so RecyclerView builds a fresh holder for each row instead of
            // reusing a pooled one.
            setIsRecyclable(false);
            ps_value = itemView.findViewById(R.id.txt_keyValue);
            ps_title = itemView.findViewById(R.id.txt_title);
            ps_key = itemView.findViewById(R.id.txt_keyName);
        }
    }
}
