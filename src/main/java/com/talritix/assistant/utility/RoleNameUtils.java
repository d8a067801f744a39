/*
 * Maps a role identifier such as "driver" or "consignee" to its Chinese display name; an unknown
 * identifier gives "", and null throws from the string switch.
 */
package com.talritix.assistant.utility;

public class RoleNameUtils {

    // 根据角色英文标识，获取角色中文命名
    public static String getRoleName(String pinyinName) {
        String roleName = "";

        switch (pinyinName) {
            case "company":
                roleName = "承运公司";
                break;
            case "consignee":
                roleName = "收货人";
                break;
            case "consignor":
                roleName = "发货人";
                break;
            case "employee":
                roleName = "同事";
                break;
            case "driver":
                roleName = "熟车司机";
                break;
            default:
                roleName = "";
        }

        return roleName;
    }
}
