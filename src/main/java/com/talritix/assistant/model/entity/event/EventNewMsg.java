/*
 * Stateless, so an instance carries nothing but the fact of its type.
 */
package com.talritix.assistant.model.entity.event;

import java.io.Serializable;

public class EventNewMsg implements Serializable {
    public EventNewMsg() {
    }
}
