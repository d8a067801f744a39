/*
 * Runs the paid track query across three screens: the monitor screen gets a car that needs a cost
 * check and shows a confirm dialog, confirming opens the single-car screen, and its play button
 * opens the track player, whose map gains a Polyline. The backend holds an account with balance 5,
 * a batch tying the car to a driver phone, and four driver positions 1, 2, 3 and 48 hours old. The
 * asserts check that the line runs from the oldest to the newest of the recent three and that the
 * balance fell to 4.5.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/**
 * Monitoring fleet capacity (FR:trans_monitor): a vehicle whose track query is paid is confirmed, opened, and its
 * track of the last day played back from the positions its driver uploaded; the query is charged.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackPlayJobTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores one uploaded position for the driver's phone, stamped hoursAgo hours before now in
     * yyyy-MM-dd HH:mm:ss form; for hoursAgo 3 the time is now minus 10,800,000 ms.
     */
    private void position(String lngLat, long hoursAgo) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user", "13900000009");
        row.put("poi", lngLat);
        row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hoursAgo * 3600_000L)));
        server.store().add("driver_poi", row);
    }

    @Test
    public void aPaidTrackQueryPlaysBackTheVehiclesTrack() throws Exception {
        // The server starts inside the test, and tearDown stops it after the test.
        server = TestBackend.start();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("consume_balance", "5");
        // The returned map is kept because the last assert reads consume_balance from it after the
        // query is charged.
        account = server.store().add("accounts", account);
        DriverTaskJobsTest.login(account, "13900000001");
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "B7");
        batch.put("tr_num", "浙A12345");
        batch.put("dr_name", "王师傅");
        batch.put("dr_tel", "13900000009");
        server.store().add("batches", batch);
        position("120.10,30.20", 3);
        position("120.15,30.25", 2);
        position("120.20,30.30", 1);
        // This position is 48 hours old, outside the last day, so neither end of the drawn line
        // may sit at latitude 31.00.
        position("121.00,31.00", 48);
        TransMonitorCarInfo car = new TransMonitorCarInfo();
        car.id = "B7";
        car.carNum = "浙A12345";
        car.drName = "王师傅";
        car.drPhone = "13900000009";
        // needCheckCost makes onCarSelected ask for confirmation before opening the car, which is
        // the dialog awaited below.
        car.needCheckCost = true;

        CapacityMonitorMoreActivity monitor = Robolectric.buildActivity(CapacityMonitorMoreActivity.class).setup().get();
        monitor.onCarSelected(car);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent detail = shadowOf(monitor).getNextStartedActivity();
        CapacityMonitorOneActivity one = Robolectric.buildActivity(CapacityMonitorOneActivity.class, detail).setup().get();
        TestBackend.await(() -> one.findViewById(R.id.tv_play).isShown());
        one.findViewById(R.id.tv_play).performClick();
        TrackPlayActivity play = Robolectric.buildActivity(TrackPlayActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
        MapView map = play.findViewById(R.id.mBaiduMapView);
        TestBackend.await(() -> map.getMap().getOverlays().stream().anyMatch(o -> o instanceof Polyline));

        // When several Polylines are present, the loop keeps the last one in overlay order.
        Polyline track = null;
        for (Overlay o : map.getMap().getOverlays()) {
            if (o instanceof Polyline) {
                track = (Polyline) o;
            }
        }
        // Latitude is the second number of each lng,lat string: the first point's 30.20 is the
        // 3-hour-old position and the last point's 30.30 the 1-hour-old one, so the track runs
        // oldest to newest.
        assertEquals(30.20, track.getPoints().get(0).latitude, 1e-6);
        assertEquals(30.30, track.getPoints().get(track.getPoints().size() - 1).latitude, 1e-6);
        // 5 less 4.5 leaves a charge of 0.5 for the one query.
        assertEquals(4.5, Double.parseDouble(String.valueOf(account.get("consume_balance"))), 1e-9);
    }
}
