/*
 * Tests the transfer-out flow from the home tile: a FunctionItem parsed from JSON is routed to the
 * transfer menu, a menu entry opens the list, checked rows open the transfer form, a carrier is
 * picked from a dialog, and submit writes the transfer to the store. setUp seeds company 88's
 * transfer settings, one carrier and two waybills, 7601 with no transfer batch and 7602 with batch
 * T1. One test checks that the carrier's id lands on 7601 and that the transferred list then has
 * two rows; the other checks freight shared by weight.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.view.view.CheckableRowView;
import com.talritix.library.app.refresh.RefreshAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Transfer-out (中转, home tile transfer): a waybill waiting for transfer is handed to a carrier and then listed as transferred. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransferOutJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The company's transfer settings (pay modes and fees offered) and a carrier that takes transfers.
        server.store().add("company_settings", Map.of("company_id", "88", "setting", Map.of(
                "trans_o_pay", Map.of("values", List.of("pay_billing", "pay_arrival")), "trans_o_calc", Map.of("values", List.of("trans_freight_f")))));
        // The carrier offers only pay_billing, one of the company's two pay modes, and is the one
        // row the picker dialog is expected to show.
        server.store().add("carriers", Map.of("carrier_name", "顺风承运", "trans_type", "2", "pay_mode", List.of("pay_billing")));
        // Each triple is od_link_id, order_num and b_trans_batch_id; the empty batch id leaves
        // 7601 waiting, while T1 places 7602 among the transferred.
        for (String[] w : new String[][]{{"7601", "600001", ""}, {"7602", "600002", "T1"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("company_id", "88");
            waybill.put("b_trans_batch_id", w[2]);
            waybill.put("g_n", List.of("2"));
            waybill.put("g_weight", List.of("30"));
            server.store().add("waybills", waybill);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the transfer list through the real route: the tile JSON grants permission 2 on the
     * transfer node and its out_trans_out child, FunctionRouter starts the menu, and clicking
     * entry starts TransferListActivity. It waits until the adapter holds exactly rows data items,
     * then idles the main looper 100 ms so pending posts settle before callers touch the rows.
     */
    private static TransferListActivity openList(int entry, int rows) {
        FunctionItem tile = new FunctionItem();
        tile.fromJSON("{\"key\":\"transfer\",\"permission\":\"2\",\"nodes\":[{\"key\":\"out_trans_out\",\"permission\":\"2\"}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        TransferMenuActivity menu = Robolectric.buildActivity(TransferMenuActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        menu.findViewById(entry).performClick();
        TransferListActivity list = Robolectric.buildActivity(TransferListActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // The RecyclerView is found with CarDepartActivityTest.findList.
        RecyclerView found = CarDepartActivityTest.findList(list.getWindow().getDecorView());
        TestBackend.await(() -> ((RefreshAdapter) found.getAdapter()).getDataCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** The MultiInput row's value view that shows the hint. */
    private static View row(View root, String hint) {
        // Depth-first; a TextView without a hint is passed over by the null check, and null comes
        // back when no view matches.
        if (root instanceof TextView && ((TextView) root).getHint() != null && hint.equals(((TextView) root).getHint().toString())) {
            return root;
        }
        // ViewGroup is tested in the loop condition, so a leaf that is not a group ends the loop
        // at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aWaybillWaitingForTransferIsTransferredToACarrier() {
        // One waiting row is expected, 7601, because 7602 already has a transfer batch.
        TransferListActivity waiting = openList(R.id.rv_trans_to_trans, 1);
        ((CheckableRowView) CarDepartActivityTest.findList(waiting.getWindow().getDecorView()).getChildAt(0)).setChecked(true);
        waiting.findViewById(R.id.tv_transfer).performClick();
        TransferOutActivity form = Robolectric.buildActivity(TransferOutActivity.class, shadowOf(waiting).getNextStartedActivity()).setup().get();
        // The form loads its settings after it starts; waiting for the freight frame to become
        // visible keeps the carrier row from being used too early.
        TestBackend.await(() -> form.findViewById(R.id.ll_trans_freight_frame).getVisibility() == View.VISIBLE);

        row(form.getWindow().getDecorView(), "请选择承运公司").performClick();
        // Idling the main looper lets the picker dialog show before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView carriers = ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
        TestBackend.await(() -> carriers.getChildCount() == 1);
        carriers.getChildAt(0).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishing marks that the submit call has come back.
        TestBackend.await(form::isFinishing);

        Map<String, Object> waybill = server.store().find("waybills", "od_link_id", "7601");
        // The carrier's generated id, not its name, is written into trans_carrier_id.
        assertEquals(server.store().find("carriers", "carrier_name", "顺风承运").get("id"), waybill.get("trans_carrier_id"));
        // The transferred entry should now list two rows: 7601 from this test and 7602 from setUp.
        openList(R.id.rv_trans_transed, 2);
    }

    /** Freight split by weight (按重量分摊) over waybills of 0.4 and 1.6 goes 1 : 4, fractions counted. */
    @Test
    public void freightSharedByWeightCountsFractionalWeights() {
        // 7601's weight becomes 0.4, so the two selected waybills weigh 0.4 and 1.6.
        server.store().find("waybills", "od_link_id", "7601").put("weight", "0.4");
        // Map.of gives an unmodifiable map, so it is copied into a LinkedHashMap before more keys
        // are put.
        Map<String, Object> second = new LinkedHashMap<>(Map.of("od_link_id", "7603", "order_num", "600003", "company_id", "88", "b_trans_batch_id", ""));
        second.put("g_n", List.of("1"));
        second.put("g_weight", List.of("1.6"));
        second.put("weight", "1.6");
        server.store().add("waybills", second);
        // Two waybills wait now, 7601 and 7603.
        TransferListActivity waiting = openList(R.id.rv_trans_to_trans, 2);
        RecyclerView rows = CarDepartActivityTest.findList(waiting.getWindow().getDecorView());
        // Exact 1080 by 1920 specs and a layout pass create both row views so both can be checked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        ((CheckableRowView) rows.getChildAt(0)).setChecked(true);
        ((CheckableRowView) rows.getChildAt(1)).setChecked(true);
        waiting.findViewById(R.id.tv_transfer).performClick();
        TransferOutActivity form = Robolectric.buildActivity(TransferOutActivity.class, shadowOf(waiting).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> form.findViewById(R.id.ll_trans_freight_frame).getVisibility() == View.VISIBLE);
        row(form.getWindow().getDecorView(), "请选择承运公司").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView carriers = ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
        TestBackend.await(() -> carriers.getChildCount() == 1);
        carriers.getChildAt(0).performClick();

        form.findViewById(R.id.tv_trans_freight_share).performClick();
        // The weight-sharing mode is chosen on the action sheet before the freight screen opens.
        ContactJobsTest.tapRow(ContactJobsTest.sheet(form, "actionSheet"), "按重量分摊");
        form.findViewById(R.id.tv_trans_freight).performClick();
        android.content.Intent open = shadowOf(form).getNextStartedActivity();
        TransferOutFreightActivity fees = Robolectric.buildActivity(TransferOutFreightActivity.class, open).setup().get();
        ((com.talritix.library.widget.MultiInput) fees.findViewById(R.id.mi_freight)).setValue("mTransFreightF", "100");
        fees.findViewById(R.id.btn_confirm).performClick();
        // The freight screen's result intent is delivered by hand to the form for the same request
        // intent that started it.
        shadowOf(form).receiveResult(open, Activity.RESULT_OK, shadowOf(fees).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(form::isFinishing);

        // 100 shared over 0.4 + 1.6 = 2.0 gives 100 × 0.4 / 2 = 20.00 and 100 × 1.6 / 2 = 80.00,
        // each kept with two decimals.
        assertEquals("20.00", server.store().find("waybills", "od_link_id", "7601").get("trans_f"));
        assertEquals("80.00", server.store().find("waybills", "od_link_id", "7603").get("trans_f"));
    }
}
