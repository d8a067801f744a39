/*
 * Has no state; an instance is told apart from other objects only by its class.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class BackFinish implements Serializable {
    public BackFinish() {
    }
}
