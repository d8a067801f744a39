/*
 * Shows a paged, refreshable list of fare payments for one of four fare kinds, chosen by an int
 * type passed in at launch. onCreate reads the type, sets the title and search panel, then calls
 * resetState. loadData turns the count of loaded items into a page number and asks
 * PayFareHistoryPresenter for that page, which answers through showHistory or showError. A filter
 * screen opened from the search panel returns payee, card, bank and date range in
 * onActivityResult, which replaces the filter fields and resets the list. Each row is drawn by the
 * inner ViewHolder, whose layout depends on the same type.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.account.TradeInfo;
import com.talritix.assistant.presenter.vehicle.PayFareHistoryPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

import vehiclecontract.PayFareHistoryContract;

public class FinancePayHistoryListActivity extends AbstractRecyclerRefreshActivity implements PayFareHistoryContract.View {

    /**
     * One of 91–94. It selects the title, the type string sent to the presenter and the row
     * layout; any other value matches no case in either switch.
     */
    private int vehicleType;

    /**
     * Request code that onActivityResult matches to recognise the filter screen's reply.
     */
    public static int FILTER_REQUEST_CODE = 1000;
    /**
     * Filter values. They start as null and, after the filter screen returns, hold empty strings
     * for any missing keys.
     */
    private String payee, cardNum, openBank;
    /**
     * Default date window, formatted yyyy-MM-dd at day offsets -30 and 0. Both are sent to the
     * presenter and handed to the filter screen as its starting values.
     */
    private String startTime = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
    private String endTime = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
    /**
     * Written by loadData and read in showHistory to decide whether more pages remain.
     */
    private int pageIndex = 0;
    /**
     * Created in initData with this activity as its view, so it must exist before loadData runs.
     */
    private PayFareHistoryPresenter presenter;

    private SearchPanelView searchPanel;



    private void initData() {
        // Falls back to 91 when the launch bundle has no pay_vehicle_type.
        vehicleType = getBundle().getInt("pay_vehicle_type", 91);
        presenter = new PayFareHistoryPresenter(this);
    }

    /**
     * Relies on vehicleType having been set by initData.
     */
    private void initView() {
        notifyDataChanged();

        switch (vehicleType) {
            case 91:
                initAppBar("大车费支付历史", true);
                break;
            case 92:
                initAppBar("提货费支付历史", true);
                break;
            case 93:
                initAppBar("送货费支付历史", true);
                break;
            case 94:
                initAppBar("短驳费支付历史", true);
                break;
            default:
                break;
        }

        searchPanel = new SearchPanelView(this, 1);
        addView(searchPanel, 1, 4);
        // Hands the current filters to the filter screen so it opens prefilled; its reply comes
        // back under FILTER_REQUEST_CODE.
        searchPanel.setOnShowPanelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("payee", payee);
                bundle.putString("card_num", cardNum);
                bundle.putString("open_bank", openBank);
                bundle.putString("start_time", startTime);
                bundle.putString("end_time", endTime);
                startActivityForResult(new Intent(FinancePayHistoryListActivity.this, PayFinancePayHistoryFilterActivity.class).putExtra("default_bundle_key", bundle), FILTER_REQUEST_CODE);
            }
        });
    }

    /**
     * Entry point for other screens. pay_vehicle_type inside the default_bundle_key bundle is the
     * key initData reads back.
     */
    public static void launch(Activity activity, int vehicleType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", vehicleType);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, FinancePayHistoryListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showHistory(TradeInfo info) {
        // More pages remain while pageIndex times 20 is below the server total. After page 3 with
        // a count of 65, 60 < 65, so loading continues; with a count of 60 it stops. The 20 is a
        // literal, independent of the pageSize given to loadData.
        setData(info.data, pageIndex * 20 < info.totalInfo.count);
    }

    @Override
    public void showError(String msg) {
        // Shows the message and turns the empty view off after a failed load.
        showTips(msg);
        setEmptyVisible(false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_history, parent, false));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // Next page number follows from the items already loaded
        pageIndex = data.size() / pageSize + 1;
        // Integer division gives the next page: 40 or 45 loaded items with pageSize 20 both give
        // page 3, and an empty list gives page 1. An openBank of 全部 is sent as an empty string,
        // and all numbers go out as strings.
        presenter.loadPayFareHistory(startTime, endTime, payee, cardNum, "全部".equals(openBank) ? "" : openBank, "" + vehicleType, "" + pageIndex, "" + pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, null data and other request codes leave the filters untouched; the
        // super call still runs in every case.
        if (resultCode == RESULT_OK && data != null && requestCode == FILTER_REQUEST_CODE) {
            Bundle bundle = data.getBundleExtra("default_bundle_key");
            // Absent keys become empty strings, so after any filter round-trip none of these
            // fields is null.
            payee = bundle.getString("payee", "");
            cardNum = bundle.getString("card_num", "");
            openBank = bundle.getString("open_bank", "");
            startTime = bundle.getString("start_time", "");
            endTime = bundle.getString("end_time", "");
            // Runs only after all five fields are replaced, so the list resets under the complete
            // new filter.
            resetState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come before initView, which reads vehicleType to choose the title.
        initData();
        initView();
        resetState();
    }

    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_need_pay)
        TextView mTvNeedPay;
        @BindView(R.id.tv_pay_status)
        TextView mTvPayStatus;
        @BindView(R.id.tv_item0_title)
        TextView mTvItem0Title;
        @BindView(R.id.tv_item0_info)
        TextView mTvItem0Info;
        @BindView(R.id.ll_item0)
        LinearLayout mLlItem0;
        @BindView(R.id.tv_item1_title)
        TextView mTvItem1Title;
        @BindView(R.id.tv_item1_info)
        TextView mTvItem1Info;
        @BindView(R.id.ll_item1)
        LinearLayout mLlItem1;
        @BindView(R.id.tv_item2_title)
        TextView mTvItem2Title;
        @BindView(R.id.tv_item2_info)
        TextView mTvItem2Info;
        @BindView(R.id.ll_item2)
        LinearLayout mLlItem2;
        @BindView(R.id.tv_item3_title)
        TextView mTvItem3Title;
        @BindView(R.id.tv_item3_info)
        TextView mTvItem3Info;
        @BindView(R.id.ll_item3)
        LinearLayout mLlItem3;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;

        /**
         * Remembered from the latest bindData so clickContent opens the item this row currently
         * shows.
         */
        TradeInfo.DataBean data;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object object, int position, int itemType) {
            data = (TradeInfo.DataBean) object;

            // Math.abs drops the sign, so an amount of -12.5 shows as 12.5元.
            mTvNeedPay.setText(String.format("%s元", String.valueOf(Math.abs(NumberUtil.toDecimal(data.amount).doubleValue()))));

            mTvPayStatus.setText(String.format("支付时间：%s", data.createTime));

            mTvItem0Title.setText("收款账号：");
            mTvItem0Info.setText(data.trFareInfo.pfReceiver + "  " + data.trFareInfo.pfCardNum + "  " + data.trFareInfo.pfOpenBank);

            // Reads the outer activity's vehicleType, so every row on one screen uses the same
            // layout.
            switch (vehicleType) {
                case 91:
                    mTvItem1Title.setText("司机信息：");
                    mTvItem1Info.setText(data.trFareInfo.bDrName + "  " + data.trFareInfo.bDrPhone);

                    mTvItem2Title.setText("线路信息：");
                    mTvItem2Info.setText(data.trFareInfo.lineName);

                    mTvItem3Title.setText("发车时间：");
                    mTvItem3Info.setText(data.trFareInfo.truckT);

                    break;
                case 92:
                case 93:
                case 94:
                    // Types 92–94 use only rows 0 and 1, with the remark in row 1; rows 2 and 3
                    // are hidden.
                    mLlItem2.setVisibility(View.GONE);
                    mLlItem3.setVisibility(View.GONE);
                    mTvItem1Title.setText("备注信息：");
                    mTvItem1Info.setText(data.trFareInfo.remark);
                    break;
                default:
                    break;
            }

            // Consume state 5 takes precedence. pfOpStatus 3 is checked only when it is absent,
            // and any other combination hides the icon.
            if ("5".equals(data.consumeState)) {
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.ic_consume_state);
            } else {
                if ("3".equals(data.trFareInfo.pfOpStatus)) {
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.drawable.ic_op_status);
                } else {
                    mIvStatus.setVisibility(View.GONE);
                }
            }
        }

        @OnClick(R.id.ll_pay_tip)
        void clickContent() {
            // Opens the trade detail for the bound row's tradeId through the fixed getTradeRecord
            // path.
            AccountTradeDetailActivity.start(FinancePayHistoryListActivity.this,
                    "/api/Trade/Trade/getTradeRecord", data.tradeId, "");
        }

    }

}
