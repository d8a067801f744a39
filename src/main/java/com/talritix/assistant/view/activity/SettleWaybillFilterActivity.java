/*
 * Filter form for settle waybills. It receives a SettleWaybillFilterInfo and a list of pay ways
 * from the Bundle that start builds. It shows the current values, lets the user pick a date range
 * and a pay mode, and returns the same filterInfo object, edited in place, as the "filter" extra
 * with RESULT_OK. onCreate must bind the views and run loadArguments before setupViews, because
 * setupViews reads both filterInfo and payWays.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.SettleWaybillFilterInfo;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import com.talritix.assistant.R;

import java.util.ArrayList;

public class SettleWaybillFilterActivity extends BaseActivity {

    @BindView(R2.id.et_batch)
    EditText mEtBatch;
    @BindView(R2.id.et_shipper)
    EditText mEtShipper;
    @BindView(R2.id.et_receiver)
    EditText mEtReceiver;
    @BindView(R2.id.tv_date)
    TextView mTvDate;
    @BindView(R2.id.tv_pay_mode)
    TextView mTvPayMode;
    @BindView(R2.id.ll_end)
    LinearLayout mLlEnd;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;

    /**
     * Shared by the pay-mode callback and search(). Both write into this one object, and search()
     * returns it.
     */
    SettleWaybillFilterInfo filterInfo;
    /**
     * After loadArguments, index 0 holds the inserted empty-key entry and every later index lines
     * up with payWayNames.
     */
    ArrayList<KeyValue> payWays;
    String[] payWayNames;

    /**
     * Dates are kept three ways. The millis seed the range picker, the *Text values are the
     * month-day labels shown in mTvDate, and the yyyy-MM-dd strings are what search() writes into
     * filterInfo.
     */
    private long startMillis;
    private long endMillis;
    private String startDateText;
    private String endDateText;
    private String startDate;
    private String endDate;

    private void loadArguments() {
        Bundle bundle = getBundle();
        filterInfo = (SettleWaybillFilterInfo) bundle.getSerializable("filter");

        payWays = (ArrayList<KeyValue>) bundle.getSerializable("payWay");
        // Inserting at index 0 shifts every caller-supplied pay way up by one, so a choice at
        // index 0 stores an empty payModeKey. The list passed to start is modified by this call.
        payWays.add(0, new KeyValue("", "全部"));
    }

    private void setupViews() {
        initAppBar("运单筛选", true);

        // 时间维护
        startDate = filterInfo.startDate;
        endDate = filterInfo.endDate;
        // These millis are only the initial selection of the picker in date(). The date() callback
        // recomputes them after each pick.
        startMillis = DateUtils.parseMillis("yyyy-MM-dd", startDate);
        endMillis = DateUtils.parseMillis("yyyy-MM-dd", endDate);
        startDateText = DateUtils.formatMonthDay("yyyy-MM-dd", startDate);
        endDateText = DateUtils.formatMonthDay("yyyy-MM-dd", endDate);
        mTvDate.setText(startDateText + " - " + endDateText);

        mEtBatch.setText(filterInfo.waybillNum);
        mEtShipper.setText(filterInfo.shipper);
        mEtReceiver.setText(filterInfo.receiver);

        // Built after loadArguments has inserted the first entry, so payWayNames[i] and
        // payWays.get(i) are the same pay way; onItemSelected depends on this.
        payWayNames = new String[payWays.size()];
        for (int i = 0; i < payWays.size(); i++) {
            payWayNames[i] = payWays.get(i).name;
        }
    }

    @OnClick(R2.id.tv_date)
    void date() {
        // The callback overwrites all six date fields, so reopening the picker starts from the
        // last chosen range and search() sends that range.
        DialogBuilder.forDateRange(2005, startMillis, endMillis).showRange(getFragmentManager(), (startYear, startMonth, startDay, endYear, endMonth, endDay, t, t2) -> {
            // Months and days are zero-padded. For example, month 3 and day 5 give the label
            // "03月05日" and the month-day part "03-05" of the yyyy-MM-dd string.
            startDateText = String.format("%02d月%02d日", startMonth, startDay);
            startDate = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
            endDateText = String.format("%02d月%02d日", endMonth, endDay);
            endDate = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);
            mTvDate.setText(startDateText + " - " + endDateText);
            // The millis are re-parsed from the padded strings just built, not taken from the
            // callback's last two arguments.
            startMillis = DateUtils.parseMillis("yyyy-MM-dd", startDate);
            endMillis = DateUtils.parseMillis("yyyy-MM-dd", endDate);
        });
    }

    // 选择付款方式
    @OnClick(R2.id.tv_pay_mode)
    void selectRecoveryStatus() {
        ActionSheetDialog.createBuilder(this, getFragmentManager())
                .setTitle(getString(R.string.select_dialog_title))
                .setItems(payWayNames)
                .setCancelable(true)
                .setCallback(new ActionSheetDialog.Callback() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int which) {
                        mTvPayMode.setText(payWayNames[which]);
                        // which indexes payWays and payWayNames alike. Picking the first entry
                        // stores key "" as payModeKey and its name as payModeValue.
                        filterInfo.payModeKey = payWays.get(which).key;
                        filterInfo.payModeValue = payWays.get(which).name;
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean isCanceled) {

                    }
                }).showDialog();
    }

    @OnClick(R2.id.tv_search)
    void search() {
        // The three text fields and the dates are copied here. The pay mode was already written by
        // the dialog callback, so it stays at its incoming value if the user never picked one.
        filterInfo.waybillNum = mEtBatch.getText().toString();
        filterInfo.shipper = mEtShipper.getText().toString();
        filterInfo.receiver = mEtReceiver.getText().toString();
        filterInfo.startDate = startDate;
        filterInfo.endDate = endDate;
        Intent intent = new Intent();
        // The caller reads the result back under the same "filter" key that start used to pass it
        // in.
        intent.putExtra("filter", filterInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_waybill_filter);
        ButterKnife.bind(this);

        loadArguments();
        setupViews();
    }

    /**
     * Opens the screen for a result. The given requestCode comes back to the caller's
     * onActivityResult together with the edited filter.
     */
    public static void start(final Activity activity, SettleWaybillFilterInfo filterInfo,ArrayList<KeyValue> payWays,final int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter",filterInfo);
        bundle.putSerializable("payWay",payWays);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
