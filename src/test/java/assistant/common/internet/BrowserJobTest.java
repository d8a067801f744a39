/*
 * Drives the in-app browser end to end under Robolectric against a test backend that is started
 * before and stopped after each test. openUrl, called from a plain activity, starts an intent;
 * that intent builds the browser screen, and the test checks the web view loaded exactly the
 * requested URL. It then calls the object registered as AppJSBridge directly, as page script
 * would, and waits until the web view has evaluated script that begins with the callback name it
 * passed.
 */
package assistant.common.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import assistant.common.internet.webplugin.engine.JsBridge;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.TestBackend;

/**
 * A server page in the in-app browser (what a tile with permission code 0 or an ad opens): the page is loaded
 * from the server, and its JS bridge ("AppJSBridge") answers the page's call back through the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverPageLoadsAndItsBridgeAnswers() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserActivity.openUrl(home, server.url() + "static/h5/index.html?from=home");
        // The intent openUrl started is taken from the home activity's shadow and used to build
        // the browser screen in the next step.
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        // The web view is read as the container's first child, so a layout that puts another view
        // ahead of it breaks this cast.
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals(server.url() + "static/h5/index.html?from=home", Shadows.shadowOf(web).getLastLoadedUrl());

        JsBridge bridge = (JsBridge) Shadows.shadowOf(web).getJavascriptInterface("AppJSBridge");
        // Arguments are module, method, callback name and a JSON argument string; the answer comes
        // asynchronously, hence the wait for evaluated script before reading it.
        bridge.exec("Storage", "getItem", "onItem", "{\"name\":\"route\"}");
        TestBackend.await(() -> Shadows.shadowOf(web).getLastEvaluatedJavascript() != null);
        String script = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onItem("));
    }
}
