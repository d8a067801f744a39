/*
 * Holds one Paho async client. init stores the broker host and port. setLoginReply stores the
 * value used both as the MQTT client id and as the subscribed topic. Both must be set before
 * connect. connect tears down any previous client and connects with automatic reconnect and a
 * clean session. connectComplete subscribes after every connect, and each arriving payload is
 * handed to PushUtils. connect and disconnect are synchronized on this object, so they never
 * interleave over client.
 */
package com.talritix.assistant.components.services.push;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * The push channel: connects to the MQTT broker named in the user info (wsServer domain and port)
 * and subscribes to the user's push alias ("app_&lt;uid&gt;" or "phone_&lt;telephone&gt;"). Each
 * message's payload goes to PushUtils.onPushReceived, which shows the notification.
 */
public class MqttClient implements MqttCallbackExtended {

    private static final String TAG = "MqttClient";

    private String domain;
    private String port;
    private String loginReply;
    /**
     * Replaced on each connect and nulled by disconnect, and shared with connectComplete, which
     * subscribes through it.
     */
    private MqttAsyncClient client;

    public MqttClient init(Context context, String domain, String port) {
        this.domain = domain;
        this.port = port;
        return this;
    }

    public MqttClient setLoginReply(String loginReply) {
        this.loginReply = loginReply;
        return this;
    }

    public synchronized void connect() {
        // Closing first keeps a repeated connect from leaving an older client alive and still
        // receiving messages under the same client id.
        disconnect();
        try {
            client = new MqttAsyncClient("tcp://" + domain + ":" + port, loginReply, new MemoryPersistence());
            client.setCallback(this);
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            // A clean session drops subscriptions on every connect. That is why connectComplete,
            // not this method, subscribes, including after automatic reconnects.
            options.setCleanSession(true);
            // Failure is only logged. With automatic reconnect set, Paho may retry lost
            // connections, but nothing here retries a first attempt that fails.
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    Log.e(TAG, "connect failed: " + e);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "connect failed: " + e);
        }
    }

    public synchronized void disconnect() {
        if (client != null) {
            try {
                // Quiesce time 0 ms and disconnect timeout 1000 ms, so the broker is not waited on
                // for in-flight work.
                client.disconnectForcibly(0, 1000);
                client.close();
            } catch (Exception e) {
                Log.e(TAG, "disconnect failed: " + e);
            }
            // Cleared even when disconnect or close threw, so the next connect always builds a
            // fresh client.
            client = null;
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        try {
            // QoS 1 on the loginReply topic. This runs for the first connect and for each
            // automatic reconnect, because the clean session forgets the previous subscription.
            client.subscribe(loginReply, 1);
        } catch (Exception e) {
            Log.e(TAG, "subscribe failed: " + e);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.d(TAG, "connection lost: " + cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // The topic is ignored because only one topic is subscribed. The bytes are decoded as
        // UTF-8 before being passed on.
        PushUtils.onPushReceived(new String(message.getPayload(), StandardCharsets.UTF_8));
    }

    /**
     * Empty because this class publishes nothing.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
