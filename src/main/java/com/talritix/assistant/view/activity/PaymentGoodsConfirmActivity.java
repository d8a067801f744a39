/*
 * Runs one of four cash-on-delivery confirmations (arrival, remittance, recycle, grant), chosen by
 * the pageType extra that start90 packs beside a JSON request. onCreate sends that request, with a
 * per-page type added, to payPresenter. onBillingBuildingSuccess turns the reply into operateData
 * rows, a default pay mode and confirmItems, one item per expense key whose signed sum over the
 * rows is nonzero. The confirm button shows a dialog, which on the grant page is a checkable fee
 * list, may run an SMS check, and then submitOperate builds operateParams and hands it to
 * operatePresenter. The settle reply either closes the screen after posting BackFinish on RxBus,
 * or lists failures and, on partial success, lets the user resend only the rows whose ids came
 * back in success_id.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.common.MsgTempInfo;
import com.talritix.assistant.model.entity.waybill.BackFinish;
import com.talritix.assistant.model.entity.waybill.PaymentGoodsConfirmDialogListModel;
import com.talritix.assistant.model.entity.waybill.ScanCoDeliveryBillBuildingBean;
import com.talritix.assistant.presenter.common.MsgTemplatePresenter;
import com.talritix.assistant.presenter.common.TemplateOrderPresenter;
import com.talritix.assistant.presenter.waybill.WaybillCheckPresenter;
import com.talritix.assistant.presenter.waybill.WaybillLabelPresenter;
import com.talritix.assistant.utility.CoVisibleUtils;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.basic.SmsCheckApi;
import app.basic.SmsTemplateApi;

import app.waybill.api.CoDeliveryBillingApi;
import app.waybill.api.CoDeliverySettleApi;

/**
 * 确认汇款、确认到账、确认回收、确认发放
 */
public class PaymentGoodsConfirmActivity extends RefreshActivity implements CoDeliveryBillingApi.ResultListener,SmsTemplateApi.SmsTemplateListener, SmsCheckApi.SmsCheckListener, CoDeliverySettleApi.ResultListener{
    @BindView(R.id.tv_payment_goods_ok)
    TextView mTvPaymentGoodsOk;
    @BindView(R.id.cott_pay_mode)
    CreateOrderTextText mCottPayMode;
    @BindView(R.id.et_opposite_name)
    EditText mEtOppositeName;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Read only in the grant dialog and in submitOperate: when checked, the grant path runs the
     * SMS check first and submitOperate adds msgTypeList and msg_param.
     */
    @BindView(R.id.cb_msg_consigner)
    CheckBox mCbMsgConsigner;
    @BindView(R.id.tv_msg_consigner)
    TextView mTvMsgConsigner;
    @BindView(R.id.cb_msg_payee)
    CheckBox mCbMsgPayee;
    @BindView(R.id.tv_msg_payee)
    TextView mTvMsgPayee;
    /**
     * Hidden unless initPageType takes the payment_goods_grant case, which makes it visible.
     */
    @BindView(R.id.ll_msg)
    LinearLayout mLlMsg;
    /**
     * Pay modes offered by clickPayMode; replaced by the build reply only when that reply lists at
     * least one mode.
     */
    private ArrayList<ScanCoDeliveryBillBuildingBean.PayModeInfo> payModeList = new ArrayList<>();
    /**
     * One of the four keys handled in initPageType; the same switch later picks the dialog wording
     * and the failure and success texts.
     */
    private String pageType;
    /**
     * Raw rows from info.operate_data of the build reply, each with an id and amounts under
     * expense keys. After a partial success it is narrowed to the rows whose id is in successIds
     * before resending.
     */
    private JSONArray operateData;
    /**
     * Request parsed from the "req" extra; initPageType adds a type to it, and the grant SMS path
     * reads its link_ids array.
     */
    private JsonObject requestJson;
    /**
     * Template ids gathered in onTemplatesLoaded; passed to the SMS check and sent as tpl_ids
     * inside msg_param.
     */
    private ArrayList<String> tplIds = new ArrayList<>();
    /**
     * One entry per expense whose signed total over operateData is nonzero, and every entry starts
     * selected. The isSelect flags decide which expense keys submitOperate copies into each row
     * and which amounts the totals include.
     */
    private ArrayList<PaymentGoodsConfirmDialogListModel> confirmItems = new ArrayList<>();
    /**
     * Expense definitions from the build reply, kept so that a resend can recompute the amount
     * over the narrowed rows.
     */
    private ArrayList<ScanCoDeliveryBillBuildingBean.Expense> expenses = new ArrayList<>();
    /**
     * Bill object sent as bill_info; pay_info, opposite_name and remark are written into it, and
     * each new write replaces the old value.
     */
    private JsonObject billInfo = new JsonObject();
    /**
     * Single-element array holding the chosen pay mode. billInfo holds this same array under
     * pay_info, because Gson's JsonObject.add stores the element itself, so writing amount into
     * its first object changes what is sent.
     */
    private JsonArray payInfoArray;
    /**
     * Set by the grant dialog's checkbox handler and by the non-grant total loop; the grant
     * dialog's OK button refuses to submit while it is false.
     */
    private boolean hasSelection = false;

    /**
     * Each presenter is created in initPageType with this activity as its listener; payPresenter
     * must exist before onCreate calls it.
     */
    private CoDeliveryBillingApi.SuccessCallback payPresenter;
    private SmsTemplateApi.SmsTemplateCallback msgTplPresenter;
    private SmsCheckApi.SmsCheckCallback msgSendPresenter;
    private CoDeliverySettleApi.SuccessCallback operatePresenter;
    /**
     * Request body for the settle call, filled in three places: type in initPageType, is_cert in
     * onBillingBuildingSuccess, and the rest in submitOperate.
     */
    private JsonObject operateParams;
    /**
     * Ids from the most recent settle reply's success_id.
     */
    private ArrayList<String> successIds = new ArrayList<>();
    /**
     * Order ids read from requestJson's link_ids when the grant SMS check starts; submitOperate
     * sends them as order_ids.
     */
    private ArrayList<String> linkIds = new ArrayList<>();

    /**
     * Packs the JSON request and the page key into a Bundle stored under "default_bundle_key";
     * readArguments reads the two keys back.
     */
    public static void start90(Context context,String req, String pageTaype) {
        Intent intent = new Intent(context, PaymentGoodsConfirmActivity.class);
        Bundle sendBundle = new Bundle();
        sendBundle.putString("req",req);
        sendBundle.putString("pageType", pageTaype);
        intent.putExtra("default_bundle_key",sendBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.header_base);
        // Views are bound before initPageType, because that method writes the button text and
        // shows the SMS row.
        ButterKnife.bind(this);
        readArguments();
        initPageType();
        // Needs payPresenter from initPageType and the "type" it added to requestJson. The result
        // arrives in onBillingBuildingSuccess.
        payPresenter.onBuildingResult(requestJson.toString());
        resetState();
    }

    private void readArguments() {
        Bundle bundle = getBundle();
        // The "req" extra must be a JSON object, because Gson's getAsJsonObject throws
        // IllegalStateException for any other element.
        requestJson = GsonHolder.getInstance().fromJson(bundle.getString("req"), JsonElement.class).getAsJsonObject();
        pageType = bundle.getString("pageType");
    }

    private void initPageType() {
        operateParams = new JsonObject();
        // pageType must not be null, since a switch on a null String throws NullPointerException.
        // An unknown key leaves the title and type unset, though the presenters below are still
        // created.
        switch (pageType){
            case "payment_goods_to_account": //确认到账
                initAppBar("确认到账", true);
                mTvPaymentGoodsOk.setText("确认到账");
                // Each case writes the same type into requestJson for the build call and into
                // operateParams for the settle call.
                requestJson.addProperty("type","co_delivery_arrival");
                operateParams.addProperty("type","co_delivery_arrival");
                break;
            case "payment_goods_remittance": //确认汇款
                initAppBar("确认汇款", true);
                mTvPaymentGoodsOk.setText("确认汇款");
                requestJson.addProperty("type","co_delivery_remit");
                operateParams.addProperty("type","co_delivery_remit");
                break;
            case "payment_goods_recycle":  //确认回收
                initAppBar("确认回收", true);
                mTvPaymentGoodsOk.setText("确认回收");
                requestJson.addProperty("type","co_delivery_receipt");
                operateParams.addProperty("type","co_delivery_receipt");
                break;
            case "payment_goods_grant":  //确认发放
                initAppBar("确认发放", true);
                mTvPaymentGoodsOk.setText("确认发放");
                requestJson.addProperty("type","co_delivery_paid");
                operateParams.addProperty("type","co_delivery_paid");
                // Only the grant page shows the SMS row, so only there can the user tick the
                // consigner checkbox.
                mLlMsg.setVisibility(View.VISIBLE);
                break;
        }

        payPresenter = new WaybillCheckPresenter(this);
        msgTplPresenter = new MsgTemplatePresenter(this);
        msgSendPresenter = new TemplateOrderPresenter(this);
        operatePresenter = new WaybillLabelPresenter(this);
    }

    @OnClick(R.id.tv_payment_goods_ok)
    void clickConfirm(){
        // confirmItems is empty when the build reply had no rows or every expense summed to zero;
        // then nothing is submitted.
        if(confirmItems != null && confirmItems.size() > 0){
            // The grant page shows a checkable fee list; the other pages show only a total inside
            // the message.
            if(TextUtils.equals("payment_goods_grant",pageType)){
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_payment_confirm, null);
                RecyclerView feeRecyclerView = view.findViewById(R.id.rv_fee);
                TextView tvAmount = view.findViewById(R.id.tv_amount_sum);
                feeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                // Each holder reports checkbox changes, and the handler recomputes the total and
                // hasSelection from every item's isSelect flag.
                BaseRecyclerAdapter<PaymentGoodsConfirmDialogListModel> feeAdapter = new BaseRecyclerAdapter<PaymentGoodsConfirmDialogListModel>(new ArrayList<PaymentGoodsConfirmDialogListModel>(), R.layout.item_fee) {
                    @Override
                    public BaseViewHolder<PaymentGoodsConfirmDialogListModel> createHolder(ViewGroup parent, View view, int viewType) {
                        FeeViewHolder holder = new FeeViewHolder(view);
                        holder.setListener(new OnItemCheckListener() {
                            @Override
                            public void onItemCheck(int position) {
                                // Example: items of 15.0 and -3.0, both selected, give amount
                                // 12.0, and unticking the second gives 15.0. The formatted sum is
                                // shown and is also written as amount into the first pay info
                                // entry.
                                double amount = 0;
                                hasSelection = false;
                                for (PaymentGoodsConfirmDialogListModel temp : confirmItems) {
                                    if (temp.isSelect) {
                                        hasSelection = true;
                                        amount += temp.money;
                                    }
                                }
                                tvAmount.setText("¥" + NumberUtils.formatTwoDecimals(String.valueOf(amount)));
                                if (payInfoArray != null && payInfoArray.size() > 0) {
                                    payInfoArray.get(0).getAsJsonObject().addProperty("amount", NumberUtils.formatTwoDecimals(String.valueOf(amount)));
                                }
                            }
                        });
                        return holder;
                    }
                };
                // FeeViewHolder.bind sets the listener before setChecked, so a box whose state
                // changes during binding runs this handler once and fills in the total.
                feeAdapter.replaceItems(confirmItems);
                feeRecyclerView.setAdapter(feeAdapter);

                String name = "";
                switch (pageType){
                    case "payment_goods_to_account": //确认到账
                        name = "请确认是否到账？";
                        break;
                    case "payment_goods_remittance": //确认汇款
                        name = "请确认是否汇款？";
                        break;
                    case "payment_goods_recycle":  //确认回收
                        name = "请确认是否回收？";
                        break;
                    case "payment_goods_grant":  //确认发放
                        name = "请确认是否发放？";
                        break;
                }
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(PaymentGoodsConfirmActivity.this);
                alertDialogHelper.setCustomView(view)
                        .setTitle(name)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // hasSelection reflects the last checkbox change; if no change
                                // happened, it keeps its earlier field value.
                                if(hasSelection) {
                                    if(TextUtils.equals("payment_goods_grant",pageType) && mCbMsgConsigner.isChecked()){ //确认发放
                                        // link_ids must be an array in requestJson; the ids are
                                        // kept in the field for submitOperate's msg_param, and the
                                        // submit itself then follows from onSmsCheckDone.
                                        linkIds  = GsonHolder.getInstance().fromJson(requestJson.getAsJsonArray("link_ids"), new TypeToken<ArrayList<String>>() {
                                        }.getType());
                                        msgSendPresenter.onSmsChecked(tplIds,linkIds);
                                    }else {
                                        // Without the SMS step, the settle request goes out at
                                        // once with is_check "1".
                                        submitOperate(true);
                                    }
                                } else {
                                    showTips("请选择本次要结算的费用项");
                                }
                            }
                        }).setNegativeButton("取消",null
                ).show();

            }else {
                // On these pages every item keeps the isSelect true set at build time, so for
                // example items 15.0 and -3.0 give amountSum 12.0.
                double amountSum = 0D;
                for (PaymentGoodsConfirmDialogListModel temp : confirmItems) {
                    if (temp.isSelect) {
                        hasSelection = true;
                        amountSum += temp.money;
                    }
                }
                String name = "";
                // Only the three non-grant keys can match here; for any other key the message
                // stays empty.
                switch (pageType){
                    case "payment_goods_to_account": //确认到账
                        name = String.format("请确认是否进行货款到账，总金额%s元", NumberUtils.formatTwoDecimals(String.valueOf(amountSum)));
                        break;
                    case "payment_goods_remittance": //确认汇款
                        name = String.format("请确认是否进行货款汇款，总金额%s元", NumberUtils.formatTwoDecimals(String.valueOf(amountSum)));
                        break;
                    case "payment_goods_recycle":  //确认回收
                        name = String.format("请确认是否进行货款回收，总金额%s元",NumberUtils.formatTwoDecimals(String.valueOf(amountSum)));
                        break;
                }

                // The total is written before the dialog opens, so it stays set even if the user
                // cancels; with no chosen or default pay mode there is nowhere to record it.
                if (payInfoArray != null && payInfoArray.size() > 0) {
                    payInfoArray.get(0).getAsJsonObject().addProperty("amount", NumberUtils.formatTwoDecimals(String.valueOf(amountSum)));
                }

                new AlertDialogHelper(PaymentGoodsConfirmActivity.this)
                        .setMessage(name)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // is_check is sent as "1" on this first submit.
                                submitOperate(true);
                            }
                        }).setNegativeButton("取消",null
                ).show();
            }
        }else {
            showTips("数据获取失败");
        }
    }

    @OnClick(R.id.cott_pay_mode)
    void clickPayMode(){
        // Nothing opens until the build reply has supplied at least one pay mode.
        if(payModeList != null && payModeList.size() > 0){
            ArrayList<String> payModeArray = new ArrayList<>();
            for (ScanCoDeliveryBillBuildingBean.PayModeInfo temp: payModeList){
                payModeArray.add(temp.payMode);
            }
            ActionSheetDialog.builder(PaymentGoodsConfirmActivity.this,getFragmentManager())
                    .setCancelText("取消")
                    .setItems(payModeArray.toArray(new String[0]))
                    .setCancelable(true)
                    .setListener(new ActionSheetDialog.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int position) {
                            // A fresh array replaces the previous choice; its entry has no amount
                            // until clickConfirm or the grant dialog's checkbox handler writes
                            // one.
                            payInfoArray = new JsonArray();
                            ScanCoDeliveryBillBuildingBean.PayModeInfo temp = payModeList.get(position);
                            JsonObject payInfo = new JsonObject();
                            payInfo.addProperty("id", temp.id);
                            payInfo.addProperty("pay_mode_id", temp.payModeId);
                            payInfo.addProperty("pay_mode", temp.payMode);
                            payInfo.addProperty("bank_name", temp.bankName);
                            payInfo.addProperty("account_holder", temp.accountHolder);
                            payInfo.addProperty("wechat_no", temp.wechatNo);
                            payInfo.addProperty("alipay_no", temp.alipayNo);
                            payInfo.addProperty("bank_num", temp.bankNum);
                            payInfoArray.add(payInfo);
                            // Replaces pay_info in billInfo so that it refers to the new array.
                            billInfo.add("pay_info", payInfoArray);
                            mCottPayMode.setContent(temp.payMode);
                        }
                        @Override
                        public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                        }
                    }).show();
        }
    }

    @Override
    public void onCoDeliverySettleSuccess(ApiResponse response) {
        dismissProgressDialog();
        try {
            // response.getData() must be JSON object text; a parse error is caught below and only
            // printed, so the progress dialog is already gone and no message appears.
            JSONObject json = new JSONObject(response.getData());
            JSONArray failed_detail = new JSONArray();
            StringBuilder builder = new StringBuilder();
            // Each failed_detail entry is either a JSON object with number and msg, or plain text.
            // Example on the recycle page, when isJsonObject2 accepts the first entry:
            // {"number":"N1","msg":"locked"} then "busy" give "N1locked,不能货款回收\n\r\n\tbusy". An
            // object without msg adds only its number, with no newline.
            if (json.has("failed_detail")) {
                failed_detail = json.optJSONArray("failed_detail");
                if (failed_detail.length() > 0) {
                    String text;
                    for (int i = 0; i < failed_detail.length(); i++) {
                        text = failed_detail.optString(i);
                        if (CoVisibleUtils.isJsonObject2(text)) {
                            JSONObject object = new JSONObject(text);
                            if (object.has("number")) {
                                builder.append(object.optString("number"));
                            }
                            if (object.has("msg")) {
                                builder.append(object.optString("msg")); // 操作失败原因
                                // pageType maps to 0 recycle, 1 remittance, 2 arrival and 3 grant;
                                // an unknown key stays -1 and adds no suffix.
                                int type = -1;
                                switch (pageType) {
                                    case "payment_goods_to_account": //确认到账
                                        type = 2;
                                        break;
                                    case "payment_goods_remittance": //确认汇款
                                        type = 1;
                                        break;
                                    case "payment_goods_recycle":  //确认回收
                                        type = 0;
                                        break;
                                    case "payment_goods_grant":  //确认发放
                                        type = 3;
                                        break;
                                }
                                switch (type) {
                                    case 0:
                                        builder.append(",不能货款回收");
                                        break;
                                    case 1:
                                        builder.append(",不能货款汇款");
                                        break;
                                    case 2:
                                        builder.append(",不能货款到账");
                                        break;
                                    case 3:
                                        builder.append(",不能货款发放");
                                        break;
                                }

                                builder.append("\n");
                            }
                        } else if (!TextUtils.isEmpty(text)) {
                            builder.append("\r\n\t");
                            builder.append(text);
                        }
                    }
                }

            }

            // successIds is a field. A response without success_id clears the ids from an earlier
            // response.
            if(json.has("success_id")){ // 部分成功标记
                successIds = GsonHolder.getInstance().fromJson(json.optString("success_id"),new TypeToken<ArrayList<String>>(){}.getType());
            } else {
                successIds = new ArrayList<>();
            }

            // An empty builder means no failure text came back, which counts as full success even
            // when success_id is absent.
            if (!TextUtils.isEmpty(builder.toString())) {
                if(successIds.size() > 0){ //部分成功
                    new AppDialog.DialogBuilder(PaymentGoodsConfirmActivity.this)
                            .setMessage(builder.toString())
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Example: rows a and b were sent and success_id is ["a"], so
                                    // only row a is kept and resent with is_check "0", and
                                    // submitOperate recomputes the amount over it.
                                    JSONArray data = new JSONArray();
                                    //继续操作，只保留成功的数据
                                    for(int i=0;i<operateData.length();i++){
                                        if(successIds.contains(operateData.optJSONObject(i).optString("id"))){
                                            data.put(operateData.optJSONObject(i));
                                        }
                                    }
                                    operateData = data;
                                    submitOperate(false);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create().show();
                }else { //全部失败
                    // On full failure the OK button only closes the dialog; the screen stays open
                    // with its data unchanged.
                    new AppDialog.DialogBuilder(PaymentGoodsConfirmActivity.this).setMessage(builder.toString())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create().show();
                }
            } else { //全部成功
                // Uses the same pageType-to-number mapping as the failure text; an unknown key
                // ends with the generic success text.
                String isSuccess = "";
                int type = -1;
                switch (pageType){
                    case "payment_goods_to_account": //确认到账
                        type = 2;
                        break;
                    case "payment_goods_remittance": //确认汇款
                        type = 1;
                        break;
                    case "payment_goods_recycle":  //确认回收
                        type = 0;
                        break;
                    case "payment_goods_grant":  //确认发放
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0:
                        isSuccess = "回收成功";
                        break;
                    case 1:
                        isSuccess = "汇款成功";
                        break;
                    case 2:
                        isSuccess = "到账成功";
                        break;
                    case 3:
                        isSuccess = "发放成功";
                        break;
                }
                if (TextUtils.isEmpty(isSuccess)) {
                    isSuccess = "操作成功";
                }
                showTips(isSuccess);
                RxBus.getDefault().post(new BackFinish());
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTemplateError(String text) {
        showTips(text);
        setEmptyVisible(false);
    }

    @Override
    public void onTemplatesLoaded(ArrayList<MsgTempInfo> msgTempInfos) {
        // Every loaded template id is appended to tplIds, not only the BUS_COD_SEND ones, but only
        // the BUS_COD_SEND template's text is shown beside the consigner checkbox.
        for (MsgTempInfo tempInfo: msgTempInfos){
            tplIds.add(tempInfo.tplId);
            if(TextUtils.equals("BUS_COD_SEND",tempInfo.type)){ //代收货款支付短信
                mTvMsgConsigner.setText(tempInfo.template);
            }
        }
        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    @Override
    public void onRefreshRequested() {
        // Asks msgTplPresenter for the BUS_COD_SEND template type only; this activity is that
        // presenter's SmsTemplateListener.
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("BUS_COD_SEND");
        msgTplPresenter.onTemplateIdsLoaded(typeList);
    }

    @Override
    public void onSmsCheckDone() {
        // When the SMS check reports done, the settle request goes out as a first submit with
        // is_check "1".
        submitOperate(true);
    }

    @Override
    public void onSmsCheckError(String text) {
        showTips(text);
    }

    @Override
    public void onBillingBuildingSuccess(ApiResponse response) {
        // The reply is parsed twice: Gson gives the typed info, pay modes and expenses, while
        // org.json keeps operate_data as raw rows, because those rows are later read by arbitrary
        // expense keys.
        ScanCoDeliveryBillBuildingBean responseBean = GsonHolder.getInstance().fromJson(response.getData(), ScanCoDeliveryBillBuildingBean.class);
        if (responseBean.mInfo != null) {
            // is_cert is copied from the build reply into the settle request.
            operateParams.addProperty("is_cert", responseBean.mInfo.hasCertAuth);
        }
        // Starts empty, so a reply without info.operate_data leaves zero rows, and then no confirm
        // items are built.
        operateData = new JSONArray();
        try {
            JSONObject json = new JSONObject(response.getData());
            if (json.has("info")) {
                JSONObject info = json.optJSONObject("info");
                if(info.has("operate_data")) {
                    operateData = info.optJSONArray("operate_data");
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }


        if(responseBean.mInfo != null && responseBean.mInfo.mPayModeInfos != null && responseBean.mInfo.mPayModeInfos.size() > 0){
            for(ScanCoDeliveryBillBuildingBean.PayModeInfo temp:responseBean.mInfo.mPayModeInfos){
                // Only the first pay mode flagged as default is preselected; if none is flagged,
                // payInfoArray and pay_info stay as they were.
                if(temp.mDefault){
                    JsonObject payInfo = new JsonObject();
                    payInfoArray = new JsonArray();
                    payInfo.addProperty("id", temp.id);
                    payInfo.addProperty("pay_mode_id", temp.payModeId);
                    payInfo.addProperty("pay_mode", temp.payMode);
                    payInfo.addProperty("bank_name", temp.bankName);
                    payInfo.addProperty("account_holder", temp.accountHolder);
                    payInfo.addProperty("wechat_no", temp.wechatNo);
                    payInfo.addProperty("alipay_no", temp.alipayNo);
                    payInfo.addProperty("bank_num", temp.bankNum);
                    payInfoArray.add(payInfo);
                    billInfo.add("pay_info", payInfoArray);
                    mCottPayMode.setContent(temp.payMode);
                    break;
                }
            }

            // Replaced only when the reply lists pay modes.
            payModeList = responseBean.mInfo.mPayModeInfos;
        }


        // Example: for rows {id:a, fee1:10} and {id:b, fee1:5}, an expense fee1 with direction
        // true sums to 15.0, and with direction false to -15.0. Rows lacking the key add nothing,
        // and a total of exactly 0 drops the expense.
        if(operateData.length() > 0 && responseBean.mInfo != null && responseBean.mInfo.mExpenses != null){
            double amount = 0D;
            PaymentGoodsConfirmDialogListModel tempModel;
            expenses = responseBean.mInfo.mExpenses;
            for(ScanCoDeliveryBillBuildingBean.Expense expense:responseBean.mInfo.mExpenses) {
                tempModel = new PaymentGoodsConfirmDialogListModel();
                for (int j = 0; j < operateData.length(); j++) {
                    if (operateData.optJSONObject(j).has(expense.key)) {
                        if(expense.direction){
                            amount += operateData.optJSONObject(j).optDouble(expense.key);
                        }else {
                            amount -= operateData.optJSONObject(j).optDouble(expense.key);
                        }
                    }
                }
                if(amount != 0D){
                    tempModel.key = expense.key;
                    tempModel.fee = expense.text;
                    tempModel.money = amount;
                    tempModel.isSelect = true;
                    confirmItems.add(tempModel);
                }
                // Reset so that the next expense starts its own sum.
                amount = 0D;
            }

        }
    }

    @Override
    public void onBillingBuildingComplete(ApiResponse response) {
        dismissProgressDialog();
        // Shows the reply's error text and builds nothing, unlike onBillingBuildingSuccess.
        showTips(response.getErrMsg());
    }

    /**
     * Builds the same failure text as onCoDeliverySettleSuccess. Unlike a full failure there, acknowledging this
     * dialog closes the screen.
     */
    @Override
    public void onCoDeliverySettleComplete(ApiResponse response) {
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(response.getData());
            JSONArray failed_detail = new JSONArray();
            StringBuilder builder = new StringBuilder();
            if(json.has("failed_detail")) {
                failed_detail = json.optJSONArray("failed_detail");
                if(failed_detail.length() > 0) {
                    String text;
                    for (int i = 0; i < failed_detail.length(); i++) {
                        text = failed_detail.optString(i);
                        if(CoVisibleUtils.isJsonObject2(text)) {
                            JSONObject object = new JSONObject(text);
                            if(object.has("number")) {
                                builder.append(object.optString("number"));
                            }
                            if(object.has("msg")) {
                                builder.append(object.optString("msg")); // 操作失败原因
                                int type = -1;
                                switch (pageType) {
                                    case "payment_goods_to_account": //确认到账
                                        type = 2;
                                        break;
                                    case "payment_goods_remittance": //确认汇款
                                        type = 1;
                                        break;
                                    case "payment_goods_recycle":  //确认回收
                                        type = 0;
                                        break;
                                    case "payment_goods_grant":  //确认发放
                                        type = 3;
                                        break;
                                }
                                switch (type) {
                                    case 0:
                                        builder.append(",不能货款回收");
                                        break;
                                    case 1:
                                        builder.append(",不能货款汇款");
                                        break;
                                    case 2:
                                        builder.append(",不能货款到账");
                                        break;
                                    case 3:
                                        builder.append(",不能货款发放");
                                        break;
                                }

                                builder.append("\n");
                            }
                        } else if (!TextUtils.isEmpty(text)){
                            builder.append("\r\n\t");
                            builder.append(text);
                        }
                    }
                }

            }

            // This dialog opens even when the failure text is empty, and its OK button posts
            // BackFinish and closes the screen.
            AppDialog.DialogBuilder dialogBuilder = new AppDialog.DialogBuilder(PaymentGoodsConfirmActivity.this).setMessage(builder.toString()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RxBus.getDefault().post(new BackFinish());
                    finish();
                }
            });
            dialogBuilder.create().show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole settle request in operateParams and sends it; called with true on the first
     * confirm and with false on the partial-success resend.
     */
    private void submitOperate(boolean isScan){ //isScan 决定 is_check 的取值
        showProgressDialog("");
        // When the consigner box is ticked, msg_param carries linkIds as order_ids and tplIds as
        // tpl_ids; either list is empty if the grant SMS path or the template load never filled
        // it.
        if(mCbMsgConsigner.isChecked()){ //勾选了发送短信
            JsonArray msgTypeList = new JsonArray();
            msgTypeList.add("BUS_COD_SEND");
            operateParams.add("msgTypeList", msgTypeList);
            JsonArray msgParam =  new JsonArray();
            JsonArray linkIdArray =  new JsonArray();
            JsonArray tplIdArray =  new JsonArray();
            JsonObject msgParamObject = new JsonObject();
            for(String temp:linkIds){
                linkIdArray.add(temp);
            }
            for(String temp:tplIds){
                tplIdArray.add(temp);
            }
            msgParamObject.add("order_ids", linkIdArray);
            msgParamObject.add("tpl_ids", tplIdArray);

            msgParam.add(msgParamObject);
            operateParams.add("msg_param", msgParam);
        }

        // Opposite name and remark are re-read on every submit, so a resend uses their current
        // text.
        billInfo.addProperty("opposite_name",mEtOppositeName.getText().toString().trim());
        billInfo.addProperty("remark",mEtRemark.getText().toString().trim());

        operateParams.add("bill_info", billInfo);
        // is_scan is always "1"; only is_check varies.
        operateParams.addProperty("is_scan","1");
        operateParams.addProperty("is_check",isScan?"1":"0");

        // Each row sends its id plus every selected expense key as a string; for example, row
        // {id:a, fee1:10} with fee1 selected becomes {"id":"a","fee1":"10"}. A key the row lacks
        // is sent as "", since optString returns that for a missing key.
        JsonArray data = new JsonArray();
        for(int i=0;i<operateData.length();i++){
            JsonObject objJson = new JsonObject();
            objJson.addProperty("id",operateData.optJSONObject(i).optString("id"));
            for (PaymentGoodsConfirmDialogListModel temp: confirmItems) {
                if (temp.isSelect) {
                    objJson.addProperty(temp.key, operateData.optJSONObject(i).optString(temp.key));
                }
            }
            data.add(objJson);
        }

        // Sums each selected expense over the remaining rows. The result overwrites
        // the amount set at confirm.
        if(!isScan) { //不是首次操作；需要重新计算金额
            // Example: rows a (fee1 10) and b (fee1 5) were confirmed for 15.0 and only a remains,
            // so amountSum is 10.0.
            double amountSum = 0D;
            for (ScanCoDeliveryBillBuildingBean.Expense temp : expenses) {
                boolean selected = false;
                for (PaymentGoodsConfirmDialogListModel item : confirmItems) {
                    if (item.isSelect && TextUtils.equals(item.key, temp.key)) {
                        selected = true;
                    }
                }
                if (!selected) {
                    continue;
                }
                for (int j = 0; j < operateData.length(); j++) {
                    if (operateData.optJSONObject(j).has(temp.key)) {
                        if(temp.direction){
                            amountSum += operateData.optJSONObject(j).optDouble(temp.key);
                        }else {
                            amountSum -= operateData.optJSONObject(j).optDouble(temp.key);
                        }
                    }
                }
            }

            // With no pay info chosen, the recomputed sum is dropped.
            if (payInfoArray != null && payInfoArray.size() > 0) {
                payInfoArray.get(0).getAsJsonObject().addProperty("amount", NumberUtils.formatTwoDecimals(String.valueOf(amountSum)));
            }
        }

        operateParams.add("operate_data",data);

        // operatePresenter was created with this activity as its CoDeliverySettleApi listener;
        // both settle callbacks dismiss the progress dialog shown above.
        operatePresenter.onSettleStarted(operateParams.toString());

    }

    /**
     * Called by FeeViewHolder after its checkbox changes, with the position the row was bound at.
     */
    public interface OnItemCheckListener {
        void onItemCheck(int position);
    }

    /**
     * Inner class, so the activity's anonymous adapter can create it; it shows one fee row with
     * its name, formatted money and a checkbox tied to the model's isSelect.
     */
    class FeeViewHolder extends BaseViewHolder<PaymentGoodsConfirmDialogListModel> {

        private TextView feeView;
        private TextView moneyView;
        private CheckBox selectBox;
        private OnItemCheckListener listener;

        public FeeViewHolder(View itemView) {
            super(itemView);
            feeView = itemView.findViewById(R.id.tv_fee);
            selectBox = itemView.findViewById(R.id.cb_item);
            moneyView = itemView.findViewById(R.id.tv_money);
        }

        @Override
        public void bind(PaymentGoodsConfirmDialogListModel model, int position) {
            feeView.setText(model.fee);
            moneyView.setText(NumberUtils.formatTwoDecimals(String.valueOf(model.money)));
            // The listener updates the model before notifying, so the handler's loop already sees
            // the new flag.
            selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.isSelect = isChecked;
                    if (listener != null) {
                        listener.onItemCheck(position);
                    }
                }
            });

            // Runs after the listener is attached, so if this changes the box's state the listener
            // fires and updates the totals during binding; if the state is unchanged, nothing
            // fires.
            selectBox.setChecked(model.isSelect);

        }

        /**
         * Set in the adapter's createHolder before any bind; a null listener only stops the
         * notification.
         */
        public void setListener(OnItemCheckListener listener) {
            this.listener = listener;
        }
    }
}
