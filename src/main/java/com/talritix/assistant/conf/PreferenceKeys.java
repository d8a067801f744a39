/*
 * Names the preference file and the key strings stored in it, split into user, device, account and
 * crash groups as nested interfaces whose fields are implicitly public, static and final. Keys are
 * either readable snake_case names or opaque 16-character hex strings, and each hex field is named
 * "key" plus the first eight characters of its value. The string value, not the field name, is
 * what identifies an entry, so a field can be renamed freely but changing a value leaves anything
 * saved under the old value unread.
 */
package com.talritix.assistant.conf;

/**
 * SharedPreferences 文件名与键名。
 */
public interface PreferenceKeys {
    /**
     * The file name used when opening the preference file; changing it points readers at a
     * different file.
     */
    String settingsFileName = "settings";
    /**
     * The only key declared directly on the outer interface rather than in a nested group.
     */
    String key152e0712 = "152e071200d0435c";

    /**
     * Readable and hex keys are mixed in one list, so a new key's value must be checked against
     * both kinds to avoid sharing an entry with an existing one.
     */
    interface UserKeys {
        String key3be3d5e6 = "3be3d5e69e257d7a";
        String key9f019342 = "9f019342404564ed";
        String key9e989124 = "9e98912406596f8a";
        String key87baec39 = "87baec39f6b7633e";
        String keye6f6e497 = "e6f6e4977925741c";
        String key92d4dde8 = "92d4dde88eb454dc";
        String key1df8b63f = "1df8b63f5147f3a1";
        /**
         * userPhone and loginTelephone are two separate keys, so a number stored under one is not
         * seen through the other.
         */
        String userPhone = "user_phone";
        String loginTelephone = "login_telephone";
        String key1c67a1ff = "1c67a1ffe0d87ae4";
        String keya68bff7c = "a68bff7c4c3aaf10";
        String key11bb4d42 = "11bb4d427c87e781";
        String key4871ca50 = "4871ca5019c2e0f7";
        String assWalletPermission="ass_wallet_permission";
        String assPlatformPersonalPermission = "ass_platform_personal_permission";
        String assBankAlertIgnoreTime = "ass_bank_alert_ignore_time";
        String keyf9571245 = "f9571245452c55e4";
        String keydc3ac7c1 = "dc3ac7c131c6d2a5";
        String keydf4b8583 = "df4b8583319f0367";
        String keye0591be8 = "e0591be8de4561a6";
        String key862aa2e0 = "862aa2e0d79b974b";
        String key8edcc95f = "8edcc95ff8010418";
        String keyc7e5af1f = "c7e5af1fa22e0df5";
        String key29ddf90c = "29ddf90c2a522a46";
        String key487c86a9 = "487c86a9f901dff3";
        String key307d1a99 = "307d1a9929031c9f";
        String key42396a30 = "42396a30f7bd1854";
        String keye8d88f20 = "e8d88f20452ef0ab";
        String key06d75a82 = "06d75a82882e4023";
        String key1ae8ed83 = "1ae8ed83b47207c5";
        String key1b172dff = "1b172dffa8c4c44e";
        String key20112216 = "20112216a16b8dbd";
        String keye2a10c3f = "e2a10c3fcaa24b7c";
        String keyf2fe744e = "f2fe744e4e2e2b65";
        String key2bc40ac4 = "2bc40ac41c0104e8";
        String keyf07bfe24 = "f07bfe2400324316";
        String key5a352f2b = "5a352f2b480d4df5";
        String key547bc0cf = "547bc0cf25a7aa9b";
        String keyfbc42a49 = "fbc42a493244cf74";
        String keyce8cba41 = "ce8cba416216cd3a";
        String keye4691f1d = "e4691f1d01eb824f";
        String keyb82a2d34 = "b82a2d3494330b13";
        String key1fa9c9a8 = "1fa9c9a839c3ad0c";
        String key5e5c7055 = "5e5c7055662dab58";
        String keyd9752c2d = "d9752c2dc363046c";
        String key340a2ec8 = "340a2ec83f1c8b5c";
        String key4c41604e = "4c41604e2e2004e3";
        String key3ffd5d02 = "3ffd5d02c86f661e";
        String key29f94431 = "29f944313b08c6b7";
        String keye3d4dcd1 = "e3d4dcd1778543e2";
        String key01539845 = "01539845a3d9c2a8";
        String keye942f1db = "e942f1dbfc477ffc";
        String keyc4dc4b74 = "c4dc4b74f4b1d6d6";
        /**
         * This and assShipperReceiverLatestCity below differ by one word, so pick them by constant
         * rather than by typing the string.
         */
        String assShipperDeliveryLatestCity = "ass_shipper_delivery_latest_city"; //货源查询 最近查询过派件城市
        String keyb3695967 = "b3695967cd0c3e34";
        String key53ec2fdf = "53ec2fdfee8656ca";
        String assShipperReceiverLatestCity = "ass_shipper_receiver_latest_city"; //货源查询 最近查询过提货城市
        String keya9ad396c = "a9ad396cdbf7d83f";
        String keyfa68d3f9 = "fa68d3f980f8a26a";
        String key5dcd591e = "5dcd591ee8b79d99";
        String key2b86edad = "2b86edada4565204";
        /**
         * companyId, companyIdTrue and assSwitchAccountCompanyId below are three distinct keys;
         * writing one leaves the others unchanged.
         */
        String companyId = "company_id";//当前公司id
        String keyb751d51f = "b751d51f7b87e631";
        String keyf10329c7 = "f10329c790b12f3a";
        String companyIdTrue = "company_id_true";
        String keyfd07f88b = "fd07f88b7cf96c22";
        String departmentId = "department_id";//当前登陆人部门ID
        String key6183b7f8 = "6183b7f84914253d";
        String key7302a327 = "7302a32715b0d158";
        String key241d3a8b = "241d3a8b6265d083";
        String key3c9016fd = "3c9016fd1fce6fae";
        String key4dae407d = "4dae407d53dfb9f5";
        String key7ece999c = "7ece999c06b0c37e";
        String key694194b7 = "694194b744c0db6a";
        String key60a8793d = "60a8793d80c1ca0f";
        String key28970e2d = "28970e2d895c4920";
        String keyfc337656 = "fc33765649299659";
        String assLocationUploadIntervalTime = "ass_location_upload_interval_time";// 实时定位 获取上传间隔时间
        String keya7e5519c = "a7e5519c00314b57";
        String assSwitchAccountCompanyId = "ass_switch_account_company_id";//切换账户 切换后的companyId
        String key557d84b9 = "557d84b939ce5780";
        String assSwitchAccountCurCompanyName = "ass_switch_account_cur_company_name";// 切换账户 记录当前显示的companyName
        String keyb4c4aa20 = "b4c4aa2009db8ca3";
        String assPriceSetting = "ass_price_setting";
        String keyd8ad1e03 = "d8ad1e03d9baef7a";
        String key693ec2e5 = "693ec2e5ce806ea1";
        String keyc3caeeb7 = "c3caeeb734cbd483";
        String keydda1a5a8 = "dda1a5a8d7ba6492";
        String key6cc1d13c = "6cc1d13c5b7e8ebd";
        String keye7432302 = "e7432302ff0cb7e9";
        /**
         * Paired with autoAddForOfflineCreateOrderGoodsNumberTime two lines down; the two values
         * are separate entries and nothing in this file updates them together.
         */
        String autoAddForOfflineCreateOrderGoodsNumber = "auto_add_for_offline_create_order_goods_number";
        String key218e1973 = "218e1973de6a0de4";
        String autoAddForOfflineCreateOrderGoodsNumberTime = "auto_add_for_offline_create_order_goods_number_time";
        String assCapacityMonitorSelect = "ass_capacity_monitor_select";
        /**
         * createOrderStartAddress and createOrderArrAddress are separate keys for the two ends,
         * declared two lines apart.
         */
        String createOrderStartAddress = "create_order_start_address";
        String assPhoneAccountCompanyInfo = "ass_phone_account_company_info";
        String createOrderArrAddress = "create_order_arr_address";
        String assReportCardType = "ass_report_card_type";
        String filterBranchState = "filter_branch_state";
        String key81256277 = "812562776924e0ef";
        String filterExceptionListData = "filter_exception_list_data";
        String keyb454126e = "b454126e52fa31d4";
        String assSignShortMsg = "ass_sign_short_msg";
        String keya69ea053 = "a69ea053a0584d52";
        String key928af27c = "928af27c297752f4";
        String key9da4ac13 = "9da4ac13a04b1215";
        String keyf3d70b21 = "f3d70b21e411d362";
        String keyad446386 = "ad4463863117524c";
    }

    /**
     * Three device keys, all hex-style.
     */
    interface DeviceKeys {
        String key39554d13 = "39554d132fcdd285";
        String keyb07b9148 = "b07b91482e418d78";
        String key02265ddd = "02265ddd6d5f6977";
    }

    /**
     * Two account keys, both hex-style.
     */
    interface AccountKeys {
        String key2895e83c = "2895e83ca7702edc";
        String keyfc5cf10d = "fc5cf10dbbabdb9c";
    }

    /**
     * The one field named in snake_case, with a value identical to its name.
     */
    interface CrashKeys {
        String app_crash_info = "app_crash_info";
    }
}
