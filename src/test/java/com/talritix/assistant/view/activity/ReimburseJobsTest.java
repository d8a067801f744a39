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

import app.finance.api2.CreateRecExpApi;
import app.finance.api2.SettleListApi;
import assistant.common.internet.ApiResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.reimburse.ReimburseList;
import com.talritix.assistant.presenter.reimburse.ReimburseListPresenter;
import com.talritix.assistant.presenter.reimburse.ReimburseReportSavePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Reimbursements: a request made on the request screen is listed; its detail shows it and approves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReimburseJobsTest {

    private BackendServer server;
    private final List<ReimburseList> lists = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSubmittedRequestIsListedAsWaitingForApproval() {
        Activity list = Robolectric.setupActivity(Activity.class);
        ReimburseRequestActivity.Companion.start(list, ReimburseRequestActivity.Companion.getCreateMode(), null, true);
        ReimburseRequestActivity screen = Robolectric.buildActivity(ReimburseRequestActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // The expense line: amount and fee type on the expense-line screen, handed back to the request.
        screen.findViewById(R.id.ll_add_expense).performClick();
        Intent expenseIntent = shadowOf(screen).getNextStartedActivity();
        ReimburseExpenseInfoActivity expense = Robolectric.buildActivity(ReimburseExpenseInfoActivity.class,
                expenseIntent).setup().get();
        ((TextView) expense.findViewById(R.id.tv_amount)).setText("120.5");
        expense.findViewById(R.id.ll_fee_type).performClick();
        TestBackend.await(() -> {
            // the dialog searches 50 ms after it shows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView items = ShadowDialog.getLatestDialog() == null ? null
                    : ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
            return items != null && items.getChildCount() > 0;
        });
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_items)).getChildAt(0).performClick();
        assertEquals("住宿费", ((TextView) expense.findViewById(R.id.tv_fee_type)).getText().toString());
        expense.findViewById(R.id.btn_bottom).performClick();
        shadowOf(screen).receiveResult(expenseIntent, Activity.RESULT_OK, shadowOf(expense).getResultIntent());

        assertEquals("120.50元", screen.mTvTotalAmount.getText().toString());
        screen.findViewById(R.id.tv_submit).performClick();
        TestBackend.await(screen::isFinishing);

        new ReimburseListPresenter(new SettleListApi.View2() {
            public void showMessage(String message) { }
            public void showSettleList(ReimburseList response) { lists.add(response); }
        }).onError(0, "", "", "", new ArrayList<>(), 1, 20);
        TestBackend.await(() -> !lists.isEmpty());
        assertEquals(1, lists.get(0).data.size());
        assertEquals("120.50", lists.get(0).data.get(0).amount);
        assertEquals("2", lists.get(0).data.get(0).auditStatusDisp);
    }

    @Test
    public void theDetailShowsTheBillAndApprovesIt() {
        List<String> created = new ArrayList<>();
        JsonObject line = new JsonObject();
        line.addProperty("expense", "油费");
        line.addProperty("amount", "80");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject req = new JsonObject();
        req.add("re_info", lines);
        req.addProperty("pay_mode", "现金");
        new ReimburseReportSavePresenter(new CreateRecExpApi.View2() {
            public void showLoading(ApiResponse response) { }
            public void hideLoading(ApiResponse response) { created.add(response.getData()); }
        }).onError(req.toString());
        TestBackend.await(() -> !created.isEmpty());
        Map<String, Object> bill = server.store().table("reimbursements").get(0);

        Activity host = Robolectric.setupActivity(Activity.class);
        ReimburseDetailActivity.Companion.start(host, (String) bill.get("billId"));
        ReimburseDetailActivity screen = Robolectric.buildActivity(ReimburseDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> screen.mTvNo.getText().length() > 0);
        assertEquals(bill.get("balanceNo"), screen.mTvNo.getText().toString());
        assertEquals("80.00元", screen.mTvBalance.getText().toString());
        assertEquals("现金", screen.mTvPayMode.getText().toString());
        TestBackend.await(() -> screen.mViewApproval.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_approve).performClick();
        TestBackend.await(() -> screen.findViewById(R.id.tv_settle).getVisibility() == View.VISIBLE);
        assertEquals("1", bill.get("auditStatusDisp"));
        assertTrue(((TextView) screen.findViewById(R.id.tv_approve)).getVisibility() != View.VISIBLE);
    }

    @Test
    public void anExpenseLineNeedsAnAmountOfAtLeastOneCent() {
        Activity request = Robolectric.setupActivity(Activity.class);
        ReimburseRequestActivity.Companion.start(request, ReimburseRequestActivity.Companion.getCreateMode(), null, true);
        ReimburseRequestActivity screen = Robolectric.buildActivity(ReimburseRequestActivity.class,
                shadowOf(request).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.ll_add_expense).performClick();
        ReimburseExpenseInfoActivity expense = Robolectric.buildActivity(ReimburseExpenseInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        expense.findViewById(R.id.btn_bottom).performClick();
        assertEquals("报销金额不能为空", lastTip());
        ((TextView) expense.findViewById(R.id.tv_amount)).setText("0.001");
        expense.findViewById(R.id.btn_bottom).performClick();
        assertEquals("报销金额不能小于0.01", lastTip());
        assertFalse(expense.isFinishing());
    }

    private static String lastTip() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
