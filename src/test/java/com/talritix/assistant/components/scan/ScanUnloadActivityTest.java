package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Unload scan (到车扫描, home tile scanForUnload): scanned waybills come off the batch that carries them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanUnloadActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "5101");
        batch.put("car_batch", "B2026201");
        batch.put("batch_st", "20");
        server.store().add("batches", batch);
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "7201");
        waybill.put("order_num", "300001");
        waybill.put("b_link_id", "5101");
        waybill.put("n", "2");
        server.store().add("waybills", waybill);
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void scan(ScanUnloadActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.tv_order)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void scannedWaybillsAreUnloadedAndUnknownOnesRefused() {
        ScanUnloadActivity screen = Robolectric.buildActivity(ScanUnloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanUnloadActivity.class)).setup().get();
        scan(screen, "300001");
        scan(screen, "300001");
        scan(screen, "399999");

        screen.findViewById(R.id.action_confirm).performClick();
        TextView success = screen.findViewById(R.id.tv_success_count);
        // The screen counts pieces by default.
        TestBackend.await(() -> "成功：1件".equals(success.getText().toString()));
        assertEquals("失败：1件", ((TextView) screen.findViewById(R.id.tv_error_count)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_confirm_result).getVisibility());
        assertEquals("1", server.store().find("waybills", "od_link_id", "7201").get("unloaded"));
    }

    /**
     * One of a waybill's three pieces scanned: it is unloaded short; the result page shows its lines, 登记异常 and 确定,
     * which, with the box ticked, registers its exception.
     */
    @Test
    public void aWaybillUnloadedShortOfItsPiecesHasItsException() {
        Map<String, Object> waybill = new LinkedHashMap<>(Map.of("od_link_id", "7202", "order_num", "300002", "b_link_id", "5101", "n", "3", "num", "3"));
        server.store().add("waybills", waybill);
        ScanUnloadActivity screen = Robolectric.buildActivity(ScanUnloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanUnloadActivity.class)).setup().get();
        scan(screen, "300002-1");
        screen.findViewById(R.id.action_confirm).performClick();
        TextView success = screen.findViewById(R.id.tv_success_count);
        TestBackend.await(() -> "成功：1件".equals(success.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_abnormal_count).getVisibility()); // its exception is offered
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView lines = screen.findViewById(R.id.elv_scan_result);
        assertTrue(lines.isShown() && lines.getChildCount() > 0);
        View register = screen.findViewById(R.id.cb_scan_register_abnormal);
        View confirm = screen.findViewById(R.id.tv_confirm_result);
        assertTrue(register.isShown() && confirm.isShown());
        register.performClick();
        confirm.performClick();
        TestBackend.await(() -> server.store().find("abnormals", "od_link_id", "7202") != null);
        assertEquals("2", String.valueOf(server.store().find("abnormals", "od_link_id", "7202").get("quantity")));
    }

    /** With the page locked, the round after 确定 shows its own counts, not the sums of both rounds. */
    @Test
    public void aSecondRoundOnTheLockedPageCountsItsOwnWaybillsAlone() {
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "7210", "order_num", "300010", "b_link_id", "5101", "n", "1")));
        ScanUnloadActivity screen = scanAndConfirm("成功：1件", "300001");
        ((CheckBox) screen.findViewById(R.id.cb_scan_lock)).setChecked(true);
        screen.findViewById(R.id.tv_confirm_result).performClick();
        View result = screen.findViewById(R.id.ll_scan_result);
        TestBackend.await(() -> result.getVisibility() == View.GONE);
        scan(screen, "300010");
        screen.findViewById(R.id.action_confirm).performClick();
        ExpandableListView lines = screen.findViewById(R.id.elv_scan_result);
        // Its row shows a result icon once the unload's answer is in.
        TestBackend.await(() -> result.getVisibility() == View.VISIBLE && ((ImageView) lines.getExpandableListAdapter()
                .getChildView(0, 1, false, null, lines).findViewById(R.id.iv_result)).getDrawable() != null);
        assertEquals("成功：1件", ((TextView) screen.findViewById(R.id.tv_success_count)).getText().toString());
        assertEquals("1", server.store().find("waybills", "od_link_id", "7210").get("unloaded"));
    }

    /** A batch of this state beside 5101, and a stored waybill of these pieces split over two batches (loads: batch → pieces), the first its b_link_id. */
    private Map<String, Object> splitWaybill(String batch, String state, String number, int pieces, String first, int onFirst, String second, int onSecond) {
        server.store().add("batches", Map.of("b_link_id", batch, "car_batch", "B" + batch, "batch_st", state));
        Map<String, Object> loads = new LinkedHashMap<>();
        loads.put(first, onFirst);
        loads.put(second, onSecond);
        return server.store().add("waybills", Map.of("od_link_id", "7" + number, "order_num", number, "num", String.valueOf(pieces),
                "b_link_id", first, "loads", loads));
    }

    /** The tile's screen, these codes scanned and 确认, once its success count reads this. */
    private static ScanUnloadActivity scanAndConfirm(String success, String... codes) {
        ScanUnloadActivity screen = Robolectric.buildActivity(ScanUnloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanUnloadActivity.class)).setup().get();
        for (String code : codes) {
            scan(screen, code);
        }
        screen.findViewById(R.id.action_confirm).performClick();
        TextView count = screen.findViewById(R.id.tv_success_count);
        TestBackend.await(() -> success.equals(count.getText().toString()));
        return screen;
    }

    /**
     * A waybill of 6 pieces, 4 on batch 5101 and 2 on 5102, both on their way: one scan of all six takes 4 off 5101 and
     * 2 off 5102, and the waybill is unloaded whole.
     */
    @Test
    public void oneScanOfASplitWaybillTakesEachBatchsPiecesOffIt() {
        Map<String, Object> waybill = splitWaybill("5102", "30", "300005", 6, "5101", 4, "5102", 2);
        scanAndConfirm("成功：6件", "300005-1", "300005-2", "300005-3", "300005-4", "300005-5", "300005-6");
        assertEquals(Map.of("5101", 4, "5102", 2), waybill.get("unloads"));
        assertEquals(List.of("1", "6"), List.of(waybill.get("unloaded"), waybill.get("unloaded_n")));
    }

    /** A waybill of 3 pieces, 2 on batch 5103 still loading and 1 on 5101 departed: its piece is taken off 5101, the waybill not yet whole. */
    @Test
    public void aPieceOfADepartedBatchIsTakenWhileAnotherBatchOfItsWaybillLoads() {
        Map<String, Object> waybill = splitWaybill("5103", "10", "300006", 3, "5103", 2, "5101", 1);
        scanAndConfirm("成功：1件", "300006-3");
        assertEquals(Map.of("5101", 1), waybill.get("unloads"));
        assertEquals(null, waybill.get("unloaded"));
    }

    /**
     * Logged in at net point 88: a stored waybill loaded on no batch is unloaded directly (onScanDirectUnload), and
     * one that 网点中转 handed to 88 is accepted (acceptInner) and unloaded, each counted a success.
     */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void aWaybillOnNoBatchIsUnloadedDirectlyAndOneTransferredHereAccepted() {
        com.talritix.assistant.view.activity.MainScreenJobTest.addAccount(server);
        com.talritix.assistant.view.activity.MainScreenJobTest.logIn();
        server.store().add("waybills", Map.of("od_link_id", "7203", "order_num", "300003", "num", "1"));
        server.store().add("waybills", Map.of("od_link_id", "7204", "order_num", "300004", "num", "1", "b_link_id", "5101",
                "company_id", "77", "point_trans_st", "20", "point_trans_company_id", "88"));
        ScanUnloadActivity screen = Robolectric.buildActivity(ScanUnloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanUnloadActivity.class)).setup().get();
        scan(screen, "300003");
        scan(screen, "300004");
        screen.findViewById(R.id.action_confirm).performClick();
        TextView success = screen.findViewById(R.id.tv_success_count);
        TestBackend.await(() -> "成功：2件".equals(success.getText().toString()));
        assertEquals("1", server.store().find("waybills", "od_link_id", "7203").get("unloaded"));
        Map<String, Object> accepted = server.store().find("waybills", "od_link_id", "7204");
        assertEquals(List.of("88", "1"), List.of(accepted.get("company_id"), accepted.get("unloaded")));
    }

    /** The tile's screen switched to this 按单 mode (按单扫描 or 按单输入) from its mode popup. */
    private static ScanUnloadActivity byOrder(int mode) {
        ScanUnloadActivity screen = Robolectric.buildActivity(ScanUnloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanUnloadActivity.class)).setup().get();
        screen.findViewById(R.id.tv_switch_input_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(mode).performClick();
        return screen;
    }

    /** 按单输入: a sideways scroll of the scanned list while a number is being typed keeps the typed number. */
    @Test
    public void aSidewaysScrollOfTheListKeepsTheNumberBeingTyped() {
        ScanUnloadActivity screen = byOrder(R.id.tv_by_order_input);
        TextView box = screen.findViewById(R.id.tv_order);
        box.setText("300001");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        box.setText("3000");
        View list = screen.findViewById(R.id.hsv_list);
        list.scrollTo(100, 0);
        assertEquals(100, list.getScrollX());
        assertEquals("3000", box.getText().toString());
    }

    /**
     * 按单: a waybill typed on 开单 (its goods' g_n, no n) of 3 pieces, loaded whole on departed 5101, comes off with its 3
     * (row 运单件数 3) and is unloaded; one split 4 on 5101 and 2 on 5102 comes off 5102, arrived, with its 2 before 5101, still
     * in transit, then by 按单输入 off 5101 with its 4.
     */
    @Test
    public void byOrderAWaybillComesOffEachBatchWithThePiecesItsLoadPutOnIt() {
        Map<String, Object> whole = server.store().add("waybills", Map.of("od_link_id", "7207", "order_num", "300007",
                "g_n", List.of("3"), "b_link_id", "5101", "loads", new LinkedHashMap<>(Map.of("5101", 3))));
        Map<String, Object> split = splitWaybill("5102", "30", "300008", 6, "5101", 4, "5102", 2);
        ScanUnloadActivity screen = byOrder(R.id.tv_by_order_scan);
        scan(screen, "300007");
        scan(screen, "300008");
        screen.findViewById(R.id.action_confirm).performClick();
        TestBackend.await(() -> "成功：2单".equals(((TextView) screen.findViewById(R.id.tv_success_count)).getText().toString()));
        ExpandableListView lines = screen.findViewById(R.id.elv_scan_result);
        View row = lines.getExpandableListAdapter().getChildView(0, 1, false, null, lines); // batch 5101's first row
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_waybill_count)).getText().toString());
        assertEquals(List.of(Map.of("5101", 3), "1"), List.of(whole.get("unloads"), whole.get("unloaded")));
        assertEquals(Map.of("5102", 2), split.get("unloads"));

        ScanUnloadActivity typed = byOrder(R.id.tv_by_order_input);
        ((TextView) typed.findViewById(R.id.tv_order)).setText("300008");
        ((TextView) typed.findViewById(R.id.tv_order)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE); // typed, then 完成
        shadowOf(Looper.getMainLooper()).idle();
        typed.findViewById(R.id.action_confirm).performClick();
        TestBackend.await(() -> "成功：1单".equals(((TextView) typed.findViewById(R.id.tv_success_count)).getText().toString()));
        assertEquals(List.of(Map.of("5101", 4, "5102", 2), "1"), List.of(split.get("unloads"), split.get("unloaded")));
    }

    /**
     * Logged in at net point 88: a waybill on company 1's arrived batch 5104, whose route passes 77 alone, is not unloaded
     * (not_unload, its message shown) while one on 5101, whose route passes 88, is.
     */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void aWaybillOnABatchNotPassingTheLoggedInPointIsNotUnloaded() {
        com.talritix.assistant.view.activity.MainScreenJobTest.addAccount(server);
        com.talritix.assistant.view.activity.MainScreenJobTest.logIn();
        server.store().find("batches", "b_link_id", "5101").putAll(Map.of("company_id", "1", "route", List.of(Map.of("companyId", "88"))));
        server.store().add("batches", Map.of("b_link_id", "5104", "car_batch", "B5104", "batch_st", "30", "company_id", "1",
                "route", List.of(Map.of("companyId", "77"))));
        Map<String, Object> away = server.store().add("waybills", Map.of("od_link_id", "7209", "order_num", "300009", "num", "1", "b_link_id", "5104"));
        ScanUnloadActivity screen = scanAndConfirm("成功：1件", "300001", "300009");
        assertEquals("失败：1件", ((TextView) screen.findViewById(R.id.tv_error_count)).getText().toString());
        ExpandableListView lines = screen.findViewById(R.id.elv_scan_result);
        View row = lines.getExpandableListAdapter().getChildView(1, 1, false, null, lines); // the not_unload group's row
        assertEquals("批次B5104不经过当前网点，不能卸车", ((TextView) row.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(List.of("1", "null"), List.of(server.store().find("waybills", "od_link_id", "7201").get("unloaded"), String.valueOf(away.get("unloaded"))));
    }
}
