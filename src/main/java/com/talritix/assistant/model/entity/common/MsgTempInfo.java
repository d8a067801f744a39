/*
 * A message template with its tplId and type, parsed from JSON by objectFromData through the Gson
 * from GsonHolder.
 */
package com.talritix.assistant.model.entity.common;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class MsgTempInfo implements Serializable {
    public String template;
    public String tplId;
    public String type;

    public static MsgTempInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, MsgTempInfo.class);
    }
}
