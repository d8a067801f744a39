/*
 * Confirms an agent-collection payout for a batch of waybills and sends the payee's details to the
 * server. start() passes the waybills in. onCreate binds the views, and init() builds the
 * presenters and collects the order link ids. Ticket info arrives in onTicketInfo and fills
 * ticketInfo and counterFee. The submit button checks the form and sends buildPayParams();
 * onPrintInfo then may print a receipt and finishes with RESULT_OK. The fee can be changed in
 * AgentCollectionModifyFeeActivity, and its result rewrites counterFee and the stored total. That
 * shared state is what submission sends.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.JSONBuilder;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketPrintInfo;
import com.talritix.assistant.model.entity.agent.PayeeSugInfo;
import com.talritix.assistant.model.entity.agent.PrintInfoBean;
import com.talritix.assistant.model.entity.agent.TicketInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.agent.CoDeliveryTicketPrintPresenter;
import com.talritix.assistant.presenter.agent.PayeeSuggestPresenter;
import com.talritix.assistant.presenter.agent.TicketInfoPresenter;
import com.talritix.assistant.presenter.agent.TicketPrintData;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.view.adapter.PayeeSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.TimeUtils;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import finance.api.CoDeliveryPrintApi;
import finance.api.CoDeliveryTicketInfoApi;
import finance.api.PayeeSuggestionApi;

public class AgentCollectionConfirmActivity extends RefreshActivity implements CoDeliveryTicketInfoApi.TicketInfoListener, PayeeSuggestionApi.PayeeListener, CoDeliveryPrintApi.PrintInfoListener {
    /**
     * Passed to the modify-fee screen and matched again in onActivityResult.
     */
    public static final int REQUEST_MODIFY_FEE = 1001;


    /**
     * Declared as the APIs' ErrorListener types but created in init() as presenters that take this
     * activity; their results come back through the listener methods this class implements.
     */
    private CoDeliveryTicketInfoApi.ErrorListener ticketPresenter;
    private PayeeSuggestionApi.ErrorListener payeeSearchPresenter;
    private CoDeliveryPrintApi.ErrorListener submitPresenter;

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they must not be private and are
     * null before that call.
     */
    @BindView(3296)
    EditText mEtAccount;
    @BindView(3314)
    EditText mEtBank;
    @BindView(3343)
    EditText mEtIdNum;
    @BindView(3355)
    InstantAutoComplete mEtPerson;
    @BindView(3356)
    EditText mEtPhone;
    @BindView(3659)
    ImageView mIvCounterFee;
    @BindView(5020)
    TextView mTvAgentCollection;
    @BindView(5208)
    TextView mTvCounterFee;
    @BindView(5476)
    TextView mTvNumber;
    @BindView(5293)
    TextView mTvExchangeTicket;
    @BindView(5546)
    TextView mTvPaymentDeduction;
    @BindView(5812)
    TextView mTvTotal;

    /**
     * These come from the bottom bar that init() inflates, not from ButterKnife.
     */
    CheckBox checkBox;
    LinearLayout layoutCounterFee;

    TextView submitButton;

    private ArrayList<WaybillInfo> waybills;
    /**
     * Null until the first onTicketInfo; the submit click refuses to proceed while it is null,
     * because buildPayParams reads it.
     */
    TicketInfo ticketInfo;
    private PayeeSugAdapter payeeAdapter;
    /**
     * Set only when a payee suggestion is picked from the dropdown.
     */
    PayeeSugInfo selectedPayee;
    /**
     * Starts at 0, is replaced by the loaded fee or by the modify-fee result, and is sent as
     * co_dy_fee_sat.
     */
    private Float counterFee = 0f;
    @Override
    public void onTicketInfo(TicketInfo info) {
        // Stored before display because submit and onActivityResult both read ticketInfo later.
        ticketInfo = info; showTicketInfo(info);


        setEmptyVisible(true);
        setRefreshEnable(false);
    }
    /**
     * Deductions and the fee are shown with a minus sign unless they are empty or zero; for
     * example coDyFeeSat "2.5" shows "-2.5元", while "0.00" shows "0元".
     */
    private void showTicketInfo(TicketInfo info) {
        mTvTotal.setText(info.allCoDyPaidSat);
        mTvNumber.setText(info.orderCount + "单");
        mTvAgentCollection.setText(info.coDyPaidSat + "元");
        mTvPaymentDeduction.setText(TextUtils.isEmpty(info.coDyPaySat) || isZeroAmount(info.coDyPaySat) ? "0元" : "-" + info.coDyPaySat + "元");
        mTvCounterFee.setText(TextUtils.isEmpty(info.coDyFeeSat) || isZeroAmount(info.coDyFeeSat) ? "0元" : "-" + info.coDyFeeSat + "元");
        // The parsed fee becomes the editable counterFee, so later edits start from the server's
        // value.
        counterFee = NumberUtil.parseFloat(info.coDyFeeSat);
        // The edit-fee icon is shown only when modifyFeeType is "1"; INVISIBLE keeps its layout
        // space when hidden.
        if (TextUtils.equals("1",info.modifyFeeType)) {
            mIvCounterFee.setVisibility(View.VISIBLE);
        } else {
            mIvCounterFee.setVisibility(View.INVISIBLE);
        }
    }
    private boolean isZeroAmount(String amount) {
        // Compares numerically, so "0", "0.0" and "0.00" all count as zero.
        return 0f == NumberUtil.parseFloat(amount);
    }
    /**
     * Filled once in init() from the waybills; the same list is used for the ticket request, the
     * submission and the modify-fee screen.
     */
    private ArrayList<String> odLinkIds = new ArrayList<>();

    @Override
    public void onMessage(String message) {
        // Undoes the busy state that the submit click set, so the user can try again.
        submitButton.setEnabled(true);
        dismissProgressDialog();
        showTips(message);

    }
    @Override
    public void onTicketInfoFailed(String message) {
        setEmptyVisible(false);
        showTips(message);

    }
    @Override
    public void onRefreshRequested() {
        // Sends the ids collected in init(); if no waybills were passed, the list is empty.
        ticketPresenter.requestTicketInfo(odLinkIds);
    }

    @Override
    public void onPayeeList(ArrayList<PayeeSugInfo> payeeSugInfos) {
        // Replaces the dropdown's suggestions with the latest search result.
        payeeAdapter.setItems(payeeSugInfos);
    }

    @Override
    public void onPrintInfo(CoDeliveryTicketPrintInfo info) {
        // Success path of submission: the button is re-enabled and the progress dialog closed
        // before the screen finishes.
        submitButton.setEnabled(true);
        dismissProgressDialog();
        showTips("操作成功");
        // Printing depends on the checkbox state when the response arrives, not when submit was
        // tapped.
        if (checkBox.isChecked()) {
            printReceipt(info.printInfo);
        }
        // RESULT_OK tells the caller that started this screen with start() that the payout went
        // through.
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onComplete() {

    }

    private void init() {
        initAppBar(getString(R.string.agent_collection_confirm_title), true);
        ticketPresenter = new TicketInfoPresenter(this);
        payeeSearchPresenter = new PayeeSuggestPresenter(this);
        submitPresenter = new CoDeliveryTicketPrintPresenter(this);
        // The bottom bar is inflated separately and added with addView, so its views are looked up
        // by hand here.
        View view = View.inflate(this, R.layout.layout_agent_collection_bottom, null);
        checkBox = (CheckBox) view.findViewById(R.id.cb_print);
        layoutCounterFee = view.findViewById(R.id.ll_bottom_bar);
        submitButton = view.findViewById(R.id.tv_confirm);
        // Reads the list that start() puts under "list"; it may be null, which the loop below
        // allows for.
        waybills = (ArrayList<WaybillInfo>) getIntent().getSerializableExtra("list");
        addView(view, 3, 4);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: payee name, account, loaded ticket info, printer readiness,
                // then ID number; the first failure shows a tip and stops the submit.
                if (TextUtils.isEmpty(mEtPerson.getText().toString())) {
                    showTips("请填写收款人姓名");
                    return;
                }
                if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
                    showTips("请填写收款账号");
                    return;
                }
                if (ticketInfo == null) {
                    showTips("数据加载中，请稍后重试");
                    return;
                }
                // If printing is wanted but the printer is not ready, the box is unchecked and
                // nothing is sent, so the next tap submits without printing.
                if (checkBox.isChecked() && !PrintManager.getInstance().checkPrinterReady(AgentCollectionConfirmActivity.this, 1, null)) {
                    checkBox.setChecked(false);
                    return;
                }
                String idNum = mEtIdNum.getText().toString();
                // The ID number is optional; it is checked only when something was entered.
                if (!TextUtils.isEmpty(idNum) && !TimeUtils.isIdCardNumber(idNum)) {
                    showTips("请填写合法的身份证号");
                    return;
                }
                // Disabled to block duplicate submissions until onMessage or onPrintInfo turns it
                // back on.
                submitButton.setEnabled(false);
                submitPresenter.submit(buildPayParams());
                AnalyticsUtils.trackEvent(AgentCollectionConfirmActivity.this, "gpay_002");
                showProgressDialog("网络请求中...");
            }
        });
        if (waybills != null && waybills.size() != 0) {
            for (WaybillInfo waybill : waybills) {
                odLinkIds.add(waybill.orderLinkId);
            }
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box without the print permission shows a dialog and unchecks it
                // again; that uncheck calls this listener with false, which does nothing.
                if (b && !GlobalInfoManager.getInstance().hasPermission("co_delivery_ticket_print")) {

                    new AlertDialogHelper(AgentCollectionConfirmActivity.this)
                                .setMessage("无代收换票打印权限，请联系管理员开通")
                                .setPositiveButton(getString(R.string.dialog_positive), null).show();
                    checkBox.setChecked(false);
                }
            }
        });

        initPayeeInput();
        Log.i("yyy", odLinkIds.toString());
    }
    /**
     * Builds the submission body from the form fields, the order link ids and the amounts.
     * ticketInfo must not be null here, which the submit click makes sure of.
     */
    private String buildPayParams() {
        JSONBuilder builder = new JSONBuilder();
        builder.putString("payee_phone", mEtPhone.getText().toString());
        builder.putString("payee_id_num", mEtIdNum.getText().toString());
        builder.putString("payee", mEtPerson.getText().toString());
        builder.putString("bank", mEtBank.getText().toString());
        builder.putString("account_num", mEtAccount.getText().toString());
        JSONArray odLinkIdJsonArray = new JSONArray();
        for (int i = 0; i < odLinkIds.size(); i++) {
            odLinkIdJsonArray.put(odLinkIds.get(i));
        }
        builder.putArray("od_link_ids", odLinkIdJsonArray);
        builder.putString("all_co_dy_paid_sat", ticketInfo.allCoDyPaidSat);
        // Sent as the float's text form, so a fee of 2.5 becomes "2.5" and 0 becomes "0.0".
        builder.putString("co_dy_fee_sat",counterFee + "");
        builder.putString("co_dy_paid_sat",ticketInfo.coDyPaidSat);
        builder.putString("co_dy_pay_sat",ticketInfo.coDyPaySat);
        return builder.build();
    }

    /**
     * Every text change runs a payee search on the trimmed name, and a touch runs one on the
     * untrimmed text. A threshold of 1 lets the dropdown open after one typed character.
     */
    private void initPayeeInput() {
        payeeAdapter = new PayeeSugAdapter(this);
        mEtPerson.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
                String tmpTxt = mEtPerson.getText().toString().trim();

                payeeSearchPresenter.searchPayee(tmpTxt);
            }
        });
        mEtPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion fills name, account and bank; setting the name also fires
                // afterTextChanged, which starts another search.
                selectedPayee = payeeAdapter.getItem(position);
                mEtPerson.setText(selectedPayee.payee);
                mEtAccount.setText(selectedPayee.accountNum);
                mEtBank.setText(selectedPayee.bank);

                moveCursorToEnd(mEtPerson);

                // Hides the soft keyboard after a pick, using the window of the focused view.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        mEtPerson.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                payeeSearchPresenter.searchPayee(mEtPerson.getText().toString());
                // Returns false so the touch is still handled normally, for example to place the
                // cursor.
                return false;
            }
        });
        mEtPerson.setAdapter(payeeAdapter);
        mEtPerson.setThreshold(1);
    }
    public void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        // The selection is set only when the text is Spannable; putting it at the text length
        // moves the cursor past the last character.
        if (text instanceof Spannable) {
            Selection.setSelection(text, text.length());
        }
    }

    /**
     * Puts the waybills under "list", the key init() reads, and starts for a result so the caller
     * receives RESULT_OK after a successful submit.
     */
    public static void start(Activity activity, ArrayList<WaybillInfo> waybills, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AgentCollectionConfirmActivity.class);
        intent.putExtra("list", waybills);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(3659)
    void modifyCounterFee() {
        AgentCollectionModifyFeeActivity.start(this, odLinkIds, String.valueOf(counterFee), REQUEST_MODIFY_FEE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the modify-fee screen changes anything; other results
        // leave the fee and the total as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MODIFY_FEE) {
            counterFee = Float.valueOf(data.getStringExtra("fee"));

            mTvCounterFee.setText(counterFee == 0 ? "0元" : "-" + counterFee + "元");
            // Recomputes the total as collected amount minus fee minus payment deduction; for
            // example 100 - 2.5 - 10 gives 87.5, stored as "87.5" so a later submit sends the new
            // total.
            float newTotal = NumberUtil.parseFloat(ticketInfo.coDyPaidSat) - counterFee - NumberUtil.parseFloat(ticketInfo.coDyPaySat);
            ticketInfo.allCoDyPaidSat = newTotal + "";
            mTvTotal.setText(ticketInfo.allCoDyPaidSat);


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The header layout must be set before ButterKnife.bind, so the views the annotations name
        // exist when binding runs.
        setHeaderResource(R.layout.activity_agent_collection_confirm);

        ButterKnife.bind(this);

        // init() runs after binding because it uses bound views such as mEtPerson.
        init();
        resetState();
    }


    /**
     * Copies the server's print data into TicketPrintData, turning null or empty strings into ""
     * and formatting createTime. Order items are copied only when odInfo is not null, so a null
     * list prints with no item rows.
     */
    private void printReceipt(PrintInfoBean printInfoBean) {
        TicketPrintData data = new TicketPrintData();
        data.companyName = TextUtils.isEmpty(printInfoBean.companyName) ? "" : printInfoBean.companyName;
        data.payee = TextUtils.isEmpty(printInfoBean.payee) ? "" : printInfoBean.payee;
        data.payeePhone = TextUtils.isEmpty(printInfoBean.payeePhone) ? "" : printInfoBean.payeePhone;
        data.accountNum = TextUtils.isEmpty(printInfoBean.accountNum) ? "" : printInfoBean.accountNum;
        data.bank = TextUtils.isEmpty(printInfoBean.bank) ? "" : printInfoBean.bank;
        data.batchNum = TextUtils.isEmpty(printInfoBean.batchNum) ? "" : printInfoBean.batchNum;
        data.coDyPaidSat = TextUtils.isEmpty(printInfoBean.coDyPaidSat) ? "" : printInfoBean.coDyPaidSat;
        data.rcpTotal = TextUtils.isEmpty(printInfoBean.rcpTotal) ? "" : printInfoBean.rcpTotal;
        data.coDyFeeSat = TextUtils.isEmpty(printInfoBean.coDyFeeSat) ? "" : printInfoBean.coDyFeeSat;
        data.coDyPaySat = TextUtils.isEmpty(printInfoBean.coDyPaySat) ? "" : printInfoBean.coDyPaySat;
        data.allCoDyPaidSat = TextUtils.isEmpty(printInfoBean.allCoDyPaidSat) ? "" : printInfoBean.allCoDyPaidSat;
        data.userName = TextUtils.isEmpty(printInfoBean.userName) ? "" : printInfoBean.userName;
        data.createTime = TextUtils.isEmpty(printInfoBean.createTime) ? "" : DateUtils.formatDateTime(printInfoBean.createTime);

        List<PrintInfoBean.OdInfoBean> list = printInfoBean.odInfo;
        if (list != null) {
            for (PrintInfoBean.OdInfoBean odInfoBean : list) {
                TicketPrintData.PrintOdItem item = new TicketPrintData.PrintOdItem();
                item.goodsNum = odInfoBean.goodsNum;
                item.ceeName = odInfoBean.ceeName;
                item.settleAmD = odInfoBean.settleAmD;
                item.coDelivery = odInfoBean.coDelivery;
                data.odItems.add(item);
            }
        }

        // Sent to the printer only after the data object is complete, then the print is tracked as
        // an analytics event.
        PrintManager.getInstance().postAgentPrint(data);
        AnalyticsUtils.trackEvent(this, "gpay_003");
    }

}
