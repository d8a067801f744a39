/*
 * Shows a filter popup for batch status, origin and stop stations, date range, batch number,
 * driver name and driver phone, and reports the choice as a parcelable CarManagementFilterData.
 * onReady restores the last status id from scoped preferences. Half a second later it asks a
 * VehicleListPresenter for a list whose response supplies the status and station options; until
 * that response arrives the three pickers do nothing. Picker and date choices are held in public
 * fields, while the edit texts are read only on confirm, and cancel returns every label and field
 * to its default.
 */
package com.talritix.assistant.view.activity.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.pda.NewBatchInfo;
import com.talritix.assistant.presenter.car.VehicleListPresenter;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;

import contract.BatchContract;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * 车辆列表 状态筛选弹窗
 */
public class CarManagementFilterPopupWindow extends BasePopupWindow implements BatchContract.View2 {

    /**批次状态 TV*/
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    /**始发网点 TV*/
    @BindView(R2.id.et_start_station)
    TextView mEtStartStation;
    /**经停网点 TV*/
    @BindView(R2.id.et_point_station)
    TextView mEtPointStation;
    /**日期 TV*/
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    /**批次搜索 Edit*/
    @BindView(R2.id.et_batch_num)
    EditText mEtBatchNum;
    /**按司机名搜索 Edit*/
    @BindView(R2.id.et_driver_name)
    EditText mEtDriverName;
    /**按司机手机号搜索 Edit*/
    @BindView(R2.id.et_driver_phone)
    EditText mEtDriverPhone;
    /**确定 TV*/
    @BindView(R2.id.tv_btn_confirm)
    TextView mTvBtnConfirm;

    /**
     * 搜索字段对象
     */
    public static class CarManagementFilterData implements Parcelable{
        /**批次状态*/
        public String mStatusText;
        /**始发网点*/
        public String mPointId = "";
        /**
         * Carries the stop-station value chosen in clickPoint, which is that entry's appTypeName;
         * "" stands for the 全部 entry, as it does for mPointId.
         */
        public String mPointStation = "";
        /**开始 时间*/
        public String mDateStart;
        /**结束 时间*/
        public String mDateEnd;
        /**批次查询字段*/
        public String mBatchNum;
        /**司机名称*/
        public String mDriverName;
        /**司机号码*/
        public String mDriverPhone;

        /**
         * An empty constructor for clickConfirm, which fills every field itself.
         */
        public CarManagementFilterData(){

        }

        /**
         * Parcelable requires this creator to rebuild the object from a Parcel; newArray only
         * allocates an array of the requested size.
         */
        public static final Parcelable.Creator<CarManagementFilterData> CREATOR = new Parcelable.Creator<CarManagementFilterData>() {
            // 重写 createFromParcel 方法，实例化内容
            @Override
            public CarManagementFilterData createFromParcel(Parcel in) {
                return new CarManagementFilterData(in);
            }
            // 重写 newArray 方法，实例化数组对象
            @Override
            public CarManagementFilterData[] newArray(int size) {
                return new CarManagementFilterData[size];
            }
        };

        @Override
        public int describeContents() {
            // None of the fields are file descriptors, so no special contents flag is reported.
            return 0;
        }

        /**
         * 反序列化
         */
        protected CarManagementFilterData(Parcel in){
            // Reads the eight strings in exactly the order writeToParcel writes them; changing one
            // order without the other shifts values into the wrong fields.
            mStatusText = in.readString();
            mPointId = in.readString();
            mPointStation = in.readString();
            mDateStart = in.readString();
            mDateEnd = in.readString();
            mBatchNum = in.readString();
            mDriverName = in.readString();
            mDriverPhone = in.readString();
        }

        /**
         * 序列化
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the Parcel constructor reads them; writeString also
            // carries null values.
            dest.writeString(mStatusText);
            dest.writeString(mPointId);
            dest.writeString(mPointStation);
            dest.writeString(mDateStart);
            dest.writeString(mDateEnd);
            dest.writeString(mBatchNum);
            dest.writeString(mDriverName);
            dest.writeString(mDriverPhone);
        }
    }

    /**
     * Status options from the latest response; statusNames[i] is the display text of entry i.
     */
    private ArrayList<NewBatchInfo.EnumBean.EnumInfo> statusInfos = new ArrayList<>();
    /**
     * Stays null until the first response arrives, and clickStatus checks for that before opening.
     */
    String[] statusNames;

    /**
     * Station options with a leading 全部 entry whose appTypeName is ""; both station pickers share
     * this list.
     */
    private ArrayList<NewBatchInfo.EnumBean.EnumInfo> stationInfos = new ArrayList<>();
    String[] stationNames;

    /**批次状态筛选项--id*/
    public String statusId;
    /**批次状态筛选项--批次号*/
    public String batchNum;
    /**批次状态筛选项--司机名*/
    public String driverName;
    /**批次状态筛选项--联系电话*/
    public String driverPhone;

    /**过滤条件 网点*/
    public String pointId = "";
    /**
     * The station values start at "", the same value the 全部 entry yields, and the date defaults
     * below are also used by the first list request and by cancel.
     */
    public String pointStation = "";
    /**过滤条件 日期*/
    public String dateStart = DateUtils.formatDayOffset("yyyy-MM-dd",-30L);
    public String dateEnd = DateUtils.formatDayOffset("yyyy-MM-dd",0L);

    /**
     * Created in loadData, so it is null until onReady runs.
     */
    private BatchContract.Presenter presenter;

    @Deprecated
    public CarManagementFilterPopupWindow(Context mContext, ConfirmCallback confirmCallback) {
        // Passes no activity argument; the three-argument form supplies the activity that the
        // pickers open their dialogs from.
        super(mContext, confirmCallback);
    }

    public CarManagementFilterPopupWindow(Context mContext, ConfirmCallback confirmCallback, Activity activity) {
        super(mContext, confirmCallback, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_car_management_filter;
    }

    @Override
    protected void onReady() {
        loadData();
    }

    private void loadData() {
        // Restores the status id that clickStatus saved under the same scope and key, falling back
        // to "20", the value cancel also uses.
        statusId = SharedPrefsHelper.getScopedString("152e071200d0435c","filter_branch_state","20",1);
        // 加载数据
        presenter = new VehicleListPresenter(this);

        // new Handler() posts to the looper of the calling thread; the request starts 500 ms after
        // onReady and reads dateStart and dateEnd at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadList("tr_down_mobile", "20", "", "", dateStart, dateEnd,"","","",1,20);
            }
        }, 500L);
    }

    @Override
    public void onRequestFailed(ApiResponse response) {
    }

    @Override
    public void onBatchListLoaded(ApiResponse response) {
        // Parses the response once; both option lists below come from its enumX.
        NewBatchInfo batchInfo = NewBatchInfo.objectFromData(response.getData());
        // Both lists are cleared before refilling, so a repeated response replaces the options
        // rather than appending to them.
        statusInfos.clear();
        ArrayList<NewBatchInfo.EnumBean.EnumInfo> list = batchInfo.enumX.batchSt;
        // A null list leaves no status options, and statusNames then becomes an empty array rather
        // than null.
        if (list != null) {
            statusInfos.addAll(list);
        }

        stationInfos.clear();
        ArrayList<NewBatchInfo.EnumBean.EnumInfo> normalStationInfos = batchInfo.enumX.preCompanyId;
        if (normalStationInfos != null) {
            stationInfos.addAll(normalStationInfos);
        }

        NewBatchInfo.EnumBean.EnumInfo allStationInfo = new NewBatchInfo.EnumBean.EnumInfo();
        allStationInfo.display = "全部";
        allStationInfo.appTypeName = "";
        // Inserted at index 0 after the server entries, so a response with 3 stations gives 4
        // names, and picking index 0 sets pointId or pointStation to "".
        stationInfos.add(0,allStationInfo);


        // Each response resets both station labels to 全部, though pointId and pointStation keep
        // whatever values they held.
        mEtStartStation.setText("全部");
        mEtPointStation.setText("全部");
        mTvTime.setText(dateStart + " 至 " + dateEnd);

        // The names are built after the insert, so stationNames[i] and stationInfos.get(i)
        // describe the same entry.
        stationNames = new String[stationInfos.size()];
        for (int i=0; i< stationInfos.size(); i++) {
            stationNames[i] = stationInfos.get(i).display;
        }

        statusNames = new String[statusInfos.size()];
        for (int i=0; i < statusInfos.size(); i++) {
            statusNames[i] = statusInfos.get(i).display;
            // The label shows the entry whose appTypeName equals the restored statusId; with no
            // match it keeps its earlier text.
            if (TextUtils.equals(statusInfos.get(i).appTypeName, statusId)) {
                mTvStatus.setText(statusInfos.get(i).display);
            }
        }
    }

    /**
     * 清空筛选状态
     */
    @OnClick(R2.id.tv_btn_cancel)
    void cancel(){
        // Restores the defaults the fields start with; batchNum needs no reset here because
        // clickConfirm overwrites it from mEtBatchNum before use.
        mTvStatus.setText("全部");
        statusId = "20";
        mEtStartStation.setText("全部");
        pointId = "";
        mEtPointStation.setText("全部");
        pointStation = "";
        dateStart = DateUtils.formatDayOffset("yyyy-MM-dd",-30L);
        dateEnd = DateUtils.formatDayOffset("yyyy-MM-dd",0L);
        mTvTime.setText(dateStart + " 至 " + dateEnd);
        mEtBatchNum.setText("");
        mEtDriverName.setText("");
        driverName = "";
        mEtDriverPhone.setText("");
        driverPhone = "";
    }

    /**
     * 点击始发网点筛选项
     */
    @OnClick(R2.id.et_start_station)
    void clickStation(){
        // Until onBatchListLoaded has run the names are null and the tap does nothing.
        if (stationNames == null) {
            return;
        }
        // The index from the sheet is used on both stationNames and stationInfos, which relies on
        // their shared order.
        ActionSheetDialog.builder(context, activity.getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(stationNames)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int index) {
                        mEtStartStation.setText(stationNames[index]);
                        // The origin choice is stored in pointId.
                        pointId = stationInfos.get(index).appTypeName;
                    }
                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isCanceledFromAction) {
                    }
                }).show();
    }

    /**
     * 点击经停网点筛选项
     */
    @OnClick(R2.id.et_point_station)
    void clickPoint(){
        if (stationNames == null) {
            return;
        }
        ActionSheetDialog.builder(context, activity.getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(stationNames)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int index) {
                        mEtPointStation.setText(stationNames[index]);
                        // The stop choice is stored in pointStation, using the same option list as
                        // the origin picker.
                        pointStation = stationInfos.get(index).appTypeName;
                    }
                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isCanceledFromAction) {
                    }
                }).show();
    }

    /**
     * 点击批次状态筛选项
     */
    @OnClick(R2.id.tv_status)
    void clickStatus(){
        // Does nothing until a response has filled statusNames.
        if (statusNames == null) {
            return;
        }
        ActionSheetDialog.builder(context, activity.getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(statusNames)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int index) {
                        mTvStatus.setText(statusNames[index]);
                        statusId = statusInfos.get(index).appTypeName;
                        // Saved under the key that loadData reads, so the next popup starts on
                        // this status.
                        SharedPrefsHelper.putString("152e071200d0435c","filter_branch_state",statusId,1);
                    }
                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isCanceledFromAction) {
                    }
                }).show();
    }

    /** 点击popup外部区域 */
    @OnClick(R2.id.bottom_bg)
    void clickBottomBg(){
        dismiss();
    }

    /**
     * 提交筛选项
     */
    @OnClick(R2.id.tv_btn_confirm)
    void clickConfirm(){
        // Without a listener nothing is read and the popup stays open.
        if (listener != null) {
            batchNum = mEtBatchNum.getText().toString();
            driverName = mEtDriverName.getText().toString();
            driverPhone = mEtDriverPhone.getText().toString();
            // Each confirm builds a new data object, so values already sent are not changed by
            // later edits in this popup.
            CarManagementFilterData mCarManagementFilterData = new CarManagementFilterData();
            mCarManagementFilterData.mStatusText = statusId;
            mCarManagementFilterData.mPointId = pointId;
            mCarManagementFilterData.mPointStation = pointStation;
            mCarManagementFilterData.mDateStart = dateStart;
            mCarManagementFilterData.mDateEnd = dateEnd;
            mCarManagementFilterData.mBatchNum = batchNum;
            mCarManagementFilterData.mDriverName = driverName;
            mCarManagementFilterData.mDriverPhone = driverPhone;
            listener.onResult(mCarManagementFilterData);
            dismiss();
        }
    }

    /** 时间选着 */
    @OnClick(R2.id.tv_time)
    void clickTime(){
        // Opens on the current range, parsed from the yyyy-MM-dd strings.
        DialogBuilder.forDateRange(2003,
                DateUtils.parseMillis("yyyy-MM-dd",dateStart),
                DateUtils.parseMillis("yyyy-MM-dd",dateEnd))
                .showRange(activity.getFragmentManager(), new DateSetCallback() {
                    @Override
                    public void onDateSet(int y1, int m1, int d1, int y2, int m2, int d2, long dateStart, long dateEnd) {
                        // The callback's dateStart and dateEnd parameters shadow the fields, so
                        // the outer instance is named explicitly; padding turns a month of 3 and a
                        // day of 5 into "03" and "05".
                        CarManagementFilterPopupWindow.this.dateStart = String.format("%04d-%02d-%02d", y1, m1, d1);
                        CarManagementFilterPopupWindow.this.dateEnd = String.format("%04d-%02d-%02d", y2, m2, d2);
                        //刷新时间控件
                        mTvTime.setText(CarManagementFilterPopupWindow.this.dateStart + " 至 " + CarManagementFilterPopupWindow.this.dateEnd);

                    }
                });
    }

}
