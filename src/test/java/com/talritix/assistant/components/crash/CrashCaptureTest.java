package com.talritix.assistant.components.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;

import assistant.common.conf.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash capture: the handler the main screen installs keeps the crash report for the upload broadcast it
 * schedules, then hands the crash on to the handler that was there before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashCaptureTest {

    @Test
    public void crashIsKeptForUploadAndPassedOn() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.init(app);
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));

        CrashHandler.getInstance().init(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        android.content.Intent upload = Shadows.shadowOf(Shadows.shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(CrashReportReceiver.class.getName(), upload.getComponent().getClassName());
        // the alarm's explicit broadcast reaches the receiver only through the manifest
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(upload, 0).size());

        IllegalStateException crash = new IllegalStateException("运单列表崩溃");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertTrue(SharedPrefsHelper.getStringOrDefault("settings", "app_crash_info", "").contains("运单列表崩溃"));
        assertEquals(crash, passedOn.get(0));
    }
}
