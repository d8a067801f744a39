/*
 * Models the logged-in user as Gson reads it, with nested Serializable holders for the
 * user-center, fence, home-config, server and H5 sections. objectFromData parses a body and also
 * stores the result in GlobalInfoManager, so each call replaces the shared user. The helper
 * methods turn raw string codes such as loginType and certStatus into booleans or display labels.
 */
package com.talritix.assistant.model.entity.user;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.google.gson.annotations.SerializedName;
import com.talritix.assistant.model.entity.common.CompanyInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every nested class declared here implements Serializable, because serializing a UserInfo walks
 * into these fields and a non-Serializable one would make serialization fail.
 */
public class UserInfo implements Serializable {

    @SerializedName("user_name")
    public String userName;

    public String name;

    public String telephone;

    @SerializedName("group_id")
    public String groupId;

    public ArrayList<String> role;

    public ImageBean avatar;

    @SerializedName("ws_server")
    public WSServer wsServer;

    /**
     * Boxed Boolean, so it is null when the key is absent and unboxing it directly would throw.
     */
    @SerializedName("platform_group_id")
    public Boolean isPlatformGroup;

    public String balance;

    public String credit;

    @SerializedName("login_type")
    public String loginType; //user_account:手机登录 user_tms:tms登录

    @SerializedName("fence")
    public FenceInfo fenceInfo;

    @SerializedName("app_home_config")
    public AppHomeConfig mAppHomeConfig;

    /**
     * 实名认证相关
     */
    @SerializedName("cert_status")
    public String certStatus;

    @SerializedName("cert_url")
    public String certUrl;

    @SerializedName("user_center")
    public UserCenter userCenter;

    @SerializedName("h5_uri_set")
    public H5UriSet mH5UriSet;

    @SerializedName("company_info")
    public CompanyInfo companyInfo;

    /** Whether the user's company set up a cashier (see {@link CompanyInfo#hasCashier()}). */
    public boolean hasCashier() {
        // Null-safe: returns false when company_info is absent.
        return companyInfo != null && companyInfo.hasCashier();
    }


    /**
     * Both fromPhone and fromTms return false when loginType is null or any other value.
     */
    public boolean fromPhone() {
        return TextUtils.equals("user_account", loginType);
    }

    public boolean fromTms() {
        return TextUtils.equals("user_tms", loginType);
    }

    /**
     * Maps the codes "0" to "3" to four fixed labels; any other value, including null, gives an
     * empty string.
     */
    public String getCertStatus() {
        if (TextUtils.equals("0", certStatus)) {
            return "未认证";
        } else if (TextUtils.equals("1", certStatus)) {
            return "认证中";
        } else if (TextUtils.equals("2", certStatus)) {
            return "已认证";
        } else if (TextUtils.equals("3", certStatus)) {
            return "已拒绝";
        } else {
            return "";
        }
    }

    public static class UserCenter implements Serializable {

        @SerializedName("name")
        public String name;

        @SerializedName("idcard")
        public String idcard;

        @SerializedName("tr_cert_status")
        public String trCertStatus;

        @SerializedName("real_name_url")
        public String realNameUrl; // 实名认证url

        @SerializedName("bank_status")
        public String bankStatus; // 银行认证状态

        @SerializedName("bank_url")
        public String bankUrl; // 银行认证跳转url

        @SerializedName("wh_open_status")
        public String whOpenStatus;

        @SerializedName("wh_open_url")
        public String whOpenUrl;

        @SerializedName("real_vehicle_url")
        public String realVehicleUrl; // 车辆认证跳转链接

        @SerializedName("truck_info")
        public TruckInfo truckInfo;

        @SerializedName("driver_info")
        public DriverInfo driverInfo;

        @SerializedName("bank_info")
        public BankInfo bankInfo; //银行认证相关信息

        @SerializedName("change_password_url")
        public String changePasswordUrl;

        @SerializedName("dr_cert_status")
        public String drCertStatus; //司机认证状态

        @SerializedName("real_trailer_url")
        public String realTrailerUrl; //挂车认证跳转链接

        @SerializedName("trailer_cert_status")
        public String trailerCertStatus; //挂车认证状态

        public static class TruckInfo implements Serializable {
            /**
             * Integer, so an absent status stays null rather than becoming 0.
             */
            @SerializedName("wh_cert_status")
            public Integer whCertStatus;
        }

        public static class DriverInfo implements Serializable {
            @SerializedName("wh_cert_status")
            public Integer whCertStatus;
        }

        public static class BankInfo implements Serializable {
            @SerializedName("id")
            public Integer id;

            @SerializedName("name")
            public String name;

            @SerializedName("open_bank")
            public String openBank;

            @SerializedName("bank_card_num")
            public String bankCardNum;
        }
    }

    public static class FenceInfo implements Serializable {
        /**
         * Field defaults survive absent keys because Gson builds these objects through their
         * no-arg constructors.
         */
        @SerializedName("is_use_fence")
        public boolean isUseFence = false;

        /**
         * Null unless "g7_env" is present.
         */
        @SerializedName("g7_env")
        public G7Env g7Env = null;

    }

    public static class G7Env implements Serializable {
        @SerializedName("env_ip")
        public String envIP = "";

        @SerializedName("env_port")
        public String envPort = "";
    }

    public static class AppHomeConfig implements Serializable {

        @SerializedName("service_telephone")
        public String serviceTelephone = "";
    }

    public static class WSServer implements Serializable {

        @SerializedName("domain")
        public String domain;

        /**
         * Ports are kept as strings exactly as sent.
         */
        @SerializedName("http_port")
        public String httpPort;

        @SerializedName("https_port")
        public String httpsPort;
    }

    /**
     * Parsing runs before the store, so a Gson exception leaves GlobalInfoManager unchanged.
     */
    public static UserInfo objectFromData(String str) {
        UserInfo userInfo = GsonHolder.getGson().fromJson(str, UserInfo.class);
        GlobalInfoManager.getInstance().setUserInfo(userInfo);

        return userInfo;
    }

    /** The H5 pages the app opens for the user; scanPay is the collect-by-scan page. */
    public static class H5UriSet implements Serializable {
        @SerializedName("scan_pay")
        public String scanPay;
    }
}
