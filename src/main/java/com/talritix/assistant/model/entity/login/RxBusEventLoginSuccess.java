/*
 * Carries no data, only the fact of its own type.
 */
package com.talritix.assistant.model.entity.login;

import java.io.Serializable;

public class RxBusEventLoginSuccess implements Serializable {
    public RxBusEventLoginSuccess() {
    }
}
