/*
 * Serializable key and value pair with an optional type text and an mSelectSug flag; the
 * three-argument constructor goes through the two-argument one, and unset fields stay null or
 * false.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class KeyValue implements Serializable {
    public String key;
    public boolean mSelectSug;
    public String type;
    public String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue(String key, String value, String type) {
        this(key, value);
        this.type = type;
    }
}
