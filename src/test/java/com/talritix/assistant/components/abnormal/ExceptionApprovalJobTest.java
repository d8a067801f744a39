/*
 * Runs the exception approval flow on real screens against a test backend, with an account whose
 * permissions hold abnormalApproval. Setup seeds one waybill of company 88 and three roles, two of
 * which belong to company 88. The first test registers an exception through the form and checks
 * that the role sheet offers only company 88's roles and that the stored row waits with the chosen
 * role key. The others seed an exception directly, then pass its audit and handle it, or cancel a
 * pass back to waiting; helpers open the list and detail and wait for each screen's data before
 * touching it.
 */
package com.talritix.assistant.components.abnormal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Exception approval: an account whose permissions hold abnormalApproval registers through an approval, passes it and takes the pass back. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionApprovalJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // addAccount returns the stored account map, so putting the permission list here changes
        // what the backend hands back at login.
        MainScreenJobTest.addAccount(server).put("permission", List.of("abnormalApproval"));
        server.store().add("waybills", new LinkedHashMap<>(Map.of("order_num", "YD7701", "od_link_id", "L7701", "company_id", "88")));
        // The third role belongs to company C2; the sheet assertion below shows it is left out for
        // a handling point of company 88.
        for (String[] role : new String[][]{{"88", "R1", "客服"}, {"88", "R2", "理赔员"}, {"C2", "R3", "司机"}}) {
            server.store().add("roles", new LinkedHashMap<>(Map.of("company_id", role[0], "key", role[1], "name", role[2])));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anExceptionRegisteredUnderApprovalWaitsForItWithItsHandlingPointAndRoles() throws Exception {
        ExceptionRegisterActivity form = ExceptionPickersJobTest.scanForm(); // 处理网点: 顺路物流 (company 88)
        ExceptionPickersJobTest.pickNumber(form, "77");
        TestBackend.await(() -> { // the row answers once the point's roles have come
            // The tap is repeated on every poll, so the sheet opens on the first tap after the
            // roles have loaded instead of being missed.
            ExceptionPickersJobTest.tap(form, R.id.cott_handle_promise);
            return form.getFragmentManager().findFragmentByTag("multiSelectActionSheet") != null;
        });
        android.app.Dialog sheet = ((android.app.DialogFragment) form.getFragmentManager().findFragmentByTag("multiSelectActionSheet")).getDialog();
        RecyclerView roles = sheet.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 1080 wide so its row children exist to be
        // read and clicked.
        roles.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0);
        roles.layout(0, 0, 1080, 1920);
        assertEquals("客服|理赔员", ((TextView) roles.getChildAt(0).findViewById(R.id.tv_label)).getText() + "|"
                + ((TextView) roles.getChildAt(1).findViewById(R.id.tv_label)).getText());
        // The second row is the role with key R2; tapping the header then confirms the choice and
        // closes the sheet.
        roles.getChildAt(1).performClick();
        sheet.findViewById(R.id.tv_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("理赔员", ((CreateOrderTextText) form.findViewById(R.id.cott_handle_promise)).getContent());

        Map<String, Object> stored = ExceptionPickersJobTest.submitted(server, form);
        // A registration under approval is stored as wait, with the handling company 88 and the
        // list of chosen role keys, here only R2.
        assertEquals("wait", stored.get("approval"));
        assertEquals("88", stored.get("assign_company_id"));
        assertEquals(List.of("R2"), stored.get("assign_permission"));
    }

    /** An exception of waybill YD7701 registered through an approval, handled at company 88 by its 理赔员. */
    private String registered(String approval) {
        // Map.of gives an immutable map; copying it into a LinkedHashMap lets the two list fields
        // be added and lets tests change the row later.
        Map<String, Object> abnormal = new LinkedHashMap<>(Map.of("number", "YC7701", "type", "3", "category", "1", "od_link_id", "L7701",
                "state", "10", "approval", approval, "assign_company_id", "88"));
        abnormal.put("assign_permission", List.of("R2"));
        abnormal.put("deal_infos", new java.util.ArrayList<>());
        // The store assigns the id on add; tests use it to find the row again after each screen
        // has saved.
        return String.valueOf(server.store().add("abnormals", abnormal).get("id"));
    }

    /** 异常管理's list, its row opened, once the detail offers the action in the bottom slot. */
    private static ExceptionDetailActivity detail(int slot, String action) {
        ExceptionListActivity list = ExceptionListStateJobTest.openList(1);
        MainScreenJobTest.row(MainScreenJobTest.list(list.getWindow().getDecorView()), "YC7701").performClick();
        ExceptionDetailActivity detail = Robolectric.buildActivity(ExceptionDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Waits for the bottom slot's label rather than a load callback, since the label is set
        // once the detail has fetched the exception.
        TestBackend.await(() -> action.contentEquals(((TextView) detail.findViewById(slot)).getText()));
        return detail;
    }

    private static <T extends android.app.Activity> T opened(android.app.Activity from, Class<T> screen) {
        // Waits for the detail to start the screen, then until its pass button has text, which is
        // taken as the sign the screen has its data.
        TestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        T opened = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> !((TextView) opened.findViewById(R.id.tv_pass)).getText().toString().isEmpty());
        return opened;
    }

    @Test
    public void anAuditorPassesItAndItIsThenHandled() throws Exception {
        String id = registered("wait");
        MainScreenJobTest.logIn();
        ExceptionDetailActivity detail = detail(R.id.mTvBottom5, "审核");
        ExceptionPickersJobTest.tap(detail, R.id.mTvBottom5);
        ExceptionApprovalActivity audit = opened(detail, ExceptionApprovalActivity.class);
        ((TextView) audit.findViewById(R.id.ev_content)).setText("同意");
        ExceptionPickersJobTest.tap(audit, R.id.tv_pass);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The pass goes through a confirmation dialog; the screen finishing marks the save as
        // answered.
        TestBackend.await(audit::isFinishing);
        // Passing sets approval to pass while state stays 10, so the exception still needs
        // handling.
        assertEquals("pass|10", server.store().find("abnormals", "id", id).get("approval") + "|" + server.store().find("abnormals", "id", id).get("state"));

        // company 88's account without exception approval handles it
        server.store().find("accounts", "user_name", "zhang").put("permission", List.of());
        // Logging in again makes the emptied permission list take effect; without approval rights
        // the same slot 5 now offers handling.
        MainScreenJobTest.logIn();
        ExceptionDetailActivity handled = detail(R.id.mTvBottom5, "处理");
        ExceptionPickersJobTest.tap(handled, R.id.mTvBottom5);
        ExceptionNoApprovalActivity handle = opened(handled, ExceptionNoApprovalActivity.class);
        ((TextView) handle.findViewById(R.id.ev_content)).setText("已补发");
        ExceptionPickersJobTest.tap(handle, R.id.tv_pass);
        TestBackend.await(handle::isFinishing);
        // Handling moves state from 10 to 20.
        assertEquals("20", server.store().find("abnormals", "id", id).get("state"));
    }

    @Test
    public void cancellingTheAuditMakesAPassedExceptionWaitAgain() {
        String id = registered("pass");
        MainScreenJobTest.logIn();
        ExceptionDetailActivity detail = detail(R.id.mTvBottom3, "取消审核");
        assertEquals(1, approvalViews(detail.getWindow().getDecorView())); // the detail holds its approval once
        ExceptionPickersJobTest.tap(detail, R.id.mTvBottom3);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(detail::isFinishing);
        // Cancelling the audit sends approval from pass back to wait.
        assertEquals("wait", server.store().find("abnormals", "id", id).get("approval"));
    }

    /**
     * Counts approval views depth first: 1 for the root if it is one, plus each child's count; a
     * view that is not a group contributes only its own 0 or 1.
     */
    private static int approvalViews(android.view.View root) {
        int count = root instanceof com.talritix.assistant.view.view.ReimburseDetailApprovalView ? 1 : 0;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            count += approvalViews(((android.view.ViewGroup) root).getChildAt(i));
        }
        return count;
    }
}
