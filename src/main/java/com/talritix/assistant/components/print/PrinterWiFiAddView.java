/*
 * Builds a WiFi printer form in code rather than from XML, stacking name, IP, port and an
 * instruction-set spinner in that order. setValues fills the form. isValid checks it and marks the
 * first bad field. The getters return trimmed text, a parsed port, or the instruction value the
 * spinner position points at. The form is shared by the screens that add or modify a printer.
 */
package com.talritix.assistant.components.print;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.regex.Pattern;

/**
 * The fields of a WiFi printer: name, IP address, port and the instruction set it speaks.
 */
public class PrinterWiFiAddView extends LinearLayout {

    private static final Pattern IP = Pattern.compile("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    /** Instruction sets offered, as MPrinter's printerBranch values: ESC/POS, TSC, CPCL, ESC/P (dot matrix). */
    private static final int[] INSTRUCTIONS = {65536, 131072, 262144, 524288};
    /**
     * Index-aligned with INSTRUCTIONS: spinner position i stands for INSTRUCTIONS[i], and
     * setValues and getIns depend on the two arrays keeping the same order and length.
     */
    private static final String[] INSTRUCTION_NAMES = {"ESC小票", "TSC标签", "CPCL标签", "针式打印"};

    private final EditText nameEdit;
    private final EditText ipEdit;
    private final EditText portEdit;
    private final Spinner insSpinner;

    public PrinterWiFiAddView(Context context) {
        this(context, null);
    }

    public PrinterWiFiAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Fields are added to the layout in call order, so these three lines and the addView of
        // the spinner fix the on-screen order.
        nameEdit = field(context, "名称（选填）", InputType.TYPE_CLASS_TEXT);
        ipEdit = field(context, "IP地址，如192.168.1.100", InputType.TYPE_CLASS_PHONE);
        portEdit = field(context, "端口，如9100", InputType.TYPE_CLASS_NUMBER);
        insSpinner = new Spinner(context);
        insSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, INSTRUCTION_NAMES));
        addView(insSpinner);
    }

    /**
     * Creates an EditText, adds it to this layout and returns it, so the constructor can keep the
     * reference in a final field.
     */
    private EditText field(Context context, String hint, int inputType) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setInputType(inputType);
        addView(edit);
        return edit;
    }

    public void setEnable(boolean enable) {
        nameEdit.setEnabled(enable);
        ipEdit.setEnabled(enable);
        portEdit.setEnabled(enable);
        insSpinner.setEnabled(enable);
    }

    /**
     * A port of zero or less shows an empty field, so the hint appears instead of "0". If ins
     * matches no INSTRUCTIONS entry, the spinner keeps its current selection, which is position 0
     * on a fresh view. For example, 262144 selects position 2.
     */
    public void setValues(String name, String ip, int port, int ins) {
        nameEdit.setText(name);
        ipEdit.setText(ip);
        portEdit.setText(port > 0 ? String.valueOf(port) : "");
        for (int i = 0; i < INSTRUCTIONS.length; i++) {
            if (INSTRUCTIONS[i] == ins) {
                insSpinner.setSelection(i);
            }
        }
    }

    /**
     * Only the IP and port fields carry errors. Name and instruction are never validated, so there
     * is nothing of theirs to clear.
     */
    public void reset() {
        ipEdit.setError(null);
        portEdit.setError(null);
    }

    /** Marks the IP or port field when it is not a valid address or port. */
    public boolean isValid() {
        // Old marks are cleared first, so a field fixed since the last check loses its error.
        // Validation stops at the first failure, so the port is only checked once the IP passes.
        reset();
        if (!IP.matcher(getIp()).matches()) {
            ipEdit.setError("IP地址不正确");
            return false;
        }
        // getPort already maps empty or non-numeric text to 0, so one range test covers it.
        // "99999" parses but fails the 65535 bound.
        if (getPort() <= 0 || getPort() > 65535) {
            portEdit.setError("端口不正确");
            return false;
        }
        return true;
    }

    public String getName() {
        return nameEdit.getText().toString().trim();
    }

    public String getIp() {
        return ipEdit.getText().toString().trim();
    }

    /**
     * Empty text returns 0. Text that does not parse, such as "80a" or digits beyond int range,
     * also returns 0 through the catch. isValid then rejects the port.
     */
    public int getPort() {
        String text = portEdit.getText().toString().trim();
        try {
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getIns() {
        // getSelectedItemPosition can be -1 when nothing is selected. The max clamps that to 0, so
        // the first instruction set is returned instead of an index error.
        return INSTRUCTIONS[Math.max(insSpinner.getSelectedItemPosition(), 0)];
    }
}
