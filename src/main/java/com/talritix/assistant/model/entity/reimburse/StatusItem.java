package com.talritix.assistant.model.entity.reimburse;

import java.io.Serializable;

public class StatusItem implements Serializable {
    public String content;
    public String key;
    public boolean status;

    public StatusItem() {
    }

    public StatusItem(String arg0, boolean arg1, String arg2) {
        // FILL
    }
}
