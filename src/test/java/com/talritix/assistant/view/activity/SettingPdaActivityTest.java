package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import assistant.common.conf.SharedPrefsHelper;
import server.BackendServer;
import server.TestBackend;

/**
 * The PDA settings page shows the count types the company's pda_settings allow (as last stored) and keeps
 * the device's pre-load switch across visits.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPdaActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsScanMethodsAndKeepsPreLoadSwitch() throws Exception {
        server = TestBackend.start();
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        SharedPrefsHelper.putInt(SettingPdaActivity.PREFS, SettingPdaActivity.KEY_SUPPORT_OP_TYPE, 2);
        // The company's setting as stored on the server (it answers it when it serves getSetting): by piece only.
        server.store().add("print_settings", new java.util.LinkedHashMap<>(java.util.Map.of("company_id", "", "support_op_type", java.util.Map.of("value", 2))));

        SettingPdaActivity first = Robolectric.buildActivity(SettingPdaActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("按件扫描", String.valueOf(first.mTvSupportScanMethods.getText()));
        first.mCbEnablePreLoad.performClick();

        SettingPdaActivity again = Robolectric.buildActivity(SettingPdaActivity.class).setup().get();
        assertTrue("the pre-load switch is kept", again.mCbEnablePreLoad.isChecked());
    }
}
