/*
 * Drives the location service against a local backend. Setup adds a driver account with a phone
 * number, fixes the reported position through the stub.location property, grants the location and
 * phone permissions and enables the GPS provider. Each test logs in and waits for a flag stored by
 * the login. It then opens the main screen, takes the service start intent that screen produced
 * and runs the service by hand. Finally it reads the driver_poi table on the backend.
 */
package com.talritix.assistant.components.location.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import assistant.common.conf.SharedPrefsHelper;

import com.activeandroid.query.Select;
import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.MainScreenJobTest;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import server.BackendServer;
import server.TestBackend;

/**
 * Background tracking: for a driver account the main screen starts the location service, which takes a fix every
 * minute (the position comes from the location stand-in's setting) and uploads the fixes it kept every ten minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // addAccount returns the account's map, and the phone number is put straight into the
        // account the backend serves.
        MainScreenJobTest.addAccount(server).put("telephone", "13900000009");
        // The value is latitude, longitude, place; uploads carry it longitude first, so it comes
        // back as "120.15,30.25".
        System.setProperty("stub.location", "30.25,120.15,杭州市西湖区");
        Application app = RuntimeEnvironment.getApplication();
        // Both grants and the enabled GPS provider are set on the Robolectric shadows before
        // login, so they are already in place when the service starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // The property is cleared so the fixed position does not carry over to later tests in the
        // same JVM.
        System.clearProperty("stub.location");
        server.stop();
    }

    @Test
    public void aDriversPositionsAreUploadedEveryTenMinutes() {
        MainScreenJobTest.logIn();
        // The driver role the user info carries is kept; the next time the main screen shows, tracking starts.
        TestBackend.await(() -> SharedPrefsHelper.getBoolean("152e071200d0435c", "812562776924e0ef", false, 1));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen can start other services first. The loop skips them until it reaches the
        // intent with "bundle_key". If no intent carries it, the queue runs dry and the test fails
        // here.
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.hasExtra("bundle_key")) {
            start = shadowOf(app).getNextStartedService();
        }
        // startCommand(0, 1) passes flags 0 and start id 1, handing the intent to onStartCommand.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        // Its own thread takes the start: the location client starts and the service holds a wake lock.
        TestBackend.await(() -> ShadowPowerManager.getLatestWakeLock() != null);

        // At most 12 simulated minutes pass, and the loop stops as soon as any point has been
        // uploaded. With one fix a minute and an upload every ten minutes, the first upload holds
        // 10 points.
        for (int minute = 0; minute < 12 && server.store().table("driver_poi").isEmpty(); minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        // The upload can land on the backend after the looper is idle, so the test waits for it
        // again.
        TestBackend.await(() -> !server.store().table("driver_poi").isEmpty());
        List<Map<String, Object>> uploaded = server.store().table("driver_poi");
        assertEquals(10, uploaded.size());
        assertEquals("120.15,30.25", uploaded.get(0).get("poi"));
        // Destroying the service keeps it from running on after the test.
        service.destroy();
    }

    /** A point kept unsent (uploadFlag 0) goes out when the service starts, and is then marked sent. */
    @Test
    public void aKeptUnsentPointIsUploadedAndMarkedSent() {
        MainScreenJobTest.logIn();
        TestBackend.await(() -> SharedPrefsHelper.getBoolean("152e071200d0435c", "812562776924e0ef", false, 1));
        // createTime is in seconds, hence the millisecond clock divided by 1000. uploadFlag is not
        // set, so the row keeps its default.
        LocationInfo kept = new LocationInfo();
        kept.did = SessionStore.getAccountKey();
        kept.lng = 120.16;
        kept.lat = 30.26;
        kept.createTime = System.currentTimeMillis() / 1000;
        // The row is saved before the main screen opens, so it is already stored when the service
        // starts.
        kept.save();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.hasExtra("bundle_key")) {
            start = shadowOf(app).getNextStartedService();
        }
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        // No looper time is advanced here, so this upload comes from the service start alone and
        // not from the ten-minute timer.
        TestBackend.await(() -> server.store().first("driver_poi", p -> "120.16,30.26".equals(p.get("poi"))) != null);
        // The row is reloaded by its Id until the service has set its flag to 1.
        TestBackend.await(() -> new Select().from(LocationInfo.class).where("Id = ?", kept.getId()).<LocationInfo>executeSingle().uploadFlag == 1);
        service.destroy();
    }
}
