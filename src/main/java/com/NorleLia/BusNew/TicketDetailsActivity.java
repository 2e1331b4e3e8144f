/*
 * Shows the receipt for one bus booking and lets the user cancel or print it. onCreate first sets
 * the layout and calls bindView, which sets up the views, the progress HUD, the saved credentials
 * and a hidden bottom sheet; callAPI then requests the receipt and fills the text views and
 * passenger rows from the Gson-parsed reply. Tapping the cancel link runs bindPolicyDialog, which
 * lists the policy lines in the bottom sheet and wires its button to showCancelationDialog; that
 * sends a cancel request for every seat and closes the screen on success. The print button draws
 * the ll_print layout into a bitmap and hands it to PrintHelper.
 */
package com.NorleLia.BusNew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.Bus_ResponseBean.GetBookingReceiptResponseBean;
import com.NorleLia.BusNew.adapter.CancellationPolicyAdapter;
import com.NorleLia.BusNew.model.PassangerModel;
import com.NorleLia.R;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketDetailsActivity extends AppCompatActivity {


    /**
     * The one progress indicator for both network calls: it is shown just before a request is
     * queued and dismissed first thing in both onResponse and onFailure.
     */
    private KProgressHUD hud;
    private Context context;
    /**
     * Filled from PrefManager in bindView and sent only by the cancel request; callAPI reads the
     * same two keys straight from prefManager instead.
     */
    String UserID = "", Password = "";
    private PrefManager prefManager;
    private String response, cancelled, transportarID;
    private TextView txtTKStatus, txtTKCancel, txtTKFrom, txtTKTo, txtTKBoardingPoit, txtTKBoardingTime,
            txtTKDropingPoint, txtTransportarName, txtTransportarAddress, txtTransportarContact,
            txtWebSite, txtEmail, txtTicketNumber, txtPNRNumber, txtDate;
    /**
     * The part of the layout that gets printed; getBitmapFromView draws it at its current
     * on-screen size.
     */
    private LinearLayout printView;
    private TextView txtRefundATM;
    /**
     * Receives one inflated passenger row per inventory item in the receipt; rows are appended,
     * never cleared.
     */
    private LinearLayout ll_passanger;
    private ArrayList<PassangerModel> passangerList = new ArrayList<PassangerModel>();
    private JSONObject jsonticketDetial = null;
    /**
     * Controls the ll_FareBreakUP bottom sheet: bindView hides it with a peek height of 0, and
     * bindPolicyDialog expands it.
     */
    private BottomSheetBehavior behavior;
    private FloatingActionButton fb_print;
    private String bookingID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before bindView looks up its views, or each findViewById
        // would return null.
        setContentView(R.layout.new_bus_activity_ticket_details_new);
        // Must run before callAPI, because it creates hud and prefManager, which the request and
        // its callbacks use.
        bindView();
        setTitle("Ticket Detail");
        callAPI();
    }

    /**
     * Does nothing until printView has been found; SCALE_MODE_FIT shrinks or grows the whole
     * bitmap to fit the page without cropping it.
     */
    private void doPhotoPrint() {
        if(printView!=null){
            PrintHelper photoPrinter = new PrintHelper(TicketDetailsActivity.this);
            photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            Bitmap bitmap = getBitmapFromView(printView);
            photoPrinter.printBitmap("droids.jpg - test print", bitmap);
        }

    }

    /**
     * Builds the GetReciept JSON request, posts it through Retrofit and, on a TXN reply, fills the
     * screen; any other status shows an alert that finishes the activity when OK is tapped.
     */
    private void callAPI() {
        try {

            JSONObject reqData = new JSONObject();
            try {
                reqData.put("methodname", "GetReciept");
                // Credentials come from the "userId" and "password" entries that PrefManager
                // keeps, and the booking id comes from the "bookingid" intent extra.
                reqData.put("userid", prefManager.getUserDetails().get("userId"));
                reqData.put("password", prefManager.getUserDetails().get("password"));
                reqData.put("bookingId", getIntent().getStringExtra("bookingid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Shown before enqueue so the user sees progress until one of the two callbacks
            // dismisses it.
            hud.show();
            Log.d("bookingHisotry", "GetReciept bookingId=" + getIntent().getStringExtra("bookingid"));
            // The whole request is one JSON object sent as the raw body with a UTF-8 JSON media
            // type; the reply is read back as a plain String.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqData.toString());
            Call<String> call = RetrofitBuilder.getClient().create(BUS_APIService.class).getSearchBus(body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // Dismissed before parsing, so the HUD also goes away if parsing throws; those
                    // exceptions land in the catch at the end and leave the fields unfilled.
                    hud.dismiss();
                    try {
                        JSONObject mainObject = new JSONObject(response.body());
                        // Only the "TXN" status code counts as success here; anything else goes to
                        // the alert branch below.
                        if (mainObject.getString("statuscode").equalsIgnoreCase("TXN")) {

                            // a single inventory item arrives as an object; wrap it so Gson sees a list
                            Object checkObject = mainObject.getJSONObject("data").get("inventoryItems");
                            if (checkObject instanceof JSONObject) {
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.put(checkObject);
                                mainObject.getJSONObject("data").put("inventoryItems", jsonArray);
                            }
                            Gson gson = new Gson();
                            try {
                                // Parsed only after the wrap above, so getInventoryItems can
                                // always be read as a list, even for a one-seat booking.
                                GetBookingReceiptResponseBean getBookingReceiptResponseBean = gson.fromJson(mainObject.toString(), GetBookingReceiptResponseBean.class);
                                if (getBookingReceiptResponseBean != null && getBookingReceiptResponseBean.getData() != null) {
                                    if (getBookingReceiptResponseBean.getStatuscode().equalsIgnoreCase("TXN")) {
                                        // With no inventory items nothing on the screen is filled,
                                        // not even the status or the route.
                                        if (getBookingReceiptResponseBean.getData().getInventoryItems() != null
                                                && getBookingReceiptResponseBean.getData().getInventoryItems().size() > 0) {
                                            LayoutInflater inflater = getLayoutInflater();
                                            // Each inventory item is one booked seat: the
                                            // passenger's name and the seat name go into a freshly
                                            // inflated row.
                                            for (int i = 0; i < getBookingReceiptResponseBean.getData().getInventoryItems().size(); i++) {
                                                View child = inflater.inflate(R.layout.layout_passanger_list, null);
                                                TextView txt_passagerName = child.findViewById(R.id.txt_passagerName);
                                                TextView txt_passagerSeat = child.findViewById(R.id.txt_passagerSeat);
                                                txt_passagerName.setText(getBookingReceiptResponseBean.getData().getInventoryItems().get(i).getPassenger().getName());
                                                txt_passagerSeat.setText(getBookingReceiptResponseBean.getData().getInventoryItems().get(i).getSeatName());
                                                ll_passanger.addView(child);
                                            }
                                            // The status picks the colours: CANCELLED turns it
                                            // red, hides the cancel link and shows the refund
                                            // amount; BOOKED turns it dark green and the cancel
                                            // link red; any other status is orange.
                                            if(getBookingReceiptResponseBean.getData().getStatus().equals("CANCELLED")){
                                                txtTKStatus.setTextColor(getResources().getColor(R.color.red));
                                                txtTKCancel.setVisibility(View.GONE);
                                                txtRefundATM.setVisibility(View.VISIBLE);
                                                txtRefundATM.setText("Refund "+getString(R.string.Rs)+getBookingReceiptResponseBean.getData().getRefundAmount());
                                            }else if(getBookingReceiptResponseBean.getData().getStatus().equals("BOOKED")){
                                                 txtTKStatus.setTextColor(getResources().getColor(R.color.green_900));
                                                txtTKCancel.setTextColor(getResources().getColor(R.color.red1));
                                            }else{
                                                txtTKStatus.setTextColor(getResources().getColor(R.color.orange_900));
                                            }
                                           txtTKStatus.setText(getBookingReceiptResponseBean.getData().getStatus());
                                            txtDate.setText(getBookingReceiptResponseBean.getData().getDateOfIssue());
                                            // The listener keeps this parsed bean, so the policy
                                            // sheet and the later cancel request use the same
                                            // receipt data.
                                            txtTKCancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        bindPolicyDialog(getBookingReceiptResponseBean);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            txtTKFrom.setText(getBookingReceiptResponseBean.getData().getSourceCity());
                                            txtTKTo.setText(getBookingReceiptResponseBean.getData().getDestinationCity());
                                            // Html.fromHtml renders the bold labels, and the two
                                            // line breaks separate the place from its address.
                                            txtTKBoardingPoit.setText(Html.fromHtml("<b>Place : </b>"+getBookingReceiptResponseBean.getData().getPickupLocation()+" <br><br>" +
                                                    "<b>Address : </b>"+getBookingReceiptResponseBean.getData().getPickUpLocationAddress()));
                                            // getTime throws on a null or non-numeric pickup time;
                                            // the catch below then swallows it, and every field
                                            // set after this line stays empty.
                                            txtTKBoardingTime.setText(getTime(getBookingReceiptResponseBean.getData().getPickupTime()));
                                            // The dropping point shows the destination city; when
                                            // the city is null or empty the text is "Not
                                            // Available".
                                            if(getBookingReceiptResponseBean.getData().getDestinationCity()!=null &&
                                                    !getBookingReceiptResponseBean.getData().getDestinationCity().equals("")){
                                                txtTKDropingPoint.setText(Html.fromHtml("<b>Place : </b>"+getBookingReceiptResponseBean.getData().getDestinationCity()));
                                            }else {
                                                txtTKDropingPoint.setText("Not Available");
                                            }
                                            txtTransportarName.setText(Html.fromHtml("<b>Transport Name : </b>"+getBookingReceiptResponseBean.getData().getTravels()));
                                            txtTicketNumber.setText(Html.fromHtml("<b>"+ getString(R.string.ticketNumber)+" : </b>"+getBookingReceiptResponseBean.getData().getPnr()));
                                            txtPNRNumber.setText(Html.fromHtml("<b>"+getString(R.string.pnrNumber)+" : </b>"+getBookingReceiptResponseBean.getData().getPnr()));
                                            txtTransportarAddress.setText(Html.fromHtml("<b>Address : </b>"+getBookingReceiptResponseBean.getData().getPickupLocation()+","+
                                                    getBookingReceiptResponseBean.getData().getPickUpLocationAddress()));
                                            txtTransportarContact.setText(Html.fromHtml("<b>Contact : </b>"+getBookingReceiptResponseBean.getData().getPickUpContactNo()));
                                        }
                                    } else {
                                        showToast(getBookingReceiptResponseBean.getStatus());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-TXN status code shows the server's status text in an alert,
                            // and tapping OK closes the screen.
                            Utility.getInstance().showDialogAlert(TicketDetailsActivity.this, "Alert...!", mainObject.getString("status"), "Ok", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean isOkClicked, String editedText) {
                                    finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable e) {
                    // On a network or conversion failure the throwable's message is shown as a
                    // toast, and the screen stays empty.
                    hud.dismiss();
                    showToast(e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the context set in bindView; the "" + prefix turns a null message into the text "null"
     * rather than throwing.
     */
    private void showToast(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }

    private void handleResponse() {
        try {

            String responseComes = getIntent().getStringExtra("BookingResponse");
            Log.d("bookingResponse", responseComes);

            String cancelTicketComes = getIntent().getStringExtra("CancelledResponse");
            JSONObject jsonBooking = new JSONObject(responseComes);
            String bookingOutput = jsonBooking.getString("BookingOutput");

            JSONObject jsonBookingOutput = new JSONObject(bookingOutput);
            String ticketDetails = jsonBookingOutput.getString("TicketDetails");

            jsonticketDetial = new JSONObject(ticketDetails);
            String pnrDetials = jsonticketDetial.getString("PNRDetails");
            JSONObject jsonpnrDetials = new JSONObject(pnrDetials);
            JSONArray jsonpaxList = jsonpnrDetials.getJSONArray("PaxList");
            JSONObject jsonTicketDetials = jsonpaxList.getJSONObject(0);
            JSONObject jsonBoardingPoint = jsonTicketDetials.getJSONObject("BoardingPoints");
            JSONObject jsonDroppingPoint = jsonTicketDetials.getJSONObject("DroppingPoints");
            JSONObject jsontransport = jsonpnrDetials.getJSONObject("TransportDetails");
            String dattime = getIntent().getStringExtra("BookingDate");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "MM/dd/yyyy HH:mm:ss aa", Locale.US);
            try {
                Date myDate = simpleDateFormat.parse(dattime);
                System.out.println(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (passangerList != null) {
                int passList = passangerList.size();

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    private void showCancelationTerms(String message, String name) {
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.layout_cancellation_policy);
        TextView txtcancelPanalty = (TextView) mBottomSheetDialog.findViewById(R.id.txtCacelpolicy);

        Button btnCancelNo = (Button) mBottomSheetDialog.findViewById(R.id.txtCancelTicketNo);
        Button btnCancelYes = (Button) mBottomSheetDialog.findViewById(R.id.txtCancelTicket);
        LinearLayout ll_cancelButton = (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_cancelticketBtn);
        ll_cancelButton.setVisibility(View.VISIBLE);
        StringBuilder termsAndCondition = new StringBuilder();
        if (!message.isEmpty() && message.length() > 0) {
            String myArray[] = message.split(Pattern.quote("*"));
            for (int i = 0; i < myArray.length; i++) {
                termsAndCondition.append((i + 1) + ". " + myArray[i] + "\n\n");
            }
        } else {
            termsAndCondition.append("Not Available");
        }
        txtcancelPanalty.setText("" + termsAndCondition.toString());
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        btnCancelNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        btnCancelYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Joins every seat name in the receipt into a comma-separated list and posts a CancelTicket
     * request for it; a TXN reply shows the server status in an alert that finishes the activity,
     * and anything else shows it in a snackbar.
     */
    public void showCancelationDialog(String bookingID, GetBookingReceiptResponseBean getBookingReceiptResponseBean) {
        Map<String, String> map = new HashMap<>();
        JSONObject reqData = new JSONObject();
        try {
            String seatingStr = "";
            if(getBookingReceiptResponseBean!=null &&
                    getBookingReceiptResponseBean.getData().getInventoryItems()!=null){
                for (GetBookingReceiptResponseBean.DataDTO.InventoryItemsDTO data:
                        getBookingReceiptResponseBean
                        .getData().getInventoryItems()) {
                    // Each seat is followed by a comma, so seats A1 and A2 build "A1,A2,".
                    seatingStr += data.getSeatName()+",";
                }
            }
            // Drops the trailing comma, so "A1,A2," becomes "A1,A2"; with no seats, substring(0,
            // -1) throws, the outer catch takes it before hud is shown, and no request is sent.
            seatingStr = seatingStr.substring(0,seatingStr.length()-1);
            reqData.put("methodname", "CancelTicket");
            reqData.put("userid", UserID);
            reqData.put("password", Password);
            reqData.put("bookingId", bookingID);
            reqData.put("seats_to_cancel", seatingStr);
            // Shown only after the request JSON has been built without error, so a failure above
            // never leaves the HUD spinning.
            hud.show();
            map.put("Request", reqData.toString());
            Log.d("RequestLog", "CancelTicket bookingId=" + bookingID + " seats_to_cancel=" + seatingStr);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqData.toString());
            // Goes through the same Retrofit client and service as callAPI, with the cancellation
            // endpoint.
            Call<String> call = RetrofitBuilder.getClient().create(BUS_APIService.class).getCancellationPanalty(body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    hud.dismiss();
                    Log.d("ResponsLog", "" + response.body());
                    try {
                        // A body that is not JSON throws here and is caught below, so the user
                        // then sees nothing after the HUD closes.
                        JSONObject responseObj = new JSONObject(response.body());
                        if (response != null && response.body() != null) {
                            // As with the receipt, "TXN" is the only success code; success is
                            // final, because the alert's OK closes the screen.
                            if (responseObj.getString("statuscode").equalsIgnoreCase("TXN")) {
                                Utility.getInstance().showDialogAlert(context, "Alert...!", responseObj.getString("status"), "Okay", new DialoInterfaceClickListner() {
                                    @Override
                                    public void onclick(boolean isOkClicked, String editedText) {
                                        finish();
                                    }
                                });
                            } else
                                showSnaker(responseObj.getString("status"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Every failure, whatever its cause, shows the same server_error string.
                    hud.dismiss();
                    showSnaker(getResources().getString(R.string.server_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Anchors the snackbar to the btn_cancel view, so that id must be in the current layout for
     * the message to appear.
     */
    public void showSnaker(String message) {
        Snackbar.make(findViewById(R.id.btn_cancel), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Sets up everything the rest of the class relies on: the toolbar, context, prefManager, hud,
     * the credentials, all view references, the print button and the collapsed bottom sheet.
     */
    private void bindView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        prefManager = new PrefManager(TicketDetailsActivity.this);
        // Indeterminate spinner with a fixed label; the progress value is not what the user sees
        // in this style.
        hud = KProgressHUD.create(TicketDetailsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);
        // Both credential fields come from one read of the saved user details, keyed "userId" and
        // "password".
        HashMap<String, String> prefMap = prefManager.getUserDetails();
        UserID = prefMap.get("userId");
        Password = prefMap.get("password");
        response = getIntent().getStringExtra("TransportId");
        cancelled = getIntent().getStringExtra("TransportId");
        transportarID = getIntent().getStringExtra("TransportId");
        bookingID = getIntent().getStringExtra("BookingID");
        txtTKStatus = findViewById(R.id.txt_tct_status);
        txtDate = findViewById(R.id.txt_tct_date);
        txtTKCancel = findViewById(R.id.txtTctCancel);
        txtTKFrom = findViewById(R.id.txt_tct_from);
        txtTKTo = findViewById(R.id.txt_tct_to);
        txtTKBoardingPoit = findViewById(R.id.txt_BoardingPorint);
        txtTKBoardingTime = findViewById(R.id.txt_BoardingTime);
        txtTKDropingPoint = findViewById(R.id.txt_DropingPorint);
        txtTransportarName = findViewById(R.id.txt_tranporterName);
        txtTransportarAddress = findViewById(R.id.txt_tranporterAddress);
        txtTransportarContact = findViewById(R.id.txt_tranporterContact);
        txtWebSite = findViewById(R.id.txt_tranporterWebSite);
        txtEmail = findViewById(R.id.txt_tranporterEmail);
        ll_passanger = findViewById(R.id.ll_PassangeMain);
        txtTicketNumber = findViewById(R.id.ticketNumber);
        txtPNRNumber = findViewById(R.id.pnrNumber);
        txtRefundATM = (TextView) findViewById(R.id.txtRefundATM);
        View llBottomSheet = findViewById(R.id.ll_FareBreakUP);
        // Fails if ll_FareBreakUP's layout params do not carry a BottomSheetBehavior, so the
        // layout must declare it.
        behavior = BottomSheetBehavior.from(llBottomSheet);
        printView = (LinearLayout) findViewById(R.id.ll_print);
        fb_print = findViewById(R.id.fb_print);
        // Printing is available at any time, even before the receipt has loaded, in which case the
        // layout is printed as it stands.
        fb_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPhotoPrint();
            }
        });
        // set callback for changes
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Posted so that it runs after the first layout pass; a peek height of 0 with
        // STATE_COLLAPSED keeps the sheet fully hidden until bindPolicyDialog expands it.
        llBottomSheet.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(0);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

    }


    /**
     * Turns a count of minutes since midnight into "HH:mm", wrapping past 24 hours: "1530" gives
     * 1530 minutes, which is 25 hours, wrapped to 1, plus 30 minutes, so "01:30".
     */
    private String getTime(String mins) {
        // Parsing as a double accepts values like "90.7", and the cast truncates it to 90, which
        // becomes "01:30"; a null or non-numeric string throws to the caller.
        int iMins = (int)Double.parseDouble(mins);
        int hours = iMins/60; //since both are ints, you get an int
        if (hours >= 24) hours = hours % 24;
        // Pads single digits with a zero, so 9 hours and 5 minutes become "09:05".
        String h = hours < 10 ? "0"+hours: String.valueOf(hours);
        int minutes = iMins % 60;
        String m = minutes<10 ? "0"+minutes: String.valueOf(minutes);
        String time = h  + ":" + m;

        return time;
    }
    /**
     * Runs only when the receipt has a non-empty cancellation policy; otherwise tapping the cancel
     * link does nothing. It fills the sheet's list, wires its cancel button and then expands the
     * sheet.
     */
    private void bindPolicyDialog(GetBookingReceiptResponseBean getBookingReceiptResponseBean) {
        if(getBookingReceiptResponseBean!=null &&
                getBookingReceiptResponseBean.getData().getCancellationPolicy()!=null &&
                !getBookingReceiptResponseBean.getData().getCancellationPolicy().isEmpty()
        ) {
            RecyclerView rcy_cancellationFare = findViewById(R.id.rcy_cancellationFare);
            // Each ";"-separated part of the policy string becomes one row: "a;b;c" gives three
            // rows.
            String[] myArray = getBookingReceiptResponseBean.getData().getCancellationPolicy().split(";");
            CancellationPolicyAdapter cancellationPolicyAdapter =
                    new CancellationPolicyAdapter(this,myArray);
            rcy_cancellationFare.setLayoutManager(new LinearLayoutManager(this));
            rcy_cancellationFare.setAdapter(cancellationPolicyAdapter);
            ((Button)findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCancelationDialog(getIntent().getStringExtra("bookingid"),getBookingReceiptResponseBean);
                }
            });

            // Expands the sheet that bindView left hidden with a peek height of 0.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Draws a view and its background into a new ARGB_8888 bitmap of the view's current size.
     * Bitmap.createBitmap throws on a width or height of 0, so the view must already be laid out.
     */
    private Bitmap getBitmapFromView(View view) {

        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);

        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        // Without a background drawable, the canvas is filled with white first so the printed
        // image does not have a transparent background.
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);

        // Draws the view's own content and its children on top of the background painted above.
        view.draw(canvas);
        return returnedBitmap;
    }
}
