/*
 * Shows a completed bus booking as one scrollable list of key and value rows. The JSON booking
 * reply arrives in the intent's "Response" extra and is parsed with Gson. handleResponse flattens
 * it in display order through setList into ticketDetailModels, then hands that list to
 * BookingDetailListAdapter. The Done button returns to MainActivity as the root of a new task.
 */
package com.NorleLia.BusNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.BusNew.Bus_ResponseBean.GetSeatBookResponseBean;
import com.NorleLia.BusNew.adapter.BookingDetailListAdapter;
import com.NorleLia.BusNew.model.TicketDetailModel;
import com.NorleLia.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BookingDetailActivity extends AppCompatActivity {
    private RecyclerView recyclerPassangerList;
    private Context context;
    private Button btnDone;
    private ImageView imgShare;
    /**
     * Replaced by the parsed intent extra in handleResponse. The field start value matters only if
     * parsing fails.
     */
    GetSeatBookResponseBean responseBean = new GetSeatBookResponseBean();
    /**
     * Rows in display order. A row with a non-empty title starts a new section, and the rows after
     * it with an empty title belong to that section.
     */
    List<TicketDetailModel> ticketDetailModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bus_activity_booking_detail_new);
        bindView();
        handleResponse();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // Back from MainActivity cannot return to the booking screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }


    private void bindView() {
        context = this;
        recyclerPassangerList = findViewById(R.id.pesengerRecyclerView);
        recyclerPassangerList.setLayoutManager(new LinearLayoutManager(this));
        btnDone = findViewById(R.id.btn_done);
        Toolbar toolbar = findViewById(R.id.toolbar);
        imgShare = toolbar.findViewById(R.id.img_share);
        // The share icon in the toolbar is hidden on this screen.
        imgShare.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void handleResponse() {

        Gson gson = new Gson();

        try {

            responseBean = gson.fromJson(getIntent().getStringExtra("Response"), GetSeatBookResponseBean.class);
            // Any missing object, null value or empty passenger list throws. The catch below then
            // skips setting the adapter, so the list shows nothing.
            setList("TicketDetails", "Address", responseBean.getBookingOutput().getTicketDetails().getBookingCustomerDetails().getAddress());
            setList("", "BookedDate", responseBean.getBookingOutput().getTicketDetails().getBookingCustomerDetails().getBookedDate());
            setList("", "BusName", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getBusName());
            // Fare, reporting time and the boarding and dropping points below all come from the
            // first passenger only.
            setList("", "Fare", String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getFare()));
            setList("", "ReportingTime", String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getReportingTime()));

            StringBuilder seatNos = new StringBuilder();
            StringBuilder ticketNo = new StringBuilder();

            // Joins every passenger's seat and ticket number with commas and no spaces. For
            // example, seats 12 and 14 give "12,14". Only the first entry is added without a
            // leading comma.
            for (int i = 0; i < responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().size(); i++) {
                if (i == 0) {
                    seatNos.append(String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(i).getSeatNo()));
                    ticketNo.append(String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(i).getTicketNumber()));
                } else {
                    seatNos.append(",");
                    seatNos.append(String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(i).getSeatNo()));

                    ticketNo.append(",");
                    ticketNo.append(String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(i).getTicketNumber()));
                }
            }

            setList("", "Seat No. ", seatNos.toString());
            setList("", "Ticket No. ", ticketNo.toString());
            setList("Payment Detail", "ServiceTax ", String.valueOf(responseBean.getBookingOutput().getTicketDetails().getServiceTax()));
            // The rupee symbol string is put before the total, so a total of 850 shows as that
            // symbol followed by 850.
            setList("", "TotalAmount ", getString(R.string.Rs) + String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getTotalAmount()));


            setList("BoardingPoints", "Address ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getAddress());
            setList("", "Contact Number ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getContactNumber());
            setList("", "LandMark ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getLandMark());
            setList("", "Place ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getPlace());
            setList("", "Time ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getTime());

            setList("DroppingPoints", "Address ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getAddress());
            setList("", "Contact Number ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getContactNumber());
            setList("", "LandMark ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getLandMark());
            setList("", "Place ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getPlace());
            setList("", "Time ", responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getTime());


            // The adapter is attached only when at least one row was added.
            if (ticketDetailModels != null && ticketDetailModels.size() > 0) {
                BookingDetailListAdapter adapter = new BookingDetailListAdapter(context, ticketDetailModels);
                recyclerPassangerList.setAdapter(adapter);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Appends one row and does not check or remove duplicates, so the order of calls is the order
     * on screen.
     */
    private void setList(String Title, String Key, String Value) {
        TicketDetailModel ticketDetailModel = new TicketDetailModel();

        ticketDetailModel.setKey(Key);
        ticketDetailModel.setTitle(Title);
        ticketDetailModel.setValue(Value);

        ticketDetailModels.add(ticketDetailModel);

    }


}
