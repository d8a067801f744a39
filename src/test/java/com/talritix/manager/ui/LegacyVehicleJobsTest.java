package com.talritix.manager.ui;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.manager.R;
import com.google.zxing.client.android.camera.CameraManager;
import com.talritix.manager.ui.activity.MainActivity;
import com.talritix.manager.ui.activity.ScanVehicleActivity;
import com.talritix.manager.ui.activity.VehicleDepartActivity;
import com.talritix.manager.ui.activity.VehicleDetailActivity;
import com.talritix.manager.ui.activity.VehicleFreightActivity;
import com.talritix.manager.ui.activity.VehicleLoadingManifestActivity;
import com.talritix.manager.ui.activity.VehicleScanForLoadActivity;
import com.talritix.manager.ui.activity.VehicleSearchActivityForScanLoading;
import com.talritix.manager.ui.activity.VehicleActivity;
import com.talritix.manager.ui.activity.VehicleMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The legacy manager app's vehicle jobs, from its welcome screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyVehicleJobsTest {

    private BackendServer server;
    private Map<String, Object> car;

    @Before
    public void setUp() throws Exception {
        server = LegacyApp.start();
        car = new LinkedHashMap<>();
        car.put("car_id", "31");
        car.put("trucker_id", "41");
        car.put("d_user_id", "51");
        car.put("plate_license", "沪A12345");
        car.put("driver_name", "钱七");
        car.put("car_status", 1);
        car.put("car_record_id", "61");
        car.put("car_batch", "B61");
        car.put("latitude", "31.23");
        car.put("longitude", "121.47");
        car = server.store().add("manager_cars", car);
        Map<String, Object> order = LegacyApp.waybill(server, "00000007", "李四");
        order.put("car_batch", "B61");
        order.put("volume", "1.5");
        Map<String, Object> load = new LinkedHashMap<>();
        load.put("car_record_id", "61");
        load.put("car_id", "31");
        load.put("car_batch", "B61");
        load.put("flag", "100");
        load.put("orders", new ArrayList<>(Arrays.asList(order.get("order_id"))));
        server.store().add("manager_car_records", load);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VehicleActivity vehicles() {
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.vehicle_management).performClick();
        return LegacyApp.next(main, VehicleActivity.class);
    }

    private static View vehicleRow(VehicleActivity vehicles) {
        ListView list = vehicles.findViewById(R.id.list_view);
        TestBackend.await(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void vehicleListShowsEachVehicleWithItsStateAndOpensItsDetail() {
        VehicleActivity vehicles = vehicles();
        View row = vehicleRow(vehicles);
        assertEquals("沪A12345", ((TextView) row.findViewById(R.id.vehicle_list_plate_number)).getText().toString());
        assertEquals("钱七", ((TextView) row.findViewById(R.id.vehicle_list_driver_name)).getText().toString());
        assertEquals("装车中", ((TextView) row.findViewById(R.id.vehicle_list_driver_status)).getText().toString());
        row.performClick();
        VehicleDetailActivity detail = LegacyApp.next(vehicles, VehicleDetailActivity.class);
        TextView plate = detail.findViewById(R.id.vehicle_detail_vehicle_number);
        TestBackend.await(() -> plate.length() > 0);
        assertEquals("沪A12345", plate.getText().toString());
        assertEquals("B61", ((TextView) detail.findViewById(R.id.plate_number)).getText().toString());
    }

    @Test
    public void locatedVehicleOpensOnTheMap() {
        VehicleActivity vehicles = vehicles();
        vehicleRow(vehicles).findViewById(R.id.vehicle_list_location_img).performClick();
        VehicleMapActivity map = LegacyApp.next(vehicles, VehicleMapActivity.class);
    }

    /** The load-scan screen of the vehicle picked on the "scan for load" tile. */
    private ScanVehicleActivity loadScan() {
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.scan_for_load).performClick();
        VehicleScanForLoadActivity pick = LegacyApp.next(main, VehicleScanForLoadActivity.class);
        ListView list = pick.findViewById(R.id.pull_to_refresh);
        TestBackend.await(() -> list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).performClick();
        return LegacyApp.next(pick, ScanVehicleActivity.class);
    }

    /** The load's manifest, opened from the load-scan screen. */
    private VehicleLoadingManifestActivity manifest() {
        ScanVehicleActivity scan = loadScan();
        scan.findViewById(R.id.loaded_list).performClick();
        VehicleLoadingManifestActivity manifest = LegacyApp.next(scan, VehicleLoadingManifestActivity.class);
        TestBackend.await(() -> ((TextView) manifest.findViewById(R.id.truck_num)).length() > 0);
        return manifest;
    }

    /** Picks the manifest's menu entry with the given text. */
    private static void menu(VehicleLoadingManifestActivity manifest, String entry) {
        manifest.findViewById(R.id.popup_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.popup_window_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (entry.equals(((TextView) item.findViewById(R.id.popup_text)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    @Test
    public void searchFindsTheVehicleToLoadByItsPlate() {
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.scan_for_load).performClick();
        VehicleScanForLoadActivity pick = LegacyApp.next(main, VehicleScanForLoadActivity.class);
        pick.findViewById(R.id.vehicle_search).performClick();
        VehicleSearchActivityForScanLoading search = LegacyApp.next(pick, VehicleSearchActivityForScanLoading.class);
        EditText box = search.findViewById(R.id.search);
        box.setText("A123");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.pull_to_refresh);
        TestBackend.await(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("沪A12345", ((TextView) row.findViewById(R.id.vehicle_list_plate_number)).getText().toString());
    }

    @Test
    public void scannedWaybillIsLoadedOntoThePickedVehicle() {
        Map<String, Object> order = LegacyApp.waybill(server, "00000008", "赵六");
        CameraManager.present(order.get("order_id"));
        loadScan();
        TestBackend.await(() -> "B61".equals(order.get("car_batch")));
        assertEquals(2, ((java.util.List<?>) server.store().find("manager_car_records", "car_record_id", "61").get("orders")).size());
    }

    @Test
    public void manifestListsTheLoadedWaybills() {
        VehicleLoadingManifestActivity manifest = manifest();
        assertEquals("B61", ((TextView) manifest.findViewById(R.id.truck_num)).getText().toString());
        ListView list = manifest.findViewById(R.id.waybill_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("00000007", ((TextView) row.findViewById(R.id.waybill_number)).getText().toString());
        assertEquals("1.5", ((TextView) manifest.findViewById(R.id.has_load_volume)).getText().toString());
    }

    @Test
    public void freightToTheDriverIsSaved() {
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "车费");
        VehicleFreightActivity freight = LegacyApp.next(manifest, VehicleFreightActivity.class);
        ((EditText) freight.findViewById(R.id.carFareCount)).setText("500");
        ((EditText) freight.findViewById(R.id.xianfu)).setText("500");
        freight.findViewById(R.id.vehicle_save).performClick();
        TestBackend.await(freight::isFinishing);
        assertEquals(500, Double.parseDouble((String) server.store().find("manager_car_records", "car_record_id", "61").get("trans_price")), 0);
    }

    @Test
    public void freightAccountRowShowsTheLoadsStartAndArrival() {
        Map<String, Object> load = server.store().find("manager_car_records", "car_record_id", "61");
        load.put("flag", "200");
        load.put("truck_time", java.time.LocalDate.now().toString());
        Map<String, Object> second = LegacyApp.waybill(server, "00000008", "赵六");
        second.put("order_to", "杭州");
        ((java.util.List<Object>) load.get("orders")).add(second.get("order_id"));
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.financial_management).performClick();
        com.talritix.manager.ui.activity.AccountActivity account = LegacyApp.next(main, com.talritix.manager.ui.activity.AccountActivity.class);
        account.findViewById(R.id.fareLayout).performClick();
        account.findViewById(R.id.select).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.ViewGroup pages = account.findViewById(R.id.waybill_pagers);
        TestBackend.await(() -> fareRow(pages) != null);
        View row = fareRow(pages);
        assertEquals("北京", ((TextView) row.findViewById(R.id.start_city)).getText().toString());
        assertEquals("上海、杭州", ((TextView) row.findViewById(R.id.des_city)).getText().toString());
    }

    /** The first row of the account's vehicle freight page, once it has one. */
    private static View fareRow(android.view.ViewGroup pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView list = pages.getChildAt(i).findViewById(R.id.list_view);
            if (list != null && list.getAdapter() instanceof com.talritix.manager.ui.adapter.FareAdapter && list.getAdapter().getCount() > 0) {
                return list.getAdapter().getView(0, null, list);
            }
        }
        return null;
    }

    @Test
    public void departingPutsTheVehicleOnTheRoad() {
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "发车");
        VehicleDepartActivity depart = LegacyApp.next(manifest, VehicleDepartActivity.class);
        EditText batch = depart.findViewById(R.id.vehicle_depart_batch);
        TestBackend.await(() -> batch.length() > 0);
        depart.findViewById(R.id.vehicle_depart_sure).performClick();
        TestBackend.await(depart::isFinishing);
        assertEquals(2, car.get("car_status"));
    }

    /** Picks the option with the given text in the row options dialog a long press opened. */
    private static void option(String text) {
        android.view.ViewGroup options = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.contentDialog);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text.equals(((TextView) options.getChildAt(i)).getText().toString())) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /** Confirms the RemindDialog an action asked with. */
    private static void confirm() {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Whether the last toast, once it is one of the legacy screens' own (with its view), shows the text. */
    private static boolean toastShows(String text) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && text.equals(LegacyApp.toast());
    }

    @Test
    public void arrivalFreesTheVehicleAndItsWaybillsArriveButAVehicleOffTheRoadIsRefused() {
        server.store().find("manager_car_records", "car_record_id", "61").put("flag", "200");
        car.put("car_status", 2);
        VehicleActivity vehicles = vehicles();
        View onTheRoad = vehicleRow(vehicles);
        onTheRoad.performLongClick();
        option("车辆到达");
        confirm();
        TestBackend.await(() -> "空闲".equals(((TextView) vehicleRow(vehicles).findViewById(R.id.vehicle_list_driver_status)).getText().toString()));
        assertEquals("400", server.store().find("manager_car_records", "car_record_id", "61").get("flag"));
        assertEquals("1", server.store().find("manager_orders", "order_num", "00000007").get("arrived"));
        vehicleRow(vehicles).performClick();
        VehicleDetailActivity detail = LegacyApp.next(vehicles, VehicleDetailActivity.class);
        TextView arrived = detail.findViewById(R.id.already_arrival_title);
        TestBackend.await(() -> arrived.getVisibility() == View.VISIBLE && detail.findViewById(R.id.currentLayout).getVisibility() == View.VISIBLE);
        assertEquals("已到达", arrived.getText().toString());
        assertEquals("到达时间", ((TextView) detail.findViewById(R.id.time_title)).getText().toString());
        onTheRoad.performLongClick();
        option("车辆到达");
        confirm();
        TestBackend.await(() -> toastShows("该车辆不在途中"));
    }

    @Test
    public void cancelledWaybillsComeOffTheLoadAndAnEmptyVehicleIsFree() {
        Map<String, Object> load = server.store().find("manager_car_records", "car_record_id", "61");
        Map<String, Object> second = LegacyApp.waybill(server, "00000008", "赵六");
        second.put("car_batch", "B61");
        second.put("car_record_id", "61");
        second.put("to_network", "71");
        ((java.util.List<Object>) load.get("orders")).add(second.get("order_id"));
        Map<String, Object> fee = new LinkedHashMap<>();
        fee.put("to_uid", "71");
        fee.put("price", "30");
        load.put("pay_arrival_driver", new ArrayList<>(Arrays.asList(fee)));
        VehicleLoadingManifestActivity manifest = manifest();
        ListView list = manifest.findViewById(R.id.waybill_list);
        list.getAdapter().getView(1, null, list).performLongClick();
        option("取消装车");
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(null, second.get("car_batch"));
        assertEquals(0, ((java.util.List<?>) load.get("pay_arrival_driver")).size());
        menu(manifest, "取消装车");
        TestBackend.await(manifest::isFinishing);
        assertEquals(0, car.get("car_status"));
        assertEquals(null, server.store().find("manager_orders", "order_num", "00000007").get("car_batch"));
        assertEquals(null, server.store().find("manager_car_records", "car_record_id", "61"));
    }

    @Test
    public void departedLoadIsNotCancelled() {
        server.store().find("manager_car_records", "car_record_id", "61").put("flag", "200");
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "取消装车");
        TestBackend.await(() -> toastShows("车辆已发车，不能取消装车"));
        assertEquals("B61", server.store().find("manager_orders", "order_num", "00000007").get("car_batch"));
    }
}
