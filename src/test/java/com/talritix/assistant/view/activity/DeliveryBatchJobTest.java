/*
 * Robolectric tests drive the delivery-management screens against a test backend whose store is
 * read and changed directly. setUp seeds two batches in state 10 and sets up routing before each
 * test. The helpers carry most steps. openList reaches the batch list through the delivery menu.
 * rows waits until its first row is bound. confirm taps an action and the dialog's button.
 * pickFrom hands a picker screen's result back to a form. Actions are checked by awaiting the
 * expected batch_st, truck, fee or waybill ids in the store.
 */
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
        // Each pair is a b_link_id and its batch number; 8002 is added last.
        for (String[] b : new String[][]{{"8001", "D2026001"}, {"8002", "D2026002"}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("b_link_id", b[0]);
            row.put("delivery_batch", b[1]);
            row.put("batch_st", "10");
            row.put("company_id", "1");
            row.put("dr_name", "李师傅");
            // Two waybill ids per batch, which the list shows as 2票.
            row.put("od_link_ids", List.of("7301", "7302"));
            server.store().add("delivery_batches", row);
        }
        // Routing is set up after seeding and before any screen is built.
        Router.init(RuntimeEnvironment.getApplication());
        RouteRegistry.registerAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView rows(DeliveryBatchActivity list) {
        View window = list.getWindow().getDecorView();
        // Waits for the list to exist, to have a child and for that first row's batch number to be
        // bound, not just for rows to exist.
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null && CarDepartActivityTest.findList(window).getChildCount() > 0
                && ((TextView) CarDepartActivityTest.findList(window).getChildAt(0).findViewById(R.id.tv_batch_num)).getText().length() > 0);
        return CarDepartActivityTest.findList(window);
    }

    private static void confirm(View action) {
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click opens a dialog that the looper idle creates; its s6 button is the one tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.s6).performClick();
    }

    private static ActivityController<DeliveryBatchActivity> openList() {
        DeliveryManagerActivity menu = Robolectric.buildActivity(DeliveryManagerActivity.class).setup().get();
        menu.findViewById(R.id.delivery_batch).performClick();
        // The menu starts the list through the application, so the intent is read from the
        // application shadow and its target checked before building.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeliveryBatchActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(DeliveryBatchActivity.class, open).setup();
    }

    @Test
    public void aScannedBatchNumberNarrowsTheList() {
        ActivityController<DeliveryBatchActivity> screen = openList();
        RecyclerView rows = rows(screen.get());
        assertEquals(2, ((RefreshAdapter) rows.getAdapter()).getDataCount());
        // The scan item starts the scanner; the list is paused while the scanner runs, as it would
        // be behind it.
        shadowOf(screen.get()).clickMenuItem(R.id.action_scan);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen.pause();
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class, scan).setup().get();
        // The manual code field is reached by position: the content view's first child, then that
        // child's second child.
        EditText code = (EditText) ((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        code.setText("D2026001");
        // The IME done action submits the typed code and finishes the scanner.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(scanner.isFinishing());

        screen.resume();
        // Lets delayed work posted on resume run before waiting for the list to shrink to D2026001
        // alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.await(() -> ((RefreshAdapter) rows.getAdapter()).getDataCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("批次号：D2026001", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_batch_num)).getText().toString());
    }

    @Test
    public void aWaybillWaitingForDeliveryIsSentInANewBatch() {
        server.store().add("waybills", Map.of("od_link_id", "7311", "order_num", "731001", "delivery_st", "10"));
        // This waybill has no delivery_st and must be the only row listed.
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
        // The form receives the picked orders as a serializable bundle stored under
        // default_bundle_key.
        assertEquals("731002", ((com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle) form.getBundleExtra("default_bundle_key")
                .getSerializable("bundle")).orders.get(0).orderNum);
    }

    @Test
    public void theFilterNarrowsTheListToAState() {
        // 8002 is set to state 30 before the list opens, so only it matches 已完成.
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
        // The confirm's reload runs after a delay, so half a second of looper time passes before
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestBackend.await(() -> ((RefreshAdapter) rows.getAdapter()).getDataCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("批次号：D2026002", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_batch_num)).getText().toString());
    }

    @Test
    public void batchesAreListedThenFinishedOrCancelled() {
        DeliveryBatchActivity list = openList().get();

        RecyclerView rows = rows(list);
        // The first row is 8002, the batch added last.
        View newest = rows.getChildAt(0);
        assertEquals("批次号：D2026002", ((TextView) newest.findViewById(R.id.tv_batch_num)).getText().toString());
        assertEquals("包含货物信息：2票", ((TextView) newest.findViewById(R.id.tv_goods_info)).getText().toString());

        // Finishing 8002 sets its state to 30 on the server; cancelling 8001, the second row, sets
        // "cancelled".
        confirm(newest.findViewById(R.id.tv_finish));
        TestBackend.await(() -> "30".equals(server.store().find("delivery_batches", "b_link_id", "8002").get("batch_st")));
        confirm(rows.getChildAt(1).findViewById(R.id.tv_cancel));
        TestBackend.await(() -> "cancelled".equals(server.store().find("delivery_batches", "b_link_id", "8001").get("batch_st")));

        // The list reloads: the cancelled batch is gone and the finished one offers no more actions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestBackend.await(() -> ((RefreshAdapter) rows.getAdapter()).getDataCount() == 1);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_finish).getVisibility());
    }

    /** A vehicle's stored owner and driver, as the vehicle form saved them. */
    private void addTruck() {
        // The driver's name and phone saved here are later copied into a batch that picks only
        // this truck.
        Map<String, Object> truck = new LinkedHashMap<>();
        truck.put("tr_num", "沪C66666");
        truck.put("owner_name", "孙车主");
        truck.put("owner_tel", "13822223333");
        truck.put("dr_name", "钱师傅");
        truck.put("dr_tel", "13911112222");
        server.store().add("trucks", truck);
    }

    /** Picks a row of the screen a form row opens for its result, and hands the pick back to the form. */
    private static void pickFrom(android.app.Activity form, int formRow, Class<? extends android.app.Activity> picker, String rowText, int tapped) {
        // Opens the picker for the form row and builds it from the recorded intent.
        form.findViewById(formRow).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        android.app.Activity list = Robolectric.buildActivity(picker, open).setup().get();
        View row = MainScreenJobTest.row(MainScreenJobTest.list(list.getWindow().getDecorView()), rowText);
        (tapped == 0 ? row : row.findViewById(tapped)).performClick();
        // Results are not passed back automatically here, so the picker's result code and intent
        // are fed to the form by hand.
        shadowOf(form).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 派件运单 → a picked waybill → 派件 → the form with a vehicle, its owner as payee and a fee → 确定: the batch waits to be loaded. */
    @Test
    public void pickedWaybillsMakeABatchWaitingToBeLoaded() {
        addTruck();
        // A waybill with no delivery state, so it is listed as waiting for delivery.
        server.store().add("waybills", Map.of("od_link_id", "7312", "order_num", "731002", "num", "1"));
        DeliveryManagerActivity menu = Robolectric.buildActivity(DeliveryManagerActivity.class).setup().get();
        menu.findViewById(R.id.delivery_order).performClick();
        DeliveryOrderActivity waiting = Robolectric.buildActivity(DeliveryOrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView rows = MainScreenJobTest.list(waiting.getWindow().getDecorView());
        ((android.widget.CheckBox) MainScreenJobTest.row(rows, "731002").findViewById(R.id.cb_pick)).setChecked(true);
        shadowOf(waiting).clickMenuItem(R.id.action_delivery);
        DeliveryModifyActivity form = Robolectric.buildActivity(DeliveryModifyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        pickFrom(form, R.id.cott_tr_num, CarListActivity.class, "沪C66666", 0);
        pickFrom(form, R.id.cott_tr_payee_name, TruckPayeeSugActivity.class, "孙车主", R.id.ll_container);
        ((com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit) form.findViewById(R.id.cote_b_delivery_f)).setContent("50");
        form.findViewById(R.id.bt_confirm).performClick();

        // Two seeded batches plus the new one makes three, so the new batch is at index 2.
        TestBackend.await(() -> server.store().table("delivery_batches").size() == 3);
        Map<String, Object> batch = server.store().table("delivery_batches").get(2);
        // The new batch is stored in state 70, waiting to be loaded, not state 10.
        assertEquals("70", batch.get("batch_st"));
        assertEquals(List.of("7312"), batch.get("od_link_ids"));
        // The driver name and phone come from the picked truck, the payee from its owner, and the
        // fee from the typed 50.
        assertEquals(List.of("沪C66666", "钱师傅", "13911112222", "孙车主", "50"), List.of(batch.get("tr_num"), batch.get("dr_name"),
                batch.get("dr_tel"), batch.get("tr_payee_name"), batch.get("delivery_f")));
        // Reopening the list shows the new batch as its first row.
        View newest = rows(openList().get()).getChildAt(0); // listed under 派件批次
        assertEquals("批次号：" + batch.get("delivery_batch"), ((TextView) newest.findViewById(R.id.tv_batch_num)).getText().toString());
        assertEquals("包含货物信息：1票", ((TextView) newest.findViewById(R.id.tv_goods_info)).getText().toString());
    }

    /** A batch waiting to be loaded offers 修改 (and not 完成送货); the form loads it with its waybills (priced) and its change keeps them. */
    @Test
    public void aBatchWaitingToBeLoadedIsChanged() {
        addTruck();
        // Waybill 7312 belongs to batch 8003, is in state 70 and carries a 30 delivery fee.
        server.store().add("waybills", Map.of("od_link_id", "7312", "order_num", "731002", "num", "1", "delivery_st", "70", "b_delivery_batch_id", "8003",
                "delivery_f", "30"));
        Map<String, Object> row = new LinkedHashMap<>(Map.of("b_link_id", "8003", "delivery_batch", "D2026003", "batch_st", "70", "company_id", "1",
                "dr_name", "李师傅", "od_link_ids", List.of("7312")));
        server.store().add("delivery_batches", row);
        DeliveryBatchActivity list = openList().get();
        View waiting = rows(list).getChildAt(0);
        // A batch in state 70 has its 完成送货 action hidden.
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_finish).getVisibility());
        waiting.findViewById(R.id.tv_modify).performClick();
        DeliveryModifyActivity form = Robolectric.buildActivity(DeliveryModifyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The form loads the batch by its number before any field is checked.
        TestBackend.await(() -> "D2026003".contentEquals(((TextView) form.findViewById(R.id.tv_cat_batch)).getText()));
        com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit fee = form.findViewById(R.id.cote_b_delivery_f);
        // The fee is shown as "30.0", formatted from the stored 30.
        TestBackend.await(() -> "30.0".equals(fee.getContent())); // the delivery fee of the batch's own waybills
        pickFrom(form, R.id.cott_tr_num, CarListActivity.class, "沪C66666", 0);
        form.findViewById(R.id.bt_confirm).performClick();

        // Only the truck is changed; its driver follows it. State, waybills and the 30.0 fee must
        // stay as they were.
        TestBackend.await(() -> "沪C66666".equals(server.store().find("delivery_batches", "b_link_id", "8003").get("tr_num")));
        assertEquals("钱师傅", server.store().find("delivery_batches", "b_link_id", "8003").get("dr_name"));
        assertEquals("70", server.store().find("delivery_batches", "b_link_id", "8003").get("batch_st"));
        assertEquals(List.of("7312"), server.store().find("delivery_batches", "b_link_id", "8003").get("od_link_ids"));
        assertEquals("30.0", server.store().find("delivery_batches", "b_link_id", "8003").get("delivery_f"));
    }
}
