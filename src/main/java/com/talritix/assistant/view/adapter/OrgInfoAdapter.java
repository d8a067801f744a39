/*
 * An adapter that shows one row per org info item with its shortName, and filters items by a
 * case-insensitive prefix match on that name. The displayed list is what getCount, getItem and
 * getView read, and publishResults swaps it for each filter result. The first filter run copies
 * the displayed list into originalList, and every later run searches that copy rather than the
 * already narrowed list. setList replaces the displayed list and drops the copy, so the next
 * filter run copies the new data.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talritix.assistant.model.entity.waybill.NetPointBean;

import java.util.ArrayList;
import java.util.List;

import com.talritix.assistant.R;

public class OrgInfoAdapter extends BaseAdapter implements Filterable {

    private Context                   context;
    /**
     * The rows currently shown; after a filter run it refers to the list that publishResults
     * received, either the full snapshot or a filtered list.
     */
    private List<NetPointBean.OrgInfoBean> list;
    /**
     * Filtering always searches this snapshot. It is copied from list on the first filter run and
     * is refreshed only on the first filter run after setList.
     */
    private ArrayList<NetPointBean.OrgInfoBean> originalList;
    /**
     * Created on the first getFilter call and reused afterwards, so every caller shares the same
     * snapshot logic.
     */
    private OrgInfoFilter             filter;

    public OrgInfoAdapter(Context context, ArrayList<NetPointBean.OrgInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(ArrayList<NetPointBean.OrgInfoBean> list) {
        this.list = list;
        // Dropping the snapshot makes the next filter run copy this new list, so filtering does
        // not keep searching the old data.
        this.originalList = null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new OrgInfoFilter();
        }

        return filter;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever a filter changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NetPointBean.OrgInfoBean data = list.get(position);

        // A fresh row is inflated on every call and the passed convertView is not reused; the row
        // shows only the item's shortName.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_org_info, null);
        TextView orgInfo = (TextView) convertView.findViewById(R.id.tv_orgInfos);
        orgInfo.setText(data.shortName);

        return convertView;
    }

    private class OrgInfoFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults result = new FilterResults();

            // The snapshot is taken once, before any filtering narrows list, so later runs search
            // all items rather than the previous result.
            if (originalList == null) {
                originalList = new ArrayList(list);
            }

            // A null or empty constraint restores the full snapshot.
            if (constraint == null || constraint.length() == 0) {

                ArrayList<NetPointBean.OrgInfoBean> arrayList = originalList;
                result.values = arrayList;
                result.count = arrayList.size();

            } else {

                // Both the keyword and each name are lower-cased, so "ab" matches "Abc" and "ABd"
                // but not "cab", because only a prefix counts.
                String keyword = constraint.toString().toLowerCase();

                ArrayList<NetPointBean.OrgInfoBean> arrayList = originalList;
                int count = arrayList.size();
                ArrayList<NetPointBean.OrgInfoBean> newValues = new ArrayList(count);

                for (int i = 0; i < count; i++) {

                    NetPointBean.OrgInfoBean item = arrayList.get(i);

                    // Null items and items without a shortName never match and are left out of the
                    // result.
                    if (item == null || item.shortName == null) continue;

                    String v = item.shortName;

                    if (v.toLowerCase().startsWith(keyword)) {

                        newValues.add(item);

                    }

                }

                result.values = newValues;
                result.count = newValues.size();

            }

            return result;

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            List<NetPointBean.OrgInfoBean> filterList = (List<NetPointBean.OrgInfoBean>) results.values;

            // For an empty constraint this makes list the snapshot object itself, not a copy.
            list = filterList;

            // A non-empty result redraws the rows; an empty one marks the data invalid instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }

}
