/*
 * Serializable result holding a failedReason string with linkId and queryNum values.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class ScanCoDeliveryResponse implements Serializable {
    public String failedReason;
    public String linkId;
    public String queryNum;
}
