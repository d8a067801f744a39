package home;

import static org.junit.Assert.assertEquals;

import api.web.AppShareApi;
import api.web.HomeTypeApi;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.presenter.user.AppSharePresenter;
import com.talritix.assistant.presenter.user.UserSearchPresenter;
import com.talritix.library.utility.CipherUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/**
 * The home jobs through the presenters the home screens use, against the backend stand-in: the home type
 * (all-functions screen) and loading the share info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeJobsTest {

    private BackendServer server;
    /**
     * Shared by every listener in this class; read only through next(), one entry per call.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("telephone", "13700000010");
        account.put("password", CipherUtils.md5("pw"));
        server.store().add("accounts", account);
        // Logs in with the same phone and hash stored above; the assertion makes each test start
        // logged in.
        new com.talritix.assistant.presenter.login.ResetPasswordPresenter(new api.core.AccountLoginApi.Listener() {
            @Override public void onPhoneLoginError(ApiResponse r) { answers.add(r.getErrMsg()); }
            @Override public void onSuccess(ApiResponse r) { answers.add("login"); }
        }).onDone("13700000010", CipherUtils.md5("pw"));
        assertEquals("login", next());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object next() {
        // The size is taken before waiting, so the first answer after the call is returned: with
        // only "login" present, seen is 1, await runs until a second entry arrives, and
        // answers.get(1) is returned.
        int seen = answers.size();
        TestBackend.await(() -> answers.size() > seen);
        return answers.get(seen);
    }

    @Test
    public void homeTypeIsKept() {
        new UserSearchPresenter(new HomeTypeApi.HomeTypeListener() {
            @Override public void onHomeTypeDone() { answers.add("typed"); }
            @Override public void onHomeTypeError(ApiResponse r) { answers.add(r.getErrMsg()); }
        }).onHomeTypeUpdated("{\"type\":\"1\"}");
        assertEquals("typed", next());
        // The "1" from the JSON sent above is kept as home_type in the first home_cfg row.
        assertEquals("1", server.store().table("home_cfg").get(0).get("home_type"));
    }

    @Test
    public void shareInfoOrItsAbsence() throws Exception {
        AppShareApi.AppShareListener screen = new AppShareApi.AppShareListener() {
            @Override public void onShareInfoLoaded(ApiResponse r) { answers.add(r.getData()); }
            @Override public void onShareFailed(ApiResponse r) { answers.add(r.getErrMsg()); }
        };
        // No share_info row exists yet, so the failure listener adds the message.
        new AppSharePresenter(screen).onShareDone();
        assertEquals("暂无分享信息", next());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("url", server.url() + "static/share/app.html");
        info.put("title", "物流助手");
        server.store().add("share_info", info);
        new AppSharePresenter(screen).onShareDone();
        // The loaded data is a JSON string; its url is the one stored in the row above.
        assertEquals(server.url() + "static/share/app.html", new JSONObject((String) next()).getString("url"));
    }
}
