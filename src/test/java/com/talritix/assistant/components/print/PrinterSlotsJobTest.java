package com.talritix.assistant.components.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.view.activity.SettingsActivity;
import com.talritix.assistant.view.activity.WaybillDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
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
        pc = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pc.createContext("/CLodopfuncs.js", exchange -> {
            byte[] script = "var CLODOP = {};".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, script.length);
            exchange.getResponseBody().write(script);
            exchange.close();
        });
        pc.start();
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
        for (Class<?> singleton : new Class<?>[] {PrintManager.class, MPrinter.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The row of the paired printer with this address in the slot's list, laid out. */
    private static View row(SettingMultiPrinterActivity setup, String address) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = setup.findViewById(R.id.list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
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

    private static View find(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aSecondSlotConnectsItsOwnPrinterAfterTheFirstThenPrintsLabelsOnTheLanPrinter() throws Exception {
        // The print module's start-up reconnect of the saved printers (MPrinter.init, up to 3.4 s on the clock) runs
        // before the printers are set up, as on a phone: run late, it reconnected the slot set up meanwhile, and the
        // printer's answer went to the search screen that had last listened, closed by then.
        PrintManager.getInstance();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ass_setting_printer).performClick();
        SettingMultiPrinterActivity setup = Robolectric.buildActivity(SettingMultiPrinterActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        setup.findViewById(R.id.layout_printer_1).performClick();
        row(setup, "00:11:22:33:44:55").findViewById(R.id.connect_toggle).performClick();
        LoopbackPrinter.await(() -> shownConnected(setup, 1, "00:11:22:33:44:55"));

        setup.onBackPressed();
        setup.findViewById(R.id.layout_printer_2).performClick();
        row(setup, "00:11:22:33:44:66").findViewById(R.id.connect_toggle).performClick();
        LoopbackPrinter.await(() -> shownConnected(setup, 2, "00:11:22:33:44:66"));
        assertTrue(MPrinter.getInstance().checkPrinter(1));

        // The label printer's slot, still open: 局域网 → search → the company's PC.
        setup.findViewById(R.id.rb_type_settings_8).performClick();
        TestBackend.await(() -> setup.findViewById(R.id.PB) != null);
        setup.findViewById(R.id.PB).performClick();
        View root = setup.getWindow().getDecorView();
        TestBackend.await(() -> find(root, "仓库电脑") != null);
        View pcRow = find(root, "仓库电脑");
        while (pcRow.getId() != R.id.x2) {
            pcRow = (View) pcRow.getParent();
        }
        pcRow.performClick();
        String port = String.valueOf(pc.getAddress().getPort());
        TestBackend.await(() -> MPrinter.getInstance().checkPrinter(2, "AA-BB-CC-DD-EE-02", "127.0.0.1", port));

        // A waybill's labels (one per piece) go to the PC's print page as its print script.
        WaybillDetailActivity detail = PrintJobsTest.openWaybill(server);
        detail.findViewById(R.id.print_tag).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提示：共打印3份") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Object page = MPrinter.getInstance().connectPrinter(2, "AA-BB-CC-DD-EE-02", "127.0.0.1", port);
        java.lang.reflect.Field webView = page.getClass().getDeclaredField("webView");
        webView.setAccessible(true);
        WebView shown = (WebView) webView.get(page);
        String[] script = new String[1];
        TestBackend.await(() -> (script[0] = shadowOf(shown).getLastEvaluatedJavascript()) != null && script[0].contains("LODOP.PRINT()"));
        assertTrue(script[0], script[0].contains("YD30001"));
    }
}
