package com.talritix.assistant.model.entity.netorder;

import java.io.Serializable;

public class NetOrderTotal implements Serializable {
    public String count;
    public String gNum;
    public String gVolume;
    public String gWeight;
}
