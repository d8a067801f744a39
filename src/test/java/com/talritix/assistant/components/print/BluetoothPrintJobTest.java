package com.talritix.assistant.components.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.GlobalInfoManager;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import server.BackendServer;
import server.TestBackend;
import talritix.mprint.MPrinter;

/**
 * A paired Bluetooth printer chosen on the printer screen, then a waybill printed from its detail: the bytes the
 * app's template and instruction code produced reach the printer's RFCOMM socket (Robolectric's socket hands its
 * output to the test).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintJobTest {

    private BackendServer server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("票据打印机");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // The serial-port socket the app opens to this device: what it writes comes out of the sink.
        InputStream rfcomm = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = rfcomm.read(buf)) > 0; ) {
                    synchronized (received) {
                        received.write(buf, 0, n);
                    }
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        LoopbackPrinter.bindPrintService();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetPrintSingletons();
    }

    /**
     * PrintManager and MPrinter are static singletons that outlive a test's app, and so are the print settings
     * GlobalInfoManager holds after a login: the next app starts its own.
     */
    static void resetPrintSingletons() throws ReflectiveOperationException {
        for (Class<?> singleton : new Class<?>[] {PrintManager.class, MPrinter.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        java.lang.reflect.Field settings = GlobalInfoManager.class.getDeclaredField("cachedSettings");
        settings.setAccessible(true);
        settings.set(GlobalInfoManager.getInstance(), null);
    }

    private String printed() {
        synchronized (received) {
            return new String(received.toByteArray(), Charset.forName("GBK"));
        }
    }

    /** Settings → 打印机配置: the printer screen. */
    static SettingMultiPrinterActivity openPrinterSetup() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ass_setting_printer).performClick();
        return Robolectric.buildActivity(SettingMultiPrinterActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** The list, laid out on a phone-sized screen once the looper has run. */
    static ListView laidOut(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void connectPairedPrinter() {
        SettingMultiPrinterActivity setup = openPrinterSetup();
        setup.findViewById(R.id.layout_printer_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The paired printer's row: connect.
        laidOut(setup.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.connect_toggle).performClick();
        LoopbackPrinter.await(() -> MPrinter.getInstance().checkPrinter(1));
    }

    @Test
    public void aWaybillPrintedOnThePairedPrinterReachesItsSocket() {
        connectPairedPrinter();
        PrintJobsTest.openWaybill(server).findViewById(R.id.print_order).performClick();
        // The job ended ("打印数据已发送") and what it wrote was read off the socket.
        LoopbackPrinter.await(() -> LoopbackPrinter.toasts("打印数据已发送") == 1 && printed().contains("李四"));
        assertTrue(printed(), printed().contains("YD30001") && printed().contains("张三"));
    }

    /**
     * Logged in (the print check then holds the company's templates), a printer the server knows no mode of is
     * connected: the app opens its 蓝牙模式 page for it, where 模式四 (TSC, for labels) is saved; the label slot's
     * connect of the same printer gets that mode from the server, and a waybill and its labels reach the printer.
     */
    @Test
    public void aNewPrinterGetsItsModeOnTheModePageThenAWaybillAndItsLabelsReachIt() {
        com.talritix.assistant.view.activity.MainScreenJobTest.addAccount(server);
        com.talritix.assistant.view.activity.MainScreenJobTest.logIn();
        LoopbackPrinter.await(() -> GlobalInfoManager.getInstance().getPrintSettings() != null);
        PrintJobsTest.letTheStartUpReconnectRun();
        SettingMultiPrinterActivity setup = openPrinterSetup();
        setup.findViewById(R.id.layout_printer_1).performClick();
        PrinterSlotsJobTest.row(setup, "00:11:22:33:44:55").findViewById(R.id.connect_toggle).performClick();
        LoopbackPrinter.await(() -> MPrinter.getInstance().checkPrinter(1));
        android.content.Intent modePage = shadowOf(setup).getNextStartedActivity();
        assertEquals(SettingAdvBtModeActivity.class.getName(), modePage.getComponent().getClassName());
        SettingAdvBtModeActivity modes = Robolectric.buildActivity(SettingAdvBtModeActivity.class, modePage)
                .setup().get();
        // Step 2 for the connecting printer: 模式四 ticked without a test print, saved, the non-default mode confirmed.
        laidOut(modes.findViewById(R.id.lv_device)).getChildAt(3).findViewById(R.id.cb_mode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        modes.findViewById(R.id.tv_setmode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        setup.onBackPressed();
        setup.findViewById(R.id.layout_printer_2).performClick();
        PrinterSlotsJobTest.row(setup, "00:11:22:33:44:55").findViewById(R.id.connect_toggle).performClick();
        LoopbackPrinter.await(() -> MPrinter.getInstance().checkPrinter(2));
        assertEquals(131072, MPrinter.getInstance().getPrinterIns(2));

        WaybillDetailActivity detail = PrintJobsTest.openWaybill(server);
        detail.findViewById(R.id.print_order).performClick();
        LoopbackPrinter.await(() -> LoopbackPrinter.toasts("打印数据已发送") == 1);
        PrintJobsTest.printLabels(detail);
        // TSC pages: the waybill's and one label a piece.
        LoopbackPrinter.await(() -> LoopbackPrinter.toasts("打印数据已发送") == 2
                && printed().split("PRINT 1", -1).length - 1 == 4);
        assertTrue(printed(), printed().contains("YD30001") && printed().contains("张三")
                && printed().contains("收货人:李四"));
    }

    @Test
    public void aPairedPrinterRenamedOnTheRenameScreenIsListedUnderItsAlias() {
        SettingMultiPrinterActivity setup = openPrinterSetup();
        setup.findViewById(R.id.layout_rename).performClick();
        SettingBTRenameActivity rename = Robolectric.buildActivity(SettingBTRenameActivity.class,
                shadowOf(setup).getNextStartedActivity()).setup().get();
        ListView paired = laidOut(rename.findViewById(R.id.list_view));
        paired.getChildAt(0).findViewById(R.id.edit_alias).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alias_input)).setText("前台 票据");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is read again from the paired devices and the stored aliases.
        TextView alias = laidOut(paired).getChildAt(0).findViewById(R.id.printer_desc);
        assertEquals("前台票据", alias.getText().toString());
        assertEquals("前台票据", MPrinter.getInstance().getAlias("票据打印机", "00:11:22:33:44:55"));
    }

    @Test
    public void aTestPrintInTheAdvancedBluetoothModeReachesThePrinterInThePickedModeBeforeItIsTicked() {
        connectPairedPrinter();
        SettingMultiPrinterActivity setup = openPrinterSetup();
        shadowOf(setup).clickMenuItem(R.id.action_settings);
        SettingAdvancedActivity advanced = Robolectric.buildActivity(SettingAdvancedActivity.class,
                shadowOf(setup).getNextStartedActivity()).setup().get();
        advanced.findViewById(R.id.layout_custom).performClick();
        SettingAdvBtModeActivity modes = Robolectric.buildActivity(SettingAdvBtModeActivity.class,
                shadowOf(advanced).getNextStartedActivity()).setup().get();
        // Step 1: the connected printer; step 2 (its mode, 模式一 (ESC/POS), ticked): 模式四 (TSC), tested before it is
        // ticked, comes out in TSC.
        ListView list = modes.findViewById(R.id.lv_device);
        laidOut(list).getChildAt(0).findViewById(R.id.tv_select_device).performClick();
        laidOut(list).getChildAt(3).findViewById(R.id.cb_mode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoopbackPrinter.await(() -> printed().contains("1234567890"));
        assertTrue(printed(), printed().contains("BARCODE 100,100,\"128\"") && printed().contains("PRINT 1"));
        // "一致": the mode is ticked.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(((android.widget.CheckBox) laidOut(list).getChildAt(3).findViewById(R.id.cb_mode)).isChecked());
    }
}
