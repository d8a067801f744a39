/*
 * One route node with contact, distance and type details, plus a structured NodeAddress that can
 * be written back out as an org.json object.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

public class BscFeeInfoBean implements Serializable {
    public String addrRemark;
    public String companyId;
    public String companyName;
    public String contractPhone;
    public String contractor;
    public String lineNodeArray;
    public NodeAddress nodeAddress;
    public boolean nodeAddressEdited;
    public String nodeDistance;
    public String nodeName;
    public String nodeType;
    public String routeId;
    public String type;

    public BscFeeInfoBean() {
    }

    public static class NodeAddress implements Serializable {
        public String city;
        public String district;
        public String poi;
        public String province;
        public String showVal;
        public String street;

        public NodeAddress() {
        }

        /**
         * Writes the six address parts, with showVal under the key show_val; org.json's put with a
         * null value removes the key, so unset parts are left out of the result.
         */
        public JSONObject toJsonObject() {
            JSONObject object = new JSONObject();
            try {
                object.put("province", province);
                object.put("city", city);
                object.put("district", district);
                object.put("street", street);
                object.put("poi", poi);
                object.put("show_val", showVal);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return object;
        }
    }
}
