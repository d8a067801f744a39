/*
 * Shows a filter popup for the car-departure list and keeps the chosen values in one
 * CarDepartFilterModel. onReady builds that model with a default date range and copies it into the
 * inputs. The confirm button copies the edit texts back and hands the model to listener, and the
 * reset button restores the defaults. The date field opens a range picker seeded from the model's
 * day strings and stores each end in two forms: a day-only string for display and a string with
 * the time of day added. Tapping the background dismisses the popup without reporting.
 */
package com.talritix.assistant.view.activity.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.pda.CarDepartFilterModel;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.IconToast;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

public class CarDepartFilterPopupWindow extends BasePopupWindow{

    /**搜索字段对象*/
    private CarDepartFilterModel filterModel;

    /**批次号 Edit*/
    @BindView(R2.id.et_batch_num)
    EditText mEtBatchNum;
    /**线路搜索 Edit*/
    @BindView(R2.id.et_route)
    EditText mEtRoute;
    /**时间 TA*/
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    /**车牌号 Edit*/
    @BindView(R2.id.et_truck_num)
    EditText mEtTruckNum;
    /**司机名称 Edit*/
    @BindView(R2.id.et_driver_name)
    EditText mEtDriverName;
    /**重置 TA*/
    @BindView(R2.id.tv_left)
    TextView mTvLeft;
    /**确定 TA*/
    @BindView(R2.id.tv_right)
    TextView mTvRight;

    @Deprecated
    public CarDepartFilterPopupWindow(Context mContext, ConfirmCallback confirmCallback) {
        // The deprecated form passes the context as the activity only when it is one, and null
        // otherwise; clickTime calls activity.getFragmentManager(), so the date picker needs an
        // Activity here.
        super(mContext, confirmCallback, mContext instanceof Activity ? (Activity) mContext : null);
    }

    public CarDepartFilterPopupWindow(Context mContext, ConfirmCallback confirmCallback, Activity activity) {
        // Prefer this form so clickTime always has an activity to host the range picker.
        super(mContext, confirmCallback, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_car_depart_filter;
    }

    @Override
    protected void onReady() {
        // The views must already be bound when this runs, since initView writes to every bound
        // field.
        initView();
    }

    /** init 数据 */
    private void initView(){
        // Each call replaces the model, so any earlier input held in the old model is dropped.
        filterModel = new CarDepartFilterModel();
        filterModel.startTimeShow = DateUtils.formatDayOffset("yyyy-MM-dd",-30L);
        filterModel.endTimeShow = DateUtils.formatDayOffset("yyyy-MM-dd",0L);
        // Adding the time of day makes the end day count in full: a day string D becomes "D
        // 00:00:00" for the start and "D 23:59:59" for the end.
        filterModel.startTime = filterModel.startTimeShow + " 00:00:00";

        filterModel.endTime = filterModel.endTimeShow + " 23:59:59";
        //批次号
        mEtBatchNum.setText(filterModel.batchNum);
        //线路搜索
        mEtRoute.setText(filterModel.route);
        //时间
        mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
        //车牌号
        mEtTruckNum.setText(filterModel.truckNum);
        //司机名称
        mEtDriverName.setText(filterModel.driverName);

        //确定
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit texts are read only here, on confirm; typing alone never changes the
                // model.
                filterModel.batchNum = mEtBatchNum.getText().toString();
                filterModel.route = mEtRoute.getText().toString();
                filterModel.truckNum = mEtTruckNum.getText().toString();
                filterModel.driverName = mEtDriverName.getText().toString();

                // With no listener the click does nothing and the popup stays open.
                if (listener != null) {
                    // The listener receives this same model instance, so a later reset or date
                    // choice in this popup keeps changing the object it was given.
                    listener.onResult(filterModel);
                    dismiss();
                }
            }
        });

        //重置
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset sets the text fields to "" rather than null and recomputes the default
                // range from today, matching initView.
                filterModel.batchNum = "";
                filterModel.route = "";
                filterModel.startTimeShow = DateUtils.formatDayOffset("yyyy-MM-dd",-30L);
                filterModel.endTimeShow = DateUtils.formatDayOffset("yyyy-MM-dd",0L);
                filterModel.startTime = filterModel.startTimeShow + " 00:00:00";
                filterModel.endTime = filterModel.endTimeShow + " 23:59:59";
                filterModel.truckNum = "";
                filterModel.driverName = "";

                //刷新View
                //批次号
                mEtBatchNum.setText(filterModel.batchNum);
                //线路搜索
                mEtRoute.setText(filterModel.route);
                //时间
                mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
                //车牌号
                mEtTruckNum.setText(filterModel.truckNum);
                //司机名称
                mEtDriverName.setText(filterModel.driverName);
                }
            });
    }

    /** 点击popup外部区域 */
    @OnClick(R2.id.bottom_bg)
    void clickBottomBg(){
        dismiss();
    }

    /** 时间选着 */
    @OnClick(R2.id.tv_time)
    void clickTime(){
        // The picker opens on the range currently saved, parsed back from the day strings; this
        // needs a non-null activity.
        DialogBuilder.forDateRange(2003,
                DateUtils.parseMillis("yyyy-MM-dd",filterModel.startTimeShow),
                DateUtils.parseMillis("yyyy-MM-dd",filterModel.endTimeShow))
                .showRange(activity.getFragmentManager(), new DateSetCallback() {
                    @Override
                    public void onDateSet(int y1, int m1, int d1, int y2, int m2, int d2, long dateStart, long dateEnd) {
                        // The parts are zero-padded first, so a month of 3 and a day of 5 become
                        // "03" and "05" and match the yyyy-MM-dd pattern.
                        if (!DateUtils.isWithinOneYear(String.format("%04d-%02d-%02d", y1, m1, d1),
                                String.format("%04d-%02d-%02d", y2, m2, d2),
                                "yyyy-MM-dd")) {
                            // For a range longer than a year the toast is shown, and return leaves
                            // the model and the time label unchanged.
                            IconToast.create(context, "搜索时间间隔不能超过一年", Toast.LENGTH_SHORT, 1).show();
                            return;
                        }
                        // Both forms are written together, so the display strings used to reopen
                        // the picker and the full-day bounds sent with the model stay in step.
                        filterModel.startTime = String.format("%04d-%02d-%02d 00:00:00", y1, m1, d1);
                        filterModel.startTimeShow = String.format("%04d-%02d-%02d", y1, m1, d1);
                        filterModel.endTime = String.format("%04d-%02d-%02d 23:59:59", y2, m2, d2);
                        filterModel.endTimeShow = String.format("%04d-%02d-%02d", y2, m2, d2);

                        //刷新时间控件
                        mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
                    }
                });
    }
}
