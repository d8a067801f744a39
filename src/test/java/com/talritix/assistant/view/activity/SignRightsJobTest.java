/*
 * Three Robolectric tests check that the sign manager's lists offer no row checkboxes, select-all
 * or cancel button when the account lacks the cancel right. Each test seeds waybills on a fresh
 * backend started in setUp, and tearDown closes the open screens before stopping it. One test taps
 * the hidden buttons anyway, confirms the dialog, and expects the backend's tip while the
 * waybill's sign_state stays "10".
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** 取消签收 is a right of the account (its permission list holds cancel_sign): without it the signed list has no ticks. */
@RunWith(RobolectricTestRunner.class)
public class SignRightsJobTest {

    /**
     * A new backend for every test, so waybills seeded by one test never show in another.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend they talk to stops.
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    /** A signed waybill YD<id>, and the signed list of an account without cancel_sign (no permission list). */
    private SignListSignedActivity signedListWithoutTheRight(String id) {
        // The id becomes both od_link_id and the order number YD<id>, so each test passes its own
        // id and finds its row by that number.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("od_link_id", id);
        row.put("order_num", "YD" + id);
        // "10" is the sign state the signed list shows; the refused cancel test asserts it
        // afterwards.
        row.put("sign_state", "10");
        row.put("company_id", "88"); // of the company the account logs in at
        server.store().add("waybills", row);
        // No permission list is put on the account, so cancel_sign is absent.
        MainScreenJobTest.addAccount(server);
        return SignJobsTest.openList(SignJobsTest.openSignManagerFromHome(), R.id.ll_signed_menu, SignListSignedActivity.class, 1);
    }

    @Test
    public void anAccountWithoutCancelSignSeesTheSignedWaybillsWithoutTicks() {
        SignListSignedActivity signed = signedListWithoutTheRight("73");

        View waybill = MainScreenJobTest.row(MainScreenJobTest.list(signed.getWindow().getDecorView()), "YD73");
        assertEquals(View.GONE, waybill.findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void anAccountWithoutCancelSignIsOfferedNoCancelAndACancelSentAnywayIsRefused() {
        SignListSignedActivity signed = signedListWithoutTheRight("74");
        assertFalse("no 全选 on the page", signed.findViewById(R.id.iv_select_all_btn).isShown());
        assertFalse("no 取消签收 on the page", signed.findViewById(R.id.tv_action_btn).isShown());

        SignJobsTest.click(signed, R.id.iv_select_all_btn); // their taps, sent anyway
        SignJobsTest.click(signed, R.id.tv_action_btn);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The tip arrives with the backend's answer, so the test waits for the toast before
        // reading it.
        TestBackend.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null); // the answer's tip
        assertEquals("无取消签收权限", ContactJobsTest.lastTip());
        // The refused cancel leaves the waybill signed, with sign_state still "10".
        assertEquals("10", server.store().find("waybills", "od_link_id", "74").get("sign_state"));
    }

    @Test
    public void theAllWaybillsListOffersNoSelection() {
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "75", "order_num", "YD75")));
        // Even with the three names passed to openSignManager, none of them cancel_sign, the
        // all-waybills list hides its select-all button and each row's checkbox.
        SignListAllActivity all = SignJobsTest.openList(SignJobsTest.openSignManager("sign", "gather", "sign_print_bill"), R.id.ll_all_menu, SignListAllActivity.class, 1);
        assertFalse("no 全选 on 全部运单", all.findViewById(R.id.iv_select_all_btn).isShown());
        View waybill = MainScreenJobTest.row(MainScreenJobTest.list(all.getWindow().getDecorView()), "YD75");
        assertEquals(View.GONE, waybill.findViewById(R.id.checkbox).getVisibility());
    }
}
