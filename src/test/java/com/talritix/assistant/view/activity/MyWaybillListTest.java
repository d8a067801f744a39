/*
 * Checks the 我的运单 list opened through the order/list route. A stored waybill's row opens its
 * detail by its od_link_id, and in the date filter's popup, 确定 on the 自定义 row is refused while no
 * range is picked. setUp starts the test backend and registers routes on Router, which openList
 * needs in order to navigate. openList builds the list from the intent that the route started and
 * makes it visible, so that its views get sizes.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import app.routing.RouteRegistry;
import server.BackendServer;
import server.TestBackend;

/** 我的运单 (the list the create form opens once a waybill is saved): its rows open their waybill, and its date filter's 自定义 row asks for its dates. */
@RunWith(RobolectricTestRunner.class)
public class MyWaybillListTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Router.init(RuntimeEnvironment.getApplication());
        RouteRegistry.registerAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Opens the list as the create form does once a waybill is saved. */
    private static Activity openList() {
        // The route is started without an activity, and the intent is then read from the
        // application's shadow.
        Router.getInstance().build("order/list").navigate();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MyOrderListActivity.class, open).setup().visible().get();
        // Runs the list's posted work, such as its first load request, before the list is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void aListedWaybillOpensItsDetailFromItsTexts() {
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("order_num", "YD1001");
        waybill.put("od_link_id", "L1");
        // The waybill needs only an order_num to show and an od_link_id for the detail to open.
        server.store().add("waybills", waybill);
        Activity list = openList();
        RecyclerView rows = MainScreenJobTest.list(list.getWindow().getDecorView());
        // Rows come from the backend asynchronously, so the wait holds until the adapter has at
        // least one.
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 0);
        // The holder for position 0 is created and bound by hand instead of being taken from the
        // laid-out children, so the check does not depend on the row being on screen.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter()).bindViewHolder(row, 0);
        TextView number = row.itemView.findViewById(R.id.mWaybill);
        // The number field may hold more text around the order number, so only containment is
        // checked.
        assertTrue(number.getText().toString().contains("YD1001"));
        // the number is shown inside the block a tap opens
        View block = (View) number.getParent().getParent();
        // The view two levels above the number text must be waybill_content, and that is the view
        // clicked.
        assertEquals(row.itemView.findViewById(R.id.waybill_content), block);
        block.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // order_id carries the waybill's od_link_id, not its order_num.
        assertEquals("L1", detail.getBundleExtra("default_bundle_key").getString("order_id"));
    }

    @Test
    public void theWaybillListsDateFilterOffersACustomRangeThatAsksForItsDates() {
        Activity list = openList();

        // The filter is found by the 今天 text it shows, and its parent is clicked to open the
        // options popup.
        View today = WaybillFormJobsTest.find(list.getWindow().getDecorView(), "今天");
        assertNotNull(today);
        ((View) today.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the latest one the application has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View options = popup.getContentView();
        View custom = WaybillFormJobsTest.find(options, "自定义");
        assertNotNull(custom);
        // The parent of the 自定义 text holds the range row, and its 确定 button is searched there.
        View range = (View) custom.getParent();
        View confirm = WaybillFormJobsTest.find(range, "确定");
        // 确定 must be shown and have height, so it can be tapped without another step.
        assertTrue(confirm != null && confirm.isShown() && confirm.getHeight() > 0);

        // 确定 with no range picked keeps the popup open and asks for one
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast's custom layout keeps its text in toast_text.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("请填写自定义内容", tip.getText().toString());
        assertTrue(popup.isShowing());
    }
}
