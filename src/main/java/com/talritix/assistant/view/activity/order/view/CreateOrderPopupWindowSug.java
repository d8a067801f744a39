/*
 * Keeps two parallel lists: data holds the KeyValue items and the adapter holds only their value
 * texts, so a clicked row's position indexes both. setData rebuilds both together. The click
 * handler hands the matching item and position to the listener, then dismisses. The window spans
 * the full width, wraps its height and closes on outside touches.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talritix.assistant.view.activity.order.data.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down under a form field listing its suggestions; picking one reports it and closes.
 */
public class CreateOrderPopupWindowSug extends PopupWindow {

    public interface OnSelectListener {
        void onSelect(KeyValue item, int position);
    }

    /**
     * Same order and size as the adapter's rows; subclasses look items up in it by row position.
     */
    protected final List<KeyValue> data = new ArrayList<>();
    protected final ArrayAdapter<String> adapter;

    public CreateOrderPopupWindowSug(Context context, OnSelectListener listener) {
        super(context);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The listener runs before dismiss, so it still sees the popup as showing.
            listener.onSelect(data.get(position), position);
            dismiss();
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void setData(List<KeyValue> items) {
        data.clear();
        adapter.clear();
        // A null list leaves the popup empty instead of failing.
        if (items != null) {
            data.addAll(items);
            for (KeyValue item : items) {
                adapter.add(item.value);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
