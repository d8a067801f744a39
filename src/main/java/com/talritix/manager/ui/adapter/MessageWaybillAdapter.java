/*
 * Binds MMMessageOverviewItem rows into message_overview_list_item, showing a short label, an
 * unread badge, the chat title, a formatted last-message time and the last message text. Tapping a
 * row opens one of three activities based on the item's chat type string. No extras are passed,
 * and no load-more signal is sent.
 */
package com.talritix.manager.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMMessageOverviewItem;
import com.talritix.manager.ui.activity.MessageDailyActivity;
import com.talritix.manager.ui.activity.MessageDeleteActivity;
import com.talritix.manager.ui.activity.MessageUpdateActivity;
import com.talritix.manager.utility.TimeTools;

import java.util.List;

/**
 * 总览中的adapter
 */

public class MessageWaybillAdapter extends BaseAdapter {

    protected Context mContext = null;
    /**
     * Caller's list, held by reference; changes need notifyDataSetChanged().
     */
    protected List<MMMessageOverviewItem> list = null;


    public MessageWaybillAdapter(Context context, List<MMMessageOverviewItem> list) {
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
        final MMMessageOverviewItem mmMessageOverviewItem = list.get(position);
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
        viewHolder.icon_title.setText(mmMessageOverviewItem.getBreviaryText());
        // The badge is hidden when the trimmed count is "0" and otherwise shows the raw string, so
        // " 0 " hides it and "3" shows "3". Visibility is set in both branches because a recycled
        // row keeps its previous state. getUnread() must not be null.
        if (mmMessageOverviewItem.getUnread().trim().equals("0")) {
            viewHolder.unread_count.setVisibility(View.GONE);
        }else {
            viewHolder.unread_count.setVisibility(View.VISIBLE);
            viewHolder.unread_count.setText(mmMessageOverviewItem.getUnread());
        }

        viewHolder.icon_title.setText(mmMessageOverviewItem.getBreviaryText());
        viewHolder.sub_title.setText(mmMessageOverviewItem.getChatTitle());
        // An empty time gives an empty label; otherwise TimeTools formats it with the context.
        // getLastMsgTime() must not be null.
        viewHolder.date.setText(mmMessageOverviewItem.getLastMsgTime().length() != 0 ?
                TimeTools.formatDateAndTimeExt(mContext, mmMessageOverviewItem.getLastMsgTime()) : "");
        viewHolder.sub_content.setText(mmMessageOverviewItem.getLastMsgInfo());

        // Re-set on every bind so the click reads the item currently shown in the row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" opens MessageUpdateActivity, "0" MessageDeleteActivity and "2"
                // MessageDailyActivity. The values are exclusive, so at most one activity starts,
                // and any other value does nothing. getChatType() must not be null.
                if (mmMessageOverviewItem.getChatType().equals("1")) {
                    Intent intent = new Intent(mContext, MessageUpdateActivity.class);
                    mContext.startActivity(intent);
                }

                if (mmMessageOverviewItem.getChatType().equals("0")) {
                    Intent intent = new Intent(mContext, MessageDeleteActivity.class);
                    mContext.startActivity(intent);
                }

                if (mmMessageOverviewItem.getChatType().equals("2")) {
                    Intent intent = new Intent(mContext, MessageDailyActivity.class);
                    mContext.startActivity(intent);
                }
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
