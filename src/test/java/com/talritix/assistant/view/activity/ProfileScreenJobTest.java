package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;
import com.talritix.manager.AppApplication;
import com.talritix.manager.view.LoginActivity;
import com.talritix.manager.view.WelcomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;
import server.TestBackend;

/** The profile tab: log out, and about with its privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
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
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).getCustomView().performClick();
        return main;
    }

    @Test
    public void loggingOutStartsOverAtTheLogin() {
        MainActivity main = openProfile();
        main.findViewById(R.id.logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] restart = new Intent[1];
        TestBackend.await(() -> (restart[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && WelcomeActivity.class.getName().equals(restart[0].getComponent().getClassName()));
        assertFalse(AppApplication.getInstance().isLogin());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, restart[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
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
        assertEquals(server.url() + "/static/login/i/app-policy.html",
                policy.getBundleExtra("default_bundle_key").getString("url"));
    }
}
