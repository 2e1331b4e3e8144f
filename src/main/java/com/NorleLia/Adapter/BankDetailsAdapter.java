/*
 * Binds a JSON array of bank account records to a RecyclerView, one row per array element. Each
 * row shows the member name, bank name, IFSC code and account number, each behind a fixed label
 * prefix, and every row uses the same layout whatever its view type.
 */
package com.NorleLia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankDetailsAdapter extends RecyclerView.Adapter<BankDetailsAdapter.HistoryViewHolder> {

    JSONArray list;
    private boolean loading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int visibleThreshold = 5;
    private static int CODE = 1;

    private Context context;

    public BankDetailsAdapter(JSONArray list, RecyclerView recyclerView, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the array length map to VIEW_ITEM, and any other position maps to
        // VIEW_PROG.
        return list.length() > position ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bank_details, parent, false);

        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // getJSONObject and getString throw JSONException when an element or key is absent, and
        // the catch drops it. Labels set before the failing key show new text, and the rest keep
        // what the recycled holder showed before.
        try {
            JSONObject jsonObject=list.getJSONObject(position);
            // Each value follows its label, e.g. a MemberName of "X" displays as "Name : X".
            holder.input_name.setText("Name : "+jsonObject.getString("MemberName"));
            holder.input_bankName.setText("Bank Name : "+jsonObject.getString("BankerMasterName"));
            holder.input_ifscCode.setText("IFSC Code : "+jsonObject.getString("IFSCCode"));
            holder.input_bank_account.setText("Bank Account : "+jsonObject.getString("AccountNumber"));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // The count equals the array length, so every bound position is a valid index into the
        // array.
        return list.length();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView   input_bankName,input_name,input_ifscCode,input_bank_account;

        public HistoryViewHolder(View view) {

            super(view);

            this.input_name = view.findViewById(R.id.input_name);
            this.input_bankName = view.findViewById(R.id.input_bankName);
            this.input_ifscCode = view.findViewById(R.id.input_ifscCode);
            this.input_bank_account = view.findViewById(R.id.input_bank_account);
        }
    }

}
