/*
 * Robolectric tests of the driver's manual position upload against a test backend. The
 * stub.location system property sets the position the app reports, as a coordinate pair and an
 * address. The first test types a known order number and reads the uploaded row from the
 * driver_poi table. The second logs in, reaches the manual screen through the scan_poi tile and
 * types an unknown number. It then checks that a toast shows the server's message and that no
 * started screen is WelcomeActivity. tearDown clears the property and stops the server when one
 * was started.
 */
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
        // Cleared so later tests do not inherit this position.
        System.clearProperty("stub.location");
        // The null check covers a test that failed before starting the server.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void typedOrderNumberUploadsPosition() throws Exception {
        // The coordinates are given in one order here; the uploaded poi holds them reversed,
        // 120.155,30.274.
        System.setProperty("stub.location", "30.274,120.155,杭州市西湖区文三路");
        server = TestBackend.start();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("order_num", "YD2026001");
        waybill.put("od_link_id", "501");
        // The waybill the typed order number must match.
        server.store().add("waybills", waybill);

        DriverManualUploadActivity activity = Robolectric.buildActivity(DriverManualUploadActivity.class).setup().get();
        ((EditCancelText) activity.findViewById(R.id.ect_input)).setText("YD2026001");
        activity.findViewById(R.id.tv_upload).performClick();
        // The same list is polled afterwards, so the await relies on the store filling this list
        // in place.
        List<Map<String, Object>> uploaded = server.store().table("driver_poi");
        TestBackend.await(() -> !uploaded.isEmpty());

        assertFalse("the position reached the server", uploaded.isEmpty());
        assertEquals("YD2026001", uploaded.get(0).get("order_num"));
        assertEquals("120.155,30.274", uploaded.get(0).get("poi"));
    }

    @Test
    public void anUnknownNumberIsRefusedWithTheServersMessageAndTheDriverStaysLoggedIn() throws Exception {
        System.setProperty("stub.location", "30.274,120.155,杭州市西湖区文三路");
        server = TestBackend.start();
        // An account and a login, so that staying logged in after a refusal can be checked.
        MainScreenJobTest.addAccount(server);
        MainScreenJobTest.logIn();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Camera and location permissions are granted on the application before the scan screen is
        // built.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.talritix.assistant.model.entity.settings.FunctionItem tile = new com.talritix.assistant.model.entity.settings.FunctionItem();
        // The scan_poi tile with permission "2" is routed from a plain host activity, as with the
        // vehicle tiles.
        tile.fromJSON("{\"key\":\"scan_poi\",\"permission\":\"2\"}");
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.talritix.assistant.utility.FunctionRouter.getInstance().handleRouteClick(home,
                com.talritix.assistant.utility.FunctionRouter.getInstance().buildRouteInfo(tile));
        DriverScanUploadActivity scan = Robolectric.buildActivity(DriverScanUploadActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        SignJobsTest.click(scan, R.id.tv_inputManual); // 手动输入
        DriverManualUploadActivity manual = Robolectric.buildActivity(DriverManualUploadActivity.class,
                org.robolectric.Shadows.shadowOf(scan).getNextStartedActivity()).setup().get();
        ((EditCancelText) manual.findViewById(R.id.ect_input)).setText("9040404");
        // Uploads the number 9040404, which no seeded waybill has.
        SignJobsTest.click(manual, R.id.tv_upload);
        android.app.AlertDialog again = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (again != null) { // 您已上传定位，是否继续上传？
            // If the repeat-upload dialog appears, its positive button lets the upload go ahead.
            again.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }

        // The refusal is seen in a toast's custom view carrying the server's 未找到运单9040404 text.
        TestBackend.await(() -> org.robolectric.Shadows.shadowOf(app).getShownToasts().stream()
                .anyMatch(tip -> tip.getView() != null && ContactJobsTest.shows(tip.getView(), "未找到运单9040404")));
        // Drains every intent started so far; none may open a screen whose class ends in
        // WelcomeActivity.
        for (android.content.Intent started; (started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse("logged out", started.getComponent() != null && started.getComponent().getClassName().endsWith("WelcomeActivity"));
        }
    }
}
