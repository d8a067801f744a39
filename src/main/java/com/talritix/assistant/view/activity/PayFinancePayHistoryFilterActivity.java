/*
 * Screen for editing a payment-history filter: a date range, payee name, card number and opening
 * bank. The values come prefilled from the launch bundle and are returned as a result bundle under
 * "default_bundle_key". A SettlementPresenter, with this activity as its BankListApi listener,
 * supplies the bank list. Its onFailure callback turns the response data into an action-sheet
 * picker with a leading "全部" entry, while onSuccess only shows the response message. A payee
 * chosen in PayeeListActivity comes back through onActivityResult and overwrites payee, card
 * number and bank. The filter button returns the current values and finishes.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.account.BankListInfo;
import com.talritix.assistant.presenter.account.SettlementPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import trade.api.BankListApi;

public class PayFinancePayHistoryFilterActivity extends BaseActivity implements BankListApi.Listener {

    /**
     * Request code passed to PayeeListActivity and matched again in onActivityResult; both sides
     * read this one static field.
     */
    public static int payeeRequestCode = 1001;

    private BankListApi.Callback2 presenter;

    /**
     * Built in onFailure from the loaded bank list; while it is null, clickOpenBank asks the
     * presenter for the list instead of showing a picker.
     */
    private ActionSheetDialog.Builder bankPicker;

    private ArrayList<String> bankList;

    @BindView(R2.id.time_label)
    TextView mTimeLabel;

    @BindView(R2.id.tv_time)
    TextView mTvTime;

    @BindView(R2.id.et_payee)
    EditText mEtPayee;

    @BindView(R2.id.et_card_num)
    EditText mEtCardNum;

    @BindView(R2.id.tv_open_bank)
    TextView mTvOpenBank;

    @BindView(R2.id.tv_filter)
    TextView mTvFilter;

    /**
     * Dates kept as yyyy-MM-dd strings; they start empty when the bundle lacks them, and clickTime
     * parses them back for the dialog's initial range.
     */
    private String startTime;
    private String endTime;
    private String openBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_finance_pay_history_filter);
        ButterKnife.bind(this);

        initData();
        setupAppBar();
    }

    private void initData() {
        Bundle bundle = getBundle();
        startTime = bundle.getString("start_time", "");
        endTime = bundle.getString("end_time", "");
        // No default is given here, so openBank can stay null and is returned as null by
        // clickFilter unless a bank is picked or a payee result sets it.
        openBank = bundle.getString("open_bank");

        // The range shows as start, the character 至, then end; with no bundle values only 至
        // appears.
        mTvTime.setText(startTime + "至" + endTime);
        mEtPayee.setText(bundle.getString("payee", ""));
        mEtCardNum.setText(bundle.getString("card_num", ""));
        mTvOpenBank.setText(openBank);

        presenter = new SettlementPresenter(this);
        // The bank list is requested once at creation, so the picker can already exist before the
        // open-bank field is first tapped.
        presenter.onResult();
    }

    private void setupAppBar() {
        initAppBar("支付历史筛选", true);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }

    @OnClick(R2.id.tv_time)
    void clickTime() {
        DialogBuilder.forDateRange(2005,
                DateUtils.parseMillis("yyyy-MM-dd", startTime),
                DateUtils.parseMillis("yyyy-MM-dd", endTime))
                .showRange(PayFinancePayHistoryFilterActivity.this.getFragmentManager(), new DateSetCallback() {
                    @Override
                    public void onDateSet(int yearStart, int monthStart, int dayStart, int yearEnd, int monthEnd, int dayEnd, long summaryOne, long summaryTwo) {

                        // Zero padding keeps the yyyy-MM-dd shape that clickTime parses on the
                        // next open; for example, month 5 and day 7 become 05 and 07.
                        String temYearStart = String.format("%04d", yearStart);
                        String temMonthStart = String.format("%02d", monthStart);
                        String temDayStart = String.format("%02d", dayStart);

                        startTime = temYearStart + "-" + temMonthStart + "-" + temDayStart;

                        String temYearEnd = String.format("%04d", yearEnd);
                        String temMonthEnd = String.format("%02d", monthEnd);
                        String temDayEnd = String.format("%02d", dayEnd);

                        endTime = temYearEnd + "-" + temMonthEnd + "-" + temDayEnd;

                        mTvTime.setText(startTime + "至" + endTime);
                    }
                });
    }

    @OnClick(R2.id.fl_payee)
    void clickPayee() {
        PayeeListActivity.startForResult(this, payeeRequestCode);
    }

    @OnClick(R2.id.tv_open_bank)
    void clickOpenBank() {
        // With no picker yet, a tap shows a progress dialog and requests the list again. onFailure
        // builds the picker but does not show it, so a later tap shows it.
        if (null == bankPicker) {
            showProgressDialog("");
            presenter.onResult();
        } else {
            bankPicker.buildAndShow();
        }
    }

    @OnClick(R2.id.tv_filter)
    void clickFilter() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // These keys match the ones initData reads, so the caller can pass this bundle back
        // unchanged to reopen the screen with the same filter.
        bundle.putString("payee", mEtPayee.getText().toString());
        bundle.putString("card_num", mEtCardNum.getText().toString());
        bundle.putString("open_bank", openBank);
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        intent.putExtra("default_bundle_key", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(ApiResponse response) {
        dismissProgressDialog();

        // Prepending 全部 shifts every bank one place: position 0 is that entry and position n is
        // the n-th bank from the response. setItems and onItemClick use the same list, so the
        // index stays aligned.
        bankList = BankListInfo.objectFromData(response.getData()).bankList;
        bankList.add(0, "全部");
        bankPicker = new ActionSheetDialog.Builder(PayFinancePayHistoryFilterActivity.this, getFragmentManager())
                .setCancelable(true)
                .setItems(bankList.toArray(new String[bankList.size()]))
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog actionSheetDialog, int position) {
                        openBank = bankList.get(position);
                        mTvOpenBank.setText(openBank);
                    }

                    @Override
                    public void onCancel(ActionSheetDialog actionSheetDialog, boolean isCancelByCallback) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or ones without data, leave every field unchanged. The payee result
        // reads its name from "payee_name", not the "payee" key this screen uses.
        if (resultCode == RESULT_OK && null != data) {
            Bundle bundle = data.getBundleExtra("default_bundle_key");
            if (requestCode == payeeRequestCode) {
                mEtPayee.setText(bundle.getString("payee_name"));
                mEtCardNum.setText(bundle.getString("card_num"));
                openBank = bundle.getString("open_bank");
                mTvOpenBank.setText(openBank);
            }
        }
    }
}
