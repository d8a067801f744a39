/*
 * Checks the message tab as it is laid out: after login, its category list shows a 运单提醒 row with a
 * real size, and a click on that row starts MsgListActivity. setUp stores one message for a fresh
 * account so that the tab has content. The category list is reached through
 * MessageScreensJobTest.messageCategories.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The message tab as it is laid out on the screen: its categories show, and a tap on a shown row opens its list. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("user_id", MainScreenJobTest.addAccount(server).get("id"));
        message.put("chat_type", "2");
        message.put("type", "1");
        message.put("message_time", "2026-12-14 08:00:00");
        // The body carries only orderId and orderNum; the test reads no field of the message.
        message.put("message", Map.of("orderId", "W881", "orderNum", "881"));
        server.store().add("messages", message);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMessageTabShowsItsCategoriesAndARowOpensItsList() {
        MainActivity main = MainScreenJobTest.logIn();
        RecyclerView list = MessageScreensJobTest.messageCategories(main);
        // A one-element array lets the lambda store the row it finds.
        View[] shown = new View[1];
        TestBackend.await(() -> { // the rows the list has laid out on the screen
            // Each poll advances the main looper by 20 ms, so the RecyclerView can lay out rows
            // before its children are scanned.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Only attached children are scanned, so a row found here is one the list has laid
            // out; the loop stops at the first row whose tv_title reads 运单提醒.
            for (int i = 0; i < list.getChildCount() && shown[0] == null; i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
                shown[0] = title != null && "运单提醒".contentEquals(title.getText()) ? list.getChildAt(i) : null;
            }
            return shown[0] != null;
        });
        // The row must have height and be shorter than the list, so the list is neither collapsed
        // nor squeezed to a single row; a failure message gives the list's height in pixels.
        assertTrue(list.getHeight() + " px", list.getHeight() > shown[0].getHeight() && shown[0].getHeight() > 0);
        shown[0].findViewById(R.id.ll_item).performClick();
        // The list is started from the home activity, so its intent is on main's shadow.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), open.getComponent().getClassName());
    }
}
