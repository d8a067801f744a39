/*
 * Walks the goods-payment remittance from the management screen through the scan screen to the
 * confirm screen, against a backend seeded with three waybills. The middle waybill has an empty
 * co_delivery. Of the three scanned, only those carrying a goods payment reach the confirm screen,
 * whose request holds their link ids. Confirming there marks exactly those waybills as remitted in
 * the store.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.AgentCollectionManageActivity;
import com.talritix.assistant.view.activity.ContactJobsTest;
import com.talritix.assistant.view.activity.PaymentGoodsConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Goods-payment remittance scan (货款汇款, from goods-payment management), under the app's own Application. */
@RunWith(RobolectricTestRunner.class)
public class ScanPaymentGoodsActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Each row is od_link_id, order_num and co_delivery; 7702's blank amount is the waybill
        // with no goods payment.
        for (String[] w : new String[][]{{"7701", "700001", "300"}, {"7702", "700002", ""}, {"7703", "700003", "200"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("co_delivery", w[2]);
            server.store().add("waybills", waybill);
        }
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The same keyboard-wedge scan as the into-storage test: set the input text, then run 100 ms
     * of main-looper work.
     */
    private static void scan(ScanPaymentGoodsActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.tv_order)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void onlyWaybillsWithAGoodsPaymentGoOnToTheRemittanceWhichIsStored() {
        AgentCollectionManageActivity manage = Robolectric.buildActivity(AgentCollectionManageActivity.class).setup().get();
        manage.findViewById(R.id.tv_remittance).performClick();
        ScanPaymentGoodsActivity screen = Robolectric.buildActivity(ScanPaymentGoodsActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        TextView confirm = screen.findViewById(R.id.tv_confirm_btn);
        assertEquals("货款汇款", confirm.getText().toString());

        scan(screen, "700001");
        scan(screen, "700002");
        scan(screen, "700003");
        confirm.performClick();
        // The button turns to 继续汇款 only after the scanned waybills have been checked through the
        // backend, so the test waits for that text.
        TestBackend.await(() -> "继续汇款".equals(confirm.getText().toString()));

        confirm.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the alert starts the confirm screen; its intent is taken from the scan
        // screen's shadow.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentGoodsConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The request lists 7701 and 7703 only: 7702, with no goods payment, was dropped.
        assertEquals("{\"link_ids\":[\"7701\",\"7703\"]}", next.getBundleExtra("default_bundle_key").getString("req"));

        // 确认汇款: the two waybills' goods payment, confirmed, is stored as remitted
        PaymentGoodsConfirmActivity pay = Robolectric.buildActivity(PaymentGoodsConfirmActivity.class, next).setup().get();
        // Each poll idles the main looper 20 ms so the screen's loading work can finish while the
        // test waits.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return ContactJobsTest.shows(pay.findViewById(R.id.ctt_pay_mode), "现金"); // the default pay mode, with the bill
        });
        pay.findViewById(R.id.tv_payment_goods_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The total 500.00 is 7701's 300 plus 7703's 200.
        assertEquals(true, ContactJobsTest.shows(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "请确认是否进行货款汇款，总金额500.00元"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The confirm screen finishing marks the end of the remittance request.
            return pay.isFinishing();
        });
        assertEquals("1", server.store().find("waybills", "od_link_id", "7701").get("co_delivery_remit_st"));
        assertEquals("1", server.store().find("waybills", "od_link_id", "7703").get("co_delivery_remit_st"));
        // 7702 never took part, so its remit status is never set.
        assertEquals(null, server.store().find("waybills", "od_link_id", "7702").get("co_delivery_remit_st"));
    }
}
