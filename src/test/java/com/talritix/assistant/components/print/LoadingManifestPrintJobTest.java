/*
 * Seeds the backend with one vehicle batch and two waybills that carry the batch's b_link_id, and
 * adds a loopback Wi-Fi printer to slot 3. The test then opens that batch's loading list, prints
 * it and reads back what the printer received. The printer is added and the print settings are
 * cached before the list opens. The print button is tapped only once tv_batch_id holds the batch
 * detail, because the manifest carries that detail. Each wait runs the main looper until its
 * condition holds.
 */
package com.talritix.assistant.components.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.print.PrintSettings;
import com.talritix.assistant.R;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.activity.CarArriveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** A vehicle batch's loading list (CarArriveActivity, 装车清单) prints its manifest on the loading-list printer. */
@RunWith(RobolectricTestRunner.class)
public class LoadingManifestPrintJobTest {

    private BackendServer server;
    private LoopbackPrinter printer;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        printer = new LoopbackPrinter();
        // The id "5301" is the one later passed to CarArriveActivity.start, so the list opens on
        // this batch.
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "5301");
        batch.put("car_batch", "B2026501");
        batch.put("batch_st", "10");
        batch.put("dr_tel", "13900005301");
        // The two stops of the route appear joined on the manifest as "保山站-大理站".
        batch.put("route", List.of(Map.of("companyId", "1", "companyName", "保山站"), Map.of("companyId", "2", "companyName", "大理站")));
        server.store().add("batches", batch);
        for (String[] w : new String[][]{{"7601", "600001"}, {"7602", "600002"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("b_link_id", "5301");
            // The two goods counts of each waybill show on the manifest as "3/2".
            waybill.put("g_n", List.of("3", "2"));
            server.store().add("waybills", waybill);
        }
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        server.stop();
    }

    @Test
    public void theBatchsManifestReachesTheLoadingListPrinter() {
        // addAs returns only after the add dialog has closed, so the printer is connected before
        // anything is printed.
        printer.addAs(3, 524288);
        // The company's print settings, loaded as the app's print paths load them (PrintManager.loadPrintSettings).
        GlobalInfoManager.getInstance().loadCachedSettings(new GlobalInfoManager.CachedSettingsCallback() {
            @Override
            public void onSuccess(PrintSettings settings) {
            }

            @Override
            public void onFailure() {
            }
        });
        LoopbackPrinter.await(() -> GlobalInfoManager.getInstance().getCachedSettings() != null);
        // The load scan's "查看清单" opens the batch on its loading list.
        Activity loadScan = Robolectric.buildActivity(Activity.class).setup().get();
        CarArriveActivity.start(loadScan, "5301", "0", "", CarArriveActivity.TYPE_LOADING, 1);
        // The shadow only records the intent that start() fired, so the test builds the next
        // activity from that intent itself.
        CarArriveActivity batch = Robolectric.buildActivity(CarArriveActivity.class, shadowOf(loadScan).getNextStartedActivity()).setup().get();
        LoopbackPrinter.await(() -> batch.findViewById(R.id.tv_cancel) != null && batch.findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);

        // The batch's detail (its tab loads beside the list) goes onto the manifest.
        LoopbackPrinter.await(() -> {
            // idleFor moves the looper clock forward 20 ms on each poll, so posts delayed on the
            // main looper also run; idle() alone would leave them waiting.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return ((TextView) batch.findViewById(R.id.tv_batch_id)).getText().length() > 0;
        });
        batch.findViewById(R.id.tv_print).performClick();
        // nextJob waits for this job's "sent" toast and then for the printer to have read every
        // connection, and returns the bytes decoded as GBK.
        String manifest = printer.nextJob();
        assertTrue(manifest, manifest.contains("装车清单") && manifest.contains("600001") && manifest.contains("600002"));
        // each waybill's 件数 (its goods lines), the driver's phone and the batch's route (运行区间)
        assertTrue(manifest, manifest.contains("3/2") && manifest.contains("13900005301") && manifest.contains("保山站-大理站"));
    }
}
