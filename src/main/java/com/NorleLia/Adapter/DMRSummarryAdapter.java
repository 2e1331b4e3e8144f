/*
 * Shows money-transfer summary rows, each with totals, status and narration, plus an expandable
 * panel of transaction details parsed from a JSON response string stored on the row.
 * onBindViewHolder first resets the panel to collapsed, then walks the JSON array. Elements whose
 * statuscode is TXN fill the detail texts and wire the ViewMore button, which toggles the panel
 * with a slide animation. The Activity passed in supplies those animations.
 */
package com.NorleLia.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Models.DMRSummarryData;
import com.NorleLia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRSummarryAdapter extends RecyclerView.Adapter<DMRSummarryAdapter.DMRViewHolder> {


    List<DMRSummarryData> list;
    private Activity context;

    public DMRSummarryAdapter(ArrayList<DMRSummarryData> dmrSummarryData, Activity context) {
        this.list = dmrSummarryData;
        this.context=context;

    }

    @Override
    public DMRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dmr_summarry_adapter, parent, false);
            return new DMRViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final DMRViewHolder holder, final int position) {
        if (holder instanceof DMRViewHolder) {
            holder.totalAmt.setText(list.get(position).getTotalAmount());
            holder.surchargeAmt.setText(list.get(position).getSurchargeAmount());
            // The status gets padding spaces, e.g. SUCCESS renders as " Status: SUCCESS  ".
            holder.statusTxt.setText(" Status: "+list.get(position).getStatus()+"  ");
            holder.netAmt.setText(list.get(position).getNetAmount());
            holder.narration.setText(list.get(position).getNarration());

            // The comparison is case-sensitive: only the exact text "SUCCESS" takes the first
            // background, and every other status, including "success", takes the second. Both
            // branches set the same text colour.
            if (list.get(position).getStatus().equals("SUCCESS")){
                holder.statusTxt.setBackgroundColor(Color.parseColor("#1B5E20"));
                holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                holder.statusTxt.setBackgroundColor(Color.parseColor("#DD2C00"));
                holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // Collapsing the panel and resetting the arrow and button text before parsing means a
            // recycled holder that was left expanded starts closed for its new row.
            holder.expandLayout.setVisibility(View.GONE);
            holder.arrowImg.setImageResource(R.drawable.ic_down_arrow);
            holder.btnMore.setText("ViewMore");

            try {
                // getResponse must hold JSON array text. If it does not, or an element lacks a key
                // read below, JSONException skips the rest of the loop and the views keep the
                // state set so far.
                JSONArray jsonArray = new JSONArray(list.get(position).getResponse());
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String status = jsonObject.getString("statuscode");

                    // Each element overwrites the same views, so the last element decides whether
                    // viewMorelayout is shown, while the detail texts come from the last element
                    // whose statuscode is TXN. E.g. if the first element is TXN and the second is
                    // not, the texts are filled and then the layout is hidden.
                    if (status.equals("TXN")){
                        JSONObject responseData = jsonObject.getJSONObject("data");
                        holder.viewMorelayout.setVisibility(View.VISIBLE);
                        holder.cyrusId.setText("TxnId: "+responseData.getString("cyrus_id"));
                        holder.oprId.setText("OprId: "+ responseData.getString("opr_id"));
                        holder.agentId.setText("AgentId: "+ responseData.getString("agentid"));
                        holder.tranAmt.setText("Transaction Amount: " + responseData.getString("trans_amt"));

                        // The listener captures this holder and reads expandLayout's current
                        // visibility. Each click flips between expanded (up arrow, "ViewLess",
                        // slide_in_down) and collapsed (down arrow, "ViewMore", slide_in_up).
                        holder.btnMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (holder.expandLayout.getVisibility() == View.GONE) {

                                    holder.arrowImg.setImageResource(R.drawable.ic_up_arrow);
                                    holder.btnMore.setText("ViewLess");
                                    holder.expandLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_down));
                                    holder.expandLayout.setVisibility(View.VISIBLE);

                                } else {
                                    holder.arrowImg.setImageResource(R.drawable.ic_down_arrow);
                                    holder.btnMore.setText("ViewMore");
                                    holder.expandLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up));
                                    holder.expandLayout.setVisibility(View.GONE);
                                }
                            }
                        });

                    }else {
                        holder.viewMorelayout.setVisibility(View.GONE);
                    }


                    // Every element must also carry a status key, whose value is only logged.
                    Log.d("response status",jsonObject.getString("status"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public int getItemCount() {
        // There is one row per summary entry, and no loading row type exists here.
        return list.size();
    }


    public static class DMRViewHolder extends RecyclerView.ViewHolder {
        TextView totalAmt;
        TextView statusTxt;
        TextView surchargeAmt;
        TextView netAmt;
        TextView narration;
        TextView oprId;
        TextView agentId;
        TextView cyrusId;
        TextView tranAmt;
        LinearLayout expandLayout;
        RelativeLayout viewMorelayout;
        ImageView arrowImg;
        TextView btnMore;

        public DMRViewHolder(View view) {
            super(view);
            totalAmt = view.findViewById(R.id.totalAmount);
            statusTxt = view.findViewById(R.id.dmr_status);
            surchargeAmt = view.findViewById(R.id.surcharge);
            netAmt = view.findViewById(R.id.netAmount);
            narration = view.findViewById(R.id.narration);
            oprId = view.findViewById(R.id.opr_id);
            agentId = view.findViewById(R.id.agent_id);
            cyrusId = view.findViewById(R.id.cyrus_id);
            tranAmt = view.findViewById(R.id.trans_amount);
            expandLayout = view.findViewById(R.id.expand_layout);
            viewMorelayout = view.findViewById(R.id.viewMoreLayout);
            arrowImg = view.findViewById(R.id.arrow_layout);
            btnMore = view.findViewById(R.id.btnViewMore);

        }
    }

}
