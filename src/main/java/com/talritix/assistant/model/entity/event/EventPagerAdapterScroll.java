/*
 * Carries one int position, set by the one-argument constructor. The empty constructor leaves it
 * at 0.
 */
package com.talritix.assistant.model.entity.event;

import java.io.Serializable;

public class EventPagerAdapterScroll implements Serializable {
    public int position;

    public EventPagerAdapterScroll() {
    }

    public EventPagerAdapterScroll(int position) {
        this.position = position;
    }
}
