/*
 * Drives the print-settings screen under Robolectric against a local TestBackend. Each test either
 * starts the backend, or starts and at once stops it so that nothing answers. It opens
 * SettingPrintActivity either directly or through the main screen's 我的 tab and the settings
 * screen, then checks the template titles shown and the print_settings row that the save writes.
 * openFromMyTab registers and logs in an account, follows each started Intent with started(), and
 * returns only once btnSave is enabled, which the tests use as the sign that the company's
 * settings arrived. tearDown stops the server only when a test started one, and it resets the
 * print singletons in every case.
 */
package com.talritix.assistant.components.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.SettingsActivity;
import com.talritix.assistant.view.activity.WaybillDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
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

    /**
     * Null until a test starts a backend; the load-failure test never assigns it, which is why
     * tearDown checks for null before stopping.
     */
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        // Runs even when no server was started, so every test begins with fresh print singletons.
        BluetoothPrintJobTest.resetPrintSingletons();
    }

    /** The screen the last tap started, from this screen or from the app. */
    private static Intent started(Activity from) {
        // A tap inside an Activity records its Intent on that Activity's shadow, while a start
        // made through the application context lands on the application's shadow. The Activity is
        // checked first and the application is the fallback; each call consumes the Intent it
        // returns.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logged in: 我的 → 系统设置 → 打印设置, once it shows the company's settings. */
    static SettingPrintActivity openFromMyTab(BackendServer server) {
        MainScreenJobTest.addAccount(server);
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        // Index 3 below is the fourth tab, so waiting for exactly four tabs keeps getTabAt(3) from
        // returning null or a tab from a half-built layout.
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).getCustomView().performClick();
        main.findViewById(R.id.system_setting).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(main)).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the debounced clicks are taken again
        settings.findViewById(R.id.ass_setting_print).performClick();
        SettingPrintActivity page = Robolectric.buildActivity(SettingPrintActivity.class, started(settings)).setup().get();
        // An enabled btnSave is the signal that the company's settings arrived; the load-failure
        // test shows it stays disabled when they do not.
        TestBackend.await(() -> page.btnSave.isEnabled());
        return page;
    }

    /** A company whose label template is its own: the page shows that template by its title. */
    @Test
    public void theCompanysOwnLabelTemplateShowsByItsTitle() throws Exception {
        server = TestBackend.start();
        // Template 9301 is a custom app_tag template, and the settings row points labelTemplate at
        // it with is_custom 1, so the page must show its stored title rather than a built-in name.
        server.store().add("print_templates", new LinkedHashMap<>(Map.of("tpl_id", "9301", "type", "app_tag", "title", "仓库大标签",
                "gpl", "{\"width\":576,\"height\":480,\"enums\":[]}")));
        server.store().add("print_settings", new LinkedHashMap<>(Map.of("company_id", "88",
                "labelTemplate", Map.of("value", "9301", "is_custom", "1", "print_copies", "1"))));
        SettingPrintActivity page = openFromMyTab(server);
        assertEquals("仓库大标签", String.valueOf(page.tvSettingLabelTpl.getText()));
        // No orderTemplate is stored, so the waybill row falls back to the 80mm default title.
        assertEquals("纵向打印模版（80mm）", String.valueOf(page.tvSettingWaybillTpl.getText()));
    }

    /** 纵向打印模版（58mm） and 快递专用标签模板 chosen and saved: a waybill and its labels then print in them. */
    @Test
    @SuppressWarnings("unchecked")
    public void theTemplatesChosenAndSavedAreTheOnesTheWaybillAndItsLabelsPrintIn() throws Exception {
        server = TestBackend.start();
        // try-with-resources closes the loopback printer even when an assertion fails.
        try (LoopbackPrinter printer = new LoopbackPrinter()) {
            SettingPrintActivity page = openFromMyTab(server);
            page.findViewById(R.id.ll_setting_waybill_tpl_fragment).performClick();
            // clickOnItem(2) picks the third entry of the waybill template dialog.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            page.findViewById(R.id.ll_setting_label_tpl_fragment).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            page.btnSave.performClick();
            Map<String, Object> row = server.store().first("print_settings", r -> true);
            // Polls the first print_settings row until its labelTemplate value becomes 3, the
            // value the third label entry saves, as templatesShownAndChangesSaved also expects.
            TestBackend.await(() -> "3".equals(((Map<String, Object>) row.get("labelTemplate")).get("value")));

            // The startup reconnect is let run first, as in the other print tests, before printers
            // are put into slots 1 and 2.
            PrintJobsTest.letTheStartUpReconnectRun();
            // Slot 1 takes the waybill and slot 2 the labels, so the first nextJob after
            // print_order is the waybill and the next one after printLabels is the labels.
            printer.addAs(1, 65536);
            printer.addAs(2, 131072);
            WaybillDetailActivity detail = PrintJobsTest.openWaybill(server);
            detail.findViewById(R.id.print_order).performClick();
            String waybill = printer.nextJob();
            PrintJobsTest.printLabels(detail);
            String labels = printer.nextJob();
            // The 58mm waybill names its parties (the 80mm one prints bare values); the express labels, unlike the
            // standard ones, end with the query number.
            assertTrue(waybill, waybill.contains("收货人:李四") && waybill.contains("开单员:"));
            // split with limit -1 keeps trailing empty pieces, so the piece count is always the
            // marker count plus one: three 查询电话： markers give four pieces, and 4 - 1 = 3.
            assertTrue(labels, labels.split("查询电话：", -1).length - 1 == 3 && !labels.contains("运单号:YD30001"));
        }
    }

    /** The settings could not be loaded (no server answers): a tap on a template row keeps the page open, with nothing to choose. */
    @Test
    public void aTemplateRowTappedWhenTheSettingsCouldNotLoadKeepsThePageOpen() throws Exception {
        // Starting and at once stopping a backend means no server answers the page's request,
        // while the server field stays null for tearDown.
        TestBackend.start().stop();
        SettingPrintActivity page = Robolectric.buildActivity(SettingPrintActivity.class).setup().get();
        TestBackend.await(() -> ShadowToast.showedToast(page.getString(R.string.setting_print_load_failed)));
        page.findViewById(R.id.ll_setting_waybill_tpl_fragment).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Neither finishing nor enabling save: the page stays open but cannot send settings it
        // never received.
        assertFalse(page.isFinishing() || page.btnSave.isEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void templatesShownAndChangesSaved() throws Exception {
        server = TestBackend.start();
        // Initialised by hand because this test builds the page directly rather than through
        // openFromMyTab.
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        SettingPrintActivity page = Robolectric.buildActivity(SettingPrintActivity.class).setup().get();
        TestBackend.await(() -> page.btnSave.isEnabled());
        assertEquals("纵向打印模版（80mm）", String.valueOf(page.tvSettingWaybillTpl.getText()));
        // Nothing is stored for the company, so both rows show their default titles.
        assertEquals("标准标签模板", String.valueOf(page.tvSettingLabelTpl.getText()));

        page.findViewById(R.id.ll_setting_label_tpl_fragment).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The third label entry, which the asserts below expect to show as 快递专用标签模板 and to save as
        // value 3.
        shadowOf(dialog).clickOnItem(2);
        page.etPrintCopies.setText("2");
        page.etCompanyName.setText("顺达物流");
        page.btnSave.performClick();

        // A one-element array lets the lambda keep the row it polled, since a local captured by a
        // lambda must be effectively final.
        Map<String, Object>[] row = new Map[1];
        TestBackend.await(() -> {
            row[0] = server.store().first("print_settings", r -> true);
            // Waits for companyName, the last of the asserted fields, to hold the typed name
            // before any saved value is checked.
            return row[0] != null && row[0].get("companyName") instanceof Map
                    && "顺达物流".equals(String.valueOf(((Map<String, Object>) row[0].get("companyName")).get("value")));
        });
        assertEquals("快递专用标签模板", String.valueOf(page.tvSettingLabelTpl.getText()));
        assertEquals("3", ((Map<String, Object>) row[0].get("labelTemplate")).get("value"));
        // The copies typed on the page are saved under orderTemplate, not labelTemplate, even
        // though only the label template was changed.
        assertEquals("2", ((Map<String, Object>) row[0].get("orderTemplate")).get("print_copies"));
        assertEquals("顺达物流", ((Map<String, Object>) row[0].get("companyName")).get("value"));
    }
}
