package com.talritix.manager.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.ui.activity.ContactConsigneeDetailActivity;
import com.talritix.manager.ui.activity.ContactListActivity;
import com.talritix.manager.ui.activity.MainActivity;
import com.talritix.manager.ui.activity.MessageDailyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.TestBackend;

import static org.junit.Assert.assertEquals;

/** The legacy manager app's messages, contacts, account, recharge, feedback and settings jobs, from its welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LegacyApp.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dailyReportMessageCountsTodaysWaybills() {
        LegacyApp.waybill(server, "00000007", "李四");
        LegacyApp.waybill(server, "00000008", "赵六");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_message).performClick();
        View overview = LegacyApp.row(main, 0);
        ListView chats = overview.findViewById(R.id.waybill_list);
        chats.getAdapter().getView(2, null, chats).performClick();
        MessageDailyActivity daily = LegacyApp.next(main, MessageDailyActivity.class);
        ListView reports = daily.findViewById(R.id.list_view);
        TestBackend.await(() -> reports.getAdapter().getCount() > 0);
        View report = reports.getAdapter().getView(0, null, reports);
        assertEquals("2", ((TextView) report.findViewById(R.id.waybill_account)).getText().toString());
        assertEquals("160.0", ((TextView) report.findViewById(R.id.revenue)).getText().toString());
    }

    @Test
    public void consigneesOfTheWaybillsAreListedAsContacts() {
        LegacyApp.waybill(server, "00000007", "李四");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_contact).performClick();
        android.view.ViewGroup tabs = main.findViewById(R.id.content);
        TestBackend.await(() -> tabs.getChildCount() > 1);
        ListView roles = (ListView) tabs.getChildAt(1);
        roles.performItemClick(null, 4, 4);
        ContactListActivity contacts = LegacyApp.next(main, ContactListActivity.class);
        View row = LegacyApp.row(contacts, R.id.list_view, 0);
        assertEquals("王五", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        LegacyApp.next(contacts, ContactConsigneeDetailActivity.class);
    }
}
