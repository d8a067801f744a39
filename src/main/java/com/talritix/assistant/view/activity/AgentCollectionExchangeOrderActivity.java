/*
 * Lists the orders tied to one exchange ticket page by page and opens an order's detail when its
 * row is tapped. start passes the ticket id, and initView closes the screen if it is empty.
 * loadData works out the next page from how many items are loaded and sends the query from
 * buildOrderQuery through the presenter. onWaybillList passes the page to setData with a has-more
 * flag, and onWaybillPage shows the error. ExchangeOrderHolder draws each order in a
 * CheckableRowView with a status badge and a goods summary.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;

import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter.agent.WaybillListPresenter;
import com.talritix.assistant.view.view.CheckableRowView;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import finance.api.WaybillListApi;

/**
 * 代收换票-换票详情-关联订单列表
 */

public class AgentCollectionExchangeOrderActivity extends AbstractRecyclerRefreshActivity implements WaybillListApi.WaybillListListener {

    private WaybillListApi.ErrorListener presenter;
    private String ticketId;
    /**
     * The page last requested; loadData sets it and onWaybillList reads it to decide whether more
     * pages exist.
     */
    private int pageCount;

    /**
     * Fixed parameters name the order-list query, the page number and size come from loadData, and
     * the ticket id goes inside a JSON "query" object. If building that object throws, the
     * exception is ignored and the request goes out without the query.
     */
    private String buildOrderQuery(int pageNum, int pageSize) {
        RequestParams params = new RequestParams();
        params.putString("category", "Order").putString("tab", "ticket_od_list")
            .putString("page_num", String.valueOf(pageNum)).putString("page_size", String.valueOf(pageSize))
            .putString("type", "ticket_od_list")
            .putString("name", "OrderList").putString("fetch_mode", "body");
        try {
            JSONObject query = new JSONObject();
            query.put("ticket_id", ticketId);
            params.putObject("query", query);

        } catch (Exception e) {
        }
        return params.build();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScrollOffset(20);
        notifyDataChanged();
        initView();
    }

    private void initView() {
        initAppBar(getString(R.string.assistant_related_order), true);
        presenter = new WaybillListPresenter(this);
        // The key matches the one start writes. An empty id finishes the screen and returns before
        // resetState and binding.
        ticketId = getIntent().getStringExtra("ticketId");
        if (TextUtils.isEmpty(ticketId)) {
            finish();
            showTips("数据错误");
            return;
        }
        resetState();
        ButterKnife.bind(this);
    }

    /**
     * 启动
     * @param activity
     */
    public static void start(Activity activity, String ticketId) {
        // A plain startActivity, so nothing is returned to the detail screen.
        Intent intent = new Intent(activity, AgentCollectionExchangeOrderActivity.class);
        intent.putExtra("ticketId", ticketId);
        activity.startActivity(intent);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Every view type gets the same holder, each over a new CheckableRowView built
                // with the application context.
                return new ExchangeOrderHolder(
                        new CheckableRowView(getApplicationContext()));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> items, int i) {
        // 按已加载条数计算下一页页码
        pageCount = items.size() / i + 1;
        // With a page size of 20, 0 loaded items request page 1 and 40 request page 3; integer
        // division makes 25 loaded items request page 2.
        presenter.request(buildOrderQuery(pageCount, i));
    }

    @Override
    public void onWaybillList(WaybillListInfo info) {
        // 判断是否还有更多数据
        boolean hasMore = info.totalInfo.count > pageCount * 20 ? true : false;

        // hasMore compares the total with pageCount times 20, a page size fixed here. A total of
        // 45 leaves more after page 2 (45 > 40) and none after page 3 (45 > 60 is false).
        setData(info.data, hasMore);
    }

    @Override
    public void onWaybillPage(ApiResponse info) {
        // Only the response's error text is shown, and pageCount keeps the number of the failed
        // page.
        showTips(info.getErrMsg());
        setEmptyVisible(false);
    }

    class ExchangeOrderHolder extends RefreshViewHolder {

        private CheckableRowView itemView;

        public ExchangeOrderHolder(CheckableRowView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        @Override
        public void bindData(RefreshViewHolder viewHolder, Object data, int position, int type) {
            final WaybillInfo info = (WaybillInfo) data;
            // A new badge view is inflated on every bind and handed to the row through setContent.
            View v = LayoutInflater.from(AgentCollectionExchangeOrderActivity.this).inflate(R.layout.assistant_row_waybill_type_ticket_os, null);
            TextView tvOs = (TextView) v.findViewById(R.id.tv_os);
            itemView.setMode(0);
            // Each goods list is joined with "|" and given its unit, empty results are skipped and
            // the rest are joined with ",". Names ["A","B"] and counts ["2","3"] with no weight,
            // volume or package give "A|B,2|3件".
            String goodNmStr = TextUtils.join("|", info.gName);
            String goodsNumStr = TextUtils.join("|", info.gN);
            String goodsWeightStr = TextUtils.join("|", info.gWeight);
            String goodsVolumeStr = TextUtils.join("|", info.gVolume);
            String goodsPackageStr = TextUtils.join("|", info.gPkg);

            List<String> goodsNumList = new ArrayList<>();
            if (!TextUtils.isEmpty(goodNmStr)) {
                goodsNumList.add(goodNmStr);
            }
            if (!TextUtils.isEmpty(goodsNumStr)) {
                goodsNumList.add(goodsNumStr + "件");
            }
            if (!TextUtils.isEmpty(goodsWeightStr)) {
                goodsNumList.add(goodsWeightStr + "kg");
            }
            if (!TextUtils.isEmpty(goodsVolumeStr)) {
                goodsNumList.add(goodsVolumeStr + "方");
            }
            if (!TextUtils.isEmpty(goodsPackageStr)) {
                goodsNumList.add(goodsPackageStr);
            }

            String detailInfo = TextUtils.join(",", goodsNumList);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("应发货款：");
            stringBuilder.append(info.allCoDyPaidSat);
            stringBuilder.append("元");

            // Only coDeliverySt "10" shows the not-issued badge; any other state, null included,
            // shows the issued one.
            if (TextUtils.equals("10", info.coDeliverySt)) {
                tvOs.setText("未发放");
                tvOs.setTextColor(AgentCollectionExchangeOrderActivity.this.getResources().getColor(R.color.co_st_noreach));
                tvOs.setBackgroundResource(R.drawable.sh_assistant_os_noreach);
            } else {
                tvOs.setText("已发放");
                tvOs.setTextColor(AgentCollectionExchangeOrderActivity.this.getResources().getColor(R.color.co_st_reach));
                tvOs.setBackgroundResource(R.drawable.sh_assistant_os_reach);
            }

            // The click listener captures this bind's final info, so a recycled row opens the
            // order it was last bound to under the "order/detail" route.
            itemView.setTitle(info.orderNum)
                    .setFirstLine(info.billingDate)
                    .setSecondLine(info.start)
                    .setThirdLine(info.arr)
                    .setFourthLine(info.corName)
                    .setFifthLine(info.ceeName)
                    .setValue(stringBuilder.toString())
                    .setValueColor(R.color.red_word)
                    .setSixthLine(detailInfo)
                    .setContent(v)
                    .setContentClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.getInstance().build("order/detail").withBundleKey("default_bundle_key").withString("order_id", info.orderLinkId).navigate();
                        }
                    });
        }
    }
}
