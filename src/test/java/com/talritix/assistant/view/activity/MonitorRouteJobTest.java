/*
 * Checks the screen that adds a monitored route. Its start point and destination spinner are
 * filled from the monitor points stored for the account; confirm without an overrun value answers
 * with a toast; and a complete route comes back to the caller as a result. setUp stores three
 * points for a new account. The test starts the screen for a result from the logged-in home,
 * builds it from that intent, then reads the result code and intent that the screen set.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.msg.MsgConfigBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.TestBackend;

/** Adding a monitored route: the start point and destinations are the account's points the stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
public class MonitorRouteJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Object uid = MainScreenJobTest.addAccount(server).get("id");
        // Each point pairs a company_id with a company_name; the returned route is checked against
        // both.
        String[][] points = {{"11", "杭州总部"}, {"21", "上海网点"}, {"22", "南京网点"}};
        for (String[] p : points) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("user_id", uid);
            point.put("company_id", p[0]);
            point.put("company_name", p[1]);
            server.store().add("monitor_points", point);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRouteWithItsOverrunHoursIsHandedBackToTheCaller() {
        MainActivity main = MainScreenJobTest.logIn();
        MsgAlertAddMonitorRouteActivity.start(main, 7);
        // The for-result record gives the intent that the screen is built from.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        MsgAlertAddMonitorRouteActivity screen = Robolectric.buildActivity(MsgAlertAddMonitorRouteActivity.class,
                open.intent).setup().get();
        TextView start = screen.findViewById(R.id.tv_start_city);
        // The stand-in lists the account's points newest first: the first is the start, the rest are destinations.
        TestBackend.await(() -> "南京网点".contentEquals(start.getText()));

        // Confirm before an overrun hour has been entered is answered with the 请选择预警值 toast.
        shadowOf(screen).clickMenuItem(R.id.confirm);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast's custom layout keeps its text in toast_text.
        assertEquals("请选择预警值", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        Spinner destinations = screen.findViewById(R.id.sp_end_city);
        // With 南京网点 taken as the start, the remaining points, newest first, are 上海网点 and then
        // 杭州总部, so index 1 is 杭州总部.
        destinations.setSelection(1);
        // Idling delivers the spinner's selection before the hours are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.iac_hour)).setText("24");
        shadowOf(screen).clickMenuItem(R.id.confirm);

        // A complete route ends with RESULT_OK, with the route attached as the Serializable extra
        // named data.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        MsgConfigBean.WarnSettingsEntity.TransOverrunEntity route =
                (MsgConfigBean.WarnSettingsEntity.TransOverrunEntity) result.getSerializableExtra("data");
        // 22 is the company_id of the start point shown above, and the destination's name comes
        // from the selected spinner entry.
        assertEquals("22", route.startCompanyId);
        assertEquals("杭州总部", route.toCompanyName);
        assertEquals("24", route.overrunHours);
    }
}
