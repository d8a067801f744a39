/*
 * Holds two int enable values with no JSON parsing of its own, so both stay 0 until assigned
 * directly.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;

public class MMMessageStatus implements Serializable {
    public int multiSendEnable;
    public int singleSendEnable;

    public int getMultiSendEnable() {
        return multiSendEnable;
    }

    public int getSingleSendEnable() {
        return singleSendEnable;
    }
}
