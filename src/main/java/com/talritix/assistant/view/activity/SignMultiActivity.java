/*
 * Confirms delivery sign-off for a batch of waybills at once. onCreate takes the waybill list from
 * the router bundle's "data" JSON, from a one-shot stored value, or from a serialized
 * "order_list", then builds the presenters. The refresh callback asks for the batch sign settings
 * and the SMS templates. showBatchInfo stores the returned MultiSignInfo, and bindSignInfo shows
 * or hides the form fields from its show/required flags. submitSign checks the required fields and
 * sends the request; showSignResult then prints, sends SMS and may request pay options, while
 * showSignFailure drops waybills that cannot be signed and offers to resubmit the rest.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sign.contract.SignBatchContract;
import sign.contract.SignActionContract;
import sign.contract.SignOperationContract;
import app.waybill.api.PayOptionsApi;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import app.route.RoutePath;
import app.print.PrintSettings;
import app.basic.SmsSendApi;
import app.basic.SmsTemplateApi;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.internet.JSONBuilder;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.common.MsgTempInfo;
import com.talritix.assistant.model.entity.sign.MultiSignInfo;
import com.talritix.assistant.model.entity.sign.SignFailedDetail;
import com.talritix.assistant.model.entity.sign.SignInfoModel;
import com.talritix.assistant.model.entity.sign.SignPhotoModel;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.assistant.model.entity.sign.SignShowRequiredModel;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.common.MsgTemplatePresenter;
import com.talritix.assistant.presenter.common.TypeOrderPresenter;
import com.talritix.assistant.presenter.sign.MultiSignPresenter;
import com.talritix.assistant.presenter.sign.SignBatchPresenter;
import com.talritix.assistant.presenter.sign.SignResultPresenter;
import com.talritix.assistant.presenter.waybill.WaybillPayPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.library.widget.datetime.DateTimeDialog;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Registered under this router path so other screens can open it by path. Each implemented
 * listener interface is a callback target for one of the presenters created in onCreate.
 */
@RoutePath(path = "scan/confirmScanSign")
public class SignMultiActivity extends RefreshActivity implements SignActionContract.SignResultView, SignBatchContract.BatchInfoResultView, SignOperationContract.SignOperationResultView, SmsTemplateApi.SmsTemplateListener, SmsSendApi.SmsSendListener, RxBus.OnEventListener, PayOptionsApi.ResultListener {

    /**
     * Sends the sign request; its outcome arrives in showSignResult or showSignFailure.
     */
    private SignResultPresenter signPresenter;
    /**
     * Used here only to record which waybills were printed after a successful sign.
     */
    private SignBatchPresenter printPresenter;
    /**
     * Requests pay options after a sign with scan pay checked; answers arrive in
     * onPayOptionsSuccess or onPayOptionsComplete.
     */
    protected WaybillPayPresenter payPresenter;
    /**
     * Loads the batch sign settings; the result arrives in showBatchInfo, or in showBatchError on
     * failure.
     */
    private SignBatchContract.BatchInfoCallback orderPresenter;
    private SmsTemplateApi.SmsTemplateCallback smsTemplatePresenter;
    private SmsSendApi.SmsSendCallback smsPresenter;

    /**
     * Becomes true only when a SignPhotoModel event arrives. submitSign refuses to send while it
     * is false and the e-signature section is both shown and required.
     */
    private boolean hasSignPhoto;
    /**
     * Latest signature photo. When non-null, clickSignature also passes its type, name and path to
     * the signature page.
     */
    private SignPhotoModel signPhoto;
    /**
     * Waybills being signed. showSignFailure can shrink it, and submitSign and the result handlers
     * read whatever remains.
     */
    private ArrayList<WaybillInfo> waybillList;
    /**
     * Null until showBatchInfo runs. submitSign skips every required-field check while it is null.
     */
    private MultiSignInfo signInfo;
    /**
     * Sent as sign_mgr_id. It starts empty and is set from the first default suggestion, from
     * stored preferences, or from a pick in the manager dialog.
     */
    private String signMgrId;
    private PrintSettings accountInfo;

    /**
     * Created only when the manager section is shown, and opened by tapping the manager field.
     */
    private SearchSelectDialog mgrDialog;

    /**
     * Business types used both to load templates and to send the SMS; initViews adds its single
     * entry.
     */
    private ArrayList<String> busTypes;

    // 是否置顶
    private boolean pinned;

    /**
     * When checked, each waybill's own consignee name and ID number are sent instead of the typed
     * ones, and the name field is disabled.
     */
    @BindView(R2.id.cb_sign)
    CheckBox cbSign;
    @BindView(R2.id.cb_collect_arr)
    CheckBox mCbCollectArr;
    @BindView(R2.id.cb_collect_goodsPrice)
    CheckBox mCbCollectGoodsPrice;
    /**
     * Shown only with the scanPay permission. When checked, a successful sign requests pay options
     * instead of closing the screen.
     */
    @BindView(R2.id.cb_scan_pay)
    CheckBox cbScanPay;
    /**
     * Its state is sent as receipt_rcp_st.
     */
    @BindView(R2.id.cb_collect)
    CheckBox mCbCollect;
    @BindView(R2.id.cotext_sign_name)
    CreateOrderTextEdit coteSignName;
    @BindView(R2.id.cotext_id_num)
    CreateOrderTextEdit coteIdNum;
    @BindView(R2.id.cottext_sign_time)
    CreateOrderTextText cottSignTime;
    @BindView(R2.id.cottext_mgr)
    CreateOrderTextText cottMgr;
    @BindView(R2.id.cotext_remark)
    CreateOrderTextEdit coteRemark;
    @BindView(R2.id.cb_print_pick)
    CheckBox cbPrintPick;
    @BindView(R2.id.cb_msg)
    CheckBox cbMsg;

    @BindView(R2.id.ll_sign_info)
    LinearLayout mLLSignInfo;
    @BindView(R2.id.ll_sign_name)
    LinearLayout mLLSignName;
    @BindView(R2.id.ll_id_num)
    LinearLayout mLLIdNum;
    @BindView(R2.id.ll_freight)
    LinearLayout mLLFreight;
    @BindView(R2.id.ll_collect_arr)
    LinearLayout mLLCollectArr;
    @BindView(R2.id.ll_collect_goodsPrice)
    LinearLayout mLLCollectGoodsPrice;
    @BindView(R2.id.ll_sign_time)
    LinearLayout mLLSignTime;
    @BindView(R2.id.ll_mgr)
    LinearLayout mLLMgr;
    @BindView(R2.id.ll_remark)
    LinearLayout mLLRemark;
    /**
     * Its displayed text is sent as pay_arrival; the goods-payment text view below is sent as
     * co_delivery.
     */
    @BindView(R2.id.tv_collect_arr)
    TextView mTvCollectArr;
    @BindView(R2.id.ll_total_money)
    LinearLayout mLLTotalMoney;
    @BindView(R2.id.tv_collect_goodsPrice)
    TextView mTvCollectGoodsPrice;
    @BindView(R2.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R2.id.ll_app_esign)
    LinearLayout llAppESign;
    @BindView(R2.id.ll_sign_multi_add)
    LinearLayout llSignMultiAdd;
    @BindView(R2.id.iv_sign_multi_add)
    ImageView ivSignMultiAdd;
    /**
     * Disabled while a sign request is in flight and re-enabled by either result callback, so one
     * tap sends one request.
     */
    @BindView(R2.id.btn_sign)
    TextView tvActionBtn;


    /**
     * Shows the first SMS template with its placeholders filled.
     */
    @BindView(R2.id.tv_msg)
    TextView tvMsg;

    /**
     * Gives the list and string fields non-null values before onCreate, so the refresh and click
     * handlers can iterate them safely.
     */
    public SignMultiActivity() {
        hasSignPhoto = false;
        waybillList = new ArrayList<>();
        signMgrId = "";
        busTypes = new ArrayList<>();
        pinned = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.ass_activity_sign_multi);
        setMarginsResource(R.layout.ass_content_empty_order, 3, 4);
        // Binding must come before initViews, which reads and configures the bound views.
        ButterKnife.bind(this);
        // Only SignPhotoModel events reach onEvent; the registration is removed in onDestroy.
        RxBus.getDefault().register(this, SignPhotoModel.class);
        initAppBar("确认签收", true);

        // Read once here, and later posted inverted in PinStateEvent after a successful sign.
        pinned = getBundle().getBoolean("pinState", false);

        String dataStr = getBundle().getString("data", "");

        Log.d("recv from router", dataStr);
        // When the bundle has no JSON, the stored value is used and then cleared, so it is read
        // only once.
        if (TextUtils.isEmpty(dataStr)) {
            dataStr = SharedPrefsHelper.getScopedString("152e071200d0435c", "b49428c3fbd0d268", "");
            SharedPrefsHelper.putString("152e071200d0435c", "b49428c3fbd0d268", "");
        }
        // With no JSON from either source, the serialized list is used instead; it may be absent,
        // which the null check below covers.
        if (TextUtils.isEmpty(dataStr)) {
            waybillList = (ArrayList<WaybillInfo>) getBundle().getSerializable("order_list");
        } else {
            waybillList = GsonHolder.getGson().fromJson(dataStr, new TypeToken<ArrayList<WaybillInfo>>() {
            }.getType());
        }

        // Guarantees a non-null list so the loops in refresh, signature and submit code always
        // work, even with zero waybills.
        if (waybillList == null) {
            waybillList = new ArrayList<>();
        }

        accountInfo = GlobalInfoManager.getInstance().getCachedSettings();

        orderPresenter = new MultiSignPresenter(this);
        signPresenter = new SignResultPresenter(this);
        printPresenter = new SignBatchPresenter(this);

        smsTemplatePresenter = new MsgTemplatePresenter(this);
        smsPresenter = new TypeOrderPresenter(this);

        payPresenter = new WaybillPayPresenter(this);


        // initViews runs after the presenters exist and before resetState, so listeners and
        // defaults are in place before any loaded data is bound.
        initViews();
        resetState();
    }

    /**
     * Collects the orderLinkId of every waybill and asks for their combined sign info along with a
     * stored scoped value; the SMS templates for busTypes load at the same time. An empty batch
     * sends an empty id list.
     */
    @Override
    public void onRefreshRequested() {
        List<String> orderLinkId = new ArrayList<>();
        for (WaybillInfo wb : waybillList) {
            orderLinkId.add(wb.orderLinkId);
        }
        orderPresenter.onBatchLoaded(orderLinkId,
                SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
        smsTemplatePresenter.onTemplateIdsLoaded(busTypes);
    }


    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showStatus(int stat) {

    }

    @Override
    public void showOperationFailure(int type, String failure) {

    }


    /**
     * The form cannot work without the batch sign info, so the screen reports the error and
     * closes.
     */
    @Override
    public void showBatchError(ApiResponse error) {
        showCompatTips("签收信息加载错误，请退出重试", 3);
        setEmptyVisible(false);
        finish();
    }

    /**
     * Shows the server message and closes the screen.
     */
    @Override
    public void onPayOptionsComplete(ApiResponse result) {
        showTips(result.getErrMsg());
        finish();
    }

    /**
     * Sends with isCheck true; the Continue button in the failure dialog resends the remaining
     * waybills with isCheck false.
     */
    @OnClick({R2.id.btn_sign})
    void clickSign() {
        submitSign(true);
    }

    /**
     * Builds the signature page parameters: the first waybill's orderNum, the waybill count, the
     * sum of piece counts, and the comma-joined orderLinkIds. For two waybills A with num "3" and
     * B with num "2", order_length is "2", num is "5" and od_link_id is "A,B".
     */
    @OnClick({R2.id.ll_sign_multi_add, R2.id.iv_sign_multi_add})
    void clickSignature() {
        List<String> orderNumList = new ArrayList<>();
        String orderNum = "";
        int listSize = 0;
        int numSize = 0;

        if (waybillList.size() > 0) {
            listSize = waybillList.size();
            int firstPosition = 0;
            for (int i = 0; i < waybillList.size(); i++) {
                if (i == firstPosition) {
                    orderNum = TextUtils.isEmpty(waybillList.get(i).orderNum) ? "" : waybillList.get(i).orderNum;
                }
                numSize = numSize + NumberUtils.parseIntOrZero(waybillList.get(i).num);
                orderNumList.add(waybillList.get(i).orderLinkId);
            }

        }


        String cee_name = coteSignName.getContent().trim();
        String cee_card_id = coteIdNum.getContent().trim();
        String od_link_id = TextUtils.join(",", orderNumList.toArray(new String[orderNumList.size()]));

        //已经签名

        if (signPhoto != null) {

            Router.getInstance().build("order/sign/esign")
                    .extra("default_bundle_key")
                    .with("order_num", orderNum)
                    .with("order_length", String.valueOf(listSize))
                    .with("cee_name", cee_name)
                    .with("cee_card_id", cee_card_id)
                    .with("num", String.valueOf(numSize))
                    .with("od_link_id", od_link_id)
                    .with("imgType", signPhoto.type)
                    .with("imgName", signPhoto.name)
                    .with("imgPath", signPhoto.path)
                    .goTo(ApiClient.getInstance().getBaseUrl() +
                            "static/H5Lib/html/signature.html?order_num=&order_length=&cee_name=&cee_card_id=&num=&od_link_id=&imgType=&imgName=&imgPath=")
                    .start();
        } else {
            Router.getInstance().build("order/sign/esign")
                    .extra("default_bundle_key")
                    .with("order_num", orderNum)
                    .with("order_length", String.valueOf(listSize))
                    .with("cee_name", cee_name)
                    .with("cee_card_id", cee_card_id)
                    .with("num", String.valueOf(numSize))
                    .with("od_link_id", od_link_id)
                    .goTo(ApiClient.getInstance().getBaseUrl() +
                            "static/H5Lib/html/signature.html?order_num=&order_length=&cee_name=&cee_card_id=&num=&od_link_id=&imgType=&imgName=&imgPath=")
                    .start();
        }
    }

    /**
     * Formats the picked values with seconds fixed at zero; month 3, day 5, hour 9 and minute 7
     * become "-03-05 09:07:00" after the year.
     */
    @OnClick(R2.id.cottext_sign_time)
    void clickTime() {
        DateTimeDialog.newInstance(SignMultiActivity.this, new DateTimeDialog.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(int year, int month, int day, int hour, int minute) {
                StringBuffer signTime = new StringBuffer()
                        .append(String.format("%d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, 0));
                cottSignTime.setContent(signTime.toString());
            }
        }).show();
    }

    /**
     * Controls are re-enabled first, whatever the outcome. The print checkbox state is captured
     * once, so every waybill in the loop follows the same choice.
     */
    @Override
    public void showSignResult(SignResponseModel sign) {
        boolean printPick = cbPrintPick.isChecked();
        tvActionBtn.setEnabled(true);
        cbPrintPick.setEnabled(true);
        cbScanPay.setEnabled(true);

        // This error code only shows a prompt dialog; the list, printing and SMS stay untouched,
        // so the user can add a signature and resubmit.
        if (sign.errCode == 360) {
            new AlertDialogHelper(this).setMessage("请先签名再提交哦！").setPositiveButton("确定", SignMultiActivity::ignoreClick).show();
        } else {
            ArrayList<String> signIds = new ArrayList<>();
            JsonObject params = new JsonObject();
            JsonArray orderIds = new JsonArray();
            for (WaybillInfo waybillInfo : waybillList) {
                //应收变成实收金额
                waybillInfo.accountReceivable = waybillInfo.shouldReceivable;
                // Each waybill is printed on its own, after accountReceivable has been
                // overwritten, so the printout carries the copied amount.
                if (printPick)
                    PrintManager.getInstance().setOrderData(waybillInfo.handleDataForPrint()).setOrderNo(waybillInfo.orderLinkId).startPrint("app_delivery");

                orderIds.add(waybillInfo.orderLinkId);
                signIds.add(waybillInfo.orderLinkId);
            }


            // Printing is recorded once for all signed ids after the loop.
            if (printPick)
                printPresenter.recordPrint(signIds);

            // The checkbox state is saved under the same key that initViews reads, so the next
            // opening restores the last choice.
            if (cbMsg.isChecked()) {

                smsPresenter.onSmsSent(busTypes, signIds);
                SharedPrefsHelper.putBoolean("152e071200d0435c", "ass_sign_short_msg", true);
            } else {
                SharedPrefsHelper.putBoolean("152e071200d0435c", "ass_sign_short_msg", false);
            }
            RxBus.getDefault().post(new event.PinStateEvent(!pinned));

            showCompatTips("签收成功", 0);

            // With scan pay, the screen stays open. onPayOptionsSuccess finishes it after the pay options
            // return; otherwise it closes here.
            if (cbScanPay.isChecked()) {
                // These parameters are built only in the scan-pay branch; the orderIds array
                // gathered in the loop holds every signed waybill.
                params.add("ids", orderIds);
                params.addProperty("page_type", "7");
                params.addProperty("check", "1");
                payPresenter.getPayOptions(params.toString());

            } else {
                finish();
            }

        }
    }

    /**
     * No-op click listener; the dialog simply closes and the screen stays as it was.
     */
    private static void ignoreClick(DialogInterface dialog, int which) {}

    /**
     * Re-enables the controls so that a corrected form can be resubmitted. Without failure details
     * only the error message is shown and the list is kept.
     */
    @Override
    public void showSignFailure(SignResponseModel sign) {
        tvActionBtn.setEnabled(true);
        cbPrintPick.setEnabled(true);
        cbScanPay.setEnabled(true);

        if (sign.failedDetail == null || sign.failedDetail.isEmpty()) {
            showCompatTips(sign.errMsg, 3);
        } else {
            StringBuilder message = new StringBuilder();
            for (SignFailedDetail failedDetail : sign.failedDetail) {
                // Each failure becomes one line of the form "number message".
                message.append(failedDetail.number)
                        .append(" ")
                        .append(failedDetail.msg)
                        .append("\n");
            }

            // A waybill is removed when a failure detail with its number lacks ext.operable "1".
            // Waybills without such a detail stay in the list for resubmission.
            List<WaybillInfo> waybills = new ArrayList<>();
            for (WaybillInfo wb : waybillList) {
                // 存在任一不可操作的失败项时移除该运单
                for (SignFailedDetail failedDetail : sign.failedDetail) {
                    // The number is compared as text with orderNum. The break adds each waybill at
                    // most once, even when several details match it.
                    if (!TextUtils.equals(String.valueOf(failedDetail.number), wb.orderNum)
                            || (failedDetail.ext != null && TextUtils.equals(failedDetail.ext.operable, "1"))) {
                        continue;
                    }
                    waybills.add(wb);
                    break;
                }
            }

            waybillList.removeAll(waybills);

            // With nothing left, the only button closes the screen. Otherwise Continue resubmits
            // the remaining waybills, and Cancel, which has no listener, only closes the dialog.
            if (waybillList.isEmpty()) {
                message.append("\n全部运单都不可签收");
                new AppDialog.DialogBuilder(this)
                        .setTitle("签收提示")
                        .setMessage(message.toString())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create().show();
            } else {
                message.append("\n点击继续，签收剩余可签收运单");
                new AppDialog.DialogBuilder(this)
                        .setTitle("签收提示")
                        .setMessage(message.toString())
                        .setNegativeButton("取消", null)
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitSign(false);
                            }
                        })
                        .create().show();
            }
        }
    }

    /**
     * The checks run in order: signer name, but only when typed names are used, then the
     * e-signature, then the remark. The first one that fails shows a tip and stops. From the local
     * JSONBuilder declaration onward, signInfo in this method means that builder, not the field.
     */
    private void submitSign(boolean showTips) {

        SignShowRequiredModel signShowRequired = null;
        if (signInfo != null && signInfo.setting != null) {
            signShowRequired = signInfo.setting.signShowRequired;
        }

        if (!cbSign.isChecked()) {
            if (signShowRequired != null
                    && signShowRequired.signName != null
                    && signShowRequired.signName.show
                    && signShowRequired.signName.required
                    && TextUtils.isEmpty(coteSignName.getContent().trim())) {
                showTips("请填写签收人");
                coteSignName.applyRequireHintColor();
                return;
            }
        }

        if (signShowRequired != null
                && signShowRequired.appESignature != null
                && signShowRequired.appESignature.show
                && signShowRequired.appESignature.required) {
            if (!hasSignPhoto) {
                showTips("请添加签名");
                return;
            }
        }


        if (signShowRequired != null
                && signShowRequired.signRemark != null
                && signShowRequired.signRemark.show
                && signShowRequired.signRemark.required
                && TextUtils.isEmpty(coteRemark.getContent().trim())) {
            showTips("请填写签收备注");
            coteRemark.applyRequireHintColor();
            return;
        }

        JSONBuilder params = new JSONBuilder();
        JSONBuilder signInfo = new JSONBuilder();

        // Amounts are taken from the text views as displayed, so they match what bindSignInfo
        // showed.
        signInfo.putString("pay_arrival", mTvCollectArr.getText().toString().trim())
                .putString("co_delivery", mTvCollectGoodsPrice.getText().toString().trim())
                .putString("sign_id_num", coteIdNum.getContent().trim())
                .putString("sign_t", cottSignTime.getContent().trim())
                .putString("sign_remark", coteRemark.getContent().trim())
                .putString("sign_mgr_id", signMgrId)
                .putBoolean("receipt_rcp_st", mCbCollect.isChecked())
                .putBoolean("cee_flag", cbSign.isChecked());

        // When a collection row is hidden, its flag is sent as true rather than the checkbox
        // state.
        if (mLLCollectArr.getVisibility() == View.VISIBLE) {
            signInfo.putBoolean("pay_arrival_flag", mCbCollectArr.isChecked());
        } else {
            signInfo.putBoolean("pay_arrival_flag", true);
        }

        if (mLLCollectGoodsPrice.getVisibility() == View.VISIBLE) {
            signInfo.putBoolean("co_delivery_flag", mCbCollectGoodsPrice.isChecked());
        } else {
            signInfo.putBoolean("co_delivery_flag", true);
        }

        // The batch-level sign_name is sent only for typed names; the per-waybill entries below
        // always carry a name.
        if (!cbSign.isChecked()) {
            signInfo.putString("sign_name", coteSignName.getContent().trim());
        }

        params.putObject("sign_info", signInfo.getJson());

        JSONArray orderLinkInfoList = new JSONArray();
        for (WaybillInfo wb : waybillList) {
            // The quantity to sign is the smaller of what is left unsigned and what is in the
            // warehouse: num 10, signN 4 and inWhN 5 give 5, while inWhN 8 gives 6. Volume and
            // weight follow the same rule; the price is the smaller of the actual and in-warehouse
            // prices.
            int num = Math.min(NumberUtils.parseIntOrZero(wb.num) - NumberUtils.parseIntOrZero(wb.signN),
                    NumberUtils.parseIntOrZero(wb.inWhN));

            float volume = Math.min((NumberUtils.parseFloatOrZero(wb.volume) - NumberUtils.parseFloatOrZero(wb.signV)),
                    NumberUtils.parseFloatOrZero(wb.inWhV));
            float weight = Math.min(NumberUtils.parseFloatOrZero(wb.weight) - NumberUtils.parseFloatOrZero(wb.signW),
                    NumberUtils.parseFloatOrZero(wb.inWhW));

            float actual_price = Math.min((NumberUtils.parseFloatOrZero(wb.actualPrice)),
                    NumberUtils.parseFloatOrZero(wb.inWhActualPrice));

            JSONBuilder orderInfo = new JSONBuilder();
            orderInfo.putString("num", String.valueOf(num))
                    .putString("weight", String.valueOf(weight))
                    .putString("volume", String.valueOf(volume))
                    .putString("actual_price", String.valueOf(actual_price));

            // A serial number list replaces num with its count. A suborder list replaces num
            // again, so when both are present num is the suborder count.
            if (wb.serialNum != null && wb.serialNum.size() > 0) {
                JSONArray serialNumArray = new JSONArray();
                for (String sn : wb.serialNum) {
                    serialNumArray.put(sn);
                }
                orderInfo.putArray("serial_num", serialNumArray).putString("num", String.valueOf(serialNumArray.length()));
            }

            if (wb.suborderNum != null && wb.suborderNum.size() > 0) {
                JSONArray suborderNumArray = new JSONArray();
                for (String sn : wb.suborderNum) {
                    suborderNumArray.put(sn);
                }
                orderInfo.putArray("suborder_num", suborderNumArray).putString("num", String.valueOf(suborderNumArray.length()));
            }

            // With cbSign checked, each waybill sends its own consignee name and ID number;
            // otherwise every waybill gets the typed values.
            orderInfo.putString("od_link_id", wb.orderLinkId)
                    .putString("sign_name", cbSign.isChecked() ? wb.ceeName : coteSignName.getContent().trim())
                    .putString("sign_id_num", cbSign.isChecked() ? wb.ceeIdNum : coteIdNum.getContent().trim())
                    .putBoolean("cee_flag", cbSign.isChecked());
            orderLinkInfoList.put(orderInfo.getJson());
        }
        params.putArray("od_link_detail", orderLinkInfoList);
        params.putString("source", "batch");
        // Carries the showTips argument: true from the sign button, false from the failure
        // dialog's Continue.
        params.putBoolean("isCheck", showTips);
        // Stays disabled until showSignResult or showSignFailure re-enables it.
        tvActionBtn.setEnabled(false);
        signPresenter.onSignSuccess(params.getJson().toString());
    }

    private void initViews() {
        // Defaults taken before any data arrives: the stored manager name, and the current time
        // with seconds written as 00, matching the format clickTime produces.
        cottMgr.setContent(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "11e0c1f93a8e7b11"));
        cottSignTime.setContent(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date()));

        cbPrintPick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking print when the printer check fails unchecks the box again.
                if (isChecked && !PrintManager.getInstance().checkPrinterReady(SignMultiActivity.this, 4, null)) {
                    cbPrintPick.setChecked(false);
                }
            }
        });

        busTypes.add("BUS_SIGN_SEND");
        // Restores the SMS choice saved by showSignResult, defaulting to unchecked.
        cbMsg.setChecked(SharedPrefsHelper.getBoolean2("152e071200d0435c", "ass_sign_short_msg", false));

        if (GlobalInfoManager.getInstance().hasPermission("scanPay")) {

            cbScanPay.setVisibility(View.VISIBLE);
        } else {
            // Without the permission the box is hidden and also unchecked, so showSignResult never
            // takes the scan-pay branch.
            cbScanPay.setVisibility(View.GONE);
            cbScanPay.setChecked(false);
        }

        cbSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                coteSignName.setContentEnable(!isChecked);
            }
        });

        cbScanPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Scan pay is refused when both collection boxes are checked. With one checked, it
                // is refused when coDelivery, movePayArrival and moveCoDelivery sum to zero, for
                // example "0", "0" and "0".
                if (isChecked && mCbCollectArr.isChecked() && mCbCollectGoodsPrice.isChecked()) {
                    showTips("不可同时勾选收到付/收货款与扫码收款复选框");
                    cbScanPay.setChecked(false);
                } else if (isChecked && (mCbCollectArr.isChecked() || mCbCollectGoodsPrice.isChecked())) {
                    if (NumberUtils.parseDoubleOrZero(signInfo.info.coDelivery) + NumberUtils.parseDoubleOrZero(signInfo.info.movePayArrival) + NumberUtils.parseDoubleOrZero(signInfo.info.moveCoDelivery) == 0) {
                        cbScanPay.setChecked(false);
                        showTips("无可扫码收款费用项");
                    }
                }
            }
        });

    }

    /**
     * Only SignPhotoModel events are handled. Each one replaces the stored photo, hides the add
     * button and shows the image loaded from the photo URL.
     */
    @Override
    public void onEvent(Object object) {
        if (object != null) {
            if (object instanceof SignPhotoModel) {
                hasSignPhoto = true;
                signPhoto = (SignPhotoModel) object;
                llSignMultiAdd.setVisibility(View.GONE);
                ivSignMultiAdd.setVisibility(View.VISIBLE);
                String imgUrl = signPhoto.getUrl();
                ImageLoader.getInstance(this).load(imgUrl).into(ivSignMultiAdd);
            }
        }
    }


    /**
     * Adds each amount whose checkbox is checked: payArrival "12.5" and coDelivery "30" give 42.5
     * with both checked, and 12.5 with only the first. It returns early until the batch info has
     * arrived.
     */
    private void updateTotalMoney() {

        if (signInfo == null) return;

        double totalMoney =
                (mCbCollectArr.isChecked() ? NumberUtils.parseDoubleOrZero(signInfo.info.payArrival) : 0)
                        + (mCbCollectGoodsPrice.isChecked() ? NumberUtils.parseDoubleOrZero(signInfo.info.coDelivery) : 0);

        mTvTotalMoney.setText(String.valueOf(totalMoney));

        //只要有一项显示就显示合计部分
        if (mLLCollectArr.getVisibility() == View.GONE && mLLCollectGoodsPrice.getVisibility() == View.GONE) {
            mLLTotalMoney.setVisibility(View.GONE);
        } else {
            mLLTotalMoney.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs only from showBatchInfo, after signInfo has been assigned.
     */
    private void bindSignInfo() {
        // 收到付
        if (!TextUtils.isEmpty(signInfo.info.payArrival) && NumberUtil.parseNumber(signInfo.info.payArrival).doubleValue() != 0) {
            mTvCollectArr.setText(signInfo.info.payArrival);
            mCbCollectArr.setChecked(signInfo.info.payArrivalFlag);
        } else {
            // 如果不可收款隐藏收到付
            mLLCollectArr.setVisibility(View.GONE);
        }

        // The listeners are attached after the initial setChecked calls, so those calls do not
        // trigger updateTotalMoney; the explicit call below computes the first total.
        mCbCollectArr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateTotalMoney();
            }
        });

        // 代收货款
        if (!TextUtils.isEmpty(signInfo.info.coDelivery) && NumberUtil.parseNumber(signInfo.info.coDelivery).doubleValue() != 0) {
            mTvCollectGoodsPrice.setText(signInfo.info.coDelivery);
            mCbCollectGoodsPrice.setChecked(signInfo.info.coDeliveryFlag);
        } else {
            // 如果不可收款隐藏代收货款
            mLLCollectGoodsPrice.setVisibility(View.GONE);
        }

        mCbCollectGoodsPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateTotalMoney();
            }
        });

        updateTotalMoney();

        coteSignName.setContent(signInfo.info.signName);
        cottSignTime.setContent(signInfo.info.signTime);

        // The first default suggestion supplies both manager id and name; without one, both come
        // from stored preferences.
        if (signInfo.info.mgrSugDefault != null && signInfo.info.mgrSugDefault.size() > 0) {
            signMgrId = signInfo.info.mgrSugDefault.get(0).id;
            cottMgr.setContent(signInfo.info.mgrSugDefault.get(0).name);
        } else {
            signMgrId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e");
            cottMgr.setContent(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "11e0c1f93a8e7b11"));
        }

        SignShowRequiredModel signShowRequired = signInfo.setting.signShowRequired;

        // Each present section shows or hides its row and sets its required mark. The whole
        // sign-info block is hidden when no section is shown. If the settings object is null, all
        // rows keep their layout visibility.
        if (signShowRequired != null) {

            boolean isShow = false;


            if (signShowRequired.signName != null) {
                isShow |= signShowRequired.signName.show;
                mLLSignName.setVisibility(signShowRequired.signName.show ? View.VISIBLE : View.GONE);
                coteSignName.setRequire(signShowRequired.signName.required);
            }

            if (signShowRequired.signIDNum != null) {
                isShow |= signShowRequired.signIDNum.show;
                mLLIdNum.setVisibility(signShowRequired.signIDNum.show ? View.VISIBLE : View.GONE);
                coteIdNum.setRequire(signShowRequired.signIDNum.required);

            }

            if (signShowRequired.signT != null) {
                isShow |= signShowRequired.signT.show;
                mLLSignTime.setVisibility(signShowRequired.signT.show ? View.VISIBLE : View.GONE);
            }


            if (signShowRequired.signMgrID != null) {
                isShow |= signShowRequired.signMgrID.show;

                mLLMgr.setVisibility(signShowRequired.signMgrID.show ? View.VISIBLE : View.GONE);
                cottMgr.setRequire(signShowRequired.signMgrID.required);

                if (signShowRequired.signMgrID.show) {
                    // The dialog lists the full mgrSug list whatever text is typed. Picking an
                    // item updates both the displayed name and signMgrId.
                    mgrDialog = new SearchSelectDialog()
                            .setContext(this)
                            .setOnSearchTextListener(new SearchSelectDialog.OnSearchTextListener() {
                                @Override
                                public void onSearchText(String text) {
                                    mgrDialog.setItems(signInfo.info.mgrSug);
                                }
                            }).setOnItemClickListener(new SearchSelectDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, Object item) {
                                    SignInfoModel.MgrInfo mgrInfo = (SignInfoModel.MgrInfo) item;
                                    cottMgr.setContent(mgrInfo.name);
                                    signMgrId = mgrInfo.id;
                                }
                            });

                    cottMgr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mgrDialog.show(getFragmentManager(), "");
                        }
                    });
                }


            }

            if (signShowRequired.signRemark != null) {
                isShow |= signShowRequired.signRemark.show;
                mLLRemark.setVisibility(signShowRequired.signRemark.show ? View.VISIBLE : View.GONE);
                coteRemark.setRequire(signShowRequired.signRemark.required);
            }

            if (signShowRequired.appESignature != null) {
                isShow |= signShowRequired.appESignature.show;
                llAppESign.setVisibility(signShowRequired.appESignature.show ? View.VISIBLE : View.GONE);
            }

            mLLSignInfo.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * Refresh is turned off after the first load, so the sign settings are fetched only once.
     */
    @Override
    public void showBatchInfo(MultiSignInfo ordInfo) {
        signInfo = ordInfo;
        bindSignInfo();
        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    @Override
    public void onSmsSendDone() {
        Log.i("TAG", "短信发送成功");
    }

    @Override
    public void onSmsSendError(String message) {

    }


    /**
     * Only the first template is shown as the preview.
     */
    @Override
    public void onTemplatesLoaded(ArrayList<MsgTempInfo> busTplInfos) {
        MsgTempInfo info = busTplInfos.get(0);
        tvMsg.setText(fillTemplate(info.template));
    }

    /**
     * The consignee placeholder becomes fixed text, and the waybill number placeholder becomes
     * empty. The company name and phone come from stored preferences.
     */
    private String fillTemplate(String template) {
        String company, phone, id, name;

        company = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "f9f64a2ee2d4ba99");
        phone = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "86af5a714eb3b851");
        id = "";
        name = "收货人";

        return template.replace("{收货人}", name)
                .replace("{运单号}", id)
                .replace("{当前组织名称}", company)
                .replace("{当前组织联系电话}", phone);
    }

    @Override
    public void onTemplateError(String error) {
        showTips("短信模板加载错误，请退出重试");
    }

    /**
     * With failure details, a dialog lists one line per failed item. Continue saves the success
     * ids with a trailing comma (ids 11 and 12 become "11,12,"), stores page type "6", opens the
     * scan-pay page and closes this screen. Cancel just closes the screen.
     */
    @Override
    public void onPayOptionsSuccess(ApiResponse response) {
        GetPayoptionsInfo getPayoptionsInfo = GsonHolder.getGson().fromJson(response.getData(), GetPayoptionsInfo.class);
        if (getPayoptionsInfo.mFailedDetail != null && getPayoptionsInfo.mFailedDetail.size() > 0) {
            StringBuilder failureReason = new StringBuilder();
            failureReason.append("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");
            for (GetPayoptionsInfo.FailedDetail failedDetail : getPayoptionsInfo.mFailedDetail) {
                failureReason.append("\n")
                        .append("运单")
                        .append(failedDetail.number)
                        .append(failedDetail.msg);
            }
            new AppDialog.DialogBuilder(this)
                    .setTitle("操作确认")
                    .setMessage(failureReason.toString())
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If there are no success ids, Continue only dismisses the dialog and
                            // the screen stays open.
                            if (getPayoptionsInfo.mSuccessId != null) {

                                StringBuilder sb = new StringBuilder();
                                for (GetPayoptionsInfo.Success success : getPayoptionsInfo.mSuccessId) {
                                    sb.append(success.id).append(",");
                                }
                                SharedPrefsHelper.putString(
                                        "152e071200d0435c",
                                        "9266b4d8594aa9bd",
                                        sb.toString());

                                SharedPrefsHelper.putString("152e071200d0435c",
                                        "f3f2732a32c032c7", "6");

                                Router.getInstance().build("order/scan/pay")
                                        .extra("default_bundle_key")
                                        .with("order_ids", sb.toString())
                                        .with("page_type", "6")
                                        .goTo(GlobalInfoManager.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                                        .start();

                                finish();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create().show();
        } else {
            // Without failures the same steps run with page type "7"; missing success ids only
            // show a tip, and the screen closes either way.
            if (getPayoptionsInfo.mSuccessId != null) {
                StringBuilder sb = new StringBuilder();
                for (GetPayoptionsInfo.Success success : getPayoptionsInfo.mSuccessId) {
                    sb.append(success.id).append(",");
                }
                SharedPrefsHelper.putString(
                        "152e071200d0435c",
                        "9266b4d8594aa9bd",
                        sb.toString());
                SharedPrefsHelper.putString("152e071200d0435c",
                        "f3f2732a32c032c7", "7");

                Router.getInstance().build("order/scan/pay")
                        .extra("default_bundle_key")
                        .with("order_ids", sb.toString())
                        .with("page_type", "7")
                        .goTo(GlobalInfoManager.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                        .start();
            } else {
                showTips("收款数据异常");
            }
            finish();
        }
    }
}
