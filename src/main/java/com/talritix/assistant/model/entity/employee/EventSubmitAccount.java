/*
 * Empty apart from its constructor, so its type is its whole content.
 */
package com.talritix.assistant.model.entity.employee;

import java.io.Serializable;

public class EventSubmitAccount implements Serializable {
    public EventSubmitAccount() {
    }
}
