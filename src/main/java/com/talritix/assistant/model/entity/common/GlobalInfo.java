/*
 * Builds the app-wide configuration from one JSON response. fromJson fills it in stages and then
 * posts an EventGlobalInfoChange on RxBus. The ext_info block is parsed inside its own try, so a
 * failure there skips only the logo, switch and search settings. Any exception after that point
 * stops parsing, leaves later fields at their defaults, and skips the event. In that case the
 * object is still returned. The setting string is parsed several times to derive the delivery mode
 * tips, the weight unit and the watermark flag.
 */
package com.talritix.assistant.model.entity.common;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.event.EventGlobalInfoChange;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.library.utility.JsonUtil;
import com.talritix.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalInfo implements Serializable {

    public class H5UriSet implements Serializable {
        @SerializedName("scan_pay")
        public String scanPay;
    }

    public class SwitchInfo implements Serializable {
        public boolean isSwitch;
        public boolean isJump;
        public boolean jumpAuth;
    }

    public class LogoConfig implements Serializable {
        public boolean hideCmm = false;
    }

    /**
     * Replaced by an empty CompanyInfo when the company_info key is missing. It stays null only if
     * parsing stops before that step.
     */
    public CompanyInfo companyInfo;

    /**
     * Never null after a parse that reaches the reset steps below.
     */
    public ArrayList<String> permission = new ArrayList<String>();

    public ArrayList<String> approvalPerm = new ArrayList<String>();

    /**
     * Raw JSON text of the setting object. The derived fields deliveryModeTips, weightUnit and
     * batchTrackShowWaterMark are all read from it.
     */
    public String setting = "";

    public String psSetting =  "";

    public String unloadScanFieldSettings;

    public String deliveryScanFieldSettings;

    public String signScanFieldSettings;

    public String sasEnvGroupSettings;

    public ArrayList<KeyValue> orderTp = new ArrayList<>();

    /**
     * Kept at "KG" whenever setting lacks a weight_unit object or cannot be parsed.
     */
    public String weightUnit = "KG";

    public LogoConfig logoConfig = new LogoConfig();

    public SwitchInfo switchInfo = new SwitchInfo();

    /**
     * A LinkedHashMap keeps entries in the order they are inserted, which is the order the
     * ext_info keys are iterated.
     */
    public HashMap<String, TopSearchInfo> topSearchConfig = new LinkedHashMap<>();

    public AssistantAd.AdInfo mAdInfo = null;

    public H5UriSet mH5UriSet = null;

    public boolean isPlatformGroupID = false;

    public String financeURL = "";

    public String cmm4cloudURL = "";

    // 批量轨迹添加时是否显示水印.
    public boolean batchTrackShowWaterMark = false;

    /**
     * Maps each table row's first sys_field key to that row's custom_field string.
     */
    public HashMap<String, String> deliveryModeTips = new LinkedHashMap<>();

    public static GlobalInfo fromJson(String str) {

        GlobalInfo globalInfo = new GlobalInfo();

        try {
            // Any exception from here on is caught at the end, so the partly filled object is
            // still returned.
            JSONObject jsonObject = JsonUtil.parseJsonObject(str);

            Gson gson = GsonHolder.getGson();

            try {
                // ext_info is read as a string that itself holds JSON. If the key is missing,
                // optString gives "", new JSONObject throws, and the whole ext_info block is
                // skipped.
                JSONObject ext_info = new JSONObject(jsonObject.optString("ext_info"));
                JSONObject logo_config = ext_info.optJSONObject("logo_config");
                if(logo_config!=null) {
                    globalInfo.logoConfig.hideCmm = logo_config.optBoolean("hide_cmm");
                }

                JSONObject switch_info = ext_info.optJSONObject("switch_info");
                if(switch_info!=null) {
                    globalInfo.switchInfo.isSwitch = switch_info.optBoolean("is_switch");
                    globalInfo.switchInfo.isJump = switch_info.optBoolean("is_jump");
                    globalInfo.switchInfo.jumpAuth = switch_info.optBoolean("jump_auth");
                }

                JSONObject search_config = ext_info.optJSONObject("top_search_config");
                if(search_config!=null){
                    Iterator<String> iterator = search_config.keys();
                    while (iterator.hasNext()){
                        String name = iterator.next();

                        // Each entry gets its own try, so one unparsable entry drops only itself
                        // and the rest are still added.
                        try {
                            String info_str = search_config.optString(name);
                            TopSearchInfo searchInfo = gson.fromJson(info_str, TopSearchInfo.class);
                            globalInfo.topSearchConfig.put(name, searchInfo);

                        }catch (Exception e){

                        }
                    }
                }
            }catch (Exception e){
            }

            // Gson returns null for the empty string optString gives on a missing key. The
            // lists are reset to empty below.
            globalInfo.permission = gson.fromJson(jsonObject.optString("permission"), new TypeToken<ArrayList<String>>(){}.getType());
            globalInfo.approvalPerm = gson.fromJson(jsonObject.optString("approval_perm"), new TypeToken<ArrayList<String>>(){}.getType());
            globalInfo.orderTp = gson.fromJson(jsonObject.optString("order_tp"), new TypeToken<ArrayList<KeyValue>>(){}.getType());

            // Left null when ad_info is missing, because Gson returns null for an empty string.
            globalInfo.mAdInfo = gson.fromJson(jsonObject.optString("ad_info"), AssistantAd.AdInfo.class);

            globalInfo.mH5UriSet = gson.fromJson(jsonObject.optString("h5_uri_set"), H5UriSet.class);

            if (globalInfo.permission == null) {
                globalInfo.permission = new ArrayList<String>();
            }
            if (globalInfo.approvalPerm == null) {
                globalInfo.approvalPerm = new ArrayList<String>();
            }
            if (globalInfo.orderTp == null) {
                globalInfo.orderTp = new ArrayList<>();
            }

            // optString returns "" for a missing key, so setting is never null after this step.
            globalInfo.setting = jsonObject.optString("setting");

            globalInfo.psSetting = jsonObject.optString("ps_setting");
            // 解析获取当前开启的派送模式.
            if (!TextUtils.isEmpty(globalInfo.setting)) {

                // If setting is valid JSON but not an object, getAsJsonObject throws. Parsing then
                // stops, and every field below keeps its default.
                JsonElement settingElement = GsonHolder.getGson().fromJson(globalInfo.setting, JsonElement.class);
                JsonElement orderFieldTbElement;
                JsonElement tableDataElement;
                JsonArray jsonArray;
                if ((orderFieldTbElement = settingElement.getAsJsonObject().get("order_field_tb")) != null
                        && orderFieldTbElement.isJsonObject()
                        && (tableDataElement = orderFieldTbElement.getAsJsonObject().get("tableData")) != null
                        && tableDataElement.isJsonArray()
                        && (jsonArray = tableDataElement.getAsJsonArray()) != null) {

                    JsonElement itemElement;
                    JsonArray jsonSysArray;
                    JsonElement jsonSysKey;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Walks the path tableData[i].sys_field[0].key and skips any row where a
                        // step is missing or has the wrong type. For example, the row
                        // {"sys_field":[{"key":"a"}],"custom_field":"b"} adds the entry a → b. A
                        // later row with the same key overwrites the earlier one.
                        if ((itemElement = jsonArray.get(i)) != null && itemElement.isJsonObject()
                                && (itemElement = itemElement.getAsJsonObject().get("sys_field")) != null && itemElement.isJsonArray()
                                && (jsonSysArray = itemElement.getAsJsonArray()) != null && jsonSysArray.size() > 0
                                && (itemElement = jsonSysArray.get(0)) != null && itemElement.isJsonObject()
                                && (jsonSysKey = itemElement.getAsJsonObject().get("key")) != null) {

                            String keyStr = jsonSysKey.getAsString();
                            // A row whose custom_field is missing or not a primitive is skipped.
                            JsonElement customField = jsonArray.get(i).getAsJsonObject().get("custom_field");
                            if (customField != null && customField.isJsonPrimitive()) {
                                String delStr = customField.getAsString();

                                globalInfo.deliveryModeTips.put(keyStr, delStr);
                            }
                        }
                    }

                }

            }

            globalInfo.unloadScanFieldSettings = jsonObject.optString("unload_scan_field_settings");

            globalInfo.deliveryScanFieldSettings = jsonObject.optString("delivery_scan_field_settings");

            globalInfo.signScanFieldSettings = jsonObject.optString("sign_scan_field_settings");

            globalInfo.sasEnvGroupSettings = jsonObject.optString("sas_env_group");

            try {

                // A missing weight_unit object makes optJSONObject return null, and the null
                // dereference is caught, so the unit stays "KG". If the object exists but has no
                // value, "KG" is used as well.
                globalInfo.weightUnit = new JSONObject(globalInfo.setting).optJSONObject("weight_unit").optString("value", "KG");

            } catch (Exception e) {

            }

            // Reset before the scan, so the flag is true only when the current setting lists
            // batch_track.
            globalInfo.batchTrackShowWaterMark = false;

            if (!TextUtils.isEmpty(globalInfo.setting)) {

                JSONObject setting = new JSONObject(globalInfo.setting).optJSONObject("upload_img_watermark");

                if (setting != null) {

                    JSONArray settingArray = setting.optJSONArray("value");

                    if (settingArray != null) {

                        for (int i = 0; i < settingArray.length(); i++) {

                            // Only batch_track changes state. The other two matched values have no
                            // effect.
                            if("batch_track".equals(settingArray.get(i))){

                                globalInfo.batchTrackShowWaterMark = true;

                            } else if("order_track".equals(settingArray.get(i))){

                            } else if("upload_receipt".equals(settingArray.get(i))){

                            }

                        }

                    }

                }

            }

            // The missing-key case yields null from Gson, which the following check replaces with
            // an empty CompanyInfo.
            globalInfo.companyInfo = gson.fromJson(jsonObject.optString("company_info"), new TypeToken<CompanyInfo>(){}.getType());
            if (globalInfo.companyInfo == null) {
                globalInfo.companyInfo = new CompanyInfo();
            }
            globalInfo.financeURL = jsonObject.optString("finance_url");

            globalInfo.cmm4cloudURL = jsonObject.optString("cmm4cloud_url");
            globalInfo.isPlatformGroupID = jsonObject.optBoolean("platform_group_id", false);

            // Posted only after every step above succeeds, so listeners are never told about a
            // parse that stopped partway.
            RxBus.getDefault().post(new EventGlobalInfoChange());
        } catch (Exception e) {

            // The exception is only printed. Callers get the object with whatever fields were set
            // before the failure.
            e.printStackTrace();
        }

        return globalInfo;
    }

    /**
     * Returns false when companyInfo is null, which happens only if parsing stopped before the
     * company_info step.
     */
    public boolean hasCashier() {
        if(companyInfo!=null){
            return companyInfo.hasCashier();
        }else {
            return false;
        }
    }
}
