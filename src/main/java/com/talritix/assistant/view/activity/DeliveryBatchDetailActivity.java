/*
 * Shows the waybills of one delivery batch as a refreshable list. start packs a batch link id and
 * a list of waybill ids into a bundle. onCreate creates a CarRoutePresenter, and init then reads
 * those values back and checks the show_split_sn setting. Each load asks the presenter for the
 * batch detail, and onBatchDetailLoaded turns the right.data JSON array into WaybillInfo rows and
 * passes them to setData with a flag for whether more rows remain. VH renders each row and opens
 * the order detail when the row is tapped.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.waybill.DeliveryTableBatchDetailInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.car.CarRoutePresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import contract.BatchDetailContract2;

public class DeliveryBatchDetailActivity extends AbstractRecyclerRefreshActivity implements
        // presenter contract interfaces
        BatchDetailContract2.BatchDetailView {
    private String batchLinkId;
    private ArrayList<String> waybillIds;

    /**
     * Set in loadData from the number of rows already held, and read in onBatchDetailLoaded to
     * decide whether more rows remain.
     */
    private int pageCount;

    /**
     * Becomes true only when the value array of the show_split_sn setting contains "tr_load". VH
     * then appends the split index to waybill numbers.
     */
    private Boolean splitSnVisible = false;

    // 加载失败
    @Override
    public void showLoadError(String msg) {
        showCompatTips(msg, 3);
        // The empty placeholder is hidden so that only the error tip shows.
        setEmptyVisible(false);
    }

    // 创建Adapter
    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because the list adds the row itself, while parent still
                // supplies the layout params.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_detail, parent, false);
                return new VH(itemView);
            }
        };
    }

    // 加载
    @Override
    public void loadData(ArrayList<?> myFilterData, int pageSize) {
        // Integer division example: with 40 rows held and pageSize 20, pageCount is 40/20+1 = 3.
        // With an empty list it is 1.
        pageCount = myFilterData.size() / pageSize + 1;
        // The request carries only the batch and waybill ids, not pageCount, so each load asks for
        // the same detail.
        presenter.loadBatchDetail(batchLinkId, waybillIds);
    }

    @Override
    public void onBatchDetailLoaded(ApiResponse response) {
        try {
            // Expected shape is {"right":{"data":[...],"total":{"count":n}}}. Any missing key
            // throws a JSONException, which is handled below.
            JSONObject object = new JSONObject(response.getData());
            JSONArray array = object.getJSONObject("right").getJSONArray("data");
            ArrayList<WaybillInfo> data = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each element is serialized back to a string, parsed as
                // DeliveryTableBatchDetailInfo, and then converted to a WaybillInfo row.
                WaybillInfo waybillInfo = WaybillInfo.deliveryForWaybillInfo(DeliveryTableBatchDetailInfo.objectFromData(array.getJSONObject(i).toString()));
                data.add(waybillInfo);
            }
            // The more-rows flag compares the total count with (pageCount + 1) * 20, using a fixed
            // 20 rather than pageSize. For example, count 50 with pageCount 1 gives 50 > 40, which
            // is true; with pageCount 2 it gives 50 > 60, which is false.
            setData(data, object.getJSONObject("right").getJSONObject("total").getInt("count") > (pageCount + 1) * 20);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure passes null data and no more rows.
            setData(null, false);
        }
    }

    // Presenter
    private BatchDetailContract2.BatchDetailPresenter presenter;

    // Activity 静态启动函数
    public static void start(Activity activity, final String batchLinkId, ArrayList<String> waybillId) {
        // The values go into a nested Bundle under "default_bundle_key". init reads them back
        // through getBundle with the same keys, "b_link_id" and "ids".
        Intent intent = new Intent(activity, DeliveryBatchDetailActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putString("b_link_id", batchLinkId);
        mBundle.putStringArrayList("ids", waybillId);
        intent.putExtra("default_bundle_key", mBundle);
        activity.startActivity(intent);
    }

    // 初始化
    private void init() {
        initAppBar("送货批次运单", true);
        Bundle mBundle = getBundle();
        // batchLinkId falls back to an empty string, while waybillIds is null if "ids" was not
        // put.
        batchLinkId = mBundle.getString("b_link_id", "");
        waybillIds = mBundle.getStringArrayList("ids");

        String showSplitSn = GlobalInfoManager.getInstance().getSettingString("show_split_sn");
        Log.d("DeliveryBatchDetail", showSplitSn);
        // The setting is expected to be a JSON object whose "value" array lists keys. If the
        // setting is empty, the array is absent, or the JSON is malformed, splitSnVisible stays
        // false.
        if (!TextUtils.isEmpty(showSplitSn)) {
            try {
                JSONObject jsonObject = new JSONObject(showSplitSn);
                JSONArray splitArray = jsonObject.optJSONArray("value");
                if (splitArray == null) {
                    return;
                }
                for (int i = 0; i < splitArray.length(); i++) {
                    // The scan stops at the first "tr_load" entry. Nothing follows the loop, so
                    // returning early skips no work.
                    if (TextUtils.equals(splitArray.optString(i), "tr_load")) {
                        splitSnVisible = true;
                        return;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * VH is an inner class so that bindData can read the activity's splitSnVisible.
     */
    public class VH extends RefreshViewHolder {
        @BindView(R2.id.checkbox)
        CheckBox checkbox;
        @BindView(R2.id.choose_check_box)
        LinearLayout chooseCheckBox;
        @BindView(R2.id.waybill)
        TextView waybill;
        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.from_city)
        TextView fromCity;
        @BindView(R2.id.to_city)
        TextView toCity;
        @BindView(R2.id.freight_info)
        TextView freightInfo;
        @BindView(R2.id.freight)
        TextView freight;
        @BindView(R2.id.freight_type)
        TextView freightType;
        @BindView(R2.id.consignor)
        TextView consignor;
        @BindView(R2.id.consignee)
        TextView consignee;
        @BindView(R2.id.info)
        TextView info;
        @BindView(R2.id.ll_action_bar)
        LinearLayout llActionBar;

        /**
         * Reset on every bind, so a tap opens the order that the row is currently showing.
         */
        private String orderLinkId;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.item_click)
        void onitemClick() {
            // Routes to "order/detail" with orderLinkId under "order_id", inside a bundle keyed
            // "default_bundle_key".
            Router.getInstance().build("order/detail")
                    .withBundleKey("default_bundle_key")
                    .withString("order_id", orderLinkId)
                    .navigate();

        }

        @Override
        public void bindData(RefreshViewHolder holder, Object item, int position, int stateCode) {
            WaybillInfo wInfo = (WaybillInfo) item;

            orderLinkId = wInfo.orderLinkId;

            // The action bar and checkbox are hidden on every bind, because recycled rows must not
            // keep a visible state.
            llActionBar.setVisibility(View.GONE);
            checkbox.setVisibility(View.GONE);

            // Example: with orderNum "A100", splitIndex "2" and the setting on, the row shows
            // "A100-2". With splitIndex "0" or the setting off, it shows "A100".
            int splitIndex = NumberUtil.toInt(wInfo.splitIndex);
            if (splitSnVisible && splitIndex > 0) {
                waybill.setText(wInfo.orderNum + "-" + wInfo.splitIndex);
            } else {
                waybill.setText(wInfo.orderNum);
            }
            time.setText(wInfo.billingDate);
            fromCity.setText(wInfo.start);
            toCity.setText(wInfo.arr);
            // An empty total price leaves the label with no amount and no unit.
            if (TextUtils.isEmpty(wInfo.totalPrice)) {
                freightInfo.setText("合计运费：");
            } else {
                freightInfo.setText("合计运费：" + wInfo.totalPrice + "元");
            }

            consignor.setText(wInfo.corName);
            consignee.setText(wInfo.ceeName);

            // Builds "name：pieces件，weight，package". For example, gName "Box", bDeliveryLoadN "5"
            // and gPkg "carton" give "Box：5件，" followed by the formatted weight and "，carton". The
            // piece count prefers bDeliveryLoadN, then num, then "0".
            StringBuilder sb = new StringBuilder();
            String gName = NumberUtil.toStr(wInfo.gName);
            String gNum = wInfo.num;
            String gWeight = wInfo.weight;
            String gPkg = NumberUtil.toStr(wInfo.gPkg);

            if (!TextUtils.isEmpty(gName)) {
                sb.append(gName).append("：");
            }

            if (!TextUtils.isEmpty(wInfo.bDeliveryLoadN)) {
                sb.append(wInfo.bDeliveryLoadN).append("件，");
            } else {
                if (TextUtils.isEmpty(gNum)) {
                    sb.append("0件，");
                } else {
                    sb.append(gNum).append("件，");
                }
            }

            // The weight is always appended, formatted by WeightUnitUtils with its default unit.
            sb.append(WeightUnitUtils.formatWeightTextDefaultUnit(gWeight));

            if (!TextUtils.isEmpty(gPkg)) {
                sb.append("，").append(gPkg);
            }

            info.setText(sb.toString());
        }
    }

    // 重写Activity 框架方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notifyDataChanged();
        ButterKnife.bind(this);

        // loadData uses the presenter and the ids from init, so both are set up before resetState
        // is called.
        presenter = new CarRoutePresenter(this);
        init();
        resetState();
    }
}
