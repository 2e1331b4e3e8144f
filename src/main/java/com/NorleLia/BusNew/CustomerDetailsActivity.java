/*
 * Collects passenger details for every selected bus seat, plus shared contact and ID-proof fields,
 * validates them and sends a seat-block request. onCreate reads the trip, seat and boarding data
 * from the launching Intent and inflates one passenger form per seat into single_member. The
 * submit button runs the validators in a fixed order and, only when all pass, shows a progress HUD
 * and calls APISeatBlockRequest. That method reads the forms back into CustomerDetailModel
 * objects, posts a JSON body through Retrofit, and closes the screen after a TXN status. A
 * separate response path in onResponseHandler stores an extra charge and a booking id, then
 * openPayment builds the payment request from state left by the block request and starts
 * ChooseBillPaymentActivity.
 */
package com.NorleLia.BusNew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetSeatMapResponseBean;
import com.NorleLia.BusNew.model.CustomerDetailModel;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerDetailsActivity extends BaseActivity {

    Button btn_submit_customer;

    /**
     * Contact and ID fields shared by all passengers; address, email and contact are prefilled in
     * initViews from the user details held by PrefManager.
     */
    EditText address, contact, email, city, idProofNumber, pincode;
    /**
     * These point at whichever passenger form was last inflated or validated; per-passenger values
     * are read through each form's own views, not through these fields.
     */
    TextInputEditText name, age;

    PrefManager prefManager;

    TextView txtSeats, txtPassanger;

    /**
     * single_member holds one inflated view_single_member per seat, in seat order, so child i
     * matches seats.get(i) when the request is built.
     */
    LinearLayout single_member, members;

    /**
     * Reassigned per form in onCreate and validateMembers, so they end up referring to the last
     * form touched.
     */
    RadioGroup radiogroup_gender, radiogroup_title;

    RadioButton radioButton;

    /**
     * Created only in the submit click handler; openPayment and onResponseHandler call it
     * directly, so they expect that click to have happened first.
     */
    KProgressHUD hud;

    private static final String TAG = CustomerDetailsActivity.class.getSimpleName();
    /**
     * Replaced with an empty list on each submit click so a retry does not append to the models
     * from an earlier attempt.
     */
    ArrayList<CustomerDetailModel> customerDetailModels = new ArrayList<>();
    private BUS_APIService bus_apiService;

    private GetSearchBusResponseBean.DataDTO selectedBus;

    SharedPreferences sharedPreferences;
    /**
     * Seats from the "Selected_seats" extra; their order sets both the form order and the order of
     * entries in the JSON seats array.
     */
    ArrayList<GetSeatMapResponseBean.DataDTO> seats;
    String TransportName;
    /**
     * TotalFare holds the fare double as text, e.g. an extra of 450 becomes "450.0", and
     * openPayment parses it back with Float.parseFloat.
     */
    String date, UserTrackId, TotalFare, ScheduleId;
    MaterialSpinner spinnerId;
    /**
     * Spinner labels; the position of each entry is the index validateId checks and the index used
     * to pick the idtype text.
     */
    ArrayList<String> idProof = new ArrayList<>();
    int BookingId, TransportId;
    /**
     * Built fresh in APISeatBlockRequest and openPayment; only jsonMain gets an initial object
     * here.
     */
    JSONObject blockingJsonObject, mainJsonObject, blockingData, bookingData, jsonMain = new JSONObject();
    /**
     * Empty until initViews copies the stored userId and password, which are sent in both the
     * block and payment requests.
     */
    String UserID = "", Password = "";
    /**
     * Filled by APISeatBlockRequest and later sent by openPayment as the "passangerList" extra, so
     * the block request must run before the payment step.
     */
    JSONArray jsonArrayPassanger;
    JSONObject blockingInput;
    /**
     * APISeatBlockRequest reads boardingPoint without a null check, so the "Boarding_point" extra
     * must be present; droppingPoint may be null.
     */
    GetSearchBusResponseBean.DataDTO.BoardingTimesDTO boardingPoint = null;
    GetSearchBusResponseBean.DataDTO.DroppingTimesDTO droppingPoint = null;
    HashMap<String, String> params;
    /**
     * totalExtraCharge comes from the GetExtraChargess response and bookingID from the "5"
     * response; both are consumed by openPayment.
     */
    String totalExtraCharge, st_address, st_email, bookingID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bus_activity_customer_details_new);

        // Runs before the seat loop because it binds single_member, which the loop adds forms to,
        // and it loads the user credentials.
        initViews();

        sharedPreferences = getSharedPreferences("Booking_Details", MODE_PRIVATE);

        // A missing Serializable extra comes back as null.
        boardingPoint = (GetSearchBusResponseBean.DataDTO.BoardingTimesDTO) getIntent().getSerializableExtra("Boarding_point");
        droppingPoint = (GetSearchBusResponseBean.DataDTO.DroppingTimesDTO) getIntent().getSerializableExtra("Dropping_point");

        // seats.size() is called directly below, so "Selected_seats" must be present.
        seats = (ArrayList<GetSeatMapResponseBean.DataDTO>) getIntent().getSerializableExtra("Selected_seats");
        selectedBus = (GetSearchBusResponseBean.DataDTO) getIntent().getSerializableExtra("busModel");
        bus_apiService = RetrofitBuilder.getClient().create(BUS_APIService.class);

        // With zero seats no forms are added and validateMembers passes at once.
        if (seats.size() >= 1){
            LayoutInflater layoutInflater = getLayoutInflater();
            // One passenger form per selected seat
            for (int i = 0; i < seats.size(); i++) {
                View view = layoutInflater.inflate(R.layout.view_single_member, null);
                radiogroup_title = view.findViewById(R.id.radiogrp_title);
                radiogroup_gender = view.findViewById(R.id.radiogrp_gender);
                radiogroup_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                    }
                });
                name = view.findViewById(R.id.name);
                age = view.findViewById(R.id.age);
                txtPassanger = view.findViewById(R.id.txtTitle);
                txtSeats = view.findViewById(R.id.seats);

                // The first form is labelled as the primary passenger and every later one as a
                // co-passenger, e.g. three seats give Primary, Co, Co.
                if (i == 0){
                    txtPassanger.setText("Primary Passenger");
                } else {
                    txtPassanger.setText("Co-Passenger");
                }

                // The seat label comes from the seat model, so each form shows which seat it
                // fills.
                txtSeats.setText("Seat " + seats.get(i).getName());
                single_member.addView(view);
            }
        }

        // getDoubleExtra falls back to 0, which gives "0.0" when the extra is missing.
        TotalFare = String.valueOf(getIntent().getDoubleExtra("totalFare", 0));
        UserTrackId = getIntent().getStringExtra("UserTrackId");
        ScheduleId = getIntent().getStringExtra("ScheduleId");
        TransportId = getIntent().getIntExtra("TransportId", 0);
        TransportName = getIntent().getStringExtra("TransportName");
        date = getIntent().getStringExtra("date");

        btn_submit_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before validation, so a failed attempt leaves no partial models behind.
                customerDetailModels = new ArrayList<>();
                try {
                    // The && chain runs left to right and stops at the first false, so the user
                    // sees one toast at a time. The order is members, address, mobile, city,
                    // email, ID type, ID number, PIN. Because validateId runs before
                    // validateIdProof, an empty ID number under the first ID type is reported as a
                    // bad length, not as empty.
                    if (validateMembers() && validateAddress(address.getText().toString()) && validateMobile(contact.getText().toString()) &&
                            validateCity(city.getText().toString()) && validateEmail(email.getText().toString()) && validateId() &&
                            validateIdProof(idProofNumber.getText().toString()) && validatePINCode(pincode.getText().toString().trim())){

                        // Progress is fixed at 90 of 100 right after showing; it does not track
                        // the request, and the callbacks dismiss the HUD.
                        hud = KProgressHUD.create(CustomerDetailsActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Blocking Seats")
                                .setMaxProgress(100);
                        hud.show();
                        hud.setProgress(90);

                        APISeatBlockRequest();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Called only from the "5" branch of onResponseHandler after bookingID is set; it reads
     * blockingInput, jsonArrayPassanger and totalExtraCharge left by earlier steps.
     */
    private void openPayment() {
        try {
            hud.show();

            // The booking payload pairs the trip's UserTrackId with the BookingInput object
            // created in APISeatBlockRequest.
            bookingData = new JSONObject();
            bookingData.put("UserTrackId", UserTrackId);
            bookingData.put("BookingInput", blockingInput);
            jsonMain = new JSONObject();
            params = new HashMap<>();
            jsonMain.put("UserID", UserID);
            jsonMain.put("Password", Password);
            jsonMain.put("MethodName", "GetBook");
            jsonMain.put("BookingId", bookingID);
            // The sum is done in float, e.g. a totalExtraCharge of "50" and a TotalFare of "450.0"
            // give 500.0; a null or non-numeric charge throws, the catch below prints it, and no
            // navigation happens.
            jsonMain.put("TotalBookAmount", Float.parseFloat(totalExtraCharge) + Float.parseFloat(TotalFare));
            jsonMain.put("TransporterName", getIntent().getStringExtra("TransportName"));
            jsonMain.put("Data", bookingData);
            // The full GetBook request travels as a JSON string under "Request", and the HashMap
            // is passed as a Serializable extra.
            params.put("Request", jsonMain.toString());

            Intent intent = new Intent(CustomerDetailsActivity.this, ChooseBillPaymentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            intent.putExtra("json_param", params);
            // The same passenger array that was sent in the seat-block request is forwarded here
            // for display.
            intent.putExtra("passangerList", jsonArrayPassanger.toString());
            intent.putExtra("totalFare", String.valueOf(Float.parseFloat(totalExtraCharge) + Float.parseFloat(TotalFare)));
            // Boarding and dropping point texts are copied unchanged from the incoming Intent.
            intent.putExtra("Boarding_pointTime", getIntent().getStringExtra("Boarding_pointTime"));
            intent.putExtra("Boarding_pointContact", getIntent().getStringExtra("Boarding_pointContact"));
            intent.putExtra("Boarding_pointAddress", getIntent().getStringExtra("Boarding_pointAddress"));
            intent.putExtra("Dropping_pointTime", getIntent().getStringExtra("Dropping_pointTime"));
            intent.putExtra("Dropping_pointAddress", getIntent().getStringExtra("Dropping_pointAddress"));
            intent.putExtra("Dropping_pointContact", getIntent().getStringExtra("Dropping_pointContact"));

            intent.putExtra("TransportName", getIntent().getStringExtra("TransportName"));


            Log.d("BoardingPoint ",getIntent().getStringExtra("Boarding_pointAddress")+getIntent().getStringExtra("Boarding_pointAddress"));


            // The HUD is dismissed before leaving, and finish removes this screen from the back
            // stack.
            hud.dismiss();
            startActivity(intent);
            finish();




        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every passenger form into a CustomerDetailModel, then builds and posts the
     * BusSeatblock request; the caller shows the HUD beforehand.
     */
    private void APISeatBlockRequest() {

        // Each child is cast to LinearLayout, so the root of view_single_member must be a
        // LinearLayout.
        for (int i = 0; i < single_member.getChildCount(); i++) {
            LinearLayout ll = (LinearLayout) single_member.getChildAt(i);
            CustomerDetailModel customerDetailModel = new CustomerDetailModel();

            // Only the form's direct children are inspected: a LinearLayout child triggers reading
            // both radio groups through findViewById on the whole form, and TextInputEditText
            // children are routed by id.
            for (int j = 0; j < ll.getChildCount(); j++) {
                if (ll.getChildAt(j) instanceof LinearLayout) {
                    RadioGroup genderGroup = (RadioGroup) ll.findViewById(R.id.radiogrp_gender);
                    RadioGroup titleGroup = (RadioGroup) ll.findViewById(R.id.radiogrp_title);

                    // validateMembers has already ensured a gender is checked on every form before
                    // this runs.
                    int selectedId = genderGroup.getCheckedRadioButtonId();
                    int selectedIdTitle = titleGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) findViewById(selectedId);
                    RadioButton radioButtonTitle = (RadioButton) findViewById(selectedIdTitle);

                    // Any gender label other than exactly "Male" is stored as "F".
                    if (radioButton.getText().toString().equals("Male"))
                        customerDetailModel.setGender("M");
                    else
                        customerDetailModel.setGender("F");

                    customerDetailModel.setTitle(radioButtonTitle.getText().toString());
                } else if (ll.getChildAt(j) instanceof TextInputEditText) {
                    // A TextInputEditText whose id is not name is treated as the age field.
                    if (ll.getChildAt(j).getId() == R.id.name) {
                        EditText tv = (EditText) ll.findViewById(R.id.name);
                        Log.d(TAG, "onClick: " + tv.getText().toString());
                        customerDetailModel.setName(tv.getText().toString().trim());
                    } else {
                        EditText et = (EditText) ll.findViewById(R.id.age);
                        Log.d(TAG, "onClick: " + et.getText().toString());
                        customerDetailModel.setAge(et.getText().toString().trim());
                    }
                }
            }
            // Models are added in form order, which lines them up with seats by index in the loop
            // further down.
            customerDetailModels.add(customerDetailModel);
        }

        params = new HashMap<>();

        blockingData = new JSONObject();
        mainJsonObject = new JSONObject();

        try {
            blockingData.put("UserTrackId", UserTrackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {


            blockingJsonObject = new JSONObject();
            blockingInput = new JSONObject();

            // The request has four parts: method name, stored credentials, a "data" trip summary
            // with the fare, and a "request" object with trip ids, contact, ID and seats.
            JSONObject rootBloking = new JSONObject();
            rootBloking.put("methodname", "BusSeatblock");
            rootBloking.put("userid", UserID);
            rootBloking.put("password", Password);
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("totalfare", TotalFare);
            dataJsonObject.put("sourcename", selectedBus.getSource());
            dataJsonObject.put("destinationname", selectedBus.getDestination());
            dataJsonObject.put("travelsname", selectedBus.getTravels());
            dataJsonObject.put("vehicletype", selectedBus.getVehicleType());
            dataJsonObject.put("boardingpoint", boardingPoint.getBpId());
            // Android's JSONObject.put removes the key when the value is null, so a missing
            // dropping point leaves droppingpoint out rather than sending null.
            dataJsonObject.put("droppingpoint", droppingPoint == null ? null : droppingPoint.getBpId());
            dataJsonObject.put("departuretime", selectedBus.getDepartureTime());
            dataJsonObject.put("arrivaltime", selectedBus.getArrivalTime());
            rootBloking.put("data",dataJsonObject);

            JSONObject requestDataJson = new JSONObject();

            requestDataJson.put("source", selectedBus.getSource());
            requestDataJson.put("destination", selectedBus.getDestination());
            // The journey date comes from the static AppController.dojNewBus, not from this
            // screen's "date" extra.
            requestDataJson.put("doj", AppController.dojNewBus);
            requestDataJson.put("tripid", selectedBus.getId());
            requestDataJson.put("bpid", boardingPoint.getBpId());
            requestDataJson.put("dpid", droppingPoint == null ? null : droppingPoint.getBpId());
            requestDataJson.put("clientID", "");

            try {
                // The ID number is upper-cased, matching the upper-casing used when the PAN
                // pattern is checked.
                requestDataJson.put("idnumber", idProofNumber.getText().toString().toUpperCase());
                requestDataJson.put("mobile", contact.getText().toString().trim());
                requestDataJson.put("email", email.getText().toString().trim());
                requestDataJson.put("address", address.getText().toString().trim());
                // idtype is the spinner label text, e.g. index 2 sends "PAN Card".
                requestDataJson.put("idtype", idProof.get(spinnerId.getSelectedIndex()));

                jsonArrayPassanger = new JSONArray();

                // Indexes customerDetailModels by seat position; onCreate inflated exactly one
                // form per seat, so both lists have the same size.
                for (int i = 0; i < seats.size(); i++) {

                    JSONObject jsonObjectPass = new JSONObject();

                    jsonObjectPass.put("passengername", customerDetailModels.get(i).getName());
                    jsonObjectPass.put("passengerage", customerDetailModels.get(i).getAge());
                    jsonObjectPass.put("passengertitle", customerDetailModels.get(i).getTitle());
                    jsonObjectPass.put("seatname", seats.get(i).getName());
                    jsonArrayPassanger.put(jsonObjectPass);
                }

                requestDataJson.put("seats", jsonArrayPassanger);
                rootBloking.put("request",requestDataJson);

                // params keeps the same JSON string that is sent as the body below.
                params.put("Request",rootBloking.toString());

                // The JSON is posted as a UTF-8 application/json body through the getSearchBus
                // call of BUS_APIService.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), rootBloking.toString());

                bus_apiService.getSearchBus(body).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Dismissed first so the HUD goes away whatever the outcome.
                        hud.dismiss();
                        try {
                            // Retrofit gives a null body for unsuccessful HTTP responses, which
                            // lands in the generic snackbar branch.
                            if (response.body()!=null){
                                Log.d("ResponseJson",response.body());
                                JSONObject jsonObject = new JSONObject(response.body());
                                // statuscode is compared case-insensitively with "TXN"; on a match
                                // a dialog shows the status and its OK button closes the screen.
                                // Any other code shows the status and leaves the form open for
                                // another try.
                                if (jsonObject.getString("statuscode").equalsIgnoreCase("TXN")){
                                    Utility.getInstance().showDialogAlert(CustomerDetailsActivity.this, "Booking Status", jsonObject.getString("status"),"Ok", new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean b, String s) {
                                            finish();
                                        }
                                    });

                                }
                                else {
                                    showSnackBar(jsonObject.getString("status"));
                                }

                            }else {
                                showSnackBar("Somethning went wrong");
                            }
                        }catch (Exception e){
                            // Unparseable JSON or a missing statuscode or status key is only
                            // printed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        hud.dismiss();
                        // Network or conversion failures show the server_error string through
                        // showSnaker.
                        showSnaker(getResources().getString(R.string.server_error));
                    }
                });
            } catch (JSONException e) {
                // The HUD is dismissed here because the request was never sent when building the
                // JSON failed.
                hud.dismiss();
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks emptiness only; the format for each ID type is checked earlier by validateId.
     */
    private boolean validateIdProof(String idProofNumber) {
        if (TextUtils.isEmpty(idProofNumber)) {
            Toast.makeText(this, "Please Enter a Valid Id Proof Number", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private boolean validatePINCode(String pinCode) {
        // The caller trims first, so any text of exactly 6 characters after trimming is accepted.
        if (TextUtils.isEmpty(pinCode) || pinCode.length()!=6) {
            Toast.makeText(this, "Please Enter a Valid PinCode", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Index 0 is the "Select Id Proof" placeholder and is rejected. Index 1 requires exactly 12
     * characters after trim. Index 2 requires the pattern below.
     */
    private boolean validateId() {
        // A negative index (nothing selected) and the placeholder at 0 are both rejected.
        if (spinnerId.getSelectedIndex() <= 0) {
            Toast.makeText(this, "Please Select a Valid Id", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spinnerId.getSelectedIndex() == 1){
            // Only the trimmed length is checked, e.g. "1234 5678 9012" is 14 characters and
            // fails.
            if (idProofNumber.getText().toString().trim().length()==12) {
                return true;
            } else {
                Toast.makeText(this, "Enter Valid Aadhar Number", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (spinnerId.getSelectedIndex() == 2){
            // Five letters, four digits, one letter, e.g. "ABCDE1234F".
            Pattern pattern = Pattern.compile("(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))");
            if (regex_matcher(pattern, idProofNumber.getText().toString().toUpperCase())) {
                return true;
            } else {
                Toast.makeText(this, "Enter Valid PAN Number", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Reached only for an index above 2, which the three-item list in initViews doesn't
        // produce.
        Toast.makeText(this, "Some filed are missing", Toast.LENGTH_SHORT).show();
        return false;
    }

    private boolean regex_matcher(Pattern pattern, String text){
        Matcher matcher = pattern.matcher(text);
        // find succeeds when the pattern occurs anywhere in the text, and group(0) is then the
        // matched text, so the null check does not change the result.
        return (matcher.find() && matcher.group(0) != null);
    }

    private boolean validateEmail(String email) {
        // Patterns.EMAIL_ADDRESS must match the whole string, not just part of it.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "Please Enter a Valid Email", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private boolean validateCity(String city) {
        if (TextUtils.isEmpty(city)) {
            Toast.makeText(this, "Please Enter a Valid City", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private boolean validateMobile(String mobile) {
        // Both a length of exactly 10 and PhoneNumberUtils.isGlobalPhoneNumber must hold; the text
        // is not trimmed, so spaces count toward the length.
        if ((mobile.length() != 10 || !(PhoneNumberUtils.isGlobalPhoneNumber(mobile)))) {
            Toast.makeText(this, "Please Enter a Valid Mobile", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private boolean validateAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "Please Enter a Valid Address", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Repeats the same checks once per passenger form, on that form's gender, name and age.
     */
    private boolean validateMembers() {
        for (int i = 0; i < single_member.getChildCount(); i++) {
            View form = single_member.getChildAt(i);
            // Rebinds the shared fields to the current form, so they end on the last form after
            // the loop.
            radiogroup_gender = form.findViewById(R.id.radiogrp_gender);
            name = form.findViewById(R.id.name);
            age = form.findViewById(R.id.age);
            // getCheckedRadioButtonId returns -1 when no button in the group is checked.
            if (radiogroup_gender.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select a Gender", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                radiogroup_gender
                        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group,
                                                         int checkedId) {
                            }
                        });
            }
            // Allows letters of any script, space, dot, apostrophe and hyphen, e.g. "O'Neil-Ray"
            // passes and "J2" fails; "   " is not empty but trims to "", which fails the +
            // pattern.
            if (name.getText().toString().isEmpty() || !(name.getText().toString().trim().matches("^[\\p{L} .'-]+$"))) {
                Toast.makeText(this, "Please Enter a Valid Name", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Digits only with no range limit, e.g. "0" passes and " 25 " passes after trimming.
            if (age.getText().toString().isEmpty() || !(age.getText().toString().trim().matches("[0-9]+"))) {
                Toast.makeText(this, "Please Enter a Valid Age", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void initViews() {

        // The order of these adds fixes the spinner indexes 0, 1 and 2 that validateId and the
        // idtype lookup rely on.
        idProof.add("Select Id Proof");
        idProof.add("Aadhar Card");
        idProof.add("PAN Card");

        members = findViewById(R.id.members);
        single_member = findViewById(R.id.single_member);
        address = findViewById(R.id.address);
        contact = findViewById(R.id.contact);
        city = findViewById(R.id.city);
        email = findViewById(R.id.email);
        idProofNumber = findViewById(R.id.idProofNumber);
        spinnerId = findViewById(R.id.spinnerId);
        spinnerId.setItems(idProof);
        btn_submit_customer = findViewById(R.id.btn_submit_customer);


        prefManager = new PrefManager(getApplicationContext());

        // The PIN field is bound to the view with id inputPancard.
        pincode = findViewById(R.id.inputPancard);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        TextView txtTitle = myToolbar.findViewById(R.id.txtTitle);
        TextView txtSubTitle = myToolbar.findViewById(R.id.txtSubTitle);
        // Toolbar title and subtitle come from the "TransportName" and "BusName" extras.
        txtTitle.setText(getIntent().getStringExtra("TransportName"));
        txtSubTitle.setText(getIntent().getStringExtra("BusName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow only finishes this screen, while the back key below goes to
        // MainActivity.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Stored user details supply the credentials and the prefilled contact fields.
        HashMap<String, String> user = prefManager.getUserDetails();


        UserID = user.get("userId");
        Password = user.get("password");

        st_address = user.get("address");
        st_email = user.get("email");

        address.setText(st_address);
        email.setText(st_email);
        contact.setText(user.get("mobile"));

    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and finishes this screen, instead of returning to the
        // previous screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void getExtraCharges() {
    }


    /**
     * Callback from BaseActivity that routes results by methodName; it dismisses hud first, so hud
     * must already exist.
     */
    @Override
    public void onResponseHandler(String result, String methodName) {
        hud.dismiss();
        try {
            switch (methodName) {
                case "GetExtraChargess":
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // Only the first array element's TotalExtraCharge is read. It is kept as
                        // text for the sum in openPayment.
                        totalExtraCharge = jsonArray.getJSONObject(0).getString("TotalExtraCharge");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // A ResponseStatus of "1" stores BookingId and moves to payment; any other value
                // shows FailureRemarks. openPayment also needs totalExtraCharge from an earlier
                // GetExtraChargess result.
                case "5":
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getString("ResponseStatus").equals("1")) {
                            bookingID = object.getString("BookingId");
                            openPayment();
                        } else {
                            showSnackBar(object.getString("FailureRemarks"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String methodName) {
        // Every method's error shows the same server_error message.
        showSnackBar(getResources().getString(R.string.server_error));
    }

    /**
     * Same snackbar as showSnackBar, anchored to the toolbar; the Retrofit failure callback uses
     * this one.
     */
    public void showSnaker(String txt) {
        Snackbar.make(findViewById(R.id.toolbar), txt, Snackbar.LENGTH_SHORT).show();
    }

}
