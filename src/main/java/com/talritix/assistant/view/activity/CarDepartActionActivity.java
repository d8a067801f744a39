/*
 * Activity for recording a batch's departure: time, tractor plate, trailer plate, driver name and
 * driver phone. `launch` packs the caller's values into one nested bundle, and `onCreate` reads
 * them back before `init` binds views, creates the presenters and builds one shared search dialog.
 * A refresh calls `onRefreshRequested`, which loads depart info by `batchId`; `showDepartInfo`
 * then fills the fields and keeps `linkId`. When `fromType` is 0, tapping a row sets `pickerType`
 * and opens the dialog. The dialog's search, pick and confirm callbacks all switch on `pickerType`
 * to choose a presenter and a target field. `carStart` checks the required fields and submits
 * through `carPresenter`; `showSaved` or `showError(String)` ends the request.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.time.DateSelectCallback;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.CarDepartInfo;
import com.talritix.assistant.model.entity.vehicle.VehicleInfo;
import com.talritix.assistant.presenter.car.CarDepartPresenter;
import com.talritix.assistant.presenter.car.CarSearchPresenter;
import com.talritix.assistant.presenter.car.RouteSearchPresenter;
import com.talritix.assistant.presenter.car.TruckInfoPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.SearchSelectDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import contract.BatchDetailContract;
import contract.CarFilterContract;
import contract.CarStartContract;
import contract.CompanyFilterContract;

public class CarDepartActionActivity extends RefreshActivity implements CarStartContract.CarStartView, BatchDetailContract.BatchDetailView, CompanyFilterContract.CompanyFilterView, CarFilterContract.CarFilterView {

    /**
     * Order count shown in `mTvNum` with a suffix appended in `showDepartInfo`.
     */
    private String num;
    private String batchNum = "";  // 批次号
    /**
     * Filled from the caller's `originBatchNo` and used as the key for loading depart info.
     */
    private String batchId = "";
    /**
     * Stays "" until `showDepartInfo` runs; it is then passed as the first argument of
     * `saveTruck`.
     */
    private String linkId = "";
    private String companyId;
    /**
     * Only 0 lets the vehicle and driver rows open the search dialog; the time row works for any
     * value.
     */
    private int fromType;
    private CarStartContract.CarStartPresenter carPresenter;
    private BatchDetailContract.BatchDetailPresenter batchPresenter;
    private CarSearchPresenter driverPresenter;
    private RouteSearchPresenter vehiclePresenter;

    @BindView(R2.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R2.id.ll_driver_name)
    LinearLayout mLlDriverName;
    @BindView(R2.id.ll_driver_phone)
    LinearLayout mLlDriverPhone;
    @BindView(R2.id.tv_batch_num)
    TextView mTvBatchNum;
    @BindView(R2.id.tv_num)
    TextView mTvNum;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R2.id.tv_vehicle_num)
    TextView mTvVehicleNum;
    @BindView(R2.id.tv_vehicle_ext_num)
    TextView mTvVehicleExtNum;
    @BindView(R2.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R2.id.tv_driver_phone)
    TextView mTvDriverPhone;
    @BindView(R2.id.ll_vehicle_num)
    LinearLayout mLlVehicleNum;
    @BindView(R2.id.ll_vehicle_ext_num)
    LinearLayout mLlVehicleExtNum;
    @BindView(R2.id.btn_bottom)
    TextView mBtnBottom;
    private SearchSelectDialog pickerDialog;
    /**
     * The initial -1 matches no switch case, so dialog callbacks do nothing before a row has been
     * tapped.
     */
    private int pickerType = -1;  // 选择器类型 1-车牌号 2-挂车牌号 3-司机姓名 4-司机手机号
    /**
     * Last driver picked from the list; each pick overwrites it.
     */
    private DriverItem selectedDriver;
    /**
     * Last vehicle picked for either plate picker; tractor and trailer picks share this one field.
     */
    private VehicleInfo selectedVehicle;

    /**
     * The keys written here must match the ones read in `onCreate`. Note that `originBatchNo` is
     * stored under "batchId", not under its own name.
     */
    public static void launch(Context context, String batchNum, String originBatchNo, String num, int fromType, String companyId) {
        Bundle bundle = new Bundle();
        bundle.putString("batchNum", batchNum);
        bundle.putString("batchId", originBatchNo);
        bundle.putString("num", num);
        bundle.putInt("from", fromType);
        bundle.putString("companyId", companyId);

        Intent intent = new Intent(context, CarDepartActionActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    /**
     * The header and footer layouts are set before binding so their ids exist when ButterKnife
     * looks them up. Otherwise a required-view lookup would fail.
     */
    private void init() {
        setHeaderResource(R.layout.car_depart_action_header);
        setMarginsResource(R.layout.car_depart_action_footer, 3, 3);

        ButterKnife.bind(this);

        initAppBar(getString(R.string.car_depart_action_title), true);
        mBtnBottom.setText("发车");

        // Each presenter gets this activity as its view, and its results come back through the
        // contract callbacks defined below.
        carPresenter = new TruckInfoPresenter(this);
        batchPresenter = new CarDepartPresenter(this);
        driverPresenter = new CarSearchPresenter(this);
        vehiclePresenter = new RouteSearchPresenter(this);

        // One dialog is built here and reused by all four pickers. Its behaviour is decided by
        // `pickerType` at the moment each callback fires.
        pickerDialog = new SearchSelectDialog()
                .setContext(this)
                .setOnSearchTextListener(new SearchSelectDialog.OnSearchTextListener() {
                    @Override
                    public void onSearchText(String keyWord) {
                        // Old results are cleared first, so items from a previous search are not
                        // shown while the new request is pending.
                        pickerDialog.setItems(new ArrayList<>());
                        switch (pickerType) {
                            case 1:
                                // Tractor and trailer searches differ only in the second argument,
                                // "1" here and "0" below. Results arrive in
                                // `showResult(ApiResponse, String)`.
                                vehiclePresenter.search(keyWord, "1", null, "");
                                break;
                            case 2:
                                vehiclePresenter.search(keyWord, "0", null, "");
                                break;
                            case 3:
                            case 4:
                                // Name and phone pickers share one driver search, and its results
                                // arrive in `showResult(ApiResponse)`.
                                driverPresenter.search(keyWord, "");
                                break;
                        }
                    }
                })
                .setOnItemClickListener(new SearchSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object item) {
                        // A picked vehicle fills driver name and phone only when they are
                        // non-empty. For example, a vehicle with an empty `drTel` leaves the phone
                        // shown earlier unchanged.
                        switch (pickerType) {
                            case 1:
                                selectedVehicle = (VehicleInfo) item;
                                mTvVehicleNum.setText(selectedVehicle.trNum);
                                if (!TextUtils.isEmpty(selectedVehicle.drName)) {
                                    mTvDriverName.setText(selectedVehicle.drName);
                                }
                                if (!TextUtils.isEmpty(selectedVehicle.drTel)) {
                                    mTvDriverPhone.setText(selectedVehicle.drTel);
                                }
                                break;
                            case 2:
                                selectedVehicle = (VehicleInfo) item;
                                mTvVehicleExtNum.setText(selectedVehicle.trNum);
                                if (!TextUtils.isEmpty(selectedVehicle.drName)) {
                                    mTvDriverName.setText(selectedVehicle.drName);
                                }
                                if (!TextUtils.isEmpty(selectedVehicle.drTel)) {
                                    mTvDriverPhone.setText(selectedVehicle.drTel);
                                }
                                break;
                            case 3:
                            case 4:
                                // This cast relies on `showResult(ApiResponse)` having filled the
                                // dialog with `DriverItem` objects.
                                selectedDriver = (DriverItem) item;
                                mTvDriverName.setText(selectedDriver.driverName);
                                mTvDriverPhone.setText(selectedDriver.driverPhone);
                                break;
                        }
                    }
                })
                .setOnConfirmListener(new SearchSelectDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String selectContent) {
                        // Typed text confirmed without a pick fills only the field for the current
                        // picker. Unlike a list pick, it never touches the driver fields.
                        switch (pickerType) {
                            case 1:
                                mTvVehicleNum.setText(selectContent);
                                break;
                            case 2:
                                mTvVehicleExtNum.setText(selectContent);
                                break;
                            case 3:
                                mTvDriverName.setText(selectContent);
                                break;
                            case 4:
                                mTvDriverPhone.setText(selectContent);
                                break;
                        }
                    }
                });
    }

    /**
     * Adds a text form of the driver: name "A" with phone "123" becomes "A - 123".
     */
    class DriverItem extends DriverInfo {

        @Override
        public String toString() {
            return String.format("%s - %s", driverName, driverPhone);
        }
    }

    @Override
    public void showError(ApiResponse apiResponse) {

    }

    @Override
    public void showFailure(ApiResponse apiResponse) {

    }


    @Override
    public void showResult(ApiResponse apiResponse) {
        Log.i("TAG", "RES=" + apiResponse.getData());
        // A TypeToken carries the generic list type that erasure would lose, so Gson builds
        // `DriverItem` objects with the `toString` above.
        Type type = new TypeToken<ArrayList<DriverItem>>(){}.getType();
        List<DriverItem> driverItems = GsonHolder.getGson().fromJson(apiResponse.getData(), type);
        pickerDialog.setItems(driverItems);
    }

    @Override
    public void onRefreshRequested() {
        // Depart info is always loaded by `batchId`, so an empty or null id from the launch bundle
        // reaches the presenter unchanged.
        batchPresenter.loadDepartInfo(batchId);
    }

    @Override
    public void showDepartInfo(CarDepartInfo carDepartInfo) {
        // The link id is captured here because `carStart` needs it later.
        linkId = carDepartInfo.bLinkId;

        mTvBatchNum.setText(batchNum);
        // For example, a `num` of "5" displays as "5单".
        mTvNum.setText(String.format("%s单", num));

        mTvTime.setText(carDepartInfo.truckT);
        mTvVehicleNum.setText(carDepartInfo.bTrNum);
        mTvVehicleExtNum.setText(carDepartInfo.bTrNumExt);
        mTvDriverName.setText(carDepartInfo.bDrName);
        mTvDriverPhone.setText(carDepartInfo.bDrPhone);

        // After a successful load, refresh is switched off, so a later refresh cannot reload and
        // replace the fields the user has edited.
        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    /**
     * 发车
     */
    @OnClick(R2.id.btn_bottom)
    void carStart() {
        // Checks run in the order time, plate, driver name, phone; the first empty field shows a
        // tip and stops. The trailer plate is optional and may be sent empty.
        String time = mTvTime.getText().toString();
        String trNum = mTvVehicleNum.getText().toString();
        String trNumExt = mTvVehicleExtNum.getText().toString();
        String drName = mTvDriverName.getText().toString();
        String drTel = mTvDriverPhone.getText().toString();

        if (TextUtils.isEmpty(time)) {
            showCompatTips("请填写时间", 1);
            return;
        }

        if (TextUtils.isEmpty(trNum)) {
            showCompatTips("请填写车牌号", 1);
            return;
        }

        if (TextUtils.isEmpty(drName)) {
            showCompatTips("请填写司机姓名", 1);
            return;
        }

        if (TextUtils.isEmpty(drTel)) {
            showCompatTips("请填写司机电话", 1);
            return;
        }

        // The progress dialog opens after the request is issued and is dismissed by `showSaved` or
        // `showError(String)`.
        carPresenter.saveTruck(linkId, time, trNum, trNumExt, drName, drTel, companyId);
        showProgressDialog("网络请求中...");
    }

    @Override
    public void showSaved() {
        dismissProgressDialog();
        showCompatTips("发车成功", 0);
        // On success the screen closes as soon as the tip is shown.
        onBackPressed();
    }

    @Override
    public void showError(String errMsg) {
        dismissProgressDialog();
        showCompatTips(errMsg, 3);
    }

    @Override
    public void onSubmitFailed(String errMsg) {
        // Shows the message and calls `setEmptyVisible(false)`, the opposite of the `true` set
        // after a successful load.
        showCompatTips(errMsg, 3);
        setEmptyVisible(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before `init()` so `fromType` and `companyId` are set before any click
        // handler can use them.
        Bundle bundle = getBundle();
        num = bundle.getString("num");
        batchNum = bundle.getString("batchNum");
        batchId = bundle.getString("batchId");
        fromType = bundle.getInt("from");
        companyId = bundle.getString("companyId");

        init();
        resetState();
    }

    @OnClick(R2.id.ll_driver_name)
    public void onMLlDriverNameClicked() {
        // When `fromType` is not 0, the tap is ignored and the field stays as loaded.
        if (fromType == 0) {
            pickerType = 3;
            // The dialog's fragment tag is the picker type as text, for example "3".
            pickerDialog.setHint("请输入司机姓名").show(getFragmentManager(), String.valueOf(pickerType));
        }
    }

    @OnClick(R2.id.ll_driver_phone)
    public void onMLlDriverPhoneClicked() {
        if (fromType == 0) {
            pickerType = 4;
            pickerDialog.setHint("请输入司机电话").show(getFragmentManager(), String.valueOf(pickerType));
        }
    }

    @OnClick(R2.id.ll_time)
    public void onMLlTimeClicked() {
        // The picker opens at the current time. The chosen millis are formatted as yyyy-MM-dd
        // HH:mm:ss in the device's default time zone, and `carStart` sends that text as is.
        DialogBuilder.forTime(TimeUtils.getNow()).showTime(getFragmentManager(), new DateSelectCallback() {
            @Override
            public void onDateSelected(long timeInMillis) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = new Date();
                d.setTime(timeInMillis);
                mTvTime.setText(sdf.format(d));
            }
        });
    }

    @OnClick(R2.id.ll_vehicle_num)
    public void onMLlVehicleNumClicked() {
        if (fromType == 0) {
            pickerType = 1;
            pickerDialog.setHint("请输入车牌号").show(getFragmentManager(), String.valueOf(pickerType));
        }
    }

    @OnClick(R2.id.ll_vehicle_ext_num)
    public void onMLlVehicleExtNumClicked() {
        if (fromType == 0) {
            pickerType = 2;
            pickerDialog.setHint("请输入挂车牌号").show(getFragmentManager(), String.valueOf(pickerType));
        }
    }

    @Override
    public void showResult(ApiResponse apiResponse, String isTrailer) {
        Log.i("TAG", "RES=" + apiResponse.getData());
        // Vehicle search results are parsed from the response data and replace the dialog's items.
        List<VehicleInfo> vehicleInfoList = VehicleInfo.arrayVehicleInfoFromData(apiResponse.getData());
        if (TextUtils.equals("1", isTrailer)) {
            pickerDialog.setItems(vehicleInfoList);
        } else {
            pickerDialog.setItems(vehicleInfoList);
        }
    }
}
