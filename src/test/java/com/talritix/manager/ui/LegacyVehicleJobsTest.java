/*
 * Drives the manager app's vehicle screens end to end under Robolectric and checks both what the
 * screens show and what they write back to the backend's store. setUp starts a backend and seeds
 * one located vehicle (car 31) with one open load (record 61, batch B61) that holds waybill
 * 00000007. Each test then changes those rows, or adds more, before it opens a screen, so the
 * screens load the changed data. The helpers vehicles, loadScan, manifest and menu repeat the taps
 * a user makes, and TestBackend.await polls until an asynchronous reply has reached the views.
 * tearDown stops the backend after every test.
 */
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy manager app's vehicle jobs, from its welcome screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyVehicleJobsTest {

    /**
     * Started fresh for each test. Its store holds the tables the screens read and write, such as
     * manager_cars, manager_car_records, manager_orders, manager_points and manager_invitations.
     */
    private BackendServer server;
    /**
     * The seeded vehicle row. Tests change it in place (driver phone, status) and read car_status
     * back after an action, so they depend on this being the map that the store's add returned.
     */
    private Map<String, Object> car;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so rows added or changed in one test are never seen by
        // another.
        server = LegacyApp.start();
        car = new LinkedHashMap<>();
        car.put("car_id", "31");
        car.put("trucker_id", "41");
        car.put("d_user_id", "51");
        car.put("plate_license", "沪A12345");
        car.put("driver_name", "钱七");
        // Status 1 together with a load of flag "100" is the state the list shows as "装车中". The
        // latitude and longitude make this a located vehicle: its location icon opens the map,
        // while vehicles added without them open the invite dialog.
        car.put("car_status", 1);
        car.put("car_record_id", "61");
        car.put("car_batch", "B61");
        car.put("latitude", "31.23");
        car.put("longitude", "121.47");
        // Reassigned to the map add returns, so later puts on car act on the stored row.
        car = server.store().add("manager_cars", car);
        Map<String, Object> order = LegacyApp.waybill(server, "00000007", "李四");
        // Batch B61 ties the waybill to the load. Volume 1.5 is the only waybill's volume, so the
        // manifest's loaded volume total reads "1.5".
        order.put("car_batch", "B61");
        order.put("volume", "1.5");
        Map<String, Object> load = new LinkedHashMap<>();
        load.put("car_record_id", "61");
        load.put("car_id", "31");
        load.put("car_batch", "B61");
        // The tests use flag "100" for a load still being filled, "200" for one that has departed,
        // and expect "400" once it has arrived.
        load.put("flag", "100");
        // Holds waybill ids, not waybill maps. It is a mutable ArrayList because several tests
        // append a second id before they open a screen.
        load.put("orders", new ArrayList<>(Arrays.asList(order.get("order_id"))));
        server.store().add("manager_car_records", load);
    }

    @After
    public void tearDown() {
        // Stops the backend so the next test's setUp can start a new one.
        server.stop();
    }

    /**
     * Opens the vehicle list from the main screen's vehicle_management tile. Each call starts a
     * new MainActivity, so a test can return to the list after working on other screens.
     */
    private VehicleActivity vehicles() {
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.vehicle_management).performClick();
        return LegacyApp.next(main, VehicleActivity.class);
    }

    /**
     * Builds row 0 with a null convertView, so the row is a fresh view outside the list. Clicks on
     * it still reach the adapter's listeners, and tests use it only to read fields and fire
     * clicks.
     */
    private static View vehicleRow(VehicleActivity vehicles) {
        ListView list = vehicles.findViewById(R.id.list_view);
        // The adapter stays empty until the backend's reply arrives, so reading a row before this
        // wait would fail.
        TestBackend.await(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Seeded car 31 is the only vehicle, so row 0 is its row.
     */
    @Test
    public void vehicleListShowsEachVehicleWithItsStateAndOpensItsDetail() {
        VehicleActivity vehicles = vehicles();
        View row = vehicleRow(vehicles);
        assertEquals("沪A12345", ((TextView) row.findViewById(R.id.vehicle_list_plate_number)).getText().toString());
        assertEquals("钱七", ((TextView) row.findViewById(R.id.vehicle_list_driver_name)).getText().toString());
        assertEquals("装车中", ((TextView) row.findViewById(R.id.vehicle_list_driver_status)).getText().toString());
        row.performClick();
        // The detail screen loads on its own request; the plate field stays empty until that reply
        // arrives, so the test waits on its length.
        VehicleDetailActivity detail = LegacyApp.next(vehicles, VehicleDetailActivity.class);
        TextView plate = detail.findViewById(R.id.vehicle_detail_vehicle_number);
        TestBackend.await(() -> plate.length() > 0);
        assertEquals("沪A12345", plate.getText().toString());
        // The plate_number field shows the load's batch, not the plate; the B61 here comes from
        // the seeded load record.
        assertEquals("B61", ((TextView) detail.findViewById(R.id.plate_number)).getText().toString());
    }

    @Test
    public void tappingTheDriversPhoneOnTheDetailOffersToCallIt() {
        // Set on the stored row before the list opens, so the detail's reply already carries the
        // phone.
        car.put("driver_telephone", "13800000000");
        VehicleActivity vehicles = vehicles();
        vehicleRow(vehicles).performClick();
        TextView phone = LegacyApp.next(vehicles, VehicleDetailActivity.class).findViewById(R.id.vehicle_detail_tel);
        TestBackend.await(() -> phone.length() > 0);
        phone.performClick();
        // Tapping the phone field is expected to open a dialog whose title is the number itself.
        android.app.Dialog call = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(call != null && call.isShowing());
        assertEquals("13800000000", shadowOf(call).getTitle().toString());
    }

    /**
     * Clearing manager_cars first makes the first list request come back empty.
     */
    @Test
    public void aCompanyWithoutVehiclesSeesTheEmptyPageWhoseTapListsTheVehicleAddedSince() {
        server.store().table("manager_cars").clear();
        VehicleActivity vehicles = vehicles();
        // The empty page can only be judged after the loading layout is gone; until then it may be
        // hidden behind the loader.
        TestBackend.await(() -> vehicles.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        View empty = vehicles.findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Re-adds the same car map after the empty page is shown, so only a reload triggered by
        // the empty page's tap can list it.
        server.store().add("manager_cars", car);
        empty.performClick();
        assertEquals("沪A12345", ((TextView) vehicleRow(vehicles).findViewById(R.id.vehicle_list_plate_number)).getText().toString());
    }

    @Test
    public void freightOffersTheLoadsViaPointsAndSavesTheFeeOfThePickedOne() {
        // Two via points, 7 and 8. Only point 7 is later set as a waybill's destination network,
        // so the picker should offer it and leave 8 out.
        for (String[] stored : new String[][]{{"7", "杭州", "西湖点"}, {"8", "南京", "江宁点"}}) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("s_uid", stored[0]);
            point.put("s_city", stored[1]);
            point.put("s_cname", stored[2]);
            server.store().add("manager_points", point);
        }
        // Sets waybill 00000007's destination network to point 7, which is how the freight screen
        // finds the via points of this load.
        server.store().find("manager_orders", "order_num", "00000007").put("to_network", "7");
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "车费");
        VehicleFreightActivity freight = LegacyApp.next(manifest, VehicleFreightActivity.class);
        freight.findViewById(R.id.netPointName1Layout).performClick();
        // The picker opens after a delay on the main looper. Advancing the clock by 500 ms lets
        // that delayed post run before the wait for the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TestBackend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.talritix.manager.ui.view.NetPointSelectDialog);
        ListView points = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.option_list_view);
        assertEquals(2, points.getAdapter().getCount()); // 西湖点 and the entry that clears the slot; 江宁点 is on no waybill of the load
        View first = points.getAdapter().getView(0, null, points);
        assertEquals("西湖点", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // Picking row 0 fills the slot label as city plus "网点" plus the point name in brackets,
        // here "杭州网点(西湖点)".
        points.performItemClick(first, 0, 0);
        assertEquals("杭州网点(西湖点)", ((TextView) freight.findViewById(R.id.netPointName1)).getText().toString());
        ((EditText) freight.findViewById(R.id.netPoint1)).setText("120");
        // Saving finishes the screen once the backend has answered, so isFinishing marks the point
        // where the store holds the new fee.
        freight.findViewById(R.id.vehicle_save).performClick();
        TestBackend.await(freight::isFinishing);
        // Saved fees live in the record's pay_arrival_driver list, one map per via point; slot 1
        // with point 7 and 120 gives the entry to_uid "7", price "120".
        Map<?, ?> fee = (Map<?, ?>) ((java.util.List<?>) server.store().find("manager_car_records", "car_record_id", "61").get("pay_arrival_driver")).get(0);
        assertEquals("7", fee.get("to_uid"));
        assertEquals("120", fee.get("price"));
        // the vehicle's detail: the via point's fee is its 到付
        VehicleActivity vehicles = vehicles();
        vehicleRow(vehicles).performClick();
        TextView arrival = LegacyApp.next(vehicles, VehicleDetailActivity.class).findViewById(R.id.daofu);
        TestBackend.await(() -> arrival.length() > 0);
        // The detail shows the 到付 fee as a decimal number, so the saved "120" comes back as
        // "120.0".
        assertEquals("120.0", arrival.getText().toString());
    }

    /**
     * Tests the case where the freight screen is closed while the point picker's delayed open is
     * still pending.
     */
    @Test
    public void freightLeftRightAfterAPointPickerTapShowsNoPickerOnTheClosedScreen() {
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "车费");
        // The freight activity is built through an ActivityController from the intent the manifest
        // started, so the test can drive pause, stop and destroy itself.
        TestBackend.await(() -> shadowOf(manifest).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<VehicleFreightActivity> open = org.robolectric.Robolectric
                .buildActivity(VehicleFreightActivity.class, shadowOf(manifest).getNextStartedActivity()).setup();
        open.get().findViewById(R.id.netPointName1Layout).performClick();
        // Going back before the 500 ms delay has passed leaves the picker's post queued while the
        // screen shuts down.
        open.get().findViewById(R.id.action_bar_go_back).performClick(); // within the picker's 500 ms
        open.pause().stop().destroy();
        // Runs the queued post only after the screen is destroyed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // every request the legacy screens sent is answered, then no picker is shown on the closed screen
        TestBackend.await(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("NetTask").stream().filter(log -> log.msg.startsWith("[URL]")).count()
                == org.robolectric.shadows.ShadowLog.getLogsForTag("NetTask").stream().filter(log -> log.msg.startsWith("[RECV]")).count());
        assertTrue(!(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.talritix.manager.ui.view.NetPointSelectDialog));
    }

    @Test
    public void numberSearchOfTheLoadScanListsWaybillsInStockAndLoadsThePickedOne() {
        // A second waybill still in stock, which the search should find.
        Map<String, Object> order = LegacyApp.waybill(server, "00000123", "赵六");
        // A waybill that starts with the same digits but is marked signed, so the search must
        // leave it out.
        LegacyApp.waybill(server, "00000124", "孙八").put("signed", "1");
        ScanVehicleActivity scan = loadScan();
        EditText box = scan.findViewById(R.id.vehicleNum);
        // "0000" matches all three waybill numbers; the count check below shows that two of them
        // are filtered out.
        box.setText("0000");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // LegacyApp.row is used here to get row 0 of the given list once it has appeared.
        View row = LegacyApp.row(scan, R.id.scan_sug_list, 0);
        ListView found = scan.findViewById(R.id.scan_sug_list);
        assertEquals(1, found.getAdapter().getCount()); // 00000007 is on the vehicle, 00000124 signed
        assertEquals("00000123", ((TextView) row.findViewById(R.id.waybill_number)).getText().toString());
        // The suggestion shows the destination city that LegacyApp.waybill stored for the waybill.
        assertEquals("上海", ((TextView) row.findViewById(R.id.des_city)).getText().toString());
        found.performItemClick(row, 0, 0);
        // Picking a suggestion loads the waybill onto the vehicle, and the store then stamps it
        // with batch B61. The wait polls the same map that waybill returned.
        TestBackend.await(() -> "B61".equals(order.get("car_batch")));
    }

    @Test
    public void loadScanWithItsCountFieldEmptiedStillLoadsThePickedWaybill() {
        Map<String, Object> order = LegacyApp.waybill(server, "00000123", "赵六");
        ScanVehicleActivity scan = loadScan();
        ((EditText) scan.findViewById(R.id.count)).setText("");
        EditText box = scan.findViewById(R.id.vehicleNum);
        box.setText("0000");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View row = LegacyApp.row(scan, R.id.scan_sug_list, 0);
        ((ListView) scan.findViewById(R.id.scan_sug_list)).performItemClick(row, 0, 0);
        TestBackend.await(() -> "B61".equals(order.get("car_batch")));
    }

    /** A free vehicle with no position, with the given driver phone ("" for none). */
    private void vehicleWithoutPosition(String id, String plate, String phone) {
        Map<String, Object> free = new LinkedHashMap<>();
        free.put("car_id", id);
        free.put("plate_license", plate);
        free.put("driver_name", "孙八");
        free.put("driver_telephone", phone);
        free.put("car_status", 0);
        server.store().add("manager_cars", free);
    }

    /** The invite dialog opened from the location icon of the vehicle list's row i. */
    private static android.app.Dialog inviteDialog(VehicleActivity vehicles, int i) {
        LegacyApp.row(vehicles, R.id.list_view, i).findViewById(R.id.vehicle_list_location_img).performClick();
        // The dialog opens only after the click has been handled, so the test waits for the latest
        // dialog to be the invite dialog before returning it.
        TestBackend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.talritix.manager.ui.view.VehicleMessageDialog);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Whether the legacy screens showed a toast (their CustomToast view) with the text; the umeng SDK shows its own. */
    private static boolean toastShown(String text) {
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && text.equals(((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void driverOfAVehicleWithoutPositionIsInvited() {
        vehicleWithoutPosition("32", "沪B22222", "13700000000");
        // Row 1 is car 32, the first vehicle without a position.
        android.app.Dialog invite = inviteDialog(vehicles(), 1);
        // the title above the buttons, and a second line that tells what a tap sends: nothing is sent yet
        assertTrue(invite.findViewById(R.id.title).getTop() < invite.findViewById(R.id.invite_all).getTop());
        assertEquals("邀请将以短信发送给司机", ((TextView) invite.findViewById(R.id.msg1)).getText().toString());
        // Tapping the "this driver" text, not its container, must send the invitation.
        invite.findViewById(R.id.invite_this_text).performClick();
        TestBackend.await(() -> toastShown("邀请成功"));
        // The success toast appears after the backend has stored the invitation, so the first row
        // of manager_invitations is the one this tap sent.
        Map<String, Object> invitation = server.store().table("manager_invitations").get(0);
        assertEquals("32", invitation.get("car_id"));
        assertEquals("13700000000", invitation.get("telephone"));
    }

    @Test
    public void vehicleWithoutDriverPhoneKeepsItsInviteGreyWhileAllInvitesTheDriversWithOne() {
        vehicleWithoutPosition("32", "沪B22222", "13700000000");
        vehicleWithoutPosition("33", "沪C33333", "");
        // Row 2 is car 33, which has no driver phone.
        android.app.Dialog invite = inviteDialog(vehicles(), 2);
        // The single invite is drawn grey (0xffc0c0c0) because this driver has no number, while
        // invite_all stays white (0xffffffff) and can still be used.
        assertEquals(0xffc0c0c0, ((android.graphics.drawable.ColorDrawable) invite.findViewById(R.id.invite_this).getBackground()).getColor());
        assertEquals(0xffffffff, ((android.graphics.drawable.ColorDrawable) invite.findViewById(R.id.invite_all).getBackground()).getColor());
        // Invite all sends to every free vehicle without a position that has a phone; of the three
        // cars only car 32 qualifies.
        invite.findViewById(R.id.invite_all_text).performClick();
        TestBackend.await(() -> toastShown("邀请成功"));
        assertEquals(1, server.store().table("manager_invitations").size()); // 沪A12345 has a position, 沪C33333 no phone
        assertEquals("32", server.store().table("manager_invitations").get(0).get("car_id"));
    }

    /**
     * The seeded car has latitude and longitude, so its location icon leads to the map screen.
     */
    @Test
    public void locatedVehicleOpensOnTheMap() {
        VehicleActivity vehicles = vehicles();
        // The same icon that opens the invite dialog for vehicles without a position.
        vehicleRow(vehicles).findViewById(R.id.vehicle_list_location_img).performClick();
        VehicleMapActivity map = LegacyApp.next(vehicles, VehicleMapActivity.class);
    }

    /** The load-scan screen of the vehicle picked on the "scan for load" tile. */
    private ScanVehicleActivity loadScan() {
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.scan_for_load).performClick();
        VehicleScanForLoadActivity pick = LegacyApp.next(main, VehicleScanForLoadActivity.class);
        ListView list = pick.findViewById(R.id.pull_to_refresh);
        // The vehicle list fills from a backend reply, so the wait must come before the row is
        // built.
        TestBackend.await(() -> list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).performClick();
        return LegacyApp.next(pick, ScanVehicleActivity.class);
    }

    /** The load's manifest, opened from the load-scan screen. */
    private VehicleLoadingManifestActivity manifest() {
        // The manifest opens from the load-scan screen, so every manifest test also goes through
        // loadScan.
        ScanVehicleActivity scan = loadScan();
        scan.findViewById(R.id.loaded_list).performClick();
        VehicleLoadingManifestActivity manifest = LegacyApp.next(scan, VehicleLoadingManifestActivity.class);
        // The batch number field is filled from the manifest's reply; waiting on it ensures the
        // waybill list and totals have arrived too.
        TestBackend.await(() -> ((TextView) manifest.findViewById(R.id.truck_num)).length() > 0);
        return manifest;
    }

    /** Picks the manifest's menu entry with the given text. */
    private static void menu(VehicleLoadingManifestActivity manifest, String entry) {
        manifest.findViewById(R.id.popup_button).performClick();
        // The popup is not a child of the activity's views, so it is reached through the
        // application shadow's latest popup window.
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
        // Uses the same entry path as loadScan, then goes to the vehicle search instead of tapping
        // a row.
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.scan_for_load).performClick();
        VehicleScanForLoadActivity pick = LegacyApp.next(main, VehicleScanForLoadActivity.class);
        pick.findViewById(R.id.vehicle_search).performClick();
        VehicleSearchActivityForScanLoading search = LegacyApp.next(pick, VehicleSearchActivityForScanLoading.class);
        EditText box = search.findViewById(R.id.search);
        // "A123" is only part of the plate, so the search must match substrings.
        box.setText("A123");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.pull_to_refresh);
        TestBackend.await(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("沪A12345", ((TextView) row.findViewById(R.id.vehicle_list_plate_number)).getText().toString());
    }

    @Test
    public void scannedWaybillIsLoadedOntoThePickedVehicle() {
        // A waybill in stock that is not yet on the vehicle.
        Map<String, Object> order = LegacyApp.waybill(server, "00000008", "赵六");
        // Hands the waybill id to CameraManager before the scan screen opens; the scan is expected
        // to read it as if scanned and load that waybill.
        CameraManager.present(order.get("order_id"));
        loadScan();
        TestBackend.await(() -> "B61".equals(order.get("car_batch")));
        // After the scan the load's orders list holds two ids: 00000007 from setUp and the scanned
        // one.
        assertEquals(2, ((java.util.List<?>) server.store().find("manager_car_records", "car_record_id", "61").get("orders")).size());
    }

    @Test
    public void manifestListsTheLoadedWaybills() {
        VehicleLoadingManifestActivity manifest = manifest();
        assertEquals("B61", ((TextView) manifest.findViewById(R.id.truck_num)).getText().toString());
        ListView list = manifest.findViewById(R.id.waybill_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("00000007", ((TextView) row.findViewById(R.id.waybill_number)).getText().toString());
        // The loaded volume is the sum over the load's waybills; with the single waybill of 1.5 it
        // shows "1.5".
        assertEquals("1.5", ((TextView) manifest.findViewById(R.id.has_load_volume)).getText().toString());
    }

    @Test
    public void freightToTheDriverIsSavedAndTheVehicleDetailShowsItsFaresUnsettled() {
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "车费");
        VehicleFreightActivity freight = LegacyApp.next(manifest, VehicleFreightActivity.class);
        ((EditText) freight.findViewById(R.id.xianfu)).setText("58");
        ((EditText) freight.findViewById(R.id.huifu)).setText("16.25");
        freight.findViewById(R.id.vehicle_save).performClick();
        TestBackend.await(freight::isFinishing);
        // 58 + 16.25 gives trans_price 74.25. The delta of 0 requires that exact value, read from
        // the string the screen saved.
        assertEquals(74.25, Double.parseDouble((String) server.store().find("manager_car_records", "car_record_id", "61").get("trans_price")), 0);
        // the vehicle's detail: 现付 and 回付 as saved, no 到付, both unsettled in 未结运费
        VehicleActivity vehicles = vehicles();
        vehicleRow(vehicles).performClick();
        VehicleDetailActivity detail = LegacyApp.next(vehicles, VehicleDetailActivity.class);
        TextView unsettled = detail.findViewById(R.id.weijieyunfei);
        TestBackend.await(() -> unsettled.length() > 0);
        assertEquals("58", ((TextView) detail.findViewById(R.id.xianfu)).getText().toString());
        assertEquals("16.25", ((TextView) detail.findViewById(R.id.huifu)).getText().toString());
        // No via-point fee was entered, so the 到付 field stays empty rather than showing zero.
        assertEquals("", ((TextView) detail.findViewById(R.id.daofu)).getText().toString());
        // The unsettled total is the sum of the unsettled fees, 58 + 16.25 = 74.25, with nothing
        // settled yet.
        assertEquals("74.25", unsettled.getText().toString());
    }

    @Test
    public void aFareBegunWithAPointCountsOnceItsDigitsFollow() {
        // A saved 现付 of 10 that the freight form loads into its xianfu field.
        server.store().find("manager_car_records", "car_record_id", "61").put("pay_billing_driver", "10");
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "车费");
        VehicleFreightActivity freight = LegacyApp.next(manifest, VehicleFreightActivity.class);
        // Waits until the form has filled in the saved fee, so the total below includes it.
        TestBackend.await(() -> ((EditText) freight.findViewById(R.id.xianfu)).length() > 0);
        EditText back = freight.findViewById(R.id.huifu);
        // A lone "." is typed first, as a user starting a decimal would; the form must not stop
        // adding fees on this text.
        back.setText(".");
        back.setText(".5");
        // Once the digits follow, ".5" counts as 0.5, so 10 + 0.5 gives "10.5".
        assertEquals("10.5", ((TextView) freight.findViewById(R.id.carFareCount)).getText().toString());
    }

    @Test
    public void fareTotalOfFeesInTheThousandsIsTheExactAmount() {
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "车费");
        VehicleFreightActivity freight = LegacyApp.next(manifest, VehicleFreightActivity.class);
        ((EditText) freight.findViewById(R.id.xianfu)).setText("2345.67");
        ((EditText) freight.findViewById(R.id.huifu)).setText("5555.55");
        // 2345.67 + 5555.55 = 7901.22. The total must show exactly these two decimals, with no
        // rounding error and no thousands separator.
        assertEquals("7901.22", ((TextView) freight.findViewById(R.id.carFareCount)).getText().toString());
    }

    @Test
    public void vehicleDetailShowsTheCurrentLoadsChangedFaresBesideAnEarlierLoad() {
        // an earlier load that arrived, and the current load's fares as the 车费 form saved them
        server.store().add("manager_car_records", new LinkedHashMap<>(Map.of("car_record_id", "60", "car_id", "31", "car_batch", "B60",
                "flag", "400", "pay_billing_driver", "30", "pay_receipt_driver", "5", "trans_price", "35")));
        // The current load's fares as the freight form would have saved them: 44.15 + 9.9 = 54.05.
        server.store().find("manager_car_records", "car_record_id", "61").putAll(Map.of("pay_billing_driver", "44.15",
                "pay_receipt_driver", "9.9", "trans_price", "54.05"));
        VehicleActivity vehicles = vehicles();
        vehicleRow(vehicles).performClick();
        TestBackend.await(() -> shadowOf(vehicles).peekNextStartedActivity() != null);
        // The detail is built through a controller so the test can later send it through restart
        // and resume while it is kept open.
        org.robolectric.android.controller.ActivityController<VehicleDetailActivity> open = org.robolectric.Robolectric
                .buildActivity(VehicleDetailActivity.class, shadowOf(vehicles).getNextStartedActivity()).setup();
        ListView history = open.get().findViewById(R.id.historyList);
        // The history rows exist only after the reply has arrived and the list has laid out its
        // children.
        TestBackend.await(() -> history.getChildCount() > 0);
        // 车费 of the current load changed, then back on the open detail
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "车费");
        VehicleFreightActivity freight = LegacyApp.next(manifest, VehicleFreightActivity.class);
        EditText cash = freight.findViewById(R.id.xianfu);
        TestBackend.await(() -> cash.length() > 0);
        // New fares for the current load: 47.3 + 11.2 = 58.5.
        cash.setText("47.3");
        ((EditText) freight.findViewById(R.id.huifu)).setText("11.2");
        freight.findViewById(R.id.vehicle_save).performClick();
        TestBackend.await(freight::isFinishing);
        // Returning to the open detail runs restart, start and resume; the detail is expected to
        // reload the current load's fares on this path.
        open.pause().stop().restart().start().resume();
        // 58.5 in 运输费 shows that the reload has arrived.
        TestBackend.await(() -> "58.5".equals(((TextView) open.get().findViewById(R.id.yunshufei)).getText().toString()));
        // the earlier load's row keeps its own fares, the current load's lines show the new ones
        assertEquals("30", ((TextView) history.getChildAt(0).findViewById(R.id.xianfu)).getText().toString());
        assertEquals("47.3", ((TextView) open.get().findViewById(R.id.xianfu)).getText().toString());
        assertEquals("11.2", ((TextView) open.get().findViewById(R.id.huifu)).getText().toString());
    }

    @Test
    public void freightAccountRowShowsTheLoadsStartAndArrival() {
        Map<String, Object> load = server.store().find("manager_car_records", "car_record_id", "61");
        // Marks the load as departed and stamps today's ISO date as its truck time, so it falls
        // within the account page's date filter.
        load.put("flag", "200");
        load.put("truck_time", java.time.LocalDate.now().toString());
        Map<String, Object> second = LegacyApp.waybill(server, "00000008", "赵六");
        // The second waybill goes to 杭州, so the row must list two destinations.
        second.put("order_to", "杭州");
        ((java.util.List<Object>) load.get("orders")).add(second.get("order_id"));
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.financial_management).performClick();
        com.talritix.manager.ui.activity.AccountActivity account = LegacyApp.next(main, com.talritix.manager.ui.activity.AccountActivity.class);
        // fareLayout switches the account screen to vehicle freight, and select runs the query.
        account.findViewById(R.id.fareLayout).performClick();
        account.findViewById(R.id.select).performClick();
        // Advances the main looper one second so the pages that run on posted tasks are built
        // before the wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.ViewGroup pages = account.findViewById(R.id.waybill_pagers);
        TestBackend.await(() -> fareRow(pages) != null);
        View row = fareRow(pages);
        assertEquals("北京", ((TextView) row.findViewById(R.id.start_city)).getText().toString());
        // The destinations of the load's waybills, joined with "、" in the order they sit in
        // orders, give "上海、杭州".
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
        // The batch field is filled from a reply; confirming before it arrives would depart with
        // no batch.
        TestBackend.await(() -> batch.length() > 0);
        depart.findViewById(R.id.vehicle_depart_sure).performClick();
        TestBackend.await(depart::isFinishing);
        // Departing sets the vehicle's status to 2, the value the arrival test uses for a vehicle
        // on the road.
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

    @Test
    public void arrivalFreesTheVehicleAndItsWaybillsArriveButAVehicleOffTheRoadIsRefused() {
        // Flag "200" together with car status 2 puts the load and the vehicle on the road.
        server.store().find("manager_car_records", "car_record_id", "61").put("flag", "200");
        car.put("car_status", 2);
        VehicleActivity vehicles = vehicles();
        // This row view is kept after the arrival, and its long press later drives the second,
        // refused arrival.
        View onTheRoad = vehicleRow(vehicles);
        onTheRoad.performLongClick();
        option("车辆到达");
        confirm();
        // After the arrival the list reloads, and the status reads "空闲". Each poll builds row 0
        // anew from the current adapter.
        TestBackend.await(() -> "空闲".equals(((TextView) vehicleRow(vehicles).findViewById(R.id.vehicle_list_driver_status)).getText().toString()));
        // Arrival moves the load from flag "200" to "400" and marks each of its waybills as
        // arrived.
        assertEquals("400", server.store().find("manager_car_records", "car_record_id", "61").get("flag"));
        assertEquals("1", server.store().find("manager_orders", "order_num", "00000007").get("arrived"));
        vehicleRow(vehicles).performClick();
        VehicleDetailActivity detail = LegacyApp.next(vehicles, VehicleDetailActivity.class);
        TextView arrived = detail.findViewById(R.id.already_arrival_title);
        // the layout shows both blocks until the batch comes, which names its time
        TestBackend.await(() -> !"".contentEquals(((TextView) detail.findViewById(R.id.time_title)).getText()));
        assertEquals(View.VISIBLE, arrived.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.currentLayout).getVisibility());
        assertEquals("已到达", arrived.getText().toString());
        assertEquals("到达时间", ((TextView) detail.findViewById(R.id.time_title)).getText().toString());
        // The kept row still belongs to the vehicle, which is now free, so a second arrival must
        // be refused with a toast.
        onTheRoad.performLongClick();
        option("车辆到达");
        confirm();
        TestBackend.await(() -> toastShown("该车辆不在途中"));
    }

    @Test
    public void cancelledWaybillsComeOffTheLoadAndAnEmptyVehicleIsFree() {
        Map<String, Object> load = server.store().find("manager_car_records", "car_record_id", "61");
        Map<String, Object> second = LegacyApp.waybill(server, "00000008", "赵六");
        // The second waybill is put on the same load and goes to network 71.
        second.put("car_batch", "B61");
        second.put("car_record_id", "61");
        second.put("to_network", "71");
        ((java.util.List<Object>) load.get("orders")).add(second.get("order_id"));
        Map<String, Object> fee = new LinkedHashMap<>();
        fee.put("to_uid", "71");
        fee.put("price", "30");
        // A via-point fee of 30 to network 71, reached only through the second waybill.
        load.put("pay_arrival_driver", new ArrayList<>(Arrays.asList(fee)));
        VehicleLoadingManifestActivity manifest = manifest();
        ListView list = manifest.findViewById(R.id.waybill_list);
        // Row 1 is the second waybill.
        list.getAdapter().getView(1, null, list).performLongClick();
        option("取消装车");
        // The manifest list shrinking to one row shows the single cancellation is done.
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(null, second.get("car_batch"));
        // With no waybill left for network 71, its fee is dropped from pay_arrival_driver.
        assertEquals(0, ((java.util.List<?>) load.get("pay_arrival_driver")).size());
        // Cancelling the whole load from the menu takes off the remaining waybill and frees the
        // vehicle.
        menu(manifest, "取消装车");
        TestBackend.await(manifest::isFinishing);
        assertEquals(0, car.get("car_status"));
        assertEquals(null, server.store().find("manager_orders", "order_num", "00000007").get("car_batch"));
        // The load record itself is removed, so find returns null.
        assertEquals(null, server.store().find("manager_car_records", "car_record_id", "61"));
    }

    @Test
    public void departedLoadIsNotCancelled() {
        // Flag "200" marks the load as departed, so a cancel from the menu must be refused.
        server.store().find("manager_car_records", "car_record_id", "61").put("flag", "200");
        VehicleLoadingManifestActivity manifest = manifest();
        menu(manifest, "取消装车");
        TestBackend.await(() -> toastShown("车辆已发车，不能取消装车"));
        // The waybill keeps batch B61 because the refused cancel changed nothing.
        assertEquals("B61", server.store().find("manager_orders", "order_num", "00000007").get("car_batch"));
    }

    @Test
    public void cancelThatDropsAViaPointsFeeTakesItOutOfTheLoadsFreight() {
        Map<String, Object> load = server.store().find("manager_car_records", "car_record_id", "61");
        Map<String, Object> second = LegacyApp.waybill(server, "00000008", "赵六");
        second.putAll(Map.of("car_batch", "B61", "car_record_id", "61", "to_network", "71"));
        ((java.util.List<Object>) load.get("orders")).add(second.get("order_id"));
        // as the 车费 form saved them: 现付 100 and 30 to the via point, 130 in all
        load.putAll(Map.of("pay_billing_driver", "100", "trans_price", "130.0",
                "pay_arrival_driver", new ArrayList<>(Arrays.asList(new LinkedHashMap<>(Map.of("to_uid", "71", "price", "30"))))));
        VehicleLoadingManifestActivity manifest = manifest();
        ListView list = manifest.findViewById(R.id.waybill_list);
        // Row 1 is the second waybill, the only one going to network 71.
        list.getAdapter().getView(1, null, list).performLongClick();
        option("取消装车");
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        VehicleActivity vehicles = vehicles();
        vehicleRow(vehicles).performClick();
        TextView freight = LegacyApp.next(vehicles, VehicleDetailActivity.class).findViewById(R.id.yunshufei);
        TestBackend.await(() -> freight.length() > 0);
        // Dropping the only waybill for network 71 removes its 30 from the freight: 130 - 30 =
        // 100.0.
        assertEquals("100.0", freight.getText().toString()); // 运输费, as the truck bill's 运费 (trans_price)
    }
}
