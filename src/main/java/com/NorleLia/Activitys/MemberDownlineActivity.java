/*
 * Loads the user's downline members once, from onCreate, with a GetDownlineMember request to the
 * main service and lists them in a RecyclerView. onResponseHandler walks the reply array: each row
 * with Status 0 becomes a DownlineMemberResponse in list, any other row puts its Error Description
 * into txtEmpty. The adapter is built after the loop from whatever rows succeeded. onResume
 * registers the connectivity listener and checks the session.
 */
package com.NorleLia.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.DownlineMemberAdapter;
import com.NorleLia.Controller.AppController;
import com.NorleLia.Models.DownlineMemberResponse;
import com.NorleLia.R;
import com.NorleLia.Services.ConnectivityReceiver;
import com.NorleLia.Utils.BaseActivity;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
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

/** The members registered under the user, with their wallet balances. */
public class MemberDownlineActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Filled only by the one response; the screen sends no second request, so entries are not
     * added twice.
     */
    private List<DownlineMemberResponse> list = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Made visible only by a reply row whose Status is not 0.
     */
    private TextView txtEmpty;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText("My DownLine");
        txtEmpty = findViewById(R.id.txtEmpty);
        recyclerView = findViewById(R.id.rcyList);
        // A RecyclerView shows nothing until it has a layout manager, so this is set before any
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        // The stored credentials go straight into the request; the map itself is not kept.
        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        try {
            JSONObject request = new JSONObject();
            request.put("MethodName", "GetDownlineMember");
            request.put("UserID", user.get("userId"));
            request.put("Password", user.get("password"));
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", request.toString());
            hud.show();
            execute(Request.Method.POST, AppController.domainName, params, "DownlineMember");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            // Called directly so an offline device is warned on each resume, not only when the
            // state changes.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            // Rows are judged one by one, so a reply can mix members and a message: a row with
            // Status 0 followed by one with Status 1 and an Error Description lists one member and
            // also shows the text. When several rows fail, the last one's text stays.
            JSONArray arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject row = arr.getJSONObject(i);
                if (row.getString("Status").equals("0")) {
                    // Gson fills the bean from the row's own JSON text, field by field.
                    list.add(new Gson().fromJson(row.toString(), DownlineMemberResponse.class));
                } else {
                    txtEmpty.setText(row.getString("Error Description"));
                    txtEmpty.setVisibility(View.VISIBLE);
                }
            }
            // Set even when list is empty, which leaves an empty list beside the txtEmpty message.
            recyclerView.setAdapter(new DownlineMemberAdapter(list, this));
        } catch (JSONException e) {
            // A reply that is not an array, or a row lacking Status, ends here after printing the
            // stack trace; rows read before the failure stay in list but no adapter is set.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        // The message shown is the request tag, DownlineMember.
        Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
    }
}
