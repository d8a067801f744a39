/*
 * Serializable holder for a single orderNum string.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class ScanOrderInfo implements Serializable {
    public String orderNum;
}
