/*
 * Reports successOrders as a single string, while failedOrders lists one ErrMsg per failure,
 * giving its num and detail.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanStockResponse implements Serializable {
    public ArrayList<ScanStockResponse.ErrMsg> failedOrders;
    public String successOrders;

    public static class ErrMsg implements Serializable {
        public String detail;
        public String num;
    }
}
