/*
 * Supplies PayeeSugInfo suggestions as one-line rows showing the payee and the account number,
 * from a list the adapter owns. setItems replaces that list and addItems extends it. Its Filter
 * returns the whole list regardless of the typed text, so the suggestions are exactly what the
 * caller last loaded. Publishing redraws the rows, or invalidates them when nothing is loaded.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.agent.PayeeSugInfo;

import java.util.ArrayList;
import java.util.Collection;

public class PayeeSugAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PayeeSugInfo> items = new ArrayList<>();
    private PayeeSugFilter filter;

    public PayeeSugAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        filter = new PayeeSugFilter();
    }

    /**
     * Appends without clearing; a null collection adds nothing but still triggers a redraw.
     */
    public void addItems(Collection<PayeeSugInfo> collections) {
        if (collections != null) {
            this.items.addAll(collections);
        }

        notifyDataSetChanged();
    }

    @Override
    public PayeeSugInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * The parameter shadows the field, so this.items is the adapter's own list; a null argument
     * leaves it empty.
     */
    public void setItems(Collection<PayeeSugInfo> items) {
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PayeeSugFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayeeSugInfo item = getItem(position);

        ViewHolder holder;

        // The ViewHolder is kept in the view tag, so recycled rows skip the lookup by id.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sug_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Payee "A" with account "123" shows as A, a fixed run of spaces, then 123; a null field
        // prints as "null".
        holder.driverName.setText(item.payee + "         " + item.accountNum);


        return convertView;
    }


    static class ViewHolder {

        @BindView(R2.id.driver_name)
        TextView driverName;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    class PayeeSugFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The constraint is ignored: results carry the same list object and its size, so an
            // empty list gives a count of 0.
            if (items == null) {
                items = new ArrayList<>();
            }
            results.values = items;
            results.count = items.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A count of 0 calls notifyDataSetInvalidated; any positive count just redraws.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
