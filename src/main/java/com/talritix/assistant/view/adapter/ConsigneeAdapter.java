/*
 * Shows consignees in a filterable list, each row as name--telephone, and narrows the rows by a
 * typed prefix. The adapter and its inner filter share two lists: items is what the adapter counts
 * and draws, and allItems is the unfiltered snapshot the filter searches. performFiltering builds
 * a result from the snapshot, and publishResults swaps it into items and notifies, so each query
 * starts from the full set rather than from the previous result.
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

import com.talritix.assistant.model.entity.waybill.ConsigneeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货人
 *
 */

public class ConsigneeAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<ConsigneeBean> items;
    private ArrayList<ConsigneeBean> allItems; //保存全部数据的列表
    private ConsigneeFilter filter = null; //自定义的Filter

    /**
     * Keeps the caller's list by reference, so the first filtering copies its rows as they are at
     * that moment.
     */
    public ConsigneeAdapter(Context context, ArrayList<ConsigneeBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the shown list and drops the filter's snapshot, so the next filtering takes it
     * from this list. Nothing is notified.
     */
    public void setItems(ArrayList<ConsigneeBean> items) {
        this.items = items;
        this.allItems = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and returned on every later call.
        if (filter == null) {
            filter = new ConsigneeFilter();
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
        ConsigneeBean subBankItem = items.get(position);

        // Each call inflates its own row; name Wang with telephone 555 shows as Wang--555, and a
        // null field appears as the text null through string concatenation.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fminput, null);

        TextView tvNameCode = (TextView) view.findViewById(R.id.item);
        tvNameCode.setText(subBankItem.name + "--" + subBankItem.telephone);

        return view;
    }

    private class ConsigneeFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The full list is captured from whatever is shown at the first filtering after
            // construction or setItems. Every later query filters this snapshot.
            if (allItems == null) {
                allItems = new ArrayList<>(items);
            }
            // A null or empty query returns the snapshot itself, so after publishing, items and
            // allItems are the same list.
            if (prefix == null || prefix.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
            } else {
                // The query and names are lower-cased. Phone numbers are compared as stored,
                // so "ab" matches both "abc" and "Abc".
                String prefixString = prefix.toString().toLowerCase(); //在前缀不为空的情况下，强制小写

                final ArrayList<ConsigneeBean> values = allItems;
                final int count = values.size();

                final ArrayList<ConsigneeBean> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final ConsigneeBean value = values.get(i);
                    // Null entries are skipped; a row is kept when its name or its telephone
                    // begins with the query, and it is added once even if both do.
                    if (value != null) {
                        //匹配字头
                        if ((value.name != null && value.name.toLowerCase().startsWith(prefixString)) || (value.telephone != null && value.telephone.startsWith(prefixString))) {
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
            // Runs on the UI thread, and this is where the adapter's rows actually change.
            items = (List<ConsigneeBean>) results.values;
            // Zero matches invalidates the data instead of reporting a change, while the empty
            // result still becomes items, so getCount returns 0.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
