/*
 * A flat settings row that combines the fields of MsgSetListBean.Item and its SelectBean, plus an
 * isTitle flag.
 */
package com.talritix.assistant.model.entity.msg;

import java.io.Serializable;

public class MsgSetListItemBean implements Serializable {
    public String audio;
    public boolean isTitle;
    public String key;
    public String name;
    public int type;
    public int value;

    public MsgSetListItemBean() {
    }
}
