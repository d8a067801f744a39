/*
 * Has no fields; an instance carries meaning only through its type.
 */
package com.talritix.assistant.model.entity.sign;

import java.io.Serializable;

public class SignBusEvent implements Serializable {
    public SignBusEvent() {
    }
}
