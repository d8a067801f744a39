package com.talritix.assistant.presenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.RequestParams;

import com.talritix.assistant.utility.SessionStore;
import com.talritix.library.utility.CipherUtils;

import server.BackendServer;
import server.TestBackend;

/**
 * The account jobs through the login presenters, as the login, registration, reset and account screens call
 * them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginJobsTest {

    private BackendServer server;
    private final Recorder screen = new Recorder();
    private String zhangId;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        zhangId = (String) account("88", "zhang", "13800000001", "secret").get("id");
        account("88", "li", "13800000002", "other");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, Object> account(String companyId, String userName, String telephone, String password) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("company_id", companyId);
        row.put("group_id", "88");
        row.put("company_name", "速达物流" + companyId);
        row.put("user_name", userName);
        row.put("name", userName);
        row.put("telephone", telephone);
        row.put("password", CipherUtils.md5(password));
        return server.store().add("accounts", row);
    }

    private void login(String userName, String password) {
        new LoginPresenter(RuntimeEnvironment.getApplication(), screen).onDone("88", userName, CipherUtils.md5(password));
    }

    private String smsCode(String telephone) {
        new PasswordPresenter(screen).onCodeSent(telephone);
        assertEquals("onVerifyCodeSent", screen.next());
        return (String) server.store().find("sms", "telephone", telephone).get("code");
    }

    @Test
    public void companyAccountLogsInAndKeepsTheSession() {
        login("zhang", "secret");
        assertEquals("onComplete", screen.next());
        assertTrue(SessionStore.hasGroup());
        assertEquals("速达物流88", SharedPrefsHelper.getScopedString("152e071200d0435c", "f9e9b95343ac817d", ""));
    }

    @Test
    public void phoneLogsInAsItsCompanyAccount() {
        new ResetPasswordPresenter(screen).onDone("13800000001", CipherUtils.md5("secret"));
        assertEquals("onSuccess", screen.next());
        assertTrue(screen.data.contains("\"bind_tms\":{\"user_info\""));
    }

    @Test
    public void registersWithSmsCodeAndThenLogsInByPhone() {
        CompanyRegisterPresenter register = new CompanyRegisterPresenter(screen);
        ArrayList<String> roles = new ArrayList<>(Arrays.asList("2"));
        register.onDone("13900000009", "000000x", "2", CipherUtils.md5("pass123"), CipherUtils.md5("pass123"), roles);
        assertEquals("onRegisterFailure", screen.next());
        assertEquals("验证码错误", screen.data);

        String code = smsCode("13900000009");
        register.onDone("13900000009", code, "2", CipherUtils.md5("pass123"), CipherUtils.md5("pass123"), roles);
        assertEquals("onError", screen.next());
        new ResetPasswordPresenter(screen).onDone("13900000009", CipherUtils.md5("pass123"));
        assertEquals("onSuccess", screen.next());
    }

    @Test
    public void companyAccountResetsItsPasswordBySmsAndLogsInWithIt() {
        new GroupInfoPresenter(screen).onSuccess(new RequestParams().putString("group_id", "88").putString("user_name", "zhang").build());
        assertEquals("onFailure", screen.next());
        assertTrue(screen.data.contains("13800000001"));

        String code = smsCode("13800000001");
        new ModifyPasswordPresenter(screen).onFailure(new RequestParams().putString("group_id", "88")
                .putString("user_name", "zhang").putString("telephone", "13800000001")
                .putString("verify_code", code).putString("password", "newpass1").build());
        assertEquals("onModifyPasswordSuccess", screen.next());
        login("zhang", "newpass1");
        assertEquals("onComplete", screen.next());
    }

    @Test
    public void logoutEndsTheServerSession() {
        login("zhang", "secret");
        assertEquals("onComplete", screen.next());
        new LogoutPresenter(RuntimeEnvironment.getApplication(), screen).onDone();
        assertEquals("onComplete", screen.next());
        new UserSugPresenter(screen).onComplete("88", "li");
        assertEquals("onSugFailure", screen.next());
        assertEquals("登录已失效，请重新登录", screen.data);
    }

    @Test
    public void jumpsToAnotherAccountOfTheGroupAndBack() {
        login("zhang", "secret");
        assertEquals("onComplete", screen.next());
        new UserSugPresenter(screen).onComplete("88", "li");
        assertEquals("onSuggestions", screen.next());
        assertEquals("li", screen.suggestions.get(0).name);

        new GroupUserPresenter(screen).onDone("88", "li");
        assertEquals("onComplete", screen.next());
        new CompanyUserPresenter(screen).onDone("88", "速达物流88", zhangId);
        assertEquals("onJumpBackComplete", screen.next());
    }

    @Test
    public void switchesToAnotherCompanyOfTheSamePhoneAndBack() {
        account("99", "zhang", "13800000001", "secret");
        login("zhang", "secret");
        assertEquals("onComplete", screen.next());
        new SwitchAccountPresenter(screen).onSuccess("77");
        assertEquals("onFailure", screen.next());
        assertEquals("无权切换到该公司", screen.data);

        new SwitchAccountPresenter(screen).onSuccess("99");
        assertEquals("onComplete", screen.next());
        new SwitchSelfPresenter(new api.core.SwitchSelfApi.Listener() {
            @Override public void onFailure(String msg) { screen.onFailure(msg); }
            @Override public void onComplete() { screen.onComplete(); }
        }).onSuccess();
        assertEquals("onComplete", screen.next());
    }
}
