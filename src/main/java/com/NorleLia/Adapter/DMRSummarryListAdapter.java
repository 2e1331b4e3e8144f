/*
 * Feeds an ExpandableListView with string groups and their string children. Items gives the group
 * order, and ParentListItems maps each group string to its child strings. Group and child views
 * reuse convertView when it is supplied and otherwise inflate a fresh one. Their text is looked up
 * by position through getGroup and getChild.
 */
package com.NorleLia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.NorleLia.R;

import java.util.List;
import java.util.Map;

public class DMRSummarryListAdapter extends BaseExpandableListAdapter {
    private List<String> Items;
    private Map<String, List<String>> ParentListItems;
    private Activity context;

    public DMRSummarryListAdapter(Activity context, List<String> Items,
                                  Map<String, List<String>> ParentListItems) {
        this.context = context;
        this.ParentListItems = ParentListItems;
        this.Items = Items;
        // Both collections must be non-null here, since their sizes are logged immediately.
        Log.d("Item Size", String.valueOf(Items.size()));
        Log.d("Parent List Items", String.valueOf(ParentListItems.size()));
    }
    @Override
    public int getGroupCount() {
        // A null or empty Items list gives zero groups.
        if (Items != null && Items.size() > 0) {
            return Items.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The log line reads the map before the null check below, so the map must be non-null and
        // every group string must be a key in it. A missing key makes get return null, and size
        // then throws.
        Log.d("child count", String.valueOf(ParentListItems.get(Items.get(groupPosition)).size()));
        if (ParentListItems != null && ParentListItems.size() > 0) {
            return ParentListItems.get(Items.get(groupPosition)).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return Items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Log.d("get child", ParentListItems.get(Items.get(groupPosition)).get(childPosition));
        return ParentListItems.get(Items.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are just positions, e.g. child 0 of group 2 has id 0, the same id as child 0 of any
     * other group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String Name = (String) getGroup(groupPosition);
        // The root of group_layout is cast straight to TextView, so that layout must be a single
        // TextView.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_layout, null);

        }
        ((TextView) convertView).setText(Name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String c_Name = (String) getChild(groupPosition, childPosition);



        if (convertView == null) {
            // This uses the Activity's own inflater, while getGroupView fetches one from the
            // system service; both inflate without a parent.
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.child_list_item, null);
        }
        TextView child_TV =convertView.findViewById(R.id.list_item);
        child_TV.setText(c_Name);
        Log.d("Item name","child name"+ ParentListItems.get(Items.get(groupPosition)).get(childPosition));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
