/*
 * Binds MMMessageFollowItem rows into the shared message_overview_list_item layout, showing the
 * short name, full name, last billing date and alert text. Tapping a row opens
 * MessageFollowDetailActivity, passing telephone, title and sub_title in a Bundle under the "data"
 * extra. Unlike the fare and history adapters, it sends no load-more signal.
 */
package com.talritix.manager.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMMessageFollowItem;
import com.talritix.manager.ui.activity.MessageFollowDetailActivity;

import java.util.List;

/**
 * 跟单界面使用的adapter
 */

public class MessageFollowAdapter extends BaseAdapter {

    protected Context mContext = null;
    /**
     * Caller's list, held by reference; changes need notifyDataSetChanged().
     */
    protected List<MMMessageFollowItem> list = null;


    public MessageFollowAdapter(Context context, List<MMMessageFollowItem> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final MMMessageFollowItem mmMessageOverviewItem = list.get(position);
        // Inflates only for a fresh row; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_overview_list_item, null);
            viewHolder.icon_title = (TextView) convertView.findViewById(R.id.icon_title);
            viewHolder.unread_count = (TextView) convertView.findViewById(R.id.unread_red);
            viewHolder.sub_title = (TextView) convertView.findViewById(R.id.sub_title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.sub_content = (TextView) convertView.findViewById(R.id.subject_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The badge text is the item's short name, and the title below uses the full name.
        viewHolder.icon_title.setText(mmMessageOverviewItem.getName_sub());

        viewHolder.sub_title.setText(mmMessageOverviewItem.getName());
        viewHolder.date.setText(mmMessageOverviewItem.getLast_billing_date());
        viewHolder.sub_content.setText(mmMessageOverviewItem.getAlert());
        // The background is reapplied on every bind, so a recycled row always carries this
        // drawable.
        viewHolder.icon_title.setBackground(mContext.getResources().getDrawable(R.drawable.message_follow_title_bg));

        // Re-set on every bind so the click uses the item currently shown in the row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MessageFollowDetailActivity.class);
                Bundle bundle = new Bundle();
                // The receiver reads these three keys from the bundle under "data"; its title and
                // sub_title match the name and short name shown here.
                bundle.putString("telephone", mmMessageOverviewItem.getTelephone());
                bundle.putString("title", mmMessageOverviewItem.getName());
                bundle.putString("sub_title", mmMessageOverviewItem.getName_sub());
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView icon_title;
        TextView unread_count;
        TextView sub_title;
        TextView date;
        TextView sub_content;
    }
}
