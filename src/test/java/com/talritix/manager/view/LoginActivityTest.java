/*
 * Sends a wrong password from LoginActivity to a TestBackend server that holds one account, whose
 * password is stored as an MD5 hash. It expects the server's refusal as a custom toast and no next
 * screen. setUp seeds the account before the test, and tearDown stops the server.
 */
package com.talritix.manager.view;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.talritix.library.utility.CipherUtils;
import com.talritix.manager.R;

import server.BackendServer;
import server.TestBackend;

/**
 * Logging in on the login screen with company ID, account and password; a wrong password is refused with the
 * server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("company_id", "88");
        account.put("group_id", "88");
        account.put("user_name", "zhang");
        // The account keeps the MD5 of "secret", so a typed "wrong" hashes to a different value
        // and is refused.
        account.put("password", CipherUtils.md5("secret"));
        server.store().add("accounts", account);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ass_company_id)).setText("88");
        ((EditText) activity.findViewById(R.id.ass_user_name)).setText("zhang");
        ((EditText) activity.findViewById(R.id.ass_user_password)).setText("wrong");
        activity.findViewById(R.id.ass_login).performClick();
        // The toast uses a custom view, so its text is read from the toast_text view and not from
        // the toast's own message.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null && "账号或密码错误".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));
        // No next activity was started, so a refused login leaves the user on the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
