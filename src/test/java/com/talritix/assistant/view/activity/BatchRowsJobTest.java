/*
 * Robolectric tests that seed one truck, two batches on it and three waybills, then read the batch
 * rows of the unload task list, the arrival list with its batch screen, and the depart form. Each
 * waybill stores its goods as one-element column lists of pieces, weight and volume, which the
 * screens sum per batch. The backend starts fresh in setUp and stops in tearDown.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanVehicleLoadActivityTest;
import com.talritix.assistant.components.scan.ScanVehicleTaskListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The batch rows of the unload task list, the arrival list and the depart form show the batch's own counts and sums. */
@RunWith(RobolectricTestRunner.class)
public class BatchRowsJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        server.store().add("trucks", new LinkedHashMap<>(Map.of("tr_num", "沪D10001", "tr_type", "厢式车", "length", "9.6")));
        // Two batches on the same truck, with batch_st 30 and 10.
        for (String[] b : new String[][]{{"5601", "B2026801", "30"}, {"5602", "B2026802", "10"}}) {
            Map<String, Object> batch = new LinkedHashMap<>();
            batch.put("b_link_id", b[0]);
            batch.put("car_batch", b[1]);
            batch.put("batch_st", b[2]);
            batch.put("tr_num", "沪D10001");
            server.store().add("batches", batch);
        }
        // waybills as the form saves them: their goods in columns
        for (String[] w : new String[][]{{"7801", "780001", "5601", "2", "12.5", "0.4"}, {"7802", "780002", "5601", "3", "20", "1"},
                {"7803", "780003", "5602", "1", "5", "0.1"}}) {
            // Batch 5601 gets two waybills (2 + 3 = 5 pieces, 12.5 + 20 = 32.5 kg, 0.4 + 1 = 1.4
            // volume) and 5602 gets one.
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("b_link_id", w[2]);
            waybill.put("g_n", List.of(w[3]));
            waybill.put("g_weight", List.of(w[4]));
            waybill.put("g_volume", List.of(w[5]));
            server.store().add("waybills", waybill);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUnloadTaskListShowsTheVehicleCountAndPieces() {
        ScanVehicleTaskListActivity tasks = ScanVehicleLoadActivityTest.openTaskList(R.id.tv_unload);
        View row = MainScreenJobTest.row(ScanVehicleLoadActivityTest.batches(tasks), "B2026801");
        // Truck type and length, then the batch's 2 waybills and 0 of its 5 pieces.
        assertEquals("厢式车9.6, 2单, 0/5件货物", ((TextView) row.findViewById(R.id.tv_batch_info)).getText().toString());
    }

    @Test
    public void theArrivalListShowsEachWaybillsPiecesWeightAndVolume() {
        // Goes through the router; the intent is read from the application's record of started
        // activities.
        Router.getInstance().build("car/list/arrive").go();
        CarManagementActivity list = Robolectric.buildActivity(CarManagementActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View window = list.getWindow().getDecorView();
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null && CarDepartActivityTest.findList(window).getChildCount() > 0);
        View arriving = MainScreenJobTest.row(CarDepartActivityTest.findList(window), "B2026801");
        String loaded = ((TextView) arriving.findViewById(R.id.tv_batch_info)).getText().toString();
        assertTrue(loaded, loaded.endsWith("装载2单/33KG/1.4方")); // the batch's loaded weight (32.5 kg, as the app rounds it) and volume
        arriving.performClick();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the refresh spinner re-posts itself each frame
        CarArriveActivity batch = Robolectric.buildActivity(CarArriveActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((androidx.viewpager.widget.ViewPager) batch.findViewById(R.id.vp_main)).setCurrentItem(CarArriveActivity.TAB_LIST);
        // Lets 100 ms pass after switching to the list tab so its fragment can attach and ask for
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Picks the arrivals fragment from the batch screen; get() fails if none is attached.
        android.app.Fragment arrivals = batch.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarArrivalListFragment).findFirst().get();
        RecyclerView rows = CarDepartActivityTest.findList(arrivals.getView());
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getAdapter().getItemCount() > 0;
        });
        assertTrue(ContactJobsTest.shows(MainScreenJobTest.row(rows, "780001"), "2件，12.5kg，0.4方"));
        // Each waybill row shows its own pieces, weight and volume, with 1 shown without a
        // decimal.
        assertTrue(ContactJobsTest.shows(MainScreenJobTest.row(rows, "780002"), "3件，20kg，1方"));
    }

    /**
     * The depart form of the first row reports one waybill, a count that only batch 5602 holds.
     */
    @Test
    public void theDepartFormShowsTheBatchsWaybillCount() {
        CarDepartActivity list = Robolectric.buildActivity(CarDepartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarDepartActivity.class)).setup().get();
        RecyclerView rows = CarDepartActivityTest.findList(list.getWindow().getDecorView());
        // Waits for the first row to show a batch number before tapping its depart button.
        TestBackend.await(() -> rows.getChildCount() > 0 && ((TextView) rows.getChildAt(0).findViewById(R.id.tv_batch_num)).getText().length() > 0);
        rows.getChildAt(0).findViewById(R.id.tv_depart).performClick();
        CarDepartActionActivity form = Robolectric.buildActivity(CarDepartActionActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView count = form.findViewById(R.id.tv_num);
        TestBackend.await(() -> count.getText().length() > 0);
        assertEquals("1单", count.getText().toString());
    }
}
