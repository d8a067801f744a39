/*
 * Checks that the two vehicle-scan pickers, once rebuilt by a configuration change, still hold the
 * net points passed in at launch. Each test calls the screen's static launch() from a bare caller
 * activity and builds the screen from the intent that call started. It then recreates the screen
 * and reads the decor view text through ContactJobsTest.shows. The route test looks only for the
 * first list's points. The net point test types a filter and advances the looper before checking
 * that only the matching point is shown.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.view.activity.ContactJobsTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The route picker (选择路由) and its net point picker (选择网点), handed their points by launch(), outlive a rotation. */
@RunWith(RobolectricTestRunner.class)
public class ScanVehicleSelectRouteActivityTest {

    /**
     * Builds a net point that carries only an id and a display name; the assertions only ever look
     * for the name text.
     */
    private static ScanVehicleData.NetPointInfo point(String id, String name) {
        ScanVehicleData.NetPointInfo point = new ScanVehicleData.NetPointInfo();
        point.companyId = id;
        point.companyName = name;
        return point;
    }

    @Test
    public void aRotatedRouteScreenKeepsItsRoute() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The first list (上海站, 杭州站) is what the assertions look for; the second list and the
        // trailing 1 are passed through unchecked.
        ScanVehicleSelectRouteActivity.launch(caller, new ArrayList<>(List.of(point("1", "上海站"), point("2", "杭州站"))),
                new ArrayList<>(List.of(point("3", "苏州站"))), 1);
        ActivityController<ScanVehicleSelectRouteActivity> route = Robolectric.buildActivity(ScanVehicleSelectRouteActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        // recreate() destroys and rebuilds the activity as a rotation would, so the points must
        // come back from the intent or saved state, not from the old instance's fields.
        route.recreate();
        // Runs the posted work so the rebuilt list is filled before the view tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        View window = route.get().getWindow().getDecorView();
        assertTrue(ContactJobsTest.shows(window, "上海站"));
        assertTrue(ContactJobsTest.shows(window, "杭州站"));
    }

    @Test
    public void aRotatedNetPointPickerStillSearchesItsPoints() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ScanVehicleSelectNetPointActivity.launch(caller, new ArrayList<>(List.of(point("3", "苏州站"), point("4", "杭州站"))), 1);
        ActivityController<ScanVehicleSelectNetPointActivity> picker = Robolectric.buildActivity(ScanVehicleSelectNetPointActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        picker.recreate();
        ((TextView) picker.get().findViewById(R.id.search_edit_text)).setText("杭州");
        // Advancing the clock by a second, rather than only idling, lets any delayed work queued
        // by the text change run; typing 杭州 must keep 杭州站 and drop 苏州站.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = picker.get().getWindow().getDecorView();
        assertTrue(ContactJobsTest.shows(window, "杭州站"));
        assertFalse(ContactJobsTest.shows(window, "苏州站"));
    }
}
