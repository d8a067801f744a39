/*
 * Robolectric tests for the role-choosing screen against a local test backend holding one account.
 * setUp logs that account in through ResetPasswordPresenter.onDone and waits for the success
 * callback, so the screen's later save runs for that account. open starts SelectRoleActivity from
 * a bare host with the given current role codes and builds it from the started intent; the tests
 * then tap role frames, confirm, and read the account's role list from the server store.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import api.core.AccountLoginApi;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.R;
import com.talritix.assistant.presenter.login.ResetPasswordPresenter;
import com.talritix.library.utility.CipherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/**
 * Choosing the account's roles from the profile: the screen starts from the current roles, a tap adds the
 * driver role, and confirming saves them on the server; an empty choice is refused on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectRoleJobTest {

    private BackendServer server;
    private Map<String, Object> account;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debounce is re-enabled by a post to the main looper of an earlier test.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // Setting the static flag before any tap means the first click in this test is taken even
        // if an earlier test left it off.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = TestBackend.start();
        account = new LinkedHashMap<>();
        account.put("telephone", "13700000011");
        account.put("password", CipherUtils.md5("pw"));
        account = server.store().add("accounts", account);
        List<String> answers = new ArrayList<>();
        new ResetPasswordPresenter(new AccountLoginApi.Listener() {
            @Override public void onPhoneLoginError(ApiResponse r) { answers.add(r.getErrMsg()); }
            @Override public void onSuccess(ApiResponse r) { answers.add("login"); }
        }).onDone("13700000011", CipherUtils.md5("pw"));
        TestBackend.await(() -> !answers.isEmpty());
        // A failed login would put its error message first and stop the test here.
        assertEquals("login", answers.get(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SelectRoleActivity open(String... roles) {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        SelectRoleActivity.start(profile, new ArrayList<>(Arrays.asList(roles)));
        Intent intent = Shadows.shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(SelectRoleActivity.class, intent).setup().get();
    }

    @Test
    public void addsTheDriverRoleAndSavesIt() {
        // Starting with role "1" must show the company row as selected.
        SelectRoleActivity screen = open("1");
        assertTrue(screen.findViewById(R.id.iv_company).isSelected());
        screen.findViewById(R.id.fl_driver).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.confirm).performClick();
        TestBackend.await(screen::isFinishing);
        // Confirming finishes the screen once saved; the account then holds the starting role
        // followed by the added one, "1" then "2".
        assertEquals(Arrays.asList("1", "2"), server.store().find("accounts", "telephone", "13700000011").get("role"));
    }

    @Test
    public void emptyChoiceIsNotSent() {
        // The tap on fl_send is expected to unselect the only starting role "3", so confirm has
        // nothing to send.
        SelectRoleActivity screen = open("3");
        screen.findViewById(R.id.fl_send).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        // The screen stays open when the choice is empty.
        assertEquals(false, screen.isFinishing());
        // The role field was never written to the account, so it is still absent.
        assertEquals(null, server.store().find("accounts", "telephone", "13700000011").get("role"));
    }
}
