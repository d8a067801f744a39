package com.talritix.assistant.components.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.SettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import talritix.mprint.MPService;

/**
 * The printer side of the print tests: a Wi-Fi printer on a loopback port (it keeps what each connection sends,
 * read one connection after another), added through the app's own printer screens. The tests wait on the print's
 * own events (the screen's reaction to the printer's status, the job's "sent" message, the printer having read
 * every connection), not on time; the time limit only stops a hung run.
 */
public final class LoopbackPrinter implements Closeable {

    private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /** How often the printer found no connection waiting: each time, every earlier connection was read to its end. */
    private final AtomicLong idle = new AtomicLong();
    private int jobs;

    public LoopbackPrinter() throws IOException {
        socket.setSoTimeout(50);
        Thread reader = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket s = socket.accept(); InputStream in = s.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        synchronized (received) {
                            received.write(buf, 0, n);
                        }
                    }
                } catch (SocketTimeoutException e) {
                    idle.incrementAndGet();
                } catch (IOException ignored) {
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        bindPrintService();
    }

    /** The print service is the app's own (MPService); Robolectric hands its binder to whoever binds it. */
    static void bindPrintService() {
        Application app = RuntimeEnvironment.getApplication();
        MPService service = Robolectric.setupService(MPService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MPService.class), service.onBind(null));
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    /** Runs the main looper (answers and printer statuses arrive there) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(120);
        while (!condition.getAsBoolean()) {
            assertTrue("the awaited event did not come", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The Wi-Fi printer add dialog now showing. */
    private static Dialog addDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.wifi_printer_add_view) != null) {
                return d;
            }
        }
        return null;
    }

    /** Settings → 打印机配置 (PrintManager opens the printer list) → the printer's slot → Wi-Fi → add this printer. */
    public void addAs(int printerType, int instructions) {
        addAs(printerType, instructions, false);
    }

    /** As above; with wrongPortFirst, the add dialog is first confirmed with a port nothing listens on (连接失败). */
    public void addAs(int printerType, int instructions, boolean wrongPortFirst) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ass_setting_printer).performClick();
        SettingMultiPrinterActivity setup = Robolectric.buildActivity(SettingMultiPrinterActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        int[] slots = {0, R.id.layout_printer_1, R.id.layout_printer_2, R.id.layout_printer_3, R.id.layout_printer_4};
        setup.findViewById(slots[printerType]).performClick();
        setup.findViewById(R.id.rb_type_settings_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.wifi_printer_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = addDialog().getWindow().getDecorView();
        PrinterWiFiAddView fields = dialog.findViewById(R.id.wifi_printer_add_view);
        if (wrongPortFirst) {
            int closed;
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                closed = free.getLocalPort();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            fields.setValues("前台", "127.0.0.1", closed, instructions);
            dialog.findViewById(R.id.btn_confirm).performClick();
            // the failed printer leaves the list again
            await(() -> talritix.mprint.MPrinter.getInstance().getWiFiPrinters(printerType).isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the button takes no double tap
        }
        fields.setValues("前台", "127.0.0.1", socket.getLocalPort(), instructions);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Connected: the screen closes its add dialog once the printer answered (status -4), so no later status
        // of this printer reaches the next screen.
        await(() -> addDialog() == null);
    }

    /** How often the app showed this message (a print job ends with "打印数据已发送" or "打印数据发送失败"). */
    static int toasts(String message) {
        List<Toast> toasts;
        try {
            toasts = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts());
        } catch (RuntimeException concurrentlyShown) {
            return -1;
        }
        int shown = 0;
        for (Toast t : toasts) {
            TextView text = t.getView() == null ? null : t.getView().findViewById(R.id.toast_text);
            shown += text != null && message.contentEquals(text.getText()) ? 1 : 0;
        }
        return shown;
    }

    /** Waits for the next print job to end, then for this printer to have read all it was sent; returns that (GBK). */
    public String nextJob() {
        int job = ++jobs;
        await(() -> toasts("打印数据已发送") >= job || toasts("打印数据发送失败") > 0);
        assertTrue("打印数据发送失败", toasts("打印数据发送失败") <= 0);
        long since = idle.get();
        await(() -> idle.get() > since);
        synchronized (received) {
            String text = new String(received.toByteArray(), Charset.forName("GBK"));
            received.reset();
            return text;
        }
    }
}
