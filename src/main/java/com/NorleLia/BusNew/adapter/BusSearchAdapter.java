/*
 * Binds one RecyclerView row per bus search result, showing operator, bus type, seat count, the
 * first fare, departure and arrival clock times, and a travel duration worked out from the two
 * minute values. The list is kept by reference, so getItemCount and every bind read the caller's
 * current list. Taps on the row and taps on the cancellation-policy text both go to the same
 * listener, which tells them apart by the codes 1 and 2.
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

import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;
import com.NorleLia.BusNew.util.BusSelectedListner;
import com.NorleLia.R;

import java.util.List;

public class BusSearchAdapter extends RecyclerView.Adapter<BusSearchAdapter.ViewHolder> {

    private Context context;
    private List<GetSearchBusResponseBean.DataDTO> availableBuses;
    private BusSelectedListner busSelectedListner;

    public BusSearchAdapter(Context context, List<GetSearchBusResponseBean.DataDTO> availableBuses,
                            BusSelectedListner listener) {
        this.context = context;
        this.availableBuses = availableBuses;
        this.busSelectedListner = listener;

        // size() is read here, so a null list fails in the constructor rather than at first
        // layout.
        Log.d("AvailableBuses", String.valueOf(availableBuses.size()));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_bus_arrival_time, tv_bus_name, tv_bus_departure_time,
                tv_bus_type, tv_bus_available_seats;
        private TextView tv_bus_fare;
        private TextView tv_CancellationPolicy;
        private TextView tv_bus_TravelTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_bus_arrival_time = itemView.findViewById(R.id.tv_bus_arrival_time);
            tv_bus_name = itemView.findViewById(R.id.tv_bus_name);
            tv_bus_departure_time = itemView.findViewById(R.id.tv_bus_departure_time);
            tv_bus_type = itemView.findViewById(R.id.tv_bus_type);
            tv_bus_available_seats = itemView.findViewById(R.id.tv_bus_available_seats);
            tv_bus_fare = itemView.findViewById(R.id.tv_bus_fare);
            tv_bus_TravelTime = itemView.findViewById(R.id.tv_bus_TravelTime);
            tv_CancellationPolicy = itemView.findViewById(R.id.tv_CancellationPolicy);
        }
    }

    @NonNull
    @Override
    public BusSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.new_bus_item_bus_search_new, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A non-numeric time is printed and stops binding, so the row's remaining fields keep
        // whatever they held before. An empty fare list shows no fare.
        try {
            holder.tv_bus_name.setText(availableBuses.get(holder.getAdapterPosition()).getTravels());
            holder.tv_bus_arrival_time.setText(getTime(availableBuses.get(holder.getAdapterPosition()).getArrivalTime()));
            holder.tv_bus_available_seats.setText(availableBuses.get(holder.getAdapterPosition()).getAvailableSeats() + " Seats");
            // Only the first entry of the fares list is shown, after the currency string resource.
            holder.tv_bus_fare.setText(availableBuses.get(holder.getAdapterPosition()).getFares().isEmpty() ? "" : context.getResources().getString(R.string.Rs) +
                    String.valueOf(availableBuses.get(holder.getAdapterPosition()).getFares().get(0)));
            holder.tv_bus_type.setText(availableBuses.get(holder.getAdapterPosition()).getBusType());
            holder.tv_bus_departure_time.setText(getTime(availableBuses.get(holder.getAdapterPosition()).getDepartureTime()));
            // Both times are in minutes, so the difference is the travel time in minutes, e.g.
            // 1530 - 1200 = 330 gives "5h:30m". Decimal strings are truncated, as in getTime.
            holder.tv_bus_TravelTime.setText(getTimeDifference(String.valueOf((int) Double.parseDouble(availableBuses.get(holder.getAdapterPosition()).getArrivalTime()) - (int) Double.parseDouble(availableBuses.get(holder.getAdapterPosition()).getDepartureTime()))));

            // The item is looked up through getAdapterPosition when the tap happens, so a row that
            // has moved since binding reports the bus now at its position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 1 is sent for a tap anywhere on the row outside the policy text.
                    busSelectedListner.onSelected(1, availableBuses.get(holder.getAdapterPosition()));
                }
            });

            holder.tv_CancellationPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 2 is sent for a tap on the cancellation-policy text, which handles the
                    // tap itself, so the row listener does not also fire.
                    busSelectedListner.onSelected(2, availableBuses.get(holder.getAdapterPosition()));
                }
            });

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return availableBuses.size();
    }


    /**
     * Turns a count of minutes into a zero-padded 24-hour "HH:MM" string, truncating a decimal
     * string first. Hours past a day wrap, e.g. "1530" is 25 hours 30 minutes, and 25 % 24 makes
     * it "01:30".
     */
    private String getTime(String value) {
        int val = (int) Double.parseDouble(value);
        int hours = val / 60; //since both are ints, you get an int
        if (hours >= 24) {
            hours = hours % 24;
        }
        int minutes = val % 60;
        String hoursStr = hours < 10 ? ("0" + hours) : String.valueOf(hours);
        String minutesStr = minutes < 10 ? ("0" + minutes) : String.valueOf(minutes);
        return hoursStr + ":" + minutesStr;
    }

    /**
     * Formats a minute count as days, hours and minutes and leaves out zero parts. For example,
     * 1500 gives 1 day, (1500/60)%24 = 1 hour and 0 minutes, so "1d:1h". 45 gives ":45m", because
     * the minute part always carries its leading colon, and 0 gives an empty string. The input
     * must be an integer string, which onBindViewHolder provides by building it from an int.
     */
    private String getTimeDifference(String time) {
        int count = Integer.parseInt(time);

        int days = (count / 24) / 60;
        int hours = (count / 60) % 24;
        int minutes = count % 60;

        return (days > 0 ? (days + "d:") : "") + (hours > 0 ? (hours + "h") : "") +
                (minutes > 0 ? (":" + minutes + "m") : "");
    }

}
