/*
 * Has no fields; only its class identifies this event to whoever receives it.
 */
package com.talritix.assistant.model.entity.user;

import java.io.Serializable;

public class RxBusEvenBindTelephone implements Serializable {
    public RxBusEvenBindTelephone() {
    }
}
