/*
 * Exercises the pick scan for one destination point. setUp stores two waybills of company 88,
 * bound for points 2 and 3, each with goods of 3 pieces, then logs a driver in. The test opens
 * ScanSortActivity for point 2 and types each code. It waits for the suggestion popup and picks
 * the first suggestion. Only 400001 should be kept: the total reads 1单 with 3 pieces, and the
 * local save holds 400001 but not 400002.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.view.activity.DriverTaskJobsTest;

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

/** Pick scan (拣货扫描): waybills in the company's stock bound for the chosen net point are picked and kept. */
@RunWith(RobolectricTestRunner.class)
public class ScanSortActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Each triple is od_link_id, order_num and arr_point; only 7401 matches the point ID
        // passed to the screen.
        for (String[] w : new String[][]{{"7401", "400001", "2"}, {"7402", "400002", "3"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("company_id", "88");
            waybill.put("arr_point", w[2]);
            waybill.put("g_n", List.of("3"));
            server.store().add("waybills", waybill);
        }
        ScanScreens.prepare();
        // The login uses a fresh, empty account row and a phone number, after the shared
        // preparation has set up the local store.
        DriverTaskJobsTest.login(server.store().add("accounts", new LinkedHashMap<>()), "13900000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A wedge scan offers the waybill it names; the one picked is listed with its stock pieces and kept on the device. */
    @Test
    public void waybillsBoundForThePointArePickedAndKept() {
        Intent sort = new Intent(RuntimeEnvironment.getApplication(), ScanSortActivity.class);
        android.os.Bundle point = new android.os.Bundle();
        // The bundle carries the point's name and ID; the ID 2 is what decides which waybill is
        // accepted.
        point.putString("arrPoint", "杭州站");
        point.putString("arrPointID", "2");
        sort.putExtra("default_bundle_key", point);
        ScanSortActivity screen = Robolectric.buildActivity(ScanSortActivity.class, sort).setup().get();
        AutoCompleteTextView code = screen.findViewById(R.id.tv_order);
        TextView total = screen.findViewById(R.id.tv_order_total_text);

        for (String number : new String[]{"400001", "400002"}) {
            code.setText(number);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The screen offers matches in a popup rather than adding the code directly, so the
            // test selects row 0 and completes it, as a tap on the suggestion would.
            TestBackend.await(code::isPopupShowing);
            code.setListSelection(0);
            code.performCompletion();
        }
        // 400002 goes to another point: refused, so one waybill is picked, with its 3 pieces
        TestBackend.await(() -> "1单".equals(total.getText().toString()));
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_item_5_total_text)).getText().toString());
        // Waiting for background tasks lets the device save finish before the saved order is read
        // back.
        TestBackend.awaitBackgroundTasks();
        LocalSaveOrder kept = LocalSaveOrder.getLocalData("", "scan_sort");
        // The saved order string doubles as the failure message, so a failing run shows what was
        // kept.
        assertTrue(kept.orders, kept.orders.contains("400001") && !kept.orders.contains("400002"));
    }
}
