package com.talritix.assistant.components.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.android.mrouter.Router;
import com.talritix.assistant.view.activity.SettingsActivity;
import com.talritix.assistant.view.activity.SignDetailActivity;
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
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;
import talritix.mprint.MPService;
import talritix.mprint.MPrinter;

/**
 * A Wi-Fi printer set up on the printer screen (a loopback socket stands for it), then prints from the
 * screens that offer printing: the bytes it receives hold the waybill's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    private BackendServer server;
    private ServerSocket printer;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        printer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (!printer.isClosed()) {
                    try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                        byte[] buf = new byte[4096];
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
        accept.setDaemon(true);
        accept.start();
        // The print service is the app's own (MPService); Robolectric hands its binder to whoever binds it.
        Application app = RuntimeEnvironment.getApplication();
        MPService service = Robolectric.setupService(MPService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MPService.class), service.onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        server.stop();
    }

    private String printed() {
        synchronized (received) {
            return new String(received.toByteArray(), Charset.forName("GBK"));
        }
    }

    private int labels() {
        return printed().split("PRINT 1", -1).length - 1;
    }

    /** The Wi-Fi printer add dialog now showing (other dialogs, such as the Bluetooth permission prompt, may show too). */
    private static android.app.Dialog addDialog() {
        android.app.Dialog newest = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.wifi_printer_add_view) != null) {
                newest = d;
            }
        }
        return newest;
    }

    /** Settings → 打印机配置 (PrintManager opens the printer list), the printer's slot, the Wi-Fi tab, add. */
    private void addWifiPrinter(int printerType) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ass_setting_printer).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        SettingMultiPrinterActivity setup = Robolectric.buildActivity(SettingMultiPrinterActivity.class, open).setup().get();
        int[] slots = {0, R.id.layout_printer_1, R.id.layout_printer_2, R.id.layout_printer_3, R.id.layout_printer_4};
        setup.findViewById(slots[printerType]).performClick();
        setup.findViewById(R.id.rb_type_settings_4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestBackend.await(() -> setup.findViewById(R.id.wifi_printer_add) != null);
        setup.findViewById(R.id.wifi_printer_add).performClick();
        TestBackend.await(() -> addDialog() != null);
        View dialog = addDialog().getWindow().getDecorView();
        ((PrinterWiFiAddView) dialog.findViewById(R.id.wifi_printer_add_view)).setValues("前台", "127.0.0.1", printer.getLocalPort(), printerType == 2 ? 131072 : 65536);
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestBackend.await(() -> MPrinter.getInstance().checkPrinter(printerType));
        addDialog().dismiss();
    }

    /** The waybill detail (route order/detail) of a stored waybill of 2 + 1 pieces. */
    private WaybillDetailActivity openWaybill() {
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "9001");
        waybill.put("order_num", "YD30001");
        waybill.put("cor_name", "张三");
        waybill.put("cee_name", "李四");
        Map<String, Object> cloth = new LinkedHashMap<>();
        cloth.put("name", "布匹");
        cloth.put("num", "2");
        Map<String, Object> tea = new LinkedHashMap<>();
        tea.put("name", "茶叶");
        tea.put("num", "1");
        waybill.put("goods", Arrays.asList(cloth, tea));
        server.store().add("waybills", waybill);
        Bundle args = new Bundle();
        args.putString("order_id", "9001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WaybillDetailActivity.class);
        open.putExtra("default_bundle_key", args);
        WaybillDetailActivity detail = Robolectric.buildActivity(WaybillDetailActivity.class, open).setup().get();
        TestBackend.await(() -> "YD30001".contentEquals(((TextView) detail.findViewById(R.id.waybill_no)).getText()));
        return detail;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Static singletons (PrintManager, MPrinter) outlive a test's app, so the prints share one test. */
    @Test
    public void theWaybillItsLabelsAndItsPickUpNotePrintedFromTheirScreensReachThePrinters() {
        addWifiPrinter(1);
        addWifiPrinter(2);
        addWifiPrinter(4);
        WaybillDetailActivity detail = openWaybill();

        detail.findViewById(R.id.print_order).performClick();
        TestBackend.await(() -> printed().contains("YD30001"));
        assertTrue(printed(), printed().contains("张三") && printed().contains("李四"));

        synchronized (received) {
            received.reset();
        }
        detail.findViewById(R.id.print_tag).performClick();
        // PrintManager asks how many labels: one per piece, 3 in all.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提示：共打印3份") != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> labels() >= 3);
        assertTrue(printed(), labels() == 3 && printed().contains("运单号:YD30001") && printed().contains("收货人:李四"));

        // The waybill's sign screen (route order/sign/single) prints its pick-up note.
        synchronized (received) {
            received.reset();
        }
        Router.getInstance().build("order/sign/single").withBundleKey("default_bundle_key").withString("order_id", "9001").navigate();
        SignDetailActivity sign = Robolectric.buildActivity(SignDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Loaded once the order number shows and the waiting dialog of the billing info is gone.
        TestBackend.await(() -> find(sign.getWindow().getDecorView(), "运单号：YD30001") != null
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        sign.findViewById(R.id.z2).performClick();
        TestBackend.await(() -> printed().contains("运单号：YD30001"));
    }
}
