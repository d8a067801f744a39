package com.talritix.assistant.model.entity.vehicle;

import java.io.Serializable;

/** A driver offered by the driver suggestions. */
public class DriverSugInfo implements Serializable {
    public String drId;
    public String name;
    public String tel;

    @Override
    public String toString() {
        return name;
    }
}
