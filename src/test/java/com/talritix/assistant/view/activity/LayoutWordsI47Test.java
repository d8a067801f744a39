package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.routing.RouteRegistry;
import server.BackendServer;
import server.TestBackend;

/** Issue 31, the shared pickers: the date-range picker the filters open shows its quick ranges and sides by their words, and picking one fills the filter. */
@RunWith(RobolectricTestRunner.class)
public class LayoutWordsI47Test {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Router.init2(RuntimeEnvironment.getApplication());
        RouteRegistry.registerAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Finds the word under root, checks it is laid out with a size, and taps it. */
    private static void tap(View root, String word) {
        View entry = WaybillFormJobsTest.find(root, word);
        assertNotNull(word, entry);
        assertTrue(word, entry.getWidth() > 0 && entry.getHeight() > 0);
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDateRangeIsPickedOnTheDeliveryBatchFilter() {
        DeliveryManagerActivity menu = Robolectric.buildActivity(DeliveryManagerActivity.class).setup().get();
        menu.findViewById(R.id.delivery_batch).performClick();
        DeliveryBatchActivity list = Robolectric.buildActivity(DeliveryBatchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        shadowOf(list).clickMenuItem(R.id.action_filter);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_delivery_time).performClick();
        list.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(WaybillFormJobsTest.find(picker, "开始时间"));
        assertNotNull(WaybillFormJobsTest.find(picker, "结束时间"));
        tap(picker, "近7天");
        tap(picker, "确定");

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String week = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        assertEquals(week + "~" + today, ((TextView) filter.findViewById(R.id.tv_delivery_time)).getText().toString());
    }
}
