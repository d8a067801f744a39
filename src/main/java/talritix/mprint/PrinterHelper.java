package talritix.mprint;

import android.text.TextUtils;

import com.talritix.library.utility.CookieStore;

import java.util.Locale;

/**
 * Works out a printer's instruction set (MPCnst.INSTRUCT_*) from the mode the user chose for it,
 * or else from the instruction name in its name or alias, and keeps its alias and mode.
 */
public class PrinterHelper implements MPCnst {

    private static final String NAMESPACE_ALIAS = "mp_printer_alias";
    private static final String NAMESPACE_MODE = "mp_printer_mode";

    /**
     * @param asModeFlag true gives the PRINTER_MODE_* code, false the INSTRUCT_* bits
     */
    public static int resolveMode(int ioType, String name, String alias, String address, boolean isBarPrinter, boolean asModeFlag) {
        int mode = ioType == DEVICE_BT ? getModeFlag(address) : PRINTER_MODE_DEFAULT;
        if (mode == PRINTER_MODE_DEFAULT) {
            mode = modeOfName(alias);
        }
        if (mode == PRINTER_MODE_DEFAULT) {
            mode = modeOfName(name);
        }
        if (mode == PRINTER_MODE_DEFAULT) {
            mode = isBarPrinter ? PRINTER_MODE_TSC : PRINTER_MODE_ESC_BASE;
        }
        return asModeFlag ? mode : instructOf(mode);
    }

    private static int instructOf(int mode) {
        switch (mode) {
            case PRINTER_MODE_ESC:
                return INSTRUCT_ESC;
            case PRINTER_MODE_TSC:
                return INSTRUCT_TSC;
            case PRINTER_MODE_CPCL:
                return INSTRUCT_CPCL;
            default:
                return INSTRUCT_ESC_BASE;
        }
    }

    private static int modeOfName(String name) {
        String upper = name == null ? "" : name.toUpperCase(Locale.ROOT);
        if (upper.contains("TSC") || upper.contains("TSPL")) {
            return PRINTER_MODE_TSC;
        } else if (upper.contains("CPCL")) {
            return PRINTER_MODE_CPCL;
        } else if (upper.contains("ESC")) {
            return PRINTER_MODE_ESC;
        }
        return PRINTER_MODE_DEFAULT;
    }

    static int getModeFlag(String address) {
        String saved = CookieStore.get(NAMESPACE_MODE, address == null ? "" : address);
        try {
            return TextUtils.isEmpty(saved) ? PRINTER_MODE_DEFAULT : Integer.parseInt(saved);
        } catch (NumberFormatException e) {
            return PRINTER_MODE_DEFAULT;
        }
    }

    public static boolean saveModeFlag(String address, int mode) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        CookieStore.put(NAMESPACE_MODE, address, String.valueOf(mode));
        return true;
    }

    public static String getNamespace(String flag, String mac) {
        return CookieStore.get(NAMESPACE_ALIAS, mac == null ? "" : mac);
    }

    public static boolean savePrefix(String alias, String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        CookieStore.put(NAMESPACE_ALIAS, address, alias == null ? "" : alias);
        return true;
    }

    /**
     * Label instruction sets (TSC, CPCL) print on sized labels: size type 1; receipts: 0.
     */
    public static int hasBtFlag(String name, int printerBranch) {
        return (printerBranch & (INSTRUCT_TSC | INSTRUCT_CPCL)) != 0 ? 1 : 0;
    }

    /**
     * Receipt printers cut after a job; a Bluetooth label (bar) printer tears at the label gap.
     */
    public static boolean isFlagSet(int ioType, String name, String alias, String address, boolean isBarPrinter) {
        return !(ioType == DEVICE_BT && isBarPrinter);
    }

    /**
     * True when the template's instruction set is one the printer speaks (0 means any). A Wi-Fi slot holds printers
     * that each keep the instruction set chosen when they were added, so its own branch says nothing about them; a
     * LAN PC's print page runs C-Lodop scripts, which only custom templates have, so it speaks none of them.
     */
    public static boolean supportsFlags(int printerBranch, int ioType, int branch) {
        return branch == 0 || ioType != DEVICE_LAN && (ioType == DEVICE_WIFI || (printerBranch & branch) != 0);
    }

    /**
     * A printer is known when a mode was chosen for it or its name names an instruction set.
     */
    public static boolean isPrinterSupported(String name, String address) {
        return getModeFlag(address) != PRINTER_MODE_DEFAULT || modeOfName(name) != PRINTER_MODE_DEFAULT;
    }

    /**
     * An alias that names an instruction set changes how the printer is driven: warn about it.
     */
    public static String getSuffixWarning(String alias) {
        int mode = modeOfName(alias);
        if (mode == PRINTER_MODE_DEFAULT) {
            return "";
        }
        String name = mode == PRINTER_MODE_TSC ? "TSC" : mode == PRINTER_MODE_CPCL ? "CPCL" : "ESC";
        return String.format("名称中含有“%s”，打印机将按%s指令打印，确定保存吗？", name, name);
    }
}
