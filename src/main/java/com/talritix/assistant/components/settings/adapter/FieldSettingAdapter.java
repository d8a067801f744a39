/*
 * Drives the list of field checkboxes. updateFields sets which fields are listed and in what
 * order, while every checkbox change is written into the map shared with the activity. When a row
 * is drawn, the value from that shared map wins over the listed value, so edits survive view
 * recycling. The xx_num field can never be unchecked.
 */
package com.talritix.assistant.components.settings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.assistant.R;

import butterknife.ButterKnife;

import com.talritix.library.widget.IconTextToast;

import java.util.LinkedHashMap;

public class FieldSettingAdapter extends BaseAdapter {


    /**
     * Replaced by the map given to updateFields, not copied; it supplies the row count and the
     * fallback checked state.
     */
    public LinkedHashMap<String, Boolean> shownFields = new LinkedHashMap<>();
    /**
     * Snapshot of keys for position lookup; null until updateFields runs, while getCount is still
     * 0.
     */
    private Object[] fieldKeys = null;

    private Activity context;
    private final LayoutInflater inflater;

    /**
     * The activity's map; checkbox edits are written here and read back when rows are drawn.
     */
    private LinkedHashMap<String, Boolean> fieldSettings;

    public FieldSettingAdapter(Activity context, LinkedHashMap<String, Boolean> fieldSettings) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fieldSettings = fieldSettings;
    }

    /**
     * 根据字段名获取字段标签
     * @param fieldName 字段名
     * @return 字段标签
     */
    private String getFieldLabel(String fieldName) {
        // Unknown field names get a placeholder label instead of failing.
        return "xx_num".equals(fieldName) ? "单号"
                : "entrust_num".equals(fieldName) ? "委托单号"
                : "num".equals(fieldName) ? "运单件数"
                : "g_name".equals(fieldName) ? "货名"
                : "wh".equals(fieldName) ? "库存"
                : "scan".equals(fieldName) ? "扫描" : "新增字段？";
    }

    static class ViewHolder {
        TextView titleView;
        TextView descriptionView;
        CheckBox checkBox;

        /**
         * Updated on each bind so a recycled row's listener writes to the key it now shows.
         */
        String fieldKey = "";

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void onItemCheckedChanged(ViewHolder holder, CompoundButton checkbox, boolean isChecked) {
        // Unchecking xx_num is refused: setChecked(true) fires this handler again with true, which
        // stores true.
        if ("xx_num".equals(holder.fieldKey) && !isChecked) {
            IconTextToast.create(context, "单号必须", Toast.LENGTH_SHORT, 1).show();
            holder.checkBox.setChecked(true);
        } else {
            fieldSettings.put(holder.fieldKey, isChecked);
        }
    }

    public void updateFields(LinkedHashMap<String, Boolean> fields) {
        shownFields.clear();

        // A null argument leaves an empty list.
        if (fields != null) {
            shownFields = fields;
        }

        // Keys follow the map's insertion order, so position 0 is the first field given.
        fieldKeys = shownFields.keySet().toArray();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownFields.size();
    }

    @Override
    public Object getItem(int position) {
        return fieldKeys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_field_setting, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.checkBox = convertView.findViewById(R.id.cb_field_show);
            viewHolder.descriptionView = convertView.findViewById(R.id.tv_field_description);
            viewHolder.titleView = convertView.findViewById(R.id.tv_field_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String fieldName = (String) getItem(position);
        Boolean edited = fieldSettings != null ? fieldSettings.get(fieldName) : null;
        // Example: shown says false but the user ticked the box, so edited is true and the row
        // draws checked.
        boolean isShown = edited != null ? edited : shownFields.get(fieldName);

        viewHolder.fieldKey = fieldName;
        if ("xx_num".equals(fieldName)) {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText("按件扫描时显示货物流水号，按单扫描时显示运单号");
        } else {
            viewHolder.descriptionView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(getFieldLabel(fieldName));
        viewHolder.checkBox.setChecked(isShown);
        // Set after setChecked; if a recycled row's old listener fires there, the holder's
        // fieldKey is already updated, so it writes this row's key.
        viewHolder.checkBox.setOnCheckedChangeListener((checkbox, isChecked) -> {
            onItemCheckedChanged(viewHolder, checkbox, isChecked);
        });

        return convertView;
    }

}
