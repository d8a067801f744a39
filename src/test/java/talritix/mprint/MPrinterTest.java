package talritix.mprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import server.TestBackend;

/**
 * A WiFi printer is a loopback socket: the print job's bytes arrive there.
 */
@RunWith(RobolectricTestRunner.class)
public class MPrinterTest {

    private ServerSocket printer;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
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
        Application app = RuntimeEnvironment.getApplication();
        MPService service = Robolectric.setupService(MPService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MPService.class), service.onBind(null));
        MPrinter.getInstance().init(app);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
    }

    @Test
    public void deliveryNoteReachesWifiPrinter() throws Exception {
        MPrinter.getInstance().connectPrinter(MPCnst.PRINTER_DELIVERY, MPCnst.DEVICE_WIFI, "WiFi", "127.0.0.1", printer.getLocalPort(), MPCnst.INSTRUCT_ESC_BASE);
        int ret = MPrinter.getInstance().print(MPCnst.PRINTER_DELIVERY, MPCnst.TPL_ASS_DELIVERY_W80, null, fields -> {
            fields.put(1021, "YD20261214001");
            fields.put(1171, "杭州萧山网点");
            fields.put(2011, "12");
            return fields;
        });
        assertEquals(0, ret);
        // The printer reads the job's connections on its own thread: the last bytes may come after print returns.
        TestBackend.await(() -> {
            synchronized (received) {
                String got = new String(received.toByteArray(), Charset.forName("GBK"));
                return got.contains("运单号：YD20261214001") && got.contains("目的网点：杭州萧山网点") && got.contains("件数：12");
            }
        });
        String text;
        synchronized (received) {
            text = new String(received.toByteArray(), Charset.forName("GBK"));
        }
        assertTrue(text, text.contains("运单号：YD20261214001"));
        assertTrue(text, text.contains("目的网点：杭州萧山网点"));
        assertTrue(text, text.contains("件数：12"));
    }
}
