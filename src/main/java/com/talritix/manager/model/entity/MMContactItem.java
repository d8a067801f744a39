/*
 * Holds one contact record of twenty-nine strings and one int, which fromJson fills from keys that
 * are mostly snake_case. Two setters exist, for displaySortLetters and role, and they are the
 * methods that change values after parsing; all other changes go through the public fields.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMContactItem implements Serializable {
    public String address;
    /**
     * These fields keep the JSON key spelling with underscores, while most others are renamed to
     * camelCase, so the field name alone does not show which key is read.
     */
    public String consignment_cycle;
    public String consignor_birthday;
    public String contractname;
    public String contractphone;
    public String displayName;
    public String displaySortLetters;
    public String followed;
    public String id;
    public String last_order_time;
    public String phone1;
    public String phone2;
    public String phone3;
    /**
     * role is the one numeric field; optInt gives 0 when role is missing or cannot be read as a
     * number, so 0 also stands for absent.
     */
    public int role;
    /**
     * Read on its own from role_string; fromJson neither derives it from role nor checks that the
     * two agree.
     */
    public String roleString;
    public String telephone;
    public String transType;
    public String userName;
    public String sArea;
    public String sCity;
    public String sCname;
    public String sName;
    public String sPhone;
    public String sProvince;
    public String tName;
    public String tName1;
    public String tName2;
    public String tPhone;
    public String tPhone1;
    public String tPhone2;

    public MMContactItem() {
    }

    /**
     * A null argument returns before any assignment, leaving the previous values. Otherwise all
     * thirty fields are overwritten, and missing string keys become empty strings.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        address = obj.optString("address");
        consignment_cycle = obj.optString("consignment_cycle");
        consignor_birthday = obj.optString("consignor_birthday");
        contractname = obj.optString("contractname");
        contractphone = obj.optString("contractphone");
        displayName = obj.optString("display_name");
        // display_sort_letters is taken as given, and setDisplaySortLetters can replace it
        // afterwards without any check on its content.
        displaySortLetters = obj.optString("display_sort_letters");
        followed = obj.optString("followed");
        id = obj.optString("id");
        last_order_time = obj.optString("last_order_time");
        // phone1 to phone3 and telephone are four separate keys kept as they are; no field is
        // merged into another.
        phone1 = obj.optString("phone1");
        phone2 = obj.optString("phone2");
        phone3 = obj.optString("phone3");
        role = obj.optInt("role");
        roleString = obj.optString("role_string");
        telephone = obj.optString("telephone");
        transType = obj.optString("trans_type");
        userName = obj.optString("user_name");
        sArea = obj.optString("s_area");
        sCity = obj.optString("s_city");
        sCname = obj.optString("s_cname");
        sName = obj.optString("s_name");
        sPhone = obj.optString("s_phone");
        sProvince = obj.optString("s_province");
        // Six t_ keys are read into the six fields with matching suffixes, for example t_name1
        // into tName1 and t_phone1 into tPhone1.
        tName = obj.optString("t_name");
        tName1 = obj.optString("t_name1");
        tName2 = obj.optString("t_name2");
        tPhone = obj.optString("t_phone");
        tPhone1 = obj.optString("t_phone1");
        tPhone2 = obj.optString("t_phone2");
    }

    public String getAddress() {
        return address;
    }

    public String getConsignment_cycle() {
        return consignment_cycle;
    }

    public String getConsignor_birthday() {
        return consignor_birthday;
    }

    public String getContractname() {
        return contractname;
    }

    public String getContractphone() {
        return contractphone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplaySortLetters() {
        return displaySortLetters;
    }

    public String getFollowed() {
        return followed;
    }

    public String getId() {
        return id;
    }

    public String getLast_order_time() {
        return last_order_time;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public int getRole() {
        return role;
    }

    public String getRoleString() {
        return roleString;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTransType() {
        return transType;
    }

    public String getUserName() {
        return userName;
    }

    public String getsArea() {
        return sArea;
    }

    public String getsCity() {
        return sCity;
    }

    public String getsCname() {
        return sCname;
    }

    public String getsName() {
        return sName;
    }

    public String getsPhone() {
        return sPhone;
    }

    public String getsProvince() {
        return sProvince;
    }

    public String gettName() {
        return tName;
    }

    public String gettName1() {
        return tName1;
    }

    public String gettName2() {
        return tName2;
    }

    public String gettPhone() {
        return tPhone;
    }

    public String gettPhone1() {
        return tPhone1;
    }

    public String gettPhone2() {
        return tPhone2;
    }

    /**
     * Stores the given value as is, including null, replacing what fromJson set.
     */
    public void setDisplaySortLetters(String displaySortLetters) {
        this.displaySortLetters = displaySortLetters;
    }

    /**
     * Overrides the parsed role; roleString is not updated to match.
     */
    public void setRole(int role) {
        this.role = role;
    }
}
