/*
 * Backs a list view with mData, inflating the platform one-line row when none is recycled and
 * reusing a recycled row otherwise. Each subclass turns an item and its position into the row text
 * through textOf. A null mData counts as empty. A subclass that replaces mData must call
 * notifyDataSetChanged for the list to show it.
 */
package com.talritix.manager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of items shown one text row each; the subclasses say which text.
 */
abstract class TextListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mData;

    TextListAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    /**
     * position is the row index, or -1 when SuggestListAdapter asks for the text to put into the
     * field.
     */
    abstract CharSequence textOf(T item, int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws on a null list or a position out of range, so callers should pass only positions
        // below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(textOf(mData.get(position), position));
        return convertView;
    }
}
