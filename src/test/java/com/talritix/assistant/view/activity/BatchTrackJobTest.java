/*
 * Robolectric tests of the in-transit trace screens for one seeded batch: a text trace typed into
 * the add form ends up in the backend's batch_traces table, and the image trace form, opened with
 * one photo, shows that photo in its grid.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.view.adapter.ImageGridAdapter;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.ImageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Adding an in-transit trace to a departure batch (在途跟踪, CarArriveActivity), under the app's own Application. */
@RunWith(RobolectricTestRunner.class)
public class BatchTrackJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The one batch, 5401 with status 20, that the traces are added to.
        server = TestBackend.start();
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "5401");
        batch.put("car_batch", "B2026601");
        batch.put("batch_st", "20");
        server.store().add("batches", batch);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTextTraceIsAddedToTheBatch() {
        // A bare activity to start from, so its shadow records the intent that start sends.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CarArriveActivity.start(list, "5401", "5401", "", CarArriveActivity.TYPE_LOADING, 2);
        CarArriveActivity batch = Robolectric.buildActivity(CarArriveActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> batch.findViewById(R.id.left) != null);
        // The trace statuses come with the trace list; "add" opens the form with them once it has loaded.
        Intent[] add = new Intent[1];
        // Repeats the click on each poll, because a click before the list has loaded records an
        // intent with an empty status list.
        TestBackend.await(() -> {
            batch.findViewById(R.id.left).performClick();
            add[0] = shadowOf(batch).getNextStartedActivity();
            return add[0].getBundleExtra("default_bundle_key").getStringArrayList("orderStatus").size() > 0;
        });
        assertEquals(CarAddTrackActivity.class.getName(), add[0].getComponent().getClassName());

        CarAddTrackActivity form = Robolectric.buildActivity(CarAddTrackActivity.class, add[0]).setup().get();
        ((TextView) form.findViewById(R.id.et_content)).setText("车辆已过嘉兴");
        form.findViewById(R.id.tv_confirm).performClick();
        // Waits for the form to finish before reading the store.
        TestBackend.await(form::isFinishing);

        // The first stored trace is the one just added, since setUp stores none.
        Map<String, Object> trace = server.store().table("batch_traces").get(0);
        assertEquals("5401", trace.get("b_link_id"));
        assertEquals("车辆已过嘉兴", trace.get("behaviour"));
        assertEquals("运输中", trace.get("type_show"));
    }

    @Test
    public void aPhotoTraceOpenedToChangeShowsItsPhotos() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ImageBean> photos = new ArrayList<>(List.of(new ImageBean("trace", "p/1.jpg", "1.jpg")));
        // Opens the image form with the one photo for batch 5401.
        CarAddImageTrackActivity.start(list, photos, "5401", 0, false, 3);
        CarAddImageTrackActivity form = Robolectric.buildActivity(CarAddImageTrackActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ImageGridAdapter grid = (ImageGridAdapter) ((RecyclerView) form.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(1, grid.getItems().size());
        // The grid item's path equals the photo's image URL.
        assertEquals(photos.get(0).getImageUrl(), grid.getItems().get(0).path);
    }
}
