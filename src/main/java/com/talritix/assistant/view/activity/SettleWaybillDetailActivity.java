/*
 * Shows one settlement: a header with its number, status, amount, operator, time and remark, and
 * two collapsible lists, one of pay modes and one of waybills with their expenses. start opens it
 * with a settlement id, and onCreate binds the views. init then reads the id back, builds the
 * presenter and both adapters, and wires the two header rows. A refresh sends the id to the
 * presenter, which answers through onSettleDetailSuccess or onSettleDetailFailure. On success,
 * fillDetail writes the header and passes each list to its adapter.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import app.waybill.api.SettleDetailApi;

import com.talritix.assistant.model.entity.waybill.SettleWaybillDetailInfo;
import com.talritix.assistant.presenter.waybill.SettleDetailPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.common.AutoHeightListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acts as the presenter's result listener, so results come back through the two onSettleDetail
 * callbacks at the end of the class.
 */
public class SettleWaybillDetailActivity extends RefreshActivity implements SettleDetailApi.ResultListener {
    /**
     * The binding class in this package assigns these fields directly, so they must stay
     * non-private. They are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(5882)
    TextView mTvWaybill;
    @BindView(5692)
    TextView mTvSettleStatus;
    @BindView(3728)
    ImageView mIvSettleStatus;
    @BindView(5687)
    TextView mTvSettleAmount;
    @BindView(5691)
    TextView mTvSettlePerson;
    @BindView(4178)
    LinearLayout mLlSettlePerson;
    @BindView(5693)
    TextView mTvSettleTime;
    @BindView(4180)
    LinearLayout mLlSettleTime;
    @BindView(5605)
    TextView mTvRemark;
    @BindView(4143)
    LinearLayout mLlRemark;
    @BindView(5532)
    TextView mTvPayModeCount;
    @BindView(3636)
    ImageView mIvArrow;
    @BindView(4273)
    AutoHeightListView mLvPayMode;
    @BindView(5887)
    TextView mTvWaybillCount;
    @BindView(3757)
    ImageView mIvWaybillArrow;
    @BindView(4277)
    AutoHeightListView mLvWaybill;
    @BindView(4644)
    RelativeLayout mRlPayMode;
    @BindView(4650)
    RelativeLayout mRlWaybill;
    /**
     * Created in init with this activity as its listener. Only onLoading is called on it, from
     * onRefreshRequested.
     */
    private SettleDetailApi.SuccessCallback presenter;

    private SettleWaybillListAdapter waybillAdapter;
    private SettlePayModeListAdapter payModeAdapter;

    /**
     * Both flags start false, matching the GONE state set in init. Each click listener flips its
     * flag together with the list visibility and the arrow image.
     */
    private boolean payModeExpanded = false;
    private boolean waybillExpanded = false;
    /**
     * Replaced in init by the id given to start. Bundle.getString returns null if the key is
     * absent.
     */
    private String settleId = "";

    /**
     * The id goes under key "id" in a bundle, and that bundle goes under "default_bundle_key" in
     * the intent. init reads "id" back through getBundle.
     */
    public static void start(Activity activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Intent intent = new Intent(activity, SettleWaybillDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /**
     * info.settleInfo, payInfo, orderInfo and orderInfo.data must all be non-null, or this throws.
     * A category of "1" gives the first status label; any other value, null included, gives the
     * second. The count labels use the list sizes, so three pay entries show 共3种.
     */
    private void fillDetail(SettleWaybillDetailInfo info) {
        SettleWaybillDetailInfo.SettleInfoBean settleInfo = info.settleInfo;
        mTvWaybill.setText(String.format("结算单号  %s", settleInfo.billNo));
        mTvSettleStatus.setText(TextUtils.equals("1", settleInfo.category)?"已结算":"已取消");
        mTvSettleAmount.setText(String.format("%s元", settleInfo.amount));
        mTvSettlePerson.setText(settleInfo.opName);
        mTvSettleTime.setText(settleInfo.settleTime);
        mTvRemark.setText(settleInfo.remark);

        mTvPayModeCount.setText(String.format("共%d种", info.payInfo.size()));
        payModeAdapter.setItems(info.payInfo);
        mTvWaybillCount.setText(String.format("共%d种", info.orderInfo.data.size()));
        waybillAdapter.setItems(info.orderInfo.data);
    }

    /**
     * The layout must be set before ButterKnife.bind so the views can be found. Binding must come
     * before init, which sets adapters and listeners on the bound views.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHeaderResource(R.layout.activity_settle_waybill_detail);
        ButterKnife.bind(this);
        init();
        resetState();
    }

    private void init() {
        settleId = getBundle().getString("id");
        presenter = new SettleDetailPresenter(this);

        initAppBar("结算详情", true);

        waybillAdapter = new SettleWaybillListAdapter(this);
        mLvWaybill.setAdapter(waybillAdapter);
        // Dividers are off because each row layout has its own line views, which the adapters show
        // or hide.
        mLvWaybill.setDividerHeight(0);
        mLvWaybill.setVisibility(View.GONE);

        payModeAdapter = new SettlePayModeListAdapter(this);
        mLvPayMode.setAdapter(payModeAdapter);
        mLvPayMode.setDividerHeight(0);
        mLvPayMode.setVisibility(View.GONE);

        // A tap on either header row switches its list between GONE and VISIBLE and swaps the
        // arrow image to match.
        mRlPayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payModeExpanded) {
                    payModeExpanded = false;
                    mLvPayMode.setVisibility(View.GONE);
                    mIvArrow.setImageResource(R.drawable.arrow_collapsed);
                } else {
                    payModeExpanded = true;
                    mLvPayMode.setVisibility(View.VISIBLE);
                    mIvArrow.setImageResource(R.drawable.arrow_expanded);
                }
            }
        });
        mRlWaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waybillExpanded) {
                    waybillExpanded = false;
                    mLvWaybill.setVisibility(View.GONE);
                    mIvWaybillArrow.setImageResource(R.drawable.arrow_collapsed);
                } else {
                    waybillExpanded = true;
                    mLvWaybill.setVisibility(View.VISIBLE);
                    mIvWaybillArrow.setImageResource(R.drawable.arrow_expanded);
                }
            }
        });
    }

    /**
     * Serves waybill rows to mLvWaybill from its own copy of the order list. Item ids are just
     * positions.
     */
    class SettleWaybillListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<SettleWaybillDetailInfo.OrderInfoBean.DataBean> items = new ArrayList<>();

        public SettleWaybillListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Each expense becomes title, colon, amount and 元, followed by a space. Title A amount 5
         * then B amount 2 gives "A：5元 B：2元 ", with a trailing space. A null or empty list gives
         * "".
         */
        private String buildExpenseText(List<SettleWaybillDetailInfo.OrderInfoBean.DataBean.ExpenseBean> expenseBeen) {
            StringBuilder builder = new StringBuilder();
            if(expenseBeen != null) {
                for(SettleWaybillDetailInfo.OrderInfoBean.DataBean.ExpenseBean bean : expenseBeen) {
                    builder.append(String.format("%s：%s元 ", bean.title, bean.amount));
                }
            }
            return builder.toString();
        }

        @Override
        public SettleWaybillDetailInfo.OrderInfoBean.DataBean getItem(int position) {
            return items.get(position);
        }

        /**
         * Copies the entries into the adapter's own list and triggers a redraw. A null argument
         * makes addAll throw.
         */
        public void setItems(Collection<SettleWaybillDetailInfo.OrderInfoBean.DataBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            SettleWaybillDetailInfo.OrderInfoBean.DataBean item = getItem(position);

            final ViewHolder holder;
            // A row is inflated only when no recycled view is passed in. The holder rides on the
            // view's tag, so recycled rows skip the id lookups.
            if (v == null) {
                v = LayoutInflater.from(context).inflate(
                        R.layout.item_settle_waybill,
                        null);
                holder = new ViewHolder(v);

                v.setTag(holder);
            }else {
                holder = (ViewHolder)v.getTag();
            }

            // Only the first row hides its top line. Both branches set visibility because a
            // recycled row may carry the other state.
            if (position == 0) {
                holder.mLineTop.setVisibility(View.GONE);
            }else {
                holder.mLineTop.setVisibility(View.VISIBLE);
            }

            holder.mTvWaybill.setText(String.format("运单号：%s", item.orderNum));
            holder.mTvCostIn.setText(String.format("收款：%s元", item.total));

            holder.mTvInfo.setText(buildExpenseText(item.expense));
            return v;
        }

        class ViewHolder {
            @BindView(3834)
            View mLineTop;
            @BindView(5882)
            TextView mTvWaybill;
            @BindView(5204)
            TextView mTvCostIn;
            @BindView(5352)
            TextView mTvInfo;
            @BindView(3928)
            LinearLayout mLlContainer;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Serves pay-mode rows to mLvPayMode from its own copy of the pay list, in the same way.
     */
    class SettlePayModeListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<SettleWaybillDetailInfo.PayInfoBean> items = new ArrayList<>();

        public SettlePayModeListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SettleWaybillDetailInfo.PayInfoBean getItem(int position) {
            return items.get(position);
        }

        public void setItems(Collection<SettleWaybillDetailInfo.PayInfoBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            SettleWaybillDetailInfo.PayInfoBean item = getItem(position);

            final ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(context).inflate(
                        R.layout.item_settle_pay_mode,
                        null);
                holder = new ViewHolder(v);

                v.setTag(holder);
            }else {
                holder = (ViewHolder)v.getTag();
            }

            holder.mTvPayMode.setText(item.payMode);
            holder.mTvCost.setText(String.format("%s元", item.amount));

            // If both bank fields are empty, the line is hidden. If one is empty, the two are
            // joined with nothing between, so an empty name and number 6222 show 6222. If both are
            // set, they are joined with 、.
            if(TextUtils.isEmpty(item.bankName) && TextUtils.isEmpty(item.bankNum)) {
                holder.mTvInfo.setVisibility(View.GONE);
            } else if(TextUtils.isEmpty(item.bankName) || TextUtils.isEmpty(item.bankNum)) {
                holder.mTvInfo.setVisibility(View.VISIBLE);
                holder.mTvInfo.setText(String.format("%s%s", item.bankName, item.bankNum));
            } else {
                holder.mTvInfo.setVisibility(View.VISIBLE);
                holder.mTvInfo.setText(String.format("%s、%s", item.bankName, item.bankNum));
            }

            // The last row shows the full line and hides the inset one; every other row does the
            // reverse. getCount is read on each call, so the last row is judged against the
            // current size.
            if(position == getCount() - 1) {
                holder.mViewMarginlefLine.setVisibility(View.GONE);
                holder.mViewLine.setVisibility(View.VISIBLE);
            } else {
                holder.mViewMarginlefLine.setVisibility(View.VISIBLE);
                holder.mViewLine.setVisibility(View.GONE);
            }
            return v;
        }

        class ViewHolder {
            @BindView(5531)
            TextView mTvPayMode;
            @BindView(5203)
            TextView mTvCost;
            @BindView(5988)
            View mViewMarginlefLine;
            @BindView(3928)
            LinearLayout mLlContainer;
            @BindView(5352)
            TextView mTvInfo;
            @BindView(5986)
            View mViewLine;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Sends the id read in init to the presenter. The result arrives in one of the two callbacks
     * below.
     */
    @Override
    public void onRefreshRequested() {
        presenter.onLoading(settleId);
    }

    /**
     * Passes false to setEmptyVisible and shows the presenter's message as a tip. Data from an
     * earlier load stays on screen.
     */
    @Override
    public void onSettleDetailFailure(String msg) {
        setEmptyVisible(false);
        showTips(msg);
    }

    /**
     * Draws the data first, then passes true to setEmptyVisible and false to setRefreshEnable.
     */
    @Override
    public void onSettleDetailSuccess(SettleWaybillDetailInfo info) {
        fillDetail(info);
        setEmptyVisible(true);
        setRefreshEnable(false);
    }
}
