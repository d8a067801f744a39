/*
 * Shows the user's message overview as a one-row refreshable list and keeps MainActivity's unread
 * badge in step with it. onStart creates the presenter and registers a receiver for the
 * "com.talritix.manager.message" action; onStop unregisters it. Resuming the fragment or receiving
 * that broadcast triggers startRefresh. requestData asks the presenter for the overview, and
 * loadMessageOverViewData swaps the list for that single item and updates the badge. The row holds
 * nested waybill and follow lists, a red dot driven by the stored follow time, and three tiles
 * that open the update, delete and daily message screens.
 */
package com.talritix.manager.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.conf.AppInfoHelper;
import com.talritix.manager.model.entity.MMDaily;
import com.talritix.manager.model.entity.MMMessageOverview;
import com.talritix.manager.model.entity.MMMessageWaybill;
import com.talritix.manager.presenter.impl.MessageOverViewPresenterImpl;
import com.talritix.manager.ui.activity.v2.RefreshListFragment;
import com.talritix.manager.ui.adapter.MessageFollowAdapter;
import com.talritix.manager.ui.adapter.MessageWaybillAdapter;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.manager.ui.view.MessageView;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.talritix.manager.utility.TimeTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MessageFragment extends RefreshListFragment<MMMessageOverview> implements View.OnClickListener,MessageView{

    private MessageOverViewPresenterImpl messageOverViewPresenter;
    /**
     * Holds at most one element, because loadMessageOverViewData clears it before adding the
     * newest overview.
     */
    private ArrayList<MMMessageOverview> arrayList = new ArrayList<>();
    private MMMessageOverview messageOverview;
    /**
     * Reassigned on every bind in getItemView. A Calendar keeps the instant it was created, so the
     * add-follow click saves the time the row was last bound, not the time of the click.
     */
    private Calendar calendar;
    /**
     * 消息页面广播
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.talritix.manager.message")){
                startRefresh();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // requestData uses this presenter, so it depends on onStart having run first. It is
        // rebuilt on each start.
        messageOverViewPresenter = new MessageOverViewPresenterImpl(this, mContext);
        // 注册广播
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("com.talritix.manager.message");
        // Registration here and unregistration in onStop must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException. Broadcasts therefore
        // refresh the list only between start and stop.
        getActivity().registerReceiver(messageReceiver, filter_dynamic);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 注销广播
        getActivity().unregisterReceiver(messageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the overview after returning from the update, delete,
        // daily or follow screens.
        startRefresh();
    }

    public MessageFragment() {

    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void requestData( List<MMMessageOverview> mData,int NUM_PER_PAGE) {
        // The paging arguments are ignored. Each request fetches the whole overview.
        messageOverViewPresenter.fetchMessageOverview();
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, MMMessageOverview mmMessageOverviewItem,int SIZE) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_overview, null);
            viewHolder.addFollow = (LinearLayout) convertView.findViewById(R.id.add_follow_ly);
            viewHolder.unread_red = (ImageView) convertView.findViewById(R.id.unread_red);
            viewHolder.messageWaybillList = (AutoHeightListView) convertView.findViewById(R.id.waybill_list);
            viewHolder.messageFollowList = (AutoHeightListView) convertView.findViewById(R.id.follow_list);
            // The three tile listeners are attached only when a row is inflated, and recycled rows
            // keep them. onClick tells the tiles apart by view id.
            convertView.findViewById(R.id.update_ly).setOnClickListener(this);
            convertView.findViewById(R.id.delete_ly).setOnClickListener(this);
            convertView.findViewById(R.id.daily_ly).setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both nested adapters are rebuilt on every bind, so a recycled row never shows the
        // previous item's lists.
        MessageWaybillAdapter messageWaybillAdapter = new MessageWaybillAdapter(mContext,mmMessageOverviewItem.getItemList());
        viewHolder.messageWaybillList.setAdapter(messageWaybillAdapter);
        MessageFollowAdapter messageFollowAdapter = new MessageFollowAdapter(mContext, mmMessageOverviewItem.getMmMessageFollowItemList());
        viewHolder.messageFollowList.setAdapter(messageFollowAdapter);
        calendar = Calendar.getInstance();
        // The red dot is visible only when TimeTools.compareDate returns true for the current time
        // and the follow time saved by AppInfoHelper.
        if (TimeTools.compareDate(calendar.getTimeInMillis(), AppInfoHelper.getFollowTime(mContext))) {

            viewHolder.unread_red.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unread_red.setVisibility(View.GONE);
        }
        // Replaced on every bind. It saves the bind-time calendar value as the new follow time and
        // then opens MessageFollowListActivity.
        viewHolder.addFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowMills = calendar.getTimeInMillis();
                AppInfoHelper.seFollowTime(mContext, nowMills);
                Intent intent = new Intent(getActivity(),MessageFollowListActivity.class);
                startActivity(intent);
            }
        });
        return convertView;
    }
    @Override
    public void onClick(View v) {
        // Ids other than the three tiles fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.update_ly:{
                Intent update = new Intent(mContext,MessageUpdateActivity.class);
                startActivity(update);
            }break;
            case R.id.delete_ly:{
                Intent delete = new Intent(getActivity(),MessageDeleteActivity.class);
                startActivity(delete);
            }break;
            case R.id.daily_ly:{
                Intent daily = new Intent(getActivity(),MessageDailyActivity.class);
                startActivity(daily);
            } break;
        }
    }

    @Override
    public void loadDailyData(ArrayList<MMDaily> mmMessageWaybill, boolean hasMore) {

    }

    @Override
    public void loadMessageData(ArrayList<MMMessageWaybill> mmMessageWaybill, boolean hasMore) {

    }

    @Override
    public void setNetworkError(String errorCode) {
        // The error code is turned into readable text by NetErrorCodeConvert before it is shown as
        // a short toast.
        CustomToast.MakeText(mContext, NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    @Override
    public void loadMessageOverViewData(MMMessageOverview mmMessageOverview) {
        // The list is replaced rather than appended to, so repeated refreshes still show exactly
        // one overview row.
        arrayList.clear();
        arrayList.add(mmMessageOverview);
        notifyData(arrayList,false);

        // The badge is hidden only when the unread count string is exactly "0". Any other string
        // is shown as is. The casts require the hosting context to be a MainActivity, or a
        // ClassCastException is thrown.
        if(mmMessageOverview.getTotalUnread().equals("0")) {
            ((MainActivity)mContext).getUnread_message().setVisibility(View.GONE);
        } else {
            ((MainActivity)mContext).getUnread_message().setVisibility(View.VISIBLE);
            ((MainActivity)mContext).getUnread_message().setText(mmMessageOverview.getTotalUnread());
        }

    }

    /**
     * Caches the views of one inflated row so rebinding skips findViewById.
     */
    class ViewHolder{
        LinearLayout addFollow;
        ImageView unread_red;
        AutoHeightListView messageWaybillList;
        AutoHeightListView messageFollowList;
    }
}
