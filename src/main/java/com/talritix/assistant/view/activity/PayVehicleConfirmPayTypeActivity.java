/*
 * Runs the payment confirmation screen for vehicle fees. It reads the fee kind, batches and total
 * from the launch bundle. For kind 91 it builds selectable, amount-capped freight rows whose
 * changes recompute the total. It then asks the presenter for pay modes and shows the first two,
 * which the "more" row expands to all of them. A checked mode records its id and check flags.
 * Confirm validates the amount and selection, then passes everything, including a fee JSON from
 * getFeeParams, to PayVehicleFreightActivity. The screen closes itself when a
 * PayVehicleSuccessEvent arrives on RxBus.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import assistant.common.pay.PayItem;
import assistant.common.utility.TelUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.loan.KeyValue;
import com.talritix.assistant.model.entity.pay.PayModeListInfo;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleSuccessEvent;
import com.talritix.assistant.presenter.vehicle.PayModeListPresenter;
import com.talritix.assistant.view.adapter.ContractAdapter;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vehiclecontract.PayModeListContract;
import com.talritix.assistant.R;

public class PayVehicleConfirmPayTypeActivity extends PayChannelBase implements PayModeListContract.View, RxBus.OnEventListener {

    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R2.id.tv_payTotal)
    TextView mTvPayTotal;

    @BindView(R2.id.tv_payTotal_title)
    TextView mTvPayTotalTitle;

    @BindView(R2.id.ls_pay_type_list)
    AutoHeightListView mLsPayTypeList;

    @BindView(R2.id.ll_more)
    LinearLayout mLlMore;

    @BindView(R2.id.tv_more)
    TextView mTvMore;

    @BindView(R2.id.v_line)
    View mViewLine;

    @BindView(R2.id.rv_contract)
    RecyclerView mRvContract;

    @BindView(R2.id.rl_freight)
    RecyclerView mRlFreight;

    /**
     * Fee kind: 91 shows freight rows, while 92, 93 and 94 are single fees sent under the keys
     * b_pickup_f, b_delivery_f and b_shuttle_f.
     */
    private int payVehicleType;

    /**
     * The bLinkId of each batch, in bundle order, passed on at confirm.
     */
    private ArrayList<String> linkIds;

    private ArrayList<BatchInfo> batchInfos;

    private ContractAdapter contractAdapter;

    private FreightAdapter freightAdapter;

    private BatchInfo firstBatch;

    private String needDoc;

    /**
     * Starts as the bundle total; for kind 91 calculateTotal replaces it with the sum of the
     * selected rows.
     */
    private Double totalPrice;

    /**
     * For kind 91 the fee amounts start from the batches, and after calculateTotal they hold the
     * row value, or 0 when that row is deselected; getFeeParams sends them.
     */
    private Double billingFee;

    private Double receiptFee;

    private Double arrFee;

    private PayModeListPresenter presenter;

    /**
     * Null until showPayModeList delivers the server list, which holds the codes that are mapped
     * to item ids.
     */
    private ArrayList<PayModeListInfo.PayModeInfo> payModes;

    private boolean showAllPayModes = false;

    private Drawable expandDrawable;

    private Drawable collapseDrawable;

    private boolean alertNotShown = true;

    /**
     * 0 means no mode chosen yet, which next rejects; otherwise it holds the PayItem id assigned
     * in showPayModes (4, 5, 8, 3, 1 or 2).
     */
    int selectedPayType = 0;


    /**
     * One freight row: tapping the row flips its selection, and the amount field's watcher caps
     * edits at the row's maximum; both paths end in calculateTotal.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R2.id.checkbox)
        CheckBox mCheckbox;

        @BindView(R2.id.chooseCheckBox)
        LinearLayout mChooseCheckBox;

        @BindView(R2.id.payment_type)
        TextView mPaymentType;

        @BindView(R2.id.payment_freight)
        EditText mPaymentFreight;

        @BindView(R2.id.ll_content)
        LinearLayout mLlContent;
        /**
         * Text before the latest change; afterTextChanged ignores a change that leaves the text as
         * it was.
         */
        String lastText="";

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(final RefreshViewHolder viewHolder, final Object m, int position, int viewtype) {

            final FreightItem item = (FreightItem) m;
            mCheckbox.setChecked(item.isSelect);
            mLlContent.setOnClickListener((v)->{
                item.isSelect = !item.isSelect;
                mCheckbox.setChecked(item.isSelect);
                calculateTotal();
            });


            // The amount field is read-only, so the row's amount normally stays at the fee it was
            // built with.
            mPaymentFreight.setEnabled(false);

            double maxValue = item.maxValue;
            // Two-decimal display, e.g. 1234.5 shows as "1234.50".
            mPaymentFreight.setText(String.format("%.2f", item.value));
            mPaymentType.setText(item.name);

            final double finalMaxValue = maxValue;
            mPaymentFreight.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    lastText=s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (lastText.equals(editable.toString()))return;
                    // Parses the text and rounds it to two decimals. Above the cap, the field is
                    // reset to the maximum, e.g. cap 80.0 with "95" becomes "80.0" and value 80.
                    double newValue=NumberUtils.roundDoubleToTwo(NumberUtil.parseDouble(editable.toString()));
                    if (newValue > finalMaxValue) {
                        mPaymentFreight.setText(String.valueOf(finalMaxValue));
                        item.value = finalMaxValue;
                    } else {
                        // Any amount below 0.01 other than exactly 0, including negatives, clears
                        // the field and zeroes the value, e.g. "0.004" or "-5" gives "" and 0.
                        if (NumberUtil.parseDouble(editable.toString()) < 0.01 && NumberUtil.parseDouble(editable.toString()) != 0) {
                            mPaymentFreight.setText("");
                            item.value = 0.0d;
                        } else {
                            item.value = newValue;
                        }
                    }
                    lastText="";
                    calculateTotal();
                }
            });
        }
    }

    /**
     * Adapter for freight rows with its footer turned off; every row uses the freight item layout.
     */
    class FreightAdapter extends RefreshAdapter {

        public FreightAdapter(Context context) {
            super(context);
            setFooterEnabled(false);
        }

        @Override
        public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new PayVehicleConfirmPayTypeActivity.ViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_vehicle_payment_freight, parent, false)));
        }
    }

    /**
     * Key "billing", "receipt" or "arr" ties a row to its fee field in calculateTotal and to the
     * entry sent in selectedFees. Rows start selected, with value equal to maxValue.
     */
    class FreightItem implements Serializable {
        String name;
        String key;
        double value;
        double maxValue;
        boolean isSelect = true;

        FreightItem(String name, String key, double value, double maxValue) {
            this.name = name;
            this.value = value;
            this.maxValue = maxValue;
            this.key = key;
        }
    }

    /**
     * Reads the freight adapter, which exists only for kind 91, so callers must check the kind
     * first, as next does before this call.
     */
    private boolean isBillingSelected() {
        ArrayList<FreightItem> freightItems = (ArrayList<FreightItem>) (ArrayList) freightAdapter.getData();
        for (FreightItem item : freightItems) {
            if (TextUtils.equals("billing", item.key) && item.isSelect) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reads back the keys written by start85; the presenter is created here and must exist before
     * onCreate loads pay modes.
     */
    private void initData() {
        payVehicleType = getBundle().getInt("pay_vehicle_type");
        batchInfos = (ArrayList<BatchInfo>) getBundle().getSerializable("batch_infos");
        needDoc = getBundle().getString("need_doc");
        totalPrice = getBundle().getDouble("total_price");
        setAmount(totalPrice);

        presenter = new PayModeListPresenter(this);

        linkIds = new ArrayList<>();

        if (batchInfos.size() > 0) {
            firstBatch = batchInfos.get(0);
        }
        for (BatchInfo info : batchInfos) {
            linkIds.add(info.bLinkId);
            // When appSettleStatus is "20" each fee comes from the batch's own field, otherwise
            // from financeDisp's settleAmT, or 0 when that part is absent. Each pass overwrites
            // the three fees, so the last batch's amounts remain.
            if (payVehicleType == 91) {
                billingFee = "20".equals(info.appSettleStatus) ? NumberUtil.parseDouble(info.bBillingF) :
                        (info.financeDisp.bBillingF == null ? 0.0d : NumberUtil.parseDouble(info.financeDisp.bBillingF.settleAmT));
                receiptFee = "20".equals(info.appSettleStatus) ? NumberUtil.parseDouble(info.bReceiptF) :
                        (info.financeDisp.bReceiptF == null ? 0.0d : NumberUtil.parseDouble(info.financeDisp.bReceiptF.settleAmT));
                arrFee = "20".equals(info.appSettleStatus) ? NumberUtil.parseDouble(info.bArrF) :
                        (info.financeDisp.bArrF == null ? 0.0d : NumberUtil.parseDouble(info.financeDisp.bArrF.settleAmT));
            }
        }
    }

    /**
     * Depends on initData having set the kind and, for kind 91, the three fees.
     */
    private void initView() {

        initAppBar("确认付款", true);

        switch (payVehicleType) {
            case 91:
                mRlFreight.setVisibility(View.VISIBLE);
                freightAdapter = new FreightAdapter(this);
                mRlFreight.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mRlFreight.setAdapter(freightAdapter);
                mTvPayTotal.setTextSize(18);

                ArrayList freightItems = new ArrayList<>();

                // Only positive fees become rows, e.g. billing 0, receipt 300 and arr 200 yield
                // two rows; the shown total stays the bundle total until a row changes.
                if (billingFee > 0) {
                    FreightItem item = new FreightItem("现付大车费", "billing", billingFee, billingFee);
                    freightItems.add(item);
                }
                if (receiptFee > 0) {
                    FreightItem item = new FreightItem("回付大车费", "receipt", receiptFee, receiptFee);
                    freightItems.add(item);
                }
                if (arrFee > 0) {
                    FreightItem item = new FreightItem("到付大车费", "arr", arrFee, arrFee);
                    freightItems.add(item);
                }

                freightAdapter.setData(freightItems);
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

        // E.g. 500.0 shows as "500.00元".
        mTvPayTotal.setText(String.format("%.2f元", totalPrice));

        expandDrawable = getResources().getDrawable(R.drawable.ic_arrow_down);
        collapseDrawable = getResources().getDrawable(R.drawable.ic_arrow_up);
        // Bounds are set because clickMore uses setCompoundDrawables, which draws with the
        // drawable's existing bounds.
        expandDrawable.setBounds(0, 0, expandDrawable.getMinimumWidth(), expandDrawable.getMinimumHeight());
        collapseDrawable.setBounds(0, 0, collapseDrawable.getMinimumWidth(), collapseDrawable.getMinimumHeight());

        contractAdapter = new ContractAdapter(this);
        mRvContract.setLayoutManager(new LinearLayoutManager(this));
        mRvContract.setAdapter(contractAdapter);

    }

    /**
     * Rebuilds one PayItem per server mode each time, then trims the list to the first count items
     * before showing it.
     */
    private void showPayModes(int count) {

        ArrayList<PayItem> items = new ArrayList<>();
        for (PayModeListInfo.PayModeInfo info : payModes) {
            PayItem item = new PayItem();
            item.name = info.payMode;
            item.title = info.name;
            item.header = info.desc;

            // Details are replaced only when desc2 has entries; otherwise the item's default
            // details stay.
            if (info.desc2 != null && info.desc2.size() > 0) {
                item.details.clear();
                item.details.addAll(info.desc2);
            }

            item.actionRightIcon = "1".equals(info.recommend) ? R.drawable.ic_pay_recommend : -1;
            if (info.alert != null && "1".equals(info.alert.show)) {
                item.actionLeftIcon = R.drawable.ic_pay_alert;
            }

            item.contracts = info.contract;

            // 额度近似为0时按不限额处理
            switch (info.payMode) {
                // Maps the server code to the item id. onItemAction and onItemChecked turn ids
                // back into codes through getPayTypeCode to find the mode again.
                case "1":
                    item.id = 4;
                    item.iconRes = R.drawable.ic_pay_mode_1;
                    item.maxAmount = NumberUtil.parseDouble(info.balance);
                    break;
                case "2":
                    item.id = 5;
                    // Mode "2" gets limitAmount -1 when its alert is shown, otherwise 0.
                    item.limitAmount = (info.alert != null && "1".equals(info.alert.show)) ? -1 : 0;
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
                    // E.g. a limit of "0" gives maxAmount 2147483647 (Integer.MAX_VALUE), while
                    // "5000" gives 5000.
                    item.maxAmount = NumberUtil.parseDouble(info.limit) <= 0.0001 && NumberUtil.parseDouble(info.limit) >= -0.0001 ? 2147483647 : NumberUtil.parseDouble(info.limit);
                    break;
                case "37":
                    item.id = 1;
                    item.iconRes = R.drawable.ic_pay_mode_37;
                    item.maxAmount = NumberUtil.parseDouble(info.limit) <= 0.0001 && NumberUtil.parseDouble(info.limit) >= -0.0001 ? 2147483647 : NumberUtil.parseDouble(info.limit);
                    break;
                case "38":
                    item.id = 2;
                    item.iconRes = R.drawable.ic_pay_mode_38;
                    item.maxAmount = NumberUtil.parseDouble(info.limit) <= 0.0001 && NumberUtil.parseDouble(info.limit) >= -0.0001 ? 2147483647 : NumberUtil.parseDouble(info.limit);
                    break;
            }
            items.add(item);
        }

        // E.g. five modes with count 2 drop items 2 to 4, and count Integer.MAX_VALUE keeps them
        // all.
        if (count < items.size()) {
            items.subList(count, items.size()).clear();
        }

        showItems(mLsPayTypeList, items, 0);
    }



    /**
     * Launches the screen with its inputs packed into a bundle stored under "default_bundle_key".
     */
    public static void start85(Activity activity, int type, ArrayList<BatchInfo> items, double total, String needDoc) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", type);
        bundle.putSerializable("batch_infos", items);
        bundle.putString("need_doc", needDoc);
        bundle.putDouble("total_price", total);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleConfirmPayTypeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Toggles between all modes and the first two, swapping the arrow icon and the label.
     */
    @OnClick(R2.id.ll_more)
    void clickMore() {
        showAllPayModes = !showAllPayModes;
        mTvMore.setCompoundDrawables(null, null, showAllPayModes ? collapseDrawable : expandDrawable, null);
        mTvMore.setText(showAllPayModes ? "收起" : "更多支付方式");
        showPayModes(showAllPayModes ? Integer.MAX_VALUE : 2);
    }

    /**
     * Joins the alert's lines with newlines and shows them in a dialog. For action "tel" it
     * appends the phone number and offers a dial button; otherwise it shows a single acknowledge
     * button.
     */
    private void showAlertDialog(final PayModeListInfo.AlertInfo info, boolean isAlert) {

        if (info == null) return;
        alertNotShown = false;

        StringBuilder sb = new StringBuilder();
        if (info.list != null){
            for (String line:info.list){
                sb.append(line).append("\n");
            }
        }

        // A null or empty line list shows no dialog, though alertNotShown has already been
        // cleared.
        if (TextUtils.isEmpty(sb)) {
            return;
        }

        AlertDialogHelper helper = new AlertDialogHelper(this).setTitle(info.title);
        if (TextUtils.equals(info.action, "tel")){
            sb.append("联系电话:").append(info.tel);
            helper.setMessage(sb.toString());
            helper.setPositiveButton("拨号", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TelUtils.callPhoneFromTopActivity(info.tel);
                }
            });
            helper.setNegativeButton("取消", null);
        }else {
            helper.setMessage(sb.toString());
            helper.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }

        helper.show();
    }

    /**
     * Sums the values of the selected rows and writes each fee field as the row value, or 0 when
     * deselected. For example, billing 100 selected and receipt 50 deselected gives a total of 100
     * and receiptFee 0. The new total is then shown and passed to setAmount.
     */
    private void calculateTotal() {
        totalPrice = 0.0;
        StringBuffer sb = new StringBuffer();
        sb.append("合计");
        ArrayList<FreightItem> freightItems = (ArrayList<FreightItem>) (ArrayList) freightAdapter.getData();
        for (FreightItem item : freightItems) {

            if (item.isSelect) {
                totalPrice += item.value;
            }

            switch (item.key) {
                case "arr":
                    sb.append(String.format("到付：%.2f元", item.value));
                    arrFee = item.isSelect ? item.value : 0;
                    break;
                case "receipt":
                    sb.append(String.format("回付：%.2f元", item.value));
                    receiptFee = item.isSelect ? item.value : 0;
                    break;
                case "billing":
                    sb.append(String.format("现付：%.2f元", item.value));
                    billingFee = item.isSelect ? item.value : 0;
                    break;
            }
        }
        mTvPayTotal.setText(String.format("%.2f元", totalPrice));
        setAmount(totalPrice);
    }

    /**
     * Checks run in order: amount, then a chosen mode, then the credit-loan rule for kind 91.
     */
    @OnClick(R2.id.tv_confirm)
    void next() {
        // Totals of 0.001 or less are refused, which covers all rows being deselected.
        if (totalPrice <= 0.001){
            showTips("金额太小不能支付");
            return;
        }
        if (selectedPayType == 0) {
            showTips("请选择付款方式");
            return;
        }

        // The isGlpfin and amountCheck flags come from the mode last checked in onItemChecked;
        // with both "1", a selected billing row blocks payment.
        if (payVehicleType == 91 && TextUtils.equals("1", isGlpfin) && TextUtils.equals("1", amountCheck)
                && isBillingSelected()) {
            new AlertDialogHelper(this)
                    .setMessage("授信贷款只支持回付和到付费用，请您选择其他支付方式")
                    .setPositiveButton("确定", null).show();
            return;
        }

        if (payVehicleType == 91) {
            // Cleared on each tap so repeated confirms do not collect duplicate entries.
            selectedFees.clear();

            ArrayList<FreightItem> result = (ArrayList<FreightItem>) (ArrayList) freightAdapter.getData();
            for (FreightItem item : result) {
                if (item.isSelect){
                    KeyValue keyValue = new KeyValue();
                    keyValue.key = item.key;
                    // E.g. 100.5 is sent as "100.5".
                    keyValue.value = "" + item.value;
                    selectedFees.add(keyValue);
                }
            }

            // 大车费-传选中费用
            PayVehicleFreightActivity.launchPayWithPayModes(this, payVehicleType, String.valueOf(totalPrice), linkIds, needDoc, batchInfos, selectedFees, payModes, selectedPayType, isGlpfin, carNumCheck, amountCheck, endArrTCheck, getFeeParams().toString());
        } else {
            // 传总费用
            PayVehicleFreightActivity.launchPayWithPayModes(this, payVehicleType, String.valueOf(totalPrice), linkIds, needDoc, batchInfos, null, payModes, selectedPayType, isGlpfin, carNumCheck, amountCheck, endArrTCheck, getFeeParams().toString());
        }
    }

    private ArrayList<KeyValue> selectedFees = new ArrayList<>();

    /**
     * Flags copied from the checked pay mode and passed through to the next screen; empty until a
     * mode is checked.
     */
    private String isGlpfin = "", carNumCheck = "", amountCheck = "", endArrTCheck = "";

    /**
     * Kind 91 puts the three fee amounts at the top level. Other kinds put an array with one
     * {b_link_id, fee} entry per batch, holding appTotalF, under the kind's key. For example, kind
     * 92 with two batches gives {"b_pickup_f":[{...},{...}]}.
     */
    public JSONObject getFeeParams() {
        JSONObject obj = new JSONObject();
        try {
            if (payVehicleType == 91) {
                obj.put("b_billing_f", billingFee);
                obj.put("b_receipt_f", receiptFee);
                obj.put("b_arr_f", arrFee);
            } else {
                String key = "";
                JSONArray array = new JSONArray();
                for (BatchInfo info : batchInfos) {
                    JSONObject obj1 = new JSONObject();

                    if (payVehicleType == 94) {
                        key = "b_shuttle_f";
                        obj1.put("b_link_id", info.bLinkId);
                        obj1.put(key, info.appTotalF);
                        array.put(obj1);
                    } else if (payVehicleType == 92) {
                        key = "b_pickup_f";
                        obj1.put("b_link_id", info.bLinkId);
                        obj1.put(key, info.appTotalF);
                        array.put(obj1);
                    } else if (payVehicleType == 93) {
                        key = "b_delivery_f";
                        obj1.put("b_link_id", info.bLinkId);
                        obj1.put(key, info.appTotalF);
                        array.put(obj1);
                    }
                }
                obj.put(key, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Order matters: events are registered first, initData sets the kind, fees and presenter for
     * initView, and only then are pay modes requested with {"op_type": kind}.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vehicle_confirm_pay_type);
        ButterKnife.bind(this);

        registerEvents();
        initData();
        initView();

        JsonObject p = new JsonObject();
        p.addProperty("op_type", payVehicleType);

        presenter.loadPayModes(p.toString());
    }

    /**
     * Shows the first two modes, reveals "more" only when there are more than two, and enables
     * confirm once modes exist.
     */
    @Override
    public void showPayModeList(PayModeListInfo info) {
        payModes = info.list;
        showPayModes(2);
        if (payModes.size() > 2) {
            mLlMore.setVisibility(View.VISIBLE);
        }
        mTvConfirm.setEnabled(true);
    }

    @Override
    public void showError(String message) {

    }

    /**
     * Subscribes only to PayVehicleSuccessEvent; onDestroy unregisters before the activity goes
     * away.
     */
    private void registerEvents() {
        RxBus.getDefault().register(this, new Class[]{PayVehicleSuccessEvent.class});
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A success posted by a later screen closes this one.
     */
    @Override
    public void onEvent(final Object e) {
        if (e instanceof PayVehicleSuccessEvent) {
            finish();
        }
    }

    void onPayVehicleSuccess(PayVehicleSuccessEvent event) {
        finish();
    }

    /**
     * The left action is the alert icon added in showPayModes. The first matching mode without a
     * shown alert ends the search; a matching mode with one shows its dialog and the loop goes on.
     */
    @Override
    public void onItemAction(int id, int action) {
        super.onItemAction(id, action);
        if (action == R.id.pay_item_action_left) {
            for (PayModeListInfo.PayModeInfo info : payModes) {
                if (TextUtils.equals(info.payMode, getPayTypeCode(id))) {
                    if (info.alert != null && TextUtils.equals(info.alert.show, "1")) {
                        showAlertDialog(info.alert, id == 3);
                        continue;
                    }
                    return;
                }
            }
        }
    }

    /**
     * A failed check shows the mode's alert if it has one; otherwise it shows a tip chosen by id.
     * A successful check records the id and copies that mode's check flags, and the last matching
     * mode wins.
     */
    @Override
    public void onItemChecked(int id, boolean checked) {

        if (!checked) {
            boolean hasAlert = false;
            for (PayModeListInfo.PayModeInfo info : payModes) {
                if (TextUtils.equals(info.payMode, getPayTypeCode(id))) {
                    if (info.alert != null && TextUtils.equals(info.alert.show, "1")) {
                        showAlertDialog(info.alert, false);
                        hasAlert = true;
                    }
                }
            }
            if (!hasAlert) {
                if (id == 4) {
                    showTips("账户余额不足");
                } else if (id == 3) {
                    showTips("金额过高，建议用PC端还款");
                } else {
                    showTips("支付金额过高，请换其他支付方式");
                }
            }
        } else {
            selectedPayType = id;
            for (PayModeListInfo.PayModeInfo info : payModes) {
                if (TextUtils.equals(info.payMode, getPayTypeCode(selectedPayType))) {
                    isGlpfin = info.isGlpfin;
                    carNumCheck = info.carNumCheck; // 必填车牌
                    amountCheck = info.amountCheck;
                    endArrTCheck = info.endArrTCheck; // 必填到达时间
                }
            }
        }
    }

}
