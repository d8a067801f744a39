package com.talritix.assistant.components.services.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talritix.assistant.model.entity.event.EventNewMsg;
import com.talritix.rxbus.RxBus;


import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Receiving a push: the app's MQTT client, subscribed to the account's push alias on a real broker on loopback
 * (Debian's mosquitto), hands the pushed message to the app (PushUtils tells the message tab on the bus).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MqttPushTest {

    private Process broker;
    private int port;
    private final MqttClient client = new MqttClient();

    @Before
    public void startBroker() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true).start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stopBroker() {
        client.disconnect();
        broker.destroy();
    }

    @Test
    public void pushedMessageReachesTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Object> events = new ArrayList<>();
        RxBus.OnEventListener tab = events::add;
        RxBus.getDefault().register(tab, EventNewMsg.class);
        client.init(app, "127.0.0.1", String.valueOf(port)).setLoginReply("app_1001").connect();

        org.eclipse.paho.client.mqttv3.MqttClient server = new org.eclipse.paho.client.mqttv3.MqttClient(
                "tcp://127.0.0.1:" + port, "backend", new MemoryPersistence());
        server.connect();
        MqttMessage message = new MqttMessage(("{\"id\":\"7\",\"action\":\"100000\",\"version\":\"pro\","
                + "\"title\":\"运单消息\",\"alert\":\"运单已签收\",\"msg\":\"运单 880 已签收\",\"tts\":\"1\"}")
                .getBytes(StandardCharsets.UTF_8));
        message.setRetained(true);
        server.publish("app_1001", message);
        server.publish("app_2002", new MqttMessage("{}".getBytes(StandardCharsets.UTF_8)));
        server.disconnect();

        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        RxBus.getDefault().unregister(tab);
        assertEquals(1, events.size());
    }
}
