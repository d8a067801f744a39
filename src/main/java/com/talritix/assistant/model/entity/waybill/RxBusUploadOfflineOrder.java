/*
 * Serializable message carrying one canUpload flag, false unless set.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class RxBusUploadOfflineOrder implements Serializable {
    public boolean canUpload;

    public RxBusUploadOfflineOrder() {
    }
}
