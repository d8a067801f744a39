/*
 * A text entry with a key and a boolean status flag.
 */
package com.talritix.assistant.model.entity.reimburse;

import java.io.Serializable;

public class StatusItem implements Serializable {
    public String content;
    public String key;
    public boolean status;

    public StatusItem() {
    }

    /**
     * The arguments come in the order content, status, key, which differs from the field order.
     */
    public StatusItem(String content, boolean status, String key) {
        this.content = content;
        this.status = status;
        this.key = key;
    }
}
