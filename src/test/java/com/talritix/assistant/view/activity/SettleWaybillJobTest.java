/*
 * Drives the waybill settlement screens end to end under Robolectric. Before each test a server is
 * started, its store is seeded with one waybill of company 88, and the test logs in as an account
 * of group 88. Screens are launched by hand: a helper reads the intent a screen started, checks
 * its target class and builds that activity. Results go back through receiveResult, because
 * activities built separately do not pass results to each other. The scanned helpers chain the
 * list's 扫描 screen into the list, so the settling tests start from cards already on it. Assertions
 * read on-screen text and the store's settle_bills and waybills tables once the confirm screen has
 * finished.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Settling a scanned waybill's fees (home tile multi_settle), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettleWaybillJobTest {

    /**
     * Started before each test and stopped after it; the rows each test seeds go into this
     * server's store.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The waybill most tests settle: its freight 100 and delivery 20 make the 120 that the
        // cards and bills show. Map.of gives an immutable map, so the row is copied into a
        // LinkedHashMap; the first test later reads a settled entry from the row found by
        // od_link_id L5.
        server.store().add("waybills", new java.util.LinkedHashMap<>(Map.of("od_link_id", "L5", "order_num", "YD3001",
                "com_id", "1", "company_id", "88", "cor_name", "张三", "cee_name", "李四", "co_freight_f", "100", "co_delivery_f", "20")));
        // Logs in with the phone number shown, as the account row that add returns; that row
        // carries only group_id 88, and the group tests below rely on it.
        DriverTaskJobsTest.login(server.store().add("accounts", new java.util.LinkedHashMap<>(Map.of("group_id", "88"))), "13900000001"); // of company 88
    }

    @After
    public void tearDown() {
        WaybillManageJobsTest.closeScreens(); // the 开单 form
        server.stop();
    }

    /**
     * Takes the next unconsumed intent the given screen started and asserts it targets the
     * expected class. It then builds that activity through setup (create, start, resume), so its
     * views are ready. getNextStartedActivity removes the intent it returns, so a second call on
     * the same screen reads the following one, and it returns null when none is queued.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The home tile multi_settle. */
    private static SettleWaybillListActivity openSettlement() {
        // A tile parsed from JSON with the key multi_settle; the route built from it must lead to
        // SettleWaybillListActivity, which next asserts.
        FunctionItem tile = new FunctionItem();
        tile.fromJSON("{\"key\":\"multi_settle\",\"permission\":\"2\"}");
        // A bare Activity plays the home screen: it only has to record the intent the router
        // starts from it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        return next(home, SettleWaybillListActivity.class);
    }

    /** The 结算 tile's list, once the code scanned on its 扫描 screen is handed back to it. */
    private static SettleWaybillListActivity scanned(String code) {
        return scanned(openSettlement(), code);
    }

    /** The list, once the code scanned on its 扫描 screen is handed back to it. */
    private static SettleWaybillListActivity scanned(SettleWaybillListActivity list, String code) {
        // The list's scan button starts the scan screen; its intent is kept so the result can be
        // routed back to that same request.
        SignJobsTest.click(list, R.id.tv_scan);
        Intent scanIntent = shadowOf(list).getNextStartedActivity();
        SettleWaybillScanActivity scan = Robolectric.buildActivity(SettleWaybillScanActivity.class, scanIntent).setup().get();
        scan.handleScanResult(code, null, null); // the code the camera read
        // The scan screen finishes only once the code has been accepted; an unknown number, or one
        // from another group, leaves it open, as the refusal test shows.
        TestBackend.await(scan::isFinishing);
        // The scan screen's result intent is passed to the list by hand with RESULT_OK, as the
        // system would do on return.
        shadowOf(list).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        // The same list comes back, so calls chain: scanned(scanned(x), y) puts two scans onto one
        // list.
        return list;
    }

    @Test
    public void aScannedWaybillsFeesAreSettledThroughThePayModes() {
        // Scanning YD3001 puts one card, for waybill L5, on the list.
        SettleWaybillListActivity list = scanned("YD3001");
        LinearLayout cards = list.findViewById(R.id.ll_waybills);
        // Freight 100 plus delivery 20 gives the 120.00 unsettled total, printed with two
        // decimals.
        assertEquals("全部未结(120.00元)", ((TextView) cards.getChildAt(0).findViewById(R.id.TV_ALL_UNSETTLE)).getText().toString());
        ((CheckBox) cards.getChildAt(0).findViewById(R.id.CHECKBOX)).setChecked(true); // all its fees
        // The running sum of the ticked fees, read again after each tap below.
        TextView picked = cards.getChildAt(0).findViewById(R.id.TV_SETTLE);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the card's fees laid out
        PayVehicleFareJobTest.tapWord(cards.getChildAt(0), "运费100.0元"); // a fee's cell ticks it off
        // Unticking the 100 freight leaves only the delivery fee: 120 - 100 = 20.00.
        assertEquals("20.00元", picked.getText().toString());
        PayVehicleFareJobTest.tapWord(cards.getChildAt(0), "运费100.0元"); // and on again
        // Ticking it again restores 100 + 20 = 120.00.
        assertEquals("120.00元", picked.getText().toString());
        // Settles the ticked fees, which starts the confirm screen.
        SignJobsTest.click(list, R.id.tv_settle);

        SettleWaybillConfirmActivity confirm = next(list, SettleWaybillConfirmActivity.class);
        // The confirm screen fetches its bill number after it opens; the test waits for JS1001
        // before touching the form.
        TestBackend.await(() -> "JS1001".equals(((TextView) confirm.findViewById(R.id.tv_settle_no)).getText().toString()));
        // The confirm screen prints the same 120 with one decimal, unlike the list's two.
        assertEquals("120.0元", ((TextView) confirm.findViewById(R.id.tv_total_cost)).getText().toString());
        // Row 0 is inflated straight from the adapter, with no convert view, so its text can be
        // read.
        android.widget.ListView waybills = confirm.findViewById(R.id.lv_waybill);
        assertEquals(true, ContactJobsTest.shows(waybills.getAdapter().getView(0, null, waybills), "(120.00)")); // all its unsettled fees
        SignJobsTest.click(confirm, R.id.tv_pay_mode);
        // The pay mode screen is started for a result, so its intent is kept for receiveResult.
        Intent modeIntent = shadowOf(confirm).getNextStartedActivity();
        SettleWaybillSelectPayModeActivity modes = Robolectric.buildActivity(SettleWaybillSelectPayModeActivity.class, modeIntent).setup().get();
        SignJobsTest.click(modes, R.id.btn_confirm); // the default mode carries the whole sum
        // Hands the chosen mode back to the confirm screen, as a real return would.
        shadowOf(confirm).receiveResult(modeIntent, Activity.RESULT_OK, shadowOf(modes).getResultIntent());
        ((EditText) confirm.findViewById(R.id.et_settle_person)).setText("王五");
        // Submits the bill; the next line waits for the confirm screen to finish before the store
        // is read.
        SignJobsTest.click(confirm, R.id.else_tv);
        TestBackend.await(confirm::isFinishing);

        // Once the bill is stored, the confirm screen starts the success screen, checked here by
        // its class.
        SettleWaybillSuccessActivity success = next(confirm, SettleWaybillSuccessActivity.class);
        assertEquals("结算成功", ((TextView) success.findViewById(R.id.tv_result)).getText().toString());
        // The first row of settle_bills, the only bill this test makes.
        Map<String, Object> bill = server.store().table("settle_bills").get(0);
        assertEquals("王五", ((Map<?, ?>) bill.get("bill_info")).get("opposite_name"));
        // Both fee names are recorded as settled on L5, freight then delivery, matching the two
        // fees that were ticked.
        assertEquals(List.of("co_freight_f", "co_delivery_f"), server.store().find("waybills", "od_link_id", "L5").get("settled"));
    }

    @Test
    public void theMenusHistoryListsTheBillsMadeAndFiltersThemByNumber() {
        // A bill stored directly, not through the settle screens, so the history has one row to
        // show.
        server.store().add("settle_bills", Map.of("company_id", "88", "bill_info", Map.of("bill_no", "JS1001", "time", "2026-12-15 08:00:00",
                "opposite_name", "王五", "pay_info", List.of(Map.of("pay_mode", "现金", "amount", "120.0")))));
        SettleWaybillListActivity list = openSettlement();
        // The list's options menu opens the history.
        shadowOf(list).clickMenuItem(R.id.action_history);
        SettleWaybillHistoryActivity history = next(list, SettleWaybillHistoryActivity.class);
        // The history's RecyclerView, looked up in its view tree.
        androidx.recyclerview.widget.RecyclerView rows = WithdrawJobTest.find(history.getWindow().getDecorView());
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 1); // the bill and the list's footer
        // A holder for the first item's view type is built and bound by hand, so row 0's text can
        // be read without relying on the RecyclerView laying out its children.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0); // as the list shows it
        assertEquals(true, ContactJobsTest.shows(row.itemView, "结算单号：JS1001"));
        // The stored amount 120.0 is shown as 120.00元.
        assertEquals(true, ContactJobsTest.shows(row.itemView, "120.00元"));

        // 高级筛选: the bills of the number entered
        server.store().add("settle_bills", Map.of("company_id", "88", "bill_info", Map.of("bill_no", "JS1002", "time", "2026-12-15 09:00:00",
                "opposite_name", "赵六", "pay_info", List.of(Map.of("pay_mode", "现金", "amount", "80.0")))));
        // JS1002 was added after the history loaded, so it can appear only through the reload the
        // filter triggers; the collapsed header opens the filter screen.
        SignJobsTest.click(history, R.id.collapsed_layout);
        Intent filterIntent = shadowOf(history).getNextStartedActivity();
        // Built from the intent the history started, so its result can be routed back to that
        // request.
        SettleWaybillHistoryFilterActivity filter = Robolectric.buildActivity(SettleWaybillHistoryFilterActivity.class, filterIntent).setup().get();
        ((EditText) filter.findViewById(R.id.et_waybill)).setText("JS1002");
        SignJobsTest.click(filter, R.id.tv_search);
        // The filter's result goes to the history by hand, and the history then reloads for that
        // number.
        shadowOf(history).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        TestBackend.await(() -> {
            // The reload comes shortly after the result, so the main looper is advanced 20 ms on
            // each poll until the JS1002 row shows.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return ContactJobsTest.shows(history.getWindow().getDecorView(), "结算单号：JS1002");
        });
        assertEquals(2, rows.getAdapter().getItemCount()); // the bill of that number and the footer
    }

    @Test
    @Config(application = com.talritix.manager.AppApplication.class) // the time picker opens on the app's current screen
    public void aBillsTimeAndPayModeAreChangedBeforeItIsMadeAndItsDetailShowsThem() {
        // Same start as the first test: YD3001 scanned, all its fees ticked, and the confirm
        // screen loaded with JS1001.
        SettleWaybillListActivity list = scanned("YD3001");
        ((CheckBox) ((LinearLayout) list.findViewById(R.id.ll_waybills)).getChildAt(0).findViewById(R.id.CHECKBOX)).setChecked(true);
        SignJobsTest.click(list, R.id.tv_settle);
        SettleWaybillConfirmActivity confirm = next(list, SettleWaybillConfirmActivity.class);
        TestBackend.await(() -> "JS1001".equals(((TextView) confirm.findViewById(R.id.tv_settle_no)).getText().toString()));

        // 时间 → 信息修改: the number and a picked time come back to the bill
        SignJobsTest.click(confirm, R.id.ll_time);
        // Tapping the time row starts the modify-time screen for a result.
        Intent timeIntent = shadowOf(confirm).getNextStartedActivity();
        SettleWaybillModifyTimeActivity time = Robolectric.buildActivity(SettleWaybillModifyTimeActivity.class, timeIntent).setup().get();
        ((EditText) time.findViewById(R.id.et_settle_no)).setText("JS2001");
        // The new number JS2001 is typed first; tapping the 结算时间 label opens the picker as a
        // dialog fragment.
        PayVehicleFareJobTest.tapWord(time.getWindow().getDecorView(), "结算时间");
        // The picker's confirm button sets the time, and the looper is then idled so the chosen
        // time reaches tv_date.
        sheet(time).findViewById(R.id.confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Kept to compare with the detail screen at the end, since the test does not fix which
        // time the picker offers.
        String picked = ((TextView) time.findViewById(R.id.tv_date)).getText().toString();
        // 确定 sets the time screen's result, carrying the number and the time.
        PayVehicleFareJobTest.tapWord(time.getWindow().getDecorView(), "确定");
        // That result is routed to the confirm screen by hand.
        shadowOf(confirm).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(time).getResultIntent());

        // 支付方式 → the default row → 收款信息: another mode picked from the sheet → 保存 → 确定
        SignJobsTest.click(confirm, R.id.tv_pay_mode);
        Intent modeIntent = shadowOf(confirm).getNextStartedActivity();
        SettleWaybillSelectPayModeActivity modes = Robolectric.buildActivity(SettleWaybillSelectPayModeActivity.class, modeIntent).setup().get();
        ((LinearLayout) modes.findViewById(R.id.ll_pay_modes)).getChildAt(0).performClick();
        // Tapping the first pay mode row starts that row's edit screen for a result.
        Intent rowIntent = shadowOf(modes).getNextStartedActivity();
        SettleWaybillOperatePayModeActivity row = Robolectric.buildActivity(SettleWaybillOperatePayModeActivity.class, rowIntent).setup().get();
        // Opens the mode sheet, which sheet(row) then reads.
        SignJobsTest.click(row, R.id.ll_pay_mode);
        // The sheet's 微信 row is chosen in place of the default mode.
        MainScreenJobTest.row(sheet(row).findViewById(R.id.recycler_view), "微信").performClick();
        // 保存 sets the edit screen's result, which is then handed to the mode screen.
        DriverTaskJobsTest.find(row.getWindow().getDecorView(), "保存").performClick();
        shadowOf(modes).receiveResult(rowIntent, Activity.RESULT_OK, shadowOf(row).getResultIntent());
        // The mode screen's confirm returns the edited modes to the confirm screen.
        SignJobsTest.click(modes, R.id.btn_confirm);
        shadowOf(confirm).receiveResult(modeIntent, Activity.RESULT_OK, shadowOf(modes).getResultIntent());
        ((EditText) confirm.findViewById(R.id.et_settle_person)).setText("王五");
        SignJobsTest.click(confirm, R.id.else_tv);
        TestBackend.await(confirm::isFinishing);

        // history → the bill → its detail
        shadowOf(list).clickMenuItem(R.id.action_history);
        // The list is still open, so its menu leads to a history that now holds the new bill.
        SettleWaybillHistoryActivity history = next(list, SettleWaybillHistoryActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = WithdrawJobTest.find(history.getWindow().getDecorView());
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 1);
        androidx.recyclerview.widget.RecyclerView.ViewHolder bill = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(bill, 0);
        // The bound row's container opens the bill's detail screen.
        bill.itemView.findViewById(R.id.ll_container).performClick();
        SettleWaybillDetailActivity detail = next(history, SettleWaybillDetailActivity.class);
        // The detail loads after it opens; the changed number JS2001 shows only once loading is
        // done.
        TestBackend.await(() -> "结算单号  JS2001".equals(((TextView) detail.findViewById(R.id.tv_waybill)).getText().toString()));
        // The time picked on the modify screen is the one the detail shows.
        assertEquals(picked, ((TextView) detail.findViewById(R.id.tv_settle_time)).getText().toString());
        assertEquals("120.00元", ((TextView) detail.findViewById(R.id.tv_settle_amount)).getText().toString());
        // The stored bill's first pay_info entry carries the mode chosen on the sheet.
        assertEquals("微信", ((Map<?, ?>) ((List<?>) ((Map<?, ?>) server.store().table("settle_bills").get(0).get("bill_info")).get("pay_info")).get(0)).get("pay_mode"));
        android.widget.ListView paid = detail.findViewById(R.id.lv_pay_mode);
        PayVehicleFareJobTest.tapWord(detail.getWindow().getDecorView(), "付款方式"); // unfolds the bill's pay modes
        // After the tap, the pay mode list is visible.
        assertEquals(android.view.View.VISIBLE, paid.getVisibility());
        assertEquals(true, ContactJobsTest.shows(paid.getAdapter().getView(0, null, paid), "微信"));
    }

    @Test
    public void theHistoryListsTheBillsOfTheCompanysGroupOnly() {
        server.store().add("accounts", new java.util.LinkedHashMap<>(Map.of("company_id", "7", "group_id", "88"))); // a net point of the group
        server.store().add("accounts", new java.util.LinkedHashMap<>(Map.of("company_id", "9", "group_id", "99"))); // another company's
        // One bill per company id, each numbered JS plus that id, so the count below tells which
        // companies pass the group filter.
        for (String company : new String[]{"88", "7", "9"}) {
            server.store().add("settle_bills", Map.of("company_id", company, "bill_info", Map.of("bill_no", "JS" + company, "time", "2026-12-15 08:00:00",
                    "opposite_name", "王五", "pay_info", List.of(Map.of("pay_mode", "现金", "amount", "120.0")))));
        }
        SettleWaybillListActivity list = openSettlement();
        shadowOf(list).clickMenuItem(R.id.action_history);
        androidx.recyclerview.widget.RecyclerView rows = WithdrawJobTest.find(next(list, SettleWaybillHistoryActivity.class).getWindow().getDecorView());
        // Waits only for the first load; the exact count is asserted after it.
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 1);
        assertEquals(3, rows.getAdapter().getItemCount()); // the bills of 88 and 7 and the list's footer
    }

    @Test
    public void anotherGroupsWaybillIsRefusedAsAnUnknownNumberIs() {
        server.store().add("accounts", new java.util.LinkedHashMap<>(Map.of("company_id", "9", "group_id", "99"))); // another company's
        // A waybill of company 9, whose account is in group 99 rather than the logged-in group 88.
        server.store().add("waybills", new java.util.LinkedHashMap<>(Map.of("od_link_id", "L9", "order_num", "YD3009", "company_id", "9", "co_freight_f", "50")));
        SettleWaybillListActivity list = openSettlement();
        SignJobsTest.click(list, R.id.tv_scan);
        SettleWaybillScanActivity scan = Robolectric.buildActivity(SettleWaybillScanActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Handed over as the camera would hand a read code.
        scan.handleScanResult("YD3009", null, null);
        // Waits for a toast whose text is 运单不存在, the same message an unknown number gets.
        TestBackend.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && "运单不存在".equals(ContactJobsTest.lastTip()));
        assertEquals(false, scan.isFinishing()); // nothing handed back to settle
        // No bill was stored.
        assertEquals(0, server.store().table("settle_bills").size());
    }

    /** The phone form stores its unused fees as ""; its waybill is found with its fee (settling it then takes the first test's path). */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class) // the 开单 tile's route reads the app's own Application
    public void aWaybillSavedOnThePhoneFormIsFoundWithItsFees() {
        // Saves a waybill on the phone form with number 100002, setting only its freight, to 62.5,
        // through the form's freight field; the returned id is the stored row's od_link_id.
        String id = WaybillManageJobsTest.saveOnTheForm(server, "100002", form ->
                ((com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo) WaybillFormJobsTest.field(form, "mCovdgiFreightInfo")).getCoteCoFreightF().setContent("62.5"));
        assertEquals("", server.store().find("waybills", "od_link_id", id).get("co_pickup_f")); // as the form stores an unused fee
        SettleWaybillListActivity list = scanned("100002");
        android.view.View card = ((LinearLayout) list.findViewById(R.id.ll_waybills)).getChildAt(0);
        // The fees stored as "" add nothing: the total is the 62.5 freight alone, shown as 62.50.
        assertEquals("全部未结(62.50元)", ((TextView) card.findViewById(R.id.TV_ALL_UNSETTLE)).getText().toString());
    }

    /** A waybill scanned again while it is on the list is listed once, so its fee is not put on a bill twice. */
    @Test
    public void aWaybillScannedTwiceIsListedOnce() {
        server.store().add("waybills", new java.util.LinkedHashMap<>(Map.of("od_link_id", "L6", "order_num", "YD3002", "company_id", "88", "co_freight_f", "90")));
        // The inner call scans YD3002 onto a fresh list; the outer call scans it again onto that
        // same list.
        SettleWaybillListActivity list = scanned(scanned("YD3002"), "YD3002");
        // One card, not two.
        assertEquals(1, ((LinearLayout) list.findViewById(R.id.ll_waybills)).getChildCount());
    }

    /** Back on the list once a bill is stored, its settled fees are no longer offered; leaving 结算确认 unsettled keeps the list. */
    @Test
    public void theSettledFeesLeaveTheListOnceTheBillIsStored() {
        server.store().add("waybills", new java.util.LinkedHashMap<>(Map.of("od_link_id", "L6", "order_num", "YD3002", "company_id", "88", "co_freight_f", "90")));
        // Two cards on one list: YD3001 at index 0, YD3002 at index 1.
        SettleWaybillListActivity list = scanned(scanned("YD3001"), "YD3002");
        LinearLayout cards = list.findViewById(R.id.ll_waybills);
        // The YD3002 card's view, kept to check at the end that the same view object is still
        // there.
        android.view.View unsettled = cards.getChildAt(1);
        ((CheckBox) cards.getChildAt(0).findViewById(R.id.CHECKBOX)).setChecked(true); // YD3001's fees
        SignJobsTest.click(list, R.id.tv_settle);
        // The first confirm screen, which is then left with back.
        Intent leftIntent = shadowOf(list).getNextStartedActivity();
        SettleWaybillConfirmActivity left = Robolectric.buildActivity(SettleWaybillConfirmActivity.class, leftIntent).setup().get();
        left.onBackPressed(); // without settling
        // Whatever result the back press set goes to the list, as on a real return.
        shadowOf(list).receiveResult(leftIntent, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());

        // A second settle of the same tick opens a new confirm screen.
        SignJobsTest.click(list, R.id.tv_settle);
        Intent confirmIntent = shadowOf(list).getNextStartedActivity();
        SettleWaybillConfirmActivity confirm = Robolectric.buildActivity(SettleWaybillConfirmActivity.class, confirmIntent).setup().get();
        TestBackend.await(() -> "JS1001".equals(((TextView) confirm.findViewById(R.id.tv_settle_no)).getText().toString()));
        SignJobsTest.click(confirm, R.id.tv_pay_mode);
        Intent modeIntent = shadowOf(confirm).getNextStartedActivity();
        SettleWaybillSelectPayModeActivity modes = Robolectric.buildActivity(SettleWaybillSelectPayModeActivity.class, modeIntent).setup().get();
        SignJobsTest.click(modes, R.id.btn_confirm);
        shadowOf(confirm).receiveResult(modeIntent, Activity.RESULT_OK, shadowOf(modes).getResultIntent());
        ((EditText) confirm.findViewById(R.id.et_settle_person)).setText("王五");
        SignJobsTest.click(confirm, R.id.else_tv);
        // Waits until the bill is stored and this confirm screen finishes.
        TestBackend.await(confirm::isFinishing);
        // the settle tab's answers to the return without settling came before the bill's: both cards and the tick stay
        assertEquals(2, cards.getChildCount());
        assertEquals(true, ((CheckBox) cards.getChildAt(0).findViewById(R.id.CHECKBOX)).isChecked());
        // The bill covered YD3001's 120 alone; the unticked YD3002 card's 90 is not included.
        assertEquals("120.0元", ((TextView) confirm.findViewById(R.id.tv_total_cost)).getText().toString());

        // On the success screen, btn_done ends the flow.
        SignJobsTest.click(next(confirm, SettleWaybillSuccessActivity.class), R.id.btn_done);
        // Only now does the list get the confirm screen's result, which removes the settled card.
        shadowOf(list).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        TestBackend.await(() -> cards.getChildCount() == 1); // YD3001's card, all its fees settled, goes
        assertEquals(unsettled, cards.getChildAt(0)); // YD3002's, unchanged, stays as it was
    }

    /** The dialog a screen's picker (a fragment dialog) shows. */
    private static android.view.View sheet(Activity screen) {
        // Runs pending fragment transactions, so a dialog fragment shown just before is already
        // attached.
        screen.getFragmentManager().executePendingTransactions();
        android.app.Dialog shown = null;
        // Looks at every framework (android.app) fragment; if several dialog fragments have a
        // dialog, the last one wins.
        for (android.app.Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof android.app.DialogFragment && ((android.app.DialogFragment) fragment).getDialog() != null) {
                shown = ((android.app.DialogFragment) fragment).getDialog();
            }
        }
        // Throws NullPointerException when no dialog fragment has a dialog.
        return shown.getWindow().getDecorView();
    }
}
