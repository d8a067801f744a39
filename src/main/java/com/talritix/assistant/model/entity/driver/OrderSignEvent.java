/*
 * Carries a msg and a signStatus text, both null until set directly.
 */
package com.talritix.assistant.model.entity.driver;

import java.io.Serializable;

public class OrderSignEvent implements Serializable {
    public String msg;
    public String signStatus;

    public OrderSignEvent() {
    }
}
