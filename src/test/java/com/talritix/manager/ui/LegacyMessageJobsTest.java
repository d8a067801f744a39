package com.talritix.manager.ui;

import android.os.Looper;
import android.view.View;

import com.talritix.manager.R;
import com.talritix.manager.ui.activity.MainActivity;
import com.talritix.manager.ui.activity.MessageDailyActivity;
import com.talritix.manager.ui.activity.MessageDeleteActivity;
import com.talritix.manager.ui.activity.MessageFollowListActivity;
import com.talritix.manager.ui.activity.MessageUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy manager app's message tab, from its welcome screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMessageJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LegacyApp.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Taps the entry (or the row holding it) that shows this word; returns the screen it starts. */
    private static String tap(MainActivity main, String word) {
        View entry = com.talritix.assistant.view.activity.WaybillFormJobsTest.find(main.getWindow().getDecorView(), word);
        assertNotNull(word, entry);
        View row = entry.hasOnClickListeners() ? entry : (View) entry.getParent();
        assertTrue(word, entry.isShown() && row.getHeight() > 0 && row.getWidth() > 0);
        row.performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMessageTabsEntriesShowTheirWordsAndOpenTheirScreens() {
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> com.talritix.assistant.view.activity.WaybillFormJobsTest.find(main.getWindow().getDecorView(), "每日消息") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageFollowListActivity.class.getName(), tap(main, "添加关注"));
        assertEquals(MessageUpdateActivity.class.getName(), tap(main, "更新消息"));
        assertEquals(MessageDeleteActivity.class.getName(), tap(main, "删除消息"));
        assertEquals(MessageDailyActivity.class.getName(), tap(main, "每日消息"));
    }
}
