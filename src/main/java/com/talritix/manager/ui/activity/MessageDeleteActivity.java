/*
 * Shows a paged list of order messages under the delete_message title and opens the order detail
 * screen when a row is tapped. The inherited RefreshListActivity asks for pages through
 * requestData, which calls MessagePresenter.fetchOrderMessageList. The presenter answers through
 * the MessageView callbacks. loadMessageData keeps the more-pages flag and hands the rows to
 * notifyData, and the base class then binds each row through getItemView. Network failures end in
 * setNetworkError, which shows a toast. The daily and overview callbacks are left empty here.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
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
import com.talritix.manager.presenter.impl.MessagePresenterImpl;
import com.talritix.manager.ui.activity.base.RefreshListActivity;
import com.talritix.manager.ui.view.MessageView;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.talritix.manager.utility.TimeTools;

import java.util.ArrayList;

public class MessageDeleteActivity extends RefreshListActivity<MMMessageWaybill> implements MessageView {

    private MessagePresenter messagePresenter;
    private ArrayList<MMMessageWaybill> mmMessageWaybillArrayList = new ArrayList<>();
    /**
     * Holds the more-pages flag from the latest loadMessageData call. It is true until the first
     * page arrives.
     */
    private Boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.delete_message));
        setSupportActionBar(toolbar);
        // The up arrow can be enabled only after the previous line has installed the toolbar;
        // before that getSupportActionBar has nothing to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The activity is passed both as the context and as the MessageView, so the presenter's
        // results come back to the callbacks below.
        messagePresenter =  new MessagePresenterImpl(this, this);
    }

    @Override
    public void requestData(int lastId, int numPerPage) {
        // The paging cursor is sent as text, so lastId 40 becomes "40". numPerPage is passed
        // unchanged. The first two arguments are fixed for this screen.
        messagePresenter.fetchOrderMessageList("0", "1", lastId + "",numPerPage);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final MMMessageWaybill mmMessageWaybill, int size) {

        ViewHolder viewHolder = new ViewHolder();
        // A new row is inflated once, and its child views are cached in a ViewHolder stored as the
        // view's tag. A recycled row gets its holder back from the tag, so no lookups are
        // repeated.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.delete_waybill_list_item, null);

            viewHolder.recieveTime = (TextView)convertView.findViewById(R.id.receiveTime);
            viewHolder.waybillNo = (TextView)convertView.findViewById(R.id.waybill_no);
            viewHolder.waybillStatus = (TextView)convertView.findViewById(R.id.waybill_status);
            viewHolder.creater = (TextView)convertView.findViewById(R.id.create_message_person);
            viewHolder.operator = (TextView)convertView.findViewById(R.id.update_message_person);
            viewHolder.deleteTime = (TextView)convertView.findViewById(R.id.update_message_time);
            viewHolder.message_content = (LinearLayout) convertView.findViewById(R.id.message_content);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.recieveTime.setText(TimeTools.formatDateAndTimeExt(mContext, mmMessageWaybill.getSendTime()));
        viewHolder.waybillNo.setText(mmMessageWaybill.getOrderNum());
        viewHolder.waybillStatus.setText(mmMessageWaybill.getOrderStatus());
        viewHolder.creater.setText(mmMessageWaybill.getCreatePerson());
        viewHolder.operator.setText(mmMessageWaybill.getFactUser());
        viewHolder.deleteTime.setText(TimeTools.formatDateAndTimeExt(mContext,mmMessageWaybill.getOperatorTime()));
        // The listener is set again on every bind, so a recycled row opens the order of the item
        // it now shows and not the item it was first created for.
        viewHolder.message_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The order id travels under the key "waybillNumber" inside a bundle, and that
                // bundle is nested under the intent extra "data".
                bundle.putString("waybillNumber",mmMessageWaybill.getOrderId());
                Intent intent = new Intent(mContext,WaybillDetailActivity.class);
                intent.putExtra("data",bundle);
                mContext.startActivity(intent);
            }
        });
        // When the last row is bound (position 19 when size is 20), an empty message with what = 1
        // goes to the inherited mHandler. That handler decides what follows.
        if (position == size - 1) {
            mHandler.sendEmptyMessage(1);
        }
        return convertView;
    }

    @Override
    public void loadMessageData(ArrayList<MMMessageWaybill> mmMessageWaybill, boolean hasMore) {
        // The flag is stored before notifyData runs, so any code that reads it during the redraw
        // sees the value for this page.
        mHasMore = hasMore;
        notifyData(mmMessageWaybill);

    }

    /**
     * MessageView requires this callback, but this screen does not use daily data.
     */
    @Override
    public void loadDailyData(ArrayList<MMDaily> mmMessageWaybill, boolean hasMore) {

    }

    @Override
    public void setNetworkError(String errorCode) {
        // The server error code is turned into display text by NetErrorCodeConvert and shown as a
        // short toast of the SAD type.
        CustomToast.MakeText(this,
                NetErrorCodeConvert.convert(errorCode),
                Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    @Override
    public void loadMessageOverViewData(MMMessageOverview mmMessageOverview) {

    }

    /**
     * Caches the child views of one row layout so that binding a recycled row needs no
     * findViewById calls.
     */
    class ViewHolder{
        TextView waybillNo;
        TextView waybillStatus;
        TextView recieveTime;
        TextView creater;
        TextView operator;
        TextView deleteTime;
        LinearLayout message_content;
    }
}
