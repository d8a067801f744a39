/*
 * Drives the keep-in-warehouse scan screen under Robolectric against a test backend that setUp
 * starts and tearDown stops. setUp seeds two waybills, 100001 and 100002, and stores scan source
 * 0. The test enters codes into the order field and checks the duplicate toast and the row count.
 * It then presses confirm, polls the latest dialog's text until the result appears, and checks the
 * backend store for the recorded operations.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import assistant.common.conf.SharedPrefsHelper;
import server.BackendServer;
import server.TestBackend;

/** Keep in warehouse (留库, route scan/leaveOrder) by waybill number: scanned, listed, submitted; unknown ones reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanVehicleLeaveOrderActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Only these two waybills exist, so the later scan of 999999 has no match on the server
        // and comes back as a failure.
        for (String num : new String[]{"100001", "100002"}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", "L" + num);
            waybill.put("order_num", num);
            server.store().add("waybills", waybill);
        }
        ScanScreens.prepare();
        // Scan by waybill number (scan source 0), the choice the screen keeps between visits.
        SharedPrefsHelper.putInt("152e071200d0435c", "key_keep_wh_order", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void scan(ScanVehicleLeaveOrderActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.tv_order)).setText(code);
        // Idling the main looper for 100 ms lets any posted or delayed handling of the new text
        // run before the next scan or assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Walks the view tree depth-first and appends every TextView's text followed by '|', so a
     * dialog's text, button labels included, can be searched as one string.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void scannedWaybillsAreKeptAndAnUnknownOneIsReported() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScanVehicleLeaveOrderActivity.class);
        ScanVehicleLeaveOrderActivity screen = Robolectric.buildActivity(ScanVehicleLeaveOrderActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_content);

        scan(screen, "100001");
        scan(screen, "100002");
        // Repeating 100001 must raise the duplicate toast and add no row.
        scan(screen, "100001");
        assertEquals("扫码重复了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        scan(screen, "999999");
        // 3 rows: 100001, 100002 and 999999; the unknown code is still listed, and the duplicate
        // added nothing.
        assertEquals(3, list.getAdapter().getItemCount());

        screen.findViewById(R.id.confirm).performClick();
        // The "提交中" progress dialog shows first; the result dialog follows the server's answer.
        StringBuilder shown = new StringBuilder();
        TestBackend.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // The buffer is cleared each round so only the dialog showing now is searched; the
            // progress dialog has no 成功, so polling goes on.
            shown.setLength(0);
            if (latest != null && latest.isShowing()) texts(latest.getWindow().getDecorView(), shown);
            return shown.toString().contains("成功");
        });
        assertTrue(shown.toString(), shown.toString().contains("成功2单，失败1单"));
        assertTrue(shown.toString(), shown.toString().contains("运单999999不存在"));
        // Only the two known waybills are recorded as keep_wh operations.
        assertEquals(2, server.store().where("scan_ops", op -> "keep_wh".equals(op.get("op"))).size());
        assertNotNull(server.store().first("scan_ops", op -> "100002".equals(op.get("num"))));
    }
}
