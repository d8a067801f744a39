/*
 * Checks the annotation-driven router: a registered activity is reached through its alternate
 * path, the path used is passed on as an extra, and string values land in a bundle under the
 * chosen key; a path nothing registered starts no activity.
 */
package com.talritix.android.mrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.route.RoutePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterTest {

    /**
     * Both the main path and the alternate lead to this screen; the first test navigates by the
     * alternate to show it counts as much as the main path.
     */
    @RoutePath(path = "order/detail", alternate = {"order/view"})
    public static class DetailScreen extends Activity {
    }

    @Test
    public void pathAndAlternateOpenTheAnnotatedScreenWithExtrasUnderTheBundleKey() {
        Router.init(RuntimeEnvironment.getApplication());
        Router.getInstance().register(DetailScreen.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        Router.getInstance().build("order/view").withBundleKey("default_bundle_key")
                .withString("order_id", "OD1").navigate(from);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(DetailScreen.class.getName(), started.getComponent().getClassName());
        // The extra holds the path actually navigated, order/view, not the main path from the
        // annotation.
        assertEquals("order/view", started.getStringExtra(RouterConstants.EXTRA_INITIAL_ROUTE));
        // withString values go inside the bundle named by withBundleKey, not into the intent's
        // top-level extras.
        assertEquals("OD1", started.getBundleExtra("default_bundle_key").getString("order_id"));
    }

    @Test
    public void unknownPathStartsNothing() {
        // The router is set up again without registering DetailScreen, so the unknown path leaves
        // no started intent behind.
        Router.init(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        Router.getInstance().build("no/such/page").navigate(from);

        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
