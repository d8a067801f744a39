/*
 * Shared integer and string constants for the printing service: connection port flags, printer
 * kinds, template ids, instruction-set bases, printer modes, broadcast keys, status codes and
 * print results. MPService matches these values against what clients pass in, and uses the
 * broadcast keys to build the status intents it sends. The nested annotations keep only source
 * retention and list no members, so they act as typedef markers for the matching int groups.
 */
package talritix.mprint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MPCnst {

    /**
     * Port values are the powers of two 1, 2, 4 and 8, plus zero for no port; MPService only
     * starts a job for Bluetooth, USB or WiFi.
     */
    int DEVICE_NONE = 0;
    int DEVICE_BT = 1;
    int DEVICE_USB = 2;
    int DEVICE_WIFI = 4;
    int DEVICE_LAN = 8;

    @Retention(RetentionPolicy.SOURCE)
    @interface DeviceType {
    }

    int PRINTER_NONE = 0;
    int PRINTER_WAYBILL = 1;
    int PRINTER_LABEL = 2;
    int PRINTER_LOAD = 3;
    int PRINTER_DELIVERY = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface PrinterType {
    }

    int ARRANGE_RELATIVE = 0;
    int ARRANGE_ABSOLUTE = 1;

    int LINE_W_DEFAULT = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface ArrangeMode {
    }

    int TPL_TEST_ESC_DEFAULT = 65637;
    int TPL_TEST_ESC_WITH_QR = 1048678;
    int TPL_TEST_CPCL = 262248;
    int TPL_TEST_TSC = 131175;
    int TPL_SELF_TEST = 2031616;

    int TPL_ASS_LABEL_H50 = 393238;
    int TPL_ASS_LABEL_H60 = 393252;
    int TPL_ASS_LABEL_ON_PIECE_H50_LABEL = 393239;
    int TPL_ASS_LABEL_ON_PIECE_H50_WAYBILL = 393240;
    int TPL_ASS_LABEL_EXPRESS_H50_LABEL = 393241;
    int TPL_ASS_LABEL_EXPRESS_H50_WAYBILL = 393242;
    int TPL_ASS_DOT_MATRIX_LOAD_LIST = 524322;
    int TPL_ASS_DOT_MATRIX_WAYBILL = 524323;

    int TPL_ASS_WAYBILL_W58 = 1507355;
    int TPL_ASS_WAYBILL_W80 = 1507356;
    int TPL_ASS_WAYBILL_W80_HORIZONTAL_TABLE = 1507357;
    int TPL_ASS_DELIVERY_W80 = 1507349;
    int TPL_ASS_PRE_CO_W80 = 1507359;
    int TPL_ASS_NOTE_W80 = 1507360;
    int TPL_ASS_COLLECTION_ON_DELIVERY_NOTE = 1507361;


    @Retention(RetentionPolicy.SOURCE)
    @interface TemplateId {
    }

    String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    int INSTRUCT_START_BIT = 16;

    /**
     * Instruction-set bases sit above bit 16: 1 << 16 = 65536, 2 << 16 = 131072, 4 << 16 = 262144,
     * 8 << 16 = 524288 and 16 << 16 = 1048576.
     */
    int INSTRUCT_ESC_BASE = 1 << INSTRUCT_START_BIT;
    int INSTRUCT_TSC = 2 << INSTRUCT_START_BIT;
    int INSTRUCT_CPCL = 4 << INSTRUCT_START_BIT;
    int INSTRUCT_ESCP = 8 << INSTRUCT_START_BIT;
    int INSTRUCT_ESC = 16 << INSTRUCT_START_BIT;

    @Retention(RetentionPolicy.SOURCE)
    @interface InstructType {
    }

    int PRINTER_MODE_DEFAULT = 0;
    int PRINTER_MODE_ESC_BASE = 1;
    int PRINTER_MODE_ESC = 2;
    int PRINTER_MODE_TSC = 3;
    int PRINTER_MODE_CPCL = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface PrinterMode {

    }

    /**
     * 广播参数配置
     */
    String PRINTER_STATUS_ACTION = "mprint.printer.status.action";
    /**
     * Extra keys on the status intent; MPService fills the address, session-id and status extras
     * on every status broadcast.
     */
    String PRINTER_PORT = "mprint.printer.port";
    String PRINTER_ADDRESS = "mprint.printer.address";
    String PRINTER_ID = "mprint.printer.flag";
    String PRINTER_STATUS = "mprint.printer.status";
    String PRINTER_MODE_INFO = "mprint.printer.mode_info";
    String PRINTER_LAN_REFRESH = "mprint.printer.lan.refresh";
    String PRINTER_LAN_LIST = "mprint.printer.lan.list";

    // unknow
    int PRINTER_STATUS_NONE = -1;
    // 异常
    int PRINTER_STATUS_ERROR = -2;
    // 连接中
    int PRINTER_STATUS_CONNECTING = -3;
    // 可用
    int PRINTER_STATUS_AVAILABLE = -4;

    @Retention(RetentionPolicy.SOURCE)
    @interface PrinterStatus {
    }


    int PRINT_RESULT_SUCCESS = 0;
    int PRINT_RESULT_TIMEOUT = -5;

}
