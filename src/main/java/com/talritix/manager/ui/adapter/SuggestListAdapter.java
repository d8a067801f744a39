package com.talritix.manager.ui.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

/**
 * Suggestions of an auto-complete field. The list comes already matched (from the server or a
 * fixed set), so the filter keeps it whole; update() swaps it.
 */
abstract class SuggestListAdapter<T> extends TextListAdapter<T> implements Filterable {
    SuggestListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public void update(List<T> list) {
        mData = list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = mData;
                results.count = getCount();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @SuppressWarnings("unchecked")
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return textOf((T) resultValue, -1);
            }
        };
    }
}
