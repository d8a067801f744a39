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
        setting.put("can_delivery_type", Map.of("value", List.of("delivery")));
        setting.put("can_delivery_stock", Map.of("splitValue", "all"));
        setting.put("destination_delivery_only", Map.of("checked", "0"));
        setting.put("can_delivery_audit", Map.of("splitValue", "0"));
        server.store().add("company_settings", Map.of("company_id", "88", "setting", setting));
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
            server.store().add("waybills", waybill);
        }
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the delivery scan as the new-batch form does (see NewDeliveryBatchJobTest), for the batch it hands on; unpriced,
     * so the price system prices it from the delivered waybill. The scan's intent.
     */
    private static Intent openScanOfNewBatch() {
        Router.getInstance().build("scan/delivery").withBundleKey("default_bundle_key").withInt("tag", 0)
                .withString("reqInfo", "{\"car_batch\":\"D2026001\",\"b_link_id\":\"\",\"bsc_info\":{\"tr_num\":\"沪A12345\",\"truck_id\":\"\","
                        + "\"dr_name\":\"王师傅\",\"dr_phone\":\"13900000000\"},\"fee_info\":[{\"company_id\":\"88\",\"b_delivery_f\":\"\"}]}")
                .go();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aWaybillForDeliveryIsDeliveredAndOneForPickupRefused() {
        MainScreenJobTest.logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().getSetting().contains("can_delivery_type"));
        ScanDeliveryActivity scan = Robolectric.buildActivity(ScanDeliveryActivity.class, openScanOfNewBatch()).setup().get();
        for (String code : new String[]{"500001", "500002"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((TextView) scan.findViewById(R.id.actv_order)).setText(code);
        }
        RecyclerView rows = scan.findViewById(R.id.recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 2);

        scan.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> !server.store().table("delivery_batches").isEmpty());
        assertEquals(List.of("7501"), server.store().table("delivery_batches").get(0).get("od_link_ids"));
        assertEquals("D2026001", server.store().table("delivery_batches").get(0).get("delivery_batch"));
        assertEquals("30.0", server.store().table("delivery_batches").get(0).get("delivery_f"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ContactJobsTest.shows(scan.getWindow().getDecorView(), "送货方式是自提，不符合送货设置要求！"));
    }

    /** A delivery scan kept with 暂存数据 on leaving comes back when the batch's delivery scan is opened again, and delivers. */
    @Test
    public void aSavedDeliveryScanComesBackWhenTheScanIsOpenedAgain() {
        MainScreenJobTest.logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().getSetting().contains("can_delivery_type"));
        ScanDeliveryActivity again = ScanVehicleLoadActivityTest.scanKeepAndReopen(ScanDeliveryActivity.class, openScanOfNewBatch(), "500001");
        again.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> !server.store().table("delivery_batches").isEmpty());
        assertEquals(List.of("7501"), server.store().table("delivery_batches").get(0).get("od_link_ids"));
    }

    /** The delivery scan's own menu entry 列表字段设置 (its list type delivery_scan): a ticked field is stored and its column shows. */
    @Test
    public void theDeliveryListShowsTheFieldsChosenInItsFieldSettings() {
        MainScreenJobTest.logIn();
        ActivityController<ScanDeliveryActivity> scanning = Robolectric.buildActivity(ScanDeliveryActivity.class, openScanOfNewBatch()).setup();
        ScanDeliveryActivity scan = scanning.get();
        assertEquals(View.GONE, scan.findViewById(R.id.ll_item_3_title).getVisibility());
        ScanFieldListSettingActivityTest.tapMenu(scan, R.id.action_field_settings);
        ScanFieldListSettingActivityTest.pick(scan, "列表字段设置");

        scanning.pause();
        ScanFieldListSettingActivity settings = Robolectric.buildActivity(ScanFieldListSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView fields = settings.findViewById(R.id.lv_msg_set);
        TestBackend.await(() -> fields.getAdapter().getCount() == 6);
        ((CheckBox) fields.getAdapter().getView(3, null, fields).findViewById(R.id.cb_field_show)).performClick();
        settings.findViewById(R.id.tv_save).performClick();
        TestBackend.await(settings::isFinishing);
        scanning.resume();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_item_3_title).getVisibility());
        assertEquals(Map.of("show", true), ((Map<?, ?>) server.store().find("scan_field_settings", "type", "delivery_scan").get("field_settings")).get("g_name"));
    }

    /** 派单扫描 → 送货任务列表: a batch waiting to be loaded offers 扫描装车, whose scan of its waybill starts its delivery (送货中). */
    @Test
    public void scanningABatchWaitingToBeLoadedStartsItsDelivery() {
        server.store().find("waybills", "od_link_id", "7501").putAll(Map.of("delivery_st", "70", "b_delivery_batch_id", "8003"));
        server.store().add("delivery_batches", new LinkedHashMap<>(Map.of("b_link_id", "8003", "delivery_batch", "D2026003", "batch_st", "70",
                "company_id", "88", "tr_num", "沪C66666", "truck_id", "", "delivery_f", "30", "od_link_ids", new java.util.ArrayList<>(List.of("7501")))));
        MainScreenJobTest.logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().getSetting().contains("can_delivery_type"));
        Router.getInstance().build("deliver/batch/add").withBundleKey("default_bundle_key").withInt("page", 1003).go(); // the 派单扫描 tile
        com.talritix.assistant.view.activity.DeliveryModifyActivity form = Robolectric.buildActivity(
                com.talritix.assistant.view.activity.DeliveryModifyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(form).clickMenuItem(R.id.cw);
        com.talritix.assistant.view.activity.DeliveryBatchActivity tasks = Robolectric.buildActivity(
                com.talritix.assistant.view.activity.DeliveryBatchActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        View row = MainScreenJobTest.row(MainScreenJobTest.list(tasks.getWindow().getDecorView()), "批次号：D2026003");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_scan_load).getVisibility());
        row.findViewById(R.id.tv_scan_load).performClick();

        ScanDeliveryActivity scan = Robolectric.buildActivity(ScanDeliveryActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) scan.findViewById(R.id.actv_order)).setText("500001");
        RecyclerView rows = scan.findViewById(R.id.recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        scan.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "10".equals(server.store().find("delivery_batches", "b_link_id", "8003").get("batch_st")));
        assertEquals("10", server.store().find("waybills", "od_link_id", "7501").get("delivery_st"));
        assertEquals(List.of("7501"), server.store().find("delivery_batches", "b_link_id", "8003").get("od_link_ids"));
    }
}
