package com.talritix.assistant.model.entity.reimburse;

import java.io.Serializable;
import java.util.ArrayList;

public class ReimburseFailedDetail implements Serializable {
    public static ArrayList<ReimburseFailedDetail> parseFailedDetails(String arg0) {
        // FILL
        return null;
    }
}
