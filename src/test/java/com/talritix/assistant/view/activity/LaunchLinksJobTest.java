package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;

import com.talritix.assistant.view.activity.order.CreateOrderActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.manager.view.WelcomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.TestBackend;

/** Launcher shortcuts the main screen publishes, and a deep link that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLinksJobTest {

    private BackendServer server;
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
        TestBackend.await(() -> shortcuts.getDynamicShortcuts().size() == 4);
        Intent createWaybill = null;
        for (ShortcutInfo shortcut : shortcuts.getDynamicShortcuts()) {
            createWaybill = "开单".contentEquals(shortcut.getShortLabel()) ? shortcut.getIntent() : createWaybill;
        }

        Robolectric.buildActivity(MainActivity.class, createWaybill).setup();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void anH5LinkOpensThePageInTheInAppBrowser() {
        String page = server.url() + "static/h5/index.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cmmmanager://h5?url=" + page));
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity opened = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent[] browser = new Intent[1];
        TestBackend.await(() -> (browser[0] = shadowOf(opened).getNextStartedActivity()) != null);
        assertEquals(AssBrowserActivity.class.getName(), browser[0].getComponent().getClassName());
        assertEquals(page, browser[0].getBundleExtra("default_bundle_key").getString("url"));
    }
}
