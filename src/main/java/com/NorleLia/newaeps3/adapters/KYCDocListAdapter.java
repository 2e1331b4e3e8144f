/*
 * Shows each required KYC document as a row with its name, taken from a list of [id, name] pairs.
 * Tapping a row passes that pair's id and name to KYCDocSelectedListner.seleted. The pair list is
 * held without copying, so any change to it needs a notify call before the rows change.
 */
package com.NorleLia.newaeps3.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.R;
import com.NorleLia.newaeps3.WebService.ServiceListner.KYCDocSelectedListner;

import java.util.List;

/**
 * One row per KYC document still required ([document id, document name]); a tap hands the
 * document's id and name to the listener.
 */
public class KYCDocListAdapter extends RecyclerView.Adapter<KYCDocListAdapter.DocViewHolder> {
    /**
     * Each inner list must have at least two entries, with the id at index 0 and the name at index
     * 1. A shorter entry throws IndexOutOfBoundsException on bind or on tap.
     */
    private final List<List<String>> doclist;
    private final KYCDocSelectedListner listener;

    public KYCDocListAdapter(List<List<String>> doclist, KYCDocSelectedListner listener) {
        this.doclist = doclist;
        this.listener = listener;
    }

    @Override
    public DocViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater takes the parent's context, which is why the constructor needs no Context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kyc_doc_item, parent, false);
        return new DocViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocViewHolder holder, int position) {
        // The pair is captured so the click sends this row's values; each bind replaces the
        // listener on a recycled row.
        final List<String> doc = doclist.get(position);
        holder.txtDocName.setText(doc.get(1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a pair ["12", "PAN Card"] results in seleted("12", "PAN Card").
                listener.seleted(doc.get(0), doc.get(1));
            }
        });
    }

    @Override
    public int getItemCount() {
        return doclist.size();
    }

    public static class DocViewHolder extends RecyclerView.ViewHolder {
        TextView txtDocName;

        public DocViewHolder(View view) {
            super(view);
            txtDocName = view.findViewById(R.id.txtDocName);
        }
    }
}
