/*
 * Runs the four receipt operations by batch number under Robolectric against a TestBackend. setUp
 * stores batch B7 (link 7, company 88) with waybills L1 and L2 on it and L3 on link 8.
 * logInWithReceiptTiles gives the account a home config that holds the four receipt tile keys,
 * then logs in. scanBatch opens a tile's ScanReceiptActivity, switches it to batch input, submits
 * the number and waits for the result panel. The tests then read the success text on screen and
 * count the scan_ops rows the backend recorded for each operation and batch.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.MainScreenJobTest;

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

/** Receipt operations (回单回收 / 寄出 / 接收 / 发放) on whole vehicle batches, from their home tiles, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "7");
        batch.put("car_batch", "B7");
        batch.put("company_id", "88"); // the account's company (MainScreenJobTest.addAccount)
        server.store().add("batches", batch);
        // L3 sits on link 8, not on B7's link 7, so a batch scan of B7 must touch exactly L1 and
        // L2: the tests expect two scan_ops rows per operation.
        for (String[] w : new String[][]{{"L1", "YD1001", "7"}, {"L2", "YD1002", "7"}, {"L3", "YD1003", "8"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("b_link_id", w[2]);
            server.store().add("waybills", waybill);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in the account (company 88), which has put the four receipt tiles on its home. */
    private MainActivity logInWithReceiptTiles() throws Exception {
        Map<String, Object> home = new LinkedHashMap<>();
        // The home config is keyed by the new account's id and added before logIn, so the home
        // screen shows these four tiles.
        home.put("user_id", MainScreenJobTest.addAccount(server).get("id"));
        home.put("keys", List.of("scanRcpRcp", "scanRcpSend", "scanRcpRcv", "scanRcpGrt"));
        home.put("home_type", "2");
        server.store().add("home_cfg", home);
        MainActivity main = MainScreenJobTest.logIn();
        ScanScreens.prepare();
        return main;
    }

    /** The receipt tile of this title, its batch number typed 按批次号扫描 and submitted: the screen once its results show. */
    private static ScanReceiptActivity scanBatch(MainActivity main, String tile, String number) {
        MainScreenJobTest.tile(main, tile).performClick();
        // The tile click only records an Intent, and Robolectric does not start it, so the
        // Activity is built from that Intent by hand.
        ScanReceiptActivity scan = Robolectric.buildActivity(ScanReceiptActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        scan.findViewById(R.id.tv_switch_input_type).performClick();
        // tv_switch_input_type opens a popup of input modes; scan_op_batch_scan in it selects
        // 按批次号扫描.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scan_op_batch_scan).performClick();
        ((TextView) scan.findViewById(R.id.tv_order)).setText(number);
        // Advances the main looper 100 ms after typing, so work the text change posted has run
        // before 确认 is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scan.findViewById(R.id.tv_confirm_btn).performClick();
        // Results show only after the backend answers, so the result panel turning visible is the
        // end condition.
        TestBackend.await(() -> scan.findViewById(R.id.ll_scan_result).getVisibility() == View.VISIBLE);
        return scan;
    }

    @Test
    public void eachReceiptOperationOnABatchNumberIsDoneOnTheBatchsWaybills() throws Exception {
        MainActivity main = logInWithReceiptTiles();
        // Each pair is a tile title and the op value the backend records for that operation.
        String[][] operations = {{"回单回收", "rcp_receipt"}, {"回单寄出", "rcp_send"}, {"回单接收", "rcp_receive"}, {"回单发放", "rcp_grant"}};
        for (String[] operation : operations) {
            ScanReceiptActivity scan = scanBatch(main, operation[0], "B7");
            // The screen counts one success for the batch, while the backend records one row per
            // waybill on it: two here, L1 and L2.
            assertEquals("成功1单", ((TextView) scan.findViewById(R.id.tv_scan_result_success_count)).getText().toString());
            assertEquals(2, server.store().where("scan_ops", op -> operation[1].equals(op.get("op")) && "B7".equals(op.get("car_batch"))).size());
        }
        // Four operations times two waybills give 8 rows in all, which also shows that L3 was
        // never touched.
        assertEquals(8, server.store().table("scan_ops").size());
    }

    /** Company 77's batch LY26091507, stored first, and company 88's of the same number: 88's 回单回收 takes its own batch's waybill only. */
    @Test
    public void aBatchNumberTakesTheBatchOfTheUsersCompany() throws Exception {
        // Company 77's batch is stored first, so a lookup by number alone that took the first
        // match would pick it.
        server.store().add("batches", new LinkedHashMap<>(Map.of("b_link_id", "77", "car_batch", "LY26091507", "company_id", "77")));
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "L77", "order_num", "74310901", "b_link_id", "77", "company_id", "77")));
        server.store().add("batches", new LinkedHashMap<>(Map.of("b_link_id", "88", "car_batch", "LY26091507", "company_id", "88")));
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "L88", "order_num", "74310902", "b_link_id", "88", "company_id", "88")));

        ScanReceiptActivity scan = scanBatch(logInWithReceiptTiles(), "回单回收", "LY26091507");
        assertEquals("成功1单", ((TextView) scan.findViewById(R.id.tv_scan_result_success_count)).getText().toString());
        // L88 is the only waybill in all of scan_ops, so company 77's L77 was passed over.
        assertEquals(List.of("L88"), server.store().where("scan_ops", op -> true).stream().map(op -> op.get("od_link_id")).toList());
    }
}
