/*
 * Runs a form for recording a transaction change against a waybill: the user picks a waybill and
 * an audit point from one shared search dialog, edits amount fields, and submits an AddMoveReq
 * through the presenter. Requests go out through the presenter, and results come back into
 * showResponse or showError, keyed by an integer tag. The request object is the shared state. Text
 * watchers, the dialog's click handler and the detail-response parser all write into it, and
 * submit only validates and sends it. onCreate must bind views, then run init to create the
 * presenter and dialog, then attach watchers, before the first detail load is issued.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.createmove.AddMoveReq;
import com.talritix.assistant.model.entity.createmove.MoveInfo;
import com.talritix.assistant.model.entity.createmove.MoveOrderInfo;
import com.talritix.assistant.model.entity.createmove.MovePointInfo;
import com.talritix.assistant.model.entity.createmove.OrderInfo;
import com.talritix.assistant.presenter.createmove.CreateMovePresenter;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.SearchSelectDialog;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import contract.AddTransactionContract.AddTransactionPresenter;
import contract.AddTransactionContract.AddTransactionView;

/**
 * Implements the view side of the contract, so the presenter reports results through showResponse
 * and showError. Every path that shows the progress dialog relies on one of those two callbacks to
 * dismiss it.
 */
public class AddTransactionActivity extends BaseActivity implements AddTransactionView {

    /**
     * Editable amount inputs. Each one is pre-filled by fillMoveInfo and mirrored into the
     * matching request field by its watcher in bindTextWatchers, so request always holds the
     * trimmed text currently shown.
     */
    @BindView(R2.id.et_move_cashreturn)
    EditText etMoveCashreturn;

    @BindView(R2.id.et_move_discount)
    EditText etMoveDiscount;

    @BindView(R2.id.et_move_rebate)
    EditText etMoveRebate;

    @BindView(R2.id.et_move_pay_billing)
    EditText etMovePayBilling;

    @BindView(R2.id.et_move_pay_monthly)
    EditText etMovePayMonthly;

    @BindView(R2.id.et_move_pay_owed)
    EditText etMovePayOwed;

    @BindView(R2.id.et_move_pay_receipt)
    EditText etMovePayReceipt;

    @BindView(R2.id.et_move_pay_arrival)
    EditText etMovePayArrival;

    @BindView(R2.id.et_move_pay_credit)
    EditText etMovePayCredit;

    @BindView(R2.id.et_move_co_delivery)
    EditText etMoveCoDelivery;

    @BindView(R2.id.et_move_pay_co_delivery)
    EditText etMovePayCoDelivery;

    @BindView(R2.id.et_move_co_delivery_fee)
    EditText etMoveCoDeliveryFee;

    @BindView(R2.id.et_move_co_pay_adv)
    EditText etMoveCoPayAdv;

    /**
     * Read-only order details, written only by fillOrderInfo from the latest parsed orderInfo.
     */
    @BindView(R2.id.tv_billing_date)
    TextView tvBillingDate;

    @BindView(R2.id.tv_cor_name)
    TextView tvCorName;

    @BindView(R2.id.tv_cee_name)
    TextView tvCeeName;

    @BindView(R2.id.tv_g_name)
    TextView tvGName;

    @BindView(R2.id.tv_g_n)
    TextView tv_GN;

    @BindView(R2.id.tv_g_weight)
    TextView tvGWeight;

    @BindView(R2.id.tv_g_volume)
    TextView tvGVolume;

    /**
     * Read-only order amounts, also filled only by fillOrderInfo. An empty server value shows as
     * blank.
     */
    @BindView(R2.id.tv_cashreturn)
    TextView tvCashreturn;

    @BindView(R2.id.tv_discount)
    TextView tvDiscount;

    @BindView(R2.id.tv_rebate)
    TextView tvRebate;

    @BindView(R2.id.tv_pay_billing)
    TextView tvPayBilling;

    @BindView(R2.id.tv_pay_monthly)
    TextView tvPayMonthly;

    @BindView(R2.id.tv_pay_owed)
    TextView tvPayOwed;

    @BindView(R2.id.tv_pay_receipt)
    TextView tvPayReceipt;

    @BindView(R2.id.tv_pay_arrival)
    TextView tvPayArrival;

    @BindView(R2.id.tv_pay_credit)
    TextView tvPayCredit;

    @BindView(R2.id.tv_co_delivery)
    TextView tvCoDelivery;

    @BindView(R2.id.tv_pay_co_delivery)
    TextView tvPayCoDelivery;

    @BindView(R2.id.tv_co_delivery_fee)
    TextView tvCoDeliveryFee;

    @BindView(R2.id.tv_co_pay_adv)
    TextView tvCoPayAdv;

    /**
     * Stays in its layout state until a detail response parses without a JSONException, and is
     * then made visible.
     */
    @BindView(R2.id.ll_waybill_fee_info)
    LinearLayout llWaybillFeeInfo;

    /**
     * Tapping it opens the waybill picker. Its label is set from the chosen item's toString.
     */
    @BindView(R2.id.cott_order)
    CreateOrderTextText cottOrder;

    /**
     * Tapping it opens the audit-point picker. Its label is also set when a detail response names
     * a point that matches the request's audit point.
     */
    @BindView(R2.id.cott_audit_point)
    CreateOrderTextText cottAuditPoint;

    /**
     * Holds the change reason that submit copies into the request. It can be written automatically
     * by updateAmountInput while autoFillReason is true.
     */
    @BindView(R2.id.cott_crease_reason)
    CreateOrderTextEdit cottCreaseReason;

    /**
     * Created in init before any other method uses it, so onCreate must call init before
     * loadMoveDetail.
     */
    private AddTransactionPresenter presenter;

    /**
     * Replaced by each detail response that carries move_info, then copied into the editable
     * fields.
     */
    private MoveInfo moveInfo;
    /**
     * Replaced by each detail response that carries order_info, then shown in the read-only views.
     */
    private OrderInfo orderInfo;

    /**
     * Replaced wholesale by each tag-1 response, and shown when the waybill picker is opened.
     */
    private ArrayList<MoveOrderInfo> orderList = new ArrayList<>();
    /**
     * Filled from the enum block of detail responses. It is the unfiltered source for the
     * audit-point picker and for matching a point id to its display name.
     */
    private ArrayList<MovePointInfo> pointList = new ArrayList<>();
    /**
     * Reusable buffer for search results. It is cleared at the start of each non-empty search, so
     * it only ever holds the latest matches.
     */
    private ArrayList<MovePointInfo> filteredPointList = new ArrayList<>();

    /**
     * One dialog instance serves both pickers. Its listeners branch on selectType to decide what
     * an item click or a search means.
     */
    private SearchSelectDialog selectDialog;

    /**
     * Stays -1 until a picker is opened. The value 1 means waybill and 2 means audit point, and
     * neither listener switch does anything for any other value.
     */
    private int selectType = -1;

    /**
     * Built up piece by piece while the user works and sent as-is by submit. resetForm replaces it
     * with a fresh instance.
     */
    private AddMoveReq request = new AddMoveReq();

    /**
     * While true, every amount edit rewrites the reason field. It becomes false once the user
     * types in the reason field, and only resetForm sets it back to true.
     */
    private boolean autoFillReason = true;

    /**
     * Launches this screen with an empty extras bundle, so nothing is passed in and the form
     * always starts blank.
     */
    public static void start24(Activity activity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.setClass(activity, AddTransactionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sets the app bar, creates the presenter and builds the dialog with its two listeners. It
     * does no network work; onCreate issues the first load afterwards.
     */
    private void init() {
        initAppBar("添加异动", true);

        presenter = new CreateMovePresenter(this);

        // The builder chain attaches the context and both listeners before any picker opens, so
        // show() in order() or point() always finds them in place.
        selectDialog = new SearchSelectDialog()
                .setContext(this)
                .setOnItemClickListener(new SearchSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object o) {
                        switch (selectType) {
                            case 1:
                                // 运单
                                showProgressDialog("");
                                // Picking a waybill asks the presenter to update the change for
                                // that link id and shows a progress dialog, which the presenter's
                                // callback dismisses. The id is also stored in the request,
                                // because submit refuses to send without it.
                                presenter.updateMove(((MoveOrderInfo) o).od_link_id, "add", "0");
                                cottOrder.setContent(o.toString());
                                request.odLinkId = ((MoveOrderInfo) o).od_link_id;
                                break;
                            case 2:
                                // 审核网点
                                MovePointInfo pointInfo = (MovePointInfo) o;
                                cottAuditPoint.setContent(o.toString());
                                request.creaseSettleComid = pointInfo.creaseSettleComid;
                                break;
                        }
                    }
                })
                .setOnSearchTextListener(new SearchSelectDialog.OnSearchTextListener() {
                    @Override
                    public void onSearchText(String searchText) {
                        switch (selectType) {
                            case 1:
                                // 运单
                                presenter.loadMoveDetail(searchText, "0");
                                break;
                            case 2:
                                // 审核网点
                                if (TextUtils.isEmpty(searchText)) {
                                    selectDialog.setItems(pointList);
                                } else {
                                    filteredPointList.clear();
                                    for (MovePointInfo info : pointList) {
                                        if (info.comName.contains(searchText)) {
                                            filteredPointList.add(info);
                                        }
                                    }
                                    selectDialog.setItems(filteredPointList);
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void showResponse(final int tag, ApiResponse response) {
        dismissProgressDialog();
        switch (tag) {
            case 1:
                // order list
                ArrayList<MoveOrderInfo> newOrderInfoList = GsonHolder.getGson().fromJson(response.getData(), new TypeToken<ArrayList<MoveOrderInfo>>(){}.getType());
                orderList = newOrderInfoList;
                selectDialog.setItems(newOrderInfoList);
                break;
            case 2:
                // move detail
                try {
                    // Only this parse can raise the JSONException caught below. The optJSONObject
                    // calls return null for missing keys, so move, order and enum blocks are each
                    // handled only when present.
                    JSONObject infoJsob = new JSONObject(response.getData());
                    JSONObject moveJson = infoJsob.optJSONObject("move_info");
                    JSONObject orderJson = infoJsob.optJSONObject("order_info");
                    JSONObject infoEnumJson = infoJsob.optJSONObject("enum");
                    JSONObject creaseJson = infoEnumJson == null ? null : infoEnumJson.optJSONObject("crease_settle_comid");
                    if (moveJson != null) {
                        // fillMoveInfo calls setText on watched fields, so loading a detail also
                        // writes those values into the request and, while autoFillReason is true,
                        // regenerates the reason.
                        moveInfo = GsonHolder.getGson().fromJson(moveJson.toString(), MoveInfo.class);
                        fillMoveInfo();
                    }
                    if (orderJson != null) {
                        orderInfo = GsonHolder.getGson().fromJson(orderJson.toString(), OrderInfo.class);
                        fillOrderInfo();
                    }
                    JSONObject regJson = infoJsob.optJSONObject("regeister_info");
                    // When the detail has register info, the audit point in the request is
                    // overwritten with the one from it. The loop below then shows the name of the
                    // matching point, if the list has one.
                    if (regJson != null) request.creaseSettleComid = regJson.optString("crease_settle_comid");
                    if (creaseJson != null) {
                        // Keys of the crease_settle_comid object are ignored. Each value is read
                        // as a string holding a point object, which Gson turns into a
                        // MovePointInfo.
                        Iterator<String> creaseKeys = creaseJson.keys();
                        while (creaseKeys.hasNext()) {
                            String key = creaseKeys.next();
                            String pointStr = creaseJson.optString(key);
                            MovePointInfo info = GsonHolder.getGson().fromJson(pointStr, MovePointInfo.class);
                            pointList.add(info);
                        }
                        if (pointList != null) {
                            // Compares each point's id with the request's audit point and shows
                            // the name of the match. If several match, the last one wins. If none
                            // match, the label is left as it was.
                            for (MovePointInfo info : pointList) {
                                if (TextUtils.equals(info.creaseSettleComid, request.creaseSettleComid)) cottAuditPoint.setContent(info.comName);
                            }
                        }
                    }
                    // Reached only when the whole block above ran without a JSONException, so a
                    // malformed response leaves the fee section as it was.
                    llWaybillFeeInfo.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // move added
                showTips("异动添加成功");
                resetForm();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the move amounts into the editable fields. An empty value or the exact string "0"
     * becomes blank, while "0.00" is shown as is. Each setText fires that field's watcher.
     */
    private void fillMoveInfo() {
        etMoveCashreturn.setText(isEmptyOrZero(moveInfo.moveCashreturn) ? "" : moveInfo.moveCashreturn);
        etMoveDiscount.setText(isEmptyOrZero(moveInfo.moveDiscount) ? "" : moveInfo.moveDiscount);
        etMoveRebate.setText(isEmptyOrZero(moveInfo.moveRebate) ? "" : moveInfo.moveRebate);
        etMovePayBilling.setText(isEmptyOrZero(moveInfo.movePayBilling) ? "" : moveInfo.movePayBilling);
        etMovePayMonthly.setText(isEmptyOrZero(moveInfo.movePayMonthly) ? "" : moveInfo.movePayMonthly);
        etMovePayOwed.setText(isEmptyOrZero(moveInfo.movePayOwed) ? "" : moveInfo.movePayOwed);
        etMovePayReceipt.setText(isEmptyOrZero(moveInfo.movePayReceipt) ? "" : moveInfo.movePayReceipt);
        etMovePayArrival.setText(isEmptyOrZero(moveInfo.movePayArrival) ? "" : moveInfo.movePayArrival);
        etMovePayCredit.setText(isEmptyOrZero(moveInfo.movePayCredit) ? "" : moveInfo.movePayCredit);
        etMoveCoDelivery.setText(isEmptyOrZero(moveInfo.moveCoDelivery) ? "" : moveInfo.moveCoDelivery);
        etMovePayCoDelivery.setText(isEmptyOrZero(moveInfo.movePayCoDelivery) ? "" : moveInfo.movePayCoDelivery);
        etMoveCoDeliveryFee.setText(isEmptyOrZero(moveInfo.moveCoDeliveryFee) ? "" : moveInfo.moveCoDeliveryFee);
        etMoveCoPayAdv.setText(isEmptyOrZero(moveInfo.moveCoPayAdv) ? "" : moveInfo.moveCoPayAdv);
    }

    /**
     * Matches only null or empty input and the literal "0". There is no numeric parsing, so "0.0"
     * returns false.
     */
    private boolean isEmptyOrZero(String inputStr) {
        return TextUtils.isEmpty(inputStr) || TextUtils.equals(inputStr,"0");
    }

    /**
     * Shows order details. Each list is joined with a full-width slash and the one trailing
     * separator is removed, so ["A","B"] becomes "A／B". An empty list skips its block and leaves
     * that view's previous text in place.
     */
    private void fillOrderInfo() {
        tvBillingDate.setText(TextUtils.isEmpty(orderInfo.billingDate) ? "" : orderInfo.billingDate);
        tvCorName.setText(TextUtils.isEmpty(orderInfo.corName) ? "" : orderInfo.corName);
        tvCeeName.setText(TextUtils.isEmpty(orderInfo.ceeName) ? "" : orderInfo.ceeName);
        if (orderInfo.gName.size() > 0) {
            StringBuilder gNameStr = new StringBuilder();
            for (String name : orderInfo.gName) {
                gNameStr.append(name);
                gNameStr.append("／");
            }
            // The separator is a single char, so deleting one char removes exactly the trailing
            // slash. The size check above guarantees there is at least one.
            gNameStr.deleteCharAt(gNameStr.length() - 1);
            tvGName.setText(gNameStr.toString());
        }
        if (orderInfo.gN.size() > 0) {
            StringBuilder gNStr = new StringBuilder();
            for (String num : orderInfo.gN) {
                gNStr.append(num);
                gNStr.append("／");
            }
            gNStr.deleteCharAt(gNStr.length() - 1);
            tv_GN.setText(gNStr.toString());
        }
        if (orderInfo.gWeight.size() > 0) {
            StringBuilder gWStr = new StringBuilder();
            for (String weight : orderInfo.gWeight) {
                gWStr.append(weight);
                gWStr.append("／");
            }
            gWStr.deleteCharAt(gWStr.length() - 1);
            tvGWeight.setText(gWStr.toString());
        }
        if (orderInfo.gVolume.size() > 0) {
            StringBuilder gVStr = new StringBuilder();
            for (String volume : orderInfo.gVolume) {
                gVStr.append(volume);
                gVStr.append("／");
            }
            gVStr.deleteCharAt(gVStr.length() - 1);
            tvGVolume.setText(gVStr.toString());
        }
        // Unlike the editable fields, these show "0" as it is; only empty values are blanked.
        tvCashreturn.setText(TextUtils.isEmpty(orderInfo.cashreturn) ? "" : orderInfo.cashreturn);
        tvDiscount.setText(TextUtils.isEmpty(orderInfo.discount) ? "" : orderInfo.discount);
        tvRebate.setText(TextUtils.isEmpty(orderInfo.rebate) ? "" : orderInfo.rebate);
        tvPayBilling.setText(TextUtils.isEmpty(orderInfo.payBilling) ? "" : orderInfo.payBilling);
        tvPayMonthly.setText(TextUtils.isEmpty(orderInfo.payMonthly) ? "" : orderInfo.payMonthly);
        tvPayOwed.setText(TextUtils.isEmpty(orderInfo.payOwed) ? "" : orderInfo.payOwed);
        tvPayReceipt.setText(TextUtils.isEmpty(orderInfo.payReceipt) ? "" : orderInfo.payReceipt);
        tvPayArrival.setText(TextUtils.isEmpty(orderInfo.payArrival) ? "" : orderInfo.payArrival);
        tvPayCredit.setText(TextUtils.isEmpty(orderInfo.payCredit) ? "" : orderInfo.payCredit);
        tvCoDelivery.setText(TextUtils.isEmpty(orderInfo.coDelivery) ? "" : orderInfo.coDelivery);
        tvPayCoDelivery.setText(TextUtils.isEmpty(orderInfo.payCoDelivery) ? "" : orderInfo.payCoDelivery);
        tvCoDeliveryFee.setText(TextUtils.isEmpty(orderInfo.coDeliveryFee) ? "" : orderInfo.coDeliveryFee);
        tvCoPayAdv.setText(TextUtils.isEmpty(orderInfo.coPayAdv) ? "" : orderInfo.coPayAdv);
    }

    @Override
    public void showError(int tag, String message) {
        dismissProgressDialog();
        showTips(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_transaction);
        ButterKnife.bind(this);
        init();
        bindTextWatchers();
        // Initial detail load with empty search text; its result comes back through showResponse.
        presenter.loadMoveDetail("", "0");
    }

    @OnClick(R2.id.cott_order)
    void order() {
        selectType = 1;
        selectDialog.setItems(orderList).setHint("输入运单号").show(getFragmentManager(), "1");
    }

    @OnClick(R2.id.cott_audit_point)
    void point() {
        selectType = 2;
        selectDialog.setItems(pointList).setHint("输入审核网点").show(getFragmentManager(), "2");
    }

    @OnClick(4996)
    void submit() {
        // Fills the request's time field as a 24-hour local date-time string built from the
        // pattern below.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date date = new Date(System.currentTimeMillis());
        request.creaseTime = df.format(date);
        request.creaseReason = cottCreaseReason.getContent();
        if (TextUtils.isEmpty(request.odLinkId)) {
            showTips("运单号不能为空");
        } else if (TextUtils.isEmpty(request.creaseSettleComid)) {
            showTips("审核网点不能为空");
        } else if (isAllAmountZero()) {
            showTips("异动信息不能全为0或空");
        } else {
            showProgressDialog("");
            presenter.addMove(request);
        }
    }

    private boolean isAllAmountZero() {
        if (!TextUtils.isEmpty(request.moveCashreturn) && NumberUtil.toDouble(request.moveCashreturn) != 0d) return false; //　现返
        if (!TextUtils.isEmpty(request.moveDiscount) && NumberUtil.toDouble(request.moveDiscount) != 0d) return false; //　欠返
        if (!TextUtils.isEmpty(request.moveRebate) && NumberUtil.toDouble(request.moveRebate) != 0d) return false; //　回扣
        if (!TextUtils.isEmpty(request.movePayBilling) && NumberUtil.toDouble(request.movePayBilling) != 0d) return false; //　现付
        if (!TextUtils.isEmpty(request.movePayMonthly) && NumberUtil.toDouble(request.movePayMonthly) != 0d) return false; //　月结
        if (!TextUtils.isEmpty(request.movePayOwed) && NumberUtil.toDouble(request.movePayOwed) != 0d) return false; //　欠付
        if (!TextUtils.isEmpty(request.movePayReceipt) && NumberUtil.toDouble(request.movePayReceipt) != 0d) return false; //　回付
        if (!TextUtils.isEmpty(request.movePayArrival) && NumberUtil.toDouble(request.movePayArrival) != 0d) return false; //　到付
        if (!TextUtils.isEmpty(request.movePayCredit) && NumberUtil.toDouble(request.movePayCredit) != 0d) return false; //　货到打卡
        if (!TextUtils.isEmpty(request.moveCoDelivery) && NumberUtil.toDouble(request.moveCoDelivery) != 0d) return false; //　代收货款
        if (!TextUtils.isEmpty(request.movePayCoDelivery) && NumberUtil.toDouble(request.movePayCoDelivery) != 0d) return false; //　货款扣
        if (!TextUtils.isEmpty(request.moveCoDeliveryFee) && NumberUtil.toDouble(request.moveCoDeliveryFee) != 0d) return false; //　贷款手续费
        if (!TextUtils.isEmpty(request.moveCoDeliveryFee) && NumberUtil.toDouble(request.moveCoDeliveryFee) != 0d) return false; //　贷款手续费
        if (!TextUtils.isEmpty(request.moveCoPayAdv) && NumberUtil.toDouble(request.moveCoPayAdv) != 0d) return false; //　垫付费
        return true;
    }

    /**
     * Replaces the request before clearing the fields. Each setText("") then fires its watcher and
     * writes "" into the new request. Because every field is empty at that point, the rebuilt
     * reason is empty and the reason field stays cleared.
     */
    private void resetForm() {
        request = new AddMoveReq();
        cottOrder.setContent("");
        cottAuditPoint.setContent("");
        cottCreaseReason.setContent("");
        autoFillReason = true;
        etMoveCashreturn.setText("");
        etMoveDiscount.setText("");
        etMoveRebate.setText("");
        etMovePayBilling.setText("");
        etMovePayMonthly.setText("");
        etMovePayOwed.setText("");
        etMovePayReceipt.setText("");
        etMovePayArrival.setText("");
        etMovePayCredit.setText("");
        etMoveCoDelivery.setText("");
        etMovePayCoDelivery.setText("");
        etMoveCoDeliveryFee.setText("");
        etMoveCoPayAdv.setText("");
    }

    /**
     * Attaches one watcher per amount field. Only afterTextChanged does work: it stores the
     * trimmed text in the matching request field, then recolours the field and may rebuild the
     * reason. The request must be written first, because updateAmountInput reads all amounts from
     * the request.
     */
    private void bindTextWatchers() {
        etMoveCashreturn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so stray spaces do not reach the request or the emptiness checks in
                // isAllAmountZero.
                request.moveCashreturn = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveCashreturn);
            }
        });
        etMoveDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveDiscount = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveDiscount);
            }
        });
        etMoveRebate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveRebate = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveRebate);
            }
        });
        etMovePayBilling.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayBilling = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayBilling);
            }
        });
        etMovePayMonthly.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayMonthly = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayMonthly);
            }
        });
        etMovePayOwed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayOwed = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayOwed);
            }
        });
        etMovePayReceipt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayReceipt = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayReceipt);
            }
        });
        etMovePayArrival.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayArrival = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayArrival);
            }
        });
        etMovePayCredit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayCredit = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayCredit);
            }
        });
        etMoveCoDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveCoDelivery = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveCoDelivery);
            }
        });
        etMovePayCoDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.movePayCoDelivery = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMovePayCoDelivery);
            }
        });
        etMoveCoDeliveryFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveCoDeliveryFee = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveCoDeliveryFee);
            }
        });
        etMoveCoPayAdv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.moveCoPayAdv = s.toString().trim();
                updateAmountInput(s.toString().trim(), etMoveCoPayAdv);
            }
        });
        // A change counts as the user's own only while the reason field has focus. Text written by
        // updateAmountInput while an amount field is focused therefore keeps auto-fill on. Once
        // turned off, auto-fill stays off until resetForm.
        cottCreaseReason.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String s) {
                if (cottCreaseReason.hasFocus()) { autoFillReason = false; }
            }
        });
    }

    /**
     * Colours the edited field by its first character: a leading "0" or "-" gets the non-positive
     * colour, so "-3" does and "12" gets the positive colour. Empty text keeps its current colour.
     * It then rebuilds the reason from all request amounts, not only the edited one.
     */
    private void updateAmountInput(String value, EditText target) {
        if (!TextUtils.isEmpty(value)) {
            if (TextUtils.equals(value.substring(0,1),"0") || TextUtils.equals(value.substring(0,1), "-")) { //  为0或者负数与正数使用不同颜色
                target.setTextColor(getResources().getColor(R.color.amount_non_positive));
            } else {
                target.setTextColor(getResources().getColor(R.color.amount_positive));
            }
        }
        // Appends one phrase per amount in fixed field order: an increase phrase when the value is
        // above zero and a decrease phrase when it is below. The value appears as typed, including
        // its minus sign. Zero or empty amounts add nothing. For example, cashreturn "5" and
        // payOwed "-2" give two comma-separated phrases, the second still showing "-2".
        if (autoFillReason) { //  拼接修改原因
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(request.moveCashreturn)) {
                if (NumberUtil.toDouble(request.moveCashreturn) > 0) { sb.append("现返增款" + request.moveCashreturn + "元,"); } //　现返
                else if (NumberUtil.toDouble(request.moveCashreturn) < 0) { sb.append("现返减款" + request.moveCashreturn + "元,"); }
            }
            if (!TextUtils.isEmpty(request.moveDiscount)) {
                if (NumberUtil.toDouble(request.moveDiscount) > 0) { sb.append("欠返增款" + request.moveDiscount + "元,"); } //　欠返
                else if (NumberUtil.toDouble(request.moveDiscount) < 0) { sb.append("欠返减款" + request.moveDiscount + "元,"); }
            }
            if (!TextUtils.isEmpty(request.moveRebate)) {
                if (NumberUtil.toDouble(request.moveRebate) > 0) { sb.append("回扣增款" + request.moveRebate + "元,"); } //　回扣
                else if (NumberUtil.toDouble(request.moveRebate) < 0) { sb.append("回扣减款" + request.moveRebate + "元,"); }
            }
            if (!TextUtils.isEmpty(request.movePayBilling)) {
                if (NumberUtil.toDouble(request.movePayBilling) > 0) { sb.append("现付增款" + request.movePayBilling + "元,"); } //　现付
                else if (NumberUtil.toDouble(request.movePayBilling) < 0) { sb.append("现付减款" + request.movePayBilling + "元,"); }
            }
            if (!TextUtils.isEmpty(request.movePayMonthly)) {
                if (NumberUtil.toDouble(request.movePayMonthly) > 0) { sb.append("月结增款" + request.movePayMonthly + "元,"); } //　月结
                else if (NumberUtil.toDouble(request.movePayMonthly) < 0) { sb.append("月结减款" + request.movePayMonthly + "元,"); }
            }
            if (!TextUtils.isEmpty(request.movePayOwed)) {
                if (NumberUtil.toDouble(request.movePayOwed) > 0) { sb.append("欠付增款" + request.movePayOwed + "元,"); } //　欠付
                else if (NumberUtil.toDouble(request.movePayOwed) < 0) { sb.append("欠付减款" + request.movePayOwed + "元,"); }
            }
            if (!TextUtils.isEmpty(request.movePayReceipt)) {
                if (NumberUtil.toDouble(request.movePayReceipt) > 0) { sb.append("回付增款" + request.movePayReceipt + "元,"); } //　回付
                else if (NumberUtil.toDouble(request.movePayReceipt) < 0) { sb.append("回付减款" + request.movePayReceipt + "元,"); }
            }
            if (!TextUtils.isEmpty(request.movePayArrival)) {
                if (NumberUtil.toDouble(request.movePayArrival) > 0) { sb.append("到付增款" + request.movePayArrival + "元,"); } //　到付
                else if (NumberUtil.toDouble(request.movePayArrival) < 0) { sb.append("到付减款" + request.movePayArrival + "元,"); }
            }
            if (!TextUtils.isEmpty(request.movePayCredit)) {
                if (NumberUtil.toDouble(request.movePayCredit) > 0) { sb.append("货到打卡增款" + request.movePayCredit + "元,"); } //　货到打卡
                else if (NumberUtil.toDouble(request.movePayCredit) < 0) { sb.append("货到打卡减款" + request.movePayCredit + "元,"); }
            }
            if (!TextUtils.isEmpty(request.moveCoDelivery)) {
                if (NumberUtil.toDouble(request.moveCoDelivery) > 0) { sb.append("代收货款增款" + request.moveCoDelivery + "元,"); } //　代收货款
                else if (NumberUtil.toDouble(request.moveCoDelivery) < 0) { sb.append("代收货款减款" + request.moveCoDelivery + "元,"); }
            }
            if (!TextUtils.isEmpty(request.movePayCoDelivery)) {
                if (NumberUtil.toDouble(request.movePayCoDelivery) > 0) { sb.append("货款扣增款" + request.movePayCoDelivery + "元,"); } //　货款扣
                else if (NumberUtil.toDouble(request.movePayCoDelivery) < 0) { sb.append("货款扣减款" + request.movePayCoDelivery + "元,"); }
            }
            if (!TextUtils.isEmpty(request.moveCoDeliveryFee)) {
                if (NumberUtil.toDouble(request.moveCoDeliveryFee) > 0) { sb.append("贷款手续费增款" + request.moveCoDeliveryFee + "元,"); } //　贷款手续费
                else if (NumberUtil.toDouble(request.moveCoDeliveryFee) < 0) { sb.append("贷款手续费减款" + request.moveCoDeliveryFee + "元,"); }
            }
            if (!TextUtils.isEmpty(request.moveCoPayAdv)) {
                if (NumberUtil.toDouble(request.moveCoPayAdv) > 0) { sb.append("垫付费增款" + request.moveCoPayAdv + "元,"); } //　垫付费
                else if (NumberUtil.toDouble(request.moveCoPayAdv) < 0) { sb.append("垫付费减款" + request.moveCoPayAdv + "元,"); }
            }
            // When no amount is non-zero, the reason field is left untouched instead of being
            // cleared.
            if (!TextUtils.isEmpty(sb)) {
                // Removes the trailing comma left by the last appended phrase.
                sb.deleteCharAt(sb.length()-1);
                cottCreaseReason.setContent(sb.toString());
            }
        }
    }
}
