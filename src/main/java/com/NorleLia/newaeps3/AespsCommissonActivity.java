/*
 * Screen that fetches the logged-in user's commission and surcharge slabs and lists them. onCreate
 * first calls bindView, which wires the toolbar, builds the progress spinner and loads the
 * endpoint and stored credentials, then posts a getcommissionsurchargelist request through
 * BaseActivity.execute. The reply arrives in onResponseHandler. On a TXN status code it parses
 * each data element into slabList and attaches a new AepscommisionAdapter; otherwise it shows the
 * no-data panel with the reply's status text. Transport failures land in onErrorHandler.
 */
package com.NorleLia.newaeps3;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AespsCommissonActivity extends BaseActivity {
    private RecyclerView recycler_aepsCommission;
    private Toolbar toolbar;
    private HashMap<String, String> params;
    private String requestURL, UserID, Password;
    private PrefManager prefManager;
    private JSONObject requestParameter, obj;
    private KProgressHUD hud;
    private JSONArray arr;
    LinearLayoutManager linearLayoutManager;
    private AepscommisionAdapter slabAdapter;
    public ArrayList<AepsCommsionResponseBean.DataDTO> slabList = new ArrayList<>();
    ExpandableListView expListView;
    List<String> listDataHeader = new ArrayList<>();
    HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
    LinearLayout li_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_commisson);
        // Must run before the request is built, since it sets UserID, Password, requestURL and
        // hud, all of which are used just below.
        bindView();
        try {
            requestParameter = new JSONObject();
            requestParameter.put("MethodName", "getcommissionsurchargelist");
            requestParameter.put("UserID", UserID);
            requestParameter.put("Password", Password);


            params = new HashMap<>();
            // The whole JSON request travels as one string under the single form field "Request".
            params.put("Request", requestParameter.toString());

            hud.show();
            // The last argument is the request code that comes back to onResponseHandler and
            // onErrorHandler.
            execute(Request.Method.POST, requestURL, params, "getcommissionsurchargelist");

        } catch (JSONException e) {
            // If building the JSON fails, the spinner was never shown and no request is sent; the
            // error is only logged.
            e.printStackTrace();
        }

    }

    private void bindView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getSupportActionBar returns the toolbar here only because setSupportActionBar above
        // installed it as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainaeps3;
        // Credentials come from the map PrefManager returns, under the keys "userId" and
        // "password".
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        recycler_aepsCommission = findViewById(R.id.recycler_aepsCommission);
        li_nodata = findViewById(R.id.li_nodata);

    }


    @Override
    public void onResponseHandler(String result, String requestCode) {
        // Dismissed before parsing, so the spinner closes on every path, including a reply that
        // fails to parse.
        hud.dismiss();
        try {
            JSONObject json = new JSONObject(result);

            // getString throws JSONException when statuscode is missing, which skips to the catch
            // below and leaves the views unchanged; "TXN" is matched regardless of case.
            if ((json.getString("statuscode")).equalsIgnoreCase("TXN")) {
                recycler_aepsCommission.setVisibility(View.VISIBLE);
                li_nodata.setVisibility(View.GONE);
                JSONArray array = json.getJSONArray("data");
                // An empty data array shows the no-data panel and a toast, yet the adapter below
                // is still attached over slabList.
                if (array.length() > 0) {
                    recycler_aepsCommission.setVisibility(View.VISIBLE);
                    li_nodata.setVisibility(View.GONE);
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.getJSONObject(i);
                        Gson gson = new Gson();
                        // Each element is turned back into text and read by Gson, so the
                        // @SerializedName keys on DataDTO decide which values are kept.
                        AepsCommsionResponseBean.DataDTO model = gson.fromJson(obj.toString(), AepsCommsionResponseBean.DataDTO.class);
                        // slabList is only ever appended to in this class, so a second reply
                        // would add its rows after the first.
                        slabList.add(model);
                    }
                } else {
                    li_nodata.setVisibility(View.VISIBLE);
                    recycler_aepsCommission.setVisibility(View.GONE);
                    Toast.makeText(this, "Data not availabale", Toast.LENGTH_SHORT).show();
                }
                // Runs for every TXN reply, replacing any earlier layout manager and adapter with
                // new ones over the same slabList.
                linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                recycler_aepsCommission.setLayoutManager(linearLayoutManager);
                slabAdapter = new AepscommisionAdapter(AespsCommissonActivity.this, slabList);
                recycler_aepsCommission.setAdapter(slabAdapter);
            } else {
                li_nodata.setVisibility(View.VISIBLE);
                recycler_aepsCommission.setVisibility(View.GONE);
                // The toast shows the reply's own status text.
                Toast.makeText(this, "" + json.getString("status"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String requestCode) {
        hud.dismiss();
        // The snackbar shows requestCode, the method name passed to execute, not any detail from
        // error.
        Snackbar.make(findViewById(R.id.toolbar), requestCode, Snackbar.LENGTH_LONG).show();
    }
}
