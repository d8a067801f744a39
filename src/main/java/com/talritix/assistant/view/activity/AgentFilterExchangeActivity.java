/*
 * Filter form for the collection exchange list. The caller passes a date range in yyyy-MM-dd form
 * and two status codes, and the screen shows them. The user can change the range through a
 * date-range dialog and each status through an action sheet, and can also enter shipper and batch
 * text. search returns every value to the caller with RESULT_OK. Each date is held three ways, as
 * a query string, a display string and milliseconds, and every change updates all three.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import com.talritix.assistant.R;

public class AgentFilterExchangeActivity extends BaseActivity {

    @BindView(3371)
    EditText mEtShipper;
    @BindView(5222)
    TextView mTvDate;
    @BindView(3315)
    EditText mEtBatch;
    @BindView(5593)
    TextView mTvRecoveryStatus;
    @BindView(3971)
    LinearLayout mLlEnd;
    @BindView(5704)
    TextView mTvSignStatus;
    @BindView(4201)
    LinearLayout mLlStatus;
    @BindView(5668)
    TextView mTvSearch;

    private String startTime;
    private String endTime;
    /**
     * Month-day labels shown as "start - end" in the date field.
     */
    private String displayEndDate, displayStartDate;
    /**
     * Initial selection for the date dialog, kept in step with startTime and endTime.
     */
    private long startMillis, endMillis;
    /**
     * Status codes: "" means all, while "10" and "20" are the two named states.
     */
    private String recoveryStatus;
    private String signStatus;

  /**
   * Parallel arrays: the index chosen in an action sheet picks both the label shown and the code
   * stored, so each pair must keep the same length and order.
   */
  String[] recoveryLabels;
  String[] recoveryValues;
  String[] signLabels;
  String[] signValues;

    /**
     * The recovery status comes in under the key "backValue", but search returns it under
     * "backStatus".
     */
    public static void start(Activity activity, String startTime, String endTime, String recoveryStatus, String signStatus, int requestCode) {
        Intent intent = new Intent(activity, AgentFilterExchangeActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("backValue", recoveryStatus);
        intent.putExtra("sign", signStatus);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_activity_filter_exchange);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        initAppBar("代收款换票筛选", true);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        recoveryStatus = getIntent().getStringExtra("backValue");
        signStatus = getIntent().getStringExtra("sign");
        // Parsed with the same yyyy-MM-dd pattern that the dialog callback writes, so both paths
        // give comparable values.
        startMillis = DateUtils.parseMillis("yyyy-MM-dd", startTime);
        endMillis = DateUtils.parseMillis("yyyy-MM-dd", endTime);
        displayStartDate = DateUtils.formatMonthDay("yyyy-MM-dd", startTime);
        displayEndDate = DateUtils.formatMonthDay("yyyy-MM-dd", endTime);

        showDateRange();

        initRecoveryStatus();
        initSignStatus();

    }

    private void initRecoveryStatus() {
        // A switch on a String needs a non-null status extra, or it throws NullPointerException.
        // "20" shows 已回收 and "10" shows 未回收; any other value, "" included, shows 全部 while the code
        // itself is kept.
        switch (recoveryStatus) {
            case "20":
                mTvRecoveryStatus.setText("已回收");
                break;
            case "10":
                mTvRecoveryStatus.setText("未回收");
                break;
            default:
                mTvRecoveryStatus.setText("全部");
                break;
        }

    recoveryLabels = new String[]{"全部", "未回收", "已回收"};
    recoveryValues = new String[]{"", "10", "20"};
  }

    private void initSignStatus() {
        // Same rule and mapping as the recovery status, with the labels 已接收 and 未接收.
        switch (signStatus) {
            case "20":
                mTvSignStatus.setText("已接收");
                break;
            case "10":
                mTvSignStatus.setText("未接收");
                break;
            default:
                mTvSignStatus.setText("全部");
                break;
        }
    signLabels = new String[]{"全部", "未接收", "已接收"};
    signValues = new String[]{"", "10", "20"};
  }

  /**
   * 更新日期显示
   */
    private void showDateRange() {
        String strRange = displayStartDate + " - " + displayEndDate;
        mTvDate.setText(strRange);
    }

    @OnClick(R.id.tv_search)
    void search() {
        Intent intent = new Intent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        // The same shipper text is sent under both "name" and "phone".
        intent.putExtra("name", mEtShipper.getText().toString());
        intent.putExtra("phone", mEtShipper.getText().toString());
        intent.putExtra("number", mEtBatch.getText().toString());
        intent.putExtra("backStatus", recoveryStatus);
        intent.putExtra("sign", signStatus);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the range dialog on the current millis range; its callback rewrites the query strings,
     * labels and millis together.
     */
    @OnClick(R.id.tv_date)
    void date() {
        // 建立弹窗
        DialogBuilder.forDateRange(
                2005,
                startMillis,
                endMillis
        ).showRange(getFragmentManager(), new DateSetCallback() {
            @Override
            public void onDateSet(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startMillis, long endMillis) {
                // Month and day are padded to two digits, so month 3 and day 5 give "03月05日" and a
                // query string ending in "-03-05".
                AgentFilterExchangeActivity.this.displayStartDate = String.format("%02d月%02d日", startMonth, startDay);
                AgentFilterExchangeActivity.this.startTime = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
                AgentFilterExchangeActivity.this.displayEndDate = String.format("%02d月%02d日", endMonth, endDay);
                AgentFilterExchangeActivity.this.endTime = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);
                mTvDate.setText(AgentFilterExchangeActivity.this.displayStartDate + " - " + AgentFilterExchangeActivity.this.displayEndDate);
                // The callback's millis parameters shadow these fields, so the fields are
                // qualified with the outer instance and recomputed from the new strings.
                AgentFilterExchangeActivity.this.startMillis = DateUtils.parseMillis("yyyy-MM-dd", AgentFilterExchangeActivity.this.startTime);
                AgentFilterExchangeActivity.this.endMillis = DateUtils.parseMillis("yyyy-MM-dd", AgentFilterExchangeActivity.this.endTime);
            }
        });
    }

    @OnClick(R.id.tv_recovery_status)
    void selectRecoveryStatus() {
    ActionSheetDialog.builder(this, getFragmentManager()).setTitle(getString(R.string.am_checkout_date)).setItems(recoveryLabels).
        setCancelable(true).
        setCallback(
            new ActionSheetDialog.Callback2() {
              @Override
              public void onItemClick(ActionSheetDialog dialog, int index) {
                // Sets the shown label and the code from the same index, so the next search sends
                // the chosen code.
                mTvRecoveryStatus.setText(recoveryLabels[index]);
                recoveryStatus = recoveryValues[index];
              }

              @Override
              public void onStateChanged(ActionSheetDialog dialog, boolean onShow) {
              }
            })
        .create();
    }

  @OnClick(R.id.tv_sign_status)
  void selectSignStatus() {
    ActionSheetDialog.builder(this, getFragmentManager()).setTitle(getString(R.string.am_checkout_date)).setItems(signLabels).
        setCancelable(true).
        setCallback(new ActionSheetDialog.Callback2() {
          @Override
          public void onItemClick(ActionSheetDialog dialog, int index) {
            // Same label and code pairing for the sign status.
            mTvSignStatus.setText(signLabels[index]);
            signStatus = signValues[index];
          }

          @Override
          public void onStateChanged(ActionSheetDialog dialog, boolean onShow) {
          }
        })
        .create();
  }
}
