/*
 * Carries one flag, needUpdate, which stays false with the empty constructor and is read through
 * isNeedUpdate.
 */
package com.talritix.assistant.model.entity.user;

import java.io.Serializable;

public class RxBusEventUpdateVersion implements Serializable {
    public boolean needUpdate;

    public RxBusEventUpdateVersion() {
    }

    public RxBusEventUpdateVersion(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }
}
