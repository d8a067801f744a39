/*
 * Lists waybill update messages in a paged, refreshable list. onCreate sets up the toolbar and
 * creates the presenter. requestData, the base class hook, asks the presenter for a page of order
 * messages, and the results come back through loadMessageData into notifyData. Each row shows the
 * waybill's fields and a nested list of its modifications, which setListViewHeight stretches to
 * full height. Tapping a row opens WaybillDetailActivity for that order.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMDaily;
import com.talritix.manager.model.entity.MMMessageOverview;
import com.talritix.manager.model.entity.MMMessageWaybill;
import com.talritix.manager.presenter.MessagePresenter;
import com.talritix.manager.presenter.impl.MessagePresenterImpl;
import com.talritix.manager.ui.activity.base.RefreshListActivity;
import com.talritix.manager.ui.adapter.UpdateContentAdapter;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.manager.ui.view.MessageView;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.talritix.manager.utility.TimeTools;

import java.util.ArrayList;

public class MessageUpdateActivity extends RefreshListActivity<MMMessageWaybill> implements MessageView{

    private Toolbar toolbar;
    private TextView action_bar_title;
    protected View emptyView;
    private MessagePresenter messagePresenter;
    /**
     * deleteTime is bound to the update_message_time view and is filled with the operator time,
     * not a deletion time.
     */
    class ViewHolder{
        TextView recieveTime;
        TextView waybillNo;
        TextView waybillStatus;
        TextView creater;
        TextView operator;
        TextView applicant;
        TextView deleteTime;
        LinearLayout message_content;
        AutoHeightListView contentList;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.update_message));
        setSupportActionBar(toolbar);
        // The home-as-up arrow is shown, and the navigation listener routes its click to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUpdateActivity.this.onBackPressed();
            }
        });
        // The activity serves as both the MessageView callback target and the Context.
        messagePresenter = new MessagePresenterImpl(this, this);
    }
    @Override
    public void requestData(int lastId, int numPerPage){
        // lastId is sent as text by concatenation, so 20 becomes "20". The two "1" arguments are
        // fixed for this screen.
        messagePresenter.fetchOrderMessageList("1", "1", lastId + "", numPerPage);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final MMMessageWaybill mmMessageWaybill,int size) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.update_waybill_list_item, null);
            viewHolder.recieveTime = (TextView) convertView.findViewById(R.id.receiveTime);
            viewHolder.waybillNo = (TextView) convertView.findViewById(R.id.waybill_no);
            viewHolder.waybillStatus = (TextView) convertView.findViewById(R.id.waybill_status);
            viewHolder.creater = (TextView) convertView.findViewById(R.id.create_message_person);
            viewHolder.operator = (TextView) convertView.findViewById(R.id.update_message_person);
            viewHolder.applicant = (TextView) convertView.findViewById(R.id.applicant);
            viewHolder.deleteTime = (TextView) convertView.findViewById(R.id.update_message_time);
            viewHolder.message_content = (LinearLayout) convertView.findViewById(R.id.message_content);
            viewHolder.contentList = (AutoHeightListView) convertView.findViewById(R.id.update_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both the send time and the operator time are formatted with
        // TimeTools.formatDateAndTimeExt.
        viewHolder.recieveTime.setText(TimeTools.formatDateAndTimeExt(mContext, mmMessageWaybill.getSendTime()));
        viewHolder.waybillNo.setText(mmMessageWaybill.getOrderNum());
        viewHolder.waybillStatus.setText(mmMessageWaybill.getOrderStatus());
        viewHolder.creater.setText(mmMessageWaybill.getCreatePerson());
        viewHolder.operator.setText(mmMessageWaybill.getFactUser());
        viewHolder.applicant.setText(mmMessageWaybill.getApplicant());
        viewHolder.deleteTime.setText(TimeTools.formatDateAndTimeExt(mContext, mmMessageWaybill.getOperatorTime()));
        // getModifyList must be non-null here, because both this log line and the adapter below
        // call into it.
        Log.d("MsgUpdateLog","size = "+mmMessageWaybill.getModifyList().size());
        UpdateContentAdapter updateContentAdapter = new UpdateContentAdapter(mContext, mmMessageWaybill.getModifyList());
        // setListViewHeight must run after setAdapter, because it measures the rows through the
        // adapter that was just set.
        viewHolder.contentList.setAdapter(updateContentAdapter);
        setListViewHeight(viewHolder.contentList);

        // Replaced on every bind, so a recycled row opens its current item. The order id goes
        // under "waybillNumber" inside a bundle stored as the "data" extra.
        viewHolder.message_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle  = new Bundle();
                bundle.putString("waybillNumber",mmMessageWaybill.getOrderId());
                Intent intent = new Intent(mContext,WaybillDetailActivity.class);
                intent.putExtra("data",bundle);
                mContext.startActivity(intent);
            }
        });
        // When the last row is bound, message 1 is posted to the base class handler. For example,
        // with size 10 this fires at position 9.
        if(position==size-1){
            mHandler.sendEmptyMessage(1);
        }
        return convertView;
    }

    @Override
    public void loadMessageData(ArrayList<MMMessageWaybill> mmMessageWaybill, boolean hasMore) {
        // hasMore is ignored, and the page is handed straight to notifyData.
        notifyData(mmMessageWaybill);
    }

    @Override
    public void loadDailyData(ArrayList<MMDaily> mmMessageWaybill, boolean hasMore) {

    }

    @Override
    public void setNetworkError(String errorCode) {
        CustomToast.MakeText(this, NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }
    /**
     * Fixes the list's height to the sum of its measured rows plus the dividers between them, so
     * it shows every row inside the outer list. For example, three 40px rows with a 2px divider
     * give 120 + 2 × 2 = 124.
     */
    public void setListViewHeight(AutoHeightListView listView) {
        // 获取ListView对应的Adapter
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // The list must already have layout params, for example from being inflated into a parent
        // layout. Otherwise setting height fails.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max(0, count - 1) keeps an empty adapter at height 0 instead of subtracting a
        // divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    @Override
    public void loadMessageOverViewData(MMMessageOverview mmMessageOverview) {

    }
}
