/*
 * Shows entries in a filterable list, each row showing its showVal, and narrows the rows by a
 * typed prefix. The adapter's items list is what it counts and draws; the inner filter searches
 * the unfiltered snapshot allItems and publishes each result back into items. setItems replaces
 * the source list and clears the snapshot, so the next query copies the new rows.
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

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.waybill.HisArrInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HisArrInfoAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<HisArrInfoBean> items;
    private ArrayList<HisArrInfoBean> allItems; //保存全部数据的列表
    private HisArrInfoFilter filter = null; //自定义的Filter

    public HisArrInfoAdapter(Context context, ArrayList<HisArrInfoBean> items) {
        this.context = context;
        // Held by reference; the rows are only copied when filtering first runs.
        this.items = items;
    }

    /**
     * Swaps the shown list and drops the filter snapshot, so the next filtering copies the new
     * list. No change is notified.
     */
    public void setItems(ArrayList<HisArrInfoBean> items) {
        this.items = items;
        this.allItems = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // One filter instance is built lazily and reused.
        if (filter == null) {
            filter = new HisArrInfoFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HisArrInfoBean subBankItem = items.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.item_fminput, null);

        TextView tvNameCode = (TextView) view.findViewById(R.id.item);
        // A fresh row is inflated on each call and shows only showVal.
        tvNameCode.setText(subBankItem.showVal);

        return view;
    }

    private class HisArrInfoFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Copies the shown rows on the first filtering after construction or setItems; later
            // queries keep searching that copy, so rows added to the caller's list afterwards are
            // not found.
            if (allItems == null) {
                allItems = new ArrayList<>(items);
            }
            // A null or empty query publishes the snapshot itself, bringing back every row.
            if (prefix == null || prefix.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
            } else {
                // Both the query and showVal are lower-cased, so "ab" and "Ab" match both "abc"
                // and "Abc".
                String prefixString = prefix.toString().toLowerCase(); //在前缀不为空的情况下，强制小写

                final ArrayList<HisArrInfoBean> values = allItems;
                final int count = values.size();

                final ArrayList<HisArrInfoBean> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final HisArrInfoBean value = values.get(i);
                    // Null entries and entries with a null showVal are skipped.
                    if (value != null) {
                        if (value.showVal != null && value.showVal.toLowerCase().startsWith(prefixString)) {
                            newValues.add(value);
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Runs on the UI thread; the result list replaces items before any notification.
            items = (List<HisArrInfoBean>) results.values;
            // No matches invalidates the data rather than reporting a change, and getCount returns
            // 0 from the empty result.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
