/*
 * Serializable entry keyed by sn, with customGoodSn and an errType that stays 0 unless set; the
 * one-argument constructor sets sn only.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class ScanOrderDetailShowInfo implements Serializable {
    public String customGoodSn;
    public int errType;
    public String sn;

    public ScanOrderDetailShowInfo() {
    }

    public ScanOrderDetailShowInfo(String sn) {
        this.sn = sn;
    }
}
