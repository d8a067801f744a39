/*
 * Tests MoveBillingModel against the backend from TestBackend, which is seeded with one waybill
 * for each test and stopped afterwards. Every model call gets a callback from record(), which adds
 * success and error responses alike to one list. next() then waits until that list has grown by
 * one, so each call must be awaited before the next is read. The first test finds the waybill by a
 * number prefix, loads its change detail, adds a change and reloads it. The second test passes a
 * hand-built detail straight to AddTransactionActivity.showResponse and checks what the screen
 * shows.
 */
package com.talritix.assistant.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.createmove.AddMoveReq;
import com.talritix.assistant.model.entity.createmove.MoveInfo;
import com.talritix.assistant.model.entity.createmove.MoveOrderInfo;
import com.talritix.assistant.view.activity.AddTransactionActivity;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Adding a change record (异动) to a waybill, as the change screen asks for it through MoveBillingModel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddTransactionJobTest {

    private BackendServer server;
    /**
     * Responses in arrival order, shared by every callback a test creates; next() reads it by
     * position.
     */
    private final List<ApiResponse> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "501");
        waybill.put("order_num", "YD501");
        waybill.put("cor_name", "张三");
        waybill.put("pay_billing", "120");
        server.store().add("waybills", waybill);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Errors are recorded too, so a failed call still releases next() and the test sees it through
     * getErrno or its data.
     */
    private ResponseCallback record() {
        return new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                answers.add(response);
            }

            @Override
            public void onError2(ApiResponse response) {
                answers.add(response);
            }
        };
    }

    private ApiResponse next() {
        // expected is one past the responses already in the list: with 2 recorded, it waits for a
        // third and returns answers.get(2). Every earlier response must already have arrived, or
        // an older one is returned.
        int expected = answers.size() + 1;
        TestBackend.await(() -> answers.size() >= expected);
        return answers.get(expected - 1);
    }

    @Test
    public void findWaybillLoadItsFeesAndKeepTheChange() throws Exception {
        MoveBillingModel model = new MoveBillingModel();

        // "YD5" is only a prefix of the seeded YD501, so the search has to match on part of the
        // number.
        model.loadMoveDetail("YD5", "0", record());
        ArrayList<MoveOrderInfo> found = GsonHolder.getGson().fromJson(next().getData(),
                new TypeToken<ArrayList<MoveOrderInfo>>() {
                }.getType());
        // The first result's toString gives its order number, so this checks that the prefix
        // search found the seeded waybill.
        assertEquals("YD501", found.get(0).toString());

        model.updateMove(found.get(0).od_link_id, "add", "0", record());
        JSONObject detail = new JSONObject(next().getData());
        assertEquals("张三", detail.getJSONObject("order_info").getString("corName"));
        // Before any change is added, the detail reports a change amount of "0".
        assertEquals("0", detail.getJSONObject("move_info").getString("movePayBilling"));

        AddMoveReq req = new AddMoveReq();
        req.odLinkId = "501";
        req.movePayBilling = "-20";
        req.creaseReason = "少收运费";
        // A negative amount with its reason; errno 0 below means the backend accepted it.
        model.addMove(req, record());
        assertEquals(0, next().getErrno());

        model.updateMove("501", "add", "0", record());
        MoveInfo move = GsonHolder.getGson().fromJson(
                new JSONObject(next().getData()).getJSONObject("move_info").toString(), MoveInfo.class);
        assertEquals("-20", move.movePayBilling);
        // Exactly one row in the moves table, so the reloaded "-20" is the change just added.
        assertTrue(server.store().table("moves").size() == 1);
    }

    @Test
    public void aWaybillDetailWithoutAuditPointsStillShowsItsFees() {
        AddTransactionActivity screen = Robolectric.buildActivity(AddTransactionActivity.class).setup().get();
        ApiResponse detail = new ApiResponse();
        detail.setErrno(0);
        // The goods arrays are empty and there are no audit fields, yet the name and the fee block
        // must still show.
        detail.setData("{\"move_info\":{\"movePayBilling\":\"-20\"},\"order_info\":{\"corName\":\"张三\",\"gName\":[],\"gN\":[],\"gWeight\":[],\"gVolume\":[]}}");
        // The response is handed to the screen directly, so no network call or wait is involved.
        screen.showResponse(2, detail);
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_cor_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_waybill_fee_info).getVisibility());
    }
}
