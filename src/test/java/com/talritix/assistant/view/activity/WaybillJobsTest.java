/*
 * Tests the app's waybill presenters against a backend started by TestBackend, without opening any
 * screen. setUp saves waybill 88001 through WaybillSavePresenter and waits until its success
 * callback fills saved, so each test starts from that row and can use its link id. Each test then
 * builds one presenter with an anonymous listener. The listener's success method stores the reply
 * in a field and its failure method throws AssertionError with the server's message. The test
 * polls TestBackend.await until that field is set, then checks the reply or the server's store.
 * JUnit 4 makes a new instance for each test method, so these fields start as null in every test,
 * and tearDown stops the server.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.presenter.stock.StockListPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillDeletePresenter;
import com.talritix.assistant.presenter.waybill.WaybillObsoletePresenter;
import com.talritix.assistant.presenter.waybill.WaybillPresenter;
import com.talritix.assistant.presenter.waybill.WaybillSavePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.waybill.api.CoHandleApi;
import android.os.Bundle;

import app.waybill.api.DesertedOpApi;
import app.waybill.api.OrderDeleteApi;
import app.waybill.api.OrderInfoApi;
import app.waybill.api.TopSearchApi;
import order.OrderApi;
import assistant.common.internet.ApiResponse;
import server.BackendServer;
import server.TestBackend;

/**
 * A waybill saved through the app's save presenter is then found by the list loader, loaded for its detail by link
 * id, voided and restored from the detail, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WaybillJobsTest {

    /**
     * Started in setUp before the save, so the presenter's request has a backend to reach. The
     * void and delete tests read its store directly to see what their requests changed.
     */
    private BackendServer server;
    /**
     * Set only by the save listener's success callback. setUp waits until it is non-null, so every
     * test may read saved.orderData.odLinkID without a null check.
     */
    private CoHandleSuccess saved;
    private WaybillBillingInfo detail;
    private StockListResponse listed;
    /**
     * Shared by the search, void and delete tests as their "reply arrived" marker. The void test
     * sets it back to null between its two requests, because await would return at once while it
     * still holds the first reply.
     */
    private ApiResponse done;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // createOrder takes the form's fields as one JSON string: number, shipper, consignee,
        // start and arrival places, and one goods line of quantity 3.
        new WaybillSavePresenter(new CoHandleApi.ResultListener() {
            @Override
            public void onCreateOrderFailed(ApiResponse response) {
                throw new AssertionError(response.getErrMsg());
            }

            @Override
            public void onCreateOrderSuccess(CoHandleSuccess info) {
                saved = info;
            }
        }).createOrder("{\"order_num\":\"88001\",\"cor_name\":\"张三\",\"cee_name\":\"李四\","
                + "\"start_info\":{\"show_val\":\"杭州\"},\"arr_info\":{\"show_val\":\"上海\"},\"goods\":[{\"name\":\"布匹\",\"num\":\"3\"}]}");
        // createOrder returns before the reply arrives, so setUp polls here until the callback has
        // stored it.
        TestBackend.await(() -> saved != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSavedWaybillIsLoadedForItsDetail() {
        // In this listener onComplete is the failure path and throws. The detail is requested by
        // the link id the save returned, with an empty second argument.
        new WaybillBillingPresenter(new OrderInfoApi.ResultListener() {
            @Override
            public void onSuccess(WaybillBillingInfo info) {
                detail = info;
            }

            @Override
            public void onComplete(ApiResponse response) {
                throw new AssertionError(response.getErrMsg());
            }
        }).onInfoLoaded(saved.orderData.odLinkID, "");
        TestBackend.await(() -> detail != null);
        assertEquals("88001", detail.orderData.orderNum);
        assertEquals("李四", detail.orderData.ceeName);
    }

    @Test
    public void theSavedWaybillIsListed() {
        new StockListPresenter(new OrderApi.StockListCallback() {
            @Override
            public void onStockList(StockListResponse response) {
                listed = response;
            }

            @Override
            public void onError(String description) {
                throw new AssertionError(description);
            }
        }).onResult(1, 20, new Bundle());
        TestBackend.await(() -> listed != null);
        assertEquals(1, listed.wayBillInfos.size());
        assertEquals("88001", listed.wayBillInfos.get(0).orderNum);
    }

    @Test
    public void theSearchBoxFindsTheSavedWaybillByPartOfItsNumber() {
        new WaybillPresenter(new TopSearchApi.ResultListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                done = response;
            }

            @Override
            public void onComplete(ApiResponse response) {
                throw new AssertionError(response.getErrMsg());
            }
        }).onTopSearchLoaded(false, false, "880", java.util.List.of("order_num"), 1, 20);
        TestBackend.await(() -> done != null);
        // The search reply arrives as a raw ApiResponse, and objectFromData parses its data into
        // the list type before the rows are checked.
        WaybillListInfo found = WaybillListInfo.objectFromData(done.getData());
        assertEquals(1, found.data.size());
        assertEquals("88001", found.data.get(0).orderNum);
    }

    /**
     * Builds a new listener for each commit. Its success method records the reply in done, and a
     * failed commit throws with the server's message.
     */
    private DesertedOpApi.ResultListener recordDesert() {
        return new DesertedOpApi.ResultListener() {
            @Override
            public void commitSuccess(ApiResponse response) {
                done = response;
            }

            @Override
            public void commitFailed(ApiResponse response) {
                throw new AssertionError(response.getErrMsg());
            }
        };
    }

    @Test
    public void aVoidedWaybillIsMarkedAndCanBeRestored() {
        String id = saved.orderData.odLinkID;
        // The "do_deserted" action with a reason sets the stored row's deserted column to "1". The
        // later "cancel_deserted" action, with an empty reason, sets it back to "0".
        new WaybillObsoletePresenter(recordDesert()).commit(id, "do_deserted", "填错");
        TestBackend.await(() -> done != null);
        assertEquals("1", server.store().find("waybills", "od_link_id", id).get("deserted"));

        // Cleared so that the second await waits for the restore reply rather than returning on
        // the void reply.
        done = null;
        new WaybillObsoletePresenter(recordDesert()).commit(id, "cancel_deserted", "");
        TestBackend.await(() -> done != null);
        assertEquals("0", server.store().find("waybills", "od_link_id", id).get("deserted"));
    }

    @Test
    public void aDeletedWaybillIsGone() {
        new WaybillDeletePresenter(new OrderDeleteApi.ResultListener() {
            @Override
            public void onComplete(ApiResponse response) {
                done = response;
            }

            @Override
            public void onDeleteFailed(ApiResponse response) {
                throw new AssertionError(response.getErrMsg());
            }
        }).deleteWaybill(saved.orderData.odLinkID);
        TestBackend.await(() -> done != null);
        // The row is looked up by order_num rather than link id. Null means no row with that
        // number remains in the store.
        assertNull(server.store().find("waybills", "order_num", "88001"));
    }
}
