/*
 * Shows every monitored vehicle of the currently selected type as a marker on a Baidu map, and
 * decides whether opening one vehicle's detail must first be confirmed against a cost. onCreate
 * builds two presenters and asks the monitor presenter for the car list. onCarListLoaded draws the
 * markers, and tapping a marker opens CapacityMonitorOneActivity directly. A car chosen through
 * onCarSelected is kept in the car field; if it needs a cost check, a cost query runs and
 * onCostQueried turns the reply into a confirmation dialog or a direct jump to the detail screen.
 * switchType re-queries the list for the new type.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.talritix.assistant.components.common.utility.lbs.LocationHelper;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.assistant.presenter.trans.monitor.TransMonitorRequestPresenter;
import com.talritix.assistant.presenter.trans.monitor.TransMonitorTypeCarListPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.SpannableBuilder;
import com.talritix.library.widget.dialog.AppDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.CostContract;
import v2.MonitorContract;

/**
 * 支持多车操作的地图界面
 */
public class CapacityMonitorMoreActivity extends CapacityMonitorCommonActivity implements MonitorContract.MonitorView, CostContract.CostView {

    /**
     * Car last passed to onCarSelected. onCostQueried reads it for the dialog text and the detail
     * screen, so a cost reply only makes sense after onCarSelected has set it.
     */
    private TransMonitorCarInfo car;

    /**
     * Both presenters stay null until init runs, and onCreate runs init before the first list
     * query.
     */
    private MonitorContract.MonitorPresenter monitorPresenter;
    private CostContract.CostPresenter costPresenter;


    private void init() {
        initAppBar("运力监控", true);

        monitorPresenter = new TransMonitorTypeCarListPresenter(this);
        costPresenter = new TransMonitorRequestPresenter(this);
    }

    /**
     * 缩放地图至全部覆盖点集合
     *
     * @param bounds 点集合矩形范围
     */
    private void zoomToBounds(LatLngBounds bounds) {
        MapStatusUpdate mapSatus = MapStatusUpdateFactory.newLatLngBounds(bounds);
        baiduMap.setMapStatus(mapSatus);
    }

    /**
     * Each marker carries its car in the extra-info bundle under car_info, set in showCarMarkers.
     * The car opens the detail screen without a cost check, and returning true marks the click as
     * consumed.
     */
    private boolean onMarkerClick(Marker marker) {
        TransMonitorCarInfo car = (TransMonitorCarInfo) marker.getExtraInfo().getSerializable("car_info");
        CapacityMonitorOneActivity.startCarDetail(this, car);
        return true;
    }


    public static void startMonitorList(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, CapacityMonitorMoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRequestFailed(ApiResponse response) {
        // Closes the progress dialog opened in onCarSelected before the cost query, then shows the
        // server's error message.
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }

    @Override
    protected void onCarSelected(TransMonitorCarInfo car) {
        super.onCarSelected(car);
        this.car = car;
        // Cars that need a cost check go through the cost query and onCostQueried; every other car
        // opens the detail screen at once.
        if (this.car.isNeedCheckCost()) {
            showProgressDialog("");
            JSONArray trIds = new JSONArray();
            trIds.put(this.car.id);
            // Sends a one-element tr_ids array holding only this car's id.
            costPresenter.queryCost(new JSONBuilder().putArray("tr_ids", trIds).build());
        } else {
            CapacityMonitorOneActivity.startCarDetail(this, this.car);
        }
    }

    @Override
    protected void switchType(int type, String name) {
        super.switchType(type, name);

        // Re-queries the car list with selectedType, turned into a string, after the superclass
        // has handled the switch.
        monitorPresenter.queryCarList(selectedType + "");
    }

    /**
     * Reads balance, cost, vehicle count, company name and charge tip from the reply, each
     * defaulting to 0 or an empty string when absent. It then picks one of three outcomes: a cost
     * below 0.0001 opens the detail screen directly; a balance below the cost shows a dialog whose
     * confirm button does nothing; any other case shows a dialog whose confirm button opens the
     * detail screen.
     */
    @Override
    public void onCostQueried(ApiResponse response) {
        dismissProgressDialog();
        double balance;
        double cost = 0;
        int num = 0;

        String companyName = "";
        String tip = "";
        try {
            JSONObject obj = new JSONObject(response.getData());
            balance = obj.optDouble("balance", 0);
            cost = obj.optDouble("cost", 0);
            num = obj.optInt("num", 0);
            companyName = obj.optString("company_name", "");
            tip = obj.optString("charge_tip", "");
        } catch (JSONException e) {
            e.printStackTrace();
            balance = 0;
        }
        {
            // 各种TextView
            View view = LayoutInflater.from(this).inflate(R.layout.v4_custom_query_confim, null);
            TextView mTvPointOne = view.findViewById(R.id.tv_point_one);
            TextView mTvOrder = view.findViewById(R.id.tv_order);
            TextView mTvPointTwo = view.findViewById(R.id.tv_point_two);
            TextView mTvOrderHint = view.findViewById(R.id.tv_order_hint);

            final AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(this).setIcon(R.mipmap.ic_dialog_notice)
                    .setTitle("操作提醒")
                    .setView(view)
                    .setNeutralButton("查询其他车辆", null);
            // Any cost under 0.0001 counts as free. For example, a cost of 0.00005 skips the
            // dialog, while 0.01 shows it.
            if (!(cost < 0.0001)) {
                String group = GlobalInfoManager.getInstance().getGlobalInfo().sasEnvGroupSettings;
                // The wallet flag starts true when the settings string is empty. For a non-empty
                // string it comes from bd_gps_wallet_open, falling back to true on a missing key
                // or a parse error. It decides which dialog lines are shown and how they read.
                boolean bdGpsWallet = TextUtils.isEmpty(group);
                if (!bdGpsWallet) {
                    try {
                        JSONObject obj = new JSONObject(group);
                        // 未配置时默认开启钱包
                        bdGpsWallet = !obj.has("bd_gps_wallet_open") || obj.getBoolean("bd_gps_wallet_open");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        bdGpsWallet = true;
                    }
                }
                // Example: balance 5.00, cost 12.50 and num 1 take this branch. With the wallet
                // on, the hint shows 1 vehicle, an expected 12.50 and a balance of 5.00; with it
                // off, the balance part is dropped and the first two points are hidden.
                if (balance < cost) {
                    if (bdGpsWallet) {
                        mTvPointOne.setText(String.format("· [%s]的消费账户余额不足，请先进行充值！", companyName));
                    } else {
                        mTvPointOne.setVisibility(View.GONE);
                    }

                    new SpannableBuilder.Builder()
                            .append(new SpannableBuilder(this, "重货",
                                    R.color.text_dark,
                                    DensityUtils.dipToPx(this, 16)).setBold(true))
                            .append(new SpannableBuilder(this, "(公斤)",
                                    R.color.text_dark,
                                    DensityUtils.dipToPx(this, 13)))
                            .build();
                    mTvOrder.setVisibility(View.GONE);
                    if (bdGpsWallet) {
                        mTvPointTwo.setText("· 原因说明");
                    } else {
                        mTvPointTwo.setVisibility(View.GONE);
                    }
                    if (bdGpsWallet) {
                        mTvOrderHint.setText(new SpannableBuilder.Builder()
                                .append(new SpannableBuilder(this, String.format("本次请求查询 "),
                                        R.color.text_normal,
                                        DensityUtils.dipToPx(this, 13)))
                                .append(new SpannableBuilder(this, String.format("%d辆", num),
                                        R.color.text_highlight,
                                        DensityUtils.dipToPx(this, 16)).setBold(true))
                                .append(new SpannableBuilder(this, String.format(" 车的轨迹信息，预计消费 "),
                                        R.color.text_normal,
                                        DensityUtils.dipToPx(this, 13)).setBold(false))
                                .append(new SpannableBuilder(this, String.format("%.2f元", cost),
                                        R.color.text_highlight,
                                        DensityUtils.dipToPx(this, 16)).setBold(true))
                                .append(new SpannableBuilder(this, String.format("，账户余额 "),
                                        R.color.text_normal,
                                        DensityUtils.dipToPx(this, 13)).setBold(false))
                                .append(new SpannableBuilder(this, String.format("%.2f元", balance),
                                        R.color.text_highlight,
                                        DensityUtils.dipToPx(this, 16)).setBold(true))
                                .build());
                        // The confirm button has no listener, so it only closes the dialog, as
                        // does the neutral button.
                        builder.setPositiveButton("确定", null).create().show();
                    } else {
                        mTvOrderHint.setText(new SpannableBuilder.Builder()
                                .append(new SpannableBuilder(this, String.format("本次请求查询 "),
                                        R.color.text_normal,
                                        DensityUtils.dipToPx(this, 13)))
                                .append(new SpannableBuilder(this, String.format("%d辆", num),
                                        R.color.text_highlight,
                                        DensityUtils.dipToPx(this, 16)).setBold(true))
                                .append(new SpannableBuilder(this, String.format(" 车的轨迹信息，预计消费 "),
                                        R.color.text_normal,
                                        DensityUtils.dipToPx(this, 13)).setBold(false))
                                .append(new SpannableBuilder(this, String.format("%.2f元", cost),
                                        R.color.text_highlight,
                                        DensityUtils.dipToPx(this, 16)).setBold(true))
                                .build());
                        builder.setPositiveButton("确定", null).create().show();
                    }
                } else {
                    if (bdGpsWallet) {
                        // A non-empty getNameForNeedCheckCost is wrapped in angle brackets, so a
                        // name X yields <X>. An empty name leaves that slot blank.
                        mTvPointOne.setText(String.format("· 查询%s车辆位置将从钱包账户扣款",
                                !TextUtils.isEmpty(car.getNameForNeedCheckCost()) ? "<" + car.getNameForNeedCheckCost() + ">" : ""));
                    } else {
                        mTvPointOne.setText(String.format("· 查询%s",
                                !TextUtils.isEmpty(car.getNameForNeedCheckCost()) ? "<" + car.getNameForNeedCheckCost() + ">" : ""));
                    }
                    mTvOrder.setText(new SpannableBuilder.Builder()
                            .append(new SpannableBuilder(this, String.format("%s车辆：", car.getNameForNeedCheckCost()),
                                    R.color.text_normal,
                                    DensityUtils.dipToPx(this, 13)))
                            .append(new SpannableBuilder(this, String.format("%d辆", num),
                                    R.color.text_highlight,
                                    DensityUtils.dipToPx(this, 16)).setBold(true))
                            .append(new SpannableBuilder(this, String.format(" 预计扣款："),
                                    R.color.text_normal,
                                    DensityUtils.dipToPx(this, 13)).setBold(false))
                            .append(new SpannableBuilder(this, String.format("%.2f元", cost),
                                    R.color.text_highlight,
                                    DensityUtils.dipToPx(this, 16)).setBold(true))
                            .build());

                    // The second point is filled from the charge_tip text of the reply.
                    mTvPointTwo.setText("· 收费标准");
                    mTvOrderHint.setText(new SpannableBuilder.Builder()
                            .append(new SpannableBuilder(this, tip,
                                    R.color.text_normal,
                                    DensityUtils.dipToPx(this, 13)))
                            .build());
                    // Only this sufficient-balance branch continues to the detail screen on
                    // confirm. The lambda reads the car field at the moment the button is pressed.
                    builder.setPositiveButton("确定", (dialog, which) -> CapacityMonitorOneActivity.startCarDetail(CapacityMonitorMoreActivity.this, car))
                            .create().show();
                }
            } else {
                CapacityMonitorOneActivity.startCarDetail(CapacityMonitorMoreActivity.this, car);
            }
        }
    }

    /**
     * Replaces all overlays with one marker per car and fits the map to the box around them. The
     * marker-click and map-loaded listeners are set again on every call, replacing the earlier
     * ones.
     */
    public void showCarMarkers(ArrayList<TransMonitorCarInfo> carList, String carNum) {
        baiduMap.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (TransMonitorCarInfo cars : carList) {
            // Overwrites each car's type with the value parsed from carNum, so the car stored in
            // the marker bundle carries that type to the detail screen.
            cars.type = NumberUtil.parseType(carNum);
            LatLng point = new LatLng(cars.lat, cars.lng);

            Bundle bundle = new Bundle();
            bundle.putSerializable("car_info", cars);

            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(
                    createMarker(cars.show(), NumberUtil.toDirectionAngle(cars.direction)));
            // Anchor 0.5, 0.8 puts the car's point under the horizontal centre of the icon, 80
            // percent of the way down.
            MarkerOptions options = new MarkerOptions().position(point).anchor(0.5f, 0.8f)
                    .extraInfo(bundle).icon(icon);

            baiduMap.addOverlay(options);
            builder.include(point);
        }

        LatLngBounds bounds = builder.build();
        MapStatusUpdate mapSatus = MapStatusUpdateFactory.newLatLngBounds(bounds);
        baiduMap.setMapStatus(mapSatus);
        // The same bounds are applied now and again once the map has loaded, so the fit still
        // takes effect if the map was not ready for the first update.
        baiduMap.setOnMapLoadedCallback(() -> zoomToBounds(bounds));
        baiduMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

        // Relies on init having just created monitorPresenter; the first load uses the current
        // selectedType.
        monitorPresenter.queryCarList(selectedType + "");
    }

    @Override
    public void onMessage(String message) {
        showTips(message);
    }

    @Override
    public void onCarListLoaded(TransMonitorCarList carList, String carNum) {
        // A null list is drawn as an empty one, which just clears the map. An empty or null result
        // then starts device location through LocationHelper, with this activity passed in.
        showCarMarkers(carList.list != null ? carList.list : new ArrayList<TransMonitorCarInfo>(), carNum);
        if (carList.list == null || carList.list.isEmpty()) {
            LocationHelper.getInstance(this).startLocation(this);
        }
    }
}
