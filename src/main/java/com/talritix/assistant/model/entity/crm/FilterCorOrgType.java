/*
 * Two lists, corCtInfo and corOrgList, of id-and-display entries, filled from JSON by
 * objectFromData through the Gson from GsonHolder.
 */
package com.talritix.assistant.model.entity.crm;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class FilterCorOrgType implements Serializable {
    public ArrayList<IDType> corCtInfo;
    public ArrayList<IDType> corOrgList;

    public static FilterCorOrgType objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, FilterCorOrgType.class);
    }

    /**
     * Both lists use this one entry shape.
     */
    public static class IDType implements Serializable {
        public String display;
        public String id;
    }
}
