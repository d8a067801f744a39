/*
 * Holds a person's address, name and phone, read from the "addr", "name" and "phone" keys.
 * fromJson leaves all three unchanged on null and sets "" for a missing key.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMPerson implements Serializable {
    public String addr;
    public String name;
    public String phone;

    public MMPerson() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        addr = obj.optString("addr");
        name = obj.optString("name");
        phone = obj.optString("phone");
    }

    public String getAddr() {
        return addr;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public static class AddrBean implements Serializable {
    }
}
