package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.talritix.assistant.R;
import com.talritix.library.utility.CipherUtils;
import com.talritix.manager.view.LoginActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.TestBackend;

/** The account jobs opened from the login screen's links and the profile screen's entries. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensJobTest {

    private BackendServer server;
    private Map<String, Object> account;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        account = MainScreenJobTest.addAccount(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheAccountsPhone() {
        account.put("telephone", "13800000000");
        com.talritix.manager.AppApplication.getInstance().setGuided();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ass_company_id)).setText("88");
        ((EditText) login.findViewById(R.id.ass_user_name)).setText("zhang");
        login.findViewById(R.id.ass_forgot_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        LoginResetPasswordActivity reset = Robolectric.buildActivity(LoginResetPasswordActivity.class, next).setup().get();

        reset.findViewById(R.id.fetch_sms).performClick();
        TestBackend.await(() -> server.store().find("sms", "telephone", "13800000000") != null);
        ((EditText) reset.findViewById(R.id.sms_code))
                .setText((String) server.store().find("sms", "telephone", "13800000000").get("code"));
        ((EditText) reset.findViewById(R.id.ect_new_password)).setText("newsecret");
        reset.findViewById(R.id.accept_button).performClick();
        TestBackend.await(() -> CipherUtils.md5("newsecret").equals(account.get("password")));
    }

    @Test
    public void thePhoneIsBoundFromTheProfileWithTheCodeSentToIt() {
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> main.findViewById(R.id.ll_bind_telephone) != null
                && shows(main.findViewById(R.id.tv_user_name), "张三"));
        main.findViewById(R.id.ll_bind_telephone).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();

        ((EditText) bind.findViewById(R.id.ect_telephone)).setText("13900000000");
        bind.findViewById(R.id.tv_get_code).performClick();
        TestBackend.await(() -> server.store().find("sms", "telephone", "13900000000") != null);
        ((EditText) bind.findViewById(R.id.ect_code))
                .setText((String) server.store().find("sms", "telephone", "13900000000").get("code"));
        bind.findViewById(R.id.tv_next).performClick();
        TestBackend.await(() -> "13900000000".equals(account.get("telephone")));
    }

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
}
