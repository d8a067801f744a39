/*
 * Runs the delivery scan under Robolectric against a TestBackend. setUp fills it with an account,
 * company 88's delivery settings allowing only the delivery type, and two one-piece waybills:
 * 500001 for 送货 with a delivery fee of 30, and 500002 for 自提. Most tests log in and wait until the
 * settings reach GlobalInfoManager. They then open ScanDeliveryActivity from the intent that
 * openScanOfNewBatch routes for batch D2026001, feed codes through scanAndConfirm, and read the
 * delivery_batches and waybills rows the backend wrote. Other tests reach the scan through the
 * 派单扫描 form and its task list, or check which list columns the field settings show.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.components.settings.ScanFieldListSettingActivity;
import com.talritix.assistant.components.settings.ScanFieldListSettingActivityTest;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.activity.ContactJobsTest;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.WaybillDetailJobsTest;
import com.talritix.assistant.view.activity.WaybillManageJobsTest;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Delivery scan (派件扫描, home tile scanForDelivery): scanned waybills are checked against the company's delivery settings, then delivered. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeliveryActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
        // The company's delivery settings as its administrator saved them: only waybills sent for delivery go out.
        Map<String, Object> setting = new LinkedHashMap<>();
        // value lists the delivery types allowed; with only delivery here, 500002's pickup mode
        // must be refused.
        setting.put("can_delivery_type", Map.of("value", List.of("delivery")));
        setting.put("can_delivery_stock", Map.of("splitValue", "all"));
        setting.put("destination_delivery_only", Map.of("checked", "0"));
        setting.put("can_delivery_audit", Map.of("splitValue", "0"));
        // Stored under company 88, the logged-in account's company, so the login loads these
        // settings.
        server.store().add("company_settings", Map.of("company_id", "88", "setting", setting));
        // Each entry gives the link id, the number (also used as sn), the delivery_mode and its
        // shown name; only the delivery waybill gets a delivery_f of 30.
        for (String[] w : new String[][]{{"7501", "500001", "delivery", "送货"}, {"7502", "500002", "pickup", "自提"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("sn", w[1]);
            waybill.put("custom_good_sn", List.of("1"));
            waybill.put("num", "1");
            waybill.put("inner_trans_st", "0");
            waybill.put("can_scan_count", 1);
            waybill.put("delivery_mode", w[2]);
            waybill.put("delivery_mode_disp", w[3]);
            waybill.put("delivery_f", "delivery".equals(w[2]) ? "30" : "");
            waybill.put("company_id", "88"); // made at the logged-in point, its stock there
            server.store().add("waybills", waybill);
        }
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        // Screens are closed first, then the server is stopped.
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    /**
     * Opens the delivery scan as the new-batch form does (see NewDeliveryBatchJobTest), for the batch it hands on; unpriced,
     * so the price system prices it from the delivered waybill. The scan's intent.
     */
    private static Intent openScanOfNewBatch() {
        // reqInfo carries batch D2026001 with an empty b_link_id and an empty b_delivery_f for
        // company 88, so the scan works on a new batch that has no fee of its own.
        Router.getInstance().build("scan/delivery").withBundleKey("default_bundle_key").withInt("tag", 0)
                .withString("reqInfo", "{\"car_batch\":\"D2026001\",\"b_link_id\":\"\",\"bsc_info\":{\"tr_num\":\"沪A12345\",\"truck_id\":\"\","
                        + "\"dr_name\":\"王师傅\",\"dr_phone\":\"13900000000\"},\"fee_info\":[{\"company_id\":\"88\",\"b_delivery_f\":\"\"}]}")
                .go();
        // Router starts the scan through the application, so its Intent is read from the
        // application's shadow and the caller builds the Activity from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types each code into the scan a second apart, waits for their rows, then taps 扫描完成. */
    private static void scanAndConfirm(ScanDeliveryActivity scan, String... codes) {
        for (String code : codes) {
            // Idling a second before each code lets the work posted for the previous code run
            // before the field's text is replaced.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((TextView) scan.findViewById(R.id.actv_order)).setText(code);
        }
        RecyclerView rows = scan.findViewById(R.id.recycler_view);
        // Waits for one row per code; a waybill refused later, such as 500002, still counts here,
        // since the first test waits for two rows before confirming.
        TestBackend.await(() -> rows.getAdapter().getItemCount() == codes.length);
        scan.findViewById(R.id.tv_confirm_btn).performClick();
    }

    @Test
    public void aWaybillForDeliveryIsDeliveredAndOneForPickupRefused() {
        MainScreenJobTest.logIn();
        // The scan checks codes against the company settings that login loads asynchronously, so
        // it is opened only once can_delivery_type has arrived.
        TestBackend.await(() -> GlobalInfoManager.getInstance().getSetting().contains("can_delivery_type"));
        ScanDeliveryActivity scan = Robolectric.buildActivity(ScanDeliveryActivity.class, openScanOfNewBatch()).setup().get();
        scanAndConfirm(scan, "500001", "500002");
        TestBackend.await(() -> !server.store().table("delivery_batches").isEmpty());
        // Only 7501 went onto the batch, because 500002 is a pickup waybill and the delivery-only
        // setting refuses it.
        assertEquals(List.of("7501"), server.store().table("delivery_batches").get(0).get("od_link_ids"));
        assertEquals("D2026001", server.store().table("delivery_batches").get(0).get("delivery_batch"));
        // The batch came without a fee, so its fee is taken from 7501's delivery_f of 30 and
        // stored as 30.0.
        assertEquals("30.0", server.store().table("delivery_batches").get(0).get("delivery_f"));
        // The refusal message shows through the main looper, so pending work is run before the
        // text is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ContactJobsTest.shows(scan.getWindow().getDecorView(), "送货方式是自提，不符合送货设置要求！"));
    }

    /** A delivery scan kept with 暂存数据 on leaving comes back when the batch's delivery scan is opened again, and delivers. */
    @Test
    public void aSavedDeliveryScanComesBackWhenTheScanIsOpenedAgain() {
        MainScreenJobTest.logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().getSetting().contains("can_delivery_type"));
        ScanDeliveryActivity again = ScanVehicleLoadActivityTest.scanKeepAndReopen(ScanDeliveryActivity.class, openScanOfNewBatch(), "500001");
        // The reopened scan is confirmed without scanning again, so 7501 can reach the batch only
        // from the kept data.
        again.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> !server.store().table("delivery_batches").isEmpty());
        assertEquals(List.of("7501"), server.store().table("delivery_batches").get(0).get("od_link_ids"));
    }

    /** A company whose settings lack one of the delivery keys (here can_delivery_audit) still opens the scan and delivers. */
    @Test
    @SuppressWarnings("unchecked")
    public void aCompanyWithoutOneOfTheDeliverySettingsStillDelivers() {
        ((Map<String, Object>) server.store().find("company_settings", "company_id", "88").get("setting")).remove("can_delivery_audit");
        // Logging in after the key is removed means the settings the scan reads lack
        // can_delivery_audit.
        MainScreenJobTest.logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().getSetting().contains("can_delivery_type"));
        ScanDeliveryActivity scan = Robolectric.buildActivity(ScanDeliveryActivity.class, openScanOfNewBatch()).setup().get();
        scanAndConfirm(scan, "500001");
        TestBackend.await(() -> !server.store().table("delivery_batches").isEmpty());
        assertEquals(List.of("7501"), server.store().table("delivery_batches").get(0).get("od_link_ids"));
    }

    /** Saved list fields that lack one of the field keys (here wh, the stock column) still open the scan: the missing column is hidden. */
    @Test
    public void savedListFieldsWithoutTheStockFieldStillOpenTheScan() {
        // The delivery_scan field settings name only g_name and have no entry for wh.
        server.store().add("scan_field_settings", Map.of("company_id", "88", "type", "delivery_scan", "field_settings", Map.of("g_name", Map.of("show", true))));
        MainScreenJobTest.logIn();
        TestBackend.await(() -> String.valueOf(GlobalInfoManager.getInstance().getDeliveryScanFieldSettings()).contains("g_name"));
        ScanDeliveryActivity scan = Robolectric.buildActivity(ScanDeliveryActivity.class, openScanOfNewBatch()).setup().get();
        // Column 3 shows because g_name is ticked, while column 4, which has no saved entry, is
        // hidden and the screen still opens.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_item_3_title).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.ll_item_4_title).getVisibility());
    }

    /** The delivery scan's own menu entry 列表字段设置 (its list type delivery_scan): a ticked field is stored and its column shows. */
    @Test
    public void theDeliveryListShowsTheFieldsChosenInItsFieldSettings() {
        MainScreenJobTest.logIn();
        ActivityController<ScanDeliveryActivity> scanning = Robolectric.buildActivity(ScanDeliveryActivity.class, openScanOfNewBatch()).setup();
        ScanDeliveryActivity scan = scanning.get();
        // With no saved field settings, column 3 starts hidden.
        assertEquals(View.GONE, scan.findViewById(R.id.ll_item_3_title).getVisibility());
        ScanFieldListSettingActivityTest.tapMenu(scan, R.id.action_field_settings);
        ScanFieldListSettingActivityTest.pick(scan, "列表字段设置");

        // Pausing the scan stands for leaving it while the settings screen is open; the resume
        // below checks that the saved choice reaches it.
        scanning.pause();
        ScanFieldListSettingActivity settings = Robolectric.buildActivity(ScanFieldListSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView fields = settings.findViewById(R.id.lv_msg_set);
        // Six fields are listed once loaded, and the tick on the fourth (index 3) is what the
        // store then records as g_name.
        TestBackend.await(() -> fields.getAdapter().getCount() == 6);
        ((CheckBox) fields.getAdapter().getView(3, null, fields).findViewById(R.id.cb_field_show)).performClick();
        settings.findViewById(R.id.tv_save).performClick();
        // Saving finishes the settings screen once the backend has answered, so the scan is
        // resumed only after that.
        TestBackend.await(settings::isFinishing);
        scanning.resume();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_item_3_title).getVisibility());
        assertEquals(Map.of("show", true), ((Map<?, ?>) server.store().find("scan_field_settings", "type", "delivery_scan").get("field_settings")).get("g_name"));
    }

    /** 派单扫描 → 送货任务列表: a batch waiting to be loaded offers 扫描装车, whose scan of its waybill starts its delivery (送货中). */
    @Test
    public void scanningABatchWaitingToBeLoadedStartsItsDelivery() {
        // 7501 is put on delivery batch 8003 at status 70, the state in which the task list offers
        // 扫描装车; after the scan, both the batch and the waybill are expected at 10.
        server.store().find("waybills", "od_link_id", "7501").putAll(Map.of("delivery_st", "70", "b_delivery_batch_id", "8003"));
        server.store().add("delivery_batches", new LinkedHashMap<>(Map.of("b_link_id", "8003", "delivery_batch", "D2026003", "batch_st", "70",
                "company_id", "88", "tr_num", "沪C66666", "truck_id", "", "delivery_f", "30", "od_link_ids", new java.util.ArrayList<>(List.of("7501")))));
        MainScreenJobTest.logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().getSetting().contains("can_delivery_type"));
        Router.getInstance().build("deliver/batch/add").withBundleKey("default_bundle_key").withInt("page", 1003).go(); // the 派单扫描 tile
        com.talritix.assistant.view.activity.DeliveryModifyActivity form = Robolectric.buildActivity(
                com.talritix.assistant.view.activity.DeliveryModifyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Menu item cw on the form opens 送货任务列表, the delivery task list.
        shadowOf(form).clickMenuItem(R.id.cw);
        com.talritix.assistant.view.activity.DeliveryBatchActivity tasks = Robolectric.buildActivity(
                com.talritix.assistant.view.activity.DeliveryBatchActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // Finds the task row by its batch label; its scan-load action must be visible for a batch
        // at status 70.
        View row = MainScreenJobTest.row(MainScreenJobTest.list(tasks.getWindow().getDecorView()), "批次号：D2026003");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_scan_load).getVisibility());
        row.findViewById(R.id.tv_scan_load).performClick();

        ScanDeliveryActivity scan = Robolectric.buildActivity(ScanDeliveryActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        scanAndConfirm(scan, "500001");
        // The batch moves from status 70 to 10 once the scan is confirmed, and it keeps 7501 as
        // its only waybill.
        TestBackend.await(() -> "10".equals(server.store().find("delivery_batches", "b_link_id", "8003").get("batch_st")));
        assertEquals("10", server.store().find("waybills", "od_link_id", "7501").get("delivery_st"));
        assertEquals(List.of("7501"), server.store().find("delivery_batches", "b_link_id", "8003").get("od_link_ids"));
    }

    /**
     * Two waybills made on 开单 (送货 and 自提, 2 pieces each), then on point 77's batch B2026801, whose route
     * runs to 88, loaded, departed, arrived and unloaded at 88. There, with the delivery setting allowing 送货 only, the
     * delivery scan sends the 送货 one out on its delivery batch and refuses the 自提 one, naming its 送货方式.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void waybillsMadeOn开单AndUnloadedHereAreDeliveredOrRefusedByTheirMode() throws Exception {
        ((Map<String, Object>) server.store().find("company_settings", "company_id", "88").get("setting"))
                .put("can_delivery_type", Map.of("value", List.of("pure_delivery")));
        MainScreenJobTest.logIn();
        // Waits for pure_delivery itself, since the default stored setting would already match
        // can_delivery_type.
        TestBackend.await(() -> GlobalInfoManager.getInstance().getSetting().contains("pure_delivery"));
        WaybillManageJobsTest.prepare();
        // Batch 5801 belongs to company 77 at status 40, and its route runs from 77 to 88, so
        // waybills on it reach the logged-in company 88.
        server.store().add("batches", Map.of("b_link_id", "5801", "car_batch", "B2026801", "batch_st", "40", "company_id", "77",
                "route", List.of(Map.of("companyId", "77"), Map.of("companyId", "88"))));
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            String mode = i == 0 ? "送货" : "自提";
            // The form numbers 100003 and 100004 ("10000" + 3 and + 4) are the codes scanned
            // below; each waybill gets 2 pieces and its delivery mode from the picker.
            ids[i] = WaybillManageJobsTest.saveOnTheForm(server, "10000" + (i + 3), form -> {
                ((CreateOrderTextEdit) form.findViewById(R.id.covdgi_goods_info).findViewById(R.id.coteNum)).setContent("2");
                form.findViewById(R.id.covdgi_transport_info).findViewById(R.id.cott_delivery_mode).performClick();
                WaybillDetailJobsTest.pick(mode);
            });
            // Loads and unloads of 2 on batch 5801 match the 2 pieces each waybill was given.
            server.store().find("waybills", "od_link_id", ids[i]).putAll(Map.of("b_link_id", "5801", "loads", Map.of("5801", 2),
                    "unloads", Map.of("5801", 2), "unloaded", "1", "unloaded_n", "2")); // as 装车 and 卸车 store them
        }
        org.robolectric.shadows.ShadowChoreographer.setPaused(false); // the scan as the tests above run it, with frames running
        ScanDeliveryActivity scan = Robolectric.buildActivity(ScanDeliveryActivity.class, openScanOfNewBatch()).setup().get();
        scanAndConfirm(scan, "100003", "100004");
        TestBackend.await(() -> !server.store().table("delivery_batches").isEmpty());
        // Only the 送货 waybill goes onto the batch, and its delivery_st becomes 10 as in the
        // batch-loading test.
        assertEquals(List.of(ids[0]), server.store().table("delivery_batches").get(0).get("od_link_ids"));
        assertEquals("10", server.store().find("waybills", "od_link_id", ids[0]).get("delivery_st"));
        assertTrue(ContactJobsTest.shows(scan.getWindow().getDecorView(), "送货方式是自提，不符合送货设置要求！"));
    }

    /**
     * The 派单扫描 tile's new batch form → 确定 → the delivery scan delivers a waybill on a batch of the
     * logged-in company; 送货管理 lists its group's delivery batches alone, and its 网点 filter offers the group's companies.
     */
    @Test
    public void aScannedDeliveryBatchIsTheCompanysAndListedToItsGroupAlone() {
        // Company 89 shares group 88 with the logged-in company, while company 99 has a group of
        // its own.
        server.store().add("accounts", Map.of("company_id", "89", "group_id", "88", "company_name", "运昌分部"));
        server.store().add("accounts", Map.of("company_id", "99", "group_id", "99", "company_name", "外组物流"));
        // A batch of company 99, in the other group, which the list must leave out.
        server.store().add("delivery_batches", new LinkedHashMap<>(Map.of("b_link_id", "8099", "delivery_batch", "D2026099", "batch_st", "10",
                "company_id", "99", "od_link_ids", List.of())));
        MainScreenJobTest.logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().getSetting().contains("can_delivery_type"));
        Router.getInstance().build("deliver/batch/add").withBundleKey("default_bundle_key").withInt("page", 1003).go();
        com.talritix.assistant.view.activity.DeliveryModifyActivity form = Robolectric.buildActivity(
                com.talritix.assistant.view.activity.DeliveryModifyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Confirming the form with its defaults starts the delivery scan through the application
        // context.
        form.findViewById(R.id.bt_confirm).performClick();
        ScanDeliveryActivity scan = Robolectric.buildActivity(ScanDeliveryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        scanAndConfirm(scan, "500001");
        // Two rows: batch 8099 and the new batch, which is appended at index 1.
        TestBackend.await(() -> server.store().table("delivery_batches").size() == 2);
        assertEquals("88", server.store().table("delivery_batches").get(1).get("company_id"));

        com.talritix.assistant.view.activity.DeliveryManagerActivity menu = Robolectric.buildActivity(
                com.talritix.assistant.view.activity.DeliveryManagerActivity.class).setup().get();
        menu.findViewById(R.id.delivery_batch).performClick();
        com.talritix.assistant.view.activity.DeliveryBatchActivity list = Robolectric.buildActivity(
                com.talritix.assistant.view.activity.DeliveryBatchActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView rows = MainScreenJobTest.list(list.getWindow().getDecorView());
        MainScreenJobTest.row(rows, "批次号：" + server.store().table("delivery_batches").get(1).get("delivery_batch"));
        // Exactly one batch is listed, the new one; batch 8099 of company 99 is left out by group.
        assertEquals(1, ((com.talritix.library.app.refresh.RefreshAdapter) rows.getAdapter()).getDataCount());
        shadowOf(list).clickMenuItem(R.id.action_filter);
        // The filter popup's company field opens a picker dialog whose items are checked below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_company).performClick();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the picker lists its items 10 ms after it shows
            RecyclerView items = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
            // Two items are expected, 顺路物流 and 运昌分部, and 外组物流 of group 99 must not be among them.
            return items != null && items.getChildCount() == 2;
        });
        View items = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
        assertTrue(ContactJobsTest.shows(items, "顺路物流") && ContactJobsTest.shows(items, "运昌分部") && !ContactJobsTest.shows(items, "外组物流"));
    }
}
