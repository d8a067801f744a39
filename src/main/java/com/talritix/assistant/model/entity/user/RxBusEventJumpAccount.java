/*
 * Stateless marker whose only information is its class.
 */
package com.talritix.assistant.model.entity.user;

import java.io.Serializable;

public class RxBusEventJumpAccount implements Serializable {
    public RxBusEventJumpAccount() {
    }
}
