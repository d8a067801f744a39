package com.talritix.assistant.components.services.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.baidu.tts.client.SpeechSynthesizer;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.manager.view.WelcomeActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import server.BackendServer;
import server.TestBackend;

/**
 * Receiving a push: after the login the main screen connects the app's MQTT client to the broker the user info
 * names (Debian's mosquitto on loopback, started here), under the account's push alias; a message pushed there
 * is shown as a notification whose tap opens the app, and its text is read out.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {

    private Process broker;
    private BackendServer server;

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
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
    }

    @After
    public void tearDown() {
        System.clearProperty("backend.mqtt.port");
        server.stop();
        broker.destroy();
    }

    @Test
    public void aPushedMessageIsNotifiedAndReadOut() throws Exception {
        MainScreenJobTest.logIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent connect;
        do {
            connect = shadowOf(app).getNextStartedService();
        } while (!connect.hasExtra("messageInfo"));
        Robolectric.buildService(LocationService.class, connect).create().startCommand(0, 1);
        String alias = connect.getBundleExtra("messageInfo").getString("loginReply");

        MqttClient backend = new MqttClient("tcp://127.0.0.1:" + System.getProperty("backend.mqtt.port"),
                "backend", new MemoryPersistence());
        backend.connect();
        MqttMessage message = new MqttMessage(("{\"id\":\"7\",\"action\":\"100000\",\"version\":\"pro\","
                + "\"title\":\"运单提醒\",\"alert\":\"运单已签收\",\"msg\":\"运单 880 已签收\",\"tts\":\"1\"}")
                .getBytes(StandardCharsets.UTF_8));
        message.setRetained(true);
        backend.publish(alias, message);
        backend.disconnect();

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        TestBackend.await(() -> shadowOf(notifications).getNotification(-1) != null);
        Notification shown = shadowOf(notifications).getNotification(-1);
        assertEquals("运单提醒", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(SpeechSynthesizer.spoken.toString(), SpeechSynthesizer.spoken.contains("运单 880 已签收"));
    }
}
