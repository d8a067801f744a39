/*
 * Supplies NetPointBean.OrgInfoBean suggestions as one-line rows showing each bean's name, from a
 * list the adapter owns. setItems replaces that list and addItems extends it. Its Filter returns
 * the whole list whatever text is typed, so the rows shown are exactly what the caller last
 * loaded. Publishing then redraws the rows, or invalidates them when the list is empty.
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
import com.talritix.assistant.model.entity.waybill.NetPointBean;

import java.util.ArrayList;
import java.util.Collection;

public class NetPointSugAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<NetPointBean.OrgInfoBean> items = new ArrayList<>();
    private NetPointSugFilter filter;

    public NetPointSugAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        filter = new NetPointSugFilter();
    }

    /**
     * Appends without clearing; a null collection adds nothing but still triggers a redraw.
     */
    public void addItems(Collection<NetPointBean.OrgInfoBean> collections) {
        if (collections != null) {
            this.items.addAll(collections);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it are not shown until
     * something calls notifyDataSetChanged.
     */
    public ArrayList<NetPointBean.OrgInfoBean> getItems() {
        return items;
    }

    @Override
    public NetPointBean.OrgInfoBean getItem(int position) {
        return items.get(position);
    }

    public void setItems(Collection<NetPointBean.OrgInfoBean> items) {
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
            filter = new NetPointSugFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NetPointBean.OrgInfoBean item = getItem(position);

        ViewHolder holder;

        // The ViewHolder is kept in the view tag, so the lookup by id runs once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sug_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.driverName.setText(item.name);


        return convertView;
    }


    static class ViewHolder {

        @BindView(R2.id.driver_name)
        TextView driverName;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    class NetPointSugFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The constraint is not used to narrow anything: results carry the same list object
            // and its size, and an empty list gives a count of 0.
            if (items == null) {
                items = new ArrayList<>();
            }
            results.values = items;
            results.count = items.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A count of 0 calls notifyDataSetInvalidated, for example after setItems with null;
            // any positive count just redraws the rows.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
