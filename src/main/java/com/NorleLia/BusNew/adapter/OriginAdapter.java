/*
 * Supplies origin suggestions for an autocomplete field. stringListAll is a fixed copy of every
 * origin, and stringList is the subset on show, which getItem, getCount and getView read. The
 * filter runs off the UI thread and collects origins whose name starts with the typed text,
 * ignoring case, into origin_Suggestion. publishResults then clears stringList, refills it from
 * those results and notifies the view. When a suggestion is chosen, convertResultToString puts
 * that origin's name into the field.
 */
package com.NorleLia.BusNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.NorleLia.BusNew.Bus_ResponseBean.GetOriginResponseBean;
import com.NorleLia.R;

import java.util.ArrayList;
import java.util.List;

public class OriginAdapter extends ArrayAdapter<GetOriginResponseBean.DataDTO> {
    private final List<GetOriginResponseBean.DataDTO> origin_Suggestion;
    private int simple_text_view;
    private Context context;
    private List<GetOriginResponseBean.DataDTO> stringList, stringListAll;

    public OriginAdapter(Context context, int simple_text_view, final List<GetOriginResponseBean.DataDTO> stringList) {
        // The superclass gets the caller's list, but the overridden getItem and getCount read the
        // copies below instead.
        super(context, simple_text_view, stringList);
        this.context = context;
        // Copies are taken so that clearing stringList during filtering never empties
        // stringListAll or the caller's list.
        this.stringList = new ArrayList<>(stringList);
        this.stringListAll = new ArrayList<>(stringList);
        // A single list is reused on every filter run and handed over as the results value.
        this.origin_Suggestion = new ArrayList<>();
        this.simple_text_view = simple_text_view;
    }

    @Override
    public GetOriginResponseBean.DataDTO getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused. Otherwise the layout id from the constructor is inflated, and
        // it must contain R.id.textView.
        if (view == null) {
            LayoutInflater layoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = layoutInflater.inflate(simple_text_view, null);

        }
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(stringList.get(position).getName());

        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint returns empty results with count 0, so publishResults leaves
                // the list empty. For example, "ba" matches "Bay" and "bank" but not "Abay".
                if (constraint != null) {
                    try {
                        origin_Suggestion.clear();
                        for (GetOriginResponseBean.DataDTO origin : stringListAll) {
                            if (origin.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                                origin_Suggestion.add(origin);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = origin_Suggestion;
                    filterResults.count = origin_Suggestion.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Cleared before the count check, so zero matches give an empty dropdown.
                stringList.clear();
                if (results != null && results.count != 0) {
                    try {
                        List<?> result = (List<?>) results.values;
                        for (Object object : result) {
                            if (object instanceof GetOriginResponseBean.DataDTO) {
                                stringList.add((GetOriginResponseBean.DataDTO) object);
                            } else {
                                if (constraint == null) {
                                    stringList.addAll(stringListAll);
                                } else {
                                    stringList.remove((GetOriginResponseBean.DataDTO) object);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public String convertResultToString(Object resultValue) {
                // The cast needs the chosen value to be a DataDTO.
                return ((GetOriginResponseBean.DataDTO) (resultValue)).getName();

            }
        };
    }

}
