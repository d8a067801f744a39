/*
 * Supplies driver suggestions through a BaseAdapter whose Filter hands back the full loaded list.
 * setDrivers or addDrivers load the drivers. Each row is a reused view holding one TextView.
 * Whether a row shows name and phone or only driverNum depends on the searchKey given at
 * construction.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.common.DriverInfo;

import java.util.ArrayList;
import java.util.Collection;

public class DriverInfoSugAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final LayoutInflater inflater;
    private ArrayList<DriverInfo> drivers = new ArrayList<>();
    private DriverFilter filter;
    /**
     * Set once in the constructor. When it is empty or null, getView uses the name---phone format.
     */
    private String searchKey;

    public DriverInfoSugAdapter(Context context, String searchKey) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.filter = new DriverFilter();
        this.searchKey = searchKey;
    }



    @Override
    public int getCount() {
        return drivers.size();
    }

    @Override
    public DriverInfo getItem(int position) {
        return drivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a driver when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DriverInfo item = getItem(position);

        ViewHolder holder;
        // A new row view is inflated only when there is none to reuse. The holder is stored as the
        // view's tag, so reused views skip the lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sug_driver, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (TextUtils.isEmpty(searchKey)) {
            // For example, driverName "A" with driverPhone "123" displays as "A---123".
            holder.driverName.setText(item.driverName + "---" + item.driverPhone);
        }else{
            holder.driverName.setText(item.driverNum);
        }

        return convertView;
    }

    /**
     * Appends to the current list; a null argument adds nothing but still notifies.
     */
    public void addDrivers(Collection<DriverInfo> drivers) {
        if (drivers != null) {
            this.drivers.addAll(drivers);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list contents; a null argument leaves the list empty.
     */
    public void setDrivers(Collection<DriverInfo> drivers) {
        this.drivers.clear();
        if (drivers != null) {
            this.drivers.addAll(drivers);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new DriverFilter();
        return filter;
    }

    static class ViewHolder {
        @BindView(3238)
        TextView driverName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class DriverFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (drivers == null) {
                drivers = new ArrayList<DriverInfo>();
            }

            // The constraint is ignored; all loaded drivers are returned.
            results.values = drivers;
            results.count = drivers.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // An empty result invalidates the data set instead of only reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
