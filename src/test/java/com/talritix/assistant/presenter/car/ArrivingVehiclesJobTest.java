package com.talritix.assistant.presenter.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talritix.assistant.model.entity.pda.UnloadResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanScreens;
import com.talritix.assistant.view.activity.CarArrivalListFragment;
import com.talritix.assistant.view.activity.CarArriveActivity;
import com.talritix.assistant.view.activity.CarDepartActivityTest;
import com.talritix.assistant.view.activity.CarManagementActivity;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.TruckLoadNewJobTest;
import com.talritix.assistant.view.activity.WaybillDetailJobsTest;
import com.talritix.assistant.view.activity.WaybillFormJobsTest;
import contract.UnloadContract;
import server.BackendServer;
import server.TestBackend;

/**
 * Arriving vehicles (到车管理): unloading a batch that has not arrived is refused with the backend's message, as
 * CarManagementActivity's unload presenter sees it (the screen path itself: view/activity/CarManagementJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArrivingVehiclesJobTest {

    private BackendServer server;
    private final Object[] last = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        for (String[] b : new String[][]{{"5001", "B2026001", "20"}, {"5002", "B2026002", "20"}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("b_link_id", b[0]);
            row.put("car_batch", b[1]);
            row.put("batch_st", b[2]);
            row.put("company_id", "1");
            row.put("tr_num", "沪A12345");
            server.store().add("batches", row);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object await() throws InterruptedException {
        BooleanSupplier done = () -> last[0] != null;
        TestBackend.await(done); // at most 60 s: a loaded machine answers later than 5 s
        assertNotNull(last[0]);
        Object answer = last[0];
        last[0] = null;
        return answer;
    }

    private Object unload(String bLinkId) throws Exception {
        new UnloadPresenter(new UnloadContract.View() {
            @Override
            public void onUnloadSuccess(UnloadResponse response) {
                last[0] = response;
            }

            @Override
            public void onUnloadFailed(String message) {
                last[0] = message;
            }
        }).unloadSimple(bLinkId, "1", "b_list", 1);
        return await();
    }

    @Test
    public void aBatchThatHasNotArrivedCannotBeUnloaded() throws Exception {
        UnloadResponse refused = (UnloadResponse) unload("5002");
        assertTrue(refused.successId.isEmpty());
        assertEquals("批次未到车，不能卸车", refused.failedDetail.get(0).msg);
        assertEquals("20", server.store().find("batches", "b_link_id", "5002").get("batch_st"));
    }

    /**
     * 卸车 (到车管理) filtered to 已卸车, the unloaded batch, its 到车清单: 取消卸车 shows, and for the ticked waybill
     * returns it and the batch to arrived.
     */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void anUnloadedBatchOffersCancelUnloadWhichReturnsItToArrived() {
        server.store().find("batches", "b_link_id", "5001").put("batch_st", "40");
        server.store().find("batches", "b_link_id", "5001").put("route", List.of(Map.of("companyId", "88"))); // listed to 88 on its route
        server.store().add("waybills", Map.of("od_link_id", "7001", "order_num", "600001", "b_link_id", "5001", "num", "2"));
        MainScreenJobTest.addAccount(server);
        MainScreenJobTest.logIn();
        SharedPrefsHelper.putString("152e071200d0435c", "filter_branch_state", "40", 1); // the list filter's 已卸车, as it keeps it
        Router.getInstance().build("car/list/arrive").go();
        CarManagementActivity list = Robolectric.buildActivity(CarManagementActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> CarDepartActivityTest.findList(list.getWindow().getDecorView()) != null
                && CarDepartActivityTest.findList(list.getWindow().getDecorView()).getChildCount() > 0);
        CarDepartActivityTest.findList(list.getWindow().getDecorView()).getChildAt(0).performClick();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the refresh spinner re-posts itself each frame
        CarArriveActivity batch = Robolectric.buildActivity(CarArriveActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((androidx.viewpager.widget.ViewPager) batch.findViewById(R.id.vp_main)).setCurrentItem(CarArriveActivity.TAB_LIST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View arrivals = batch.getFragmentManager().getFragments().stream().filter(f -> f instanceof CarArrivalListFragment).findFirst().get().getView();
        TextView cancel = arrivals.findViewById(R.id.load_manifest_button_cancel);
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cancel.isShown();
        });
        assertEquals("取消卸车", cancel.getText().toString());
        ((CheckBox) arrivals.findViewById(R.id.ck_all)).setChecked(true);
        cancel.performClick();
        TestBackend.await(() -> "30".equals(server.store().find("batches", "b_link_id", "5001").get("batch_st")));
        assertNull(server.store().find("waybills", "od_link_id", "7001").get("unloaded"));
    }

    /** 到车管理 as company 88: of two departed batches of company 1, only the one whose route passes 88 is listed. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void aDepartedBatchIsListedToTheCompaniesOnItsRouteOnly() {
        server.store().find("batches", "b_link_id", "5002").put("route", List.of(Map.of("companyId", "88", "companyName", "顺路物流")));
        assertEquals(List.of("批次号：B2026002"), listedTo88("20"));
    }

    /** The batch numbers 到车管理 lists, filtered to this batch state, after company 88 logs in. */
    private List<String> listedTo88(String state) {
        return shown(listOf88(state));
    }

    /** 到车管理, filtered to this batch state, after company 88 logs in, once its rows are there. */
    private CarManagementActivity listOf88(String state) {
        MainScreenJobTest.addAccount(server);
        return listAs88(state);
    }

    /** The same, company 88's account being there. */
    private static CarManagementActivity listAs88(String state) {
        MainScreenJobTest.logIn();
        SharedPrefsHelper.putString("152e071200d0435c", "filter_branch_state", state, 1); // the list filter's state, as it keeps it
        Router.getInstance().build("car/list/arrive").go();
        CarManagementActivity list = Robolectric.buildActivity(CarManagementActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> CarDepartActivityTest.findList(list.getWindow().getDecorView()) != null
                && CarDepartActivityTest.findList(list.getWindow().getDecorView()).getChildCount() > 0);
        return list;
    }

    /** 到车管理's 筛选 popup, filtered to 已发车, once its options are there. */
    private static View filterOf(CarManagementActivity list) {
        shadowOf(list).clickMenuItem(R.id.menu_filter);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the popup asks for its options 500 ms after it opens
        TestBackend.await(() -> "已发车".contentEquals(((TextView) filter.findViewById(R.id.tv_status)).getText()));
        return filter;
    }

    /** The batch numbers the list's rows show. */
    private static List<String> shown(CarManagementActivity list) {
        androidx.recyclerview.widget.RecyclerView rows = CarDepartActivityTest.findList(list.getWindow().getDecorView());
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) { // the batch rows, the list's footer aside
            TextView number = rows.getChildAt(i).findViewById(R.id.tv_batch_num);
            if (number != null) {
                shown.add(number.getText().toString());
            }
        }
        return shown;
    }

    /** 到车 by company 88 of company 1's departed batch, whose route does not pass 88, is refused and the batch stays departed. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void aCompanyNotOnABatchsRouteCannotArriveIt() throws Exception {
        MainScreenJobTest.addAccount(server);
        MainScreenJobTest.logIn();
        new com.talritix.assistant.presenter.pda.CarrierPresenter(new app.arrival.ArrivalTimeContract.ArrivalTimeContractView() {
            @Override
            public void onArriveSuccess(assistant.common.internet.ApiResponse response) {
                last[0] = "成功到达";
            }

            @Override
            public void onArriveFailed(assistant.common.internet.ApiResponse response) {
                last[0] = response.getErrMsg();
            }
        }).loadCarrierInfo("5001", "2026-01-01 08:00:00", "1");
        assertEquals("批次B2026001不经过当前网点，不能到车", await());
        assertEquals("20", server.store().find("batches", "b_link_id", "5001").get("batch_st"));
    }

    /** 到车管理 as company 88, filtered to 已卸车: of two unloaded batches of company 1, only the one whose route passes 88 is listed. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void anUnloadedBatchIsListedToTheCompaniesOnItsRouteOnly() {
        server.store().find("batches", "b_link_id", "5001").put("batch_st", "40");
        server.store().find("batches", "b_link_id", "5002").putAll(Map.of("batch_st", "40", "route", List.of(Map.of("companyId", "88"))));
        assertEquals(List.of("批次号：B2026002"), listedTo88("40"));
    }

    /**
     * 到车管理 → 筛选 → 始发网点 offers company 88 the start points of the batches listed to it, not
     * those of a batch passing elsewhere; picking one narrows the list to the batches starting there.
     */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void theStartPointFilterOffersTheListedBatchesStartsAndNarrowsTheList() {
        server.store().find("batches", "b_link_id", "5001").put("route", List.of(Map.of("companyId", "1", "companyName", "漓江物流"), Map.of("companyId", "88")));
        server.store().find("batches", "b_link_id", "5002").put("route", List.of(Map.of("companyId", "7", "companyName", "邕江快运"), Map.of("companyId", "88")));
        server.store().add("batches", Map.of("b_link_id", "5003", "car_batch", "B2026003", "batch_st", "20", "company_id", "9",
                "route", List.of(Map.of("companyId", "9", "companyName", "柳州站"))));
        CarManagementActivity list = listOf88("20");
        View filter = filterOf(list);
        filter.findViewById(R.id.et_start_station).performClick();
        WaybillDetailJobsTest.pick("漓江物流");
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(WaybillFormJobsTest.find(sheet, "邕江快运"));
        assertNull(WaybillFormJobsTest.find(sheet, "柳州站"));
        filter.findViewById(R.id.tv_btn_confirm).performClick();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shown(list).equals(List.of("批次号：B2026001"));
        });
    }

    /** A batch loaded on 新建装车 shows in 到车管理 its number beside its stamp, and its route's ends. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void aNewBatchsRowShowsItsNumberAndItsRoutesEnds() throws Exception {
        for (String[] point : new String[][]{{"1", "上海站"}, {"2", "杭州站"}}) { // the points of TruckLoadNewJobTest's line
            server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", point[0], "company_name", point[1])));
        }
        MainScreenJobTest.addAccount(server);
        TruckLoadNewJobTest.addWaybill(server);
        ScanScreens.prepare();
        TruckLoadNewJobTest.loadFirstWaybill(server, TruckLoadNewJobTest.openForm());
        View row = CarDepartActivityTest.findList(listAs88("10").getWindow().getDecorView()).getChildAt(0);
        TextView number = row.findViewById(R.id.tv_batch_num);
        assertEquals("批次号：B2026401", number.getText().toString());
        assertTrue(number.getWidth() >= number.getPaint().measureText("批次号：B2026401"));
        assertEquals("上海站 - 杭州站", ((TextView) row.findViewById(R.id.tv_start_address)).getText().toString());
    }

    /** 筛选 → 经停网点 narrows 到车管理 to the batches whose route passes the picked point. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void theStopPointFilterNarrowsTheListToTheBatchesPassingIt() {
        server.store().find("batches", "b_link_id", "5001").put("route", List.of(Map.of("companyId", "1", "companyName", "漓江物流"), Map.of("companyId", "88")));
        server.store().find("batches", "b_link_id", "5002").put("route", List.of(Map.of("companyId", "7", "companyName", "邕江快运"), Map.of("companyId", "88")));
        CarManagementActivity list = listOf88("20");
        View filter = filterOf(list);
        filter.findViewById(R.id.et_point_station).performClick();
        WaybillDetailJobsTest.pick("邕江快运");
        filter.findViewById(R.id.tv_btn_confirm).performClick();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shown(list).equals(List.of("批次号：B2026002"));
        });
    }
}
