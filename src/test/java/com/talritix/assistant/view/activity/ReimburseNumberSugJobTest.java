/*
 * Robolectric tests that drive the reimbursement request flow against a local test backend, seeded
 * with two waybill numbers and one batch number for company 88. They check what an expense line's
 * number pickers offer and what the submitted reimbursement stores. openRequest logs in, routes
 * the reimbursement tile to the management screen and taps create. pick opens a row's picker
 * dialog, types a filter and taps the single row offered. Screens load from the server
 * asynchronously, so each step polls the main looper through TestBackend.await, and setUp's
 * seeding has to run before any screen opens.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** An expense line's 运单号 and 批次号 pickers (报销 → 提报 → 添加费用) offer the stored numbers holding the typed text. */
@RunWith(RobolectricTestRunner.class)
public class ReimburseNumberSugJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Each row is a table, a number column and a number; with these, typing "55" later matches
        // only YD5501 and typing "0267" matches only B2026701 among company 88's numbers.
        for (String[] row : new String[][]{{"waybills", "order_num", "YD5501"}, {"waybills", "order_num", "YD6601"}, {"batches", "car_batch", "B2026701"}}) {
            Map<String, Object> number = new LinkedHashMap<>();
            number.put(row[1], row[2]);
            number.put("company_id", "88"); // the logged-in account's company
            // Waybills keep their link in od_link_id and batches in b_link_id, the link being "L"
            // plus the number, so the batch's link is LB2026701, which the first test expects back
            // as batchId.
            number.put("waybills".equals(row[0]) ? "od_link_id" : "b_link_id", "L" + row[2]);
            server.store().add(row[0], number);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the row's picker, types the text and taps the one number offered. */
    static void pick(View row, String typed, String offered) {
        row.performClick();
        // A one-element array lets the polling lambda store the dialog it finds, since a lambda
        // can only capture effectively final locals.
        android.app.Dialog[] picker = new android.app.Dialog[1]; // the picker, not the screen's loading dialog
        TestBackend.await(() -> {
            // Each poll advances the main looper's clock by 100 ms so posted and delayed work,
            // such as the server reply, gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A shown dialog replaces the held one only if it is still showing and has the search
            // field; any other dialog keeps the previous value, so the wait ends only once the
            // picker is up.
            ShadowDialog.getShownDialogs().forEach(d -> picker[0] = d.isShowing() && d.findViewById(R.id.et_search) != null ? d : picker[0]);
            return picker[0] != null;
        });
        ((TextView) picker[0].findViewById(R.id.et_search)).setText(typed);
        RecyclerView[] items = {picker[0].findViewById(R.id.rv_items)};
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Waiting for exactly one row that shows the expected number checks the filter and
            // also makes getChildAt(0) below the right row to tap; two matches would not satisfy
            // the wait.
            return items[0].getChildCount() == 1 && ContactJobsTest.shows(items[0].getChildAt(0), offered);
        });
        items[0].getChildAt(0).performClick();
        // Idling lets the tap's result reach the expense row before the caller reads its text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, then 报销 → 提报: the request form. */
    private ReimburseRequestActivity openRequest() {
        MainScreenJobTest.addAccount(server);
        MainScreenJobTest.logIn();
        FunctionItem tile = new FunctionItem();
        // The tile with key reimburs and permission 2 is turned by the router into a route,
        // started from a bare host activity whose next started intent opens the management screen.
        tile.fromJSON("{\"key\":\"reimburs\",\"permission\":\"2\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        ShadowChoreographer.setPaused(true); // as ReimburseJobsTest: the list's frames come as time passes
        ReimburseManagementActivity manager = Robolectric.buildActivity(ReimburseManagementActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The create button is tapped only after it becomes visible, polling in 20 ms steps.
            return manager.findViewById(R.id.tv_create).getVisibility() == View.VISIBLE;
        });
        manager.findViewById(R.id.tv_create).performClick();
        return Robolectric.buildActivity(ReimburseRequestActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theNumbersPickedAreSavedWithTheExpense() {
        ReimburseRequestActivity screen = openRequest();
        screen.findViewById(R.id.ll_add_expense).performClick();
        Intent expenseIntent = shadowOf(screen).getNextStartedActivity();
        ReimburseExpenseInfoActivity expense = Robolectric.buildActivity(ReimburseExpenseInfoActivity.class, expenseIntent).setup().get();
        ((TextView) expense.findViewById(R.id.tv_amount)).setText("30");
        // The fee type is chosen with the same helper, as its picker also has the search field and
        // item list.
        pick(expense.findViewById(R.id.ll_fee_type), "油", "油费");

        pick(expense.findViewById(R.id.ll_waybill_no), "55", "YD5501");
        pick(expense.findViewById(R.id.ll_batch), "0267", "B2026701");
        assertEquals("YD5501", ((TextView) expense.findViewById(R.id.tv_waybill_no)).getText().toString());
        expense.findViewById(R.id.btn_bottom).performClick();
        // Feeds the expense screen's result intent back to the request screen, which is how the
        // new line reaches the form in this test.
        shadowOf(screen).receiveResult(expenseIntent, Activity.RESULT_OK, shadowOf(expense).getResultIntent());
        screen.findViewById(R.id.tv_submit).performClick();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Submitting is asynchronous; the wait ends once the server has stored a
            // reimbursement.
            return !server.store().table("reimbursements").isEmpty();
        });

        @SuppressWarnings("unchecked")
        Map<String, Object> line = ((List<Map<String, Object>>) server.store().table("reimbursements").get(0).get("reInfo")).get(0);
        assertEquals("YD5501", line.get("orderNum"));
        assertEquals("B2026701", line.get("batchNum"));
        assertEquals("LB2026701", line.get("batchId"));
    }

    @Test
    public void thePickersOfferOnlyTheNumbersOfTheCompanyTheLineIsFor() {
        // Company 99 gets numbers that also hold the typed text: QT55099 contains "550" and
        // B2026799 contains "0267", so a picker ignoring the company would offer two rows and pick
        // would not finish.
        server.store().add("waybills", new LinkedHashMap<>(Map.of("order_num", "QT55099", "od_link_id", "LQT55099", "company_id", "99")));
        server.store().add("batches", new LinkedHashMap<>(Map.of("car_batch", "B2026799", "b_link_id", "LB2026799", "company_id", "99")));
        ReimburseRequestActivity screen = openRequest();
        screen.findViewById(R.id.ll_add_expense).performClick();
        ReimburseExpenseInfoActivity expense = Robolectric.buildActivity(ReimburseExpenseInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // "550" and "0267" are in another company's numbers too: each picker offers the one of 顺路物流 (88) alone
        pick(expense.findViewById(R.id.ll_waybill_no), "550", "YD5501");
        pick(expense.findViewById(R.id.ll_batch), "0267", "B2026701");
        // Joining both shown texts checks the two picks in a single assertion.
        assertEquals("YD5501|B2026701", ((TextView) expense.findViewById(R.id.tv_waybill_no)).getText() + "|"
                + ((TextView) expense.findViewById(R.id.tv_batch)).getText());
    }
}
