/*
 * Walks the pick scan's entry screen. The test opens it through the scan/sort route and first
 * presses start with no point chosen, which must show the required-field toast and start nothing.
 * It then opens the net point picker, whose two rows come from the two stored accounts, and
 * chooses 杭州站. Pressing start again must open ScanSortActivity with that point's ID.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.NetPointChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.TestBackend;

/** Pick scan (拣货扫描, route scan/sort), under the app's own Application: the destination net point comes first. */
@RunWith(RobolectricTestRunner.class)
public class ScanSortOverviewActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // These two accounts are the picker's only rows; 杭州站, company 2, is second.
        server.store().add("accounts", java.util.Map.of("company_id", "1", "company_name", "上海总部"));
        server.store().add("accounts", java.util.Map.of("company_id", "2", "company_name", "杭州站"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePickScanStartsOnlyForAChosenNetPoint() {
        // The router starts the activity from the application, so the overview is built from the
        // intent the application recorded.
        Router.getInstance().build("scan/sort").go();
        ScanSortOverviewActivity overview = Robolectric.buildActivity(ScanSortOverviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        overview.findViewById(R.id.btn_start_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app's toast uses its own layout, so the message is read from its toast_text view.
        assertEquals("目的网点为必填项！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // No started activity means the missing point stopped the start.
        assertNull(shadowOf(overview).getNextStartedActivity());

        overview.findViewById(R.id.tv_net_point).performClick();
        Intent pick = shadowOf(overview).getNextStartedActivity();
        assertEquals(NetPointChooseActivity.class.getName(), pick.getComponent().getClassName());
        // The picker lists the companies' net points; the chosen one goes back to the overview.
        NetPointChooseActivity picker = Robolectric.buildActivity(NetPointChooseActivity.class, pick).setup().get();
        ListView points = picker.findViewById(R.id.search_list);
        TestBackend.await(() -> points.getCount() == 2);
        // Row 1 is the second account, 杭州站, and idling lets the choice reach the overview's label.
        shadowOf(points).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州站", ((TextView) overview.findViewById(R.id.tv_net_point)).getText().toString());

        overview.findViewById(R.id.btn_start_sort).performClick();
        Intent sort = shadowOf(overview).getNextStartedActivity();
        assertEquals(ScanSortActivity.class.getName(), sort.getComponent().getClassName());
        // The ID passed on is the chosen account's company_id, "2".
        assertEquals("2", sort.getBundleExtra("default_bundle_key").getString("arrPointID"));
        // Only set up, with no assertion: the test fails here only if the screen throws while
        // opening with this intent.
        Robolectric.buildActivity(ScanSortActivity.class, sort).setup();
    }
}
