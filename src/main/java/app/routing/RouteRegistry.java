/*
 * Fills the shared Router singleton with the app's screen classes. registerAll does the fixed set
 * in one chained expression, and registerActivity adds a single class later; both reach the same
 * object through Router.getInstance, so their registrations end up together while RouteRegistry
 * itself keeps no fields. Screen classes come from several packages, and DebugSettingActivity is
 * named by its full package path in the chain rather than imported. A route is only usable after
 * the call that registers it has run, so registerAll has to complete before navigating to any of
 * its screens.
 */
package app.routing;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.abnormal.ExceptionListActivity;
import com.talritix.assistant.components.abnormal.ExceptionRegisterActivity;
import com.talritix.assistant.components.common.LocationAddressActivity;
import com.talritix.assistant.components.common.ScanCodeActivity;
import com.talritix.assistant.components.flutter.FlutterContainerActivity;
import com.talritix.assistant.components.print.SettingPrintActivity;
import com.talritix.assistant.components.scan.ScanCreateOrderActivity;
import com.talritix.assistant.components.scan.ScanDeliveryActivity;
import com.talritix.assistant.components.scan.ScanSignActivity;
import com.talritix.assistant.components.scan.ScanSortOverviewActivity;
import com.talritix.assistant.components.scan.ScanSubOrderActivity;
import com.talritix.assistant.components.scan.ScanUnloadActivity;
import com.talritix.assistant.components.scan.ScanVehicleLeaveOrderActivity;
import com.talritix.assistant.components.scan.ScanVehicleLoadActivity;
import com.talritix.assistant.components.settings.ScanFieldListSettingActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.view.activity.AccountInfoActivity;
import com.talritix.assistant.view.activity.AccountPlatformActivity;
import com.talritix.assistant.view.activity.BIReportActivity;
import com.talritix.assistant.view.activity.CarArriveActivity;
import com.talritix.assistant.view.activity.CarDepartActivity;
import com.talritix.assistant.view.activity.CarManagementActivity;
import com.talritix.assistant.view.activity.ChangeOrderDetailActivity;
import com.talritix.assistant.view.activity.ChangeOrderDetailExamineActivity;
import com.talritix.assistant.view.activity.CarListActivity;
import com.talritix.assistant.view.activity.VehicleOperateActivity;
import com.talritix.assistant.view.activity.ChangeOrderManagerActivity;
import com.talritix.assistant.view.activity.CreateWaybillForPadActivity;
import com.talritix.assistant.view.activity.CreateWaybillForPadOfflineActivity;
import com.talritix.assistant.view.activity.DeliveryBatchActivity;
import com.talritix.assistant.view.activity.DeliveryManagerActivity;
import com.talritix.assistant.view.activity.DeliveryModifyActivity;
import com.talritix.assistant.view.activity.DriverCurrentTaskActivity;
import com.talritix.assistant.view.activity.DriverHistoryTaskActivity;
import com.talritix.assistant.view.activity.MyOrderListActivity;
import com.talritix.assistant.view.activity.NoticeSettingsActivity;
import com.talritix.assistant.view.activity.OfflineCreateOrderListActivity;
import com.talritix.assistant.view.activity.QueryPriceActivity;
import com.talritix.assistant.view.activity.SettingPdaActivity;
import com.talritix.assistant.view.activity.ShipperWaybillSearchActivity;
import com.talritix.assistant.view.activity.SignDetailActivity;
import com.talritix.assistant.view.activity.SignManagerActivity;
import com.talritix.assistant.view.activity.SignMultiActivity;
import com.talritix.assistant.view.activity.TransModifyManagerActivity;
import com.talritix.assistant.view.activity.TransModifyOrderListActivity;
import com.talritix.assistant.view.activity.TransferMenuActivity;
import com.talritix.assistant.view.activity.TruckLoadNewActivity;
import com.talritix.assistant.view.activity.TruckLoadRouteSearchActivity;
import com.talritix.assistant.view.activity.TruckLoadSelectRouteActivity;
import com.talritix.assistant.view.activity.WaybillDetailActivity;
import com.talritix.assistant.view.activity.WaybillObsoleteActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderDetailActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderListActivity;
import com.talritix.assistant.view.activity.order.CreateOrderActivity;
import com.talritix.assistant.view.activity.order.CreateOrderSetPersonalActivity;
import com.talritix.assistant.view.activity.order.EditOrderActivity;
import com.talritix.assistant.view.activity.order.PreCreateWaybillActivity;
import com.talritix.assistant.view.activity.order.PreCreateWaybillHistoryActivity;

/**
 * 路由注册器
 */
public class RouteRegistry {

    /**
     * 初始化所有核心路由注册
     */
    public static void registerAll() {
        // Registers 57 screen classes on the shared Router instance in one chained call. Each link
        // acts on the object returned by the link before it, so if any call throws, the rest of
        // the chain never runs. The last two calls run only after every class is in. First the
        // "default_bundle_key" entry is removed. Then AssBrowserActivity, which was already
        // registered first, also gets a route under "url". Add new screens before those two calls
        // so that this order stays the same. Nothing here guards against registerAll running
        // twice; each run repeats every registration and the two trailing calls.
        Router.getInstance()
                .register(AssBrowserActivity.class)
                .register(CreateOrderActivity.class)
                .register(CreateWaybillForPadActivity.class)
                .register(CreateWaybillForPadOfflineActivity.class)
                .register(WaybillDetailActivity.class)
                .register(WaybillObsoleteActivity.class)
                .register(OfflineCreateOrderListActivity.class)
                .register(PreCreateWaybillActivity.class)
                .register(PreCreateWaybillHistoryActivity.class)
                .register(NetOrderListActivity.class)
                .register(NetOrderDetailActivity.class)
                .register(MyOrderListActivity.class)
                .register(CarDepartActivity.class)
                .register(TruckLoadNewActivity.class)
                .register(CarManagementActivity.class)
                .register(TransferMenuActivity.class)
                .register(DeliveryManagerActivity.class)
                .register(DeliveryBatchActivity.class)
                .register(DeliveryModifyActivity.class)
                .register(SignManagerActivity.class)
                .register(SignDetailActivity.class)
                .register(BIReportActivity.class)
                .register(ChangeOrderManagerActivity.class)
                .register(EditOrderActivity.class)
                .register(ExceptionListActivity.class)
                .register(ExceptionRegisterActivity.class)
                .register(AccountPlatformActivity.class)
                .register(QueryPriceActivity.class)
                .register(CreateOrderSetPersonalActivity.class)
                .register(SettingPrintActivity.class)
                .register(NoticeSettingsActivity.class)
                .register(SettingPdaActivity.class)
                .register(ScanCreateOrderActivity.class)
                .register(ShipperWaybillSearchActivity.class)
                .register(ScanSubOrderActivity.class)
                .register(ScanVehicleLeaveOrderActivity.class)
                .register(LocationAddressActivity.class)
                .register(DriverCurrentTaskActivity.class)
                .register(DriverHistoryTaskActivity.class)
                .register(FlutterContainerActivity.class)
                .register(com.talritix.manager.view.DebugSettingActivity.class)
                .register(ScanCodeActivity.class)
                .register(ScanVehicleLoadActivity.class)
                .register(ScanDeliveryActivity.class)
                .register(TruckLoadRouteSearchActivity.class)
                .register(TruckLoadSelectRouteActivity.class)
                .register(ScanFieldListSettingActivity.class)
                .register(AccountInfoActivity.class)
                .register(SignMultiActivity.class)
                .register(ScanSignActivity.class)
                .register(CarArriveActivity.class)
                .register(ScanUnloadActivity.class)
                .register(ScanSortOverviewActivity.class)
                .register(TransModifyManagerActivity.class)
                .register(TransModifyOrderListActivity.class)
                .register(ChangeOrderDetailActivity.class)
                .register(ChangeOrderDetailExamineActivity.class)
                .register(CarListActivity.class)
                .register(VehicleOperateActivity.class)
                .unregister("default_bundle_key")
                .addRoute(AssBrowserActivity.class, "url");
    }

    /**
     * 动态注册单个界面类
     * @param clazz 界面类
     */
    public static void registerActivity(Class<?> clazz) {
        // Passes one class to the same Router instance that registerAll fills and drops the value
        // register returns. Unlike registerAll, it does not remove "default_bundle_key" afterwards
        // or add a "url" route, so a class added here gets only what register alone sets up.
        // Nothing here checks clazz for null or for a class registerAll already added; either goes
        // straight to register, which decides what happens.
        Router.getInstance().register(clazz);
    }
}
