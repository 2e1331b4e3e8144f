/*
 * Helpers that drive the bus booking screens under Robolectric the way taps would, for the tests
 * that extend this class. Most steps click a view, take the activity that the click started with
 * startNext, lay it out with layout and run the main looper, so posted work and pending results
 * land before the next step. Views are found by walking the window's view tree with views instead
 * of keeping references, so each helper reads the screen it is given afresh. busHome, search,
 * seatMap, points, passenger and contact follow the booking in order, and bookTwoSeats runs that
 * chain end to end. main is the one piece of state they share.
 */
package com.NorleLia.bus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.AppTest;
import com.NorleLia.BusNew.BusSearchActivity;
import com.NorleLia.BusNew.BusSeatMapActivity;
import com.NorleLia.BusNew.CustomerDetailsActivity;
import com.NorleLia.BusNew.DateActivity;
import com.NorleLia.BusNew.PickupandDropActivity;
import com.NorleLia.BusNew.adapter.BusSeatMapAdapter;
import com.NorleLia.BusNew.adapter.MyBoardingRecyclerViewAdapter;
import com.NorleLia.BusNew.adapter.MyDroppingRecyclerViewAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Screens;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Steps of the bus screens, the way a user takes them. */
abstract class BusScreens extends AppTest {
    /**
     * ISO writes a date as year, month and day joined by dashes; the tests compare it with the
     * date the search sends and with AppController.dojNewBus. TRIP writes the same date as eight
     * digits with no separators, the form the tests expect at the end of a trip id.
     */
    static final DateTimeFormatter ISO = DateTimeFormatter.ISO_LOCAL_DATE, TRIP = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * Home screen reached by the first busHome call of a test. Later calls and tapWalletTile
     * callers reuse it, so a test logs in once. JUnit builds a new test object for each test
     * method, so main starts out null in every test.
     */
    MainActivity main;

    /** Logs in, taps the bus tile and waits for the origin list. */
    com.NorleLia.BusNew.MainActivity busHome() throws Exception {
        // Logs in only while main is unset. A second busHome call in the same test taps the bus
        // tile again on the same home screen.
        if (main == null) main = home();
        tapHomeTile(main, AppController.serviceIDBUS);
        com.NorleLia.BusNew.MainActivity bus = startNext(main, com.NorleLia.BusNew.MainActivity.class);
        layout(bus);
        // pickCity calls getAdapter().getCount() on this field, so the bus home is returned only
        // after the origin adapter exists.
        Screens.waitFor("origin list", () -> city(bus, R.id.ed_origin_city).getAdapter() != null);
        return bus;
    }

    /**
     * The lookup is typed to AutoCompleteTextView, so an id that names another kind of view fails
     * here with a ClassCastException.
     */
    static AutoCompleteTextView city(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Measures and lays the window out twice (pagers add their pages on the first pass). */
    static void layout(Activity a) {
        // Every screen is measured with EXACTLY specs as a 720 by 1280 pixel portrait window.
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            // Runs the main looper after each pass, so work posted during layout is done before
            // the next pass and before the caller looks anything up.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first walk in tree order that includes v itself. For a layout holding TextView A and a
     * group that holds TextView C, views(root, TextView.class) gives [A, C]. Passing View.class
     * returns every view, and callers that stop at their first match depend on this order.
     */
    static <T> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /** Types the first letters of a city and taps it in the suggestions. */
    static void pickCity(AutoCompleteTextView field, String name) throws Exception {
        // Only the first two letters are typed, so a name shorter than two characters throws. The
        // suggestion list must then narrow down to the row for the full name.
        field.requestFocus();
        field.setText(name.substring(0, 2));
        // A non-empty adapter is not enough. Every row must also start with the typed prefix,
        // which shows the list has been filtered and is not the full list.
        Screens.waitFor("suggestions for " + name, () -> field.getAdapter().getCount() > 0 && filtered(field, name.substring(0, 2)));
        if (!field.isPopupShowing()) field.showDropDown();
        // Robolectric records the latest ListPopupWindow created, which here is the drop-down this
        // field just showed.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        ListView list = popup.getListView();
        // The list is laid out 600 pixels wide and at most 800 high, so only rows that fit become
        // children. A matching city further down is not found, and the AssertionError below is
        // thrown.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The match is exact and case-sensitive on the row's R.id.textView. The child index is
            // passed as the adapter position, which lines up while the list is unscrolled.
            if (name.equals(((TextView) row.findViewById(R.id.textView)).getText().toString())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                // Runs the looper so the field's selection handling is done before the caller
                // moves on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no suggestion " + name);
    }

    /**
     * Builds each row afresh with getView(i, null, null) and reads its text. An empty adapter
     * returns true, which is why the caller also requires a count above zero. With prefix Ja, rows
     * Jaipur and Jaisalmer give true; a single Delhi row gives false.
     */
    private static boolean filtered(AutoCompleteTextView field, String prefix) {
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            View row = field.getAdapter().getView(i, null, null);
            String text = ((TextView) row.findViewById(R.id.textView)).getText().toString();
            if (!text.startsWith(prefix)) return false;
        }
        return true;
    }

    /** Taps trigger on host, picks the day in the calendar and hands the result back to host. */
    void pickDate(Activity host, View trigger, LocalDate day) throws Exception {
        trigger.performClick();
        DateActivity calendar = startNext(host, DateActivity.class);
        MaterialCalendarView view = calendar.findViewById(R.id.calendarView);
        // Built from local midnight in the system zone. This is the value that the equals test
        // below compares with each DayView's date.
        CalendarDay wanted = CalendarDay.from(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        // Moving the calendar to the wanted day's page, then laying it out, creates the day views
        // searched below.
        view.setCurrentDate(wanted);
        layout(calendar);
        // Day cells are found by their simple class name and read through reflection. getDate is
        // looked up on the first shown DayView and reused for the rest.
        Method date = null;
        for (View d : views(view, View.class)) {
            // Hidden day views are skipped, because only shown days can be tapped.
            if (!d.getClass().getSimpleName().equals("DayView") || !d.isShown()) continue;
            if (date == null) {
                date = d.getClass().getMethod("getDate");
                date.setAccessible(true);
            }
            if (wanted.equals(date.invoke(d))) {
                d.performClick();
                break;
            }
        }
        // A successful tap finishes the calendar. If it is not finishing, no shown day matched or
        // the tap did nothing, and the test fails here.
        if (!calendar.isFinishing()) throw new AssertionError("day " + day + " not on the calendar");
        // Delivers the calendar's result code and result intent to host as an activity result,
        // which is how host learns the chosen date. The looper run then lets host act on it.
        shadowOf(host).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the bus home: origin, destination, a day days ahead, search; returns the bus list. */
    BusSearchActivity search(com.NorleLia.BusNew.MainActivity bus, String from, String to, int days) throws Exception {
        pickCity(city(bus, R.id.ed_origin_city), from);
        // The destination adapter is awaited only after the origin has been chosen, because
        // pickCity needs an adapter on the field.
        Screens.waitFor("destinations", () -> city(bus, R.id.ed_destination_city).getAdapter() != null);
        pickCity(city(bus, R.id.ed_destination_city), to);
        // days counts from today; 3 gives the day three days from now. ll_date is the bus home's
        // date trigger.
        pickDate(bus, bus.findViewById(R.id.ll_date), LocalDate.now().plusDays(days));
        return searchNow(bus);
    }

    BusSearchActivity searchNow(com.NorleLia.BusNew.MainActivity bus) throws Exception {
        bus.findViewById(R.id.fab_search).performClick();
        // peekNextStartedActivity leaves the started intent in place, so startNext can still take
        // it.
        Screens.waitFor("bus list", () -> shadowOf(bus).peekNextStartedActivity() != null);
        BusSearchActivity list = startNext(bus, BusSearchActivity.class);
        layout(list);
        return list;
    }

    /** Taps a bus of the list and waits for its seat map. */
    BusSeatMapActivity seatMap(BusSearchActivity list, int row) throws Exception {
        tapRow(list.findViewById(R.id.search_results), row);
        BusSeatMapActivity map = startNext(list, BusSeatMapActivity.class);
        // Lays out the map on every poll, because seat rows become views only after a layout.
        // Either S1 or L1 on screen counts as a loaded map.
        Screens.waitFor("seat map", () -> {
            layout(map);
            return seatOrNull(map, "S1") != null || seatOrNull(map, "L1") != null;
        });
        return map;
    }

    /**
     * Labels are compared exactly, so S1 does not match S10. The result is the item_image sibling
     * of the first matching item_text in tree order; null means no such label is on screen.
     */
    static ImageView seatOrNull(Activity map, String name) {
        for (TextView t : views(map.getWindow().getDecorView(), TextView.class)) {
            if (t.getId() == R.id.item_text && name.contentEquals(t.getText())) {
                return ((View) t.getParent()).findViewById(R.id.item_image);
            }
        }
        return null;
    }

    static ImageView seat(Activity map, String name) {
        ImageView seat = seatOrNull(map, name);
        assertNotNull("no seat " + name, seat);
        return seat;
    }

    /** Whether the seat shows one of the booked pictures. */
    static boolean booked(Activity map, String name) {
        ImageView seat = seat(map, name);
        RecyclerView deck = null;
        // Climbs parents from the seat to its nearest RecyclerView, the deck whose adapter holds
        // the seat bitmaps.
        for (View v = seat; deck == null; v = (View) v.getParent()) if (v instanceof RecyclerView) deck = (RecyclerView) v;
        BusSeatMapAdapter a = (BusSeatMapAdapter) deck.getAdapter();
        // Compared by reference with ==. A seat counts as booked only when it shows the very
        // bitmap object the adapter holds for one of the four booked states, not a copy that looks
        // the same. A drawable that is not a BitmapDrawable throws.
        Bitmap shown = ((BitmapDrawable) seat.getDrawable()).getBitmap();
        return shown == a.seatBookedIcon || shown == a.seatBookedFemale || shown == a.sleeperBookedIcon || shown == a.sleeperBookedFemale;
    }

    /** Done on the seat map, a boarding point (and a dropping point), Done: the passenger form. */
    CustomerDetailsActivity points(BusSeatMapActivity map, boolean dropping) throws Exception {
        map.findViewById(R.id.doneButton).performClick();
        PickupandDropActivity pick = startNext(map, PickupandDropActivity.class);
        layout(pick);
        // In each list whose adapter is a boarding adapter, the first row is chosen.
        for (RecyclerView r : views(pick.getWindow().getDecorView(), RecyclerView.class)) {
            if (r.getAdapter() instanceof MyBoardingRecyclerViewAdapter) tapRow(r, 0);
        }
        if (dropping) {
            // Laid out again after the boarding tap, before the dropping lists are read. The last
            // dropping row is taken, so three rows give index 2.
            layout(pick);
            for (RecyclerView r : views(pick.getWindow().getDecorView(), RecyclerView.class)) {
                if (r.getAdapter() instanceof MyDroppingRecyclerViewAdapter) tapRow(r, r.getAdapter().getItemCount() - 1);
            }
        }
        pick.findViewById(R.id.btn_done).performClick();
        CustomerDetailsActivity form = startNext(pick, CustomerDetailsActivity.class);
        layout(form);
        return form;
    }

    /** Fills passenger form i; gender null leaves it unchosen. */
    static void passenger(CustomerDetailsActivity form, int i, String title, String name, String age, String gender) {
        // Passenger block i is the i-th child of single_member, counting from 0.
        View p = ((ViewGroup) form.findViewById(R.id.single_member)).getChildAt(i);
        for (RadioButton b : views(p, RadioButton.class)) {
            // Clicks every radio button whose text equals title or gender. equals(null) is always
            // false, so with a null gender only the title gets chosen.
            if (b.getText().toString().equals(title) || b.getText().toString().equals(gender)) b.performClick();
        }
        ((EditText) p.findViewById(R.id.name)).setText(name);
        ((EditText) p.findViewById(R.id.age)).setText(age);
    }

    /** Contact and ID fields; idType 1 = Aadhar, 2 = PAN. */
    static void contact(CustomerDetailsActivity form, int idType, String idNumber) {
        ((EditText) form.findViewById(R.id.address)).setText("12 Market Road, Jaipur");
        ((EditText) form.findViewById(R.id.contact)).setText("9876543210");
        ((EditText) form.findViewById(R.id.city)).setText("Jaipur");
        ((EditText) form.findViewById(R.id.email)).setText("ravi.kumar@mail.test");
        ((MaterialSpinner) form.findViewById(R.id.spinnerId)).setSelectedIndex(idType);
        ((EditText) form.findViewById(R.id.idProofNumber)).setText(idNumber);
        ((EditText) form.findViewById(R.id.inputPancard)).setText("302001");
    }

    /** Whether some text on the screen (a snackbar too, while it slides in) contains text. */
    static boolean said(Activity a, String text) {
        // Runs the main looper first so posted text changes show. Only the activity's own window
        // tree is searched, so text inside a separate dialog window is not seen.
        shadowOf(Looper.getMainLooper()).idle();
        for (TextView t : views(a.getWindow().getDecorView(), TextView.class)) {
            if (t.getText().toString().contains(text)) return true;
        }
        return false;
    }

    /** The alert shown last, when it is showing and its message contains text. */
    static AlertDialog alert(String text) {
        // Returns null when no alert was made, when the latest one is dismissed, or when its
        // message lacks text, so callers can poll it in a wait.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && message(d).contains(text) ? d : null;
    }

    static String message(AlertDialog d) {
        // String.valueOf turns a missing message into the text null instead of throwing.
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** Books seats S3 and S4 of the first Jaipur-Delhi bus days ahead; returns the server's status text. */
    String bookTwoSeats(int days) throws Exception {
        // Uses row 0 of the list with seats S3 and S4, no dropping point, and ID type 2.
        BusSeatMapActivity map = seatMap(search(busHome(), "Jaipur", "Delhi", days), 0);
        seat(map, "S3").performClick();
        seat(map, "S4").performClick();
        CustomerDetailsActivity form = points(map, false);
        passenger(form, 0, "Mr", "Ravi Kumar", "34", "Male");
        passenger(form, 1, "Ms", "Asha Kumar", "31", "Female");
        contact(form, 2, "ABCDE1234F");
        form.findViewById(R.id.btn_submit_customer).performClick();
        Screens.waitFor("booking status", () -> alert("PNR") != null);
        // The message is read before ok, because alert returns null once the dialog has been
        // dismissed.
        String status = message(alert("PNR"));
        ok();
        return status;
    }

    /** Taps the positive button of the alert shown. */
    static void ok() {
        // Throws a NullPointerException when no alert has been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
