/*
 * Lets the user edit a car-departure filter handed in by a caller and returns the edited filter as
 * an activity result. startForResult puts the filter in a bundle under "default_bundle_key".
 * onCreate binds the views and then calls init, which reads the filter back through getBundle,
 * fills the fields and wires the confirm and reset buttons. filterModel is the shared state: the
 * date dialog and reset write its time fields straight away, while the text fields are copied into
 * it only on confirm.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.pda.CarDepartFilterModel;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;

public class CarDepartFilterActivity extends BaseActivity {

    @BindView(3316)
    EditText mEtBatchNum;

    @BindView(3366)
    EditText mEtRoute;

    @BindView(5775)
    TextView mTvTime;

    @BindView(3378)
    EditText mEtTruckNum;

    @BindView(3334)
    EditText mEtDriverName;

    @BindView(5413)
    TextView mTvLeft;

    @BindView(5639)
    TextView mTvRight;

    /**
     * The filter being edited, set in init. Its startTime/endTime hold full query strings with a
     * time part, and startTimeShow/endTimeShow hold only the date; every writer updates both pairs
     * together.
     */
    private CarDepartFilterModel filterModel;

    /**
     * The caller must handle onActivityResult with this requestCode; the result uses the same
     * "filter" key inside "default_bundle_key".
     */
    public static void startForResult(Activity activity, CarDepartFilterModel filter, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(activity, CarDepartFilterActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private void init() {
        // init needs the caller to supply a filter under "filter"; a null here fails on the next
        // line.
        filterModel = (CarDepartFilterModel) getBundle().getSerializable("filter");

        mEtBatchNum.setText(filterModel.batchNum);
        mEtRoute.setText(filterModel.route);
        mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
        mEtTruckNum.setText(filterModel.truckNum);
        mEtDriverName.setText(filterModel.driverName);

        initAppBar("筛选发车批次", true);
        // Returns the edited filter to the caller
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text criteria are copied here; the time range was already written into
                // filterModel by clickTime or reset.
                filterModel.batchNum = mEtBatchNum.getText().toString();
                filterModel.route = mEtRoute.getText().toString();
                filterModel.truckNum = mEtTruckNum.getText().toString();
                filterModel.driverName = mEtDriverName.getText().toString();

                Bundle bundle = new Bundle();
                bundle.putSerializable("filter", filterModel);
                Intent intent = new Intent();
                intent.putExtra("default_bundle_key", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset builds a default window from day offsets -30 and 0 passed to
                // formatDayOffset. The start gets 00:00:00 and the end gets 23:59:59, so the whole
                // end day falls inside the range.
                filterModel.batchNum = "";
                filterModel.route = "";
                filterModel.startTimeShow = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
                filterModel.endTimeShow = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
                filterModel.startTime = filterModel.startTimeShow + " 00:00:00";
                filterModel.endTime = filterModel.endTimeShow + " 23:59:59";
                filterModel.truckNum = "";
                filterModel.driverName = "";

                // Reset only refreshes the views; nothing goes back to the caller until the right
                // button is pressed.
                mEtBatchNum.setText(filterModel.batchNum);
                mEtRoute.setText(filterModel.route);
                mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
                mEtTruckNum.setText(filterModel.truckNum);
                mEtDriverName.setText(filterModel.driverName);
            }
        });
    }

    @OnClick(5775)
    void clickTime() {
        // The dialog opens on the range currently shown, parsed from the date-only strings.
        DialogBuilder.forDateRange(2003,
                DateUtils.parseMillis("yyyy-MM-dd", filterModel.startTimeShow),
                DateUtils.parseMillis("yyyy-MM-dd", filterModel.endTimeShow)).showRange(getFragmentManager(),
                new DateSetCallback() {
                    @Override
                    public void onDateSet(int sYear, int sMonth, int sDay, int eYear, int eMonth, int eDay, long tStart, long tEnd) {
                        // A range longer than a year shows a tip and leaves filterModel and the
                        // label unchanged.
                        if (!DateUtils.isWithinOneYear(String.format("%04d-%02d-%02d", sYear, sMonth, sDay), String.format("%04d-%02d-%02d", eYear, eMonth, eDay), "yyyy-MM-dd")) {
                            showTips("搜索时间间隔不能超过一年");
                        } else {
                            // %02d zero-pads the day and month, so month 7 is written as "07".
                            // This keeps the strings in the same yyyy-MM-dd form that parseMillis
                            // reads back when the dialog is next opened.
                            filterModel.startTime = String.format("%04d-%02d-%02d 00:00:00", sYear, sMonth, sDay);
                            filterModel.startTimeShow = String.format("%04d-%02d-%02d", sYear, sMonth, sDay);
                            filterModel.endTime = String.format("%04d-%02d-%02d 23:59:59", eYear, eMonth, eDay);
                            filterModel.endTimeShow = String.format("%04d-%02d-%02d", eYear, eMonth, eDay);
                            mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_depart_filter);
        // bind must run before init, because init dereferences the bound views at once.
        ButterKnife.bind(this);
        init();
    }
}
