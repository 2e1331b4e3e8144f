/*
 * Fills the booking history list. Each row shows the status in a colour chosen from its text, the
 * first traveller's title and name read from a JSON array string, the booking date, the amount,
 * and the booking id as a PNR. Tapping a row starts TicketDetailsActivity with that booking id
 * under the extra key "bookingid".
 */
package com.NorleLia.BusNew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.TicketDetailsActivity;
import com.NorleLia.BusNew.fragment.BookingHistoryFragment;
import com.NorleLia.BusNew.model.BookingHistoryModel;
import com.NorleLia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class BookingHistoryAdapter extends RecyclerView.Adapter<BookingHistoryAdapter.ViewHolder> {

    private Context context;
    private BookingHistoryFragment bookingHistoryFragment;
    private List<BookingHistoryModel.DataDTO> bookingHistoryModels;

    public BookingHistoryAdapter(Context context, List<BookingHistoryModel.DataDTO> bookingHistoryModels, BookingHistoryFragment bookingHistoryFragment) {
        this.context = context;
        this.bookingHistoryModels = bookingHistoryModels;
        this.bookingHistoryFragment = bookingHistoryFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_bus_view_booking_history_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        SimpleDateFormat outputformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        try {
            outputformat.parse(bookingHistoryModels.get(position).getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }



        // Case-sensitive match: "Confirmed" is green, "Cancelled" is red, and any other text,
        // including "confirmed" in lower case, is orange. A null status throws here, outside any
        // try.
        if (bookingHistoryModels.get(position).getSTATUS().equals("Confirmed")) {
            holder.txt_booking_status.setTextColor(context.getResources().getColor(R.color.green_900));
        } else if (bookingHistoryModels.get(position).getSTATUS().equals("Cancelled")) {
            holder.txt_booking_status.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.txt_booking_status.setTextColor(context.getResources().getColor(R.color.orange_900));
        }
        holder.txt_booking_status.setText(bookingHistoryModels.get(position).getSTATUS());

        try {
            // TRAVELLERDETAILS must be a JSON array string, and only element 0 is read, so
            // passengertitle Mr with passengername X gives "Mr X". Bad JSON, an empty array or a
            // missing key is caught below and leaves the name view with whatever it last showed,
            // which for a reused holder is the previous row's name.
            JSONArray jsonArray = new JSONArray(bookingHistoryModels.get(position).getTRAVELLERDETAILS());
            holder.txt_tranporterName.setText(jsonArray.getJSONObject(0).getString("passengertitle") + " " + jsonArray.getJSONObject(0).getString("passengername"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown exactly as received, with no reformatting.
        holder.txt_date.setText(bookingHistoryModels.get(position).getDateTime());
        // Built as "Fare ", then the Rs resource text, then the amount, so 450 shows as Fare
        // followed by that text and 450.
        holder.booking_amount.setText("Fare " + context.getResources().getString(R.string.Rs) + bookingHistoryModels.get(position).getAMOUNT());
        // toUpperCase uses the device's default locale, while the click below sends the id in its
        // original case.
        holder.txtPnr.setText("PNR - " + bookingHistoryModels.get(position).getBOOKINGID().toUpperCase());

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the tap opens the booking that the row
                // held when it was last bound.
                Intent intent = new Intent(context, TicketDetailsActivity.class);
                intent.putExtra("bookingid", bookingHistoryModels.get(position).getBOOKINGID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookingHistoryModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_date, txtDay, txt_dateday, txt_booking_status, txt_tranporterName , txtPnr, booking_amount;
        private LinearLayout ll_main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtPnr = itemView.findViewById(R.id.pnr_number);
            booking_amount = itemView.findViewById(R.id.txtAmount);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_booking_status = itemView.findViewById(R.id.txt_bookingStatus);
            txtDay = itemView.findViewById(R.id.txtDay);
            txt_dateday = itemView.findViewById(R.id.txtDayy);
            ll_main = itemView.findViewById(R.id.ll_historyMain);
            txt_tranporterName = itemView.findViewById(R.id.txt_tranporterName);

        }
    }
}
