/*
 * Groups one ScanResultParentModel with its list of ScanResultChildModel rows, labelled by a tag
 * and an int type.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
public class ScanResultModel implements Serializable {
    public List<ScanResultChildModel> childModelList;
    public ScanResultParentModel parentModel;
    public String tag;
    public int type;

    public ScanResultModel() {
    }
}
