/*
 * Sets up a vehicle loading task: the operator picks a car and a route of network points, or a
 * pre-load batch, and then starts scanning. On create it binds views, applies config flags,
 * restores a stashed car and route, and starts a refresh whose loadData asks
 * CreateLoadTaskPresenter for a car batch number. The presenter answers through showCarBatch or
 * showError. Results from the car, route and pre-load pickers come back through onActivityResult
 * and update the shared fields carInfo, routes, preLoadBatch and carBatch, which clickScan reads
 * to choose the next screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.utility.gson.GsonHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.contract.pda.CreateLoadTaskContract;
import com.talritix.assistant.presenter.pda.CreateLoadTaskPresenter;
import com.talritix.assistant.manager.AppConfigManager;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.CarBatchNumResponse;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.StashScanData;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.EditCancelText;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScanVehicleCreateLoadTaskActivity extends RefreshActivity
        implements CreateLoadTaskContract.CreateLoadTaskView {
    /**
     * Request codes passed to the picker screens; onActivityResult switches on the same values, so
     * each code must stay distinct.
     */
    public static final int REQUEST_SELECT_CAR = 1001;
    public static final int REQUEST_SELECT_ROUTE = 1002;
    public static final int REQUEST_PRE_LOAD_BATCH = 1003;

    @BindView(R2.id.tv_car_batch)
    EditCancelText mTvCarBatch;
    @BindView(R2.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R2.id.ll_car)
    LinearLayout mLlCar;
    @BindView(R2.id.tv_cities)
    TextView mTvCities;
    @BindView(R2.id.ll_cities)
    LinearLayout mLlCities;
    @BindView(R2.id.tv_start_scan_btn)
    TextView mTvStartScanBtn;
    @BindView(R2.id.iv_car)
    ImageView mIvCar;
    @BindView(R2.id.iv_cities)
    ImageView mIvCities;
    @BindView(R2.id.iv_pre_load_list)
    ImageView mIvPreLoadList;
    @BindView(R2.id.tv_pre_load_list)
    TextView mTvPreLoadList;
    @BindView(R2.id.ll_pre_load_list)
    LinearLayout mLlPreLoadList;

    /**
     * Selected route points in order, replaced by the stash, the route picker or a pre-load batch;
     * any of those can leave it null, so the view and scan code check for null.
     */
    ArrayList<ScanVehicleData.NetPointInfo> routes = new ArrayList<>();
    private CarInfoModel carInfo;
    /**
     * Last presenter response, null until the first successful load; clickSelectCities does
     * nothing while it is null because the route choices come from its pointList.
     */
    private CarBatchNumResponse carBatchResponse;
    private CreateLoadTaskPresenter createLoadTaskPresenter;

    /**
     * Company id sent with the batch request; it starts null, so the first route picker result
     * never equals it and always triggers a reload.
     */
    private String lastCompanyId;
    /**
     * Batch number last received from the server or taken from a pre-load batch, kept apart from
     * the editable field text so clickScan can pass both.
     */
    private String carBatch = "";

    /**
     * Chosen pre-load batch; once set it locks the car, route and batch fields and sends clickScan
     * to the pre-loading screen.
     */
    private BatchInfo preLoadBatch;

    private void loadStashedScanData() {
        // The stash keeps the car and route as JSON in ext; with no record the screen starts
        // empty.
        LocalSaveOrder localData = LocalSaveOrder.getLocalData("0", "2");

        if (localData != null) {
            try {
                StashScanData stashScanData = GsonHelper.getGson().fromJson(localData.ext, StashScanData
                        .class);
                if (stashScanData != null) {
                    carInfo = stashScanData.carInfo;
                    // A stash without netPoints leaves routes null, which refreshRouteView and
                    // showCarBatch both handle.
                    routes = stashScanData.netPoints;

                    refreshCarView();
                    refreshRouteView();
                }
            } catch (Exception e) {
                // 暂存数据无法解析时忽略
            }

        }
    }

    private void applyPreLoadConfig() {
        boolean enablePreLoad = false;

        boolean enableCarBatch = false;

        try {
            JSONObject jsonObject = new JSONObject(AppConfigManager.getInstance().getConfigJson());

            // A missing key makes optJSONObject return null and the next call throw into the
            // catch. Because enablePreLoad is assigned before artery_batch is read, a missing
            // artery_batch keeps the pre-load value and only leaves the batch field disabled.
            JSONObject jsonEnablePre = jsonObject.optJSONObject("enable_tr_pre_list");
            enablePreLoad = jsonEnablePre.optInt("value") == 1;

            JSONObject arteryBatch = jsonObject.optJSONObject("artery_batch");
            // 车次为自定义模式
            boolean auto = TextUtils.equals(arteryBatch.optString("checked"), "custom");
            // 车次是否可编辑
            boolean editable = arteryBatch.optBoolean("manual_enable");

            // Editable only when the mode is custom and manual_enable is true; custom with
            // manual_enable false stays disabled.
            enableCarBatch = auto && editable;
        } catch (Exception e) {
            // 配置缺失时车次不可编辑
        }

        mLlPreLoadList.setVisibility(enablePreLoad ? View.VISIBLE : View.GONE);

        mTvCarBatch.setEnabled(enableCarBatch);
    }

    private void refreshCarView() {
        // Grey icon and empty text mean no car is chosen; the coloured icon marks a selection.
        if (carInfo == null) {
            mTvCarNum.setText("");
            mIvCar.setImageResource(R.drawable.ass_batch_load_car_grey);
        } else {
            mTvCarNum.setText(carInfo.trNum);
            mIvCar.setImageResource(R.drawable.ass_batch_load_car);
        }
    }

    private void refreshRouteView() {
        if (routes == null || routes.isEmpty()) {
            mTvCities.setText("");
            mIvCities.setImageResource(R.drawable.ass_batch_load_route_grey);
        } else {
            // Joins company names with commas and then drops the trailing comma, which the
            // non-empty check guarantees exists; points A and B build "A,B," and show "A,B".
            StringBuilder text = new StringBuilder();
            for (ScanVehicleData.NetPointInfo info : routes) {
                text.append(info.companyName).append(",");
            }
            text.deleteCharAt(text.length() - 1);
            mTvCities.setText(text);
            mIvCities.setImageResource(R.drawable.ass_batch_load_route);
        }
    }

    private void applyPreLoadBatch() {
        if (preLoadBatch == null) {
            mTvPreLoadList.setText("");
            mIvPreLoadList.setImageResource(R.drawable.ass_batch_load_order_grey);
        } else {
            // Clearing carInfo and calling refreshCarView resets the car view; the lines after
            // overwrite its text with the batch's trNum, or "-" when that is empty, and show the
            // coloured icon.
            carInfo = null;
            routes = preLoadBatch.route;
            refreshCarView();
            refreshRouteView();

            mTvCarNum.setText(TextUtils.isEmpty(preLoadBatch.trNum) ? "-" : preLoadBatch.trNum);
            mIvCar.setImageResource(R.drawable.ass_batch_load_car);

            mTvCarBatch.setText(preLoadBatch.carBatch);
            // The batch number now comes from the pre-load batch, so editing is turned off and
            // carBatch is synced for clickScan and for the comparison in showCarBatch.
            mTvCarBatch.setEnabled(false);
            carBatch = preLoadBatch.carBatch;

            mTvPreLoadList.setText(carBatch);
            mIvPreLoadList.setImageResource(R.drawable.ass_batch_load_order);
        }
    }

    @Override
    public void showCarBatch(CarBatchNumResponse response) {
        this.carBatchResponse = response;
        // When nothing was restored or chosen, the route is seeded with the response's first
        // current point.
        if (routes == null) {
            routes = new ArrayList<>();
        }
        if (routes.isEmpty()) {
            routes.add(carBatchResponse.currPoint.get(0));
        }
        // The field is rewritten only when the server value differs from the stored one, so
        // unchanged text is left in place; carBatch is updated either way.
        if (!TextUtils.equals(response.carBatch, carBatch)) {
            mTvCarBatch.setText(carBatchResponse.carBatch);
        }
        carBatch = carBatchResponse.carBatch;

        onRefreshComplete(true);
    }

    @Override
    public void showError(String msg) {
        // Any load failure ends the refresh, shows the message and closes the screen.
        onRefreshComplete(false);
        showTips(msg);
        finish();
    }

    @OnClick(R2.id.ll_pre_load_list)
    void clickPreLoadList() {
        ScanVehiclePreLoadingBatchActivity.start(this, REQUEST_PRE_LOAD_BATCH);
    }

    @OnClick(R2.id.tv_start_scan_btn)
    void clickScan() {
        // Without a pre-load batch, a car and at least one route point are required; the first
        // missing one picks the tip, and success opens the load screen and closes this one.
        if (preLoadBatch == null) {

            int res;
            if (carInfo == null) {
                res = R.string.ass_tip_need_select_car;
            } else if (routes == null || routes.isEmpty()) {
                res = R.string.ass_tip_need_select_point;
            } else {
                // Passes both carBatch and the field's current text, which differ when the
                // operator edited a custom batch.
                ScanVehicleLoadActivity.startLoad(this, "", "", "", "", "0", "0", carBatch,
                        mTvCarBatch.getText().toString(), routes, carInfo, false);
                finish();
                return;
            }

            showTipsById(res);

        } else {
            ScanVehiclePreLoadingActivity.start(this, preLoadBatch);

            finish();
        }
    }

    @OnClick(R2.id.ll_car)
    void clickSelectCar() {
        // A pre-load batch fixes the car, so picking is refused with a tip.
        if (preLoadBatch != null) {
            showTips("预装批次不可修改车辆信息");
            return;
        }

        CarListActivity.start(this, REQUEST_SELECT_CAR);
    }

    @OnClick(R2.id.ll_cities)
    void clickSelectCities() {
        if (preLoadBatch != null) {
            showTips("预装批次不可修改路由信息");
            return;
        }

        if (carBatchResponse == null) {
            return;
        }

        ScanVehicleSelectRouteActivity.start(this, routes, carBatchResponse.pointList,
                REQUEST_SELECT_ROUTE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the state unchanged; each case below reads its result from the
        // extras in data.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_SELECT_CAR:
                carInfo = (CarInfoModel) data.getSerializableExtra("car_info");
                refreshCarView();
                break;
            case REQUEST_SELECT_ROUTE:
                routes = (ArrayList<ScanVehicleData.NetPointInfo>) data.getSerializableExtra("selected_points");
                // The reload key is the last route point's company id, or an empty string for one
                // point or fewer. With points A, B and C it is C's id; if that differs from
                // lastCompanyId, the id is stored and the refresh reruns, so loadData requests a
                // batch with it.
                String companyId = routes.size() <= 1 ? "" : routes.get(routes.size() - 1)
                        .companyId;
                if (!companyId.equals(lastCompanyId)) {
                    lastCompanyId = companyId;
                    startRefresh();
                }
                refreshRouteView();
                break;
            case REQUEST_PRE_LOAD_BATCH:
                preLoadBatch = (BatchInfo) data.getSerializableExtra("pre_loading_batch");
                applyPreLoadBatch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshContentView(R.layout.ass_activity_create_load_task);
        // Views must be bound before applyPreLoadConfig and loadStashedScanData touch them.
        ButterKnife.bind(this);

        initAppBar("创建装车任务", true);

        createLoadTaskPresenter = new CreateLoadTaskPresenter(this);

        applyPreLoadConfig();
        // Restoring the stash before startRefresh means a saved route is already in routes when
        // showCarBatch runs, so the route is not seeded with the current point.
        loadStashedScanData();

        startRefresh();
    }

    @Override
    public void loadData() {
        // lastCompanyId is null on the first load; after that it is the key set in
        // onActivityResult.
        createLoadTaskPresenter.loadCarBatchNum(lastCompanyId);
    }
}
