/*
 * A key with a shown name and an optional type.
 */
package com.talritix.assistant.model.entity.common;

import java.io.Serializable;

public class KeyValue extends BaseSugModel implements Serializable {
    public String key;
    public String name;
    public String type;

    public KeyValue() {
    }

    public KeyValue(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Chains to the two-argument constructor first. Type stays null when only key and name are
     * given.
     */
    public KeyValue(String key, String name, String type) {
        this(key, name);
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
