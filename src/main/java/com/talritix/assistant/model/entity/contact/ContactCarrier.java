/*
 * A carrier contact with every value kept as a string: names, numbers, phones, contract and
 * legal-person fields, pay settings, and an address reduced to showVal.
 */
package com.talritix.assistant.model.entity.contact;

import java.io.Serializable;

public class ContactCarrier implements Serializable {
    public String accountCode;
    public AddressBean address;
    public String addressRemark;
    public String carrierName;
    public String carrierNo;
    public String contractEdate;
    public String contractSdate;
    public String email;
    public String isMonth;
    public String legalIdnum;
    public String legalPerson;
    public String legalPhone;
    public String logisticsPark;
    public String masterPid;
    public String payMode;
    public String phone1;
    public String phone2;
    public String remark;
    public String starLevel;
    public String telephone;
    public String transType;
    public String useCorpType;
    public String userName;

    /**
     * Gson ignores keys it has no field for, so any other address parts in the input are dropped
     * here.
     */
    public static class AddressBean implements Serializable {
        public String showVal;
    }
}
