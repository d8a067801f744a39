/*
 * Follows agent-collection tickets across the exchange, fee, history, filter and detail screens.
 * Each Robolectric activity is built from the intent the previous one started, and results are
 * handed back by hand. Every test starts the test server with one waybill, L9, that has goods and
 * a 150 collection; teardown closes open form screens before it stops the server. The private
 * helpers replay taps shared by several tests, and historyOfThree waits for exactly four rows, so
 * it fits only when three tickets are visible. Two tests log in as a group-88 account to check
 * that another company's tickets and waybills stay out of reach.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.utility.GlobalInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Agent collection (home tile co_delivery): the exchange's fee is adjusted, then the ticket is found in the history and paid out from its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgentTicketJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "L9", "order_num", "YD2001", "co_delivery", "150",
                "g_name", java.util.List.of("电器"), "g_n", java.util.List.of("2"), "g_weight", java.util.List.of(), "g_volume", java.util.List.of(),
                "g_pkg", java.util.List.of()))); // with its goods, as a waybill made on the form
    }

    @After
    public void tearDown() {
        WaybillManageJobsTest.closeScreens(); // the 开单 form
        server.stop();
    }

    @Test
    public void aTicketWithAnAdjustedFeeIsPaidOutFromTheHistory() {
        GlobalInfoManager infos = GlobalInfoManager.getInstance();
        TestBackend.awaitBackgroundTasks(); // the stashed global info is read there, at the manager's first use
        // Adds both operation permissions to the shared global info before any screen opens, so
        // every screen built below sees them.
        infos.getGlobalInfo().permission.add("co_delivery_ticket_op");
        infos.getGlobalInfo().permission.add("co_delivery_paid_op");
        AgentCollectionManageActivity manage = manage();
        SignJobsTest.click(manage, R.id.ll_exchange_ticket);
        Intent scanIntent = shadowOf(manage).getNextStartedActivity();
        ActivityController<AgentCollectionScanExchangeActivity> scan = Robolectric.buildActivity(AgentCollectionScanExchangeActivity.class, scanIntent).setup();
        scan.get().handleScanResult("YD2001", null, null);
        TestBackend.await(scan.get()::isFinishing);
        shadowOf(manage).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan.get()).getResultIntent());
        AgentCollectionConfirmActivity confirm = Robolectric.buildActivity(AgentCollectionConfirmActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "150.00元".equals(((TextView) confirm.findViewById(R.id.tv_agent_collection)).getText().toString()));

        // the fee: 改 → 5 → 确定; the confirm screen takes it off the total
        SignJobsTest.click(confirm, R.id.iv_counter_fee);
        Intent feeIntent = shadowOf(confirm).getNextStartedActivity();
        AgentCollectionModifyFeeActivity fee = Robolectric.buildActivity(AgentCollectionModifyFeeActivity.class, feeIntent).setup().get();
        ((EditText) fee.findViewById(R.id.et_fee)).setText("5");
        fee.findViewById(R.id.tv_sure).performClick();
        TestBackend.await(fee::isFinishing);
        shadowOf(confirm).receiveResult(feeIntent, Activity.RESULT_OK, shadowOf(fee).getResultIntent());
        // The confirm screen takes the entered fee off the collection, 150 − 5 = 145, and shows it
        // as "145.0", not in the two-decimal form used for the amount.
        assertEquals("145.0", ((TextView) confirm.findViewById(R.id.tv_total)).getText().toString());
        ((EditText) confirm.findViewById(R.id.et_person)).setText("钱七");
        ((EditText) confirm.findViewById(R.id.et_account)).setText("6222020200005678");
        ((CheckBox) confirm.findViewById(R.id.cb_print)).setChecked(false);
        confirm.findViewById(R.id.tv_confirm).performClick();
        TestBackend.await(confirm::isFinishing);

        // history → the ticket's row → detail → 全部发放 → 是
        SignJobsTest.click(manage, R.id.ll_exchange_history);
        // The manage screen from the exchange is still alive, so its history entry is tapped
        // directly.
        AgentCollectionExchangeTicketHistoryActivity history = Robolectric.buildActivity(AgentCollectionExchangeTicketHistoryActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // PR_CONTAINER exists only once a row is bound; with a single ticket stored, the first
        // match is that ticket's row.
        TestBackend.await(() -> history.findViewById(R.id.PR_CONTAINER) != null);
        // The history row shows the amount after the fee, 145.0 rather than 150.
        assertEquals("应发货款：145.0元", ((TextView) history.findViewById(R.id.TV_DELIVERY)).getText().toString());
        history.findViewById(R.id.PR_CONTAINER).performClick();
        AgentCollectionDetailActivity detail = Robolectric.buildActivity(AgentCollectionDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        // The detail shows the fee as a negative amount, 5 becoming "-5.0元", once its load from
        // the server completes.
        TestBackend.await(() -> "-5.0元".equals(((TextView) detail.findViewById(R.id.tv_co_delivery_fee_todo)).getText().toString()));
        SignJobsTest.click(detail, R.id.rl_order); // the ticket's waybills: only its own, with what each pays out
        AgentCollectionExchangeOrderActivity waybills = Robolectric.buildActivity(AgentCollectionExchangeOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The amount sits in a list row rather than at a fixed id, so the whole view tree is
        // searched for the text, which here has two decimals.
        TestBackend.await(() -> DriverTaskJobsTest.find(waybills.getWindow().getDecorView(), "应发货款：145.00元") != null);
        // Nothing has been paid out yet; the pay-out happens below from the detail screen.
        assertEquals("未发放", ((TextView) waybills.findViewById(R.id.tv_os)).getText().toString());
        detail.findViewById(R.id.tv_refuse).performClick();
        // Confirms the dialog that the button opens, taken from Robolectric's record of the latest
        // shown AlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(detail::isFinishing);
        // The server records the pay-out on the ticket as paid_state "1".
        assertEquals("1", server.store().table("co_delivery_tickets").get(0).get("paid_state"));
    }

    @Test
    public void theHistorysFilterListsTheTicketsOfTheNumberAndPayeeEntered() {
        // The current time, in the same pattern as the other stored dates, so each seeded ticket
        // looks freshly created.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // Two of the three tickets share a payee, so only the batch number together with that
        // payee singles out DS3.
        for (String[] ticket : new String[][]{{"DS1", "钱七"}, {"DS2", "孙八"}, {"DS3", "孙八"}}) {
            server.store().add("co_delivery_tickets", new LinkedHashMap<>(Map.of("batch_num", ticket[0], "payee", ticket[1],
                    "payee_phone", "", "paid_state", "0", "create_time", now, "all_co_dy_paid_sat", "100.00")));
        }
        AgentCollectionExchangeTicketHistoryActivity history = historyOfThree();

        SignJobsTest.click(history, R.id.collapsed_layout); // 高级筛选
        Intent filterIntent = shadowOf(history).getNextStartedActivity();
        AgentFilterExchangeActivity filter = Robolectric.buildActivity(AgentFilterExchangeActivity.class, filterIntent).setup().get();
        // The sign-status picker starts on its all value, so it does not narrow this search.
        assertEquals("全部", ((TextView) filter.findViewById(R.id.tv_sign_status)).getText().toString());
        ((EditText) filter.findViewById(R.id.et_batch)).setText("DS3");
        ((EditText) filter.findViewById(R.id.et_shipper)).setText("孙八");
        // After the search, the history should hold one ticket row plus the footer.
        searchListsOnly(history, filterIntent, filter, "DS3");
    }

    @Test
    public void theFiltersTwoPicksNarrowTheHistoryToTheUnpaidTicketsWhoseWaybillsAreSigned() {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // L7 is stored with sign_state "10" and counts as signed here; L9 from setup has no
        // sign_state.
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "L7", "order_num", "YD2002", "sign_state", "10")));
        // DS4 is unpaid on L7, DS5 is paid on L7 and DS6 is unpaid on L9, so only DS4 meets both
        // the unpaid and the signed condition.
        for (String[] ticket : new String[][]{{"DS4", "0", "L7"}, {"DS5", "1", "L7"}, {"DS6", "0", "L9"}}) { // L9 is not signed for
            server.store().add("co_delivery_tickets", new LinkedHashMap<>(Map.of("batch_num", ticket[0], "payee", "周九", "paid_state", ticket[1],
                    "od_link_ids", java.util.List.of(ticket[2]), "create_time", now, "all_co_dy_paid_sat", "80.00")));
        }
        AgentCollectionExchangeTicketHistoryActivity history = historyOfThree();

        // 高级筛选 → 回收状态 → 未回收, 接收状态 → 已接收 → 搜索
        SignJobsTest.click(history, R.id.collapsed_layout);
        Intent filterIntent = shadowOf(history).getNextStartedActivity();
        AgentFilterExchangeActivity filter = Robolectric.buildActivity(AgentFilterExchangeActivity.class, filterIntent).setup().get();
        pick(filter, R.id.tv_recovery_status, "未回收");
        pick(filter, R.id.tv_sign_status, "已接收");
        // Checks that the first pick stays set after the second sheet has been used.
        assertEquals("未回收", ((TextView) filter.findViewById(R.id.tv_recovery_status)).getText().toString());
        searchListsOnly(history, filterIntent, filter, "DS4");
    }

    @Test
    public void anotherGroupsTicketIsNeitherListedNorOpenedToBePaidOut() {
        // The stored account row, with group 88, is passed straight to login together with the
        // phone number.
        DriverTaskJobsTest.login(server.store().add("accounts", new LinkedHashMap<>(Map.of("group_id", "88"))), "13900000001"); // of company 88
        // Company 7 is in group 88, so its tickets count as the group's own.
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "7", "group_id", "88"))); // a net point of the group
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // Company 9's ticket is hidden, so the two tickets of 88 and the one of 7 give the three
        // rows plus footer that historyOfThree waits for.
        for (String company : new String[]{"88", "9", "7", "88"}) { // 9: another group's
            server.store().add("co_delivery_tickets", new LinkedHashMap<>(Map.of("company_id", company, "batch_num", "DS" + company,
                    "payee", "吴十", "paid_state", "0", "create_time", now, "all_co_dy_paid_sat", "60.00")));
        }
        AgentCollectionExchangeTicketHistoryActivity history = historyOfThree(); // those of 88 and 7

        // the other group's ticket, opened as its row would open it: refused, so 全部发放 never shows
        AgentCollectionDetailActivity.start(history, String.valueOf(server.store().find("co_delivery_tickets", "company_id", "9").get("id")), 1);
        // Company 9's ticket never appears in the list, so its detail is opened straight from its
        // id to show that the detail load itself is refused.
        AgentCollectionDetailActivity detail = Robolectric.buildActivity(AgentCollectionDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        // Waits until a toast has been shown and the last tip is the not-this-company message.
        TestBackend.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && "换票不属于本公司".equals(ContactJobsTest.lastTip()));
        // After the refusal, the footer with the pay-out button stays hidden.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_footer).getVisibility());
    }

    @Test
    public void anotherGroupsWaybillCannotBePutOnATicket() {
        DriverTaskJobsTest.login(server.store().add("accounts", new LinkedHashMap<>(Map.of("group_id", "88"))), "13900000001"); // of company 88
        // Moving L9 to company 9 puts it outside the logged-in group.
        server.store().find("waybills", "od_link_id", "L9").put("company_id", "9"); // another group's
        AgentCollectionManageActivity manage = manage();
        SignJobsTest.click(manage, R.id.ll_exchange_ticket);
        AgentCollectionScanExchangeActivity scan = Robolectric.buildActivity(AgentCollectionScanExchangeActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        scan.handleScanResult("YD2001", null, null);
        // Another group's waybill gets the same answer as a number that does not exist.
        TestBackend.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && "运单不存在".equals(ContactJobsTest.lastTip()));
        assertEquals(false, scan.isFinishing()); // nothing handed on to be put on a ticket
        // No ticket is created for the refused waybill.
        assertEquals(0, server.store().table("co_delivery_tickets").size());
    }

    /** The phone form stores an unused 代收货款 as ""; such a waybill is not put on a ticket, one with it typed is. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class) // the 开单 tile's route reads the app's own Application
    public void onlyAWaybillSavedOnThePhoneFormWithItsCollectionIsPutOnATicket() {
        // Saves waybill 100002 through the phone form with the collection field left untouched.
        WaybillManageJobsTest.saveOnTheForm(server, "100002");
        assertEquals("", server.store().find("waybills", "order_num", "100002").get("co_delivery"));
        // The second save types 80 into the form's collection input, reached through a private
        // field; the returned id is what the ticket's od_link_ids should hold.
        String id = WaybillManageJobsTest.saveOnTheForm(server, "100003", form ->
                ((com.talritix.assistant.view.activity.order.view.CreateOrderViewCollection) WaybillFormJobsTest.field(form, "mCovdgiCollectionInfo")).getCoteCoDelivery().setContent("80"));
        AgentCollectionManageActivity manage = manage();
        SignJobsTest.click(manage, R.id.ll_exchange_ticket);
        Intent scanIntent = shadowOf(manage).getNextStartedActivity();
        AgentCollectionScanExchangeActivity scan = Robolectric.buildActivity(AgentCollectionScanExchangeActivity.class, scanIntent).setup().get();
        scan.handleScanResult("100002", null, null);
        TestBackend.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && "运单不存在".equals(ContactJobsTest.lastTip()));
        assertEquals(false, scan.isFinishing()); // nothing handed on to be put on a ticket

        // The same scan screen stays open after the refused code, so it takes a second scan.
        scan.handleScanResult("100003", null, null);
        TestBackend.await(scan::isFinishing);
        shadowOf(manage).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        AgentCollectionConfirmActivity confirm = Robolectric.buildActivity(AgentCollectionConfirmActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // The typed 80 is shown as "80.00元".
        TestBackend.await(() -> "80.00元".equals(((TextView) confirm.findViewById(R.id.tv_agent_collection)).getText().toString()));
        ((EditText) confirm.findViewById(R.id.et_person)).setText("郑一");
        ((EditText) confirm.findViewById(R.id.et_account)).setText("6222020200001234");
        ((CheckBox) confirm.findViewById(R.id.cb_print)).setChecked(false);
        confirm.findViewById(R.id.tv_confirm).performClick();
        TestBackend.await(confirm::isFinishing);
        // Only the second waybill's id is put on the ticket.
        assertEquals(java.util.List.of(id), server.store().table("co_delivery_tickets").get(0).get("od_link_ids"));
    }

    /** The 代收货款 tile's screen. */
    private static AgentCollectionManageActivity manage() {
        FunctionItem tile = new FunctionItem();
        tile.fromJSON("{\"key\":\"co_delivery\",\"permission\":\"2\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        // The manage screen is built from the intent the router started on the throwaway activity.
        return Robolectric.buildActivity(AgentCollectionManageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** 代收货款 tile → 兑换记录, once its three tickets (and the footer) are listed. */
    private static AgentCollectionExchangeTicketHistoryActivity historyOfThree() {
        AgentCollectionManageActivity manage = manage();
        SignJobsTest.click(manage, R.id.ll_exchange_history);
        AgentCollectionExchangeTicketHistoryActivity history = Robolectric.buildActivity(AgentCollectionExchangeTicketHistoryActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // Locates the screen's RecyclerView in the decor view so its adapter can be polled.
        androidx.recyclerview.widget.RecyclerView rows = WithdrawJobTest.find(history.getWindow().getDecorView());
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 4); // three tickets and the footer
        return history;
    }

    /** 搜索 on the filter the history opened: the history lists that one ticket alone. */
    private static void searchListsOnly(AgentCollectionExchangeTicketHistoryActivity history, Intent filterIntent, AgentFilterExchangeActivity filter, String batch) {
        // The list is found before the search so that the same adapter is polled afterwards.
        androidx.recyclerview.widget.RecyclerView rows = WithdrawJobTest.find(history.getWindow().getDecorView());
        SignJobsTest.click(filter, R.id.tv_search);
        // The filter's result carries the entered criteria back to the history, which then
        // reloads.
        shadowOf(history).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        TestBackend.await(() -> {
            // Each poll advances the main looper by 20 ms so that posted list updates run between
            // checks.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // Two items: the single matching ticket and the footer.
            return rows.getAdapter().getItemCount() == 2;
        });
        // The remaining row shows "批次：" followed by the batch number.
        TestBackend.await(() -> ContactJobsTest.shows(history.getWindow().getDecorView(), "批次：" + batch));
    }

    /** Taps the row, then the entry of the sheet it opens. */
    private static void pick(Activity screen, int row, String entry) {
        SignJobsTest.click(screen, row);
        // Taps the named entry in the sheet found under the tag actionSheet.
        ContactJobsTest.tapRow(ContactJobsTest.sheet(screen, "actionSheet"), entry);
        // Idles the main looper so the pick updates its row before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
