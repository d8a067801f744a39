package com.talritix.assistant.components.print;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.view.activity.WaybillDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import server.BackendServer;
import server.TestBackend;
import talritix.mprint.MPrinter;

/**
 * Printer slots set up one after the other on the printer screen: the waybill printer and the label printer each
 * connect their own paired Bluetooth printer; the label printer is then switched to the company's LAN printer (a PC
 * running the C-Lodop print page, a loopback HTTP server here), which a label print reaches as the page's script.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSlotsJobTest {

    private BackendServer server;
    private HttpServer pc;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        for (String[] d : new String[][] {{"00:11:22:33:44:55", "票据打印机"}, {"00:11:22:33:44:66", "标签打印机"}}) {
            BluetoothDevice device = adapter.getRemoteDevice(d[0]);
            shadowOf(device).setName(d[1]);
            paired.add(device);
        }
        shadowOf(adapter).setBondedDevices(paired);
        LoopbackPrinter.bindPrintService();
        pc = LanPrinterSetupTest.startPc();
        Map<String, Object> lan = new LinkedHashMap<>();
        lan.put("ip", "127.0.0.1");
        lan.put("lodop_port", String.valueOf(pc.getAddress().getPort()));
        lan.put("mac", "AA-BB-CC-DD-EE-02");
        lan.put("pc_name", "仓库电脑");
        lan.put("last_op_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.store().add("lan_printers", lan);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        pc.stop(0);
        BluetoothPrintJobTest.resetPrintSingletons();
    }

    /** The row of the paired printer with this address in the slot's list, laid out. */
    static View row(SettingMultiPrinterActivity setup, String address) {
        shadowOf(Looper.getMainLooper()).idle(); // the slot's list shows once the looper has run
        ListView list = BluetoothPrintJobTest.laidOut(setup.findViewById(R.id.list_view));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (address.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.printer_address)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + address);
    }

    /**
     * The slot's list marks this printer as the connected one (its name in the connected colour) and the app has
     * taken the printer's answer (it stores the slot's printer as it does): a screen left before that would get the
     * answer once closed.
     */
    private static boolean shownConnected(SettingMultiPrinterActivity setup, int slot, String address) {
        String stored = com.talritix.library.utility.CookieStore.get("mp_printer_namespace", "mp_printer_info_prefix_" + slot);
        return stored != null && stored.contains("\"address\":\"" + address + "\"")
                && ((TextView) row(setup, address).findViewById(R.id.printer_desc)).getCurrentTextColor()
                == setup.getResources().getColor(R.color.text_connected);
    }

    /**
     * On the open slot's page: 局域网 → the company's PC, connected; its print page, once the connected row's bind
     * has loaded it and set the PC's script on it 300 ms later (LanPrinterFragment): that runs before a print, as it
     * does while a user opens a waybill, or it would come after the print's script.
     */
    private WebView lanPage(SettingMultiPrinterActivity setup, int slot) throws ReflectiveOperationException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the slot's page shows 50 ms after it is set
        LanPrinterSetupTest.pickPc(setup, "仓库电脑");
        String port = String.valueOf(pc.getAddress().getPort());
        TestBackend.await(() -> MPrinter.getInstance().checkPrinter(slot, "AA-BB-CC-DD-EE-02", "127.0.0.1", port));
        Object page = MPrinter.getInstance().connectPrinter(slot, "AA-BB-CC-DD-EE-02", "127.0.0.1", port);
        java.lang.reflect.Field webView = page.getClass().getDeclaredField("webView");
        webView.setAccessible(true);
        WebView shown = (WebView) webView.get(page);
        TestBackend.await(() -> shadowOf(shown).getLastLoadData() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shown;
    }

    /** The print script the page was last given, once it holds a print (LODOP.PRINT()). */
    private static String printed(WebView page) {
        String[] script = new String[1];
        TestBackend.await(() -> (script[0] = shadowOf(page).getLastEvaluatedJavascript()) != null
                && script[0].contains("LODOP.PRINT()"));
        return script[0];
    }

    @Test
    public void aSecondSlotConnectsItsOwnPrinterAfterTheFirstThenPrintsLabelsOnTheLanPrinter() throws Exception {
        PrintJobsTest.letTheStartUpReconnectRun();
        SettingMultiPrinterActivity setup = BluetoothPrintJobTest.openPrinterSetup();
        setup.findViewById(R.id.layout_printer_1).performClick();
        row(setup, "00:11:22:33:44:55").findViewById(R.id.connect_toggle).performClick();
        LoopbackPrinter.await(() -> shownConnected(setup, 1, "00:11:22:33:44:55"));

        setup.onBackPressed();
        setup.findViewById(R.id.layout_printer_2).performClick();
        row(setup, "00:11:22:33:44:66").findViewById(R.id.connect_toggle).performClick();
        LoopbackPrinter.await(() -> shownConnected(setup, 2, "00:11:22:33:44:66"));
        assertTrue(MPrinter.getInstance().checkPrinter(1));

        // The label printer's slot, still open: 局域网 → search → the company's PC.
        WebView shown = lanPage(setup, 2);

        // A waybill's labels (one per piece) go to the PC's print page as its print script.
        WaybillDetailActivity detail = PrintJobsTest.openWaybill(server);
        PrintJobsTest.printLabels(detail);
        String script = printed(shown);
        assertTrue(script, script.contains("YD30001"));
        // Through the shipped LAN page: it defines the setClodopJS the app calls and answers through AppJSBridge.
        String html = shadowOf(shown).getLastLoadData().data;
        assertTrue(html, html.contains("function setClodopJS(url)") && html.contains("AppJSBridge.exec(action"));
    }

    /** A custom template set on the PC, kept by the server: each element takes the waybill field it is named after. */
    private Map<String, Object> customTemplate(String type, String tplId, String... fields) {
        StringBuilder gpl = new StringBuilder("{\"width\":576,\"height\":480,\"enums\":[");
        for (int i = 0; i < fields.length; i++) {
            gpl.append(i == 0 ? "" : ",").append("{\"type\":2,\"x\":16,\"y\":").append(16 + 40 * i)
                    .append(",\"name\":\"").append(fields[i]).append("\",\"content\":\"\"}");
        }
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("tpl_id", tplId);
        template.put("type", type);
        template.put("gpl", gpl.append("]}").toString());
        server.store().add("print_templates", template);
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("value", tplId);
        setting.put("is_custom", "1");
        setting.put("print_copies", "1");
        return setting;
    }

    /**
     * Logged in, with the company's custom templates for the waybill and the label: the waybill slot, which held no
     * printer, and the label slot, which held a Bluetooth printer, each connect the company's PC, and the waybill and
     * its labels reach the PC's page as their templates' LODOP scripts.
     */
    @Test
    public void afterLoginTheCustomWaybillAndLabelTemplatesReachTheLanPageAsTheirLodopScripts() throws Exception {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("company_id", "88");
        settings.put("orderTemplate", customTemplate("app_order", "9101", "order_num", "cor_name", "cee_name"));
        settings.put("labelTemplate", customTemplate("app_tag", "9201", "order_num", "cee_name"));
        server.store().add("print_settings", settings);
        com.talritix.assistant.view.activity.MainScreenJobTest.addAccount(server);
        com.talritix.assistant.view.activity.MainScreenJobTest.logIn();
        LoopbackPrinter.await(() -> GlobalInfoManager.getInstance().getPrintSettings() != null);
        PrintJobsTest.letTheStartUpReconnectRun();
        SettingMultiPrinterActivity setup = BluetoothPrintJobTest.openPrinterSetup();
        setup.findViewById(R.id.layout_printer_2).performClick();
        row(setup, "00:11:22:33:44:66").findViewById(R.id.connect_toggle).performClick();
        LoopbackPrinter.await(() -> shownConnected(setup, 2, "00:11:22:33:44:66"));
        WebView labelPage = lanPage(setup, 2);
        setup.onBackPressed();
        setup.findViewById(R.id.layout_printer_1).performClick();
        WebView waybillPage = lanPage(setup, 1);

        WaybillDetailActivity detail = PrintJobsTest.openWaybill(server);
        detail.findViewById(R.id.print_order).performClick();
        String waybill = printed(waybillPage);
        assertTrue(waybill, waybill.contains("LODOP.ADD_PRINT_TEXT(") && waybill.contains("\"YD30001\"")
                && waybill.contains("\"张三\""));
        PrintJobsTest.printLabels(detail);
        String label = printed(labelPage);
        assertTrue(label, label.contains("\"9201\"") && label.contains("\"李四\"") && !label.contains("张三"));
        // A default template (one of the app's instruction sets) is refused on the PC, whatever the slot held before.
        app.print.PrintSettings defaults = new app.print.PrintSettings();
        defaults.orderTemplate.value = PrintManager.ORDER_CODE_STANDARD;
        assertFalse(PrintManager.getInstance().checkPrinterReady(detail, PrintManager.ORDER_PRINTER, defaults));
        assertNotNull(PrintJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "当前打印机不支持纵向打印模版（80mm），请重新选择模板"));
    }

    @Test
    public void theConnectedLanPcTappedAgainIsDisconnected() throws Exception {
        SettingMultiPrinterActivity setup = BluetoothPrintJobTest.openPrinterSetup();
        setup.findViewById(R.id.layout_printer_2).performClick();
        lanPage(setup, 2);
        // 已断开: a second tap on the connected PC closes it.
        View[] shown = new View[1]; // the list shows the PC's row again once its refresh after the connect is answered
        TestBackend.await(() -> (shown[0] = PrintJobsTest.find(setup.getWindow().getDecorView(), "仓库电脑")) != null);
        View row = shown[0];
        while (row.getId() != R.id.x2) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertFalse(MPrinter.getInstance().checkPrinter(2, "AA-BB-CC-DD-EE-02", "127.0.0.1", String.valueOf(pc.getAddress().getPort())));
        assertFalse(MPrinter.getInstance().checkPrinter(2));
    }
}
