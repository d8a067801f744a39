/*
 * Maintains one MQTT connection with automatic retries, using a broker address built from the
 * fence settings in GlobalInfoManager. getInstance creates the manager and calls start, which
 * builds the URI, creates the client with fixed options and connects. When no URI is available,
 * start returns false and leaves no client, so publish returns false until start is called again.
 * A successful connect cancels any retry schedule and resubscribes the topic. A failed connect, a
 * lost connection or a publish while disconnected schedules a repeating connect task;
 * reconnectExecutor is the shared state that prevents duplicate schedules.
 */
package com.talritix.assistant.components.location.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import assistant.common.utility.AppUtils;

import com.talritix.assistant.utility.GlobalInfoManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttManager {

    private static MqttManager instance;

    /**
     * Unsubscribed and then subscribed again on each successful connect.
     */
    public static final String TOPIC = "g7up/gpsmsg/5010";

    private MqttAndroidClient mqttClient;
    private MqttConnectOptions connectOptions;
    private ScheduledExecutorService reconnectExecutor;
    private Context context;

    private String clientId = "";
    private String username = "mqtt_user";
    private String password = "YOUR_MQTT_PASSWORD";

    public static MqttManager getInstance() {
        if (null == instance) {
            instance = new MqttManager();
            instance.start();
        }
        return instance;
    }

    private MqttManager() {
        if (null != instance) {
            return;
        }
        instance = this;
        context = AppUtils.getAppContext();
        clientId = AppUtils.getDeviceId();
    }

    /**
     * shutdownNow stops the repeating connect task, and nulling the field lets scheduleReconnect
     * create a new one later.
     */
    private synchronized void cancelReconnect() {
        if (null != reconnectExecutor) {
            reconnectExecutor.shutdownNow();
            reconnectExecutor = null;
        }
    }

    /**
     * Returning early while connected keeps later ticks of the reconnect task from starting a
     * second connect; the result arrives asynchronously in connectCallback.
     */
    private synchronized void connect() {
        if (mqttClient.isConnected()) {
            return;
        }
        try {
            mqttClient.connect(connectOptions, null, connectCallback);
            Log.d("TAG", "正在连接-" + mqttClient.getClientId());

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private String buildServerUri() {
        if (null == GlobalInfoManager.getInstance().getFenceInfo()) {
            return "";
        }
        if (null == GlobalInfoManager.getInstance().getFenceInfo().g7Env) {
            return "";
        }
        if (!GlobalInfoManager.getInstance().getFenceInfo().isUseFence) {
            return "";
        }
        String uri = "tcp://" + GlobalInfoManager.getInstance().getFenceInfo().g7Env.envIP +
                ":" + GlobalInfoManager.getInstance().getFenceInfo().g7Env.envPort;
        return uri;
    }

    private synchronized void scheduleReconnect() {
        // At most one reconnect task exists at a time, so calls made while one is pending do
        // nothing.
        if (null != reconnectExecutor) {
            return;
        }
        reconnectExecutor = Executors.newScheduledThreadPool(1);
        // 网络可用时立即开始重连, 否则延迟并降低重连频率
        int delay = 0;
        int period = 5000;
        // Network state is sampled only once, here. With a network, the first attempt is immediate
        // and repeats every 5 s; without one, it waits 5 s and repeats every 30 s, until a connect
        // succeeds and cancelReconnect runs.
        if (!NetworkChecker.getInstance().isNetworkAvailable()) {
            delay = 5000;
            period = 30000;
        }
        reconnectExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, delay, period, TimeUnit.MILLISECONDS);
    }

    private void subscribeTopics() {
        try {
            String[] topics = new String[] {TOPIC};
            int[] Qos = {0};
            // Both calls are asynchronous and their listeners only log, so a failed subscribe is
            // not retried.
            mqttClient.unsubscribe(topics, null, new IMqttActionListener() {
                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.d("TAG", "取消订阅失败-" + throwable);
                }

                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.d("TAG", "取消订阅成功");
                }
            });
            mqttClient.subscribe(topics, Qos, null, new IMqttActionListener() {
                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.d("TAG", "订阅失败-" + throwable);
                }

                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.d("TAG", "订阅成功");
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Incoming messages are only logged, with the payload decoded in the platform default charset.
     */
    private final MqttCallback messageCallback = new MqttCallback() {
        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            String result = new String(mqttMessage.getPayload());
            Log.d("TAG", "messageArrived-" + mqttMessage.getId() + "-" + result);
        }

        @Override
        public void connectionLost(Throwable cause) {
            Log.d("TAG", "mqtt 连接被断开了-" + cause);
            if (null != cause) {
                scheduleReconnect();
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            try {
                Log.d("TAG", "deliveryComplete-" + token.getMessage().toString());
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Assigned in the instance initializer below, which runs before the constructor body.
     */
    private final IMqttActionListener connectCallback ;

    {
        connectCallback = new IMqttActionListener() {
            @Override
            public void onFailure(IMqttToken asyncActionToken,
                          Throwable exception) {
                Log.d("TAG", "mqtt 连接失败了-" + exception);
                scheduleReconnect();
            }

            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d("TAG", "mqtt 连接成功了");
                // Cancelling first stops the periodic task; resubscribing is needed because the
                // clean-session option makes the broker drop subscriptions from earlier sessions.
                cancelReconnect();
                subscribeTopics();
            }
        };
    }

    /**
     * Returns true whenever a client already exists or was just created, even though the
     * connection itself completes later; returns false only when no server URI is available.
     */
    public boolean start() {
        if (null != mqttClient) {
            return true;
        }
        if (TextUtils.isEmpty(buildServerUri())) {
            return false;
        }
        // mqttClient is null at this point, so this call only clears a leftover reconnect task.
        disconnect();
        mqttClient = new MqttAndroidClient(context,
                buildServerUri(), clientId);
        mqttClient.setCallback(messageCallback);
        connectOptions = new MqttConnectOptions();
        // Paho takes both values in seconds: it gives up connecting after 10 s and pings every 20
        // s while idle.
        connectOptions.setConnectionTimeout(10);
        connectOptions.setKeepAliveInterval(20);
        connectOptions.setCleanSession(true);
        try {
            connectOptions.setUserName(username);
            connectOptions.setPassword(password.toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        connect();
        return true;
    }

    public void disconnect() {
        cancelReconnect();
        if (null != mqttClient) {
            try {
                // The client is released rather than disconnected, and nulling it lets the next
                // start build a new one.
                mqttClient.unregisterResources();
                mqttClient.close();
                mqttClient = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnected() {
        return null != mqttClient && mqttClient.isConnected();
    }

    /**
     * False means nothing was sent: there was no client, the client was not connected (which also
     * schedules a reconnect), or an MqttException was thrown. True only means the publish was
     * handed to the client, and cb reports the delivery.
     */
    public boolean publish(String topic, String msg, IMqttActionListener cb) {
        try {
            if (null == mqttClient) {
                return false;
            }
            if (!mqttClient.isConnected()) {
                // 未连接
                Log.d("MQTT", "send mqtt,but is not connected");
                scheduleReconnect();
                return false;
            }
            Log.d("MQTT", "send mqtt msg:" + msg);
            MqttMessage message = new MqttMessage();
            message.setPayload(msg.getBytes());
            mqttClient.publish(topic, message, null, cb);
        } catch (MqttException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
