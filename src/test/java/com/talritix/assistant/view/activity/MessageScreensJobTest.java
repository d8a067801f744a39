package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.TestBackend;

/** The message tab: its categories, one category's messages, and a message that opens its waybill. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Object uid = MainScreenJobTest.addAccount(server).get("id");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("orderId", "W880");
        body.put("orderNum", "880");
        body.put("factUser", "李四");
        body.put("operateUser", "王五");
        body.put("operateTime", "2026-12-14");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("user_id", uid);
        message.put("chat_type", "2");
        message.put("type", "1");
        message.put("alert", "运单 880 已修改");
        message.put("message_time", "2026-12-14 08:00:00");
        message.put("message", body);
        server.store().add("messages", message);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWaybillMessageOpensItsWaybill() {
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() > 1);
        tabs.getTabAt(1).getCustomView().performClick();
        Fragment messages = null;
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            messages = fragment instanceof MsgFragment ? fragment : messages;
        }

        MainScreenJobTest.row(MainScreenJobTest.list(messages.getView()), "运单提醒")
                .findViewById(R.id.ll_item).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), open.getComponent().getClassName());

        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, open).setup().get();
        MainScreenJobTest.row(MainScreenJobTest.list(list.getWindow().getDecorView()), "880")
                .findViewById(R.id.ll_waybill_reminder).performClick();
        Intent waybill = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WaybillDetailActivity.class.getName(), waybill.getComponent().getClassName());
        assertEquals("W880", waybill.getBundleExtra("default_bundle_key").getString("order_id"));
    }
}
