/*
 * Drives the employee account hand-over screens under Robolectric against a freshly started
 * backend. setUp seeds waybill L7 for handler zhang, with fees of 100 and 20 and billed today, so
 * an account's total reads 120.0元. Each test logs in with the four hand-over permissions, opens
 * the manager screen and walks a handler's account through its tabs. The path runs from 未交账
 * through submit to 待审核, then pass or refuse, then 待结算 and settle. The app's totals and each
 * bill's audit_status_disp and the waybill's bill id fields in the store are checked at every
 * step. openFirstRow needs the manager to be showing the expected tab, which the app switches
 * after each action.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.view.CheckableRowView;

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

/** Employee account hand-over (home tile employeeAccount): submit a handler's account, review it and settle it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeHandOverJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // L7's co_freight_f 100 plus co_delivery 20 gives the 120 that most totals below expect.
        server = TestBackend.start();
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "L7", "order_num", "YD7001",
                "com_id", "88", "mgr_id", "zhang", "co_freight_f", "100", "co_delivery", "20", "billing_date", billed(0))));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits as time passes: the screens' first loads are delayed posts. */
    private static void await(java.util.function.BooleanSupplier condition) {
        // Each poll advances the main looper by 20 ms, so posts delayed by the screens run while
        // the test waits.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** A waybill's billing time, days from today. */
    private static String billed(int days) {
        // LocalDate prints as ISO yyyy-MM-dd, so billed(0) is today at 08:00:00 and billed(-45) is
        // 45 days earlier.
        return java.time.LocalDate.now().plusDays(days) + " 08:00:00";
    }

    /** Clicks the first row of the manager's current tab, which shows this state, and opens the screen it starts. */
    private static EmployeeACActivity openFirstRow(EmployeeACManagerActivity manager, String state) {
        await(() -> {
            RecyclerView rows = WithdrawJobTest.find(manager.getWindow().getDecorView());
            // A count of 1 is the footer alone, so more than 1 means at least one row has loaded.
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1; // row and footer
        });
        RecyclerView rows = WithdrawJobTest.find(manager.getWindow().getDecorView());
        // The first row is made by creating and binding a holder from the adapter itself, rather
        // than by reading a laid-out child.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        // sv_status keeps its text in a field named "text", which is read by reflection to confirm
        // the tab shows rows in the expected state.
        assertEquals(state, org.robolectric.util.ReflectionHelpers.getField(row.itemView.findViewById(R.id.sv_status), "text"));
        row.itemView.performClick();
        // The click starts EmployeeACActivity through the application, so the intent is taken from
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EmployeeACActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EmployeeACActivity.class, next).setup().get();
    }

    /** Logs in with the hand-over permissions and opens the home tile employeeAccount. */
    private static EmployeeACManagerActivity openManager(BackendServer server) {
        // The four permissions cover submitting, reviewing, refusing and settling, which together
        // let one account run the whole flow.
        MainScreenJobTest.addAccount(server).put("permission", List.of("employee_ac_op", "audit_employee_ac", "reject_employee_ac", "settle_employee_ac"));
        MainScreenJobTest.logIn();
        // Screens check permissions through GlobalInfoManager, so the test waits until login has
        // loaded them there.
        TestBackend.await(() -> GlobalInfoManager.getInstance().hasPermission("audit_employee_ac"));
        EmployeeACManagerActivity manager = Robolectric.buildActivity(EmployeeACManagerActivity.class, WaybillManageJobsTest.functionIntent("employeeAccount")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // its list is reset 300 ms after it shows (onResume), before a user taps on
        return manager;
    }

    /** 运单明细 of an account or a bill: the waybill list it opens, once its rows are in. */
    private static EmployeeACOrderListActivity openWaybills(EmployeeACActivity account, int rows) {
        account.findViewById(R.id.order_list).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        EmployeeACOrderListActivity list = Robolectric.buildActivity(EmployeeACOrderListActivity.class, next).setup().get();
        RecyclerView shown = MainScreenJobTest.list(list.getWindow().getDecorView());
        // Expects exactly rows data rows plus one footer.
        await(() -> shown.getAdapter().getItemCount() == rows + 1); // rows and footer
        return list;
    }

    @Test
    public void oneFeeOfAHandlersWaybillsIsHandedOverByItselfAndListedInItsBill() {
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "L8", "order_num", "YD7002",
                "com_id", "88", "mgr_id", "zhang", "co_freight_f", "50", "cee_name", "王五", "billing_date", billed(0))));
        EmployeeACManagerActivity manager = openManager(server);
        EmployeeACActivity undo = openFirstRow(manager, "未交账");
        // Today's fees now total 100 + 20 + 50 = 170.
        await(() -> "170.0元".equals(undo.tvTotal.getText().toString()));

        EmployeeACOrderListActivity waybills = openWaybills(undo, 3); // YD7001's 代收货款 and 现付, YD7002's 现付
        View row = MainScreenJobTest.row(MainScreenJobTest.list(waybills.getWindow().getDecorView()), "王五");
        // Checking only L8's 现付 row selects one waybill worth 50.
        assertEquals("现付: 50元", ((TextView) row.findViewById(R.id.value_text)).getText().toString());
        ((CheckableRowView) row).toggleChecked();
        assertEquals("共1单", ((TextView) waybills.findViewById(R.id.tv_total)).getText().toString());
        waybills.findViewById(R.id.tv_billing).performClick(); // 按单交账
        await(waybills::isFinishing);
        Map<String, Object> bill = server.store().table("employee_bills").get(0);
        // The bill made from that one fee carries 50, and L8 records the bill's id in
        // em_bill_pay_billing.
        assertEquals("50", bill.get("account_ac_todo"));
        assertEquals(bill.get("bill_id"), server.store().find("waybills", "od_link_id", "L8").get("em_bill_pay_billing"));

        EmployeeACActivity review = openFirstRow(manager, "待审核"); // the manager moved to the bills waiting for review
        await(() -> "50.0元".equals(review.tvTotal.getText().toString()));
        MainScreenJobTest.row(MainScreenJobTest.list(openWaybills(review, 1).getWindow().getDecorView()), "YD7002");
        // A new manager built from the same intent starts on 未交账. The remaining total is 170 − 50
        // = 120.
        EmployeeACActivity left = openFirstRow(Robolectric.buildActivity(EmployeeACManagerActivity.class,
                manager.getIntent()).setup().get(), "未交账"); // YD7001's fees are still to be handed over
        await(() -> "120.0元".equals(left.tvTotal.getText().toString()));
    }

    @Test
    public void aHandlersAccountIsSubmittedReviewedAndSettled() {
        EmployeeACManagerActivity manager = openManager(server);

        EmployeeACActivity undo = openFirstRow(manager, "未交账"); // the undo tab: zhang's account not yet handed over
        await(() -> "120.0元".equals(undo.tvTotal.getText().toString()));
        assertEquals("网点：顺路物流", undo.tvNetPoint.getText().toString());
        undo.tvSubmit.performClick(); // the header's button (the fee rows repeat its id)
        await(undo::isFinishing);
        // The bill row is read once, and its later status changes are checked on that same row.
        // "2" means after submit, "1" after pass and "5" after settle.
        Map<String, Object> bill = server.store().table("employee_bills").get(0);
        assertEquals("2", bill.get("audit_status_disp"));
        assertEquals(bill.get("bill_id"), server.store().find("waybills", "od_link_id", "L7").get("em_bill_id"));

        EmployeeACActivity review = openFirstRow(manager, "待审核"); // the manager moved to the bills waiting for review
        await(() -> "120.0元".equals(review.tvTotal.getText().toString()));
        review.tvVerifyPass.performClick();
        await(review::isFinishing);
        assertEquals("1", bill.get("audit_status_disp"));

        EmployeeACActivity reviewed = openFirstRow(manager, "待结算"); // then to the bills waiting to be settled
        await(() -> "120.0元".equals(reviewed.tvTotal.getText().toString()));
        assertEquals("审核人：张三", reviewed.tvVerify.getText().toString());
        reviewed.tvSettle.performClick();
        Intent next = shadowOf(reviewed).getNextStartedActivity();
        EmployeeACSettleActivity settle = Robolectric.buildActivity(EmployeeACSettleActivity.class, next).setup().get();
        await(() -> "120元".equals(settle.tvEmployeeAccFreight.getText().toString()));
        settle.findViewById(R.id.sureButton).performClick();
        await(settle::isFinishing);
        assertEquals("5", bill.get("audit_status_disp"));
    }

    @Test
    public void onlyTheFeesOfTheChosenDaysAreListedAndHandedOver() {
        // L9 is billed 45 days back, outside the default 30 days, so it adds nothing to the 120.
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "L9", "order_num", "YD7009",
                "com_id", "88", "mgr_id", "zhang", "co_freight_f", "70", "billing_date", billed(-45))));
        EmployeeACActivity undo = openFirstRow(openManager(server), "未交账"); // the last 30 days, the manager's default
        await(() -> "120.0元".equals(undo.tvTotal.getText().toString()));
        openWaybills(undo, 2); // YD7001's 代收货款 and 现付
        undo.tvSubmit.performClick(); // 按总额交账
        await(undo::isFinishing);
        assertEquals("120", server.store().table("employee_bills").get(0).get("account_ac_todo"));
        // The submit by total leaves L9 without any em_bill_id.
        assertEquals(null, server.store().find("waybills", "od_link_id", "L9").get("em_bill_id"));
    }

    @Test
    public void aRefusedBillsFeesAreToBeHandedOverAgain() {
        EmployeeACManagerActivity manager = openManager(server);
        EmployeeACActivity undo = openFirstRow(manager, "未交账");
        await(() -> "120.0元".equals(undo.tvTotal.getText().toString()));
        undo.tvSubmit.performClick();
        await(undo::isFinishing);
        EmployeeACActivity review = openFirstRow(manager, "待审核");
        await(() -> "120.0元".equals(review.tvTotal.getText().toString()));
        review.tvVerifyRefuse.performClick();
        await(review::isFinishing);

        // A refusal leaves the manager on another tab, so the 未交账 tab is chosen again explicitly.
        manager.clickUndo();
        EmployeeACActivity again = openFirstRow(manager, "未交账");
        await(() -> "120.0元".equals(again.tvTotal.getText().toString()));
        again.tvSubmit.performClick();
        await(again::isFinishing);
        // The second submit makes a new bill at index 1, which L7 now points to.
        Map<String, Object> bill = server.store().table("employee_bills").get(1);
        assertEquals("2", bill.get("audit_status_disp"));
        assertEquals(bill.get("bill_id"), server.store().find("waybills", "od_link_id", "L7").get("em_bill_id"));

        EmployeeACActivity second = openFirstRow(manager, "待审核"); // refused too
        await(() -> "120.0元".equals(second.tvTotal.getText().toString()));
        second.tvVerifyRefuse.performClick();
        await(second::isFinishing);
        // The refused tab still lists the first bill's two fee rows after the second refusal.
        manager.clickAcList();
        openWaybills(openFirstRow(manager, "审核拒绝"), 2); // the first refused bill still lists YD7001's 代收货款 and 现付
    }
}
