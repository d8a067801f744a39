/*
 * Shows one waybill's full detail in a refreshable fragment: a header with state, flag tags,
 * consignor and consignee contacts and addresses, a two-column summary grid, and an expandable
 * list of sections built from the loaded billing info. onCreateView reads the order id, query
 * number and page type from the arguments, binds the views, creates the presenters and inflates
 * one of two bottom bars. onRefreshRequested asks the order-info presenter to load, and its
 * onSuccess callback stores the result, replaces orderId with the server's link id, notifies
 * listeners, and then fills the header and sections. The bottom-bar buttons print, modify, collect
 * payment, sign or cancel signing, and their results return through showStatus,
 * showOperationFailure and the pay-options callbacks. The page type, billingInfo, orderId,
 * bottomBar and signButton are the state these paths share.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.TelUtils;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R2;
import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.waybill.CostInfoBean;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListGroup;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListItem;
import com.talritix.assistant.model.entity.waybill.WaybillGoodsBean;
import com.talritix.assistant.presenter.sign.SignBatchPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillPayPresenter;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.adapter.WayBillDetailExListAdapter;
import com.talritix.library.app.refresh.RefreshFragment;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.SpannableBuilder;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

import app.waybill.api.OrderInfoApi;
import app.waybill.api.PayOptionsApi;
import sign.contract.SignOperationContract;

public class WaybillBillingInfoFragment extends RefreshFragment implements OrderInfoApi.ResultListener, SignOperationContract.SignOperationResultView, PayOptionsApi.ResultListener {

    /**
     * Filled by bindBillingInfo with the order state followed by the state point in 【】 brackets.
     */
    @BindView(R2.id.mTvOrderState)
    TextView mTvOrderState;
    /**
     * The tag views below are shown or hidden by bindBillingInfo, each from its own orderFlags
     * value being exactly "1"; when orderFlags is null their visibility is left as inflated.
     */
    @BindView(R2.id.mTvTagDeserted)
    TextView mTvTagDeserted;
    @BindView(R2.id.mTvTagBack)
    TextView mTvTagBack;
    @BindView(R2.id.mTvTagAbnormal)
    TextView mTvTagAbnormal;
    @BindView(R2.id.mTvTagNoticeDelivery)
    TextView mTvTagNoticeDelivery;
    @BindView(R2.id.mTvTagModify)
    TextView mTvTagModify;
    @BindView(R2.id.mTvTagOnlinePay)
    TextView mTvTagOnlinePay;
    @BindView(R2.id.mTvTagInsurance)
    TextView mTvTagInsurance;

    /**
     * Consignor views, filled by bindOrderData; the tel icon is shown only when at least one
     * number passes the phone-number check.
     */
    @BindView(R2.id.mTvConsignorName)
    TextView mTvConsignorName;
    @BindView(R2.id.mConsignorTelIcon)
    ImageView mConsignorTelIcon;
    @BindView(R2.id.mTvConsignorTel)
    TextView mTvConsignorTel;
    @BindView(R2.id.mTvStartAddr)
    TextView mTvStartAddr;
    /**
     * Map icon for the consignor address; hidden only when poi, city and display text are all
     * empty.
     */
    @BindView(R2.id.mIvConsignorPoi)
    ImageView mIvConsignorPoi;

    /**
     * Consignee views, filled the same way as the consignor block.
     */
    @BindView(R2.id.mTvConsigneeName)
    TextView mTvConsigneeName;
    @BindView(R2.id.mConsigneeTelIcon)
    ImageView mConsigneeTelIcon;
    @BindView(R2.id.mTvConsigneeTel)
    TextView mTvConsigneeTel;
    @BindView(R2.id.mTvArriveAddr)
    TextView mTvArriveAddr;
    @BindView(R2.id.mIvConsigneePoi)
    ImageView mIvConsigneePoi;
    /**
     * Two-column grid of label/value spans, rebuilt with a new CommonInfoAdapter on every
     * bindOrderData call.
     */
    @BindView(R2.id.mRvCommonInfo)
    RecyclerView mRvCommonInfo;
    @BindView(R2.id.mTvGoodsNo)
    TextView mTvGoodsNo;
    @BindView(R2.id.mTvQueryNo)
    TextView mTvQueryNo;
    @BindView(R2.id.mTvInnerRemark)
    TextView mTvInnerRemark;
    /**
     * Expandable section list; it receives a new adapter built from groups and groupItems each
     * time bindBillingInfo runs, with the first group expanded.
     */
    @BindView(R2.id.expand_list)
    ExpandableListView expandList;
    /**
     * Replaced on every bindBillingInfo call rather than refreshed in place.
     */
    private WayBillDetailExListAdapter adapter;

    /**
     * Created in initPresenters with this fragment as their callback target; results from
     * payPresenter arrive in onPayOptionsSuccess and onPayOptionsComplete.
     */
    private WaybillPayPresenter payPresenter;
    /**
     * Sign and collect results from this presenter come back through showStatus and
     * showOperationFailure with a type code.
     */
    private SignBatchPresenter signBatchPresenter;
    /**
     * Typed as the callback interface but backed by a WaybillBillingPresenter; onRefreshRequested
     * calls it, and the loaded data returns through onSuccess or onComplete.
     */
    private OrderInfoApi.SuccessCallback orderInfoPresenter;
    /**
     * groups and groupItems are parallel lists: the rows at groupItems index i belong to the
     * header at groups index i, so bindBillingInfo always appends to both together.
     */
    private ArrayList<WaybillDetailExListGroup> groups = null;
    private ArrayList<ArrayList<WaybillDetailExListItem>> groupItems = null;
    /**
     * Scratch list reused for each section in bindBillingInfo; it is reassigned to a new list
     * before each section so that an added group keeps its own rows.
     */
    private ArrayList<WaybillDetailExListItem> currentItems = null;
    /**
     * Null until the first successful load; the print handlers return early while it is null.
     */
    private WaybillBillingInfo billingInfo = null;
    private Unbinder unbinder;
    /**
     * Set by whichever init*BottomBar method ran; bindOrderData and showStatus look up the
     * collect_money and modify_order buttons inside it.
     */
    private LinearLayout bottomBar;
    /**
     * Value of the "page_type" argument that selects the normal bottom bar; PAGE_TYPE_SIGN selects
     * the sign bar.
     */
    public static final String PAGE_TYPE_NORMAL = "1";
    public static final String PAGE_TYPE_SIGN = "2";
    /**
     * Defaults to the normal page when no arguments or no "page_type" entry are given.
     */
    private String pageType = PAGE_TYPE_NORMAL;
    /**
     * Starts as the "order_id" argument and is replaced by extBean.odLinkId on each successful
     * load; it is used for printing, routing, pay requests and tagging sign photos.
     */
    private String orderId = "";
    private String queryNum = "";
    /**
     * Copied to the clipboard by the waybill number action sheet; set from orderData.orderNum in
     * bindOrderData.
     */
    public String orderNum = "";
    /**
     * Exists only in sign mode; in normal mode it stays null, which is why bindBillingInfo checks
     * it before setting its text.
     */
    private Button signButton;
    /**
     * Permission results captured once in initSignBottomBar; bindBillingInfo uses them to show the
     * button as 签收 or as 取消签收.
     */
    private boolean signEnabled = false;
    private boolean cancelSignEnabled = false;

    /**
     * Optional observer set from outside; onSuccess pushes each loaded result to it before
     * binding.
     */
    private Observer<WaybillBillingInfo> infoSubject;

    @BindView(R2.id.billTime)
    TextView billTime;

    @BindView(R2.id.waybillNo)
    TextView waybillNo;

    /**
     * Returns the value followed by the unit, or "" so that addItemIfValid can drop the row. For
     * the ton unit "吨" the raw value is divided by 1000 and rounded to three decimals first, so
     * "2500" becomes 2.5 and the result is "2.5吨". Empty, "0" and "0.0" all give "", and the "0.0"
     * case covers a zero weight that has gone through the ton conversion and become a double
     * string.
     */
    private String appendUnit(String num, String unit) {
        if (TextUtils.equals("吨", unit)) {
            double number = NumberUtil.parseDouble(num).doubleValue();
            num = String.valueOf(NumberUtils.roundDouble(number / 1000, 3));
        }
        return !TextUtils.isEmpty(num) && !TextUtils.equals("0", num) && !TextUtils.equals("0.0", num)
                ? (num + unit) : "";
    }

    /**
     * Opens the pre-modify order route, passing the current orderId under the default bundle key.
     */
    private void onModifyClick(View v) {
        Router.getInstance().build("order/create/pre/modify").withBundleKey("default_bundle_key").withString("order_id", orderId).navigate();
    }

    /**
     * Prints goods tags. It needs loaded data and a successful printer readiness check with
     * argument 2 and the loaded print settings, and it also needs a goods list.
     */
    private void onPrintTagClick(View v) {
        if (this.billingInfo == null || !PrintManager.getInstance().checkPrinterReady(this.getActivity(), 2, this.billingInfo.mPrintSettings)) {
            return;
        }
        if (this.billingInfo.orderData == null || this.billingInfo.orderData.goods == null) {
            return;
        }
        // The copy count is the sum of every goods line's piece count; for goods with num "3" and
        // "2", five copies are requested.
        int copyCount = 0;
        for (int i = 0; i < this.billingInfo.orderData.goods.size(); i++) {
            copyCount += NumberUtil.parseInt(this.billingInfo.orderData.goods.get(i).num).intValue();
        }

        // The builder calls set up the shared PrintManager state, and startPrint with the
        // "app_tag" template runs last with auto-print on.
        PrintManager.getInstance()
                .setOrderData(this.billingInfo.orderData)
                .setOrderNo(this.orderId)
                .setCopyCount(copyCount)
                .setAutoPrint(true)
                .startPrint("app_tag");
    }

    /**
     * Prints the order sheet after a readiness check with argument 1; unlike the tag print it sets
     * no copy count and does not require goods.
     */
    private void onPrintOrderClick(View v) {
        if (this.billingInfo == null || !PrintManager.getInstance().checkPrinterReady(this.getActivity(), 1, this.billingInfo.mPrintSettings)) {
            return;
        }

        PrintManager.getInstance()
                .setOrderData(this.billingInfo.orderData)
                .setOrderNo(this.orderId)
                .startPrint("app_order");
    }

    /**
     * Prints the delivery sheet, then reports that this order was printed through the sign
     * presenter. Both happen only when data is loaded and the readiness check with argument 4
     * passes, while the analytics event is sent in every case.
     */
    private void onSignPrintClick(View v) {
        if (this.billingInfo != null && PrintManager.getInstance().checkPrinterReady(this.getActivity(), 4, this.billingInfo.mPrintSettings)) {
            PrintManager.getInstance().setOrderData(this.billingInfo.orderData).setOrderNo(this.orderId).startPrint("app_delivery");
            ArrayList<String> ids = new ArrayList<>();
            ids.add(this.orderId);
            signBatchPresenter.recordPrint(ids);
        }
        AnalyticsUtils.trackEvent(getActivity(), "sign_007");
    }

    /**
     * Sign-mode collect button. With the scanPay permission it sends the same pay-options request
     * as onScanPayClick. Otherwise it shows a progress dialog and asks the sign presenter to
     * collect money for this order, and the result arrives in showStatus or showOperationFailure
     * with type 1.
     */
    private void onCollectClick(View v) {
        if (GlobalInfoManager.getInstance().hasPermission("scanPay")) {
            JsonObject jsonObject = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(orderId);
            jsonObject.add("ids", jsonArray);
            jsonObject.addProperty("page_type", "2");
            jsonObject.addProperty("check", "1");
            payPresenter.requestPayOptions(jsonObject.toString());
        } else {
            ArrayList<String> list = new ArrayList();
            list.add(orderId);
            showProgressDialog("");
            signBatchPresenter.collectMoney(list);
        }
    }

    /**
     * "Continue" handler of the pay-options dialog, used when some orders cannot be collected. It
     * joins the collectable ids with a trailing comma, so ids 7 and 9 give "7,9,", stores them and
     * a page type of "2" in shared preferences, and opens the scanPay web page in the in-app
     * browser. Nothing happens when the success list is null.
     */
    private void onPayConfirm(GetPayoptionsInfo getPayoptionsInfo, DialogInterface dialogInterface, int i) {
        if (getPayoptionsInfo.mSuccessId != null) {
            StringBuilder newGuans = new StringBuilder();
            for (GetPayoptionsInfo.Success bean : getPayoptionsInfo.mSuccessId) {
                newGuans.append(bean.id).append(",");
            }

            SharedPrefsHelper.putString("152e071200d0435c", "9266b4d8594aa9bd", newGuans.toString());
            SharedPrefsHelper.putString("152e071200d0435c", "f3f2732a32c032c7", "2");

            AssBrowserActivity.openBrowser(getActivity(), GlobalInfoManager.getInstance().getGlobalInfo().mH5UriSet.scanPay);


        }
    }

    /**
     * Negative button of the pay-options dialog; it takes no action of its own.
     */
    private static void onPayCancel(DialogInterface dialogInterface, int i) {
    }

    /**
     * Shared negative handler that only closes the dialog it belongs to.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * The captured orderData decides the action. A signed order (签收 state "已签收") gets a
     * confirmation dialog whose positive button runs onCancelSignConfirm. Any other state opens
     * the single-sign route for orderId and finishes the host activity.
     */
    private void onSignClick(WaybillBillingInfo.OrderDataBean orderData, View v) {
        if (TextUtils.equals(orderData.signState, "已签收")) {
            new AlertDialogHelper(getActivity()).setMessage("您确定要取消签收吗？")
                    .setPositiveButton("确认", this::onCancelSignConfirm).setNegativeButton("取消", WaybillBillingInfoFragment::dismissDialog).show();
        } else {
            Router.getInstance().build("order/sign/single").withBundleKey("default_bundle_key").withString("order_id", orderId).navigate();
            getActivity().finish();
            AnalyticsUtils.trackEvent(getActivity(), "sign_008");
        }
    }

    /**
     * Action sheet with one item, 复制; choosing it copies orderNum to the clipboard and shows a
     * tip. The sheet title is set to 取消.
     */
    private void onCopyOrderNoClick(View v) {
        new ActionSheetDialog.Builder(getActivity(), getFragmentManager()).setItems("复制").setListener(new ActionSheetDialog.Callback2() {
            @Override
            public void onItemClick(ActionSheetDialog dialog, int which) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(orderNum);
                showTips("已复制到剪切板");
            }

            @Override
            public void onDismiss(ActionSheetDialog dialog, boolean isDismiss) {

            }
        }).setTitle("取消").buildAndShow();
    }

    /**
     * Opens the location screen with the consignor address poi, city and display text, passing
     * mode 2.
     */
    private void onConsignorLocationClick(WaybillBillingInfo.OrderDataBean orderData, View v) {
        LocationActivity.startWithLatLngString(getActivity(), orderData.corAddrInfo.poi,
                orderData.corAddrInfo.city, orderData.corAddrInfo.showVal, 2);
    }

    /**
     * Same as the consignor version, using the consignee address.
     */
    private void onConsigneeLocationClick(WaybillBillingInfo.OrderDataBean orderData, View v) {
        LocationActivity.startWithLatLngString(getActivity(), orderData.ceeAddrInfo.poi,
                orderData.ceeAddrInfo.city, orderData.ceeAddrInfo.showVal, 2);
    }

    /**
     * Cancels signing for the loaded order's link id, which onSuccess also copied into orderId.
     * The dialog is dismissed first, and the result comes back through showStatus or
     * showOperationFailure with type 3.
     */
    private void onCancelSignConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ArrayList<String> list = new ArrayList();
        list.add(billingInfo.extBean.odLinkId);
        showProgressDialog("");
        signBatchPresenter.cancelSign(list);
    }

    /**
     * Fills the header part of the page from orderData: waybill number, billing date, both
     * parties' names, phones and addresses, the sign or modify buttons, the summary grid, and the
     * goods, query and remark lines. It reads this.billingInfo.extBean, so onSuccess must assign
     * billingInfo before calling it.
     */
    private void bindOrderData(WaybillBillingInfo.OrderDataBean orderData) {
        waybillNo.setText(orderData.orderNum);
        // Tapping the waybill number opens the copy action sheet; orderNum is set just below,
        // before any tap can happen.
        waybillNo.setOnClickListener(v -> onCopyOrderNoClick(v));
        orderNum = orderData.orderNum;
        billTime.setText(orderData.billingDate);

        // 发货人信息
        mTvConsignorName.setText(orderData.corName);
        // corPhones holds every non-empty number for display and copying, while corCallables holds
        // only those that pass ScanCodeUtils.isPhoneNumber. For example, a valid mobile plus a
        // landline that fails the check shows "mobile/landline" in text, but only the mobile is
        // offered for calling.
        List<String> corPhones = new ArrayList<>();
        List<String> corCallables = new ArrayList<>();
        if (!TextUtils.isEmpty(orderData.corMobile)) {
            corPhones.add(orderData.corMobile);
        }
        if (!TextUtils.isEmpty(orderData.corPhone)) {
            corPhones.add(orderData.corPhone);
        }
        if (!TextUtils.isEmpty(orderData.corMobile) && ScanCodeUtils.isPhoneNumber(orderData.corMobile)) {
            corCallables.add(orderData.corMobile);
        }
        if (!TextUtils.isEmpty(orderData.corPhone) && ScanCodeUtils.isPhoneNumber(orderData.corPhone)) {
            corCallables.add(orderData.corPhone);
        }
        // With no numbers at all, both the text and the icon are hidden. With numbers but none
        // callable, the text shows and the icon is hidden, so the copy/call sheet cannot be
        // opened.
        if (!corPhones.isEmpty()) {
            if (!corCallables.isEmpty()) {
                mConsignorTelIcon.setVisibility(View.VISIBLE);
            } else {
                mConsignorTelIcon.setVisibility(View.GONE);
            }
            mTvConsignorTel.setVisibility(View.VISIBLE);
            mTvConsignorTel.setText(TextUtils.join("/", corPhones));
            // The listener captures both lists. Item 0 copies the same slash-joined text that is
            // displayed, and item 1 hands only the callable numbers to the phone menu.
            mConsignorTelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ActionSheetDialog.Builder(getActivity(), getFragmentManager()).setItems("复制", "拨打")
                            .setListener(new ActionSheetDialog.Callback2() {
                                @Override
                                public void onItemClick(ActionSheetDialog dialog, int which) {
                                    if (which == 0) {
                                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboardManager.setText(TextUtils.join("/", corPhones));
                                        showTips("已复制到剪切板");
                                    } else if (1 == which) {
                                        TelUtils.showPhoneMenu(getActivity(), corCallables.toArray(new String[0]));
                                    }
                                }

                                @Override
                                public void onDismiss(ActionSheetDialog dialog, boolean isDismiss) {

                                }
                            }).setTitle("取消").buildAndShow();
                }
            });
        } else {
            mTvConsignorTel.setVisibility(View.GONE);
            mConsignorTelIcon.setVisibility(View.GONE);
        }
        // Shown as 【station】address, combining the departure station display value with the
        // consignor address display value.
        mTvStartAddr.setText(String.format("【%s】%s", orderData.startInfo.showVal, orderData.corAddrInfo.showVal));
        // The map icon only needs one of poi, city or display text; the location screen receives
        // all three as they are.
        if (TextUtils.isEmpty(orderData.corAddrInfo.poi) && TextUtils.isEmpty(orderData.corAddrInfo.city) && TextUtils.isEmpty(orderData.corAddrInfo.showVal)) {
            mIvConsignorPoi.setVisibility(View.GONE);
        } else {
            mIvConsignorPoi.setVisibility(View.VISIBLE);
            mIvConsignorPoi.setOnClickListener(v -> onConsignorLocationClick(orderData, v));
        }
        // 收货人信息
        mTvConsigneeName.setText(orderData.ceeName);
        // Consignee phones follow the same display-versus-callable split as the consignor block
        // above.
        List<String> ceePhones = new ArrayList<>();
        List<String> ceeCallables = new ArrayList<>();
        if (!TextUtils.isEmpty(orderData.ceeMobile)) {
            ceePhones.add(orderData.ceeMobile);
        }
        if (!TextUtils.isEmpty(orderData.ceePhone)) {
            ceePhones.add(orderData.ceePhone);
        }
        if (!TextUtils.isEmpty(orderData.ceeMobile) && ScanCodeUtils.isPhoneNumber(orderData.ceeMobile)) {
            ceeCallables.add(orderData.ceeMobile);
        }
        if (!TextUtils.isEmpty(orderData.ceePhone) && ScanCodeUtils.isPhoneNumber(orderData.ceePhone)) {
            ceeCallables.add(orderData.ceePhone);
        }
        // Same visibility rules as the consignor block: no numbers hides both views, and numbers
        // without a callable one hide only the icon.
        if (!ceePhones.isEmpty()) {
            if (!ceeCallables.isEmpty()) {
                mConsigneeTelIcon.setVisibility(View.VISIBLE);
            } else {
                mConsigneeTelIcon.setVisibility(View.GONE);
            }
            mTvConsigneeTel.setVisibility(View.VISIBLE);
            mTvConsigneeTel.setText(TextUtils.join("/", ceePhones));
            mConsigneeTelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ActionSheetDialog.Builder(getActivity(), getFragmentManager()).setItems("复制", "拨打")
                            .setListener(new ActionSheetDialog.Callback2() {
                                @Override
                                public void onItemClick(ActionSheetDialog dialog, int which) {
                                    if (which == 0) {
                                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboardManager.setText(TextUtils.join("/", ceePhones));
                                        showTips("已复制到剪切板");
                                    } else if (1 == which) {
                                        TelUtils.showPhoneMenu(getActivity(), ceeCallables.toArray(new String[0]));
                                    }
                                }

                                @Override
                                public void onDismiss(ActionSheetDialog dialog, boolean isDismiss) {

                                }
                            }).setTitle("取消").buildAndShow();
                }
            });
        } else {
            mTvConsigneeTel.setVisibility(View.GONE);
            mConsigneeTelIcon.setVisibility(View.GONE);
        }
        // Arrival line in the same 【station】address format, built from the arrival station and the
        // consignee address.
        mTvArriveAddr.setText(String.format("【%s】%s", orderData.arrInfo.showVal, orderData.ceeAddrInfo.showVal));
        if (TextUtils.isEmpty(orderData.ceeAddrInfo.poi) && TextUtils.isEmpty(orderData.ceeAddrInfo.city) && TextUtils.isEmpty(orderData.ceeAddrInfo.showVal)) {
            mIvConsigneePoi.setVisibility(View.GONE);
        } else {
            mIvConsigneePoi.setVisibility(View.VISIBLE);
            mIvConsigneePoi.setOnClickListener(v -> onConsigneeLocationClick(orderData, v));
        }

        // 展示普通信息还是签收信息
        if (TextUtils.equals(pageType, PAGE_TYPE_SIGN)) {
            View collectButton = bottomBar.findViewById(R.id.collect_money);
            if (collectButton != null && TextUtils.equals("20", orderData.collectMoneyState)) {
                collectButton.setVisibility(View.GONE);
            }
            // The non-short-circuit | evaluates both permission checks; the result is the same as
            // with ||.
            boolean canSign = FunctionRouter.hasPermission("sign") | FunctionRouter.hasPermission("cancel_sign");
            signButton.setVisibility(canSign ? View.VISIBLE : View.GONE);
            signButton.setOnClickListener(v -> onSignClick(orderData, v));
        } else {
            // In normal mode the modify button, hidden in initNormalBottomBar, is shown only when
            // extBean's orderSt is "11" and the modifyPre permission is granted. This code only
            // ever makes it visible and never hides it again.
            View modifyButton = bottomBar.findViewById(R.id.modify_order);
            if (modifyButton != null && billingInfo.extBean != null &&
                    TextUtils.equals(billingInfo.extBean.orderSt, "11") && GlobalInfoManager.getInstance().hasPermission("modifyPre")) {
                modifyButton.setVisibility(View.VISIBLE);
            }
        }

        // 公共展示信息
        ArrayList<SpannableStringBuilder> infoItems = new ArrayList<>();
        if (!TextUtils.isEmpty(orderData.startPoint)) {
            infoItems.add(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "开单网点: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.startPoint, R.color.text_value)).build());
        }
        if (!TextUtils.isEmpty(orderData.arr_point)) {
            infoItems.add(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "目的网点: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.arr_point, R.color.text_value)).build());
        }
        if (orderData.startInfo != null && !TextUtils.isEmpty(orderData.startInfo.showVal)) {
            infoItems.add(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "发        站: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.startInfo.showVal, R.color.text_value)).build());
        }
        if (orderData.arrInfo != null && !TextUtils.isEmpty(orderData.arrInfo.showVal)) {
            infoItems.add(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "到        站: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.arrInfo.showVal, R.color.text_value)).build());
        }
        if (!TextUtils.isEmpty(orderData.totalPrice) && !TextUtils.equals("0", orderData.totalPrice)) {
            infoItems.add(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "合计运费: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.totalPrice, R.color.text_value)).build());
        }
        if (!TextUtils.isEmpty(orderData.payMode)) {
            infoItems.add(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "付款方式: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.payMode, R.color.text_value)).build());
        }
        if (!TextUtils.isEmpty(orderData.coDelivery) && !TextUtils.equals("0", orderData.coDelivery)) {
            infoItems.add(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "代收货款: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.coDelivery, R.color.text_value)).build());
        }
        // A new adapter and layout manager are installed on every bind, so a reload replaces the
        // old grid contents completely.
        CommonInfoAdapter adapter = new CommonInfoAdapter();
        mRvCommonInfo.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvCommonInfo.setAdapter(adapter);
        adapter.setItems(infoItems);

        // 货号
        if (!TextUtils.isEmpty(orderData.goodsNum)) {
            mTvGoodsNo.setVisibility(View.VISIBLE);
            mTvGoodsNo.setText(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "货        号: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.goodsNum, R.color.text_value)).build());
        } else {
            mTvGoodsNo.setVisibility(View.GONE);
        }
        // 查单号
        if (!TextUtils.isEmpty(orderData.queryNum)) {
            mTvQueryNo.setVisibility(View.VISIBLE);
            mTvQueryNo.setText(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "查  单  号: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.queryNum, R.color.text_value)).build());
        } else {
            mTvQueryNo.setVisibility(View.GONE);
        }
        // 内部备注
        if (!TextUtils.isEmpty(orderData.innerRemark)) {
            mTvInnerRemark.setVisibility(View.VISIBLE);
            mTvInnerRemark.setText(new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "内部备注: ", R.color.text_label)).append(
                    new SpannableBuilder(getActivity(), orderData.innerRemark, R.color.text_value)).build());
        } else {
            mTvInnerRemark.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the normal-mode bar: modify starts hidden until bindOrderData decides, print tag and
     * print order are always wired, and collect is visible only with the scanPay permission. The
     * collect button always sends a pay-options request through onScanPayClick. addView is given
     * the inflated root, while bottomBar keeps the inner bottom_bar view.
     */
    private void initNormalBottomBar() {
        View bottom = LayoutInflater.from(getActivity()).inflate(R.layout.waybill_billing_info_bottom, null);
        bottomBar = bottom.findViewById(R.id.bottom_bar);

        bottom.findViewById(R.id.modify_order).setOnClickListener(v -> onModifyClick(v));
        bottom.findViewById(R.id.modify_order).setVisibility(View.GONE);
        bottom.findViewById(R.id.print_tag).setOnClickListener(v -> onPrintTagClick(v));
        bottom.findViewById(R.id.print_order).setOnClickListener(v -> onPrintOrderClick(v));

        if (GlobalInfoManager.getInstance().hasPermission("scanPay")) {
            bottom.findViewById(R.id.collect_money).setVisibility(View.VISIBLE);
        } else {
            bottom.findViewById(R.id.collect_money).setVisibility(View.GONE);
        }
        bottom.findViewById(R.id.collect_money).setOnClickListener(v -> onScanPayClick(v));
        addView(bottom, 3, 3);
    }

    /**
     * Keeps a row only when WaybillDetailExListItem reports valid content; every section in
     * bindBillingInfo relies on this to drop empty fields.
     */
    private void addItemIfValid(ArrayList<WaybillDetailExListItem> items, WaybillDetailExListItem item) {
        if (item.isContentValid()) {
            items.add(item);
        }
    }

    /**
     * Sends the pay-options request for this order as JSON, for example
     * {"ids":[orderId],"page_type":"2","check":"1"}. The response is handled in
     * onPayOptionsSuccess or onPayOptionsComplete.
     */
    private void onScanPayClick(View v) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(orderId);
        jsonObject.add("ids", jsonArray);
        jsonObject.addProperty("page_type", "2");
        jsonObject.addProperty("check", "1");
        payPresenter.requestPayOptions(jsonObject.toString());
    }

    /**
     * Builds the sign-mode bar and records the sign permissions. The sign button starts hidden
     * until bindBillingInfo knows the sign state. Collect is visible with the scanPay permission
     * or else with the gather permission. The whole bar is hidden when none of print-bill, sign,
     * cancel-sign or collect applies.
     */
    private void initSignBottomBar() {
        View bottom = LayoutInflater.from(getActivity()).inflate(R.layout.waybill_billing_info_sign_bottom, null);
        bottomBar = bottom.findViewById(R.id.bottom_bar);
        signButton = bottom.findViewById(R.id.sign);
        bottom.findViewById(R.id.sign_print_bill).setOnClickListener(v -> onSignPrintClick(v));
        signButton.setVisibility(View.GONE);
        bottom.findViewById(R.id.collect_money).setOnClickListener(v -> onCollectClick(v));
        boolean signPrintBill = FunctionRouter.hasPermission("sign_print_bill");
        bottom.findViewById(R.id.sign_print_bill).setVisibility(signPrintBill ? View.VISIBLE : View.GONE);
        boolean collect;
        if (GlobalInfoManager.getInstance().hasPermission("scanPay")) {
            bottom.findViewById(R.id.collect_money).setVisibility(View.VISIBLE);
            collect = true;
        } else {
            collect = FunctionRouter.hasPermission("gather");
            bottom.findViewById(R.id.collect_money).setVisibility(collect ? View.VISIBLE : View.GONE);
        }
        addView(bottom, 3, 3);
        signEnabled = FunctionRouter.hasPermission("sign");
        cancelSignEnabled = FunctionRouter.hasPermission("cancel_sign");
        bottomBar.setVisibility(signPrintBill || signEnabled || cancelSignEnabled || collect ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds every expandable section from the loaded data. For each section it collects rows into
     * a fresh currentItems and adds a group only when enough rows were collected, appending the
     * header and its rows together so that indices stay aligned. Rows of type 2 carry a label and
     * value, list-based sections add an empty type-4 row after each block, sign photos use type 3,
     * and the sign section ends with an empty type-0 row.
     */
    private void bindBillingInfo(WaybillBillingInfo billingInfo) {
        // 运单状态
        mTvOrderState.setText(billingInfo.orderData.orderSt + "【" + billingInfo.orderData.orderStPoint + "】");
        // Tag visibility is updated only when orderFlags is present; each tag shows exactly when
        // its flag equals "1".
        if (billingInfo.orderFlags != null) {
            mTvTagDeserted.setVisibility(TextUtils.equals("1", billingInfo.orderFlags.desertedFlag) ? View.VISIBLE : View.GONE);
            mTvTagBack.setVisibility(TextUtils.equals("1", billingInfo.orderFlags.backFlag) ? View.VISIBLE : View.GONE);
            mTvTagAbnormal.setVisibility(TextUtils.equals("1", billingInfo.orderFlags.abnormalFlag) ? View.VISIBLE : View.GONE);
            mTvTagNoticeDelivery.setVisibility(TextUtils.equals("1", billingInfo.orderFlags.noticeDeliveryFlag) ? View.VISIBLE : View.GONE);
            mTvTagModify.setVisibility(TextUtils.equals("1", billingInfo.orderFlags.modifyFlag) ? View.VISIBLE : View.GONE);
        }

        // 路由信息
        groups = new ArrayList();
        groupItems = new ArrayList();
        currentItems = new ArrayList();
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "出发网点", billingInfo.orderData.startPoint));
        if (billingInfo.orderData.startInfo != null) {
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "发站", billingInfo.orderData.startInfo.showVal));
        }
        if (billingInfo.orderData.arrInfo != null) {
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "到站", billingInfo.orderData.arrInfo.showVal));
        }
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "目的网点", billingInfo.orderData.arr_point));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "收货点", billingInfo.orderData.rcvStn));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "中转方式", billingInfo.orderData.transMode));
        // Only the first product line's name is shown, and only when the list is non-empty.
        if (billingInfo.orderData.productLine != null && !billingInfo.orderData.productLine.isEmpty()) {
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "线路", billingInfo.orderData.productLine.get(0).name));
        }
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "路由", billingInfo.orderData.routeNick));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "产品类型", billingInfo.orderData.productType));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "服务类型", billingInfo.orderData.serviceType));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "货号", billingInfo.orderData.goodsNum));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "委托单号", billingInfo.orderData.entrustNum));
        // An empty section is only logged, and no group is added, so the list never shows a header
        // without rows.
        if (currentItems.isEmpty()) {
            Log.i("TAG", "路由信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("路由信息").setIconRes(R.drawable.ic_route_info));
            groupItems.add(currentItems);
        }

        // 发货信息
        currentItems = new ArrayList();
        // The member fields come from extBean.memberInfo and are added ahead of the consignor
        // fields when both extBean and memberInfo exist.
        if (billingInfo.extBean != null && billingInfo.extBean.memberInfo != null) {
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "发放方式", billingInfo.extBean.memberInfo.coDeliveryMode));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "会员姓名", billingInfo.extBean.memberInfo.cardHolder));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "开户行", billingInfo.extBean.memberInfo.openBank));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "开户电话", billingInfo.extBean.memberInfo.contactPhone));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "银行卡号", billingInfo.extBean.memberInfo.bankCardNum));
        }
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "客户编码", billingInfo.orderData.corCustomerNo));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "客户行业", billingInfo.orderData.corIndustry));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "发货单位", billingInfo.orderData.corCom));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "发货人", billingInfo.orderData.corName));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "手机", billingInfo.orderData.corMobile));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "电话", billingInfo.orderData.corPhone));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "身份证", billingInfo.orderData.corIdNum));
        if (billingInfo.orderData.corAddrInfo != null) {
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "发货地址", billingInfo.orderData.corAddrInfo.showVal));
        }
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "地址备注", billingInfo.orderData.corAddrRemark));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "提货里程", billingInfo.orderData.pickDistance));
        if (currentItems.isEmpty()) {
            Log.i("TAG", "发货信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("发货信息").setIconRes(R.drawable.ic_consignor_info));
            groupItems.add(currentItems);
        }

        // 收货信息
        currentItems = new ArrayList();
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "客户编码", billingInfo.orderData.ceeCustomerNo));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "客户行业", billingInfo.orderData.ceeIndustry));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "收货单位", billingInfo.orderData.ceeCom));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "收货人", billingInfo.orderData.ceeName));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "手机", billingInfo.orderData.ceeMobile));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "电话", billingInfo.orderData.ceePhone));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "身份证", billingInfo.orderData.ceeIdNum));
        if (billingInfo.orderData.ceeAddrInfo != null) {
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "收货地址", billingInfo.orderData.ceeAddrInfo.showVal));
        }
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "地址备注", billingInfo.orderData.ceeAddrRemark));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "送货里程", billingInfo.orderData.deliveryDistance));
        if (currentItems.isEmpty()) {
            Log.i("TAG", "收货信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("收货信息").setIconRes(R.drawable.ic_consignee_info));
            groupItems.add(currentItems);
        }

        // 货物信息
        currentItems = new ArrayList();
        // The configured weight unit is turned into a label for the weight columns; when that
        // label is the ton unit, appendUnit converts the stored value before display.
        String unit = GlobalInfoManager.getInstance().getGlobalInfo().weightUnit;
        if (billingInfo.orderData.goods != null) {
            // Each goods line adds its valid fields and then one unconditional empty type-4 row,
            // so a goods line with no valid fields still adds exactly that one row.
            for (WaybillGoodsBean bean : billingInfo.orderData.goods) {
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "货物名称", bean.name));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "包装", bean.pkg));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "包装服务", TextUtils.isEmpty(bean.pkgService) ? "" : "是"));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "件数", bean.num));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "托数", bean.trayCount));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "单件重量", appendUnit(bean.weightPerNum, WeightUnitUtils.getUnitLabel(unit))));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "重量", appendUnit(bean.weight, WeightUnitUtils.getUnitLabel(unit))));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "重量单价", appendUnit(bean.weightUnitPrice, "元/" + WeightUnitUtils.getUnitLabel(unit))));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "体积", appendUnit(bean.volume, "方")));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "长", appendUnit(bean.length, "cm")));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "宽", appendUnit(bean.width, "cm")));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "高", appendUnit(bean.high, "cm")));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "单件体积", appendUnit(bean.volumePerNum, "m³")));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "体积单价", appendUnit(bean.volumeUnitPrice, "元/方")));
                // Unit price text is produced by the goods bean from its raw price and the
                // configured unit.
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "单价", bean.calUnitPUnit(bean.unitP, unit)));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "运费小计", bean.subtotalPrice));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "品类", bean.cat));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "规格", bean.spec));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "型号", bean.model));
                addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                        "特殊货物", bean.special));
                currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
            }
        }
        // The threshold is two rather than one because of the trailing type-4 row: a single goods
        // line with no valid fields leaves size 1, and the section is hidden.
        if (currentItems.size() < 2) {
            Log.i("TAG", "货物信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("货物信息").setIconRes(R.drawable.ic_goods_info));
            groupItems.add(currentItems);
        }

        // 运费信息
        currentItems = new ArrayList();
        // formatAmount appends a bracketed note when the paired flag is "1" or "是"; for example, a
        // total of "120" with taxInc "1" shows "120(含税)".
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "运费总额", formatAmount(billingInfo.orderData.totalPrice, isFlagTrue(billingInfo.orderData.taxInc) ? "含税" : "")));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "回扣", formatAmount(billingInfo.orderData.rebate, isFlagTrue(billingInfo.orderData.rebatePaid) ? "已付" : "")));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "回扣人", billingInfo.orderData.rebateName));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "回扣手机", billingInfo.orderData.rebatePhone));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "现返", formatAmount(billingInfo.orderData.cashreturn, isFlagTrue(billingInfo.orderData.cashreturnPaid) ? "已付" : "")));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "现返人", billingInfo.orderData.cashreturnName));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "现返手机", billingInfo.orderData.cashreturnPhone));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "欠返", billingInfo.orderData.discount));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "欠返人", billingInfo.orderData.discountName));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "欠返手机", billingInfo.orderData.discountPhone));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "送货费", billingInfo.orderData.coDeliveryF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "提货费", billingInfo.orderData.coPickupF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "回单费", billingInfo.orderData.coReceiptF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "装卸费", billingInfo.orderData.coHandlingF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "上楼费", billingInfo.orderData.coUpstairF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "声明价值", billingInfo.orderData.declaredValue));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "保价费", billingInfo.orderData.coInsurance));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "中转费", billingInfo.orderData.coTransF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "包装费", billingInfo.orderData.coPkgF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "进仓费", billingInfo.orderData.coInWhF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "垫付费", formatAmount(billingInfo.orderData.coPayAdv, isFlagTrue(billingInfo.orderData.coPayAdvPaid) ? "已付" : "")));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "垫付货款", billingInfo.orderData.coDeliveryAdv));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "保管费", billingInfo.orderData.coStorageF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "安装费", billingInfo.orderData.coInstallF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "制单费", billingInfo.orderData.coMakeF));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "其它费", billingInfo.orderData.coMiscF));
        if (currentItems.isEmpty()) {
            Log.i("TAG", "运费信息为空");
        } else {
            // Settlement flag codes map to a title suffix: "10" gives 【未结算】, "15" gives 【部分结算】 and
            // "20" gives 【已结算】. Any other value, or a missing orderFlags, leaves the plain title.
            String settleSt = "";
            if (billingInfo.orderFlags != null) {
                if (TextUtils.equals(billingInfo.orderFlags.totalPriceSettleFlag, "10")) {
                    settleSt = "【未结算】";
                } else if (TextUtils.equals(billingInfo.orderFlags.totalPriceSettleFlag, "15")) {
                    settleSt = "【部分结算】";
                } else if (TextUtils.equals(billingInfo.orderFlags.totalPriceSettleFlag, "20")) {
                    settleSt = "【已结算】";
                }
            }
            // With a suffix, the group title becomes a span whose suffix is highlighted and sized
            // at 14dp, converted to pixels for the current screen.
            groups.add(new WaybillDetailExListGroup(TextUtils.isEmpty(settleSt) ? "运费信息"
                    : new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "运费信息", R.color.text_value)).append(
                    new SpannableBuilder(getActivity(), settleSt, R.color.text_highlight, DensityUtils.dp2px(getActivity(), 14.0F))).build())
                    .setIconRes(R.drawable.ic_freight_info));
            groupItems.add(currentItems);
        }

        // 付款信息
        currentItems = new ArrayList();
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "付款方式", billingInfo.orderData.payMode));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "现付", formatAmount(billingInfo.orderData.payBilling, isFlagTrue(billingInfo.orderData.payBillingPaid) ? "已付" : "")));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "到付", billingInfo.orderData.payArrival));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "货到打卡", billingInfo.orderData.payCredit));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "月结", billingInfo.orderData.payMonthly));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "回付", billingInfo.orderData.payReceipt));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "货款扣", billingInfo.orderData.payCoDelivery));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "欠付", billingInfo.orderData.payOwed));
        if (currentItems.isEmpty()) {
            Log.i("TAG", "付款信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("付款信息").setIconRes(R.drawable.ic_payment_info));
            groupItems.add(currentItems);
        }

        // 代收货款信息
        currentItems = new ArrayList();
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "代收货款", billingInfo.orderData.coDelivery));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "发放天数", billingInfo.orderData.coDeliveryReleaseDays));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "手续费", billingInfo.orderData.coDeliveryFee));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "代收运费", billingInfo.orderData.coDeliveryFreight));
        if (billingInfo.extBean != null && billingInfo.extBean.memberInfo != null) {
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "会员号", billingInfo.extBean.memberInfo.memberCode));
        }
        if (currentItems.isEmpty()) {
            Log.i("TAG", "代收款为空");
        } else {
            // Collection-on-delivery settlement codes "1", "3", "5" and "7" each select one of
            // four received/issued suffixes, and other codes leave the plain 代收款 title.
            String settleSt = "";
            if (billingInfo.orderFlags != null) {
                if (TextUtils.equals(billingInfo.orderFlags.coDeliverySettleFlag, "1")) {
                    settleSt = "【未发未收】";
                } else if (TextUtils.equals(billingInfo.orderFlags.coDeliverySettleFlag, "3")) {
                    settleSt = "【已收未发】";
                } else if (TextUtils.equals(billingInfo.orderFlags.coDeliverySettleFlag, "5")) {
                    settleSt = "【未收已发】";
                } else if (TextUtils.equals(billingInfo.orderFlags.coDeliverySettleFlag, "7")) {
                    settleSt = "【已收已发】";
                }
            }
            groups.add(new WaybillDetailExListGroup(TextUtils.isEmpty(settleSt) ? "代收款"
                    : new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "代收款", R.color.text_value)).append(
                    new SpannableBuilder(getActivity(), settleSt, R.color.text_highlight, DensityUtils.dp2px(getActivity(), 14.0F))).build())
                    .setIconRes(R.drawable.ic_co_delivery));
            groupItems.add(currentItems);
        }

        // 运输信息
        currentItems = new ArrayList();
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "标准到货时间", billingInfo.orderData.xpcdArrDate));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "指定到货时间", billingInfo.orderData.shudArrDate));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "送货方式", billingInfo.orderData.deliveryModeDisp));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "车型", billingInfo.orderData.truckType));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "车长", billingInfo.orderData.truckLength));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "经办人", billingInfo.orderData.orderCreatorName));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "控货", billingInfo.orderData.noticeDelivery));
        // Pickup is shown as 上门提货 only for the exact string "true"; any other value, including
        // empty, shows 否.
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "提货", TextUtils.equals(billingInfo.orderData.pickup, "true") ? "上门提货" : "否"));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "回单类型", billingInfo.orderData.receiptCat));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "回单数量", billingInfo.orderData.receiptN));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "回单号", billingInfo.orderData.receiptNum));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "预计发放时间", billingInfo.orderData.expectedReleaseTime));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "回单要求", billingInfo.orderData.receiptRequire));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "运输方式", billingInfo.orderData.transportMode));
        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                "备注", billingInfo.orderData.remark));
        // The creator's display name is read only when both baseEnum and mgrIdInfo are present.
        if (billingInfo.orderData.baseEnum != null && billingInfo.orderData.baseEnum.mgrIdInfo != null) {
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "制单人", billingInfo.orderData.baseEnum.mgrIdInfo.display));
        }
        if (currentItems.isEmpty()) {
            Log.i("TAG", "运输信息为空");
        } else {
            // Receipt operation codes "1", "3", "17" and "19" pick the suffix shown on the 运输信息
            // title.
            String settleSt = "";
            if (billingInfo.orderFlags != null) {
                if (TextUtils.equals(billingInfo.orderFlags.receiptOpFlag, "1")) {
                    settleSt = "【未发未收】";
                } else if (TextUtils.equals(billingInfo.orderFlags.receiptOpFlag, "3")) {
                    settleSt = "【已收未发】";
                } else if (TextUtils.equals(billingInfo.orderFlags.receiptOpFlag, "17")) {
                    settleSt = "【未收已发】";
                } else if (TextUtils.equals(billingInfo.orderFlags.receiptOpFlag, "19")) {
                    settleSt = "【已收已发】";
                }
            }
            groups.add(new WaybillDetailExListGroup(TextUtils.isEmpty(settleSt) ? "运输信息"
                    : new SpannableBuilder.Builder().append(new SpannableBuilder(getActivity(), "运输信息", R.color.text_value)).append(
                    new SpannableBuilder(getActivity(), settleSt, R.color.text_highlight, DensityUtils.dp2px(getActivity(), 14.0F))).build())
                    .setIconRes(R.drawable.ic_transport_info));
            groupItems.add(currentItems);
        }

        // 支出费用
        currentItems = new ArrayList();
        // Each non-empty inner list adds its valid key/name rows followed by one type-4 row, and
        // null or empty inner lists add nothing.
        for (int i = 0; i < billingInfo.pointCostInfo.size(); i++) {
            List<WaybillBillingInfo.PointCostInfoBean> pointCostInfo = billingInfo.pointCostInfo.get(i);
            if (pointCostInfo != null && pointCostInfo.size() > 0) {
                for (WaybillBillingInfo.PointCostInfoBean bean : pointCostInfo) {
                    addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                            bean.key, bean.name));
                }
                currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
            }
        }
        // The group is shown only when the row count exceeds the number of inner lists, so
        // trailing rows alone are not enough. For example, two non-empty inner lists with one
        // valid row each give 4 rows against 2 lists, and the section is shown.
        if (currentItems.size() <= billingInfo.pointCostInfo.size()) {
            Log.i("TAG", "支出费用数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("支出费用").setIconRes(R.drawable.ic_expense));
            groupItems.add(currentItems);
        }

        // 标准费用
        currentItems = new ArrayList();
        // Standard costs are handled like the expense block, but they are hidden by the simpler
        // fewer-than-two-rows test.
        if (billingInfo.stdCost != null) {
            for (List<WaybillBillingInfo.StdCostBean> stdCost : billingInfo.stdCost) {
                if (stdCost != null && stdCost.size() > 0) {
                    for (WaybillBillingInfo.StdCostBean bean : stdCost) {
                        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                                bean.key, bean.name));
                    }
                    currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
                }
            }
        }
        if (currentItems.size() < 2) {
            Log.i("TAG", "标准费用数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("标准费用").setIconRes(R.drawable.ic_standard_cost));
            groupItems.add(currentItems);
        }

        // 成本信息
        currentItems = new ArrayList();
        // Cost entries with an empty value are skipped before validation, and each non-empty inner
        // list still ends with a type-4 row.
        if (billingInfo.costInfo != null && billingInfo.costInfo.info != null) {
            for (List<CostInfoBean.InfoBean> costInfo : billingInfo.costInfo.info) {
                if (costInfo != null && costInfo.size() > 0) {
                    for (int i = 0; i < costInfo.size(); i++) {
                        CostInfoBean.InfoBean bean = costInfo.get(i);
                        if (!TextUtils.isEmpty(bean.value)) {
                            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                                    bean.name, bean.value));
                        }
                    }
                    currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
                }
            }
        }
        // The log text here repeats the standard-cost wording; only the 成本信息 group is affected by
        // this check.
        if (currentItems.size() < 2) {
            Log.i("TAG", "标准费用数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("成本信息").setIconRes(R.drawable.ic_cost_info));
            groupItems.add(currentItems);
        }

        // 配载信息
        currentItems = new ArrayList();
        if (billingInfo.trInfo != null) {
            for (List<WaybillBillingInfo.TrInfoBean> trInfo : billingInfo.trInfo) {
                if (trInfo != null && trInfo.size() > 0) {
                    for (WaybillBillingInfo.TrInfoBean bean : trInfo) {
                        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                                bean.key, bean.name));
                    }
                    currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
                }
            }
        }
        if (currentItems.size() < 2) {
            Log.i("TAG", "配载信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("配载信息").setIconRes(R.drawable.ic_stowage_info));
            groupItems.add(currentItems);
        }

        // 短驳信息
        currentItems = new ArrayList();
        // Only the first shuttle record is shown, and only when the shuttle info, its data list
        // and that list's contents are all present.
        if (billingInfo.shuttleInfo != null && billingInfo.shuttleInfo.data != null && !billingInfo.shuttleInfo.data.isEmpty()) {
            WaybillBillingInfo.ShuttleData data = billingInfo.shuttleInfo.data.get(0);
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳批次", data.shuttleBatch));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳状态", data.shuttleSt));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳到站", data.shuttleDstCity));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳时间", data.shuttleTruckT));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "接收时间", data.shuttleArrT));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳车牌号", data.bTrNum));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳司机", data.bDrName));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳手机号", data.bDrPhone));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳件数", data.num));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳重量", data.weight));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳体积", data.volume));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳费", data.bShuttleF));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳备注", data.bRemark));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳网点", data.shuttleTruckComId));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "短驳操作人", data.shuttleTruckOpName));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "接收网点", data.shuttleArrComId));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "接收操作人", data.shuttleArrOpName));
        }
        if (currentItems.isEmpty()) {
            Log.i("TAG", "短驳信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("短驳信息").setIconRes(R.drawable.ic_shuttle_info));
            groupItems.add(currentItems);
        }
        // 签收信息
        List<WaybillBillingInfo.SignInfoBean> signInfoBeanList = billingInfo.signInfo.get(0);
        currentItems = new ArrayList();
        if (signInfoBeanList != null && signInfoBeanList.size() > 0) {
            for (int i = 0; i < signInfoBeanList.size(); i++) {
                // A photo entry is one whose key is 签收照片 and whose name text is longer than 10
                // characters. That text is parsed as a JSON object, and its "name" field is read
                // by Gson as a list of ImageBean.
                if ("签收照片".equals(signInfoBeanList.get(i).key) && signInfoBeanList.get(i).name.toString().length() > 10) {
                    try {
                        Log.i("TAG", signInfoBeanList.get(i).name.toString());
                        JSONObject jsonObject = new JSONObject(signInfoBeanList.get(i).name.toString());
                        ArrayList<ImageBean> nameList = GsonHolder.getGson().fromJson(jsonObject.optString("name"), new TypeToken<ArrayList<ImageBean>> () {}.getType());
                        if (nameList != null) {
                            for (int j = 0; j < nameList.size(); j++) {
                                // Each image is tagged with the current orderId before the list is
                                // attached to a type-3 row labelled 查看照片.
                                nameList.get(j).setOrderLinkId(orderId);
                            }
                            WaybillDetailExListItem wayBillDetailExListItem = new WaybillDetailExListItem(3,
                                            "",
                                            signInfoBeanList.get(i).key,
                                            "查看照片",
                                            nameList);
                            currentItems.add(wayBillDetailExListItem);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-photo entries are added when their name text is non-empty; name + ""
                    // turns the value into the String the row needs.
                    if (!TextUtils.isEmpty(signInfoBeanList.get(i).name.toString())) {
                        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                                signInfoBeanList.get(i).key, signInfoBeanList.get(i).name + ""));
                    }
                }
            }
        }
        if (currentItems.isEmpty()) {
            Log.i("TAG", "签收信息数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("签收信息").setIconRes(R.drawable.ic_sign_info));
            // The type-0 row is appended only when the section already has rows, and after its
            // header is added.
            currentItems.add(new WaybillDetailExListItem(0, "", "", ""));
            groupItems.add(currentItems);
        }

        // 中转信息
        currentItems = new ArrayList();
        // Transfer info follows the same block-plus-type-4 pattern with the two-row threshold.
        if (billingInfo.transInfo != null) {
            for (List<WaybillBillingInfo.TransInfoBean> transInfo : billingInfo.transInfo) {
                if (transInfo != null && transInfo.size() > 0) {
                    for (WaybillBillingInfo.TransInfoBean bean : transInfo) {
                        addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                                bean.key, bean.name));
                    }
                    currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
                }
            }
        }
        if (currentItems.size() < 2) {
            Log.i("TAG", "中转信息数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("中转信息").setIconRes(R.drawable.ic_transfer_info));
            groupItems.add(currentItems);
        }

        // 送货信息
        List<WaybillBillingInfo.DeliveryInfoBean> infoBeanList = billingInfo.deliveryInfo.get(0);

        currentItems = new ArrayList();
        if (infoBeanList != null && infoBeanList.size() > 0) {
            for (int i = 0; i < infoBeanList.size(); i++) {
                if (!TextUtils.isEmpty(infoBeanList.get(i).name)) {
                    addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                            infoBeanList.get(i).key, infoBeanList.get(i).name));
                }
            }
        }
        if (currentItems.isEmpty()) {
            Log.i("TAG", "送货信息数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("送货信息").setIconRes(R.drawable.ic_delivery_info));
            groupItems.add(currentItems);
        }

        // 提货信息
        currentItems = new ArrayList();
        // Only the first pickup record is shown, mirroring the shuttle block.
        if (billingInfo.pickupInfo != null && billingInfo.pickupInfo.data != null && !billingInfo.pickupInfo.data.isEmpty()) {
            WaybillBillingInfo.PickupData data = billingInfo.pickupInfo.data.get(0);
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货批次", data.bPickupBatch));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货状态", data.pickupSt));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货时间", data.bPickupT));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "完成时间", data.bPickupFinishT));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货车牌号", data.bPickupTrNum));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货司机", data.bPickupDrName));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货手机号", data.bPickupDrPhone));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货件数", data.num));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货重量", data.weight));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货体积", data.volume));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货费", data.pickupF));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货备注", data.bPickupRemark));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货网点", data.bPickupComId));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "提货操作人", data.bPickupOperator));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "接收网点", data.pickupFinishComId));
            addItemIfValid(currentItems, new WaybillDetailExListItem(2, "",
                    "接收操作人", data.pickupFinishOperator));
        }
        if (currentItems.isEmpty()) {
            Log.i("TAG", "提货信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("提货信息").setIconRes(R.drawable.ic_pickup_info));
            groupItems.add(currentItems);
        }

        // Runs after bindOrderData, so it sets the final state of the sign button. A signed order
        // shows 取消签收 gated by cancelSignEnabled, and any other state shows 签收 gated by
        // signEnabled.
        if (signButton != null) {
            if (TextUtils.equals(billingInfo.orderData.signState, "已签收")) {
                signButton.setText("取消签收");
                signButton.setVisibility(cancelSignEnabled ? View.VISIBLE : View.GONE);
            } else {
                signButton.setText("签收");
                signButton.setVisibility(signEnabled ? View.VISIBLE : View.GONE);
            }
        }
        adapter = new WayBillDetailExListAdapter(groups, groupItems, getActivity());
        // The list view can be null once the view has been unbound in onDestroyView, so the
        // adapter is only attached while bound; the first group is expanded only when the adapter
        // has content.
        if (expandList != null) {
            expandList.setAdapter(adapter);
            expandList.setDividerHeight(0);
            if (!adapter.isEmpty()) {
                expandList.expandGroup(0);
            }
        }
    }

    /**
     * Treats both "1" and the literal 是 as true; any other value, including null, is false.
     */
    private boolean isFlagTrue(String flag) {
        return TextUtils.equals(flag, "1") || TextUtils.equals(flag, "是");
    }

    /**
     * Returns "" for an empty amount even when a note applies, so that addItemIfValid can drop the
     * row. Otherwise it appends the note in parentheses, for example "50" with "已付" gives
     * "50(已付)", and with an empty note the amount is returned unchanged.
     */
    private String formatAmount(String amount, String attr) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        return amount + (TextUtils.isEmpty(attr) ? "" : String.format("(%s)", attr));
    }

    /**
     * Grid adapter for the summary spans; it keeps its own list, so later changes to the caller's
     * list do not affect it.
     */
    private class CommonInfoAdapter extends RecyclerView.Adapter {
        private ArrayList<SpannableStringBuilder> items = new ArrayList<>();

        /**
         * Replaces the contents rather than appending; a null argument simply leaves the grid
         * empty before the refresh.
         */
        public void setItems(Collection<SpannableStringBuilder> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            // Positions 0 and 1 form the first row of the two-column grid and get 7dp top padding.
            // Later cells get no top padding, so rows are spaced only by each cell's 7dp bottom
            // padding.
            if (position != 0 && position != 1) {
                text.setPadding(DensityUtils.dp2px(getActivity(), 7.0F),
                        DensityUtils.dp2px(getActivity(), 0.0F), DensityUtils.dp2px(getActivity(), 7.0F), DensityUtils.dp2px(getActivity(), 7.0F));
            } else {
                text.setPadding(DensityUtils.dp2px(getActivity(), 7.0F),
                        DensityUtils.dp2px(getActivity(), 7.0F), DensityUtils.dp2px(getActivity(), 7.0F), DensityUtils.dp2px(getActivity(), 7.0F));
            }
            text.setText(items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is a plain 13sp TextView built in code; RecyclerView.ViewHolder is
            // abstract, hence the empty anonymous subclass.
            TextView text = new TextView(getActivity());
            text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            text.setTextSize(13);
            return new RecyclerView.ViewHolder(text) {};
        }
    }

    /**
     * Type 1 is a successful collect: it shows a tip and hides the collect button inside
     * bottomBar. Type 3 is a successful cancel-sign: it shows a tip and closes the host activity.
     * Other types only dismiss the progress dialog.
     */
    @Override
    public void showStatus(int type) {
        dismissProgressDialog();
        if (type != 1) {
            if (type == 3) {
                showTips("取消签收成功");
                getActivity().finish();
            }
        } else {
            showTips("收款成功");
            View collectButton = bottomBar.findViewById(R.id.collect_money);
            if (collectButton != null) {
                collectButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Load-completion callback from the order-info presenter: shows the response message and hides
     * the empty-state view.
     */
    @Override
    public void onComplete(ApiResponse response) {
        showTips(response.getErrMsg());
        setEmptyVisible(false);
    }

    /**
     * Shows the error text only for collect (type 1) and cancel-sign (type 3) failures; any type
     * dismisses the progress dialog.
     */
    @Override
    public void showOperationFailure(int type, String errMsg) {
        dismissProgressDialog();
        if (type != 1) {
            if (type == 3) {
                showTips(errMsg);
            }
        } else {
            showTips(errMsg);
        }
    }

    /**
     * Must be set before a load finishes to receive that result, because onSuccess only notifies
     * the observer that is set at that moment.
     */
    public void setBillingInfoObserver(Observer<WaybillBillingInfo> infoSubject) {
        this.infoSubject = infoSubject;
    }

    /**
     * Shows the pay-options response message as a tip.
     */
    @Override
    public void onPayOptionsComplete(ApiResponse response) {
        showTips(response.getErrMsg());
    }

    /**
     * Loads by orderId and queryNum; after the first success orderId holds the server's link id,
     * so later refreshes use that id.
     */
    @Override
    public void onRefreshRequested() {
        orderInfoPresenter.onInfoLoaded(orderId, queryNum);
    }

    /**
     * The order of steps matters. Refresh is disabled, the data is stored and orderId is replaced
     * before anything reads them. The observer and the RxBus post of extBean come before the UI
     * binding, and bindOrderData runs before bindBillingInfo so that the sign button's final
     * visibility is set by the latter.
     */
    @Override
    public void onSuccess(WaybillBillingInfo data) {
        setRefreshEnable(false);
        this.billingInfo = data;
        orderId = data.extBean.odLinkId;
        if (this.infoSubject != null) {
            this.infoSubject.onNext(this.billingInfo);
        }
        RxBus.getDefault().post(billingInfo.extBean);
        setStatus(true, false);
        bindOrderData(billingInfo.orderData);
        bindBillingInfo(billingInfo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the view; the order id, query number and page type are read from
        // the arguments before initPresenters, because the page type chooses the bottom bar.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("order_id", "");
            queryNum = bundle.getString("query_num", "");
            pageType = bundle.getString("page_type", PAGE_TYPE_NORMAL);
        }

        // The header layout is set before ButterKnife binds against the returned view, and binding
        // must happen before any bind method touches the annotated fields.
        setHeaderResource(R.layout.waybill_billing_info_header);
        unbinder = ButterKnife.bind(this, view);
        initPresenters();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the base view is torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resetState from the base class runs on every resume, after super.onResume.
        resetState();
    }

    @Override
    public void onPayOptionsSuccess(ApiResponse response) {

        // The response data is parsed into pay options. It then takes one of three paths: some
        // orders rejected, all ids collectable, or unusable data.
        GetPayoptionsInfo getPayoptionsInfo = GsonHolder.getGson().fromJson(response.getData(), GetPayoptionsInfo.class);

        // When some orders cannot be collected, each failure adds a line of 运单 followed by its
        // number and message. The user may then continue with the rest through onPayConfirm or
        // cancel.
        if (getPayoptionsInfo.mFailedDetail != null && getPayoptionsInfo.mFailedDetail.size() > 0) {
            StringBuilder content = new StringBuilder();
            content.append("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");
            for (int i = 0; i < getPayoptionsInfo.mFailedDetail.size(); i++) {
                content.append("\n");
                content.append("运单");
                content.append(getPayoptionsInfo.mFailedDetail.get(i).number);
                content.append(getPayoptionsInfo.mFailedDetail.get(i).msg);
            }
            new AppDialog.DialogBuilder(getActivity()).setTitle("操作确认").setMessage(content.toString()).setPositiveButton("继续", (dialog, i) -> onPayConfirm(getPayoptionsInfo, dialog, i)).setNegativeButton("取消", WaybillBillingInfoFragment::onPayCancel).create().show();
        } else if (getPayoptionsInfo.mSuccessId != null) {
            StringBuilder newGuans = new StringBuilder();
            for (GetPayoptionsInfo.Success bean : getPayoptionsInfo.mSuccessId) {
                newGuans.append(bean.id).append(",");
            }
            SharedPrefsHelper.putString("152e071200d0435c", "9266b4d8594aa9bd", newGuans.toString());
            SharedPrefsHelper.putString("152e071200d0435c", "f3f2732a32c032c7", "2");

            Router.getInstance().build("order/scan/pay").withBundleKey("default_bundle_key").withString("order_ids", newGuans.toString()).withString("page_type", "2").withUrl(GlobalInfoManager.getInstance().getGlobalInfo().mH5UriSet.scanPay).navigate();
        } else {
            showTips("收款数据异常");
        }
    }

    /**
     * Creates all three presenters with this fragment as their target and then builds the bottom
     * bar for the page type. Both bars refer to the presenters only from click handlers, which run
     * after this method returns.
     */
    protected void initPresenters() {
        orderInfoPresenter = new WaybillBillingPresenter(this);
        signBatchPresenter = new SignBatchPresenter(this);
        payPresenter = new WaybillPayPresenter(this);


        if (TextUtils.equals(pageType, PAGE_TYPE_SIGN)) {
            initSignBottomBar();
        } else {
            initNormalBottomBar();
        }
    }
}
