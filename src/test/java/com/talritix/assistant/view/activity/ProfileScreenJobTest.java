/*
 * Robolectric tests that drive the profile tab of the logged-in main screen against a test
 * backend. setUp starts a fresh backend for each test and adds the account that
 * MainScreenJobTest.logIn signs in with, and tearDown stops it. Each test reaches the profile
 * through openProfile. It then exercises log out, sharing, the security settings or the about
 * screen, and checks either the started activity's intent or the backend's stored data.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;
import com.talritix.manager.AppApplication;
import com.talritix.manager.view.LoginActivity;
import com.talritix.manager.view.WelcomeActivity;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.TestBackend;

/** The profile tab: log out, and about with its privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenJobTest {

    /**
     * One backend per test, started in setUp and stopped in tearDown; the tests read its base url
     * and seed its store.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The account has to exist before openProfile logs in, or the login would have no one to
        // match.
        MainScreenJobTest.addAccount(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen after the login, on its profile tab. */
    private static MainActivity openProfile() {
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        // The tabs are filled in after the screen opens, so this waits until all four exist and
        // index 3, the last, can be used.
        TestBackend.await(() -> tabs.getTabCount() == 4);
        // Clicking the last tab's custom view switches the screen to its profile tab.
        tabs.getTabAt(3).getCustomView().performClick();
        return main;
    }

    @Test
    public void loggingOutStartsOverAtTheLogin() {
        MainActivity main = openProfile();
        main.findViewById(R.id.logout).performClick();
        // The logout click shows a confirmation, and only its positive button goes on to log out.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] restart = new Intent[1];
        // getNextStartedActivity consumes each intent it returns, so every poll skips past any
        // other started screen until the welcome screen's intent turns up.
        TestBackend.await(() -> (restart[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && WelcomeActivity.class.getName().equals(restart[0].getComponent().getClassName()));
        assertFalse(AppApplication.getInstance().isLogin());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, restart[0]).setup().get();
        // Moving the main clock 3 seconds runs any delayed step the welcome screen posted, which
        // is expected to start the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAppIsSharedWithTheServersLinkFromTheProfile() {
        // The share info is stored before login, so the profile can load it as it opens.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("title", "物流助手");
        info.put("description", "下载物流助手");
        info.put("url", server.url() + "static/download.html");
        server.store().add("share_info", info);
        MainActivity main = openProfile();
        // Running the posted main-thread tasks lets the share info arrive before the share row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_share).performClick();
        // The dialog counts only once its copy-link entry can be found.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_copy_link) != null);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("扫码二维码下载物流助手app", ((android.widget.TextView) share.findViewById(R.id.tv_com_share_title)).getText().toString());
        share.findViewById(R.id.ll_share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must be the url stored in share_info, not a value built into the app.
        assertEquals(server.url() + "static/download.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theAutoLockIntervalIsKeptFromTheSecuritySettings() {
        MainActivity main = openProfile();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.security_setting).performClick();
        // This intent is kept so that the settings screen can be rebuilt from it below.
        Intent open = shadowOf(main).getNextStartedActivity();
        SettingSecurityActivity security = Robolectric.buildActivity(SettingSecurityActivity.class, open).setup().get();
        security.findViewById(R.id.yK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The interval choice is made from the dialog's list, taking the row that reads 4小时.
        MainScreenJobTest.row(MainScreenJobTest.list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "4小时").performClick();
        shadowOf(security).clickMenuItem(R.id.Ni);

        // A fresh screen built from the same intent can show 4小时 only if the choice was kept after
        // the menu click.
        security = Robolectric.buildActivity(SettingSecurityActivity.class, open).setup().get();
        assertEquals("4小时", ((android.widget.TextView) security.findViewById(R.id.yK)).getText().toString());
    }

    @Test
    public void aboutOpensThePrivacyPolicyFromTheServer() {
        MainActivity main = openProfile();
        main.findViewById(R.id.ll_about).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.ass_privacy_policy).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), policy.getComponent().getClassName());
        // The policy address is built from the backend's base url and reaches the web screen
        // inside the bundle stored under default_bundle_key.
        assertEquals(server.url() + "/static/login/i/app-policy.html",
                policy.getBundleExtra("default_bundle_key").getString("url"));
    }
}
