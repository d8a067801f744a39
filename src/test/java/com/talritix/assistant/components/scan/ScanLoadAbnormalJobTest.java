/*
 * Runs load scans from the vehicle task list against a backend seeded with one batch on a two-stop
 * route and a waybill of three pieces with two scannable. Both tests use the
 * ScanVehicleLoadActivityTest helpers: they open the task list, press the first batch's action
 * button and build the load screen from the started intent. The first test scans by waybill and
 * then reads the exception list screen. The second switches to by-piece scanning and answers the
 * short-scan dialog. Each checks the exception rows and that the waybill ends up tied to the
 * batch.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.ExceptionListActivity;
import com.talritix.assistant.components.abnormal.ExceptionListStateJobTest;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalListItem;
import com.talritix.assistant.view.activity.SignJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The exceptions a load scan registers for its waybills (装车扫描, from the task list), as the exception list then shows them. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoadAbnormalJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "5301");
        batch.put("car_batch", "B2026501");
        batch.put("batch_st", "10");
        batch.put("route", List.of(Map.of("companyId", "1", "companyName", "上海站"), Map.of("companyId", "2", "companyName", "杭州站")));
        server.store().add("batches", batch);
        // With num 3 and can_scan_count 2, loading by waybill is one piece short of the waybill;
        // scanning one piece by item is one short of the two in stock.
        Map<String, Object> waybill = new LinkedHashMap<>(); // 3 pieces on the waybill, 2 in stock here
        waybill.put("od_link_id", "7601");
        waybill.put("order_num", "600001");
        waybill.put("sn", "600001");
        waybill.put("num", "3");
        waybill.put("inner_trans_st", "0");
        waybill.put("can_scan_count", 2);
        server.store().add("waybills", waybill);
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWaybillLoadedShortOfItsPiecesHasItsExceptionInTheList() {
        ScanVehicleTaskListActivity tasks = ScanVehicleLoadActivityTest.openTaskList(R.id.tv_load);
        ScanVehicleLoadActivityTest.batches(tasks).getChildAt(0).findViewById(R.id.tv_action_btn).performClick();
        // Building the load screen from the task list's started intent carries the chosen batch's
        // extras into it.
        ScanVehicleLoadActivity load = Robolectric.buildActivity(ScanVehicleLoadActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        ScanVehicleLoadActivityTest.scanOne(load, "600001");
        load.findViewById(R.id.tv_confirm_btn).performClick();
        // Loading is asynchronous, so the test waits until any exception row exists.
        TestBackend.await(() -> !server.store().table("abnormals").isEmpty());
        // The waybill carries the batch's b_link_id, so it was loaded even though an exception was
        // registered.
        assertEquals("5301", server.store().find("waybills", "od_link_id", "7601").get("b_link_id"));

        ExceptionListActivity list = ExceptionListStateJobTest.openList(1);
        AbnormalListItem exception = (AbnormalListItem) SignJobsTest.rows(list).get(0);
        assertEquals("600001", exception.orderOrderNum);
        assertEquals("库存件数<运单件数", exception.abnRmk);
        // Quantity 1 is the waybill's 3 pieces less the 2 in stock.
        assertEquals("1", String.valueOf(server.store().table("abnormals").get(0).get("quantity")));
    }

    /** Scanned by piece short of the stock: 确认装车 asks how to load; 按库存件数装车 with 登记异常 ticked registers its 少货 exception and loads it. */
    @Test
    public void aLoadScannedByPieceShortOfTheStockRegistersItsShortage() {
        ScanVehicleTaskListActivity tasks = ScanVehicleLoadActivityTest.openTaskList(R.id.tv_load);
        ScanVehicleLoadActivityTest.batches(tasks).getChildAt(0).findViewById(R.id.tv_action_btn).performClick();
        ScanVehicleLoadActivity load = Robolectric.buildActivity(ScanVehicleLoadActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        load.findViewById(R.id.tv_switch_mode).performClick();
        // The load screen's mode popup is the latest one shown; its by-item entry switches to
        // piece codes.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan_by_item).performClick(); // 按件扫描
        ScanVehicleLoadActivityTest.scanOne(load, "600001-1");
        load.findViewById(R.id.tv_confirm_btn).performClick();
        // The dialog is looked up by its title, whose count of 1 is the single short waybill; the
        // subtitle lists that waybill's number.
        android.app.Dialog dialog = ScanVehicleLoadActivityTest.actionDialog("有1个运单的扫描件数少于库存件数");
        assertEquals("600001", ((android.widget.TextView) dialog.findViewById(R.id.tv_subtitle)).getText().toString());
        dialog.findViewById(R.id.btn_second).performClick(); // 按库存件数装车
        // The exception is awaited before the load, and the load's b_link_id is then awaited
        // separately.
        TestBackend.await(() -> server.store().find("abnormals", "od_link_id", "7601") != null);
        Map<String, Object> exception = server.store().find("abnormals", "od_link_id", "7601");
        assertEquals("少货", exception.get("type"));
        // Quantity 1 is the 2 pieces in stock less the 1 scanned.
        assertEquals("1", String.valueOf(exception.get("quantity")));
        TestBackend.await(() -> server.store().find("waybills", "od_link_id", "7601").get("b_link_id") != null); // then the load
        assertEquals("5301", server.store().find("waybills", "od_link_id", "7601").get("b_link_id"));
    }
}
