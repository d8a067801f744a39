package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.utility.GlobalInfoManager;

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

/**
 * Collecting through the scan-to-pay page, logged in (the page and the scanPay permission come with the account's
 * global info). A class of its own: the app's router keeps the first application it was started with.
 */
@RunWith(RobolectricTestRunner.class)
public class SignScanPayJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        for (String[] row : new String[][]{{"L1", "YD1001"}, {"L2", "YD1002"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", row[0]);
            waybill.put("order_num", row[1]);
            waybill.put("company_id", "88"); // of the company the test logs in at
            server.store().add("waybills", waybill);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void waybillsChosenOnTheUncollectedListGoToTheScanToPayPageUnpaid() {
        MainScreenJobTest.addAccount(server).put("permission", List.of("scanPay"));
        MainScreenJobTest.logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().hasPermission("scanPay"));
        SignListUncollectActivity list = SignJobsTest.openList(SignJobsTest.openSignManager("gather"), R.id.ll_receipt_menu, SignListUncollectActivity.class, 2);
        SignJobsTest.click(list, R.id.iv_select_all_btn);
        SignJobsTest.click(list, R.id.tv_action_btn);

        // The pay options name both waybills payable, and the pay page of the global info opens with them.
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(AssBrowserActivity.class.getName()));
        AssBrowserActivity page = Robolectric.buildActivity(AssBrowserActivity.class, next[0]).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals(server.url() + "h5/scan_pay?order_ids=L2,L1,&page_type=4", shadowOf(web).getLastLoadedUrl());
        assertNull(server.store().find("waybills", "od_link_id", "L1").get("collect_money_state"));
    }
}
