/*
 * Robolectric tests of the waybill creation screens against a backend server whose store each test
 * fills and then reads back. They cover the phone and tablet forms, offline creation,
 * pre-creation, the price query, scan creation with its script bridge, personal defaults, and the
 * station, party and member suggestions. Screens are opened by function codes or routes, driven
 * with clicks after tap lets the main looper run, and waited on with await. find, field, tap and
 * detailRow are used by the detail tests as well. type and keyboard drive the form's shared input
 * and a simulated soft keyboard so suggestions are offered as on a device.
 */
package com.talritix.assistant.view.activity;

import static com.talritix.assistant.view.activity.WaybillManageJobsTest.await;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.functionIntent;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.openFunction;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.shows;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.conf.SharedPrefsHelper;
import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanScreens;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.view.activity.order.CreateOrderActivity;
import com.talritix.assistant.view.activity.order.CreateOrderSetActivity;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Waybill creation's screens from the app's start (settings, function codes, routes), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WaybillFormJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        WaybillManageJobsTest.prepare();
    }

    @After
    public void tearDown() {
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    /** Whether a row of the list, as its adapter binds it, shows the waybill number. */
    private static boolean listed(RecyclerView rows, String number) {
        // Each position is bound into a fresh holder, so the check reads the adapter's data
        // whether or not the list has laid out rows. A holder without a waybill view is passed
        // over.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(row, i);
            TextView waybill = row.itemView.findViewById(R.id.waybill);
            if (waybill != null && waybill.getText().toString().contains(number)) {
                return true;
            }
        }
        return false;
    }

    /** The view under root that shows the text, or null. */
    public static View find(View root, String text) {
        // The search is depth-first, the root before its children and children in order. The whole
        // text must match, so "钱" does not find a view reading "钱二".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test in the loop condition makes a leaf that did not match end the search
        // with null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheCreateFunctionsOpenTheTabletFormsAndOfflineOnceItIsSwitchedOn() {
        // The sw600dp qualifier makes the screen tablet-sized, so the create function opens the
        // tablet form without any device setting.
        assertEquals(CreateWaybillForPadActivity.class, openFunction(FunctionRouter.coOrder).getClass());

        // Offline creation opens nothing until its setting is on (the app's prompt opens the setting, as here).
        assertNull(functionIntent(FunctionRouter.offlineCoOrder));
        Activity setting = start(new Intent(RuntimeEnvironment.getApplication(), SettingWaybillOfflineActivity.class));
        ((CheckBox) setting.findViewById(R.id.cb_offline_co)).setChecked(true);
        // The offline switch writes "1" under the preference the offline function reads. "2" is
        // the fallback passed here and also the value expected while the switch is off.
        await(() -> "1".equals(SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "d8ac61e2dbe79c2a", "2")));

        // Once "1" is stored, the offline create function resolves to the tablet offline form.
        assertEquals(CreateWaybillForPadOfflineActivity.class.getName(), functionIntent(FunctionRouter.offlineCoOrder).getComponent().getClassName());
    }

    @Test
    public void offlineCreationThatTheCompanyDoesNotAllowIsSwitchedOffAgain() {
        // The company setting's enable_offline_co is "2". The switch turned on is then unticked
        // once the setting is answered, and the preference keeps "2".
        server.store().add("co_setting", new LinkedHashMap<>(Map.of("company", "default", "enable_offline_co", "2")));
        Activity setting = start(new Intent(RuntimeEnvironment.getApplication(), SettingWaybillOfflineActivity.class));
        CheckBox offline = setting.findViewById(R.id.cb_offline_co);
        offline.setChecked(true);
        await(() -> !offline.isChecked());
        assertEquals("2", SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "d8ac61e2dbe79c2a", "2"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void anOfflineWaybillIsListedForTheLoggedInAccountAndUploaded() {
        MainScreenJobTest.addAccount(server);
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);
        Activity setting = start(new Intent(RuntimeEnvironment.getApplication(), SettingWaybillOfflineActivity.class));
        ((CheckBox) setting.findViewById(R.id.cb_offline_co)).setChecked(true);
        // Switched on, the setting downloads the form settings that the offline form reads.
        await(() -> shows(setting, "更新离线开单数据成功") || !SharedPrefsHelper.getString("152e071200d0435c", "b482a0c0e7816105", "").isEmpty());

        Activity form = openFunction(FunctionRouter.offlineCoOrder);
        // An offline form numbers its waybill with a leading L, and that number is later looked
        // for in the list and in the server store.
        String number = ((TextView) form.findViewById(R.id.waybill_no)).getText().toString();
        assertTrue(number.startsWith("L"));
        ((TextView) form.findViewById(R.id.consignor_name)).setText("张三");
        ((TextView) form.findViewById(R.id.consignee_name)).setText("李四");
        // On the offline form, save keeps the waybill on the device, so nothing reaches the server
        // until the list's upload.
        tap(form.findViewById(R.id.save));
        shadowOf(form).clickMenuItem(R.id.action_offline_list);
        Activity list = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The list opens on the uploaded tab; until its page is answered, the refresh base takes no other.
        await(() -> !loaded(list, "mReloadData"));
        // The list opens on the uploaded tab. The not-uploaded tab is chosen only after the first
        // page's load flag clears.
        tap(list.findViewById(R.id.tv_upload_no));
        RecyclerView rows = MainScreenJobTest.list(list.getWindow().getDecorView());
        await(() -> listed(rows, number));
        // the waiting row offers its own actions by their words
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        // Position 0 is bound into a fresh holder to read the waiting row's upload-now action as
        // its adapter sets it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        TextView uploadNow = row.itemView.findViewById(R.id.tv_upload_immediate);
        assertEquals("立即上传", uploadNow.getText().toString());
        assertEquals(View.VISIBLE, uploadNow.getVisibility());

        // btn_bottom uploads the waiting waybills. The server then holds one under the offline
        // number with the consignee typed on the form.
        tap(list.findViewById(R.id.btn_bottom));
        await(() -> server.store().find("waybills", "order_num", number) != null);
        assertEquals("李四", server.store().find("waybills", "order_num", number).get("cee_name"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theOfflineFormSuggestsAHistoryStationFromItsFirstLetters() {
        MainScreenJobTest.addAccount(server);
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);
        Activity setting = start(new Intent(RuntimeEnvironment.getApplication(), SettingWaybillOfflineActivity.class));
        ((CheckBox) setting.findViewById(R.id.cb_offline_co)).setChecked(true);
        await(() -> shows(setting, "更新离线开单数据成功") || !SharedPrefsHelper.getString("152e071200d0435c", "b482a0c0e7816105", "").isEmpty());
        // the arrival history, as the offline data download keeps it
        SharedPrefsHelper.putString("152e071200d0435c", "b7a40b3530d5418f", "{\"data\":[{\"showVal\":\"Shanghai\"}]}");

        Activity form = openFunction(FunctionRouter.offlineCoOrder);
        android.widget.AutoCompleteTextView station = form.findViewById(R.id.end_station);
        // The count starts at -1 so the await can tell the filter's asynchronous answer apart from
        // a count of 0. "Sh" matches the one stored history station, Shanghai, giving 1.
        int[] found = {-1};
        ((android.widget.Filterable) station.getAdapter()).getFilter().filter("Sh", count -> found[0] = count);
        await(() -> found[0] >= 0);
        assertEquals(1, found[0]);
    }

    @Test
    public void aNetworkOrderIsListedAndOpensItsDetailAndTheCreateForm() {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("reservation_num", "R7001");
        order.put("cor_addr_info", "杭州");
        order.put("cee_addr_info", "上海");
        order.put("cor_name", "张三");
        order.put("cee_name", "李四");
        order.put("pay_mode", "pay_arrival");
        order.put("goods", List.of(Map.of("name", "布匹", "num", "2")));
        server.store().add("reservations", order);

        Activity list = openFunction(FunctionRouter.reservation_m);
        await(() -> shows(list, "R7001"));
        ((View) find(list.getWindow().getDecorView(), "订单号：R7001").getParent().getParent()).findViewById(R.id.view).performClick();
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The create button on the detail starts the create form, recorded on the application and
        // checked before it is started.
        detail.findViewById(R.id.tv_create_waybill).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), form.getComponent().getClassName());
        // The reservation number travels in the bundle under default_bundle_key, which the create
        // form reads when it opens.
        assertEquals("R7001", form.getBundleExtra("default_bundle_key").getString("reservation_num"));

        // The form comes filled with the order's parties, goods and pay mode.
        Activity create = start(form);
        CreateOrderViewDeliverGoodsInfo cor = (CreateOrderViewDeliverGoodsInfo) field(create, "mCovdgiDeliverGoodsInfo");
        // The form fills its sections asynchronously, so the consignor name is awaited before the
        // other fields are checked.
        await(() -> "张三".equals(cor.getCoteCorName().getContent()));
        assertEquals("李四", ((CreateOrderViewReceiptGoodsInfo) field(create, "mCovdgiReceiptGoodsInfo")).getCoteCeeName().getContent());
        assertEquals("上海", ((com.talritix.assistant.view.activity.order.data.CreateOrderSetAddress) field(create, "ceeAddress")).showVal);
        Object goods = field(field(create, "mCovdgiGoodsInfo"), "mCovgiiItem1");
        assertEquals("布匹", ((CreateOrderTextEdit) field(goods, "mCoteName")).getContent());
        // The pay mode is set by its key, pay_arrival, taken from the order.
        assertEquals("pay_arrival", ((com.talritix.assistant.view.activity.order.data.KeyValue) field(field(create, "mCovdgiPayInfo"), "payMode")).key);
    }

    @Test
    public void aScannedCodeIsHandedToTheScanScriptAndTheWaybillItGivesIsCreated() throws Exception {
        ScanScreens.prepare();
        Activity scan = openFunction(FunctionRouter.scanCreateOrder);
        // The setting's script is loaded into the bridge's WebView once the setting is answered.
        await(() -> field(field(scan, "apiClient"), "webView") != null);
        android.webkit.WebView web = (android.webkit.WebView) field(field(scan, "apiClient"), "webView");
        ((TextView) scan.findViewById(R.id.tv_order)).setText("88101");
        // Typing a code into tv_order makes the screen call the script's scanCo with the code sent
        // as URL-escaped JSON, {"qrcode":"88101"}.
        await(() -> "scanCo(\"%7B%22qrcode%22%3A%2288101%22%7D\")".equals(shadowOf(web).getLastEvaluatedJavascript()));

        // This host runs no JavaScript: the script's answer is given to the bridge as the script gives it.
        Object bridge = shadowOf(web).getJavascriptInterface("AppJSBridge");
        // exec is the bridge method the page's script calls. It takes a module, a method, an empty
        // third argument and the JSON the script passes.
        java.lang.reflect.Method exec = bridge.getClass().getDeclaredMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        // In the Java string the backslashes leave \" behind, so the waybill's JSON sits inside
        // the answer's result field as an escaped JSON string.
        String waybill = "{\\\"order_num\\\":\\\"88101\\\",\\\"cor_name\\\":\\\"张三\\\",\\\"cee_name\\\":\\\"李四\\\"}";
        exec.invoke(bridge, "scan", "scanCoResult", "", "{\"errno\":0,\"data\":{\"qrcode\":\"88101\",\"result\":\"" + waybill + "\"}}");
        // The waybill parsed from the script's result appears in the scan screen's list under its
        // number.
        await(() -> shows(scan, "88101"));

        // Confirming creates the listed waybills. The screen reports 成功：1单, and the server stores
        // the consignee from the result.
        scan.findViewById(R.id.tv_confirm_btn).performClick();
        await(() -> shows(scan, "成功：1单"));
        assertEquals("李四", server.store().find("waybills", "order_num", "88101").get("cee_name"));
    }

    /** The company's scan script reaches the WebView whole, as the page's data URL is read, though it holds a % and a #. */
    @Test
    public void aScanScriptWithPercentAndHashSignsIsLoadedWhole() throws Exception {
        String script = "var odd = 7 % 2; var tag = '#' + odd;";
        server.store().add("print_settings", new LinkedHashMap<>(Map.of("company_id", "", "bill_scan_code", Map.of("value", script))));
        ScanScreens.prepare();
        Activity scan = openFunction(FunctionRouter.scanCreateOrder);
        await(() -> field(field(scan, "apiClient"), "webView") != null);
        android.webkit.WebView web = (android.webkit.WebView) field(field(scan, "apiClient"), "webView");
        org.robolectric.shadows.ShadowWebView.LoadData page = shadowOf(web).getLastLoadData();
        // A data URL's content is base64, or else URL-escaped text that a # ends.
        String html = "base64".equals(page.encoding) ? new String(android.util.Base64.decode(page.data, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8)
                : android.net.Uri.decode(page.data.split("#")[0]);
        // The script must reach the page unchanged inside one script tag. The decoded html is the
        // assertion's message when it does not.
        assertTrue(html, html.contains("<script>" + script + "</script>"));
    }

    /** Opens the scan screen, hands its script bridge this http request and returns the script callback that answers it. */
    private String scriptRequest(String request) throws Exception {
        ScanScreens.prepare();
        Activity scan = openFunction(FunctionRouter.scanCreateOrder);
        await(() -> field(field(scan, "apiClient"), "webView") != null);
        android.webkit.WebView web = (android.webkit.WebView) field(field(scan, "apiClient"), "webView");
        Object bridge = shadowOf(web).getJavascriptInterface("AppJSBridge");
        java.lang.reflect.Method exec = bridge.getClass().getDeclaredMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        // The request's callback field names onHttp, so the bridge answers by evaluating a call to
        // that function.
        exec.invoke(bridge, "http", "request", "", request);
        // String.valueOf turns a null, before any script has run, into "null", which does not
        // start with onHttp(, so the wait goes on.
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("onHttp("));
        // The whole evaluated call is returned. Callers look for the URL-escaped status inside it,
        // where "http_status_code":400 reads http_status_code%22%3A400.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** The scan script's http request without a header object is answered through its callback as failed (400). */
    @Test
    public void aScriptRequestWithoutHeadersIsAnsweredAsFailed() throws Exception {
        // The request carries url, method and callback but no http-header object, and the answer
        // must carry status 400.
        assertTrue(scriptRequest("{\"data\":{\"url\":\"" + server.url() + "\",\"method\":\"GET\",\"callback\":\"onHttp\"}}").contains("http_status_code%22%3A400"));
    }

    /** The scan script's POST request, which carries no body, is sent and answered through its callback. */
    @Test
    public void aScriptPostRequestIsSentAndAnswered() throws Exception {
        // The POST goes to the server's root with an empty header object, and the answer must
        // carry status 200.
        assertTrue(scriptRequest("{\"data\":{\"url\":\"" + server.url() + "\",\"method\":\"POST\",\"http-header\":{},\"callback\":\"onHttp\"}}").contains("http_status_code%22%3A200"));
    }

    /** The scan script's request that the server answers with an error status is told that status, not 200. */
    @Test
    public void aScriptRequestAnsweredWithAnErrorStatusIsToldThatStatus() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress. Every path on
        // this server answers 404 with a short body.
        com.sun.net.httpserver.HttpServer site = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            byte[] page = "no such page".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        try {
            String answer = scriptRequest("{\"data\":{\"url\":\"http://127.0.0.1:" + site.getAddress().getPort()
                    + "/missing\",\"method\":\"GET\",\"http-header\":{},\"callback\":\"onHttp\"}}");
            // The answer is the assertion's message, so a failure shows the status the bridge
            // reported.
            assertTrue(answer, answer.contains("http_status_code%22%3A404"));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            site.stop(0);
        }
    }

    @Test
    public void aPreCreatedWaybillIsListedInItsHistoryAndEditedFromIt() {
        Activity pre = openFunction(FunctionRouter.perCoOrder);
        // coSetting being set means the pre-creation form has its settings before fields are typed
        // and saved.
        await(() -> loaded(pre, "coSetting"));
        ((TextView) pre.findViewById(R.id.consignorName)).setText("张三");
        ((TextView) pre.findViewById(R.id.consigneeName)).setText("李四");
        String number = ((TextView) pre.findViewById(R.id.waybillNo)).getText().toString();
        tap(pre.findViewById(R.id.waybillSave));
        // The saved waybill is found by its consignor name, since the pre-creation number read
        // above is checked in the history.
        await(() -> server.store().find("waybills", "cor_name", "张三") != null);

        // The modifyPre permission is added to the global info in memory before the history opens,
        // so the history offers its 修改 action.
        com.talritix.assistant.utility.GlobalInfoManager.getInstance().getGlobalInfo().permission.add("modifyPre");
        shadowOf(pre).clickMenuItem(R.id.m0);
        Activity history = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The history must list the waybill's number and consignor, with a total count of one.
        await(() -> shows(history, number) && shows(history, "张三") && shows(history, "总计: 1票"));
        tap(find(history.getWindow().getDecorView(), "修改"));
        Activity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> "李四".contentEquals(((TextView) edit.findViewById(R.id.consigneeName)).getText()));
        ((TextView) edit.findViewById(R.id.consigneeName)).setText("王五");
        // btnChange sends the edit, and the stored consignee changes to the new name.
        tap(edit.findViewById(R.id.btnChange));
        await(() -> "王五".equals(server.store().find("waybills", "cor_name", "张三").get("cee_name")));
    }

    @Test
    public void aWaybillSavedForScanToPayOpensThePayPageOfTheUserInfo() {
        MainScreenJobTest.addAccount(server).put("permission", List.of("scanPay"));
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);
        com.talritix.assistant.utility.GlobalInfoManager infos = com.talritix.assistant.utility.GlobalInfoManager.getInstance();
        // The form acts on scanPay only after the login's user info and features are in the global
        // info, so both are awaited first.
        await(() -> infos.isFeatureEnabled("scanPay") && infos.getUserInfo() != null);
        Activity form = openFunction(FunctionRouter.coOrder);
        await(() -> "100001".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        ((CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo")).getCoteCorName().setContent("张三");
        ((CreateOrderViewReceiptGoodsInfo) field(form, "mCovdgiReceiptGoodsInfo")).getCoteCeeName().setContent("李四");
        ((CheckBox) form.findViewById(R.id.cb_scan_pay)).setChecked(true);
        tap((View) field(form, "mTvSave"));

        // Each getNextStartedActivity call consumes one recorded intent. The loop skips any screen
        // started before the browser and keeps the browser's intent in next[0].
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().endsWith("AssBrowserActivity"));
        Activity page = start(next[0]);
        // The browser screen adds its WebView as the first child of web_container.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
        Object id = server.store().find("waybills", "order_num", "100001").get("od_link_id");
        // The pay page's address carries the link id of the waybill just saved.
        assertEquals(server.url() + "h5/scan_pay?order_ids=" + id + ",&page_type=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFreightPriceQueriedForAStationIsShownFromItsPriceRule() {
        server.store().add("price_rules", Map.of("arr", "上海", "per_w", "2", "per_v", "300", "min", "30"));
        Activity query = openFunction(FunctionRouter.price);
        // The query screen's settings must be loaded before the station picker can be opened.
        await(() -> loaded(query, "coSetting"));
        // The station picker lists the stations for the typed text and hands the one picked on.
        tap(query.findViewById(R.id.tv_end_station));
        Activity picker = start(shadowOf(query).getNextStartedActivity());
        ((com.talritix.library.widget.common.SearchPanelView) picker.findViewById(R.id.as_dependence_search_panel)).setText("上");
        android.widget.ListAdapter stations = ((android.widget.ListView) picker.findViewById(R.id.vgv_list)).getAdapter();
        // The list holds two entries once the search for 上 is answered. Entry 0 is the typed text
        // itself and entry 1 is the station 上海.
        await(() -> stations.getCount() == 2);
        View station = stations.getView(1, null, null);
        assertEquals("上海", ((TextView) station.findViewById(R.id.tv_title)).getText().toString());
        station.findViewById(R.id.ll_sug).performClick();
        await(() -> "上海".contentEquals(((TextView) query.findViewById(R.id.tv_end_station)).getText()));
        ((TextView) query.findViewById(R.id.et_weight)).setText("100");
        query.findViewById(R.id.tv_query).performClick();

        // peekNextStartedActivity waits without consuming the intent, which the following line
        // then takes and starts.
        await(() -> shadowOf(query).peekNextStartedActivity() != null);
        Activity result = start(shadowOf(query).getNextStartedActivity());
        assertEquals(QueryPriceResultV2Activity.class, result.getClass());
        // 200.00 is the typed weight of 100 times the rule's per_w of 2.
        assertTrue(shows(result, "运费：200.00"));
    }

    @Test
    public void theFormsDeviceIsChosenFromTheSettingsSheet() {
        MainScreenJobTest.addAccount(server);
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);
        Activity settings = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        tap(settings.findViewById(R.id.ass_setting_CO));
        Activity formSettings = start(shadowOf(settings).getNextStartedActivity());
        // The device row opens its sheet as a dialog fragment, and Pad is picked from it below.
        tap(formSettings.findViewById(R.id.cott_device));
        // The sheet is a dialog fragment: it shows once the looper runs its commit and lays out its rows.
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Pad") != null);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Pad").getParent()).performClick();

        // Picking Pad stores 2 under the device preference, the value padForm also writes.
        assertEquals(2, (int) SharedPrefsHelper.getInteger("152e071200d0435c", "55c9689979f18c75", 0));
        assertTrue(shows(formSettings, "Pad"));
        // On this phone-sized screen the create function now opens the tablet form.
        assertEquals(CreateWaybillForPadActivity.class.getName(), functionIntent(FunctionRouter.coOrder).getComponent().getClassName());
    }

    @Test
    public void personalDefaultsSavedOnTheirScreenAreShownWhenItOpensAgain() {
        Activity personal = openPersonalDefaults();
        ((CreateOrderTextEdit) personal.findViewById(R.id.cote_num)).setContent("3");
        ((CreateOrderTextEdit) personal.findViewById(R.id.cote_declared_value)).setContent("500");
        tap(personal.findViewById(R.id.save));
        // The personal defaults screen finishes once the save is done, so the second open reads
        // the stored values.
        await(personal::isFinishing);

        Activity again = openPersonalDefaults();
        // The row contents come back from the stored defaults, not from the earlier screen's
        // views.
        assertEquals("3", ((CreateOrderTextEdit) again.findViewById(R.id.cote_num)).getContent());
        assertEquals("500", ((CreateOrderTextEdit) again.findViewById(R.id.cote_declared_value)).getContent());
    }

    @Test
    public void personalDefaultsSavedOnTheirScreenFillTheCreateForm() {
        Activity personal = openPersonalDefaults();
        ((CreateOrderTextEdit) personal.findViewById(R.id.cote_num)).setContent("3");
        ((CreateOrderTextEdit) personal.findViewById(R.id.cote_declared_value)).setContent("500");
        tap(personal.findViewById(R.id.save));
        await(personal::isFinishing);

        Activity form = openFunction(FunctionRouter.coOrder);
        assertEquals(CreateOrderActivity.class, form.getClass());
        // The goods and freight sections the form binds (the first goods row's number, the declared value).
        await(() -> "3".equals(((CreateOrderTextEdit) ((View) field(form, "mCovdgiGoodsInfo")).findViewById(R.id.coteNum)).getContent()));
        assertEquals("500", ((CreateOrderTextEdit) ((View) field(form, "mCovdgiFreightInfo")).findViewById(R.id.cote_declared_value)).getContent());
    }

    @Test
    public void aStartTypedOnceIsSavedAndOnePickedFromTheSuggestionsIsSavedWithItsProvince() {
        // With no pick, only the typed text is stored as the start's show_val.
        WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> type(form, startRow(form), "杭州", null));
        assertEquals("杭州", ((Map<?, ?>) server.store().find("waybills", "order_num", "100001").get("start_info")).get("show_val"));

        WaybillManageJobsTest.saveOnTheForm(server, "100002", form -> type(form, startRow(form), "杭州", "杭州市"));
        Map<?, ?> picked = (Map<?, ?>) server.store().find("waybills", "order_num", "100002").get("start_info");
        assertEquals("杭州市", picked.get("show_val"));
        // A start picked from the suggestions is stored with the suggestion's text and its
        // province.
        assertEquals("浙江省", picked.get("province"));
    }

    @Test
    public void aPartyOfAStoredWaybillIsOfferedForPartOfItsNameAndPickedIntoTheForm() {
        WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> {
            ((CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo")).getCoteCorMobile().setContent("13800000001");
            ((CreateOrderViewReceiptGoodsInfo) field(form, "mCovdgiReceiptGoodsInfo")).getCoteCeeMobile().setContent("13900000002");
        });
        Activity form = openFunction(FunctionRouter.coOrder);
        // One waybill is already stored, so the form numbers the next one 100002.
        await(() -> "100002".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        CreateOrderViewDeliverGoodsInfo cor = (CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo");
        CreateOrderViewReceiptGoodsInfo cee = (CreateOrderViewReceiptGoodsInfo) field(form, "mCovdgiReceiptGoodsInfo");
        // Picking a stored party's name also fills its mobile from that waybill.
        type(form, cor.getCoteCorName(), "赵", "赵一");
        type(form, cee.getCoteCeeName(), "钱", "钱二");
        assertEquals("赵一", cor.getCoteCorName().getContent());
        assertEquals("13800000001", cor.getCoteCorMobile().getContent());
        assertEquals("钱二", cee.getCoteCeeName().getContent());
        assertEquals("13900000002", cee.getCoteCeeMobile().getContent());

        // A name on no stored waybill offers nothing, and no error shows.
        CreateOrderTextEdit input = (CreateOrderTextEdit) field(form, "mCoteSug");
        // The suggestions are the ListView inside the shared input's popup.
        ListView suggestions = (ListView) ((PopupWindow) field(input, "sugPopup")).getContentView();
        cor.getCoteCorName().requestContentFocus();
        keyboard(form, true);
        input.setContent("孙");
        // The steps of type are repeated without a pick. The wait is for the suggestion list to
        // empty for a name on no stored waybill.
        await(() -> suggestions.getAdapter().getCount() == 0);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        // No error dialog may be showing. Either none was ever shown or the latest one is closed.
        assertTrue(shown == null || !shown.isShowing());
    }

    @Test
    public void aStartPickedOnThePersonalDefaultsIsStoredAndTheFormOpensWithItIn发站() {
        Activity personal = openPersonalDefaults();
        CreateOrderTextEdit start = personal.findViewById(R.id.cote_strat_address);
        // The personal defaults' start row is titled 发站, the same as the form's route start.
        assertEquals("发站", start.getTitle());
        type(personal, start, "杭州", "杭州市");
        tap(personal.findViewById(R.id.save));
        await(personal::isFinishing);

        Activity form = openFunction(FunctionRouter.coOrder);
        // The create form opens with the start picked on the personal defaults.
        await(() -> "杭州市".equals(startRow(form).getContent()));
    }

    @Test
    public void aCompanysProductLineForThePickedStartAnd到站ShowsInItsRowAndIsSavedWithTheWaybill() {
        server.store().add("product_lines", Map.of("start", "杭州", "arr", "上海", "name", "杭沪专线"));
        server.store().add("price_rules", Map.of("arr", "上海", "per_w", "2"));
        server.store().add("co_setting", Map.of("company", "default", "productLineOperate", Map.of("show", true, "required", false)));
        Activity form = openFunction(FunctionRouter.coOrder);
        await(() -> "100001".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        type(form, startRow(form), "杭州", "杭州市");
        Activity picker = open到站(form);
        // The history search for 上 offers two entries. The first, picked here, sets the form's 到站.
        pickHistory(picker, "上");

        View line = ((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).findViewById(R.id.cott_line);
        // With the start and 到站 both set, the line row shows the stored product line for that
        // pair.
        await(() -> shows(line, "杭沪专线"));
        ((CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo")).getCoteCorName().setContent("赵一");
        ((CreateOrderViewReceiptGoodsInfo) field(form, "mCovdgiReceiptGoodsInfo")).getCoteCeeName().setContent("钱二");
        tap((View) field(form, "mTvSave"));
        await(() -> server.store().find("waybills", "order_num", "100001") != null);
        // product_line is stored as a list, and its first element carries the line's name.
        assertEquals("杭沪专线", ((Map<?, ?>) ((List<?>) server.store().find("waybills", "order_num", "100001").get("product_line")).get(0)).get("name"));
    }

    @Test
    public void a常用到站AddedInThePickerIsListedPickedIntoTheFormAndDeleted() {
        server.store().add("price_rules", Map.of("arr", "上海", "per_w", "2"));
        Activity form = openFunction(FunctionRouter.coOrder);
        await(() -> "100001".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        Activity picker = open常用(form);
        tap(picker.findViewById(R.id.add_general_end_station));
        // The add action starts the station editor, whose endStation row opens the station search.
        Activity edit = start(shadowOf(picker).getNextStartedActivity());
        tap(edit.findViewById(R.id.endStation));
        Activity stations = start(shadowOf(edit).getNextStartedActivity());
        ((com.talritix.library.widget.common.SearchPanelView) stations.findViewById(R.id.as_dependence_search_panel)).setText("上");
        android.widget.ListAdapter found = ((ListView) stations.findViewById(R.id.vgv_list)).getAdapter();
        await(() -> found.getCount() == 2);
        found.getView(1, null, null).findViewById(R.id.ll_sug).performClick(); // the typed text is offered first
        // Saving in the editor stores one common station, and the picker's 常用 grid then lists it.
        tap(edit.findViewById(R.id.add));
        await(() -> server.store().table("common_stations").size() == 1);
        RecyclerView general = picker.findViewById(R.id.rv_general_end_station);
        await(() -> general.getAdapter().getItemCount() == 1);

        // Picked from 常用 on a picker opened again, the station is the form's 到站.
        picker = open常用(form);
        RecyclerView listed = picker.findViewById(R.id.rv_general_end_station);
        await(() -> listed.getAdapter().getItemCount() == 1);
        // Clicking the bound row picks the station into the form's 到站.
        generalRow(listed).performClick();
        Object arrId = server.store().table("common_stations").get(0).get("arr_id");
        // The form's arrPointSug takes the stored common station's arr_id.
        await(() -> arrId.equals(((com.talritix.assistant.model.entity.waybill.SugBean) field(form, "arrPointSug")).arr_id));
        assertTrue(shows(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).findViewById(R.id.cott_arrive_address), "上海"));

        // A long press opens it for editing, where 删除 removes it from the store and the list.
        picker = open常用(form);
        RecyclerView again = picker.findViewById(R.id.rv_general_end_station);
        await(() -> again.getAdapter().getItemCount() == 1);
        // A long press on the row starts the editor for that station, whose deleteItem menu
        // removes it.
        generalRow(again).performLongClick();
        Activity editing = start(shadowOf(picker).getNextStartedActivity());
        shadowOf(editing).clickMenuItem(R.id.deleteItem);
        await(() -> server.store().table("common_stations").isEmpty());
        // The picker opened before the delete updates its grid to empty as well.
        await(() -> again.getAdapter().getItemCount() == 0);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTheTabletFormPartiesOfStoredWaybillsAreOfferedAndPickedIntoTheForm() {
        Map<String, Object> waybill = new LinkedHashMap<>(Map.of("od_link_id", "1", "cor_name", "赵一", "cor_mobile", "13800000001",
                "cee_name", "钱二", "cee_mobile", "13900000002"));
        waybill.put("cor_addr_info", Map.of("show_val", "杭州西湖"));
        waybill.put("cee_addr_info", Map.of("show_val", "上海浦东"));
        server.store().add("waybills", waybill);
        Activity form = openFunction(FunctionRouter.coOrder);
        android.widget.AutoCompleteTextView corName = form.findViewById(R.id.consignorName);
        android.widget.AutoCompleteTextView ceeMobile = form.findViewById(R.id.consigneePhone);
        corName.setText("赵");
        // Typing 赵 offers the one stored waybill's consignor in consignorAdapter.
        await(() -> ((android.widget.Adapter) field(form, "consignorAdapter")).getCount() == 1);
        // The listener gets only position 0. Parent and view are null, and picking fills the name,
        // phone and address from the stored waybill.
        corName.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // 1390 is a prefix of the stored consignee mobile, so consigneeAdapter offers that party.
        ceeMobile.setText("1390");
        await(() -> ((android.widget.Adapter) field(form, "consigneeAdapter")).getCount() == 1);
        ceeMobile.getOnItemClickListener().onItemClick(null, null, 0, 0);

        assertEquals("赵一", corName.getText().toString());
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.consignorPhone)).getText().toString());
        assertEquals("杭州西湖", ((TextView) form.findViewById(R.id.consignorAddress)).getText().toString());
        assertEquals("钱二", ((TextView) form.findViewById(R.id.consigneeName)).getText().toString());
        assertEquals("上海浦东", ((TextView) form.findViewById(R.id.consigneeAddress)).getText().toString());
    }

    @Test
    public void aMemberOfAStoredWaybillIsFoundBy会员号AndPickedIntoTheForm() {
        server.store().add("waybills", Map.of("od_link_id", "1", "cor_name", "赵一", "cor_mobile", "13800000001",
                "member_code", "M7001", "card_holder", "赵一", "bank_card_num", "6222001"));
        server.store().add("co_setting", Map.of("company", "default", "memberCode", Map.of("show", true, "required", false)));
        Activity form = openFunction(FunctionRouter.coOrder);
        // One waybill is stored, so the form's number is 100002.
        await(() -> "100002".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        View collection = (View) field(form, "mCovdgiCollectionInfo");
        // The member code row opens a member search, where M70 finds the stored member M7001.
        tap(collection.findViewById(R.id.cott_member_code));
        Activity members = start(shadowOf(form).getNextStartedActivity());
        ((com.talritix.library.widget.common.SearchPanelView) members.findViewById(R.id.sp_v_search)).setText("M70");
        RecyclerView found = members.findViewById(R.id.llrv_list);
        await(() -> found.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) found.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(found, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("M7001", ((TextView) row.itemView.findViewById(R.id.tv_member_id)).getText().toString());
        // Clicking the bound row picks the member, and the form fills the member code and the
        // waybill's consignor and mobile.
        row.itemView.findViewById(R.id.ll_item).performClick();

        await(() -> shows(collection.findViewById(R.id.cott_member_code), "M7001"));
        assertEquals("赵一", ((CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo")).getCoteCorName().getContent());
        assertEquals("13800000001", ((CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo")).getCoteCorMobile().getContent());
    }

    /** The form's 到站 picker, opened by a tap on its row. */
    private static Activity open到站(Activity form) {
        tap(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).findViewById(R.id.cott_arrive_address));
        // Tapping the 到站 row makes the form start the picker, taken from the form's recorded
        // intents.
        return start(shadowOf(form).getNextStartedActivity());
    }

    /** The same on its 常用 tab. */
    private static Activity open常用(Activity form) {
        Activity picker = open到站(form);
        // click_general switches the same picker to its 常用 tab.
        tap(picker.findViewById(R.id.click_general));
        return picker;
    }

    /** The first station of the 常用 grid, as its adapter binds it. */
    private static View generalRow(RecyclerView general) {
        // View type 0 is used for position 0, so the row is built and bound without laying the
        // grid out.
        RecyclerView.ViewHolder row = general.getAdapter().createViewHolder(general, 0);
        general.getAdapter().bindViewHolder(row, 0);
        return row.itemView;
    }

    /** The typed text's first station picked from the picker's history tab. */
    private static void pickHistory(Activity picker, String text) {
        ((com.talritix.library.widget.common.SearchPanelView) picker.findViewById(R.id.panel_start_station)).setText(text);
        // Typing into the start station panel fills lv_history.
        android.widget.ListAdapter stations = ((ListView) picker.findViewById(R.id.lv_history)).getAdapter();
        // The list holds two entries for the text, and entry 0 is clicked.
        await(() -> stations.getCount() == 2);
        stations.getView(0, null, null).performClick();
    }

    private static CreateOrderTextEdit startRow(Activity form) {
        // The form's start row sits in its route section and is reached through that section's
        // getter.
        return ((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getCoteStartAddress();
    }

    /**
     * A row typed as a user does: tapped, so the keyboard opens over the screen's shared input; the text typed there;
     * then the suggestion that reads pick picked (none when null); and the keyboard closed, which hands the input
     * to the row.
     */
    private static void type(Activity screen, CreateOrderTextEdit row, String text, String pick) {
        // The screen keeps one shared input, mCoteSug, and all typing goes there rather than into
        // the row.
        CreateOrderTextEdit input = (CreateOrderTextEdit) field(screen, "mCoteSug");
        // Focusing the row's content marks it as the row the shared input serves once the keyboard
        // opens.
        row.requestContentFocus();
        keyboard(screen, true);
        input.setContent(text);
        if (pick != null) {
            ListView suggestions = (ListView) ((PopupWindow) field(input, "sugPopup")).getContentView();
            // Only suggestion 0 is picked, so the wait is for the wanted text to be first. A pick
            // that comes second would time out.
            await(() -> suggestions.getAdapter().getCount() > 0 && pick.equals(suggestions.getAdapter().getItem(0)));
            // A null view is passed because the item click uses only the position.
            suggestions.performItemClick(null, 0, 0);
        }
        // Closing the keyboard hands the shared input's text to the focused row.
        keyboard(screen, false);
        // What the form's bus hands on runs before the next tap (once the frame the keyboard's layout asked for is drawn).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The soft keyboard shown over the screen or hidden, as the window's visible frame reports it (Robolectric: the display's): halved, or whole. */
    private static void keyboard(Activity screen, boolean shown) {
        View decor = screen.getWindow().getDecorView();
        // The display is set to half the decor's height while shown, so a 1920-pixel decor reports
        // 960, and to the full height when hidden.
        shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay()).setHeight(shown ? decor.getHeight() / 2 : decor.getHeight());
        // Global layout listeners are dispatched now, so the screen compares the heights at once
        // instead of waiting for a layout pass.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** The personal defaults as the form settings' 常用字段 row opens them (route setting/co/personal), loaded. */
    private static Activity openPersonalDefaults() {
        Activity formSettings = start(new Intent(RuntimeEnvironment.getApplication(), CreateOrderSetActivity.class));
        // The 常用字段 row starts the personal defaults screen through the application.
        tap(formSettings.findViewById(R.id.cott_set_person));
        Activity personal = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // settingData being set means the saved defaults are loaded into the screen's rows.
        await(() -> loaded(personal, "settingData"));
        return personal;
    }

    /**
     * A tap once the screen is drawn: with frames paused, a screen is attached to its window (and ButterKnife's
     * click debounce, re-armed through the view's queue, is on again) only as the clock moves.
     */
    static void tap(View view) {
        // Running the looper for 100 ms first lets the attach and the debounce re-arm posted
        // earlier take effect, so the click is not swallowed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        view.performClick();
    }

    /** Whether the screen's field is set: the settings it asked for when it opened, or a request in flight. */
    private static boolean loaded(Activity screen, String field) {
        // A Boolean field counts as loaded only when TRUE. Any other field counts once it is
        // non-null. For example, mReloadData reads FALSE or null while nothing is loading.
        return field(screen, field) != null && !Boolean.FALSE.equals(field(screen, field));
    }

    /** The screen's field, declared on its class or a superclass. */
    static Object field(Object screen, String field) {
        try {
            Class<?> type = screen.getClass();
            // The walk goes up from the object's own class to the first class declaring the name,
            // so private fields of superclasses are reached.
            while (!java.util.Arrays.stream(type.getDeclaredFields()).anyMatch(f -> f.getName().equals(field))) {
                type = type.getSuperclass();
            }
            java.lang.reflect.Field setting = type.getDeclaredField(field);
            setting.setAccessible(true);
            return setting.get(screen);
        } catch (ReflectiveOperationException e) {
            // Reflective failures become AssertionError, so a wrong field name fails the test
            // without checked exceptions in every caller.
            throw new AssertionError(e);
        }
    }

    /** The phone form's map look-ups (place search and distance), through the build's map host, against the backend stand-in. */
    @Test
    public void aConsignorAddressPickedFromThePlaceSearchFillsItsRowAndTheDistanceFromTheCompany() {
        Map<String, Object> shown = Map.of("show", true, "required", false);
        server.store().add("co_setting", new LinkedHashMap<>(Map.of("company", "default", "corAddrInfo", shown, "corPickDist", shown)));
        server.store().add("map_places", new LinkedHashMap<>(Map.of("name", "滨江物流园", "pname", "浙江省", "cityname", "杭州市",
                "adname", "滨江区", "adcode", "330108", "address", "江南大道", "location", "120.210,30.208")));
        // The logged-in account's company_poi is the point the pick-up distance is measured from.
        MainScreenJobTest.addAccount(server).put("company_poi", "120.164,30.278");
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);

        Activity form = openFunction(FunctionRouter.coOrder);
        await(() -> "100001".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        CreateOrderViewDeliverGoodsInfo cor = (CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo");
        // Typing 物流园 makes the form search places on the map, and 滨江物流园 is picked from the
        // results.
        type(form, cor.getCoteCorAddress(), "物流园", "滨江物流园");

        // The picked place's name fills the consignor address row.
        assertEquals("滨江物流园", cor.getCoteCorAddress().getContent());
        // 8950 m between the company and the place, as the form shows kilometres
        await(() -> "8.95".equals(cor.getCorPickDist()));
    }

    /** Whether a row of the waybill detail's sections shows the name with the content. */
    static boolean detailRow(Activity detail, String name, String content) {
        android.widget.ExpandableListView sections = detail.findViewById(R.id.expand_list);
        // A detail without expand_list yet gives null rows, so the answer is false and an await
        // keeps waiting.
        android.widget.ExpandableListAdapter rows = sections == null ? null : sections.getExpandableListAdapter();
        for (int group = 0; rows != null && group < rows.getGroupCount(); group++) {
            for (int child = 0; child < rows.getChildrenCount(group); child++) {
                // A null convertView builds a fresh row for each child, so rows not on screen are
                // read too.
                View row = rows.getChildView(group, child, false, null, sections);
                // The name and the content must each be a whole text in the same row. Find matches
                // exact text, so "50" does not match "50(已付)".
                if (find(row, name) != null && find(row, content) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aWaybillSavedWithItsPickUpAndDeliveryDistancesShowsBothOnItsDetail() {
        Map<String, Object> shown = Map.of("show", true, "required", false);
        Map<String, Object> setting = new LinkedHashMap<>(Map.of("company", "default", "corAddrInfo", shown, "corPickDist", shown,
                "ceeAddrInfo", shown, "ceePickDist", shown, "deliveryWayPublic", "direct_complete"));
        setting.put("transportDeliveryModeList", List.of(Map.of("key", "direct_complete", "value", "直送"))); // 送货里程 runs from the company
        server.store().add("co_setting", setting);
        // Both places share the company's longitude. Their latitudes lie 0.4001 degrees north and
        // 0.1 south of 30.278.
        for (String[] place : new String[][]{{"北站物流园", "120.164,30.6781"}, {"下沙仓库", "120.164,30.178"}}) {
            server.store().add("map_places", new LinkedHashMap<>(Map.of("name", place[0], "pname", "浙江省", "cityname", "杭州市",
                    "adname", "滨江区", "adcode", "330108", "address", "江干大道", "location", place[1])));
        }
        MainScreenJobTest.addAccount(server).put("company_poi", "120.164,30.278");
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);

        String id = WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> {
            CreateOrderViewDeliverGoodsInfo cor = (CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo");
            CreateOrderViewReceiptGoodsInfo cee = (CreateOrderViewReceiptGoodsInfo) field(form, "mCovdgiReceiptGoodsInfo");
            type(form, cor.getCoteCorAddress(), "北站", "北站物流园");
            type(form, cee.getCoteCeeAddrInfo(), "下沙", "下沙仓库");
            // At about 111.2 km per degree of latitude, those offsets give the 44.49 and 11.12
            // kilometres awaited.
            await(() -> "44.49".equals(cor.getCorPickDist()) && "11.12".equals(cee.getCeePickDist()));
        });
        Activity detail = WaybillManageJobsTest.openRoute("order/detail", "order_id", id);
        // The detail shows both saved distances in rows named 提货里程 and 送货里程.
        await(() -> detailRow(detail, "提货里程", "44.49") && detailRow(detail, "送货里程", "11.12"));
    }

    /** The tablet form (开单 with the device set to Pad), loaded, with consignor 孙七 and consignee 周八. */
    private static Activity padForm() {
        SharedPrefsHelper.putInt("152e071200d0435c", "55c9689979f18c75", 2); // Pad, as the form settings' device sheet sets it
        Activity pad = openFunction(FunctionRouter.coOrder);
        // coBean being set means the tablet form has its data before names are typed.
        await(() -> loaded(pad, "coBean"));
        ((TextView) pad.findViewById(R.id.consignorName)).setText("孙七");
        ((TextView) pad.findViewById(R.id.consigneeName)).setText("周八");
        return pad;
    }

    @Test
    public void anAddressTypedOnTheTabletFormIsShownInTheDetailAndOfferedWithItsPartyOnBothForms() {
        Activity pad = padForm();
        ((TextView) pad.findViewById(R.id.consignorAddress)).setText("文一路8号");
        ((TextView) pad.findViewById(R.id.consigneeAddress)).setText("莫干山路9号");
        // Saving the tablet form stores the waybill, found afterwards by its consignor name.
        tap(pad.findViewById(R.id.save));
        await(() -> server.store().find("waybills", "cor_name", "孙七") != null);

        Activity detail = WaybillManageJobsTest.openRoute("order/detail", "order_id", String.valueOf(server.store().find("waybills", "cor_name", "孙七").get("od_link_id")));
        await(() -> field(detail, "billingInfo") != null);
        // The detail's station lines end with the typed addresses, after the bracketed station.
        assertTrue(((TextView) detail.findViewById(R.id.tv_start_addr)).getText().toString().endsWith("文一路8号"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_arrive_addr)).getText().toString().endsWith("莫干山路9号"));

        Activity again = openFunction(FunctionRouter.coOrder); // the tablet form offers the consignor with the address
        android.widget.AutoCompleteTextView corName = again.findViewById(R.id.consignorName);
        corName.setText("孙");
        // The consignor saved from the tablet form is offered on it again with the address typed
        // before.
        await(() -> ((android.widget.Adapter) field(again, "consignorAdapter")).getCount() == 1);
        corName.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("文一路8号", ((TextView) again.findViewById(R.id.consignorAddress)).getText().toString());

        SharedPrefsHelper.putInt("152e071200d0435c", "55c9689979f18c75", 1); // Phone: the phone form offers the consignee with the address
        Activity form = openFunction(FunctionRouter.coOrder);
        // One waybill is stored, so the phone form numbers the next one 100002.
        await(() -> "100002".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        CreateOrderViewReceiptGoodsInfo cee = (CreateOrderViewReceiptGoodsInfo) field(form, "mCovdgiReceiptGoodsInfo");
        type(form, cee.getCoteCeeName(), "周", "周八");
        // Picking the consignee on the phone form fills the address typed on the tablet.
        assertEquals("莫干山路9号", cee.getCoteCeeAddrInfo().getContent());
    }

    @Test
    public void theLineAndPickUpDistanceRowsShowTheirTitles() {
        Map<String, Object> shown = Map.of("show", true, "required", false);
        server.store().add("co_setting", new LinkedHashMap<>(Map.of("company", "default", "productLineOperate", shown, "corPickDist", shown)));
        Activity form = openFunction(FunctionRouter.coOrder);
        await(() -> "100001".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));

        View line = ((View) field(form, "mCovdgiRouteInfo")).findViewById(R.id.cott_line);
        View distance = ((View) field(form, "mCovdgiDeliverGoodsInfo")).findViewById(R.id.cott_cor_pick_dist);
        // Both rows are visible once the company setting shows them, and each carries its title.
        assertEquals(View.VISIBLE, line.getVisibility());
        assertTrue(shows(line, "线路"));
        assertEquals(View.VISIBLE, distance.getVisibility());
        assertTrue(shows(distance, "提货里程"));
    }

    /** The phone form's 送货方式 row (its transport section's). */
    private static CreateOrderTextText deliveryModeRow(Activity form) {
        // The 送货方式 row belongs to the transport section, so it is found within that view.
        View transport = (View) field(form, "mCovdgiTransportInfo");
        await(() -> field(transport, "deliveryModeList") != null); // a tap opens nothing until the form's settings give the modes
        return transport.findViewById(R.id.cott_delivery_mode);
    }

    /** The option that reads name, picked from the sheet a tap on the row opens. */
    private static void pick(View row, String name) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the frame that re-arms the debounce
        tap(row);
        RecyclerView[] sheet = new RecyclerView[1]; // the shown sheet's list, whatever dialog a request shows after it
        // The sheet found is the last showing dialog that holds recycler_view, so any dialog shown
        // after it is ignored.
        await(() -> (sheet[0] = ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing)
                .map(d -> (RecyclerView) d.findViewById(R.id.recycler_view)).filter(java.util.Objects::nonNull).reduce((x, y) -> y).orElse(null)) != null);
        RecyclerView options = sheet[0];
        // The list is measured 1080 wide with an unspecified height and laid out at 1080 by 1920,
        // so its rows exist and find can reach the option's text.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        options.layout(0, 0, 1080, 1920);
        ((View) find(options, name).getParent()).performClick();
        // Running the looper lets the pick's posted work finish before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void with收货地址AskedFor送货A自提WaybillIsSavedWithoutItAndA送货OneIsRefused() {
        // deliveryNeed lists cee_adr, so a 送货 waybill requires the consignee address, and 自提 does
        // not.
        server.store().add("co_setting", new LinkedHashMap<>(Map.of("company", "default",
                "ceeAddrInfo", Map.of("show", true, "required", false), "deliveryNeed", List.of("cee_adr"))));
        WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> pick(deliveryModeRow(form), "自提"));
        // 自提 is stored as its key, self_pick.
        assertEquals("self_pick", server.store().find("waybills", "order_num", "100001").get("delivery_mode"));

        Activity form = openFunction(FunctionRouter.coOrder);
        await(() -> "100002".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        pick(deliveryModeRow(form), "送货");
        ((CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo")).getCoteCorName().setContent("赵一");
        ((CreateOrderViewReceiptGoodsInfo) field(form, "mCovdgiReceiptGoodsInfo")).getCoteCeeName().setContent("钱二");
        tap((View) field(form, "mTvSave"));
        // A 送货 waybill without an address is refused with a tip, and nothing is stored for its
        // number.
        assertEquals("请填写收货地址", ContactJobsTest.lastTip());
        assertNull(server.store().find("waybills", "order_num", "100002"));
    }

    @Test
    public void withDelivery0DeliveryOnA送货费TypedPicks送货AndTheWaybillIsSavedWithIt() {
        server.store().add("co_setting", new LinkedHashMap<>(Map.of("company", "default",
                "coDeliveryF", Map.of("show", true, "required", false), "delivery0Delivery", true)));
        WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> {
            ((CreateOrderViewFreightInfo) field(form, "mCovdgiFreightInfo")).getCoteCoDeliveryF().setContent("20");
            // With delivery0Delivery on, typing a 送货费 of 20 switches the mode to 送货 by itself.
            await(() -> "送货".equals(deliveryModeRow(form).getContent()));
            pick(deliveryModeRow(form), "送货"); // the sheet still offers it
        });
        // The stored mode is the key pure_delivery.
        assertEquals("pure_delivery", server.store().find("waybills", "order_num", "100001").get("delivery_mode"));
    }

    @Test
    public void a自提PickedAs交接方式OnThePersonalDefaultsOpensTheFormWith送货方式自提() {
        Activity personal = openPersonalDefaults();
        // Picking 自提 on the personal defaults' 交接方式 row is saved and later fills the form's 送货方式.
        pick(personal.findViewById(R.id.cott_delivery_mode), "自提");
        tap(personal.findViewById(R.id.save));
        await(personal::isFinishing);

        Activity form = openFunction(FunctionRouter.coOrder);
        await(() -> "自提".equals(deliveryModeRow(form).getContent()));
    }

    /** A tablet waybill's 送货方式, stored under DeliveryPaymentConfig's key, shows by its name on its detail. */
    @Test
    public void aTabletWaybillShowsItsDeliveryModeByItsNameOnItsDetail() {
        Activity pad = padForm();
        // The row's content view takes the touch events that open its sheet.
        View mode = pad.findViewById(R.id.deliveryMode).findViewById(R.id.content);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) { // a tap opens the sheet
            // A down and an up at 0,0 make a tap, and the sheet then opens as a dialog.
            mode.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        // The sheet is a dialog with text rows, so the detail tests' pick is used.
        WaybillDetailJobsTest.pick("送货上门");
        tap(pad.findViewById(R.id.save));
        await(() -> server.store().find("waybills", "cor_name", "孙七") != null);

        Activity detail = WaybillManageJobsTest.openRoute("order/detail", "order_id", String.valueOf(server.store().find("waybills", "cor_name", "孙七").get("od_link_id")));
        // The detail shows the mode by its name, 送货上门, though it is stored under a key.
        await(() -> detailRow(detail, "送货方式", "送货上门"));
    }

    @Test
    public void aTabletWaybillShowsIts回单类型ByItsNameOnItsDetail() {
        tap(padForm().findViewById(R.id.save));
        await(() -> server.store().find("waybills", "cor_name", "孙七") != null);

        Activity detail = WaybillManageJobsTest.openRoute("order/detail", "order_id", String.valueOf(server.store().find("waybills", "cor_name", "孙七").get("od_link_id")));
        // With no type picked, the tablet waybill's detail shows 回单 as its 回单类型.
        await(() -> detailRow(detail, "回单类型", "回单"));
    }

    /** After a save the tablet form goes on with the goods number the save answered, so the next waybill does not repeat it. */
    @Test
    public void aSecondTabletWaybillIsSavedWithTheNextGoodsNumber() {
        Activity pad = padForm();
        tap(pad.findViewById(R.id.save));
        // The number field moves to 100002 once the first save is answered, so the second save
        // cannot reuse 100001.
        await(() -> "100002".equals(((TextView) pad.findViewById(R.id.waybillNo)).getText().toString()));
        ((TextView) pad.findViewById(R.id.consignorName)).setText("吴九");
        ((TextView) pad.findViewById(R.id.consigneeName)).setText("郑十");
        tap(pad.findViewById(R.id.save));
        await(() -> server.store().find("waybills", "cor_name", "吴九") != null);

        // Each waybill keeps the goods number it was saved with, 100001 and 100002.
        assertEquals("100001", server.store().find("waybills", "cor_name", "孙七").get("goods_num"));
        assertEquals("100002", server.store().find("waybills", "cor_name", "吴九").get("goods_num"));
    }

    /** A tablet waybill's 送货方式 is named on 改单 and kept through a change of another field. */
    @Test
    public void aTabletWaybillKeepsIts送货方式Through改单() {
        Activity pad = padForm();
        View mode = pad.findViewById(R.id.deliveryMode).findViewById(R.id.content);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            mode.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        WaybillDetailJobsTest.pick("送货上门");
        tap(pad.findViewById(R.id.save));
        await(() -> server.store().find("waybills", "cor_name", "孙七") != null);
        String id = String.valueOf(server.store().find("waybills", "cor_name", "孙七").get("od_link_id"));

        Activity edit = WaybillManageJobsTest.openRoute("order/modify", "order_id", id);
        await(() -> "送货上门".equals(deliveryModeRow(edit).getContent())); // named on the change form
        // The change is applied for by changing the consignee from 周八 to 周九.
        WaybillManageJobsTest.applyForChange(id, "周八", "周九");
        // The change is passed by the waybill's number, read from the store.
        WaybillManageJobsTest.passChange(String.valueOf(server.store().find("waybills", "od_link_id", id).get("order_num")));
        await(() -> "周九".equals(server.store().find("waybills", "od_link_id", id).get("cee_name")));
        Activity detail = WaybillManageJobsTest.openRoute("order/detail", "order_id", id);
        // After the change is passed, the detail still shows the delivery mode by its name.
        await(() -> detailRow(detail, "送货方式", "送货上门"));
    }

    /** Logged in to 顺路物流 (group 88), 上官 typed as the consignor offers the group's 上官明, not another group's 上官瑶. */
    @Test
    public void theFormOffersTheLoggedInGroupsPartiesOnly() {
        MainScreenJobTest.addAccount(server);
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "9", "group_id", "99"))); // 鸿达物流, another group
        // The two waybills carry company_id 9 and 88, and only the account's company 88 is logged
        // in.
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "9", "company_id", "9", "cor_name", "上官瑶")));
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "8", "company_id", "88", "cor_name", "上官明")));
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);
        Activity form = openFunction(FunctionRouter.coOrder);
        // Two waybills are stored, so the number awaited is 100003, one above that count as in the
        // other tests here.
        await(() -> "100003".equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        CreateOrderTextEdit input = (CreateOrderTextEdit) field(form, "mCoteSug");
        ListView suggestions = (ListView) ((PopupWindow) field(input, "sugPopup")).getContentView();
        ((CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo")).getCoteCorName().requestContentFocus();
        keyboard(form, true);
        input.setContent("上官");
        // The suggestions must come from the logged-in company's waybills only: exactly one entry,
        // 上官明.
        await(() -> suggestions.getAdapter().getCount() > 0);
        assertEquals(1, suggestions.getAdapter().getCount());
        assertEquals("上官明", suggestions.getAdapter().getItem(0));
    }
}
