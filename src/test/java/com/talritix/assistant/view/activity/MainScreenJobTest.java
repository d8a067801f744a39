/*
 * Robolectric tests of the main screen after the login, with the shared helpers that other test
 * classes call: addAccount stores the company account, logIn goes through the login screen and
 * returns the main screen it starts, and list, row and tile find list rows by their text. row
 * binds rows through the list's own adapter inside TestBackend.await, so a lookup waits until the
 * server's answer has filled the list. Each test starts a fresh backend with the account and stops
 * it at the end.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.widget.dialog.CustomUpdateDialog;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.utility.CipherUtils;
import com.talritix.manager.view.LoginActivity;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.TestBackend;

/** Entering the main screen after the login: profile, roles and tabs from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        addAccount(server);
    }

    /** A company account (88 / zhang / secret) with the sender and driver roles. */
    public static Map<String, Object> addAccount(BackendServer server) {
        // Company 88 and user zhang are the values logIn types; the role list holds "1" and "2",
        // the roles the tab test relies on.
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("company_id", "88");
        account.put("group_id", "88");
        account.put("company_name", "顺路物流");
        account.put("user_name", "zhang");
        account.put("name", "张三");
        account.put("role", List.of("1", "2"));
        // The password is stored as the MD5 hash of "secret", the plain password logIn types.
        account.put("password", CipherUtils.md5("secret"));
        return server.store().add("accounts", account);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Agrees to the privacy guide (as its consent does), logs in on the login screen and opens the screen it starts. */
    public static MainActivity logIn() {
        // The static enabled flag is set back to true by reflection, so the login click below is
        // taken; a missing field fails the test with an AssertionError.
        try { // ButterKnife's click debounce is re-enabled by a post to the main looper of an earlier test
            java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Marks the privacy guide as agreed, so the login screen opens without it.
        com.talritix.manager.AppApplication.getInstance().setGuided();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.talritix.manager.R.id.ass_company_id)).setText("88");
        ((EditText) login.findViewById(com.talritix.manager.R.id.ass_user_name)).setText("zhang");
        ((EditText) login.findViewById(com.talritix.manager.R.id.ass_user_password)).setText("secret");
        login.findViewById(com.talritix.manager.R.id.ass_login).performClick();
        Intent[] next = new Intent[1];
        // The login is asynchronous: await polls until the login screen has started its next
        // screen, and the array carries that intent out of the lambda.
        TestBackend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The main screen is built from the login's intent, so it gets the extras the login
        // passes.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    @Test
    public void theMainScreenShowsTheTabsOfTheAccountsRoles() {
        MainActivity main = logIn();
        TabLayout tabs = main.findViewById(com.talritix.assistant.R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() > 0);
        // home (roles 1, 2), messages, contacts (the account has a group), profile
        assertEquals(4, tabs.getTabCount());
    }

    /** The first list under this view. */
    public static RecyclerView list(View root) {
        // A depth-first search in child order that returns the root if it is a list, else the
        // first list found below it, or null if there is none.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True when this view or any view below it is a TextView whose text contains the given text as
     * a substring.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The row of the list that shows this text, made and bound by the list's own adapter once the answer is in. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, String text) {
        // For each position a new holder is made and bound by the adapter, until a row shows the
        // text. Because this runs inside await, a list that is still empty is tried again. The
        // returned view is the bound holder's view, not the one on screen, and clicks on it run
        // the listeners that the bind set.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        View[] found = new View[1];
        TestBackend.await(() -> {
            for (int i = 0; i < adapter.getItemCount() && found[0] == null; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                found[0] = shows(holder.itemView, text) ? holder.itemView : null;
            }
            return found[0] != null;
        });
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listeners take the next click
        return found[0];
    }

    public static View tile(MainActivity main, String title) {
        // Home tiles are rows of the grid list glrv_main, matched by their title text.
        return row(main.findViewById(com.talritix.assistant.R.id.glrv_main), title);
    }

    @Test
    public void aHomeTileOpensItsFunctionOrShowsTheServersAlert() {
        // The signMgr function is given permission "1" and an alert text, so its tile is expected
        // to open nothing and show the alert instead.
        server.store().find("functions", "key", "signMgr").put("permission", "1");
        server.store().find("functions", "key", "signMgr").put("alert", "请联系管理员开通签收管理");
        MainActivity main = logIn();

        tile(main, "开单").performClick();
        assertEquals(com.talritix.assistant.view.activity.order.CreateOrderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tile(main, "签收管理").performClick();
        // Null means the alert tile started no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        TextView alert = ShadowDialog.getLatestDialog().findViewById(com.talritix.assistant.R.id.tv_content);
        assertEquals("请联系管理员开通签收管理", alert.getText().toString());

        // The "全部" tile opens the list of all functions.
        tile(main, "全部").performClick();
        assertEquals(AllFunctionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tilesWithoutAnIconUrlShowAndOpenTheirScreens() throws Exception {
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("派单扫描", DeliveryModifyActivity.class);
        screens.put("开单扫描", com.talritix.assistant.components.scan.ScanCreateOrderActivity.class);
        screens.put("扫码定位", DriverScanUploadActivity.class);
        screens.put("中转改单", TransModifyManagerActivity.class);
        screens.put("申请改单", ChangeOrderApplyActivity.class);
        screens.put("审核改单", ChangeOrderExamineActivity.class);
        screens.put("改单记录", ChangeOrderLogActivity.class);
        Map<String, Object> home = new LinkedHashMap<>();
        // The home config for zhang lists these keys, so the grid shows the seven tiles in the
        // map.
        home.put("user_id", server.store().find("accounts", "user_name", "zhang").get("id"));
        home.put("keys", List.of("scanForDelivery", "scanCreateOrder", "scan_poi", "transModify", "commit_order_modify",
                "audit_order_modify", "view_order_modify"));
        home.put("home_type", "2");
        server.store().add("home_cfg", home);
        MainActivity main = logIn();
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            tile(main, screen.getKey()).performClick();
            Intent open = shadowOf(main).getNextStartedActivity(); // the delivery batch opens through the router
            // Screens the router opens are queued on the application's shadow, not on the main
            // screen's.
            open = open != null ? open : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The tile title is the assertion's message, so a failure names the tile that opened
            // the wrong screen.
            assertEquals(screen.getKey(), screen.getValue().getName(), open.getComponent().getClassName());
        }
    }

    @Test
    public void theSmartReportTileOpensTheReportsTheServerListsUnderIt() {
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("user_id", server.store().find("accounts", "user_name", "zhang").get("id"));
        home.put("keys", List.of("bi_report"));
        home.put("home_type", "2");
        server.store().add("home_cfg", home);
        MainActivity main = logIn();
        tile(main, "智能报表").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BIReportActivity.class.getName(), open.getComponent().getClassName());
        // Building the report screen loads the functions stored under bi_report, one tab each.
        BIReportActivity reports = Robolectric.buildActivity(BIReportActivity.class, open).setup().get();
        // 营业额, 利润, 发车, 货量: the functions stored under it
        assertEquals(4, ((TabLayout) reports.findViewById(com.talritix.assistant.R.id.tabs)).getTabCount());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedOnTheMainScreen() {
        Map<String, Object> version = new LinkedHashMap<>();
        // A version row with a higher version name and an apk url on the test backend is stored
        // for the update check.
        version.put("app_name", "assistant");
        version.put("version_name", "9.0");
        version.put("update_desc", "新版本说明");
        version.put("download_url", server.url() + "static/app.apk");
        server.store().add("app_versions", version);

        talritix.update.UpdateManager.controller.getInstance().reset(); // a check an earlier test's main screen began, and ended before its answer, would make this one skip
        logIn();
        // The update dialog is found among all the dialogs shown, since other dialogs may also
        // open on the main screen.
        TestBackend.await(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof CustomUpdateDialog && dialog.isShowing()));
        ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof CustomUpdateDialog).findFirst().get()
                .findViewById(com.talritix.assistant.R.id.tv_confirm_btn).performClick();
        Intent download;
        // Takes started services off the application's queue until it reaches the one that carries
        // a download_url extra.
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!download.hasExtra("download_url"));
        assertEquals(server.url() + "static/app.apk", download.getStringExtra("download_url"));
    }

    @Test
    public void theTickerShowsTheLatestAnnouncementAndMessage() {
        // The appMessage permission is given to the account, and the login waits until the global
        // info holds it.
        server.store().find("accounts", "user_name", "zhang").put("permission", List.of("appMessage"));
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("alert", "春节期间停运通知");
        server.store().add("notices", notice);
        Map<String, Object> message = new LinkedHashMap<>();
        // The message belongs to zhang's user id and has type "2"; the notice has no user id.
        message.put("user_id", server.store().find("accounts", "user_name", "zhang").get("id"));
        message.put("type", "2");
        message.put("alert", "营运日报已生成");
        server.store().add("messages", message);
        logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().hasPermission("appMessage"));

        // the next start of the main screen (the permission is known by then)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView announcement = main.findViewById(com.talritix.assistant.R.id.tv_notice_1);
        TextView mine = main.findViewById(com.talritix.assistant.R.id.tv_notice_2);
        TestBackend.await(() -> {
            // Each poll advances the main looper half a second, so the ticker can turn until both
            // lines show the expected texts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the ticker turns every 2.5 s
            return "春节期间停运通知".contentEquals(announcement.getText()) && "营运日报已生成".contentEquals(mine.getText());
        });
    }
}
