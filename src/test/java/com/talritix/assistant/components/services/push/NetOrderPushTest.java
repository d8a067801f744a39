package com.talritix.assistant.components.services.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.netorder.NetOrderDetailActivity;
import com.talritix.manager.view.WelcomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.TestBackend;

/** A net-order push (action 300000) as the MQTT client hands it on: its notification's tap opens that order. */
@RunWith(RobolectricTestRunner.class)
public class NetOrderPushTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
        MainScreenJobTest.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tappingANetOrderPushOpensThatOrder() {
        PushUtils.onPushReceived("{\"id\":\"9\",\"action\":\"300000\",\"version\":\"pro\",\"title\":\"网点订单\","
                + "\"msg\":\"您有新的网络订单\",\"extras\":{\"number\":\"WD2001\"}}");
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getNotification(-1);
        assertEquals("网点订单", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The tap starts the app's splash with the push's link, which hands it to the main screen.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(NetOrderDetailActivity.class.getName(), next[0].getComponent().getClassName());
        NetOrderDetailActivity order = Robolectric.buildActivity(NetOrderDetailActivity.class, next[0]).setup().get();
        assertEquals("订单号：WD2001", ((TextView) order.findViewById(R.id.tv_number)).getText().toString());
    }
}
