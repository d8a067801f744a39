/*
 * Binds MMTruckBill rows to fare list items, reusing inflated rows through a ViewHolder kept in
 * the view tag. When the last row is bound, it sends a message with what=2 and arg1 set to the
 * status value from the constructor, so the owning screen can fetch more rows.
 */
package com.talritix.manager.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMTruckBill;

import java.util.List;

/**
 * 运费列表的adapter
 */

public class FareAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Caller's list, held by reference; the caller must call notifyDataSetChanged() after changing
     * it.
     */
    private List<MMTruckBill> mData;
    /**
     * Passed in as entry and only forwarded as arg1 of the load-more message.
     */
    private int mWaybillStatus;
    private Handler mHandler;

    public FareAdapter(Context context, List<MMTruckBill> list, Handler handler, int entry) {
        mContext = context;
        mData = list;
        mHandler = handler;
        mWaybillStatus = entry;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MMTruckBill mmTruckBill = mData.get(position);
        ViewHolder viewHolder;
        // Inflates only when no recycled row is offered; otherwise it reuses the holder stored in
        // the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fare_list_item_view, null);
            viewHolder.startCity = (TextView) convertView.findViewById(R.id.start_city);
            viewHolder.descCity = (TextView) convertView.findViewById(R.id.des_city);
            viewHolder.freight = (TextView) convertView.findViewById(R.id.freight);
            viewHolder.person = (TextView) convertView.findViewById(R.id.person);
            viewHolder.plateNo = (TextView) convertView.findViewById(R.id.plate_number);
            viewHolder.profitPerTrain = (TextView) convertView.findViewById(R.id.income);
            viewHolder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.startCity.setText(mmTruckBill.getStartCity());
        viewHolder.descCity.setText(mmTruckBill.getToCity());
        viewHolder.freight.setText(mmTruckBill.getTransPrice());
        viewHolder.person.setText(mmTruckBill.getDriverName());
        viewHolder.plateNo.setText(mmTruckBill.getCarBatch());
        viewHolder.profitPerTrain.setText(mmTruckBill.getProfit());
        viewHolder.startTime.setText(mmTruckBill.getStartTime());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 滑到最后一项时请求更多数据
        if (position == mData.size() - 1 ) {
            // what=2, arg1=status, arg2=-1. With 20 bills, binding position 19 sends it, and it
            // sends again each time that row is rebound, so the handler must ignore repeats. An
            // empty list never binds a row, so it never sends.
            Message msg = mHandler.obtainMessage(2, mWaybillStatus, -1);
            mHandler.sendMessage(msg);
        }

        return convertView;
    }

    class ViewHolder {
        TextView startCity;
        TextView descCity;
        TextView freight;
        TextView person;
        TextView plateNo;
        TextView profitPerTrain;
        TextView startTime;
    }
}
