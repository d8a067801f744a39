/*
 * A recursive company tree node: its child list holds more nodes of the same type, and each node
 * has a name, count and id.
 */
package com.talritix.assistant.model.entity.msg;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgDailyMultiCompany implements Serializable {
    public ArrayList<MsgDailyMultiCompany> child;
    public String companyName;
    public String count;
    public String id;
    public int level;
}
