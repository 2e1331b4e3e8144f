/*
 * Supplies destination suggestions to an autocomplete view, filtering by name prefix. The adapter
 * shows stringList, a copy of the given list that the filter clears and refills, while
 * stringListAll keeps a copy that is never changed and is filtered against. getItem, getCount and
 * getView all read stringList rather than the list passed to the superclass.
 */
package com.NorleLia.BusNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.NorleLia.BusNew.Bus_ResponseBean.GetDesignationResponseBean;
import com.NorleLia.R;

import java.util.ArrayList;
import java.util.List;

public class DestinationAdapter extends ArrayAdapter<GetDesignationResponseBean.DataDTO> {

    private Context context;
    private List<GetDesignationResponseBean.DataDTO> stringList;
    private List<GetDesignationResponseBean.DataDTO> stringListAll;
    /**
     * Reused across filter runs; this same list object is handed out as the filter's result
     * values.
     */
    private final List<GetDesignationResponseBean.DataDTO> suggestions;
    private int new_bus_simple_text_view;

    public DestinationAdapter(Context context, int new_bus_simple_text_view,
                              List<GetDesignationResponseBean.DataDTO> stringList) {
        super(context, new_bus_simple_text_view, stringList);

        this.context = context;
        // Both are copies, so clearing and refilling stringList leaves the caller's list
        // unchanged.
        this.stringList = new ArrayList<GetDesignationResponseBean.DataDTO>(stringList);
        this.stringListAll = new ArrayList<GetDesignationResponseBean.DataDTO>(stringList);

        suggestions = new ArrayList<>();
        this.new_bus_simple_text_view = new_bus_simple_text_view;
    }

    /**
     * Positions index the filtered list, so they shift after each publish.
     */
    @Override
    public GetDesignationResponseBean.DataDTO getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout root's params are not applied. The resource
            // must contain a TextView with the id textView.
            LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(new_bus_simple_text_view, null);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.textView);
        txtTitle.setText(stringList.get(position).getName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive prefix test on the name, so "ban" matches
                // "Bangalore". suggestions is reused and cleared on each run.
                if (charSequence != null) {
                    suggestions.clear();
                    for (GetDesignationResponseBean.DataDTO destination : stringListAll) {
                        if (destination.getName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                            suggestions.add(destination);
                        }
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    // A null query returns results with a count of 0.
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Cleared on every publish; with null or zero-count results nothing is added back,
                // so the shown list stays empty.
                stringList.clear();
                if (filterResults != null && filterResults.count != 0) {
                    try {
                        List<?> result = (List<?>) filterResults.values;
                        for (Object objects : result) {
                            // performFiltering adds only DataDTO items, so each element takes this
                            // branch.
                            if (objects instanceof GetDesignationResponseBean.DataDTO) {
                                stringList.add((GetDesignationResponseBean.DataDTO) objects);
                            } else if (charSequence == null) {
                                stringList.addAll(stringListAll);
                            } else
                                stringList.remove((GetDesignationResponseBean.DataDTO) objects);
                            // Called once per added item rather than once after the loop.
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public String convertResultToString(Object resultValue) {
                // The filter reports the destination's name as the text for a chosen result.
                return ((GetDesignationResponseBean.DataDTO) resultValue).getName();
            }

        };
    }
}
