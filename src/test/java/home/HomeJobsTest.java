package home;

import static org.junit.Assert.assertEquals;

import api.message.MessageListApi;
import api.message.NoticeListApi;
import api.web.AppShareApi;
import api.web.HomeConfigApi;
import api.web.HomeTypeApi;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.msg.NoticeInfo;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.presenter.msg.NoticeListPresenter;
import com.talritix.assistant.presenter.msg.NoticeUnreadPresenter;
import com.talritix.assistant.presenter.user.AppSharePresenter;
import com.talritix.assistant.presenter.user.UserQueryPresenter;
import com.talritix.assistant.presenter.user.UserSearchPresenter;
import com.talritix.library.utility.CipherUtils;

import contract.FunctionListContract;

import org.json.JSONArray;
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
 * The home jobs through the presenters the home screens use, against the backend stand-in: the server-configured
 * function grid, editing the home tiles and the home type (all-functions screen), the announcement and message
 * ticker, and loading the share info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@SuppressWarnings("unchecked")
public class HomeJobsTest {

    private BackendServer server;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("telephone", "13700000010");
        account.put("password", CipherUtils.md5("pw"));
        server.store().add("accounts", account);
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
        int seen = answers.size();
        TestBackend.await(() -> answers.size() > seen);
        return answers.get(seen);
    }

    private List<FunctionItem> homeTiles() throws Exception {
        new LoadPresenter(new FunctionListContract.FunctionListView() {
            @Override public void onFunctionListLoaded(ApiResponse r) { answers.add(r.getData()); }
            @Override public void onFunctionListFailed(ApiResponse r) { answers.add(r.getErrMsg()); }
        }).refresh();
        JSONArray groups = new JSONObject((String) next()).getJSONArray("home_cfg");
        FunctionItem home = new FunctionItem();
        home.fromJSON(groups.getString(0));
        assertEquals("home", home.getKey());
        return home.getNodes();
    }

    @Test
    public void homeGridKeepsEditedTilesAndType() throws Exception {
        List<FunctionItem> tiles = homeTiles();
        assertEquals("coOrder", tiles.get(0).getKey());
        assertEquals("2", tiles.get(1).getPermission());

        List<FunctionItem> mine = new ArrayList<>(tiles.subList(3, 5));
        new UserQueryPresenter(new HomeConfigApi.HomeConfigListener() {
            @Override public void onHomeConfigDone() { answers.add("saved"); }
            @Override public void onHomeConfigError(ApiResponse r) { answers.add(r.getErrMsg()); }
        }).onHomeConfigUploaded("{\"homeCfg\":[\"" + mine.get(0).getKey() + "\",\"" + mine.get(1).getKey() + "\"]}");
        assertEquals("saved", next());
        List<FunctionItem> after = homeTiles();
        assertEquals(2, after.size());
        assertEquals(mine.get(0).getKey(), after.get(0).getKey());

        new UserSearchPresenter(new HomeTypeApi.HomeTypeListener() {
            @Override public void onHomeTypeDone() { answers.add("typed"); }
            @Override public void onHomeTypeError(ApiResponse r) { answers.add(r.getErrMsg()); }
        }).onHomeTypeUpdated("{\"type\":\"1\"}");
        assertEquals("typed", next());
        assertEquals("1", server.store().table("home_cfg").get(0).get("home_type"));
    }

    @Test
    public void shareInfoOrItsAbsence() throws Exception {
        AppShareApi.AppShareListener screen = new AppShareApi.AppShareListener() {
            @Override public void onShareInfoLoaded(ApiResponse r) { answers.add(r.getData()); }
            @Override public void onShareFailed(ApiResponse r) { answers.add(r.getErrMsg()); }
        };
        new AppSharePresenter(screen).onShareDone();
        assertEquals("暂无分享信息", next());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("url", server.url() + "static/share/app.html");
        info.put("title", "物流助手");
        server.store().add("share_info", info);
        new AppSharePresenter(screen).onShareDone();
        assertEquals(server.url() + "static/share/app.html", new JSONObject((String) next()).getString("url"));
    }

    @Test
    public void tickerShowsAnnouncementsAndTheAccountsMessages() {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("alert", "春节期间停运通知");
        notice.put("type", "notice");
        server.store().add("notices", notice);
        Object uid = server.store().find("accounts", "telephone", "13700000010").get("id");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("user_id", uid);
        message.put("type", "2");
        message.put("alert", "营运日报已生成");
        server.store().add("messages", message);
        Map<String, Object> other = new LinkedHashMap<>(message);
        other.put("user_id", "someone else");
        server.store().add("messages", other);

        new NoticeListPresenter(new NoticeListApi.Listener() {
            @Override public void onSuccess(List<NoticeInfo> list) { answers.add(list); }
            @Override public void onError(ApiResponse r) { answers.add(r.getErrMsg()); }
        }).onComplete("{\"category\":\"Notice\",\"page_num\":1}");
        assertEquals("春节期间停运通知", ((List<NoticeInfo>) next()).get(0).alert);
        new NoticeUnreadPresenter(new MessageListApi.Listener() {
            @Override public void onSuccess(List<NoticeInfo> list) { answers.add(list); }
            @Override public void onError(ApiResponse r) { answers.add(r.getErrMsg()); }
        }).onComplete("{\"category\":\"Message\",\"page_num\":1}");
        List<NoticeInfo> mine = (List<NoticeInfo>) next();
        assertEquals(1, mine.size());
        assertEquals("2", mine.get(0).msgType);
    }
}
