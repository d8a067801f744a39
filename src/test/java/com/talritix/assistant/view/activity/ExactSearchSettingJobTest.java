/*
 * Checks the exact home search setting from the profile tab through security settings to the home
 * search. setUp gives the logged-in account the appSetting permission and adds waybills YD2001 and
 * YD20012. Because one number contains the other, exact and partial matching give different
 * results. The test switches the setting on and saves it to the backend's print_settings. It then
 * reopens the screen to see it checked, and searches from home.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.refresh.RefreshAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Profile → 安全设置 → 首页精确搜索: the setting is shown, switched on, saved, shown again on reopening, and followed by the home search. */
@RunWith(RobolectricTestRunner.class)
public class ExactSearchSettingJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server).put("permission", List.of("appSetting"));
        for (String number : new String[]{"YD2001", "YD20012"}) {
            // YD20012 contains "YD2001", so only an exact match can leave it out of the results.
            server.store().add("waybills", new java.util.LinkedHashMap<>(Map.of("order_num", number, "od_link_id", number, "company_id", "88"))); // of the company the test logs in at
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SettingHeadSearchActivity openExactSearch(SettingSecurityActivity security) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the debounced clicks are taken again
        security.findViewById(R.id.xt).performClick();
        Intent next = shadowOf(security).getNextStartedActivity();
        SettingHeadSearchActivity screen = Robolectric.buildActivity(SettingHeadSearchActivity.class, next).setup().get();
        // The screen's "setting" field stays null until it has loaded the saved value, so the
        // checkbox is read only after that.
        TestBackend.await(() -> WaybillManageJobsTest.field(screen, "setting") != null);
        return screen;
    }

    @Test
    public void theExactSearchSwitchedOnIsStoredShownAgainAndNarrowsTheHomeSearchToWholeNumbers() {
        MainActivity main = SettingsJobTest.openMyTab();
        main.findViewById(R.id.security_setting).performClick();
        SettingSecurityActivity security = Robolectric.buildActivity(SettingSecurityActivity.class, SettingsJobTest.started(main)).setup().get();
        assertNotNull(WaybillFormJobsTest.find(security.findViewById(R.id.xt), "首页精确搜索"));
        assertNull(security.findViewById(R.id.xt).findViewById(R.id.yK)); // the auto-lock value has a row of its own

        SettingHeadSearchActivity screen = openExactSearch(security);
        CheckBox exact = screen.findViewById(R.id.checkbox);
        // With nothing saved, the checkbox starts unchecked.
        assertFalse(exact.isChecked());
        exact.performClick();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestBackend.await(screen::isFinishing);
        // Saving stores app_exact_search.checked = true in the print_settings row of company 88.
        assertEquals(true, ((Map<?, ?>) server.store().find("print_settings", "company_id", "88").get("app_exact_search")).get("checked"));

        assertEquals(true, ((CheckBox) openExactSearch(security).findViewById(R.id.checkbox)).isChecked());

        // The home search, once the saved setting is in the global info: a whole number lists that waybill only, a part none.
        TestBackend.await(() -> String.valueOf(GlobalInfoManager.getInstance().getSetting()).contains("app_exact_search"));
        RecyclerView whole = HomeProfileJobsTest.searchNumber(main, "YD2001");
        MainScreenJobTest.row(whole, "YD2001");
        // Exact search for "YD2001" finds only that waybill, a count of 1.
        assertEquals(1, ((RefreshAdapter) whole.getAdapter()).getDataCount()); // YD20012 is not listed
        // A part of a number such as "2001" matches no waybill, a count of 0.
        assertEquals(0, ((RefreshAdapter) HomeProfileJobsTest.searchNumber(main, "2001").getAdapter()).getDataCount());
    }
}
