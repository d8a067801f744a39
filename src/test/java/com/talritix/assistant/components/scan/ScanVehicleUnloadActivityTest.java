package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainScreenJobTest;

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

/** Unload scan of a batch picked from the 卸车 task list, under the app's own Application. */
@RunWith(RobolectricTestRunner.class)
public class ScanVehicleUnloadActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        for (String[] b : new String[][]{{"5901", "B2026901"}, {"5902", "B2026902"}}) {
            Map<String, Object> batch = new LinkedHashMap<>();
            batch.put("b_link_id", b[0]);
            batch.put("car_batch", b[1]);
            batch.put("batch_st", "30");
            server.store().add("batches", batch);
        }
        for (String[] w : new String[][]{{"7901", "790001", "5901"}, {"7902", "790002", "5902"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("sn", w[1]);
            waybill.put("num", "1");
            waybill.put("b_link_id", w[2]);
            server.store().add("waybills", waybill);
        }
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The unload scan of a batch (B2026901, B2026902) opened from the 卸车 task list, once its waybill is listed. */
    private static ScanVehicleUnloadActivity openBatch(String number) {
        ScanVehicleTaskListActivity tasks = ScanVehicleLoadActivityTest.openTaskList(R.id.tv_unload);
        MainScreenJobTest.row(ScanVehicleLoadActivityTest.batches(tasks), number).performClick();
        ScanVehicleUnloadActivity unload = Robolectric.buildActivity(ScanVehicleUnloadActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        RecyclerView rows = unload.findViewById(R.id.recycler_view);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1); // the batch's waybill, to unload
        return unload;
    }

    /** The batch's waybill left unscanned: 确认卸车 asks how to unload; 按装车运单卸车 with 登记异常 ticked registers its 卸车扫描异常 and unloads it. */
    @Test
    public void anUnscannedWaybillIsUnloadedAsLoadedWithItsException() {
        ScanVehicleUnloadActivity unload = openBatch("B2026901");
        unload.findViewById(R.id.tv_confirm_btn).performClick();
        android.app.Dialog dialog = ScanVehicleLoadActivityTest.actionDialog("有1个运单的扫描件数与装车件数不等");
        assertEquals("按装车运单卸车", ((TextView) dialog.findViewById(R.id.btn_second)).getText().toString());
        dialog.findViewById(R.id.btn_second).performClick();
        TestBackend.await(() -> "1".equals(server.store().find("waybills", "od_link_id", "7901").get("unloaded")));
        assertEquals("卸车扫描异常", server.store().find("abnormals", "od_link_id", "7901").get("type"));
    }

    /** 按件扫描, the row of an unknown code (no serial scanned, no goods numbers) opens its detail sheet, 运单799999明细, when tapped. */
    @Test
    public void theRowOfAnUnknownCodeScannedByItemOpensItsDetail() {
        ScanVehicleUnloadActivity unload = openBatch("B2026901");
        unload.findViewById(R.id.tv_switch_mode).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan_by_item).performClick(); // 按件扫描
        ((TextView) unload.findViewById(R.id.actv_order)).setText("799999");
        MainScreenJobTest.row(unload.findViewById(R.id.recycler_view), "799999").findViewById(R.id.llLoad).performClick();
        assertEquals("运单799999明细", unload.noSnCurtainHolder.mTvTitle.getText().toString());
    }

    /**
     * Task-mode unload (卸车 task list, a batch): its waybill is scanned, then one of another batch and an unknown code,
     * each looked up on the server; the rows those answers add join the list, and 确认卸车 unloads the batch's waybill.
     */
    @Test
    public void wrongCodesScannedAfterAWaybillLeaveItToUnload() {
        ScanVehicleUnloadActivity unload = openBatch("B2026901");
        RecyclerView rows = unload.findViewById(R.id.recycler_view);
        for (String code : new String[]{"790001", "790002", "799999"}) {
            ((TextView) unload.findViewById(R.id.actv_order)).setText(code);
            MainScreenJobTest.row(rows, code);
        }
        TestBackend.awaitBackgroundTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows.getAdapter().getItemCount());

        unload.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> "1".equals(server.store().find("waybills", "od_link_id", "7901").get("unloaded")));
        assertEquals(null, server.store().find("waybills", "od_link_id", "7902").get("unloaded"));
    }

    /** A waybill already unloaded from another batch is nothing to unload here: its row counts 0/0/0 and the scan says 扫码重复了. */
    @Test
    public void aWaybillUnloadedFromAnotherBatchHasNothingToUnload() {
        server.store().find("waybills", "od_link_id", "7902").put("unloaded", "1");
        ScanVehicleUnloadActivity unload = openBatch("B2026901");
        SpeechSynthesizer.spoken.clear();
        ((TextView) unload.findViewById(R.id.actv_order)).setText("790002");
        MainScreenJobTest.row(unload.findViewById(R.id.recycler_view), "790002");
        TestBackend.awaitBackgroundTasks();
        shadowOf(Looper.getMainLooper()).idle();
        View row = MainScreenJobTest.row(unload.findViewById(R.id.recycler_view), "790002");
        for (int count : new int[]{R.id.tvTotalCount, R.id.tvScanCount, R.id.tvAbnCount}) {
            assertEquals("0", ((TextView) row.findViewById(count)).getText().toString());
        }
        assertTrue(SpeechSynthesizer.spoken.contains("扫码重复了"));
    }

    /**
     * A waybill of 4 pieces split over both batches, 2 on each: batch B2026901's unload scan takes its 2, then
     * B2026902's still offers the other 2 and unloads them, with no 少件 exception; the waybill is then unloaded whole.
     */
    @Test
    public void eachBatchOfASplitWaybillUnloadsThePiecesItsLoadTook() {
        Map<String, Object> waybill = server.store().find("waybills", "od_link_id", "7901");
        waybill.putAll(Map.of("num", "4", "loads", new LinkedHashMap<>(Map.of("5901", 2, "5902", 2))));
        server.store().find("waybills", "od_link_id", "7902").remove("b_link_id");
        for (String batch : new String[]{"B2026901", "B2026902"}) {
            ScanVehicleUnloadActivity unload = openBatch(batch);
            View row = MainScreenJobTest.row(ScanVehicleLoadActivityTest.scanOne(unload, "790001"), "790001");
            assertEquals("2", ((TextView) row.findViewById(R.id.tvTotalCount)).getText().toString());
            unload.findViewById(R.id.tv_confirm_btn).performClick();
            TestBackend.await(unload::isFinishing); // 卸车成功
        }
        assertEquals(Map.of("5901", 2, "5902", 2), waybill.get("unloads"));
        assertEquals(List.of("1", "4"), List.of(waybill.get("unloaded"), waybill.get("unloaded_n")));
        assertEquals(null, server.store().find("abnormals", "od_link_id", "7901"));
    }
}
