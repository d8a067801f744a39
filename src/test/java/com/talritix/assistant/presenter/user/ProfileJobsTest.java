/*
 * Logs a phone account in through ResetPasswordPresenter.onDone, then searches companies by name
 * and binds the phone account to the first one found. setUp seeds that phone account and a company
 * account in company 66 named 顺路物流. Every listener callback goes through record, which keeps the
 * latest payload in last and appends a name to calls. next() waits for the name that arrives after
 * the call count seen on entry, so the test triggers each presenter and then calls next().
 */
package com.talritix.assistant.presenter.user;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.web.CompanySelectApi;
import api.web.CompanySuggestApi;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.library.utility.CipherUtils;

import server.BackendServer;
import server.TestBackend;

/**
 * The profile jobs of a phone account (switch net point)
 * through the presenters the profile screens use, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileJobsTest {

    private BackendServer server;
    /**
     * Callback names in the order they arrived, shared by every listener in the test.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Payload of the latest callback; it is null after onSelectDone.
     */
    private Object last;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The stored password is an MD5 hash, and the login below sends the same hash.
        server.store().add("accounts", row("telephone", "13700000003", "password", CipherUtils.md5("phonepw")));
        server.store().add("accounts", row("company_id", "66", "group_id", "66", "company_name", "顺路物流",
                "user_name", "wang", "password", CipherUtils.md5("tmspw")));
        new com.talritix.assistant.presenter.login.ResetPasswordPresenter(new api.core.AccountLoginApi.Listener() {
            @Override public void onPhoneLoginError(ApiResponse r) { record("loginError", r.getErrMsg()); }
            @Override public void onSuccess(ApiResponse r) { record("login", r); }
        }).onDone("13700000003", CipherUtils.md5("phonepw"));
        // A failed login shows up here as "loginError", with the server's message in last.
        assertEquals("login", next());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both keys and values are strings here. An odd count throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private static Map<String, Object> row(String... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void record(String name, Object value) {
        // The payload is set before the name is appended, so last matches the name that next()
        // returns.
        last = value;
        calls.add(name);
    }

    private String next() {
        int seen = calls.size();
        TestBackend.await(() -> calls.size() > seen);
        return calls.get(seen);
    }

    @Test
    public void switchesNetPointToAListedCompany() {
        new CompanySearchPresenter(new CompanySuggestApi.CompanyListListener() {
            @Override public void onCompaniesLoaded(ArrayList<CompanyModel> list) { record("list", list); }
            @Override public void onCompanyError(String msg) { record("error", msg); }
        }).searchCompanies("顺路");
        assertEquals("list", next());
        // An unchecked cast of the list that onCompaniesLoaded handed over; get(0) throws if the
        // search found nothing.
        CompanyModel company = ((List<CompanyModel>) last).get(0);
        assertEquals("66", company.companyId);
        new BindCompanyPresenter(new CompanySelectApi.SelectListener() {
            @Override public void onSelectDone() { record("selected", null); }
            @Override public void onSelectError(String msg) { record("error", msg); }
        }).bindCompany(company);
        assertEquals("selected", next());
    }
}
