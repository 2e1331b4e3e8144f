/*
 * Shows a receipt as title/value rows in a RecyclerView, built from two intent extras. The first
 * row is always clientrefid2. The string extra mATMResult is then parsed as a JSON object, and
 * each of its keys adds one row holding its value.
 */
package com.NorleLia.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.MATMNew.Adapter.MATMReceiptAdapter;
import com.NorleLia.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Receipt of the older micro-ATM flow: the client reference id, then every field of the result
 * JSON ("mATMResult") that the home screen built from the micro-ATM app's answer.
 */
public class ReciptActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Each row is a JSON object with "title" and "value", the shape handed to
        // MATMReceiptAdapter.
        JSONArray rows = new JSONArray();
        try {
            // Joining with "" turns an absent extra into the text "null" rather than a null value.
            rows.put(new JSONObject().put("title", "clientrefid2").put("value", "" + getIntent().getStringExtra("clientrefid2")));
            JSONObject result = new JSONObject(getIntent().getStringExtra("mATMResult"));
            // Rows follow the order in which the object's key iterator returns the keys.
            for (Iterator<String> keys = result.keys(); keys.hasNext(); ) {
                String key = keys.next();
                rows.put(new JSONObject().put("title", key).put("value", result.getString(key)));
            }
        } catch (Exception e) {
            // Any failure, such as a missing or malformed mATMResult, keeps the rows already
            // added, so the receipt may hold only the reference row.
            e.printStackTrace();
        }
        RecyclerView list = findViewById(R.id.rcy_receipt);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MATMReceiptAdapter(rows));
    }
}
