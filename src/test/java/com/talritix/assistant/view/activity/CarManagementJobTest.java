package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Arriving vehicles (到车管理, home tile truckDown, route car/list/arrive) on the screen, under the app's own Application. */
@RunWith(RobolectricTestRunner.class)
public class CarManagementJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "5501");
        batch.put("car_batch", "B2026701");
        batch.put("batch_st", "20");
        batch.put("tr_num", "沪C66666");
        server.store().add("batches", batch);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDepartedBatchIsListedArrivesAndIsUnloaded() {
        Router.getInstance().build("car/list/arrive").go();
        CarManagementActivity screen = Robolectric.buildActivity(CarManagementActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View window = screen.getWindow().getDecorView();
        TestBackend.await(() -> CarDepartActivityTest.findList(window) != null && CarDepartActivityTest.findList(window).getChildCount() > 0);
        View row = CarDepartActivityTest.findList(window).getChildAt(0);
        assertEquals("批次号：B2026701", ((TextView) row.findViewById(R.id.tv_batch_num)).getText().toString());
        TextView arrive = row.findViewById(R.id.tv_tag3);
        assertEquals("到车", arrive.getText().toString());

        arrive.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> "30".equals(server.store().find("batches", "b_link_id", "5501").get("batch_st")));

        // The list reloads: the arrived batch now offers 卸车, which unloads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestBackend.await(() -> "卸车".contentEquals(((TextView) CarDepartActivityTest.findList(window).getChildAt(0).findViewById(R.id.tv_tag4)).getText()));
        CarDepartActivityTest.findList(window).getChildAt(0).findViewById(R.id.tv_tag4).performClick();
        TestBackend.await(() -> "40".equals(server.store().find("batches", "b_link_id", "5501").get("batch_st")));
    }
}
