/*
 * Holds one followed contact read from a JSON object. Name, telephone, last billing date and alert
 * text are copied as strings, and name_sub is derived as the first character of the name when the
 * name has non-blank text.
 */
package com.talritix.manager.model.entity;

import org.json.JSONObject;

public class MMMessageFollowItem {
    String name = "";
    /**
     * Set by fromJson from name rather than read from the JSON; "" on a new instance.
     */
    String name_sub = "";
    String telephone = "";
    String last_billing_date = "";
    String alert = "";

    public void fromJson(JSONObject obj) {

        name = obj.optString("name");
        telephone = obj.optString("telephone");
        last_billing_date = obj.optString("last_billing_date");
        alert = obj.optString("alert");

        // A blank or missing name leaves name_sub as it was. For "Lee" it becomes "L".
        if (name != null && name.trim().length() > 0) {
            name_sub = name.substring(0, 1);
        }


    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_sub() {
        return name_sub;
    }

    public void setName_sub(String name_sub) {
        this.name_sub = name_sub;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLast_billing_date() {
        return last_billing_date;
    }

    public void setLast_billing_date(String last_billing_date) {
        this.last_billing_date = last_billing_date;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
