/*
 * Robolectric tests open two shared date pickers from real screens, tap through them and check the
 * text written back into the field that opened them. Before each test, setUp starts the test
 * backend and sets up routing. Each dialog is found as the latest one shown after pending fragment
 * transactions and main-looper work have run. The tap helper finds a word in the dialog, checks it
 * has a size and taps it. Expected dates are computed from the system clock at assertion time, in
 * yyyy-MM-dd form.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.routing.RouteRegistry;
import server.BackendServer;
import server.TestBackend;

/** The shared date pickers: they open with their words (the range picker its quick ranges and sides), and a pick fills the field that opened them. */
@RunWith(RobolectricTestRunner.class)
public class DatePickersJobTest {

    /**
     * Started before each test and stopped after it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Routing is initialised and every route registered before any screen is built, since the
        // screens under test navigate by route.
        Router.init(RuntimeEnvironment.getApplication());
        RouteRegistry.registerAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Finds the word under root, checks it is laid out with a size, and taps it. */
    private static void tap(View root, String word) {
        // A word that is found but has zero width or height fails here rather than being clicked
        // while hidden.
        View entry = WaybillFormJobsTest.find(root, word);
        assertNotNull(word, entry);
        assertTrue(word, entry.getWidth() > 0 && entry.getHeight() > 0);
        entry.performClick();
        // Runs the work the click posted, so the dialog has reacted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDateRangeIsPickedOnTheDeliveryBatchFilter() {
        // The batch screen is started through the application, so its intent is taken from the
        // application shadow; visible() lets a popup and a dialog attach to it.
        DeliveryManagerActivity menu = Robolectric.buildActivity(DeliveryManagerActivity.class).setup().get();
        menu.findViewById(R.id.delivery_batch).performClick();
        DeliveryBatchActivity list = Robolectric.buildActivity(DeliveryBatchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        shadowOf(list).clickMenuItem(R.id.action_filter);
        // The filter is a popup window; its content view holds the delivery-time field.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_delivery_time).performClick();
        // The picker is shown through a fragment transaction, which must run before the dialog can
        // be found.
        list.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(WaybillFormJobsTest.find(picker, "开始时间"));
        assertNotNull(WaybillFormJobsTest.find(picker, "结束时间"));
        // The quick range 近7天 is tapped between checks that both side labels exist.
        tap(picker, "近7天");
        tap(picker, "确定");

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // 7 × 86,400,000 ms is seven days back. Today 2026-12-14 would give 2026-12-07~2026-12-14,
        // joined with "~".
        String week = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        assertEquals(week + "~" + today, ((TextView) filter.findViewById(R.id.tv_delivery_time)).getText().toString());
    }

    /** The single-date picker (DialogDate): the vehicle form's inspection date opens it, and 确定 sets the date shown. */
    @Test
    public void anInspectionDateIsPickedOnTheVehicleForm() {
        com.talritix.assistant.utility.GlobalInfoManager infos = com.talritix.assistant.utility.GlobalInfoManager.getInstance();
        TestBackend.awaitBackgroundTasks(); // the stashed global info is read there, at the manager's first use
        // The carMgr permission is added only after the background work has finished.
        infos.getGlobalInfo().permission.add("carMgr");
        com.talritix.assistant.model.entity.settings.FunctionItem tile = new com.talritix.assistant.model.entity.settings.FunctionItem();
        // A tile with key carMgr and permission "2" is routed from a plain host activity, the way
        // the home screen would route it.
        tile.fromJSON("{\"key\":\"carMgr\",\"permission\":\"2\"}");
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.talritix.assistant.utility.FunctionRouter.getInstance().handleRouteClick(home, com.talritix.assistant.utility.FunctionRouter.getInstance().buildRouteInfo(tile));
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The add button opens the vehicle form, which is built visible so the dialog can attach.
        cars.findViewById(R.id.tvAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VehicleOperateActivity form = Robolectric.buildActivity(VehicleOperateActivity.class, shadowOf(cars).getNextStartedActivity()).setup().visible().get();

        form.findViewById(R.id.tv_inspection_time).performClick();
        form.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // 确定 is tapped without changing the date, so the field must show today's date.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) form.findViewById(R.id.tv_inspection_time)).getText().toString());
    }
}
