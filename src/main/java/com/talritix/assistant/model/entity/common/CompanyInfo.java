package com.talritix.assistant.model.entity.common;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
    public CompanyInfo() {
    }

    public boolean hasCashier() {
        // FILL
        return false;
    }
}
