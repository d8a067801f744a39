/*
 * Robolectric tests that walk from the home screen's fourth tab into the settings screens against
 * a local test backend with a seeded account. openMyTab logs in and taps that tab; started finds
 * the intent the last tap launched, first on the given activity and then on the application, and
 * each next screen is built from it. One test unticks a message category's notification switch and
 * saves, checking the push flag stored for type notice; the other checks that the print and PDA
 * entries launch their screens.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.TestBackend;

/** Profile → settings → reminder settings: one category's notifications switched off and saved. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logged in, the home's 我的 tab (its fourth) shown. */
    static MainActivity openMyTab() {
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        // The tabs are filled asynchronously; index 3 is only safe once all four exist.
        TestBackend.await(() -> tabs.getTabCount() == 4);
        // The tap goes to the tab's custom view, which is what handles the click here.
        tabs.getTabAt(3).getCustomView().performClick();
        return main;
    }

    /** The screen the last tap started, from this screen or from the app. */
    static Intent started(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // When the tap started a screen through the application rather than the activity, the
        // activity's shadow has nothing and the application's shadow holds the intent.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aCategorysNotificationsAreSwitchedOffFromTheSettings() {
        MainActivity main = openMyTab();
        main.findViewById(R.id.system_setting).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(main)).setup().get();
        settings.findViewById(R.id.ass_setting_notice).performClick();
        NoticeSettingsActivity notices = Robolectric.buildActivity(NoticeSettingsActivity.class, started(settings)).setup().get();
        notices.findViewById(R.id.ass_setting_message_notice).performClick();
        MsgSetNewActivity category = Robolectric.buildActivity(MsgSetNewActivity.class, started(notices)).setup().get();

        ListView rows = category.findViewById(R.id.lv_msg_set);
        // Rows arrive from the server, so the loop waits until the adapter has at least one.
        TestBackend.await(() -> rows.getAdapter().getCount() > 0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getView with no recycled view builds every row from the adapter, including rows the
            // list has not laid out.
            View row = rows.getAdapter().getView(i, null, rows);
            TextView name = row.findViewById(R.id.tv_msg_name);
            // Only a visible name reading 接收通知 has its checkbox clicked, so other switches in the
            // category stay as loaded.
            if (name.getVisibility() == View.VISIBLE && "接收通知".contentEquals(name.getText())) {
                row.findViewById(R.id.cb_msg).performClick();
            }
        }
        shadowOf(category).clickMenuItem(R.id.menu_save);

        TestBackend.await(category::isFinishing);
        // After saving, the notice category's push value stored on the server must be 0.
        assertEquals(0, ((Number) server.store().find("msg_item_config", "type", "notice").get("push")).intValue());
    }

    @Test
    public void thePrintAndPdaSettingsOpenFromTheSettings() {
        MainActivity main = openMyTab();
        main.findViewById(R.id.system_setting).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(main)).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_print_setting).getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // the debounced clicks are taken again
        settings.findViewById(R.id.ass_setting_print).performClick();
        Intent print = started(settings);
        // The target is checked by class name, as the intent names its component.
        assertEquals(com.talritix.assistant.components.print.SettingPrintActivity.class.getName(), print.getComponent().getClassName());
        // Building the print screen checks that it starts from this intent without failing.
        Robolectric.buildActivity(com.talritix.assistant.components.print.SettingPrintActivity.class, print).setup();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.ass_setting_PDA).performClick();
        Intent pda = started(settings);
        assertEquals(SettingPdaActivity.class.getName(), pda.getComponent().getClassName());
        // Building the PDA screen likewise checks that it starts from the intent the settings
        // screen sent.
        Robolectric.buildActivity(SettingPdaActivity.class, pda).setup();
    }
}
