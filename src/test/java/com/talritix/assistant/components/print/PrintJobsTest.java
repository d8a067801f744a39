package com.talritix.assistant.components.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.android.mrouter.Router;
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

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/**
 * A Wi-Fi printer set up on the printer screen (a loopback socket stands for it), then prints from the
 * screens that offer printing: the bytes it receives hold the waybill's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    private BackendServer server;
    private LoopbackPrinter printer;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        printer = new LoopbackPrinter();
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        server.stop();
        BluetoothPrintJobTest.resetPrintSingletons();
    }

    /** The waybill detail (route order/detail) of a stored waybill of 2 + 1 pieces. */
    static WaybillDetailActivity openWaybill(BackendServer server) {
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
        LoopbackPrinter.await(() -> "YD30001".contentEquals(((TextView) detail.findViewById(R.id.waybill_no)).getText()));
        return detail;
    }

    static TextView find(View view, String text) {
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

    /**
     * Lets the print module's start-up reconnect of the saved printers (MPrinter.init, up to 3.4 s on the clock) run
     * before the printers are set up, as on a phone: run late, it re-added the label printer in the slot's default
     * mode, or reconnected a slot set up meanwhile and sent the printer's answer to the closed search screen.
     */
    static void letTheStartUpReconnectRun() {
        com.talritix.assistant.utility.PrintManager.getInstance();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
    }

    /** Prints the waybill's labels from its detail: PrintManager asks how many labels (one per piece, 3 in all), confirmed. */
    static void printLabels(WaybillDetailActivity detail) {
        detail.findViewById(R.id.print_tag).performClick();
        LoopbackPrinter.await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提示：共打印3份") != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Logged in (the app then holds the company's print settings), a waybill printed with no printer names the one to choose. */
    @Test
    public void aWaybillPrintedWithNoPrinterAsksForTheWaybillPrinter() {
        com.talritix.assistant.view.activity.MainScreenJobTest.addAccount(server);
        com.talritix.assistant.view.activity.MainScreenJobTest.logIn();
        LoopbackPrinter.await(() -> com.talritix.assistant.utility.GlobalInfoManager.getInstance().getPrintSettings() != null);
        openWaybill(server).findViewById(R.id.print_order).performClick();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打印机未连接，请选择运单打印机") != null);
    }

    /** Static singletons (PrintManager, MPrinter) outlive a test's app, so the prints share one test. */
    @Test
    public void theWaybillItsLabelsAndItsPickUpNotePrintedFromTheirScreensReachThePrinters() {
        letTheStartUpReconnectRun();
        printer.addAs(1, 65536, true);
        printer.addAs(2, 131072);
        printer.addAs(4, 65536);
        WaybillDetailActivity detail = openWaybill(server);

        detail.findViewById(R.id.print_order).performClick();
        String waybill = printer.nextJob();
        assertTrue(waybill, waybill.contains("YD30001") && waybill.contains("张三") && waybill.contains("李四"));

        printLabels(detail);
        String labels = printer.nextJob();
        assertTrue(labels, labels.split("PRINT 1", -1).length - 1 == 3 && labels.contains("运单号:YD30001") && labels.contains("收货人:李四")
                && labels.contains("货物名称:布匹,茶叶  3件"));

        // The waybill's sign screen (route order/sign/single) prints its pick-up note.
        Router.getInstance().build("order/sign/single").withBundleKey("default_bundle_key").withString("order_id", "9001").navigate();
        SignDetailActivity sign = Robolectric.buildActivity(SignDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Loaded once the order number shows and the waiting dialog of the billing info is gone.
        LoopbackPrinter.await(() -> find(sign.getWindow().getDecorView(), "运单号：YD30001") != null
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        sign.findViewById(R.id.z2).performClick();
        String note = printer.nextJob();
        assertTrue(note, note.contains("运单号：YD30001"));
    }

    /** The notice of the printers that support a template still lists them after its screen is recreated (turned). */
    @Test
    public void theSupportedPrintersNoticeKeepsItsPrintersWhenItsScreenIsRecreated() {
        org.robolectric.android.controller.ActivityController<android.app.Activity> screen = Robolectric.buildActivity(android.app.Activity.class).setup();
        app.print.PrintConfig.PrintInfo.Printer gp58 = new app.print.PrintConfig.PrintInfo.Printer();
        gp58.title = "GP58";
        gp58.printerType = "2";
        app.print.PrintConfig.PrintInfo.Printer.PrinterItem label = new app.print.PrintConfig.PrintInfo.Printer.PrinterItem();
        label.name = "标签";
        label.count = 1;
        gp58.items.add(label);
        new SupportedPrintersDialog.SupportedPrintersDialogBuilder(screen.get().getFragmentManager()).setFlags(1).addPrinter(gp58).show();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        screen.recreate();
        android.app.DialogFragment notice = (android.app.DialogFragment) screen.get().getFragmentManager().findFragmentByTag("SupportedPrintersDialog");
        assertTrue(notice.getDialog().findViewById(R.id.output_options).getVisibility() == View.VISIBLE
                && notice.getDialog().findViewById(R.id.output_options_empty).getVisibility() == View.GONE);
    }
}
