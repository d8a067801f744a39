/*
 * A customer contact with every value kept as text: names and numbers, pay and invoice settings,
 * bank and payee data, salesperson fields, and an address holding only showVal.
 */
package com.talritix.assistant.model.entity.contact;

import java.io.Serializable;

public class ContactCustomer implements Serializable {
    public String accountCode;
    public String accountHolder;
    public String accountHolderPhone;
    public AddressBean address;
    public String addressRemark;
    public String alipayId;
    public String bankCard;
    public String bankName;
    /**
     * Ratios such as coDeliveryRatio and invoiceRatio are strings, so any arithmetic on them needs
     * parsing first.
     */
    public String coDeliveryRatio;
    public String companyId;
    public String customerCname;
    public String customerMCode;
    public String customerNo;
    public String customerStar;
    public String industry;
    public String invoiceRatio;
    public String invoiceTitle;
    public String isInvoice;
    public String isMonth;
    public String name;
    public String payMode;
    public String payeeIdCard;
    public String paymentMode;
    public String phone;
    public String remark;
    public String salesmen;
    public String salesmenType;
    public String taxType;
    public String telephone;
    public String type;
    public String useCorpType;
    public String webchatId;
    public String maintainFee;

    public String getMaintainFee() {
        return maintainFee;
    }

    /**
     * A separate class from ContactCarrier.AddressBean despite the same shape, so one cannot be
     * assigned to the other.
     */
    public static class AddressBean implements Serializable {
        public String showVal;
    }
}
