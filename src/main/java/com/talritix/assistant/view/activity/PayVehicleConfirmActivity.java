/*
 * Shows a payment confirmation screen for a set of vehicle batches, lets the user enter payee,
 * card, bank and branch details, and passes them on to PayVehicleFreightActivity. Launch data (fee
 * type, batches, total, receiver type) is packed into a bundle by startWithReceiver, then read in
 * initData before initView builds the screen. For fee type 91 a RecyclerView of selectable freight
 * items edits the shared cashAmount, receiptAmount, arrivalAmount and totalPrice fields through
 * updateTotal. Those fields are later read by clickConfirm and buildPayJson. Bank names arrive
 * through the BankListApi listener, and the need for ID and branch checks arrives through
 * showCheckResult. The screen closes when a PayVehicleSuccessEvent is posted on RxBus.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;

import trade.api.BankListApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.account.BankListInfo;
import com.talritix.assistant.model.entity.loan.KeyValue;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleSuccessEvent;
import com.talritix.assistant.presenter.account.SettlementPresenter;
import com.talritix.assistant.presenter.vehicle.VehicleCheckPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vehiclecontract.VehicleCheckContract;

import com.talritix.assistant.R;

public class PayVehicleConfirmActivity extends RefreshActivity implements BankListApi.Listener, VehicleCheckContract.View,
        RxBus.OnEventListener {

    /**
     * Request codes are told apart in onActivityResult; each launched picker gets its own code.
     */
    public static final int REQUEST_CODE_PAYEE = 0x03e9;

    public static final int REQUEST_CODE_SUB_BANK = 0x03ea;

    public static final int REQUEST_CODE_EXTRA = 0x03eb;

    @BindView(R.id.et_payee) EditCancelText mEtPayee;

    @BindView(R.id.et_card_num) EditCancelText mEtCardNum;

    @BindView(R.id.tv_open_bank) TextView mTvOpenBank;

    @BindView(R.id.et_telephone) EditCancelText mEtTelephone;

    @BindView(R.id.ect_idNum) EditCancelText mEctIdNum;

    @BindView(R.id.ect_remark) EditCancelText mEctRemark;

    @BindView(R.id.tv_payTotal_title) TextView mTvPayTotalTitle;

    @BindView(R.id.tv_payTotal) TextView mTvPayTotal;

    @BindView(R.id.tv_subBank) TextView mTvSubBank;

    @BindView(R.id.ll_more) LinearLayout mLlMore;

    @BindView(R.id.ll_show_more_btn) LinearLayout mLlShowMoreBtn;

    @BindView(R.id.rl_freight) RecyclerView mRlFreight;

    @BindView(R.id.view_line) View mViewLine;

    /**
     * Batches passed in at launch; every per-batch value in the pay JSON and the title count come
     * from here.
     */
    private ArrayList<BatchInfo> batchInfos;

    private ArrayList<String> bankList;

    /**
     * Built once from the first bank-list response and reused, so later taps on the open-bank
     * field skip the network call.
     */
    private ActionSheetDialog.Builder bankPicker;

    /**
     * Set by a tap on the open-bank field; the picker is shown on arrival of the list only when it
     * is true, so a prefetch on refresh does not pop it up.
     */
    private boolean openBankPending = false;

    private BankListApi.Callback2 payPresenter;

    private VehicleCheckContract.Presenter freightPresenter;

    /**
     * Null until a branch is chosen; clickConfirm blocks payment while it is null and
     * idCheckRequired is true.
     */
    private BranchInfo branchInfo = null;

    private String receiverType;                                    // 收款方

    private int payVehicleType;                                     // 付款类型 91 大车费 92 提货费 93 送货费 94 短驳费

    /**
     * Becomes true only when showCheckResult receives 1, and then ID number and branch become
     * required.
     */
    private boolean idCheckRequired = false;

    /**
     * Collects the bLinkId of every batch in order and is sent unchanged to the next screen.
     */
    private ArrayList<String> batchLinkIds;

    /**
     * Its borrower and controller names and phones are the ones the payee is checked against in
     * clickConfirm; it stays null for an empty batch list.
     */
    private BatchInfo firstBatch;

    /**
     * Per-kind freight amounts; initData sets them only for type 91 and updateTotal resets each
     * one to 0 when its item is deselected.
     */
    private Double receiptAmount;
    private Double arrivalAmount;
    private Double cashAmount;

    /**
     * Starts as the launch total and, for type 91, is recomputed from the selected items on every
     * change.
     */
    private Double totalPrice;

    private String needDoc;

    /**
     * Rebuilt on each confirm with one key/value per selected freight item.
     */
    private ArrayList<KeyValue> keyValues = new ArrayList<>();
    private FreightAdapter freightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vehicle_confirm);
        ButterKnife.bind(this);
        registerRxBus();
        initData();
        initView();
        resetState();
    }

    private void initData() {
        payPresenter = new SettlementPresenter(this);
        batchLinkIds = new ArrayList<>();
        Bundle bundle = getBundle();
        // The batch list is cast from the serialized extra; a missing extra gives null here and
        // the size check throws.
        batchInfos = (ArrayList<BatchInfo>) bundle.getSerializable("batch_infos");
        if (batchInfos.size() > 0) {
            firstBatch = batchInfos.get(0);
        }
        payVehicleType = bundle.getInt("pay_vehicle_type");
        // For type 91 each pass overwrites the three amounts, so with several batches they hold
        // the values of the last batch only.
        for (BatchInfo info : batchInfos) {
            batchLinkIds.add(info.bLinkId);
            if (payVehicleType == 91) {
                // Status "20" reads the amount straight from the batch, otherwise from
                // financeDisp's settleAmT, using 0 when that entry is null; the same rule holds
                // for the receipt and arrival amounts below.
                cashAmount = "20".equals(info.appSettleStatus) ? NumberUtil.parseDouble(info.bBillingF) :
                        info.financeDisp.bBillingF == null ? 0 : NumberUtil.parseDouble(info
                                .financeDisp.bBillingF.settleAmT);
                receiptAmount = "20".equals(info.appSettleStatus) ? NumberUtil.parseDouble(info.bReceiptF)
                        : info.financeDisp.bReceiptF == null ? 0 : NumberUtil.parseDouble(info
                        .financeDisp.bReceiptF.settleAmT);
                arrivalAmount = "20".equals(info.appSettleStatus) ? NumberUtil.parseDouble(info.bArrF) : info
                        .financeDisp.bArrF == null ? 0 : NumberUtil.parseDouble(info.financeDisp.bArrF.settleAmT);
            }
        }
        totalPrice = bundle.getDouble("total_price");
        needDoc = bundle.getString("need_doc");
        receiverType = bundle.getString("receiver_type");
        freightPresenter = new VehicleCheckPresenter(this);
    }

    private void registerRxBus() {
        // Only PayVehicleSuccessEvent is subscribed, which onEvent uses to close the screen.
        Class<?>[] classes = new Class[1];
        classes[0] = PayVehicleSuccessEvent.class;
        RxBus.getDefault().register(this, classes);
    }

    private void initView() {
        initAppBar("确认付款", true);
        switch (payVehicleType) {
            case 91:
                mRlFreight.setVisibility(View.VISIBLE);
                freightAdapter = new FreightAdapter(this);
                mRlFreight.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mRlFreight.setAdapter(freightAdapter);
                mTvPayTotal.setTextSize(18);
                ArrayList<FreightItem> list = new ArrayList<>();
                // Only positive amounts get a row; for example cash 100, receipt 0 and arrival 30
                // give two rows, both selected by default.
                if (cashAmount > 0) {
                    list.add(new FreightItem("现付大车费", "billing", cashAmount, cashAmount));
                }
                if (receiptAmount > 0) {
                    list.add(new FreightItem("回付大车费", "receipt", receiptAmount, receiptAmount));
                }
                if (arrivalAmount > 0) {
                    list.add(new FreightItem("到付大车费", "arr", arrivalAmount, arrivalAmount));
                }
                freightAdapter.setData(list);
                break;
            case 92:
                mRlFreight.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mTvPayTotalTitle.setText("提货费");
                mTvPayTotal.setTextColor(getResources().getColor(R.color.pay_total_text));
                break;
            case 93:
                mRlFreight.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mTvPayTotalTitle.setText("送货费");
                mTvPayTotal.setTextColor(getResources().getColor(R.color.pay_total_text));
                break;
            case 94:
                mRlFreight.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mTvPayTotalTitle.setText("短驳费");
                mTvPayTotal.setTextColor(getResources().getColor(R.color.pay_total_text));
                break;
        }


        // Formats to two decimals, so a total of 130 is shown as "130.00元".
        mTvPayTotal.setText(String.format("%.2f元", totalPrice));

        // For receiver "boss" the freight rows are hidden again and the title shows the batch
        // count, e.g. three batches give "合计应付（3）".
        if (TextUtils.equals("boss", receiverType)) {
            mRlFreight.setVisibility(View.GONE);
            mTvPayTotalTitle.setText(String.format("合计应付（%d）", batchInfos.size()));
        }
    }

    /**
     * Launches with an empty receiver type, so the "boss" branches in initView and buildPayJson
     * are never taken.
     */
    public static void start84(Activity activity, int payVehicleType, ArrayList<BatchInfo>
            batchInfos, double totalPrice,
                               String needDoc) {
        startWithReceiver(activity, payVehicleType, batchInfos, totalPrice, needDoc, "");
    }

    public static void startWithReceiver(Activity activity, int payVehicleType, ArrayList<BatchInfo>
            batchInfos, double totalPrice, String needDoc,
                                         String receiverType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", payVehicleType);
        bundle.putSerializable("batch_infos", batchInfos);
        bundle.putString("need_doc", needDoc);
        bundle.putString("receiver_type", receiverType);
        bundle.putDouble("total_price", totalPrice);
        // The bundle goes under "default_bundle_key", the same key onActivityResult reads from the
        // payee picker's result.
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleConfirmActivity.class);
        activity.startActivity(intent);
    }

    /**
     * One row of the type-91 freight list; key is "billing", "receipt" or "arr" and picks which
     * shared amount updateTotal writes.
     */
    class FreightItem implements Serializable {
        String name;                // 名称
        String key;
        double value;
        double maxValue;            // 可填写的最大金额
        boolean isSelect = true;    // 默认选定

        FreightItem(String name, String key, double value, double maxValue) {
            this.name = name;
            this.value = value;
            this.maxValue = maxValue;
            this.key = key;
        }
    }


    /**
     * Sums the values of selected items only, and resets each kind's shared amount to 0 when its
     * item is deselected. Example: billing 100 selected, receipt 50 deselected, arr 30 selected
     * gives totalPrice 130, cashAmount 100, receiptAmount 0, arrivalAmount 30.
     */
    private void updateTotal() {
        totalPrice = 0d;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("合计");
        // The adapter's list is untyped, so it is cast to FreightItem; every row here was built by
        // initView.
        ArrayList<FreightItem> list = (ArrayList<FreightItem>) (ArrayList) freightAdapter.getData();
        for (FreightItem item : list) {
            if (item.isSelect) {
                totalPrice += item.value;
            }
            switch (item.key) {
                case "billing":
                    stringBuffer.append(String.format("现付：%.2f元", item.value));
                    cashAmount = item.isSelect ? item.value : 0;
                    break;
                case "receipt":
                    stringBuffer.append(String.format("回付：%.2f元", item.value));
                    receiptAmount = item.isSelect ? item.value : 0;
                    break;
                case "arr":
                    stringBuffer.append(String.format("到付：%.2f元", item.value));
                    arrivalAmount = item.isSelect ? item.value : 0;
                    break;
            }
        }
        mTvPayTotal.setText(String.format("%.2f元", totalPrice));
    }

    /**
     * Holds the type-91 freight rows without a load-more footer, since the list is fixed at
     * launch.
     */
    class FreightAdapter extends RefreshAdapter {

        public FreightAdapter(Context context) {
            super(context);
            setFooterEnabled(false);
        }

        @Override
        public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pay_freight,
                    parent, false));
        }
    }

    /**
     * Row view for one FreightItem; tapping the row toggles selection, and edits to the amount are
     * clamped and pushed into the item.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.ll_choose_checkBox) LinearLayout mChooseCheckBox;

        @BindView(R.id.checkbox) CheckBox mCheckbox;

        @BindView(R.id.payment_type) TextView mPaymentType;

        @BindView(R.id.payment_freight) EditText mPaymentFreight;

        @BindView(R.id.ll_content) LinearLayout mLlContent;

        /**
         * Holds the text from just before a change so afterTextChanged can skip changes that leave
         * the text the same.
         */
        String lastText = "";

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int
                realPosition) {
            final FreightItem item = (FreightItem) data;
            mCheckbox.setChecked(item.isSelect);
            // Toggling writes straight into the shared FreightItem, so updateTotal sees the new
            // selection right away.
            mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isSelect = !item.isSelect;
                    mCheckbox.setChecked(item.isSelect);
                    updateTotal();
                }
            });
            // The amount field is disabled, so its text only changes from code such as the setText
            // calls here.
            mPaymentFreight.setEnabled(false);
            final double maxValue = item.maxValue;
            mPaymentFreight.setText(String.format("%.2f", item.value));
            mPaymentType.setText(item.name);
            mPaymentFreight.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    lastText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text equal to the value before the change needs no work; this also stops the
                    // loop when the clamping setText below writes the same text.
                    if(lastText.equals(s.toString())){
                        return;
                    }
                    double freight = NumberUtils.roundDoubleToTwo(NumberUtil.parseDouble(s
                            .toString()));
                    // 金额不能大于maxValue
                    if (freight > maxValue) {
                        mPaymentFreight.setText(String.valueOf(maxValue));
                        item.value = maxValue;
                    } else if (NumberUtil.parseDouble(s.toString()) < 0.01 && NumberUtil
                            .parseDouble(s.toString()) != 0) {
                        mPaymentFreight.setText("");
                        item.value = 0;
                    } else {
                        item.value = freight;
                    }
                    // Cleared so that the next change is compared against fresh text from
                    // beforeTextChanged.
                    lastText = "";
                    updateTotal();
                }
            });
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }

    /**
     * Reads the bank list from the response data and builds the bank picker; choosing an entry
     * writes the bank name into the open-bank field.
     */
    @Override
    public void onFailure(ApiResponse response) {
        dismissProgressDialog();

        BankListInfo info = BankListInfo.objectFromData(response.getData());
        bankList = info.bankList;

        bankPicker = new ActionSheetDialog.Builder(this, getFragmentManager())
                .setCancelable(true)
                .setItems(bankList.toArray(new String[bankList.size()]))
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int which) {
                        mTvOpenBank.setText(bankList.get(which));
                    }

                    @Override
                    public void onVisibilityChanged(ActionSheetDialog dialog, boolean visibility) {

                    }
                });
        if (openBankPending) {
            bankPicker.buildAndShow();
        }
    }

    @Override
    public void onRefreshRequested() {
        freightPresenter.checkVehicle();
        payPresenter.onResult();
        setEmptyVisible(true);
    }

    @Override
    public void showCheckResult(int id) {
        idCheckRequired = id == 1;
        if (idCheckRequired) {
            // A simulated tap runs clickShowMore, which reveals the extra ID and branch inputs
            // that are now required.
            mLlShowMoreBtn.performClick();
        }
    }

    /**
     * Builds the fee payload for the next screen. Type 91 to "boss" sends one object per batch,
     * other type-91 payments send the three shared amounts, and types 92–94 send an array of link
     * id and fee pairs under the key for that type. On a JSON error the stack trace is printed and
     * the object built so far is returned.
     */
    public JSONObject buildPayJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (payVehicleType == 91) {
                if (TextUtils.equals("boss", receiverType)) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < batchInfos.size(); i++) {
                        BatchInfo info = batchInfos.get(i);
                        JSONObject object = new JSONObject();
                        JSONArray bLinkIds = new JSONArray();
                        bLinkIds.put(info.bLinkId);
                        object.put("b_link_id", bLinkIds);
                        object.put("car_batch", info.carBatch);
                        JSONObject extra = new JSONObject();
                        extra.put("b_billing_f", "0");
                        // Receipt and arrival amounts are taken from each batch only when that
                        // batch has them checked, otherwise 0; the billing amount is always "0"
                        // here.
                        extra.put("b_receipt_f", info.isCheckReceipt ? info.receiptMoney : 0);
                        extra.put("b_arr_f", info.isCheckArr ? info.arrMoney : 0);
                        object.put("extra", extra);
                        object.put("end_arr_t", info.endArrT);
                        object.put("loan_arriver_time", info.loanArriverTime);
                        object.put("b_tr_num", info.trNum);
                        object.put("amount", info.amount);
                        // This top-level receipt value is the shared receiptAmount, so it is the
                        // same in every batch object.
                        object.put("b_receipt_f", receiptAmount);
                        jsonArray.put(object);
                    }
                    jsonObject.put("batch", jsonArray);
                } else {
                    jsonObject.put("b_billing_f", cashAmount);
                    jsonObject.put("b_receipt_f", receiptAmount);
                    jsonObject.put("b_arr_f", arrivalAmount);
                }
            } else {
                // For a type other than 92, 93 or 94 no element is added and the key stays "",
                // giving an empty array under an empty key.
                String key = "";
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < batchInfos.size(); i++) {
                    JSONObject jsonObject2 = new JSONObject();
                    BatchInfo info = batchInfos.get(i);
                    if (payVehicleType == 94) {
                        key = "b_shuttle_f";
                        jsonObject2.put("b_link_id", info.bLinkId);
                        jsonObject2.put("b_shuttle_f", info.appTotalF);
                        jsonArray.put(jsonObject2);
                    } else if (payVehicleType == 92) {
                        key = "b_pickup_f";
                        jsonObject2.put("b_link_id", info.bLinkId);
                        jsonObject2.put("b_pickup_f", info.appTotalF);
                        jsonArray.put(jsonObject2);
                    } else if (payVehicleType == 93) {
                        key = "b_delivery_f";
                        jsonObject2.put("b_link_id", info.bLinkId);
                        jsonObject2.put("b_delivery_f", info.appTotalF);
                        jsonArray.put(jsonObject2);
                    }
                }
                jsonObject.put(key, jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void showError(String type) {

    }

    @OnClick(R.id.tv_paying)
    void clickConfirm() {
        // Totals up to 0.001 are rejected, so deselecting every freight row blocks payment.
        if (totalPrice <= 0.001) {
            showTips("金额太小不能支付");
            return;
        }
        // 收款人姓名不能为空
        if (TextUtils.isEmpty(mEtPayee.getText().toString())) {
            showTips("收款人不能为空");
            return;
        }

        // 收款人不能为法人或实控人
        // 支付人电话非法人，实控人
        if (!TextUtils.equals(firstBatch.borrowerName, mEtPayee.getText().toString()
                .trim())
                && !TextUtils.equals(firstBatch.actJurName, mEtPayee.getText().toString
                ().trim())) {
            // 手机号不为空，收款人手机号不能为法人或实控人

            if (!TextUtils.isEmpty(mEtTelephone.getText().toString().trim())) {
                if (TextUtils.equals(firstBatch.borrowerTelephone, mEtTelephone.getText
                        ().toString().trim())
                        || TextUtils.equals(firstBatch.actJurTelephone, mEtTelephone.getText
                        ().toString().trim())) {
                    showTips("收款人手机号不能为法人或实控人，请重新填写");
                    return;
                }
            }
        } else {
            showTips("收款人不能为法人或实控人，请重新填写");
            return;
        }
        // 收款卡号不能为空
        if (TextUtils.isEmpty(mEtCardNum.getText().toString())) {
            showTips("收款卡号不能为空");
            return;
        }
        // 开户行不能为空
        if (TextUtils.isEmpty(mTvOpenBank.getText().toString())) {
            showTips("开户行不能为空");
            return;
        }
        // 需要验证身份证号及支行信息
        if (idCheckRequired) {
            if (TextUtils.isEmpty(mEctIdNum.getText().toString().trim())) {
                showTips("请填写有效身份证信息");
                return;
            } else if (branchInfo == null) {
                showTips("请选择支行信息");
                return;
            }
        }
        if (payVehicleType == 91) {
            // Cleared first so repeated taps don't add the same selected items twice.
            keyValues.clear();
            ArrayList<FreightItem> list = (ArrayList<FreightItem>) (ArrayList) freightAdapter.getData();
            for (FreightItem item : list) {
                if (item.isSelect) {
                    KeyValue keyValue = new KeyValue();
                    keyValue.key = item.key;
                    keyValue.value = item.value + "";
                    keyValues.add(keyValue);
                }
            }
            // The total is passed as text by concatenation, so 130.0 becomes "130.0".
            PayVehicleFreightActivity.launchPayWithBatches(this,
                    payVehicleType, "" + totalPrice, batchLinkIds,
                    mEtPayee.getText().toString(), mEtCardNum.getText().toString(), mTvOpenBank
                            .getText().toString(), mEtTelephone.getText()
                            .toString(), "", needDoc, mEctIdNum.getText().toString(), branchInfo,
                    mEctRemark.getText().toString(), buildPayJson().toString(),
                    batchInfos, keyValues, receiverType);
        } else {
            PayVehicleFreightActivity.start(this,
                    payVehicleType, "" + totalPrice, batchLinkIds,
                    mEtPayee.getText().toString(), mEtCardNum.getText().toString(), mTvOpenBank
                            .getText().toString(), mEtTelephone.getText()
                            .toString(), "", needDoc, mEctIdNum.getText().toString(), branchInfo,
                    mEctRemark.getText().toString(), buildPayJson().toString());
        }
    }

    @OnClick(R.id.tv_open_bank)
    void clickOpenBank() {
        // The flag is set before the request so that, if the list is still missing, onFailure
        // shows the picker once it has it.
        openBankPending = true;
        if (bankPicker == null) {
            showProgressDialog("");
            payPresenter.onResult();
        } else {
            bankPicker.buildAndShow();
        }
    }

    @OnClick(R.id.tv_auto_fill)
    void clickPayee() {
        PayeeListActivity.startForResult(this, REQUEST_CODE_PAYEE);
    }

    @OnClick(R.id.ll_show_more_btn)
    void clickShowMore() {
        mLlMore.setVisibility(View.VISIBLE);
        mLlShowMoreBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_subBank)
    void clickSubBank() {
        String openBank = mTvOpenBank.getText().toString();
        // A sub-branch can only be chosen within a known open bank, whose name is passed to the
        // branch picker.
        if (TextUtils.isEmpty(openBank)) {
            showTips("请选择开户行");
        } else {
            PaySelectSubBankAddressActivity.start(this, openBank, REQUEST_CODE_SUB_BANK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and those without data are ignored, so fields keep their current
        // values.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PAYEE:
                    Bundle bundle = data.getBundleExtra("default_bundle_key");
                    if (bundle != null) {
                        mEtPayee.setText(bundle.getString("payee_name"));
                        mEtCardNum.setText(bundle.getString("card_num"));
                        mTvOpenBank.setText(bundle.getString("open_bank"));
                        mEtTelephone.setText(bundle.getString("telephone"));
                        mEctIdNum.setText(bundle.getString("id_num"));
                        // 支行信息
                        BranchInfo info = new BranchInfo();
                        info.id = bundle.getString("bank_id");
                        info.branch = bundle.getString("bank_branch");
                        // The branch from the payee record is used only when it has a bank id;
                        // otherwise any branch already chosen stays.
                        if (!TextUtils.isEmpty(info.id)) {
                            mTvSubBank.setText(info.branch);
                            branchInfo = info;
                        }
                    }
                    break;
                case REQUEST_CODE_SUB_BANK:
                    // A result without "branch_info" sets branchInfo to null while leaving the old
                    // branch text on screen.
                    branchInfo = (BranchInfo) data.getSerializableExtra("branch_info");
                    if (branchInfo != null) {
                        mTvSubBank.setText(branchInfo.branch);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerRxBus so the bus no longer holds this activity after it is destroyed.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object data) {
        // A successful payment posted from elsewhere closes this confirmation screen.
        if (data instanceof PayVehicleSuccessEvent) {
            finish();
        }
    }
}
