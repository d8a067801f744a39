/*
 * Carries bLinkId, batchNum, companyId, loadNum, an operate list and a nextOperate map from text
 * keys to text lists. All stay null unless set.
 */
package com.talritix.assistant.model.entity.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class EventOnBatchDetailLoadSuccess implements Serializable {
    public String bLinkId;
    public String batchNum;
    public String companyId;
    public String loadNum;
    public HashMap<String, ArrayList<String>> nextOperate;
    public ArrayList<String> operate;

    public EventOnBatchDetailLoadSuccess() {
    }
}
