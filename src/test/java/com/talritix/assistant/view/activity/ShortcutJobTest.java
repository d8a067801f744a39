/*
 * Checks that the main screen, once logged in, publishes four dynamic launcher shortcuts, and that
 * launching MainActivity with the 开单 shortcut's intent leads to the waybill form. The form's
 * intent is polled from the application's shadow rather than from the main screen's.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.talritix.assistant.view.activity.order.CreateOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.TestBackend;

/** The launcher shortcuts the main screen publishes (routed screens go through the app's router, once per JVM). */
@RunWith(RobolectricTestRunner.class)
public class ShortcutJobTest {

    private BackendServer server;
    /**
     * The logged-in main screen, built in setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
        main = MainScreenJobTest.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCreateWaybillShortcutOpensTheWaybillForm() {
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // The shortcuts appear after login completes, so the test waits for all four.
        TestBackend.await(() -> shortcuts.getDynamicShortcuts().size() == 4);
        Intent createWaybill = null;
        // Keeps the intent of the shortcut labelled 开单; contentEquals compares the CharSequence
        // label with the string, and the intent stays null if no label matches.
        for (ShortcutInfo shortcut : shortcuts.getDynamicShortcuts()) {
            createWaybill = "开单".contentEquals(shortcut.getShortLabel()) ? shortcut.getIntent() : createWaybill;
        }

        // A new MainActivity launched with the shortcut's intent, as the launcher would launch it.
        Robolectric.buildActivity(MainActivity.class, createWaybill).setup();
        // A one-slot array lets the lambda store the intent it polls for, because captured locals
        // must be effectively final.
        Intent[] form = new Intent[1];
        TestBackend.await(() -> (form[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CreateOrderActivity.class.getName(), form[0].getComponent().getClassName());
    }
}
