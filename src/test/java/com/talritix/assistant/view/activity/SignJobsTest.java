/*
 * Covers signing and collecting waybills: batch signing from the unsigned list, collecting from
 * the uncollected list, and filtering the all-waybills list. It also covers the single-sign screen
 * with its receiver, SMS sign code and drawn signature, and adding and deleting sign photos.
 * Before each test a server is seeded with two waybills of company 88 (L1/YD1001 and L2/YD1002)
 * and two SMS templates. The screens are then driven under Robolectric: each started activity is
 * built from its intent, and results go back through receiveResult. The click helper, which idles
 * the main looper after each tap, is also used by the settlement tests. Checks read the store's
 * signs, waybills, images and sms_sent tables.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.sign.SignFailedDetail;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Signing waybills on the multi-sign and single-sign screens (receiver, photo, SMS code, e-signature), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Two unsigned waybills; most tests expect both on the unsigned list.
        waybill("L1", "YD1001", "张三");
        waybill("L2", "YD1002", "李四");
        // The company's sign notice (the sign screens preview it) and arrival message (which carries the sign code).
        server.store().add("sms_templates", Map.of("tplId", "t1", "type", "BUS_SIGN_SEND", "template", "{收货人}您好，运单{运单号}已签收"));
        server.store().add("sms_templates", Map.of("tplId", "t2", "type", "BUS_SELF_ARRIVE_RECEIVE", "template", "运单{运单号}已到，签收验证码{签收验证码}"));
    }

    /**
     * Rows start with no sign_state or collect_money_state, which the null checks after a refusal
     * rely on.
     */
    private void waybill(String id, String number, String consignee) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("od_link_id", id);
        row.put("order_num", number);
        row.put("cee_name", consignee);
        row.put("company_id", "88"); // of the company the tests log in at
        server.store().add("waybills", row);
    }

    /** The home tile "signMgr" with the given sub-menus granted, tapped as the home screen taps it. */
    static SignManagerActivity openSignManager(String... granted) {
        // Joins the granted keys into JSON objects separated by commas: ("sign", "gather") gives
        // {"key":"sign",...},{"key":"gather",...}, and with no keys the nodes array is empty.
        StringBuilder nodes = new StringBuilder();
        for (String key : granted) {
            nodes.append(nodes.length() == 0 ? "" : ",").append("{\"key\":\"").append(key).append("\",\"permission\":\"2\"}");
        }
        FunctionItem tile = new FunctionItem();
        // The granted sub-menus are placed as the tile's nodes.
        tile.fromJSON("{\"key\":\"signMgr\",\"permission\":\"2\",\"nodes\":[" + nodes + "]}");
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        // The sign manager, built from the intent the router started from the bare home activity.
        return Robolectric.buildActivity(SignManagerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps a view; ButterKnife's click listeners take the next tap only once the main looper has run. */
    static void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list the sign manager's menu opens, once its rows have come from the server. */
    static <T extends SignListBaseActivity> T openList(SignManagerActivity manager, int menu, Class<T> list, int rows) {
        click(manager, menu);
        Intent next = shadowOf(manager).getNextStartedActivity();
        // Fails at once if the menu opened a different list class.
        assertEquals(list.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(list, next).setup().get();
        // Waits until the list shows exactly this many rows, so a count of 0 checks for an emptied
        // list.
        TestBackend.await(() -> rows(screen).size() == rows);
        return screen;
    }

    /** The rows a list screen shows (its recycler view's data). */
    public static java.util.List<?> rows(android.app.Activity screen) {
        // A breadth-first walk of the view tree from the decor view, returning the data of the
        // first RecyclerView whose adapter is a RefreshAdapter.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof RefreshAdapter) {
                java.util.List<?> data = ((RefreshAdapter) ((RecyclerView) view).getAdapter()).getData();
                // A list whose data is still null reads as empty.
                return data == null ? new ArrayList<>() : data;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        // A screen with no such list also reads as empty.
        return new ArrayList<>();
    }

    /** The app's start (the account logged in) → the home tile 签收管理: the sign manager with the home config's nodes. */
    static SignManagerActivity openSignManagerFromHome() {
        MainActivity main = MainScreenJobTest.logIn();
        // The tile found by its label on the logged-in main screen.
        MainScreenJobTest.tile(main, "签收管理").performClick();
        return Robolectric.buildActivity(SignManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The list's row opens the waybill's sign page, once loaded with its sign button shown. */
    static WaybillDetailActivity openSignPage(SignListBaseActivity list, String number) {
        // Clicks the content area of the row showing this number; the detail is started through
        // the application, so its intent is read from the application's shadow.
        MainScreenJobTest.row(MainScreenJobTest.list(list.getWindow().getDecorView()), number).findViewById(R.id.waybill_content).performClick();
        WaybillDetailActivity detail = Robolectric.buildActivity(WaybillDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> { // the page loads shortly after it is shown
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return detail.findViewById(R.id.sign).isShown();
        });
        return detail;
    }

    /** The sign page's 签收 opens the single-sign screen (order/sign/single), once loaded. */
    static SignDetailActivity openSignScreen(SignListBaseActivity list, String number) {
        // The sign button, shown once the page has loaded.
        openSignPage(list, number).findViewById(R.id.sign).performClick();
        SignDetailActivity sign = Robolectric.buildActivity(SignDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The screen counts as loaded once the waybill number line shows.
        TestBackend.await(() -> ContactJobsTest.shows(sign.getWindow().getDecorView(), "运单号：" + number));
        return sign;
    }

    @Test
    public void waybillsChosenOnTheUnsignedListAreSignedTogether() {
        // Only the sign sub-menu is granted, and both waybills are unsigned, so the list has 2
        // rows.
        SignListUnsignActivity list = openList(openSignManager("sign"), R.id.ll_sign_menu, SignListUnsignActivity.class, 2);
        // Select all, then the action button opens the batch sign screen with both waybills.
        click(list, R.id.iv_select_all_btn);
        click(list, R.id.tv_action_btn);

        Intent next = shadowOf(list).getNextStartedActivity();
        SignMultiActivity sign = Robolectric.buildActivity(SignMultiActivity.class, next).setup().get();
        CreateOrderTextEdit signName = sign.findViewById(R.id.cote_sign_name);
        // The name field reports itself required once the screen's settings have loaded; the form
        // is filled only after that.
        TestBackend.await(signName::getRequire);
        ((CheckBox) sign.findViewById(R.id.cb_sign)).setChecked(false);
        signName.setContent("王五");
        // Submitting signs both waybills; the screen finishes on success.
        click(sign, R.id.tv_action_btn);
        TestBackend.await(sign::isFinishing);

        // One sign record per waybill.
        assertEquals(2, server.store().table("signs").size());
        assertEquals("10", server.store().find("waybills", "od_link_id", "L2").get("sign_state"));
        // Signed waybills leave the unsigned list and show on the signed one.
        openList(openSignManager("sign"), R.id.ll_sign_menu, SignListUnsignActivity.class, 0);
        openList(openSignManager("signed_order"), R.id.ll_signed_menu, SignListSignedActivity.class, 2);
    }

    @Test
    public void waybillsChosenOnTheUncollectedListAreCollected() {
        // With gather granted, the uncollected menu lists both waybills.
        SignListUncollectActivity list = openList(openSignManager("gather"), R.id.ll_receipt_menu, SignListUncollectActivity.class, 2);
        click(list, R.id.iv_select_all_btn);
        click(list, R.id.tv_action_btn);

        // Waits for L1's collect_money_state to become "20".
        TestBackend.await(() -> "20".equals(server.store().find("waybills", "od_link_id", "L1").get("collect_money_state")));
        TestBackend.await(() -> tipIs("收款成功")); // the tip comes with the answer, just after the store has changed
    }

    @Test
    public void theFilterNarrowsTheList() {
        // All three keys are granted; the all-waybills list shows both waybills.
        SignListAllActivity list = openList(openSignManager("sign", "gather", "sign_print_bill"), R.id.ll_all_menu, SignListAllActivity.class, 2);
        click(list, R.id.fl_search_bar);
        // The filter screen is started for a result; peek reads its intent without removing it
        // from the queue.
        Intent toFilter = shadowOf(list).peekNextStartedActivityForResult().intent;
        SignFilterActivity filter = Robolectric.buildActivity(SignFilterActivity.class, toFilter).setup().get();
        ((android.widget.EditText) filter.findViewById(R.id.et_consignee_name)).setText("李四");
        // Confirm sets the filter's result, carrying the consignee name.
        click(filter, R.id.tv_btn_confirm);

        // The result is handed back to the list by hand.
        shadowOf(list).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the list reloads shortly after
        TestBackend.await(() -> rows(list).size() == 1);
        // Only YD1002 has that consignee.
        assertEquals("YD1002", ((WaybillInfo) rows(list).get(0)).orderNum);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signingWithTheReceiverEmptyIsRefused() {
        // A waybill built in the test itself, not picked from a list.
        WaybillInfo waybill = new WaybillInfo();
        waybill.orderLinkId = "L1";
        waybill.orderNum = "YD1001";
        ArrayList<WaybillInfo> waybills = new ArrayList<>();
        waybills.add(waybill);
        SignMultiActivity screen = signMulti(waybills);

        ((CheckBox) screen.findViewById(R.id.cb_sign)).setChecked(false);
        // With the checkbox cleared and the receiver left empty, submitting is refused.
        click(screen, R.id.tv_action_btn);

        assertEquals("请填写签收人", ContactJobsTest.lastTip());
        // Nothing reached the store's signs table.
        assertTrue(server.store().table("signs").isEmpty());
    }

    /** A batch sign refused for one waybill keeps the others, and 继续 signs them. */
    @Test
    public void aBatchSignRefusedForOneWaybillSignsTheRestOnContinue() {
        // Two waybills, L1 and L2, for the batch sign screen.
        ArrayList<WaybillInfo> waybills = new ArrayList<>();
        for (String[] w : new String[][]{{"L1", "YD1001"}, {"L2", "YD1002"}}) {
            WaybillInfo waybill = new WaybillInfo();
            waybill.orderLinkId = w[0];
            waybill.orderNum = w[1];
            waybills.add(waybill);
        }
        SignMultiActivity screen = signMulti(waybills);
        CreateOrderTextEdit signName = screen.findViewById(R.id.cote_sign_name);
        ((CheckBox) screen.findViewById(R.id.cb_sign)).setChecked(false);
        signName.setContent("王五");

        // An answer refusing YD1001 is built and passed straight to showSignFailure, as if the
        // server had sent it; this opens the dialog read next.
        SignFailedDetail refused = new SignFailedDetail();
        refused.number = "YD1001";
        refused.msg = "已签收";
        SignResponseModel answer = new SignResponseModel();
        answer.failedDetail = new ArrayList<>();
        answer.failedDetail.add(refused);
        screen.showSignFailure(answer);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button signs the remaining waybills, and the screen then finishes.
        TestBackend.await(screen::isFinishing);

        // Only L2 was signed; L1 still has no sign_state.
        assertEquals(1, server.store().table("signs").size());
        assertEquals("10", server.store().find("waybills", "od_link_id", "L2").get("sign_state"));
        assertNull(server.store().find("waybills", "od_link_id", "L1").get("sign_state"));
    }

    @Test
    public void aWaybillOpenedFromTheUnsignedListIsSignedOnItsSignScreen() {
        SignDetailActivity sign = signScreenOfYD1002();
        ((CreateOrderTextEdit) sign.findViewById(R.id.y8)).setContent("李四");
        click(sign, R.id.jJ);
        // Finishes once the sign is stored.
        TestBackend.await(sign::isFinishing);

        Map<String, Object> signed = server.store().find("waybills", "od_link_id", "L2");
        assertEquals("10", signed.get("sign_state"));
        assertEquals("李四", signed.get("sign_name"));
    }

    /** The batch sign screen for these waybills, once its settings have loaded. */
    private static SignMultiActivity signMulti(ArrayList<WaybillInfo> waybills) {
        // The screen reads its waybills from a Bundle under default_bundle_key, which holds the
        // list as the serializable order_list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SignMultiActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("order_list", waybills);
        open.putExtra("default_bundle_key", args);
        SignMultiActivity screen = Robolectric.buildActivity(SignMultiActivity.class, open).setup().get();
        TestBackend.await(((CreateOrderTextEdit) screen.findViewById(R.id.cote_sign_name))::getRequire);
        return screen;
    }

    /** The app's start → 签收管理 → 签收 list → row YD1002 → 签收: its single-sign screen, loaded. */
    private SignDetailActivity signScreenOfYD1002() {
        // Start and arrival places are put on L2 before the screen loads, each as a map with
        // show_val.
        server.store().find("waybills", "od_link_id", "L2").put("start_info", Map.of("show_val", "杭州"));
        server.store().find("waybills", "od_link_id", "L2").put("arr_info", Map.of("show_val", "上海"));
        // An account to log in with, added before the main screen starts.
        MainScreenJobTest.addAccount(server);
        SignManagerActivity manager = openSignManagerFromHome();
        // The manager's title and its all-waybills menu are checked before going on.
        assertTrue(ContactJobsTest.shows(manager.getWindow().getDecorView(), "签收管理"));
        assertTrue(ContactJobsTest.shows(manager.findViewById(R.id.ll_all_menu), "全部运单"));
        // The unsigned list with both waybills, then YD1002's row, its page and its 签收.
        SignDetailActivity sign = openSignScreen(openList(manager, R.id.ll_sign_menu, SignListUnsignActivity.class, 2), "YD1002");
        TestBackend.await(() -> ((android.widget.TextView) sign.findViewById(R.id.ZR)).length() > 0); // the sign notice, from its template
        return sign;
    }

    /** Taps the sign screen's SMS icon and confirms: the consignee is sent a new sign code. */
    private void sendSignCode(SignDetailActivity sign) {
        // The consignee's mobile must be on the row before the code is requested; the code is
        // later read back from sms_sent by this number.
        server.store().find("waybills", "od_link_id", "L2").put("cee_mobile", "13900000002");
        // Confirming the dialog sends the code; the test waits for the success tip.
        click(sign, R.id.Xk);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> tipIs("验证码发送成功"));
    }

    /** Whether the screen's last tip (a toast with its own view; the SDKs' plain toasts have none) shows the text. */
    private static boolean tipIs(String text) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Toasts without a view are skipped, so an SDK's plain toast cannot match.
        return toast != null && toast.getView() != null && text.equals(ContactJobsTest.lastTip());
    }

    @Test
    public void theSignCodeSentToTheConsigneeSignsTheWaybill() {
        SignDetailActivity sign = signScreenOfYD1002();
        sendSignCode(sign);
        // The code the server recorded as sent to this mobile.
        String code = (String) server.store().find("sms_sent", "mobile", "13900000002").get("code");

        ((CreateOrderTextEdit) sign.findViewById(R.id.y8)).setContent("李四");
        ((android.widget.EditText) sign.findViewById(R.id.ee)).setText(code);
        ((CheckBox) sign.findViewById(R.id.G3)).setChecked(true); // 短信通知: the consignee is told of the sign
        // Submits with the receiver, the code and the notice box set.
        click(sign, R.id.jJ);
        TestBackend.await(sign::isFinishing);

        assertEquals("10", server.store().find("waybills", "od_link_id", "L2").get("sign_state"));
        // The sign record carries the code that was typed.
        assertEquals(code, ((Map<?, ?>) server.store().table("signs").get(0).get("sign_info")).get("sign_code"));
        // The sign notice goes out after the sign itself, so the test waits for it.
        TestBackend.await(() -> server.store().find("sms_sent", "type", "BUS_SIGN_SEND") != null);
        assertEquals("13900000002", server.store().find("sms_sent", "type", "BUS_SIGN_SEND").get("mobile"));
    }

    @Test
    public void aSignCodeOfOtherDigitsIsRefused() {
        SignDetailActivity sign = signScreenOfYD1002();
        sendSignCode(sign);
        String code = (String) server.store().find("sms_sent", "mobile", "13900000002").get("code");
        ((CreateOrderTextEdit) sign.findViewById(R.id.y8)).setContent("李四");
        android.widget.EditText typed = sign.findViewById(R.id.ee);

        // Two digits are refused on the screen with the four-digit tip.
        typed.setText(code.substring(0, 2));
        click(sign, R.id.jJ);
        assertEquals("请填写4位数验证码", ContactJobsTest.lastTip());
        // A different four-digit code: the sent code plus one, wrapped at 10000 and zero-padded,
        // so 9999 gives 0000 and 0123 gives 0124.
        typed.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        click(sign, R.id.jJ);
        // The server's answer brings the wrong-code tip.
        TestBackend.await(() -> tipIs("验证码错误"));

        // Nothing was stored and the screen stays open.
        assertTrue(server.store().table("signs").isEmpty());
        assertNull(server.store().find("waybills", "od_link_id", "L2").get("sign_state"));
        assertFalse(sign.isFinishing());
    }

    @Test
    public void theSignatureDrawnOnTheSignaturePageGoesWithTheSign() throws Exception {
        SignDetailActivity sign = signScreenOfYD1002();
        ((CreateOrderTextEdit) sign.findViewById(R.id.y8)).setContent("李四");
        // Opens the signature page in the app's browser screen, started through the application.
        click(sign, R.id.Ot);
        com.talritix.assistant.components.web.AssBrowserActivity page = Robolectric.buildActivity(com.talritix.assistant.components.web.AssBrowserActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The WebView is the first child of web_container.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
        android.net.Uri loaded = android.net.Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The page is signature.html under the server's URL; the query is dropped for this check.
        assertEquals(server.url() + "static/H5Lib/html/signature.html", loaded.buildUpon().clearQuery().toString());
        // The page is given the waybill number as order_num.
        assertEquals("YD1002", loaded.getQueryParameter("order_num"));

        // No JavaScript runs here: the page's 确认 is done as its script does it, uploading the pad for od_link_id and
        // handing the answer's image to the app.
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // The served page must contain the AppJSBridge.exec('UploadImg' call; OkHttp's execute
        // runs the request on this thread.
        assertTrue(http.newCall(new okhttp3.Request.Builder().url(loaded.toString()).build()).execute().body().string().contains("AppJSBridge.exec('UploadImg'"));
        // A multipart form as the page would post it: a req JSON with the page's od_link_id and
        // type e_sign, and a three-byte img part named sign.png.
        okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("req", "{\"od_link_id\":\"" + loaded.getQueryParameter("od_link_id") + "\",\"type\":\"e_sign\"}")
                .addFormDataPart("img", "sign.png", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        // Posted to the upload endpoint; the answer is JSON.
        String answer = http.newCall(new okhttp3.Request.Builder().url(server.url() + "api/Order/Sign/uploadImg").post(form).build()).execute().body().string();
        // The answer's res.img_info, which includes the stored image's path.
        com.google.gson.JsonObject image = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("res").getAsJsonObject("img_info");
        // Adds a url pointing at getImage, with the path URL-encoded inside req.
        image.addProperty("url", server.url() + "api/Basic/Image/getImage?req=" + java.net.URLEncoder.encode("{\"path\":\"" + image.get("path").getAsString() + "\"}", "UTF-8"));
        // The bridge object the WebView registered under AppJSBridge.
        assistant.common.internet.webplugin.engine.JsBridge bridge = (assistant.common.internet.webplugin.engine.JsBridge) shadowOf(web).getJavascriptInterface("AppJSBridge");
        // The page's script steps are replayed: first success with the image info, then closing
        // the page.
        bridge.exec("UploadImg", "success", "", image.toString());
        bridge.exec("JumpPage", "closeSelf", "", "");
        // Waits until the page finishes and the sign screen shows the view Wk.
        TestBackend.await(() -> page.isFinishing() && sign.findViewById(R.id.Wk).getVisibility() == android.view.View.VISIBLE);

        click(sign, R.id.jJ);
        TestBackend.await(sign::isFinishing);
        // The sign record's e_sign holds the uploaded path and the type e_sign.
        assertEquals(image.get("path").getAsString(), ((Map<?, ?>) server.store().table("signs").get(0).get("e_sign")).get("path"));
        assertEquals("e_sign", ((Map<?, ?>) server.store().table("signs").get(0).get("e_sign")).get("type"));
    }

    @Test
    public void aPhotoTakenOnTheSignScreenIsKeptWithTheWaybill() throws Exception {
        // Opened through the router rather than the lists.
        SignDetailActivity sign = openSignScreen("L2");
        takePhoto(sign);

        // L2's sign_imgs gains the photo, with type sign.
        java.util.List<?> kept = (java.util.List<?>) server.store().find("waybills", "od_link_id", "L2").get("sign_imgs");
        assertEquals("sign", ((Map<?, ?>) kept.get(0)).get("type"));
    }

    @Test
    public void aPhotoDeletedOnTheSignScreenIsGoneFromItsGridAndTheStoreAndTheOtherStays() throws Exception {
        // An earlier sign photo, put both in the images table and in L2's sign_imgs as a mutable
        // ArrayList.
        Map<String, Object> earlier = Map.of("type", "sign", "path", "sign/900", "name", "900.jpg");
        server.store().add("images", earlier);
        server.store().find("waybills", "od_link_id", "L2").put("sign_imgs", new ArrayList<>(java.util.List.of(earlier)));
        SignDetailActivity sign = openSignScreen("L2");
        android.widget.GridView photos = sign.findViewById(R.id.N0);
        // The earlier photo plus the add tile: 2 cells.
        TestBackend.await(() -> photos.getAdapter().getCount() == 2);
        // Afterwards there are 3 cells: the earlier photo, the new photo and the add tile.
        takePhoto(sign);

        // The photo just taken (after the earlier one) is tapped; its preview's 删除, confirmed, deletes it.
        photos.getAdapter().getView(1, null, photos).performClick();
        // The preview was started for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(sign).getNextStartedActivityForResult();
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, open.intent).setup().get();
        // Delete from the preview's menu, then confirm in the dialog.
        shadowOf(preview).clickMenuItem(R.id.MENU_DELETE);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // images drops from 2 rows to 1.
        TestBackend.await(() -> server.store().table("images").size() == 1);
        // Back from the preview, its result is returned to the sign screen.
        preview.onBackPressed();
        shadowOf(sign).receiveResult(open.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // Back to the earlier photo plus the add tile.
        TestBackend.await(() -> photos.getAdapter().getCount() == 2);
        // The earlier photo stays in the grid, in images and in L2's sign_imgs.
        assertEquals("sign/900", ((com.talritix.assistant.model.entity.sign.SignPhotoModel) photos.getAdapter().getItem(0)).path);
        assertEquals("sign/900", server.store().table("images").get(0).get("path"));
        assertEquals(java.util.List.of(earlier), server.store().find("waybills", "od_link_id", "L2").get("sign_imgs"));
    }

    @Test
    public void aSignPhotoDeletedFromTheWaybillDetailsPhotosIsGoneFromTheStoreAndTheOtherStays() {
        // Two sign photos are stored; add returns each stored row, and those rows go into L2's
        // sign_imgs.
        java.util.List<Object> signPhotos = new ArrayList<>();
        for (String id : new String[]{"901", "902"}) {
            signPhotos.add(server.store().add("images", Map.of("type", "sign", "path", "sign/" + id, "name", id + ".jpg")));
        }
        server.store().find("waybills", "od_link_id", "L2").put("sign_imgs", signPhotos);
        // The waybill detail for L2, opened by route.
        android.app.Activity detail = WaybillManageJobsTest.openRoute("order/detail", "order_id", "L2");
        // The detail counts as loaded once its billingInfo field is set.
        WaybillManageJobsTest.await(() -> WaybillFormJobsTest.field(detail, "billingInfo") != null);

        // The detail's 签收照片 row shows the photos; the first is tapped, and its preview's 删除, confirmed, deletes it.
        android.widget.ExpandableListView sections = (android.widget.ExpandableListView) find(detail.getWindow().getDecorView(), android.widget.ExpandableListView.class);
        // Each group's children are inflated in turn until one holds an rv_photo list; both loops
        // stop at the first one found.
        RecyclerView row = null;
        for (int group = 0; row == null && group < sections.getExpandableListAdapter().getGroupCount(); group++) {
            for (int child = 0; row == null && child < sections.getExpandableListAdapter().getChildrenCount(group); child++) {
                row = sections.getExpandableListAdapter().getChildView(group, child, false, null, sections).findViewById(R.id.rv_photo);
            }
        }
        // Both photos are listed.
        assertEquals(2, row.getAdapter().getItemCount());
        // The first photo's holder is built and bound by hand, then tapped.
        RecyclerView.ViewHolder first = row.getAdapter().createViewHolder(row, row.getAdapter().getItemViewType(0));
        row.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        ImagePreviewDelActivity preview = (ImagePreviewDelActivity) WaybillManageJobsTest.start(shadowOf(detail).getNextStartedActivity());
        shadowOf(preview).clickMenuItem(R.id.MENU_DELETE);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for the delete to reach the store.
        WaybillManageJobsTest.await(() -> server.store().table("images").size() == 1);
        // Only 902 is left, both in images and in L2's sign_imgs.
        assertEquals("sign/902", server.store().table("images").get(0).get("path"));
        java.util.List<?> kept = (java.util.List<?>) server.store().find("waybills", "od_link_id", "L2").get("sign_imgs");
        assertEquals(1, kept.size());
        assertEquals("sign/902", ((Map<?, ?>) kept.get(0)).get("path"));
    }

    /** The first view under root of the type, or null. */
    private static android.view.View find(android.view.View root, Class<?> type) {
        // A depth-first, pre-order search: root is checked before its children, and the first
        // match found is returned.
        if (type.isInstance(root)) {
            return root;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View, which
        // has no children.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The single-sign screen of a waybill (route order/sign/single), with its form loaded. */
    private static SignDetailActivity openSignScreen(String id) {
        // The router is set up and its routes registered before navigating.
        com.talritix.android.mrouter.Router.init(RuntimeEnvironment.getApplication());
        app.routing.RouteRegistry.registerAll();
        // Camera and storage permissions are granted up front for the photo tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is reported as mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Opens route order/sign/single with the waybill id under order_id, inside the
        // default_bundle_key bundle.
        com.talritix.android.mrouter.Router.getInstance().build("order/sign/single").withBundleKey("default_bundle_key")
                .withString("order_id", id).navigate();
        SignDetailActivity sign = Robolectric.buildActivity(SignDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waits for YD1002's number line, so the helper fits only id L2.
        TestBackend.await(() -> ContactJobsTest.shows(sign.getWindow().getDecorView(), "运单号：YD1002"));
        return sign;
    }

    /** The photo grid's add tile (after the photos) opens the picker; its camera tile takes a picture, which is uploaded and joins the grid. */
    private static void takePhoto(SignDetailActivity sign) throws Exception {
        android.widget.GridView photos = sign.findViewById(R.id.N0);
        // The add tile is the last cell, after the photos.
        int cells = photos.getAdapter().getCount();
        photos.getAdapter().getView(cells - 1, null, photos).performClick();
        // The picker the sign screen started.
        android.app.Activity picker = Robolectric.buildActivity(assistant.common.widget.gallery.GalleryPickActivity.class,
                shadowOf(sign).getNextStartedActivity()).setup().get();
        RecyclerView tiles = MainScreenJobTest.list(picker.getWindow().getDecorView());
        // Tile 0 of the picker is the camera tile; its holder is built, bound and tapped.
        RecyclerView.ViewHolder camera = tiles.getAdapter().createViewHolder(tiles, tiles.getAdapter().getItemViewType(0));
        tiles.getAdapter().bindViewHolder(camera, 0);
        camera.itemView.performClick();
        // The camera intent, started for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        // Where the camera is asked to write its picture.
        android.net.Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The picker's camera folder is fixed once per process (the first test's storage), so the shot goes there.
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(assistant.common.widget.gallery.GalleryPickActivity.CAMERA_DIR,
                output.getLastPathSegment()))) {
            // A blank 64 by 48 bitmap, saved as JPEG at quality 90 to the picker's camera folder,
            // under the file name taken from the output URI.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker gets RESULT_OK with an empty intent, as a camera returns, and then uploads
        // the file.
        shadowOf(picker).receiveResult(shot.intent, android.app.Activity.RESULT_OK, new Intent());
        TestBackend.await(() -> { // the photo joins the grid shortly after its upload, beside the add tile
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return photos.getAdapter().getCount() == cells + 1;
        });
    }
}
