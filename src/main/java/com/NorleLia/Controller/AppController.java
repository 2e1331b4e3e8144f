/*
 * Once declared as the app's Application, its onCreate runs before any activity. It fills the
 * address fields from R.string.server_url, reads the device id and registers a connectivity
 * receiver, so screens can read the statics directly. The static block fills the service name and
 * icon maps at class load, earlier still. The remaining static lists and values are plain mutable
 * fields that screens write and read, and they keep their contents until the process ends.
 */
package com.NorleLia.Controller;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.WebService.ResponseBean.GetAllDataResponseBean;
import com.NorleLia.dmtNew.Model.DmtNewRemitterDetails;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: holds the app-wide Volley queue and the static configuration and state that the
 * screens share. Every service address is derived from the one setting R.string.server_url.
 */
public class AppController extends Application {

    /**
     * Set in onCreate; getInstance() returns null until then.
     */
    private static AppController mInstance;
    /**
     * Built on first use by getRequestQueue, not in onCreate.
     */
    private RequestQueue mRequestQueue;

    // Service addresses, set in onCreate from R.string.server_url.
    public static String domainMain;
    public static String domainName;
    /**
     * Holds no trailing slash; RetrofitBuilder adds the "/" that Retrofit needs at the end of a
     * base URL.
     */
    public static String domainName_base_retrofit;
    /**
     * Unlike the addresses set in onCreate, this is a path only, so a caller has to put a host in
     * front of it.
     */
    public static String domainNameSignUP = "/api/AndroidServices_SignupB2B.aspx";
    public static String domain_otp;
    public static String domainaeps3;
    public static String aeps_domainName;
    public static String domainAEPS;
    public static String domainMicroATM;
    public static String domainMicroATMRefID;
    public static String domainDmt2;
    public static String domainDmtNew;

    // Credentials of this app with the onboarding services.
    public static String merchantID = "NL1001";
    public static String merchantKeyMicroATM = "MATMKEY1001";
    public static String merchantKeyAEPS = "AEPSKEY1001";

    // Offline recharge by SMS: keyword and the number the SMS goes to.
    public static String longcode = "NLR";
    public static String smsNumber = "9212345678";

    public static String deviceID;
    public static String accessToken;
    /**
     * The balance as text; it reads "0" until a screen stores a value.
     */
    public static String walletAmount = "0";

    // Service type ids of the services that have no operators.
    public static String serviceIDPAN = "13";
    public static String serviceIDMicroATM = "18";
    public static String serviceIDAEPS = "19";
    public static String serviceIDAEPS3 = "22";
    /**
     * Ids are text so they match the serviceName keys directly: serviceIDBUS "23" finds the "Bus"
     * row and its service_bus icon.
     */
    public static String serviceIDBUS = "23";
    public static String serviceCreditCard = "24";

    /**
     * These three start false, the Java default, while AEPSService3 and panKyc start true.
     */
    public static boolean panService, MicroATMService, AEPSService;
    public static boolean AEPSService3 = true;
    public static boolean panKyc = true;

    /** Tile name and icon of each service type id the home screen knows. */
    public static Map<String, String> serviceName = new LinkedHashMap<>();
    /**
     * serviceName is a LinkedHashMap, so walking it gives the table order, Prepaid first and
     * FASTag last. This HashMap's order is unspecified, so read icons by id rather than by
     * iterating.
     */
    public static Map<String, Integer> serviceIcon = new HashMap<>();

    static {
        // Each row is {id, name, drawable}. The loop casts by position, so a row of another shape
        // throws ClassCastException during class initialisation, and a repeated id keeps only its
        // last row.
        Object[][] services = {
                {"1", "Prepaid", R.drawable.service_prepaid}, {"2", "Postpaid", R.drawable.service_postpaid},
                {"3", "Landline", R.drawable.service_landline}, {"4", "Electricity", R.drawable.service_electricity},
                {"5", "DTH", R.drawable.service_dth}, {"6", "Gas", R.drawable.service_gas},
                {"7", "Water", R.drawable.service_water}, {"8", "Insurance", R.drawable.service_insurance},
                {"9", "Broadband", R.drawable.service_broadband}, {"10", "Data Card", R.drawable.service_data_card},
                {"11", "Money Transfer", R.drawable.service_money_transfer}, {"12", "Loan EMI", R.drawable.service_loan_emi},
                {"13", "PAN Card", R.drawable.service_pan_card}, {"18", "Micro ATM", R.drawable.service_micro_atm},
                {"19", "AEPS", R.drawable.service_aeps}, {"21", "DMT", R.drawable.service_dmt},
                {"22", "AEPS 3", R.drawable.service_aeps_3}, {"23", "Bus", R.drawable.service_bus},
                {"24", "Credit Card", R.drawable.service_credit_card}, {"29", "FASTag", R.drawable.service_fastag}};
        for (Object[] service : services) {
            serviceName.put((String) service[0], (String) service[1]);
            serviceIcon.put((String) service[0], (Integer) service[2]);
        }
    }

    public static List<GetAllDataResponseBean.DataBean.OperatorsBean> operatorLists = new ArrayList<>();
    /**
     * serviceNameFinal and serviceIconFinal have the types RechargeListAdapter takes, and that
     * adapter reads both at the same position, so keep them the same length and order.
     */
    public static ArrayList<String> serviceNameFinal = new ArrayList<>();
    public static ArrayList<Integer> serviceIconFinal = new ArrayList<>();
    public static ArrayList<String> serviceTypeId = new ArrayList<>();
    public static List<String> circleList = new ArrayList<>();
    public static List<GetAllDataResponseBean.DataBean.CirlesBean> circleListClass = new ArrayList<>();

    public static String remittorMobile;
    public static ArrayList<String> remitterMobilesDmtNew = new ArrayList<>();
    public static DmtNewRemitterDetails.DataBean dmtNewRemitterData;
    public static String surchargeAmt;
    public static String dojNewBus;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Each address is this string plus a path that begins with "/", so a server_url ending in
        // "/" would give a double slash.
        String server = getString(R.string.server_url);
        domainMain = server;
        domainName_base_retrofit = server;
        domainName = server + "/api/AndroidServices__73910412.aspx";
        domain_otp = server + "/api/OTPService.aspx";
        domainaeps3 = server + "/api/aeps3.aspx";
        aeps_domainName = server + "/api/AEPSSettlement.aspx";
        domainAEPS = server + "/api/AEPSOnboard.aspx";
        domainMicroATM = server + "/api/MicroATMOnboard.aspx";
        domainMicroATMRefID = server + "/api/MicroATMRefID.aspx";
        domainDmt2 = server + "/api/DMT2_AndroidService_New.aspx";
        domainDmtNew = server + "/api/DMTNew.aspx";

        // ANDROID_ID can be null or empty; all such devices get "unknown-device".
        deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = "unknown-device";
        }
        // Registered at runtime because, from Android 7.0, CONNECTIVITY_ACTION reaches only
        // receivers registered this way, not ones declared in the manifest.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Uses the application context, so the queue does not hold on to an activity; every call after
     * the first returns the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Stores the listener in a static field of ConnectivityReceiver, so there is one listener at a
     * time and each call replaces the last.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
