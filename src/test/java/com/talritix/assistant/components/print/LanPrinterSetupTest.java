package com.talritix.assistant.components.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;
import talritix.mprint.MPrinter;

/**
 * A LAN printer is a PC running the C-Lodop print page: the server lists the company's PCs, the setup screen
 * shows those whose print script answers (a loopback HTTP server stands for the PC) and connects the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class LanPrinterSetupTest {

    private BackendServer server;
    private HttpServer pc;

    @Before
    public void setUp() throws Exception {
        pc = startPc();
        server = TestBackend.start();
        Map<String, Object> lan = new LinkedHashMap<>();
        lan.put("ip", "127.0.0.1");
        lan.put("lodop_port", String.valueOf(pc.getAddress().getPort()));
        lan.put("mac", "AA-BB-CC-DD-EE-01");
        lan.put("pc_name", "前台电脑");
        lan.put("last_op_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.store().add("lan_printers", lan);
    }

    @After
    public void tearDown() {
        server.stop();
        pc.stop(0);
    }

    /** A PC running the C-Lodop print page: a loopback HTTP server answering its print script. */
    static HttpServer startPc() throws java.io.IOException {
        HttpServer pc = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pc.createContext("/CLodopfuncs.js", exchange -> {
            byte[] script = "var CLODOP = {};".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, script.length);
            exchange.getResponseBody().write(script);
            exchange.close();
        });
        pc.start();
        return pc;
    }

    /** On the open slot's settings page: 局域网 → search → the company's PC of this name, tapped. */
    static void pickPc(SettingMultiPrinterActivity setup, String name) {
        setup.findViewById(R.id.rb_type_settings_8).performClick();
        TestBackend.await(() -> setup.findViewById(R.id.PB) != null);
        setup.findViewById(R.id.PB).performClick();
        View root = setup.getWindow().getDecorView();
        TestBackend.await(() -> PrintJobsTest.find(root, name) != null);
        View row = PrintJobsTest.find(root, name);
        while (row.getId() != R.id.x2) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void theCompanysPcIsListedAndConnectedAsTheWaybillPrinter() {
        // Settings → 打印机配置 → the waybill printer's slot → 局域网.
        SettingMultiPrinterActivity setup = BluetoothPrintJobTest.openPrinterSetup();
        setup.findViewById(R.id.layout_printer_1).performClick();
        // The slot's settings page shows 50 ms after its options are set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pickPc(setup, "前台电脑");

        String port = String.valueOf(pc.getAddress().getPort());
        TestBackend.await(() -> MPrinter.getInstance().checkPrinter(1, "AA-BB-CC-DD-EE-01", "127.0.0.1", port));
        assertTrue(MPrinter.getInstance().checkPrinter(1));
    }
}
