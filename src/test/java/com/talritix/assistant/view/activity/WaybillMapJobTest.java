package com.talritix.assistant.view.activity;

import static com.talritix.assistant.view.activity.WaybillManageJobsTest.await;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.openFunction;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The phone form's map look-ups (place search and distance), through the build's map host, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WaybillMapJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        WaybillManageJobsTest.prepare();
    }

    @After
    public void tearDown() {
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    @Test
    public void aConsignorAddressPickedFromThePlaceSearchFillsItsRowAndTheDistanceFromTheCompany() {
        Map<String, Object> shown = Map.of("show", true, "required", false);
        server.store().add("co_setting", new LinkedHashMap<>(Map.of("company", "default", "corAddrInfo", shown, "corPickDist", shown)));
        server.store().add("map_places", new LinkedHashMap<>(Map.of("name", "滨江物流园", "pname", "浙江省", "cityname", "杭州市",
                "adname", "滨江区", "adcode", "330108", "address", "江南大道", "location", "120.210,30.208")));
        MainScreenJobTest.addAccount(server).put("company_poi", "120.164,30.278");
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);

        Activity form = openFunction(FunctionRouter.coOrder);
        await(() -> "100001".equals(((CreateOrderViewRouteInfo) WaybillFormJobsTest.field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        CreateOrderViewDeliverGoodsInfo cor = (CreateOrderViewDeliverGoodsInfo) WaybillFormJobsTest.field(form, "mCovdgiDeliverGoodsInfo");
        WaybillFormJobsTest.type(form, cor.getCoteCorAddress(), "物流园", "滨江物流园");

        assertEquals("滨江物流园", cor.getCoteCorAddress().getContent());
        // 8950 m between the company and the place, as the form shows kilometres
        await(() -> "8.95".equals(cor.getCorPickDist()));
    }
}
