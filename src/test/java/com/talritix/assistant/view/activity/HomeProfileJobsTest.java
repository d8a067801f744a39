/*
 * Robolectric tests that log in against a local test backend and drive the home grid, the search
 * screen, the profile tab and screens opened by route, checking which screen each click starts and
 * what it shows. setUp starts a fresh backend and stores the shared company account, and tearDown
 * stops it, so anything a test stores lasts for that test only. MainScreenJobTest supplies the
 * login and the row and tile lookups, and TestBackend.await polls until a server answer has
 * reached the views. The package-visible helpers searchNumber and started, and the private opened,
 * read the intents that clicks record on the Robolectric shadows.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.refresh.RefreshAdapter;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.TestBackend;

/** The home screen, the profile and the in-app browser, from the login on. */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so the waybills, home configs and account changes a test stores
        // do not reach the next one.
        server = TestBackend.start();
        // The account has to be stored before any test calls logIn, because logIn types its
        // company, user name and password.
        MainScreenJobTest.addAccount(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHomeSearchBarListsTheWaybillsOfANumber() {
        // Both numbers are stored, but only YD2001 contains the typed "2001", so a data count of
        // exactly 1 shows the search filters on the number.
        for (String number : new String[]{"YD2001", "YD3001"}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("order_num", number);
            waybill.put("od_link_id", number);
            waybill.put("total_price", "120");
            waybill.put("company_id", "88"); // of the company the test logs in at
            server.store().add("waybills", waybill);
        }
        MainActivity main = MainScreenJobTest.logIn();
        // Waits until the global info loaded after the login carries a non-empty top search
        // config, before the search screen is opened.
        TestBackend.await(() -> !GlobalInfoManager.getInstance().getGlobalInfo().topSearchConfig.isEmpty());
        RecyclerView list = searchNumber(main, "2001");

        TextView freight = MainScreenJobTest.row(list, "YD2001").findViewById(R.id.tv_freight_info);
        // The freight text is built from total_price: the stored "120" reads back as 合计运费：120元.
        assertEquals("合计运费：120元", freight.getText().toString());
        assertEquals(1, ((RefreshAdapter) list.getAdapter()).getDataCount()); // YD3001 is not listed
    }

    @Test
    public void theHomeSearchOffersItsFieldsWithoutTheOpenDetailSetting() throws Exception {
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("order_num", "YD2001");
        waybill.put("od_link_id", "YD2001");
        waybill.put("company_id", "88");
        server.store().add("waybills", waybill);
        MainActivity main = MainScreenJobTest.logIn();
        TestBackend.await(() -> !GlobalInfoManager.getInstance().getGlobalInfo().topSearchConfig.isEmpty());
        // The settings are parsed from their JSON string, the key is dropped and the string is
        // written back into the global info, so the screen opened next sees a setting without
        // top_search_to_detail.
        JSONObject setting = new JSONObject(GlobalInfoManager.getInstance().getSetting());
        setting.remove("top_search_to_detail"); // a company that never saved it
        GlobalInfoManager.getInstance().getGlobalInfo().setting = setting.toString();
        // There is no assertion: row waits until YD2001 is bound and fails the test if it never
        // appears.
        MainScreenJobTest.row(searchNumber(main, "2001"), "YD2001");
    }

    @Test
    public void theDateFilteredTabListsItsWaybillsWithoutAKeyword() {
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("order_num", "YD4001");
        waybill.put("od_link_id", "YD4001");
        waybill.put("company_id", "88");
        server.store().add("waybills", waybill);
        MainActivity main = MainScreenJobTest.logIn();
        // The launch records its intent on the main screen's shadow, and the next line builds the
        // search activity from it; no text is typed before the list loads.
        WaybillSearchActivity.launch(main, "运单", false, "all", "co");
        WaybillSearchActivity search = Robolectric.buildActivity(WaybillSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list asks for its first page after a short delay
        MainScreenJobTest.row(MainScreenJobTest.list(search.findViewById(android.R.id.content)), "YD4001");
    }

    /** The home search bar's list of the waybills a number search for the text found, once its first page is answered. */
    static RecyclerView searchNumber(MainActivity main, String text) {
        // The click on the search bar only records an intent; building the activity from it runs
        // its create-to-resume lifecycle.
        main.findViewById(R.id.ll_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        WaybillSearchActivity search = Robolectric.buildActivity(WaybillSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.search_edit_text)).setText(text);
        // Before the search runs, this list holds the searchable field rows, one of which is
        // labelled 运单号.
        RecyclerView list = MainScreenJobTest.list(search.findViewById(android.R.id.content));
        MainScreenJobTest.row(list, "运单号").findViewById(R.id.ll_item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list asks for its first page after a short delay
        // Until the answer the list may show the field rows again (the asking clears the search box's focus, which can
        // come back to it and reopen them): it is the answer that turns them into waybill rows (firstLoad false).
        TestBackend.await(() -> !(Boolean) WaybillManageJobsTest.field(search, "mRequesting")
                && !(Boolean) WaybillManageJobsTest.field(search, "firstLoad"));
        return list;
    }

    /** The screen the app started last, from the activity or (a route) from the application. */
    static Intent started(android.app.Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call returns
        // the next screen started, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Screens opened through the router are started from the application context, so they are
        // queued on the application's shadow and not on the activity's.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Stores a home config for the account zhang with home_type "2" and the given function keys;
     * it must run before logIn for the home grid to show these tiles.
     */
    private void homeTiles(String... keys) {
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("user_id", server.store().find("accounts", "user_name", "zhang").get("id"));
        home.put("keys", List.of(keys));
        home.put("home_type", "2");
        server.store().add("home_cfg", home);
    }

    @Test
    public void theLoadScanTileOpensANewLoadingBatch() {
        homeTiles("scanForLoad");
        MainActivity main = MainScreenJobTest.logIn();
        // tile waits until a grid row with this title is bound and returns it, so the click runs
        // that row's own listener.
        MainScreenJobTest.tile(main, "装车扫描").performClick();
        Intent open = started(main);
        assertEquals(TruckLoadNewActivity.class.getName(), open.getComponent().getClassName());
        // Building the activity from the intent runs its lifecycle; the test fails if the new
        // batch form throws while opening.
        Robolectric.buildActivity(TruckLoadNewActivity.class, open).setup(); // the new batch form opens
    }

    @Test
    public void theNextStartShowsTheCachedHomeGridBeforeTheServerAnswers() {
        MainActivity first = MainScreenJobTest.logIn();
        // Waits until the first start has loaded the 开单 tile, which is what the next start reads
        // back.
        MainScreenJobTest.tile(first, "开单");
        server.stop(); // no answer on the next start: the grid comes from what the last one stored
        // The second main screen is built with no intent and with the backend stopped.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreenJobTest.tile(next, "开单").performClick();
        assertEquals(com.talritix.assistant.view.activity.order.CreateOrderActivity.class.getName(),
                started(next).getComponent().getClassName());
    }

    @Test
    public void theMessageCentreShortcutStaysOnTheMessagesTab() {
        TabLayout firstTabs = MainScreenJobTest.logIn().findViewById(R.id.tl_main);
        // Four tabs means the profile answer has arrived and been stored before the shortcut is
        // followed.
        TestBackend.await(() -> firstTabs.getTabCount() == 4); // the account's info is stored
        // The extra tag 3 asks for the messages tab, which the assertions below expect at pager
        // item and tab position 1.
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tag", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        // Waits three seconds of wall-clock time, polled through TestBackend.await, so a later
        // reload of the profile can change the tabs before the check.
        long settled = System.currentTimeMillis() + 3000;
        TestBackend.await(() -> System.currentTimeMillis() > settled); // and the profile's reload (a role change)
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void aCrashAfterASecondMainScreenReachesTheSystemsHandler() throws Exception {
        // A copy-on-write list, because the handler is called on the crashing thread while the
        // test thread reads it.
        List<Throwable> passedOn = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The test's handler is installed before any main screen starts, so any handler the app
        // installs later holds it as the one to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        MainScreenJobTest.logIn();
        Robolectric.buildActivity(MainActivity.class).setup(); // e.g. the main screen recreated
        RuntimeException crash = new RuntimeException("crash");
        // The crash goes through whatever handler is the default after two main screens have
        // started.
        Thread crashing = new Thread(() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash));
        crashing.start();
        crashing.join(20000);
        // Equality with a one-element list means the crash reached the test's handler exactly
        // once, not twice and not dropped.
        assertEquals(List.of(crash), passedOn);
    }

    /**
     * Asserts that the last started screen is the in-app browser and returns the url from its
     * default_bundle_key bundle; it consumes that intent.
     */
    private static String opened(android.app.Activity from) {
        Intent open = started(from);
        assertEquals(com.talritix.assistant.components.web.AssBrowserActivity.class.getName(), open.getComponent().getClassName());
        return open.getBundleExtra("default_bundle_key").getString("url");
    }

    @Test
    public void theProfileShowsTheUserCentreAndTheWalletAndOpensTheirPages() {
        // The account is marked with platform_group_id before the login; the wallet row is then
        // expected to be visible.
        server.store().find("accounts", "user_name", "zhang").put("platform_group_id", true);
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() == 4);
        // Index 3 is the fourth tab, the profile; clicking its custom view selects it.
        tabs.getTabAt(3).getCustomView().performClick();
        TestBackend.await(() -> main.findViewById(R.id.ll_user_info).getVisibility() == android.view.View.VISIBLE);
        assertEquals("未认证", ((TextView) main.findViewById(R.id.tv_real_name)).getText().toString());
        assertEquals("未开户", ((TextView) main.findViewById(R.id.tv_wh_account)).getText().toString());

        main.findViewById(R.id.ll_reset_pwd).performClick();
        // Each opened call takes the intent of the click just before it, so the two pages are
        // checked in order.
        assertEquals(server.url() + "static/h5/index.html#/changePassword", opened(main));
        main.findViewById(R.id.ll_wh_account).performClick(); // the H5 account opening
        assertEquals(server.url() + "static/h5/index.html#/driver/whOpen", opened(main));

        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.ll_wallet).getVisibility());
        // Runs the posts queued on the main looper before the wallet click, so the click is taken.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.system_wallet).performClick();
        assertEquals(WalletActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void aTileOfPermissionZeroOpensItsUrl() {
        // The stored signMgr function is edited before the login: with permission "0" and a url,
        // its tile opens that url in a browser screen instead of a native one.
        Map<String, Object> function = server.store().find("functions", "key", "signMgr");
        function.put("permission", "0");
        function.put("url", server.url() + "static/h5/index.html#/signIntro");
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "签收管理").performClick();
        Intent open = started(main);
        assertEquals(assistant.common.internet.BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.url() + "static/h5/index.html#/signIntro", open.getBundleExtra("default_bundle_key").getString("url"));
    }

    @Test
    public void theDebugScreenOpensOnItsRouteAndOpensTheFlutterContainer() {
        MainActivity main = MainScreenJobTest.logIn();
        // Navigation is started through the router with no activity, so started falls back to the
        // application's queue.
        com.talritix.android.mrouter.Router.getInstance().build("test/main").navigate();
        Intent open = started(main);
        assertEquals(com.talritix.manager.view.DebugSettingActivity.class.getName(), open.getComponent().getClassName());
        com.talritix.manager.view.DebugSettingActivity debug =
                Robolectric.buildActivity(com.talritix.manager.view.DebugSettingActivity.class, open).setup().get();
        // Lets the debug screen finish the work it posts to the main looper before its Flutter
        // entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        debug.findViewById(R.id.tv_flutter).performClick();
        assertEquals(com.talritix.assistant.components.flutter.FlutterContainerActivity.class.getName(),
                started(debug).getComponent().getClassName());
    }
}
