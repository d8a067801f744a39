/*
 * Tests making a loading batch from the launcher shortcut onward: picking a line and a vehicle on
 * the form, the optional fee and payee screens, and the load scan, whose confirm makes the server
 * store the batch and link the scanned waybill to it. Screens are chained by hand: each click
 * records a started intent on a shadow, the test builds the next activity from it, and answers
 * come back through receiveResult in pick or handBack. setUp adds the logged-in account, branch 89
 * in group 88 and waybill 7501, then prepares the scan screens. Several helpers are public static
 * so other tests can reuse the same path.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanScreens;
import com.talritix.assistant.components.scan.ScanVehicleLoadActivity;
import com.talritix.assistant.components.scan.ScanVehicleLoadActivityTest;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** A new loading batch (新建装车, route car/dispatch/add, the 装车扫描 shortcut), under the app's own Application: line, vehicle, fees, then the load scan. */
@RunWith(RobolectricTestRunner.class)
public class TruckLoadNewJobTest {

    /**
     * Started before each test and stopped after it.
     */
    private BackendServer server;

    /** The load scan that {@link #loadFirstWaybill} opened. */
    private ScanVehicleLoadActivity load;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
        Map<String, Object> branch = new LinkedHashMap<>(); // another point of the company's group: a line runs there
        branch.put("company_id", "89");
        branch.put("group_id", "88");
        branch.put("company_name", "杭州分部");
        server.store().add("accounts", branch);
        addWaybill(server);
        ScanScreens.prepare();
    }

    /** Waybill 500001 of company 88 (MainScreenJobTest's account), one piece in stock, which the load scan takes. */
    public static void addWaybill(BackendServer server) {
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "7501");
        waybill.put("order_num", "500001");
        waybill.put("sn", "500001");
        waybill.put("num", "1");
        waybill.put("inner_trans_st", "0");
        waybill.put("can_scan_count", 1);
        waybill.put("company_id", "88");
        server.store().add("waybills", waybill);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks a form row, idles the looper so the click's work runs, takes the picker intent that
     * it started and answers it with RESULT_OK and one extra, without ever building the picker
     * screen. The value is typed Serializable so the putExtra overload for Serializable is the one
     * used.
     */
    private static void pick(Activity screen, int row, String extra, java.io.Serializable value) {
        screen.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(extra, value));
    }

    /** From the app's start: logged in, the 装车扫描 launcher shortcut opens the main screen, which opens the form. */
    private static TruckLoadNewActivity openBlankForm() {
        MainActivity main = MainScreenJobTest.logIn();
        TestBackend.await(() -> main.getSystemService(android.content.pm.ShortcutManager.class).getDynamicShortcuts().size() > 0); // made on a thread of the main screen's start
        // findFirst().get() throws NoSuchElementException when no dynamic shortcut carries that
        // short label.
        android.content.pm.ShortcutInfo loadScan = main.getSystemService(android.content.pm.ShortcutManager.class).getDynamicShortcuts()
                .stream().filter(shortcut -> "装车扫描".contentEquals(shortcut.getShortLabel())).findFirst().get();
        // The shortcut's intent is given to a fresh MainActivity, which forwards to the form;
        // started intents collect on the application's shadow.
        Robolectric.buildActivity(MainActivity.class, loadScan.getIntent()).setup();
        Intent next;
        // Earlier started intents, such as the main screen's own, are skipped until one targets
        // TruckLoadNewActivity.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!TruckLoadNewActivity.class.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(TruckLoadNewActivity.class, next).setup().get();
    }

    /** The blank form, with a line and a vehicle picked. */
    public static TruckLoadNewActivity openForm() {
        TruckLoadNewActivity form = openBlankForm();
        // The line has two nodes, company 1 and then company 2, and is sent back under route_list
        // as an ArrayList so it travels as one Serializable extra.
        ArrayList<BscFeeInfoBean> line = new ArrayList<>();
        for (String[] node : new String[][]{{"1", "上海站"}, {"2", "杭州站"}}) {
            BscFeeInfoBean point = new BscFeeInfoBean();
            point.companyId = node[0];
            point.companyName = node[1];
            line.add(point);
        }
        pick(form, R.id.ll_route, "route_list", line);
        CarInfoModel car = new CarInfoModel();
        car.trNum = "沪B88888";
        car.drName = "赵师傅";
        car.drTel = "13700000000";
        // The car is sent back under car_info; each pick answers the request its own row click
        // started.
        pick(form, R.id.ll_vehicle_num, "car_info", car);
        return form;
    }

    /** 装车 hands the batch to the load scan, where waybill 500001 is scanned and confirmed; answers the batch stored. */
    private Map<String, Object> loadFirstWaybill(TruckLoadNewActivity form) {
        // The scan screen is kept in the load field because the payee test later reads what it
        // starts; the first stored batch is returned.
        load = loadFirstWaybill(server, form);
        return server.store().table("batches").get(0);
    }

    /** The same, answering the load scan once the batch B2026401 is stored. */
    public static ScanVehicleLoadActivity loadFirstWaybill(BackendServer server, TruckLoadNewActivity form) {
        ((TextView) form.findViewById(R.id.et_batch_num)).setText("B2026401");
        // With the batch number typed, a click on the load row should start the scan screen, and
        // the assert fails fast if some other screen started instead.
        form.findViewById(R.id.ll_load_num).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(ScanVehicleLoadActivity.class.getName(), open.getComponent().getClassName());
        ScanVehicleLoadActivity load = Robolectric.buildActivity(ScanVehicleLoadActivity.class, open).setup().get();
        // Each one-second idle lets timed posts on the scan screen run, once after it starts and
        // once after the number is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) load.findViewById(R.id.actv_order)).setText("500001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = load.findViewById(R.id.recycler_view);
        // One row in the list shows that waybill 500001 was taken before confirming.
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        load.findViewById(R.id.tv_confirm_btn).performClick();
        // The batch is stored only after confirm, so the wait ends when the batches table gets its
        // first row.
        TestBackend.await(() -> !server.store().table("batches").isEmpty());
        return load;
    }

    @Test
    public void aNewBatchIsMadeByLoadingItsFirstWaybill() {
        Map<String, Object> batch = loadFirstWaybill(openForm());
        assertEquals("B2026401", batch.get("car_batch"));
        assertEquals("沪B88888", batch.get("tr_num"));
        assertEquals("赵师傅", batch.get("dr_name"));
        // The waybill's b_link_id equals the new batch's, which is how the load ties the two
        // together.
        assertEquals(batch.get("b_link_id"), server.store().find("waybills", "od_link_id", "7501").get("b_link_id"));
    }

    /** 大车费 opened before a line is picked: 完成 hands the remark back, and 装车 still asks for the line. */
    @Test
    public void theFeeScreenOpenedBeforeALineIsPickedCompletes() {
        TruckLoadNewActivity form = openBlankForm();
        // Only a vehicle is picked, so the form has no line when the fee screen opens.
        pick(form, R.id.ll_vehicle_num, "car_info", new CarInfoModel("沪B88888", "", "", "赵师傅", "13700000000"));
        form.findViewById(R.id.ll_batch_fee).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        TruckLoadTransFeeActivity fees = Robolectric.buildActivity(TruckLoadTransFeeActivity.class, open).setup().get();
        ((TextView) fees.findViewById(R.id.et_remark)).setText("轻放");
        fees.findViewById(R.id.complete).performClick();
        handBack(form, open, fees);
        assertEquals("轻放", ((com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit) form.findViewById(R.id.tv_remark)).getContent());
        form.findViewById(R.id.ll_load_num).performClick();
        // No screen starts from the load row while the line is missing.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /** Another company's loading batch of the same number stays its own: this company's 新建装车 makes its batch. */
    @Test
    public void aLoadMakesItsCompanysBatchWhereAnotherCompanysHasTheNumber() {
        // Company 77 already has a batch with the same number B2026401 and order_count 1.
        server.store().add("batches", new LinkedHashMap<>(Map.of("b_link_id", "5801", "car_batch", "B2026401", "batch_st", "10",
                "company_id", "77", "order_count", "1")));
        loadFirstWaybill(server, openForm());
        // Because batch 5801 already existed, the helper's wait ended at once; this waits for the
        // waybill itself to gain a batch link.
        TestBackend.await(() -> server.store().find("waybills", "od_link_id", "7501").get("b_link_id") != null);
        Map<String, Object> batch = server.store().find("batches", "b_link_id", server.store().find("waybills", "od_link_id", "7501").get("b_link_id"));
        // The batch linked from 7501 has the typed number but company 88, so it is a new row and
        // not 5801.
        assertEquals("B2026401|88", batch.get("car_batch") + "|" + batch.get("company_id"));
        // 5801's order_count stays 1, so nothing was added to the other company's batch.
        assertEquals("1", server.store().find("batches", "b_link_id", "5801").get("order_count"));
    }

    /**
     * Two waybills scanned on the new batch's load scan, one loaded elsewhere meanwhile: the check refuses it; after 取消,
     * 扫描完成 again sends only the other one, which loads.
     */
    @Test
    public void aLoadSentAgainLeavesOutTheRefusedWaybill() {
        // The copy gives 7502 all of 7501's fields; putAll then overrides the id, order number and
        // sn.
        Map<String, Object> other = new LinkedHashMap<>(server.store().find("waybills", "od_link_id", "7501"));
        other.putAll(Map.of("od_link_id", "7502", "order_num", "500002", "sn", "500002"));
        server.store().add("waybills", other);
        TruckLoadNewActivity form = openForm();
        ((TextView) form.findViewById(R.id.et_batch_num)).setText("B2026401");
        form.findViewById(R.id.ll_load_num).performClick();
        load = Robolectric.buildActivity(ScanVehicleLoadActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView rows = ScanVehicleLoadActivityTest.scanOne(load, "500001");
        ((TextView) load.findViewById(R.id.actv_order)).setText("500002");
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 2);
        // Giving 7502 a b_link_id after it was scanned makes it loaded elsewhere, which the
        // confirm check refuses.
        server.store().find("waybills", "od_link_id", "7502").put("b_link_id", "5202");

        load.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 取消
        load.findViewById(R.id.tv_confirm_btn).performClick();
        // The wait ends on a new dialog or on 7501 getting a link, and the assert after it decides
        // which one happened.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != refused
                || server.store().find("waybills", "od_link_id", "7501").get("b_link_id") != null);
        assertNotNull(server.store().find("waybills", "od_link_id", "7501").get("b_link_id"));
    }

    /** Company 88's tile 装车 (发车管理) lists its own loaded LZ0927, not company 77's of the same number. */
    @Test
    public void theDepartListShowsOnlyTheLoadedBatchesOfTheUsersCompany() {
        // Company 77 gets an account in its own group, apart from group 88.
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "77", "group_id", "77", "company_name", "远达物流")));
        // Both batches share number LZ0927 and status 10; only 5902 belongs to company 88.
        for (String[] b : new String[][]{{"5901", "77", "浙A77777"}, {"5902", "88", "沪B88888"}}) {
            server.store().add("batches", new LinkedHashMap<>(Map.of("b_link_id", b[0], "car_batch", "LZ0927", "batch_st", "10",
                    "company_id", b[1], "tr_num", b[2], "order_count", "1")));
        }
        // home_cfg places the truckUp key on the test user's home screen, which makes the tile
        // clicked below available.
        server.store().add("home_cfg", new LinkedHashMap<>(Map.of("user_id", server.store().find("accounts", "user_name", "zhang").get("id"),
                "keys", List.of("truckUp"), "home_type", "2")));
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "装车").performClick();
        CarDepartActivity list = Robolectric.buildActivity(CarDepartActivity.class, HomeProfileJobsTest.started(main)).setup().get();
        RecyclerView rows = MainScreenJobTest.list(list.getWindow().getDecorView());
        MainScreenJobTest.row(rows, "沪B88888");
        // A data count of 1 shows company 77's batch is left out.
        assertEquals(1, ((com.talritix.library.app.refresh.RefreshAdapter) rows.getAdapter()).getDataCount());
    }

    /** Hands what a screen opened for a result set back to the screen that opened it. */
    private static void handBack(Activity to, Intent request, Activity from) {
        // The result code and intent are read from the answering screen's shadow; idling then runs
        // the opener's result handling.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSuggestedLineOfTheCompanyIsTheBatchsRoute() {
        TruckLoadNewActivity form = openBlankForm();
        form.findViewById(R.id.ll_route).performClick();
        Intent toSearch = shadowOf(form).getNextStartedActivity();
        TruckLoadRouteSearchActivity search = Robolectric.buildActivity(TruckLoadRouteSearchActivity.class, toSearch).setup().get();
        // The line row joins the company name and the branch name with a hyphen; clicking its
        // ll_line picks it.
        MainScreenJobTest.row(MainScreenJobTest.list(search.getWindow().getDecorView()), "顺路物流-杭州分部").findViewById(R.id.ll_line).performClick();
        handBack(form, toSearch, search);
        assertEquals("顺路物流-杭州分部", ((CreateOrderTextText) form.findViewById(R.id.tv_route)).getContent());
        pick(form, R.id.ll_vehicle_num, "car_info", new CarInfoModel("沪B88888", "", "", "赵师傅", "13700000000"));

        // route is stored as a list of maps: node 0 is the user's company 88, node 1 the branch 89
        // from setUp.
        List<?> route = (List<?>) loadFirstWaybill(form).get("route");
        assertEquals("88", ((Map<?, ?>) route.get(0)).get("companyId"));
        assertEquals("89", ((Map<?, ?>) route.get(1)).get("companyId"));
        assertEquals("杭州分部", ((Map<?, ?>) route.get(1)).get("companyName")); // as 批次详情 names it
    }

    @Test
    public void nodesAddedByHandComeBackThroughTheLineSearchOntoTheRoute() {
        TruckLoadNewActivity form = openBlankForm();
        form.findViewById(R.id.ll_route).performClick();
        Intent toSearch = shadowOf(form).getNextStartedActivity();
        TruckLoadRouteSearchActivity search = Robolectric.buildActivity(TruckLoadRouteSearchActivity.class, toSearch).setup().get();
        search.findViewById(R.id.tv_create_line_point_text).performClick();
        Intent toNodes = shadowOf(search).getNextStartedActivity();
        TruckLoadSelectRouteActivity nodes = Robolectric.buildActivity(TruckLoadSelectRouteActivity.class, toNodes).setup().get();
        ((TextView) nodes.findViewById(R.id.et_node_name)).setText("杭州分部");
        nodes.findViewById(R.id.btn_add_node).performClick();
        android.widget.ListView picked = nodes.findViewById(R.id.lv_route_nodes);
        TestBackend.await(() -> picked.getAdapter().getCount() == 2); // the net point named, looked up
        nodes.findViewById(R.id.btn_confirm).performClick();
        // Results go back innermost first: the node screen answers the search, then the search
        // answers the form.
        handBack(search, toNodes, nodes);
        handBack(form, toSearch, search);

        assertEquals("顺路物流-杭州分部", ((CreateOrderTextText) form.findViewById(R.id.tv_route)).getContent());
        pick(form, R.id.ll_vehicle_num, "car_info", new CarInfoModel("沪B88888", "", "", "赵师傅", "13700000000"));
        List<?> route = (List<?>) loadFirstWaybill(form).get("route");
        // The branch added by name is looked up, so node 1 is stored with company 89.
        assertEquals("89", ((Map<?, ?>) route.get(1)).get("companyId")); // the node's company is stored with the batch
    }

    @Test
    public void thePickedVehiclesDriverPhoneIsStoredWithTheBatch() {
        Map<String, Object> truck = new LinkedHashMap<>();
        truck.put("tr_num", "沪C66666");
        truck.put("dr_name", "钱师傅");
        truck.put("dr_tel", "13911112222");
        TruckLoadNewActivity form = formWithTruck(truck);
        assertEquals("13911112222", ((CreateOrderTextText) form.findViewById(R.id.tv_driver_phone)).getContent());

        // dr_tel on the stored batch comes from the truck picked in the car list.
        assertEquals("13911112222", loadFirstWaybill(form).get("dr_tel"));
    }

    /** The form with the stored truck (沪C66666, the company's) picked from its car list. */
    private TruckLoadNewActivity formWithTruck(Map<String, Object> truck) {
        // company_id 88 puts the truck under the logged-in company so the car list offers it.
        truck.put("company_id", "88");
        server.store().add("trucks", truck);
        // openForm has already picked a vehicle; the car-list pick below replaces it.
        TruckLoadNewActivity form = openForm();
        form.findViewById(R.id.ll_vehicle_num).performClick();
        Intent toCars = shadowOf(form).getNextStartedActivity();
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class, toCars).setup().get();
        MainScreenJobTest.row(MainScreenJobTest.list(cars.getWindow().getDecorView()), "沪C66666").performClick();
        handBack(form, toCars, cars);
        return form;
    }

    /** The form's 车牌号 list offers the company's truck, not another company's (浙A5Q271 of 5271). */
    @Test
    public void theCarListOffersOnlyTheTrucksOfTheUsersCompany() {
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "5271", "group_id", "5271", "company_name", "远达物流")));
        server.store().add("trucks", new LinkedHashMap<>(Map.of("tr_num", "浙A5Q271", "company_id", "5271")));
        server.store().add("trucks", new LinkedHashMap<>(Map.of("tr_num", "浙G7H384", "company_id", "88")));
        TruckLoadNewActivity form = openBlankForm();
        form.findViewById(R.id.ll_vehicle_num).performClick();
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView rows = MainScreenJobTest.list(cars.getWindow().getDecorView());
        MainScreenJobTest.row(rows, "浙G7H384");
        // Only the company's own truck is counted, one data item.
        assertEquals(1, ((com.talritix.library.app.refresh.RefreshAdapter) rows.getAdapter()).getDataCount());
    }

    @Test
    public void theFeesTypedOnItsFeeScreenAreSavedWithTheBatch() {
        TruckLoadNewActivity form = openForm();
        form.findViewById(R.id.ll_batch_fee).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        TruckLoadTransFeeActivity fees = Robolectric.buildActivity(TruckLoadTransFeeActivity.class, open).setup().get();
        ((TextView) fees.findViewById(R.id.et_bill_fee)).setText("300");
        ((TextView) fees.findViewById(R.id.et_fuel_fee)).setText("100");
        // Idling lets the arrival-fee list bind its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView arrivals = fees.findViewById(R.id.rv_arr_pay);
        // Row 0 of the arrival list shows the second node of the line picked in openForm, not the
        // first.
        View hangzhou = arrivals.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("杭州站", ((TextView) hangzhou.findViewById(R.id.tv_arr_pay_net_point)).getText().toString());
        ((TextView) hangzhou.findViewById(R.id.et_arr_pay_fee)).setText("50");
        // 300 + 100 + 50 = 450, the billing, fuel and arrival fees summed.
        assertEquals("大车费合计: 450元", ((TextView) fees.findViewById(R.id.tv_total)).getText().toString());
        fees.findViewById(R.id.complete).performClick();
        shadowOf(form).receiveResult(open, shadowOf(fees).getResultCode(), shadowOf(fees).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("450元", ((CreateOrderTextText) form.findViewById(R.id.tv_batch_fee)).getContent());

        // fee_info keeps the batch's own fees at index 0 and the node's arrival fee at index 1.
        List<?> saved = (List<?>) loadFirstWaybill(form).get("fee_info");
        assertEquals("300", ((Map<?, ?>) saved.get(0)).get("b_billing_f"));
        assertEquals("100", ((Map<?, ?>) saved.get(0)).get("b_fuel_card_f"));
        assertEquals("50", ((Map<?, ?>) saved.get(1)).get("b_arr_f"));
    }

    /**
     * 收款人 offers the picked vehicle's owner and driver as stored, narrowed by the typed text; the pick shows on the
     * form, is stored with the batch its load makes and shows on the batch's detail (查看清单, 批次详情).
     */
    @Test
    public void thePayeePickerOffersTheVehiclesOwnerAndDriver() {
        Map<String, Object> truck = new LinkedHashMap<>();
        truck.put("tr_num", "沪C66666");
        truck.put("owner_name", "孙车主");
        truck.put("owner_tel", "13822223333");
        truck.put("dr_name", "钱师傅");
        truck.put("dr_tel", "13911112222");
        TruckLoadNewActivity form = formWithTruck(truck);

        form.findViewById(R.id.ll_payee).performClick();
        Intent toPayees = shadowOf(form).getNextStartedActivity();
        TruckPayeeSugActivity payees = Robolectric.buildActivity(TruckPayeeSugActivity.class, toPayees).setup().get();
        RecyclerView rows = MainScreenJobTest.list(payees.getWindow().getDecorView());
        com.talritix.library.app.refresh.RefreshAdapter offered = (com.talritix.library.app.refresh.RefreshAdapter) rows.getAdapter();
        // Two payees are offered at first: the truck's owner and its driver.
        TestBackend.await(() -> offered.getDataCount() == 2);
        ((TextView) payees.findViewById(R.id.search_edit_text)).setText("1382");
        TestBackend.await(() -> offered.getDataCount() == 1); // the driver's phone holds no 1382
        MainScreenJobTest.row(rows, "孙车主").findViewById(R.id.ll_container).performClick();
        handBack(form, toPayees, payees);
        assertEquals("孙车主", ((CreateOrderTextText) form.findViewById(R.id.tv_payee)).getContent());

        Map<String, Object> batch = loadFirstWaybill(form);
        assertEquals("孙车主", batch.get("tr_payee_name"));
        // The payee's phone is stored under tr_payee_open_phone.
        assertEquals("13822223333", batch.get("tr_payee_open_phone"));
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // 装车成功
        android.widget.Button toList = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("查看清单", toList.getText().toString());
        toList.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail is started from the scan screen that loadFirstWaybill kept in the load field.
        Intent toBatch = shadowOf(load).getNextStartedActivity();
        CarArriveActivity detail = Robolectric.buildActivity(CarArriveActivity.class, toBatch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 批次详情 asks for the batch 2 s after it shows
        TestBackend.await(() -> ((RecyclerView) detail.findViewById(R.id.rlv_info)).getAdapter() != null);
        View payeeRow = MainScreenJobTest.row(detail.findViewById(R.id.rlv_info), "收款人");
        assertEquals("孙车主", ((TextView) payeeRow.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Scanned by piece, a three-piece waybill's curtain counts what is left to load: 2 after one piece, 0 after all. */
    @Test
    public void theLoadScansCurtainCountsThePiecesLeftToLoad() {
        TruckLoadNewActivity form = openForm();
        WaybillManageJobsTest.saveWaybill("{\"order_num\":\"620301\",\"cor_name\":\"赵一\",\"cee_name\":\"钱二\",\"goods\":[{\"name\":\"布匹\",\"num\":\"3\"}]}"); // by the logged-in account
        ((TextView) form.findViewById(R.id.et_batch_num)).setText("B2026402");
        form.findViewById(R.id.ll_load_num).performClick();
        load = Robolectric.buildActivity(ScanVehicleLoadActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // The by-piece mode is chosen from a popup window, read from the application's shadow.
        load.findViewById(R.id.tv_switch_mode).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan_by_item).performClick(); // 按件扫描
        RecyclerView rows = ScanVehicleLoadActivityTest.scanOne(load, "620301-1");
        // Three pieces with one scanned leaves 2; after the next two piece numbers it is 0.
        assertEquals("未装车 ： 2件", leftToLoad(rows));

        for (String piece : new String[]{"620301-2", "620301-3"}) {
            ((TextView) load.findViewById(R.id.actv_order)).setText(piece);
            // Each piece number gets a second of main-looper time so it is taken before the next
            // is typed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("未装车 ： 0件", leftToLoad(rows));
    }

    /** The row's curtain (a tap on the scanned row) and its 未装车 line. */
    private String leftToLoad(RecyclerView rows) {
        // The unchecked cast lets createViewHolder and bindViewHolder accept the holder without
        // generic type errors.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        // Creating and binding row 0 by hand gives a view to click without laying out the list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.llLoad).performClick();
        load.getFragmentManager().executePendingTransactions(); // the curtain is a dialog fragment
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_todo)).getText().toString();
    }

    /** The form's 车牌号 list offers a truck saved under 杭州分部 (89), an org of the company's group. */
    @Test
    public void theCarListOffersTheTrucksOfTheOrgsOfTheCompanysGroup() {
        // Company 89 is the branch added in setUp under group 88.
        server.store().add("trucks", new LinkedHashMap<>(Map.of("tr_num", "鲁H3K271", "company_id", "89")));
        TruckLoadNewActivity form = openBlankForm();
        form.findViewById(R.id.ll_vehicle_num).performClick();
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        MainScreenJobTest.row(MainScreenJobTest.list(cars.getWindow().getDecorView()), "鲁H3K271");
    }

    /** A batch's detail (批次详情) shows its payee's bank card number, not the opening bank, on the 银行卡号 row. */
    @Test
    public void theBatchDetailShowsThePayeesBankCardNumber() {
        // The batch carries both an opening bank and a card number, so the row shows which of the
        // two is picked.
        server.store().add("batches", new LinkedHashMap<>(Map.of("b_link_id", "5402", "car_batch", "B2026403", "batch_st", "10",
                "tr_payee_open_bank", "中国银行", "tr_payee_bank_card_num", "6222020000001234")));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The batch id is passed twice and the screen is opened in loading mode, as a batch list
        // would open it.
        CarArriveActivity.start(list, "5402", "5402", "", CarArriveActivity.TYPE_LOADING, 0);
        CarArriveActivity detail = Robolectric.buildActivity(CarArriveActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 批次详情 asks for the batch 2 s after it shows
        TestBackend.await(() -> ((RecyclerView) detail.findViewById(R.id.rlv_info)).getAdapter() != null);
        View cardRow = MainScreenJobTest.row(detail.findViewById(R.id.rlv_info), "银行卡号");
        assertEquals("6222020000001234", ((TextView) cardRow.findViewById(R.id.tv_content)).getText().toString());
    }
}
