package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/**
 * Uploading my location by scanning a waybill's code (FR:scan_poi): the position goes to the server for that
 * waybill and to the background tracker (fence message). A class of its own: the location tracker is a
 * singleton that asks again within ten minutes of an upload.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverScanUploadJobTest {

    private BackendServer server;

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
        server.stop();
    }

    @Test
    public void aScannedOrderNumberUploadsThePositionAndHandsItToTheTracker() throws Exception {
        System.setProperty("stub.location", "30.274,120.155,杭州市西湖区文三路");
        server = TestBackend.start();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("order_num", "YD2026002");
        waybill.put("od_link_id", "502");
        server.store().add("waybills", waybill);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The stand-in camera holds the code the driver points it at.
        com.google.zxing.client.android.camera.CameraManager.present("YD2026002");

        Robolectric.buildActivity(DriverScanUploadActivity.class).setup();
        TestBackend.await(() -> !server.store().table("driver_poi").isEmpty());

        assertEquals("YD2026002", server.store().table("driver_poi").get(0).get("order_num"));
        android.content.Intent tracked;
        do {
            tracked = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
        } while (tracked != null && !tracked.hasExtra("mqttbundle"));
        assertEquals(30.274, tracked.getBundleExtra("mqttbundle").getDouble("lat"), 1e-9);
    }
}
