/*
 * Holds info as a list of groups, each group an ordered list of name/value string pairs.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CostInfoBean implements Serializable {
    public ArrayList<List<InfoBean>> info;

    public static class InfoBean implements Serializable {
        public String name;
        public String value;
    }
}
