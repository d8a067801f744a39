package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.CarDepartActivityTest;
import com.talritix.assistant.view.activity.ContactJobsTest;
import com.talritix.assistant.view.activity.MainScreenJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Load and unload scans from the task list (装车/卸车扫描), under the app's own Application: scanned waybills go onto, and come off, the chosen batch. */
@RunWith(RobolectricTestRunner.class)
public class ScanVehicleLoadActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "5201");
        batch.put("car_batch", "B2026301");
        batch.put("batch_st", "10");
        batch.put("tr_num", "沪A12345");
        batch.put("company_id", "88"); // the company of MainScreenJobTest's account
        batch.put("route", List.of(Map.of("companyId", "1", "companyName", "上海站"), Map.of("companyId", "2", "companyName", "杭州站")));
        server.store().add("batches", batch);
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "7401");
        waybill.put("order_num", "400001");
        waybill.put("sn", "400001");
        waybill.put("num", "1");
        waybill.put("inner_trans_st", "0");
        waybill.put("can_scan_count", 1);
        waybill.put("company_id", "88");
        server.store().add("waybills", waybill);
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the scan menu's load or unload task list (entry R.id.tv_load or R.id.tv_unload) once it shows its batches. */
    public static ScanVehicleTaskListActivity openTaskList(int entry) {
        ScanVehicleMenuActivity menu = Robolectric.buildActivity(ScanVehicleMenuActivity.class).setup().get();
        menu.findViewById(entry).performClick();
        ScanVehicleTaskListActivity tasks = Robolectric.buildActivity(ScanVehicleTaskListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        View window = tasks.getWindow().getDecorView();
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null
                && CarDepartActivityTest.findList(window).getChildCount() > 0);
        return tasks;
    }

    /** The batch list of an opened task list. */
    public static RecyclerView batches(ScanVehicleTaskListActivity tasks) {
        return CarDepartActivityTest.findList(tasks.getWindow().getDecorView());
    }

    /** Scans this code on an opened scan screen; its list once the code's row is its one row. */
    public static RecyclerView scanOne(android.app.Activity scan, String code) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) scan.findViewById(R.id.actv_order)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = scan.findViewById(R.id.recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        return rows;
    }

    /** The ActionDialog a confirm opened, once it shows, with the title its caller set. */
    public static android.app.Dialog actionDialog(String title) {
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("登记异常", ((android.widget.CheckBox) dialog.findViewById(R.id.cb_check)).getText().toString());
        return dialog;
    }

    /**
     * Opens this scan screen, scans the code, leaves keeping the scan (暂存数据) and opens the screen again; the screen
     * opened again, once the kept row is back in its list.
     */
    public static <T extends android.app.Activity> T scanKeepAndReopen(Class<T> screen, Intent open, String code) {
        T scan = Robolectric.buildActivity(screen, open).setup().get();
        scanOne(scan, code);
        scan.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 暂存数据
        TestBackend.await(scan::isFinishing);

        T again = Robolectric.buildActivity(screen, open).setup().get();
        RecyclerView rows = again.findViewById(R.id.recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        return again;
    }

    @Test
    public void aScannedWaybillIsLoadedOntoTheBatchOfTheTaskList() {
        ScanVehicleTaskListActivity tasks = openTaskList(R.id.tv_load);
        View row = batches(tasks).getChildAt(0);
        assertEquals("补装车", ((TextView) row.findViewById(R.id.tv_action_btn)).getText().toString());
        row.findViewById(R.id.tv_action_btn).performClick();
        Intent open = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ScanVehicleLoadActivity.class.getName(), open.getComponent().getClassName());

        ScanVehicleLoadActivity load = Robolectric.buildActivity(ScanVehicleLoadActivity.class, open).setup().get();
        scanOne(load, "400001");

        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "5201".equals(server.store().find("waybills", "od_link_id", "7401").get("b_link_id")));
        assertEquals("1", server.store().find("batches", "b_link_id", "5201").get("order_count"));
    }

    /** The batch's load scan (补装车) of the task list, opened. */
    private static ScanVehicleLoadActivity openLoadScan() {
        ScanVehicleTaskListActivity tasks = openTaskList(R.id.tv_load);
        batches(tasks).getChildAt(0).findViewById(R.id.tv_action_btn).performClick();
        return Robolectric.buildActivity(ScanVehicleLoadActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
    }

    /** A plain load (no 网点中转) sends each scanned waybill once. */
    @Test
    public void aPlainLoadSendsEachScannedWaybillOnce() {
        ScanVehicleLoadActivity load = openLoadScan();
        scanOne(load, "400001");
        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "5201".equals(server.store().find("waybills", "od_link_id", "7401").get("b_link_id")));
        assertEquals(1, load.submitList.size());
    }

    /** A waybill already on another batch is no stock to load: its row counts 0 in stock and the scan marks it 运单不在当前网点库存！. */
    @Test
    public void aWaybillOnAnotherBatchHasNothingToLoad() {
        server.store().find("waybills", "od_link_id", "7401").put("b_link_id", "5202");
        View row = MainScreenJobTest.row(scanOne(openLoadScan(), "400001"), "400001");
        assertEquals("0", ((TextView) row.findViewById(R.id.tvTotalCount)).getText().toString());
        assertEquals("运单不在当前网点库存！", ((TextView) row.findViewById(R.id.tvErrorReason)).getText().toString());
    }

    /**
     * Two waybills scanned, one loaded onto another batch meanwhile: the check refuses it and loads nothing; 继续 then
     * loads the other one, with no exception of its own.
     */
    @Test
    public void continueAfterARefusedCheckLoadsTheAcceptedWaybill() {
        Map<String, Object> other = new LinkedHashMap<>(server.store().find("waybills", "od_link_id", "7401"));
        other.putAll(Map.of("od_link_id", "7402", "order_num", "400002", "sn", "400002"));
        server.store().add("waybills", other);
        ScanVehicleLoadActivity load = openLoadScan();
        RecyclerView rows = scanOne(load, "400001");
        ((TextView) load.findViewById(R.id.actv_order)).setText("400002");
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 2);
        server.store().find("waybills", "od_link_id", "7402").put("b_link_id", "5202");

        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("运单400002已装车，不能装车", shadowOf(refused).getMessage().toString().split("\n")[0]);
        assertEquals(null, server.store().find("waybills", "od_link_id", "7401").get("b_link_id"));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 继续
        TestBackend.await(() -> server.store().find("abnormals", "od_link_id", "7402") != null); // the refused one's, after the load
        assertEquals("5201", server.store().find("waybills", "od_link_id", "7401").get("b_link_id"));
        assertEquals("1", server.store().find("batches", "b_link_id", "5201").get("order_count"));
        assertEquals(null, server.store().find("abnormals", "od_link_id", "7401"));
    }

    /**
     * With 拆单装车 (trSplit), 2 of a waybill's 4 pieces scanned and loaded 按扫描件数装车: the batch keeps those 2; another
     * vehicle's load scan then offers the waybill with the 2 left and loads them, each batch holding 2, none left in stock.
     */
    @Test
    public void aSplitLoadLeavesItsUnscannedPiecesToTheNextLoad() {
        MainScreenJobTest.addAccount(server).put("permission", List.of("trSplit"));
        server.store().find("waybills", "od_link_id", "7401").putAll(Map.of("num", "4", "can_scan_count", 4));
        MainScreenJobTest.logIn();
        TestBackend.await(() -> com.talritix.assistant.utility.GlobalInfoManager.getInstance().hasPermission("trSplit"));
        ScanVehicleLoadActivity load = openLoadScan();
        load.findViewById(R.id.tv_switch_mode).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan_by_item).performClick(); // 按件扫描
        scanOne(load, "400001-1");
        ((TextView) load.findViewById(R.id.actv_order)).setText("400001-2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        load.findViewById(R.id.tv_confirm_btn).performClick();
        actionDialog("有1个运单的扫描件数少于库存件数").findViewById(R.id.btn_third).performClick(); // 按扫描件数装车
        TestBackend.await(() -> "5201".equals(server.store().find("waybills", "od_link_id", "7401").get("b_link_id")));

        Map<String, Object> batch = new LinkedHashMap<>(server.store().find("batches", "b_link_id", "5201"));
        batch.putAll(Map.of("b_link_id", "5202", "car_batch", "B2026302", "tr_num", "沪B54321"));
        server.store().add("batches", batch);
        ScanVehicleLoadActivity other = openLoadScan(); // the newest batch, listed first; still 按件扫描
        View row = MainScreenJobTest.row(scanOne(other, "400001-3"), "400001");
        assertEquals("2", ((TextView) row.findViewById(R.id.tvTotalCount)).getText().toString());
        ((TextView) other.findViewById(R.id.actv_order)).setText("400001-4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        other.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> server.store().find("waybills", "od_link_id", "7401").get("loads").toString().contains("5202"));
        assertEquals(Map.of("5201", 2, "5202", 2), server.store().find("waybills", "od_link_id", "7401").get("loads"));
        row = MainScreenJobTest.row(scanOne(openLoadScan(), "400001"), "400001");
        assertEquals("0", ((TextView) row.findViewById(R.id.tvTotalCount)).getText().toString());
    }

    /**
     * Logged in at 88: company 77's YJ55002 is not in the load's stock (运单号不存在), and 400001, handed
     * to 77 after its scan, is refused by the load; nothing goes onto the batch.
     */
    @Test
    public void aLoadTakesOnlyWaybillsOfTheUsersCompany() {
        MainScreenJobTest.addAccount(server);
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "77", "group_id", "77", "company_name", "远达物流")));
        Map<String, Object> other = new LinkedHashMap<>(server.store().find("waybills", "od_link_id", "7401"));
        other.putAll(Map.of("od_link_id", "7403", "order_num", "YJ55002", "sn", "YJ55002", "num", "2", "can_scan_count", 2, "company_id", "77"));
        server.store().add("waybills", other);
        MainScreenJobTest.logIn();
        ScanVehicleLoadActivity load = openLoadScan();
        RecyclerView rows = scanOne(load, "400001");
        ((TextView) load.findViewById(R.id.actv_order)).setText("YJ55002");
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 2);
        View row = MainScreenJobTest.row(rows, "YJ55002");
        assertEquals("运单号不存在", ((TextView) row.findViewById(R.id.tvErrorReason)).getText().toString());

        server.store().find("waybills", "od_link_id", "7401").put("company_id", "77");
        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("运单400001不在当前网点库存，不能装车", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().split("\n")[0]);
        assertEquals("0", String.valueOf(server.store().find("batches", "b_link_id", "5201").getOrDefault("order_count", "0")));
    }

    /** A load scan kept with 暂存数据 on leaving comes back when the batch's load scan is opened again, and loads. */
    @Test
    public void aSavedLoadScanComesBackWhenTheScanIsOpenedAgain() {
        ScanVehicleTaskListActivity tasks = openTaskList(R.id.tv_load);
        batches(tasks).getChildAt(0).findViewById(R.id.tv_action_btn).performClick();
        ScanVehicleLoadActivity again = scanKeepAndReopen(ScanVehicleLoadActivity.class, shadowOf(tasks).getNextStartedActivity(), "400001");
        again.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "5201".equals(server.store().find("waybills", "od_link_id", "7401").get("b_link_id")));
    }

    @Test
    public void aScannedWaybillOfAnArrivedBatchIsCountedAndUnloaded() {
        server.store().find("batches", "b_link_id", "5201").put("batch_st", "30");
        server.store().find("waybills", "od_link_id", "7401").put("b_link_id", "5201");
        ScanVehicleTaskListActivity tasks = openTaskList(R.id.tv_unload);
        batches(tasks).getChildAt(0).performClick(); // an arrival row opens the unload scan
        Intent open = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ScanVehicleUnloadActivity.class.getName(), open.getComponent().getClassName());

        ScanVehicleUnloadActivity unload = Robolectric.buildActivity(ScanVehicleUnloadActivity.class, open).setup().get();
        RecyclerView rows = scanOne(unload, "400001");
        assertFalse(ContactJobsTest.shows(MainScreenJobTest.row(rows, "400001"), "运单不在当前网点库存！"));

        unload.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "1".equals(server.store().find("waybills", "od_link_id", "7401").get("unloaded")));
        assertEquals("1", server.store().find("waybills", "od_link_id", "7401").get("unloaded_n"));
    }

    /** Logs in at 88 with the company setting tr_scan_pt stored and batch 5201's route running 88 → 99 (杭州分部). */
    private void logInWithPointTransferTo99() {
        MainScreenJobTest.addAccount(server);
        server.store().add("accounts", Map.of("company_id", "99", "group_id", "88", "company_name", "杭州分部"));
        server.store().add("company_settings", Map.of("company_id", "88", "setting", Map.of("tr_scan_pt", Map.of("checked", true))));
        server.store().find("batches", "b_link_id", "5201").put("route", List.of(Map.of("companyId", "88", "companyName", "顺路物流"),
                Map.of("companyId", "99", "companyName", "杭州分部")));
        MainScreenJobTest.logIn();
        TestBackend.await(() -> com.talritix.assistant.utility.GlobalInfoManager.getInstance().getSetting().contains("tr_scan_pt"));
    }

    /**
     * Logged in at 88 with the company setting tr_scan_pt stored: the batch's load scan (route 88 → 99) shows 网点中转;
     * ticked, 扫描完成 asks the transfer point's routes (truckInfo) and loads the waybill handed on to 99 on that route.
     */
    @Test
    public void aLoadScanWithPointTransferHandsTheWaybillToTheNextNetPoint() {
        server.store().find("waybills", "od_link_id", "7401").putAll(Map.of("g_weight", List.of("20"), "g_volume", List.of("0.1")));
        logInWithPointTransferTo99();
        ScanVehicleTaskListActivity tasks = openTaskList(R.id.tv_load);
        batches(tasks).getChildAt(0).findViewById(R.id.tv_action_btn).performClick();
        ScanVehicleLoadActivity load = Robolectric.buildActivity(ScanVehicleLoadActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, load.findViewById(R.id.ll_tr_scan_pt).getVisibility());
        scanOne(load, "400001");
        load.findViewById(R.id.cb_scan_point_tr).performClick();
        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "20".equals(server.store().find("waybills", "od_link_id", "7401").get("point_trans_st")));
        Map<String, Object> waybill = server.store().find("waybills", "od_link_id", "7401");
        assertEquals(List.of("5201", "99", "R99"), List.of(waybill.get("b_link_id"), waybill.get("point_trans_company_id"),
                ((Map<?, ?>) waybill.get("point_trans_route")).get("route_id")));
    }

    /** 网点中转 of a waybill with no weight or volume lines (g_weight, g_volume) hands it on to the next net point. */
    @Test
    public void aPointTransferHandsOnAWaybillWithNoWeightOrVolumeLines() {
        logInWithPointTransferTo99();
        ScanVehicleLoadActivity load = openLoadScan();
        scanOne(load, "400001");
        load.findViewById(R.id.cb_scan_point_tr).performClick();
        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "20".equals(server.store().find("waybills", "od_link_id", "7401").get("point_trans_st")));
        assertEquals("99", server.store().find("waybills", "od_link_id", "7401").get("point_trans_company_id"));
    }

    /** A batch with no net points on its route (route []) opens its load scan (补装车) and loads. */
    @Test
    public void aBatchWithNoRouteOpensItsLoadScanAndLoads() {
        server.store().find("batches", "b_link_id", "5201").remove("route");
        ScanVehicleLoadActivity load = openLoadScan();
        scanOne(load, "400001");
        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "5201".equals(server.store().find("waybills", "od_link_id", "7401").get("b_link_id")));
    }

    /** Logged in at a company that never saved its default transfer pay mode (def_ts_in_p_pay): the load scan opens and loads. */
    @Test
    public void theLoadScanOpensForACompanyWithoutAPayModeSetting() throws Exception {
        MainScreenJobTest.addAccount(server);
        MainScreenJobTest.logIn();
        TestBackend.await(() -> com.talritix.assistant.utility.GlobalInfoManager.getInstance().getSetting().contains("def_ts_in_p_pay"));
        org.json.JSONObject setting = new org.json.JSONObject(com.talritix.assistant.utility.GlobalInfoManager.getInstance().getSetting());
        setting.remove("def_ts_in_p_pay");
        com.talritix.assistant.utility.GlobalInfoManager.getInstance().getGlobalInfo().setting = setting.toString();
        ScanVehicleLoadActivity load = openLoadScan();
        scanOne(load, "400001");
        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "5201".equals(server.store().find("waybills", "od_link_id", "7401").get("b_link_id")));
    }
}
