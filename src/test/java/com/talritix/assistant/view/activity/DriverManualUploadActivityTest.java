package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/**
 * Typing an order number uploads the driver's position (from the location stand-in's setting) for that order.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverManualUploadActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void typedOrderNumberUploadsPosition() throws Exception {
        System.setProperty("stub.location", "30.274,120.155,杭州市西湖区文三路");
        server = TestBackend.start();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("order_num", "YD2026001");
        waybill.put("od_link_id", "501");
        server.store().add("waybills", waybill);

        DriverManualUploadActivity activity = Robolectric.buildActivity(DriverManualUploadActivity.class).setup().get();
        ((EditCancelText) activity.findViewById(R.id.ect_input)).setText("YD2026001");
        activity.findViewById(R.id.tv_upload).performClick();
        List<Map<String, Object>> uploaded = server.store().table("driver_poi");
        for (int i = 0; i < 100 && uploaded.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertFalse("the position reached the server", uploaded.isEmpty());
        assertEquals("YD2026001", uploaded.get(0).get("order_num"));
        assertEquals("120.155,30.274", uploaded.get(0).get("poi"));
    }
}
