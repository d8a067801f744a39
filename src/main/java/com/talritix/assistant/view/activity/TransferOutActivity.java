/*
 * Lets the user hand a set of waybills over to a carrier and submits the result as one JSON
 * request. Every per-waybill list is a KeyValue list keyed by the waybill's orderNum; init seeds
 * each list in waybill order, and onActivityResult replaces a list outright when an editor
 * returns. Transfer settings, which arrive first, decide which payment codes exist and which fees
 * count. Choosing a carrier then narrows the payment codes and shows the payment panel.
 * recalcFreight hands the fee total, shareType, the waybills and a target list to
 * FreightApportioner, while a self-restarting timer keeps the transfer return on screen.
 * onSubmitClicked reads all of this shared state to fill a TransSubmitRequest, which Gson
 * serializes for submitPresenter.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.event.EventTrans;
import com.talritix.assistant.model.entity.sug.TransCarrierInfo;
import com.talritix.assistant.model.entity.waybill.TransFreight;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.utility.FreightApportioner;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.library.widget.menu.MultiSelectActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.order.contract.TransOrderContract;
import app.order.contract.OrderStatusContract;
import app.order.presenter.OrderStatusPresenter;
import app.order.presenter.TransOrderPresenter;
import com.talritix.assistant.R;
import app.api2.CarrierSuggest;
import app.suggest.presenter.TransCarrierPresenter;

public class TransferOutActivity extends BaseActivity implements CarrierSuggest.CarrierView, OrderStatusContract.View, TransOrderContract.View {

    /**
     * Used only in init, where it is asked once for the batch and transfer settings of the
     * waybills being transferred.
     */
    private TransOrderContract.Presenter transPresenter;
    /**
     * Runs the carrier search. The callbacks onCarriersLoaded and onCarrierInfo come from the
     * CarrierSuggest.CarrierView interface that this class implements.
     */
    private CarrierSuggest.CarrierCallback carrierPresenter;
    /**
     * Created at the end of init and used only by onSubmitClicked to post the serialized
     * TransSubmitRequest.
     */
    private OrderStatusContract.Presenter submitPresenter;
    /**
     * Its checked state is written as "1" or "0" into transSettleMoneyPaid of every waybill in the
     * submit request.
     */
    @BindView(2863)
    CheckBox mCbCheckTransSettleMoney;
    /**
     * Made visible only after onTransSettingLoaded has read the settings without a JSONException.
     */
    @BindView(4962)
    LinearLayout mLlTransFreightFrame;
    @BindView(4964)
    LinearLayout mLlTransFreightShareFrame;
    /**
     * Holds the "payment" row and one amount row per payment code, keyed by those codes. The whole
     * view stays GONE until refreshPaymentFields finds at least one allowed pay mode for the
     * chosen carrier.
     */
    @BindView(3487)
    MultiInput mMiFreightInfo;
    /**
     * Holds the carrier, arrival, handover, billing, weight, volume, transfer-number and remark
     * rows. The weight, volume and transfer-number rows use the keys that onActivityResult matches
     * against the "key" extra.
     */
    @BindView(4475)
    MultiInput mMiPayInfo;
    /**
     * Shows freightTotal. Tapping it opens the freight editor with request code 5000.
     */
    @BindView(4961)
    TextView mTvTransFreight;
    /**
     * Shows the label of the current share rule. init sets it to the label at index 1, which
     * matches the default shareType "order".
     */
    @BindView(4963)
    TextView mTvTransFreightShare;
    /**
     * Rewritten by returnTimer on every run; no other code writes to it.
     */
    @BindView(4965)
    TextView mTvTransReturn;
    /**
     * Replaced in init by the list from the start bundle. The empty list set here only exists
     * until that happens.
     */
    private ArrayList<WaybillInfo> waybills = new ArrayList<>();
    /**
     * One KeyValue(orderNum, weight) per waybill, first filled from WaybillInfo.weight. The
     * trans_w editor can replace the whole list, and submit looks values up by orderNum.
     */
    private ArrayList<KeyValue> transWeights = new ArrayList<>();
    /**
     * Same layout as transWeights, first filled from WaybillInfo.volume.
     */
    private ArrayList<KeyValue> transVolumes = new ArrayList<>();
    /**
     * Starts with an empty value for each waybill. refreshTotals counts the non-empty values to
     * build the "entered/total" text.
     */
    private ArrayList<KeyValue> transOrderNums = new ArrayList<>();
    /**
     * Payment amount lists, one per payment code, each with one entry per waybill keyed by
     * orderNum. recalcFreight targets the list that matches paymentMode, refreshTotals sums each
     * list into its row, and submit sends each waybill's value.
     */
    private ArrayList<KeyValue> cashAmounts = new ArrayList<>();
    private ArrayList<KeyValue> arrivalAmounts = new ArrayList<>();
    private ArrayList<KeyValue> monthlyAmounts = new ArrayList<>();
    private ArrayList<KeyValue> receiptAmounts = new ArrayList<>();
    private ArrayList<KeyValue> owedAmounts = new ArrayList<>();
    private ArrayList<KeyValue> coDeliveryAmounts = new ArrayList<>();
    private ArrayList<KeyValue> creditAmounts = new ArrayList<>();
    /**
     * Rounded sum of the fees returned by the freight editor. It is used for the display and by
     * returnTimer, but recalcFreight computes its own total.
     */
    private float freightTotal = 0.0f;
    /**
     * Share-rule code set by showShareDialog: "" for manual, then "order", "num", "weight",
     * "volume" and "settle_weight". It is passed to every apportionFreight call and to the freight
     * editor.
     */
    private String shareType = "order";
    /**
     * Carriers whose canShow() is true, in the same order as the names given to carrierPicker, so
     * a picker position is also an index into this list.
     */
    private ArrayList<TransCarrierInfo> carriers = new ArrayList<>();
    /**
     * Payment codes from the settings' trans_o_pay values. A code is kept only if getPayModeLabel
     * knows it.
     */
    private ArrayList<String> payModeOptions = new ArrayList<>();
    /**
     * Fee codes from the settings' trans_o_calc values. onTransSettingLoaded turns them into the
     * mBCalc flags of transFreight.
     */
    private ArrayList<String> calcOptions = new ArrayList<>();
    /**
     * Codes the current carrier allows. They are a subset of payModeOptions, or all of them when
     * the carrier lists no payments. showPaymentPicker offers them, and submit sends them as
     * transTotalSet.
     */
    private ArrayList<String> selectedPayModes = new ArrayList<>();
    /**
     * Chosen payment code, "" until the user picks one. It selects the list that recalcFreight
     * targets and is sent per waybill as the code; the com block gets its label instead.
     */
    private String paymentMode = "";
    /**
     * Fee amounts, mBCalc flags and per-fee share lists. init seeds the share lists, and the
     * object is replaced whole when the freight editor returns a result.
     */
    private TransFreight transFreight = new TransFreight();
    /**
     * Handover code, either "to_carrier" or "from_com". init sets "to_carrier" to match the label
     * it shows.
     */
    private String pickType = "";
    /**
     * Billing code. init sets "per_w_kg" to match the default label "按重量(kg)".
     */
    private String billingMethod = "";
    /**
     * Index into carriers, or -1 when no carrier is chosen or the chosen one is missing after a
     * reload.
     */
    private int carrierIndex = -1;
    /**
     * Id of the chosen carrier. onSubmitClicked refuses to build a request while it is empty.
     */
    private String carrierId = "";
    /**
     * Taken from the chosen carrier and sent as com.dn_com_id.
     */
    private String slavePid = "";
    /**
     * Both batch numbers start as the same trans_batch value from batch_info and are sent as
     * trans_batch and old_trans_batch.
     */
    private String batchNo = "";
    private String oldBatchNo = "";
    /**
     * Transfer return computed by returnTimer. It is never negative, has two decimals, and the
     * same value is written into every waybill of the request.
     */
    private float settleMoney = 0.0f;
    /**
     * The arrival station object the user picked. It is serialized as com.arrival and stays null
     * until a station is chosen.
     */
    private TransCarrierInfo.ArrivalInfosBean arrivalInfo = null;
    /**
     * Search dialog whose item positions line up with carriers. Both of its listeners are wired in
     * init.
     */
    private SearchSelectDialog carrierPicker = null;
    /**
     * Company id from batch_info. While it is empty, carrier searches use the first waybill's
     * comID instead.
     */
    private String companyId = "";

    // Recomputes the transfer return amount every 200 ms and restarts itself
    private final CountDownTimer returnTimer = new CountDownTimer(200L, 200L) {
        // Works out the transfer return as the sum of every waybill's payArrival minus
        // freightTotal, then shows it in mTvTransReturn with a highlighted "元" amount.
        @Override
        public void onFinish() {
            float total = 0.0f;
            for (WaybillInfo info : TransferOutActivity.this.waybills) {
                total += NumberUtil.toFloat(info.payArrival);
            }
            // Example: with payArrival values "120" and "80", total is 200, and a freightTotal of
            // 150.5 gives 49.5. A freightTotal of 250 would give -50, which the next line replaces
            // with 0.
            TransferOutActivity.this.settleMoney = NumberUtils.roundFloatToTwo(total - TransferOutActivity.this.freightTotal);
            // Anything at or below 0.001, including every negative result, is stored as 0, so the
            // shown and submitted return is never below zero.
            TransferOutActivity.this.settleMoney = TransferOutActivity.this.settleMoney > 0.001 ? TransferOutActivity.this.settleMoney : 0.0f;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("中转返款：");
            SpannableString amount = new SpannableString(TransferOutActivity.this.settleMoney + "元");
            amount.setSpan(new ForegroundColorSpan(TransferOutActivity.this.getResources().getColor(R.color.amount_highlight)), 0,
                    amount.length(), 18);
            amount.setSpan(new StyleSpan(1), 0, amount.length(), 18);
            builder.append(amount);
            TransferOutActivity.this.mTvTransReturn.setText(builder);
            // The timer is restarted from inside onFinish, so the return amount is recomputed
            // every 200 ms until the activity is destroyed. It is first started in
            // onTransSettingLoaded.
            TransferOutActivity.this.returnTimer.start();
        }

        @Override
        public void onTick(long l) {
        }
    };

    /**
     * Opens the per-waybill editor on transOrderNums. The row key goes along so that
     * onActivityResult can assign the returned list back to transOrderNums.
     */
    private void editTransOrderNum(String key) {
        TransferOutItemInputActivity.start(this, key, "录入中转单号", "点击录入中转单号", this.transOrderNums, this.waybills);
    }

    /**
     * Builds the payment choices from selectedPayModes and then shows only the amount rows of the
     * chosen code. Once any waybill carries an arrival payment, pay_arrival and pay_multi are the
     * only codes offered; otherwise every code except pay_arrival may be offered.
     */
    private void showPaymentPicker(String key) {
        Iterator<WaybillInfo> it = this.waybills.iterator();
        // Set as soon as one waybill's payArrival is above 1e-5, which treats tiny float
        // remainders as zero. The loop stops at the first such waybill.
        boolean anyArrivalPay = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (NumberUtil.toFloat(it.next().payArrival).floatValue() > 1.0E-5f) {
                anyArrivalPay = true;
                break;
            }
        }
        ArrayList labels = new ArrayList();
        final ArrayList payModeCodes = new ArrayList();
        int i = 0;
        // Example: with selectedPayModes [pay_billing, pay_arrival, pay_multi], no arrival payment
        // gives [现付, 多笔付]; an arrival payment of 35 on any waybill gives [到付, 多笔付]. Codes that no
        // case names are dropped.
        while (i < this.selectedPayModes.size()) {
            String payMode = this.selectedPayModes.get(i);
            switch (payMode) {
                case "pay_receipt":
                case "pay_monthly":
                case "pay_co_delivery":
                case "pay_billing":
                case "pay_free":
                case "pay_owed":
                case "pay_credit":
                    if (!anyArrivalPay) {
                        labels.add(getPayModeLabel(payMode));
                        payModeCodes.add(payMode);
                    }
                    break;
                case "pay_multi":
                    labels.add(getPayModeLabel(payMode));
                    payModeCodes.add(payMode);
                    break;
                case "pay_arrival":
                    if (anyArrivalPay) {
                        labels.add(getPayModeLabel(payMode));
                        payModeCodes.add(payMode);
                    }
                    break;
                default:
                    break;
            }
            i++;
        }
        // The lambda cannot read the loop variable, so the flag is copied into a final local for
        // the callback.
        final boolean hasArrivalPay = anyArrivalPay;
        MultiSelectActionSheet.builder(this, getFragmentManager()).setCancelable(true).setMultiSelect(false).setTitle("请选择付款方式").setItems((String[]) labels.toArray(new String[labels.size()])).setCallback(new MultiSelectActionSheet.MultiSelectCallback() {
            @Override
            public void onSelectAllChanged(MultiSelectActionSheet multiSelectActionSheet, boolean selectAll) {
            }

            @Override
            public void onSelectionConfirmed(MultiSelectActionSheet multiSelectActionSheet, ArrayList<Integer> selection) {
                // The sheet is single-select, so only the first index is read. payModeCodes holds
                // the codes in the same order as the labels shown, so the index maps straight to a
                // code.
                String payModeCode = (String) payModeCodes.get(selection.get(0).intValue());
                TransferOutActivity.this.paymentMode = payModeCode;
                // Shows the label and stores the code. A code without a switch case below, such as
                // pay_free, ends up with every amount row hidden.
                TransferOutActivity.this.mMiFreightInfo.setValue("payment", TransferOutActivity.this.getPayModeLabel(payModeCode));
                // Every amount row is hidden
                // first, and then only the rows for the chosen mode are shown. Switching modes
                // therefore never leaves an old row visible.
                TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_billing", View.GONE);
                TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_arrival", View.GONE);
                TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_monthly", View.GONE);
                TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_receipt", View.GONE);
                TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_owed", View.GONE);
                TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_co_delivery", View.GONE);
                TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_credit", View.GONE);
                switch (payModeCode) {
                    case "pay_receipt":
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_receipt", View.VISIBLE).setItemEnabled("pay_receipt", true);
                        break;
                    case "pay_monthly":
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_monthly", View.VISIBLE).setItemEnabled("pay_monthly", true);
                        break;
                    // Multi-payment opens six amount rows at once. The arrival row is added only
                    // when a waybill already had an arrival payment at the moment the sheet was
                    // built.
                    case "pay_multi":
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_billing", View.VISIBLE).setItemEnabled("pay_billing", true);
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_monthly", View.VISIBLE).setItemEnabled("pay_monthly", true);
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_receipt", View.VISIBLE).setItemEnabled("pay_receipt", true);
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_owed", View.VISIBLE).setItemEnabled("pay_owed", true);
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_co_delivery", View.VISIBLE).setItemEnabled("pay_co_delivery", true);
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_credit", View.VISIBLE).setItemEnabled("pay_credit", true);
                        if (hasArrivalPay) {
                            TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_arrival", View.VISIBLE).setItemEnabled("pay_arrival", true);
                        }
                        break;
                    case "pay_arrival":
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_arrival", View.VISIBLE).setItemEnabled("pay_arrival", true);
                        break;
                    case "pay_co_delivery":
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_co_delivery", View.VISIBLE).setItemEnabled("pay_co_delivery", true);
                        break;
                    case "pay_billing":
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_billing", View.VISIBLE).setItemEnabled("pay_billing", true);
                        break;
                    case "pay_owed":
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_owed", View.VISIBLE).setItemEnabled("pay_owed", true);
                        break;
                    case "pay_credit":
                        TransferOutActivity.this.mMiFreightInfo.setItemVisibility("pay_credit", View.VISIBLE).setItemEnabled("pay_credit", true);
                        break;
                    default:
                        break;
                }
                // Applies the current fee total to the list for the newly chosen code and
                // refreshes all row totals. pay_multi and pay_free have no target list, so for
                // them only the fee share lists are refilled.
                TransferOutActivity.this.recalcFreight();
            }
        }).show();
    }

    /**
     * Lets the user pick a share rule. The label indices must line up with the codes in the
     * switch, and the labels array is built in init in that order.
     */
    private void showShareDialog(final String[] shareLabels, View view) {
        ActionSheetDialog.builder(this, getFragmentManager()).setItems(shareLabels).setCancelable(true).setListener(new ActionSheetDialog.Callback() {
            @Override
            public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                // Index 0 is the manual rule and stores "". An index beyond 5 keeps the previous
                // shareType, although the label for that index would still be shown.
                switch (which) {
                    case 0:
                        TransferOutActivity.this.shareType = "";
                        break;
                    case 1:
                        TransferOutActivity.this.shareType = "order";
                        break;
                    case 2:
                        TransferOutActivity.this.shareType = "num";
                        break;
                    case 3:
                        TransferOutActivity.this.shareType = "weight";
                        break;
                    case 4:
                        TransferOutActivity.this.shareType = "volume";
                        break;
                    case 5:
                        TransferOutActivity.this.shareType = "settle_weight";
                        break;
                }
                TransferOutActivity.this.mTvTransFreightShare.setText(shareLabels[which]);
                // Reapplies the fees under the new rule right away, so every share list and amount
                // row shows the new split.
                TransferOutActivity.this.recalcFreight();
            }

            @Override
            public void onDismiss(ActionSheetDialog actionSheetDialog, boolean z) {
            }
        }).show();
    }

    /**
     * Offers the arrival stations of the chosen carrier. A tip is shown instead when no carrier is
     * chosen or the carrier has no stations.
     */
    private void showArrivalPicker(String key) {
        if (this.carrierIndex < 0 || this.carrierIndex >= this.carriers.size()) {
            showTips("当前承运商无可用到站，请添加或重试刷新");
            return;
        }
        final ArrayList arrivalLabels = new ArrayList();
        // Stations come from the carrier selected through carrierIndex, so picking a different
        // carrier changes what is offered here.
        final List<TransCarrierInfo.ArrivalInfosBean> list = this.carriers.get(this.carrierIndex).arrivalInfos;
        if (list == null || list.size() == 0) {
            showTips("无可用到站，请添加或重试刷新");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // A station's label is city.show_val when city is present; otherwise it is the site
            // field.
            arrivalLabels.add(list.get(i).city != null ? list.get(i).city.show_val : list.get(i).site);
        }
        MultiSelectActionSheet.builder(this, getFragmentManager()).setCancelable(true).setMultiSelect(false).setTitle("请选择到站").setItems((String[]) arrivalLabels.toArray(new String[arrivalLabels.size()])).setCallback(new MultiSelectActionSheet.MultiSelectCallback() {
            @Override
            public void onSelectAllChanged(MultiSelectActionSheet multiSelectActionSheet, boolean z) {
            }

            @Override
            public void onSelectionConfirmed(MultiSelectActionSheet multiSelectActionSheet, ArrayList<Integer> selection) {
                int intValue = selection.get(0).intValue();
                // The index is checked against the station list before use. An index outside it
                // leaves arrivalInfo and the row unchanged.
                if (intValue < list.size()) {
                    TransferOutActivity.this.arrivalInfo = list.get(intValue);
                    String arrivalLabel = TransferOutActivity.this.arrivalInfo.city != null ? TransferOutActivity.this.arrivalInfo.city.show_val
                            : TransferOutActivity.this.arrivalInfo.site;
                    TransferOutActivity.this.mMiPayInfo.setValue("arr_point", arrivalLabel);
                }
            }
        }).show();
    }

    /**
     * Lets the user pick how the goods are handed over. Only pickType changes; freight and totals
     * are left as they are.
     */
    private void showPickTypeDialog(String key) {
        final String[] pickTypeLabels = {"送到承运公司", "承运公司上门提货"};
        ActionSheetDialog.builder(this, getFragmentManager()).setItems(pickTypeLabels).setCancelable(true).setListener(new ActionSheetDialog.Callback() {
            @Override
            public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                // Codes follow the order of pickTypeLabels. Any index outside it stores an empty pick
                // type.
                switch (which) {
                    case 0:
                        TransferOutActivity.this.pickType = "to_carrier";
                        break;
                    case 1:
                        TransferOutActivity.this.pickType = "from_com";
                        break;
                    default:
                        TransferOutActivity.this.pickType = "";
                        break;
                }
                // The row shows the label at the same index as the code just stored.
                TransferOutActivity.this.mMiPayInfo.setValue("trans_pick_type", pickTypeLabels[which]);
            }

            @Override
            public void onDismiss(ActionSheetDialog actionSheetDialog, boolean z) {
            }
        }).show();
    }

    /**
     * Sets up the screen from the waybill bundle: it seeds every per-waybill list, builds the
     * input rows with their handlers, sets defaults and asks transPresenter for the batch
     * settings. The progress dialog shown here is dismissed by one of the response callbacks.
     */
    private void init() {
        initAppBar(R.string.transfer_out_title, true);
        // The waybill list arrives in the bundle that start builds. If it is absent or empty,
        // the screen closes at once, and no later code needs to handle zero waybills. Code that
        // calls waybills.get(0) relies on this.
        this.waybills = (ArrayList) getBundle().getSerializable("waybill_info");
        if (this.waybills == null || this.waybills.size() == 0) {
            finish();
            return;
        }
        // Each list gets one entry per waybill in waybill order, keyed by orderNum. Weight and
        // volume start from the waybill's own values; every other value starts empty.
        Iterator<WaybillInfo> it = this.waybills.iterator();
        while (it.hasNext()) {
            WaybillInfo next = it.next();
            this.transWeights.add(new KeyValue(next.orderNum, next.weight));
            this.transVolumes.add(new KeyValue(next.orderNum, next.volume));
            this.transOrderNums.add(new KeyValue(next.orderNum, ""));
            this.cashAmounts.add(new KeyValue(next.orderNum, ""));
            this.arrivalAmounts.add(new KeyValue(next.orderNum, ""));
            this.monthlyAmounts.add(new KeyValue(next.orderNum, ""));
            this.receiptAmounts.add(new KeyValue(next.orderNum, ""));
            this.owedAmounts.add(new KeyValue(next.orderNum, ""));
            this.coDeliveryAmounts.add(new KeyValue(next.orderNum, ""));
            this.creditAmounts.add(new KeyValue(next.orderNum, ""));
            // The fee share lists in transFreight are seeded with the same keys, so the
            // apportioner and findValueByKey at submit find one entry per waybill.
            this.transFreight.mShareTransFreightF.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransPickupF.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransDeliveryF.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransUpstairsF.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransInWhF.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransPkgF.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransStorageF.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransHandlingF.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransInsurance.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransMiscF.add(new KeyValue(next.orderNum, ""));
            this.transFreight.mShareTransPayAdv.add(new KeyValue(next.orderNum, ""));
        }
        // The presenters take this activity as their view, so their results arrive through the
        // interface methods implemented below.
        this.transPresenter = new TransOrderPresenter(this);
        this.carrierPresenter = new TransCarrierPresenter(this);
        // Tapping a carrier goes to onCarrierSelected with its position; typing a search goes to
        // onCarrierConfirm with the text.
        this.carrierPicker = new SearchSelectDialog().setContext(this).setHint("请选择承运公司")
                .setOnItemClickListener((position, item) -> onCarrierSelected(position, item))
                .setOnSearchTextListener(searchText -> onCarrierConfirm(searchText));
        this.mMiPayInfo.addItem(new MultiInput.InputItem("carrier", "承运公司", "请选择承运公司", key -> onCarrierClick(key)).setIconResId(R.drawable.icon_select_arrow));
        this.mMiPayInfo.addItem(new MultiInput.InputItem("arr_point", "到站", "请选择到站", key -> showArrivalPicker(key)).setIconResId(R.drawable.icon_select_arrow));
        // The arrival row stays hidden until refreshPaymentFields finds pay modes for a chosen
        // carrier.
        this.mMiPayInfo.setItemVisibility("arr_point", View.GONE);
        this.mMiPayInfo.addItem(new MultiInput.InputItem("trans_pick_type", "交接方式", "请选择交接方式", key -> showPickTypeDialog(key)).setIconResId(R.drawable.icon_select_arrow));
        // The shown label and the stored code are set together, so an untouched handover row still
        // submits "to_carrier".
        this.mMiPayInfo.setValue("trans_pick_type", "送到承运公司");
        this.pickType = "to_carrier";
        this.mMiPayInfo.addItem(new MultiInput.InputItem("billing_method", "计费方式", "请选择计费方式", key -> showBillingDialog(key)).setIconResId(R.drawable.icon_select_arrow));
        // Default billing label and code, matching index 0 of showBillingDialog.
        this.mMiPayInfo.setValue("billing_method", "按重量(kg)");
        this.billingMethod = "per_w_kg";
        // Tapping the row and tapping its icon open the same editor on the same list.
        this.mMiPayInfo.addItem(new MultiInput.InputItem("trans_w", "中转重量", "请录入中转重量", key -> inputTransWeight(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> inputTransWeightAlt(key)));
        this.mMiPayInfo.addItem(new MultiInput.InputItem("trans_v", "中转体积", "请录入中转体积", key -> inputTransVolume(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> inputTransVolumeAlt(key)));
        this.mMiPayInfo.addItem(new MultiInput.InputItem("trans_order_num", "中转单号", "请录入中转单号", key -> editTransOrderNum(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> editTransOrderNumExtra(key)));
        this.mMiPayInfo.addItem(new MultiInput.InputItem(2, "remark", "备注", "请录入备注"));
        // Payment rows are keyed by payment code, which lets showPaymentPicker and
        // refreshPaymentFields toggle each row by code.
        this.mMiFreightInfo.addItem(new MultiInput.InputItem("payment", "付款方式", "请选择付款方式", key -> showPaymentPicker(key)).setIconResId(R.drawable.icon_select_arrow));
        this.mMiFreightInfo.addItem(new MultiInput.InputItem("pay_billing", "现付", "请录入现付金额", key -> inputCashAmount(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> inputCashAmountAlt(key)));
        this.mMiFreightInfo.addItem(new MultiInput.InputItem("pay_arrival", "到付", "请录入到付金额", key -> inputArrivalAmount(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> inputArrivalAmountAlt(key)));
        this.mMiFreightInfo.addItem(new MultiInput.InputItem("pay_monthly", "月结", "请录入月结金额", key -> inputMonthlyAmount(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> inputMonthlyAmountAlt(key)));
        this.mMiFreightInfo.addItem(new MultiInput.InputItem("pay_receipt", "回付", "请录入回付金额", key -> inputReceiptAmount(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> inputReceiptAmountAlt(key)));
        this.mMiFreightInfo.addItem(new MultiInput.InputItem("pay_owed", "欠付", "请录入欠付金额", key -> inputOwedAmount(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> inputOwedAmountAlt(key)));
        this.mMiFreightInfo.addItem(new MultiInput.InputItem("pay_co_delivery", "货款扣", "请录入货款扣金额", key -> inputCoDeliveryAmount(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> inputCoDeliveryAmountAlt(key)));
        this.mMiFreightInfo.addItem(new MultiInput.InputItem("pay_credit", "货到打卡", "请录入货到打卡金额", key -> inputCreditAmount(key)).setIconResId(R.drawable.icon_input_edit).setIconListener(key -> inputCreditAmountAlt(key)));
        // Hidden until a carrier with allowed pay modes is chosen. onTransSettingLoaded hides it
        // again.
        this.mMiFreightInfo.setVisibility(View.GONE);
        this.mTvTransFreight.setOnClickListener(view -> onFreightClick(view));
        // The label order here is what the which index in showShareDialog refers to, so reordering
        // labels also needs the switch there to change.
        final String[] shareLabels = {"手动分摊", "按单数分摊", "按件数分摊", "按重量分摊", "按体积分摊", "按结算重量分摊"};
        this.mTvTransFreightShare.setOnClickListener(view -> showShareDialog(shareLabels, view));
        this.mTvTransFreightShare.setText(shareLabels[1]);
        // Collects each waybill's orderLinkId into a JSON array for the settings request.
        JSONArray jSONArray = new JSONArray();
        Iterator<WaybillInfo> it2 = this.waybills.iterator();
        while (it2.hasNext()) {
            jSONArray.put(it2.next().orderLinkId);
        }
        // Only this request is sent from init. Its reply fills the batch numbers, payment options
        // and fee flags.
        this.transPresenter.submitOrders("1", "add", jSONArray);
        showProgressDialog("");
        // The submit presenter is only needed when the user submits, which cannot happen before
        // this line runs.
        this.submitPresenter = new OrderStatusPresenter(this);
        // Fills the rows from the seeded lists, e.g. weights "10" and "5.5" show "15.50", and with
        // three waybills the transfer numbers show "0/3".
        refreshTotals();
    }

    /**
     * Passes the search text together with the batch company, or with the first waybill's comID
     * when the batch has none. The waybill list is non-empty by this point.
     */
    private void onCarrierConfirm(String searchText) {
        if (TextUtils.isEmpty(this.companyId)) {
            this.carrierPresenter.onCarrierSelected(searchText, this.waybills.get(0).comID);
        } else {
            this.carrierPresenter.onCarrierSelected(searchText, this.companyId);
        }
    }

    /**
     * The position comes from carrierPicker, whose items are the carriers in list order. A
     * position outside carriers is ignored.
     */
    private void onCarrierSelected(int position, Object item) {
        if (position < this.carriers.size()) {
            this.carrierIndex = position;
            this.carrierId = this.carriers.get(position).id;
            this.slavePid = this.carriers.get(this.carrierIndex).slavePid;
            this.mMiPayInfo.setValue("carrier", this.carriers.get(this.carrierIndex).carrierName);
            // A new carrier can allow different pay modes, so the payment panel and arrival row
            // are rebuilt from scratch.
            refreshPaymentFields();
        }
    }

    /**
     * Rebuilds selectedPayModes for the current carrier and resets the payment panel and arrival
     * row. With no carrier chosen, both stay hidden.
     */
    private void refreshPaymentFields() {
        boolean hasPayModes = false;
        this.mMiFreightInfo.setVisibility(View.GONE);
        if (this.carrierIndex >= 0 && this.carrierIndex < this.carriers.size()) {
            List<String> payments = this.carriers.get(this.carrierIndex).payments;
            this.selectedPayModes.clear();
            // A carrier with no payments entries is allowed every configured code. Otherwise its
            // payMode JSON array is read and cut down to codes in payModeOptions, keeping the
            // carrier's order.
            if (payments == null || payments.size() <= 0) {
                this.selectedPayModes.addAll(this.payModeOptions);
            } else {
                try {
                    JSONArray jSONArray = new JSONArray(this.carriers.get(this.carrierIndex).payMode);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String optString = jSONArray.optString(i, "");
                        if (this.payModeOptions.contains(optString)) {
                            this.selectedPayModes.add(optString);
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            if (!this.selectedPayModes.isEmpty()) {
                this.mMiFreightInfo.setVisibility(View.VISIBLE);
                // Only the shown texts are blanked; the per-waybill amount lists keep their values
                // until refreshTotals writes the sums again.
                this.mMiFreightInfo.setValue("payment", "");
                this.mMiFreightInfo.setItemVisibility("payment", View.VISIBLE);
                this.mMiFreightInfo.setItemVisibility("pay_billing", View.GONE);
                this.mMiFreightInfo.setValue("pay_billing", "");
                this.mMiFreightInfo.setItemVisibility("pay_arrival", View.GONE);
                this.mMiFreightInfo.setValue("pay_arrival", "");
                this.mMiFreightInfo.setItemVisibility("pay_monthly", View.GONE);
                this.mMiFreightInfo.setValue("pay_monthly", "");
                this.mMiFreightInfo.setItemVisibility("pay_receipt", View.GONE);
                this.mMiFreightInfo.setValue("pay_receipt", "");
                this.mMiFreightInfo.setItemVisibility("pay_owed", View.GONE);
                this.mMiFreightInfo.setValue("pay_owed", "");
                this.mMiFreightInfo.setItemVisibility("pay_co_delivery", View.GONE);
                this.mMiFreightInfo.setValue("pay_co_delivery", "");
                this.mMiFreightInfo.setItemVisibility("pay_credit", View.GONE);
                this.mMiFreightInfo.setValue("pay_credit", "");
            }
            if (!this.selectedPayModes.isEmpty()) {
                hasPayModes = true;
            }
        }
        // The arrival row is shown exactly when the carrier has at least one usable pay mode.
        if (hasPayModes) {
            this.mMiPayInfo.setItemVisibility("arr_point", View.VISIBLE);
        } else {
            this.mMiPayInfo.setItemVisibility("arr_point", View.GONE);
        }
        // The arrival text is cleared on every carrier change; arrivalInfo itself is not touched
        // here.
        this.mMiPayInfo.setValue("arr_point", "");
    }

    @Override
    public void onCarriersLoaded(Map<String, TransCarrierInfo> map) {
        if (map != null) {
            this.carriers.clear();
            for (Map.Entry<String, TransCarrierInfo> entry : map.entrySet()) {
                // Carriers whose canShow() is false are left out, so picker positions only count
                // the visible ones.
                if (entry.getValue().canShow()) {
                    this.carriers.add(entry.getValue());
                }
            }
            // The previous choice is found again by id because the rebuilt list can have a
            // different order. If it is gone the index becomes -1, while carrierId keeps its
            // value.
            this.carrierIndex = -1;
            for (int j = 0; j < this.carriers.size(); j++) {
                if (TextUtils.equals(this.carriers.get(j).id, this.carrierId)) {
                    this.carrierIndex = j;
                    break;
                }
            }
            ArrayList carrierNames = new ArrayList();
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 < this.carriers.size()) {
                    carrierNames.add(this.carriers.get(i2).carrierName);
                    i = i2 + 1;
                } else {
                    // An empty result keeps the names the picker already had, while carriers is
                    // now empty, so onCarrierSelected ignores any position.
                    if (carrierNames.size() > 0) {
                        this.carrierPicker.setItems(carrierNames);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onCarrierInfo(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
    }

    @Override
    public void onTransSettingLoaded(ApiResponse apiResponse) {
        dismissProgressDialog();
        // The return display starts here, after the settings reply rather than in init.
        this.returnTimer.start();
        try {
            JSONObject response = new JSONObject(apiResponse.getData());
            // Both batch fields get the same trans_batch value, so the request sends matching
            // trans_batch and old_trans_batch unless something changes batchNo.
            this.oldBatchNo = response.optJSONObject("batch_info").optString("trans_batch");
            this.batchNo = this.oldBatchNo;
            this.companyId = response.optJSONObject("batch_info").optString("company_id");
            JSONObject optJSONObject = response.optJSONObject("transSetting");
            if (optJSONObject.has("trans_o_pay") && optJSONObject.optJSONObject("trans_o_pay") != null && optJSONObject.optJSONObject("trans_o_pay").has("values")) {
                JSONArray optJSONArray = optJSONObject.optJSONObject("trans_o_pay").optJSONArray("values");
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String optString = optJSONArray.optString(i);
                        // Codes that getPayModeLabel maps to "" are skipped, so the payment picker
                        // only ever sees the nine known codes.
                        if (!TextUtils.isEmpty(getPayModeLabel(optString))) {
                            this.payModeOptions.add(optString);
                        }
                    }
                }
            }
            if (optJSONObject.has("trans_o_calc") && optJSONObject.optJSONObject("trans_o_calc") != null && optJSONObject.optJSONObject("trans_o_calc").has("values")) {
                JSONArray optJSONArray2 = optJSONObject.optJSONObject("trans_o_calc").optJSONArray("values");
                if (optJSONArray2 != null) {
                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                        // Fee codes are kept as given. Each flag below is true only when its exact
                        // code is in the list.
                        this.calcOptions.add(optJSONArray2.optString(i2));
                    }
                }
            }
            // These flags decide which fees recalcFreight adds into the payment total and which
            // fees it shares across waybills.
            this.transFreight.mBCalcTransFreightF = this.calcOptions.contains("trans_freight_f");
            this.transFreight.mBCalcTransPickupF = this.calcOptions.contains("trans_pickup_f");
            this.transFreight.mBCalcTransDeliveryF = this.calcOptions.contains("trans_delivery_f");
            this.transFreight.mBCalcTransUpstairsF = this.calcOptions.contains("trans_upstairs_f");
            this.transFreight.mBCalcTransInWhF = this.calcOptions.contains("trans_in_wh_f");
            this.transFreight.mBCalcTransPkgF = this.calcOptions.contains("trans_pkg_f");
            this.transFreight.mBCalcTransStorageF = this.calcOptions.contains("trans_storage_f");
            this.transFreight.mBCalcTransHandlingF = this.calcOptions.contains("trans_handling_f");
            this.transFreight.mBCalcTransInsurance = this.calcOptions.contains("trans_insurance");
            this.transFreight.mBCalcTransPayAdv = this.calcOptions.contains("trans_pay_adv");
            this.transFreight.mBCalcTransMiscF = this.calcOptions.contains("trans_misc_f");
            this.mLlTransFreightFrame.setVisibility(View.VISIBLE);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // The payment panel is hidden whether or not parsing worked; it returns only through
        // refreshPaymentFields.
        this.mMiFreightInfo.setVisibility(View.GONE);
    }

    @Override
    public void showResult(ApiResponse apiResponse) {
        dismissProgressDialog();
        String parseErrorMessage = parseErrorMessage(apiResponse.getData());
        if (TextUtils.isEmpty(parseErrorMessage)) {
            showTips("操作成功");
            RxBus.getDefault().post(new EventTrans(true));
            finish();
            return;
        }
        showTips(parseErrorMessage);
    }

    @Override
    public void showError(ApiResponse apiResponse) {
        dismissProgressDialog();
        String parseErrorMessage = parseErrorMessage(apiResponse.getData());
        if (TextUtils.isEmpty(parseErrorMessage)) {
            parseErrorMessage = apiResponse.getErrMsg();
        }
        showTips(parseErrorMessage);
    }

    @Override
    public void onRequestFailed(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips(apiResponse.getErrMsg());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. A cancelled editor leaves every list and fee as
        // it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5000) {
                TransFreight transFreight = (TransFreight) data.getSerializableExtra("rsl");
                if (transFreight != null) {
                    this.transFreight = transFreight;
                    // Adds ten fee fields without looking at the mBCalc flags and without
                    // mTransPayAdv. Example: freight 100, pickup 20.5 and the others 0 give 120.5.
                    this.freightTotal = NumberUtil.toFloat(transFreight.mTransFreightF) + 0.0f + NumberUtil.toFloat(transFreight.mTransDeliveryF) + NumberUtil.toFloat(transFreight.mTransHandlingF) + NumberUtil.toFloat(transFreight.mTransInsurance) + NumberUtil.toFloat(transFreight.mTransInWhF) + NumberUtil.toFloat(transFreight.mTransMiscF) + NumberUtil.toFloat(transFreight.mTransPickupF) + NumberUtil.toFloat(transFreight.mTransPkgF) + NumberUtil.toFloat(transFreight.mTransStorageF) + NumberUtil.toFloat(transFreight.mTransUpstairsF);
                    this.freightTotal = NumberUtils.roundFloatToTwo(this.freightTotal);
                    this.mTvTransFreight.setText(String.valueOf(this.freightTotal));
                }
                // Runs even when no TransFreight came back, so the current fees are shared out
                // again with the current rule.
                recalcFreight();
            } else if (requestCode == 5001) {
                String stringExtra = data.getStringExtra("key");
                // The returned list replaces the field outright, so it must hold the waybills'
                // orderNum keys for findValueByKey to find values at submit.
                ArrayList<KeyValue> amounts = (ArrayList) data.getSerializableExtra("rsl");
                // The key extra is the MultiInput row key passed when the editor was opened. An
                // unknown key changes nothing, but totals are still refreshed.
                switch (stringExtra) {
                    case "pay_receipt":
                        this.receiptAmounts = amounts;
                        break;
                    case "pay_monthly":
                        this.monthlyAmounts = amounts;
                        break;
                    case "trans_v":
                        this.transVolumes = amounts;
                        break;
                    case "trans_w":
                        this.transWeights = amounts;
                        break;
                    case "pay_arrival":
                        this.arrivalAmounts = amounts;
                        break;
                    case "pay_co_delivery":
                        this.coDeliveryAmounts = amounts;
                        break;
                    case "pay_billing":
                        this.cashAmounts = amounts;
                        break;
                    case "pay_owed":
                        this.owedAmounts = amounts;
                        break;
                    case "trans_order_num":
                        this.transOrderNums = amounts;
                        break;
                    case "pay_credit":
                        this.creditAmounts = amounts;
                        break;
                    default:
                        break;
                }
                refreshTotals();
            }
        }
    }

    /**
     * Adds the enabled fees into one total and gives it to FreightApportioner with the list of the
     * current payment code. Each enabled fee is then shared into its own share list, and the
     * totals are refreshed.
     */
    private void recalcFreight() {
        float f2 = 0.0f;
        // Each fee counts only when its mBCalc flag is set. Example: freight 100 and pickup 20
        // enabled with handling 5 disabled give 120.
        if (this.transFreight.mBCalcTransFreightF) {
            f2 = 0.0f + NumberUtil.toFloat(this.transFreight.mTransFreightF).floatValue();
        }
        float f3 = f2;
        if (this.transFreight.mBCalcTransDeliveryF) {
            f3 = f2 + NumberUtil.toFloat(this.transFreight.mTransDeliveryF).floatValue();
        }
        float f4 = f3;
        if (this.transFreight.mBCalcTransHandlingF) {
            f4 = f3 + NumberUtil.toFloat(this.transFreight.mTransHandlingF).floatValue();
        }
        float f5 = f4;
        if (this.transFreight.mBCalcTransInsurance) {
            f5 = f4 + NumberUtil.toFloat(this.transFreight.mTransInsurance).floatValue();
        }
        float f6 = f5;
        if (this.transFreight.mBCalcTransInWhF) {
            f6 = f5 + NumberUtil.toFloat(this.transFreight.mTransInWhF).floatValue();
        }
        float f7 = f6;
        if (this.transFreight.mBCalcTransMiscF) {
            f7 = f6 + NumberUtil.toFloat(this.transFreight.mTransMiscF).floatValue();
        }
        float f8 = f7;
        if (this.transFreight.mBCalcTransPickupF) {
            f8 = f7 + NumberUtil.toFloat(this.transFreight.mTransPickupF).floatValue();
        }
        float f9 = f8;
        if (this.transFreight.mBCalcTransPkgF) {
            f9 = f8 + NumberUtil.toFloat(this.transFreight.mTransPkgF).floatValue();
        }
        float f10 = f9;
        if (this.transFreight.mBCalcTransStorageF) {
            f10 = f9 + NumberUtil.toFloat(this.transFreight.mTransStorageF).floatValue();
        }
        float f11 = f10;
        if (this.transFreight.mBCalcTransUpstairsF) {
            f11 = f10 + NumberUtil.toFloat(this.transFreight.mTransUpstairsF).floatValue();
        }
        // The total is rounded to two decimals before it is shared. mTransPayAdv is not part of
        // this total.
        float roundFloatToTwo = NumberUtils.roundFloatToTwo(f11);
        FreightApportioner freightApportioner = new FreightApportioner();
        try {
            // pay_multi, pay_free and "" have no case, so no payment list is refilled for them.
            switch (this.paymentMode) {
                case "pay_billing":
                    freightApportioner.apportionFreight(roundFloatToTwo, this.shareType, this.cashAmounts, this.waybills);
                    break;
                case "pay_arrival":
                    freightApportioner.apportionFreight(roundFloatToTwo, this.shareType, this.arrivalAmounts, this.waybills);
                    break;
                case "pay_monthly":
                    freightApportioner.apportionFreight(roundFloatToTwo, this.shareType, this.monthlyAmounts, this.waybills);
                    break;
                case "pay_receipt":
                    freightApportioner.apportionFreight(roundFloatToTwo, this.shareType, this.receiptAmounts, this.waybills);
                    break;
                case "pay_owed":
                    freightApportioner.apportionFreight(roundFloatToTwo, this.shareType, this.owedAmounts, this.waybills);
                    break;
                case "pay_co_delivery":
                    freightApportioner.apportionFreight(roundFloatToTwo, this.shareType, this.coDeliveryAmounts, this.waybills);
                    break;
                case "pay_credit":
                    freightApportioner.apportionFreight(roundFloatToTwo, this.shareType, this.creditAmounts, this.waybills);
                    break;
                default:
                    break;
            }
            // Each fee is shared on its own, using the same rule, into its share list in
            // transFreight. onSubmitClicked later reads these lists per waybill.
            if (this.transFreight.mBCalcTransFreightF) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransFreightF), this.shareType, this.transFreight.mShareTransFreightF, this.waybills);
            }
            if (this.transFreight.mBCalcTransPickupF) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransPickupF), this.shareType, this.transFreight.mShareTransPickupF, this.waybills);
            }
            if (this.transFreight.mBCalcTransDeliveryF) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransDeliveryF), this.shareType, this.transFreight.mShareTransDeliveryF, this.waybills);
            }
            if (this.transFreight.mBCalcTransUpstairsF) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransUpstairsF), this.shareType, this.transFreight.mShareTransUpstairsF, this.waybills);
            }
            if (this.transFreight.mBCalcTransInWhF) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransInWhF), this.shareType, this.transFreight.mShareTransInWhF, this.waybills);
            }
            if (this.transFreight.mBCalcTransPkgF) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransPkgF), this.shareType, this.transFreight.mShareTransPkgF, this.waybills);
            }
            if (this.transFreight.mBCalcTransStorageF) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransStorageF), this.shareType, this.transFreight.mShareTransStorageF, this.waybills);
            }
            if (this.transFreight.mBCalcTransHandlingF) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransHandlingF), this.shareType, this.transFreight.mShareTransHandlingF, this.waybills);
            }
            if (this.transFreight.mBCalcTransInsurance) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransInsurance), this.shareType, this.transFreight.mShareTransInsurance, this.waybills);
            }
            if (this.transFreight.mBCalcTransMiscF) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransMiscF), this.shareType, this.transFreight.mShareTransMiscF, this.waybills);
            }
            // Advance payment is shared when its flag is set, although it was left out of the
            // payment total above.
            if (this.transFreight.mBCalcTransPayAdv) {
                freightApportioner.apportionFreight(NumberUtil.toFloat(this.transFreight.mTransPayAdv), this.shareType, this.transFreight.mShareTransPayAdv, this.waybills);
            }
        } catch (Exception e2) {
            showTips(e2.getMessage());
        }
        // Runs even after an error, so the rows always reflect the lists as they are now.
        refreshTotals();
    }

    /**
     * Writes the sums of the weight, volume and amount lists into their rows with two decimals,
     * and writes the "filled/total" count for transfer numbers.
     */
    private void refreshTotals() {
        Iterator<KeyValue> it = this.transWeights.iterator();
        float f2 = 0.0f;
        while (it.hasNext()) {
            f2 += NumberUtil.toFloat(it.next().value).floatValue();
        }
        this.mMiPayInfo.setValue("trans_w", String.format("%.2f", Float.valueOf(f2)));
        Iterator<KeyValue> it2 = this.transVolumes.iterator();
        float f3 = 0.0f;
        while (it2.hasNext()) {
            f3 += NumberUtil.toFloat(it2.next().value).floatValue();
        }
        this.mMiPayInfo.setValue("trans_v", String.format("%.2f", Float.valueOf(f3)));
        // Counts transfer numbers that are not empty. The denominator is the number of waybills,
        // not the size of the list.
        Iterator<KeyValue> it3 = this.transOrderNums.iterator();
        int i = 0;
        while (true) {
            int i2 = i;
            if (!it3.hasNext()) {
                // Example: numbers "A", "" and "B" for three waybills give "2/3". The amount sums
                // follow and the method returns from inside this loop.
                this.mMiPayInfo.setValue("trans_order_num", String.format("%d/%d", Integer.valueOf(i2), Integer.valueOf(this.waybills.size())));
                Iterator<KeyValue> it4 = this.cashAmounts.iterator();
                float f4 = 0.0f;
                while (it4.hasNext()) {
                    f4 += NumberUtil.toFloat(it4.next().value).floatValue();
                }
                // Each payment row shows its sum even while hidden, so a row shows a current total
                // as soon as it is made visible.
                this.mMiFreightInfo.setValue("pay_billing", String.format("%.2f", Float.valueOf(f4)));
                Iterator<KeyValue> it5 = this.arrivalAmounts.iterator();
                float f5 = 0.0f;
                while (it5.hasNext()) {
                    f5 += NumberUtil.toFloat(it5.next().value).floatValue();
                }
                this.mMiFreightInfo.setValue("pay_arrival", String.format("%.2f", Float.valueOf(f5)));
                Iterator<KeyValue> it6 = this.creditAmounts.iterator();
                float f6 = 0.0f;
                while (it6.hasNext()) {
                    f6 += NumberUtil.toFloat(it6.next().value).floatValue();
                }
                this.mMiFreightInfo.setValue("pay_credit", String.format("%.2f", Float.valueOf(f6)));
                Iterator<KeyValue> it7 = this.coDeliveryAmounts.iterator();
                float f7 = 0.0f;
                while (it7.hasNext()) {
                    f7 += NumberUtil.toFloat(it7.next().value).floatValue();
                }
                this.mMiFreightInfo.setValue("pay_co_delivery", String.format("%.2f", Float.valueOf(f7)));
                Iterator<KeyValue> it8 = this.owedAmounts.iterator();
                float f8 = 0.0f;
                while (it8.hasNext()) {
                    f8 += NumberUtil.toFloat(it8.next().value).floatValue();
                }
                this.mMiFreightInfo.setValue("pay_owed", String.format("%.2f", Float.valueOf(f8)));
                Iterator<KeyValue> it9 = this.monthlyAmounts.iterator();
                float f9 = 0.0f;
                while (it9.hasNext()) {
                    f9 += NumberUtil.toFloat(it9.next().value).floatValue();
                }
                this.mMiFreightInfo.setValue("pay_monthly", String.format("%.2f", Float.valueOf(f9)));
                Iterator<KeyValue> it10 = this.receiptAmounts.iterator();
                float f10 = 0.0f;
                while (it10.hasNext()) {
                    f10 += NumberUtil.toFloat(it10.next().value).floatValue();
                }
                this.mMiFreightInfo.setValue("pay_receipt", String.format("%.2f", Float.valueOf(f10)));
                return;
            }
            i = !TextUtils.isEmpty(it3.next().value) ? i2 + 1 : i2;
        }
    }

    private void onCarrierClick(String key) {
        // Opens the picker first and then starts an empty search, so the dialog is filled when
        // onCarriersLoaded returns.
        this.carrierPicker.show(getFragmentManager(), "");
        if (TextUtils.isEmpty(this.companyId)) {
            this.carrierPresenter.onCarrierSelected("", this.waybills.get(0).comID);
        } else {
            this.carrierPresenter.onCarrierSelected("", this.companyId);
        }
    }

    // Builds a message from the last entry of "failed_detail"; entries read before a parse failure are kept
    private String parseErrorMessage(String data) {
        String number = "";
        String msg = "";
        try {
            JSONObject response = new JSONObject(data);
            // With no failed_detail key the reply counts as success, which is what showResult
            // relies on.
            if (!response.has("failed_detail")) {
                return "";
            }
            Object failedDetail = response.get("failed_detail");
            // failed_detail can be an array or an object of entries. Each entry read overwrites
            // number and msg, so the last one wins.
            if (failedDetail instanceof JSONArray) {
                JSONArray optJSONArray = response.optJSONArray("failed_detail");
                try {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        JSONObject entry = optJSONArray.getJSONObject(i);
                        // Example: [{number:"A1",msg:"x"},{number:"B2",msg:"y"}] gives "运单B2 y".
                        number = entry.optString("number", "");
                        msg = entry.optString("msg", "");
                    }
                } catch (Exception e2) {
                    // keep the values read so far
                }
            } else if (failedDetail instanceof JSONObject) {
                JSONObject optJSONObject = response.optJSONObject("failed_detail");
                if (optJSONObject.length() > 0) {
                    Iterator<String> keys = optJSONObject.keys();
                    try {
                        while (keys.hasNext()) {
                            JSONObject entry = optJSONObject.getJSONObject(keys.next());
                            number = entry.optString("number", "");
                            msg = entry.optString("msg", "");
                        }
                    } catch (Exception e2) {
                        // keep the values read so far
                    }
                }
            }
        } catch (Exception e2) {
            Log.e("TAG", e2.toString());
            return "";
        }
        // Both parts must be non-empty; an entry with only a message yields "".
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(msg)) {
            return String.format("运单%s %s", number, msg);
        }
        return "";
    }

    /**
     * The row tap opens the weight editor; the icon tap goes through inputTransWeightAlt, which
     * opens the same editor.
     */
    private void inputTransWeight(String key) {
        TransferOutItemInputActivity.start(this, key, "录入中转重量", "点击录入中转重量", this.transWeights, this.waybills);
    }

    private void inputTransVolume(String key) {
        TransferOutItemInputActivity.start(this, key, "录入中转体积", "点击录入中转体积", this.transVolumes, this.waybills);
    }

    /**
     * Opens the cash-amount editor. Its result returns under key "pay_billing" and replaces
     * cashAmounts.
     */
    private void inputCashAmount(String key) {
        TransferOutItemInputActivity.start(this, key, "录入现付金额", "点击录入现付金额", this.cashAmounts, this.waybills);
    }

    /**
     * Opens the arrival-amount editor. The arrival amounts entered here are separate from
     * WaybillInfo.payArrival, which returnTimer uses.
     */
    private void inputArrivalAmount(String key) {
        TransferOutItemInputActivity.start(this, key, "录入到付金额", "点击录入到付金额", this.arrivalAmounts, this.waybills);
    }

    private void inputMonthlyAmount(String key) {
        TransferOutItemInputActivity.start(this, key, "录入月结金额", "点击录入月结金额", this.monthlyAmounts, this.waybills);
    }

    private void inputReceiptAmount(String key) {
        TransferOutItemInputActivity.start(this, key, "录入回付金额", "点击录入回付金额", this.receiptAmounts, this.waybills);
    }

    private void inputOwedAmount(String key) {
        TransferOutItemInputActivity.start(this, key, "录入欠付金额", "点击录入欠付金额", this.owedAmounts, this.waybills);
    }

    private void inputCoDeliveryAmount(String key) {
        TransferOutItemInputActivity.start(this, key, "录入货款扣金额", "点击录入货款扣金额", this.coDeliveryAmounts, this.waybills);
    }

    private void inputCreditAmount(String key) {
        TransferOutItemInputActivity.start(this, key, "录入货到打卡金额", "点击录入货到打卡金额", this.creditAmounts, this.waybills);
    }

    /**
     * Request code 5000 is the one onActivityResult reads a TransFreight for. The current
     * shareType and fees go along.
     */
    private void onFreightClick(View view) {
        TransferOutFreightActivity.start(this, this.shareType, this.waybills, this.transFreight, 5000);
    }

    /**
     * Lets the user pick a billing method; the label indices match the codes in the switch.
     */
    private void showBillingDialog(String key) {
        final String[] billingLabels = {"按重量(kg)", "按重量(吨)", "按体积", "按件数"};
        ActionSheetDialog.builder(this, getFragmentManager()).setItems(billingLabels).setCancelable(true).setListener(new ActionSheetDialog.Callback() {
            @Override
            public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                // Codes follow the order of billingLabels. An index outside it stores an empty billing
                // method.
                switch (which) {
                    case 0:
                        TransferOutActivity.this.billingMethod = "per_w_kg";
                        break;
                    case 1:
                        TransferOutActivity.this.billingMethod = "per_w_t";
                        break;
                    case 2:
                        TransferOutActivity.this.billingMethod = "per_v";
                        break;
                    case 3:
                        TransferOutActivity.this.billingMethod = "per_num";
                        break;
                    default:
                        TransferOutActivity.this.billingMethod = "";
                        break;
                }
                // Stores only the code and label; freight and totals are left as they are.
                TransferOutActivity.this.mMiPayInfo.setValue("billing_method", billingLabels[which]);
            }

            @Override
            public void onDismiss(ActionSheetDialog actionSheetDialog, boolean z) {
            }
        }).show();
    }

    /**
     * Icon handler for the weight row; opens the same editor as the row tap.
     */
    private void inputTransWeightAlt(String key) {
        TransferOutItemInputActivity.start(this, key, "录入中转重量", "点击录入中转重量", this.transWeights, this.waybills);
    }

    private void inputTransVolumeAlt(String key) {
        TransferOutItemInputActivity.start(this, key, "录入中转体积", "点击录入中转体积", this.transVolumes, this.waybills);
    }

    /**
     * Icon handler for the transfer-number row; opens the same editor as editTransOrderNum.
     */
    private void editTransOrderNumExtra(String key) {
        TransferOutItemInputActivity.start(this, key, "录入中转单号", "点击录入中转单号", this.transOrderNums, this.waybills);
    }

    private void inputCashAmountAlt(String key) {
        TransferOutItemInputActivity.start(this, key, "录入现付金额", "点击录入现付金额", this.cashAmounts, this.waybills);
    }

    private void inputArrivalAmountAlt(String key) {
        TransferOutItemInputActivity.start(this, key, "录入到付金额", "点击录入到付金额", this.arrivalAmounts, this.waybills);
    }

    private void inputMonthlyAmountAlt(String key) {
        TransferOutItemInputActivity.start(this, key, "录入月结金额", "点击录入月结金额", this.monthlyAmounts, this.waybills);
    }

    private void inputReceiptAmountAlt(String key) {
        TransferOutItemInputActivity.start(this, key, "录入回付金额", "点击录入回付金额", this.receiptAmounts, this.waybills);
    }

    private void inputOwedAmountAlt(String key) {
        TransferOutItemInputActivity.start(this, key, "录入欠付金额", "点击录入欠付金额", this.owedAmounts, this.waybills);
    }

    private void inputCoDeliveryAmountAlt(String key) {
        TransferOutItemInputActivity.start(this, key, "录入货款扣金额", "点击录入货款扣金额", this.coDeliveryAmounts, this.waybills);
    }

    private void inputCreditAmountAlt(String key) {
        TransferOutItemInputActivity.start(this, key, "录入货到打卡金额", "点击录入货到打卡金额", this.creditAmounts, this.waybills);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_transfer_out);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        this.returnTimer.cancel();
        super.onDestroy();
    }

    @OnClick(4856)
    public void onSubmitClicked() {
        if (TextUtils.isEmpty(this.carrierId)) {
            showTips("请选择承运商");
            return;
        }
        TransSubmitRequest transSubmitRequest = new TransSubmitRequest();
        transSubmitRequest.transBatch = this.batchNo;
        transSubmitRequest.oldTransBatch = this.oldBatchNo;
        transSubmitRequest.transType = "1";
        transSubmitRequest.comInfo.carrierId = this.carrierId;
        transSubmitRequest.comInfo.dnComId = this.slavePid;
        // A value read through SharedPrefsHelper, sent as up_mgr_id.
        transSubmitRequest.comInfo.upMgrId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e");
        transSubmitRequest.comInfo.arrival = this.arrivalInfo;
        transSubmitRequest.comInfo.transTime = DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L);
        transSubmitRequest.comInfo.transPickType = this.pickType;
        transSubmitRequest.comInfo.billingMethod = this.billingMethod;
        // The com block gets the label, such as "现付", while each order item gets the code, such as
        // "pay_billing".
        transSubmitRequest.comInfo.transPayMode = getPayModeLabel(this.paymentMode);
        transSubmitRequest.orderList.clear();
        // Waybills are sent in list order, and each value is looked up by orderNum, so a missing
        // entry yields "" for strings.
        for (WaybillInfo waybillInfo : this.waybills) {
            TransSubmitRequest.TransOrderItem transOrderItem = new TransSubmitRequest.TransOrderItem();
            transOrderItem.orderLinkId = waybillInfo.orderLinkId;
            transOrderItem.orderNum = waybillInfo.orderNum;
            transOrderItem.transTime = DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L);
            transOrderItem.actualPrice = waybillInfo.actualPrice;
            // The same batch-wide return is written into every waybill.
            transOrderItem.transSettleMoney = String.valueOf(NumberUtils.roundFloatToTwo(Float.valueOf(this.settleMoney)));
            transOrderItem.transSettleMoneyPaid = this.mCbCheckTransSettleMoney.isChecked() ? "1" : "0";
            // The remark is read from the MultiInput results under "remark", so every waybill gets
            // the same remark.
            transOrderItem.orderTransRemark = this.mMiPayInfo.getResult().get("remark");
            transOrderItem.transOrderNum = findValueByKey(waybillInfo.orderNum, this.transOrderNums);
            // The same Float goes into both the single field and the one-element detail list;
            // volume and weight are handled alike.
            Float transVolume = transOrderItem.transVolume = NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transVolumes));
            transOrderItem.transVDetail.add(transVolume);
            Float transWeight = transOrderItem.transWeight = NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transWeights));
            transOrderItem.transWDetail.add(transWeight);
            // Adds the waybill's share of all eleven fees, advance payment included. Example:
            // freight 60, pickup 15 and the others 0 give transF "75.00".
            float f2 = NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransFreightF)).floatValue() + 0.0f;
            transOrderItem.transFreightF = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransFreightF);
            float floatValue = f2 + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransPickupF)).floatValue();
            transOrderItem.transPickupF = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransPickupF);
            float floatValue2 = floatValue + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransDeliveryF)).floatValue();
            transOrderItem.transDeliveryF = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransDeliveryF);
            float floatValue3 = floatValue2 + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransUpstairsF)).floatValue();
            transOrderItem.transUpstairsF = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransUpstairsF);
            float floatValue4 = floatValue3 + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransInWhF)).floatValue();
            transOrderItem.transInWhF = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransInWhF);
            float floatValue5 = floatValue4 + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransPkgF)).floatValue();
            transOrderItem.transPkgF = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransPkgF);
            float floatValue6 = floatValue5 + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransHandlingF)).floatValue();
            transOrderItem.transHandlingF = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransHandlingF);
            float floatValue7 = floatValue6 + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransStorageF)).floatValue();
            transOrderItem.transStorageF = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransStorageF);
            float floatValue8 = floatValue7 + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransInsurance)).floatValue();
            transOrderItem.transInsurance = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransInsurance);
            float floatValue9 = floatValue8 + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransPayAdv)).floatValue();
            transOrderItem.transPayAdv = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransPayAdv);
            float floatValue10 = floatValue9 + NumberUtil.toFloat(findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransMiscF)).floatValue();
            transOrderItem.transMiscF = findValueByKey(waybillInfo.orderNum, this.transFreight.mShareTransMiscF);
            transOrderItem.transF = String.format("%.2f", Float.valueOf(floatValue10));
            transOrderItem.transPayMode = this.paymentMode;
            // Every payment list is sent for every waybill, whichever mode is chosen, so a list
            // left from an earlier mode is still sent.
            transOrderItem.transPayBilling = findValueByKey(waybillInfo.orderNum, this.cashAmounts);
            transOrderItem.transPayArrival = findValueByKey(waybillInfo.orderNum, this.arrivalAmounts);
            transOrderItem.transPayMonthly = findValueByKey(waybillInfo.orderNum, this.monthlyAmounts);
            transOrderItem.transPayReceipt = findValueByKey(waybillInfo.orderNum, this.receiptAmounts);
            transOrderItem.transPayOwed = findValueByKey(waybillInfo.orderNum, this.owedAmounts);
            transOrderItem.transPayCoDelivery = findValueByKey(waybillInfo.orderNum, this.coDeliveryAmounts);
            transOrderItem.transPayCredit = findValueByKey(waybillInfo.orderNum, this.creditAmounts);
            transSubmitRequest.orderList.add(transOrderItem);
        }
        // Sends the codes the carrier allows, not just the chosen one.
        transSubmitRequest.payModes.clear();
        transSubmitRequest.payModes.addAll(this.selectedPayModes);
        // The progress dialog is shown after posting and dismissed by showResult or showError.
        this.submitPresenter.submitOrders(GsonHolder.getGson().toJson(transSubmitRequest));
        showProgressDialog("");
    }

    /**
     * Returns the value of the first entry whose key equals the given orderNum, or "" when none
     * matches. With duplicate keys, later entries are never read.
     */
    private String findValueByKey(String key, ArrayList<KeyValue> values) {
        Iterator<KeyValue> it = values.iterator();
        while (true) {
            if (!it.hasNext()) {
                return "";
            }
            KeyValue next = it.next();
            if (TextUtils.equals(next.key, key)) {
                return next.value;
            }
        }
    }

    /**
     * Maps the nine known payment codes to their labels and anything else to "".
     * onTransSettingLoaded relies on that "" to drop unknown codes.
     */
    private String getPayModeLabel(String payModeCode) {
        switch (payModeCode) {
            case "pay_receipt":
                return "回付";
            case "pay_monthly":
                return "月结";
            case "pay_multi":
                return "多笔付";
            case "pay_arrival":
                return "到付";
            case "pay_co_delivery":
                return "货款扣";
            case "pay_billing":
                return "现付";
            case "pay_free":
                return "免费";
            case "pay_owed":
                return "欠付";
            case "pay_credit":
                return "货到打卡";
            default:
                return "";
        }
    }

    /**
     * Gson model of the submit body; the SerializedName keys are the JSON field names. Fields that
     * onSubmitClicked never sets, such as isCheck, load_order and titleName, go out with the
     * defaults written here.
     */
    public static class TransSubmitRequest {
        @SerializedName("trans_batch")
        public String transBatch = "";
        @SerializedName("old_trans_batch")
        public String oldTransBatch = "";
        @SerializedName("trans_type")
        public String transType = "1";
        @SerializedName("isCheck")
        public boolean isCheck = true;
        @SerializedName("load_order")
        public boolean loadOrder = false;
        /**
         * Filled from selectedPayModes just before serialization.
         */
        @SerializedName("transTotalSet")
        public List<String> payModes = new ArrayList<>();
        @SerializedName("orders")
        public ArrayList<TransOrderItem> orderList = new ArrayList<>();
        @SerializedName("com")
        public ComInfo comInfo = new ComInfo();

        /**
         * Carrier and handover details shared by all waybills. remark, titleName, dn_mgr_id and
         * sync_arr keep these defaults because onSubmitClicked does not set them.
         */
        public static class ComInfo {
            /**
             * Set from arrivalInfo, which stays null when no station was picked.
             */
            @SerializedName("arrival")
            public TransCarrierInfo.ArrivalInfosBean arrival;
            @SerializedName("carrier_id")
            public String carrierId = "0";
            @SerializedName("remark")
            public String remark = "";
            @SerializedName("trans_pick_type")
            public String transPickType = "";
            @SerializedName("titleName")
            public String titleName = "";
            @SerializedName("trans_t")
            public String transTime = "";
            @SerializedName("up_mgr_id")
            public String upMgrId = "0";
            @SerializedName("dn_mgr_id")
            public String dnMgrId = "0";
            @SerializedName("dn_com_id")
            public String dnComId = "0";
            @SerializedName("sync_arr")
            public boolean syncArr = false;
            @SerializedName("trans_pay_mode")
            public String transPayMode = "";
            @SerializedName("billing_method")
            public String billingMethod = "";
        }

        /**
         * One entry per waybill. Amounts and fees are strings copied from the KeyValue lists,
         * while weight and volume are numbers parsed from them.
         */
        public static class TransOrderItem {
            /**
             * Boxed Floats set from NumberUtil.toFloat; each is also the single element of its
             * detail list.
             */
            @SerializedName("trans_w")
            public Float transWeight;
            @SerializedName("trans_v")
            public Float transVolume;
            @SerializedName("od_link_id")
            public String orderLinkId = "";
            @SerializedName("order_num")
            public String orderNum = "";
            @SerializedName("trans_t")
            public String transTime = "";
            @SerializedName("b_trans_batch_id")
            public String bTransBatchId = "";
            @SerializedName("trans_order_num")
            public String transOrderNum = "";
            @SerializedName("actual_price")
            public String actualPrice = "";
            /**
             * String form of the rounded batch-wide return; the "0" default is replaced for every
             * waybill.
             */
            @SerializedName("trans_settle_money")
            public String transSettleMoney = "0";
            @SerializedName("trans_pay_mode")
            public String transPayMode = "";
            @SerializedName("trans_settle_money_paid")
            public String transSettleMoneyPaid = "";
            /**
             * Per-waybill fee total with two decimals, the sum of this item's eleven fee shares.
             */
            @SerializedName("trans_f")
            public String transF = "0";
            @SerializedName("trans_freight_f")
            public String transFreightF = "0";
            @SerializedName("trans_pickup_f")
            public String transPickupF = "0";
            @SerializedName("trans_delivery_f")
            public String transDeliveryF = "0";
            @SerializedName("trans_upstairs_f")
            public String transUpstairsF = "0";
            @SerializedName("trans_in_wh_f")
            public String transInWhF = "0";
            @SerializedName("trans_pkg_f")
            public String transPkgF = "0";
            @SerializedName("trans_storage_f")
            public String transStorageF = "0";
            @SerializedName("trans_insurance")
            public String transInsurance = "0";
            @SerializedName("trans_pay_adv")
            public String transPayAdv = "0";
            @SerializedName("trans_misc_f")
            public String transMiscF = "0";
            @SerializedName("trans_handling_f")
            public String transHandlingF = "0";
            @SerializedName("trans_pay_billing")
            public String transPayBilling = "0";
            @SerializedName("trans_pay_arrival")
            public String transPayArrival = "0";
            @SerializedName("trans_pay_monthly")
            public String transPayMonthly = "0";
            @SerializedName("trans_pay_receipt")
            public String transPayReceipt = "0";
            @SerializedName("trans_pay_owed")
            public String transPayOwed = "0";
            @SerializedName("trans_pay_co_delivery")
            public String transPayCoDelivery = "0";
            @SerializedName("trans_pay_credit")
            public String transPayCredit = "0";
            @SerializedName("order_trans_remark")
            public String orderTransRemark = "";
            @SerializedName("trans_v_detail")
            public List<Float> transVDetail = new ArrayList<>();
            @SerializedName("trans_w_detail")
            public List<Float> transWDetail = new ArrayList<>();
        }
    }

    /**
     * Puts the waybills in a bundle under "waybill_info" and starts the screen. init reads that
     * key back and closes at once when the list is null or empty.
     */
    public static void start(Activity activity, ArrayList<WaybillInfo> waybills) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("waybill_info", waybills);
        activity.startActivity(new Intent(activity, TransferOutActivity.class).putExtra("default_bundle_key", bundle));
    }
}
