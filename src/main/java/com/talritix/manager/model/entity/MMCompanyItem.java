/*
 * Wraps one company id read from the company_id key; the id stays null until fromJson is called
 * with a non-null object.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMCompanyItem implements Serializable {
    public String companyId;

    public MMCompanyItem() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        companyId = obj.optString("company_id");
    }

    public String getCompanyId() {
        return companyId;
    }
}
