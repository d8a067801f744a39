/*
 * One order log row with createTime, thing and typeShow, all kept as plain strings.
 */
package com.talritix.assistant.model.entity.shipper;

import java.io.Serializable;

public class OrderLogListBean implements Serializable {
    public String createTime;
    public String thing;
    public String typeShow;
}
