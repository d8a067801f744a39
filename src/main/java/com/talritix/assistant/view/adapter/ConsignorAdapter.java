/*
 * Shows consignors in a filterable list, each row as name--telephone, and narrows the rows by a
 * typed prefix. The inner filter searches an unfiltered snapshot, allItems, and publishes each
 * result into items, the list the adapter counts and draws, so every query is matched against the
 * full set. setItems swaps the source list and clears the snapshot so the next query copies the
 * new rows.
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

import com.talritix.assistant.model.entity.waybill.ConsignorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货人
 *
 */

public class ConsignorAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<ConsignorBean> items;
    private ArrayList<ConsignorBean> allItems; //保存全部数据的列表
    private ConsignorFilter filter = null; //自定义的Filter

    public ConsignorAdapter(Context context, ArrayList<ConsignorBean> items) {
    	this.context = context;
    	// The list is held by reference; nothing is copied until filtering first runs.
    	this.items = items;
    }

    /**
     * Replaces the shown list and drops the filter's snapshot, so the next filtering copies the new
     * rows. Nothing is notified.
     */
    public void setItems(ArrayList<ConsignorBean> items){
        this.items = items;
        this.allItems = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Built on first request and returned on every later call.
        if (filter == null) {
            filter = new ConsignorFilter();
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
        ConsignorBean subBankItem = items.get(position);

        // Each call inflates a separate row; name Chen and telephone 777 read Chen--777, and a
        // null field appears as the text null.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fminput, null);

        TextView tvNameCode = (TextView) view.findViewById(R.id.item);
        tvNameCode.setText(subBankItem.name+"--"+subBankItem.telephone);

        return view;
    }

    private class ConsignorFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Copies the rows shown at the first filtering after construction or setItems; later
            // queries reuse this copy, so rows added to the caller's list afterwards are not
            // searched.
            if (allItems == null) {
                allItems = new ArrayList<>(items);
            }
            // A null or empty query publishes the snapshot itself, bringing back every row.
            if (prefix == null || prefix.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
            } else {
                // Stored names are lower-cased before comparison, so "ab" matches both "abc" and
                // "Abc".
                String prefixString = prefix.toString().toLowerCase(); //在前缀不为空的情况下，强制小写

                final ArrayList<ConsignorBean> values = allItems;
                final int count = values.size();

                final ArrayList<ConsignorBean> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i ++) {
                    final ConsignorBean value = values.get(i);
                    // Null entries are skipped; a row matches when its name or its telephone, both
                    // lower-cased, starts with the query, and it is added once even when both
                    // match.
                    if (value != null) {
                        //匹配字头
                        if((value.name != null && value.name.toLowerCase().startsWith(prefixString)) || (value.telephone != null && value.telephone.toLowerCase().startsWith(prefixString))){
                            newValues.add(value);
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Runs on the UI thread after filtering; the result list becomes items.
            items = (List<ConsignorBean>) results.values;
            // With zero matches the view is invalidated instead of told of a change, and getCount
            // then returns 0.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
