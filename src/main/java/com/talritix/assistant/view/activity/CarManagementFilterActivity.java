/*
 * Lets the user pick filters for a batch list (status, start and arrival station, date range,
 * batch number, driver name and phone) and returns them to the caller as an activity result. A
 * caller starts it through launch with a date range, and onCreate reads that range before setting
 * up the presenter. onRefreshRequested asks the presenter for a batch list, and onBatchListLoaded
 * fills the status and station choice lists from it. Each picker click shows an action sheet over
 * those lists and stores the chosen entry's appTypeName. Confirm packs every field into a bundle
 * and finishes with RESULT_OK, and the status pick is saved in shared preferences so the next
 * opening preselects it.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.talritix.assistant.R;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.pda.NewBatchInfo;
import com.talritix.assistant.presenter.car.VehicleListPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;

import contract.BatchContract;

public class CarManagementFilterActivity extends RefreshActivity implements BatchContract.View2 {

    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.et_start_station)
    TextView mEtStartStation;
    @BindView(R.id.et_point_station)
    TextView mEtPointStation;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.et_batch_num)
    EditText mEtBatchNum;
    @BindView(R.id.et_driver_name)
    EditText mEtDriverName;
    @BindView(R.id.et_driver_phone)
    EditText mEtDriverPhone;
    @BindView(R.id.tv_btn_confirm)
    TextView mTvBtnConfirm;

    /**
     * Parallel to statusNames and stationNames: index i of a names array is the display text of
     * entry i here, so a picker position maps straight to an entry and its code.
     */
    private ArrayList<NewBatchInfo.EnumBean.EnumInfo> statusInfos = new ArrayList<>();
    private ArrayList<NewBatchInfo.EnumBean.EnumInfo> stationInfos = new ArrayList<>();
    /**
     * Both stay null until onBatchListLoaded runs, and each click handler returns early while its
     * array is null, so the pickers do nothing before data arrives.
     */
    String[] statusNames;
    String[] stationNames;

    /**
     * Falls back to "20" when nothing is saved, is replaced on each status pick, and is sent as
     * "status" on confirm.
     */
    private String statusCode;//表示初始默认选择上次进行保存的选择状态code
    /**
     * An empty string means all stations, the same code the "全部" entry added in onBatchListLoaded
     * carries.
     */
    private String startStation = "";
    private String pointStation = "";
    /**
     * Defaults cover the 30 days before today through today in yyyy-MM-dd, but readArguments
     * replaces both with the values from the launch bundle.
     */
    private String startTime = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
    private String endTime = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);

    private BatchContract.Presenter presenter;


    /**
     * Takes the start and end dates that launch stored, overriding the field defaults.
     */
    private void readArguments() {
        Bundle bundle = getBundle();
        startTime = bundle.getString("start_time");
        endTime = bundle.getString("end_time");
    }

    /**
     * The chosen filters come back to the caller's onActivityResult under requestCode, as a bundle
     * stored in the intent at "default_bundle_key".
     */
    public static void launch(Activity from, String startTime, String endTime, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        Intent intent = new Intent(from, CarManagementFilterActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.layout_vehicle_management_filter);
        ButterKnife.bind(this);

        // Arguments are read first so the date fields already hold the caller's range when the
        // rest of setup runs.
        readArguments();
        init();
        resetState();
    }

    private void init() {
        initAppBar("筛选到车批次", true);
        // Reads the same key and scope that clickStatus writes, so the last status picked becomes
        // the default.
        statusCode = SharedPrefsHelper.getScopedString("152e071200d0435c", "filter_branch_state", "20", 1);
        presenter = new VehicleListPresenter(this);
    }

    @Override
    public void onRefreshRequested() {
        // Of the filter arguments, only the date range is passed; onBatchListLoaded uses the
        // response for its status and station enum lists.
        presenter.loadList("tr_down_mobile", "20", "", "", startTime, endTime, "", "", "", 1, 20);
    }

    @Override
    public void onRequestFailed(ApiResponse response) {
        // If no earlier load succeeded, the name arrays remain null and the pickers stay inert.
        showTips(response.getErrMsg());
        setEmptyVisible(false);
    }

    /**
     * Station and status are sent as codes (appTypeName), not display text, while the three text
     * inputs are read as typed and may be empty strings.
     */
    @OnClick(R.id.tv_btn_confirm)
    void clickConfirm() {
        Bundle bundle = new Bundle();
        bundle.putString("status", statusCode);
        bundle.putString("startStation", startStation);
        bundle.putString("pointStation", pointStation);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("batchNum", mEtBatchNum.getText().toString());
        bundle.putString("driverName", mEtDriverName.getText().toString());
        bundle.putString("driverPhone", mEtDriverPhone.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("default_bundle_key", bundle);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @OnClick(R.id.et_point_station)//到达站
    void clickPoint() {
        if (stationNames == null) return;
        ActionSheetDialog.builder(this, getFragmentManager())
                .setCancelText("取消")
                .setItems(stationNames)
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        mEtPointStation.setText(stationNames[position]);
                        // Stores the code, not the label; position 0 is the "全部" entry with code
                        // "", which clears the arrival filter.
                        pointStation = stationInfos.get(position).appTypeName;
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean isCancelled) {

                    }
                }).present();
    }

    @OnClick(R.id.et_start_station)//起始站
    void clickStation() {
        if (stationNames == null) return;
        ActionSheetDialog.builder(this, getFragmentManager())
                .setCancelText("取消")
                .setItems(stationNames)
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        mEtStartStation.setText(stationNames[position]);
                        // Same mapping as the arrival picker, so choosing position 0 sets
                        // startStation back to "".
                        startStation = stationInfos.get(position).appTypeName;
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean isCancelled) {

                    }
                }).present();
    }

    @OnClick(R.id.tv_status)//状态
    void clickStatus() {
        if (statusNames == null) return;
        ActionSheetDialog.builder(this, getFragmentManager())
                .setCancelText("取消")
                .setItems(statusNames)
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        mTvStatus.setText(statusNames[position]);
                        statusCode = statusInfos.get(position).appTypeName;
                        // Saved at pick time rather than on confirm, so a status chosen and then
                        // abandoned with back still becomes the next default.
                        SharedPrefsHelper.putString("152e071200d0435c", "filter_branch_state", CarManagementFilterActivity.this.statusCode, 1); // 记住上次选择的

                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean isCancelled) {

                    }
                }).present();

    }

    @OnClick(R.id.tv_time)
    void clickTime() {
        // The current start and end strings are parsed back to millis so the range picker opens on
        // the range already chosen.
        DialogBuilder.forDateRange(
                2003,
                DateUtils.parseMillis("yyyy-MM-dd", startTime),
                DateUtils.parseMillis("yyyy-MM-dd", endTime))
                .showRange(getFragmentManager(), new DateSetCallback() {
                    @Override
                    public void onDateSet(int yearFrom, int monthFrom, int dayFrom, int yearTo, int monthTo, int dayTo, long mills1, long mills2) {
                        // Zero-pads to four and two digits, giving the same yyyy-MM-dd pattern
                        // that is parsed when the dialog opens again.
                        startTime = String.format("%04d-%02d-%02d", yearFrom, monthFrom, dayFrom);
                        endTime = String.format("%04d-%02d-%02d", yearTo, monthTo, dayTo);
                        mTvTime.setText(startTime + " 至 " + endTime);
                    }
                });
    }


    @Override
    public void onBatchListLoaded(ApiResponse response) {
        // Both lists are cleared before refilling so repeated loads replace the entries instead of
        // adding to them; a null enum list leaves its list empty.
        NewBatchInfo newBatchInfo = NewBatchInfo.objectFromData(response.getData());
        statusInfos.clear();
        if (newBatchInfo.enumX.batchSt != null) {
            statusInfos.addAll(newBatchInfo.enumX.batchSt);
        }
        stationInfos.clear();
        if (newBatchInfo.enumX.preCompanyId != null) {
            stationInfos.addAll(newBatchInfo.enumX.preCompanyId);
        }
        // A synthetic "全部" entry with an empty code goes at index 0 of the stations only; statuses
        // get no such entry.
        NewBatchInfo.EnumBean.EnumInfo enumInfo = new NewBatchInfo.EnumBean.EnumInfo();
        enumInfo.display = "全部";
        enumInfo.appTypeName = "";
        stationInfos.add(0, enumInfo);
        mEtStartStation.setText("全部");
        mEtPointStation.setText("全部");
        mTvTime.setText(startTime + " 至 " + endTime);

        stationNames = new String[stationInfos.size()];

        for (int i = 0; i < stationInfos.size(); i++) {
            stationNames[i] = stationInfos.get(i).display;
        }

        // The status label changes only when a loaded code equals statusCode; for example, with a
        // saved "20", the entry whose appTypeName is "20" shows its display text, and with no
        // match the label keeps its previous text.
        statusNames = new String[statusInfos.size()];
        for (int i = 0; i < statusInfos.size(); i++) {
            statusNames[i] = statusInfos.get(i).display;
            if (TextUtils.equals(statusInfos.get(i).appTypeName, statusCode)) {
                mTvStatus.setText(statusInfos.get(i).display);
            }
        }
        setEmptyVisible(true);
    }
}
