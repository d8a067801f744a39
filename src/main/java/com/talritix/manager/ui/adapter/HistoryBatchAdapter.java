/*
 * Binds MMHistoryBatch rows to history items showing the route, freight and three payment amounts,
 * each with a paid or unpaid label. Tapping a row opens VehicleLoadingManifestActivity for that
 * batch's carRecordId. Binding the last row sends an empty message with what=3 to the caller's
 * Handler, so the caller can load more.
 */
package com.talritix.manager.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMHistoryBatch;
import com.talritix.manager.ui.activity.VehicleLoadingManifestActivity;

import java.util.List;

/**
 * 历史装车界面使用的adapter
 */

public class HistoryBatchAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Caller's list, held by reference; changes need notifyDataSetChanged().
     */
    private List<MMHistoryBatch> mData;
    private Handler mHandler;

    public HistoryBatchAdapter(Context context, List<MMHistoryBatch> list, Handler handler) {
        mContext = context;
        mData = list;
        mHandler = handler;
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
        final MMHistoryBatch mmTruckBill = mData.get(position);
        ViewHolder viewHolder;
        // Inflates with a ViewHolder only when no recycled row exists; recycled rows keep their
        // holder in the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_history_batch, null);
            viewHolder.startCity = (TextView) convertView.findViewById(R.id.start_city);
            viewHolder.descCity = (TextView) convertView.findViewById(R.id.des_city);
            viewHolder.freight = (TextView) convertView.findViewById(R.id.freight);
            viewHolder.xianfu = (TextView) convertView.findViewById(R.id.xianfu);
            viewHolder.plateNo = (TextView) convertView.findViewById(R.id.plate_number);
            viewHolder.huifu = (TextView) convertView.findViewById(R.id.huifu);
            viewHolder.daofu = (TextView) convertView.findViewById(R.id.daofu);
            viewHolder.daofuFlag = (TextView) convertView.findViewById(R.id.daofuflag);
            viewHolder.xianfuFlag = (TextView) convertView.findViewById(R.id.xianfuflag);
            viewHolder.huifuFlag = (TextView) convertView.findViewById(R.id.huifuflag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.startCity.setText(mmTruckBill.getStartCity());
        viewHolder.descCity.setText(mmTruckBill.getToCity());
        viewHolder.freight.setText(mmTruckBill.getTransPrice());
        viewHolder.xianfu.setText(mmTruckBill.getXianfu());
        viewHolder.plateNo.setText(mmTruckBill.getCarBatch());
        viewHolder.daofu.setText(mmTruckBill.getDaofu());
        viewHolder.huifu.setText(mmTruckBill.getHuifu());

        // The unpaid label is shown only when the flag is 0 and the amount string is not exactly
        // "0". Flag 0 with "150" gives pay_back_undo, and flag 0 with "0" gives pay_back. A value
        // like "0.00" counts as non-zero, and getHuifu() must not return null.
        if (mmTruckBill.getHuifuFlag() == 0 && !mmTruckBill.getHuifu().equals("0")) {
            viewHolder.huifuFlag.setText(R.string.pay_back_undo);
        }else {
            viewHolder.huifuFlag.setText(R.string.pay_back);
        }

        // Same rule for the prepaid amount and label.
        if (mmTruckBill.getXianfuFlag() == 0 && !mmTruckBill.getXianfu().equals("0")) {
            viewHolder.xianfuFlag.setText(R.string.pay_now_undo);
        }else {
            viewHolder.xianfuFlag.setText(R.string.pay_now);
        }

        // Same rule for the on-arrival amount, but the unpaid case uses pay_arrival_info.
        if (mmTruckBill.getDaofuFlag() == 0 && !mmTruckBill.getDaofu().equals("0")) {
            viewHolder.daofuFlag.setText(R.string.pay_arrival_info);
        }else {
            viewHolder.daofuFlag.setText(R.string.pay_arrival);
        }

        // Re-set on every bind so a recycled row opens the batch it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is nested in a Bundle under the "data" extra, so the receiver must unwrap
                // that bundle.
                Bundle bundle = new Bundle();
                bundle.putString("carRecordId", mmTruckBill.getCarRecordId());
                Intent intent = new Intent(mContext, VehicleLoadingManifestActivity.class);
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });

        // 滑到最后一项时请求更多数据
        if (position == mData.size() - 1 ) {
            // what=3 with no arguments. It is sent on every bind of the last row, so the handler
            // must ignore repeats.
            mHandler.sendEmptyMessage(3);
        }

        return convertView;
    }

    class ViewHolder {
        TextView startCity;
        TextView descCity;
        TextView freight;
        TextView xianfu;
        TextView plateNo;
        TextView huifu;
        TextView daofu;
        TextView daofuFlag;
        TextView xianfuFlag;
        TextView huifuFlag;
    }
}
