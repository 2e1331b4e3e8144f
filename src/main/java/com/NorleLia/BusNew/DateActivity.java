/*
 * Lets the user pick a travel day on a month calendar and returns it to the calling screen. The
 * calendar is limited to the range from today to the same day one year later. Today is
 * preselected. The first date the user taps ends the activity and sends back result code
 * DATE_RESULT_CODE with the date as a "yyyy-MM-dd" string and as epoch milliseconds.
 */
package com.NorleLia.BusNew;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.NorleLia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateActivity extends AppCompatActivity {
    private static final String TAG = "DateActivity";
    /**
     * Passed to setResult in place of RESULT_OK, so callers must compare the result code against
     * 200 to read the date.
     */
    public static final int DATE_RESULT_CODE = 200;
    MaterialCalendarView calendarView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.new_bus_activity_date_new);

        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);

        getSupportActionBar ().setDisplayShowHomeEnabled (true);
        getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        calendarView = findViewById (R.id.calendarView);

        // Both range limits use the parts of the current time taken from this one Calendar, so
        // they always fall on the same calendar day one year apart.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // For example, if today is March 15 of year Y, earlier days and any day after March 15 of
        // Y+1 cannot be selected.
        calendarView.state().edit()
                .setMinimumDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)))
                .setMaximumDate(CalendarDay.from((calendar.get(Calendar.YEAR))+1, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        // Preselecting today only highlights it; the result is sent only when the user taps a date
        // and the listener below runs.
        calendarView.setSelectedDate(CalendarDay.today());

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay calendarDay, boolean b) {
             int month = materialCalendarView.getSelectedDate().getMonth();
             int day = materialCalendarView.getSelectedDate().getDay();
             int year = materialCalendarView.getSelectedDate().getYear();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Log.d(TAG, "onDateSelected: "+dateFormat.format(materialCalendarView.getSelectedDate().getDate()));
                Intent intent = new Intent();
                // The caller receives the same day twice: as a text string formatted with the
                // device's default locale, and as the millisecond value under "Date_Long".
                intent.putExtra("Date",dateFormat.format(materialCalendarView.getSelectedDate().getDate()));
                intent.putExtra("Date_Long",materialCalendarView.getSelectedDate().getDate().getTime());
             setResult(DATE_RESULT_CODE,intent);
             // Finishing right after setResult hands the chosen date back on the first tap, with
             // no confirm step.
             finish();
            }
        });
    }
}
