/*
 * A staff record with every value as text: identity data, departmentId, positionId, roleIds, dates
 * such as birthDate and demissionDate, bank and social numbers, and emergency contact fields.
 */
package com.talritix.assistant.model.entity.contact;

import java.io.Serializable;

public class ContactOrg implements Serializable {
    public String accountCode;
    public String bankCard;
    public String bankName;
    public String birthDate;
    public String blood;
    public String companyId;
    public String contractDate;
    public String demissionDate;
    public String demissionType;
    public String departmentId;
    public String directSup;
    public String education;
    public String email;
    public String emergencyName;
    public String emergencyPhone;
    public String gender;
    public String idNumber;
    public String maritalStatus;
    public String name;
    public String nation;
    public String nativePlace;
    public String politicalType;
    public String positionId;
    public String qq;
    public String remark;
    /**
     * One string despite the plural name. ContactEnum.getDisplaysByKeys accepts such text and
     * resolves each comma-separated key.
     */
    public String roleIds;
    public String school;
    public String socialNumber;
    public String specialty;
    public String state;
    public String telephone;
    public String userName;
    public String userNo;
    public String userType;
    public String workingDate;
    public String workingState;
}
