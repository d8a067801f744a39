package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;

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

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    @Test
    public void anAccountWithoutCancelSignSeesTheSignedWaybillsWithoutTicks() {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("od_link_id", "73");
        row.put("order_num", "YD73");
        row.put("sign_state", "10");
        server.store().add("waybills", row);
        MainScreenJobTest.addAccount(server); // no permission list: cancel_sign not held
        SignListSignedActivity signed = SignJobsTest.openList(SignJobsTest.openSignManagerFromHome(), R.id.ll_signed_menu, SignListSignedActivity.class, 1);

        View waybill = MainScreenJobTest.row(MainScreenJobTest.list(signed.getWindow().getDecorView()), "YD73");
        assertEquals(View.GONE, waybill.findViewById(R.id.checkbox).getVisibility());
    }
}
