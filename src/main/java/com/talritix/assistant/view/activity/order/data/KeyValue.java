package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class KeyValue implements Serializable {
    public String key;
    public boolean mSelectSug;
    public String type;
    public String value;

    public KeyValue() {
    }

    public KeyValue(String arg0, String arg1) {
        // FILL
    }

    public KeyValue(String arg0, String arg1, String arg2) {
        // FILL
    }
}
