package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class BscFeeInfoBean implements Serializable {
    public String addrRemark;
    public String companyId;
    public String companyName;
    public String contractPhone;
    public String contractor;
    public String lineNodeArray;
    public NodeAddress nodeAddress;
    public String nodeAddressEdited;
    public String nodeDistance;
    public String nodeName;
    public String nodeType;
    public String routeId;
    public String type;

    public BscFeeInfoBean() {
    }

    public static class NodeAddress implements Serializable {
        public String city;
        public String district;
        public String poi;
        public String province;
        public String showVal;
        public String street;

        public NodeAddress() {
        }

        public void toJsonObject() {
            // FILL
           
        }
    }
}
