/*
 * Holds company and user contact details as five strings that fromJson copies from snake_case
 * keys.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMCompany implements Serializable {
    public String companyAddr;
    public String companyName;
    public String companyPhone;
    public String userName;
    public String userPhone;

    public MMCompany() {
    }

    /**
     * A null argument leaves every field as it was. A non-null one assigns all five, using empty
     * strings for missing keys, so a reparsed object never mixes old and new values.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        companyAddr = obj.optString("company_addr");
        companyName = obj.optString("company_name");
        companyPhone = obj.optString("company_phone");
        userName = obj.optString("user_name");
        userPhone = obj.optString("user_phone");
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
