package com.talritix.assistant.model.entity.reimburse;

import java.io.Serializable;

/** Who an expense belongs to (a department, a vehicle, a person …), as the belong picker returns it. */
public class BelongInfo implements Serializable {
    public String type;
    public String id;
    public String name;

    public String getBelongShowText() {
        return name == null ? "" : name;
    }
}
