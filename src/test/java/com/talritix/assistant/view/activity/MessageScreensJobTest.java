/*
 * Drives the message tab from a logged-in home screen to one category's message list, and from
 * there to the screen a message opens, against the test backend. setUp adds an account, and
 * addMessage stamps that account's id on every message it stores, so the messages reach the
 * logged-in user. The static helpers chain together: messageCategories opens the second home tab
 * and returns its category list, openCategory taps a category by its title and builds the
 * MsgListActivity it started, and openDailyReport taps the report row and builds the report
 * screen. MessageTabJobTest reuses messageCategories.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;

import java.util.LinkedHashMap;
import java.util.List;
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

/** The message tab: its categories, one category's messages, and the screen a message opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensJobTest {

    private BackendServer server;
    /**
     * Id of the account added in setUp; every stored message is addressed to it.
     */
    private Object uid;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        uid = MainScreenJobTest.addAccount(server).get("id");
    }

    /**
     * Stores one message for the test account in the messages table. chatType and type are passed
     * through as strings, and each test picks the pair that places the message under the category
     * it opens.
     */
    private void addMessage(String chatType, String type, Map<String, Object> body) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("user_id", uid);
        message.put("chat_type", chatType);
        message.put("type", type);
        message.put("message_time", "2026-12-14 08:00:00");
        message.put("message", body);
        server.store().add("messages", message);
    }

    /**
     * Builds an insertion-ordered map from alternating key and value arguments: row("a", 1, "b",
     * 2) gives {a=1, b=2}. With an odd number of arguments, pairs[i + 1] runs past the end and
     * throws ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The home's message tab (its second tab), opened: the list of its categories. */
    static RecyclerView messageCategories(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tl_main);
        // Tabs appear once the home screen has loaded, so the wait holds until a second tab exists
        // before index 1 is used.
        TestBackend.await(() -> tabs.getTabCount() > 1);
        // The click goes to the tab's custom view, where a user's tap lands.
        tabs.getTabAt(1).getCustomView().performClick();
        // Keeps the last MsgFragment among the activity's fragments; if there is none, messages
        // stays null and getView throws.
        Fragment messages = null;
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            messages = fragment instanceof MsgFragment ? fragment : messages;
        }
        return MainScreenJobTest.list(messages.getView());
    }

    /** The message list of the category the message tab shows under this title, once logged in. */
    static MsgListActivity openCategory(String title) {
        MainActivity main = MainScreenJobTest.logIn();
        // The category row is found by its title text, and its ll_item view is clicked.
        MainScreenJobTest.row(messageCategories(main), title).findViewById(R.id.ll_item).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), open.getComponent().getClassName());
        // The started intent is built into a real MsgListActivity, so later taps run that screen's
        // own code.
        return Robolectric.buildActivity(MsgListActivity.class, open).setup().get();
    }

    /** A tap on a shown text: Android hands it to the innermost view under it that takes clicks. */
    static void tap(View shown) {
        View view = shown;
        // Climbs the parents until one has a click listener; if no ancestor has one, the loop
        // fails at the top of the tree.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The day's report a 营运消息 list's daily report message (12.35万元) opens. */
    static MsgDailyOperationActivity openDailyReport(MsgListActivity list) {
        // Finds the list row that shows 12.35万元, then the text inside that row, and taps its
        // nearest clickable ancestor.
        tap(DriverTaskJobsTest.find(MainScreenJobTest.row(MainScreenJobTest.list(list.getWindow().getDecorView()), "12.35万元"), "12.35万元"));
        // The report activity is built from the intent that the list started.
        return Robolectric.buildActivity(MsgDailyOperationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWaybillMessageOpensItsWaybill() {
        // A waybill reminder: orderId names the waybill to open, and orderNum is the number the
        // row shows.
        addMessage("2", "1", row("orderId", "W880", "orderNum", "880", "factUser", "李四", "operateUser", "王五",
                "operateTime", "2026-12-14"));
        MsgListActivity list = openCategory("运单提醒");
        // The row is found by its shown number 880, and its ll_waybill_reminder view is clicked.
        MainScreenJobTest.row(MainScreenJobTest.list(list.getWindow().getDecorView()), "880")
                .findViewById(R.id.ll_waybill_reminder).performClick();
        // The detail is started from the application, so its intent is read from the application's
        // shadow and not from the list's.
        Intent waybill = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WaybillDetailActivity.class.getName(), waybill.getComponent().getClassName());
        // The detail receives the message's orderId, not its orderNum, under order_id in the
        // default bundle.
        assertEquals("W880", waybill.getBundleExtra("default_bundle_key").getString("order_id"));
    }

    @Test
    public void theDailyReportMessageOpensTheDaysReportAndItsIncomeDetail() {
        // The totalPrice of 123456 shows as 12.35万元: 123456 / 10000 = 12.3456, shown to two
        // decimal places.
        addMessage("0", "2", row("dateTime", "2026-12-13", "totalPrice", 123456, "orderCount", "8", "truckCount", "2"));
        // Three waybills are stored, one on the day before the report's day and two on the
        // report's day. Each date string is 10 characters long, so every od_link_id is L10, which
        // matches the batch's od_link_ids.
        for (String day : new String[]{"2026-12-12", "2026-12-13", "2026-12-13"}) {
            server.store().add("waybills", row("od_link_id", "L" + day.length(), "billing_date", day + " 09:00:00",
                    "total_price", "300", "pay_billing", "100", "pay_arrival", "200", "settled", List.of("pay_billing")));
        }
        server.store().add("batches", row("depart_time", "2026-12-13 18:00:00", "trans_f", "150", "od_link_ids", List.of("L10")));
        MsgListActivity list = openCategory("营运消息");
        MsgDailyOperationActivity report = openDailyReport(list);

        TextView orders = report.findViewById(R.id.tv_income_order_count);
        // The report loads asynchronously, so the wait holds until the order count shows 2, the
        // two waybills of the report's day.
        TestBackend.await(() -> "2".contentEquals(orders.getText()));
        // Income is those two waybills at a total_price of 300 each, giving 600.00. The received
        // 200.00 is their settled pay_billing of 100 each. The waybill from the other day counts
        // in neither figure.
        assertEquals("600.00元", ((TextView) report.findViewById(R.id.tv_income_price)).getText().toString());
        assertEquals("200.00", ((TextView) report.findViewById(R.id.tv_income_actual_price)).getText().toString());
        // The one batch that departs on the report's day gives 1次, and its trans_f of 150 gives
        // 150.00.
        assertEquals("1次", ((TextView) report.findViewById(R.id.tv_start_count)).getText().toString());
        assertEquals("150.00", ((TextView) report.findViewById(R.id.tv_start_profit_total)).getText().toString());

        // Posted main-looper work runs before the detail link is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(DriverTaskJobsTest.find(report.findViewById(R.id.ll_income), "查看明细"));
        Intent detail = shadowOf(report).getNextStartedActivity();
        assertEquals(MsgIncomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        MsgIncomeDetailActivity income = Robolectric.buildActivity(MsgIncomeDetailActivity.class, detail).setup().get();
        // The income detail must list a 到付 row; finding it through MainScreenJobTest.row is the
        // check itself.
        MainScreenJobTest.row(MainScreenJobTest.list(income.getWindow().getDecorView()), "到付");
    }
}
