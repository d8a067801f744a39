/*
 * Drives the into-storage scan screen under Robolectric against a test backend seeded with one
 * waybill of three pieces. Each test builds the screen after the scan-source preference is set,
 * and feeds codes through scan, which types into the input box and advances the main looper. It
 * then presses confirm and waits for the result counts to appear. Checks cover both the screen and
 * the backend store's scan operations and exception rows. The find, latestPopup and row helpers
 * let the last test reach views by their shown word, the most recent popup, and a list row's code.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.view.activity.WaybillManageJobsTest;
import com.talritix.assistant.view.activity.order.CreateOrderActivity;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import assistant.common.conf.SharedPrefsHelper;
import server.BackendServer;
import server.TestBackend;

/** Into-storage scan (入库扫描) by waybill number: codes typed by the PDA scanner, listed, submitted, results per line. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanInStorageActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A backend is started before each test and stopped in tearDown, so the rows seeded here
        // back only the current test's requests.
        server = TestBackend.start();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "7001");
        waybill.put("order_num", "100001");
        // These three pieces are what the by-piece test scans two of, leaving one short: the
        // result shows 异常：1件 and the registered exception has quantity 1.
        waybill.put("num", "3");
        server.store().add("waybills", waybill);
        ScanScreens.prepare();
        // Scan by waybill number (scan source 0), the choice the screen keeps between visits.
        SharedPrefsHelper.putInt("152e071200d0435c", "key_in_storage", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A keyboard-wedge scan: the scanner types the code into the input box. */
    private static void scan(ScanInStorageActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.tv_order)).setText(code);
        // Advancing the main looper clock by 100 ms runs whatever the screen posts in reply to the
        // text change, so the code is in the list before the caller checks it or scans the next
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(ScanInStorageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedWaybillsAreStoredAndAnUnknownOneIsRefused() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScanInStorageActivity.class);
        ScanInStorageActivity screen = Robolectric.buildActivity(ScanInStorageActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_content);

        // Trace: 100001 is listed, the unknown 999999 is still listed, and the repeat of 100001 is
        // rejected with the duplicate toast, so the list holds 2 entries.
        scan(screen, "100001");
        scan(screen, "999999");
        scan(screen, "100001");
        assertEquals("扫码重复了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        screen.findViewById(R.id.tv_confirm_btn).performClick();
        TextView success = screen.findViewById(R.id.tv_scan_result_success_count);
        // Submission goes through the backend, so the test polls until the success count has text
        // rather than reading it straight after the click.
        TestBackend.await(() -> success.getText().length() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_scan_result).getVisibility());
        assertEquals("成功：1单", text(screen, R.id.tv_scan_result_success_count));
        assertEquals("失败：1单", text(screen, R.id.tv_scan_result_error_count));
        // A single inwh operation was recorded, for the known waybill only; its n of 3 is the
        // waybill's full num, since scanning by waybill stores every piece.
        assertEquals(1, server.store().where("scan_ops", op -> "inwh".equals(op.get("op"))).size());
        assertEquals(3, server.store().where("scan_ops", op -> "inwh".equals(op.get("op"))).get(0).get("n"));

        // The same waybill a second time is refused by the backend: it is already in storage.
        shadowOf(Looper.getMainLooper()).idle();
        // The result's "confirm" button of this screen (the scan frame holds another view with the same id).
        screen.tvConfirmResult.performClick();
        // Idling after the result's confirm lets the clearing of the list run before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // Blanking the old success text makes the await below wait for the second submission's
        // result instead of passing at once on the first one's.
        success.setText("");
        scan(screen, "100001");
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> success.getText().length() > 0);
        assertEquals("成功：0单", text(screen, R.id.tv_scan_result_success_count));
        assertEquals("失败：1单", text(screen, R.id.tv_scan_result_error_count));
        // Still one inwh operation: the refused second submission adds no new stored row.
        assertEquals(1, server.store().where("scan_ops", op -> "inwh".equals(op.get("op"))).size());
    }

    /** Two of a waybill's three pieces scanned by piece: it is stored short; the result page offers 登记异常, and ticked, its exception is registered. */
    @Test
    public void aWaybillStoredShortOfItsPiecesHasItsException() {
        // Overrides setUp's by-waybill choice before the screen is built, so it opens in by-piece
        // mode.
        SharedPrefsHelper.putInt("152e071200d0435c", "key_in_storage", 1); // scan by piece
        ScanInStorageActivity screen = Robolectric.buildActivity(ScanInStorageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanInStorageActivity.class)).setup().get();
        scan(screen, "100001-1");
        scan(screen, "100001-2");
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        TextView abnormal = screen.findViewById(R.id.tv_scan_result_abnormal_count);
        TestBackend.await(() -> abnormal.getText().length() > 0);
        assertEquals("异常：1件", abnormal.getText().toString());
        View register = screen.findViewById(R.id.cb_scan_register_abnormal);
        // The checkbox and the result's confirm button must both be on screen, which is only
        // expected when the result has an exception.
        assertTrue(register.isShown() && screen.tvConfirmResult.isShown());
        register.performClick();
        screen.tvConfirmResult.performClick();
        // The exception is registered asynchronously after the confirm, so the test waits for the
        // backend row for waybill 7001.
        TestBackend.await(() -> server.store().find("abnormals", "od_link_id", "7001") != null);
        assertEquals("1", String.valueOf(server.store().find("abnormals", "od_link_id", "7001").get("quantity")));
    }

    /** A waybill typed on 开单 with 3 pieces (its goods' g_n, no num): 2 of its pieces scanned are stored short and offer 少件. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class) // the 开单 tile's route reads the app's own Application
    public void aTypedWaybillScannedShortOfItsPiecesIsStoredShort() {
        // Opens the order form through its function-router intent under the app's own Application,
        // as the test's Config sets.
        Activity form = Robolectric.buildActivity(CreateOrderActivity.class, WaybillManageJobsTest.functionIntent(FunctionRouter.coOrder)).setup().get();
        // Fields are filled only once the form shows order number 100002, the number the later
        // scans use.
        TestBackend.await(() -> "100002".equals(((CreateOrderViewRouteInfo) form.findViewById(R.id.covdgi_route_info)).getOrderNumber()));
        ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.covdgi_deliver_goods_info)).getCoteCorName().setContent("赵一");
        ((CreateOrderViewReceiptGoodsInfo) form.findViewById(R.id.covdgi_receipt_goods_info)).getCoteCeeName().setContent("钱二");
        ((CreateOrderTextEdit) form.findViewById(R.id.covdgi_goods_info).findViewById(R.id.coteNum)).setContent("3");
        form.findViewById(R.id.tv_save).performClick();
        // Saving is asynchronous; the waybill must exist in the store before it can be scanned.
        TestBackend.await(() -> server.store().find("waybills", "order_num", "100002") != null);

        SharedPrefsHelper.putInt("152e071200d0435c", "key_in_storage", 1); // scan by piece
        ScanInStorageActivity screen = Robolectric.buildActivity(ScanInStorageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanInStorageActivity.class)).setup().get();
        scan(screen, "100002-1");
        scan(screen, "100002-2");
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> text(screen, R.id.tv_scan_result_success_count).length() > 0);
        assertEquals("异常：1件", text(screen, R.id.tv_scan_result_abnormal_count));
        // n is 2 here, the pieces actually scanned, unlike the by-waybill case where n equals the
        // waybill's num.
        assertEquals(2, server.store().find("scan_ops", "num", "100002").get("n"));
    }

    /** The first visible view under root that shows the word. */
    private static View find(View root, String word) {
        // A view that is not VISIBLE ends the search of its whole subtree, so hidden views showing
        // the word never match.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Only an exact match of the full text counts, not a substring.
        if (root instanceof TextView && word.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child index order, returning the first match found.
                View found = find(((ViewGroup) root).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String row(RecyclerView list, int position) {
        // Creating and binding a fresh view holder of view type 0 reads the adapter's data for any
        // position without relying on the RecyclerView having laid out that row.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_scan_order_num)).getText().toString();
    }

    /** The screen's entries show their words with a size, and its two popups switch the input mode and the list order. */
    @Test
    public void theEntriesShowTheirWordsAndThePopupsSwitchModeAndOrder() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScanInStorageActivity.class);
        ScanInStorageActivity screen = Robolectric.buildActivity(ScanInStorageActivity.class, open).setup().get();
        View root = screen.getWindow().getDecorView();
        // Each entry must be found visible and also be laid out with nonzero width and height.
        for (String word : new String[]{"按单扫描", "锁定", "运单号", "暂存", "确认入库"}) {
            View entry = find(root, word);
            assertNotNull(word, entry);
            assertTrue(word, entry.getWidth() > 0 && entry.getHeight() > 0);
        }

        // The input mode popup offers the four modes by their words; 按件扫描 switches to item serials.
        screen.findViewById(R.id.tv_switch_input_type).performClick();
        // The popup opened by the click above is the latest one the application's shadow recorded.
        View modes = latestPopup().getContentView();
        for (String word : new String[]{"按件扫描", "按件输入", "按单扫描", "按单输入"}) assertNotNull(word, find(modes, word));
        find(modes, "按件扫描").performClick();
        assertEquals("按件扫描", text(screen, R.id.tv_switch_input_type));
        // Switching to by-piece mode also renames the input column to goods serial number.
        assertEquals("货物流水号", text(screen, R.id.tv_top_order_num));

        // The list header's sort popup: 倒序 shows the last scanned code first, 正序 the first.
        RecyclerView list = screen.findViewById(R.id.rv_content);
        // The screen is now in by-piece mode, so piece codes are scanned.
        scan(screen, "100001-1");
        scan(screen, "100001-2");
        screen.findViewById(R.id.ll_scan_order_num).performClick();
        find(latestPopup().getContentView(), "倒序").performClick();
        // With 倒序, row 0 is the second scanned code; after 正序 it is the first.
        assertEquals("100001-2", row(list, 0));
        screen.findViewById(R.id.ll_scan_order_num).performClick();
        find(latestPopup().getContentView(), "正序").performClick();
        assertEquals("100001-1", row(list, 0));
    }
}
