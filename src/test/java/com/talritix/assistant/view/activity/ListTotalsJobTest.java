/*
 * Robolectric tests of the totals bars on the signed and all-waybills sign lists and on the
 * network order list. Each test stores its own rows in a fresh backend, opens the list through
 * helpers from SignJobsTest and WaybillManageJobsTest, and compares the bar's texts with sums
 * worked out from the stored values. tearDown closes the screens left open before it stops the
 * backend.
 */
package com.talritix.assistant.view.activity;

import static com.talritix.assistant.view.activity.WaybillManageJobsTest.await;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.openFunction;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.shows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.FunctionRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The totals bars of the sign lists and the network order list sum the listed waybills and orders; a sign cancelled leaves them. */
@RunWith(RobolectricTestRunner.class)
public class ListTotalsJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend stops.
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    /**
     * Stores a waybill of company 88 with sign_state "10", the value the sign lists here show as
     * signed, and the six money fields the bar sums.
     */
    private void signedWaybill(String id, String price, String arrival, String advance, String collection, String deliveryFee) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("od_link_id", id);
        row.put("order_num", "YD" + id);
        row.put("sign_state", "10");
        row.put("total_price", price);
        row.put("pay_arrival", arrival);
        row.put("co_pay_adv", advance);
        row.put("co_delivery", collection);
        row.put("co_delivery_f", deliveryFee);
        row.put("company_id", "88"); // of the company the tests log in at
        server.store().add("waybills", row);
    }

    /**
     * Joins the texts of the six bar views in a fixed order with one space between them, so a bar
     * is compared as one string.
     */
    private static String bar(Activity list) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.mTotalCountView, R.id.mTotalFeeView, R.id.mArrivalFeeView, R.id.mAdvanceFeeView, R.id.mCoDeliveryView, R.id.mDeliveryFeeView}) {
            text.append(((TextView) list.findViewById(id)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void theSignedAndAllWaybillsListsSumTheirWaybillsFees() {
        signedWaybill("71", "100", "100", "5", "50", "2");
        signedWaybill("72", "200.5", "0", "10", "0", "3");
        // The expected sums of the two rows: freight 100 + 200.5 = 300.5, arrival 100 + 0 = 100,
        // advance 5 + 10 = 15, collection 50 + 0 = 50 and delivery fee 2 + 3 = 5, over 2 waybills.
        String sums = "总计：2票 合计运费：300.5元 到付：100元 垫付费：15元 代收货款：50元 送货费：5元";

        // The trailing 2 passed to openList is presumably the expected row count, so the bar is
        // read only after both rows have loaded; the signed list and the all list must show the
        // same sums.
        SignListSignedActivity signed = SignJobsTest.openList(SignJobsTest.openSignManager("signed_order"), R.id.ll_signed_menu, SignListSignedActivity.class, 2);
        assertEquals(sums, bar(signed));
        SignListAllActivity all = SignJobsTest.openList(SignJobsTest.openSignManager("sign", "gather", "sign_print_bill"), R.id.ll_all_menu, SignListAllActivity.class, 2);
        assertEquals(sums, bar(all));
    }

    @Test
    public void oneWaybillTickedOnTheSignedListIsUnsignedAndLeavesTheTotals() {
        signedWaybill("71", "100", "100", "5", "50", "2");
        signedWaybill("72", "200.5", "0", "10", "0", "3");
        // The cancel_sign permission makes the checkbox of each row visible; without it, the tick
        // below could not be taken.
        MainScreenJobTest.addAccount(server).put("permission", java.util.List.of("cancel_sign"));
        SignListSignedActivity signed = SignJobsTest.openList(SignJobsTest.openSignManagerFromHome(), R.id.ll_signed_menu, SignListSignedActivity.class, 2);

        CheckBox box = MainScreenJobTest.row(MainScreenJobTest.list(signed.getWindow().getDecorView()), "YD71").findViewById(R.id.checkbox);
        assertEquals("the row takes a tick: the account may cancel a sign (cancel_sign)", View.VISIBLE, box.getVisibility());
        box.performClick();
        SignJobsTest.click(signed, R.id.tv_action_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for the count to drop before the full bar is compared, since the list reloads only
        // after the server answers.
        await(() -> bar(signed).startsWith("总计：1票"));
        // Only waybill 72 is left: its own values, 200.5, 0, 10, 0 and 3, become the totals.
        assertEquals("总计：1票 合计运费：200.5元 到付：0元 垫付费：10元 代收货款：0元 送货费：3元", bar(signed));
        // The server store shows waybill 71's sign state reset to "0" and waybill 72 still at
        // "10".
        assertEquals("0", server.store().find("waybills", "od_link_id", "71").get("sign_state"));
        assertEquals("10", server.store().find("waybills", "od_link_id", "72").get("sign_state"));
    }

    @Test
    public void theNetworkOrderListSumsItsOrdersPiecesAndVolume() throws Exception {
        WaybillManageJobsTest.prepare();
        // Two orders of one goods line each: pieces 2 + 3 = 5 and volume 1.5 + 0.25 = 1.75, the
        // values checked below.
        for (String[] order : new String[][]{{"R1", "2", "1.5"}, {"R2", "3", "0.25"}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("reservation_num", order[0]);
            row.put("goods", List.of(Map.of("name", "布匹", "num", order[1], "volume", order[2])));
            server.store().add("reservations", row);
        }
        Activity list = openFunction(FunctionRouter.reservation_m);
        // Waits until the second order is shown, so the totals are read after both have loaded.
        await(() -> shows(list, "R2"));
        assertEquals("件数5件", ((TextView) list.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("体积1.75方", ((TextView) list.findViewById(R.id.tv_volume)).getText().toString());
    }
}
