/*
 * Paged list of settlement records. It starts with a default filter from 30 days ago to today and
 * holds a search panel that opens SettleWaybillHistoryFilterActivity. Through the loadData
 * override it works out the next page, builds a JSON request from filterInfo and hands it to the
 * presenter. The presenter reports back through onSettleListSuccess or onSettleListFailure, which
 * call setData with a has-more flag or show a message. A filter returned with RESULT_OK replaces
 * filterInfo and calls resetState.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.JSONBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.waybill.SettleWaybillHistoryFilterInfo;
import com.talritix.assistant.model.entity.waybill.SettleWaybillHistoryInfo;
import com.talritix.assistant.presenter.waybill.SettleHistoryPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.common.SearchPanelView;

import com.talritix.assistant.R;

import app.waybill.api.SettleListApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettleWaybillHistoryActivity extends AbstractRecyclerRefreshActivity implements SettleListApi.ResultListener {

    /**
     * Sent with the filter screen's start call and matched again in onActivityResult to pick up
     * the returned filter.
     */
    private final int filterRequestCode = 1001;
    private final int refreshRequestCode = 1002;

    /**
     * Written by loadData and read by onSettleListSuccess to decide whether more pages remain.
     */
    private int currentPage = 1;

    private SearchPanelView searchPanel;
    private SettleWaybillHistoryFilterInfo filterInfo;
    private SettleListApi.SuccessCallback presenter;

    /**
     * Builds the request body as a JSON string. Query keys are added only for non-empty filter
     * values, so the empty status key from the "all" option adds no category condition.
     * settle_category is always [10]. The settle_time filter is added only when both dates are
     * set. It is widened to whole days, so startDate D gives [">=", "D 00:00:00"] and endDate E
     * gives ["<=", "E 23:59:59"].
     */
    private String buildRequestParams(int pageNum, int pageSize) {
        JSONBuilder builder = new JSONBuilder();
        builder.putString("category", "Settle")
                .putString("tab", "list")
                .putString("page_num", pageNum + "")
                .putString("page_size", pageSize + "")
                .putString("fetch_mode", "body");
        JSONBuilder query = new JSONBuilder();
        // The free-text pay mode is sent as pay_mode, and the status key from the filter screen is
        // sent as category inside query.
        query.putStringIfNotEmpty("settle_no", filterInfo.waybillNum)
                .putStringIfNotEmpty("op_name", filterInfo.settler)
                .putStringIfNotEmpty("pay_mode", filterInfo.payModeName)
                .putArray("settle_category", new JSONArray().put(10))
                .putStringIfNotEmpty("category", filterInfo.settleStatusKey);
        builder.putObject("query", query.getJson());

        if (!TextUtils.isEmpty(filterInfo.startDate) && !TextUtils.isEmpty(filterInfo.endDate)) {
            JSONArray from = new JSONArray();
            from.put(">=");
            from.put(String.format("%s 00:00:00", filterInfo.startDate));
            JSONArray to = new JSONArray();
            to.put( "<=");
            to.put(String.format("%s 23:59:59", filterInfo.endDate));
            JSONArray date = new JSONArray();
            date.put(from);
            date.put(to);
            JSONObject obj = new JSONObject();
            // Any JSONException is only printed. The filter object is still added, without
            // settle_time.
            try {
                obj.put("settle_time",date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.putObject("filter",obj);
        }

        return builder.build();
    }

    private void initViews() {
        initAppBar("结算记录", true);
        presenter = new SettleHistoryPresenter(this);

        filterInfo = new SettleWaybillHistoryFilterInfo();
        // The default range comes from DateUtils.formatDayOffset with offsets of -30 and 0 days,
        // in the yyyy-MM-dd format that the filter screen parses.
        filterInfo.startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
        filterInfo.endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);

        searchPanel = new SearchPanelView(this, 1);
        searchPanel.setOnShowPanelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current filterInfo so the filter screen opens with the values now in
                // use; the edited copy comes back in onActivityResult.
                SettleWaybillHistoryFilterActivity.start(SettleWaybillHistoryActivity.this, filterInfo, filterRequestCode);
            }
        });
        addView(searchPanel, 1, 4);
        searchPanel.setHint("高级筛选");
        ButterKnife.bind(this);
    }

    class ViewHolder extends RefreshViewHolder {

        @BindView(R2.id.line_top)
        View mLineTop;
        @BindView(R2.id.ll_container)
        LinearLayout mLlContainer;
        @BindView(R2.id.tv_settle_num)
        TextView mTvSettleNum;
        @BindView(R2.id.tv_time)
        TextView mTvTime;
        @BindView(R2.id.tv_settle_amount)
        TextView mTvSettleAmount;
        @BindView(R2.id.tv_status)
        TextView mTvStatus;
        @BindView(R2.id.ll_settle_status)
        LinearLayout mLlSettleStatus;
        @BindView(R2.id.tv_settle_person)
        TextView mTvSettlePerson;
        @BindView(R2.id.ll_settle_person)
        LinearLayout mLlSettlePerson;
        @BindView(R2.id.tv_pay_mode)
        TextView mTvPayMode;
        @BindView(R2.id.ll_pay_mode)
        LinearLayout mLlPayMode;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {

            // The top divider is hidden only on the first row and shown on every other row, so
            // recycled holders reset it both ways.
            if (position == 0) {
                mLineTop.setVisibility(View.GONE);
            } else {
                mLineTop.setVisibility(View.VISIBLE);
            }

            final SettleWaybillHistoryInfo.DataBean dataBean = (SettleWaybillHistoryInfo.DataBean) data;

            mTvSettleNum.setText(String.format("结算单号：%s", dataBean.settleNo));
            mTvTime.setText(dataBean.settleTime);
            mTvSettleAmount.setText(String.format("%s元", dataBean.amount));

            // Only category "1" shows as settled. Every other value, including null (which
            // TextUtils.equals allows), shows as cancelled.
            mTvStatus.setText(TextUtils.equals("1", dataBean.category) ? "已结算" : "已取消");
            mTvSettlePerson.setText(dataBean.opName);
            mTvPayMode.setText(dataBean.payMode);

            // Set on each bind, so a recycled holder opens the detail screen for its current
            // item's billId.
            mLlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettleWaybillDetailActivity.start(SettleWaybillHistoryActivity.this, dataBean.billId);
                }
            });
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettleWaybillHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(SettleWaybillHistoryActivity.this).inflate(R.layout.item_settle_waybill_history, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> list, int size) {
        // The next page is derived from how many items are already loaded. For example, 40 items
        // with size 20 give page 3, and 0 items give page 1.
        currentPage = (list.size() / size) + 1;
        // The presenter receives the full request string, and its answer arrives in
        // onSettleListSuccess or onSettleListFailure.
        presenter.onFinish(buildRequestParams(currentPage, size));
    }


    @Override
    public void onSettleListFailure(String errorMsg) {
        setEmptyVisible(false);
        showTips(errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is acted on. Backing out of the filter screen keeps the current filter
        // and list.
        if (resultCode == RESULT_OK) {
            if (requestCode == filterRequestCode) {
                // The returned object replaces filterInfo before resetState, so the reload builds
                // its requests from the new filter.
                filterInfo = (SettleWaybillHistoryFilterInfo) data.getSerializableExtra("filter");
                resetState();
            }

            if (requestCode == refreshRequestCode) {
                resetState();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        // initViews must run before resetState because buildRequestParams reads filterInfo, which
        // initViews creates.
        initViews();
        resetState();
    }

    @Override
    public void onSettleListSuccess(SettleWaybillHistoryInfo data) {
        // A null response, a null list and an empty list all take this branch and end paging with
        // no data.
        if (data == null || data.data == null || data.data.size() == 0) {
            setData(null, false);
            return;
        }

        // Compares the total against pages of 20. For example, a count of 45 on page 2 gives 45 >
        // 40, so there are more pages; on page 3, 45 > 60 is false.
        boolean hasMore = data.total.count > currentPage * 20;
        setData(data.data, hasMore);
    }
}
