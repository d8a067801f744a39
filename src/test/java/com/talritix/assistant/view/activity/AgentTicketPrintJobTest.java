/*
 * Checks that confirming an exchange with printing checked sends the ticket to a LoopbackPrinter.
 * Setup starts the test server, opens a fresh printer and stores one waybill with a goods number
 * and consignee; teardown closes the printer before stopping the server. The test goes tile →
 * manage → scan → confirm as the other agent-collection tests do, waiting with
 * LoopbackPrinter.await. It then reads the next print job as text and checks the payee, the
 * account, both copy labels, the waybill's line and the received total.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.LoopbackPrinter;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The agent-collection confirm screen (home tile co_delivery → 换票) prints the ticket it exchanged, customer and stub copies. */
@RunWith(RobolectricTestRunner.class)
public class AgentTicketPrintJobTest {

    private BackendServer server;
    /**
     * Created for each test and closed in teardown; nextJob returns what the confirm screen
     * printed to it.
     */
    private LoopbackPrinter printer;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        printer = new LoopbackPrinter();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "L9");
        waybill.put("order_num", "YD2001");
        waybill.put("co_delivery", "150");
        waybill.put("goods_num", "A-18");
        waybill.put("cee_name", "李四");
        server.store().add("waybills", waybill);
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        server.stop();
    }

    @Test
    public void theExchangedTicketIsPrintedOnTheWaybillPrinter() {
        // Registers this printer before any screen opens, so the confirm screen finds it when
        // printing.
        printer.addAs(1, 65536);
        FunctionItem tile = new FunctionItem();
        tile.fromJSON("{\"key\":\"co_delivery\",\"permission\":\"2\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        AgentCollectionManageActivity manage = Robolectric.buildActivity(AgentCollectionManageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        SignJobsTest.click(manage, R.id.ll_exchange_ticket);
        Intent scanIntent = shadowOf(manage).getNextStartedActivity();
        ActivityController<AgentCollectionScanExchangeActivity> scan = Robolectric.buildActivity(AgentCollectionScanExchangeActivity.class, scanIntent).setup();
        scan.get().handleScanResult("YD2001", null, null); // the code the camera read
        LoopbackPrinter.await(scan.get()::isFinishing);
        shadowOf(manage).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan.get()).getResultIntent());

        AgentCollectionConfirmActivity confirm = Robolectric.buildActivity(AgentCollectionConfirmActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        LoopbackPrinter.await(() -> "150.00元".equals(((TextView) confirm.findViewById(R.id.tv_agent_collection)).getText().toString()));
        ((EditText) confirm.findViewById(R.id.et_person)).setText("钱七");
        ((EditText) confirm.findViewById(R.id.et_account)).setText("6222020200005678");
        ((CheckBox) confirm.findViewById(R.id.cb_print)).setChecked(true);
        // With printing checked, confirming also prints; the job is read below without waiting for
        // the screen to finish.
        confirm.findViewById(R.id.tv_confirm).performClick();

        String ticket = printer.nextJob();
        // The whole printed text is the assertion message, so a failure shows what was printed;
        // "客户" and "留存" label the two copies.
        assertTrue(ticket, ticket.contains("钱七") && ticket.contains("6222020200005678") && ticket.contains("客户") && ticket.contains("留存"));
        assertTrue(ticket, ticket.contains("A-18") && ticket.contains("李四") && ticket.contains("150.00")); // the waybill's line
        // No fee was entered, so the received total equals the collection, 150.00.
        assertTrue(ticket, ticket.contains("实收额：150.00元"));
    }
}
