/*
 * Drives the scan field settings page end to end. setUp seeds a logged-in account whose home shows
 * only the unload scan tile, and one waybill with a goods name. Both tests open the unload scan
 * screen, switch it to online scanning through its settings menu, and open the field list from the
 * same menu, using tapMenu and pick to work the options menu and its action sheets. Ticking the
 * fourth field (货名) and saving must store show=true for g_name under unload_scan. The first test
 * then checks that the scan list's headers and a scanned row follow the setting, and that the page
 * reopens ticked.
 */
package com.talritix.assistant.components.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanScreens;
import com.talritix.assistant.components.scan.ScanUnloadActivity;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.MainScreenJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The scan lists' field settings (列表字段设置), from the 卸车扫描 tile's menu in online scan mode. */
@RunWith(RobolectricTestRunner.class)
public class ScanFieldListSettingActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The home config lists only scanForUnload for this user, so the tile the tests tap is
        // present.
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("user_id", MainScreenJobTest.addAccount(server).get("id"));
        home.put("keys", List.of("scanForUnload"));
        home.put("home_type", "2");
        server.store().add("home_cfg", home);
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "7201");
        waybill.put("order_num", "300001");
        waybill.put("sn", "300001");
        // g_name is a list; the scanned row is expected to show its one entry, 钢材.
        waybill.put("g_name", List.of("钢材"));
        server.store().add("waybills", waybill);
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Some screens start activities through the Application context instead of themselves, so the
     * application's queue is checked when the screen's own queue is empty.
     */
    private static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps an entry of the screen's options menu as the screen inflates it, which must hold the entry. */
    public static void tapMenu(Activity screen, int id) {
        RoboMenu menu = new RoboMenu(screen);
        // A fresh RoboMenu is built on each call, so items reflect the screen's current state;
        // findItem returns null for a missing id, and that null is what onOptionsItemSelected then
        // receives.
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(id));
    }

    /** Picks an entry of the action sheet a scan screen's menu shows. */
    public static void pick(Activity screen, String entry) {
        // Idles the looper and flushes the fragment manager so a sheet shown by the previous tap
        // is attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        screen.getFragmentManager().executePendingTransactions();
        DialogFragment sheet = null;
        // Keeps the last showing DialogFragment in the manager's list, so when several are open
        // the later one wins; if none shows, sheet stays null and the lookup below throws.
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                sheet = (DialogFragment) fragment;
            }
        }
        RecyclerView list = sheet.getDialog().getWindow().getDecorView().findViewById(R.id.recycler_view);
        MainScreenJobTest.row(list, entry).performClick();
        // Idles again so the work posted by the entry's click runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTickedFieldIsStoredAndShownInTheOnlineScanList() {
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "卸车扫描").performClick();
        ActivityController<ScanUnloadActivity> scanning = Robolectric.buildActivity(ScanUnloadActivity.class, started(main)).setup();
        ScanUnloadActivity scan = scanning.get();
        tapMenu(scan, R.id.action_scan_setting);
        // Two picks in a row: the first opens a second sheet of scan modes, and the second chooses
        // online mode from it.
        pick(scan, "切换扫描方式");
        pick(scan, "在线扫描");
        tapMenu(scan, R.id.action_scan_setting);
        pick(scan, "列表字段设置");

        // Pausing here and resuming after the save mimics leaving and returning; the header checks
        // after resume() depend on the screen reading the settings again at that point.
        scanning.pause();
        ScanFieldListSettingActivity settings = Robolectric.buildActivity(ScanFieldListSettingActivity.class, started(scan)).setup().get();
        ListView fields = settings.findViewById(R.id.lv_msg_set);
        // The field list loads from the server asynchronously; 6 entries are expected, and index 3
        // is 货名.
        TestBackend.await(() -> fields.getAdapter().getCount() == 6);
        View goodsName = fields.getAdapter().getView(3, null, fields);
        assertEquals("货名", ((TextView) goodsName.findViewById(R.id.tv_field_title)).getText().toString());
        ((CheckBox) goodsName.findViewById(R.id.cb_field_show)).performClick();
        settings.findViewById(R.id.tv_save).performClick();
        TestBackend.await(settings::isFinishing);

        Map<String, Object> stored = server.store().find("scan_field_settings", "type", "unload_scan");
        assertEquals(Map.of("show", true), ((Map<?, ?>) stored.get("field_settings")).get("g_name"));
        scanning.resume();
        // After resume the ll_item3_title header is visible and ll_item2_title stays hidden.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_item3_title).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.ll_item2_title).getVisibility());
        ((TextView) scan.findViewById(R.id.tv_order)).setText("300001");
        // Gives the typed code 100 ms of looper time to turn into a row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = MainScreenJobTest.row(scan.findViewById(R.id.rv_content), "300001");
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_g_name).getVisibility());
        assertEquals("钢材", ((TextView) row.findViewById(R.id.tv_g_name)).getText().toString());

        // The page opened again shows the stored choice, as the stand-in answers it back.
        tapMenu(scan, R.id.action_scan_setting);
        pick(scan, "列表字段设置");
        // A new page built from the next started intent must read the stored choice back and show
        // index 3 ticked.
        ListView again = Robolectric.buildActivity(ScanFieldListSettingActivity.class, started(scan)).setup().get().findViewById(R.id.lv_msg_set);
        TestBackend.await(() -> again.getAdapter().getCount() == 6);
        assertTrue(((CheckBox) again.getAdapter().getView(3, null, again).findViewById(R.id.cb_field_show)).isChecked());
    }

    /** A field ticked and then bound again, as the list does when it scrolls, keeps the tick that is saved. */
    @Test
    public void aTickedFieldKeepsItsTickWhenItsRowIsBoundAgain() {
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "卸车扫描").performClick();
        ScanUnloadActivity scan = Robolectric.buildActivity(ScanUnloadActivity.class, started(main)).setup().get();
        tapMenu(scan, R.id.action_scan_setting);
        pick(scan, "切换扫描方式");
        pick(scan, "在线扫描");
        tapMenu(scan, R.id.action_scan_setting);
        pick(scan, "列表字段设置");

        ScanFieldListSettingActivity settings = Robolectric.buildActivity(ScanFieldListSettingActivity.class, started(scan)).setup().get();
        ListView fields = settings.findViewById(R.id.lv_msg_set);
        TestBackend.await(() -> fields.getAdapter().getCount() == 6);
        View goodsName = fields.getAdapter().getView(3, null, fields);
        ((CheckBox) goodsName.findViewById(R.id.cb_field_show)).performClick();
        // Passing the same view back as convertView repeats what a ListView does when it recycles
        // a row; the checkbox must still read checked after this rebind.
        View boundAgain = fields.getAdapter().getView(3, goodsName, fields);
        assertTrue(((CheckBox) boundAgain.findViewById(R.id.cb_field_show)).isChecked());
        settings.findViewById(R.id.tv_save).performClick();
        TestBackend.await(settings::isFinishing);

        Map<String, Object> stored = server.store().find("scan_field_settings", "type", "unload_scan");
        assertEquals(Map.of("show", true), ((Map<?, ?>) stored.get("field_settings")).get("g_name"));
    }
}
