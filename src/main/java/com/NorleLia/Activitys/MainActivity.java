/*
 * Runs the home screen shown after login: a toolbar with a greeting and balance labels, a QR
 * button, an add-money button, a banner slider, and a bottom navigation bar kept in step with a
 * four-page ViewPager. On create it loads the stored user, then sends one GetAllData call through
 * CallApiService, whose callback fills the static AppController lists for operators, services and
 * circles, builds the service list in manageDAta and only then attaches the pager adapter. Other
 * requests build a one-entry params map and go through execute with a tag, and onResponseHandler
 * switches on that tag. The hud spinner is shown before each request and dismissed in every
 * response, error or failure path. Each onResume re-registers for connectivity changes, refreshes
 * the device ID and refreshes the wallet and AEPS balances.
 */
package com.NorleLia.Activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.NorleLia.Adapter.NewsAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.Dialogs.DialogUtils;
import com.NorleLia.Fragments.NewsFragment;
import com.NorleLia.Fragments.Payment_recharge_Fragment;
import com.NorleLia.Fragments.ProfileFragment;
import com.NorleLia.Fragments.WalletFragment;
import com.NorleLia.Models.GetNewsResponseBean;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.CallApiService;
import com.NorleLia.WebService.Listner.GetAllDatalistner;
import com.NorleLia.WebService.ResponseBean.GetAllDataResponseBean;
import com.NorleLia.slider_new.MainSliderAdapter;
import com.NorleLia.slider_new.PicassoImageLoadingService;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

public class MainActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code checked in onActivityResult: a result with code 1 restarts this activity
     * instead of being read as a scan.
     */
    private static int CODE = 1;
    private Toolbar toolbar;
    private Menu menu;
    /**
     * txt_balance is written by updateMenuTitles. txt_balance_aeps shows the AEPS balance and is
     * visible only while AppController.AEPSService is true.
     */
    private TextView txtToolbar, txt_balance,txt_balance_aeps;
    private PrefManager prefManager;
    /**
     * These values are loaded from PrefManager in bindViews, and UserID and Password are reloaded
     * in getBalance when the access token is empty. requestURL is AppController.domainName.
     */
    private String userName, UserID, Password, packageId,balanceAmt,requestURL,userMobile;
    /**
     * Shared by every request builder. Each one replaces it with a new map holding a single
     * "Request" entry whose value is the JSON string, so a later request overwrites the previous
     * one's params.
     */
    private HashMap<String, String> params;
    private ImageView img_qrCode;
    private TextView headerCusName, headerCusMobile;
    private JSONArray arr;
    /**
     * reply holds the last object read from an array in the GetOTPVerify and getBalance branches
     * of onResponseHandler.
     */
    private JSONObject reply, serviceParams, balanceParam,circleParameter;
    public static final String PREFS_NAME = "LoginPrefs";
    private KProgressHUD hud;
    private ProgressDialog dialog;
    /**
     * Active services from the GetAllData response, read by manageDAta.
     */
    private List<GetAllDataResponseBean.DataBean.ActiveServicesBean> serviceList = new ArrayList<>();
    private ArrayList<String> serviceTypeName = new ArrayList<String>();
    /**
     * This list runs in parallel with serviceName and serviceIcon below: the same index in all
     * three describes one service tile.
     */
    private ArrayList<String> serviceTypeId = new ArrayList<String>();

    FragmentManager fragmentManager;
    boolean hasAnimationStarted;
    /**
     * Set on the first back press at page 0 and cleared by a delayed task 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * The OTP dialog, kept so the ResendOTP handler can avoid opening a second one and the
     * GetOTPVerify handler can dismiss it.
     */
    AlertDialog alertDialog;
    EditText input_otp;
    String otp;
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * The bottom-navigation item checked last. It stays null until the first page change, and in
     * that case item 0 is unchecked instead.
     */
    MenuItem prevMenuItem;

    private BottomNavigationView navigation;

    private FloatingActionButton fb_help_support;
    /**
     * Filled by the GetNews response with items whose Status is "0" and whose Latest is 1. The
     * news dialog lists these items.
     */
    private ArrayList<GetNewsResponseBean> newsResponseBeans = new ArrayList<>();
    Slider bannerSlider;
    /**
     * Banners from GetAllData, given to the slider adapter when the list is not empty.
     */
    List<GetAllDataResponseBean.DataBean.BannersBean> banners;

    private ArrayList<String> serviceName = new ArrayList<String>();
    /**
     * Holds drawable resource ids taken from AppController.serviceIcon, or added directly, such as
     * pancard_icon.
     */
    private ArrayList<Integer> serviceIcon = new ArrayList<Integer>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registers a Picasso-backed image loader for the banner slider. This runs before any
        // slider adapter is set in the GetAllData callback.
        Slider.init(new PicassoImageLoadingService(this));
        bindViews();

        img_qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, QRCodeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
            }
        });

        // Keeps the bottom bar in step with swiping. The page that becomes selected checks its
        // menu item and unchecks the one checked before.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                }
                else
                {
                    // On the first page change there is no previous item, so the first item, which
                    // the bar checks by default, is cleared.
                    navigation.getMenu().getItem(0).setChecked(false);
                }
                Log.d("page", "onPageSelected: "+position);
                // The page position is used directly as the menu index. The page order (0 home, 1
                // wallet, 2 profile, 3 news) must therefore match the menu order, as the
                // navigation listener also assumes.
                navigation.getMenu().getItem(position).setChecked(true);
                prevMenuItem = navigation.getMenu().getItem(position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Runs last because it needs hud, UserID and Password from bindViews.
        getAllData();


    }

    /**
     * Builds a GetCircles request with the stored credentials. Its tag "getCircles" has no case in
     * onResponseHandler, so a response only dismisses the dialogs.
     */
    private void getCircle() {
        try {
            circleParameter = new JSONObject();
            circleParameter.put("MethodName", "GetCircles");
            circleParameter.put("UserID", UserID);
            circleParameter.put("Password", Password);

            params = new HashMap<String, String>();
            params.put("Request", circleParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getCircles");
        Log.d("DeviceID ", AppController.deviceID);
    }

    /**
     * Configures the toolbar as an action bar with no title or home button, finds the views, and
     * loads the user's details from preferences. Every request in this class depends on the
     * credentials, requestURL and hud set here.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        txtToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Dismissed next to hud in onResponseHandler and onErrorHandler.
        dialog = DialogUtils.progressDialog(this, "Loading.....");

        img_qrCode = toolbar.findViewById(R.id.img_get_qr);

        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;

        // A spinner with the label "Please wait", shown before each request and dismissed in the
        // response, error and Retrofit callbacks.
        hud = KProgressHUD.create(MainActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);

        // The keys read here (userId, password, firstName, mobile, packageId, accessToken) are the
        // names PrefManager's map uses. A missing key yields null.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        userName = user.get("firstName");
        userMobile = user.get("mobile");
        packageId = user.get("packageId");
        // getBalance checks this static token and reloads the credentials from preferences when it
        // is null or empty.
        AppController.accessToken=  user.get("accessToken");

        // Plain string concatenation: if firstName is missing, the label reads "Hi,null".
        txtToolbar.setText("Hi,"+userName);
        txt_balance = (TextView) toolbar.findViewById(R.id.txt_balance);
        txt_balance_aeps=toolbar.findViewById(R.id.txt_balance_aeps);
        bannerSlider=findViewById(R.id.banner_slider);

        fragmentManager = getSupportFragmentManager();
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // Menu selections move the pager. The page-change listener moves the menu check back the
        // other way.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);



        // The pager has no adapter until setPagerView runs after GetAllData succeeds, so no pages
        // show before then.
        viewPager = findViewById(R.id.fragment_container);

        ImageView img_AddPG = findViewById(R.id.img_AddPG);
        img_AddPG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AddMoneyInWallet.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
            }
        });

    }

    /**
     * Builds a GetBanner request of type "recharge". The tag "getBanner" has no case in
     * onResponseHandler, so a response only dismisses the dialogs.
     */
    private void getBanner()
    {
        try {
            JSONObject serviceParams = new JSONObject();
            serviceParams.put("MethodName", "GetBanner");
            serviceParams.put("UserID", UserID);
            serviceParams.put("Password", Password);
            serviceParams.put("Type", "recharge");

            HashMap<String, String> serviceReq = new HashMap<>();
            serviceReq.put("Request", serviceParams.toString());
            hud.show();
            execute(Request.Method.POST, AppController.domainName, serviceReq, "getBanner");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends GetAllData through Retrofit rather than execute. On success it checks operators,
     * services, circles and banners in that order and writes the results to AppController. Each
     * failed check opens an alert offering a retry of this whole method.
     */
    private void getAllData()
    {
        try {
            JSONObject serviceParams = new JSONObject();
            serviceParams.put("MethodName", "GetAllData");
            serviceParams.put("UserID", UserID);
            serviceParams.put("Password", Password);

            HashMap<String, String> serviceReq = new HashMap<>();
            serviceReq.put("Request", serviceParams.toString());
            hud.show();
            CallApiService.getInstance().Call_AllData(this, serviceReq, new GetAllDatalistner() {
                @Override
                public void onSuccess(Response<GetAllDataResponseBean> response) {

                    // Dismissed before any branch runs, so the spinner is closed whatever the
                    // outcome.
                    hud.dismiss();
                    if(response != null && response.body() != null)
                    {
                        // A status code of "TXN", matched without regard to case, marks success.
                        // Any other code shows the response's status text in a snackbar.
                        if((response.body().getStatuscode()).equalsIgnoreCase("TXN"))
                        {
                            if(response.body().getData() != null)
                            {
                                if(response.body().getData().getOperators() != null)
                                {
                                    try{

                                        // Only the first operator's Status decides for the whole
                                        // list. For example, if item 0 has Status 0, the whole
                                        // list is stored, whatever the other items hold.
                                        if(response.body().getData().getOperators().get(0).getStatus() == 0)
                                        {
                                            AppController.operatorLists = response.body().getData().getOperators();
                                        }
                                        else
                                        {
                                            // The alert does not stop this method, so the service
                                            // and circle checks below still run and can open
                                            // further alerts.
                                            showAlertDialog("Operator are Not Available please try again!");
                                        }


                                        // The local and AppController service lists are cleared
                                        // before refilling, so a retry does not duplicate tiles.
                                        // manageDAta reads AppController.operatorLists set above,
                                        // and callAEPSButton runs after it because manageDAta is
                                        // what sets AEPSService.
                                        if(response.body().getData().getActiveServices().get(0).getStatus() == 0)
                                        {
                                            serviceName.clear();
                                            serviceIcon.clear();
                                            serviceTypeId.clear();
                                            AppController.serviceNameFinal.clear();
                                            AppController.serviceIconFinal.clear();
                                            AppController.serviceTypeId.clear();
                                            serviceList = response.body().getData().getActiveServices();
                                            manageDAta();
                                            callAEPSButton();
                                        }
                                        else
                                        {
                                            showAlertDialog("Services are Not Available please try again!");
                                        }


                                        if(response.body().getData().getCirles().get(0).getStatus() == 0)
                                        {
                                            // Index 0 is the "Select State" placeholder, so circle
                                            // names are shifted by one against circleListClass.
                                            // For example, circleList position 1 matches
                                            // circleListClass position 0.
                                            AppController.circleList = new ArrayList<String>();
                                            AppController.circleList.add("Select State");
                                            AppController.circleListClass.clear();
                                            AppController.circleListClass.addAll(response.body().getData().getCirles());
                                            for (GetAllDataResponseBean.DataBean.CirlesBean  circle : response.body().getData().getCirles())
                                            {
                                                AppController.circleList.add(circle.getCircleName());
                                            }

                                        }
                                        else
                                        {
                                            showAlertDialog("Circle are Not Available please try again!");
                                        }

                                        // An empty banner list leaves the slider without an
                                        // adapter. Otherwise the slides change every 5000 ms and
                                        // loop back to the first.
                                        if(response.body().getData().getBanners().size() > 0)
                                        {
                                            banners = response.body().getData().getBanners();

                                            MainSliderAdapter adapter =new MainSliderAdapter(banners);
                                            bannerSlider.setAdapter(adapter);
                                            bannerSlider.setInterval(5000);
                                            bannerSlider.setLoopSlides(true);
                                        }

                                    }catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    showAlertDialog("Operator are Not Available please try again!");
                                }
                            }
                            else
                            {
                                showErrorDialog("Data Not Available....");
                            }
                        }
                        else
                        {
                            // The snackbar is anchored to the pager view (fragment_container).
                            showSnackbar(response.body().getStatus());

                        }
                    }
                    else
                    {
                        showErrorDialog("Data Not Available....");
                    }

                }

                @Override
                public void onFailure(Call<GetAllDataResponseBean> call, Throwable t) {
                    // Transport or parsing failures from Retrofit land here and offer the same
                    // Retry or Exit choice.
                    hud.dismiss();
                    showAlertDialog("Data Not Available please try again!");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Two-button alert. When the listener reports ok, the whole GetAllData request is sent again;
     * otherwise the activity finishes.
     */
    private void showAlertDialog(String message )
    {
        Utility.getInstance().showDialogAlert(this, "Alert..!", message, "Exit", "Retry", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean ok, String msg) {
                if(ok)
                {
                    getAllData();
                }
                else
                {
                    finish();
                }
            }
        });
    }
    /**
     * Single-button alert. Whatever the listener reports, the activity finishes.
     */
    private void showErrorDialog(String message )
    {
        Utility.getInstance().showDialogAlert(this, "Alert..!", message, "Ok", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean ok, String msg) {
                finish();
            }
        });
    }

    /**
     * Maps each bottom-menu id to a pager index and returns true so the item is shown as selected.
     * An unknown id returns false and the item stays unselected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            fragmentManager.beginTransaction();
            switch (item.getItemId()) {
                case R.id.action_home:
                    viewPager.setCurrentItem(0);
                    return true;

                case R.id.action_wallet:
                    viewPager.setCurrentItem(1);

                    return true;

                case R.id.action_profile:
                    viewPager.setCurrentItem(2);

                    return true;

                case R.id.action_news:
                    viewPager.setCurrentItem(3);
                    return true;
            }
            return false;
        }
    };

    /**
     * On the first page, leaving takes two back presses within 2000 ms. On any other page, back
     * moves one page left instead of leaving; for example, page 2 goes to page 1.
     */
    @Override
    public void onBackPressed() {
        if(viewPager.getCurrentItem()==0)
        {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // The delayed task clears the flag, so a press after 2 seconds shows the toast
                // again instead of exiting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
        else
        {
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
            navigation.setSelectedItemId(viewPager.getCurrentItem()-1);
        }

    }

    /**
     * Prefixes the label. For example, a balance of "250.00" shows "Wallet Bal. 250.00". The same
     * value is stored in AppController.walletAmount.
     */
    private void updateMenuTitles(String balance) {
        try {
            txt_balance.setText("Wallet Bal. " + balance);
            AppController.walletAmount = balance;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives responses for requests sent with execute. Both progress dialogs are dismissed
     * first, and the tag is then mapped to a state number. Tags with no entry, such as
     * "getCircles" or "getBanner", leave state at -1, so no branch runs.
     */
    @Override
    public void onResponseHandler(String response, String method) {
        dialog.dismiss();
        hud.dismiss();
        Log.d("Response String balance", "" + response);
        JSONArray arr;
        int state = -1;
        switch (method) {
            case "GetNews":
                state = 0;
                break;
            case "ResendOTP":
                state = 1;
                break;
            case "GetOTPVerify":
                state = 2;
                break;
            case "getWalletBalance":
                state = 3;
                break;
            case "getBalance":
                state = 4;
                break;
            case "getOperators":
                state = 5;
                break;
        }

        switch (state) {
            case 0:
                try {

                    // GetNews returns a JSON array. The list is cleared first so repeated calls do
                    // not pile up items, and an item is kept only when Status is "0" and Latest is
                    // 1.
                    arr = new JSONArray(response);
                    newsResponseBeans.clear();
                    for (int i = 0; i < arr.length(); i++)
                    {
                        JSONObject object = arr.getJSONObject(i);

                        if (object.getString("Status").equals("0"))
                        {

                            GetNewsResponseBean newsBean = new Gson().fromJson(object.toString(), GetNewsResponseBean.class);
                            if (newsBean.getLatest() == 1)
                            {
                                newsResponseBeans.add(newsBean);
                            }

                        }
                    }
                    try
                    {
                        // The news dialog opens only when at least one item was kept.
                        if (newsResponseBeans != null && newsResponseBeans.size() > 0)
                        {
                            CustomDialogClass dialogClass = new CustomDialogClass(MainActivity.this);
                            dialogClass.show();
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                try {
                    arr = new JSONArray(response);
                    // ResendOTP result. Status "0" toasts the description and opens the OTP dialog
                    // unless it is already showing, so a resend from inside the dialog keeps the
                    // same one. Any other status shows "Error Description" in an alert whose
                    // button finishes the activity.
                    if (arr.getJSONObject(0).getString("Status").equalsIgnoreCase("0")) {
                        Toast.makeText(this, arr.getJSONObject(0).getString("Description"), Toast.LENGTH_SHORT).show();
                        // Only open the OTP dialog if it is not already showing
                        if (alertDialog == null || !alertDialog.isShowing())
                        {
                            showOtpDialog();
                        }

                    } else {
                        Utility.getInstance().showDialogAlert(this, "Alert", arr.getJSONObject(0).getString("Error Description"), "Ok", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean ok, String msg) {
                                finish();
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;

            case 2:
                try {
                    // GetOTPVerify result, read into the arr field rather than the local. Status
                    // is read as an int here.
                    this.arr = new JSONArray(response);
                    reply = this.arr.getJSONObject(0);
                    // Status 0 opens an alert whose button closes the OTP dialog. Otherwise the
                    // error is shown in a snackbar and the OTP dialog stays open, so the code can
                    // be entered again.
                    if (reply.getInt("Status") == 0)
                    {
                        Utility.getInstance().showDialogAlert(this, "Alert", reply.getString("Description"), "Ok", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean ok, String msg) {

                                if(alertDialog !=null)
                                {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    } else
                        {
                        Snackbar.make(findViewById(R.id.toolbar), reply.getString("Error Description"), Snackbar.LENGTH_LONG)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 3:

                try {
                    // Response to the getaeps2balance request, tagged "getWalletBalance". Status
                    // "0" shows its Balance; any other status shows "Aeps Bal. 0".
                    arr = new JSONArray(response);
                    JSONObject object = arr.getJSONObject(0);
                    if (object.getString("Status").equalsIgnoreCase("0"))
                    {
                        txt_balance_aeps.setText("Aeps Bal. " +object.getString("Balance"));
                    }
                    else
                    {
                        txt_balance_aeps.setText("Aeps Bal. " + 0);
                    }


                } catch (Exception e) {
                    // Parse errors are swallowed, so the label keeps its previous text.
                    e.getMessage();
                }
                break;

            case 4:
                try {
                    // Each object in the array is handled in turn. For example,
                    // [{"Status":"0","Balance":"150"}] shows "Wallet Bal. 150". Any entry with
                    // another status clears the saved session, shows its "Error Description" and
                    // sends the user to LoginActivity.
                    this.arr = new JSONArray(response);
                    for (int i = 0; i < this.arr.length(); i++) {
                        reply = this.arr.getJSONObject(i);
                        if (reply.getString("Status").equals("0")) {
                            balanceAmt = reply.getString("Balance");
                            updateMenuTitles(balanceAmt);
                        } else {
                            prefManager.clearSession();
                            Toast.makeText(MainActivity.this, reply.getString("Error Description"), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Delegates to resendOTP. It sends the same ResendOTP request.
     */
    private void SendOTP() {
        resendOTP();
    }

    /**
     * Builds the OTP entry dialog and keeps it in alertDialog. Cancel closes it and finishes the
     * activity. Resend sends ResendOTP again. Submit sends GetOTPVerify with the mobile number as
     * UserID and the current device ID.
     */
    private void showOtpDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

        View view = getLayoutInflater().inflate(R.layout.login_otp_custom_alert, null);
        alert.setView(view);
        alertDialog = alert.create();
        alertDialog.show();
        final Button btn_ok = (Button) view.findViewById(R.id.btn_submit);
        final Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        input_otp = (EditText) view.findViewById(R.id.input_otp);
        TextView resend = (TextView) view.findViewById(R.id.resend);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOTP();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The params are built before validation but sent only when the trimmed code is
                // not blank.
                otp = input_otp.getText().toString().trim();
                JSONObject otpParams = new JSONObject();
                try {
                    otpParams.put("MethodName", "GetOTPVerify");
                    otpParams.put("UserID", userMobile);
                    otpParams.put("SixDigitOTP", otp);
                    otpParams.put("DeviceID", AppController.deviceID);

                    params = new HashMap<String, String>();
                    params.put("Request", otpParams.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (validateOtp(otp)) {
                    hud.show();
                    execute(Request.Method.POST, AppController.domain_otp, params, "GetOTPVerify");
                }
            }
        });

    }

    /**
     * Sends ResendOTP with the mobile number as UserID to AppController.domain_otp, not to
     * requestURL. The response opens the OTP dialog when the server reports success.
     */
    private void resendOTP() {
        JSONObject otpParams = new JSONObject();
        try {
            otpParams.put("MethodName", "ResendOTP");
            otpParams.put("UserID", userMobile);
            params = new HashMap<String, String>();
            params.put("Request", otpParams.toString());
            Log.d("ResendOTP", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, AppController.domain_otp, params, "ResendOTP");


    }

    /**
     * Rejects only null or empty input, as TextUtils.isEmpty defines it. Any non-empty code, such
     * as "12", passes, and the server decides validity.
     */
    private boolean validateOtp(String otp) {


        if (!TextUtils.isEmpty(otp)) {
            return true;
        }
        Toast.makeText(MainActivity.this, "Otp can't be blank", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The snackbar is anchored to the pager view.
     */
    private void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.fragment_container), msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }


    /**
     * Builds the service tiles. An active service is used when its ServiceTypeID, as a string, is
     * a key in AppController.serviceName. The tile's name and icon come from that key in the name
     * and icon maps. Flags for PAN, MicroATM and AEPS are set as those IDs are added. An empty
     * operator list means the inner loop never runs, so no server service is added.
     */
    private void manageDAta()
    {
        try
        {

            for(int i = 0 ; i < serviceList.size(); i++)
            {
                for (Map.Entry<String,String> entry : AppController.serviceName.entrySet())
                {
                    String key = entry.getKey();
                    // For example, service type 5 matches only the key "5"; once matched, the map
                    // scan stops.
                    if(key.equals(String.valueOf(serviceList.get(i).getServiceTypeID())))
                    {
                        for(int j = 0; j < AppController.operatorLists.size(); j++)
                        {
                            // Add the service once if it has an operator or is one of the operator-less services
                            if((serviceList.get(i).getServiceTypeID() == AppController.operatorLists.get(j).getSeviceTypeID() || serviceList.get(i).getServiceTypeID() == Integer.valueOf(AppController.serviceIDPAN) || serviceList.get(i).getServiceTypeID() == Integer.valueOf(AppController.serviceIDMicroATM) || serviceList.get(i).getServiceTypeID() == Integer.valueOf(AppController.serviceIDAEPS) || serviceList.get(i).getServiceTypeID() == Integer.valueOf(AppController.serviceIDAEPS3) || serviceList.get(i).getServiceTypeID() == Integer.valueOf(AppController.serviceIDBUS) || serviceList.get(i).getServiceTypeID() == Integer.valueOf(AppController.serviceCreditCard) || serviceList.get(i).getServiceTypeID() == Integer.valueOf("21")) && !serviceName.contains(AppController.operatorLists.get(j).getOperatorName()))
                            {
                                serviceName.add(AppController.serviceName.get(key));
                                serviceIcon.add(AppController.serviceIcon.get(key));
                                serviceTypeId.add(String.valueOf(serviceList.get(i).getServiceTypeID()));
                                if(serviceList.get(i).getServiceTypeID() == Integer.valueOf(AppController.serviceIDPAN))
                                {
                                    AppController.panService = true;
                                }
                                if(serviceList.get(i).getServiceTypeID() == Integer.valueOf(AppController.serviceIDMicroATM))
                                {
                                    AppController.MicroATMService = true;
                                }

                                if(serviceList.get(i).getServiceTypeID() == Integer.valueOf(AppController.serviceIDAEPS))
                                {
                                    AppController.AEPSService = true;
                                }
                                // Stops at the first matching operator, so each service is added
                                // at most once.
                                break;
                            }
                        }

                        // Leaves the key scan once the matching key has been handled.
                        break;
                    }
                }


            }

            // The PAN eKYC tile is added after the server services with the fixed type id "200",
            // only when AppController.panKyc is set.
            if(AppController.panKyc)
            {
                serviceName.add("Pan ekyc");
                serviceIcon.add(R.drawable.pancard_icon);
                serviceTypeId.add("200");
            }

            // The final AppController lists are filled only when at least one tile exists. The
            // extra "MATM2" tile with id "101" is appended only in that case, when MicroATMService
            // is set.
            if((serviceName != null && serviceIcon != null  )&&(serviceName.size() > 0 && serviceIcon.size() >0 ))
            {
                AppController.serviceNameFinal.addAll(serviceName);
                AppController.serviceIconFinal.addAll(serviceIcon);
                AppController.serviceTypeId.addAll(serviceTypeId);
                if(AppController.MicroATMService)
                {
                    AppController.serviceNameFinal.add("MATM2");
                    AppController.serviceIconFinal.add(R.drawable.microatm_icon);
                    AppController.serviceTypeId.add("101");
                }
            }
            // Runs whether or not any tile was added, so the pager adapter is attached only after
            // the final lists are complete.
            setPagerView();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Called for failed execute requests. The snackbar shows the request's tag rather than the
     * error text.
     */
    @Override
    public void onErrorHandler(VolleyError error, String method) {
        dialog.dismiss();
        hud.dismiss();
        Snackbar snackbar = Snackbar.make(findViewById(R.id.ll_main), method, Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    /**
     * Runs on every return to this screen. On the first resume, AEPSService may still be false
     * because GetAllData has not answered yet; the GetAllData callback then calls callAEPSButton
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            // Passes false, which shows the offline snackbar at once.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        // The secure ANDROID_ID is stored for the OTP verify request and the getCircle log line.
        AppController.deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The wallet balance is fetched only when Utility reports a valid session.
        if(Utility.getInstance().checkValidSesscion(this))
        {
            getBalance();
        }


        callAEPSButton();

    }

    /**
     * Shows the AEPS label and requests its balance only while AEPSService is set; otherwise the
     * label is hidden.
     */
    private void callAEPSButton() {
        if (AppController.AEPSService)
        {
            txt_balance_aeps.setVisibility(View.VISIBLE);
            getAepsBalence();
        }
        else
        {
            txt_balance_aeps.setVisibility(View.GONE);
        }
    }

    /**
     * The method name sent is getaeps2balance, but the tag is "getWalletBalance", which routes the
     * reply to the AEPS branch of onResponseHandler.
     */
    private void getAepsBalence() {
        try {
            JSONObject balanceParam = new JSONObject();
            balanceParam.put("MethodName", "getaeps2balance");
            balanceParam.put("UserID", UserID);
            balanceParam.put("Password", Password);

            params = new HashMap<String, String>();
            params.put("Request", balanceParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getWalletBalance");
    }

    /**
     * When the static access token is null or empty, the token and credentials are reloaded from
     * preferences first, creating PrefManager if needed. The GetBalance response then updates the
     * wallet label or ends the session.
     */
    private void getBalance() {

        if (AppController.accessToken == null || (AppController.accessToken.isEmpty())) {
            if (prefManager == null) {
                prefManager = new PrefManager(this);
            }
            HashMap<String, String> user = prefManager.getUserDetails();
            AppController.accessToken = user.get("accessToken");
            UserID = user.get("userId");
            Password = user.get("password");
        }

        try {
            balanceParam = new JSONObject();
            balanceParam.put("MethodName", "GetBalance");
            balanceParam.put("UserID", UserID);
            balanceParam.put("Password", Password);

            params = new HashMap<String, String>();
            params.put("Request", balanceParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getBalance");


    }

    /**
     * Only the offline case shows a message; a reconnect does nothing here.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            View sbView = snackbar.getView();
            // snackbar_text is the Material Snackbar's message view; its text is made white.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * The scan result is parsed first, but request code CODE takes priority and restarts this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE) {
            startActivity(new Intent(MainActivity.this, MainActivity.class));
            finish();
        } else {
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // The scanned text must be Base64 of a JSON object whose "ComapyName"
                        // equals the app_name string. Its "Mobile" value is passed to
                        // FundTransferActivity as "content". A decode error, a parse error or a
                        // missing key all end in the "Invalid QR Code" toast.
                        byte[] decoded = Base64.decode(result.getContents(), Base64.DEFAULT);
                        String text = new String(decoded, StandardCharsets.UTF_8);

                        JSONObject resultObj = new JSONObject(text);

                        if (resultObj.getString("ComapyName").equals(getString(R.string.app_name))) {
                            Toast.makeText(getApplicationContext(), "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getApplicationContext(), FundTransferActivity.class);
                            intent.putExtra("content", resultObj.getString("Mobile"));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up);
                        } else {
                            Toast.makeText(getApplicationContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Callback carrying the clicked view and its adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);
    }

    /**
     * Creates a new fragment for each pager position. Its four pages must match both getCount and
     * the bottom menu order.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return new Payment_recharge_Fragment();
            if (position == 1)
                return new WalletFragment();
            if (position == 2)
                return new ProfileFragment();
            // Positions outside 0 to 3 return null; getCount of 4 keeps the pager from asking for
            // them.
            if (position == 3)
                return new NewsFragment();
            else
                return null;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Builds a new adapter on each call, so a retried GetAllData replaces the pages, and the pager
     * then returns to the first page.
     */
    private void setPagerView() {
        try {
            pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Adds a page listener with the same menu-sync logic as the one registered in
            // onCreate.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    if (prevMenuItem != null) {
                        prevMenuItem.setChecked(false);
                    }
                    else
                    {
                        navigation.getMenu().getItem(0).setChecked(false);
                    }
                    Log.d("page", "onPageSelected: "+position);
                    navigation.getMenu().getItem(position).setChecked(true);
                    prevMenuItem = navigation.getMenu().getItem(position);

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                @Override
                public void onPageScrollStateChanged(int state) {}
            });
            viewPager.setCurrentItem(0);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requests news for member type "Distributer". The tag "GetNews" routes the reply to the
     * branch that fills newsResponseBeans and opens the news dialog.
     */
    private void getNews()
    {
        try {
            JSONObject newsParams = new JSONObject();
            newsParams.put("MethodName", "getnews");
            newsParams.put("UserID", UserID);
            newsParams.put("Password", Password);
            newsParams.put("MemberTypeName", "Distributer");

            params = new HashMap<String, String>();
            params.put("Request", newsParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "GetNews");
    }

    private void GetCheckBCID() {
    }

    /**
     * A full-screen dialog listing newsResponseBeans. As an inner class it reads the activity's
     * list directly.
     */
    public class CustomDialogClass extends Dialog implements
            android.view.View.OnClickListener {

        public Activity activity;
        RecyclerView rcyNews;

        public CustomDialogClass(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires window features to be requested before content is set, so this call
            // must precede setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_custom_dialog_news);
            // Stretches the dialog window to fill the screen in both directions.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            try
            {
                ImageView imageView = findViewById(R.id.imgClose);
                imageView.setOnClickListener(this);
                rcyNews = findViewById(R.id.rcyNews);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                rcyNews.setLayoutManager(mLayoutManager);
                rcyNews.setItemAnimator(new DefaultItemAnimator());
                NewsAdapter newsAdapter = new NewsAdapter(MainActivity.this, newsResponseBeans);
                rcyNews.setAdapter(newsAdapter);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        /**
         * Only the close image is registered with this listener, so a click on it dismisses the
         * dialog.
         */
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

}
