/*
 * Runs a real MQTT broker as a child process on a free loopback port, points the app's backend at
 * it through a system property, and drives the app from login to notification tap. push() logs in
 * and can first background every resumed screen. It then waits for the service intent carrying
 * messageInfo, starts LocationService with it, publishes the payload as a retained message on the
 * alias from that intent, and waits for the notification. assertShown checks the notification's
 * channel and text, and tap() checks the splash-to-main hand-off. The tests differ only in the
 * payload's action, extras and the background flag.
 */
package com.talritix.assistant.components.services.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import assistant.common.utility.AppUtils;

import com.baidu.tts.client.SpeechSynthesizer;
import com.talritix.assistant.R;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.netorder.NetOrderDetailActivity;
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
import java.time.Duration;

import server.BackendServer;
import server.TestBackend;

/**
 * Receiving a push: after the login the main screen connects the app's MQTT client to the broker the user info
 * names (Debian's mosquitto on loopback, started here), under the account's push alias; a push published there
 * is shown as a notification with its title and text, and its tap opens the screen its kind targets.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {

    /**
     * Child broker process, one per test; tearDown destroys it.
     */
    private Process broker;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Binding port 0 makes the OS pick a free port; the socket closes at the end of the try so
        // the broker can bind it, leaving a small window in which another process could take it
        // first.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // redirectErrorStream merges the broker's stderr into its stdout stream.
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true).start();
        // Polls up to 100 times, 50 ms apart (about 5 s in all), until the broker accepts a TCP
        // connection; if it never does, the loop just ends and later steps fail instead.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        // Set before the backend starts; push() reads it back to reach the same broker, and
        // tearDown clears it so later tests in the same JVM see no stale port.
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

    /**
     * Logs in, publishes the push under the account's alias as the backend does (after the user has left the app,
     * when asked), and answers its notification.
     */
    private Notification push(String payload, boolean inTheBackground) throws Exception {
        MainScreenJobTest.logIn();
        if (inTheBackground) { // the home key: the app's screens stop
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // Pauses then stops each resumed screen, in the order a home-key press would, so the
            // app's foreground check then finds no visible screen.
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                instrumentation.callActivityOnPause(screen);
                instrumentation.callActivityOnStop(screen);
            }
            assertFalse(AppUtils.isAppOnForeground());
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1]; // the main screen connects once the user info has come
        // The assignment inside the lambda keeps the intent it found, because
        // getNextStartedService consumes it; services started without messageInfo are dropped and
        // the wait goes on.
        TestBackend.await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null && started[0].hasExtra("messageInfo"));
        Intent connect = started[0];
        // Robolectric does not run started services by itself, so the test builds LocationService
        // from that intent and calls startCommand so that it connects.
        Robolectric.buildService(LocationService.class, connect).create().startCommand(0, 1);
        // The loginReply string from the bundle is the topic the backend client publishes on
        // below.
        String alias = connect.getBundleExtra("messageInfo").getString("loginReply");

        MqttClient backend = new MqttClient("tcp://127.0.0.1:" + System.getProperty("backend.mqtt.port"),
                "backend", new MemoryPersistence());
        backend.connect();
        MqttMessage message = new MqttMessage(payload.getBytes(StandardCharsets.UTF_8));
        // Retained, so a subscription made after this publish still receives it; the app's client
        // may not yet be subscribed when the publish happens.
        message.setRetained(true);
        backend.publish(alias, message);
        backend.disconnect();

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Polls the shadow notification manager until a notification is posted under id -1, then
        // returns that same one.
        TestBackend.await(() -> shadowOf(notifications).getNotification(-1) != null);
        return shadowOf(notifications).getNotification(-1);
    }

    /** On Android 8+ a notification shows only on a registered channel. */
    private static void assertShown(String title, String text, Notification shown) {
        // getNotificationChannel returns null for an id that was never registered, so this fails
        // when the app posts on a channel it did not create.
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)
                .getNotificationChannel(shown.getChannelId()));
        // String.valueOf turns a missing extra into "null", so a missing title fails as a mismatch
        // rather than as a NullPointerException.
        assertEquals(title, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(text, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** Taps the notification: it starts the app's splash, which (logged in) opens the main screen with the tap's link. */
    private static MainActivity tap(Notification shown) {
        // getSavedIntent exposes the intent wrapped in the PendingIntent, which is what a tap
        // would start.
        Intent intent = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // Advances the main looper three seconds so any delay the splash waits out has passed
        // before its started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void aPushedMessageIsNotifiedAndReadOut() throws Exception {
        // The payload carries tts 1, and the test expects msg rather than alert to be spoken; the
        // app stays in the foreground here.
        Notification shown = push("{\"id\":\"7\",\"action\":\"100000\",\"version\":\"pro\","
                + "\"title\":\"运单提醒\",\"alert\":\"运单已签收\",\"msg\":\"运单 880 已签收\",\"tts\":\"1\"}", false);
        assertEquals("运单提醒", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Passing the spoken list as the message prints everything read out if the check fails.
        assertTrue(SpeechSynthesizer.spoken.toString(), SpeechSynthesizer.spoken.contains("运单 880 已签收"));
    }

    @Test
    public void aGenericPushIsNotifiedInTheBackgroundAndItsTapOpensTheApp() throws Exception {
        Notification shown = push("{\"id\":\"8\",\"action\":\"200000\",\"version\":\"pro\","
                + "\"title\":\"互动通知\",\"msg\":\"张三评论了你的运单\"}", true);
        assertShown("互动通知", "张三评论了你的运单", shown);
        // A generic push's tap gives the main screen an intent with no data URI, so there is no
        // link to follow.
        assertNull(tap(shown).getIntent().getData());
    }

    @Test
    public void tappingANetOrderPushOpensThatOrder() throws Exception {
        // The extras' number WD2001 is what the order screen must finally show.
        Notification shown = push("{\"id\":\"9\",\"action\":\"300000\",\"version\":\"pro\",\"title\":\"网点订单\","
                + "\"msg\":\"您有新的网络订单\",\"extras\":{\"number\":\"WD2001\"}}", false);
        assertShown("网点订单", "您有新的网络订单", shown);

        // The splash hands the push's link to the main screen, which opens that order.
        MainActivity main = tap(shown);
        Intent[] next = new Intent[1];
        // Waits because the main screen may open the order only after asynchronous work; the
        // lambda keeps the intent it consumes.
        TestBackend.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(NetOrderDetailActivity.class.getName(), next[0].getComponent().getClassName());
        NetOrderDetailActivity order = Robolectric.buildActivity(NetOrderDetailActivity.class, next[0]).setup().get();
        assertEquals("订单号：WD2001", ((TextView) order.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void anAlertPushIsNotifiedInTheBackgroundAndItsTapOpensTheApp() throws Exception {
        Notification shown = push("{\"id\":\"10\",\"action\":\"900000\",\"version\":\"pro\",\"title\":\"管家报警\","
                + "\"msg\":\"车辆 粤B12345 偏离路线\",\"sound\":\"warning_sound\"}", true);
        assertShown("管家报警", "车辆 粤B12345 偏离路线", shown);
        // The sound field does not change the outcome checked here: the push is notified and its
        // tap opens the app without a link.
        assertNull(tap(shown).getIntent().getData());
    }

    @Test
    public void aPushOfAReservedKindIsNotifiedReadOutAndItsTapOpensTheApp() throws Exception {
        // This action code differs from the other tests', yet the outcome matches the generic push
        // plus speech.
        Notification shown = push("{\"id\":\"11\",\"action\":\"1000003\",\"version\":\"pro\",\"title\":\"系统通知\","
                + "\"msg\":\"今晚 22 点系统升级\",\"tts\":\"1\"}", false);
        assertShown("系统通知", "今晚 22 点系统升级", shown);
        assertTrue(SpeechSynthesizer.spoken.toString(), SpeechSynthesizer.spoken.contains("今晚 22 点系统升级"));
        assertNull(tap(shown).getIntent().getData());
    }
}
