/*
 * Lists plain string tags in an AdapterView, one text row per string, with rows recycled through a
 * holder stored in each view's tag.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import com.talritix.assistant.R;

public class TagAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> tags;

    public TagAdapter(Context context) {
        this.context = context;
        this.tags = new ArrayList<>();
    }

    /**
     * Appends to the existing tags; the list field is final, so its contents change but the
     * instance does not.
     */
    public void addTags(List<String> newItems) {
        this.tags.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        return this.tags.get(position);
    }

    /**
     * Reuses addTags after clearing, so the new list fully replaces the old one.
     */
    public void replaceTags(List<String> newItems) {
        this.tags.clear();
        addTags(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.tags.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and bound; a recycled one returns its holder from getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_tag, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position maps straight to the list index, matching getItemId.
        viewHolder.mTvTag.setText(getItem(position));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_tag)
        TextView mTvTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
