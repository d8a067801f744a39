/*
 * Drives the contact screens for drivers, carriers, staff, customers and vehicles through
 * Robolectric against a local backend started per test, then reads the stored tables and the lists
 * and details that show them. Helpers open each screen the way the app does: a plain host activity
 * starting ContactListActivity, the list's add menu, or the car list's add button reached through
 * the carMgr function tile. They then wait for loading dialogs to go or for expected text to
 * appear. Pickers are driven by finding their DialogFragment by tag, typing into or laying out its
 * list, and tapping the row whose text matches via findText and tapRow. Tests run under
 * AppApplication log in first and check that org pickers keep to the account's group.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.library.widget.MultiInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.TestBackend;

/** The contact jobs on their screens against the backend stand-in: add a driver, then find it in the driver list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContactJobsTest {

    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles first so a toast posted from a server callback has been shown; with no toast at all
     * getLatestToast is null and this throws.
     */
    static String lastTip() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Whether a view under root shows the text (after the main looper has run). */
    public static boolean shows(View root, String text) {
        // Every level of the recursion idles the looper before reading its view, so pending
        // main-thread updates land before each comparison.
        shadowOf(Looper.getMainLooper()).idle();
        // The match is on the whole text, not a substring: a view showing 已选1单 does not match 1单.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The add-driver screen, once its form options have come from the server (its loading dialog is gone). */
    private static ContactAddDriverActivity addDriverScreen() {
        // Built without an intent, the screen opens as a blank add form.
        ContactAddDriverActivity screen = Robolectric.buildActivity(ContactAddDriverActivity.class).setup().get();
        // The loading dialog is the fragment tagged ""; it counts as gone only after
        // executePendingTransactions has committed its removal.
        TestBackend.await(() -> {
            screen.getFragmentManager().executePendingTransactions();
            return screen.getFragmentManager().findFragmentByTag("") == null;
        });
        return screen;
    }

    @Test
    public void addingADriverWithNoNameIsRefused() {
        ContactAddDriverActivity screen = addDriverScreen();
        ((MultiInput) screen.findViewById(R.id.miArea1)).setValue("phone", "13900000001");
        screen.findViewById(R.id.btnConfirm).performClick();

        // A missing name is refused on the screen with a toast, and no driver row reaches the
        // store.
        assertEquals("请填写司机姓名", lastTip());
        assertTrue(server.store().table("drivers").isEmpty());
    }

    @Test
    public void anAddedDriverIsListedUnderDrivers() {
        ContactAddDriverActivity screen = addDriverScreen();
        MultiInput form = screen.findViewById(R.id.miArea1);
        form.setValue("name", "王师傅");
        form.setValue("phone", "13900000002");
        screen.findViewById(R.id.btnConfirm).performClick();
        // The screen finishes only after the save is answered, so the store can be read right
        // after.
        TestBackend.await(screen::isFinishing);
        assertEquals("王师傅", server.store().table("drivers").get(0).get("name"));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class);
        // The list reads its arguments from a Bundle nested under default_bundle_key, with role
        // selecting which contacts it lists.
        android.os.Bundle args = new android.os.Bundle();
        args.putString("role", "driver");
        open.putExtra("default_bundle_key", args);
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, open).setup().get();
        TestBackend.await(() -> shows(list.getWindow().getDecorView(), "王师傅"));
    }

    /** A role's list as the contacts tab opens it (adding allowed), then the add screen its add menu opens. */
    private static android.app.Activity addFromList(String role) {
        // A plain activity serves as the context that ContactListActivity.start launches from, as
        // the contacts tab would.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // true allows adding, which is what gives the list its add menu item.
        ContactListActivity.start(home, role, true);
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_add);
        Intent add = shadowOf(list).getNextStartedActivity();
        // The add screen's class is chosen by the intent's target name: a name ending in
        // CarrierActivity or CustomerActivity maps to that screen, and anything else to the org
        // screen.
        Class<? extends android.app.Activity> addScreen = add.getComponent().getClassName().endsWith("CarrierActivity")
                ? ContactAddCarrierActivity.class : add.getComponent().getClassName().endsWith("CustomerActivity")
                ? ContactAddCustomerActivity.class : ContactAddOrgActivity.class;
        android.app.Activity screen = Robolectric.buildActivity(addScreen, add).setup().get();
        // Besides the loading dialog being gone, the screen's contactEnum field must be set, since
        // the form is filled from that record.
        TestBackend.await(() -> {
            screen.getFragmentManager().executePendingTransactions();
            return screen.getFragmentManager().findFragmentByTag("") == null
                    && WaybillFormJobsTest.field(screen, "contactEnum") != null; // its own record is in (it fills the form)
        });
        return screen;
    }

    /** The list of a role, once it shows the name. */
    private static ContactListActivity listed(String role, String name) {
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // false: a read-only list, opened only to check what it shows.
        ContactListActivity.start(home, role, false);
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> shows(list.getWindow().getDecorView(), name));
        return list;
    }

    @Test
    public void aCarrierAndAStaffMemberAddedFromTheirListsAreListed() {
        android.app.Activity carrier = addFromList("company");
        MultiInput carrierForm = carrier.findViewById(R.id.miArea1);
        carrierForm.setValue("code", "C01");
        carrierForm.setValue("name", "顺达物流");
        // The carrier form confirms with R.id.confirm, the staff form below with R.id.btnConfirm.
        carrier.findViewById(R.id.confirm).performClick();
        TestBackend.await(carrier::isFinishing);
        listed("company", "顺达物流");

        android.app.Activity staff = addFromList("employee");
        MultiInput staffForm = staff.findViewById(R.id.miArea1);
        staffForm.setValue("customer_num", "E01");
        staffForm.setValue("name", "赵六");
        staffForm.setValue("password", "123456");
        staff.findViewById(R.id.btnConfirm).performClick();
        TestBackend.await(staff::isFinishing);
        listed("employee", "赵六");
        // Staff added from the employee list are stored in the staff table.
        assertEquals("赵六", server.store().table("staff").get(0).get("name"));
    }

    /** The vehicle form the car list opens, once its option lists have come from the server. */
    private static VehicleOperateActivity vehicleForm(android.app.Activity from) {
        // Idling lets the tap that opens the form record its intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        VehicleOperateActivity form = Robolectric.buildActivity(VehicleOperateActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // 自有车辆 shows only once the form's option lists have loaded, so it serves as the readiness
        // signal.
        TestBackend.await(() -> shows(form.getWindow().getDecorView(), "自有车辆"));
        return form;
    }

    @Test
    public void aVehicleAddedFromTheCarListIsListedAndEdited() {
        // The account's global info (read from the app's stash in the background at first use) grants managing vehicles.
        com.talritix.assistant.utility.GlobalInfoManager infos = com.talritix.assistant.utility.GlobalInfoManager.getInstance();
        TestBackend.awaitBackgroundTasks(); // the stashed global info is read there, at the manager's first use
        // carMgr is added straight into the loaded global info's permission list, which the
        // vehicle screens reached from here rely on.
        infos.getGlobalInfo().permission.add("carMgr");
        VehicleOperateActivity form = addVehicle();
        ((TextView) form.findViewById(R.id.et_number_plate)).setText("沪A12345");
        ((TextView) form.findViewById(R.id.et_car_driver_name)).setText("钱七");
        form.findViewById(R.id.tv_bottom_button).performClick();
        TestBackend.await(form::isFinishing);
        // The save is stored in trucks with the driver name typed on the form.
        assertEquals("钱七", server.store().table("trucks").get(0).get("dr_name"));

        // Back on the list, the vehicle is shown; tapping it opens the form filled, and a change is saved on it.
        VehicleOperateActivity edit = editForm("沪A12345");
        assertEquals("沪A12345", ((TextView) edit.findViewById(R.id.et_number_plate)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_car_driver_name)).setText("孙八");
        edit.findViewById(R.id.tv_bottom_button).performClick();
        TestBackend.await(edit::isFinishing);
        // Still one truck: saving from the edit form changes the existing row rather than adding
        // one.
        assertEquals(1, server.store().table("trucks").size());
        assertEquals("孙八", server.store().table("trucks").get(0).get("dr_name"));
    }

    @Test
    public void theOrgPickedBySearchOnTheAddVehicleFormIsStoredWithTheTruck() {
        // Two orgs whose names differ, so the typed search text matches only one of them.
        server.store().add("accounts", new java.util.LinkedHashMap<>(java.util.Map.of("company_id", "31", "company_name", "宁波甬江物流")));
        server.store().add("accounts", new java.util.LinkedHashMap<>(java.util.Map.of("company_id", "32", "company_name", "杭州物流")));
        VehicleOperateActivity form = addVehicle();
        ((TextView) form.findViewById(R.id.et_number_plate)).setText("浙B54321");

        // 所属组织: typing 甬江 offers only the org whose name holds it; picking it shows it on the form.
        androidx.recyclerview.widget.RecyclerView offered = orgsOffered(form, "甬江");
        // Exactly one match, and it must be the org whose name holds the typed text.
        TestBackend.await(() -> offered.getAdapter().getItemCount() == 1 && shows(offered, "宁波甬江物流"));
        offered.getChildAt(0).performClick();
        assertTrue(shows(form.findViewById(R.id.tv_organization), "宁波甬江物流"));
        form.findViewById(R.id.tv_bottom_button).performClick();
        TestBackend.await(form::isFinishing);
        // The truck is stored with the picked org's company_id, 31.
        assertEquals("31", server.store().table("trucks").get(0).get("company_id"));
    }

    /** 所属组织 tapped on the vehicle form and the text typed in its search dialog: the dialog's list of orgs. */
    private static androidx.recyclerview.widget.RecyclerView orgsOffered(VehicleOperateActivity form, String typed) {
        // The org search dialog is the fragment tagged ""; transactions are committed so it can be
        // found right after the tap.
        form.findViewById(R.id.tv_organization).performClick();
        form.getFragmentManager().executePendingTransactions();
        View dialog = ((android.app.DialogFragment) form.getFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_search)).setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the dialog searches once typing pauses
        // The returned list may still be empty; callers wait on its adapter.
        return dialog.findViewById(R.id.rv_items);
    }

    /** The car list, once it shows the plate → its row: the vehicle form it opens. */
    private static VehicleOperateActivity editForm(String plate) {
        // Idles pending work, such as the form just finished, before a fresh car list is built.
        shadowOf(Looper.getMainLooper()).idle();
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class).setup().get();
        TestBackend.await(() -> shows(cars.getWindow().getDecorView(), plate));
        // Tapping the row starts the vehicle form, which vehicleForm builds from the car list's
        // recorded intent.
        tapRow(cars.getWindow().getDecorView(), plate);
        return vehicleForm(cars);
    }

    /** 车辆管理's tile → the car list → 添加: the vehicle form it opens. */
    private static VehicleOperateActivity addVehicle() {
        com.talritix.assistant.model.entity.settings.FunctionItem tile = new com.talritix.assistant.model.entity.settings.FunctionItem();
        // A function tile with key carMgr, passed through FunctionRouter as a home-screen tap,
        // opens the car list.
        tile.fromJSON("{\"key\":\"carMgr\",\"permission\":\"2\"}");
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.talritix.assistant.utility.FunctionRouter router = com.talritix.assistant.utility.FunctionRouter.getInstance();
        router.handleRouteClick(home, router.buildRouteInfo(tile));
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        cars.findViewById(R.id.tvAdd).performClick();
        return vehicleForm(cars);
    }

    /** Taps the list row (a RecyclerView's child) that shows the text. */
    static void tapRow(View root, String text) {
        View row = findText(root, text);
        // Climbs to the direct child of the list, so the click lands on the row view itself; text
        // found outside any list makes the climb reach a parent that is not a View, and it fails.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    static View findText(View root, String text) {
        // Unlike shows, this neither idles the looper nor returns a boolean: it gives back the
        // first matching view in depth-first order, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logged in, 所属组织 offers the group's 汶上南旺分部 for 南旺, not another group's 梁山南旺中转站. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void theAddVehicleFormsOrgSearchOffersOnlyTheOrgsOfTheCompanysGroup() {
        MainScreenJobTest.addAccount(server); // company 88 of group 88
        server.store().add("accounts", new java.util.LinkedHashMap<>(java.util.Map.of("company_id", "31", "group_id", "88", "company_name", "汶上南旺分部")));
        // An org in another group whose name also holds the search text, so a search that ignored
        // the group would return two results.
        server.store().add("accounts", new java.util.LinkedHashMap<>(java.util.Map.of("company_id", "41", "group_id", "40", "company_name", "梁山南旺中转站")));
        MainScreenJobTest.logIn();
        androidx.recyclerview.widget.RecyclerView offered = orgsOffered(addVehicle(), "南旺");
        TestBackend.await(() -> offered.getAdapter().getItemCount() > 0);
        // Only one item, the one from the account's own group.
        assertEquals(1, offered.getAdapter().getItemCount());
        assertTrue(shows(offered, "汶上南旺分部"));
    }

    /** A truck saved under the group's 运昌齐河分部 shows it on its edit form (车辆管理 → the row) and keeps it. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void aTruckSavedUnderAnOrgOfTheGroupShowsItOnItsEditFormAndKeepsItOnASave() {
        // The account gets carMgr on the backend, so the permission arrives with login instead of
        // being added by hand.
        MainScreenJobTest.addAccount(server).put("permission", java.util.List.of("carMgr")); // company 88 of group 88
        server.store().add("accounts", new java.util.LinkedHashMap<>(java.util.Map.of("company_id", "31", "group_id", "88", "company_name", "运昌齐河分部")));
        MainScreenJobTest.logIn();
        // Waits until the logged-in global info reports the permission before opening the vehicle
        // screens.
        TestBackend.await(() -> com.talritix.assistant.utility.GlobalInfoManager.getInstance().hasPermission("carMgr"));
        VehicleOperateActivity form = addVehicle();
        ((TextView) form.findViewById(R.id.et_number_plate)).setText("鲁N5Y242");
        androidx.recyclerview.widget.RecyclerView offered = orgsOffered(form, "齐河");
        TestBackend.await(() -> offered.getAdapter().getItemCount() == 1 && shows(offered, "运昌齐河分部"));
        offered.getChildAt(0).performClick();
        form.findViewById(R.id.tv_bottom_button).performClick();
        TestBackend.await(form::isFinishing);

        VehicleOperateActivity edit = editForm("鲁N5Y242");
        // Reopened from the list, the edit form shows the org picked when the truck was saved.
        assertEquals("运昌齐河分部", ((TextView) edit.findViewById(R.id.tv_organization)).getText().toString());
        edit.findViewById(R.id.tv_bottom_button).performClick();
        TestBackend.await(edit::isFinishing);
        // Saving without changes keeps company_id 31.
        assertEquals("31", server.store().table("trucks").get(0).get("company_id"));
    }

    /** The 司机 form's 所属组织 offers the group's 运昌禹城分部; the driver saved under it shows it on its detail. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void aDriverSavedUnderAnOrgOfTheGroupShowsItOnItsDetail() {
        MainScreenJobTest.addAccount(server);
        server.store().add("accounts", new java.util.LinkedHashMap<>(java.util.Map.of("company_id", "32", "group_id", "88", "company_name", "运昌禹城分部")));
        MainScreenJobTest.logIn();
        ContactAddDriverActivity screen = addDriverScreen();
        MultiInput form = screen.findViewById(R.id.miArea1);
        form.setValue("name", "李师傅");
        form.setValue("phone", "13900000003");
        ((View) WaybillFormJobsTest.field(form.getChildAt(2), "clickView")).performClick(); // 所属组织
        screen.getFragmentManager().executePendingTransactions();
        View orgs = ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("actionSheet")).getDialog().findViewById(R.id.recycler_view);
        // Width is exactly 1080 and height 0 (unspecified); measuring and laying out makes the
        // list create its rows, without which tapRow finds no text.
        orgs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        orgs.layout(0, 0, 1080, 1920);
        tapRow(orgs, "运昌禹城分部");
        screen.findViewById(R.id.btnConfirm).performClick();
        TestBackend.await(screen::isFinishing);
        // The driver is stored with the picked org's company_id, 32.
        assertEquals("32", server.store().table("drivers").get(0).get("company_id"));

        ContactListActivity list = listed("driver", "李师傅");
        tapRow(list.getWindow().getDecorView(), "李师傅");
        ContactDriverDetailActivity detail = Robolectric.buildActivity(ContactDriverDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> shows(detail.getWindow().getDecorView(), "运昌禹城分部"));
    }

    /** The form row tapped: the list of the sheet it opens (the fragment of that tag). */
    private static View sheet(android.app.Activity screen, View row, String tag) {
        ((View) WaybillFormJobsTest.field(row, "clickView")).performClick();
        // Delegates to the overload once the tap has opened the sheet.
        return sheet(screen, tag);
    }

    /** The list of the sheet the screen shows (the fragment of that tag), laid out to take taps. */
    static View sheet(android.app.Activity screen, String tag) {
        // Commits the sheet's pending fragment transaction so findFragmentByTag returns it.
        screen.getFragmentManager().executePendingTransactions();
        View list = ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.recycler_view);
        // The same measure and layout as for the driver sheet: without them the list holds no
        // child rows to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** 发货人/收货人 → 添加: 客户类型, 所属组织 and 使用组织 open their sheets; the picks are stored (the row listed under the type picked) and shown on the detail, with the 客户编码 typed. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void aConsignorAndAConsigneeSavedUnderAPickedOrgShowItOnTheirDetails() {
        MainScreenJobTest.addAccount(server); // company 88 of group 88
        server.store().add("accounts", new java.util.LinkedHashMap<>(java.util.Map.of("company_id", "33", "group_id", "88", "company_name", "运昌曹县分部")));
        MainScreenJobTest.logIn();
        // Each row gives: role of the list to add from, 客户类型 label to pick, name, stored type,
        // 客户编码, role of the list it should appear under; e.g. added from consignor but typed 收货人,
        // it is stored as cee and listed under consignee.
        for (String[] role : new String[][]{{"consignor", "收货人", "曹县芦笋合作社", "cee", "CX01", "consignee"}, {"consignee", "发货人", "菏泽果品批发", "cor", "HZ02", "consignor"}}) {
            android.app.Activity add = addFromList(role[0]);
            MultiInput basics = add.findViewById(R.id.miArea1);
            MultiInput more = add.findViewById(R.id.miArea2);
            basics.setValue("customer_num", role[4]);
            basics.setValue("customer_name", role[2]);
            // basics row 3 is 客户类型; more rows 0 and 1 are 所属组织 and 使用组织.
            tapRow(sheet(add, basics.getChildAt(3), "actionSheet"), role[1]); // 客户类型
            tapRow(sheet(add, more.getChildAt(0), "actionSheet"), "运昌曹县分部"); // 所属组织
            tapRow(sheet(add, more.getChildAt(1), "actionSheet"), "全部组织"); // 使用组织
            // The payment-mode sheet allows several picks and has its own tag; tapping its header
            // closes it with 现付 picked.
            View payModes = sheet(add, more.getChildAt(2), "multiSelectActionSheet");
            tapRow(payModes, "现付");
            payModes.getRootView().findViewById(R.id.tv_header).performClick();
            add.findViewById(R.id.confirm).performClick();
            TestBackend.await(add::isFinishing);
            java.util.Map<String, Object> stored = server.store().find("customers", "name", role[2]);
            // The picks are stored as company_id 33, use_corp_type all, and the type matching the
            // 客户类型 picked.
            assertEquals(java.util.List.of("33", "all", role[3]), java.util.List.of(stored.get("company_id"), stored.get("use_corp_type"), stored.get("type")));

            ContactListActivity list = listed(role[5], role[2]); // listed under the 客户类型 picked
            tapRow(list.getWindow().getDecorView(), role[2]);
            ContactCustomerDetailActivity detail = Robolectric.buildActivity(ContactCustomerDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            TestBackend.await(() -> shows(detail.getWindow().getDecorView(), "运昌曹县分部") && shows(detail.getWindow().getDecorView(), "全部组织"));
            // The typed 客户编码 must appear on the detail as well.
            assertTrue(shows(detail.getWindow().getDecorView(), role[4]));
        }
    }

    /** 承运商 → 添加: 所属组织 offers the group's orgs and 使用组织 opens; the carrier's detail shows both picks. */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class)
    public void aCarrierSavedUnderAnOrgOfTheGroupShowsItOnItsDetail() {
        MainScreenJobTest.addAccount(server); // company 88 of group 88
        server.store().add("accounts", new java.util.LinkedHashMap<>(java.util.Map.of("company_id", "34", "group_id", "88", "company_name", "运昌单县分部")));
        MainScreenJobTest.logIn();
        android.app.Activity add = addFromList("company");
        MultiInput form = add.findViewById(R.id.miArea1);
        form.setValue("code", "C90");
        form.setValue("name", "单县顺通运输");
        // Carrier rows 2 and 3 are 所属组织 and 使用组织.
        tapRow(sheet(add, form.getChildAt(2), "actionSheet"), "运昌单县分部"); // 所属组织
        tapRow(sheet(add, form.getChildAt(3), "actionSheet"), "本组织"); // 使用组织
        add.findViewById(R.id.confirm).performClick();
        TestBackend.await(add::isFinishing);
        // Carriers keep the picked org's id in master_pid, here 34, and 本组织 is stored as
        // use_corp_type self.
        assertEquals("34", server.store().table("carriers").get(0).get("master_pid"));
        assertEquals("self", server.store().table("carriers").get(0).get("use_corp_type"));

        ContactListActivity list = listed("company", "单县顺通运输");
        tapRow(list.getWindow().getDecorView(), "单县顺通运输");
        ContactCarrierDetailActivity detail = Robolectric.buildActivity(ContactCarrierDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail must show both the picked org and the 本组织 label.
        TestBackend.await(() -> shows(detail.getWindow().getDecorView(), "运昌单县分部") && shows(detail.getWindow().getDecorView(), "本组织"));
    }
}
