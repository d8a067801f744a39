package talritix.mprint;

import com.sun.jna.Memory;
import com.sun.jna.ptr.PointerByReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's native print library (libmprint, loaded through JNA as MPrintX.MPrintLib),
 * which is not in the tree. It turns a print task's JSON (the "enums" elements written by
 * talritix.mprint.template) into printer instructions: TSPL for TSC label printers, CPCL, and
 * ESC/POS for receipt printers (the task's own "instruct" where it names one of them, else the
 * printer's), text in GBK. One page per label serial number; MPrinter hands
 * each page's bytes to the printer.
 */
public class MPrintX {

    private static final Charset GBK = Charset.forName("GBK");

    /** The printer a job is built for (fields as the native struct names them). */
    public static class MPPrinter {
        public int dpi = 8;
        public int instruct_type = 65536;
        public int io = 1;
        public int size_type = 0;
    }

    /** Called for each image a task refers to, so the app can supply it. */
    public interface UriCallback {
        void invoke(int position, String key, String url, int width, int height, int message_type);
    }

    public static class MPrintLib {
        public static final MPrintLib INSTANCE = new MPrintLib();

        private JSONObject task = null;
        private MPPrinter printer = null;
        private UriCallback uriCallback = null;
        private final Map<String, byte[]> images = new HashMap<>();
        private byte[] virtualImage = null;
        private final List<byte[]> pages = new ArrayList<>();
        private int page = 0;
        private Memory current = null;

        public synchronized int mp_init(String content, MPPrinter printer) {
            mp_clear();
            try {
                task = new JSONObject(content);
            } catch (JSONException e) {
                return -1;
            }
            this.printer = printer;
            return 0;
        }

        public synchronized void mp_register_uri_callback(UriCallback callback) {
            this.uriCallback = callback;
        }

        public synchronized int mp_run_parser() {
            if (task == null) {
                return -1;
            }
            JSONArray elements = task.optJSONArray("enums");
            if (elements == null) {
                elements = new JSONArray();
            }
            for (int i = 0; i < elements.length(); i++) {
                JSONObject e = elements.optJSONObject(i);
                if (e != null && e.has("uri") && uriCallback != null) {
                    uriCallback.invoke(i, e.optString("key", String.valueOf(i)), e.optString("uri"),
                            e.optInt("w"), e.optInt("h"), 0);
                }
            }
            int first = task.optInt("serial_start", 1);
            int last = task.optInt("serial_end", 1);
            boolean serial = task.optBoolean("serial_sw", false) && last >= first;
            for (int n = serial ? first : 1; n <= (serial ? last : 1); n++) {
                pages.add(buildPage(elements, serial ? n + task.optString("serial_sp", "") : null));
            }
            return 0;
        }

        public synchronized boolean mp_has_data() {
            return page < pages.size();
        }

        /**
         * Points ref at the current page's bytes and returns their length (-6 when the task asks
         * for a mirror image that was not supplied yet).
         */
        public synchronized int mp_pre_print_p(PointerByReference ref) {
            if (page >= pages.size()) {
                return 0;
            }
            if (task.optBoolean("virtual_image", false) && virtualImage == null) {
                return -6;
            }
            byte[] bytes = pages.get(page);
            current = new Memory(bytes.length);
            current.write(0, bytes, 0, bytes.length);
            ref.setValue(current);
            return bytes.length;
        }

        public synchronized void mp_set_virtual_image(byte[] pixels, int length) {
            virtualImage = pixels;
        }

        public synchronized void mp_set_uri_image(String key, byte[] data, int widthBytes, int height) {
            images.put(key, data);
        }

        public synchronized void mp_set_uri_image_ins(String key, byte[] data, int length, int width, int height) {
            images.put(key, data);
        }

        public synchronized void mp_next() {
            page++;
        }

        public synchronized void mp_clear() {
            task = null;
            pages.clear();
            images.clear();
            virtualImage = null;
            page = 0;
            current = null;
        }

        private byte[] buildPage(JSONArray elements, String serial) {
            int ins = printer == null ? 65536 : printer.instruct_type;
            if ((task.optInt("instruct") & 0x70000) != 0) {
                // A task written in one instruction set (the 蓝牙模式 page's test prints) comes out in it.
                ins = task.optInt("instruct");
            }
            int dots = printer == null || printer.dpi <= 0 ? 8 : printer.dpi;
            if ((ins & 0x20000) != 0) {
                return tspl(elements, serial, dots);
            } else if ((ins & 0x40000) != 0) {
                return cpcl(elements, serial);
            }
            return escpos(elements, serial);
        }

        private static String text(JSONObject e, String serial) {
            if (serial != null && e.optBoolean("serial_sw", false)) {
                return e.optString("content", "") + serial;
            }
            return e.isNull("content") ? "" : e.optString("content", "");
        }

        private byte[] tspl(JSONArray elements, String serial, int dots) {
            StringBuilder s = new StringBuilder();
            int w = Math.max(task.optInt("width", 0), 1);
            int h = Math.max(task.optInt("height", 0), 1);
            s.append("SIZE ").append(w / dots).append(" mm,").append(h / dots).append(" mm\r\n");
            s.append("GAP 2 mm,0 mm\r\nCLS\r\n");
            for (int i = 0; i < elements.length(); i++) {
                JSONObject e = elements.optJSONObject(i);
                if (e == null) continue;
                int x = Math.max(e.optInt("x"), 0), y = Math.max(e.optInt("y"), 0);
                switch (e.optInt("type")) {
                    case 2:
                        int size = Math.max(e.optInt("text_size", 24) / 24, 1);
                        s.append(String.format("TEXT %d,%d,\"TSS24.BF2\",%d,%d,%d,\"%s\"\r\n", x, y,
                                e.optInt("angle"), size, size, text(e, serial)));
                        break;
                    case 3:
                        if (e.optInt("code_type") == 11) {
                            s.append(String.format("QRCODE %d,%d,L,6,A,%d,\"%s\"\r\n", x, y, e.optInt("angle"), text(e, serial)));
                        } else {
                            s.append(String.format("BARCODE %d,%d,\"128\",%d,1,%d,2,2,\"%s\"\r\n", x, y,
                                    Math.max(e.optInt("h", 50), 1), e.optInt("angle"), text(e, serial)));
                        }
                        break;
                    case 4:
                        int x2 = e.optInt("x2"), y2 = e.optInt("y2"), lw = Math.max(e.optInt("w", 2), 1);
                        s.append(String.format("BAR %d,%d,%d,%d\r\n", Math.min(x, x2), Math.min(y, y2),
                                Math.max(Math.abs(x2 - x), lw), Math.max(Math.abs(y2 - y), lw)));
                        break;
                    case 6:
                        s.append(String.format("BOX %d,%d,%d,%d,%d\r\n", x, y, e.optInt("x2"), e.optInt("y2"), Math.max(e.optInt("w", 2), 1)));
                        break;
                    default:
                        break;
                }
            }
            s.append("PRINT 1\r\n");
            return s.toString().getBytes(GBK);
        }

        private byte[] cpcl(JSONArray elements, String serial) {
            StringBuilder s = new StringBuilder();
            s.append("! 0 200 200 ").append(Math.max(task.optInt("height", 0), 1)).append(" 1\r\n");
            for (int i = 0; i < elements.length(); i++) {
                JSONObject e = elements.optJSONObject(i);
                if (e == null) continue;
                int x = Math.max(e.optInt("x"), 0), y = Math.max(e.optInt("y"), 0);
                switch (e.optInt("type")) {
                    case 2:
                        s.append(e.optInt("angle") == 270 ? "T270" : "TEXT").append(" 24 0 ").append(x).append(' ').append(y)
                                .append(' ').append(text(e, serial)).append("\r\n");
                        break;
                    case 3:
                        if (e.optInt("code_type") == 11) {
                            s.append("BARCODE QR ").append(x).append(' ').append(y).append(" M 2 U 6\r\nMA,")
                                    .append(text(e, serial)).append("\r\nENDQR\r\n");
                        } else {
                            s.append("BARCODE 128 1 1 ").append(Math.max(e.optInt("h", 50), 1)).append(' ').append(x).append(' ')
                                    .append(y).append(' ').append(text(e, serial)).append("\r\n");
                        }
                        break;
                    case 4:
                        s.append(String.format("LINE %d %d %d %d %d\r\n", x, y, e.optInt("x2"), e.optInt("y2"), Math.max(e.optInt("w", 2), 1)));
                        break;
                    case 6:
                        s.append(String.format("BOX %d %d %d %d %d\r\n", x, y, e.optInt("x2"), e.optInt("y2"), Math.max(e.optInt("w", 2), 1)));
                        break;
                    default:
                        break;
                }
            }
            s.append("FORM\r\nPRINT\r\n");
            return s.toString().getBytes(GBK);
        }

        private byte[] escpos(JSONArray elements, String serial) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0x1B);
            out.write('@');
            for (int i = 0; i < elements.length(); i++) {
                JSONObject e = elements.optJSONObject(i);
                if (e == null) continue;
                switch (e.optInt("type")) {
                    case 2: {
                        out.write(0x1B);
                        out.write('a');
                        out.write(Math.max(e.optInt("align", 1) - 1, 0));
                        out.write(0x1B);
                        out.write('E');
                        out.write(e.optInt("text_style") == 1 ? 1 : 0);
                        byte[] t = text(e, serial).getBytes(GBK);
                        out.write(t, 0, t.length);
                        if (e.optBoolean("lf", false)) out.write('\n');
                        break;
                    }
                    case 3: {
                        byte[] t = text(e, serial).getBytes(GBK);
                        if (e.optInt("code_type") == 11) {
                            int len = t.length + 3;
                            out.write(new byte[]{0x1D, '(', 'k', (byte) (len % 256), (byte) (len / 256), 49, 80, 48}, 0, 8);
                            out.write(t, 0, t.length);
                            out.write(new byte[]{0x1D, '(', 'k', 3, 0, 49, 81, 48}, 0, 8);
                        } else {
                            out.write(new byte[]{0x1D, 'h', (byte) Math.max(Math.min(e.optInt("h", 50), 255), 1), 0x1D, 'k', 73, (byte) (t.length + 2), '{', 'B'}, 0, 9);
                            out.write(t, 0, t.length);
                        }
                        out.write('\n');
                        break;
                    }
                    case 4:
                        byte[] rule = "--------------------------------\n".getBytes(GBK);
                        out.write(rule, 0, rule.length);
                        break;
                    case 9:
                        out.write(new byte[]{0x1D, 'V', 66, 0}, 0, 4);
                        break;
                    case 10:
                        out.write(new byte[]{0x1B, 'd', 4}, 0, 3);
                        break;
                    default:
                        break;
                }
            }
            return out.toByteArray();
        }
    }
}
