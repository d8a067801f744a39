/*
 * Carries the identity verification status as an int and, in a nested bean, the submitted name, ID
 * number, rejection reason and both photos.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

public class AuthInfo {

    /**
     * Reads as 0 when auth_status is absent.
     */
    @SerializedName("auth_status")
    public int authStatus;
    @SerializedName("auth_info")
    public AuthInfoBean authInfo;

    public static AuthInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, AuthInfo.class);
    }

    public static class AuthInfoBean {

        @SerializedName("name")
        public String name;
        @SerializedName("id_num")
        public String idNum;
        @SerializedName("reject_reason")
        public String rejectReason;
        /**
         * Both photos are parsed into ImageBean objects by the same Gson instance during the same
         * parse.
         */
        @SerializedName("front_photo")
        public ImageBean frontPhoto;
        @SerializedName("back_photo")
        public ImageBean backPhoto;

        public static AuthInfoBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, AuthInfoBean.class);
        }
    }
}
