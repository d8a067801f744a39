/*
 * Lists daily summary messages in a paged, refreshable list built on RefreshListActivity. The base
 * class calls requestData with the last id and the page size, and the call is passed to
 * MessageDailyPresenterImpl. Results come back through loadDailyData and go to notifyData, while
 * errors become a toast. getItemView binds each MMDaily row and signals the base class handler
 * when the last row is drawn. The message-list and overview callbacks of MessageView do nothing
 * here.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMDaily;
import com.talritix.manager.model.entity.MMMessageOverview;
import com.talritix.manager.model.entity.MMMessageWaybill;
import com.talritix.manager.presenter.MessagePresenter;
import com.talritix.manager.presenter.impl.MessageDailyPresenterImpl;
import com.talritix.manager.ui.activity.base.RefreshListActivity;
import com.talritix.manager.ui.view.MessageView;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.talritix.manager.utility.TimeTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MessageDailyActivity extends RefreshListActivity<MMDaily> implements MessageView {

    private ArrayList<MMDaily> mmMessageWaybillArrayList = new ArrayList<>();


    private MessagePresenter messagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.daily_message));
        setSupportActionBar(toolbar);

        // Shows a back arrow in the toolbar; the navigation listener below routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        messagePresenter = new MessageDailyPresenterImpl(this,this);
    }

    @Override
    public void requestData(int lastId,int numPerPage) {
        // The first two arguments are fixed strings; lastId is turned into a string, e.g. 40
        // becomes "40", and the page size is passed unchanged.
        messagePresenter.fetchOrderMessageList("2", "1", lastId + "",numPerPage);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, MMDaily mmMessageWaybill, int size) {
        ViewHolder viewHolder = new ViewHolder();

        // A new row is inflated and its views looked up once; recycled rows reuse the ViewHolder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.daily_list_item, null);


            viewHolder.sendTime = (TextView) convertView.findViewById(R.id.daily_time);

            viewHolder.recieveTime = (TextView) convertView.findViewById(R.id.receiveTime);

            viewHolder.waybill_account = (TextView) convertView.findViewById(R.id.waybill_account);

            viewHolder.truck_num = (TextView) convertView.findViewById(R.id.truck_num);

            viewHolder.revenue = (TextView) convertView.findViewById(R.id.revenue);


            viewHolder.message_content = (LinearLayout) convertView.findViewById(R.id.message_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

        // operatorTime is a string parsed as a long and multiplied by 1000, so seconds become
        // milliseconds, e.g. "1500" becomes 1500000; a non-numeric value throws
        // NumberFormatException.
        String time = TimeTools.formatDateAndTimeExt(mContext,Long.parseLong(mmMessageWaybill.getOperatorTime())*1000);
        viewHolder.sendTime.setText(time);
        viewHolder.revenue.setText(mmMessageWaybill.getTotalPrice());
        viewHolder.waybill_account.setText(mmMessageWaybill.getOrderCount());
        viewHolder.truck_num.setText(mmMessageWaybill.getTruckCount());
        // sendTime is passed on as is, without the scaling applied to operatorTime.
        viewHolder.recieveTime.setText(TimeTools.formatDateAndTimeExt(mContext, mmMessageWaybill.getSendTime()));

        viewHolder.message_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // 滑到最后一项时加载更多
        if (position == (size - 1)) {
            // mHandler comes from the base class; message 1 is sent when the row at position size
            // - 1 is bound, e.g. row 19 of 20.
            mHandler.sendEmptyMessage(1);
        }

        return convertView;
    }

    @Override
    public void loadMessageData(ArrayList<MMMessageWaybill> mmMessageWaybill, boolean hasMore) {

    }

    @Override
    public void loadDailyData(ArrayList<MMDaily> mmMessageWaybill, boolean hasMore) {
        // Each page goes to the base class through notifyData.
        notifyData(mmMessageWaybill);
    }

    @Override
    public void setNetworkError(String errorCode) {
        CustomToast.MakeText(this, NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    @Override
    public void loadMessageOverViewData(MMMessageOverview mmMessageOverview) {

    }


    /**
     * Holds the looked-up views of one row and is stored as that row view's tag.
     */
    class ViewHolder {
        TextView messageId;
        TextView sendTime;
        TextView recieveTime;
        TextView waybill_account;
        TextView truck_num;
        TextView revenue;
        LinearLayout message_content;
    }
}
