/*
 * Runs two Robolectric end-to-end tests that print pick-up notes to a delivery printer backed by a
 * loopback ServerSocket, then check both the bytes the socket received and the waybill's print
 * state on the test backend. setUp starts a fresh backend and clears the shared byte buffer before
 * every test, but opens the static socket and its reader thread only on the first run, and nothing
 * here closes them. addDeliveryPrinter registers that socket as printer slot 4 through the
 * settings screens unless MPrinter already reports it, so whichever test runs second reuses the
 * printer. printed decodes the buffer so each test can search for its note's text.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.PrinterWiFiAddView;
import com.talritix.assistant.components.print.SettingMultiPrinterActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.TestBackend;
import talritix.mprint.MPService;
import talritix.mprint.MPrinter;

/**
 * Printing pick-up notes from the sign manager's unprinted list, to a Wi-Fi delivery printer (a loopback socket
 * stands for it) set up on the printer screen. A class of its own: the printer singletons outlive a test's app, so the
 * printer is set up once for the class.
 */
@RunWith(RobolectricTestRunner.class)
public class SignPrintJobTest {

    /**
     * Replaced in every setUp and stopped in tearDown, so each test sees only the waybills it
     * adds.
     */
    private BackendServer server;
    /**
     * Static so the socket outlives one test; it stays null until the first setUp opens it.
     */
    private static ServerSocket printer;
    /**
     * Written by the accept thread and read by the test thread, so both sides lock on this object.
     */
    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Cleared before the early return, so a search for a waybill number only matches what the
        // current test printed.
        received.reset();
        if (printer != null) {
            return;
        }
        // Port 0 asks the OS for any free port, which addDeliveryPrinter reads back with
        // getLocalPort; the backlog is 5 and the socket is bound to loopback only.
        printer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Handles one connection at a time: it reads until that connection's stream ends, then
        // accepts the next, and it stops when the socket closes or any exception escapes.
        Thread accept = new Thread(() -> {
            try {
                while (!printer.isClosed()) {
                    try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                        byte[] buf = new byte[4096];
                        // read returns -1 at end of stream, which ends the loop; each chunk is at
                        // most 4096 bytes.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            synchronized (received) {
                                received.write(buf, 0, n);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // Daemon, so the JVM can exit while this thread is blocked in accept.
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * Robolectric does no real service binding; the shadow hands the binder from MPService.onBind
     * to any bindService call for that component.
     */
    private void bindPrintService() {
        Application app = RuntimeEnvironment.getApplication();
        MPService service = Robolectric.setupService(MPService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MPService.class), service.onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        // Only the backend stops here; the printer socket and slot 4 stay set up for the next
        // test.
        server.stop();
    }

    private String printed() {
        synchronized (received) {
            // Decoded as GBK so the note's Chinese labels, such as 运单号, can be matched as plain
            // strings.
            return new String(received.toByteArray(), Charset.forName("GBK"));
        }
    }

    /**
     * reduce((a, b) -> b) keeps the last matching dialog shown; the result is null when no showing
     * dialog holds the Wi-Fi add view.
     */
    private static Dialog addDialog() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.wifi_printer_add_view) != null).reduce((a, b) -> b).orElse(null);
    }

    /** Settings → 打印机配置 → the delivery printer's slot → Wi-Fi → add the printer at the socket. */
    private void addDeliveryPrinter() {
        // Slot 4 already connected by an earlier test means the binding and screen walk are
        // skipped.
        if (MPrinter.getInstance().checkPrinter(4)) {
            return;
        }
        bindPrintService();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ass_setting_printer).performClick();
        SettingMultiPrinterActivity setup = Robolectric.buildActivity(SettingMultiPrinterActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        setup.findViewById(R.id.layout_printer_4).performClick();
        setup.findViewById(R.id.rb_type_settings_4).performClick();
        // The Wi-Fi add button appears some time after the Wi-Fi type is picked, so the test waits
        // for it.
        TestBackend.await(() -> setup.findViewById(R.id.wifi_printer_add) != null);
        setup.findViewById(R.id.wifi_printer_add).performClick();
        TestBackend.await(() -> addDialog() != null);
        View dialog = addDialog().getWindow().getDecorView();
        ((PrinterWiFiAddView) dialog.findViewById(R.id.wifi_printer_add_view)).setValues("前台", "127.0.0.1", printer.getLocalPort(), 65536);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Connecting to the socket is asynchronous, so the test waits until slot 4 reports ready.
        TestBackend.await(() -> MPrinter.getInstance().checkPrinter(4));
        TestBackend.await(() -> addDialog() == null); // the connected printer closes the add dialog
    }

    @Test
    public void waybillsChosenOnTheUnprintedListArePrintedAndLeaveIt() {
        addDeliveryPrinter();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "L1");
        waybill.put("order_num", "YD1001");
        waybill.put("cee_name", "张三");
        server.store().add("waybills", waybill);

        SignListUnprintActivity list = SignJobsTest.openList(SignJobsTest.openSignManager("sign_print_bill"), R.id.ll_print_menu, SignListUnprintActivity.class, 1);
        SignJobsTest.click(list, R.id.iv_select_all_btn);
        SignJobsTest.click(list, R.id.tv_action_btn);

        // The note reaches the socket through the reader thread, so the test polls the decoded
        // buffer.
        TestBackend.await(() -> printed().contains("运单号：YD1001"));
        // The backend marks the waybill printed with "1" after the note goes out.
        TestBackend.await(() -> "1".equals(server.store().find("waybills", "od_link_id", "L1").get("print_pickup_order_state")));
        // Reopening the unprinted list with 0 where it first passed 1 checks that the printed
        // waybill has left it.
        SignJobsTest.openList(SignJobsTest.openSignManager("sign_print_bill"), R.id.ll_print_menu, SignListUnprintActivity.class, 0);
    }

    @Test
    public void aWaybillSignedWithPrintCheckedOnItsSignScreenIsPrinted() {
        addDeliveryPrinter();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "L2");
        waybill.put("order_num", "YD1002");
        waybill.put("cee_name", "李四");
        waybill.put("start_info", Map.of("show_val", "杭州")); // the waybill page needs its route to show
        waybill.put("arr_info", Map.of("show_val", "上海"));
        waybill.put("company_id", "88"); // of the company the test logs in at
        server.store().add("waybills", waybill);
        // Drops activities already queued, so the next started activity read after the tile click
        // is the sign manager.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainScreenJobTest.addAccount(server);
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "签收管理").performClick();
        SignManagerActivity manager = Robolectric.buildActivity(SignManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SignDetailActivity sign = SignJobsTest.openSignScreen(SignJobsTest.openList(manager, R.id.ll_sign_menu, SignListUnsignActivity.class, 1), "YD1002");

        TestBackend.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); // the billing info printed with it has come
        android.widget.CheckBox print = sign.findViewById(R.id.P3); // 签收后打印提货单, shown with its word under the form
        assertEquals("打印提货单", print.getText().toString());
        // The screen may untick the box while the printer connects, so it is ticked again on each
        // poll until it stays ticked.
        TestBackend.await(() -> { // the screen unticks it again until the printer it connects to is ready
            print.setChecked(true);
            return print.isChecked();
        });
        ((com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit) sign.findViewById(R.id.y8)).setContent("李四");
        SignJobsTest.click(sign, R.id.jJ);

        TestBackend.await(() -> printed().contains("运单号：YD1002"));
        // Checked without waiting because signing has finished by the time the printed note has
        // arrived.
        assertEquals("10", server.store().find("waybills", "od_link_id", "L2").get("sign_state"));
        TestBackend.await(() -> "1".equals(server.store().find("waybills", "od_link_id", "L2").get("print_pickup_order_state")));
    }
}
