/*
 * Shows a JSON array of title/value pairs as RecyclerView rows: the element at each position is
 * read as an object, and its "title" and "value" strings fill the two text views of a receipt row
 * layout. The row count is the array's current length, so the array passed to the constructor is
 * read live rather than copied.
 */
package com.NorleLia.MATMNew.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MATMReceiptAdapter extends RecyclerView.Adapter<MATMReceiptAdapter.MyViewHolder> {
    private JSONArray rows;

    public MATMReceiptAdapter(JSONArray rows) {
        this.rows = rows;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_matm_receipt, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // A non-object entry or a missing "title" or "value" key throws here and is caught
            // below, so the row's text is not set.
            JSONObject obj = rows.getJSONObject(position);


            holder.txtTitle.setText(obj.getString("title"));
            holder.txtValue.setText(obj.getString("value"));

        } catch (Exception e) {
            e.getMessage();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtValue;

        public MyViewHolder(View view) {
            super(view);

            txtTitle = view.findViewById(R.id.txtTitle);
            txtValue = view.findViewById(R.id.txtValue);
        }
    }

    @Override
    public int getItemCount() {
        return rows.length();
    }
}
