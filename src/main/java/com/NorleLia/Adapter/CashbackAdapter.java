/*
 * Lists cashback entries from a web-service response in a RecyclerView, with a progress-bar row
 * wherever the list holds null. The row kind is chosen from the list slot and the matching holder
 * is inflated. Binding then either fills member name, member ID, narration, amount and date, or
 * starts the spinner.
 */
package com.NorleLia.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;
import com.NorleLia.WebService.ResponseBean.GetCashbackResponseBean;

import java.util.List;

public class CashbackAdapter extends RecyclerView.Adapter {
    List<GetCashbackResponseBean.DataDTO> list;

    private boolean loading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;


public CashbackAdapter(List<GetCashbackResponseBean.DataDTO> cashbackList, RecyclerView recyclerView) {
        list = cashbackList;
        }

@Override
public int getItemViewType(int position) {
    // Null slots become VIEW_PROG, so appending null to the list shows a loading row at that
    // position.
    return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder viewHolder = null;
    // Every viewType other than VIEW_ITEM gets the progress layout.
    if (viewType == VIEW_ITEM) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashback_summary, parent, false);
        viewHolder = new TransViewHolder(view);
    } else {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
        viewHolder = new ProgressViewHolder(view);
    }
    return viewHolder;
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof TransViewHolder) {
        TransViewHolder transViewHolder = (TransViewHolder) holder;
        // Name and member ID carry fixed labels, e.g. ID 1001 displays as "MemberID : 1001".
        transViewHolder.txtMembrName.setText("Name : "+list.get(position).getMemberName());
        transViewHolder.txtMemberID.setText("MemberID : "+list.get(position).getMemberID());
        transViewHolder.txtNarration.setText(list.get(position).getNarration());
        // Concatenating with an empty string turns the amount into text. If getAmount returns a
        // number, e.g. 25.5 becomes "25.5", whereas passing a bare int to setText would be read as
        // a resource ID.
        transViewHolder.txtAmount.setText(""+list.get(position).getAmount());
        transViewHolder.txtDate.setText(list.get(position).getAddDate());


    } else {
        ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
    }

}

@Override
public int getItemCount() {
    return list.size();
}

public static class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public ProgressViewHolder(View v) {
        super(v);
        progressBar = v.findViewById(R.id.progressBar1);
    }
}

public static class TransViewHolder extends RecyclerView.ViewHolder {
     TextView txtDate;
    TextView txtMemberID;
    TextView txtMembrName;
    TextView txtNarration;
    TextView txtAmount;




    public TransViewHolder(View view) {
        super(view);
        this.txtDate = view.findViewById(R.id.txtDate);
        this.txtMemberID = view.findViewById(R.id.txtMemberID);
        this.txtMembrName = view.findViewById(R.id.txtMembrName);
        this.txtNarration = view.findViewById(R.id.txtNarration);
        this.txtAmount = view.findViewById(R.id.txtAmount);
    }
}


}
