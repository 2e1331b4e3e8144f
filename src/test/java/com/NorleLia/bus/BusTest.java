/*
 * End-to-end tests of the bus ticket flow, driven through the BusScreens helpers from busHome
 * onward. Each test checks the text on screen and also the server object inherited from AppTest.
 * server.last gives a recorded request by name, or null when none was sent; server.data holds
 * account balances that tests read and set; server.on and server.onPath install handlers. The
 * money checks assume an account that starts at 5000. Several tests book seats and then search
 * again to see seats taken or freed on the same trip.
 */
package com.NorleLia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.BookingHistory;
import com.NorleLia.BusNew.BusSearchActivity;
import com.NorleLia.BusNew.BusSeatMapActivity;
import com.NorleLia.BusNew.CustomerDetailsActivity;
import com.NorleLia.BusNew.PickupandDropActivity;
import com.NorleLia.BusNew.TicketDetailsActivity;
import com.NorleLia.BusNew.adapter.BusSeatMapAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Bus tickets from the bus tile: search, seat map, booking, history and cancellation, PNR status, and the rules they rest on. */
public class BusTest extends BusScreens {

    @Test
    public void searchFindsTheTripsOfTheDayAndSwapSearchesTheWayBack() throws Exception {
        com.NorleLia.BusNew.MainActivity bus = busHome();
        // Both cities are typed straight into the fields without choosing a suggestion, so the
        // search is refused with an error on the origin field.
        city(bus, R.id.ed_origin_city).setText("Jaipur");
        city(bus, R.id.ed_destination_city).setText("Delhi");
        bus.findViewById(R.id.fab_search).performClick();
        assertEquals("Please Enter Origin City", String.valueOf(city(bus, R.id.ed_origin_city).getError()));
        // A real search picks both cities from their suggestions and a day three days ahead.
        BusSearchActivity list = search(bus, "Jaipur", "Delhi", 3);
        String day = LocalDate.now().plusDays(3).format(ISO);
        // The search request carries that day in ISO form.
        assertEquals(day, server.last("BusSearch").opt("date"));
        String shown = Screens.screen(list);
        assertTrue(shown, shown.contains("Jaipur to Delhi") && shown.contains(day) && shown.contains("Pink City Travels")
                && shown.contains("Royal Rajasthan Express") && shown.contains("₹450") && shown.contains("24 Seats")
                && shown.contains("06:30") && shown.contains("5h:30m"));

        // Swap exchanges origin and destination, and searchNow repeats the search for the same
        // day. The list is then for the way back, and the operator seen only on the outbound list
        // is gone.
        bus.findViewById(R.id.iv_swap).performClick();
        shown = Screens.screen(searchNow(bus));
        assertTrue(shown, shown.contains("Delhi to Jaipur") && shown.contains("15:00"));
        assertFalse(shown, shown.contains("Royal Rajasthan Express"));
    }

    @Test
    public void busListShowsThePolicyAndSearchesAgainForANewDate() throws Exception {
        BusSearchActivity list = search(busHome(), "Jaipur", "Udaipur", 3);
        list.findViewById(R.id.tv_CancellationPolicy).performClick();
        // The opened policy is laid out before its rows are read as texts.
        layout(list);
        String policy = String.join("\n", Screens.texts(list.findViewById(R.id.ll_FareBreakUP)));
        assertTrue(policy, policy.contains("Between 48 To 9999 Hours before departure") && policy.contains("100% Charge"));

        LocalDate later = LocalDate.now().plusDays(5);
        // Picking a new day from the list's own calendar icon searches again. The wait ends when
        // AppController.dojNewBus equals the new day in ISO form.
        pickDate(list, list.findViewById(R.id.img_calender), later);
        Screens.waitFor("new search", () -> later.format(ISO).equals(AppController.dojNewBus));
        BusSeatMapActivity map = seatMap(list, 0);
        // The trip id ends with the new day as eight digits, which shows the seat layout was asked
        // for the re-searched trip.
        assertEquals("S13-" + later.format(TRIP), server.last("BusSeatLayout").opt("tripid"));
        assertFalse(booked(map, "S1"));
    }

    @Test
    public void bookedSeatsAreTakenAndTheWalletPaysTheirFare() throws Exception {
        BusSeatMapActivity map = seatMap(search(busHome(), "Jaipur", "Delhi", 3), 1);
        seat(map, "L2").performClick();
        seat(map, "U5").performClick();
        // The fare is the total of both seats, 1750, shown with one decimal.
        assertEquals("1750.0", map.<android.widget.TextView>findViewById(R.id.fare).getText().toString());
        // With dropping set to true the last dropping row is chosen, and its address travels in
        // the form's intent.
        CustomerDetailsActivity form = points(map, true);
        assertEquals("Bikaner House, Delhi", form.getIntent().getStringExtra("Dropping_pointAddress"));
        passenger(form, 0, "Mr", "Ravi Kumar", "34", "Male");
        passenger(form, 1, "Mrs", "Sita Kumar", "33", "Female");
        contact(form, 1, "234123412346");
        form.findViewById(R.id.btn_submit_customer).performClick();
        Screens.waitFor("booking status", () -> alert("PNR") != null);
        assertTrue(message(alert("PNR")), message(alert("PNR")).contains("₹1750.00 debited"));
        // The balance falls by exactly the fare: 5000 - 1750 = 3250.
        assertEquals(5000 - 1750, server.data.account(USER).balance, 0.001);
        // dpid in the seat block request is the id of the chosen dropping point.
        assertEquals("D121", server.last("BusSeatblock").json.getAsJsonObject("request").get("dpid").getAsString());
        ok();
        // Confirming the status alert closes the form.
        assertTrue(form.isFinishing());

        // A new search for the same day and bus shows L2 and U5 booked, while the neighbouring
        // seats L1 and U4 stay free.
        BusSeatMapActivity next = seatMap(search(busHome(), "Jaipur", "Delhi", 3), 1);
        assertTrue(booked(next, "L2") && booked(next, "U5"));
        assertFalse(booked(next, "L1") || booked(next, "U4"));
        seat(next, "L2").performClick();
        // Tapping a booked seat selects nothing, so the selection bar stays hidden.
        assertEquals(View.GONE, next.findViewById(R.id.bottomBarSeatSelection).getVisibility());
    }

    @Test
    public void historyListsTheBookingWithItsTicketAndCancellingRefundsAndFreesTheSeats() throws Exception {
        assertTrue(bookTwoSeats(3).contains("₹900.00 debited"));
        // busHome inside bookTwoSeats set main, so the wallet tile is tapped on that same home
        // screen.
        tapWalletTile(main, "28");
        BookingHistory history = startNext(main, BookingHistory.class);
        history.findViewById(R.id.search_booking).performClick();
        history.findViewById(R.id.search_booking).performClick();
        // Lays out on each poll, so the list rows exist before the text is read.
        Screens.waitFor("history", () -> {
            layout(history);
            return Screens.screen(history).contains("Confirmed");
        });
        // Waits until no dialog shown so far is still showing before the history text is read.
        Screens.waitFor("every spinner closed", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing()));
        String shown = Screens.screen(history);
        assertTrue(shown, shown.contains("PNR - BK") && shown.contains("Mr Ravi Kumar") && shown.contains("Fare ₹900.00"));

        // Row 0 is the booking just made.
        tapRow(history.findViewById(R.id.booking_history_list), 0);
        TicketDetailsActivity ticket = startNext(history, TicketDetailsActivity.class);
        Screens.waitFor("ticket", () -> Screens.screen(ticket).contains("BOOKED"));
        shown = Screens.screen(ticket);
        assertTrue(shown, shown.contains("Jaipur") && shown.contains("Delhi") && shown.contains("Sindhi Camp")
                && shown.contains("06:30") && shown.contains("Pink City Travels") && shown.contains("Asha Kumar")
                && shown.contains("S4"));

        // Cancellation is opened with txtTctCancel and confirmed with btnCancel.
        ticket.findViewById(R.id.txtTctCancel).performClick();
        ticket.findViewById(R.id.btnCancel).performClick();
        Screens.waitFor("refund", () -> alert("Refund") != null);
        // The refund is the fare less a 10% charge: 900 - 90 = 810.
        assertTrue(message(alert("Refund")), message(alert("Refund")).contains("10% charge") && message(alert("Refund")).contains("Refund ₹810.00"));
        // After the refund the balance is 5000 - 900 + 810 = 4910.
        assertEquals(5000 - 900 + 810, server.data.account(USER).balance, 0.001);
        ok();
        assertTrue(ticket.isFinishing());

        // The history activity is still open, and reopening row 0 now shows the cancelled ticket
        // with its refund.
        tapRow(history.findViewById(R.id.booking_history_list), 0);
        TicketDetailsActivity again = startNext(history, TicketDetailsActivity.class);
        Screens.waitFor("cancelled ticket", () -> Screens.screen(again).contains("CANCELLED"));
        assertTrue(Screens.screen(again).contains("Refund ₹810.00"));
        // A new search finds S3 on bus row 0 free again.
        assertFalse(booked(seatMap(search(busHome(), "Jaipur", "Delhi", 3), 0), "S3"));
    }

    @Test
    public void pnrStatusFindsTheBooking() throws Exception {
        String status = bookTwoSeats(4);
        // Keeps the word after the last PNR on the matching line, so Booked PNR AB12 ok gives
        // AB12. The dot stops at line breaks, so any other lines of a multi-line message would
        // stay in the result.
        String pnr = status.replaceAll(".*PNR (\\w+).*", "$1");
        // busHome reuses main from the booking and taps the bus tile again.
        com.NorleLia.BusNew.MainActivity bus = busHome();
        ((EditText) bus.findViewById(R.id.customer_pnr)).setText(pnr);
        bus.findViewById(R.id.pnr_search).performClick();
        Screens.waitFor("PNR status", () -> Screens.screen(bus).contains("Pink City Travels"));
        String shown = Screens.screen(bus);
        assertTrue(shown, shown.contains(pnr) && shown.contains("Confirmed") && shown.contains("Mr Ravi Kumar")
                && shown.contains("9876543210") && shown.contains("ravi.kumar@mail.test"));

        // From here on every request to the bus data feed throws, so the second PNR search fails.
        server.onPath("/api/BusDataFeed.aspx", r -> {
            throw new IllegalStateException("server busy");
        });
        bus.findViewById(R.id.pnr_search).performClick();
        Screens.waitFor("refusal", () -> "Server is busy Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog is left showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBoardingPointIsRequiredAndAtMostFiveSeatsAreTaken() throws Exception {
        BusSeatMapActivity map = seatMap(search(busHome(), "Jaipur", "Delhi", 3), 0);
        // Six seats are tapped. The sixth, S10, is refused with the select_bus toast.
        for (String s : new String[]{"S5", "S6", "S7", "S8", "S9", "S10"}) seat(map, s).performClick();
        assertEquals(map.getString(R.string.select_bus), ShadowToast.getTextOfLatestToast());
        // Five seats are kept: 5 × 450 = 2250.
        assertEquals("2250.0", map.<android.widget.TextView>findViewById(R.id.fare).getText().toString());
        assertFalse(map.<android.widget.TextView>findViewById(R.id.seatsSelected).getText().toString().contains("S10"));
        for (RecyclerView deck : views(map.getWindow().getDecorView(), RecyclerView.class)) {
            if (deck.getAdapter() instanceof BusSeatMapAdapter) deck.getAdapter().notifyDataSetChanged(); // rows rebound, as by a scroll
        }
        // After the rebind the map is laid out again, and tapping S9 must still deselect it: 2250
        // - 450 = 1800.
        layout(map);
        seat(map, "S9").performClick();
        assertEquals("1800.0", map.<android.widget.TextView>findViewById(R.id.fare).getText().toString());

        map.findViewById(R.id.doneButton).performClick();
        PickupandDropActivity pick = startNext(map, PickupandDropActivity.class);
        layout(pick);
        // said matches each point's name and number as one text joined by a line break.
        assertTrue(said(pick, "Sindhi Camp Bus Stand, Jaipur\n9414011111") && said(pick, "Dhaula Kuan, Delhi\n9414011113"));
        pick.findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done without a boarding point starts no activity, and the screen asks for one instead.
        assertNull(shadowOf(pick).getNextStartedActivity());
        assertTrue(said(pick, "Select Boarding Point"));
    }

    @Test
    public void badPassengerFieldsAreRefusedBeforeAnythingIsSent() throws Exception {
        BusSeatMapActivity map = seatMap(search(busHome(), "Jaipur", "Delhi", 3), 0);
        seat(map, "S3").performClick();
        seat(map, "S4").performClick();
        CustomerDetailsActivity form = points(map, false);
        // A null gender leaves it unchosen, which triggers the first refusal.
        passenger(form, 0, "Mr", "Ravi Kumar", "34", null);
        passenger(form, 1, "Ms", "Asha Kumar", "31", "Female");
        contact(form, 1, "234123412346");
        form.findViewById(R.id.btn_submit_customer).performClick();
        assertEquals("Please select a Gender", ShadowToast.getTextOfLatestToast());

        // A digit in the name is refused next.
        passenger(form, 0, "Mr", "R2D2", "34", "Male");
        form.findViewById(R.id.btn_submit_customer).performClick();
        assertEquals("Please Enter a Valid Name", ShadowToast.getTextOfLatestToast());

        passenger(form, 0, "Mr", "Ravi Kumar", "34", "Male");
        // contact rewrites every field. An eight-digit number is refused for ID type 1.
        contact(form, 1, "12345678");
        form.findViewById(R.id.btn_submit_customer).performClick();
        assertEquals("Enter Valid Aadhar Number", ShadowToast.getTextOfLatestToast());

        // ID type 2 with an eight-character value is refused as well.
        contact(form, 2, "ABCD1234");
        form.findViewById(R.id.btn_submit_customer).performClick();
        assertEquals("Enter Valid PAN Number", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper has run there is still no seat block request, so none of the four
        // refusals reached the server.
        assertNull(server.last("BusSeatblock"));
    }

    @Test
    public void aLowBalanceOrATakenSeatIsRefusedWithoutADebit() throws Exception {
        BusSeatMapActivity map = seatMap(search(busHome(), "Jaipur", "Delhi", 3), 0);
        seat(map, "S3").performClick();
        seat(map, "S4").performClick();
        CustomerDetailsActivity form = points(map, false);
        passenger(form, 0, "Ms", "Asha Verma", "29", "Female");
        passenger(form, 1, "Mr", "Vikas Verma", "31", "Male");
        contact(form, 2, "ABCDE1234F");
        // The balance is set below the 900 fare before submitting.
        server.data.account(USER).balance = 500;
        form.findViewById(R.id.btn_submit_customer).performClick();
        Screens.waitFor("refusal", () -> said(form, "Insufficient wallet balance"));
        // A refused booking leaves the balance unchanged.
        assertEquals(500, server.data.account(USER).balance, 0.001);

        // With the balance restored, the same two seats are booked through a second run of the
        // flow while the first form stays open.
        server.data.account(USER).balance = 5000;
        bookTwoSeats(3);
        // Resubmitting the old form now meets seats that are already booked.
        form.findViewById(R.id.btn_submit_customer).performClick();
        Screens.waitFor("seat taken", () -> said(form, "Seat S3 is already booked"));
        // Only the second booking was charged: 5000 - 900 = 4100.
        assertEquals(5000 - 900, server.data.account(USER).balance, 0.001);
    }
}
