/*
 * Shows a three-column grid of wallet and report tiles and opens the screen for the tile that is
 * tapped. When the view is created, handleWallList builds a list of tile ID strings. The list is
 * filtered by AppController service flags and the stored member type, and handleWallList derives
 * from it the parallel name and icon lists that the adapter draws. A tap looks up the tile's ID by
 * position and branches on it: most IDs start a dedicated activity, several pass a report code to
 * HistoryActivity through callIntent, and ID 2 starts a barcode scan. onActivityResult reads the
 * scan as Base64 JSON and, if it names this app, opens the fund transfer screen with the scanned
 * mobile value.
 */
package com.NorleLia.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Activitys.AddFundRequest;
import com.NorleLia.Activitys.AddFundRequestHistory;
import com.NorleLia.Activitys.AddMoneyInWallet;
import com.NorleLia.Activitys.CashbackReportActivity;
import com.NorleLia.Activitys.CreditCardHistory;
import com.NorleLia.Activitys.FundTransferActivity;
import com.NorleLia.Activitys.MainActivity;
import com.NorleLia.Activitys.MemberDownlineActivity;
import com.NorleLia.Activitys.MicroAtmHistory;
import com.NorleLia.Activitys.MyCommissonActivity;
import com.NorleLia.Activitys.RechargeHistory;
import com.NorleLia.Activitys.TransactionHistory;
import com.NorleLia.Adapter.WalletItemAdapter;
import com.NorleLia.BusNew.BookingHistory;
import com.NorleLia.Controller.AppController;
import com.NorleLia.MATMNew.Activity.MATMHistory2Activity;
import com.NorleLia.R;
import com.NorleLia.BusNew.fragment.BaseFragment;
import com.NorleLia.Utils.GridSpacingItemDecoration;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.RecyclerTouchListener;
import com.NorleLia.aeps_pan_history.HistoryActivity;
import com.NorleLia.aeps_pan_history.actvity.AepsWalletSummeryHistory;
import com.NorleLia.certificate.CertificateActivity;
import com.NorleLia.newaeps3.AespsCommissonActivity;
import com.NorleLia.newaeps3.AespsStatuslistdown;
import com.NorleLia.newaeps3.aepsregistration.AepsRegistrationActivity;
import com.android.volley.VolleyError;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WalletFragment extends BaseFragment {


    /**
     * Argument keys read in onCreate; their values land in mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Tile IDs in display order; grid position i maps to WalletnameID.get(i), which the click
     * handler parses as an int to pick the screen to open.
     */
    private ArrayList<String> WalletnameID = new ArrayList<>();

    /**
     * Labels kept parallel to WalletnameID, filled by handleWallList and handed to the adapter.
     */
    private ArrayList<String> Walletname = new ArrayList<>();

    /**
     * Drawable resource IDs kept parallel to Walletname, one per label.
     */
    private ArrayList<Integer> WalletIcon = new ArrayList<>();

    private RecyclerView walletRecyclerView ;


    /**
     * Reused for every navigation; it holds whichever intent was started last.
     */
    private Intent rechargeIntent;

    private Context context;

    private static int CODE =1;

    private String mParam1;
    private String mParam2;

    /**
     * Tile ID to label. An ID added to WalletnameID without an entry here gets no label, which
     * would shift every later label's position against WalletnameID and make taps open the wrong
     * screen.
     */
    private HashMap<String, String> serviceName = new HashMap<>();
    /**
     * Tile ID to icon; it needs the same keys as serviceName so that every appended label also
     * gets an icon at the same index.
     */
    private HashMap<String,Integer> serviceIcon = new HashMap<>();

    /**
     * Report codes sent to HistoryActivity as the FragmentType extra by callIntent; cashback
     * instead serves as tile ID 111 for the cashback report tile.
     */
    int panHistory= 1,aepsSatelemtn =2,microATMsatelment = 3,aepsSatelmentReport = 4 ,microATMSettlementReport = 5 ,microAtmTransaction = 6,aepsTransaction = 7,aepsdownlinerbalance =8,aepswalletSummary = 9,aepsw3history =10,cashback= 111;

    PrefManager prefManager;
    public WalletFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Captures the host activity for building intents, showing toasts and reading preferences;
        // onCreateView sets it again before using it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // Created before handleWallList, which reads the member type through it.
        prefManager= new PrefManager(context);
        // Fills the ID, label and icon lists before the adapter is built from them.
        handleWallList();
        // Inflate the layout for this fragment
       View view = inflater.inflate(R.layout.fragment_wallet, container, false);

       walletRecyclerView = view.findViewById(R.id.wallet_list_item);

        // The adapter gets only the labels and icons; the ID list stays in this fragment for the
        // click lookup.
        WalletItemAdapter walletListAdapter = new WalletItemAdapter(Walletname,WalletIcon);

        // Three columns; the spacing decoration below is given the same column count.
        walletRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        walletRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
        walletRecyclerView.setAdapter(walletListAdapter);



        // Taps arrive through RecyclerTouchListener as an adapter position, not through the
        // adapter itself.
        walletRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context,
                walletRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {



                // Each branch re-parses the ID at the tapped position and compares it to a tile
                // ID. For example, position 0 always holds "1", so the first tile opens
                // FundTransferActivity with the slide animation.
                if(Integer.parseInt(WalletnameID.get(position)) == 1){

                        rechargeIntent = new Intent(context, FundTransferActivity.class);
                        rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(rechargeIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else  if ( Integer.parseInt(WalletnameID.get(position)) == 2) {


                    // Starts the camera scanner; a finished scan comes back through
                    // onActivityResult below.
                    callScanFragment();


                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);



                }
                else  if ( Integer.parseInt(WalletnameID.get(position)) == 4) {
                    rechargeIntent = new Intent(context, AddFundRequest.class);

                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }
                else  if ( Integer.parseInt(WalletnameID.get(position)) ==  10) {
                     rechargeIntent = new Intent(context, MicroAtmHistory.class);

                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else  if ( Integer.parseInt(WalletnameID.get(position)) == 5) {
                    rechargeIntent = new Intent(context, TransactionHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else  if ( Integer.parseInt(WalletnameID.get(position)) == 6) {
                    rechargeIntent = new Intent(context, RechargeHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }
                else  if ( Integer.parseInt(WalletnameID.get(position)) == 7) {
                      rechargeIntent = new Intent(context, AddFundRequestHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }
                else  if ( Integer.parseInt(WalletnameID.get(position)) == 8) {
                    rechargeIntent = new Intent(context, MyCommissonActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else  if ( Integer.parseInt(WalletnameID.get(position)) ==  9) {
                    rechargeIntent = new Intent(context, MemberDownlineActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  20) {
                    rechargeIntent = new Intent(context, AddMoneyInWallet.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  11) {

                    // For example, tile "11" calls callIntent(1), so HistoryActivity receives
                    // FragmentType 1.
                    callIntent(panHistory);



                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  12) {

                    callIntent(aepsSatelemtn);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  13) {

                    callIntent(aepsTransaction);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  14) {

                    callIntent(microATMsatelment);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  15) {

                    callIntent(aepsSatelmentReport);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  16) {

                    callIntent(microATMSettlementReport);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  17) {

                    // Opened with no intent flags and no transition animation, unlike the
                    // neighbouring branches.
                    Intent i = new Intent(getActivity(), MATMHistory2Activity.class);
                    startActivity(i);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  18) {

                    callIntent(aepsdownlinerbalance);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  19) {

                     rechargeIntent = new Intent(context, AepsWalletSummeryHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  27) {

                     rechargeIntent = new Intent(context, CertificateActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }

               else if (Integer.parseInt(WalletnameID.get(position)) ==  22) {

                      callIntent(aepsw3history);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  23) {

                    // The registration screen is started from the context with the int extra
                    // frgType set to 1 and no flags.
                    Intent in = new Intent(context, AepsRegistrationActivity.class);
                    in.putExtra("frgType", 1);
                    context.startActivity(in);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  21) {

                    rechargeIntent = new Intent(context, AespsCommissonActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  24) {

                    rechargeIntent = new Intent(context, AespsStatuslistdown.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }

                else if (Integer.parseInt(WalletnameID.get(position)) ==  26) {

                    rechargeIntent = new Intent(context, CreditCardHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  cashback) {

                    // Reached for tile ID 111, the value of cashback, which handleWallList also
                    // used as the map key for this tile.
                    rechargeIntent = new Intent(context, CashbackReportActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }
                else if (Integer.parseInt(WalletnameID.get(position)) ==  28) {

                    rechargeIntent = new Intent(context, BookingHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }
                else
                    Toast.makeText(context, "click "+position, Toast.LENGTH_SHORT).show();

            }

        }));
        return view;
    }

    /**
     * Shared launcher for report tiles. HistoryActivity receives the code as the int extra
     * FragmentType, and the same flags and slide animation are applied as in the direct branches.
     */
    private void callIntent(int transctionType) {
        rechargeIntent = new Intent(context, HistoryActivity.class);
        rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        rechargeIntent.putExtra("FragmentType", transctionType);
        startActivity(rechargeIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
    }

    /**
     * Fills both lookup maps, then the ID list in display order, then the labels and icons. Tile
     * order follows insertion into WalletnameID, not map order, because the outer loop walks the
     * ID list and the inner loop only looks for the matching key.
     */
    private void handleWallList() {
        serviceName.put("1","Transfer Fund");
        serviceName.put("2","Scan QR");
        serviceName.put("4","Fund Request");
        serviceName.put("5","Transaction Summary");
        serviceName.put("6","Recharge History");
        serviceName.put("7","Fund Request History");
        serviceName.put("8","My Commission");
        serviceName.put(String.valueOf(cashback),"My Cashback");
        serviceName.put("9","My DownLine");
        serviceName.put("11","PAN History");
        serviceName.put("12","AEPS Settlement");
        serviceName.put("13","AEPS Transaction");
        serviceName.put("15","AEPS Settlement Report");
        serviceName.put("17","MicroATM Transaction");
        serviceName.put("18","AEPS DownLine Balance");
        serviceName.put("19","AEPS Wallet Summary");
        serviceName.put("20","Add Money");
        serviceName.put("27","Download Certificate");
        serviceName.put("26","Credit Card History ");
        serviceName.put("28","Bus Booking History ");
        serviceIcon.put("1",R.drawable.fund_transfer_icon);
        serviceIcon.put("2",R.drawable.scan_qr_code);
        serviceIcon.put("4",R.drawable.fund_request_icon);
        serviceIcon.put("5",R.drawable.transaction_history_icon);
        serviceIcon.put("6",R.drawable.recharge_history_icon);
        serviceIcon.put("7",R.drawable.fund_request_history_icon);
        serviceIcon.put("8",R.drawable.commision_icon);
        serviceIcon.put(String.valueOf(cashback),R.drawable.commision_icon);
        serviceIcon.put("9",R.drawable.member_downline_icon);
        serviceIcon.put("11",R.drawable.icon_pan_history);
        serviceIcon.put("12",R.drawable.icon_aepssettlement);
        serviceIcon.put("13",R.drawable.icon_aepstransaction);
        serviceIcon.put("15",R.drawable.icon_aepsettlement_report);
        serviceIcon.put("17",R.drawable.icon_microamt_transactionhistory);
        serviceIcon.put("18",R.drawable.icon_microamt_settlement_report);
        serviceIcon.put("19",R.drawable.icon_microamt_transactionhistory);
        serviceIcon.put("20",R.drawable.add_money_icon);
        serviceIcon.put("27",R.drawable.certificate);
        serviceIcon.put("26",R.drawable.transaction_history_icon);
        serviceIcon.put("28",R.drawable.transaction_history_icon);

        serviceName.put("21", "Aeps Commission");
        serviceName.put("22", "AEPS3 Transaction");
        serviceName.put("23", "AEPS3 Registration");
        serviceName.put("24", "AEPS3 Downline Status");

        serviceIcon.put("21", R.drawable.aepslogo2);
        serviceIcon.put("22",R.drawable.aepslogo2);
        serviceIcon.put("23", R.drawable.aepslogo2);
        serviceIcon.put("24", R.drawable.aepslogo2);

        // Tiles added for every user, in this order; "111" is the cashback tile.
        WalletnameID.add("1");
        WalletnameID.add("2");
        WalletnameID.add("4");
        WalletnameID.add("5");
        WalletnameID.add("6");
        WalletnameID.add("7");
        WalletnameID.add("8");
        WalletnameID.add("20");
        WalletnameID.add("27");
        WalletnameID.add("26");
        WalletnameID.add("28");
        WalletnameID.add(String.valueOf(cashback));
        // AppController service flags add optional tiles after the fixed ones, in the order
        // written here, so enabling a service changes the positions of every tile that follows.
        if(AppController.MicroATMService) {

            WalletnameID.add("17");
        }
        if(AppController.AEPSService){

            WalletnameID.add("12");
            WalletnameID.add("13");
            WalletnameID.add("15");
            WalletnameID.add("18");
            WalletnameID.add("19");
        }
        if (AppController.AEPSService3) {
            WalletnameID.add("22");
            WalletnameID.add("21");
            WalletnameID.add("23");
            WalletnameID.add("24");

        }
        // Member types "5" and "6" get no downline tile; any other value appends "9" as the last
        // tile.
        String memberType = prefManager.getUserDetails().get("memberIDtype");
        if(!memberType.equals("5") && !memberType.equals("6")) {
            WalletnameID.add("9");
        }


        // For ID "20", the inner loop finds key "20" and appends "Add Money" and add_money_icon at
        // the same index. Walletname therefore has one entry per ID only while every ID has a key
        // in serviceName.
        for(int i=0 ;i<WalletnameID.size();i++) {
            for (Map.Entry<String, String> entry : serviceName.entrySet()) {
                String key = entry.getKey();
                if (key.equals(WalletnameID.get(i))) {
                    Walletname.add(serviceName.get(key));
                    WalletIcon.add(serviceIcon.get(key));
                }
            }
        }

    }
    /**
     * Configures the zxing IntentIntegrator to accept all code types on camera 0, with no beep,
     * rotation allowed and no barcode image saved, then launches it. An exception here is only
     * printed, so the tap shows no feedback.
     */
    private void callScanFragment() {
        try {
            IntentIntegrator mScanIntgrator=new IntentIntegrator(getActivity());
            mScanIntgrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            mScanIntgrator.setPrompt("Scan a barcode");
            mScanIntgrator.setCameraId(0);  // Use a specific camera of the device
            mScanIntgrator.setBeepEnabled(false);
            mScanIntgrator.setOrientationLocked(false);
            mScanIntgrator.setBarcodeImageEnabled(false);
            mScanIntgrator.initiateScan();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         // parseActivityResult returns null when the request code is not the scanner's; that case
         // goes to the final branch, which also hands the result to super.
         IntentResult res= IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
         if (res!= null){
              // Null contents means the scanner returned without a code, for example after a back
              // press.
              if (res.getContents() ==null){
                    Toast.makeText(getActivity(),"Cancelled", Toast.LENGTH_LONG).show();
              }
              else {
                  try {

                      // QR payload is Base64-encoded JSON
                      byte[] decoded = Base64.decode(res.getContents(), Base64.DEFAULT);
                      // The scanned text is Base64-decoded and the bytes are read as UTF-8 before
                      // JSON parsing.
                      String json = new String(decoded, StandardCharsets.UTF_8);

                      // The JSON must carry the "ComapyName" and "Mobile" keys; getString throws
                      // if either is missing, which lands in the catch block.
                      JSONObject qrJson = new JSONObject(json);
                      // Accepted only when the company field equals the app_name string resource
                      // exactly.
                      if (qrJson.getString("ComapyName").equals(getString(R.string.app_name))) {
                          Toast.makeText(getActivity(), "Scanned: " + res.getContents(), Toast.LENGTH_LONG).show();
                          Intent in = new Intent(getActivity(), FundTransferActivity.class);
                          // Only the Mobile value reaches FundTransferActivity, as the "content"
                          // extra.
                          in.putExtra("content", qrJson.getString("Mobile"));
                          startActivity(in);
                          getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up);
                      } else {
                          Toast.makeText(context, "Invalid QR Code", Toast.LENGTH_SHORT).show();
                      }
                  } catch (Exception e) {
                      // Bad Base64, text that is not JSON or a missing key all end here with the
                      // same toast as a mismatched company name.
                      Toast.makeText(context, "Invalid QR Code", Toast.LENGTH_SHORT).show();
                      e.printStackTrace();
                  }
              }
         }
         else {
             // Any result that is not a scan result shows this toast before being passed on.
             Toast.makeText(getActivity(),"Failure", Toast.LENGTH_LONG).show();
             super.onActivityResult(requestCode, resultCode, data);
         }
    }

    /**
     * Required by BaseFragment; the body is empty, so any response routed here is ignored.
     */
    @Override
    public void onResponseHandler(String response,String tag) {

    }

    /**
     * Required by BaseFragment; the body is empty, so any Volley error routed here is ignored.
     */
    @Override
    public void onErrorResponseHandler(VolleyError error) {

    }

    /**
     * Callback contract for a host, with one method that takes a Uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
