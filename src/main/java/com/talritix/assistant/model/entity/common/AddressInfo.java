package com.talritix.assistant.model.entity.common;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    public AddressInfo() {
    }
}
