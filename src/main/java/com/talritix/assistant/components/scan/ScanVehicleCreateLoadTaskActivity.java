/*
 * Screen that gathers what a loading task needs before scanning: a vehicle, a route of network
 * points, an optional pre-loading batch, and a batch number. onCreate binds the views, reads
 * global settings that show or hide the pre-load row and enable batch editing, and restores a
 * locally stashed vehicle and route. The car, route and pre-load pickers report back through
 * onActivityResult, one request code each. A refresh asks the presenter for batch data for the
 * last route company. showBatchNum fills in a default route and the batch number. The start button
 * opens either the pre-loading screen or the load screen, then closes this one.
 */
package com.talritix.assistant.components.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.CarBatchNumResponse;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.StashScanData;
import com.talritix.assistant.presenter.pda.CarBatchNumPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.activity.CarListActivity;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.EditCancelText;

import app.api.TruckBatchNumContract;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScanVehicleCreateLoadTaskActivity extends RefreshActivity implements TruckBatchNumContract.TruckBatchNumContractView {

    /**
     * Request codes that tell onActivityResult which picker returned.
     */
    public static final int REQUEST_SELECT_CAR = 1001;
    public static final int REQUEST_SELECT_ROUTE = 1002;
    public static final int REQUEST_PRE_LOADING = 1003;

    @BindView(R2.id.iv_car)
    ImageView mIvCar;

    @BindView(R2.id.ll_car)
    LinearLayout mLlCar;

    @BindView(R2.id.tv_car_num)
    TextView mTvCarNum;

    @BindView(R2.id.iv_cities)
    ImageView mIvCities;

    @BindView(R2.id.tv_cities)
    TextView mTvCities;

    @BindView(R2.id.ll_cities)
    LinearLayout mLlCities;

    @BindView(R2.id.iv_pre_load_list)
    ImageView mIvPreLoadList;

    @BindView(R2.id.tv_pre_load_list)
    TextView mTvPreLoadList;

    @BindView(R2.id.ll_pre_load_list)
    LinearLayout mLlPreLoadList;

    @BindView(R2.id.tv_car_batch)
    EditCancelText mTvCarBatch;

    /**
     * Created in onCreate; it reports back through showBatchNum or showError.
     */
    private CarBatchNumPresenter presenter;
    /**
     * Stays null until the first successful showBatchNum. Until then clickSelectCities does
     * nothing, because the route picker needs this response's point list.
     */
    private CarBatchNumResponse batchNumResponse;
    /** 车辆 */
    private CarInfoModel selectedCar;
    /**
     * Can be replaced with null from the stash or a picker result, so every reader checks for
     * null.
     */
    ArrayList<ScanVehicleData.NetPointInfo> netPoints = new ArrayList<>();
    /** 公司id */
    private String lastCompanyId;
    /** 车辆批次 */
    private String carBatchNum = "";
    /**
     * Once set, the vehicle and route are locked, batch editing is disabled, and the start button
     * goes to the pre-loading screen.
     */
    private BatchInfo preLoadingBatch;

    @BindView(R2.id.tv_start_scan_btn)
    TextView mTvStartScanBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.layout_create_load_task_head);
        // initConfig and initData both touch bound views, so they must run after binding.
        ButterKnife.bind(this);
        initAppBar("创建装车任务", true);

        presenter = new CarBatchNumPresenter(this);

        initConfig();
        initData();

        resetState();
    }

    private void initData() {
        // When no stash exists, or its JSON fails to parse, the car and route keep their empty
        // defaults and nothing is shown.
        LocalSaveOrder localData = LocalSaveOrder.getLocalData("0", "2");
        if (localData != null) {
            try {
                StashScanData stashScanData = GsonHolder.getGson().fromJson(localData.ext, StashScanData.class);
                if (stashScanData != null) {
                    selectedCar = stashScanData.carInfo;
                    // This may set netPoints to null if the stash has no route; refreshRouteCities
                    // treats null as no route.
                    netPoints = stashScanData.netPoints;

                    refreshCarInfo();
                    refreshRouteCities();
                }
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * 初始化控制参数
     */
    private void initConfig() {
        // Both flags default to false. A missing setting throws at the optJSONObject result and is
        // caught, leaving the flags as they stand. For example, if enable_tr_pre_list has value 1
        // but artery_batch is missing, preList1 is already true while preList2 stays false.
        boolean preList1 = false;
        boolean preList2 = false;
        try {
            JSONObject settingObj = new JSONObject(GlobalInfoManager.getInstance().getSetting());
            preList1 = settingObj.optJSONObject("enable_tr_pre_list").optInt("value") == 1;
            JSONObject object = settingObj.optJSONObject("artery_batch");
            // Batch editing is enabled only when checked equals "custom" and manual_enable is
            // true.
            preList2 = TextUtils.equals(object.optString("checked"), "custom") && object.optBoolean("manual_enable");
        } catch (Exception ignore) {
        }

        mLlPreLoadList.setVisibility(preList1 ? View.VISIBLE : View.GONE);
        mTvCarBatch.setEnabled(preList2);
    }

    private void refreshCarInfo() {
        if (selectedCar == null) {
            mTvCarNum.setText("");
            mIvCar.setImageResource(R.mipmap.icon_arrow_right_brown_60_7_12);
        } else {
            mTvCarNum.setText(selectedCar.trNum);
            mIvCar.setImageResource(R.mipmap.icon_arrow_right_gray);
        }
    }

    private void refreshRouteCities() {
        if (netPoints == null || netPoints.isEmpty()) {
            mTvCities.setText("");
            mIvCities.setImageResource(R.mipmap.icon_route_unselected);
        } else {
            // Joins the company names with commas and then drops the trailing comma, so [A, B]
            // becomes "A,B". The list is known to be non-empty here, so deleteCharAt always has a
            // character to remove.
            StringBuilder citiesBuilder = new StringBuilder();
            for (ScanVehicleData.NetPointInfo point : netPoints) {
                citiesBuilder.append(point.companyName);
                citiesBuilder.append(",");
            }
            citiesBuilder.deleteCharAt(citiesBuilder.length() - 1);
            mTvCities.setText(citiesBuilder);
            mIvCities.setImageResource(R.mipmap.icon_route_selected);
        }
    }

    private void applyPreLoadingBatch() {
        if (preLoadingBatch != null) {
            selectedCar = null;
            netPoints = preLoadingBatch.route;

            // refreshCarInfo clears the car text first, and the lines below then overwrite it with
            // the batch's trNum, or "-" when that is empty. The order matters.
            refreshCarInfo();
            refreshRouteCities();
            mTvCarNum.setText(TextUtils.isEmpty(preLoadingBatch.trNum) ? "-" : preLoadingBatch.trNum);
            mIvCar.setImageResource(R.mipmap.icon_arrow_right_gray);
            mTvCarBatch.setText(preLoadingBatch.carBatch);
            mTvCarBatch.setEnabled(false);

            carBatchNum = preLoadingBatch.carBatch;
            mTvPreLoadList.setText(carBatchNum);
            mIvPreLoadList.setImageResource(R.mipmap.icon_arrow_right_blue);
        } else {
            mTvPreLoadList.setText("");
            mIvPreLoadList.setImageResource(R.mipmap.icon_pre_load_unselected);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. On RESULT_OK, data is assumed non-null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CAR:
                    selectedCar = (CarInfoModel) data.getSerializableExtra("car_info");
                    refreshCarInfo();
                    break;
                case REQUEST_SELECT_ROUTE:
                    netPoints = (ArrayList<ScanVehicleData.NetPointInfo>) data.getSerializableExtra("selected_points");
                    String lastCompany = "";
                    // The company is taken only when there are at least two points: [X] gives ""
                    // and [X, Y] gives Y's companyId. A change from the stored id saves it and
                    // calls resetState.
                    if (netPoints.size() > 1) {
                        lastCompany = netPoints.get(netPoints.size() - 1).companyId;
                    }
                    if (!lastCompany.equals(lastCompanyId)) {
                        lastCompanyId = lastCompany;
                        resetState();
                    }
                    refreshRouteCities();
                    break;
                case REQUEST_PRE_LOADING:
                    preLoadingBatch = (BatchInfo) data.getSerializableExtra("pre_loading_batch");
                    applyPreLoadingBatch();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefreshRequested() {
        // lastCompanyId may still be null if no route has been picked yet.
        presenter.loadBatchNum(lastCompanyId);
    }

    @Override
    public void showBatchNum(CarBatchNumResponse response) {
        batchNumResponse = response;

        if (netPoints == null) {
            netPoints = new ArrayList<>();
        }
        // With no route chosen, the first entry of currPoint becomes the starting point; this
        // assumes currPoint is non-empty.
        if (netPoints.isEmpty()) {
            netPoints.add(batchNumResponse.currPoint.get(0));
        }

        // The text is rewritten only when the server's batch differs from the stored one, so a
        // batch the user typed survives a refresh that returns the same value.
        if (!TextUtils.equals(response.carBatch, carBatchNum)) {
            mTvCarBatch.setText(batchNumResponse.carBatch);
        }
        carBatchNum = batchNumResponse.carBatch;
        setEmptyVisible(true);
    }

    @Override
    public void showError(String des) {
        setEmptyVisible(false);
        showTips(des);
        // An error shows the message as a tip and then closes the screen.
        finish();
    }

    @OnClick(R2.id.ll_car)
    void clickSelectCar() {
        if (preLoadingBatch != null) {
            showTips("预装批次不可修改车辆信息");
            return;
        }

        CarListActivity.startForSelect(this, REQUEST_SELECT_CAR);
    }

    @OnClick(R2.id.ll_pre_load_list)
    void clickPreLoadList() {
        ScanVehiclePreLoadingBatchActivity.startForResult(this, REQUEST_PRE_LOADING);

    }

    @OnClick(R2.id.ll_cities)
    void clickSelectCities() {
        if (preLoadingBatch != null) {
            showTips("预装批次不可修改路由信息");
            return;
        }

        // Ignored until batch data has arrived, since the picker needs batchNumResponse.pointList.
        if (batchNumResponse == null) {
            return;
        }
        ScanVehicleSelectRouteActivity.launch(this, netPoints, batchNumResponse.pointList, REQUEST_SELECT_ROUTE);
    }

    @OnClick(R2.id.tv_start_scan_btn)
    void clickScan() {
        // The pre-loading path skips the car and route checks entirely.
        if (preLoadingBatch != null) {
            ScanVehiclePreLoadingActivity.start(this, preLoadingBatch);
            finish();
            return;
        }

        if (selectedCar == null) {
            showTips(R.string.tips_select_car);
        } else if (netPoints == null || netPoints.isEmpty()) {
            showTips(R.string.tips_select_route);
        } else {
            // Both the stored carBatchNum and the current text of the batch field are passed.
            // Finishing afterwards means going back does not return to this screen.
            ScanVehicleLoadActivity.start(this,
                    "", "", "", "", "0", "0", carBatchNum,
                    mTvCarBatch.getText().toString(), netPoints,
                    selectedCar, false);
            finish();
        }
    }
}
