/*
 * Carries a single pass flag, false unless set through the one-argument constructor.
 */
package com.talritix.assistant.model.entity.employee;

public class EventVerify {
    // 是否审核通过
    public boolean hasPass = false;

    public EventVerify() {
    }

    public EventVerify(boolean hasPass) {
        this.hasPass = hasPass;
    }
}
