package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class SettingPointInfo implements Serializable {
    public String id;
    public String name;
    public String shortName;
}
