/*
 * A Robolectric test of the loading list of one departure batch, opened from a bare activity the
 * way the load scan opens it. setUp stores batch 5301 with an order count of 2 and two waybills
 * linked to it. One test cancels the loading of the waybills, first one ticked row and then all of
 * them, and checks the store after each step. The other checks that each view of the bottom bar
 * appears exactly once in the view tree.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** A departure batch's loading list (装车清单, CarArriveActivity), under the app's own Application: cancelling the loading of its waybills. */
@RunWith(RobolectricTestRunner.class)
public class LoadingListJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // batch_st "10" and order_count "2" are the stored state of the batch; the cancel steps
        // below expect the count to go from 2 to 1 and then to 0.
        server = TestBackend.start();
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "5301");
        batch.put("car_batch", "B2026501");
        batch.put("batch_st", "10");
        batch.put("order_count", "2");
        server.store().add("batches", batch);
        // Each pair is the waybill's link id and its number; both rows carry b_link_id 5301, which
        // links them to the batch.
        for (String[] w : new String[][]{{"7601", "600001"}, {"7602", "600002"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("b_link_id", "5301");
            server.store().add("waybills", waybill);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLoadingOfTheCheckedWaybillsIsCancelled() {
        // The load scan's "查看清单" opens the batch on its loading list.
        CarArriveActivity batch = loadingList();

        // In the list (the default mode) one row is picked: its loading alone is cancelled.
        View row = MainScreenJobTest.row(CarDepartActivityTest.findList(batch.getWindow().getDecorView()), "600001");
        ((CheckBox) row.findViewById(R.id.check_box)).setChecked(true);
        // The cancel asks for confirmation, and its positive button sends the request.
        batch.findViewById(R.id.tv_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work on the main looper so the request goes out before the store is
        // polled.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling one ticked row lowers the batch's count to "1" and removes the batch link
        // from waybill 7601 only.
        TestBackend.await(() -> "1".equals(server.store().find("batches", "b_link_id", "5301").get("order_count")));
        assertFalse(server.store().find("waybills", "od_link_id", "7601").containsKey("b_link_id"));

        ((CheckBox) batch.findViewById(R.id.ck_all)).setChecked(true);
        batch.findViewById(R.id.tv_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TestBackend.await(() -> "0".equals(server.store().find("batches", "b_link_id", "5301").get("order_count")));
    }

    @Test
    public void theBarStandsOnceOnTheScreen() {
        CarArriveActivity batch = loadingList();
        View screen = batch.getWindow().getDecorView();
        // Each bar id is counted across the whole decor view and must occur exactly once.
        for (int id : new int[]{R.id.ll_bottom, R.id.ck_all, R.id.tv_select_count, R.id.tv_cancel, R.id.tv_print}) {
            assertEquals(1, count(screen, id));
        }
    }

    /** The load scan's start of batch 5301 on its loading list, once the bar shows. */
    private static CarArriveActivity loadingList() {
        // A bare Activity stands in for the load scan as the caller, so only the intent
        // CarArriveActivity.start records is used.
        Activity loadScan = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks for batch 5301 in the loading mode; the other arguments are passed as the load
        // scan's start passes them.
        CarArriveActivity.start(loadScan, "5301", "0", "", CarArriveActivity.TYPE_LOADING, 1);
        CarArriveActivity batch = Robolectric.buildActivity(CarArriveActivity.class, shadowOf(loadScan).getNextStartedActivity()).setup().get();
        // The cancel button shows only once the list is set up, so the tests wait for it to be
        // visible before using the bar.
        TestBackend.await(() -> batch.findViewById(R.id.tv_cancel) != null && batch.findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);
        return batch;
    }

    /**
     * Counts the views with this id in the tree rooted at view, depth first, including the root
     * itself.
     */
    private static int count(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }
}
