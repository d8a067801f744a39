/*
 * Runs the vehicle freight payment screen. loadBundleData reads the launch bundle, shows the
 * amounts, driver and payee data, and creates the presenters. initPayTypes then fills the pay-mode
 * list, either from the server when the receiver type is "boss" or from a list passed in the
 * bundle. onItemChecked records the chosen mode and its check flags. clickConfirm validates the
 * input and submits, either directly or through the password dialog, and showPayResult either ends
 * the flow or hands a PayRequest to startPay. onCreate must bind the views before loadBundleData
 * writes to them, and must run initViews before initPayTypes because the contract adapter is
 * created there.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;


import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.BrowserActivity;
import assistant.common.internet.JSONBuilder;
import assistant.common.pay.Contract;
import assistant.common.pay.PayItem;
import assistant.common.pay.PayRequest;
import assistant.common.pay.PayResult;
import assistant.common.utility.TelUtils;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.time.DateSelectCallback;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.account.BankListInfo;
import com.talritix.assistant.model.entity.loan.KeyValue;
import com.talritix.assistant.model.entity.pay.PayInfo;
import com.talritix.assistant.model.entity.pay.PayModeListInfo;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.model.entity.vehicle.DriverReceiverInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleFareInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleSuccessEvent;
import com.talritix.assistant.presenter.account.SettlementPresenter;
import com.talritix.assistant.presenter.vehicle.PayFarePresenter;
import com.talritix.assistant.presenter.vehicle.PayModeListPresenter;
import com.talritix.assistant.presenter.vehicle.VehicleDetailPresenter;
import com.talritix.assistant.view.adapter.ContractAdapter;
import com.talritix.assistant.view.widget.dialog.PayPasswordDialog;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import trade.api.BankListApi;

import vehiclecontract.PayFareContract;
import vehiclecontract.PayModeListContract;
import vehiclecontract.VehicleDetailContract;

/**
 * The presenters built in loadBundleData receive this activity as their view, so every server
 * answer returns through the callback methods further down.
 */
public class PayVehicleFreightActivity extends PayChannelBase implements
        PayFareContract.View,
        PayModeListContract.View,
        BankListApi.Listener,
        VehicleDetailContract.View {
    /**
     * Request codes for the payee picker and the sub-bank picker. onActivityResult tells the two
     * results apart by these values, so they must stay distinct.
     */
    public static final int REQUEST_CODE_PAYEE = 1001;
    public static final int REQUEST_CODE_SUB_BANK = 1002;

    /**
     * Copied from the first batch's trNum in loadBundleData and sent unchanged to payFare.
     */
    private String truckNum;
    /**
     * Read from the launch bundle. The value 91 turns on the driver block and the credit checks in
     * clickConfirm. It is also sent as op_type when pay modes are loaded and, as a string, to
     * payFare.
     */
    private int payVehicleType;
    /**
     * Kept as the launcher's string. It is shown, sent, and placed into contract JSON without
     * change, and it is parsed to a double only for setAmount.
     */
    private String totalAmount;
    private ArrayList<String> linkIds;
    private String payee;
    private String cardNum;
    private String openBank;
    private String telephone;
    private String idNum;
    /**
     * loadBundleData overwrites this with getString("remark"). That is null when the launcher put
     * no remark, as launchPayWithPayModes does.
     */
    private String remark = "";
    /**
     * Only the value "boss" is tested. It selects server-loaded pay modes, skips payee validation,
     * and hides the split-payment text.
     */
    private String receiverType;  // 收款人类型
    /**
     * These three stay null unless paymentInfos holds the matching key with a non-zero value.
     * clickConfirm's amount check relies on billingPayAmount being empty when there is no
     * cash-on-billing part.
     */
    private String arrivalPayAmount;  // 到付金额
    private String receiptPayAmount;  // 回付金额
    private String billingPayAmount;  // 现付金额
    private String payType3;
    /**
     * Defaults to "0" when the launcher did not supply it.
     */
    private String needDoc;//是否需要单据
    private String extra;
    /**
     * Holds the PayItem id of the chosen mode (1, 2, 3, 4, 5 or 8, as assigned in
     * refreshPayTypeList). 0 means nothing is chosen, and clickConfirm refuses to continue in that
     * case.
     */
    int currentPayMode = 0;
    /**
     * Sub-bank of the payee card. It comes from the bundle, the payee picker or the sub-bank
     * picker, and mode 5 requires it for non-boss receivers.
     */
    private BranchInfo branchInfo = null;
    /**
     * endArrTime holds an arrival time the user picks in the confirm dialog. endArrT holds the
     * batch's own arrival time when it already has one. Both are sent to payFare, and in practice
     * only one of them gets filled.
     */
    private String endArrTime = "";
    private String endArrT = "";
    /**
     * First element of batch_infos. It supplies the driver display, the dr_id lookup, and the
     * name, phone and plate checks in clickConfirm.
     */
    private BatchInfo firstBatch;
    private PayFarePresenter vehiclePresenter;
    private ArrayList<PayModeListInfo.PayModeInfo> payModeList;
    private PayModeListPresenter payTypePresenter;
    private BankListApi.Callback2 bankPresenter; // 银行列表
    private VehicleDetailContract.Presenter branchPresenter;
    /**
     * Built once, when the bank list response arrives in onFailure. bankMenuRequested records that
     * the user tapped the open-bank field, so the menu opens on arrival rather than only being
     * cached after the prefetch in onCreate.
     */
    private ActionSheetDialog.Builder bankMenu;
    private boolean bankMenuRequested = false;
    private ArrayList<String> bankNames;
    /**
     * Saved from showPayResult and passed to the trade detail screen after a successful channel
     * payment in onPayResult.
     */
    private String payId;

    private ArrayList<BatchInfo> batchInfos = new ArrayList<>();
    private ArrayList<KeyValue> paymentInfos = new ArrayList<>();

    /**
     * Credit-payment flags compared against "1". They are set from the bundle in initPayTypes and
     * replaced from the chosen entry in onItemChecked.
     */
    private String isGlpfin = "";
    private String carNumCheck = ""; //是否校验车牌号
    private String amountCheck = "";//是否校验支付金额
    private String endArrTCheck = "";

    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    /**
     * Built in showPayResult. It is kept as a field because the alert dialog buttons start the
     * payment later with it.
     */
    private PayRequest payInfoParams;//支付参数

    /**
     * true while every pay mode is listed. clickMore toggles it between the full list and the
     * first two items.
     */
    private boolean expanded = false;
    /**
     * Cleared by the first showAlertDialog call. After that, showPayResult shows the mode-3 alert
     * again only when its lastUpTime is newer than the stored ignore time.
     */
    private boolean alertEnabled = true;

    /**
     * These fields are set by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(4102) LinearLayout llDrMsg;
    @BindView(4100) LinearLayout llPayType;
    @BindView(4105) LinearLayout llPayeeMsg;
    @BindView(3922) LinearLayout llCollectionMsg;
    @BindView(4262) AutoHeightListView mLsPayTypeList;

    @BindView(5541) TextView mTvPayTypeHint;
    @BindView(5447) TextView mTvMore;
    @BindView(5817) TextView mTvTotalMoney;

    @BindView(5530) TextView mTvPayDetail;
    @BindView(5535) TextView mTvPayPrice;
    @BindView(5178) TextView mTvConfirm;

    @BindView(5734) TextView tvStartTime; //起始时间
    @BindView(5284) TextView tvEndArrTime; // 到达时间
    @BindView(5261) TextView tvDriverName; //司机姓名
    @BindView(5264) TextView tvDriverPhone; //司机电话
    @BindView(5260) TextView tvDriverCarNum; //司机车牌号

    @BindView(4668) RecyclerView mRvContract;
    private ContractAdapter contractAdapter;

    //银行卡
    @BindView(5543) TextView mTvPayee;
    @BindView(5128) TextView mTvCardNum;
    @BindView(5494) TextView mTvOpenBank;


    /**
     * Labels for the collection details. initPayTypes reveals all six for mode 5 and only the
     * first three for mode 4.
     */
    @BindView(5954) TextView vPayee;
    @BindView(5939) TextView vCardNum;
    @BindView(5953) TextView vOpenBank;
    @BindView(5962) TextView vTelephone;
    @BindView(5945) TextView vIdNum;
    @BindView(5961) TextView vSubBank;


    /**
     * Editable payee inputs. showDetail or the payee picker prefill them, and clickConfirm copies
     * them into the payee fields for non-boss receivers before validating.
     */
    @BindView(3354) EditCancelText mEtPayee;
    @BindView(3325) EditCancelText mEtCardNum;
    @BindView(5495) TextView mTvOpenBankPayee;
    @BindView(5555) TextView mTvPhone;
    @BindView(3377) EditCancelText mEtTelephone;
    @BindView(5063) TextView mTvBankBranch;
    @BindView(5741) TextView mTvSubBank;
    @BindView(5342) TextView mTvIdNum;
    @BindView(3251) EditCancelText mEctIdNum;
    @BindView(3254) EditCancelText mEctRemark;

    @BindView(4110) LinearLayout mLlPhone;
    @BindView(3897) LinearLayout mLlBranch;
    @BindView(4000) LinearLayout mLlIdNum;

    @BindView(4062) LinearLayout mLlMore;
    @BindView(4185) LinearLayout mLlShowMoreBtn;
    @BindView(4063) LinearLayout mLlMorePayee;

    /**
     * Its confirm listener ignores the entered password and only calls submitPay.
     */
    private PayPasswordDialog payPasswordDialog;

    /**
     * Driver id from the first batch. initPayTypes sends it as dr_id to load the driver's
     * receiving account.
     */
    private String payTypeKey;

    /**
     * Returns null when the adapter has no contracts. Otherwise it builds one JSON object per
     * borrow_confirm or liability_contract entry and skips null entries and other types, so the
     * array can be empty. Example: a single borrow_confirm with totalAmount "120.00" gives one
     * object with data.consume_amount "120.00" and type "borrow_confirm".
     */
    private JSONArray buildContractArray() {
        if(contractAdapter.getItemCount()==0){
            return null;
        }
        JSONArray array = new JSONArray();
        for (Contract contract :contractAdapter.getContracts()) {
            if(contract == null) continue;
                if("borrow_confirm".equals(contract.type)){
                    array.put(new JSONBuilder()
                            .putObject("data", new JSONBuilder()
                                    .putString("consume_amount",totalAmount)
                                    .getJson())
                            .putString("type",contract.type)
                            .getJson());
                }else if("liability_contract".equals(contract.type)){
                    array.put(new JSONBuilder()
                            .putObject("data", new JSONBuilder()
                                    .putString("partB",mTvPayee.getText().toString())
                                    .getJson())
                            .putString("type",contract.type)
                            .getJson());
                }
        }
        return array;
    }


    /**
     * Reads every launch extra. Keys fetched without a default come back null when a launcher
     * omitted them. This method writes to bound views, so it runs only after ButterKnife.bind.
     */
    private void loadBundleData() {
        payVehicleType = getBundle().getInt("pay_vehicle_type");
        linkIds = getBundle().getStringArrayList("b_link_id");
        telephone = getBundle().getString("telephone","");
        payType3 = getBundle().getString("pay_type","");
        needDoc = getBundle().getString("need_doc","0");
        extra = getBundle().getString("extra");
        totalAmount = getBundle().getString("total_amount");
        branchInfo = (BranchInfo) getBundle().getSerializable("branch_info");
        remark = getBundle().getString("remark");
        receiverType = getBundle().getString("receiver_type");  // 收款人类型
        payee = getBundle().getString("receipt", "");
        cardNum = getBundle().getString("card_num","");
        openBank = getBundle().getString("open_bank","");
        idNum = getBundle().getString("id_num");
        batchInfos = (ArrayList<BatchInfo>) getBundle().getSerializable("batch_infos");
        paymentInfos = (ArrayList<KeyValue>) getBundle().getSerializable("payment_infos");

        // An absent or empty batch list leaves firstBatch, payTypeKey and truckNum unset, so the
        // driver block stays empty.
        if(batchInfos != null && batchInfos.size()>0){
            firstBatch = batchInfos.get(0);
            if(firstBatch.bDrId!=null){
                payTypeKey = firstBatch.bDrId;
            }
            truckNum= firstBatch.trNum;
        }

        // Collects a label for each non-zero part of the freight. Example: billing "0", receipt
        // "50" and arr "70.5" give the labels 回付50 and 到付70.5, and billing is skipped because it
        // parses to zero.
        ArrayList<String> paymentSlots = new ArrayList<>();

        if(paymentInfos != null) {
            for (KeyValue value : paymentInfos) {
                if (TextUtils.equals("billing", value.key) && NumberUtils.parseFloatOrZero(value.value).floatValue() != 0) {
                    billingPayAmount = value.value;
                    paymentSlots.add("现付" + billingPayAmount);
                }

                if (TextUtils.equals("receipt", value.key) && NumberUtils.parseFloatOrZero(value.value).floatValue() != 0) {
                    receiptPayAmount = value.value;
                    paymentSlots.add("回付" + receiptPayAmount);
                }

                if (TextUtils.equals("arr", value.key) && NumberUtils.parseFloatOrZero(value.value).floatValue() != 0) {
                    arrivalPayAmount = value.value;
                    paymentSlots.add("到付" + arrivalPayAmount);
                }
            }
        }

        String paymentText = "";
        // Joins the labels with a full-width semicolon. With total "120.5" and the labels above,
        // the line reads 120.5元（回付50；到付70.5）.
        if (paymentSlots.size() > 0) {
            paymentText = TextUtils.join("；", paymentSlots.toArray(new String[paymentSlots.size()]));
        }

        if (!TextUtils.isEmpty(paymentText)) {
            // Boss receivers see only the total, even when a breakdown exists.
            if (TextUtils.equals("boss", receiverType)) {
                mTvTotalMoney.setText(String.format("%s元", totalAmount));
            } else {
                mTvTotalMoney.setText(String.format("%s元（%s）", totalAmount, paymentText));
            }
        } else {
            mTvTotalMoney.setText(String.format("%s元", totalAmount));
        }

        mTvPayPrice.setText(String.format("%s元", totalAmount));

        mTvPayee.setText(payee);
        mTvCardNum.setText(cardNum);
        mTvOpenBank.setText(openBank);
        mTvPhone.setText(telephone);

        // Each optional row is hidden when its value is missing, so an empty phone, branch or id
        // number takes no space.
        if (TextUtils.isEmpty(telephone)) {
            mLlPhone.setVisibility(View.GONE);
        } else {
            mLlPhone.setVisibility(View.VISIBLE);
        }

        if (branchInfo == null) {
            mLlBranch.setVisibility(View.GONE);
        } else {
            mLlBranch.setVisibility(View.VISIBLE);
            mTvBankBranch.setText(branchInfo.branch);
        }

        if (TextUtils.isEmpty(idNum)) {
            mLlIdNum.setVisibility(View.GONE);
        } else {
            mLlIdNum.setVisibility(View.VISIBLE);
            mTvIdNum.setText(idNum);
        }

        if(firstBatch != null){
            tvDriverName.setText(firstBatch.drName);
            tvDriverPhone.setText(firstBatch.drTel);
            tvDriverCarNum.setText(firstBatch.trNum);
            tvStartTime.setText(firstBatch.truckTime);
            tvEndArrTime.setText(firstBatch.endArrT);
        }

        vehiclePresenter = new PayFarePresenter(this);

        // The second constructor argument is passed as 1. Confirming the password leads straight
        // into submitPay.
        payPasswordDialog = new PayPasswordDialog(this, 1);
        payPasswordDialog.setConfirmListener(new PayPasswordDialog.OnPasswordConfirmListener() {
            @Override
            public void onPasswordConfirmed(String password) {
                submitPay();
            }
        });

        payTypePresenter = new PayModeListPresenter(this);
        bankPresenter = new SettlementPresenter(this);

        branchPresenter = new VehicleDetailPresenter(this);
        // Parses total_amount a second time as a double for the base class. onItemChecked later
        // compares getAmount() against 0.001.
        setAmount(NumberUtil.parseDouble(getBundle().getString("total_amount")));
    }

    /**
     * Boss receivers get their pay modes from the server, keyed by op_type, and the confirm button
     * is enabled only when showPayModeList answers. Other receivers use the pay_mode_list,
     * preselected mode and check flags from the bundle, and the confirm button is enabled at once.
     */
    private void initPayTypes() {
        if (TextUtils.equals("boss", receiverType)) {
            llPayType.setVisibility(View.VISIBLE);
            JsonObject json = new JsonObject();
            json.addProperty("op_type", payVehicleType);
            payTypePresenter.loadPayModes(json.toString());
        } else {
            // A missing list becomes an empty one, so the later loops over payModeList do not fail
            // on null.
            payModeList = (ArrayList<PayModeListInfo.PayModeInfo>) getBundle().getSerializable("pay_mode_list");
            if (payModeList == null) {
                payModeList = new ArrayList<>();
            }
            // getInt returns 0 when current_pay is absent, which makes clickConfirm ask for a pay
            // mode.
            currentPayMode = getBundle().getInt("current_pay");
            isGlpfin = getBundle().getString("is_glpfin");
            carNumCheck = getBundle().getString("car_num_check");
            amountCheck = getBundle().getString("amount_check");
            endArrTCheck = getBundle().getString("end_arr_t_check");
            llPayType.setVisibility(View.GONE);
            // Shows only the first two modes. The More row stays hidden in this branch because
            // only showPayModeList reveals it.
            refreshPayTypeList(2);

            // showContractList needs contractAdapter, which is why initViews runs before this
            // method.
            showContractList(getItem(currentPayMode));

            mTvConfirm.setEnabled(true);
            llPayeeMsg.setVisibility(View.GONE);
            llCollectionMsg.setVisibility(View.VISIBLE);

            if (currentPayMode == 5) {
                vPayee.setVisibility(View.VISIBLE);
                vCardNum.setVisibility(View.VISIBLE);
                vOpenBank.setVisibility(View.VISIBLE);
                vTelephone.setVisibility(View.VISIBLE);
                vIdNum.setVisibility(View.VISIBLE);
                vSubBank.setVisibility(View.VISIBLE);
            } else if (currentPayMode == 4) {
                vPayee.setVisibility(View.VISIBLE);
                vCardNum.setVisibility(View.VISIBLE);
                vOpenBank.setVisibility(View.VISIBLE);
            }
            // Loads the driver's saved receiving account. The answer fills the payee inputs in
            // showDetail.
            if (!TextUtils.isEmpty(payTypeKey)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("dr_id", payTypeKey);
                branchPresenter.loadDetail(jsonObject.toString());
            }
        }
    }

    /**
     * Sets the title, the driver block visibility, the arrow icons for the More toggle, and the
     * contract list together with its preview handling.
     */
    private void initViews() {
        initAppBar("支付", true);
        // The driver block is shown only for type 91 with a non-boss receiver and is hidden in
        // every other case.
        if(payVehicleType == 91){
            if (TextUtils.equals("boss", receiverType)) {
                llDrMsg.setVisibility(View.GONE);
            } else {
                llDrMsg.setVisibility(View.VISIBLE);
            }
        }else {
            llDrMsg.setVisibility(View.GONE);
        }

        arrowDownDrawable = getResources().getDrawable(R.drawable.ic_arrow_down);
        arrowUpDrawable = getResources().getDrawable(R.drawable.ic_arrow_up);

        // setCompoundDrawables draws nothing for a drawable without bounds, so both arrows are
        // sized to their intrinsic minimum here.
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());

        contractAdapter = new ContractAdapter(this);
        mRvContract.setLayoutManager(new LinearLayoutManager(this));
        mRvContract.setAdapter(contractAdapter);
        // Tapping a contract opens its preview page. The req parameter carries the same type and
        // data fields that buildContractArray sends with the payment.
        contractAdapter.setOnAgreeListener(new ContractAdapter.OnAgreeListener() {
            @Override
            public void onAgree(Contract contract) {
                if(contract==null) return;
                String url="";
                if("borrow_confirm".equals(contract.type)){
                    url = ApiClient.getInstance().getBaseUrl()+"/api/Loan/Contract/preview?req="+
                            new JSONBuilder()
                                    .putObject("data", new JSONBuilder()
                                            .putString("consume_amount",totalAmount)
                                            .getJson())
                                    .putString("type",contract.type)
                                    .build();
                }else if("liability_contract".equals(contract.type)){
                    url = ApiClient.getInstance().getBaseUrl()+"/api/Loan/Contract/preview?req="+
                            new JSONBuilder()
                                    .putObject("data", new JSONBuilder()
                                            .putString("partB",mTvPayee.getText().toString())
                                            .getJson())
                                    .putString("type",contract.type)
                                    .build();
                }
                BrowserActivity.openUrl(PayVehicleFreightActivity.this, url);
            }
        });
    }

    /**
     * Shows progress and sends the whole payment state. The mode is converted back to its server
     * code through getPayTypeCode. The answer arrives in showPayResult, or in showError, which
     * dismisses the progress dialog.
     */
    private void submitPay() {
        showProgressDialog("支付中");
        vehiclePresenter.payFare(getPayTypeCode(currentPayMode), totalAmount,
                String.valueOf(payVehicleType),
                linkIds, payee, cardNum, openBank, telephone, payType3, needDoc, extra,
                branchInfo,
                idNum,
                remark,
                endArrTime,
                endArrT,
                truckNum,
                arrivalPayAmount,
                receiptPayAmount,
                billingPayAmount,
                buildContractArray(),receiverType);
    }

    /**
     * @param showCount 显示几项
     */
    private void refreshPayTypeList(int showCount) {
        // Converts each server entry into a PayItem and maps the server code to a local id and
        // icon. The balance caps modes 1, 2 and 3, and the limit caps modes 36, 37 and 38. Codes
        // outside the switch keep PayItem's default id and icon.
        ArrayList<PayItem> itemList = new ArrayList<>();
        for (PayModeListInfo.PayModeInfo info : payModeList) {
            PayItem item = new PayItem();
            item.name = info.payMode;
            item.title = info.name;
            item.header = info.desc;

            // Existing details are replaced only when desc2 has entries.
            if (info.desc2 != null && info.desc2.size() > 0) {
                item.details.clear();
                item.details.addAll(info.desc2);
            }

            // A recommended mode gets the right-hand icon and any other mode gets -1. A mode whose
            // alert show flag is "1" also gets the left icon, which onItemAction reacts to.
            item.actionRightIcon = "1".equals(info.recommend) ? R.drawable.ic_recommend : -1;
            if (info.alert != null && "1".equals(info.alert.show)) {
                item.actionLeftIcon = R.drawable.ic_alert;
            }
            item.contracts = info.contract;
            switch (info.payMode) {
                case "1":

                    item.id = 4;
                    item.iconRes = R.drawable.ic_pay_mode_1;
                    item.maxAmount = NumberUtil.parseDouble(info.balance);

                    break;

                case "2":

                    item.id = 5;
                    // Set to -1 when this mode's alert is flagged to show, and to 0 otherwise.
                    item.limitAmount = info.alert != null && "1".equals(info.alert.show) ? -1 : 0;
                    item.iconRes = R.drawable.ic_pay_mode_2;
                    item.maxAmount = NumberUtil.parseDouble(info.balance);

                    break;

                case "3":

                    item.id = 8;
                    item.iconRes = R.drawable.ic_pay_mode_3;
                    item.maxAmount = NumberUtil.parseDouble(info.balance);

                    break;

                case "36":

                    item.id = 3;
                    item.iconRes = R.drawable.ic_pay_mode_36;
                    // A limit within ±0.0001 of zero is treated as no cap and becomes
                    // Integer.MAX_VALUE. Example: limit "0" gives 2147483647, while limit "5000"
                    // gives 5000.0.
                    item.maxAmount = (NumberUtil.parseDouble(info.limit) <= 0.0001 && NumberUtil.parseDouble(info.limit) >= -0.0001) ? Integer.MAX_VALUE : NumberUtil.parseDouble(info.limit);

                    break;

                case "37":

                    item.id = 1;
                    item.iconRes = R.drawable.ic_pay_mode_37;
                    item.maxAmount = (NumberUtil.parseDouble(info.limit) <= 0.0001 && NumberUtil.parseDouble(info.limit) >= -0.0001) ? Integer.MAX_VALUE : NumberUtil.parseDouble(info.limit);

                    break;

                case "38":

                    item.id = 2;
                    item.iconRes = R.drawable.ic_pay_mode_38;
                    item.maxAmount = (NumberUtil.parseDouble(info.limit) <= 0.0001 && NumberUtil.parseDouble(info.limit) >= -0.0001) ? Integer.MAX_VALUE : NumberUtil.parseDouble(info.limit);

                    break;
            }

            itemList.add(item);
        }

        // Removes the tail of the list through a subList view, which clears those items from
        // itemList itself. Example: five items with showCount 2 clear indexes 2 to 4, leaving two.
        // With showCount Integer.MAX_VALUE the range is empty and nothing is removed.
        List<PayItem> subList = itemList.subList(showCount >= itemList.size() ? itemList.size() : showCount, itemList.size());
        subList.clear();

        showItems(mLsPayTypeList, itemList, 0);
    }

    @OnClick({4062})
    void clickMore() {
        // Flips between the full list and two items. It rebuilds the items from payModeList rather
        // than hiding rows, and the arrow and text change to match.
        expanded = !expanded;
        mTvMore.setCompoundDrawables(null, null, expanded ? arrowUpDrawable : arrowDownDrawable, null);
        mTvMore.setText(expanded ? "收起" : "更多支付方式");
        refreshPayTypeList(expanded ? Integer.MAX_VALUE : 2);
    }

    @OnClick({3706})
    void clickPayee() {
        // The chosen payee comes back in onActivityResult under REQUEST_CODE_PAYEE.
        PayeeListActivity.startForResult(this, REQUEST_CODE_PAYEE);
    }

    @OnClick({5741})
    void clickSubBank() {
        // Sub-banks are looked up by the open bank name, so the user must pick an open bank first.
        // The chosen branch returns under REQUEST_CODE_SUB_BANK.
        String openBankT = mTvOpenBankPayee.getText().toString();
        if (TextUtils.isEmpty(openBankT)) {
            showTips("请选择开户行");
            return;
        }
        PaySelectSubBankAddressActivity.start(this, openBankT, REQUEST_CODE_SUB_BANK);
    }

    @OnClick({4185})
    void clickShowMore() {
        // Reveals the extra payee fields and hides the button for good, because nothing reverses
        // it.
        mLlMorePayee.setVisibility(View.VISIBLE);
        mLlShowMoreBtn.setVisibility(View.GONE);
    }

    @OnClick({5495})
    void clickOpenBank() {
        // When the prefetched list has not produced a menu yet, the list is requested again. The
        // set flag makes onFailure open the menu once it is built.
        bankMenuRequested = true;
        if (bankMenu == null) {
            showProgressDialog("");
            bankPresenter.onResult();
        } else {
            bankMenu.buildAndShow();
        }
    }

    /**
     * Runs its checks in order and stops at the first one that fails. Payee checks apply only to
     * non-boss receivers, and credit checks apply only when isGlpfin is "1". It then submits
     * through the password dialog for modes 4, 5 and 8, or directly for the others.
     */
    @OnClick(5178)
    void clickConfirm() {
        if (currentPayMode == 0) {
            showTips("请选择付款方式");
            return;
        }

        // Typed values replace the bundle values here, so submitPay sends what is on screen rather
        // than what the launcher passed.
        if (!TextUtils.equals("boss", receiverType) ) {
            payee = mEtPayee.getText().toString();
            cardNum = mEtCardNum.getText().toString();
            openBank = mTvOpenBankPayee.getText().toString();
            telephone = mEtTelephone.getText().toString();
            idNum = mEctIdNum.getText().toString();
            remark = mEctRemark.getText().toString();
            if (TextUtils.isEmpty(payee)) {
                showTips("收款人不能为空");
                return;
            }
            // The payee may not be the borrower or the actual controller, by name or by phone. The
            // phone comparison runs only when a phone was entered.
            if (TextUtils.equals(firstBatch.borrowerName, payee) || TextUtils.equals(firstBatch.actJurName, payee)) {
                showTips("收款人不能为法人或实控人，请重新填写");
                return;
            }
            if (!TextUtils.isEmpty(telephone) && (TextUtils.equals(firstBatch.borrowerTelephone, telephone) || TextUtils.equals(firstBatch.actJurTelephone, telephone))) {
                showTips("收款人手机号不能为法人或实控人，请重新填写");
                return;
            }
            if (TextUtils.isEmpty(cardNum)) {
                showTips("收款卡号不能为空");
                return;
            }
            if (TextUtils.isEmpty(openBank)) {
                showTips("开户行不能为空");
                return;
            }

            // Mode 5 also requires a phone, an id number and a chosen sub-bank.
            if (currentPayMode == 5) {
                if (TextUtils.isEmpty(telephone)) {
                    showTips("收款手机号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(idNum)) {
                    showTips("请填写有效身份证信息");
                    return;
                }

                if (branchInfo == null) {
                    showTips("请选择支行信息");
                    return;
                }
            }
        }

        if (TextUtils.equals("1", isGlpfin)) {
           // Agreement is enforced only while the contract list is visible, which showContractList
           // decides from the chosen item's contracts.
           if (mRvContract.getVisibility()==View.VISIBLE && !contractAdapter.isAllAgreed()) {
                showTips("请阅读并同意全部协议");
                return;
            }
            if (payVehicleType == 91
                    && !TextUtils.equals("boss", receiverType)
                    && TextUtils.equals("1", carNumCheck)) {
                // The plate must pass all three ScanCodeUtils tests, and plateNumberType must
                // return exactly 1.
                if (ScanCodeUtils.plateNumberType(firstBatch.trNum) != 1 || !ScanCodeUtils.isPlateNumber(firstBatch.trNum) || !ScanCodeUtils.isValidPlateNumber(firstBatch.trNum)) {
                    //车牌号不合法
                    new AlertDialogHelper(this)
                            .setMessage("车牌号不合法，无法授信支付，请选择其他支付方式")
                            .setPositiveButton("确定", null)
                            .show();
                    return;
                }
            }

            if (payVehicleType == 91
                    && !TextUtils.equals("boss", receiverType)
                    && TextUtils.equals("1", amountCheck)) {
                // With the amount check on, any non-empty billing amount blocks credit payment,
                // because only receipt and arrival amounts are allowed.
                if (!TextUtils.isEmpty(billingPayAmount)) {
                    //存在现付金额
                    new AlertDialogHelper(this)
                            .setMessage("授信贷款只支持回付和到付费用，请您选择其他支付方式")
                            .setPositiveButton("确定", null)
                            .show();
                    return;
                }
            }
            // Skipped once endArrTime is set, so the dialog appears at most until the user
            // supplies a time. If the batch already has an arrival time, that value is copied into
            // endArrT and the flow continues.
            if (payVehicleType == 91
                    && !TextUtils.equals("boss", receiverType)
                    && TextUtils.equals("1", endArrTCheck) && TextUtils.isEmpty(endArrTime)) {
                if (TextUtils.isEmpty(firstBatch.endArrT)) {

                    // The dialog only stores the picked time and then returns, so the user has to
                    // press confirm again to pay.
                    final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_input_end_arr_time, null);
                    TextView tvBatchNum = (TextView) dialogLayout.findViewById(R.id.tv_batch_num);
                    TextView tvTruckNum = (TextView) dialogLayout.findViewById(R.id.tv_truck_num);
                    TextView tvTruckTime = (TextView) dialogLayout.findViewById(R.id.tv_truck_time);
                    final TextView tvEndArrTime = (TextView) dialogLayout.findViewById(R.id.tv_end_arr_time);
                    tvBatchNum.setText(firstBatch.appCarBatch);
                    tvTruckNum.setText(firstBatch.trNum);
                    tvTruckTime.setText(firstBatch.truckTime);
                    tvEndArrTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogBuilder.forTime(System.currentTimeMillis()).showTime(getFragmentManager(), new DateSelectCallback() {
                                @Override
                                public void onDateSelected(long time) {
                                    // Only past times are accepted. A time at or after now shows a
                                    // toast and resets the text to the placeholder, which the
                                    // confirm button treats as no selection.
                                    if (time >= TimeUtils.getNow()) {
                                        tvEndArrTime.setText("点击可选择");
                                        Toast.makeText(PayVehicleFreightActivity.this, "到达时间必须小于当前系统时间", Toast.LENGTH_SHORT).show();
                                    } else {
                                        tvEndArrTime.setText(DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", time));
                                    }
                                }
                            });
                        }
                    });

                    new AlertDialogHelper(this)
                            .setCustomView(dialogLayout)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //确认
                                    if (!TextUtils.equals("点击可选择", tvEndArrTime.getText().toString().trim())) {
                                        endArrTime = tvEndArrTime.getText().toString().trim();
                                        // The qualified this is needed because the dialog's local
                                        // tvEndArrTime hides the bound field of the same name.
                                        PayVehicleFreightActivity.this.tvEndArrTime.setText(endArrTime);
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    return;
                } else {
                    endArrT = firstBatch.endArrT;
                }
            }
        }

        // Modes 4, 8 and 5 wait for the password dialog, whose confirm listener calls submitPay.
        if(currentPayMode == 4 || currentPayMode == 8 || currentPayMode == 5){
            payPasswordDialog.show();
        }else  {
            submitPay();
        }

    }

    /**
     * A missing item, null contracts or an empty contract list hide the list. That also switches
     * off the agreement check in clickConfirm.
     */
    private void showContractList(PayItem item){
        if(item == null ||  item.contracts == null || item.contracts.isEmpty()){
            mRvContract.setVisibility(View.GONE);
        }else{
            mRvContract.setVisibility(View.VISIBLE);
            contractAdapter.setContracts(item.contracts);
        }
    }

    @Override
    public void showError(int reqId, String errorMsg) {
        // Clears the payment progress and shows the server message. The button's handler is empty,
        // so it only closes the dialog.
        dismissProgressDialog();
        new AppDialog.DialogBuilder(PayVehicleFreightActivity.this)
                .setTitle("温馨提示")
                .setMessage(errorMsg)
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Clears the progress started in onCreate or clickOpenBank and shows the message text of
        // the response.
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }

    /**
     * Parses the bank list and builds the open-bank action sheet. Choosing an entry writes the
     * bank name into the open-bank field. The menu opens only if the user already asked for it, so
     * the silent prefetch from onCreate just caches it.
     */
    @Override
    public void onFailure(ApiResponse response) {
        dismissProgressDialog();
        BankListInfo bankListInfo = BankListInfo.objectFromData(response.getData());
        bankNames = bankListInfo.bankList;
        bankMenu = new ActionSheetDialog.Builder(this, getFragmentManager())
                .setCancelable(true)
                .setItems(bankNames.toArray(new String[bankNames.size()]))
                .setListener(new ActionSheetDialog.Callback() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int index) {
                        mTvOpenBankPayee.setText(bankNames.get(index));
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean hasFooter) {
                        // no-op
                    }
                });
        if (bankMenuRequested) {
            bankMenu.buildAndShow();
        }
    }

    @Override
    public void showDetail(ApiResponse response) {
        // Prefills the editable payee fields from the driver's saved account. When parsing yields
        // null, the fields stay as they are.
        DriverReceiverInfo info = GsonHolder.getGson().fromJson(response.getData(), DriverReceiverInfo.class);
        if (info != null) {
            mEtPayee.setText(info.name);
            mEtCardNum.setText(info.bankCardNum);
            mTvOpenBankPayee.setText(info.openBank);
            mEtTelephone.setText(info.telephone);
            mEctIdNum.setText(info.idCard);
        }
    }

    @Override
    public void showPayModeList(PayModeListInfo info) {
        // Replaces the whole list and shows the first two items. The More row appears only when
        // there are more than two modes, and enabling confirm marks the boss flow as ready.
        payModeList = info.list;
        refreshPayTypeList(2);
        if (payModeList.size() > 2) {
            mLlMore.setVisibility(View.VISIBLE);
        }
        mTvConfirm.setEnabled(true);
    }

    @Override
    public void showError(ApiResponse response) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected void onPayResult(int payType, @NonNull PayResult result) {
        // A failed result leaves the screen open. On success, types 1, 2 and 3 broadcast
        // PayVehicleSuccessEvent and open the trade record for payId, and the screen always
        // closes.
        if (result.isSuccess) {
            if (payType == 1 || payType == 2 || payType == 3) {
                RxBus.getDefault().post(new PayVehicleSuccessEvent());
                AccountTradeDetailActivity.start(this,
                        "/api/Trade/Trade/getTradeRecord",
                        "", payId);
            }

            finish();
        }
    }

    @Override
    public void showPayResult(PayVehicleFareInfo info) {
        dismissProgressDialog();
        // Records the mode the payment was made with. The alert dialog buttons later test that
        // payType for 3 before starting the payment.
        payInfoParams = new PayRequest();
        payInfoParams.payType=currentPayMode;

        PayInfo data = info.payData;
        // Channel fields are copied only when the server returned payData. Otherwise the request
        // holds just the pay type.
        if(data != null){
            payInfoParams.sign = data.sign;
            payInfoParams.appId = data.appid;
            payInfoParams.nonceStr = data.noncestr;
            payInfoParams.packageX = data.packageX;
            payInfoParams.partnerId = data.partnerid;
            payInfoParams.payExtra = "";
            payInfoParams.prePayId = data.prepayid;
            payInfoParams.timestamp = data.timestamp;
            payInfoParams.signString = data.signString;
            payInfoParams.signType = data.signType;
            payInfoParams.title = "银行卡支付";
            payInfoParams.url = data.url;
        }
        payId = info.payId;

        // Modes 4, 8 and 5 need no further channel step. The screen broadcasts success and opens
        // either the batch result list, for boss receivers with batches, or the trade record by
        // tradeId, and then finishes.
        if(currentPayMode == 4 || currentPayMode == 8 || currentPayMode == 5 ){
            RxBus.getDefault().post(new PayVehicleSuccessEvent());
            if(TextUtils.equals("boss", receiverType)
                    && info.batch != null && info.batch.size()>0){
                PayVehicleFreightResultActivity.start(this,info.batch);
            }else{
                AccountTradeDetailActivity.start(this,
                        "/api/Trade/Trade/getTradeRecord",
                        info.tradeId, "");
            }
            finish();
        }else if(currentPayMode == 3){
            // Mode 3 first shows the mode's alert when it is flagged and this screen has not shown
            // one yet. Later it shows the alert only when the stored ignore time is older than the
            // alert's lastUpTime. Example: stored 500 and lastUpTime 800 show the alert, while
            // stored 900 starts payment at once. The alert buttons start the payment themselves.
            for (PayModeListInfo.PayModeInfo payMode : payModeList) {
                if (TextUtils.equals(payMode.payMode, getPayTypeCode(3))) {
                    if (payMode.alert != null && TextUtils.equals(payMode.alert.show, "1") && alertEnabled) {
                        showAlertDialog(payMode.alert, true);
                    } else if (payMode.alert != null && NumberUtil.parseLong(SharedPrefsHelper.getString("152e071200d0435c", "ass_bank_alert_ignore_time", "0"))
                            < NumberUtil.parseLong(payMode.alert.lastUpTime)) {
                        showAlertDialog(payMode.alert, true);
                    } else {
                        startPay(payInfoParams);
                    }
                }
            }
        }else {
            // All other modes go straight to the channel payment with the built request.
            startPay(payInfoParams);
        }

    }

    @Override
    @RequiresApi(api = 26)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vehicle);
        ButterKnife.bind(this);
        loadBundleData();
        initViews();
        initPayTypes();
        // Prefetches the bank list behind a progress dialog. The answer only builds the menu,
        // because bankMenuRequested is still false at this point.
        showProgressDialog("");
        bankPresenter.onResult();
    }

    /**
     * Puts payee and bank data but no batches, payments, receiver type or pay mode list. The
     * screen therefore takes the non-boss bundle branch with an empty mode list and current mode
     * 0.
     */
    public static void start(Activity activity,
                             int payVehicleType,
                             String totalAmount,
                             ArrayList<String> linkIds,
                             String payee,
                             String bankCard,
                             String openBank,
                             String telephone,
                             String payType3,
                             String needDoc,
                             String idNum,
                             BranchInfo branchInfo,
                             String remark,
                             String extra) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("total_amount", totalAmount);
        bundle.putInt("pay_vehicle_type", payVehicleType);
        bundle.putStringArrayList("b_link_id", linkIds);
        bundle.putString("receipt", payee);
        bundle.putString("card_num",bankCard);
        bundle.putString("open_bank", openBank);
        bundle.putString("telephone",telephone);
        bundle.putString("pay_type",payType3);
        bundle.putString("need_doc",needDoc);
        bundle.putString("extra",extra);
        bundle.putString("id_num", idNum);
        bundle.putSerializable("branch_info", branchInfo);
        bundle.putString("remark", remark);

        // The bundle is nested under default_bundle_key, the same key under which the payee picker
        // returns its result.
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleFreightActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Adds batches, payment parts and the receiver type but no pay mode list. With receiver type
     * "boss", the modes are loaded from the server.
     */
    public static void launchPayWithBatches(Activity activity,
                                            int payVehicleType,
                                            String totalAmount,
                                            ArrayList<String> linkIds,
                                            String payee,
                                            String bankCard,
                                            String openBank,
                                            String telephone,
                                            String payType3,
                                            String needDoc,
                                            String idNum,
                                            BranchInfo branchInfo,
                                            String remark,
                                            String extra,
                                            ArrayList<BatchInfo> batches,
                                            ArrayList<KeyValue> payments,
                                            String receiverType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("total_amount", totalAmount);
        bundle.putInt("pay_vehicle_type", payVehicleType);
        bundle.putStringArrayList("b_link_id", linkIds);
        bundle.putString("receipt", payee);
        bundle.putString("card_num",bankCard);
        bundle.putString("open_bank", openBank);
        bundle.putString("telephone",telephone);
        bundle.putString("pay_type",payType3);
        bundle.putString("need_doc",needDoc);
        bundle.putString("extra",extra);
        bundle.putString("id_num", idNum);
        bundle.putSerializable("branch_info", branchInfo);
        bundle.putSerializable("batch_infos", batches);
        bundle.putSerializable("payment_infos", payments);
        bundle.putString("remark", remark);
        bundle.putString("receiver_type", receiverType);

        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleFreightActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the preselected mode, the mode list and the credit check flags but no payee, bank,
     * remark or receiver type. The payee details must then come from the inputs, the dr_id lookup
     * or the payee picker.
     */
    public static void launchPayWithPayModes(Activity activity,
                                             int payVehicleType,
                                             String totalAmount,
                                             ArrayList<String> linkIds,
                                             String needDoc,
                                             ArrayList<BatchInfo> batches,
                                             ArrayList<KeyValue> payments,
                                             ArrayList<PayModeListInfo.PayModeInfo> list,
                                             int current_pay,
                                             String isGlpfin,
                                             String carNumCheck,
                                             String amountCheckr,
                                             String endArrTCheck,
                                             String extra) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", payVehicleType);
        bundle.putString("total_amount", totalAmount);
        bundle.putStringArrayList("b_link_id", linkIds);
        bundle.putString("need_doc", needDoc);

        bundle.putSerializable("batch_infos", batches);
        bundle.putSerializable("payment_infos", payments);
        bundle.putSerializable("pay_mode_list", list);
        bundle.putInt("current_pay", current_pay);
        bundle.putString("is_glpfin", isGlpfin);
        bundle.putString("car_num_check", carNumCheck);
        bundle.putString("amount_check", amountCheckr);
        bundle.putString("end_arr_t_check", endArrTCheck);
        bundle.putString("extra",extra);

        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleFreightActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled. super is called in every case.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PAYEE) {
                Bundle bundle = data.getBundleExtra("default_bundle_key");
                if (bundle != null) {
                    mEtPayee.setText(bundle.getString("payee_name"));
                    mEtCardNum.setText(bundle.getString("card_num"));
                    mTvOpenBankPayee.setText(bundle.getString("open_bank"));
                    mEtTelephone.setText(bundle.getString("telephone"));
                    mEctIdNum.setText(bundle.getString("id_num"));

                    // The branch is replaced only when the picked payee carries a bank id.
                    // Otherwise the earlier branch stays in effect.
                    BranchInfo branch = new BranchInfo();
                    branch.id = bundle.getString("bank_id");
                    branch.branch = bundle.getString("bank_branch");
                    if (!TextUtils.isEmpty(branch.id)) {
                        mTvSubBank.setText(branch.branch);
                        this.branchInfo = branch;
                    }
                }
            } else if (requestCode == REQUEST_CODE_SUB_BANK) {
                BranchInfo branchInfo1 = (BranchInfo) data.getSerializableExtra("branch_info");
                // branchInfo is assigned even when the result holds none, which clears it, while
                // the text changes only for a real branch.
                this.branchInfo = branchInfo1;
                if (branchInfo1 != null) {
                    mTvSubBank.setText(branchInfo1.branch);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Joins the alert lines, each followed by a newline, into one message. It shows nothing when
     * there are no lines, although alertEnabled is cleared either way. isExit adds the second
     * button that stores the current time as the ignore time.
     */
    private void showAlertDialog(final PayModeListInfo.AlertInfo alertInfo, boolean isExit) {
        if (alertInfo == null) {
            return;
        }
        alertEnabled = false;
        StringBuilder builder = new StringBuilder();
        if (alertInfo.list != null) {
            for (String text : alertInfo.list) {
                builder.append(text);
                builder.append("\n");
            }
        }
        if(!TextUtils.isEmpty(builder)) {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(PayVehicleFreightActivity.this)
                    .setTitle(alertInfo.title);


            // For the tel action the phone number is appended to the message and the positive
            // button dials it. That variant never continues a pending payment.
            if (TextUtils.equals(alertInfo.action, "tel")) {
                alertDialogHelper.setMessage(builder.append("联系电话:").append(alertInfo.tel).toString());
                alertDialogHelper.setPositiveButton("拨号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TelUtils.callPhoneFromTopActivity(alertInfo.tel);
                    }
                });
                alertDialogHelper.setNegativeButton("取消", null);
            } else {
                alertDialogHelper.setMessage(builder.toString());
                alertDialogHelper.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This continues a mode-3 payment held back by showPayResult. When no
                        // payment has been requested yet, payInfoParams is null and the dialog
                        // only closes.
                        if (payInfoParams != null && payInfoParams.payType == 3) {
                            startPay(payInfoParams);
                        }
                    }
                });
                if (isExit) {
                    alertDialogHelper.setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The stored time becomes the value that showPayResult compares with
                            // lastUpTime. The alert stays suppressed until the server reports a
                            // newer lastUpTime.
                            SharedPrefsHelper.putString("152e071200d0435c", "ass_bank_alert_ignore_time", String.valueOf(System.currentTimeMillis()));
                            if (payInfoParams != null && payInfoParams.payType == 3) {
                                startPay(payInfoParams);
                            }

                        }
                    });
                }
            }

            alertDialogHelper.show();
        }
    }

    @Override
    public void onItemChecked(int id, boolean isChecked) {
        // A refused selection shows the mode's alert when it is flagged. Otherwise it shows a tip
        // chosen by id: balance for 4, amount too high for 3, and a generic message for the rest.
        // For ids 4 and 3 the tip is shown only when the amount exceeds 0.001, so a zero total
        // shows nothing.
        if (!isChecked) {
            boolean showed = false;
            for (PayModeListInfo.PayModeInfo info : payModeList) {
                if (TextUtils.equals(info.payMode, getPayTypeCode(id))) {
                    if (info.alert != null && TextUtils.equals(info.alert.show, "1")) {
                        showed = true;
                        showAlertDialog(info.alert, false);
                    }

                }
            }
            if (!showed) {
                if (id == 4) {
                    if (getAmount() > 0.001) {
                        showTips("账户余额不足");
                    }
                } else if(id == 3) {
                    if (getAmount() > 0.001) {
                        showTips("金额过高，建议用PC端还款");
                    }
                } else {
                    showTips("支付金额过高，请换其他支付方式");
                }
            }

        } else {
            // Selecting a mode copies the check flags from the matching entry. If no entry
            // matches, the previous flags stay, and the contract list is then shown for the new
            // item.
            currentPayMode = id;
            for (PayModeListInfo.PayModeInfo info : payModeList) {
                if (TextUtils.equals(info.payMode, getPayTypeCode(id))) {
                    isGlpfin = info.isGlpfin;
                    carNumCheck = info.carNumCheck;
                    amountCheck = info.amountCheck;
                    endArrTCheck = info.endArrTCheck;
                }
            }
            showContractList(getItem(currentPayMode));
        }
    }

    @Override
    public void onItemAction(int id, int resId) {
        super.onItemAction(id, resId);
        // Tapping the left alert icon reshows the flagged alert. The second button is offered only
        // for id 3, and the method returns at the first matching entry that has no alert.
        if (resId == R.id.pay_item_action_left) {
            for (PayModeListInfo.PayModeInfo info : payModeList) {

                if (TextUtils.equals(info.payMode, getPayTypeCode(id))) {
                    if (info.alert != null && TextUtils.equals(info.alert.show, "1")) {
                        showAlertDialog(info.alert, id == 3);
                    } else {
                        return;
                    }
                }
            }
        }
    }

}
