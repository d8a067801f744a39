package com.talritix.assistant.model.entity.reimburse;

import java.io.Serializable;

public class ReInfoBean implements Serializable {
    public String amount;
    public BelongBean belong;
    public String expense;
    public String reInfoShowText;

    public String getReInfoShowText() {
        return reInfoShowText;
    }

    public static class BelongBean implements Serializable {
        public String belongShowText;

        public String getBelongShowText() {
            return belongShowText;
        }
    }
}
