/*
 * Saves a custom API host through DebugCustomHostActivity and checks that AppUtils.getApiHost and
 * ApiClient's base URL both take it. It then checks that the revert button brings back
 * BuildConfig.ASS_HOST_OFFLINE. SharedPrefsHelper is initialised before the activity is built.
 */
package com.talritix.manager.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiClient;
import assistant.common.utility.AppUtils;

import com.talritix.manager.R;

/**
 * Pointing the app at another server: the host saved on the debug host screen is the one the network layer
 * uses, and "恢复默认" goes back to the build's ASS_HOST_OFFLINE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugCustomHostActivityTest {

    @Test
    public void savedHostIsUsedUntilReverted() {
        // Initialised before the activity is built, because the screen saves the host through
        // these preferences.
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        DebugCustomHostActivity activity = Robolectric.buildActivity(DebugCustomHostActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_scheme)).setText("http");
        ((EditText) activity.findViewById(R.id.et_host)).setText("127");
        ((EditText) activity.findViewById(R.id.et_domain)).setText("0.0.1");
        ((EditText) activity.findViewById(R.id.et_port)).setText("18999");
        activity.findViewById(R.id.tv_btn_ass_save).performClick();
        assertEquals("http://127.0.0.1:18999/", AppUtils.getApiHost());
        assertEquals("http://127.0.0.1:18999/", ApiClient.getInstance().getBaseUrl());

        // Runs the work the save posted to the main looper before the revert is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_btn_ass_revert).performClick();
        assertEquals(com.talritix.assistant.BuildConfig.ASS_HOST_OFFLINE, AppUtils.getApiHost());
    }
}
