/*
 * Supplies a filterable list of KeyValue suggestions, each row showing the item's name. setItems
 * fills both the full list and the shown list; the filter computes matches from the full list, and
 * publishResults replaces the shown list with them. Every position-based method indexes the shown
 * list, so positions refer to the current filter result, not to the order passed to setItems.
 */
package com.talritix.assistant.components.abnormal.adapter;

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

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.common.KeyValue;

import java.util.ArrayList;
import java.util.Collection;

public class AbnormalOperatorSugAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final LayoutInflater inflater;
    private KeyValueFilter filter;
    private ArrayList<KeyValue> allItems = new ArrayList<>();
    private ArrayList<KeyValue> filteredItems = new ArrayList<>();

    public AbnormalOperatorSugAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        filter = new KeyValueFilter();
    }

    /**
     * Returns null for an out-of-range position, whereas getItem throws in that case.
     */
    public KeyValue getFilteredItem(int location) {
        if (location >= 0 && location < filteredItems.size()) {
            return filteredItems.get(location);
        } else {
            return null;
        }
    }

    /**
     * Both lists are rebuilt from the same data, so any previous filter result is dropped until
     * filtering runs again.
     */
    public void setItems(Collection<KeyValue> data) {
        allItems.clear();
        filteredItems.clear();

        if (data != null) {
            this.allItems.addAll(data);
            this.filteredItems.addAll(data);
        }

        super.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return filteredItems.size();
    }

    class KeyValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults fr = new FilterResults();

            if (allItems == null) {
                allItems = new ArrayList<>();
            }

            ArrayList<KeyValue> filtered = new ArrayList<>();
            for (KeyValue data : allItems) {
                // An empty constraint keeps every item. Otherwise matching is a case-sensitive
                // substring test on name, so "Ab" matches "Abc" but "ab" does not, and items with
                // empty names are dropped.
                if (TextUtils.isEmpty(constraint) ||
                        // name must not empty and contains constraint
                        (!TextUtils.isEmpty(data.name) && data.name.contains(constraint))) {
                    filtered.add(data);
                }
            }

            fr.values = filtered;
            fr.count = filtered.size();

            // filteredItems is replaced in publishResults, on the UI thread.
            return fr;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredItems.clear();
            filteredItems.addAll((ArrayList<KeyValue>) results.values);

            // An empty result invalidates the list, whereas any match only signals changed data.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new KeyValueFilter();
        }
        return filter;
    }

    @Override
    public KeyValue getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the shown list, so the same item can get a different id after each
        // filter.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        KeyValue item = getItem(position);
        ViewHolder holder;

        if (contentView == null) {
            // Inflated with no parent, so layout params from the row's root element are not
            // applied.
            contentView = LayoutInflater.from(context).inflate(R.layout.ass_list_item_netpoint, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);

        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        holder.mName.setText(item.name);

        return contentView;
    }

    static class ViewHolder {

        @BindView(R2.id.name)
        TextView mName;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
