/*
 * Filter form for settlement history. It reads a SettleWaybillHistoryFilterInfo from the Bundle
 * built by start and shows its values. It lets the user type a waybill number, a settler and a pay
 * mode, pick a date range, and choose a status from a fixed list. search() writes everything back
 * into the same object and returns it as the "filter" extra with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.waybill.SettleWaybillHistoryFilterInfo;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import com.talritix.assistant.R;

public class SettleWaybillHistoryFilterActivity extends BaseActivity {

    @BindView(R2.id.et_waybill)
    EditText mEtWaybill;
    @BindView(R2.id.et_person)
    EditText mEtPerson;
    @BindView(R2.id.et_pay_mode)
    EditText mEtPayMode;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    @BindView(R2.id.tv_date)
    TextView mTvDate;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;

    /**
     * Edited in place by the status callback and by search(), then returned whole.
     */
    SettleWaybillHistoryFilterInfo filterInfo;

    /**
     * The millis seed the range picker, the *Text values are the shown labels, and the yyyy-MM-dd
     * strings are what search() stores.
     */
    private long startMillis;
    private long endMillis;
    private String startDateText;
    private String endDateText;
    private String startDate;
    private String endDate;

    /**
     * Parallel arrays: statusLabels[i] is displayed and statusKeys[i] is sent. Key "" for the
     * first entry is dropped by buildRequestParams, which leaves status unfiltered.
     */
    private String[] statusLabels;
    private String[] statusKeys;

    private void initStatusOptions() {
        statusLabels = new String[] {"全部", "已取消", "已结算"};
        statusKeys = new String[] {"", "0", "1"};
    }

    private void initViews() {
        initAppBar("结算搜索", true);

        // The bundle holds the object that start stored under "filter"; start marks it @NonNull,
        // and every line below reads from it.
        filterInfo = (SettleWaybillHistoryFilterInfo) getBundle().getSerializable("filter");

        // 时间维护
        startDate = filterInfo.startDate;
        endDate = filterInfo.endDate;
        startMillis = DateUtils.parseMillis("yyyy-MM-dd", startDate);
        endMillis = DateUtils.parseMillis("yyyy-MM-dd", endDate);
        startDateText = DateUtils.formatMonthDay("yyyy-MM-dd", startDate);
        endDateText = DateUtils.formatMonthDay("yyyy-MM-dd", endDate);
        mTvDate.setText(startDateText + " - " + endDateText);
        // The status arrays must be filled before selectRecoveryStatus can index them. Setting
        // them up here, during onCreate, runs before any click.
        initStatusOptions();

        mEtWaybill.setText(filterInfo.waybillNum);
        mEtPerson.setText(filterInfo.settler);
        mEtPayMode.setText(filterInfo.payModeName);
        // Shows the saved status label, which the status callback stored so that it reappears when
        // the screen is reopened.
        mTvStatus.setText(filterInfo.settleStatus);
    }

    @OnClick(R2.id.tv_date)
    void date() {
        DialogBuilder.forDateRange(2005, startMillis, endMillis).showRange(getFragmentManager(), new DateSetCallback() {
            @Override
            public void onDateSet(int y0, int m0, int d0, int y1, int m1, int d1, long millis0, long millis1) {
                startDateText = String.format("%02d月%02d日", m0, d0);
                startDate = String.format("%04d-%02d-%02d", y0, m0, d0);
                endDateText = String.format("%02d月%02d日", m1, d1);
                endDate = String.format("%04d-%02d-%02d", y1, m1, d1);
                mTvDate.setText(startDateText + " - " + endDateText);
                // The millis are re-parsed from the new strings, so reopening the picker starts at
                // this range.
                startMillis = DateUtils.parseMillis("yyyy-MM-dd", startDate);
                endMillis = DateUtils.parseMillis("yyyy-MM-dd", endDate);
            }
        });
    }

    // 选择结算状态
    @OnClick(R2.id.tv_status)
    void selectRecoveryStatus() {
        ActionSheetDialog.createBuilder(this, getFragmentManager())
                .setTitle(getString(R.string.select_dialog_title))
                .setItems(statusLabels)
                .setCancelable(true)
                .setCallback(new ActionSheetDialog.Callback() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int which) {
                        mTvStatus.setText(statusLabels[which]);
                        // The label is kept for redisplay on the next visit, and the key is sent
                        // as category in the list request.
                        filterInfo.settleStatus = statusLabels[which];
                        filterInfo.settleStatusKey = statusKeys[which];
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean isCanceled) {

                    }
                }).showDialog();
    }


    @OnClick(R2.id.tv_search)
    void search() {
        // The three text fields are copied here. The status was already written by the dialog
        // callback, so it stays as received if the user never picked one.
        filterInfo.waybillNum = mEtWaybill.getText().toString();
        filterInfo.settler = mEtPerson.getText().toString();
        filterInfo.payModeName = mEtPayMode.getText().toString();

        // If the picker was never opened, these are the dates loaded in initViews, so the range
        // passes through unchanged.
        filterInfo.startDate = startDate;
        filterInfo.endDate = endDate;
        Intent intent = new Intent();
        intent.putExtra("filter", filterInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_waybill_history_filter);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Opens the screen for a result. The caller matches requestCode in onActivityResult and reads
     * the edited filter from the "filter" extra.
     */
    public static void start(Activity activity, @NonNull SettleWaybillHistoryFilterInfo filterInfo, int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillHistoryFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter",filterInfo);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

}
