/*
 * A driver contact's fields, all kept as text, so dates and levels arrive unparsed. Among them are
 * name, tel, idNum, licenseNum and licenseType.
 */
package com.talritix.assistant.model.entity.contact;

import java.io.Serializable;

public class ContactDriver implements Serializable {
    public String addr;
    public String certStatus;
    public String companyId;
    public String contractEt;
    public String contractSt;
    public String idNum;
    public String level;
    public String licenseEt;
    public String licenseNum;
    public String licenseType;
    public String name;
    public String remark;
    public String sex;
    public String tel;
    public String useCorpType;
}
