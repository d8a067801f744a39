package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;
public class ScanResultModel implements Serializable {
    public ArrayList<ScanResultChildModel> childModelList;
    public ScanResultParentModel parentModel;
    public String tag;
    public int type;

    public ScanResultModel() {
    }
}
