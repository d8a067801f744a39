/*
 * Stores one print_settings row that holds only support_op_type. The test then opens the print
 * settings page, checks the two template names it shows, sets 3 copies, saves, and reads the same
 * stored row back. The save shows up in that row only after the click has returned, so the checks
 * poll the row.
 */
package com.talritix.assistant.components.print;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import assistant.common.conf.SharedPrefsHelper;
import server.BackendServer;
import server.TestBackend;

/**
 * A company whose stored settings hold only the PDA's scan setting: the print settings page still shows the
 * templates it prints with, and a save keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingsBesidePdaSettingTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theTemplatesShowAndAreSavedBesideThePdaSetting() throws Exception {
        server = TestBackend.start();
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        // Map.of gives an immutable map; copying it into a LinkedHashMap makes the stored row
        // mutable.
        server.store().add("print_settings", new LinkedHashMap<>(Map.of("company_id", "", "support_op_type", Map.of("value", 2))));

        SettingPrintActivity page = Robolectric.buildActivity(SettingPrintActivity.class).setup().get();
        // The save button becoming enabled is the sign that the page has loaded its settings.
        TestBackend.await(() -> page.btnSave.isEnabled());
        assertEquals("纵向打印模版（80mm）", String.valueOf(page.tvSettingWaybillTpl.getText()));
        assertEquals("标准标签模板", String.valueOf(page.tvSettingLabelTpl.getText()));
        page.etPrintCopies.setText("3");
        page.btnSave.performClick();

        // The row is fetched once and the await polls this same map object, so the save has to
        // update the row in place.
        Map<String, Object> row = server.store().first("print_settings", r -> true);
        TestBackend.await(() -> "3".equals(((Map<String, Object>) row.get("orderTemplate")).get("print_copies")));
        assertEquals("1", ((Map<String, Object>) row.get("orderTemplate")).get("value"));
        assertEquals("1", ((Map<String, Object>) row.get("labelTemplate")).get("value"));
        // support_op_type stays exactly as it was seeded after the save.
        assertEquals(Map.of("value", 2), row.get("support_op_type"));
    }
}
