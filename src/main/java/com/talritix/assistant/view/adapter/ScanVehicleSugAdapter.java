/*
 * Backs a suggestion list of scan-vehicle records: callers load or swap the backing list, the list
 * widget asks for count and rows, and getView fills each row's order number, station route and
 * billing date through a cached holder. The filter hands back the full current list whatever the
 * constraint, so typing never narrows the suggestions.
 */
package com.talritix.assistant.view.adapter;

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

import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;
import java.util.Collection;

import com.talritix.assistant.R;

public class ScanVehicleSugAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * The backing list; getCount, getItem and the filter all read this one instance.
     */
    private ArrayList<ScanVehicleData> items = new ArrayList<ScanVehicleData>();
    private ScanVehicleFilter filter;

    public ScanVehicleSugAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends without clearing; a null collection still triggers a refresh.
     */
    public void addItems(Collection<ScanVehicleData> itemList) {
        if (itemList != null) {
            this.items.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ScanVehicleData getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return this.items.get(position);
    }

    /**
     * Clears first, so passing null empties the list rather than keeping the old items.
     */
    public void replaceItems(Collection<ScanVehicleData> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily on the first call and reused for every later call.
        if (filter == null) {
            filter = new ScanVehicleFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanVehicleData item = getItem(position);

        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so inflation and view binding
        // happen only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_scan_vehicle_sug,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvOrderNum.setText(item.getOrderNum());
        // Start "A" with arrival "B" gives "A - B"; start "A" with an empty arrival gives "A - ";
        // an empty start blanks the field whatever the arrival.
        holder.mTvStationInfo.setText(TextUtils.isEmpty(item.getStart())?"":(item.getStart()+" - " +(TextUtils.isEmpty(item.getArr())?"":item.getArr())));
        holder.mTvTime.setText(item.getBillingDate());
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_order_num)
        TextView mTvOrderNum;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.tv_station_info)
        TextView mTvStationInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filter that returns all current items unfiltered.
     */
    private class ScanVehicleFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (items == null) {
                items = new ArrayList<ScanVehicleData>();
            }

            results.values = items;
            results.count = items.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty result invalidates the list so the widget drops its rows instead of
            // redrawing them.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
