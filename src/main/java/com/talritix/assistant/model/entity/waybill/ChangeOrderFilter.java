package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeOrderFilter implements Serializable {
    public ArrayList<com.talritix.assistant.model.entity.common.KeyName> reqCompanyId;
}
