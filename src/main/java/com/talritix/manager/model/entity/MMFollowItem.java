/*
 * Holds a named entry with telephone, display text, a follow state and a role kept both as text
 * and as a number, all parsed from JSON. The follow state and the numeric role can be reassigned
 * later through the setters.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMFollowItem implements Serializable {
    public String displayContent;
    public String followed;
    public String name;
    public String name_sub;
    public String roleString;
    public String telephone;
    public int role;

    public MMFollowItem() {
    }

    /**
     * String fields fall back to an empty string when their key is missing. role uses optInt, so
     * it becomes 0 when the key is absent or not numeric, and a numeric string such as "2" becomes
     * 2.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        displayContent = obj.optString("display_content");
        followed = obj.optString("followed");
        name = obj.optString("name");
        name_sub = obj.optString("name_sub");
        roleString = obj.optString("role_string");
        telephone = obj.optString("telephone");
        role = obj.optInt("role");
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getFollowed() {
        return followed;
    }

    public String getName() {
        return name;
    }

    public String getName_sub() {
        return name_sub;
    }

    public String getRoleString() {
        return roleString;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setFollowed(String followed) {
        this.followed = followed;
    }

    /**
     * Unboxing makes a null argument throw NullPointerException. Only the int field changes here;
     * roleString keeps the text that fromJson read.
     */
    public void setRole(Integer role) {
        this.role = role;
    }
}
