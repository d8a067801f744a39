/*
 * Drives the app's start path in Robolectric: the splash, the privacy guide's consent dialog, and
 * the screen that comes next. nextScreen advances the main looper by three seconds of virtual
 * time, so the splash's delayed step can start its next activity, and then reads which activity
 * was started. Agreeing with the guide sets the guided flag in AppApplication, so a later splash
 * skips the guide and goes straight to login. Refusing kills the process and leaves the flag
 * unset. A splash left with back and destroyed starts no screen.
 */
package com.talritix.manager.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.talritix.manager.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, then the privacy guide, login or main. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Returns the class name of the activity that was started, or null if none was.
     */
    private static String nextScreen(android.app.Activity activity) {
        // Three seconds of virtual time let delayed messages posted by the splash run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void freshInstallShowsTheSplashThenTheGuide() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With the guided flag unset, the splash leads to GuideActivity.
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void leavingTheSplashWithBackOpensNoFurtherScreen() {
        org.robolectric.android.controller.ActivityController<WelcomeActivity> controller =
                Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity splash = controller.get();
        // Back is pressed and the splash is destroyed before its delay runs out. Idling afterwards
        // must start nothing.
        splash.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(null, nextScreen(splash));
    }

    @Test
    public void agreeingToThePrivacyGuideEntersTheAppAtLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide shows its consent dialog as soon as it is created.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = guide.findViewById(com.talritix.manager.R.id.viewpager);
        // Clicks the pager's last child view, which ends the guide once consent has been given.
        View lastPage = pager.getChildAt(pager.getChildCount() - 1);
        lastPage.performClick();

        assertTrue(AppApplication.getInstance().isSetGuided());
        assertEquals(LoginActivity.class.getName(), nextScreen(guide));
        // Once guided, the splash goes straight to the login.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A new splash now reads the guided flag set above and goes to login instead of the guide.
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void refusingThePrivacyGuideShutsTheAppDown() {
        Robolectric.buildActivity(GuideActivity.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the kill of the app's own pid instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The flag stays false, so the next start would show the guide again.
        assertFalse(AppApplication.getInstance().isSetGuided());
    }
}
