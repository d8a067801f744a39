/*
 * Robolectric tests that drive the main screen's contacts tab against a test backend, started
 * fresh before each test and stopped after it. Each test seeds backend tables, logs in through the
 * main-screen test helpers, and rebuilds the main activity so the tab sees the granted
 * permissions. It then follows the app from screen to screen by building each next activity from
 * the intent the previous one started. Checks are made both on text shown in the views and on rows
 * the backend stored. Polling through TestBackend.await lets background answers arrive before any
 * assertion runs.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;
import com.talritix.library.widget.MultiInput;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.TestBackend;

/** The contacts tab of the main screen, logged in: the entries the account's global info grants, a list, a contact's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContactTabJobTest {

    /**
     * One backend per test; every test seeds its store before logging in, because the screens read
     * their rows from it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test so that login, lists and details have a server to answer them.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in; the contacts tab takes its entries once, when it is made, from the global info that the main screen
     * fetches, so the main screen is shown again once that grants the permission (as at the app's next start).
     */
    private static MainActivity logInGranted(String permission) {
        MainScreenJobTest.logIn();
        // Polls until the global info fetched after login lists the permission; a main screen
        // built before that would make its tab from the older info.
        TestBackend.await(() -> com.talritix.assistant.utility.GlobalInfoManager.getInstance().getGlobalInfo().permission.contains(permission));
        // A fresh main activity, set up only after the permission is in, builds its contacts tab
        // from the updated info.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theContactsTabOpensTheStaffListAndAStaffMembersDetail() {
        // Only orgView is granted, so the staff entry should be the only one of these entries to
        // appear.
        MainScreenJobTest.addAccount(server).put("permission", List.of("orgView"));
        Map<String, Object> staff = new LinkedHashMap<>();
        staff.put("name", "赵六");
        staff.put("telephone", "13900000003");
        staff.put("user_no", "E01");
        // company_id 88 is the id the third test expects for the logged-in company, so this row
        // belongs to the listed group.
        staff.put("company_id", "88");
        server.store().add("staff", staff);
        MainActivity main = logInGranted("orgView");
        TabLayout tabs = main.findViewById(R.id.tl_main);
        // Waits for all four tabs before selecting index 2, since getTabAt returns null for an
        // index that does not exist yet.
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(2).select();

        // Only the entries the global info grants are offered: staff, not drivers.
        View staffEntry = main.findViewById(R.id.rl_employee);
        TestBackend.await(() -> staffEntry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_driver).getVisibility());
        staffEntry.performClick();
        // Under Robolectric a click only records the started intent, so the list activity is built
        // from that intent here.
        Intent toList = shadowOf(main).getNextStartedActivity();
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, toList).setup().get();
        TestBackend.await(() -> ContactJobsTest.shows(list.getWindow().getDecorView(), "赵六"));
        View row = ContactJobsTest.findText(list.getWindow().getDecorView(), "赵六");
        // The found text view is nested inside the row; climbing parents until the parent is the
        // RecyclerView yields the row itself, which carries the click that opens the detail.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        // The detail's loading spinner turns on every frame until the answer is in: frames run only as time passes.
        ShadowChoreographer.setPaused(true);
        // Built while the choreographer is paused, so no frame runs unless the looper is advanced.
        ContactOrgDetailActivity detail = Robolectric.buildActivity(ContactOrgDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> {
            // Each poll moves the main looper on by 20 ms, which runs frames and callbacks a step
            // at a time until the employee number appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return ContactJobsTest.shows(detail.getWindow().getDecorView(), "E01");
        });
        assertEquals("赵六", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13900000003", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
    }

    /** The row of a form's MultiInput that is labelled so: its value view, which takes the tap. */
    private static View valueOf(View form, String label) {
        // Finds the label text and climbs its parents until the next parent is the MultiInput;
        // that ancestor is the labelled row.
        View row = ContactJobsTest.findText(form, label);
        while (!(row.getParent() instanceof com.talritix.library.widget.MultiInput)) {
            row = (View) row.getParent();
        }
        // Breadth-first search from the row: the first view in level order that has a click
        // listener is returned. The row must hold such a view, or the queue runs empty.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(row));
        while (!views.peek().hasOnClickListeners()) {
            View view = views.poll();
            // Only a ViewGroup adds its children to the queue; a plain view just leaves it.
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return views.peek();
    }

    @Test
    public void aConsignorAddedWithItsPayModesShowsThemOnItsDetail() throws Exception {
        MainScreenJobTest.addAccount(server).put("permission", List.of("corView", "corAdd"));
        // Both permissions are granted, but the login waits for corView alone.
        MainActivity main = logInGranted("corView");
        TabLayout tabs = main.findViewById(R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(2).select();
        View entry = main.findViewById(R.id.rl_consignor);
        TestBackend.await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, toList).setup().get();
        // The list's add menu item starts the add-customer screen, which is built from that
        // intent.
        shadowOf(list).clickMenuItem(R.id.action_add);
        ContactAddCustomerActivity add = Robolectric.buildActivity(ContactAddCustomerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> {
            // Runs pending fragment transactions on each poll until no fragment with that tag is
            // left.
            add.getFragmentManager().executePendingTransactions();
            return add.getFragmentManager().findFragmentByTag("") == null;
        });
        // The form is typed once its loaded record is in: the record's customer number overwrites the row.
        TestBackend.await(() -> WaybillFormJobsTest.field(add, "contactEnum") != null);
        MultiInput form = add.findViewById(R.id.miArea1);
        // Set only after the loaded record is in, so the record does not overwrite these values.
        form.setValue("customer_num", "K01");
        form.setValue("customer_name", "周记商行");
        // 支付方式 opens the multi-select sheet: 现付 and 月结 are ticked, then 确定.
        valueOf(add.findViewById(R.id.miArea2), "支付方式").performClick();
        // Idling the looper and running pending transactions lets the sheet's dialog show before
        // it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        add.getFragmentManager().executePendingTransactions();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView modes = sheet.findViewById(R.id.recycler_view);
        // The dialog's list is measured and laid out by hand, 1080 wide and at most 1920 tall, so
        // its rows are bound and can be found by text.
        modes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        modes.layout(0, 0, 1080, 1920);
        ((View) ContactJobsTest.findText(modes, "现付").getParent()).performClick();
        ((View) ContactJobsTest.findText(modes, "月结").getParent()).performClick();
        // Clicking the header view is the confirm step named above.
        sheet.findViewById(R.id.tv_header).performClick();
        // The form shows the chosen labels joined by a comma, while the server stores codes: the
        // check below expects "now" and "monthly".
        assertEquals("现付,月结", ((MultiInput) add.findViewById(R.id.miArea2)).getValue("pay_mode"));
        add.findViewById(R.id.confirm).performClick();
        TestBackend.await(add::isFinishing);
        // Index 0 is the only customer row in the store, since this test seeds none.
        assertEquals(List.of("now", "monthly"), server.store().table("customers").get(0).get("pay_mode"));

        // The consignor's detail, opened from the list, shows the pay modes.
        ContactListActivity again = Robolectric.buildActivity(ContactListActivity.class, toList).setup().get();
        TestBackend.await(() -> ContactJobsTest.shows(again.getWindow().getDecorView(), "周记商行"));
        View row = ContactJobsTest.findText(again.getWindow().getDecorView(), "周记商行");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Paused as in the first test, so the 20 ms steps drive the detail's frames.
        ShadowChoreographer.setPaused(true);
        ContactCustomerDetailActivity detail = Robolectric.buildActivity(ContactCustomerDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return ContactJobsTest.shows(detail.getWindow().getDecorView(), "现付,月结");
        });
    }

    /**
     * Each contact list holds the rows of the orgs of the logged-in company's group (88 and 31), not
     * group 40's; a driver saved with no org picked is the company's, and is listed to it.
     */
    @Test
    public void eachContactListHoldsTheRowsOfTheCompanysGroupOnly() {
        // Grants the view permission of every list that the table below opens, and driverMgr as
        // well.
        MainScreenJobTest.addAccount(server).put("permission", List.of("corView", "ceeView", "carrierPsnView", "driverView", "driverMgr", "orgView"));
        // Company 31 is placed in group 88; company 41 goes to group 9312, outside it.
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "31", "group_id", "88", "company_name", "郓城宏运快运")));
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "41", "group_id", "9312", "company_name", "巨野中转站")));
        Object[][] lists = { // entry, table, name field, org field, type, a row of org 31, a row of org 41
            {R.id.rl_consignor, "customers", "name", "company_id", "cor", "曹县芦笋合作社", "巨野果蔬站"},
            {R.id.rl_consignee, "customers", "name", "company_id", "cee", "郓城百货", "嘉祥石材厂"},
            {R.id.rl_company, "carriers", "carrier_name", "master_pid", "", "宏运承运", "牛家物流"},
            {R.id.rl_driver, "drivers", "name", "company_id", "", "孔师傅", "牛德兴"},
            {R.id.rl_employee, "staff", "name", "company_id", "", "钱七", "孔凡军"}};
        // For each list, i = 0 adds the row of org 31 (column 5) and i = 1 the row of org 41
        // (column 6). For example, the consignor list gets one customers row with company_id 31
        // and one with 41, both with type "cor"; carriers keep the org in master_pid instead.
        for (Object[] list : lists) {
            for (int i = 0; i < 2; i++) {
                server.store().add((String) list[1], new LinkedHashMap<>(Map.of((String) list[2], list[5 + i], (String) list[3], i == 0 ? "31" : "41", "type", list[4])));
            }
        }
        MainActivity main = logInGranted("orgView");
        TabLayout tabs = main.findViewById(R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(2).select();
        ContactListActivity drivers = null;
        for (Object[] list : lists) {
            // Every entry is opened in turn from the same main activity.
            View entry = main.findViewById((Integer) list[0]);
            TestBackend.await(() -> entry.getVisibility() == View.VISIBLE);
            entry.performClick();
            ContactListActivity shown = Robolectric.buildActivity(ContactListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            TestBackend.await(() -> ContactJobsTest.shows(shown.getWindow().getDecorView(), (String) list[5]));
            // Checked only after the org-31 row has shown, so the list has loaded before the
            // org-41 row is found missing.
            assertEquals(list[6] + " listed", false, ContactJobsTest.shows(shown.getWindow().getDecorView(), (String) list[6]));
            // Keeps the drivers list activity for the add step that follows.
            drivers = list[1].equals("drivers") ? shown : drivers;
        }

        shadowOf(drivers).clickMenuItem(R.id.action_add);
        ContactAddDriverActivity add = Robolectric.buildActivity(ContactAddDriverActivity.class, shadowOf(drivers).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> WaybillFormJobsTest.field(add, "contactEnum") != null);
        MultiInput form = add.findViewById(R.id.miArea1);
        // Only a name and a phone are set; no org is picked.
        form.setValue("name", "韩师傅");
        form.setValue("phone", "13900000009");
        add.findViewById(R.id.btnConfirm).performClick();
        TestBackend.await(add::isFinishing);
        // 88 is the expected company_id of the logged-in account, as stated above.
        assertEquals("88", server.store().find("drivers", "name", "韩师傅").get("company_id"));
        // Rebuilt from the drivers list's own intent so that it loads again.
        ContactListActivity again = Robolectric.buildActivity(ContactListActivity.class, drivers.getIntent()).setup().get();
        TestBackend.await(() -> ContactJobsTest.shows(again.getWindow().getDecorView(), "韩师傅"));
    }
}
