/*
 * Runs the login, logout and user-suggestion presenters against the backend from TestBackend. That
 * backend is seeded with two accounts of company 88 whose passwords are stored as MD5 hashes. One
 * Recorder receives every screen callback, and after each presenter call the test reads
 * screen.next() for the callback that arrived. The tests check the stored session, how the
 * password is sent, and that logout ends the session on the server.
 */
package com.talritix.assistant.presenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    /**
     * One Recorder per test receives the callbacks of all the presenters that test creates, in
     * call order.
     */
    private final Recorder screen = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        account("88", "zhang", "13800000001", "secret");
        account("88", "li", "13800000002", "other");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * company_name is the fixed prefix followed by the company id, which gives the name the first
     * test reads back from preferences.
     */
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
        // The presenter gets the MD5 hash, the same form the account row stores, so a wrong
        // password yields a different hash and no match.
        new LoginPresenter(RuntimeEnvironment.getApplication(), screen).onDone("88", userName, CipherUtils.md5(password));
    }

    @Test
    public void companyAccountLogsInAndKeepsTheSession() {
        login("zhang", "secret");
        assertEquals("onComplete", screen.next());
        assertTrue(SessionStore.hasGroup());
        // Login writes the company name into scoped preferences; the empty default would make this
        // fail if nothing was written.
        assertEquals("速达物流88", SharedPrefsHelper.getScopedString("152e071200d0435c", "f9f64a2ee2d4ba99", ""));
    }

    @Test
    public void loginSendsThePasswordInTheBodyNotInTheUrl() {
        login("zhang", "secret");
        assertEquals("onComplete", screen.next());
        java.util.List<String> urls = TestBackend.loggedUrls();
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.contains("/api/Login/Login/login")));
        // The login endpoint appears in the URL log but the hash never does, so the password must
        // travel in the request body.
        assertTrue(urls.toString(), urls.stream().noneMatch(url -> url.contains(CipherUtils.md5("secret"))));
    }

    @Test
    public void logoutEndsTheServerSession() {
        login("zhang", "secret");
        assertEquals("onComplete", screen.next());
        new LogoutPresenter(RuntimeEnvironment.getApplication(), screen).onDone();
        assertEquals("onComplete", screen.next());
        // After logout a call that needs a session is refused with the expired-login message,
        // showing the server, not only the app, dropped the session.
        new UserSugPresenter(screen).onComplete("88", "li");
        assertEquals("onSugFailure", screen.next());
        assertEquals("登录已失效，请重新登录", screen.data);
    }
}
