/*
 * Provides a waybill-number search screen on top of RefreshSearchListActivity. The base class
 * calls search with the query and its current list. search sends the query to fetchOrderList with
 * a page counter, hands the returned page back through notifyData, and advances the counter while
 * pages come back non-empty. requestData reports an empty result, so rows appear only through
 * searching. getItemView binds each order to a recycled row and opens WaybillDetailActivity on
 * tap.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evledor.library.utility.DateTimeTools;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMOrderForFilter;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.activity.v2.RefreshSearchListActivity;

import java.util.HashMap;
import java.util.List;

public class WaybillSearchActivity extends RefreshSearchListActivity<MMOrderForFilter> {

    private MMOrderModelImpl mOrderModel;
    /**
     * mPageNum is the next page to fetch. search resets it to 0 whenever the list it is given is
     * empty.
     */
    private int mPageNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        openSearch();

        mOrderModel = new MMOrderModelImpl();
    }

    /**
     * 初始化一些配置属性
     */
    private void init() {
        initAppBar(getString(R.string.waybill_search), true);
        setSearchHint("输入您要查询的运单号");
    }

    @Override
    public void search(String query, List<MMOrderForFilter> mData, int NUM_PER_PAGE) {
        // An empty list means a fresh search, so paging starts over. Otherwise the stored page is
        // requested next.
        mPageNum = mData.size() == 0 ? 0 : mPageNum;
        // The query is the only filter, sent as the sixth argument with the other filters empty.
        // NUM_PER_PAGE is not passed on.
        mOrderModel.fetchOrderList("", "", "", String.valueOf(mPageNum), "", query, new MMInfoListener() {
            @Override
            public void onSuccess(Object object) {
                HashMap<String, Object> mData = (HashMap<String, Object>) object;

                // Only a response map that has a "list" entry updates the list.
                if(mData.containsKey("list")) {
                    List<MMOrderForFilter> list = (List<MMOrderForFilter>) mData.get("list");
                    // More pages are assumed while a page is non-empty. For example, page 0 with
                    // 10 rows sets mPageNum to 1. An empty page 1 then reports no more pages and
                    // leaves mPageNum at 1.
                    notifyData(list, list.size() > 0);
                    if(list.size() > 0) {
                        mPageNum ++;
                    }
                }
            }

            @Override
            public void onError(String errorCode) {
                // The raw error code is shown, then the base class is told the request produced no
                // data.
                showTips(errorCode);
                notifyData(null);
            }
        });
    }

    @Override
    protected void requestData(List<MMOrderForFilter> mData, int NUM_PER_PAGE) {
        // No data is loaded before a search. The base class gets an empty result with no further
        // pages.
        notifyData(null, false);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, final MMOrderForFilter object, int SIZE) {

        ViewHolder viewHolder;
        final MMOrderForFilter order = object;

        // A new row inflates its views once and caches them in a ViewHolder tag. Recycled rows
        // reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this).inflate(R.layout.list_item_waybill, null);
            viewHolder.waybill = (TextView) convertView.findViewById(R.id.waybill);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.fromCity = (TextView) convertView.findViewById(R.id.fromCity);
            viewHolder.toCity = (TextView) convertView.findViewById(R.id.toCity);
            viewHolder.freight = (TextView) convertView.findViewById(R.id.freight);
            viewHolder.consignor = (TextView) convertView.findViewById(R.id.consignor);
            viewHolder.consignee = (TextView) convertView.findViewById(R.id.consignee);
            viewHolder.goods = (TextView) convertView.findViewById(R.id.goods);
            viewHolder.numbers = (TextView) convertView.findViewById(R.id.numbers);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.waybill.setText(order.getOrderNum());
        // The billing date is stored as a numeric timestamp string and is parsed with
        // Long.parseLong before formatting.
        viewHolder.time.setText(DateTimeTools.timestamp2DateString(Long.parseLong(order.getBillingDate())));
        viewHolder.fromCity.setText(order.getStartCity());
        viewHolder.toCity.setText(order.getToCity());
        viewHolder.freight.setText(order.getTotalPrice());
        viewHolder.consignor.setText(order.getConsignorName());
        viewHolder.consignee.setText(order.getConsigneeName());
        viewHolder.goods.setText(order.getGoodsName());
        viewHolder.numbers.setText(order.getNumbers());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The order ID goes under "waybillNumber" inside a bundle attached as the "data"
                // extra.
                bundle.putString("waybillNumber", order.getOrderID());
                Intent intent = new Intent(mContext, WaybillDetailActivity.class);
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView waybill;
        TextView time;
        TextView fromCity;
        TextView toCity;
        TextView freight;
        TextView consignor;
        TextView consignee;
        TextView goods;
        TextView numbers;
    }
}
