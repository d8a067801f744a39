package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;


import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillSavePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.waybill.api.CoHandleApi;
import app.waybill.api.OrderInfoApi;
import assistant.common.internet.ApiResponse;
import server.BackendServer;
import server.TestBackend;

/** A waybill saved through the app is then loaded for its detail (order/detail's billing info) by its link id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WaybillDetailJobTest {

    private BackendServer server;
    private CoHandleSuccess saved;
    private WaybillBillingInfo detail;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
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
        TestBackend.await(() -> saved != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSavedWaybillIsLoadedForItsDetail() {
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
}
