/*
 * Lists the orders of one waybill state in a paged, pull-to-refresh list whose rows open a detail
 * screen. The state comes from the "status" argument and is used in two ways: as an index into the
 * first-page response, which holds one list per state, and, plus one, as the status code sent when
 * later pages are fetched. requestData loads pages through MMOrderModelImpl and passes results to
 * notifyData. getItemView binds each row and, on the last one, sends message 1 to the handler of
 * the base class.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.ui.activity.base.RefreshListFragment;
import com.talritix.manager.ui.widget.CustomToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WaybillFragment extends RefreshListFragment<MMOrder> {


    public interface Notify {
        void reloadData(ArrayList<MMOrder> data, boolean update);
    }

    /**
     * Each value is both a list index into the first-page result and, after adding one, the status
     * code sent for later pages; for example DONE (2) is sent as 3.
     */
    public interface WAYBILL_STATE {
        int TODO = 0;
        int DOING = 1;
        int DONE = 2;
    }


    private int mWaybillStatus = WAYBILL_STATE.TODO;
    private MMOrderModel mmOrderModel;



    public static WaybillFragment getInstance(Bundle args){
        WaybillFragment fragment = new WaybillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call runs first because the rootView returned below is the base class's field.
        super.onCreateView(inflater, container, savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be built with a bundle, as
        // getInstance does.
        mWaybillStatus = getArguments().getInt("status");
        mmOrderModel = new MMOrderModelImpl();
        return rootView;
    }

    @Override
    public void requestData(int lastId, int num) {
        // lastId is the number of rows already loaded, and 0 means a fresh first page. Otherwise
        // the order at index lastId - 1 is the last row shown; for example, lastId 20 uses the id
        // of the order at index 19 as the paging cursor.
        if(lastId == 0){
            // The first page holds one list per waybill state
            mmOrderModel.fetchOrderFirstPage(num, mContext, new MMListListener() {
                @Override
                public void onSuccess(ArrayList list, boolean hasmore) {
                    // With DOING (1), the second list of the response is shown.
                    notifyData((List) list.get(mWaybillStatus));
                }

                @Override
                public void onError(String err_msg) {
                    // notifyData(null) reports the failure to the list before the toast is shown.
                    notifyData(null);
                    CustomToast.MakeText(mContext,err_msg, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                }

            });
        }else{
            // The order id must be numeric text because it goes through Integer.parseInt.
            mmOrderModel.fetchOrders(Integer.parseInt(mDataSet.mData.get(lastId - 1).getOrderId()), num,
                    mWaybillStatus + 1, mContext, new MMListListener() {
                @Override
                public void onSuccess(ArrayList list, boolean hasmore) {
                    notifyData(list);
                }

                @Override
                public void onError(String err_msg) {
                    notifyData(null);
                    CustomToast.MakeText(mContext,err_msg, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                }

            });
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final MMOrder object, int SIZE) {
        final MMOrder mmOrder = object;

        final ViewHolder viewHolder;
        // A view is inflated only when there is none to recycle. A recycled view brings its holder
        // back through the tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_waybill_index, null);
            viewHolder.waybillNo = (TextView)convertView.findViewById(R.id.waybill_number);
            viewHolder.startCity = (TextView)convertView.findViewById(R.id.start_city);
            viewHolder.desCity = (TextView)convertView.findViewById(R.id.des_city);
            viewHolder.startTime = (TextView)convertView.findViewById(R.id.start_time);
            viewHolder.totalFreight = (TextView)convertView.findViewById(R.id.freight_total);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.waybillNo.setText(mmOrder.getOrderNum());
        viewHolder.startCity.setText(mmOrder.getOrderFrom());
        viewHolder.desCity.setText(mmOrder.getOrderTo());

        if(mmOrder.getCreateTime() != null){
            // The creation date is shown as year-month-day, and a null time leaves the field
            // blank.
            viewHolder.startTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(mmOrder.getCreateTime()));
        }else{
            viewHolder.startTime.setText("");
        }

        viewHolder.totalFreight.setText(mmOrder.getOrderPrice()+ "");

        // A null or empty receipt count counts as 0 and hides the receipt badge. Any other text
        // must parse as an int.
        if(mmOrder.getReceiptNum() == null || mmOrder.getReceiptNum().equals("")){
            viewHolder.receipt = 0;
        }else{
            viewHolder.receipt = Integer.parseInt(mmOrder.getReceiptNum());
        }

        if(viewHolder.receipt == 0){
            convertView.findViewById(R.id.receipt).setVisibility(View.GONE);
        }else{
            convertView.findViewById(R.id.receipt).setVisibility(View.VISIBLE);
        }

        if(mmOrder.getCollectionOnDelivery() == null || mmOrder.getCollectionOnDelivery().equals("")){
            viewHolder.collection = 0;
        }else{
            try{
                // Unparsable text is treated as 0, so the collection badge stays hidden rather
                // than the row failing.
                viewHolder.collection = Double.parseDouble(mmOrder.getCollectionOnDelivery());
            }catch (Exception e){
                viewHolder.collection = 0;
            }
        }

        if(viewHolder.collection == 0){
            convertView.findViewById(R.id.collection).setVisibility(View.GONE);
        }else{
            convertView.findViewById(R.id.collection).setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The detail screen receives the order id under "waybillNumber", inside a bundle
                // stored under the "data" extra.
                bundle.putString("waybillNumber", mmOrder.getOrderId());
                Intent intent = new Intent(mContext,WaybillDetailActivity.class);
                intent.putExtra("data",bundle);
                mContext.startActivity(intent);
            }
        });

        // Last item shown: ask the handler to load the next page
        if(position == (SIZE - 1)){
            mHandler.sendEmptyMessage(1);
        }

        return convertView;

    }

    class ViewHolder{
        TextView waybillNo;
        TextView startCity;
        TextView desCity;
        TextView startTime;
        TextView totalFreight;
        int receipt;
        double collection;
    }

}
