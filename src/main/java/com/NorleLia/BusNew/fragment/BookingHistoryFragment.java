/*
 * Shows the user's bookings for a chosen date range. Each date field opens a DatePickerDialog that
 * writes the picked day back in dd/MM/yyyy form, and the search button calls loadHistory. onResume
 * sets both fields to today and loads at once. loadHistory checks both dates, posts a JSON body
 * holding the stored credentials through Retrofit, and shows a progress HUD until the reply. A
 * "TXN" status replaces the list adapter with the returned rows; any other status is shown as a
 * toast. The Volley hooks from BaseFragment only dismiss the HUD and log.
 */
package com.NorleLia.BusNew.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.BUS_APIService;
import com.NorleLia.BusNew.RetrofitBuilder;
import com.NorleLia.BusNew.adapter.BookingHistoryAdapter;
import com.NorleLia.BusNew.model.BookingHistoryModel;
import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingHistoryFragment extends BaseFragment {

    private static final String TAG = BookingHistoryFragment.class.getSimpleName();
    TextInputEditText start_date, end_date;
    Button search_booking;
    RecyclerView booking_history_list;
    /**
     * Replaced by the returned list on each successful load, never appended to.
     */
    List<BookingHistoryModel.DataDTO> bookingHistoryModels = new ArrayList<>();
    /**
     * Shared by both date pickers. Picking a start date also moves the day the end-date picker
     * opens on, and the reverse.
     */
    Calendar myCalendar;
    /**
     * Stays null until loadHistory gets past both date checks.
     */
    KProgressHUD hud;
    PrefManager sharedPreferences;
    /**
     * The host activity, captured in onCreateView; showToast uses it.
     */
    Context context;
    View view = null;
    PrefManager prefManager;
    LinearLayoutManager layoutManager;

    public BookingHistoryFragment() {
        // Required empty public constructor
    }


    public static BookingHistoryFragment newInstance() {
        BookingHistoryFragment fragment = new BookingHistoryFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.new_bus_fragment_booking_history_new, container, false);
        context = getActivity();
        start_date = (TextInputEditText) view.findViewById(R.id.start_date);
        end_date = (TextInputEditText) view.findViewById(R.id.end_date);
        search_booking = (Button) view.findViewById(R.id.search_booking);
        booking_history_list = (RecyclerView) view.findViewById(R.id.booking_history_list);
        prefManager = new PrefManager(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        booking_history_list.setLayoutManager(layoutManager);
        // Starts at the current time, so the first picker opens on today.
        myCalendar = Calendar.getInstance();
        sharedPreferences = new PrefManager(context);




        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker's month is zero-based like Calendar.MONTH, so it is stored
                        // with no offset.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel(start_date);
                    }

                };
                // Opens on whatever myCalendar last held, from either field.
                new DatePickerDialog(getActivity(), R.style.AppCompatAlertDialogStyle, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel(end_date);
                    }

                };
                new DatePickerDialog(getActivity(), R.style.AppCompatAlertDialogStyle, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        search_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadHistory();
            }
        });

        return view;
    }

    /**
     * Takes its range from the two text fields, so it works both for onResume's defaults and for
     * dates the user picked.
     */
    private void loadHistory() {


        // The end date is checked first, and validateStartDate is used for both fields. A false
        // result stops the load before any HUD exists.
        if (!Utility.getInstance().validateStartDate(context, end_date.getText().toString()))
        {
            return;
        }

        if (!Utility.getInstance().validateStartDate(context, start_date.getText().toString()))
        {
            return;
        }
        JSONObject jObj = new JSONObject();

        try {
            // Credentials come from PrefManager's user-details map. A JSONException is only
            // printed, so the request still goes out with the keys added before it.
            jObj.put("methodname", "BookingSummary");
            jObj.put("userid", prefManager.getUserDetails().get("userId"));
            jObj.put("password",prefManager.getUserDetails().get("password"));
            jObj.put("dateFrom",start_date.getText().toString());
            jObj.put("dateTo",end_date.getText().toString());



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new HUD is built on every call. The field keeps only the latest one, while the
        // callbacks of this request dismiss the one built for it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading...")
                .setMaxProgress(100);
        hud.show();
        hud.setProgress(90);
        hud.show();
        final KProgressHUD progress = hud;
        // Logs the dates only, keeping the stored password out of the log.
        Log.d("bookingHisotry", "dateFrom=" + jObj.optString("dateFrom") + ", dateTo=" + jObj.optString("dateTo"));

        // This endpoint takes a JSON body, unlike the form encoding used by BaseFragment.execute.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jObj.toString());

        BUS_APIService service = RetrofitBuilder.getClient().create(BUS_APIService.class);
        // The call runs asynchronously. On Android, Retrofit delivers these callbacks on the main
        // thread, so the adapter can be set directly.
        service.getBookingHistory(body).enqueue(new Callback<BookingHistoryModel>() {
            @Override
            public void onResponse(Call<BookingHistoryModel> call, Response<BookingHistoryModel> response) {
                progress.dismiss();
                // A reply with no parsed body, as Retrofit gives for an unsuccessful HTTP status,
                // only dismisses the HUD and shows nothing.
                if (response != null && response.body() != null) {
                    // The status is compared ignoring case. Any other value shows the body's
                    // status text.
                    if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                        bookingHistoryModels = new ArrayList<>();
                        // The list built on the previous line is discarded. The field ends up
                        // holding the response's list, and a fresh adapter replaces the old rows.
                        bookingHistoryModels = response.body().getData();
                        BookingHistoryAdapter bookingHistoryAdapter = new BookingHistoryAdapter(getActivity(), bookingHistoryModels, BookingHistoryFragment.this);
                        booking_history_list.setAdapter(bookingHistoryAdapter);
                    } else {
                        showToast(response.body().getStatus());
                    }
                }
            }

            @Override
            public void onFailure(Call<BookingHistoryModel> call, Throwable t) {
                progress.dismiss();
                // getMessage may be null. showToast then shows the text "null", because "" + null
                // gives "null".
                showToast(t.getMessage());
            }
        });

    }

    private void showToast(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }

    private void updateLabel(EditText editText) {

        // Same pattern as onResume, so picked and default dates look alike: day 5 of the third
        // month gives "05/03/" followed by the four-digit year.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // Writes whatever date myCalendar holds, which is the last one picked in either field.
        editText.setText(sdf.format(myCalendar.getTime()));


    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }

    /**
     * Reached only for requests sent through execute. It dismisses the HUD from the latest
     * loadHistory call.
     */
    @Override
    public void onResponseHandler(String response, String Type) {
        hud.dismiss();
        if (Type.equals("8")) {


        }
    }


    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // Like onResponseHandler, this dereferences the HUD built by the latest loadHistory call.
        hud.dismiss();
        Log.e(TAG, "onErrorResponseHandler: " + error.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();


        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        Calendar calendar = Calendar.getInstance();
        String toDate = dateFormat.format(calendar.getTime());

        // Adding 0 months leaves the calendar unchanged, so fromDate equals toDate and the default
        // range is today alone.
        calendar.add(Calendar.MONTH, 0);
        String fromDate = dateFormat.format(calendar.getTime());
        end_date.setText(toDate);

        start_date.setText(fromDate);

        loadHistory();
    }

}
