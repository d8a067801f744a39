/*
 * Shows the detail lines of one vehicle trade as a refreshable list. start puts the trade id, pay
 * id and operation type into a bundle nested under default_bundle_key, and initData reads them
 * back through getBundle before the presenter is created. loadData asks the presenter for that
 * trade's detail, and the answer comes back through showTradeDetail or showError, both of which
 * feed setData. Each row is drawn by the inner ViewHolder, which reads the activity's opType to
 * choose its time label.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.vehicle.PayVehicleTradeDetailListInfo;
import com.talritix.assistant.presenter.vehicle.PayVehicleTradeDetailPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

import vehiclecontract.PayVehicleTradeDetailContract;
import com.talritix.assistant.R;

public class PayVehicleTradeDetailActivity extends AbstractRecyclerRefreshActivity implements PayVehicleTradeDetailContract.View {

    /**
     * Operation type from the starting bundle. Unlike the two ids it has no default, so it is null
     * when the key is absent.
     */
    private String opType;

    /**
     * The trade_id and pay_id values default to an empty string and are always passed together to
     * loadDetail.
     */
    private String payId;
    private String tradeId;

    private PayVehicleTradeDetailPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because loadData and the rows depend on the presenter and the
        // ids it sets.
        initData();
        initView();
        resetState();
    }

    private void initData() {
        tradeId = getBundle().getString("trade_id", "");
        payId = getBundle().getString("pay_id", "");
        opType = getBundle().getString("op_type");

        presenter = new PayVehicleTradeDetailPresenter(this);
    }

    private void initView() {
        notifyDataChanged();
        initAppBar("交易明细", true);
    }

    /**
     * The three values travel inside one nested bundle stored under default_bundle_key, not as
     * separate intent extras.
     */
    public static void start(Activity activity, String trade_id, String pay_id, String op_type) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("trade_id", trade_id);
        bundle.putString("pay_id", pay_id);
        bundle.putString("op_type", op_type);
        intent.putExtra("default_bundle_key", bundle);

        intent.setClass(activity, PayVehicleTradeDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // The adapter has a single row type. Each row inflates list_item_pay_vehicle_trade_detail,
        // using parent only for its layout params and not attaching to it (false).
        return new RefreshAdapter(this) {

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

                return new ViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_pay_vehicle_trade_detail, parent, false));
            }
        };
    }

    /**
     * The list and page arguments are ignored, so every call reloads the whole detail for the same
     * tradeId and payId with no paging.
     */
    @Override
    public void loadData(ArrayList<?> list, int page) {
        presenter.loadDetail(tradeId, payId);
    }

    @Override
    public void showTradeDetail(PayVehicleTradeDetailListInfo info) {
        setData(info.data, false);
    }

    @Override
    public void showError(String msg) {
        // The error path shows the message, then calls setData with null data and the flag true.
        // The success path calls setData with real data and false.
        showTips(msg);
        setData(null, true);
    }

    /**
     * A non-static inner class, so bindData can read the activity's opType.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_need_pay)
        TextView mTvNeedPay;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.tv_item0_title)
        TextView mTvItem0Title;

        @BindView(R.id.tv_item0_info)
        TextView mTvItem0Info;

        @BindView(R.id.tv_car_num)
        TextView mTvCarNum;

        @BindView(R.id.ll_item_0)
        LinearLayout mLlItem0;


        @BindView(R.id.tv_item1_title)
        TextView mTvItem1Title;

        @BindView(R.id.tv_item1_info)
        TextView mTvItem1Info;

        @BindView(R.id.ll_item_1)
        LinearLayout mLlItem1;


        @BindView(R.id.tv_item2_title)
        TextView mTvItem2Title;

        @BindView(R.id.tv_item2_info)
        TextView mTvItem2Info;

        @BindView(R.id.ll_item_2)
        LinearLayout mLlItem2;


        @BindView(R.id.tv_item3_title)
        TextView mTvItem3Title;

        @BindView(R.id.tv_item3_info)
        TextView mTvItem3Info;

        @BindView(R.id.ll_item_3)
        LinearLayout mLlItem3;

        /**
         * The entry bound most recently; it is replaced on every bindData call.
         */
        PayVehicleTradeDetailListInfo.PayVehicleTradeDetailInfo item;

        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object obj, int pos, int size) {
            // The adapter's list must hold PayVehicleTradeDetailInfo entries, or this cast throws
            // ClassCastException.
            item = (PayVehicleTradeDetailListInfo.PayVehicleTradeDetailInfo) obj;

            // For example, amount "120.5" gives "120.5元"; a null amount prints as "null元".
            String s = String.format("%s元", item.amount);
            mTvNeedPay.setText(s);

            // The buffer stays empty for any code not listed below, so in that case the time is
            // shown with no label in front.
            StringBuffer sb = new StringBuffer();

            // The time label depends on the operation type passed in on start
            switch (opType) {
                // Codes 92, 93 and 94 give pickup, delivery and short-haul time labels; 91 gives a
                // plain time label.
                case "92":
                    sb.append("提货时间：");
                    break;
                case "93":
                    sb.append("送货时间：");
                    break;
                case "94":
                    sb.append("短驳时间：");
                    break;
                case "91":
                    sb.append("时间：");
                    break;
            }
            // For example, opType "93" and transportTime "08:00" give "送货时间：08:00".
            mTvTime.setText(String.format("%s%s", sb.toString(), item.transportTime));

            // The car batch goes in the first item row and the driver info in the second; the car
            // number has its own view.
            mTvItem0Info.setText(item.carBatch);

            mTvCarNum.setText(item.carNum);

            mTvItem1Info.setText(item.driverInfo);

        }

    }
}
