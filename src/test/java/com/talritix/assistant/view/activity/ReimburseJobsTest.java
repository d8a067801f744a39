/*
 * Robolectric tests of the reimbursement screens, run against a backend started fresh for each
 * test. openList logs in and routes the reimburs home tile. It then pauses the choreographer and
 * builds the list screen, so frames and delayed tasks run only when the local await moves the
 * clock 20 ms per poll. Most tests seed the backend store with accounts, fee types and bills. They
 * drive the list, request, expense-line, belong-picker and detail screens, passing results back by
 * hand with receiveResult. Assertions then check the shown rows or the stored bills. firstRow and
 * pick甲网点 are shared by several tests.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Reimbursements (home tile reimburs): a request made from the list is listed; its detail approves it. */
@RunWith(RobolectricTestRunner.class)
public class ReimburseJobsTest {

    /**
     * One backend per test; setUp starts it and tearDown stops it, and the tests seed accounts,
     * fee types, trucks and bills through its store.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // No account is added here: each test that logs in adds its own, and the amount validation
        // test needs none.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits as time passes: frames (and the screens' delayed loads) come only as the clock moves. */
    private static void await(java.util.function.BooleanSupplier condition) {
        // Each poll moves the main clock 20 ms before it checks. A task delayed by 50 ms therefore
        // runs on the third poll, since it is due at 60 ms.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The list's first row as its adapter binds it, once the list holds rows (row and footer). */
    private static View firstRow(ReimburseManagementActivity manager) {
        // The adapter's count includes a footer, so more than 1 means at least one real row is
        // there.
        await(() -> {
            RecyclerView rows = WithdrawJobTest.find(manager.getWindow().getDecorView());
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1;
        });
        RecyclerView rows = WithdrawJobTest.find(manager.getWindow().getDecorView());
        // A holder of the adapter's own view type for position 0 is created and bound directly.
        // The returned view then shows what the adapter puts in the first row, whatever the list
        // has laid out.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        return row.itemView;
    }

    /** Logged in, the home tile reimburs opens the reimbursement list, once it offers 新建. */
    private static ActivityController<ReimburseManagementActivity> openList() {
        // The login comes first so that the tile's route runs as a logged-in user.
        MainScreenJobTest.logIn();
        FunctionItem tile = new FunctionItem();
        // The tile is built from JSON with the key reimburs and permission "2".
        tile.fromJSON("{\"key\":\"reimburs\",\"permission\":\"2\"}");
        // A bare activity is the context that routing starts from; the intent it records is what
        // the list screen is built from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        // The next tab's list spins until it is chosen, re-posting itself each frame: frames then come only as time passes.
        ShadowChoreographer.setPaused(true);
        ActivityController<ReimburseManagementActivity> list = Robolectric.buildActivity(ReimburseManagementActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // The list is taken as ready once its 新建 button shows.
        await(() -> list.get().findViewById(R.id.tv_create).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void aRequestMadeFromTheListIsListedAndApprovedFromItsDetail() {
        MainScreenJobTest.addAccount(server);
        ActivityController<ReimburseManagementActivity> list = openList();
        ReimburseManagementActivity manager = list.get();
        manager.findViewById(R.id.tv_create).performClick();
        ReimburseRequestActivity screen = Robolectric.buildActivity(ReimburseRequestActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();

        // The expense line: amount and fee type on the expense-line screen, handed back to the request.
        screen.findViewById(R.id.ll_add_expense).performClick();
        // The intent is kept because receiveResult must be given the same intent that started the
        // expense screen.
        Intent expenseIntent = shadowOf(screen).getNextStartedActivity();
        ReimburseExpenseInfoActivity expense = Robolectric.buildActivity(ReimburseExpenseInfoActivity.class,
                expenseIntent).setup().get();
        ((TextView) expense.findViewById(R.id.tv_amount)).setText("120.5");
        expense.findViewById(R.id.ll_fee_type).performClick();
        // Each poll moves the clock 100 ms so the dialog's delayed search has run before its rows
        // are checked.
        TestBackend.await(() -> {
            // the dialog searches 50 ms after it shows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView items = ShadowDialog.getLatestDialog() == null ? null
                    : ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
            return items != null && items.getChildCount() > 0;
        });
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_items)).getChildAt(0).performClick();
        // The first fee type offered is expected to be 住宿费, and picking it fills the fee type
        // field.
        assertEquals("住宿费", ((TextView) expense.findViewById(R.id.tv_fee_type)).getText().toString());
        expense.findViewById(R.id.btn_bottom).performClick();
        // Robolectric does not carry a result back by itself, so the expense screen's result
        // intent is delivered to the request screen here.
        shadowOf(screen).receiveResult(expenseIntent, Activity.RESULT_OK, shadowOf(expense).getResultIntent());

        // The entered 120.5 shows as a total with two decimals, 120.50元.
        assertEquals("120.50元", screen.mTvTotalAmount.getText().toString());
        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting ends with the request screen finishing, which happens only as the clock
        // moves.
        await(screen::isFinishing);

        // Pausing and resuming stands in for coming back to the list.
        list.pause().resume(); // back on the list, which reloads
        View row = firstRow(manager);
        // This test seeds no bills, so the first stored one is the request just submitted.
        Map<String, Object> bill = server.store().table("reimbursements").get(0);
        assertTrue(ContactJobsTest.shows(row, (String) bill.get("balanceNo")));
        assertTrue(ContactJobsTest.shows(row, "120.50"));
        // A newly submitted bill is stored with audit status "2".
        assertEquals("2", bill.get("auditStatusDisp"));

        row.findViewById(R.id.ll_container).performClick();
        ReimburseDetailActivity detail = Robolectric.buildActivity(ReimburseDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // The detail is ready once the approval bar shows and the balance reads 120.50元.
        await(() -> detail.mViewApproval.getVisibility() == View.VISIBLE && "120.50元".equals(detail.mTvBalance.getText().toString()));
        detail.findViewById(R.id.tv_approve).performClick();
        // The settle button appears after the approval goes through.
        await(() -> detail.findViewById(R.id.tv_settle).getVisibility() == View.VISIBLE);
        // The same bill map is read again after approval, and the assertion expects its status to
        // have become "1".
        assertEquals("1", bill.get("auditStatusDisp"));
    }

    @Test
    public void anExpenseIsBookedToAnEntryOfItsFeeTypesAssistListAndKeepsIt() {
        MainScreenJobTest.addAccount(server);
        // A fee type whose assist list names truck, plus one truck, so the belong picker has
        // exactly one entry to offer.
        server.store().add("fee_types", new LinkedHashMap<>(Map.of("feeName", "停车费", "assist", List.of("truck"))));
        server.store().add("trucks", new LinkedHashMap<>(Map.of("tr_num", "京B88888")));
        ReimburseManagementActivity manager = openList().get();
        manager.findViewById(R.id.tv_create).performClick();
        ReimburseRequestActivity screen = Robolectric.buildActivity(ReimburseRequestActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.ll_add_expense).performClick();
        Intent expenseIntent = shadowOf(screen).getNextStartedActivity();
        ReimburseExpenseInfoActivity expense = Robolectric.buildActivity(ReimburseExpenseInfoActivity.class,
                expenseIntent).setup().get();
        ((TextView) expense.findViewById(R.id.tv_amount)).setText("45");
        expense.findViewById(R.id.ll_fee_type).performClick();
        // The clock moves 100 ms so the dialog's first delayed search has run before the text is
        // typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_search)).setText("停车");
        // Typing 停车 has to narrow the list to the single 停车费 row.
        await(() -> {
            RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
            return items.getChildCount() == 1 && ContactJobsTest.shows(items.getChildAt(0), "停车费");
        });
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_items)).getChildAt(0).performClick();

        expense.findViewById(R.id.ll_belong).performClick(); // 费用归属
        Intent pick = shadowOf(expense).getNextStartedActivity();
        ReimburseSelectBelongActivity belongs = Robolectric.buildActivity(ReimburseSelectBelongActivity.class, pick).setup().get();
        android.widget.ListView entries = belongs.findViewById(R.id.lv_belong);
        // The one entry is the plate of the single seeded truck.
        await(() -> entries.getAdapter().getCount() == 1);
        assertEquals("京B88888", entries.getAdapter().getItem(0));
        // The click is made with a freshly built row view at position 0, because the list may not
        // have laid out children of its own.
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        // The picker's result intent is handed back to the expense screen by hand, which fills
        // tv_belong.
        shadowOf(expense).receiveResult(pick, Activity.RESULT_OK, shadowOf(belongs).getResultIntent());
        assertEquals("京B88888", ((TextView) expense.findViewById(R.id.tv_belong)).getText().toString());
        expense.findViewById(R.id.btn_bottom).performClick();
        shadowOf(screen).receiveResult(expenseIntent, Activity.RESULT_OK, shadowOf(expense).getResultIntent());
        screen.findViewById(R.id.tv_submit).performClick();
        await(screen::isFinishing);
        // The submitted bill keeps its lines under reInfo; the first line carries the chosen
        // belong as a type and name pair.
        Map<?, ?> line = (Map<?, ?>) ((List<?>) server.store().table("reimbursements").get(0).get("reInfo")).get(0);
        assertEquals(Map.of("type", "truck", "name", "京B88888"), line.get("belong"));
    }

    @Test
    public void anExpenseLineNeedsAnAmountOfAtLeastOneCent() {
        // No login or seeded data is needed: a plain activity starts the request screen in create
        // mode, and the checks below run on the device side only.
        Activity request = Robolectric.setupActivity(Activity.class);
        ReimburseRequestActivity.Companion.start(request, ReimburseRequestActivity.Companion.getCreateMode(), null, true);
        ReimburseRequestActivity screen = Robolectric.buildActivity(ReimburseRequestActivity.class,
                shadowOf(request).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.ll_add_expense).performClick();
        ReimburseExpenseInfoActivity expense = Robolectric.buildActivity(ReimburseExpenseInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        expense.findViewById(R.id.btn_bottom).performClick();
        // With the amount left empty, the first message is about the missing amount.
        assertEquals("报销金额不能为空", lastTip());
        ((TextView) expense.findViewById(R.id.tv_amount)).setText("0.001");
        expense.findViewById(R.id.btn_bottom).performClick();
        // 0.001 is below 0.01, so the lower-limit message is shown instead.
        assertEquals("报销金额不能小于0.01", lastTip());
        // The screen stays open after either failed check.
        assertFalse(expense.isFinishing());
    }

    private static String lastTip() {
        // Running the posted tasks lets the latest toast be shown; its text is read from the
        // custom view's toast_text.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void theBranchPickedInTheFilterLeavesThatBranchsReimbursementsListed() {
        Map<String, Object> account = MainScreenJobTest.addAccount(server);
        // A second account puts company 7 (甲网点) in group 88, alongside the bills of company 88.
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "7", "company_name", "甲网点", "group_id", "88")));
        for (String[] bill : new String[][]{{"88", "BX1", "顺路物流"}, {"7", "BX2", "甲网点"}}) {
            server.store().add("reimbursements", new LinkedHashMap<>(Map.of("billId", bill[1], "balanceNo", bill[1], "companyId", bill[0],
                    "companyIdDisp", bill[2], "createBy", account.get("id"), "auditStatusDisp", "2", "amount", "10.00", "reInfo", List.of())));
        }
        ReimburseManagementActivity manager = openList().get();
        RecyclerView rows = WithdrawJobTest.find(manager.getWindow().getDecorView());
        // Three items: one bill for each of the two branches, plus the footer.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3); // both branches' and the footer

        shadowOf(manager).clickMenuItem(R.id.action_filter); // 筛选 → 网点
        pick甲网点(manager);
        // After filtering by 甲网点, only BX2 and the footer are left.
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(ContactJobsTest.shows(firstRow(manager), "BX2"));
    }

    @Test
    public void anotherGroupsReimbursementIsNeitherListedUnderAllNorApprovedFromItsDetail() {
        MainScreenJobTest.addAccount(server);
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "7", "company_name", "甲网点", "group_id", "88")));
        // Company 99 sits in its own group 99, apart from the user's group.
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "99", "company_name", "宁海通达", "group_id", "99")));
        for (String[] bill : new String[][]{{"7", "BX2", "甲网点"}, {"99", "BX9", "宁海通达"}}) {
            server.store().add("reimbursements", new LinkedHashMap<>(Map.of("billId", bill[1], "balanceNo", bill[1], "companyId", bill[0],
                    "companyIdDisp", bill[2], "createBy", "someone", "auditStatusDisp", "2", "amount", "10.00", "reInfo", List.of())));
        }
        ReimburseManagementActivity manager = openList().get();
        ((com.google.android.material.tabs.TabLayout) manager.findViewById(R.id.tab_layout)).getTabAt(3).select(); // 全部
        // The supplier is evaluated again on each poll, because the position-3 fragment or its
        // view may not exist yet.
        java.util.function.Supplier<RecyclerView> all = () -> manager.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReimburseListFragment && f.getArguments().getInt("position") == 3 && f.getView() != null)
                .map(f -> WithdrawJobTest.find(f.getView())).findFirst().orElse(null);
        await(() -> all.get() != null && all.get().getAdapter() != null && all.get().getAdapter().getItemCount() > 1);
        RecyclerView rows = all.get();
        // An extra 500 ms lets any later load land before the exact count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, rows.getAdapter().getItemCount()); // the own group's row and the footer

        // Opened by its id (as a message opens it), the other group's detail offers no 通过, and its approve is refused.
        ReimburseDetailActivity.Companion.start(manager, "BX9");
        ReimburseDetailActivity detail = Robolectric.buildActivity(ReimburseDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        await(() -> "10.00元".equals(detail.mTvBalance.getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_approve).getVisibility());
        // performClick runs the listener even on a GONE view, so this checks that the approve is
        // refused and BX9 stays at "2".
        detail.findViewById(R.id.tv_approve).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("2", server.store().find("reimbursements", "billId", "BX9").get("auditStatusDisp"));
    }

    @Test
    public void anotherGroupsPassedReimbursementIsNeitherOfferedNorSettledFromItsDetail() {
        MainScreenJobTest.addAccount(server);
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "99", "company_name", "宁海通达", "group_id", "99")));
        server.store().add("reimbursements", new LinkedHashMap<>(Map.of("billId", "BX9", "balanceNo", "BX9", "companyId", "99",
                "companyIdDisp", "宁海通达", "createBy", "someone", "auditStatusDisp", "1", "amount", "10.00", "reInfo", List.of(),
                "appLog", new java.util.ArrayList<>())));
        ReimburseManagementActivity manager = openList().get();
        ReimburseDetailActivity.Companion.start(manager, "BX9"); // by its id, as a message opens it
        ReimburseDetailActivity detail = Robolectric.buildActivity(ReimburseDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        await(() -> "10.00元".equals(detail.mTvBalance.getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_settle).getVisibility());
        // Clearing earlier toasts makes the awaited toast the one that comes from the settle
        // click.
        ShadowToast.reset();
        detail.findViewById(R.id.tv_settle).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("无权结算该报销单", lastTip());
        assertEquals("1", server.store().find("reimbursements", "billId", "BX9").get("auditStatusDisp"));
    }

    @Test
    public void toReviewListsOnlyTheGroupsBillsThatWaitForReviewNarrowedByBranchAndLosesOnePassed() {
        MainScreenJobTest.addAccount(server);
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "7", "company_name", "甲网点", "group_id", "88")));
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "99", "company_name", "宁海通达", "group_id", "99")));
        // Of these seven bills, the 待我审核 tab is expected to show only BX1 and BX2; BX9 belongs to
        // group 99.
        for (String[] bill : new String[][]{{"88", "BX1", "6"}, {"7", "BX2", "2"}, {"7", "BX3", "1"}, {"7", "BX4", "3"},
                {"7", "BX5", "4"}, {"88", "BX6", "5"}, {"99", "BX9", "2"}}) {
            server.store().add("reimbursements", new LinkedHashMap<>(Map.of("billId", bill[1], "balanceNo", bill[1], "companyId", bill[0],
                    "companyIdDisp", bill[0], "createBy", "someone", "auditStatusDisp", bill[2], "amount", "10.00", "reInfo", List.of(),
                    "appLog", new java.util.ArrayList<>())));
        }
        ActivityController<ReimburseManagementActivity> list = openList();
        ReimburseManagementActivity manager = list.get();
        ((com.google.android.material.tabs.TabLayout) manager.findViewById(R.id.tab_layout)).getTabAt(1).select(); // 待我审核
        java.util.function.Supplier<RecyclerView> toReview = () -> manager.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReimburseListFragment && f.getArguments().getInt("position") == 1 && f.getView() != null)
                .map(f -> WithdrawJobTest.find(f.getView())).findFirst().orElse(null);
        // The fragment at position 1 is looked up afresh on each poll, as for the 全部 tab.
        await(() -> toReview.get() != null && toReview.get().getAdapter() != null && toReview.get().getAdapter().getItemCount() > 1);
        RecyclerView rows = toReview.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, rows.getAdapter().getItemCount()); // BX1 (审核中), BX2 (待审核) and the footer

        shadowOf(manager).clickMenuItem(R.id.action_filter); // 筛选 → 网点 甲网点
        pick甲网点(manager);
        // Narrowed to 甲网点, only BX2 and the footer remain.
        await(() -> rows.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        assertTrue(ContactJobsTest.shows(row.itemView, "BX2"));

        row.itemView.findViewById(R.id.ll_container).performClick(); // 通过 on its detail
        ReimburseDetailActivity detail = Robolectric.buildActivity(ReimburseDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        await(() -> detail.findViewById(R.id.tv_approve).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_approve).performClick();
        // Once approved, the approve button hides again.
        await(() -> detail.findViewById(R.id.tv_approve).getVisibility() == View.GONE);
        list.pause().resume(); // back on the list, which reloads
        // After the reload the count is expected to be 0, not 1, so no footer is counted when no
        // bills are left.
        await(() -> rows.getAdapter().getItemCount() == 0);
    }

    /** The open filter's 网点 → 甲网点 of its two → 确定. */
    private static void pick甲网点(ReimburseManagementActivity manager) {
        // The branch picker is opened by a synthetic ACTION_DOWN with zero times and coordinates,
        // not by a click.
        manager.findViewById(R.id.et_branch).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        await(() -> {
            RecyclerView items = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
            // The dialog is ready once it lists exactly the two branches.
            return items != null && items.getChildCount() == 2;
        });
        // The order of the two rows is not fixed, so the row showing 甲网点 is chosen by its text.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
        (ContactJobsTest.shows(items.getChildAt(0), "甲网点") ? items.getChildAt(0) : items.getChildAt(1)).performClick();
        // 确定 applies the chosen branch to the list.
        manager.findViewById(R.id.tv_sure).performClick();
    }
}
