package com.talritix.manager.model.entity;

import java.io.Serializable;

public class MMMessageStatus implements Serializable {
    public String multiSendEnable;
    public String singleSendEnable;

    public String getMultiSendEnable() {
        return multiSendEnable;
    }

    public String getSingleSendEnable() {
        return singleSendEnable;
    }
}
