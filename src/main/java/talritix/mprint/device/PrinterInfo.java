/*
 * Plain mutable record describing one printer: its connection type, name, address and status,
 * model details, print settings, a buffer size and an untyped extra slot. The type-taking
 * constructor also sets a default name for Bluetooth, USB and type 4, and falls back to an
 * unknown-printer name for any other value.
 */
package talritix.mprint.device;

/**
 * 打印机信息类
 */
public class PrinterInfo {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_BLUETOOTH = 1;
    public static final int TYPE_USB = 2;

    public int type = TYPE_UNKNOWN;
    public String name = "";
    public int status = 0;
    public String address = "";

    public String model = "";
    public String version = "";
    public int channelId = -1;

    public String label = "";
    public int copies = 0;
    public int speed = 0;
    public int density = 0;

    /**
     * Defaults to 64 * 1024 = 65536.
     */
    public int maxBuffer = 64 * 1024;

    public Object extra = null;

    public int priority = 0;

    public PrinterInfo() {
    }

    public PrinterInfo(int type) {
        this.type = type;

        switch (type) {
        case TYPE_BLUETOOTH:
            this.name = "蓝牙打印机";
            break;

        case TYPE_USB:
            this.name = "USB打印机";
            break;

        case 4:
            this.name = "WIFI打印机";
            break;

        default:
            this.name = "未知打印机";
            break;
        }
    }
}
