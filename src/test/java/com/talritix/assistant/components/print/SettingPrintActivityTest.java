package com.talritix.assistant.components.print;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import assistant.common.conf.SharedPrefsHelper;
import server.BackendServer;
import server.TestBackend;

/**
 * Print settings: the page shows the templates the server holds for the company, and a changed label template,
 * copies and company name are saved to the server as the company's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPrintActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void templatesShownAndChangesSaved() throws Exception {
        server = TestBackend.start();
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        SettingPrintActivity page = Robolectric.buildActivity(SettingPrintActivity.class).setup().get();
        TestBackend.await(() -> page.btnSave.isEnabled());
        assertEquals("纵向打印模版（80mm）", String.valueOf(page.tvSettingWaybillTpl.getText()));
        assertEquals("标准标签模板", String.valueOf(page.tvSettingLabelTpl.getText()));

        page.findViewById(R.id.ll_setting_label_tpl_fragment).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(2);
        page.etPrintCopies.setText("2");
        page.etCompanyName.setText("顺达物流");
        page.btnSave.performClick();

        Map<String, Object>[] row = new Map[1];
        TestBackend.await(() -> {
            row[0] = server.store().first("print_settings", r -> true);
            return row[0] != null && row[0].get("companyName") instanceof Map
                    && "顺达物流".equals(String.valueOf(((Map<String, Object>) row[0].get("companyName")).get("value")));
        });
        assertEquals("快递专用标签模板", String.valueOf(page.tvSettingLabelTpl.getText()));
        assertEquals("3", ((Map<String, Object>) row[0].get("labelTemplate")).get("value"));
        assertEquals("2", ((Map<String, Object>) row[0].get("orderTemplate")).get("print_copies"));
        assertEquals("顺达物流", ((Map<String, Object>) row[0].get("companyName")).get("value"));
    }
}
