/*
 * Serializable header of bLinkId and carBatch with an isOpen flag and int result and status, false
 * or 0 by default.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class ScanResultParentModel implements Serializable {
    public String bLinkId;
    public String carBatch;
    public boolean isOpen;
    public int result;
    public int status;

    public ScanResultParentModel() {
    }
}
