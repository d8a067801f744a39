package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.ScanCodeActivity;
import com.talritix.library.app.refresh.RefreshAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.routing.RouteRegistry;
import server.BackendServer;
import server.TestBackend;

/** Delivery management (送货管理, home tile delivery_mgr): the delivery batch list, finishing and cancelling a batch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeliveryBatchJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        for (String[] b : new String[][]{{"8001", "D2026001"}, {"8002", "D2026002"}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("b_link_id", b[0]);
            row.put("delivery_batch", b[1]);
            row.put("batch_st", "10");
            row.put("company_id", "1");
            row.put("dr_name", "李师傅");
            row.put("od_link_ids", List.of("7301", "7302"));
            server.store().add("delivery_batches", row);
        }
        Router.init2(RuntimeEnvironment.getApplication());
        RouteRegistry.registerAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView rows(DeliveryBatchActivity list) {
        View window = list.getWindow().getDecorView();
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null && CarDepartActivityTest.findList(window).getChildCount() > 0
                && ((TextView) CarDepartActivityTest.findList(window).getChildAt(0).findViewById(R.id.tv_batch_num)).getText().length() > 0);
        return CarDepartActivityTest.findList(window);
    }

    private static void confirm(View action) {
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.s6).performClick();
    }

    private static ActivityController<DeliveryBatchActivity> openList() {
        DeliveryManagerActivity menu = Robolectric.buildActivity(DeliveryManagerActivity.class).setup().get();
        menu.findViewById(R.id.delivery_batch).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeliveryBatchActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(DeliveryBatchActivity.class, open).setup();
    }

    @Test
    public void aScannedBatchNumberNarrowsTheList() {
        ActivityController<DeliveryBatchActivity> screen = openList();
        RecyclerView rows = rows(screen.get());
        assertEquals(2, ((RefreshAdapter) rows.getAdapter()).getDataCount());
        shadowOf(screen.get()).clickMenuItem(R.id.action_scan);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen.pause();
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class, scan).setup().get();
        EditText code = (EditText) ((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        code.setText("D2026001");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(scanner.isFinishing());

        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.await(() -> ((RefreshAdapter) rows.getAdapter()).getDataCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("批次号：D2026001", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_batch_num)).getText().toString());
    }

    @Test
    public void aWaybillWaitingForDeliveryIsSentInANewBatch() {
        server.store().add("waybills", Map.of("od_link_id", "7311", "order_num", "731001", "delivery_st", "10"));
        server.store().add("waybills", Map.of("od_link_id", "7312", "order_num", "731002", "cee_name", "周收"));
        DeliveryManagerActivity menu = Robolectric.buildActivity(DeliveryManagerActivity.class).setup().get();
        menu.findViewById(R.id.delivery_order).performClick();
        DeliveryOrderActivity waiting = Robolectric.buildActivity(DeliveryOrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        View window = waiting.getWindow().getDecorView();
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null // the one already out is not listed
                && ((RefreshAdapter) CarDepartActivityTest.findList(window).getAdapter()).getDataCount() == 1);
        RecyclerView rows = CarDepartActivityTest.findList(window);
        ((android.widget.CheckBox) MainScreenJobTest.row(rows, "731002").findViewById(R.id.cb_pick)).setChecked(true);
        shadowOf(waiting).clickMenuItem(R.id.action_delivery);
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeliveryModifyActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("731002", ((com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle) form.getBundleExtra("default_bundle_key")
                .getSerializable("bundle")).orders.get(0).orderNum);
    }

    @Test
    public void theFilterNarrowsTheListToAState() {
        server.store().find("delivery_batches", "b_link_id", "8002").put("batch_st", "30");
        ActivityController<DeliveryBatchActivity> screen = openList();
        RecyclerView rows = rows(screen.get());
        shadowOf(screen.get()).clickMenuItem(R.id.action_filter);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.Spinner states = filter.findViewById(R.id.sp_batch_state);
        states.setSelection(2); // 全部, 送货中, 已完成
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已完成", ((TextView) states.getSelectedView()).getText().toString()); // the state by its name
        filter.findViewById(R.id.tv_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestBackend.await(() -> ((RefreshAdapter) rows.getAdapter()).getDataCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("批次号：D2026002", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_batch_num)).getText().toString());
    }

    @Test
    public void batchesAreListedThenFinishedOrCancelled() {
        DeliveryBatchActivity list = openList().get();

        RecyclerView rows = rows(list);
        View newest = rows.getChildAt(0);
        assertEquals("批次号：D2026002", ((TextView) newest.findViewById(R.id.tv_batch_num)).getText().toString());
        assertEquals("包含货物信息：2票", ((TextView) newest.findViewById(R.id.tv_goods_info)).getText().toString());

        confirm(newest.findViewById(R.id.tv_finish));
        TestBackend.await(() -> "30".equals(server.store().find("delivery_batches", "b_link_id", "8002").get("batch_st")));
        confirm(rows.getChildAt(1).findViewById(R.id.tv_cancel));
        TestBackend.await(() -> "cancelled".equals(server.store().find("delivery_batches", "b_link_id", "8001").get("batch_st")));

        // The list reloads: the cancelled batch is gone and the finished one offers no more actions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestBackend.await(() -> ((RefreshAdapter) rows.getAdapter()).getDataCount() == 1);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_finish).getVisibility());
    }
}
