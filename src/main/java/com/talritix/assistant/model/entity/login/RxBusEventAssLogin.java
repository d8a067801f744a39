/*
 * Has no fields, so its class alone is what a receiver can read.
 */
package com.talritix.assistant.model.entity.login;

import java.io.Serializable;

public class RxBusEventAssLogin implements Serializable {
    public RxBusEventAssLogin() {
    }
}
