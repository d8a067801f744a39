/*
 * Shows the tracking details of one waybill: its status text, a vehicle and driver block, and a
 * timeline of footmark entries. requestData asks the host WaybillDetailActivity to load the order,
 * and the host hands the result back through parseData. parseData stores the order and fills in
 * the views. FootmarkAdapter reads straight from mmOrder's footmark list, so replacing mmOrder and
 * then calling notifyDataSetChanged is what updates the timeline.
 */
package com.talritix.manager.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMFootmark;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.ui.activity.v2.RefreshFragment;
import com.talritix.library.widget.common.AutoHeightListView;

public class WaybillFootmarkFragment extends RefreshFragment {

    /**
     * Starts as an empty order so the adapter has an object to read before the first load.
     */
    private MMOrder mmOrder = new MMOrder();
    private FootmarkAdapter footmarkAdapter;
    private View mView;

    @Override
    protected void init() {
        super.init();

        // Inflated without a parent and placed into the refresh container through addView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_waybill_footmark, null);
        addView(mView);

        AutoHeightListView footmarkListView = (AutoHeightListView)mView.findViewById(R.id.list_view);
        footmarkAdapter = new FootmarkAdapter();
        footmarkListView.setAdapter(footmarkAdapter);
    }

    @Override
    public void requestData() {
        ((WaybillDetailActivity)getActivity()).loadOrderDetail();
    }

    /**
     * Receives the host's load result; data is null when no order came back.
     */
    public void parseData(boolean success, final MMOrder data) {

        // Returns early once the fragment is detached, because the steps below need getString and
        // the views.
        if (!isAdded()) return;

        // The second argument reports whether an order is present.
        if (data == null) {
            notifyData(success, false);
        } else {
            notifyData(success, true);
        }

        if (data != null) {

            mmOrder = data;
            // 物流状态
            TextView waybillStatus = (TextView) mView.findViewById(R.id.waybill_status);
            waybillStatus.setText(mmOrder.getOrderStatus());

            // 车辆信息
            if (mmOrder.getCarBatch().equals("") || mmOrder.getOrderStatus().equals(getString(R.string.unload))) {
                mView.findViewById(R.id.vehicle_none).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.vehicle_info).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.vehicle_none).setVisibility(View.GONE);
                mView.findViewById(R.id.vehicle_info).setVisibility(View.VISIBLE);
                ((TextView)mView.findViewById(R.id.batch)).setText(mmOrder.getCarBatch());
                ((TextView)mView.findViewById(R.id.vehicle_num)).setText(mmOrder.getCarNum());
                ((TextView)mView.findViewById(R.id.driver_name)).setText(mmOrder.getDriverName());
                // The phone row is shown only for a non-empty number, and tapping it opens a call
                // dialog for that number.
                if (!TextUtils.isEmpty(mmOrder.getDriverTelephone())) {
                    mView.findViewById(R.id.driver_tel_fragment).setVisibility(View.VISIBLE);
                    ((TextView)mView.findViewById(R.id.driver_tel)).setText(mmOrder.getDriverTelephone());
                    mView.findViewById(R.id.driver_tel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!data.getDriverTelephone().equals("")) {
                                SimpleDialog.getCallDialog(mContext, data.getDriverTelephone()).show();
                            }
                        }
                    });
                } else {
                    mView.findViewById(R.id.driver_tel_fragment).setVisibility(View.GONE);
                }
            }


            // 运单足迹
            footmarkAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Reads directly from the current mmOrder, so its count and rows follow whichever order
     * parseData stored last.
     */
    class FootmarkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mmOrder.getMmFootmarkList().size();
        }

        @Override
        public Object getItem(int position) {
            return mmOrder.getMmFootmarkList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;

            MMFootmark mmFootmark = mmOrder.getMmFootmarkList().get(position);


            if (null == convertView) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_footmark, null);
                mViewHolder.headImage = (ImageView) convertView.findViewById(R.id.foot_head);
                mViewHolder.bodyImage = (ImageView) convertView.findViewById(R.id.foot_body);
                mViewHolder.footImage = (ImageView) convertView.findViewById(R.id.foot_foot);
                mViewHolder.infoText = (TextView) convertView.findViewById(R.id.desc);
                mViewHolder.dateText = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(mViewHolder);
            }
            else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Draws the timeline: row 0 hides its top connector and uses the current-position
            // icon, and the last row hides its bottom connector. With three entries, row 0 has no
            // head, row 2 has no foot and row 1 shows both; a single entry hides both.
            mViewHolder.headImage.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            mViewHolder.footImage.setVisibility(position == mmOrder.getMmFootmarkList().size()-1 ? View.INVISIBLE : View.VISIBLE);
            mViewHolder.bodyImage.setImageResource(position == 0 ? R.mipmap.foot_current : R.mipmap.foot_ever);

            mViewHolder.infoText.setText(mmFootmark.getDescribe());
            mViewHolder.dateText.setText(mmFootmark.getTime());

            return convertView;
        }

        /**
         * Cached views for one timeline row.
         */
        class ViewHolder {
            ImageView headImage;
            ImageView bodyImage;
            ImageView footImage;
            TextView infoText;
            TextView dateText;
        }

    }
}
