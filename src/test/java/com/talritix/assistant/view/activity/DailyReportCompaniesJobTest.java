/*
 * Robolectric tests open the day's operation report from the message screens against a local test
 * backend, then check the figures shown for a group company and its sub-company. Each test fills
 * the backend with an account, a sub-company account, a daily-report message and waybills. Figures
 * load asynchronously, so every check first waits with TestBackend.await. The report's 查看明细 click
 * only records an intent, so the next screen is built from that intent by hand. The same pattern
 * opens a sub-company's own report. After each test the backend is stopped.
 */
package com.talritix.assistant.view.activity;

import static com.talritix.assistant.view.activity.MessageScreensJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.TestBackend;

/** The daily operation report of a company with a sub-company: the whole group's figures, and each company's own. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportCompaniesJobTest {

    /**
     * Set by each test or by openCompanies before any screen is opened; tearDown stops it after
     * every test.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a view's text as a plain String; an id that is missing or is not a TextView fails with
     * an exception rather than an assertion.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aGroupsDailyReportShowsEachSubCompanysFigures() throws Exception {
        server = TestBackend.start();
        Object uid = MainScreenJobTest.addAccount(server).get("id");
        // A second account for company 89 whose group_id is 88, the company the first waybill
        // below is billed to, so the report counts two companies.
        server.store().add("accounts", row("company_id", "89", "group_id", "88", "company_name", "城西网点", "user_name", "li"));
        // A type 2 message dated the 14th reports the 13th. Its totalPrice of 123456 is not what
        // the screen shows: the expected 500.00元 is the sum of the waybills.
        server.store().add("messages", row("user_id", uid, "chat_type", "0", "type", "2", "message_time", "2026-12-14 08:00:00",
                "message", row("dateTime", "2026-12-13", "totalPrice", 123456, "orderCount", "2", "truckCount", "0")));
        // Two waybills on the 13th, 300 for company 88 and 200 for company 89: 2 orders and 300 +
        // 200 = 500 for the whole group.
        server.store().add("waybills", row("od_link_id", "L1", "company_id", "88", "billing_date", "2026-12-13 09:00:00", "total_price", "300", "pay_billing", "300"));
        server.store().add("waybills", row("od_link_id", "L2", "company_id", "89", "billing_date", "2026-12-13 10:00:00", "total_price", "200", "pay_arrival", "200"));

        // 消息 → 营运消息 → the day's report.
        MsgDailyOperationActivity report = MessageScreensJobTest.openDailyReport(MessageScreensJobTest.openCategory("营运消息"));

        // The order count is the first figure awaited; once it reads 2 the price and company rows
        // have loaded too.
        TestBackend.await(() -> "2".equals(text(report, R.id.tv_income_order_count)));
        assertEquals("500.00元", text(report, R.id.tv_income_price));
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_multi_company).getVisibility());
        // The actual text is passed as the failure message so a mismatch shows what was displayed.
        assertTrue(text(report, R.id.tv_multi_company), text(report, R.id.tv_multi_company).contains("2个网点"));

        // 查看明细: the companies with their freight; the sub-company's row opens its own report.
        report.findViewById(R.id.ll_multi_company).performClick();
        // Builds the company list from the intent the 查看明细 click recorded.
        MsgDailyMultiCompanyActivity companies = Robolectric.buildActivity(MsgDailyMultiCompanyActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        ListView rows = companies.findViewById(R.id.lv_company);
        // A null convertView makes the adapter inflate a fresh row, so each row view can be read
        // and clicked without laying out the list.
        View group = rows.getAdapter().getView(0, null, rows);
        View branch = rows.getAdapter().getView(1, null, rows);
        // The name and car-number ids of the row layout carry the company name and its freight.
        // The group row totals 500 and the branch row only its own 200.
        assertEquals("顺路物流 500元", text(group, R.id.item_driver_name) + " " + text(group, R.id.item_driver_carnum));
        assertEquals("城西网点 200元", text(branch, R.id.item_driver_name) + " " + text(branch, R.id.item_driver_carnum));
        branch.performClick();
        Intent own = shadowOf(companies).getNextStartedActivity();
        // The sub-company row starts another daily report screen, built here from its recorded
        // intent.
        MsgDailyOperationActivity branchReport = Robolectric.buildActivity(MsgDailyOperationActivity.class, own).setup().get();
        TestBackend.await(() -> "1".equals(text(branchReport, R.id.tv_income_order_count)));
        assertEquals("200.00元", text(branchReport, R.id.tv_income_price));
        assertEquals("城西网点日报", text(branchReport, R.id.tv_company));
    }

    /** The group's day report (顺路物流 with its sub-company 城西网点) and its 查看明细 screen. */
    private org.robolectric.android.controller.ActivityController<MsgDailyMultiCompanyActivity> openCompanies(MsgDailyOperationActivity[] report) throws Exception {
        // Seeds only the sub-company's 200 waybill. The report array is an out-parameter so
        // callers also get the report activity; only its first slot is used.
        server = TestBackend.start();
        Object uid = MainScreenJobTest.addAccount(server).get("id");
        server.store().add("accounts", row("company_id", "89", "group_id", "88", "company_name", "城西网点", "user_name", "li"));
        server.store().add("messages", row("user_id", uid, "chat_type", "0", "type", "2", "message_time", "2026-12-14 08:00:00",
                "message", row("dateTime", "2026-12-13", "totalPrice", 123456, "orderCount", "1", "truckCount", "0")));
        server.store().add("waybills", row("od_link_id", "L2", "company_id", "89", "billing_date", "2026-12-13 10:00:00", "total_price", "200", "pay_arrival", "200"));
        report[0] = MessageScreensJobTest.openDailyReport(MessageScreensJobTest.openCategory("营运消息"));
        // Waits until the multi-company row is visible, since clicking it earlier would open
        // nothing.
        TestBackend.await(() -> report[0].findViewById(R.id.ll_multi_company).getVisibility() == View.VISIBLE);
        report[0].findViewById(R.id.ll_multi_company).performClick();
        // Returns the controller after setup rather than the activity, so a caller can recreate
        // it.
        return Robolectric.buildActivity(MsgDailyMultiCompanyActivity.class, shadowOf(report[0]).getNextStartedActivity()).setup();
    }

    @Test
    public void theCompanyListIsStillShownAfterARotation() throws Exception {
        org.robolectric.android.controller.ActivityController<MsgDailyMultiCompanyActivity> companies = openCompanies(new MsgDailyOperationActivity[1]);
        // Recreation mimics a rotation; the list must still hold the group row and the branch row.
        companies.recreate();
        assertEquals(2, ((ListView) companies.get().findViewById(R.id.lv_company)).getCount());
    }

    @Test
    public void aRowOpensItsOwnCompanyAfterAnotherListWasHandedOver() throws Exception {
        MsgDailyOperationActivity[] report = new MsgDailyOperationActivity[1];
        MsgDailyMultiCompanyActivity companies = openCompanies(report).get();
        // Another 查看明细 hands over a list of its own.
        com.talritix.assistant.model.entity.msg.MsgDailyMultiCompany other = new com.talritix.assistant.model.entity.msg.MsgDailyMultiCompany();
        // A different one-company list that the report hands to a second company screen.
        other.id = "77";
        other.companyName = "城东网点";
        MsgDailyMultiCompanyActivity.start(report[0], new java.util.ArrayList<>(java.util.Arrays.asList(other)), "2026-12-14 08:00:00", "m2");
        // Drains the second start so it is not mistaken for the row click's intent below.
        shadowOf(report[0]).getNextStartedActivity();
        ListView rows = companies.findViewById(R.id.lv_company);
        // Row 1 of the first screen must still open company 89, not the 77 handed over later.
        rows.getAdapter().getView(1, null, rows).performClick();
        Intent own = shadowOf(companies).getNextStartedActivity();
        assertEquals("89 城西网点", own.getStringExtra("pid") + " " + own.getStringExtra("companyName"));
    }

    @Test
    public void aDayWithoutWaybillsShowsZeroFigures() throws Exception {
        // Only a report message and no waybills, with the sub-company account left out.
        server = TestBackend.start();
        Object uid = MainScreenJobTest.addAccount(server).get("id");
        server.store().add("messages", row("user_id", uid, "chat_type", "0", "type", "2", "message_time", "2026-12-14 08:00:00",
                "message", row("dateTime", "2026-12-13", "totalPrice", 123456, "orderCount", "0", "truckCount", "0")));

        MsgDailyOperationActivity report = MessageScreensJobTest.openDailyReport(MessageScreensJobTest.openCategory("营运消息"));

        TestBackend.await(() -> "0".equals(text(report, R.id.tv_income_order_count)));
        assertEquals("0.00元", text(report, R.id.tv_income_price));
        // With no waybills the start count shows 0次 alongside the zero order count and price.
        assertEquals("0次", text(report, R.id.tv_start_count));
    }

    /**
     * Overload for row views; the Activity overload above is picked when a screen is passed.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
