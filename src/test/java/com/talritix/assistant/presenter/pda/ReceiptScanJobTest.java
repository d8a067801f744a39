/*
 * Submits receipt sends (回单寄出) through OrderDetailPresenter to a backend seeded with one waybill,
 * 100001, for each test. send() builds the JSON that the scan screen submits, waits for either
 * view callback and parses the response data into ScanReceiptData. Both callbacks store into
 * answer, so a test reads errno to tell them apart. The test sends a known and an unknown number,
 * then the known one again, and checks the status and message for each number as well as the scan
 * operations recorded.
 */
package com.talritix.assistant.presenter.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talritix.assistant.model.entity.pda.ScanReceiptData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import app.api.ReceiptOpContract;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import server.BackendServer;
import server.TestBackend;

/**
 * Receipt send (回单寄出) as the receipt scan screen submits it: the scanned numbers go through OrderDetailPresenter
 * to the backend, which does the known waybill once and refuses an unknown one and a repeat with their own messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReceiptScanJobTest {

    private BackendServer server;
    /**
     * Last response from either view callback; send() resets it on each call.
     */
    private ApiResponse answer;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "7001");
        waybill.put("order_num", "100001");
        server.store().add("waybills", waybill);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The request ScanReceiptActivity.submit() builds for scanned waybill numbers. */
    private ScanReceiptData send(String... nums) throws InterruptedException {
        JsonObject req = new JsonObject();
        // Numbers are sent as waybill numbers, in the order given.
        req.addProperty("scan_type", "order_num");
        JsonArray array = new JsonArray();
        for (String num : nums) {
            array.add(num);
        }
        req.add("nums", array);
        // Selects the send operation; the test later counts stored scan_ops with this same op.
        req.addProperty("rcp_type", "rcp_send");
        // Cleared so that the wait below cannot return the previous send's response.
        answer = null;
        new OrderDetailPresenter(new ReceiptOpContract.ReceiptOpContractView() {
            @Override
            public void showReceiptOpSuccess(ApiResponse resp) {
                answer = resp;
            }

            @Override
            public void showReceiptOpError(ApiResponse resp) {
                answer = resp;
            }
        }).submitReceiptOp(req.toString());
        TestBackend.await(() -> answer != null); // at most 60 s: a loaded machine answers in more than 5 s
        assertNotNull(answer);
        // The data is parsed whichever callback answered.
        return GsonHolder.getGson().fromJson(answer.getData(), ScanReceiptData.class);
    }

    @Test
    public void sendingReceiptsDoesEachKnownWaybillOnceAndRefusesTheRest() throws Exception {
        ScanReceiptData first = send("100001", "999999");
        assertEquals(0, answer.getErrno());
        // Results come back in the order sent: "0" for the known waybill, "1" for the unknown one
        // with its reason.
        assertEquals("0", first.scanNum.get(0).st);
        assertEquals("1", first.scanNum.get(1).st);
        assertEquals("不存在", first.scanNum.get(1).msg);
        // Only the known waybill produced an operation row, exactly one.
        assertEquals(1, server.store().where("scan_ops", op -> "rcp_send".equals(op.get("op"))).size());

        // The store keeps the first send within the test, so the same number now counts as a
        // repeat.
        ScanReceiptData again = send("100001");
        assertEquals("1", again.scanNum.get(0).st);
        assertEquals("已操作过", again.scanNum.get(0).msg);
    }
}
