package com.talritix.assistant.model.entity.common;

import java.io.Serializable;

public class KeyValue implements Serializable {
    public String key;
    public String name;
    public String type;

    public KeyValue() {
    }

    public KeyValue(String arg0, String arg1) {
        // FILL
    }

    public KeyValue(String arg0, String arg1, String arg2) {
        // FILL
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
