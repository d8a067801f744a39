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
        batch.put("route", List.of(Map.of("companyId", "1", "companyName", "上海站"), Map.of("companyId", "2", "companyName", "杭州站")));
        server.store().add("batches", batch);
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "7401");
        waybill.put("order_num", "400001");
        waybill.put("sn", "400001");
        waybill.put("num", "1");
        waybill.put("inner_trans_st", "0");
        waybill.put("can_scan_count", 1);
        server.store().add("waybills", waybill);
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aScannedWaybillIsLoadedOntoTheBatchOfTheTaskList() {
        ScanVehicleMenuActivity menu = Robolectric.buildActivity(ScanVehicleMenuActivity.class).setup().get();
        menu.findViewById(R.id.tv_load).performClick();
        ScanVehicleTaskListActivity tasks = Robolectric.buildActivity(ScanVehicleTaskListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        View window = tasks.getWindow().getDecorView();
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null
                && CarDepartActivityTest.findList(window).getChildCount() > 0);
        View row = CarDepartActivityTest.findList(window).getChildAt(0);
        assertEquals("补装车", ((TextView) row.findViewById(R.id.tv_action_btn)).getText().toString());
        row.findViewById(R.id.tv_action_btn).performClick();
        Intent open = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ScanVehicleLoadActivity.class.getName(), open.getComponent().getClassName());

        ScanVehicleLoadActivity load = Robolectric.buildActivity(ScanVehicleLoadActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) load.findViewById(R.id.actv_order)).setText("400001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = load.findViewById(R.id.recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);

        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "5201".equals(server.store().find("waybills", "od_link_id", "7401").get("b_link_id")));
        assertEquals("1", server.store().find("batches", "b_link_id", "5201").get("order_count"));
    }

    /** A load scan kept with 暂存数据 on leaving comes back when the batch's load scan is opened again, and loads. */
    @Test
    public void aSavedLoadScanComesBackWhenTheScanIsOpenedAgain() {
        ScanVehicleMenuActivity menu = Robolectric.buildActivity(ScanVehicleMenuActivity.class).setup().get();
        menu.findViewById(R.id.tv_load).performClick();
        ScanVehicleTaskListActivity tasks = Robolectric.buildActivity(ScanVehicleTaskListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        View window = tasks.getWindow().getDecorView();
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null
                && CarDepartActivityTest.findList(window).getChildCount() > 0);
        CarDepartActivityTest.findList(window).getChildAt(0).findViewById(R.id.tv_action_btn).performClick();
        Intent open = shadowOf(tasks).getNextStartedActivity();
        ScanVehicleLoadActivity load = Robolectric.buildActivity(ScanVehicleLoadActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) load.findViewById(R.id.actv_order)).setText("400001");
        TestBackend.await(() -> ((RecyclerView) load.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        load.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 暂存数据
        TestBackend.await(load::isFinishing);

        ScanVehicleLoadActivity again = Robolectric.buildActivity(ScanVehicleLoadActivity.class, open).setup().get();
        RecyclerView rows = again.findViewById(R.id.recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        again.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "5201".equals(server.store().find("waybills", "od_link_id", "7401").get("b_link_id")));
    }

    @Test
    public void aScannedWaybillOfAnArrivedBatchIsCountedAndUnloaded() {
        server.store().find("batches", "b_link_id", "5201").put("batch_st", "30");
        server.store().find("waybills", "od_link_id", "7401").put("b_link_id", "5201");
        ScanVehicleMenuActivity menu = Robolectric.buildActivity(ScanVehicleMenuActivity.class).setup().get();
        menu.findViewById(R.id.tv_unload).performClick();
        ScanVehicleTaskListActivity tasks = Robolectric.buildActivity(ScanVehicleTaskListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        View window = tasks.getWindow().getDecorView();
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null
                && CarDepartActivityTest.findList(window).getChildCount() > 0);
        CarDepartActivityTest.findList(window).getChildAt(0).performClick(); // an arrival row opens the unload scan
        Intent open = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ScanVehicleUnloadActivity.class.getName(), open.getComponent().getClassName());

        ScanVehicleUnloadActivity unload = Robolectric.buildActivity(ScanVehicleUnloadActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) unload.findViewById(R.id.actv_order)).setText("400001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = unload.findViewById(R.id.recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        assertFalse(ContactJobsTest.shows(MainScreenJobTest.row(rows, "400001"), "运单不在当前网点库存！"));

        unload.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "1".equals(server.store().find("waybills", "od_link_id", "7401").get("unloaded")));
        assertEquals("1", server.store().find("waybills", "od_link_id", "7401").get("unloaded_n"));
    }
}
