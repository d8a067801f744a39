/*
 * Drives the message presenters against a backend started fresh for each test, after logging in a
 * phone account that setUp seeds. setUp also adds three messages for that account: two in chat
 * type 2 and one in chat type 5. Every listener appends its payload, or its error text, to
 * answers, and next() waits for the entry that follows the ones already there. The tests then
 * check the unread totals, one category's messages, paging of the COD timeout list and the daily
 * report.
 */
package com.talritix.assistant.presenter.msg;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import api.message.MsgChatListApi;
import api.message.MsgChatListDetailApi;
import api.message.MsgCoDyTimeoutApi;
import api.message.MsgDailyOperationApi;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.msg.MMChatList;
import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;
import com.talritix.assistant.model.entity.msg.MsgDailyOperationBean;
import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;
import com.talritix.library.utility.CipherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/**
 * The message jobs through the presenters the message screens use, against the backend stand-in: the categories
 * with their unread counts, one category's messages, the COD timeout list and the
 * daily operation report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageJobsTest {

    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by all listeners in a test, holding either a success payload or an error message, in
     * order of arrival.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * The id the store gave the seeded account; it becomes user_id on every row the tests add for
     * that user.
     */
    private Object uid;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Only the MD5 of "pw" is stored, and the login below sends that same hash.
        uid = server.store().add("accounts", row("telephone", "13700000009", "password", CipherUtils.md5("pw"))).get("id");
        // ResetPasswordPresenter.onDone logs in with phone and hash. Success appends "login" and
        // failure appends the server's message, which makes the assertion below show the reason.
        new com.talritix.assistant.presenter.login.ResetPasswordPresenter(new api.core.AccountLoginApi.Listener() {
            @Override public void onPhoneLoginError(ApiResponse r) { answers.add(r.getErrMsg()); }
            @Override public void onSuccess(ApiResponse r) { answers.add("login"); }
        }).onDone("13700000009", CipherUtils.md5("pw"));
        assertEquals("login", next());
        // These three rows are the whole unread total of 3 that the first test expects; two share
        // chat type 2 and one is chat type 5.
        server.store().add("messages", row("user_id", uid, "chat_type", "2", "type", "1", "alert", "运单 880 已修改", "message_time", "2026-12-14 08:00:00"));
        server.store().add("messages", row("user_id", uid, "chat_type", "2", "type", "7", "alert", "运单 881 已删除", "message_time", "2026-12-14 09:00:00"));
        server.store().add("messages", row("user_id", uid, "chat_type", "5", "type", "2", "alert", "营运日报", "message_time", "2026-12-14 10:00:00"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads alternating key and value pairs. An odd count throws ArrayIndexOutOfBoundsException at
     * pairs[i + 1], and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Takes the count before waiting, so it must be called before the awaited answer can arrive.
     */
    private Object next() {
        int seen = answers.size();
        TestBackend.await(() -> answers.size() > seen);
        return answers.get(seen);
    }

    /**
     * Asks for the category list and waits for it. If the error listener answers instead, its
     * string makes the cast throw.
     */
    private MMChatList chatList() {
        new ChatListPresenter(context, new MsgChatListApi.Listener() {
            @Override public void onSuccess(MMChatList list) { answers.add(list); }
            @Override public void onError(ApiResponse r) { answers.add(r.getErrMsg()); }
        }).onComplete();
        return (MMChatList) next();
    }

    @Test
    public void readsCategoriesThenOneCategoryMarksItRead() {
        MMChatList list = chatList();
        assertEquals("3", list.mUnReadCountTotal);
        // Two categories, one for each chat type seeded.
        assertEquals(2, list.mMsgChatListItems.size());

        new ChatListDetailPresenter(context, new MsgChatListDetailApi.Listener() {
            @Override public void onSuccess(ArrayList<MsgChatListDetailItemBean> items) { answers.add(items); }
            @Override public void onError(ApiResponse r) { answers.add("error"); }
        }).onComplete("0", "1", new ArrayList<>(Arrays.asList("1", "7")));
        List<?> items = (List<?>) next();
        assertEquals(2, items.size());
        // The later of the two rows comes first, so the list is newest first.
        assertEquals("运单 881 已删除", ((MsgChatListDetailItemBean) items.get(0)).messageAlert);

        // Reading that category clears its two messages, so only the chat type 5 message stays
        // unread: 3 − 2 = 1.
        assertEquals("1", chatList().mUnReadCountTotal);
    }

    @Test
    public void listsCodTimeoutsPageByPage() {
        // Adds orders 900, 901 and 902 in that order.
        for (int i = 0; i < 3; i++) {
            server.store().add("cody_timeouts", row("user_id", uid, "orderNum", "90" + i, "timeout", "26"));
        }
        MsgCoDyTimeoutApi.Listener screen = new MsgCoDyTimeoutApi.Listener() {
            @Override public void onSuccess(MsgOrderTimeOutBean bean) { answers.add(bean); }
            @Override public void onError(ApiResponse r) { answers.add(r.getErrMsg()); }
        };
        new TimeOutOrderPresenter(context, screen).onComplete("2026-12-14", "0", "1", "2");
        // The first page of size 2 is full.
        assertEquals(2, ((MsgOrderTimeOutBean) next()).list.size());
        new TimeOutOrderPresenter(context, screen).onComplete("2026-12-14", "0", "2", "2");
        // The second page begins with 900, the first row added, so pages run from the last added
        // row to the first.
        assertEquals("900", ((MsgOrderTimeOutBean) next()).list.get(0).orderNum);
    }

    @Test
    public void dailyReportOfADay() {
        // One waybill dated on the day the report asks for.
        server.store().add("waybills", row("billing_date", "2026-12-13 09:00:00", "total_price", "300"));
        MsgDailyOperationApi.Listener screen = new MsgDailyOperationApi.Listener() {
            @Override public void onSuccess(MsgDailyOperationBean bean) { answers.add(bean); }
            // This listener can be handed a null response, which it records as "error".
            @Override public void onError(ApiResponse r) { answers.add(r == null ? "error" : r.getErrMsg()); }
        };
        new DailyOperationPresenter(context, screen).onComplete("2026-12-13", "5", "");
        // Checks only that a report arrived, not any of its figures.
        assertEquals(true, next() instanceof MsgDailyOperationBean);
    }
}
