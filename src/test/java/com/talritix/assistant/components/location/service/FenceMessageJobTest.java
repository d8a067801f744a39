package com.talritix.assistant.components.location.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.talritix.assistant.components.location.utility.MqttManager;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.activity.MainScreenJobTest;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import server.BackendServer;
import server.TestBackend;

/**
 * Background tracking with fences on: a position the driver reports (as the scan-upload screen hands it to the
 * location service) goes out as a fence message on MQTT topic g7up/gpsmsg/5010, to the broker the user info
 * names (Debian's mosquitto on loopback, started here).
 */
@RunWith(RobolectricTestRunner.class)
public class FenceMessageJobTest {

    private Process broker;
    private BackendServer server;
    private MqttClient backend;
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true).start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        System.setProperty("backend.mqtt.port", String.valueOf(port));
        backend = new MqttClient("tcp://127.0.0.1:" + port, "fence-backend", new MemoryPersistence());
        backend.connect();
        backend.subscribe("g7up/gpsmsg/5010", (topic, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        server = TestBackend.start();
        java.util.Map<String, Object> driver = MainScreenJobTest.addAccount(server);
        driver.put("use_fence", true);
        driver.put("telephone", "13900000009");
        // Paho's Android client binds its own service (MqttService); Robolectric hands the binder over.
        Application app = RuntimeEnvironment.getApplication();
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("backend.mqtt.port");
        // The fence connection is a static singleton that outlives the test's app and broker: the next test opens its own.
        java.lang.reflect.Field instance = MqttManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((MqttManager) instance.get(null)).disconnect();
            instance.set(null, null);
        }
        backend.disconnect();
        server.stop();
        broker.destroy();
    }

    private void report(ServiceController<LocationService> service, double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        LocationService.startWithMqttLocation(app, lat, lng);
        Intent position;
        do {
            position = shadowOf(app).getNextStartedService();
        } while (!position.hasExtra("mqttbundle"));
        service.withIntent(position).startCommand(0, 1);
    }

    /** Logs in and starts the service; its first position opens the fence connection (and is kept to be sent again), and once connected, the second goes out. */
    private ServiceController<LocationService> publishing() {
        MainScreenJobTest.logIn();
        TestBackend.await(() -> GlobalInfoManager.getInstance().getFenceInfo() != null && GlobalInfoManager.getInstance().getFenceInfo().isUseFence);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        report(service, 30.25, 120.15);
        TestBackend.await(() -> MqttManager.getInstance().isConnected());
        report(service, 30.26, 120.16);
        TestBackend.await(() -> !received.isEmpty());
        return service;
    }

    private void assertEachOrderSentOnce() throws Exception {
        Set<Integer> orders = new HashSet<>();
        for (String message : received) {
            assertTrue(received.toString(), orders.add(new JSONObject(message).getInt("order")));
        }
    }

    @Test
    public void aReportedPositionIsPublishedAsAFenceMessage() throws Exception {
        publishing();
        JSONObject body = new JSONObject(received.get(received.size() - 1)).getJSONObject("body");
        assertEquals(body.toString(), 30.26, body.getDouble("lat"), 1e-6);
    }

    /** The kept message resent in a batch takes its own order number, as a single message does: no number goes out twice. */
    @Test
    public void aBatchResendOfKeptMessagesTakesTheNextOrderNumber() throws Exception {
        ServiceController<LocationService> service = publishing();

        // The resend of kept messages comes 5 s after a report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestBackend.await(() -> received.stream().anyMatch(m -> m.contains("batch-gps")));
        report(service, 30.27, 120.17);
        TestBackend.await(() -> received.stream().anyMatch(m -> m.contains("30.27")));

        assertEachOrderSentOnce();
    }

    /** A message that cannot be sent takes no order number from those already sent: the next one sent has a new number. */
    @Test
    public void aMessageSentAfterAFailedOneTakesANewOrderNumber() throws Exception {
        ServiceController<LocationService> service = publishing();

        // The connection drops: the next position is kept, not sent; once connected again, the one after goes out.
        MqttManager.getInstance().disconnect();
        report(service, 30.27, 120.17);
        MqttManager.getInstance().start();
        TestBackend.await(() -> MqttManager.getInstance().isConnected());
        report(service, 30.28, 120.18);
        TestBackend.await(() -> received.stream().anyMatch(m -> m.contains("30.28")));

        assertEachOrderSentOnce();
    }
}
