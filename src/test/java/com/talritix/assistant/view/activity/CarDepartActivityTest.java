/*
 * Drives the batch-departure flow on Robolectric screens against a local backend that setUp seeds
 * with two batches, one at batch_st 10 and one at 20, sharing vehicle, driver, route and order
 * count. departFromList opens the depart list and checks that only the batch at 10 is listed, with
 * its route and count. It then taps that row's depart button and builds the action screen from the
 * recorded intent, waiting until the vehicle plate has loaded. The test changes vehicle and driver
 * through pick, submits, reads the stored row back, and expects a second submit to be refused.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Departing a batch (发车): the list of loaded batches, the depart screen with the batch's vehicle and driver, submit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarDepartActivityTest {

    /**
     * A new server per test: setUp seeds its store, the test reads the store after each submit,
     * and tearDown stops it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The store is reached through the started server, so seeding has to come after start.
        server = TestBackend.start();
        // Each triple is b_link_id, car_batch and batch_st; only these differ between the two
        // rows, so the list's filtering by status is what the assertions in departFromList
        // observe.
        for (String[] b : new String[][]{{"6001", "B2026101", "10"}, {"6002", "B2026102", "20"}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("b_link_id", b[0]);
            row.put("car_batch", b[1]);
            row.put("batch_st", b[2]);
            row.put("company_id", "1");
            row.put("tr_num", "沪A12345");
            row.put("dr_name", "张师傅");
            row.put("dr_tel", "13800000000");
            // The route is a list of stops; the list row joins their companyName values with an
            // arrow, which gives the text asserted in departFromList.
            row.put("route", java.util.List.of(Map.of("companyName", "上海"), Map.of("companyName", "杭州")));
            row.put("order_count", "12");
            server.store().add("batches", row);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first list in a screen's view tree (the refresh screens build theirs in code). */
    public static RecyclerView findList(View view) {
        // Depth-first search in child order: the first RecyclerView met is returned, and a view
        // that is itself a list is returned without looking inside it.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null, not an exception, when the tree holds no list yet, so callers can poll with await
        // until the list is attached.
        return null;
    }

    /** Types into the open picker (its fragment tag is its kind) and taps the suggestion that shows this text. */
    private static void pick(CarDepartActionActivity action, String picker, String typed, String row) {
        // Idling runs the click that opened the picker; executePendingTransactions then commits
        // its fragment, so findFragmentByTag sees the dialog instead of returning null.
        shadowOf(Looper.getMainLooper()).idle();
        action.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment dialog = (android.app.DialogFragment) action.getFragmentManager().findFragmentByTag(picker);
        ((TextView) dialog.getDialog().findViewById(R.id.et_search)).setText(typed);
        // With a shorter step the delayed search may not have run, and MainScreenJobTest.row would
        // look for a suggestion that is not there yet.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the picker waits for typing to pause
        MainScreenJobTest.row(dialog.getDialog().findViewById(R.id.rv_items), row).findViewById(R.id.ll_item_container).performClick();
        // Idling once more delivers the picked value back to the action screen before the caller
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the toast's text from the toast_text view of its layout; with no toast shown yet
     * getLatestToast is null and this throws, which is why callers test for null first.
     */
    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Opens the depart list, checks its single row, taps depart and returns the action screen
     * built from the intent that the tap recorded.
     */
    private CarDepartActionActivity departFromList() {
        CarDepartActivity list = Robolectric.buildActivity(CarDepartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarDepartActivity.class)).setup().get();
        RecyclerView rows = findList(list.getWindow().getDecorView());
        assertNotNull(rows);
        // A row can exist before its batch number is bound, so the wait also requires non-empty
        // tv_batch_num text.
        TestBackend.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_batch_num) != null
                && ((TextView) rows.getChildAt(0).findViewById(R.id.tv_batch_num)).getText().length() > 0);
        View row = rows.getChildAt(0);
        // Only the loaded batch waits to depart; the departed one is not listed.
        assertEquals("B2026101", ((TextView) row.findViewById(R.id.tv_batch_num)).getText().toString());
        assertEquals("上海 → 杭州", ((TextView) row.findViewById(R.id.tv_route_info)).getText().toString());
        // The seeded order_count "12" is shown with the 单 suffix.
        assertEquals("12单", ((TextView) row.findViewById(R.id.tv_batch_info)).getText().toString());
        // Counts the adapter's data items when it is a RefreshAdapter, otherwise the laid-out
        // children; either way it must be 1, because the batch at 20 is filtered out.
        assertEquals(1, rows.getAdapter() instanceof com.talritix.library.app.refresh.RefreshAdapter
                ? ((com.talritix.library.app.refresh.RefreshAdapter) rows.getAdapter()).getDataCount() : rows.getChildCount());

        row.findViewById(R.id.tv_depart).performClick();
        // Under Robolectric the click only records the intent, so the test builds the next
        // activity from it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CarDepartActionActivity.class.getName(), next.getComponent().getClassName());
        CarDepartActionActivity action = Robolectric.buildActivity(CarDepartActionActivity.class, next).setup().get();
        TextView vehicle = action.findViewById(R.id.tv_vehicle_num);
        // The action screen fills its fields after setup, so the wait is on the plate becoming
        // non-empty.
        TestBackend.await(() -> vehicle.getText().length() > 0);
        return action;
    }

    @Test
    public void aLoadedBatchDepartsWithItsVehicleAndDriverOnce() {
        CarDepartActionActivity action = departFromList();
        assertEquals("B2026101", ((TextView) action.findViewById(R.id.tv_batch_num)).getText().toString());
        assertEquals("沪A12345", ((TextView) action.findViewById(R.id.tv_vehicle_num)).getText().toString());
        assertEquals("张师傅", ((TextView) action.findViewById(R.id.tv_driver_name)).getText().toString());

        // The vehicle and driver pickers suggest the stored vehicles and drivers.
        server.store().add("trucks", Map.of("tr_num", "沪B55555", "dr_name", "", "company_id", "1"));
        // The pickers find these rows only through the search they run on the typed text.
        server.store().add("drivers", Map.of("name", "王师傅", "tel", "13900000000"));
        action.findViewById(R.id.ll_vehicle_num).performClick();
        // The vehicle picker is the fragment tagged "1" and the driver picker the one tagged "3";
        // the typed prefix narrows the suggestions to the row added above.
        pick(action, "1", "沪B", "沪B55555");
        assertEquals("沪B55555", ((TextView) action.findViewById(R.id.tv_vehicle_num)).getText().toString());
        action.findViewById(R.id.ll_driver_name).performClick();
        // Driver suggestions show name and phone joined by " - ", while the screen field takes
        // only the name.
        pick(action, "3", "王", "王师傅 - 13900000000");
        assertEquals("王师傅", ((TextView) action.findViewById(R.id.tv_driver_name)).getText().toString());

        action.findViewById(R.id.btn_bottom).performClick();
        // The submit is answered asynchronously, so the store is read only after the success toast
        // has appeared.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null && "发车成功".equals(latestToast()));
        // Departing moves batch_st from 10 to 20 and stores the picked vehicle and driver in place
        // of the seeded ones.
        assertEquals("20", server.store().find("batches", "b_link_id", "6001").get("batch_st"));
        assertEquals("沪B55555", server.store().find("batches", "b_link_id", "6001").get("tr_num"));
        assertEquals("王师傅", server.store().find("batches", "b_link_id", "6001").get("dr_name"));

        // The same batch a second time is refused by the backend with its own message.
        action.findViewById(R.id.btn_bottom).performClick();
        // The wait matches only the suffix; the exact assertion then checks that the message names
        // the batch number.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null && latestToast().endsWith("已发车"));
        assertEquals("批次B2026101已发车", latestToast());
    }
}
