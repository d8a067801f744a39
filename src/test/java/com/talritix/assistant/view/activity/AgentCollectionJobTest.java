/*
 * Drives the agent-collection exchange through Robolectric activities, each built from the intent
 * the previous one started. The co_delivery tile routes from a bare activity to the manage screen,
 * whose exchange entry starts the scan screen. The scan result is handed back to the manage screen
 * by hand, which then starts the confirm screen, and confirming writes a ticket to the test
 * server. Setup seeds two waybills and teardown stops the server, so each test starts from the
 * same store. The final checks read the server's tables, not the screens.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Exchanging a waybill's collected money for a ticket (home tile co_delivery), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgentCollectionJobTest {

    /**
     * Started before each test and stopped after it; its store holds the tables the screens read
     * and write.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "L9");
        waybill.put("order_num", "YD2001");
        waybill.put("co_delivery", "150");
        server.store().add("waybills", waybill);
        // A second waybill with its own link id and number; its empty ticket link at the end shows
        // that the exchange changed only the scanned waybill.
        Map<String, Object> other = new LinkedHashMap<>(Map.of("od_link_id", "L8", "order_num", "YD2002", "co_delivery", "80"));
        server.store().add("waybills", other); // not scanned: the lookup leaves it out
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aScannedWaybillsCollectedMoneyIsExchangedForATicket() {
        FunctionItem tile = new FunctionItem();
        // The router builds its route from this item, so the bare activity below starts the manage
        // screen as the home grid would.
        tile.fromJSON("{\"key\":\"co_delivery\",\"permission\":\"2\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        Intent open = shadowOf(home).getNextStartedActivity();
        AgentCollectionManageActivity manage = Robolectric.buildActivity(AgentCollectionManageActivity.class, open).setup().get();
        SignJobsTest.click(manage, R.id.ll_exchange_ticket);

        Intent scanIntent = shadowOf(manage).getNextStartedActivity();
        ActivityController<AgentCollectionScanExchangeActivity> scan = Robolectric.buildActivity(AgentCollectionScanExchangeActivity.class, scanIntent).setup();
        scan.get().handleScanResult("YD2001", null, null); // the code the camera read
        // The scan screen finishes once its lookup of the code returns a waybill, so waiting on
        // isFinishing makes its result intent ready to read.
        TestBackend.await(scan.get()::isFinishing);
        // Robolectric does not pass results between activities, so the scan's result is delivered
        // by hand with the intent that started it; the manage screen then starts the confirm
        // screen.
        shadowOf(manage).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan.get()).getResultIntent());

        Intent next = shadowOf(manage).getNextStartedActivity();
        AgentCollectionConfirmActivity confirm = Robolectric.buildActivity(AgentCollectionConfirmActivity.class, next).setup().get();
        // Advances the main looper by a second so that delayed posts on the confirm screen run
        // before the amount is polled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The waybill's co_delivery "150" is shown with two decimals and the unit, so 150 becomes
        // "150.00元".
        TestBackend.await(() -> "150.00元".equals(((TextView) confirm.findViewById(R.id.tv_agent_collection)).getText().toString()));
        ((EditText) confirm.findViewById(R.id.et_person)).setText("钱七");
        ((EditText) confirm.findViewById(R.id.et_account)).setText("6222020200005678");
        ((CheckBox) confirm.findViewById(R.id.cb_print)).setChecked(false);
        // Printing is unchecked above, so confirming needs no printer before the screen finishes.
        confirm.findViewById(R.id.tv_confirm).performClick();
        TestBackend.await(confirm::isFinishing);

        // The store held no tickets before, so the first row is the one this exchange created.
        Map<String, Object> ticket = server.store().table("co_delivery_tickets").get(0);
        assertEquals("钱七", ticket.get("payee"));
        assertEquals("150.00", ticket.get("co_dy_paid_sat"));
        // The ticket's generated id is written back to the scanned waybill's co_dy_ticket field.
        assertEquals(ticket.get("id"), server.store().find("waybills", "od_link_id", "L9").get("co_dy_ticket"));
        assertEquals(null, server.store().find("waybills", "od_link_id", "L8").get("co_dy_ticket"));
    }
}
