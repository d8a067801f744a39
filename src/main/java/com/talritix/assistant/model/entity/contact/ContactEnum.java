package com.talritix.assistant.model.entity.contact;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactEnum implements Serializable {
    public String bankName;
    public String blood;
    public ArrayList<String> companyId;
    public String demissionType;
    public String departmentId;
    public String directSup;
    public String education;
    public String gender;
    public String level;
    public String licenseType;
    public String maritalStatus;
    public String masterPid;
    public String payMode;
    public String paymentMode;
    public String politicalType;
    public String positionId;
    public String roleIds;
    public String salesmen;
    public String salesmenType;
    public String sex;
    public ArrayList<StateBean> state;
    public String taxType;
    public String transType;
    public ArrayList<TypeBean> type;
    public String useCorpType;
    public String userType;
    public ArrayList<String> workingState;

    public static void getDisplayByKey(String arg0, String arg1) {
        // FILL
       
    }

    public static void getDisplayByPosition(String arg0, String arg1) {
        // FILL
       
    }

    public static void getDisplaysByKeys(String arg0, String arg1) {
        // FILL
       
    }

    public static void getNameByKey(String arg0, String arg1) {
        // FILL
       
    }

    public static class KeyDisplayModel implements Serializable {
        public String display;
        public String key;
    }

    public static class MasterPidBean implements Serializable {
        public String key;
        public String shortName;
    }

    public static class PayModeBean implements Serializable {
        public String display;
        public String key;
    }

    public static class StateBean implements Serializable {
        public String display;
    }

    public static class TypeBean implements Serializable {
        public String display;
        public String key;
    }

    public static class UseCorpTypeBean implements Serializable {
        public String display;
        public String key;
    }
}
