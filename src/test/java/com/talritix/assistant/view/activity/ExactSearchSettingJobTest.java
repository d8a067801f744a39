package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.talritix.assistant.R;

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

/** Profile → 安全设置 → 首页精确搜索: the setting is shown, switched on, saved, and shown again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class ExactSearchSettingJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server).put("permission", List.of("appSetting"));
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
        TestBackend.await(() -> WaybillManageJobsTest.field(screen, "setting") != null);
        return screen;
    }

    @Test
    public void theExactSearchSwitchedOnIsStoredAndShownAgain() {
        MainActivity main = SettingsJobTest.openMyTab();
        main.findViewById(R.id.security_setting).performClick();
        SettingSecurityActivity security = Robolectric.buildActivity(SettingSecurityActivity.class, SettingsJobTest.started(main)).setup().get();

        SettingHeadSearchActivity screen = openExactSearch(security);
        CheckBox exact = screen.findViewById(R.id.checkbox);
        assertFalse(exact.isChecked());
        exact.performClick();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestBackend.await(screen::isFinishing);
        assertEquals(true, ((Map<?, ?>) server.store().find("print_settings", "company_id", "88").get("app_exact_search")).get("checked"));

        assertEquals(true, ((CheckBox) openExactSearch(security).findViewById(R.id.checkbox)).isChecked());
    }
}
