/*
 * Exercises the arriving-vehicle screens, opened through the router path car/list/arrive, against
 * a local backend seeded with one batch at batch_st 20. openList routes to the list activity and
 * waits for its first row; openArrivals opens that row's batch, moves the pager to the
 * arrival-list tab and waits until its adapter holds items. The tests then press row actions:
 * arrive and unload move the stored batch_st from 20 to 30 to 40, the message action sends
 * template texts to the selected consignees, and the arrival rows are checked for layout and check
 * boxes. tearDown closes screens before stopping the server.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Arriving vehicles (到车管理, home tile truckDown, route car/list/arrive) on the screen, under the app's own Application. */
@RunWith(RobolectricTestRunner.class)
public class CarManagementJobTest {

    /**
     * A new server per test, seeded in setUp and stopped last in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The one seeded batch, b_link_id 5501 at batch_st 20, is the row every test opens.
        server = TestBackend.start();
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "5501");
        batch.put("car_batch", "B2026701");
        batch.put("batch_st", "20");
        batch.put("tr_num", "沪C66666");
        server.store().add("batches", batch);
    }

    private static CarManagementActivity openList() {
        // go() starts the activity from the application, so the intent is taken from the
        // application's shadow and the activity is built by the test.
        Router.getInstance().build("car/list/arrive").go();
        CarManagementActivity screen = Robolectric.buildActivity(CarManagementActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View window = screen.getWindow().getDecorView();
        // findList is checked for null first, because the list view may not be in the tree yet
        // when polling starts.
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null && CarDepartActivityTest.findList(window).getChildCount() > 0);
        return screen;
    }

    @Test
    public void theConsigneesOfAnArrivingBatchAreSentItsMessage() {
        // One waybill on batch 5501 and one on 9999, so only the first should be offered and
        // messaged for this batch.
        for (String[] w : new String[][]{{"7701", "700001", "13900000001", "5501"}, {"7702", "700002", "13900000002", "9999"}}) {
            server.store().add("waybills", Map.of("od_link_id", w[0], "order_num", w[1], "cee_name", "收货人", "cee_mobile", w[2], "b_link_id", w[3]));
        }
        server.store().add("sms_templates", Map.of("tplId", "t1", "type", "BUS_DELIVER_ARRIVE_RECEIVE", "template", "您的货物已到站"));
        CarManagementActivity screen = openList();
        // tv_tag5 on a batch row is the action that opens the consignee-message screen.
        TextView message = CarDepartActivityTest.findList(screen.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.tv_tag5);
        message.performClick();
        CarSendMsgToConActivity consignees = Robolectric.buildActivity(CarSendMsgToConActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The count label is shown only once the consignee list has loaded, so its visibility is
        // the readiness signal.
        TestBackend.await(() -> consignees.findViewById(R.id.text_statement_count) != null && consignees.findViewById(R.id.text_statement_count).isShown());
        // A further 100 ms lets the rows bind before select-all is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        consignees.findViewById(R.id.image_statement_select).performClick();
        // "1单": the select-all takes only the waybill on 5501.
        assertEquals("1单", ((TextView) consignees.findViewById(R.id.text_statement_count)).getText().toString());
        consignees.findViewById(R.id.text_statement_next).performClick();
        // The screen finishes after a successful send; the stored sms_sent row for the batch then
        // carries the first consignee's mobile.
        TestBackend.await(consignees::isFinishing);
        assertEquals("13900000001", server.store().find("sms_sent", "b_link_id", "5501").get("mobile"));
    }

    /** The first listed batch, opened on its 到货清单 tab, once its waybills are there. */
    private static androidx.recyclerview.widget.RecyclerView openArrivals() {
        CarManagementActivity screen = openList();
        CarDepartActivityTest.findList(screen.getWindow().getDecorView()).getChildAt(0).performClick();
        // The lists' refresh spinner re-posts itself each frame: frames then come only as the clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        CarArriveActivity batch = Robolectric.buildActivity(CarArriveActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((androidx.viewpager.widget.ViewPager) batch.findViewById(R.id.vp_main)).setCurrentItem(CarArriveActivity.TAB_LIST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The fragment is found by type, because the pager's fragments are listed without a known
        // tag.
        android.app.Fragment arrivals = batch.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarArrivalListFragment).findFirst().get();
        androidx.recyclerview.widget.RecyclerView rows = CarDepartActivityTest.findList(arrivals.getView());
        // Each poll moves the clock 20 ms; with frames paused the list binds only as time passes.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getAdapter().getItemCount() > 0;
        });
        return rows;
    }

    @Test
    public void anArrivingBatchOpensOnItsWaybills() {
        // A single waybill on batch 5501, so the arrival list and the detail tab's count both hold
        // one entry.
        server.store().add("waybills", Map.of("od_link_id", "7703", "order_num", "700003", "b_link_id", "5501"));
        androidx.recyclerview.widget.RecyclerView rows = openArrivals();
        CarArriveActivity batch = (CarArriveActivity) rows.getContext();
        MainScreenJobTest.row(rows, "700003");
        // The batch detail tab shows the batch and what is on it.
        TextView number = batch.findViewById(R.id.tv_batch_id);
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // contentEquals compares the shown CharSequence directly, so the poll needs no
            // toString on each pass.
            return "批次号：B2026701".contentEquals(number.getText());
        });
        // tv_lt counts the batch's waybills, here the one added above.
        assertEquals("1单", ((TextView) batch.findViewById(R.id.tv_lt)).getText().toString());
    }

    @After
    public void tearDown() {
        // Screens are closed while the server still answers, and only then is the server stopped.
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    @Test
    public void aDepartedBatchIsListedArrivesAndIsUnloaded() {
        View window = openList().getWindow().getDecorView();
        View row = CarDepartActivityTest.findList(window).getChildAt(0);
        assertEquals("批次号：B2026701", ((TextView) row.findViewById(R.id.tv_batch_num)).getText().toString());
        TextView arrive = row.findViewById(R.id.tv_tag3);
        assertEquals("到车", arrive.getText().toString());

        arrive.performClick();
        // The arrive tap asks for confirmation; the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The arrive answer moves batch_st from 20 to 30.
        TestBackend.await(() -> "30".equals(server.store().find("batches", "b_link_id", "5501").get("batch_st")));

        // The list reloads 2 s after the arrive answer: the arrived batch now offers 卸车, which unloads it.
        TestBackend.await(() -> {
            // 100 ms steps reach the 2 s reload within about twenty polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "卸车".contentEquals(((TextView) CarDepartActivityTest.findList(window).getChildAt(0).findViewById(R.id.tv_tag4)).getText());
        });
        CarDepartActivityTest.findList(window).getChildAt(0).findViewById(R.id.tv_tag4).performClick();
        // Unloading moves batch_st from 30 to 40.
        TestBackend.await(() -> "40".equals(server.store().find("batches", "b_link_id", "5501").get("batch_st")));
    }

    /** Of two waybills made on 开单 and on the departed batch, the 自提 one is sent the 自提 notice, the 送货 one the delivery notice. */
    @Test
    public void theSelfPickAndTheDeliveredWaybillsAreSentTheirOwnNotices() throws Exception {
        WaybillManageJobsTest.prepare();
        // Each triple is order number, delivery mode label and consignee mobile.
        for (String[] w : new String[][]{{"100001", "自提", "13900000001"}, {"100002", "送货", "13900000002"}}) {
            // saveOnTheForm returns the stored waybill's id; the lambda picks the delivery mode
            // and types the mobile on the form before it is saved.
            String id = WaybillManageJobsTest.saveOnTheForm(server, w[0], form -> {
                ((View) WaybillManageJobsTest.field(form, "mCovdgiTransportInfo")).findViewById(R.id.cott_delivery_mode).performClick();
                WaybillDetailJobsTest.pick(w[1]);
                ((CreateOrderViewReceiptGoodsInfo) WaybillManageJobsTest.field(form, "mCovdgiReceiptGoodsInfo")).getCoteCeeMobile().setContent(w[2]);
            });
            server.store().find("waybills", "od_link_id", id).put("b_link_id", "5501"); // loaded on the departed batch, a piece each
            // loads maps the batch id to the piece count loaded on it.
            server.store().find("waybills", "od_link_id", id).put("loads", Map.of("5501", 1));
        }
        server.store().add("sms_templates", Map.of("tplId", "t1", "type", "BUS_DELIVER_ARRIVE_RECEIVE", "template", "您的货物已到站"));
        Router.getInstance().build("car/list/arrive").go();
        android.app.Activity screen = WaybillManageJobsTest.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // This await, unlike TestBackend.await, is used where the clock has to move for layout to
        // happen.
        WaybillManageJobsTest.await(() -> CarDepartActivityTest.findList(screen.getWindow().getDecorView()).getChildCount() > 0); // laid out as the clock moves
        View batchRow = CarDepartActivityTest.findList(screen.getWindow().getDecorView()).getChildAt(0);
        batchRow.performClick(); // the batch's waybills show their 送货方式 by its name
        // The batch row's click was recorded on the list screen, so the next intent is read from
        // that activity's shadow.
        android.app.Activity batch = WaybillManageJobsTest.start(shadowOf(screen).getNextStartedActivity());
        ((androidx.viewpager.widget.ViewPager) batch.findViewById(R.id.vp_main)).setCurrentItem(CarArriveActivity.TAB_LIST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        androidx.recyclerview.widget.RecyclerView rows = CarDepartActivityTest.findList(batch.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarArrivalListFragment).findFirst().get().getView());
        WaybillManageJobsTest.await(() -> rows.getAdapter().getItemCount() > 0);
        // Each row is found by order number and must show its delivery mode by name.
        assertNotNull(WaybillFormJobsTest.find(MainScreenJobTest.row(rows, "100001"), "自提"));
        assertNotNull(WaybillFormJobsTest.find(MainScreenJobTest.row(rows, "100002"), "送货"));
        // The message action is taken from the same batch row on the list screen, so the consignee
        // screen is again started from that screen.
        batchRow.findViewById(R.id.tv_tag5).performClick();
        CarSendMsgToConActivity consignees = Robolectric.buildActivity(CarSendMsgToConActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // both rows bound (a row is selectable only once bound), as the clock moves
        WaybillManageJobsTest.await(() -> consignees.getCanSelectedWaybills().size() == 2);
        consignees.findViewById(R.id.image_statement_select).performClick();
        consignees.findViewById(R.id.text_statement_next).performClick();
        WaybillManageJobsTest.await(consignees::isFinishing);
        // The self-pickup waybill's mobile gets a text of type BUS_SELF_ARRIVE_RECEIVE, the
        // delivered one's BUS_DELIVER_ARRIVE_RECEIVE; rows are looked up by mobile.
        assertEquals("BUS_SELF_ARRIVE_RECEIVE", server.store().find("sms_sent", "mobile", "13900000001").get("type"));
        assertEquals("BUS_DELIVER_ARRIVE_RECEIVE", server.store().find("sms_sent", "mobile", "13900000002").get("type"));
    }

    /** The 到货清单's rows, laid out, show their waybill number across the list, on one line. */
    @Test
    public void theArrivalListsRowsShowTheirTextsAcrossTheScreen() {
        // A ten-digit order number, so the check below tests that it fits on one line.
        server.store().add("waybills", Map.of("od_link_id", "7704", "order_num", "7000000004", "b_link_id", "5501", "cee_name", "收货人张三"));
        androidx.recyclerview.widget.RecyclerView rows = openArrivals();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getChildCount() > 0;
        });
        TextView number = rows.getChildAt(0).findViewById(R.id.title);
        assertEquals("7000000004", number.getText().toString());
        // With a list 1080 wide the number must be wider than 810; the failure message gives both
        // widths.
        assertTrue(number.getWidth() + " of " + rows.getWidth(), number.getWidth() > rows.getWidth() * 3 / 4);
        assertEquals(1, number.getLineCount());
    }

    /** 到货清单's row shows no check box while the batch offers neither 卸车 nor 取消卸车; with 取消卸车 it shows one that selects the row. */
    @Test
    public void theArrivalListsRowsShowACheckBoxOnlyWhenTheyCanBeChecked() {
        // add returns the stored map, which the test changes later to alter what the next load
        // returns.
        Map<String, Object> waybill = server.store().add("waybills", Map.of("od_link_id", "7705", "order_num", "700005", "b_link_id", "5501", "num", "1"));
        androidx.recyclerview.widget.RecyclerView rows = openArrivals();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getChildCount() > 0;
        });
        // At first the batch offers neither 卸车 nor 取消卸车, so the row's check box is hidden.
        assertFalse(rows.getChildAt(0).findViewById(R.id.check_box).isShown());
        waybill.put("unloaded", "1"); // unloaded here: the list now offers 取消卸车 (check mode 2)
        CarArrivalListFragment arrivals = ((CarArriveActivity) rows.getContext()).getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarArrivalListFragment).map(f -> (CarArrivalListFragment) f).findFirst().get();
        // Reloading is needed for the list to pick up the changed waybill and switch its check
        // mode.
        arrivals.loadData(null, 0); // the list's refresh
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getChildAt(0).findViewById(R.id.check_box).isShown();
        });
        rows.getChildAt(0).findViewById(R.id.check_box).performClick();
        // Checking the one row updates the fragment's selection counter to 已选1单.
        assertEquals("已选1单", ((TextView) arrivals.getView().findViewById(R.id.tv_select_count)).getText().toString());
    }
}
