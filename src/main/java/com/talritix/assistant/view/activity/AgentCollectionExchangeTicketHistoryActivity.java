/*
 * Shows a paged, refreshable list of co-delivery tickets that the user can filter, and opens a
 * ticket's detail on tap. Filter values live in fields. Each page load builds a request body from
 * them and hands it to the presenter, which answers through onTicket with rows or onMessage with
 * text. The filter and detail screens are started for a result, and an OK result from either calls
 * resetState; a filter result first replaces the fields.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assistant.common.internet.RequestParams;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.agent.CoDeliveryTicketInfo;
import com.talritix.assistant.presenter.agent.CoDeliveryTicketListPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.common.SearchPanelView;

import finance.api.CoDeliveryTicketListApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentCollectionExchangeTicketHistoryActivity extends AbstractRecyclerRefreshActivity implements CoDeliveryTicketListApi.TicketListListener {
    /**
     * Request codes handed to the filter and detail screens and matched in onActivityResult to
     * tell the two results apart.
     */
    private final int requestFilter = 1001;
    private final int requestDetail = 1002;

    private SearchPanelView searchPanel;
    private CoDeliveryTicketListApi.ErrorListener presenter;

    /**
     * The default range is formatted as yyyy-MM-dd with day offsets of -7 and 0; both ends must be
     * non-empty for create_time to be sent.
     */
    private String startTime = DateUtils.formatDayOffset("yyyy-MM-dd", - 7);
    private String endTime = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
    /**
     * An empty or null value means no filter: buildRequestBody skips it.
     */
    private String batchNumber = "";
    private String payee = "";
    private String account = "";
    private String phone = "";
    private String status = "";
    private String sign = "";

    // 用来判断分页
    private int pageIndex = 1;

    private void initView() {
        initAppBar(getString(R.string.TICKET_HISTORY_TITLE), true);
        presenter = new CoDeliveryTicketListPresenter(this);

        searchPanel = new SearchPanelView(this, 1);
        searchPanel.setOnShowPanelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current dates, status and sign to the filter screen; its answer comes
                // back in onActivityResult under requestFilter.
                AgentFilterExchangeActivity.start(AgentCollectionExchangeTicketHistoryActivity.this, startTime, endTime, status, sign, requestFilter);
            }
        });
        addView(searchPanel, 1, 4);
        searchPanel.setHint("高级筛选");

        resetState();
        ButterKnife.bind(this);
    }

    public static void start(Activity mContext) {
        Intent intent = new Intent(mContext, AgentCollectionExchangeTicketHistoryActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return  new ViewHolder(View.inflate(getApplicationContext(), R.layout.item_collection_ticket, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> arrayList, int pageSize) {
        // 已加载多少条
        int count = arrayList.size();
        // The next page number follows from the rows already loaded by integer division. With 40
        // rows and pageSize 20 it is 3, with 45 rows it is also 3, and with 0 rows it is 1.
        // pageSize must not be zero.
        pageIndex = count/pageSize + 1;
        presenter.request(buildRequestBody(pageIndex, pageSize));
    }

    /**
     * Fixed category, tab, type and fetch_mode values go with the page number and size. A query
     * object holds only the non-empty text filters, and a filter object holds the create_time
     * range.
     */
    private String buildRequestBody(int pageIndex, int rowCount) {
        RequestParams params = new RequestParams();
        params.putString("category", "CoDyTicket")
                .putString("tab", "co_delivery_ticket")
                .putString("page_num", pageIndex + "")
                .putString("page_size", rowCount + "")
                .putString("type", "co_delivery_ticket")
                .putString("fetch_mode", "body");

        try {
            JSONObject query = new JSONObject();
            if (!TextUtils.isEmpty(payee))
                query.put("payee", payee);
            if (!TextUtils.isEmpty(batchNumber))
                query.put("batch_num", batchNumber);
            if (!TextUtils.isEmpty(account))
                query.put("account_num", account);
            if (!TextUtils.isEmpty(phone))
                query.put("payee_phone", phone);
            if (!TextUtils.isEmpty(status)) {
                JSONArray paid_state = new JSONArray();
                paid_state.put(status);
                query.put("paid_state", paid_state);
            }
            // The sign (接收) status goes the same way under the ticket's status.
            if (!TextUtils.isEmpty(sign))
                query.put("status", new JSONArray().put(sign));
            params.putObject("query", query);

            JSONObject filter = new JSONObject();
            // The range is a pair of operator and value arrays, for example [[">=", startTime],
            // ["<=", endTime]]. If either end is empty, the filter object is still added but left
            // empty.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                JSONArray create_time = new JSONArray();
                JSONArray start = new JSONArray();
                JSONArray end = new JSONArray();
                start.put(">=");
                start.put(startTime);
                end.put("<=");
                end.put(endTime);
                create_time.put(start);
                create_time.put(end);
                filter.put("create_time", create_time);
            }
            params.putObject("filter", filter);
        } catch (Exception e) {
        }
        // If a JSON step throws, the catch ignores it and skips everything after it, so the body
        // may lack query or filter; it is still built and returned.
        return params.build();
    }

    @Override
    public void onMessage(String message) {
        setEmptyVisible(false);
        showTips(message);
    }

    @Override
    public void onTicket(CoDeliveryTicketInfo coDeliveryTicketInfo) {
        // The page size is fixed at 20 here. With a total of 45, page 2 gives 45 > 40, so more
        // rows follow; page 3 gives 45 > 60, so none do.
        boolean hasMore = coDeliveryTicketInfo.totalInfo.count > pageIndex * 20;
        setData(coDeliveryTicketInfo.data, hasMore);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing; only RESULT_OK replaces filters or resets.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestFilter) {
                // A missing extra yields null, which buildRequestBody treats like empty, so an
                // absent value clears that filter; a null date drops the whole range.
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                batchNumber = data.getStringExtra("number");
                // The payee is read from the "name" extra, under which the filter screen returns it.
                payee = data.getStringExtra("name");
                account = data.getStringExtra("account");
                phone = data.getStringExtra("phone");
                status = data.getStringExtra("backStatus");
                sign = data.getStringExtra("sign");
                resetState();
            }
            // Returning from a ticket's detail keeps the current filters and only resets.
            if (requestCode == requestDetail) {
                resetState();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        initView();
    }

    /**
     * Row holder for item_collection_ticket. ButterKnife binds its fields in the constructor, and
     * bindData fills them for each item.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R2.id.pr_container)
        RelativeLayout mRlContainer;
        @BindView(R2.id.tv_batch)
        TextView mTvBatch;
        @BindView(R2.id.tv_delivery)
        TextView mTvDelivery;
        @BindView(R2.id.tv_payee)
        TextView mTvPayee;
        @BindView(R2.id.tv_time)
        TextView mTvTime;
        @BindView(R2.id.iv_paid_state)
        ImageView mIvFlag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(RefreshViewHolder vh, final Object obj, int position, int itemType) {
            // Items are cast to DataBean, so the adapter's data must hold only that type or this
            // throws ClassCastException.
            final CoDeliveryTicketInfo.DataBean data = (CoDeliveryTicketInfo.DataBean) obj;
            mTvBatch.setText("批次：" + data.batchNum);
            mTvDelivery.setText("应发货款：" + data.allCoDyPaidSat + "元");
            mTvPayee.setText("收款人：" + data.payee);
            mTvTime.setText(data.createTime);
            // Only a paidState of exactly "0" shows the unpaid icon; any other value, null
            // included, shows the paid icon.
            if (TextUtils.equals("0", data.paidState)) {
                mIvFlag.setImageResource(R.drawable.icon_unpaid);
            } else {
                mIvFlag.setImageResource(R.drawable.icon_paid);
            }

            // A new listener is set on each bind, so a recycled row opens the ticket it currently
            // shows. The detail screen starts under requestDetail.
            mRlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AgentCollectionDetailActivity.start(AgentCollectionExchangeTicketHistoryActivity.this, data.id, requestDetail);
                }
            });
        }
    }
}
