package com.talritix.assistant.components.crash;

import static org.junit.Assert.assertFalse;

import assistant.common.conf.SharedPrefsHelper;

import com.talritix.assistant.view.activity.MainScreenJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.TestBackend;

/** A crash kept by the crash handler is uploaded when the main screen opens, and then forgotten. */
@RunWith(RobolectricTestRunner.class)
public class CrashUploadJobTest {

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

    @Test
    public void aKeptCrashIsUploadedWhenTheMainScreenOpens() {
        // a debug build uploads only with the debug settings' crash switch on (what that switch writes)
        SharedPrefsHelper.putBoolean("5a9a7db3ada23d03", "088d868c1c763387", true);
        SharedPrefsHelper.putString("settings", "app_crash_info", "java.lang.IllegalStateException: 运单列表崩溃");

        MainScreenJobTest.logIn();

        TestBackend.await(() -> !server.store().table("crash_reports").isEmpty()
                && SharedPrefsHelper.getStringOrDefault("settings", "app_crash_info", "").isEmpty());
        assertFalse(String.valueOf(server.store().table("crash_reports").get(0).get("content")).isEmpty());
    }
}
