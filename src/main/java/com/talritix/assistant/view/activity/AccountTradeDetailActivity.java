/*
 * Shows one trade's details as two lists of title and content rows, basic info and detail info,
 * with an optional link to a deeper detail page. onCreate reads the url and the ids, sets up both
 * lists and starts a refresh. The refresh goes through onRefreshRequested to the presenter, which
 * reports back through onDetailLoaded or onMessage. A successful load fills both adapters, sets
 * the detail label from the operation type and turns off further refresh. Tapping the detail label
 * opens the vehicle fee page for some operation types.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.account.CommonTradeDetail;
import com.talritix.assistant.presenter.account.TradeRecordPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.SpannableBuilder;

import java.util.ArrayList;
import java.util.Collection;

import trade.api.CommonTradeDetailApi;

/**
 * 交易详情
 */
public class AccountTradeDetailActivity extends RefreshActivity implements CommonTradeDetailApi.Listener {

    /**
     * The container for the detail link. It is visible only when the loaded detail has a detail
     * id.
     */
    @BindView(3950)
    LinearLayout      mLlDetail;
    /**
     * The link label. onclickDetail listens on the same id value.
     */
    @BindView(5245)
    TextView          mTvDetail;
    @BindView(4622)
    RecyclerView      mRlBase;
    @BindView(4629)
    RecyclerView      mRlDetail;
    @BindView(5986)
    View              mLineMargin;

    private InfoAdapter               basicAdapter;
    private InfoAdapter               detailAdapter;

    /**
     * Filled from the launch extras in initData and passed unchanged to the presenter on every
     * refresh.
     */
    private String recordId, payId, url;
    private TradeRecordPresenter presenter;

    /**
     * Starts empty and is replaced by each successful load. onclickDetail reads its opType.
     */
    private CommonTradeDetail tradeDetail;

    /**
     * @param url      type 详情url
     */
    public static void start(Activity context, String url, String recordId, String payId) {
        Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putString("url", url);
        bd.putString("record_id", recordId);
        bd.putString("pay_id", payId);

        intent.putExtra("default_bundle_key", bd);

        intent.setClass(context, AccountTradeDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header layout is set before ButterKnife.bind, which looks up the bound views.
        setHeaderResource(R.layout.layout_trade_detail);
        ButterKnife.bind(this);
        initAppBar("交易详情", true);
        // The presenter and ids are set up before resetState starts loading.
        initData();
        initRecyclerViews();
        resetState();
    }

    private void initData() {
        presenter = new TradeRecordPresenter(this);
        tradeDetail = new CommonTradeDetail();
        recordId = getBundle().getString("record_id");
        payId = getBundle().getString("pay_id");
        url = getBundle().getString("url");
    }

    private void initRecyclerViews() {
        // Both lists have nested scrolling turned off, and each one gets its own InfoAdapter of
        // the same row type.
        mRlBase.setNestedScrollingEnabled(false);
        basicAdapter = new InfoAdapter();
        mRlBase.setAdapter(basicAdapter);
        mRlBase.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mRlDetail.setNestedScrollingEnabled(false);
        detailAdapter = new InfoAdapter();
        mRlDetail.setAdapter(detailAdapter);
        mRlDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }


    @Override
    public void onRefreshRequested() {
        // Each refresh asks the presenter again with the same url and ids.
        presenter.onResult(url, recordId, payId);
    }

    @Override
    public void onDetailLoaded(CommonTradeDetail data) {
        tradeDetail = data;
        // A null list empties its adapter instead of failing.
        basicAdapter.setItems(data.basicInfo);
        detailAdapter.setItems(data.detailInfo);

        // This label is set outside the detail check too, so type "102" gets it even when the
        // container is hidden.
        if ("102".equals(data.opType)) {
            mTvDetail.setText("分期详情");
        }

        //  无详情时不显示文字
        if (data.opDetail != null && !TextUtils.isEmpty(data.opDetail.detailId)) {
            mLlDetail.setVisibility(View.VISIBLE);

            // The label is chosen by operation type. Any other type keeps the label's current
            // text.
            switch (data.opType) {
                case "91":
                    mTvDetail.setText("大车费详情");
                    break;
                case "92":
                    mTvDetail.setText("提货费详情");
                    break;
                case "93":
                    mTvDetail.setText("送货费详情");
                    break;
                case "94":
                    mTvDetail.setText("短驳费详情");
                    break;
                case "102":
                    mTvDetail.setText("分期详情");
                    break;
                default:
                    break;
            }
        } else {
            mLlDetail.setVisibility(View.GONE);
        }
        setEmptyVisible(true);
        // Refresh is turned off after the first success, so the page loads only once.
        setRefreshEnable(false);

    }

    @Override
    public void onMessage(String message) {
        // On a failed load the empty view is hidden and the message is shown as a tip.
        setEmptyVisible(false);
        showTips(message);
    }

    /**
     * One title and content row, used by both adapters. Its content is styled by the item's color
     * field.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(5190)
        TextView     mTvContent;
        @BindView(5784)
        TextView     mTvTitle;

        private Context             context;
        private CommonTradeDetail.BasicInfoBean basicInfo;

        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void bindData(RefreshViewHolder holder, Object item, int position, int size) {
            basicInfo = (CommonTradeDetail.BasicInfoBean) item;
            SpannableBuilder.Builder contentBuilder = new SpannableBuilder.Builder();

            // "bold" renders at 33dp in bold, and the other known values render at 14dp in their
            // own color. An unknown or null value falls back to the normal style.
            if ("normal".equals(basicInfo.color)) {
                contentBuilder.append(new SpannableBuilder(context, basicInfo.content, R.color.text_normal,
                        DensityUtils.dp2px(context, 14)));
            } else if ("bold".equals(basicInfo.color)) {
                SpannableBuilder span = new SpannableBuilder(context, basicInfo.content, R.color.text_bold,
                        DensityUtils.dp2px(context, 33));
                span.setBold(true);
                contentBuilder.append(span);
            } else if ("red".equals(basicInfo.color)) {
                contentBuilder.append(new SpannableBuilder(context, basicInfo.content, R.color.text_red,
                        DensityUtils.dp2px(context, 14)));
            } else if ("green".equals(basicInfo.color)) {
                contentBuilder.append(new SpannableBuilder(context, basicInfo.content, R.color.text_green,
                        DensityUtils.dp2px(context, 14)));
            } else if ("status".equals(basicInfo.color)) {
                contentBuilder.append(new SpannableBuilder(context, basicInfo.content, R.color.text_status,
                        DensityUtils.dp2px(context, 14)));
            } else {
                contentBuilder.append(new SpannableBuilder(context, basicInfo.content, R.color.text_normal,
                        DensityUtils.dp2px(context, 14)));
            }

            mTvContent.setText(contentBuilder.build());
            mTvTitle.setText(basicInfo.title);
        }

    }


    /**
     * Holds the rows for one list. setItems replaces them all and redraws the whole list.
     */
    public class InfoAdapter extends RecyclerView.Adapter<RefreshViewHolder> {

        private ArrayList<CommonTradeDetail.BasicInfoBean> items = new ArrayList<>();

        @Override
        public RefreshViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AccountTradeDetailActivity.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_trade_detail_info, parent, false));
        }

        @Override
        public void onBindViewHolder(RefreshViewHolder holder, int position) {
            // Passes a size of 0, and this ViewHolder's bindData does not use the position or the
            // size.
            holder.bindData(holder, items.get(position), position, 0);
        }

        /**
         * The items must be BasicInfoBean. Any other type passes this cast and fails only when a
         * row is bound.
         */
        public void setItems(Collection<?> dataItems) {
            items.clear();
            if (dataItems != null) {
                //noinspection unchecked
                items.addAll((Collection<? extends CommonTradeDetail.BasicInfoBean>) dataItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    }


    @OnClick({5245})
    void onclickDetail() {
        // Types "91" to "94" open the vehicle fee detail page with the ids and the type. "102"
        // only sets the label again, and other types do nothing.
        switch (tradeDetail.opType) {
            case "91":
            case "92":
            case "93":
            case "94":
                PayVehicleTradeDetailActivity.start(this, recordId, payId, tradeDetail.opType);
                break;
            case "102":
                mTvDetail.setText("分期详情");
                break;
            default:
                break;
        }
    }


}
