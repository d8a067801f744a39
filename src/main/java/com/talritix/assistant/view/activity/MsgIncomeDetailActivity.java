/*
 * Shows one message's income summary above a list of detail rows. onCreate adds the summary
 * header, binds its views, reads the launch extras, creates the presenter and then resets the
 * refresh state. loadData sends one request with the message time, message id and pid. onSuccess
 * fills the five summary fields and hands the detail rows to setData. The list is never paged.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.msg.MsgDailyOperationBean;
import com.talritix.assistant.presenter.msg.DailyOperationPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.NumberUtil;

import api.message.MsgDailyOperationApi;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import java.util.ArrayList;

/**
 * 收入明细
 */
public class MsgIncomeDetailActivity extends AbstractRecyclerRefreshActivity implements MsgDailyOperationApi.Listener {

    @BindView(R2.id.tv_income_price)
    TextView tvIncomePrice;
    @BindView(R2.id.tv_income_order_count)
    TextView tvIncomeOrderCount;
    @BindView(R2.id.tv_income_collection_price)
    TextView tvIncomeCollectionPrice;
    @BindView(R2.id.tv_income_actual_price)
    TextView tvIncomeActualPrice;
    @BindView(R2.id.tv_income_back_price)
    TextView tvIncomeBackPrice;
    /**
     * Read from the launch extras "messageTime", "messageID" and "pid"; each is null if the intent
     * lacks it.
     */
    private String messageTime;
    private String pid;
    private String messageId;

    private MsgDailyOperationApi.Callback2 presenter;
    private RefreshAdapter adapter = null;

    /**
     * Besides reading the extras, this sets the app bar title and creates the presenter, so
     * loadData depends on it having run.
     */
    private void readIntentExtras() {
        initAppBar("收入明细", true);
        presenter = new DailyOperationPresenter(this, this);
        messageTime = getIntent().getStringExtra("messageTime");
        messageId = getIntent().getStringExtra("messageID");
        pid = getIntent().getStringExtra("pid");
    }

    public static void start(Activity activity, String time, String id, String pid) {
        Intent intent = new Intent();
        intent.putExtra("messageTime", time);
        intent.putExtra("messageID", id);
        intent.putExtra("pid", pid);
        intent.setClass(activity, MsgIncomeDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onSuccess(MsgDailyOperationBean bean) {
        AnalyticsUtils.trackEvent(this, "msg_007");
        // Each amount is turned into a double and rounded to two decimal places; only this first
        // field gets the 元 suffix.
        tvIncomePrice.setText(NumberUtils.roundToBigDecimal(NumberUtil.toDouble(bean.getIncome().getActualPrice()), 2) + "元");
        tvIncomeOrderCount.setText(bean.getIncome().getOrderCount());
        tvIncomeCollectionPrice.setText(NumberUtils.roundToBigDecimal(NumberUtil.toDouble(bean.getIncome().getCoDelivery()), 2) + "");
        tvIncomeActualPrice.setText(NumberUtils.roundToBigDecimal(NumberUtil.toDouble(bean.getIncome().getIncomePrice()), 2) + "");
        tvIncomeBackPrice.setText(NumberUtils.roundToBigDecimal(NumberUtil.toDouble(bean.getIncome().getBackPrice()), 2) + "");
        // With a null or empty detail list, setData is not called and the rows stay as they were;
        // false tells the list there is no further page.
        if (bean.getIncomeDetail() != null && bean.getIncomeDetail().size() != 0) {
            setData(bean.getIncomeDetail(), false);
        }
    }

    @Override
    public void onError(ApiResponse e) {
        setEmptyVisible(false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
                View createListItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.msg_income_detail_list_item, viewGroup, false);
                return new VH(createListItemView);
            }
        };
        return adapter;
    }

    public class VH extends RefreshViewHolder {
        @BindView(R2.id.tv_first)
        TextView tvFirst;

        @BindView(R2.id.tv_second)
        TextView tvSecond;

        @BindView(R2.id.tv_third)
        TextView tvThird;

        public VH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bindData(RefreshViewHolder viewHolder, Object t, int position, int viewType) {
            MsgDailyOperationBean.ListEntity data = (MsgDailyOperationBean.ListEntity) t;
            // A null string from the entity is replaced by an empty one before it is shown.
            tvFirst.setText(data.title == null ? "" : data.title);
            tvSecond.setText(data.total == null ? "" : data.total);
            tvThird.setText(data.todo == null ? "" : data.todo);
        }
    }

    @Override
    public void loadData(ArrayList<?> arrayList, int pageSize) {
        // 没有分页参数
        presenter.onComplete(messageTime, messageId, pid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        // The header must be in place before ButterKnife.bind(this), since the five tv_income_*
        // views are looked up in the window at that point and a missing one throws.
        setTitleResource(R.layout.msg_income_detail_list_header, 1);
        ButterKnife.bind(this);
        readIntentExtras();
        // resetState comes last, after the presenter and the extras that loadData uses exist.
        resetState();
    }
}
