/*
 * Looks up a single booking by its PNR and shows it in this fragment. A click on the search button
 * builds a JSON request from the typed PNR and the stored user details, posts it through the
 * inherited execute with request code "8", and shows a spinner. onResponseHandler and
 * onErrorResponseHandler both dismiss that spinner. On a reply they read the first record of a
 * JSON array and copy its fields into the text views, but only when that record's Status is 0. The
 * host activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.NorleLia.BusNew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NorleLia.BusNew.util.Constants;
import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PNRStatusFragment extends BaseFragment {
    /**
     * Set in onAttach and cleared in onDetach; nothing in this fragment calls it.
     */
    private OnFragmentInteractionListener mListener;
    LinearLayout pnr_details;
    EditText customer_pnr;
    Button pnr_search;
    /**
     * Each click creates a new HUD and stores it here, and both response handlers dismiss
     * whichever one was stored last, so they rely on a click having run first.
     */
    KProgressHUD hud;
    TextView booking_pnr, booking_status, customer_name, customer_number, customer_email, transport_name;

    public static PNRStatusFragment newInstance() {
        PNRStatusFragment fragment = new PNRStatusFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment machinery, not by the inflater.
        View view = inflater.inflate(R.layout.new_bus_fragment_pnrstatus_new, container, false);
        pnr_details = view.findViewById(R.id.pnr_details);
        customer_pnr = view.findViewById(R.id.customer_pnr);
        booking_pnr = view.findViewById(R.id.booking_pnr);
        booking_status = view.findViewById(R.id.booking_status);
        customer_name = view.findViewById(R.id.customer_name);
        customer_number = view.findViewById(R.id.customer_number);
        customer_email = view.findViewById(R.id.customer_email);
        transport_name = view.findViewById(R.id.transport_name);
        pnr_search = view.findViewById(R.id.pnr_search);

        pnr_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();

                try {
                    // Of the request fields, only BookingPNR carries user input; the two dates and
                    // the status are always sent as empty strings.
                    jsonObject.put("BusFunction", "MasterBus_GetBookingHistory");
                    // PrefManager is built fresh for each of these two lookups, with the activity
                    // as its context.
                    jsonObject.put("UserID", new PrefManager(getActivity()).getUserDetails().get("userId"));
                    jsonObject.put("Password", new PrefManager(getActivity()).getUserDetails().get("password"));
                    jsonObject.put("FromDate", "");
                    jsonObject.put("ToDate", "");
                    // The PNR is sent exactly as typed, without trimming, and an empty box sends
                    // an empty string rather than being refused.
                    jsonObject.put("BookingPNR", customer_pnr.getText().toString());
                    jsonObject.put("BookingStatus", "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HashMap<String, String> params = new HashMap<>();
                // The whole JSON object travels as one string in a single form parameter named
                // "Request".
                params.put("Request", jsonObject.toString());


                hud = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Loading...")
                        .setMaxProgress(100)
                        .show();

                hud.setProgress(90);
                hud.show();

                // The code "8" must match the case label in onResponseHandler, or the reply is
                // ignored.
                execute(Request.Method.POST, Constants.SERVER_DATA_FEED_URL, params, "8");
            }
        });


        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface fails at once with a
        // RuntimeException rather than later on first use.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onErrorResponseHandler(VolleyError response) {
        // A network error only closes the spinner, so the views keep whatever a previous search
        // put there.
        hud.dismiss();
    }

    @Override
    public void onResponseHandler(String response, String requestCode) {
        // Dismissing before parsing ensures the spinner closes even when the parse below throws.
        hud.dismiss();
        // Only request code "8" is handled; any other code passes through the switch with no
        // effect.
        switch (requestCode) {

            case "8":
                try {
                    // The reply must be a JSON array, and only its first element is read; an empty
                    // array or a non-array body throws a JSONException that is caught below, so
                    // the views stay unchanged.
                    JSONArray jsonObjectRecords = new JSONArray(response);
                    JSONObject jsonObject = jsonObjectRecords.getJSONObject(0);

                    // Any Status other than 0 leaves the views untouched. If a later key is
                    // missing, the views set before it keep their new text; for example, with no
                    // "TransportName", the PNR, name, number and email are updated but transport
                    // and status are not.
                    if (jsonObject.getInt("Status")==0) {
                        booking_pnr.setText(jsonObject.getString("PNR"));
                        customer_name.setText(jsonObject.getString("CustomerName"));
                        customer_number.setText(jsonObject.getString("CustomerNumber"));
                        customer_email.setText(jsonObject.getString("CustomerEmailId"));
                        transport_name.setText(jsonObject.getString("TransportName"));
                        // The displayed status text comes from "Status1", not from the numeric
                        // "Status" tested above.
                        booking_status.setText(jsonObject.getString("Status1"));
                    }

                } catch (JSONException e) {
                    // Parse failures are only printed; no message is shown to the user.
                    e.printStackTrace();
                }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
