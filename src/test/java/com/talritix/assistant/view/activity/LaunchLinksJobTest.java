/*
 * Robolectric tests that feed deep links to the splash screen the way the system would and check
 * which screen the main screen then opens. setUp starts the backend, stores the shared account and
 * logs in once, so each link is followed by an app that already has a session. follow takes a link
 * through the splash, into the main screen it starts, and returns the next screen that main screen
 * starts.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.manager.view.WelcomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.TestBackend;

/** Deep links that open the app: an H5 page, and the driver batch a push links to. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLinksJobTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
        // The login is needed before any link is followed: the splash passes the link on to the
        // main screen, which the test expects to start.
        main = MainScreenJobTest.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the link the way the system does (the splash takes it) and returns the screen the main screen opens. */
    private Intent follow(String link) {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Advances the main looper three seconds, so the splash's delayed move to the main screen
        // happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent[] next = new Intent[1];
        // A one-element array holds the intent, because a lambda cannot assign a local; await
        // polls until the main screen has started its next screen.
        TestBackend.await(() -> (next[0] = shadowOf(opened).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void anH5LinkOpensThePageInTheInAppBrowser() {
        String page = server.url() + "static/h5/index.html";
        Intent browser = follow("cmmmanager://h5?url=" + page);
        assertEquals(AssBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(page, browser.getBundleExtra("default_bundle_key").getString("url"));
    }

    @Test
    public void aDriverBatchLinkFromAPushOpensTheBatch() {
        // The link's query carries the batch id, type and number; only the class of the screen it
        // opens is checked.
        Intent batch = follow("cmmManager://manager/driverBatchDetail?bBasicId=31&bType=2&bNum=B0031");
        assertEquals(DriverDeliveryOrPickBatchDetailActivity.class.getName(), batch.getComponent().getClassName());
    }
}
