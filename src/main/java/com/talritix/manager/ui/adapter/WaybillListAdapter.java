/*
 * Binds a list of MMOrder records to waybill rows that show the order number, origin and
 * destination cities, creation date and total price. Receipt and collection markers appear only
 * when their values are nonzero. Tapping a row opens WaybillDetailActivity for that order's id.
 * Each time the last row is bound, an empty message with code 1 goes to the handler the owner
 * supplied. The caller's list is kept as given, so the count and the last-row check always use its
 * current size.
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
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.ui.activity.WaybillDetailActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class WaybillListAdapter extends BaseAdapter {

    private Context    mContext;

    /**
     * Held by reference, so getCount, getItem and the last-row test in getView all read whatever
     * the caller's list holds at that moment.
     */
    private List<MMOrder> mData;

    /**
     * Receives message code 1 on each bind of the last position, so it must be non-null whenever
     * the list has rows.
     */
    private Handler          mHandler;

    public WaybillListAdapter(Context context, List<MMOrder> data,
                              Handler handler) {
        mContext = context;
        mData = data;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final MMOrder mmOrder = mData.get(i);

        ViewHolder holder;

        // Child views are looked up only for a freshly inflated row; a recycled row reuses the
        // holder stored in its tag, which avoids repeated findViewById calls.
        if (view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_waybill_index, null);
            holder.waybillNo = (TextView) view
                    .findViewById(R.id.waybill_number);
            holder.startTime = (TextView) view.findViewById(R.id.start_time);
            holder.startCity = (TextView) view.findViewById(R.id.start_city);
            holder.desCity = (TextView) view.findViewById(R.id.des_city);
            holder.totalFreight = (TextView) view.findViewById(R.id.freight_total);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.waybillNo.setText(mmOrder.getOrderNum());
        holder.startCity.setText(mmOrder.getOrderFrom());
        holder.desCity.setText(mmOrder.getOrderTo());
        // A null creation time sets empty text, which also clears a date left over from a recycled
        // row.
        if (mmOrder.getCreateTime() != null) {
            // Only the date part is shown; hours and minutes are dropped.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            holder.startTime.setText(f.format(mmOrder.getCreateTime()));
        } else {
            holder.startTime.setText("");
        }
        holder.totalFreight.setText(String.valueOf(mmOrder.getOrderPrice()));
        // Null or empty receipt text counts as 0; any other text is parsed as an integer, so "2"
        // gives 2 and the receipt marker is shown.
        if (mmOrder.getReceiptNum() == null || mmOrder.getReceiptNum().equals("")) {
            holder.receipt = 0;
        } else {
            holder.receipt = Integer.parseInt(mmOrder.getReceiptNum());
        }

        // The marker view is looked up again on every bind rather than cached in the holder.
        if (holder.receipt == 0) {
            view.findViewById(R.id.receipt).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.receipt).setVisibility(View.VISIBLE);
        }

        // Null, empty or unparsable collection text all count as 0, so "abc" hides the collection
        // marker while "12.5" shows it.
        if (mmOrder.getCollectionOnDelivery() == null ||
                mmOrder.getCollectionOnDelivery().equals("")) {

            holder.collection = 0;
        } else {
            try {
                holder.collection = Double.parseDouble(mmOrder.getCollectionOnDelivery());
            } catch (Exception e) {
                holder.collection = 0;
            }
        }

        if (holder.collection == 0) {
            view.findViewById(R.id.collection).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.collection).setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so that a recycled row opens the order it now shows;
        // the final mmOrder is captured for the click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle mBundle = new Bundle();
                // The order id, not the order number shown on the row, is sent under the key
                // waybillNumber, inside a Bundle stored as the "data" extra.
                mBundle.putString("waybillNumber", mmOrder.getOrderId());
                Intent mIntent = new Intent(mContext, WaybillDetailActivity.class);
                mIntent.putExtra("data", mBundle);
                mContext.startActivity(mIntent);
            }
        });

        // Last item shown: ask the owner to load more
        if (i == mData.size() - 1) {
            mHandler.sendEmptyMessage(1);
        }
        return view;
    }

    /**
     * Per-row cache of child views; receipt and collection are rewritten on every bind and are
     * only used to choose marker visibility.
     */
    class ViewHolder {
        TextView waybillNo;
        TextView startTime;
        TextView startCity;
        TextView desCity;
        TextView totalFreight;

        int      receipt;
        double collection;
    }
}
