/*
 * Serializable wrapper for the od list; each OdInfo has msg and num strings and two int fields
 * defaulting to 0.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanInStorageInfo implements Serializable {
    public ArrayList<ScanInStorageInfo.OdInfo> od;

    public static class OdInfo implements Serializable {
        public String msg;
        public int n;
        public String num;
        public int st;
    }
}
