/*
 * Serializable row of string identifiers, an errorMsg and an int result; serial_num starts as an
 * empty list, so callers can add to it without a null check.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanResultChildModel implements Serializable {
    public String bLinkId;
    public String errorMsg;
    public String id;
    public String ln;
    public String n;
    public String num;
    public String odNum;
    public String on;
    public String rd;
    public int result;
    public ArrayList<String> serial_num = new ArrayList<>();

    public ScanResultChildModel() {
    }
}
