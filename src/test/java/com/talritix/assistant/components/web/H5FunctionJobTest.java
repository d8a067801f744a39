/*
 * Exercises the plugin browser with a server-configured H5 function. setUp registers one function
 * whose wapUrl points at a page on the test server, plus a home config that shows only its tile.
 * Each test logs in, opens AssBrowserActivity through the tile or openBrowser, takes the WebView
 * from web_container, and calls the JsBridge registered as AppJSBridge directly, as page script
 * would. Each exec call passes a plugin name, an action, a callback name and a JSON or URL
 * argument. The tests then watch the last JavaScript evaluated into the WebView, the clipboard,
 * the options menu and the activities the browser starts.
 */
package com.talritix.assistant.components.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanScreens;
import com.talritix.assistant.components.scan.ScanWaybillActivity;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.SwitchAccountActivity;
import com.talritix.assistant.view.activity.WaybillDetailActivity;

import assistant.common.internet.webplugin.engine.JsBridge;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.TestBackend;

/** A server-configured H5 function: its home tile opens the page in the plugin browser, whose page opens the next. */
@RunWith(RobolectricTestRunner.class)
public class H5FunctionJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Object uid = MainScreenJobTest.addAccount(server).get("id");
        Map<String, Object> function = new LinkedHashMap<>();
        function.put("group", "finance");
        function.put("group_desc", "财务");
        function.put("key", "billing_center");
        function.put("desc", "开票中心");
        // The page the tile opens; its hash route must reach getLastLoadedUrl unchanged.
        function.put("wapUrl", server.url() + "static/h5/index.html#/billing");
        server.store().add("functions", function);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("user_id", uid);
        home.put("keys", List.of("billing_center"));
        home.put("home_type", "2");
        server.store().add("home_cfg", home);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anH5TileOpensItsPageAndThePageOpensTheNext() {
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "开票中心").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        AssBrowserActivity browser = Robolectric.buildActivity(AssBrowserActivity.class, open).setup().get();
        // The WebView is reached as child 0 of web_container.
        WebView web = (WebView) ((FrameLayout) browser.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals(server.url() + "static/h5/index.html#/billing", shadowOf(web).getLastLoadedUrl());

        // getJavascriptInterface returns the object the browser registered under AppJSBridge, so
        // calling exec here skips page script entirely.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("AppJSBridge");
        // the page copies a waybill number: answered once, with success (no "invalid action" after it)
        bridge.exec("System", "pasteboard", "onCopy", "{\"copy\":\"YD1001\"}");
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        // First waits for any reply, then a further 500 ms, so a later reply such as an error
        // would have landed before the last evaluated script is checked.
        TestBackend.await(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        long settled = System.currentTimeMillis() + 500;
        TestBackend.await(() -> System.currentTimeMillis() > settled);
        assertEquals("YD1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("invalid"));

        // Here the argument is a bare URL, not JSON; it must come out in the url entry of the
        // default_bundle_key bundle of a new AssBrowserActivity.
        bridge.exec("JumpPage", "jumpNewWeb", "onOpen", server.url() + "static/h5/index.html#/invoice");
        // peek leaves the intent queued, so the get on the next line returns that same intent.
        TestBackend.await(() -> shadowOf(browser).peekNextStartedActivity() != null);
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(AssBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "static/h5/index.html#/invoice", next.getBundleExtra("default_bundle_key").getString("url"));
    }

    @Test
    public void thePagesStoredItemReadsBackAndLeavesNoStoreFileOpen() throws Exception {
        MainActivity main = MainScreenJobTest.logIn();
        AssBrowserActivity.openBrowser(main, server.url() + "static/h5/index.html#/billing");
        AssBrowserActivity browser = Robolectric.buildActivity(AssBrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) browser.findViewById(R.id.web_container)).getChildAt(0);
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("AppJSBridge");
        bridge.exec("Storage", "setItem", "onSet", "{\"name\":\"route\",\"value\":\"billing\"}");
        bridge.exec("Storage", "getItem", "onItem", "{\"name\":\"route\"}");
        // The wait keys on the onItem( prefix because the setItem reply may be evaluated before or
        // after it.
        TestBackend.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("onItem("));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("billing"));
        // Canonical path of the cache directory the check treats as the store, so symlinked paths
        // compare equal.
        String store = app.storage.CacheManager.getInstance(browser).getTypeDir(8).getCanonicalPath();
        // /proc/self/fd lists this process's open descriptors as links; where it does not exist,
        // listFiles returns null and the loop throws.
        for (java.io.File fd : new java.io.File("/proc/self/fd").listFiles()) {
            String target = fd.getCanonicalPath(); // the open file; an fd closed meanwhile stays as it is
            assertFalse(target, target.startsWith(store));
        }
    }

    @Test
    public void thePagesPluginsChangeTheBrowserScreen() {
        MainActivity main = MainScreenJobTest.logIn();
        AssBrowserActivity.openBrowser(main, server.url() + "static/h5/index.html#/billing");
        AssBrowserActivity browser = Robolectric.buildActivity(AssBrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) browser.findViewById(R.id.web_container)).getChildAt(0);
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("AppJSBridge");

        // Pull-to-refresh starts disabled; refreshable true must enable it, and switchNavigation 0
        // must hide the action bar.
        assertFalse(browser.findViewById(R.id.refresh_layout).isEnabled());
        bridge.exec("Setting", "refreshable", "onSet", "{\"value\":\"true\"}");
        bridge.exec("Setting", "switchNavigation", "onSet", "{\"switch\":\"0\"}");
        TestBackend.await(() -> !browser.getSupportActionBar().isShowing());
        assertTrue(browser.findViewById(R.id.refresh_layout).isEnabled());

        bridge.exec("Setting", "setMenu", "onSet", "{\"callback\":\"onMenu\",\"menus\":[{\"key\":\"export\",\"value\":\"导出\"}]}");
        RoboMenu options = new RoboMenu(browser);
        // Rebuilds the menu into the cleared RoboMenu on each poll until the plugin's change
        // appears; clearing keeps items from the previous build from being counted.
        TestBackend.await(() -> { options.clear(); browser.onCreateOptionsMenu(options); return options.size() == 1; });
        assertEquals("导出", options.getItem(0).getTitle().toString());
        browser.onOptionsItemSelected(options.getItem(0));
        // Selecting a page menu item must call the page's callback with that item's key.
        assertEquals("onMenu('export')", shadowOf(web).getLastEvaluatedJavascript());
        bridge.exec("Setting", "switchCompany", "onSet", "{\"switch\":\"1\"}");
        // switchCompany 1 adds a second item; index 0 is then the company switch, which opens
        // SwitchAccountActivity.
        TestBackend.await(() -> { options.clear(); browser.onCreateOptionsMenu(options); return options.size() == 2; });
        browser.onOptionsItemSelected(options.getItem(0));
        assertEquals(SwitchAccountActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        // order_detail must open WaybillDetailActivity with the params copied into
        // default_bundle_key.
        bridge.exec("JumpPage", "jumpNativePage", "onJump", "{\"name\":\"order_detail\",\"params\":{\"order_id\":\"1001\"}}");
        TestBackend.await(() -> shadowOf(browser).peekNextStartedActivity() != null);
        Intent detail = shadowOf(browser).getNextStartedActivity();
        assertEquals(WaybillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getBundleExtra("default_bundle_key").getString("order_id"));

        bridge.exec("JumpPage", "jumpNativePage", "onJump", "{\"name\":\"scan_qr_code\",\"params\":{\"callback\":\"onScan\"}}");
        TestBackend.await(() -> shadowOf(browser).peekNextStartedActivityForResult() != null);
        // scan_qr_code starts the scanner for a result; receiveResult feeds a scan back, and the
        // browser must call onScan with the content quoted.
        Intent scan = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(ScanWaybillActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(browser).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("content", "YD1001"));
        assertEquals("onScan(\"YD1001\")", shadowOf(web).getLastEvaluatedJavascript());

        // Keeps the dialog shown before, so the wait ends only once shareInfo has shown a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        bridge.exec("Share", "shareInfo", "onShare", "{\"type\":\"url\",\"info\":{\"title\":\"账单\",\"url\":\"" + server.url() + "bill\"}}");
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != before);
        // The copy-link entry must put the shared URL on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_copy_link).performClick();
        assertEquals(server.url() + "bill", ((ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The page's QR scan (scan_qr_code) opens the scanner titled for a QR code. */
    @Test
    public void thePagesQrScanOpensTheScannerTitledForAQrCode() throws Exception {
        MainActivity main = MainScreenJobTest.logIn();
        AssBrowserActivity.openBrowser(main, server.url() + "static/h5/index.html#/billing");
        AssBrowserActivity browser = Robolectric.buildActivity(AssBrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) browser.findViewById(R.id.web_container)).getChildAt(0);
        ((JsBridge) shadowOf(web).getJavascriptInterface("AppJSBridge")).exec("JumpPage", "jumpNativePage", "onJump", "{\"name\":\"scan_qr_code\",\"params\":{\"callback\":\"onScan\"}}");
        TestBackend.await(() -> shadowOf(browser).peekNextStartedActivityForResult() != null);
        // Called before the scanner is built, since this class's setUp does not call it as the
        // scan tests do.
        ScanScreens.prepare();
        ScanWaybillActivity scan = Robolectric.buildActivity(ScanWaybillActivity.class, shadowOf(browser).getNextStartedActivityForResult().intent).setup().get();
        // The title is read from the support action bar after setup.
        assertEquals("扫描二维码", scan.getSupportActionBar().getTitle().toString());
    }
}
