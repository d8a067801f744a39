/*
 * Lets a user enter a pre-order waybill, or edit an existing one when the start bundle carries an
 * order_id, and sends it through the presenters created in onCreate. In edit mode
 * onRefreshRequested requests the order, and its onSuccess callback stores billingInfo before
 * asking for the settings; in create mode the settings are requested directly. onSettingLoaded
 * then shows, hides and labels each field, builds the option lists, fills the form from the order
 * or from server defaults, and only then attaches the text watchers. Those watchers fetch a goods
 * number when the waybill number or piece count changes, and derive insurance and the
 * collected-payment fee. waybillSave validates, checks printers and sends either the whole form or
 * only the fields that differ from billingInfo, and showSuccess prints and resets the form for the
 * next entry.
 */
package com.talritix.assistant.view.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.utility.gson.GsonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.waybill.api.CoOrderApi;
import app.waybill.api.CoPreHandleContract;
import app.waybill.api.GoodsNumApi;
import app.waybill.api.OrderInfoApi;
import app.waybill.api.WaybillModifyContract;
import app.print.PrintSettings;
import com.talritix.assistant.R;
import app.route.RoutePath;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.conf.DeliveryPaymentConfig;
import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.assistant.model.entity.waybill.PreSugBean;
import com.talritix.assistant.model.entity.waybill.PreWaybillBean;
import com.talritix.assistant.model.entity.waybill.PreWaybillSuccess;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillGoodsBean;
import com.talritix.assistant.model.entity.waybill.WaybillSaveBean;
import com.talritix.assistant.presenter.vehicle.OrderLinkPresenter;
import com.talritix.assistant.presenter.waybill.LoginPresenter;
import com.talritix.assistant.presenter.waybill.PreWaybillPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillFetchPresenter;
import com.talritix.assistant.utility.CoVisibleUtils;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.activity.CoSugActivity;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.assistant.view.adapter.CitySuggestionAdapter;
import com.talritix.assistant.view.view.CreateWaybillItemView;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering a pre-order waybill. When the bundle carries an order_id it loads that order
 * and edits it instead (isModify). Field visibility, required flags and defaults come from the
 * tags settings loaded in onSettingLoaded. Nothing is filled or checked before that callback has run.
 */
@RoutePath(path = "order/create/pre", alternate = {"order/create/pre/modify"})
public class PreCreateWaybillActivity extends RefreshActivity implements CoPreHandleContract.CoPreHandleView, CoOrderApi.ResultListener, GoodsNumApi.ResultListener, WaybillModifyContract.ModifyView, OrderInfoApi.ResultListener {
    @BindView(2778)
    TextView btnChange;
    @BindView(2797)
    CreateWaybillItemView mCashReturn;
    // Pickup checkbox. fillFromOrder checks it when the order's pickup is "1". On create,
    // waybillSave sends pickup=true only when it is checked; on edit it sends the new state only
    // when it differs from the stored flag.
    @BindView(2836)
    CheckBox mCbPickup;
    // Delivery fee item. With delivery0Delivery on, its watcher in initListeners forces the
    // delivery mode to 送货 for a nonzero fee, and a nonzero fee also removes self_pick from the
    // delivery sheet.
    @BindView(2895)
    CreateWaybillItemView mCoDeliveryF;
    // Shows the delivery mode's display name; the matching code is kept separately in deliveryCode
    // and is what gets sent.
    @BindView(3205)
    CreateWaybillItemView mDeliveryMode;
    @BindView(3226)
    CreateWaybillItemView mDiscount;
    @BindView(3760)
    CreateWaybillItemView mKickback;
    // Row holding the pickup checkbox; fillFromOrder reads this row's visibility to decide whether
    // to restore the stored pickup flag.
    @BindView(4112)
    LinearLayout mLlPickup;
    // Shows the receipt type label; the code picked with it is kept in receiptCode.
    @BindView(4587)
    CreateWaybillItemView mReceiptCat;
    @BindView(4589)
    CreateWaybillItemView mReceiptN;
    // Edit-mode bar holding btnChange; onCreate shows it instead of llSave when an order_id is
    // present.
    @BindView(4244)
    LinearLayout llChange;
    @BindView(4247)
    LinearLayout llSave;
    // Disabled while a save request is in flight. showSuccess, showFailure, showModifyError and
    // the 取消 path of the continue dialog enable it again; a saved edit closes the screen instead.
    @BindView(6024)
    Button waybillSave;
    // True only when onCreate finds a nonempty order_id. It selects fillFromOrder over
    // fillFromCoSetting, the diff branch in waybillSave, and the order-first loading path in
    // onRefreshRequested.
    private boolean isModify = false;
    @BindView(2957)
    EditText consignorMobile;
    @BindView(2958)
    LinearLayout consignorMobileLy;
    // Order id from the bundle. It is used to load the order on refresh and is sent as od_link_id
    // when saving edits.
    private String orderId = "";
    private OrderInfoApi.SuccessCallback orderPresenter;
    private WaybillModifyContract.ModifyPreCallback modifyPresenter;
    // The order as loaded for editing. fillFromOrder copies it into the form and waybillSave
    // compares the form against it, so in edit mode it must be set before either runs;
    // onSuccess(WaybillBillingInfo) stores it before the settings request.
    private WaybillBillingInfo billingInfo = null;
    @BindView(2856)
    EditText ceeCom;
    @BindView(2857)
    LinearLayout ceeComLy;
    // A second view of the same settings data as coSetting, holding fee rules, goods number
    // settings and blacklists. It stays null until onSettingLoaded, and requestFreight, the fee
    // watchers and the blacklist checks do nothing while it is null.
    protected CreateOrderSet createOrderSet = null;
    @BindView(4659)
    LinearLayout routeLy;
    @BindView(4657)
    EditText route;
    @BindView(3288)
    EditText endStation;
    @BindView(3289)
    LinearLayout endStationLy;
    @BindView(3292)
    EditText entrustNum;
    @BindView(3293)
    LinearLayout entrustNumLy;
    @BindView(3507)
    LinearLayout goodsNoLy;
    @BindView(3506)
    EditText goodsNo;
    @BindView(2985)
    LinearLayout corComLy;
    @BindView(2984)
    EditText corCom;
    @BindView(2964)
    LinearLayout consignorPhoneLy;
    @BindView(2963)
    EditText consignorPhone;
    @BindView(2960)
    EditText consignorName;
    @BindView(2961)
    LinearLayout consignorNameLy;
    @BindView(6022)
    LinearLayout waybillNoLy;
    @BindView(6020)
    EditText waybillNo;
    @BindView(4839)
    LinearLayout startStationLy;
    @BindView(4838)
    EditText startStation;
    @BindView(3515)
    LinearLayout goodsPackageLy;
    // Settings parsed in onSettingLoaded; defaults, option lists, the weight unit and the
    // suggestion screen's flags are read from it.
    private CoSetting coSetting = null;
    // Read from the global cache when the activity instance is created, then passed to every
    // printer-ready check and print call made on save.
    PrintSettings printSettings = GlobalInfoManager.getInstance().getCachedSettings();
    // Per-field show and required flags for the pre-order form, set in onSettingLoaded.
    // fillFromCoSetting, showSuccess and validateRequiredFields read it and expect it to be set by
    // then.
    CoSetting.CoSettingBean.TagsPreOrderBean.TagsPre tagsPre = null;
    @BindView(3512)
    InstantAutoComplete goodsPackage;
    // Adapter over cityItems for the package field; initListeners creates it and binds it to
    // goodsPackage.
    private CitySuggestionAdapter cityAdapter;
    // Last suggestion delivered through sugListener. In edit mode waybillSave takes the route
    // nodes, id and nick from it when the route text differs from the stored one.
    private SugBean selectedSug;
    // Route currently attached to the form. sugListener sets it, fillFromOrder rebuilds it from
    // the order, and showSuccess clears it. Its company_id feeds the goods number request and the
    // per-point fee rate lookup, with "" used when it is null.
    private SugBean routeSug = null;
    @BindView(2800)
    CreateWaybillItemView cat;
    @BindView(2893)
    CreateWaybillItemView coDelivery;
    @BindView(2896)
    CreateWaybillItemView coDeliveryFee;
    @BindView(2899)
    CreateWaybillItemView coInsurance;
    @BindView(3187)
    CreateWaybillItemView declaredValue;
    @BindView(2924)
    EditText consigneeAddRemark;
    @BindView(2925)
    LinearLayout consigneeAddRemarkLy;
    @BindView(2927)
    EditText consigneeAddr;
    @BindView(2928)
    LinearLayout consigneeAddrLy;
    @BindView(2931)
    EditText consigneeMobile;
    @BindView(2932)
    LinearLayout consigneeMobileLy;
    @BindView(2934)
    EditText consigneeName;
    @BindView(2935)
    LinearLayout consigneeNameLy;
    @BindView(2937)
    EditText consigneePhone;
    @BindView(2938)
    LinearLayout consigneePhoneLy;
    @BindView(2945)
    EditText consignorAddRemark;
    @BindView(2946)
    LinearLayout consignorAddRemarkLy;
    @BindView(2948)
    EditText consignorAddr;
    @BindView(2949)
    LinearLayout consignorAddrLy;
    // Codes sent to the server, while the item views show display names. Each code is set together
    // with its view, usually by the same index into a code list and its name list.
    protected String paymentCode = "";
    protected String receiptCode = "";
    protected String deliveryCode = "";
    private GoodsNumApi.SuccessCallback freightPresenter;
    // Sent as is_co_check on create. It is true by default, false for the resend after the user
    // chooses 继续 in the error dialog, and true again after a success.
    private boolean isCoCheck = true;
    @BindView(3502)
    CreateWaybillItemView goodsName;
    // Unit price item. Its weight slot holds the price unit label, chosen in showUnitPicker or
    // restored from the order in fillFromOrder.
    @BindView(3517)
    CreateWaybillItemView goodsPrice;
    @BindView(3509)
    CreateWaybillItemView goodsNum;
    // Weight is typed in the configured unit: kilograms when weight_unit is "KG", tonnes
    // otherwise. waybillSave multiplies tonnes by 1000 before sending.
    @BindView(3525)
    CreateWaybillItemView goodsWeight;
    @BindView(3520)
    CreateWaybillItemView goodsSize;
    @BindView(4488)
    CreateWaybillItemView paymentMethod;
    @BindView(4329)
    CreateWaybillItemView model;
    @BindView(4795)
    CreateWaybillItemView spec;
    @BindView(4499)
    CreateWaybillItemView pickupF;
    // A checked print box makes waybillSave require a ready printer and makes showSuccess print;
    // both boxes are hidden in edit mode.
    @BindView(4518)
    CheckBox printNote;
    @BindView(4517)
    CheckBox printLabel;
    @BindView(4421)
    CreateWaybillItemView operator;
    @BindView(4607)
    CreateWaybillItemView remark;
    @BindView(4796)
    CreateWaybillItemView specialGoods;
    @BindView(4955)
    CreateWaybillItemView totalFreight;
    private CoPreHandleContract.CoPreHandleCallback savePresenter;
    private CoOrderApi.SuccessCallback tagsPresenter;
    // Labels for the price unit sheet. unitOptions holds the same labels paired with codes, in the
    // same order.
    private ArrayList<String> unitLabels = new ArrayList<>();
    // Backing list of cityAdapter; onSettingLoaded fills it with the package names from pkg_name.
    private ArrayList<PreSugBean> cityItems = new ArrayList<>();
    private ArrayList<UnitOption> unitOptions = new ArrayList<>();
    // paymentCodes and paymentNames are parallel: the name at index i is payModeMap's label for
    // the code at index i, and the payment sheet uses the picked index in both.
    private ArrayList<String> paymentCodes = new ArrayList<>();
    private ArrayList<String> paymentNames = new ArrayList<>();
    // Receipt types copied from receipt_type_list. key is the code kept in receiptCode, value is
    // the label shown in mReceiptCat.
    List<CoSetting.CoSettingBean.SelcValueBean> receiptTypes = new ArrayList<>();
    // Parallel to deliveryNames by index. The delivery sheet rebuilds both when delivery0Delivery
    // is on.
    private ArrayList<String> deliveryCodes = new ArrayList<>();
    private ArrayList<String> deliveryNames = new ArrayList<>();
    // Order number issued by the server, first from settings and then from each successful save's
    // next number. It is sent as sys_order_num on create.
    private String sysOrderNum;
    // Registered for SugBean events in initListeners and removed again in onDestroy.
    private RxBus.OnEventListener sugListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
            // Both fields get the same object, so selectedSug and routeSug agree until
            // fillFromOrder or a successful save replaces routeSug.
            if (o != null && o instanceof SugBean) {
                selectedSug = (SugBean) o;
                routeSug = (SugBean) o;
                // Falls back to the suggestion's name when show_val is empty.
                endStation.setText(TextUtils.isEmpty(routeSug.show_val) ? routeSug.name : routeSug.show_val);
                route.setText(routeSug.route_nick);
                // The route's company_id is part of the goods number request, so the number is
                // requested again after each pick.
                requestFreight();
            }
        }
    };

    // Applies one tags entry to an item view: shown or gone, then hint and required marker. The
    // hint and required flag are set even when the item is hidden.
    private void bindItem(CreateWaybillItemView item, Boolean visible, final Boolean required, String hint, String unitLabel) {
        if (visible) {
            item.setVisibility(View.VISIBLE);
        } else {
            item.setVisibility(View.GONE);
            UnitOption option = new UnitOption();
            option.view = item;
            option.label = unitLabel;
        }
        item.setConentHint(hint);
        item.setRequired(required);
    }

    // Fails only when the item is flagged visible, required and empty; it then shows the hint as a
    // tip, focuses the item and returns false. A required but hidden field, or a visible optional
    // one, passes with no content.
    private boolean checkItemRequired(CreateWaybillItemView item, Boolean visible, Boolean required, String hint) {
        if (visible && required && TextUtils.isEmpty(item.getContent())) {
            showTips(hint);
            item.focusContent();
            return false;
        } else {
            return true;
        }
    }

    // Same rule for a plain EditText. The visible flag comes from the tags, not from the view's
    // actual visibility.
    private boolean checkTextRequired(Boolean visible, Boolean required, EditText editText, String hit) {
        if (visible && required && TextUtils.isEmpty(editText.getText().toString())) {
            showTips(hit);
            editText.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    // Pairs a label shown to the user with the code sent to the server; fillFromOrder maps a
    // stored unit code back to its label through unitOptions.
    public static class UnitOption {
        String label;
        String value;
        View view;
    }

    // 回单类型选择：第二次触摸时弹出选择列表
    private static class ReceiptCatTouchListener implements View.OnTouchListener {
        private final PreCreateWaybillActivity activity;
        /**
         * Counts calls to onTouch. The sheet opens on the second call, and count returns to 0 only
         * when the sheet reports a pick or a cancel, so further calls while it is open push count
         * past 2 and do not reopen it.
         */
        int count = 0;

        ReceiptCatTouchListener(PreCreateWaybillActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            count++;
            if (count == 2) {
                // Hides the soft keyboard before the sheet is shown.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                imm.hideSoftInputFromWindow(activity.mReceiptCat.getWindowToken(), 0);
                ArrayList<String> names = new ArrayList<>();
                // Sheet items are the labels in receiptTypes order, so the picked index addresses
                // the same entry for both the label and the key.
                for (CoSetting.CoSettingBean.SelcValueBean bean : activity.receiptTypes) {
                    names.add(bean.value);
                }
                ActionSheetDialog.builder(activity, activity.getFragmentManager())
                        .setTitle(activity.getString(R.string.y0))
                        .setItems(names.toArray(new String[0])).setCancelable(true)
                        .setCallback(new ActionSheetDialog.Callback() {
                            @Override
                            public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                                activity.mReceiptCat.setContent(activity.receiptTypes.get(which).value);
                                activity.receiptCode = activity.receiptTypes.get(which).key;
                                count = 0;
                            }

                            @Override
                            public void onCancel(ActionSheetDialog actionSheetDialog, boolean dismissedByItem) {
                                count = 0;
                            }
                        }).show();
            }
            // Returning false leaves the event to the view's own handling as well.
            return false;
        }
    }


    // Only VISIBLE counts; INVISIBLE and GONE views both read as not visible.
    private boolean isVisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    // Fills a new form with server defaults. It runs before bindWatchers, so setting the number
    // and piece count here does not fire requestFreight.
    private void fillFromCoSetting() {
        sysOrderNum = coSetting.order_data.order_num.value;
        waybillNo.setText(sysOrderNum);
        // Puts the cursor at the end of the trimmed number.
        waybillNo.setSelection(waybillNo.getText().toString().trim().length());
        // Piece count starts at 1, which showSuccess also uses as the label copy count unless the
        // user changes it.
        goodsNum.setContent("1");
        mReceiptN.setContent(coSetting.psnSetting.receiptNumPsnDef);
        goodsNo.setText(coSetting.order_data.goods_num.value);
        operator.setContent(coSetting.order_data.order_creator_name.value);
        //发站默认
        String lastStart = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "0610237429db7240", 1);
        // A stored start station is reused only when the start field is shown, the stored switch
        // is on and the stored value is nonempty. Otherwise start_info from the settings is used,
        // and nothing is set when that is null as well.
        if (tagsPre.start.show && SharedPrefsHelper.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, 1) && !TextUtils.isEmpty(lastStart)) {
            startStation.setText(lastStart);
        } else if (coSetting.order_data.start_info != null) {
            startStation.setText(coSetting.order_data.start_info.value.show_val);
        }
        // 配送方式
        if (tagsPre.delivery_mode != null && tagsPre.delivery_mode.show && deliveryCodes != null && !deliveryCodes.isEmpty()) {
            // The first configured delivery mode becomes the default. The code and name lists are
            // only filled when the field is shown, so a hidden field gets no default.
            deliveryCode = deliveryCodes.get(0);
            mDeliveryMode.setContent(deliveryNames.get(0));
        }

        //结算方式配置默认结算方式

        paymentCode = coSetting.co_setting.payment.value;
        // The default payment code from settings is shown by its payModeMap label.
        paymentMethod.setContent(DeliveryPaymentConfig.payModeMap().get(paymentCode));

    }

    // Copies the loaded order into the form field by field, and only where the field's container
    // is visible, so hidden fields stay empty. It relies on the option lists built just before in
    // onSettingLoaded to turn stored names back into codes.
    private void fillFromOrder() {
        WaybillBillingInfo.OrderDataBean data = billingInfo.orderData;

        waybillNo.setText(data.orderNum);
        // The order number is shown but cannot be edited in edit mode.
        waybillNo.setEnabled(false);
        // 起始站
        if (isVisible(startStationLy)) {
            startStation.setText(data.srcCity);
        }
        // 到站
        if (isVisible(endStationLy)) {
            endStation.setText(data.desCity);
        }
        // 路由
        if (isVisible(routeLy)) {
            // Rebuilds routeSug from the order's route fields. Each element of data.route is
            // parsed with Gson into a route node; a null route list leaves the nodes empty.
            routeSug = new SugBean();
            routeSug.route_id = data.route_id;
            routeSug.is_through = data.isThrough;
            routeSug.old_is_through = data.oldIsThrough;
            routeSug.route_nick = data.routeNick;
            routeSug.route_nodes = new ArrayList<>();
            if (data.route != null) {
                for (int i = 0; i < data.route.size(); i++) {
                    SugBean.RouteNodesBean bean = GsonHolder.getInstance().fromJson(data.route.get(i), SugBean.RouteNodesBean.class);
                    routeSug.route_nodes.add(bean);
                }
            }

            route.setText(data.routeNick);
        }
        // 是否自提
        if (isVisible(mLlPickup)) {
            mCbPickup.setChecked(TextUtils.equals(data.pickup, "1"));
        }
        // 配送方式
        if (isVisible(mDeliveryMode)) {
            mDeliveryMode.setContent(data.deliveryModeDisp);
            // Maps the shown delivery name back to its code by index. With no match, deliveryCode
            // keeps its earlier value.
            for (int i = 0; i < deliveryNames.size(); i++) {
                if (TextUtils.equals(deliveryNames.get(i), data.deliveryModeDisp)) {
                    deliveryCode = deliveryCodes.get(i);
                    break;
                }
            }
        }
        // 货号
        if (isVisible(goodsNoLy)) {
            goodsNo.setText(data.goodsNum);
        }
        // 委托单号
        if (isVisible(entrustNumLy)) {
            entrustNum.setText(data.entrustNum);
        }
        // 发货单位
        if (isVisible(corComLy)) {
            corCom.setText(data.corCom);
        }

        // 发货人姓名
        if (isVisible(consignorNameLy)) {

            consignorName.setText(data.corName);
        }
        // 发货人电话
        if (isVisible(consignorPhoneLy)) {

            consignorPhone.setText(data.corPhone);
        }
        // 发货人手机
        if (isVisible(consignorMobileLy)) {
            consignorMobile.setText(data.corMobile);
        }
        // 发货人地址
        if (isVisible(consignorAddrLy)) {
            consignorAddr.setText(data.corAddrInfo != null ? data.corAddrInfo.showVal : "");
        }
        // 发货人地址备注
        if (isVisible(consignorAddRemarkLy)) {
            consignorAddRemark.setText(data.corAddrRemark);
        }
        // 收货单位
        if (isVisible(ceeComLy)) {
            ceeCom.setText(data.ceeCom);
        }
        // 收货人姓名
        if (isVisible(consigneeNameLy)) {
            consigneeName.setText(data.ceeName);
        }
        // 收货人电话
        if (isVisible(consigneePhoneLy)) {
            consigneePhone.setText(data.ceePhone);
        }
        // 收货人手机
        if (isVisible(consigneeMobileLy)) {
            consigneeMobile.setText(data.ceeMobile);
        }
        // 收货人地址
        if (isVisible(consigneeAddrLy)) {
            consigneeAddr.setText(data.ceeAddrInfo != null ? data.ceeAddrInfo.showVal : "");
        }
        // 收货人地址备注
        if (isVisible(consigneeAddRemarkLy)) {
            consigneeAddRemark.setText(data.ceeAddrRemark);
        }

        // Only the first goods entry is shown and edited; with no goods entry all goods fields are
        // left empty.
        if (data.goods != null && data.goods.size() > 0) {
            WaybillGoodsBean goods = data.goods.get(0);

            // 货物名称
            if (isVisible(goodsName)) {
                goodsName.setContent(goods.name);
            }
            // 包装
            if (isVisible(goodsPackageLy)) {
                goodsPackage.setText(goods.pkg);
            }
            // 件数
            if (isVisible(goodsNum)) {
                goodsNum.setContent(goods.num);
            }
            // 重量
            if (isVisible(goodsWeight)) {
                // The stored weight is formatted in the configured weight unit before it is shown.
                goodsWeight.setContent(WeightUnitUtils.formatWeightText(
                        goods.weight,
                        coSetting.co_setting.weight_unit.value
                ));
            }
            // 体积
            if (isVisible(goodsSize)) {
                goodsSize.setContent(goods.volume);
            }
            // 单价
            if (isVisible(goodsPrice)) {
                goodsPrice.setContent(goods.unitP);
                // Matches the stored unit code against unitOptions to show its label; with no
                // match the label slot is left as it was.
                for (UnitOption option: unitOptions) {
                    if (TextUtils.equals(option.value, goods.unitPUnit)) {
                        goodsPrice.setWeight(option.label);
                        break;
                    }
                }
            }
            // 品类
            if (isVisible(cat)) {
                cat.setContent(goods.cat);
            }
            // 规格
            if (isVisible(spec)) {
                spec.setContent(goods.spec);
            }
            // 型号
            if (isVisible(model)) {
                model.setContent(goods.model);
            }
            // 特殊货物
            if (isVisible(specialGoods)) {
                specialGoods.setContent(goods.special);
            }
        }
        // 运费
        if (isVisible(totalFreight)) {
            totalFreight.setContent(data.coFreightF);
        }
        // 送货费
        if (isVisible(mCoDeliveryF)) {
            mCoDeliveryF.setContent(data.coDeliveryF);
        }
        // 声明价值
        if (isVisible(declaredValue)) {
            declaredValue.setContent(data.declaredValue);
        }
        // 保价费
        if (isVisible(coInsurance)) {
            coInsurance.setContent(data.coInsurance);
        }
        // 代收货款
        if (isVisible(coDelivery)) {
            coDelivery.setContent(data.coDelivery);
        }
        // 代收货款手续费
        if (isVisible(coDeliveryFee)) {
            coDeliveryFee.setContent(data.coDeliveryFee);
        }
        // 提货费
        if (isVisible(pickupF) && billingInfo.pointCostInfo.size() > 0) {
            for (WaybillBillingInfo.PointCostInfoBean bean: billingInfo.pointCostInfo.get(0)) {
                if (TextUtils.equals(bean.key, "单票提货费")) {
                    pickupF.setContent(bean.name);
                    break;
                }
            }
        }
        // 付款方式
        if (isVisible(paymentMethod)) {
            paymentMethod.setContent(data.payMode);
            // Maps the shown payment name back to its code by index; with no match paymentCode
            // keeps its earlier value.
            for (int i = 0; i < paymentNames.size(); i++) {
                if (TextUtils.equals(data.payMode, paymentNames.get(i))) {
                    paymentCode = paymentCodes.get(i);
                    break;
                }
            }
        }
        // 回扣
        if (isVisible(mKickback)) {
            mKickback.setContent(data.rebate);
        }
        // 现返
        if (isVisible(mCashReturn)) {
            mCashReturn.setContent(data.cashreturn);
        }
        // 欠返
        if (isVisible(mDiscount)) {
            mDiscount.setContent(data.discount);
        }
        // 经办人
        if (isVisible(operator)) {
            operator.setContent(data.operatorName);
            // The operator is shown but locked in edit mode.
            operator.setEnabled(false);
        }
        // 回单类型
        if (isVisible(mReceiptCat)) {
            mReceiptCat.setContent(data.receiptCat);
            // Looks up the receipt type by its label to recover the code in receiptCode.
            for(CoSetting.CoSettingBean.SelcValueBean bean : receiptTypes) {
                if (TextUtils.equals(bean.value, data.receiptCat)) {
                    receiptCode = bean.key;
                    break;
                }
            }
        }
        // 回单数量
        if (isVisible(mReceiptN)) {
            mReceiptN.setContent(data.receiptN);
        }
        // 备注
        if (isVisible(remark)) {
            remark.setContent(data.remark);
        }
    }

    // Routes picks from the dropdown to onCitySelected together with the adapter that supplied the
    // items.
    private void bindCityAutoComplete(final AutoCompleteTextView editText, final CitySuggestionAdapter adapter) {
        editText.setOnItemClickListener((parent, view, position, id) -> onCitySelected(adapter, editText, parent, view, position, id));
    }

    // Computes the collected-payment fee from rateStr as a per-thousand rate. Example: amount
    // 5000, rate 3, paymentLow 100, minimum 5: 5000*3/1000 = 15 is above 5, so rule "real" shows
    // "15.0"; an amount of 1000 gives 3, which is not above 5, so "5.0" is shown. An amount below
    // paymentLow or a zero fee gives "0", or "" when the amount field is empty. An unknown rule
    // leaves the fee as it was.
    private void updateDeliveryFee(String rateStr) {
        float rate = NumberUtils.parseFloatOrZero(rateStr);
        float paymentLow = NumberUtils.parseFloatOrZero(createOrderSet.paymentLow);
        float coDeliveryNum = NumberUtils.parseFloatOrZero(coDelivery.getContent());
        float paymentMax = NumberUtils.parseFloatOrZero(createOrderSet.paymentMax);
        if (coDeliveryNum >= paymentLow) {
            // Rounded to two decimals before the minimum and the rounding rule are applied.
            float deliveryFeeNum = NumberUtils.roundFloatToTwo((coDeliveryNum * rate) / 1000f);
            float paymentForGoodsModeMin = NumberUtils.parseFloatOrZero(createOrderSet.paymentForGoodsModeMin);
            if (deliveryFeeNum != 0) {
                if (deliveryFeeNum > paymentForGoodsModeMin) {
                    // 计算依据
                    if (TextUtils.equals("real", createOrderSet.paymentForGoodsModeCalcRule)) {
                        // 实际
                        coDeliveryFee.setContent(String.valueOf(deliveryFeeNum));
                    } else if (TextUtils.equals("updown", createOrderSet.paymentForGoodsModeCalcRule)) {
                        // 四舍五入
                        coDeliveryFee.setContent(NumberUtils.formatRounded(deliveryFeeNum));
                    } else if (TextUtils.equals("upper", createOrderSet.paymentForGoodsModeCalcRule)) {
                        // 向上取整
                        coDeliveryFee.setContent(NumberUtils.formatCeil(deliveryFeeNum));
                    }
                } else {
                    // A fee equal to or below the minimum is replaced by the minimum.
                    coDeliveryFee.setContent(String.valueOf(paymentForGoodsModeMin));
                }
            } else {
                coDeliveryFee.setContent(!TextUtils.isEmpty(coDelivery.getContent()) ? "0" : "");
            }
        } else {
            coDeliveryFee.setContent(!TextUtils.isEmpty(coDelivery.getContent()) ? "0" : "");
        }
        // 封顶
        if (!TextUtils.isEmpty(createOrderSet.paymentMax) && paymentMax < NumberUtils.parseFloatOrZero(coDeliveryFee.getContent())) {
            coDeliveryFee.setContent(String.valueOf(paymentMax));
        }
    }

    // Builds the error text from errMsg plus the failed_detail entries in the response data. For
    // error number 320 it asks whether to continue; for any other number it shows the text and
    // enables the save button again.
    private void showSaveError(ApiResponse res) {
        StringBuilder msg = new StringBuilder();
        msg.append(res.getErrMsg());
        if (res.getErrno() == 320) {
            if (!TextUtils.isEmpty(res.getData())) {
                try {
                    JSONObject object = new JSONObject(res.getData());
                    if (object.has("failed_detail")) {
                        JSONArray failedDetail = object.optJSONArray("failed_detail");
                        if (failedDetail != null) {
                            for (int i = 0; i < failedDetail.length(); i++) {
                                String item  = failedDetail.optString(i);
                                if (!TextUtils.isEmpty(item)) {
                                    // Each nonempty detail goes on its own indented line.
                                    msg.append("\r\n\t").append(item);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }
            }
            // 继续 saves again with is_co_check false through onContinueSave; 取消 only enables the
            // save button.
            new AppDialog.DialogBuilder(this)
                    .setMessage(msg.toString())
                    .setPositiveButton("继续", this::onContinueSave)
                    .setNegativeButton("取消", this::onCancelSave)
                    .create()
                    .show();
        } else {
            // 其它
            if (!TextUtils.isEmpty(res.getData())) {
                try {
                    JSONObject object = new JSONObject(res.getData());
                    if (object.has("failed_detail")) {
                        JSONArray failedDetail = object.optJSONArray("failed_detail");
                        if (failedDetail != null) {
                            for (int i = 0; i < failedDetail.length(); i++) {
                                String item  = failedDetail.optString(i);
                                // Details that are JSON objects contribute their msg, joined with
                                // commas; plain strings go on indented lines. For example errMsg
                                // "保存失败" with details {"msg":"A"} and "B" gives "保存失败,A" followed
                                // by "B" on an indented line.
                                if (CoVisibleUtils.isJsonObject(item)) {
                                    JSONObject object1 = new JSONObject(item);
                                    if (object1.has("msg")) {
                                        String detailMsg = object1.optString("msg");
                                        // The comma test looks at the whole builder, so a comma is
                                        // added whenever any text, errMsg included, is already
                                        // present.
                                        if (!TextUtils.isEmpty(msg)) {
                                            msg.append(",");
                                        }
                                        msg.append(detailMsg);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(item)) {
                                        msg.append("\r\n\t").append(item);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }
            }
            waybillSave.setEnabled(true);
            // The same text is shown twice, once as a tip and once as a compat tip.
            showTips(msg.toString());
            showCompatTips(msg.toString(), 3);
        }
    }

    // Saves again with is_co_check false. Only the create request carries that flag, and
    // showSuccess sets it back to true.
    private void onContinueSave(DialogInterface dialog, int which) {
        isCoCheck = false;
        waybillSave();
    }

    private void onCancelSave(DialogInterface dialog, int which) {
        waybillSave.setEnabled(true);
    }

    // Returns true and shows a dialog when the number exactly equals any value in the mobile
    // blacklist; returns false when the list is missing or empty. Both consignor number fields are
    // checked against this one list.
    private boolean checkMobileBlacklist(String mobile) {
        if (createOrderSet != null && createOrderSet.corMobileBlackListSelcValue != null && createOrderSet.corMobileBlackListSelcValue.size() > 0) {
            for (KeyValue kv : createOrderSet.corMobileBlackListSelcValue) {
                if (TextUtils.equals(mobile, kv.value)) {
                    new AlertDialogHelper(this)
                            .setMessage("发货人手机号已加入黑名单！")
                            .setPositiveButton(getString(R.string.i2), null)
                            .show();
                    return true;
                }
            }
        }
        return false;
    }

    // Returns the activity so showSuccess can chain the clears; clearItem below does the same for
    // item views.
    private PreCreateWaybillActivity clearText(EditText e) {
        e.setText("");
        return this;
    }

    private PreCreateWaybillActivity clearItem(CreateWaybillItemView i) {
        i.setContent("");
        return this;
    }

    // A saved edit shows the message and closes the screen.
    @Override
    public void showModifyResult(ApiResponse res) {
        showCompatTips(res.getErrMsg(), 0);
        finish();
    }

    // Applies the settings response: parses it into both coSetting and createOrderSet, applies
    // show and required flags, builds the option lists, fills the form and finally attaches
    // watchers. The lists are built before the fill because fillFromOrder maps stored codes and
    // names through them.
    @Override
    public void onSettingLoaded(ApiResponse res) {
        coSetting = CoSetting.objectFromData(res.getData());
        createOrderSet = CreateOrderSet.objectFromData(res.getData());
        AnalyticsUtils.trackEvent(this, "co_001");
        // Each tags entry below may be null; a missing entry counts as hidden and not required.
        tagsPre = coSetting.co_setting.tags_pre_order.tags_pre;
        //            货号
        bindFieldVisibility(goodsNoLy, (TextView) findViewById(R.id.Jg), goodsNo, tagsPre.goods_num != null && tagsPre.goods_num.show, tagsPre.goods_num != null && tagsPre.goods_num.required, "请填写货号");
        //            委托单号
        bindFieldVisibility(entrustNumLy, (TextView) findViewById(R.id.Dc), entrustNum, tagsPre.entrust_num != null && tagsPre.entrust_num.show, tagsPre.entrust_num != null && tagsPre.entrust_num.required, "请填写委托单号");
        // 路由
        bindFieldVisibility(routeLy, (TextView) findViewById(R.id.SC), route, tagsPre.route != null && tagsPre.route.show, tagsPre.route != null && tagsPre.route.required, "请填写路由");
        // 自提
        mLlPickup.setVisibility(tagsPre.pickup != null && tagsPre.pickup.show ? View.VISIBLE : View.GONE);

        // 配送方式
        bindItem(mDeliveryMode, tagsPre.delivery_mode != null && tagsPre.delivery_mode.show, tagsPre.delivery_mode != null && tagsPre.delivery_mode.required, "请选择送货方式", "送货方式");
        //  起始站
        bindFieldVisibility(startStationLy, (TextView) findViewById(R.id.qG), startStation, tagsPre.start != null && tagsPre.start.show, tagsPre.start != null && tagsPre.start.required, "发站");
        // 到站
        bindFieldVisibility(endStationLy, (TextView) findViewById(R.id.zc), endStation, tagsPre.arr != null && tagsPre.arr.show, tagsPre.arr != null && tagsPre.arr.required, "请填写到站城市");
        //            发货单位
        bindFieldVisibility(corComLy, (TextView) findViewById(R.id.I6), corCom, tagsPre.cor_com != null && tagsPre.cor_com.show, tagsPre.cor_com != null && tagsPre.cor_com.required, "请填写发货人单位");
        //            发货人
        bindFieldVisibility(consignorNameLy, (TextView) findViewById(R.id.k6), consignorName, tagsPre.cor_name != null && tagsPre.cor_name.show, tagsPre.cor_name != null && tagsPre.cor_name.required, "请填写发货人姓名");
        //            发货人手机
        bindFieldVisibility(consignorPhoneLy, (TextView) findViewById(R.id.n6), consignorPhone, tagsPre.cor_phone != null && tagsPre.cor_phone.show, tagsPre.cor_phone != null && tagsPre.cor_phone.required, "请填写发货人手机");
        //            发货人电话
        bindFieldVisibility(consignorMobileLy, (TextView) findViewById(R.id.h6), consignorMobile, tagsPre.cor_mobile != null && tagsPre.cor_mobile.show, tagsPre.cor_mobile != null && tagsPre.cor_mobile.required, "请填写发货人电话");
        //             发货人地址
        bindFieldVisibility(consignorAddrLy, (TextView) findViewById(R.id.Y5), consignorAddr, tagsPre.cor_addr != null && tagsPre.cor_addr.show, tagsPre.cor_addr != null && tagsPre.cor_addr.required, "请填写发货人地址");
        //             发货人地址备注
        bindFieldVisibility(consignorAddRemarkLy, (TextView) findViewById(R.id.V5), consignorAddRemark, tagsPre.cor_area != null && tagsPre.cor_area.show, tagsPre.cor_area != null && tagsPre.cor_area.required, "请填写发货人地址备注");
        //            收货单位
        bindFieldVisibility(ceeComLy, (TextView) findViewById(R.id.k4), ceeCom, tagsPre.cee_com != null && tagsPre.cee_com.show, tagsPre.cee_com != null && tagsPre.cee_com.required, "请填写收货人单位");
        //            收货人
        bindFieldVisibility(consigneeNameLy, (TextView) findViewById(R.id.K5), consigneeName, tagsPre.cee_name != null && tagsPre.cee_name.show, tagsPre.cee_name != null && tagsPre.cee_name.required, "请填写收货人姓名");
        //            收货人手机
        bindFieldVisibility(consigneeMobileLy, (TextView) findViewById(R.id.N5), consigneeMobile, tagsPre.cee_mobile != null && tagsPre.cee_mobile.show, tagsPre.cee_mobile != null && tagsPre.cee_mobile.required, "请填写收货人手机");
        //            收货人电话
        bindFieldVisibility(consigneePhoneLy, (TextView) findViewById(R.id.H5), consigneePhone, tagsPre.cee_phone != null && tagsPre.cee_phone.show, tagsPre.cee_phone != null && tagsPre.cee_phone.required, "请填写收货人电话");
        //            收货人地址
        bindFieldVisibility(consigneeAddrLy, (TextView) findViewById(R.id.D5), consigneeAddr, tagsPre.cee_addr != null && tagsPre.cee_addr.show, tagsPre.cee_addr != null && tagsPre.cee_addr.required, "请填写收货人地址");
        //            收货人地址备注
        bindFieldVisibility(consigneeAddRemarkLy, (TextView) findViewById(R.id.A5), consigneeAddRemark, tagsPre.cee_area != null && tagsPre.cee_area.show, tagsPre.cee_area != null && tagsPre.cee_area.required, "请填写收货人地址备注");
        //            货物信息
        bindItem(goodsName, tagsPre.name != null && tagsPre.name.show, tagsPre.name != null && tagsPre.name.required, "请填写货物名称", "货物名称");
        // The package field is an autocomplete text field, so it goes through the layout form with
        // its own label view.
        bindFieldVisibility(goodsPackageLy, (TextView) findViewById(R.id.Rg), goodsPackage, tagsPre.pkg != null && tagsPre.pkg.show, tagsPre.pkg != null && tagsPre.pkg.required, "请填写包装");
        bindItem(goodsNum, tagsPre.num != null && tagsPre.num.show, tagsPre.num != null && tagsPre.num.required, "请填写件数", "件数");
        bindItem(goodsWeight, tagsPre.weight != null && tagsPre.weight.show, tagsPre.weight != null && tagsPre.weight.required, "请填写重量", "重量");
        bindItem(goodsSize, tagsPre.volume != null && tagsPre.volume.show, tagsPre.volume != null && tagsPre.volume.required, "请填写体积", "体积");
        bindItem(goodsPrice, tagsPre.unit_p != null && tagsPre.unit_p.show, tagsPre.unit_p != null && tagsPre.unit_p.required, "请填写单价", "单价");
        bindItem(cat, tagsPre.cat != null && tagsPre.cat.show, tagsPre.cat != null && tagsPre.cat.required, "请填写品类", "品类");
        bindItem(spec, tagsPre.sped != null && tagsPre.sped.show, tagsPre.sped != null && tagsPre.sped.required, "请填写规格", "规格");
        bindItem(model, tagsPre.model != null && tagsPre.model.show, tagsPre.model != null && tagsPre.model.required, "请填写型号", "型号");
        bindItem(specialGoods, tagsPre.shaped != null && tagsPre.shaped.show, tagsPre.shaped != null && tagsPre.shaped.required, "请填写特殊货物", "特殊货物");

        // 运费相关信息
        bindItem(totalFreight, tagsPre.co_freight_f != null && tagsPre.co_freight_f.show, tagsPre.co_freight_f != null && tagsPre.co_freight_f.required, "请填写运费", "运费");
        bindItem(declaredValue, tagsPre.declared_value != null && tagsPre.declared_value.show, tagsPre.declared_value != null && tagsPre.declared_value.required, "请填写声明价值", "声明价值");
        bindItem(coInsurance, tagsPre.co_insurance != null && tagsPre.co_insurance.show, tagsPre.co_insurance != null && tagsPre.co_insurance.required, "请填写保价费", "保价费");
        bindItem(coDelivery, tagsPre.co_delivery != null && tagsPre.co_delivery.show, tagsPre.co_delivery != null && tagsPre.co_delivery.required, "请填写代收货款", "代收货款");
        bindItem(coDeliveryFee, tagsPre.co_delivery_fee != null && tagsPre.co_delivery_fee.show, tagsPre.co_delivery_fee != null && tagsPre.co_delivery_fee.required, "请填写代收货款手续费", "代收货款手续费");
        bindItem(pickupF, tagsPre.pickup_f != null && tagsPre.pickup_f.show, tagsPre.pickup_f != null && tagsPre.pickup_f.required, "请填写单票提货费", "单票提货费");
        bindItem(mCoDeliveryF, tagsPre.co_delivery_f != null && tagsPre.co_delivery_f.show, tagsPre.co_delivery_f != null && tagsPre.co_delivery_f.required, "请填写送货费", "送货费");

        // 结算方式
        bindItem(paymentMethod, tagsPre.pay_mode != null && tagsPre.pay_mode.show, tagsPre.pay_mode != null && tagsPre.pay_mode.required, "请选择付款方式", "付款方式");
        bindItem(mKickback, tagsPre.rebate != null && tagsPre.rebate.show, tagsPre.rebate != null && tagsPre.rebate.required, "请填写回扣", "回扣");
        bindItem(mCashReturn, tagsPre.cashreturn != null && tagsPre.cashreturn.show, tagsPre.cashreturn != null && tagsPre.cashreturn.required, "请填写现返", "现返");
        bindItem(mDiscount, tagsPre.discount != null && tagsPre.discount.show, tagsPre.discount != null && tagsPre.discount.required, "请填写欠返", "欠返");
        bindItem(operator, tagsPre.mgr_id != null && tagsPre.mgr_id.show, tagsPre.mgr_id != null && tagsPre.mgr_id.required, "请填写经办人", "经办人");
        // Receipt type and receipt count share the receipt_info flags, so both show and require
        // together.
        bindItem(mReceiptCat, tagsPre.receipt_info != null && tagsPre.receipt_info.show, tagsPre.receipt_info != null && tagsPre.receipt_info.required, "请选择回单类型", "回单类型");
        bindItem(mReceiptN, tagsPre.receipt_info != null && tagsPre.receipt_info.show, tagsPre.receipt_info != null && tagsPre.receipt_info.required, "请填写回单数量", "回单数量");
        bindItem(remark, tagsPre.remark != null && tagsPre.remark.show, tagsPre.remark != null && tagsPre.remark.required, "请填写备注", "备注");

        // Only an exact "KG" selects 千克; any other or missing unit shows 吨.
        if (coSetting != null && coSetting.co_setting != null && coSetting.co_setting.weight_unit != null && coSetting.co_setting.weight_unit.value.equals("KG")) {
            goodsWeight.setWeight("千克");
        } else {
            goodsWeight.setWeight("吨");
        }

        // Package names from pkg_name become PreSugBean entries in cityItems; the adapter built
        // over that list in initListeners is then told of the change.
        if (coSetting.co_setting != null && coSetting.co_setting.pkg_name != null && coSetting.co_setting.pkg_name.selc_value != null) {
            for (CoSetting.CoSettingBean.PkgNameBean.SelcValueBean bean : coSetting.co_setting.pkg_name.selc_value) {
                PreSugBean p = new PreSugBean();
                p.city = bean.value;
                cityItems.add(p);
            }
            cityAdapter.notifyDataSetChanged();
        }

        // 回单类型
        if (coSetting.co_setting != null &&  coSetting.co_setting.receipt_type_list != null && coSetting.co_setting.receipt_type_list.selc_value != null) {
            // Receipt types are copied into new beans holding the same key and value.
            List<CoSetting.CoSettingBean.SelcValueBean> arr = coSetting.co_setting.receipt_type_list.selc_value;
            for (int i = 0; i < arr.size(); i++) {
                CoSetting.CoSettingBean.SelcValueBean bean = new CoSetting.CoSettingBean.SelcValueBean();
                bean.value =arr.get(i).value;
                bean.key =arr.get(i).key;
                receiptTypes.add(bean);
            }
        }

        // 单位
        unitLabels.add("元/件");
        // Three price units are offered in this order: per_num, per_v and per_w. Only the per_w
        // label follows the weight unit, 元/KG or 元/吨.
        UnitOption option = new UnitOption();
        option.label = "元/件";
        option.value = "per_num";
        unitOptions.add(option);

        unitLabels.add("元/方");
        option = new UnitOption();
        option.label = "元/方";
        option.value = "per_v";
        unitOptions.add(option);

        CoSetting.CoSettingBean cs = coSetting.co_setting;

        option = new UnitOption();
        if (cs != null && cs.weight_unit != null && cs.weight_unit.value.equals("KG")) {
            unitLabels.add("元/KG");
            option.label = "元/KG";
            option.value = "per_w";
            unitOptions.add(option);
        } else {
            unitLabels.add("元/吨");
            option.label = "元/吨";
            option.value = "per_w";
            unitOptions.add(option);
        }
        // 付款方式和送货方式
        paymentCodes = cs.optional_payment.options;

        // Delivery codes are loaded only when the field is shown, so with it hidden both delivery
        // lists stay empty and no default is set.
        if (tagsPre.delivery_mode != null && tagsPre.delivery_mode.show && cs.optional_delivery_mode.options != null) {
            deliveryCodes.addAll(cs.optional_delivery_mode.options);
            deliveryNames = DeliveryPaymentConfig.deliveryModesToLabels(deliveryCodes);
        }

        // Each payment code gets its display name from payModeMap, keeping paymentNames
        // index-aligned with paymentCodes.
        Map payModeMap = DeliveryPaymentConfig.payModeMap();
        for (int i = 0; i < paymentCodes.size(); i++) {
            paymentNames.add((String) payModeMap.get(paymentCodes.get(i)));
            UnitOption paymentOption = new UnitOption();
            paymentOption.label = (String) payModeMap.get(paymentCodes.get(i));
            paymentOption.value = paymentCodes.get(i);
        }

        //不同页面填充差异信息
        if (isModify) {
            fillFromOrder();
        } else {
            fillFromCoSetting();
        }
        // Watchers are attached after filling, so the filled values do not trigger the goods
        // number request or the fee calculations.
        bindWatchers();

        // Refresh is turned off once the settings have been applied.
        setStatus(true, false);
        setRefreshEnable(false);
    }

    // Attaches the watchers that keep derived fields in step with input. The declared value and
    // collected payment watchers are only added when both the source field and the derived field
    // are shown.
    private void bindWatchers() {

        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the waybill number or the piece count asks for a goods number.
                requestFreight();
            }
        };
        waybillNo.addTextChangedListener(tw);
        goodsNum.addTextWatcher(tw);

        if (tagsPre != null && tagsPre.declared_value != null && tagsPre.declared_value.show && tagsPre.co_insurance != null && tagsPre.co_insurance.show) {
            declaredValue.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String declaredValueStr = editable.toString();
                    // Insurance is only derived when decimalPriceChecked is "rate". It is the
                    // larger of decimalPriceMin and rate × value / 1000: min 2, rate 3, value 1000
                    // gives max(2, 3) = 3, and value 500 gives max(2, 1.5) = 2. A result of 0 or
                    // less leaves insurance untouched, and an empty value clears it.
                    if (createOrderSet != null && TextUtils.equals("rate", createOrderSet.decimalPriceChecked)) {
                        if (!TextUtils.isEmpty(declaredValueStr)) {
                            float rate = Math.max(NumberUtils.parseFloatOrZero(createOrderSet.decimalPriceMin), NumberUtils.parseFloatOrZero(createOrderSet.decimalPriceRate) * NumberUtils.parseFloatOrZero(declaredValueStr) / 1000f);
                            if (rate > 0) {
                                // updown rounds, upper rounds up, and any other rule keeps two
                                // decimals.
                                if (TextUtils.equals(createOrderSet.decimalPriceCalcRule, "updown")) {
                                    coInsurance.setContent("" + NumberUtils.formatRounded(rate));
                                } else if (TextUtils.equals(createOrderSet.decimalPriceCalcRule, "upper")) {
                                    coInsurance.setContent("" + NumberUtils.formatCeil(rate));
                                } else {
                                    coInsurance.setContent("" + (NumberUtils.roundFloatToTwo(rate)));
                                }
                            }
                        } else {
                            coInsurance.setContent("");
                        }
                    }
                }
            });
        }

        if (tagsPre != null && tagsPre.co_delivery != null && tagsPre.co_delivery.show && tagsPre.co_delivery_fee != null && tagsPre.co_delivery_fee.show) {
            coDelivery.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (createOrderSet != null) {
                        // The fee rate follows paymentForGoodsMode: unity uses one rate; point
                        // looks up the rate keyed by the route's company_id, or "" without a
                        // route, and does nothing when none matches; trans_mode uses
                        // paymentForGoodsModeTransMode3. Any other mode leaves the fee as it is.
                        if (TextUtils.equals("unity", createOrderSet.paymentForGoodsMode)) {
                            updateDeliveryFee(createOrderSet.paymentForGoodsModeRate);
                        } else if (TextUtils.equals("point", createOrderSet.paymentForGoodsMode)) {
                            KeyValue kv = CreateOrderEditUtils.findKeyValueByKey(routeSug != null ? routeSug.company_id : "", createOrderSet.paymentForGoodsModePointRates);
                            if (kv != null) {
                                updateDeliveryFee(kv.value);
                            }
                        } else if (TextUtils.equals("trans_mode", createOrderSet.paymentForGoodsMode)) {
                            // 按营运模式
                            updateDeliveryFee(createOrderSet.paymentForGoodsModeTransMode3);
                        }
                    }
                }
            });
        }
    }

    // Loading the order for editing failed; the dialog asks the user to leave and retry, and
    // confirming it closes the screen.
    @Override
    public void onComplete(ApiResponse res) {
        new AppDialog.DialogBuilder(this)
                .setMessage("获取改单数据失败，原因：" + res.getErrMsg() + "。请退出重试")
                .setPositiveButton("我知道了", this::onFinishClick)
                .create()
                .show();
    }

    private void onFinishClick(DialogInterface dialog, int which) {
        finish();
    }

    // Writes the picked item's city text into the field and moves the cursor to its end. It is
    // static, so it works only through its arguments.
    private static void onCitySelected(CitySuggestionAdapter adapter, AutoCompleteTextView editText, AdapterView parent, View view, int position, long id) {
        editText.setText(((PreSugBean) adapter.getItem(position)).city);
        editText.setSelection(editText.getText().toString().length());
    }

    // In edit mode the order is loaded first, and its onSuccess callback then requests the
    // settings; in create mode the settings are requested directly with the pre_order_tags key.
    @Override
    public void onRefreshRequested() {
        if (isModify) {
            orderPresenter.onInfoLoaded(orderId, "");
        } else {
            tagsPresenter.onError("pre_order_tags");
        }
    }

    // Requests a goods number for the current form; it does nothing before the settings arrive or
    // when goodsNumberMode is on. The result lands in onSuccess(ApiResponse), which only writes
    // goodsNo, a field with no watcher attached here, so the request does not loop.
    protected void requestFreight() {
        if (createOrderSet == null) {
            return;
        }
        if (!createOrderSet.goodsNumberMode) {
            // Sends the start point, the route's company or "", the typed waybill number, the
            // goods sequence setting and the piece count.
            freightPresenter.onGoodsNumLoaded(
                    createOrderSet.startPointId,
                    routeSug == null ? "" : routeSug.company_id,
                    waybillNo.getText().toString(),
                    "",
                    createOrderSet.goodsSeqNum,
                    "",
                    goodsNum.getContent()
            );
        }
    }

    // Fills the goods number from goods_num, or empties it when the key is absent; unparsable data
    // leaves the field unchanged.
    @Override
    public void onSuccess(ApiResponse res) {
        try {
            JSONObject object = new JSONObject(res.getData());
            goodsNo.setText(object.optString("goods_num", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // On finger up, opens the suggestion screen for the end station with the current route, the
    // start point id and the setting flags as "1"/"0" strings. The up event is consumed even when
    // the settings are incomplete, in which case nothing opens; other events pass through.
    private boolean onEndStationTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (coSetting != null && coSetting.order_data != null && coSetting.order_data.base_enum != null && coSetting.order_data.base_enum.start_point != null && tagsPre != null && tagsPre.route != null && coSetting.co_setting != null && coSetting.co_setting.start_in_divi != null && coSetting.co_setting.arr_only_route_new != null && coSetting.co_setting.dest_drop_hide_upper_route != null) {
                CoSugActivity.start(this, routeSug, coSetting.order_data.base_enum.start_point.id, "0", tagsPre.route.show ? "1" : "0", coSetting.co_setting.start_in_divi.checked ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0", coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "endStation");
            }
            return true;
        }
        return false;
    }

    // Same as onEndStationTouch, but the suggestion screen is tagged "route".
    private boolean onRouteTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (coSetting != null && coSetting.order_data != null && coSetting.order_data.base_enum != null && coSetting.order_data.base_enum.start_point != null && tagsPre != null && tagsPre.route != null && coSetting.co_setting != null && coSetting.co_setting.start_in_divi != null && coSetting.co_setting.arr_only_route_new != null && coSetting.co_setting.dest_drop_hide_upper_route != null) {
                CoSugActivity.start(this, routeSug, coSetting.order_data.base_enum.start_point.id, "0", tagsPre.route.show ? "1" : "0", coSetting.co_setting.start_in_divi.checked ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0", coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "route");
            }
            return true;
        }
        return false;
    }

    // Wires touch, check, focus and text listeners and registers sugListener. It runs from
    // onCreate before any settings exist, so each listener reads the settings and lists at event
    // time.
    private void initListeners() {
        endStation.setOnTouchListener(this::onEndStationTouch);
        route.setOnTouchListener(this::onRouteTouch);
        printLabel.setOnCheckedChangeListener(this::onPrintLabelChecked);
        printNote.setOnCheckedChangeListener(this::onPrintNoteChecked);

        // The adapter must exist before onSettingLoaded adds package names and notifies it.
        cityAdapter = new CitySuggestionAdapter(this, cityItems);
        bindCityAutoComplete(goodsPackage, cityAdapter);
        //点击单位设置弹出选择
        goodsPrice.setOnClickListener(this::showUnitPicker);

        goodsPackage.setOnTouchListener(this::onGoodsPackageTouch);

        //付款方式
        paymentMethod.setOnclickListener(new View.OnTouchListener() {
            // Same two-call counter as ReceiptCatTouchListener: the payment sheet opens on the
            // second call, and the counter resets on a pick or a cancel.
            int count = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                count++;
                if (count == 2) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.hideSoftInputFromWindow(paymentMethod.getWindowToken(), 0);
                    ActionSheetDialog.builder((Activity) PreCreateWaybillActivity.this, ((Activity) PreCreateWaybillActivity.this).getFragmentManager())
                            .setTitle(PreCreateWaybillActivity.this.getString(R.string.y0))
                            .setItems(paymentNames.toArray(new String[0])).setCancelable(true)
                            .setCallback(new ActionSheetDialog.Callback() {
                                @Override
                                public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                                    paymentMethod.setContent(paymentNames.get(which));
                                    // The picked index selects both the shown name and the code
                                    // sent.
                                    paymentCode = paymentCodes.get(which);
                                    count = 0;
                                }

                                @Override
                                public void onCancel(ActionSheetDialog actionSheetDialog, boolean dismissedByItem) {
                                    count = 0;
                                }
                            }).show();
                }
                //继续处理选中事件
                return false;
            }
        });
        mReceiptCat.setOnclickListener(new ReceiptCatTouchListener(PreCreateWaybillActivity.this));
        mCoDeliveryF.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 送货费不为0时默认设置为送货
                if (createOrderSet != null && createOrderSet.delivery0Delivery) {
                    // Only a nonzero fee forces pure_delivery; clearing the fee or setting it to 0
                    // does not change the mode back.
                    if (!TextUtils.isEmpty(s) && NumberUtils.parseFloatOrZero(s.toString().trim()) != 0) {
                        mDeliveryMode.setContent("送货");
                        deliveryCode = "pure_delivery";
                    }
                }
            }
        });
        mDeliveryMode.setOnclickListener(new View.OnTouchListener() {

            int count = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                count++;
                if (count == 2) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.hideSoftInputFromWindow(mDeliveryMode.getWindowToken(), 0);
                    // With delivery0Delivery on, both lists are rebuilt from settings each time
                    // the sheet opens, and self_pick is dropped while the delivery fee is nonzero.
                    // For example options pure_delivery and self_pick with a fee of 20 leave only
                    // pure_delivery.
                    if (createOrderSet != null && createOrderSet.delivery0Delivery) {
                        // 送货费不为0就不要自提
                        deliveryCodes.clear();
                        deliveryNames.clear();

                        deliveryCodes.addAll(coSetting.co_setting.optional_delivery_mode.options);


                        if (!TextUtils.isEmpty(mCoDeliveryF.getContent()) && NumberUtils.parseFloatOrZero(mCoDeliveryF.getContent()) != 0) {
                            for (int i = 0; i < deliveryCodes.size(); i++) {
                                if (TextUtils.equals("self_pick", deliveryCodes.get(i))) {
                                    // Removes only the first self_pick entry.
                                    deliveryCodes.remove(i);
                                    break;
                                }
                            }
                        }

                        deliveryNames = DeliveryPaymentConfig.deliveryModesToLabels(deliveryCodes);
                    }
                    ActionSheetDialog.builder((Activity) PreCreateWaybillActivity.this, ((Activity) PreCreateWaybillActivity.this).getFragmentManager())
                            .setTitle(PreCreateWaybillActivity.this.getString(R.string.y0))
                            .setItems(deliveryNames.toArray(new String[0])).setCancelable(true)
                            .setCallback(new ActionSheetDialog.Callback() {
                                @Override
                                public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                                    mDeliveryMode.setContent(deliveryNames.get(which));
                                    deliveryCode = deliveryCodes.get(which);
                                    count = 0;
                                }

                                @Override
                                public void onCancel(ActionSheetDialog actionSheetDialog, boolean dismissedByItem) {
                                    count = 0;
                                }
                            }).show();
                }

                return false;
            }
        });

        // Blacklist checks run when a consignor field loses focus.
        consignorName.setOnFocusChangeListener(this::onConsignorNameFocus);

        consignorPhone.setOnFocusChangeListener(this::onConsignorPhoneFocus);

        consignorMobile.setOnFocusChangeListener(this::onConsignorMobileFocus);

        RxBus.getDefault().register(sugListener, new Class[]{SugBean.class});
        waybillNo.requestFocus();
    }

    // On focus loss, trims the number and clears the field when the mobile blacklist holds it.
    private void onConsignorMobileFocus(View v, boolean hasFocus) {
        if (!hasFocus && !TextUtils.isEmpty(consignorMobile.getText())) {
            if (checkMobileBlacklist(consignorMobile.getText().toString().trim())) {
                consignorMobile.setText("");
            }
        }
    }

    // The phone field is checked against the same mobile blacklist.
    private void onConsignorPhoneFocus(View v, boolean hasFocus) {
        if (!hasFocus && !TextUtils.isEmpty(consignorPhone.getText())) {
            if (checkMobileBlacklist(consignorPhone.getText().toString().trim())) {
                consignorPhone.setText("");
            }
        }
    }

    // The name is compared untrimmed and exactly against the name blacklist; a match shows a
    // dialog and clears the field, and the loop stops at the first match.
    private void onConsignorNameFocus(View v, boolean hasFocus) {
        if (!hasFocus && !TextUtils.isEmpty(consignorName.getText())) {
            if (createOrderSet != null && createOrderSet.corNameBlackListSelcValue != null && createOrderSet.corNameBlackListSelcValue.size() > 0) {
                for (KeyValue kv : createOrderSet.corNameBlackListSelcValue) {
                    if (TextUtils.equals(consignorName.getText().toString(), kv.value)) {
                        new AlertDialogHelper(this)
                                .setMessage("发货人姓名已加入黑名单！")
                                .setPositiveButton(getString(R.string.i2), null)
                                .show();
                        consignorName.setText("");
                        break;
                    }
                }
            }
        }
    }

    // Opens the package list only when the field already has focus, so the first touch focuses it
    // and a later one shows the list. Returning false lets the field handle the touch as usual.
    private boolean onGoodsPackageTouch(View v, MotionEvent event) {
        if (goodsPackage.isFocused()) {
            goodsPackage.showDropDown();
        }
        return false;
    }

    // The chosen label itself is stored in the price item's weight slot, and waybillSave sends
    // that slot as unit_p_unit.
    private void showUnitPicker(View v) {
        ActionSheetDialog.builder(PreCreateWaybillActivity.this, PreCreateWaybillActivity.this.getFragmentManager())
                .setTitle(PreCreateWaybillActivity.this.getString(R.string.y0))
                .setItems(unitLabels.toArray(new String[0])).setCancelable(true)
                .setCallback(new ActionSheetDialog.Callback() {
                    @Override
                    public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                        goodsPrice.setWeight(unitLabels.get(which));
                    }

                    @Override
                    public void onCancel(ActionSheetDialog actionSheetDialog, boolean dismissedByItem) {

                    }
                }).show();
    }

    // Checking the box runs the printer-ready check with type 1 and no settings; unchecking does
    // nothing.
    private void onPrintNoteChecked(CompoundButton compoundButton, boolean b) {
        if (b) {
            PrintManager.getInstance().checkPrinterReady(this, 1, null);
        }
    }

    // Checking the box runs the printer-ready check with type 2 and no settings; unchecking does
    // nothing.
    private void onPrintLabelChecked(CompoundButton compoundButton, boolean b) {
        if (b) {
            PrintManager.getInstance().checkPrinterReady(this, 2, null);
        }
    }

    // Layout counterpart of bindItem: shows or hides the row, sets the hint on the input, and
    // shows the label text only when the field is required.
    private void bindFieldVisibility(LinearLayout layout, TextView text, EditText editText, Boolean visible, final Boolean required, String hit) {
        if (visible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        editText.setHint(hit);
        text.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    // Picks create or edit mode from order_id, sets the title, bars and menu for it, creates the
    // presenters and wires the listeners.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_pre_create_waybill);
        ButterKnife.bind(this);
        orderId = getBundle().getString("order_id", "");
        if (!TextUtils.isEmpty(orderId)) {
            isModify = true;
            initAppBar("修改预开单", true);
            llSave.setVisibility(View.GONE);
            llChange.setVisibility(View.VISIBLE);
            // Edit mode has no history menu.
            showMenu(null);
        } else {
            isModify = false;
            initAppBar("预开单", true);
            llSave.setVisibility(View.VISIBLE);
            llChange.setVisibility(View.GONE);
            waybillSave.setText("保存");
            showMenu(R.menu.pre_create_waybill);
            waybillSave.setBackground(getResources().getDrawable(R.drawable.bg_pre_create_save));
        }
        // Printing is offered only when creating.
        printLabel.setVisibility(isModify ? View.GONE : View.VISIBLE);
        printNote.setVisibility(isModify ? View.GONE : View.VISIBLE);
        orderPresenter = new WaybillBillingPresenter(this);
        modifyPresenter = new WaybillFetchPresenter(this);
        savePresenter = new PreWaybillPresenter(this);
        tagsPresenter = new LoginPresenter(this);
        freightPresenter =  new OrderLinkPresenter(this);
        // initListeners runs after ButterKnife.bind because it uses the bound views.
        initListeners();
        resetState();
    }

    // Stops sugListener from receiving events for a destroyed screen.
    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(sugListener);
        super.onDestroy();
    }

    // When item m0 is chosen, navigates to order/create/pre/history with a title, fetch_mode all
    // and tab co_pre.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.m0) {
            AnalyticsUtils.trackEvent(this, "co_002");
            Router.getInstance().build("order/create/pre/history").withBundleKey("default_bundle_key").withString("title", "预打标签历史").withString("fetch_mode", "all").withString("tab", "co_pre").navigate();
        }
        return super.onOptionsItemSelected(item);
    }

    // Runs after a create: enables saving again, prints when asked, then clears the form for the
    // next waybill and sets the next number from the response.
    @Override
    public void showSuccess(PreWaybillSuccess res) {
        waybillSave.setEnabled(true);
        isCoCheck = true;
        showCompatTips("操作成功", 0);
        AnalyticsUtils.trackEvent(this, "co_005");
        // Label copies equal the piece count cut to an int, so 3 pieces print 3 labels and 2.7
        // prints 2; only the first success entry is printed.
        if (printLabel.isChecked() && PrintManager.getInstance().checkPrinterReady(this, 2, printSettings)) {
            if (res.getSucc() != null && res.getSucc().size() > 0) {
                int count = (int) goodsNum.getContentValue();
                AnalyticsUtils.trackEvent(this, "co_013");
                PrintManager.getInstance().setOrderData(res.getSucc().get(0)).setOrderNo(res.getSucc().get(0).odLinkId).setCopyCount(count).startPrint("app_tag");
            }
        }
        if (printNote.isChecked()) {
            if (PrintManager.getInstance().checkPrinterReady(this, 1, printSettings)) {
                if (res.getSucc() != null && res.getSucc().size() > 0) {
                    PreWaybillSuccess.SuccBean b = res.getSucc().get(0);
                    // The note print carries the global weight unit.
                    b.weightUnit = GlobalInfoManager.getInstance().getGlobalInfo().weightUnit;
                    PrintManager.getInstance().postObjectPrint(b, printSettings);
                    AnalyticsUtils.trackEvent(this, "co_007");
                }
            }
        }
        // Start station, payment method, operator and the pickup box are not in this chain and
        // carry over to the next entry.
        clearText(waybillNo)
                .clearText(endStation)
                .clearText(route)
                .clearText(goodsNo)
                .clearText(consignorName)
                .clearText(consignorPhone)
                .clearText(corCom)
                .clearText(consignorAddr)
                .clearText(consignorAddRemark)
                .clearText(consignorMobile)
                .clearText(consigneeName)
                .clearText(consigneePhone)
                .clearText(ceeCom)
                .clearText(consigneeAddr)
                .clearText(consigneeAddRemark)
                .clearText(consigneeMobile)
                .clearItem(goodsName)
                .clearItem(goodsSize)
                .clearItem(goodsPrice)
                .clearItem(goodsNum)
                .clearItem(goodsWeight)
                .clearText(goodsPackage)
                .clearItem(model)
                .clearItem(spec)
                .clearItem(cat)
                .clearItem(mKickback)
                .clearItem(mCashReturn)
                .clearItem(mDiscount)
                .clearItem(specialGoods)
                .clearItem(remark)
                .clearItem(totalFreight)
                .clearItem(mReceiptCat)
                .clearItem(mReceiptN)
                .clearItem(mCoDeliveryF)
                .clearItem(declaredValue)
                .clearItem(coInsurance)
                .clearItem(coDelivery)
                .clearItem(coDeliveryFee)
                .clearItem(pickupF);
        receiptCode = "";
        // routeSug is cleared after waybillNo's watcher has already fired with the old route; the
        // watcher fires again when the new number is set below, this time without a route.
        routeSug = null;

        sysOrderNum = res.getNext_order_num();
        waybillNo.setText(sysOrderNum);
        waybillNo.setSelection(waybillNo.getText().toString().length());
        // 回单数量
        mReceiptN.setContent(coSetting.psnSetting.receiptNumPsnDef);
        // 配送方式
        if (tagsPre.delivery_mode != null && tagsPre.delivery_mode.show && deliveryCodes != null && !deliveryCodes.isEmpty()) {
            deliveryCode = deliveryCodes.get(0);
            mDeliveryMode.setContent(deliveryNames.get(0));
        }

    }

    // The save button is enabled here in every case, also while the 320 continue dialog is open.
    @Override
    public void showFailure(ApiResponse res) {
        showSaveError(res);
        waybillSave.setEnabled(true);
    }

    @Override
    public void showModifyError(ApiResponse res) {
        showSaveError(res);
        waybillSave.setEnabled(true);
    }

    // A failed goods number request leaves goodsNo as it was.
    @Override
    public void onGoodsNumFailed(ApiResponse res) {

    }

    // Shows the warning and closes the screen.
    @Override
    public void onWarning(String msg) {
        showCompatTips(msg, 3);
        finish();
    }

    // fillFromOrder reads billingInfo, so it is stored before the tags request that leads to
    // onSettingLoaded.
    @Override
    public void onSuccess(WaybillBillingInfo orderData) {
        billingInfo = orderData;
        tagsPresenter.onError("pre_order_tags");
    }

    // Checks fields in a fixed order and stops at the first failure, so only one tip shows and
    // focus lands on that field. An entry missing from tagsPre is skipped, while tagsPre itself
    // has to be set, which happens in onSettingLoaded.
    public boolean validateRequiredFields(){
        if (tagsPre.arr != null && !checkTextRequired(tagsPre.arr.show, tagsPre.arr.required, endStation, "请填写到站城市")) {
            return false;
        }
        if (tagsPre.route != null && !checkTextRequired(tagsPre.route.show, tagsPre.route.required, this.route, "请填写路由")) {
            return false;
        }
        if (tagsPre.goods_num != null && !checkTextRequired(tagsPre.goods_num.show, tagsPre.goods_num.required, goodsNo, "请填写货号")) {
            return false;
        }
        if (tagsPre.entrust_num != null && !checkTextRequired(tagsPre.entrust_num.show, tagsPre.entrust_num.required, entrustNum, "请填写委托单号")) {
            return false;
        }
        if (tagsPre.cor_com != null && !checkTextRequired(tagsPre.cor_com.show, tagsPre.cor_com.required, corCom, "请填写发货人单位")) {
            return false;
        }
        if (tagsPre.cor_name != null && !checkTextRequired(tagsPre.cor_name.show, tagsPre.cor_name.required, consignorName, "请填写发货人姓名")) {
            return false;
        }
        if (tagsPre.cor_phone != null && !checkTextRequired(tagsPre.cor_phone.show, tagsPre.cor_phone.required, consignorPhone, "请填写发货人手机")) {
            return false;
        }
        if (tagsPre.cor_mobile != null && !checkTextRequired(tagsPre.cor_mobile.show, tagsPre.cor_mobile.required, consignorMobile, "请填写发货人电话")) {
            return false;
        }
        if (tagsPre.cor_addr != null && !checkTextRequired(tagsPre.cor_addr.show, tagsPre.cor_addr.required, consignorAddr, "请填写发货人地址")) {
            return false;
        }
        if (tagsPre.cor_area != null && !checkTextRequired(tagsPre.cor_area.show, tagsPre.cor_area.required, consignorAddRemark, "请填写发货人地址备注")) {
            return false;
        }
        if (tagsPre.cee_com != null && !checkTextRequired(tagsPre.cee_com.show, tagsPre.cee_com.required, ceeCom, "请填写收货人单位")) {
            return false;
        }
        if (tagsPre.cee_name != null && !checkTextRequired(tagsPre.cee_name.show, tagsPre.cee_name.required, consigneeName, "请填写收货人姓名")) {
            return false;
        }
        if (tagsPre.cee_phone != null && !checkTextRequired(tagsPre.cee_phone.show, tagsPre.cee_phone.required, consigneePhone, "请填写收货人手机")) {
            return false;
        }
        if (tagsPre.cee_mobile != null && !checkTextRequired(tagsPre.cee_mobile.show, tagsPre.cee_mobile.required, consigneeMobile, "请填写收货人电话")) {
            return false;
        }
        if (tagsPre.cee_addr != null && !checkTextRequired(tagsPre.cee_addr.show, tagsPre.cee_addr.required, consigneeAddr, "请填写收货人地址")) {
            return false;
        }
        if (tagsPre.cee_area != null && !checkTextRequired(tagsPre.cee_area.show, tagsPre.cee_area.required, consigneeAddRemark, "请填写收货人地址备注")) {
            return false;
        }
        if (tagsPre.name != null && !checkItemRequired(goodsName, tagsPre.name.show, tagsPre.name.required, "请填写货物名称")) {
            return false;
        }
        if (tagsPre.num != null && !checkItemRequired(goodsNum, tagsPre.num.show, tagsPre.num.required, "请填写件数")) {
            return false;
        }
        if (tagsPre.weight != null && !checkItemRequired(goodsWeight, tagsPre.weight.show, tagsPre.weight.required, "请填写重量")) {
            return false;
        }
        if (tagsPre.volume != null && !checkItemRequired(goodsSize, tagsPre.volume.show, tagsPre.volume.required, "请填写体积")) {
            return false;
        }
        if (tagsPre.unit_p != null && !checkItemRequired(goodsPrice, tagsPre.unit_p.show, tagsPre.unit_p.required, "请填写单价")) {
            return false;
        }
        if (tagsPre.cat != null && !checkItemRequired(cat, tagsPre.cat.show, tagsPre.cat.required, "请填写品类")) {
            return false;
        }
        if (tagsPre.sped != null && !checkItemRequired(spec, tagsPre.sped.show, tagsPre.sped.required, "请填写规格")) {
            return false;
        }
        if (tagsPre.model != null && !checkItemRequired(model, tagsPre.model.show, tagsPre.model.required, "请填写型号")) {
            return false;
        }
        if (tagsPre.co_freight_f != null && !checkItemRequired(totalFreight, tagsPre.co_freight_f.show, tagsPre.co_freight_f.required, "请填写运费")) {
            return false;
        }
        if (tagsPre.declared_value != null && !checkItemRequired(declaredValue, tagsPre.declared_value.show, tagsPre.declared_value.required, "请填写声明价值")) {
            return false;
        }
        if (tagsPre.co_insurance != null && !checkItemRequired(coInsurance, tagsPre.co_insurance.show, tagsPre.co_insurance.required, "请填写保价费")) {
            return false;
        }
        if (tagsPre.co_delivery != null && !checkItemRequired(coDelivery, tagsPre.co_delivery.show, tagsPre.co_delivery.required, "请填写代收货款")) {
            return false;
        }
        if (tagsPre.co_delivery_fee != null && !checkItemRequired(coDeliveryFee, tagsPre.co_delivery_fee.show, tagsPre.co_delivery_fee.required, "请填写货款手续费")) {
            return false;
        }
        if (tagsPre.pickup_f != null && !checkItemRequired(pickupF, tagsPre.pickup_f.show, tagsPre.pickup_f.required, "请填写单票提货费")) {
            return false;
        }
        if (tagsPre.remark != null && !checkItemRequired(remark, tagsPre.remark.show, tagsPre.remark.required, "请填写备注")) {
            return false;
        }
        if (tagsPre.rebate != null && !checkItemRequired(mKickback, tagsPre.rebate.show, tagsPre.rebate.required, "请填写回扣")) {
            return false;
        }
        if (tagsPre.discount != null && !checkItemRequired(mDiscount, tagsPre.discount.show, tagsPre.discount.required, "请填写欠返")) {
            return false;
        }
        if (tagsPre.cashreturn != null && !checkItemRequired(mCashReturn, tagsPre.cashreturn.show, tagsPre.cashreturn.required, "请填写现返")) {
            return false;
        }
        if (tagsPre.delivery_mode != null && !checkItemRequired(mDeliveryMode, tagsPre.delivery_mode.show, tagsPre.delivery_mode.required, "请选择送货方式")) {
            return false;
        }
        return true;
    }

    // 保存
    @OnClick({R.id.waybill_save, R.id.btn_change})
    public void waybillSave() {
        // Bound to both the save and change buttons. Validation and printer checks come first and
        // return without disabling the button; then a bean is built, the button is disabled and
        // the request goes through the edit or create presenter.
        AnalyticsUtils.trackEvent(this, "co_004");
        if (!validateRequiredFields()) {
            return;
        }

        // Each checked print option needs a ready printer before anything is sent.
        if (printLabel.isChecked()) {
            if (!PrintManager.getInstance().checkPrinterReady(this, 2, printSettings)) {
                return;
            }
        }
        if (printNote.isChecked()) {
            if (!PrintManager.getInstance().checkPrinterReady(this, 1, printSettings)) {
                return;
            }
        }

        PreWaybillBean preSave = new PreWaybillBean();
        // Edit mode sends only fields that differ from the loaded order; an untouched field is
        // left unset in the bean.
        if (isModify) {
            if (!TextUtils.equals(startStation.getText().toString(), billingInfo.orderData.startInfo.showVal)) {
                preSave.start_info = new WaybillSaveBean.StartInfoBean();
                preSave.start_info.show_val = startStation.getText().toString();
            }
            if (!TextUtils.equals(endStation.getText().toString(), billingInfo.orderData.arrInfo.showVal)) {
                preSave.arr_info = new PreWaybillBean.ArrInfoBean();
                preSave.arr_info.show_val = endStation.getText().toString();
            }
            if (!TextUtils.equals(route.getText().toString(), billingInfo.orderData.routeNick)) {
                // The route comes from selectedSug, the last pick from the suggestion screen.
                preSave.route = selectedSug.route_nodes;
                preSave.route_id = selectedSug.route_id;
                preSave.route_nick = selectedSug.route_nick;
            }
            // Pickup is compared as "1" or "0" against the stored flag.
            if (!TextUtils.equals(billingInfo.orderData.pickup, mCbPickup.isChecked() ? "1" : "0")) {
                preSave.pickup = mCbPickup.isChecked();
            }
            if (!TextUtils.equals(mDeliveryMode.getContent(), billingInfo.orderData.deliveryModeDisp)) {
                preSave.delivery_mode = deliveryCode;
            }
            if (!TextUtils.equals(goodsNo.getText().toString(), billingInfo.orderData.goodsNum)) {
                preSave.goods_num = goodsNo.getText().toString();
            }
            if (!TextUtils.equals(entrustNum.getText().toString(), billingInfo.orderData.entrustNum)) {
                preSave.entrust_num = entrustNum.getText().toString();
            }
            if (!TextUtils.equals(corCom.getText().toString(), billingInfo.orderData.corCom)) {
                preSave.cor_com = corCom.getText().toString();
            }
            if (!TextUtils.equals(consignorName.getText().toString(), billingInfo.orderData.corName)) {
                preSave.cor_name = consignorName.getText().toString();
            }
            if (!TextUtils.equals(consignorMobile.getText(), billingInfo.orderData.corMobile)) {
                preSave.cor_mobile = consignorMobile.getText().toString();
            }
            if (!TextUtils.equals(consignorPhone.getText(), billingInfo.orderData.corPhone)) {
                preSave.cor_phone = consignorPhone.getText().toString();
            }
            if (!TextUtils.equals(consignorAddr.getText().toString(), billingInfo.orderData.corAddrInfo != null ? billingInfo.orderData.corAddrInfo.showVal : "")) {
                preSave.cor_addr_info = new PreWaybillBean.CorAddrInfoBean();
                preSave.cor_addr_info.show_val = consignorAddr.getText().toString();
                preSave.cor_addr_info.street = consignorAddr.getText().toString();
            }
            if (!TextUtils.equals(consignorAddRemark.getText().toString(), billingInfo.orderData.corAddrRemark)) {
                preSave.cor_addr_remark = consignorAddRemark.getText().toString();
            }
            if (!TextUtils.equals(ceeCom.getText().toString(), billingInfo.orderData.ceeCom)) {
                preSave.cee_com = ceeCom.getText().toString();
            }
            if (!TextUtils.equals(consigneeName.getText().toString(), billingInfo.orderData.ceeName)) {
                preSave.cee_name = consigneeName.getText().toString();
            }
            if (!TextUtils.equals(consigneeMobile.getText().toString(), billingInfo.orderData.ceeMobile)) {
                preSave.cee_mobile = consigneeMobile.getText().toString();
            }
            if (!TextUtils.equals(consigneePhone.getText().toString(), billingInfo.orderData.ceePhone)) {
                preSave.cee_phone = consigneePhone.getText().toString();
            }
            if (!TextUtils.equals(consigneeAddr.getText().toString(), billingInfo.orderData.ceeAddrInfo != null ? billingInfo.orderData.ceeAddrInfo.showVal : "")) {
                preSave.cee_addr_info = new PreWaybillBean.CeeAddrInfoBean();
                preSave.cee_addr_info.show_val = consigneeAddr.getText().toString();
                preSave.cee_addr_info.street = consigneeAddr.getText().toString();
            }
            if (!TextUtils.equals(consigneeAddRemark.getText().toString(), billingInfo.orderData.ceeAddrRemark)) {
                preSave.cee_addr_remark = consigneeAddRemark.getText().toString();
            }

            WaybillGoodsBean goods = null;
            if (billingInfo.orderData.goods != null && billingInfo.orderData.goods.size() > 0) {
                goods = billingInfo.orderData.goods.get(0);
            } else {
                goods = new WaybillGoodsBean();
            }
            // 货物
            PreWaybillBean.GoodsBean goodsBean = new PreWaybillBean.GoodsBean();
            if (!TextUtils.equals(goodsName.getContent(), goods.name)) {
                goodsBean.name = goodsName.getContent();
            }
            if (!TextUtils.equals(goodsPackage.getText().toString(), goods.pkg)) {
                goodsBean.pkg = goodsPackage.getText().toString();
            }
            // Counts, weights and volumes compare numerically, so "2" and "2.0" count as
            // unchanged.
            if (NumberUtils.parseFloatOrZero(goodsNum.getContent()).floatValue() != NumberUtils.parseFloatOrZero(goods.num).floatValue()) {
                goodsBean.num = goodsNum.getContent();
            }

            if (NumberUtils.parseFloatOrZero(goodsWeight.getContent()).floatValue() != NumberUtils.parseFloatOrZero(goods.weight).floatValue()) {
                if (coSetting != null && coSetting.co_setting != null && coSetting.co_setting.weight_unit != null && coSetting.co_setting.weight_unit.value.equals("KG")) {
                    goodsBean.weight = goodsWeight.getContent();
                } else {
                    // Non-KG weights are tonnes and are sent multiplied by 1000, so 1.5 becomes
                    // "1500.0".
                    goodsBean.weight = "" + goodsWeight.getContentValue() * 1000f;
                }
            }

            if (NumberUtils.parseFloatOrZero(goodsSize.getContent()).floatValue() != NumberUtils.parseFloatOrZero(goods.volume).floatValue()) {
                goodsBean.volume = goodsSize.getContent();
            }

            if (!TextUtils.equals(goodsPrice.getWeight(), goods.unitPUnit)) {
                goodsBean.unit_p_unit = goodsPrice.getWeight();
            }
            if (!NumberUtils.parseFloatOrZero(goodsPrice.getContent()).equals(NumberUtils.parseFloatOrZero(goods.unitP))) {
                goodsBean.unit_p = goodsPrice.getContent();
            }
            if (!TextUtils.equals(cat.getContent(), goods.cat)) {
                goodsBean.cat = cat.getContent();
            }
            if (!TextUtils.equals(spec.getContent(), goods.spec)) {
                goodsBean.spec = spec.getContent();
            }
            if (!TextUtils.equals(model.getContent(), goods.model)) {
                goodsBean.model = model.getContent();
            }
            if (!TextUtils.equals(specialGoods.getContent(), goods.special)) {
                goodsBean.special = specialGoods.getContent();
            }
            // The goods list always holds one entry in edit mode, even when no goods field
            // changed.
            ArrayList<PreWaybillBean.GoodsBean> goodsBeans = new ArrayList<>();
            goodsBeans.add(goodsBean);
            preSave.goods = goodsBeans;
            // 金额
            if (!isSameNumber(totalFreight.getContent(), billingInfo.orderData.coFreightF)) {
                preSave.co_freight_f = totalFreight.getContent();
            }
            if (!isSameNumber(mCoDeliveryF.getContent(), billingInfo.orderData.coDeliveryF)) {
                preSave.co_delivery_f = mCoDeliveryF.getContent();
            }
            if (!isSameNumber(declaredValue.getContent(), billingInfo.orderData.declaredValue)) {
                preSave.declared_value = declaredValue.getContent();
            }
            if (!isSameNumber(coInsurance.getContent(), billingInfo.orderData.coInsurance)) {
                preSave.co_insurance = coInsurance.getContent();
            }
            if (!isSameNumber(coDelivery.getContent(), billingInfo.orderData.coDelivery)) {
                preSave.co_delivery = coDelivery.getContent();
            }
            if (!isSameNumber(coDeliveryFee.getContent(), billingInfo.orderData.coDeliveryFee)) {
                preSave.co_delivery_fee = coDeliveryFee.getContent();
            }
            if (!TextUtils.equals(paymentMethod.getContent(), billingInfo.orderData.payMode)) {
                // When the shown payment changed, its code is sent rather than its label.
                preSave.pay_mode = paymentCode;
            }
            // Rebate compares as text, unlike the money fields around it.
            if (!TextUtils.equals(mKickback.getContent(), billingInfo.orderData.rebate)) {
                preSave.rebate = mKickback.getContent();
            }
            if (!isSameNumber(mCashReturn.getContent(), billingInfo.orderData.cashreturn)) {
                preSave.cashreturn = mCashReturn.getContent();
            }
            if (!isSameNumber(mDiscount.getContent(), billingInfo.orderData.discount)) {
                preSave.discount = mDiscount.getContent();
            }
            if (!TextUtils.equals(mReceiptCat.getContent(), billingInfo.orderData.receiptCat)) {
                preSave.receipt_cat = mReceiptCat.getContent();
            }
            if (!TextUtils.equals(mReceiptN.getContent(), billingInfo.orderData.receiptN)) {
                preSave.receipt_n = mReceiptN.getContent();
            }
            if (!TextUtils.equals(remark.getContent(), billingInfo.orderData.remark)) {
                preSave.remark = remark.getContent();
            }
        } else {
            // Create mode sends every field, and empty money fields become "0".
            preSave.cor_addr_info = new PreWaybillBean.CorAddrInfoBean();
            preSave.cee_addr_info = new PreWaybillBean.CeeAddrInfoBean();
            preSave.arr_info = new PreWaybillBean.ArrInfoBean();
            // 创建
            preSave.start = startStation.getText().toString().trim();
            preSave.start_info = new WaybillSaveBean.StartInfoBean();
            preSave.start_info.show_val = startStation.getText().toString().trim();

            preSave.order_num = waybillNo.getText().toString();
            preSave.arr_info = new PreWaybillBean.ArrInfoBean();
            preSave.arr_info.show_val = endStation.getText().toString();
            // Route fields are sent only when a route is attached; a route without nodes sends
            // route as null, while the through flags still go.
            if (routeSug != null) {
                if (routeSug.route_nodes != null) {
                    preSave.route = routeSug.route_nodes;
                    preSave.route_id = routeSug.route_id;
                    preSave.route_nick = routeSug.route_nick;
                } else {
                    preSave.route = null;
                }
                preSave.is_through = routeSug.is_through;
                preSave.old_is_through = routeSug.old_is_through;
            }
            // type is 2 for creates from this screen.
            preSave.type = 2;
            preSave.goods_num = goodsNo.getText().toString();
            preSave.entrust_num = entrustNum.getText().toString();
            preSave.cor_name = consignorName.getText().toString();
            preSave.cor_com = corCom.getText().toString();
            preSave.cor_mobile = consignorMobile.getText().toString();
            preSave.cor_phone = consignorPhone.getText().toString();
            preSave.cor_addr_info.show_val = consignorAddr.getText().toString();
            preSave.cor_addr_remark = consignorAddRemark.getText().toString();
            preSave.cee_name = consigneeName.getText().toString();
            preSave.cee_com = ceeCom.getText().toString();
            preSave.cee_mobile = consigneeMobile.getText().toString();
            preSave.cee_phone = consigneePhone.getText().toString();
            preSave.cee_addr_info.show_val = consigneeAddr.getText().toString();
            preSave.cee_addr_remark = consigneeAddRemark.getText().toString();

            preSave.co_freight_f = TextUtils.isEmpty(totalFreight.getContent()) ? "0" : totalFreight.getContent();
            preSave.declared_value = TextUtils.isEmpty(declaredValue.getContent()) ? "0" : declaredValue.getContent();
            preSave.co_insurance = TextUtils.isEmpty(coInsurance.getContent()) ? "0" : coInsurance.getContent();
            preSave.co_delivery = TextUtils.isEmpty(coDelivery.getContent()) ? "0" : coDelivery.getContent();
            preSave.co_delivery_fee = TextUtils.isEmpty(coDeliveryFee.getContent()) ? "0" : coDeliveryFee.getContent();

            preSave.point_cost_info = new ArrayList<PreWaybillBean.PointCostInfo>();


            // The pickup fee goes into point_cost_info only when entered; otherwise the list is
            // sent empty.
            if (!TextUtils.isEmpty(pickupF.getContent())) {
                PreWaybillBean.PointCostInfo pointCostInfo = new PreWaybillBean.PointCostInfo();
                pointCostInfo.pickup_f = TextUtils.isEmpty(pickupF.getContent()) ? "0" : pickupF.getContent();
                preSave.point_cost_info.add(pointCostInfo);
            }
            preSave.co_delivery_f = TextUtils.isEmpty(mCoDeliveryF.getContent()) ? "0" : mCoDeliveryF.getContent();
            preSave.rebate = TextUtils.isEmpty(mKickback.getContent()) ? "0" : mKickback.getContent();
            preSave.cashreturn = TextUtils.isEmpty(mCashReturn.getContent()) ? "0" : mCashReturn.getContent();
            preSave.discount = TextUtils.isEmpty(mDiscount.getContent()) ? "0" : mDiscount.getContent();
            if (mCbPickup.isChecked()) {
                preSave.pickup = true;
            }
            if (!TextUtils.isEmpty(deliveryCode)) {
                preSave.delivery_mode = deliveryCode;
            }
            // Receipt type is sent as its code, empty when none was picked.
            preSave.receipt_cat = receiptCode;

            if (!TextUtils.isEmpty(mReceiptN.getContent())) {
                preSave.receipt_n = mReceiptN.getContent();
            }

            preSave.remark = remark.getContent();

            PreWaybillBean.GoodsBean goodsBean = new PreWaybillBean.GoodsBean();
            goodsBean.name = goodsName.getContent();
            goodsBean.num = goodsNum.getContent();
            goodsBean.pkg = goodsPackage.getText().toString();
            if (coSetting != null && coSetting.co_setting != null && coSetting.co_setting.weight_unit != null && coSetting.co_setting.weight_unit.value.equals("KG")) {
                goodsBean.weight = goodsWeight.getContent();
            } else {
                goodsBean.weight =  "" + goodsWeight.getContentValue() * 1000f;
            }
            goodsBean.volume = goodsSize.getContent();
            goodsBean.unit_p = goodsPrice.getContent();
            goodsBean.model = model.getContent();
            goodsBean.spec = spec.getContent();
            goodsBean.cat = cat.getContent();
            goodsBean.unit_p_unit = goodsPrice.getWeight();

            ArrayList<PreWaybillBean.GoodsBean> goodsBeans = new ArrayList<>();
            goodsBeans.add(goodsBean);
            preSave.goods = goodsBeans;

            // sys_order_num carries the server-issued number even when the user typed a different
            // order_num.
            preSave.sys_order_num = sysOrderNum;
            preSave.is_co_check = isCoCheck;
            preSave.pay_mode = paymentCode;
            preSave.shaped = specialGoods.getContent();
            preSave.mgr_id = coSetting.order_data.mgr_id.value;
        }

        // Stays disabled until a result callback enables it, so one tap sends one request.
        waybillSave.setEnabled(false);
        if (isModify) {
            // Edits are wrapped as od_link_id plus order_data; order_num is added only when the
            // number text differs from the loaded one.
            JSONBuilder builder = new JSONBuilder();
            builder.putString("od_link_id", orderId);
            try {
                JSONObject object = new JSONObject(GsonUtils.toJson(preSave));
                object.put("sys_order_num", preSave.order_num);
                if (!TextUtils.equals(waybillNo.getText().toString(), billingInfo.orderData.orderNum)) {
                    object.put("order_num", waybillNo.getText().toString());
                }
                builder.putObject("order_data", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            modifyPresenter.onModifyPre(builder.build());
        } else {
            // Create sends the bean as JSON through savePresenter.onError.
            savePresenter.onError(GsonUtils.toJson(preSave));
        }
    }
    // Treats two numeric strings as equal when they differ by less than 0.001: "10" and "10.00"
    // match, "10" and "10.01" do not.
    private boolean isSameNumber(String number, String b) {
        return Math.abs(NumberUtil.parseDouble(number) - NumberUtil.parseDouble(b)) < 0.001;
    }

}
