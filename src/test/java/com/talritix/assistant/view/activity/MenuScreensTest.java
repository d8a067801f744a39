/*
 * Checks that two home tiles, each built from tile JSON and routed through FunctionRouter, open
 * their menu screens, and that tapping an entry's label starts the expected activity. setUp starts
 * the test backend, then sets up Router with the application before RouteRegistry registers the
 * routes that tile routing and menu taps navigate by. openTile turns a tile config into the built,
 * visible menu activity. tap finds a label, checks that it is laid out, clicks it and returns the
 * class name of the activity that the click started. tearDown stops the backend.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.routing.RouteRegistry;
import server.BackendServer;
import server.TestBackend;

/** Menu screens opened from home tiles show each entry with its word, and a tap on the word opens the entry's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MenuScreensTest {

    /**
     * Backend started fresh in setUp for each test and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Router.init(RuntimeEnvironment.getApplication());
        RouteRegistry.registerAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen that the home tile with this config opens. */
    private static Activity openTile(String tileJson) {
        FunctionItem tile = new FunctionItem();
        tile.fromJSON(tileJson);
        // A bare Activity is the context that FunctionRouter starts the menu from, and its shadow
        // records the intent it started.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        // Pops the intent that tile routing started; it is null if routing started nothing from
        // home.
        Intent open = shadowOf(home).getNextStartedActivity();
        // The intent's component decides which activity class is built, and visible() attaches the
        // window so entries get the sizes that tap checks.
        Activity menu = Robolectric.buildActivity(classOf(open), open).setup().visible().get();
        // Runs the work posted to the main looper during setup before the menu is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Loads the class named by the intent's component; a class that cannot be loaded
            // becomes an AssertionError, so the test fails without a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }


    /** Taps the entry that shows this word and returns the screen it starts. */
    private static String tap(Activity menu, String word) {
        // Searches the whole decor view for the view that shows the word.
        View entry = WaybillFormJobsTest.find(menu.getWindow().getDecorView(), word);
        assertNotNull(word, entry);
        // The entry must be shown and have a non-zero width and height, so only what a user could
        // see gets tapped.
        assertTrue(word, entry.isShown() && entry.getHeight() > 0 && entry.getWidth() > 0);
        entry.performClick();
        // ButterKnife takes the next click only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the menu's shadow first and then from the application's, because
        // a screen can be started from either context.
        Intent open = shadowOf(menu).getNextStartedActivity();
        return (open != null ? open : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getComponent().getClassName();
    }

    @Test
    public void deliveryManagerOpensBatchesAndWaybills() {
        Activity menu = openTile("{\"key\":\"delivery_mgr\",\"permission\":\"2\"}");
        assertEquals(DeliveryManagerActivity.class, menu.getClass());
        // Each tap pops its own started intent, so the second tap sees only the screen that it
        // opened.
        assertEquals(DeliveryBatchActivity.class.getName(), tap(menu, "派件批次"));
        assertEquals(DeliveryOrderActivity.class.getName(), tap(menu, "派件运单"));
    }

    @Test
    public void transferMenuOpensWaitingAndTransferredLists() {
        // The transfer tile carries a nodes list with one child key; both of its entries open the
        // same list activity.
        Activity menu = openTile("{\"key\":\"transfer\",\"permission\":\"2\",\"nodes\":[{\"key\":\"out_trans_out\",\"permission\":\"2\"}]}");
        assertEquals(TransferMenuActivity.class, menu.getClass());
        assertEquals(TransferListActivity.class.getName(), tap(menu, "待中转"));
        assertEquals(TransferListActivity.class.getName(), tap(menu, "已中转"));
    }
}
