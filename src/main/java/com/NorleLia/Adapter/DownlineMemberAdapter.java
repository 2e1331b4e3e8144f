/*
 * Binds each DownlineMemberResponse in the given list to a member_downline_item row. Fixed labels
 * go before the id, mobile and package, and the rupee string from resources goes before the
 * balance. The list is held by reference, and its current size is the item count.
 */
package com.NorleLia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Models.DownlineMemberResponse;
import com.NorleLia.R;

import java.util.List;

/** One row per member registered under the user: name, id, mobile, package and wallet balance. */
public class DownlineMemberAdapter extends RecyclerView.Adapter<DownlineMemberAdapter.MemberViewHolder> {

    private List<DownlineMemberResponse> list;
    /**
     * Used only to read the R.string.Rs text.
     */
    private Context context;

    public DownlineMemberAdapter(List<DownlineMemberResponse> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_downline_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        DownlineMemberResponse item = list.get(position);
        holder.name.setText(item.getMemberName());
        // Values are joined as given, so a null field shows as "null".
        holder.memberId.setText("Member ID : " + item.getMemberID());
        holder.mobile.setText("Mobile : " + item.getMobile());
        holder.packageName.setText("Package : " + item.getPackagename());
        holder.balance.setText(context.getString(R.string.Rs) + " " + item.getBalance());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding only sets text.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView name, memberId, mobile, packageName, balance;

        public MemberViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txtMembrName);
            memberId = view.findViewById(R.id.txtMemberID);
            mobile = view.findViewById(R.id.txtMobile);
            packageName = view.findViewById(R.id.txtPackage);
            balance = view.findViewById(R.id.txtBalance);
        }
    }
}
