/*
 * Screen that fetches the user's downline outlets with a LISTDOWN request and lists them, reusing
 * the commission screen's layout under its own toolbar title. onCreate calls bindView, which loads
 * the endpoint, stored credentials and spinner, then posts the request through
 * BaseActivity.execute. onResponseHandler turns each element of a TXN reply's data array into an
 * AepsStatusResponseBean.DataDTO in outletList and attaches a new AepsstatusAdapter. Any other
 * status code, or a reply that cannot be parsed, shows the no-data panel. Network failures reach
 * onErrorHandler.
 */
package com.NorleLia.newaeps3;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class AespsStatuslistdown extends BaseActivity {
    private RecyclerView recycler_aepsCommission;
    private Toolbar toolbar;
    private HashMap<String, String> params;
    private String requestURL, UserID, Password;
    private PrefManager prefManager;
    private JSONObject requestParameter, obj;
    private KProgressHUD hud;
    private JSONArray arr;
    LinearLayoutManager linearLayoutManager;
    private AepsstatusAdapter outletAdapter;
    public ArrayList<AepsStatusResponseBean.DataDTO> outletList = new ArrayList<>();
    List<String> listDataHeader = new ArrayList<>();
    HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
    LinearLayout li_nodata;
    TextView toolbar_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as AespsCommissonActivity, which is why the list view is found
        // under recycler_aepsCommission and the title is replaced in bindView.
        setContentView(R.layout.activity_aeps_commisson);
        // Runs first so that UserID, Password, requestURL and hud are set before the request uses
        // them.
        bindView();
        try {
            requestParameter = new JSONObject();
            requestParameter.put("MethodName", "LISTDOWN");
            requestParameter.put("UserID", UserID);
            requestParameter.put("Password", Password);


            params = new HashMap<>();
            params.put("Request", requestParameter.toString());

            hud.show();
            // The fourth argument comes back as requestCode in both callbacks.
            execute(Request.Method.POST, requestURL, params, "LISTDOWN");

        } catch (JSONException e) {
            // On a JSON build failure the spinner is never shown and nothing is sent.
            e.printStackTrace();
        }

    }

    private void bindView() {
        toolbar = findViewById(R.id.toolbar);
        // Both failure paths in onResponseHandler change li_nodata's visibility, so it has to be
        // bound before any reply arrives.
        li_nodata = findViewById(R.id.li_nodata);
        toolbar_title = findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);

        // The title goes on a separate TextView because the action bar's own title is switched off
        // a few lines below.
        toolbar_title.setText("Aeps3 Downline Status");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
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
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        recycler_aepsCommission = findViewById(R.id.recycler_aepsCommission);

    }


    @Override
    public void onResponseHandler(String result, String requestCode) {
        // Closes the spinner before any parsing, so it goes away on every outcome.
        hud.dismiss();
        try {
            JSONObject json = new JSONObject(result);

            if ((json.getString("statuscode")).equalsIgnoreCase("TXN")) {
                // No branch handles an empty array here: zero rows gives an adapter with no items,
                // and neither view's visibility changes.
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    Gson gson = new Gson();
                    // Each element is serialised back to text and read by Gson, which maps keys
                    // through the @SerializedName values on DataDTO.
                    AepsStatusResponseBean.DataDTO model = gson.fromJson(obj.toString(), AepsStatusResponseBean.DataDTO.class);
                    outletList.add(model);
                }
                // A new layout manager and adapter are built per TXN reply, both over the same
                // outletList that each reply appends to.
                linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                recycler_aepsCommission.setLayoutManager(linearLayoutManager);
                outletAdapter = new AepsstatusAdapter(AespsStatuslistdown.this, outletList);
                recycler_aepsCommission.setAdapter(outletAdapter);
            } else {
                // A non-TXN status shows the no-data panel, as a reply that cannot be read does, and no
                // message is shown.
                li_nodata.setVisibility(View.VISIBLE);
                recycler_aepsCommission.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing statuscode or data key, or a data element that is not an object, lands
            // here and shows the no-data panel; any rows added before the failure stay in
            // outletList, but no new adapter is attached.
            e.printStackTrace();
            li_nodata.setVisibility(View.VISIBLE);
            recycler_aepsCommission.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String requestCode) {
        hud.dismiss();
        // Shows requestCode, here "LISTDOWN", rather than any detail from error.
        Snackbar.make(findViewById(R.id.toolbar), requestCode, Snackbar.LENGTH_LONG).show();
    }
}
