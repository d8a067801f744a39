/*
 * Backs a plain list with the party rows of an exception's detail screen. Each row binds a
 * KeyValue's key and value to two text views. getItemId is simply the position. Rows are read from
 * the list passed in, so changes to that list show after the owner calls notifyDataSetChanged.
 */
package com.talritix.assistant.components.abnormal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.loan.KeyValue;

import java.util.List;

/**
 * Rows of an exception's responsible and paying parties on its detail screen: a label (key) and its text (value).
 */
public class AbnormalDutyPayAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference rather than copied, so the adapter reads whatever the owner puts in this
     * list.
     */
    private final List<KeyValue> rows;

    public AbnormalDutyPayAdapter(Context context, List<KeyValue> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and inflates a new one only otherwise. Both
        // text views are looked up again on each bind.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_abnormal_duty_pay, parent, false);
        ((TextView) view.findViewById(R.id.tv_key)).setText(rows.get(position).key);
        ((TextView) view.findViewById(R.id.tv_value)).setText(rows.get(position).value);
        return view;
    }
}
