/*
 * Maps configured function entries (FunctionItem) to launch targets and performs the launch when
 * one is tapped. buildRouteInfo turns an item's key, router string, wapUrl and permission into a
 * RouteInfo holding icons, a target activity or router path, an optional Bundle and a start mode.
 * handleRouteClick then branches on the permission code to open a URL, show a dialog or navigate,
 * and navigateTo does the actual start. The static helpers findFunctionItem and hasPermission look
 * items up in a JSON config read through SharedPrefsHelper, while hasHomeConfig and
 * toHomeConfigJson check and serialize such a config. No routing state is kept between calls;
 * everything comes from the items passed in and from stored preferences read on each call.
 */
package com.talritix.assistant.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.BrowserActivity;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.R;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.abnormal.ExceptionListActivity;
import com.talritix.assistant.components.scan.ScanCreateOrderActivity;
import com.talritix.assistant.components.scan.ScanInStorageActivity;
import com.talritix.assistant.components.scan.ScanReceiptActivity;
import com.talritix.assistant.components.scan.ScanSignActivity;
import com.talritix.assistant.components.scan.ScanUnloadActivity;
import com.talritix.assistant.components.scan.ScanVehicleMenuActivity;
import com.talritix.assistant.components.scan.ScanVehicleTaskListActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.view.activity.AccountManagerActivity;
import com.talritix.assistant.view.activity.AccountPlatformActivity;
import com.talritix.assistant.view.activity.AddTransactionActivity;
import com.talritix.assistant.view.activity.AgentCollectionManageActivity;
import com.talritix.assistant.view.activity.AllFunctionActivity;
import com.talritix.assistant.view.activity.BIReportActivity;
import com.talritix.assistant.view.activity.BindAssAccountActivity;
import com.talritix.assistant.view.activity.BindPhoneActivity;
import com.talritix.assistant.view.activity.CapacityMonitorMoreActivity;
import com.talritix.assistant.view.activity.CarDepartActivity;
import com.talritix.assistant.view.activity.CarListActivity;
import com.talritix.assistant.view.activity.CarManagementActivity;
import com.talritix.assistant.view.activity.ChangeOrderApplyActivity;
import com.talritix.assistant.view.activity.ChangeOrderExamineActivity;
import com.talritix.assistant.view.activity.ChangeOrderLogActivity;
import com.talritix.assistant.view.activity.ChangeOrderManagerActivity;
import com.talritix.assistant.view.activity.CreateWaybillForPadActivity;
import com.talritix.assistant.view.activity.CreateWaybillForPadOfflineActivity;
import com.talritix.assistant.view.activity.DeliveryManagerActivity;
import com.talritix.assistant.view.activity.DeliveryModifyActivity;
import com.talritix.assistant.view.activity.DriverCurrentTaskActivity;
import com.talritix.assistant.view.activity.DriverHistoryTaskActivity;
import com.talritix.assistant.view.activity.DriverScanUploadActivity;
import com.talritix.assistant.view.activity.EmployeeACManagerActivity;
import com.talritix.assistant.view.activity.MyOrderListActivity;
import com.talritix.assistant.view.activity.PayVehicleOverviewActivity;
import com.talritix.assistant.view.activity.QueryPriceActivity;
import com.talritix.assistant.view.activity.ReimburseManagementActivity;
import com.talritix.assistant.view.activity.SettingWaybillOfflineActivity;
import com.talritix.assistant.view.activity.SettleWaybillListActivity;
import com.talritix.assistant.view.activity.ShipperWaybillSearchActivity;
import com.talritix.assistant.view.activity.SignManagerActivity;
import com.talritix.assistant.view.activity.TopCustomerLisActivity;
import com.talritix.assistant.view.activity.TransModifyManagerActivity;
import com.talritix.assistant.view.activity.TransferMenuActivity;
import com.talritix.assistant.view.activity.WalletCollectionCodeActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderListActivity;
import com.talritix.assistant.view.activity.order.CreateOrderActivity;
import com.talritix.assistant.view.activity.order.PreCreateWaybillActivity;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds static constants and lookup helpers plus one lazily created instance; the instance methods
 * reread shared preferences on every call instead of caching anything.
 */
public class FunctionRouter {

    public static final String all = "all";
    public static final String query_shipper = "query_shipper";
    public static final String shipper_order = "shipper_order";
    public static final String rt_shipper_list = "rt_shipper_list";
    public static final String od_shipper_list = "od_shipper_list";
    public static final String billing_machine = "billing_machine";
    public static final String coOrder = "coOrder";
    public static final String dr_curr_job = "dr_curr_job";
    public static final String dr_his_job = "dr_his_job";
    public static final String ebill = "ebill";
    public static final String create_move = "create_move";
    public static final String perCoOrder = "perCoOrder";
    public static final String offlineCoOrder = "offlineCoOrder";
    public static final String multi_settle = "multi_settle";
    public static final String scanInwh = "scanInwh";
    public static final String pay_fare = "pay_fare";
    public static final String trans_monitor = "trans_monitor";
    public static final String reservation_m = "reservation_m";
    public static final String price = "price";
    public static final String delivery_mgr = "delivery_mgr";
    public static final String billing_center = "billing_center";
    public static final String employeeAccount = "employeeAccount";
    public static final String co_list = "co_list";
    public static final String dr_confirm = "dr_confirm";
    public static final String pre_arrival_list = "pre_arrival_list";
    public static final String get_money = "get_money";
    public static final String carMgr = "carMgr";

    /**
     * This is the one key that navigateTo reports to AnalyticsUtils, under the event name
     * loan_001, before it starts the route.
     */
    public static final String loan = "loan";

    public static final String invoice_loan = "invoice_loan";

    public static final String tax_loan = "tax_loan";

    public static final String transModify = "transModify";
    public static final String odModifyMgr = "odModifyMgr";
    public static final String view_order_modify = "view_order_modify";
    public static final String commit_order_modify = "commit_order_modify";
    // 审核修改单
    public static final String audit_order_modify = "audit_order_modify";

    public static final String dr_rt_match = "dr_rt_match";

    public static final String scanCreateOrder = "scanCreateOrder";

    // 签收
    public static final String signMgr = "signMgr";
    public static final String scanSign = "scanSign";
    public static final String scanMultiSign = "scanMultiSign";

    // 派单
    public static final String dr_dispatch = "dr_dispatch";
    /**
     * Its RouteInfo targets DeliveryModifyActivity, but a permitted tap is sent to a Router path
     * chosen from stored state in handleRouteClick, never to that class.
     */
    public static final String scanForDelivery = "scanForDelivery";

    // 到车/离车
    public static final String scanForUnload = "scanForUnload";
    /**
     * Both keys are special-cased in handleRouteClick. scanForUnload takes the normal route unless
     * the stored status code is 1008, and scanForLoad always goes to a Router path chosen from
     * stored JSON.
     */
    public static final String scanForLoad = "scanForLoad";

    public static final String truckUp = "truckUp";
    public static final String truckDown = "truckDown";

    // 中转
    public static final String transfer = "transfer";
    public static final String scanRemainInStorage = "scanRemainInStorage";

    public static final String dr_bill = "dr_bill";

    // 账户
    public static final String vir_acc_mgt = "vir_acc_mgt";
    public static final String vir_acc_detail = "vir_acc_detail";

    /**
     * Has no case of its own; buildRouteInfo instead stores the wapUrl of any storageMgr item it
     * builds.
     */
    public static final String storageMgr = "storageMgr";
    public static final String odSubScan = "odSubScan";
    public static final String abnormalMgr = "abnormalMgr";
    /**
     * The constant's name and its value differ; configuration carries the value my_od_list.
     */
    public static final String myOdListKey = "my_od_list";

    public static final String co_delivery = "co_delivery";

    public static final String scanSerialNum = "scanSerialNum";

    // 入库单
    public static final String scanKeepwh = "scanKeepwh";

    // 报表
    public static final String bi_report = "bi_report";
    public static final String profit_bi_r = "profit_bi_r";
    public static final String cor_bi_r = "cor_bi_r";
    public static final String turnover_bi_r = "turnover_bi_r";
    public static final String app_tr_card = "app_tr_card";
    public static final String cargo_volume = "cargo_volume";
    public static final String tr_bi_r = "tr_bi_r";
    public static final String receipt_payment = "receipt_payment";
    public static final String receivable_r = "receivable_r";


    // 回单
    public static final String scanRcpSend = "scanRcpSend";
    public static final String scanRcpRcv = "scanRcpRcv";
    public static final String scanRcpRcp = "scanRcpRcp";
    public static final String scanRcpGrt = "scanRcpGrt";

    public static final String dr_used_record = "dr_used_record";
    public static final String scanPoi = "scan_poi";

    public static final String reimburs = "reimburs";

    // 权限码
    public static final String permissionUrlCode = "0";
    /**
     * Permission codes are compared as strings with the item's permission. handleRouteClick opens
     * url on 0, shows the alert text on 1, navigates on 2, prompts account binding on 3 and phone
     * binding on 4; any other value does nothing. For menu-style keys, code 1 also makes
     * buildRouteInfo empty the item's child nodes.
     */
    public static final String permissionAlertCode = "1";
    /**
     * Only this code makes hasPermission return true and makes buildRouteInfo choose the manager
     * icon over the grey one.
     */
    public static final String permissionBoundCode = "2";
    public static final String permissionBindCode = "3";
    public static final String permissionPhoneCode = "4";

    /**
     * 路由信息
     */
    public static class RouteInfo {
        /**
         * RouteInfo is a mutable holder that buildRouteInfo fills and handleRouteClick and
         * navigateTo read. iconRes stays null for keys without a case, and the wapUrl rule in
         * buildRouteInfo tests it for null.
         */
        public Integer iconRes = null;  // 本地图标资源
        public String icon;   // 图标（有权限时为管理图标，否则为灰色图标）
        /**
         * Resource for the main-screen icon; the report keys take it from R.drawable, while most
         * others use R.mipmap.
         */
        public Integer mainIconRes = null;
        public String mainIcon = null;

        public String key = null;
        public String desc = null;
        /**
         * buildRouteInfo sets this true only when the item's show string is exactly 1; any other
         * value, including null, gives false.
         */
        public boolean show = true;

        /**
         * Copied from the item. handleRouteClick returns at once when it is null or empty, even
         * for a routable entry.
         */
        public String permission = "";
        public String alert = "";
        /**
         * url is what handleRouteClick opens through BrowserActivity for permission code 0. wapUrl
         * is what navigateTo opens in AssBrowserActivity for start type 6000.
         */
        public String url = "";
        public String wapUrl = "";
        public String role = "";
        public String extra = "";
        public String spare = "";

        /**
         * Used only when routerPath is empty. When both are unset, buildRouteInfo returns null
         * instead of a RouteInfo.
         */
        public Class<?> targetClass = null;
        public String routerPath = "";
        /**
         * Attached to the Intent under the extra default_bundle_key, the same name the Router
         * calls in handleRouteClick pass to withBundleKey. It is null unless the chosen case put
         * something into it.
         */
        public Bundle bundle = null;
        /**
         * Example: every report key except cargo_volume sets 4000, so tapping it hands the Intent
         * back through setResult and closes the current activity instead of opening the report
         * screen.
         */
        public int startType = 0;   // 0 直接打开，4000 回传结果并关闭，6000 打开网页，其余作为 requestCode

        public boolean spareFlag = false;
        public boolean hasNodes = false;   // 是否有子功能

    }

    /**
     * 根据 key 在已保存的首页配置中获得 FunctionItem
     *
     * @param key key
     * @return FunctionItem
     */
    public static FunctionItem findFunctionItem(String key) {

        // Reads the stored config on every call. The search returns the first item, in array
        // order, whose key equals the argument. It looks only at the children of each home_cfg
        // entry and at their children, never at the entry itself. Example: with home_cfg
        // [{nodes:[{key:transfer, nodes:[{key:scanSign}]}]}], asking for scanSign fails the check
        // on transfer, matches in the inner loop and returns that nested item.
        String config = SharedPrefsHelper.getStringWithFlags("152e071200d0435c", "3989a024b4449438", new int[]{1});

        // A null or empty key, or an empty stored config, returns null without any parsing.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                // getJSONArray throws when home_cfg is missing or is not an array; the catch below
                // turns that, like any other parse error, into a null result.
                JSONArray array = jsonObject.getJSONArray("home_cfg");

                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject secondLevel = array.getJSONObject(i);

                        FunctionItem homeCSS = new FunctionItem();
                        // Each entry is written back to text and loaded through
                        // FunctionItem.fromJSON, so its nested nodes can be walked as FunctionItem
                        // objects.
                        homeCSS.fromJSON(secondLevel.toString());

                        if (homeCSS != null && homeCSS.getNodes() != null) {
                            for (FunctionItem thirdLevelItem : homeCSS.getNodes()) {
                                if (TextUtils.equals(thirdLevelItem.getKey(), key)) {
                                    return thirdLevelItem;
                                } else if (thirdLevelItem.getNodes() != null) {
                                    for (FunctionItem thirdLevelItem2 : thirdLevelItem.getNodes()) {
                                        if (TextUtils.equals(thirdLevelItem2.getKey(), key)) {
                                            return thirdLevelItem2;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only printed, so callers see the same null as for a key that is not
                // present.
                e.printStackTrace();
            }
        }

        return null;
    }

    public static boolean hasPermission(String key) {
        // Returns true only when the item exists and its permission is 2, the value of
        // permissionBoundCode. A missing config, an unknown key or any other code gives false.
        FunctionItem item = findFunctionItem(key);
        return item != null && TextUtils.equals(item.getPermission(), "2");
    }

    // 单例
    private FunctionRouter() {
    }

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static FunctionRouter instance;

    public static FunctionRouter getInstance() {

        // The outer check skips locking once the instance exists. The second check, made under the
        // class lock, stops a thread that waited for the lock from building another instance.
        if (instance == null) {
            synchronized (FunctionRouter.class) {
                if (instance == null) {
                    instance = new FunctionRouter();
                }
            }
        }

        return instance;
    }

    /**
     * 点击功能路由事件
     */
    private void navigateTo(Activity activity, RouteInfo routeInfo) {
        // The loan event is sent before the branch, so it fires whether loan is routed by path, by
        // class or through the browser.
        if (TextUtils.equals(routeInfo.key, loan)) {
            AnalyticsUtils.trackEvent(activity, "loan_001");
        }

        if (!TextUtils.isEmpty(routeInfo.routerPath)) {
            // The Router call carries no extras, so an item's bundle is not passed on when it is
            // routed by path.
            Router.getInstance().build(routeInfo.routerPath).go();
        } else {
            Intent intent = new Intent(activity, routeInfo.targetClass);
            if (routeInfo.bundle != null) {
                // Only cases that filled the shared Bundle attach it; every other route sends an
                // Intent with no extras.
                intent.putExtra("default_bundle_key", routeInfo.bundle);
            }

            if (routeInfo.startType == 0) {
                activity.startActivity(intent);
            } else if (routeInfo.startType == 4000) {
                // setResult has to come before finish for the result to reach the caller. The
                // target activity is not started here; the Intent only carries the bundle back as
                // RESULT_OK data.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (routeInfo.startType == 6000) {
                // Start type 6000 opens AssBrowserActivity with wapUrl and does not start the
                // Intent built above.
                AssBrowserActivity.openBrowser(activity, routeInfo.wapUrl);
            } else {
                // Any other value is used as the request code, so the result comes back to the
                // calling activity's onActivityResult. No case in buildRouteInfo sets such a
                // value.
                activity.startActivityForResult(intent, routeInfo.startType);
            }
        }
    }

    /**
     * 是否已绑定账号，未绑定且 isToastError 为 true 时弹框提示绑定
     *
     * @return 是否已绑定
     */
    public boolean checkAccountBound(final Activity activity, boolean isToastError) {
        // A bound group returns true at once, and no dialog is shown.
        if (SessionStore.hasGroup()) {
            return true;
        }

        // With isToastError false the method just reports false, so callers can check without
        // showing any UI.
        if (isToastError) {
            AlertDialogHelper alertDialog = new AlertDialogHelper(activity);

            alertDialog.setTitleText("提示");

            // The message wording depends on AppUtils.isTestEnvironment(). handleRouteClick makes
            // the same choice for permission code 3.
            String companyName = AppUtils.isTestEnvironment() ? "物流" : "哥伦布";

            alertDialog.setMessageText(String.format("需要绑定%s账号才可以使用", companyName));

            alertDialog.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            // Binding happens in BindAssAccountActivity after this method has already returned
            // false, so callers need to check again once the user comes back.
            alertDialog.setPositiveButton("绑定", (dialog, which) -> {
                dialog.dismiss();

                BindAssAccountActivity.launch(activity);

            });

            alertDialog.showDialog();
        }

        // Returned whether or not the dialog was shown.
        return false;
    }

    /**
     * 根据 FunctionItem 获得 RouteInfo，没有可跳转的目标时返回 null
     *
     * @param item FunctionItem
     */
    public FunctionRouter.RouteInfo buildRouteInfo(FunctionItem item) {
        // A single Bundle is created up front, but only the cases that put data into it assign it
        // to info. For every other key info.bundle stays null.
        FunctionRouter.RouteInfo info = new RouteInfo();
        Bundle bundle = new Bundle();

        // item.getKey() must not be null here, because a switch on a null String throws
        // NullPointerException. Keys without a case go to default and keep a null target for now.
        switch (item.getKey()) {
            case query_shipper:
                info.iconRes = R.mipmap.icon_query_shipper;
                info.mainIconRes = R.mipmap.main_icon_query_shipper;
                info.targetClass = ShipperWaybillSearchActivity.class;
                break;
            case create_move:
                info.iconRes = R.mipmap.icon_create_move;
                info.mainIconRes = R.mipmap.main_icon_create_move;
                info.targetClass = AddTransactionActivity.class;
                break;
            case ebill:
                info.iconRes = R.mipmap.icon_ebill;
                info.mainIconRes = R.mipmap.main_icon_ebill;
                info.targetClass = TopCustomerLisActivity.class;
                break;
            case dr_curr_job:
                info.iconRes = R.mipmap.icon_dr_curr_job;
                info.mainIconRes = R.mipmap.main_icon_dr_curr_job;
                info.targetClass = DriverCurrentTaskActivity.class;
                break;
            case dr_his_job:
                info.iconRes = R.mipmap.icon_dr_his_job;
                info.mainIconRes = R.mipmap.main_icon_dr_his_job;
                info.targetClass = DriverHistoryTaskActivity.class;
                break;
            case myOdListKey:
                info.iconRes = R.mipmap.icon_my_od_list;
                info.mainIconRes = R.mipmap.main_icon_my_od_list;
                info.targetClass = MyOrderListActivity.class;
                break;

            case dr_used_record:
                info.iconRes = R.mipmap.icon_dr_used_record;
                info.mainIconRes = R.mipmap.main_icon_dr_used_record;
                // Web-only keys set start type 6000 and AssBrowserActivity so that the target
                // check at the end passes. The page actually opened is the item's wapUrl.
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;
            case dr_rt_match:
                info.iconRes = R.mipmap.icon_dr_rt_match;
                info.mainIconRes = R.mipmap.main_icon_dr_rt_match;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;
            case loan:
                info.iconRes = R.mipmap.icon_loan;
                info.mainIconRes = R.mipmap.main_icon_loan;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;
            case invoice_loan:
                info.iconRes = R.mipmap.icon_invoice_loan;
                info.mainIconRes = R.mipmap.main_icon_invoice_loan;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;
            case tax_loan:
                info.iconRes = R.mipmap.icon_tax_loan;
                info.mainIconRes = R.mipmap.main_icon_tax_loan;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;
            case co_list:
                info.iconRes = R.mipmap.icon_co_list;
                info.mainIconRes = R.mipmap.main_icon_co_list;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;
            case price:
                info.iconRes = R.mipmap.icon_price;
                info.mainIconRes = R.mipmap.main_icon_price;
                info.targetClass = QueryPriceActivity.class;
                break;
            case pre_arrival_list:
                info.iconRes = R.mipmap.icon_pre_arrival_list;
                info.mainIconRes = R.mipmap.main_icon_pre_arrival_list;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;

            case offlineCoOrder:
                // Offered only when DensityUtils.matchesMode accepts the stored int (default 0)
                // for the app context. Otherwise the method returns null straight away, before the
                // shared fields are copied, so the entry gets no route.
                if (DensityUtils.matchesMode(SharedPrefsHelper.getInt("152e071200d0435c", "55c9689979f18c75", 0), AppUtils.getAppContext())) {
                    info.iconRes = R.mipmap.icon_offline_co_order;
                    info.mainIconRes = R.mipmap.main_icon_offline_co_order;
                    info.targetClass = CreateWaybillForPadOfflineActivity.class;
                } else {
                    return null;
                }
                break;

            case perCoOrder:
                info.iconRes = R.mipmap.icon_per_co_order;
                info.mainIconRes = R.mipmap.main_icon_per_co_order;
                info.targetClass = PreCreateWaybillActivity.class;
                break;

            case coOrder:
                info.iconRes = R.mipmap.icon_co_order;
                info.mainIconRes = R.mipmap.main_icon_co_order;

                // Three targets are tried in order. CreateWaybillForPadActivity is used when the
                // same matchesMode check as offlineCoOrder passes, then the browser when the item
                // has a wapUrl, then CreateOrderActivity. Example: matchesMode false with a wapUrl
                // gives start type 6000; matchesMode false without a wapUrl gives
                // CreateOrderActivity with start type 0.
                if (DensityUtils.matchesMode(SharedPrefsHelper.getInt("152e071200d0435c", "55c9689979f18c75", 0), AppUtils.getAppContext())) {
                    info.targetClass = CreateWaybillForPadActivity.class;
                } else if (!TextUtils.isEmpty(item.getWapUrl())) {
                    info.startType = 6000;
                    info.targetClass = AssBrowserActivity.class;
                } else {
                    info.targetClass = CreateOrderActivity.class;
                }
                break;

            case co_delivery:
                info.iconRes = R.mipmap.icon_co_delivery;
                info.mainIconRes = R.mipmap.main_icon_co_delivery;
                info.targetClass = AgentCollectionManageActivity.class;
                break;

            case reservation_m:
                info.iconRes = R.mipmap.icon_reservation_m;
                info.mainIconRes = R.mipmap.main_icon_reservation_m;
                info.targetClass = NetOrderListActivity.class;
                break;

            case dr_dispatch:
                info.iconRes = R.mipmap.icon_dr_dispatch;
                info.mainIconRes = R.mipmap.main_icon_dr_dispatch;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;

            case dr_confirm:
                info.iconRes = R.mipmap.icon_dr_confirm;
                info.mainIconRes = R.mipmap.main_icon_dr_confirm;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;

            // Reuses the ebill icons but, unlike ebill, always opens the web page.
            case dr_bill:
                info.iconRes = R.mipmap.icon_ebill;
                info.mainIconRes = R.mipmap.main_icon_ebill;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;

            case odModifyMgr:
                info.iconRes = R.mipmap.icon_od_modify_mgr;
                info.mainIconRes = R.mipmap.main_icon_od_modify_mgr;
                info.targetClass = ChangeOrderManagerActivity.class;
                // The item itself is passed under data. When its permission is alert code 1, its
                // nodes are then replaced with an empty list, which also makes hasNodes false
                // further down.
                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;
                break;


            case transModify:
                info.iconRes = R.mipmap.icon_od_modify_mgr;
                info.mainIconRes = R.mipmap.main_icon_od_modify_mgr;
                info.targetClass = TransModifyManagerActivity.class;
                break;

            case view_order_modify:
                info.iconRes = R.mipmap.icon_od_modify_mgr;
                info.mainIconRes = R.mipmap.main_icon_od_modify_mgr;
                info.targetClass = ChangeOrderLogActivity.class;
                break;

            case commit_order_modify:
                info.iconRes = R.mipmap.icon_od_modify_mgr;
                info.mainIconRes = R.mipmap.main_icon_od_modify_mgr;
                // The item's permission string is passed under a key equal to the function key
                // itself, commit_order_modify.
                bundle.putString(commit_order_modify, item.getPermission());
                info.targetClass = ChangeOrderApplyActivity.class;

                info.bundle = bundle;
                break;

            // 审核修改单
            case audit_order_modify:
                info.iconRes = R.mipmap.icon_od_modify_mgr;
                info.mainIconRes = R.mipmap.main_icon_od_modify_mgr;
                // Same pattern as commit_order_modify, with the permission string under
                // audit_order_modify.
                bundle.putString(audit_order_modify, item.getPermission());
                info.targetClass = ChangeOrderExamineActivity.class;

                info.bundle = bundle;
                break;

            case scanPoi:
                // Borrows the trans_monitor icons.
                info.iconRes = R.mipmap.icon_trans_monitor;
                info.mainIconRes = R.mipmap.main_icon_trans_monitor;
                info.targetClass = DriverScanUploadActivity.class;
                break;

            case scanCreateOrder:
                info.iconRes = R.mipmap.icon_co_order;
                info.mainIconRes = R.mipmap.main_icon_co_order;
                info.targetClass = ScanCreateOrderActivity.class;
                break;

            case signMgr:
                info.iconRes = R.mipmap.icon_sign_mgr;
                info.mainIconRes = R.mipmap.main_icon_sign_mgr;

                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;

                info.targetClass = SignManagerActivity.class;
                break;

            case scanSign:
                info.iconRes = R.mipmap.icon_scan_sign;
                info.mainIconRes = R.mipmap.main_icon_scan_sign;

                info.targetClass = ScanSignActivity.class;

                break;

            // 派单
            case scanForDelivery:
                info.iconRes = R.mipmap.icon_delivery_mgr;
                info.mainIconRes = R.mipmap.main_icon_delivery_mgr;
                info.targetClass = DeliveryModifyActivity.class;
                break;

            case truckUp:
                info.iconRes = R.mipmap.icon_truck_up;
                info.mainIconRes = R.mipmap.main_icon_truck_up;
                info.targetClass = CarDepartActivity.class;
                break;

            case truckDown:
                info.iconRes = R.mipmap.icon_truck_down;
                info.mainIconRes = R.mipmap.main_icon_truck_down;
                info.targetClass = CarManagementActivity.class;
                break;

            case all:
                // -1 is not null, so the wapUrl rule below still applies to this key if it carries
                // a wapUrl.
                info.iconRes = -1;
                info.mainIconRes = R.mipmap.main_icon_all;

                info.targetClass = AllFunctionActivity.class;
                break;

            case employeeAccount:
                info.iconRes = R.mipmap.icon_employee_account;
                info.mainIconRes = R.mipmap.main_icon_employee_account;

                info.targetClass = EmployeeACManagerActivity.class;
                break;

            case transfer:
                info.iconRes = R.mipmap.icon_transfer;
                info.mainIconRes = R.mipmap.main_icon_transfer;
                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;
                info.targetClass = TransferMenuActivity.class;

                break;
            case abnormalMgr:
                info.iconRes = R.mipmap.icon_abnormal_mgr;
                info.mainIconRes = R.mipmap.main_icon_abnormal_mgr;

                // Passes the fixed extras type 0 and tab abnormal instead of the item.
                bundle.putInt("type", 0);
                bundle.putString("tab", "abnormal");

                info.bundle = bundle;
                info.targetClass = ExceptionListActivity.class;
                break;
            case scanForLoad:
                info.iconRes = R.mipmap.icon_scan_for_load;
                info.mainIconRes = R.mipmap.main_icon_scan_for_load;

                // The class is set so the route passes the final null check. A permitted tap on
                // scanForLoad is routed by handleRouteClick's own Router logic and never reaches
                // navigateTo.
                info.targetClass = ScanVehicleMenuActivity.class;
                break;

            case scanForUnload:
                info.iconRes = R.mipmap.icon_scan_for_unload;
                info.mainIconRes = R.mipmap.main_icon_scan_for_unload;

                info.targetClass = ScanUnloadActivity.class;
                break;

            case scanKeepwh:  // 入库单
                info.iconRes = R.mipmap.icon_scan_keepwh;
                info.mainIconRes = R.mipmap.main_icon_scan_keepwh;
                // Uses a Router path instead of a class, so navigateTo sends it through
                // Router.getInstance().
                info.routerPath = "scan/leaveOrder";
                break;

            case scanInwh:
                info.iconRes = R.mipmap.icon_scan_inwh;
                info.mainIconRes = R.mipmap.main_icon_scan_inwh;

                info.targetClass = ScanInStorageActivity.class;
                break;

            case multi_settle:
                info.iconRes = R.mipmap.icon_multi_settle;
                info.mainIconRes = R.mipmap.main_icon_multi_settle;

                info.targetClass = SettleWaybillListActivity.class;
                break;

            case carMgr:
                info.iconRes = R.mipmap.icon_car_mgr;
                info.mainIconRes = R.mipmap.main_icon_car_mgr;

                info.targetClass = CarListActivity.class;
                break;

            case odSubScan:

                info.iconRes = R.mipmap.icon_od_sub_scan;
                info.mainIconRes = R.mipmap.main_icon_od_sub_scan;

                info.routerPath = "scan/suborder";
                break;

            case get_money:
                info.iconRes = R.mipmap.icon_get_money;
                info.mainIconRes = R.mipmap.main_icon_get_money;

                info.targetClass = WalletCollectionCodeActivity.class;
                break;

            case scanRcpRcp:
                info.iconRes = R.mipmap.icon_scan_rcp_rcp;
                info.mainIconRes = R.mipmap.main_icon_scan_rcp_rcp;
                // The four receipt keys share ScanReceiptActivity and differ only in the rcpType
                // extra: rcp_receipt, rcp_send, rcp_receive and rcp_grant.
                bundle.putString("rcpType", "rcp_receipt");
                info.bundle = bundle;
                info.targetClass = ScanReceiptActivity.class;
                break;
            case scanRcpSend:
                info.iconRes = R.mipmap.icon_scan_rcp_send;
                info.mainIconRes = R.mipmap.main_icon_scan_rcp_send;
                bundle.putString("rcpType", "rcp_send");
                info.bundle = bundle;
                info.targetClass = ScanReceiptActivity.class;
                break;
            case scanRcpRcv:
                info.iconRes = R.mipmap.icon_scan_rcp_rcv;
                info.mainIconRes = R.mipmap.main_icon_scan_rcp_rcv;
                bundle.putString("rcpType", "rcp_receive");
                info.bundle = bundle;
                info.targetClass = ScanReceiptActivity.class;
                break;
            case scanRcpGrt:
                info.iconRes = R.mipmap.icon_scan_rcp_grt;
                info.mainIconRes = R.mipmap.main_icon_scan_rcp_grt;
                bundle.putString("rcpType", "rcp_grant");
                info.bundle = bundle;
                info.targetClass = ScanReceiptActivity.class;
                break;

            case reimburs:
                info.iconRes = R.mipmap.icon_reimburs;
                info.mainIconRes = R.mipmap.main_icon_reimburs;
                info.targetClass = ReimburseManagementActivity.class;
                break;

            case app_tr_card:
                info.iconRes = R.mipmap.icon_app_tr_card;
                info.mainIconRes = R.drawable.main_icon_app_tr_card;
                // Report keys use start type 4000, so navigateTo returns the Intent as a result
                // and finishes the current activity instead of starting BIReportActivity.
                info.startType = 4000;
                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;
                info.targetClass = BIReportActivity.class;
                break;

            case profit_bi_r:
                info.iconRes = R.mipmap.icon_profit_bi_r;
                info.mainIconRes = R.drawable.main_icon_profit_bi_r;
                info.startType = 4000;
                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;
                info.targetClass = BIReportActivity.class;
                break;

            case cor_bi_r:
                info.iconRes = R.mipmap.icon_cor_bi_r;
                info.mainIconRes = R.drawable.main_icon_cor_bi_r;
                info.startType = 4000;
                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;
                info.targetClass = BIReportActivity.class;
                break;

            case turnover_bi_r:
                info.iconRes = R.mipmap.icon_turnover_bi_r;
                info.mainIconRes = R.drawable.main_icon_turnover_bi_r;
                info.startType = 4000;
                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;
                info.targetClass = BIReportActivity.class;
                break;

            case tr_bi_r:
                info.iconRes = R.mipmap.icon_tr_bi_r;
                info.mainIconRes = R.drawable.main_icon_tr_bi_r;
                info.startType = 4000;
                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;
                info.targetClass = BIReportActivity.class;
                break;

            case bi_report:  // 所有报表
                info.iconRes = R.mipmap.icon_bi_report;
                info.mainIconRes = R.mipmap.main_icon_bi_report;
                info.targetClass = BIReportActivity.class;
                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;
                break;

            case cargo_volume:
                info.iconRes = R.mipmap.icon_cargo_volume;
                info.mainIconRes = R.drawable.main_icon_cargo_volume;
                // Unlike the other report keys, this one has no bundle and start type 0, so
                // BIReportActivity is started directly without the item.
                info.targetClass = BIReportActivity.class;

                break;
            case receivable_r:
                info.iconRes = R.mipmap.icon_receivable_r;
                info.mainIconRes = R.drawable.main_icon_receivable_r;
                info.startType = 4000;
                // Passes the item like the other reports, but its nodes are left as they are even
                // for alert code 1.
                bundle.putSerializable("data", item);
                info.bundle = bundle;
                info.targetClass = BIReportActivity.class;
                break;
            case receipt_payment:
                info.iconRes = R.mipmap.icon_receipt_payment;
                info.mainIconRes = R.drawable.main_icon_receipt_payment;
                info.startType = 4000;
                bundle.putSerializable("data", item);

                if (TextUtils.equals(permissionAlertCode, item.getPermission())) {
                    item.setNodes(new ArrayList<>());
                }

                info.bundle = bundle;
                info.targetClass = BIReportActivity.class;
                break;

            case vir_acc_mgt:
                info.iconRes = R.mipmap.icon_vir_acc_mgt;
                info.mainIconRes = R.mipmap.main_icon_vir_acc_mgt;
                info.targetClass = AccountManagerActivity.class;
                break;

            case pay_fare:
                info.iconRes = R.mipmap.icon_pay_fare;
                info.mainIconRes = R.mipmap.main_icon_pay_fare;
                info.targetClass = PayVehicleOverviewActivity.class;
                break;

            case trans_monitor:
                info.iconRes = R.mipmap.icon_trans_monitor;
                info.mainIconRes = R.mipmap.main_icon_trans_monitor;
                info.targetClass = CapacityMonitorMoreActivity.class;
                break;

            case delivery_mgr:
                info.iconRes = R.mipmap.icon_delivery_mgr;
                info.mainIconRes = R.mipmap.main_icon_delivery_mgr;
                info.targetClass = DeliveryManagerActivity.class;
                break;

            case billing_center:
                info.iconRes = R.mipmap.icon_billing_center;
                info.mainIconRes = R.mipmap.main_icon_billing_center;
                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
                break;

            case vir_acc_detail:
                info.iconRes = R.mipmap.icon_vir_acc_detail;
                info.mainIconRes = R.mipmap.main_icon_vir_acc_detail;
                info.targetClass = AccountPlatformActivity.class;
                break;

            default:
                break;
        }

        if (!TextUtils.isEmpty(item.getRouter()) && item.getRouter().startsWith("cmmmanager://")) {
            info.routerPath = item.getRouter().replace("cmmmanager://", "");
        }

        // 配置了 wapUrl 且有本地图标或管理图标时改为打开网页，coOrder 除外
        if (!TextUtils.equals(coOrder, item.getKey())) {
            // Example: ebill with a wapUrl has a non-null iconRes, so it becomes start type 6000
            // in AssBrowserActivity. A key without a case has a null iconRes and switches only if
            // the item has a manager icon; that also gives it a target, so it no longer returns
            // null. routerPath is untouched here and still wins in navigateTo.
            if (!TextUtils.isEmpty(item.getWapUrl()) && (info.iconRes != null || !TextUtils.isEmpty(item.getManagerIcon()))) {

                info.startType = 6000;
                info.targetClass = AssBrowserActivity.class;
            }
        }

        if (TextUtils.equals(storageMgr, item.getKey())) {  // 保存 storageMgr 的 wapUrl
            // Written every time a storageMgr item is built, whether or not a route is returned
            // for it.
            SharedPrefsHelper.putString("152e071200d0435c", "5e1d0331fccd86ac", item.getWapUrl());
        }

        info.key = item.getKey();
        info.desc = item.getDesc();
        // Only the exact string 1 counts as shown.
        info.show = TextUtils.equals("1", item.getShow());

        info.permission = item.getPermission();
        info.alert = item.getAlert();

        info.url = item.getUrl();
        info.wapUrl = item.getWapUrl();
        info.role = item.getRole();

        // Expects getNodes() to return a list. An item whose nodes were cleared for alert code 1
        // reports false here.
        info.hasNodes = item.getNodes().size() > 0;

        // Only permission code 2 gets the manager icon; every other code, including null, gets the
        // grey icon.
        if (TextUtils.equals(permissionBoundCode, info.permission)) {
            info.icon = item.getManagerIcon();
        } else {
            info.icon = item.getGreyIcon();
        }

        info.mainIcon = item.getMainIcon();

        // With no class and no path there is nothing to launch, so the caller gets null. For keys
        // without a case this happens unless the router string or the wapUrl rule supplied a
        // target.
        if (info.targetClass == null && TextUtils.isEmpty(info.routerPath)) {
            return null;
        }
        return info;
    }

    /**
     * 点击 RouteInfo
     */
    public void handleRouteClick(@NonNull Activity activity, RouteInfo info) {

        // The dialog and its custom view are prepared before the permission check, so every branch
        // that shows a message writes into the same tv_content text view.
        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
        View referView = LayoutInflater.from(activity).inflate(R.layout.cm_dlg_prepare_to_do, null);
        TextView forgetPW = (TextView) referView.findViewById(R.id.tv_content);

        alertDialogHelper.setCustomView(referView);
        // A null or empty permission does nothing at all.
        if (TextUtils.isEmpty(info.permission)) {
            return;
        }
        switch (info.permission) {
            // 打开 url
            case permissionUrlCode:
                if (!TextUtils.isEmpty(info.url)) {
                    // Code 0 opens url with BrowserActivity rather than wapUrl with
                    // AssBrowserActivity; an empty url does nothing.
                    BrowserActivity.openUrl(activity, info.url);
                }
                break;
            // 弹框提示 alert
            case permissionAlertCode:
                if (!TextUtils.isEmpty(info.alert)) {
                    forgetPW.setText(info.alert);
                    // Code 1 shows the alert text with a single confirm button and never
                    // navigates; an empty alert shows nothing.
                    alertDialogHelper.setPositiveButton(activity.getString(R.string.confirm), null).showDialog();
                }
                break;
            // 有权限，跳转
            case permissionBoundCode:
                // Offline ordering needs the stored setting (default 2) to equal 1. Otherwise the
                // user is offered SettingWaybillOfflineActivity and nothing else is opened.
                if (TextUtils.equals(info.key, offlineCoOrder) && !TextUtils.equals(SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "d8ac61e2dbe79c2a", "2"), "1")) {
                    forgetPW.setText("请开启离线开单");

                    alertDialogHelper.setNegativeButton("取消", null);
                    alertDialogHelper.setPositiveButton("确定", (dialog, which) ->
                            activity.startActivity(new Intent(activity, SettingWaybillOfflineActivity.class)));

                    alertDialogHelper.showDialog();
                } else {
                    // Inside this block the three scan keys pick their destination from stored
                    // state; every other key goes through navigateTo.
                    if (info.targetClass != null || !TextUtils.isEmpty(info.routerPath)) {

                        String statusCode = SharedPrefsHelper.getString("152e071200d0435c", "fa2de97d8556e955");

                        switch (info.key) {
                            case scanForUnload:  // 到车
                                // Status 1008 opens ScanVehicleTaskListActivity with false; any
                                // other value, including null, takes the normal route.
                                if (TextUtils.equals("1008", statusCode)) {
                                    ScanVehicleTaskListActivity.start(activity, false);
                                } else {
                                    navigateTo(activity, info);
                                }
                                break;
                            case scanForDelivery:  // 派单
                                // The stored delivery JSON decides the destination. A non-empty
                                // req string opens scan/delivery with reqInfo and tag 0; otherwise
                                // deliver/batch/add opens with page 1003.
                                String deliveryJson = SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "b8f0756b91afa4c1", "");
                                String reqInfo = "";
                                JsonElement reqJson = GsonHolder.getGson().fromJson(deliveryJson, JsonElement.class);
                                // For these calls the stored text must parse to a JSON object that
                                // contains a req key. A req that is JSON null leaves reqInfo
                                // empty.
                                if (reqJson != null && reqJson.getAsJsonObject() != null && !reqJson.getAsJsonObject().get("req").isJsonNull()) {
                                    reqInfo = reqJson.getAsJsonObject().get("req").getAsString();
                                }
                                if (!TextUtils.isEmpty(deliveryJson) && !TextUtils.isEmpty(reqInfo)) {
                                    Router.getInstance().build("scan/delivery")
                                            .withBundleKey("default_bundle_key")
                                            .withString("reqInfo", reqInfo)
                                            .withInt("tag", 0)
                                            .go();
                                } else {

                                    Router.getInstance().build("deliver/batch/add")
                                            .withBundleKey("default_bundle_key")
                                            .withInt("page", 1003)
                                            .go();
                                }

                                break;
                            case scanForLoad:  // 离车
                                // Same stored-JSON pattern for loading. When req is present, the
                                // saved batch data is passed to a scan page; otherwise scan/load
                                // opens with type 0 and isScanLoad true.
                                String jsonStr = SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "fb22bfb2c74f6b71", "");
                                String scanReq = "";
                                JsonElement jsonObject = GsonHolder.getGson().fromJson(jsonStr, JsonElement.class);
                                if (jsonObject != null && jsonObject.getAsJsonObject() != null && !jsonObject.getAsJsonObject().get("req").isJsonNull()) {
                                    scanReq = jsonObject.getAsJsonObject().get("req").getAsString();
                                }
                                if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(scanReq)) {
                                    String routeInfoArray = "";
                                    // The stored object must also contain routeInfoArray,
                                    // car_batch and car_tr_num; a JSON null leaves each of them
                                    // empty.
                                    if (!jsonObject.getAsJsonObject().get("routeInfoArray").isJsonNull()) {
                                        routeInfoArray = jsonObject.getAsJsonObject().get("routeInfoArray").getAsString();
                                    }

                                    ArrayList<BscFeeInfoBean> routeInfos = new ArrayList<>();
                                    if (!TextUtils.isEmpty(routeInfoArray)) {
                                        // routeInfoArray holds JSON text inside a string field, so
                                        // it is parsed a second time into a list of
                                        // BscFeeInfoBean.
                                        routeInfos = GsonHolder.getGson().fromJson(routeInfoArray, new TypeToken<ArrayList<BscFeeInfoBean>>() {
                                        }.getType());
                                    }

                                    String carBatch = "";
                                    if (!jsonObject.getAsJsonObject().get("car_batch").isJsonNull()) {
                                        carBatch = jsonObject.getAsJsonObject().get("car_batch").getAsString();
                                    }

                                    String carTrNum = "";
                                    if (!jsonObject.getAsJsonObject().get("car_tr_num").isJsonNull()) {
                                        carTrNum = jsonObject.getAsJsonObject().get("car_tr_num").getAsString();
                                    }

                                    if (TextUtils.equals(info.routerPath, "scan/loading")) {
                                        JsonObject paramsObj = new JsonObject();
                                        paramsObj.addProperty("batchNum", carBatch);
                                        paramsObj.addProperty("trNum", carTrNum);
                                        JsonArray batchRoutes = new JsonArray();
                                        // Example: two saved beans with routeId values a and b
                                        // give batchRoutes [a, b], in list order.
                                        for (int i = 0; i < routeInfos.size(); ++i) {
                                            batchRoutes.add(routeInfos.get(i).routeId);
                                        }
                                        paramsObj.add("batchRoutes", batchRoutes);
                                        // scanReq is parsed back into JSON, so scanParams is a
                                        // nested object rather than a quoted string.
                                        paramsObj.add("scanParams", GsonHolder.getGson().fromJson(scanReq, JsonElement.class));
                                        paramsObj.addProperty("enterType", 0);
                                        // enterType 0 goes inside the params JSON, not as a
                                        // separate extra.
                                        Router.getInstance().build("scan/loading/scan")
                                                .withBundleKey("default_bundle_key")
                                                .withString("params", paramsObj.toString())
                                                .go();
                                    } else {
                                        // Here the beans themselves are passed as a list, together
                                        // with link_id 0 and is_pass_batch false.
                                        Router.getInstance().build("scan/load/scan")
                                                .withBundleKey("default_bundle_key")
                                                .withList("route_infos", routeInfos)
                                                .withString("req", scanReq)
                                                .withString("link_id", "0")
                                                .withString("car_batch", carBatch)
                                                .withString("car_tr_num", carTrNum)
                                                .withBoolean("is_pass_batch", false)
                                                .go();
                                    }
                                } else {

                                    Router.getInstance().build("scan/load")
                                            .withBundleKey("default_bundle_key")
                                            .withInt("type", 0)
                                            .withBoolean("isScanLoad", true)
                                            .go();
                                }
                                break;
                            default:
                                navigateTo(activity, info);
                                break;
                        }
                        // This break leaves the outer switch, so the navigateTo below runs only
                        // when the route has neither a target class nor a router path.
                        break;
                    }

                    navigateTo(activity, info);
                }
                break;
            // 提示绑定账号
            case permissionBindCode:
                // Code 3 shows the bind-account prompt with the same environment-dependent wording
                // as checkAccountBound, without checking whether a group is already bound.
                forgetPW.setText(String.format("需要绑定%s账号才可以使用", AppUtils.isTestEnvironment() ? "物流" : "哥伦布"));
                alertDialogHelper.setNegativeButton("取消", null);
                alertDialogHelper.setPositiveButton("绑定", (dialog, which) -> BindAssAccountActivity.launch(activity));

                alertDialogHelper.showDialog();
                break;
            // 提示绑定手机号
            case permissionPhoneCode:
                // Code 4 offers binding a phone number through BindPhoneActivity; the negative
                // button has no listener.
                forgetPW.setText("绑定手机号后方可使用该功能，请绑定手机号");

                alertDialogHelper.setNegativeButton("取消", null);

                alertDialogHelper.setPositiveButton("去绑定", (dialog, which) -> BindPhoneActivity.start(activity));

                alertDialogHelper.showDialog();
                break;
            default:
                // Unknown permission codes do nothing.
                break;
        }
    }

    /**
     * 是否已有首页配置
     */
    public boolean hasHomeConfig() {
        // True only when a group is bound and the stored config string is neither empty nor
        // exactly {}; the same preference is read twice. Any other text passes without its
        // contents being checked, so { } with a space counts as a config.
        return SessionStore.hasGroup() && !TextUtils.isEmpty(SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "3caef631e5d87a5b", "")) && !TextUtils.equals("{}", SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "3caef631e5d87a5b", ""));
    }

    /**
     * Serializes only the keys, in list order, under homeCfg. Example: items price and ebill give
     * {"homeCfg":["price","ebill"]}, and an empty list gives {"homeCfg":[]}. A null list throws
     * inside the try; the exception is swallowed and the result is {}.
     */
    public String toHomeConfigJson(List<FunctionItem> homeCofigList) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < homeCofigList.size(); i++) {
                jsonArray.put(homeCofigList.get(i).getKey());
            }

            jsonObject.put("homeCfg", jsonArray);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    // 功能 key 的注解
    @Retention(RetentionPolicy.SOURCE)
    @interface FunctionKey {
    }

}
