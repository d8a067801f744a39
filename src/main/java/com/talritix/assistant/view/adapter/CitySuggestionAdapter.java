/*
 * Supplies city suggestions to a list and narrows them by matching a prefix of each bean's city
 * field, ignoring case. Rows are served from cities. The filter copies that list once into
 * originalCities, filters the copy on every query, and publishes the matches by replacing cities.
 * Each query therefore starts from the full copy rather than from the previous result. setCities
 * clears the copy so the next query copies the new list.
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
import com.talritix.assistant.model.entity.waybill.PreSugBean;

import java.util.ArrayList;
import java.util.List;

public class CitySuggestionAdapter  extends BaseAdapter implements Filterable{

    /**
     * Current rows. publishResults replaces this with each filter result, so it may be a subset of
     * the list first passed in.
     */
    private List<PreSugBean> cities;
    private Context context;

    public CitySuggestionAdapter(Context context, List<PreSugBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * This does not notify. A filter that has already run takes a fresh snapshot on its next
     * call.
     */
    public void setCities(List<PreSugBean> cities) {
        this.cities = cities;
        if (cityFilter != null) {
            cityFilter.originalCities = null;
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        PreSugBean data = cities.get(i);
        // Each call inflates a new row rather than reusing the passed-in v.
        v = LayoutInflater.from(context).inflate(R.layout.item_city_suggestion, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_city);
        tv.setText(data.city);
        return v;
    }

    /**
     * getFilter creates this lazily and keeps it, so its copy of the list lasts from one query to
     * the next.
     */
    private CityFilter cityFilter;/*自定义过滤器*/
    @Override
    public Filter getFilter() {
        if (cityFilter == null) {
            cityFilter = new CityFilter();
        }
        return cityFilter;
    }

    private class CityFilter extends Filter {  /*定义自己实现的Filter*/
        private ArrayList<PreSugBean> originalCities;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The copy is made on the first query so that filtering never narrows its own source
            // list.
            if (originalCities == null) {
                originalCities = new ArrayList<>(cities);
            }
            if (constraint == null || constraint.length() == 0) {  /*如果输入的字符串为空，直接返回未选择过滤前的原始数据结果*/
                // For an empty query the copy itself, not a new list, becomes the result.
                ArrayList<PreSugBean> list = originalCities;
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                // The typed text and each city name are both lowercased before comparing.
                String prefixString = constraint.toString().toLowerCase();
                ArrayList<PreSugBean> values = originalCities;
                int count = values.size();
                ArrayList<PreSugBean> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    PreSugBean value = values.get(i);
                    if (value != null) {  /*此处是根据输入的字符串对内容进行过滤*/
                        String valueText = value.city;
                        // The match is a prefix match. For example, typing "sh" keeps cities
                        // beginning with "Sh" or "sh", but not a city that only contains "sh"
                        // later in the name. Null beans and null city names are skipped.
                        if(valueText != null && valueText.toLowerCase().startsWith(prefixString)) {
                            newValues.add(value);/*如果符合过滤后的条件，则加入到列表*/
                        }
                    }
                }
                filterResults.values = newValues;
                filterResults.count = newValues.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) { /*发布最终结果*/
            // After this, cities refers to the result list, either the copy itself or a new
            // filtered list.
            cities = (List<PreSugBean>)results.values;
            // When nothing matches, observers get notifyDataSetInvalidated instead of
            // notifyDataSetChanged.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
