/*
 * Builds an order-settings model from a JSON string that has a "setting" section and an "ext"
 * section, then lets callers turn each stored default code into its display pair. objectFromData
 * creates the instance, which also sets the shared Gson. It reads the defaults from
 * setting.co_def_val, maps delivery-mode and payment codes to labelled KeyValue lists, and copies
 * the option lists found in ext. Last, it installs two fixed local lists. Default codes sit in
 * String fields that start as "", and option lists stay null until filled. Each getter searches
 * one list for the entry whose key equals one code field.
 */
package com.talritix.assistant.view.activity.order.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Holds two kinds of data that work in pairs: plain default codes, and option lists of KeyValue
 * whose keys are those codes. A getter links each code to its list.
 */
public class SettingData {

    /*"start": {"__meta": {       value{} }}*/
    public EditAddressInfo startAddressInfo;
    /**
     * Default delivery code; getDeliveryWay looks it up in deliveryMode.
     */
    public String deliveryWay = "";
    public String receiptType = "";
    public String unitPrice = "";
    public String payMode = "";
    public ArrayList<KeyValue> payModeList;             //付款方式数据源
    public String serviceType = "";
    public String transportType = "";
    /**
     * Filled from co_def_val.dest_point only when its value is a JSON object; null otherwise.
     */
    public SettingPointInfo pointInfo;
    public String gNameDef = "";
    public String goodsNum = "";
    public String pkgNameDef = "";
    public String receiptNum = "";
    /**
     * Raw u_price default; kept apart from unitPrice, and no getter in this class searches a list
     * with it.
     */
    public String uPrice = "";
    public String vipDelivery = "";
    public String declareValue = "";
    /**
     * True only when the "checked" text of cor_cee_upon_last equals "true"; stays false when the
     * key is absent.
     */
    public boolean corCeeUponLast;
    public String transMode = "";

    /**
     * Each list below stays null when its JSON source is not an array; the matching getter then
     * returns null.
     */
    public ArrayList<KeyValue> receiptTypeList;
    public ArrayList<KeyValue> transportModeList;
    public ArrayList<KeyValue> goodsNameList;
    public ArrayList<KeyValue> pkgNameList;
    public ArrayList<KeyValue> deliveryMode;
    public ArrayList<KeyValue> serviceModeList;
    public ArrayList<KeyValue> vipDeliveryData;
    /**
     * Not read from JSON; initLocationData fills it and transModeList with fixed entries.
     */
    public ArrayList<KeyValue> priceUniteList;
    public ArrayList<KeyValue> transModeList;

    /**
     * Static, so every instance shares one Gson; each constructor call replaces it, and the static
     * parse helpers all depend on it having been assigned.
     */
    private static Gson mGson;

    public SettingData() {
        mGson = new Gson();
    }

    /* 解析 "setting" 与 "ext" 两部分数据 */
    public static SettingData objectFromData(String json){
        // Constructing first is required: the constructor assigns mGson, which the next line and
        // every parse helper use, so parsing before any instance exists would dereference a null
        // Gson.
        SettingData data = new SettingData();
        // The helpers call getAsJsonObject on this tree, so the top level of the input must be a
        // JSON object.
        JsonElement jsonObject = mGson.fromJson(json, JsonElement.class);
        parseJsonCoDefVal(data, jsonObject);

        // Both this reader and parseJsonExt dereference "ext" without a null check, so the input
        // needs an "ext" object, and "setting" needs "co_def_val" and "optional_payment".
        parseJsonOptionalDeliveryMode(data, jsonObject);
        parseJsonOptionalPayment(data, jsonObject);
        parseJsonExt(data, jsonObject);

        // Runs last and always replaces priceUniteList and transModeList with constant entries,
        // whatever the JSON holds.
        initLocationData(data);
        return data;
    }

    /**
     * getUnitPrice and getTransMode search these lists; for example, transMode "2" resolves to the
     * 到站外转 entry, and unitPrice "per_w" resolves to 按重量.
     */
    private static void initLocationData(SettingData data) {
        data.priceUniteList = new ArrayList<>();
        data.priceUniteList.add(new KeyValue("per_num", "按件数"));
        data.priceUniteList.add(new KeyValue("per_v", "按体积"));
        data.priceUniteList.add(new KeyValue("per_w", "按重量"));
        data.transModeList = new ArrayList<>();
        data.transModeList.add(new KeyValue("3", "无需外转"));
        data.transModeList.add(new KeyValue("1", "发站外转"));
        data.transModeList.add(new KeyValue("2", "到站外转"));
    }

    /*  "setting" -> "co_def_val": 各默认值字段的格式为 {"__meta": {"value": ...}}
     *  "cor_cee_upon_last" 使用 {"__meta": {"checked": ...}}
     */
    private static void parseJsonCoDefVal(SettingData data, JsonElement jsonObject) {
        // "setting" and "co_def_val" must both be present objects; getAsJsonObject returns null
        // for a missing member, so the chained call throws, and a non-object member throws on the
        // cast.
        JsonObject setting = jsonObject.getAsJsonObject()
                .getAsJsonObject("setting")
                .getAsJsonObject();
        JsonObject co_def_val = setting
                .getAsJsonObject("co_def_val")
                .getAsJsonObject();

        // Every key below is optional: when has() is false the block is skipped and the field
        // keeps its initial "" (or null/false). When present, the key must map to an object whose
        // "__meta" is read.
        if (co_def_val.getAsJsonObject().has("start")) {
            JsonElement meta = co_def_val.getAsJsonObject()
                    .getAsJsonObject("start")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta")
                    .get("value");
            if (meta != null && meta.isJsonObject()) {//value 可能不是 json 对象 所以需要判断
                // The address object is converted through its JSON text into EditAddressInfo; any
                // non-object value leaves startAddressInfo null.
                data.startAddressInfo = mGson.fromJson(meta.toString(), new TypeToken<EditAddressInfo>() {
                }.getType());
            }
        }
        if (co_def_val.getAsJsonObject().has("delivery_way")) {
            JsonElement jsonProp_delivery_way = co_def_val.getAsJsonObject()
                    .getAsJsonObject("delivery_way")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_delivery_way != null && jsonProp_delivery_way.isJsonObject()) {
                if (jsonProp_delivery_way.getAsJsonObject().has("value")) {
                    // getAsString accepts a string, number or boolean primitive, so a numeric
                    // value 3 is stored as "3"; a JSON null or object value throws.
                    data.deliveryWay = jsonProp_delivery_way.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("receipt_type")) {
            JsonElement jsonProp_receipt_type = co_def_val.getAsJsonObject()
                    .getAsJsonObject("receipt_type")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_receipt_type != null && jsonProp_receipt_type.isJsonObject()) {
                // This key and unit_price and transport_type read "value" without a has() check,
                // so their __meta must contain "value"; otherwise get() returns null and
                // getAsString throws.
                data.receiptType = jsonProp_receipt_type.getAsJsonObject().get("value").getAsString();
            }
        }
        if (co_def_val.getAsJsonObject().has("unit_price")) {
            JsonElement jsonProp_unit_price = co_def_val.getAsJsonObject()
                    .getAsJsonObject("unit_price")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_unit_price != null && jsonProp_unit_price.isJsonObject()) {
                data.unitPrice = jsonProp_unit_price.getAsJsonObject().get("value").getAsString();
            }
        }

        if (co_def_val.getAsJsonObject().has("payment")) {
            JsonElement payment = co_def_val.getAsJsonObject()
                    .getAsJsonObject("payment")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (payment != null && payment.isJsonObject()) {
                JsonElement jsonElement_value = payment.getAsJsonObject().get("value");
                // payMode is set only for a primitive value; an array, object or JSON null keeps
                // "".
                if (jsonElement_value.isJsonPrimitive()) {
                    data.payMode = jsonElement_value.getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("service_type")) {
            JsonElement jsonProp_service_type = co_def_val.getAsJsonObject()
                    .getAsJsonObject("service_type")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_service_type != null && jsonProp_service_type.isJsonObject()) {
                // A missing or JSON-null value is skipped and serviceType stays "", so
                // getServiceType then matches only an item whose key is "".
                if (jsonProp_service_type.getAsJsonObject().get("value") != null && !(jsonProp_service_type.getAsJsonObject().get("value") instanceof JsonNull)) {
                    data.serviceType = jsonProp_service_type.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("transport_type")) {
            JsonElement jsonProp_transport_type = co_def_val.getAsJsonObject()
                    .getAsJsonObject("transport_type")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_transport_type != null && jsonProp_transport_type.isJsonObject()) {
                data.transportType = jsonProp_transport_type.getAsJsonObject().get("value").getAsString();
            }
        }
        if (co_def_val.getAsJsonObject().has("dest_point")) {
            JsonElement jsonProp_dest_point = co_def_val.getAsJsonObject()
                    .getAsJsonObject("dest_point")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_dest_point != null && jsonProp_dest_point.isJsonObject()) {
                JsonElement jsonElement_value = jsonProp_dest_point.getAsJsonObject().get("value");
                if (jsonElement_value.isJsonObject()) {
                    // Gson maps the tree element straight into SettingPointInfo; a non-object
                    // value leaves pointInfo null.
                    data.pointInfo = mGson.fromJson(jsonElement_value, new TypeToken<SettingPointInfo>() {
                    }.getType());
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("g_name_def")) {
            JsonElement jsonProp_g_name_def = co_def_val.getAsJsonObject()
                    .getAsJsonObject("g_name_def")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_g_name_def != null && jsonProp_g_name_def.isJsonObject()) {
                if (jsonProp_g_name_def.getAsJsonObject().has("value")) {
                    data.gNameDef = jsonProp_g_name_def.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("num")) {
            JsonElement jsonProp_num = co_def_val.getAsJsonObject()
                    .getAsJsonObject("num")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_num != null && jsonProp_num.isJsonObject()) {
                if (jsonProp_num.getAsJsonObject().has("value")) {
                    // The count is kept as text, e.g. a numeric 5 becomes "5".
                    data.goodsNum = jsonProp_num.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("g_pkg_def")) {
            JsonElement jsonProp_g_pkg_def = co_def_val.getAsJsonObject()
                    .getAsJsonObject("g_pkg_def")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_g_pkg_def != null && jsonProp_g_pkg_def.isJsonObject()) {
                if (jsonProp_g_pkg_def.getAsJsonObject().has("value")) {
                    data.pkgNameDef = jsonProp_g_pkg_def.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("receipt_num")) {
            JsonElement jsonProp_receipt_num = co_def_val.getAsJsonObject()
                    .getAsJsonObject("receipt_num")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_receipt_num != null && jsonProp_receipt_num.isJsonObject()) {
                if (jsonProp_receipt_num.getAsJsonObject().has("value")) {
                    data.receiptNum = jsonProp_receipt_num.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("u_price")) {
            JsonElement jsonProp_u_price = co_def_val.getAsJsonObject()
                    .getAsJsonObject("u_price")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_u_price != null && jsonProp_u_price.isJsonObject()) {
                if (jsonProp_u_price.getAsJsonObject().has("value")) {
                    data.uPrice = jsonProp_u_price.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("vip_delivery")) {
            JsonElement jsonProp_vip_delivery = co_def_val.getAsJsonObject()
                    .getAsJsonObject("vip_delivery")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_vip_delivery != null && jsonProp_vip_delivery.isJsonObject()) {
                if (jsonProp_vip_delivery.getAsJsonObject().has("value")) {
                    data.vipDelivery = jsonProp_vip_delivery.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("declare_value")) {
            JsonElement jsonProp_declare_value = co_def_val.getAsJsonObject()
                    .getAsJsonObject("declare_value")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_declare_value != null && jsonProp_declare_value.isJsonObject()) {
                if (jsonProp_declare_value.getAsJsonObject().has("value")) {
                    data.declareValue = jsonProp_declare_value.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("cor_cee_upon_last")) {
            JsonElement jsonProp_cor_cee_upon_last = co_def_val.getAsJsonObject()
                    .getAsJsonObject("cor_cee_upon_last")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_cor_cee_upon_last != null && jsonProp_cor_cee_upon_last.isJsonObject()) {
                if (jsonProp_cor_cee_upon_last.getAsJsonObject().has("checked")) {
                    // A boolean true or the string "true" both give "true" here and set the flag;
                    // "1", "TRUE" or false leave it false.
                    data.corCeeUponLast = TextUtils.equals("true", jsonProp_cor_cee_upon_last.getAsJsonObject().get("checked").getAsString());
                }
            }
        }
        if (co_def_val.getAsJsonObject().has("trans_mode")) {
            JsonElement jsonProp_trans_mode = co_def_val.getAsJsonObject()
                    .getAsJsonObject("trans_mode")
                    .getAsJsonObject()
                    .getAsJsonObject("__meta");
            if (jsonProp_trans_mode != null && jsonProp_trans_mode.isJsonObject()) {
                if (jsonProp_trans_mode.getAsJsonObject().has("value")) {
                    // This code is matched later against the fixed transModeList keys "3", "1" and
                    // "2".
                    data.transMode = jsonProp_trans_mode.getAsJsonObject().get("value").getAsString();
                }
            }
        }
    }

    /**
     * Copies the option arrays under "ext" into KeyValue lists via Gson; a source that is not an
     * array leaves its list null.
     */
    private static void parseJsonExt(SettingData data, JsonElement jsonObject) {

        // "ext" must exist: a missing member gives null here, and the isJsonObject call then
        // throws.
        JsonElement extJson = jsonObject.getAsJsonObject().getAsJsonObject("ext");
        if (extJson.isJsonObject()) {
            // receipt_type_list, goods_name and pkg_name each need "__meta" with a "selc_value"
            // member, since the result is dereferenced unchecked; transport_mode_list alone
            // tolerates a missing "selc_value" through the null test on the next step.
            JsonElement receipt_type_list = extJson.getAsJsonObject().getAsJsonObject("receipt_type_list").getAsJsonObject("__meta").get("selc_value");
            if (receipt_type_list.isJsonArray()) {
                data.receiptTypeList = mGson.fromJson(receipt_type_list.toString(), new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            JsonElement transport_mode_list = extJson.getAsJsonObject().getAsJsonObject("transport_mode_list").getAsJsonObject("__meta").get("selc_value");
            if (transport_mode_list != null && transport_mode_list.isJsonArray()) {
                data.transportModeList = mGson.fromJson(transport_mode_list, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            JsonElement goods_name_list = extJson.getAsJsonObject().getAsJsonObject("goods_name").getAsJsonObject("__meta").get("selc_value");
            if (goods_name_list.isJsonArray()) {
                data.goodsNameList = mGson.fromJson(goods_name_list, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            JsonElement pkg_name = extJson.getAsJsonObject().getAsJsonObject("pkg_name").getAsJsonObject("__meta").get("selc_value");
            if (pkg_name.isJsonArray()) {
                data.pkgNameList = mGson.fromJson(pkg_name, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            // service_type_data and vip_delivery_data are read directly from ext as arrays,
            // without the "__meta"/"selc_value" wrapper, and must be present.
            JsonElement service_type_data = extJson.getAsJsonObject().get("service_type_data");
            if (service_type_data.isJsonArray()) {
                data.serviceModeList = mGson.fromJson(service_type_data, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            JsonElement vip_delivery_data = extJson.getAsJsonObject().get("vip_delivery_data");
            if (vip_delivery_data.isJsonArray()) {
                data.vipDeliveryData = mGson.fromJson(vip_delivery_data, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }
        }
    }

    /**
     * Turns the code strings at ext.optional_delivery_mode.__meta.options into KeyValue pairs
     * carrying a display label.
     */
    private static void parseJsonOptionalDeliveryMode(SettingData data, JsonElement jsonObject) {
        JsonElement optionalDeliveryModeJson = jsonObject.getAsJsonObject()
                .getAsJsonObject("ext")
                .getAsJsonObject("optional_delivery_mode")
                .getAsJsonObject()
                .getAsJsonObject("__meta")
                .getAsJsonObject()
                .get("options");
        // When options is not an array, deliveryMode stays null; an empty array yields an empty
        // list.
        if (optionalDeliveryModeJson.isJsonArray()) {
            ArrayList<String> optionalDeliveryModeList = mGson.fromJson(optionalDeliveryModeJson.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            // 把接口返回的配送方式转换成带显示文字的 KeyValue
            data.deliveryMode = new ArrayList<>();
            for (String apiString : optionalDeliveryModeList) {
                if (optionalDeliveryModeList.contains(apiString)) {
                    // Output keeps input order, drops unknown codes and repeats duplicates; e.g.
                    // ["self_pick","x","delivery_door"] gives two entries, self_pick then
                    // delivery_door.
                    switch (apiString) {
                        case "self_pick":
                            data.deliveryMode.add(new KeyValue("self_pick", "自提"));
                            break;
                        case "delivery_floor":
                            data.deliveryMode.add(new KeyValue("delivery_floor", "送货上楼(有电梯)"));
                            break;
                        case "pure_delivery":
                            data.deliveryMode.add(new KeyValue("pure_delivery", "送货"));
                            break;
                        case "delivery_door":
                            data.deliveryMode.add(new KeyValue("delivery_door", "送货上门"));
                            break;
                        case "direct_complete":
                            data.deliveryMode.add(new KeyValue("direct_complete", "整车直送"));
                            break;
                        case "direct_truck":
                            data.deliveryMode.add(new KeyValue("direct_truck", "大车直送"));
                            break;
                        case "delivery_set":
                            data.deliveryMode.add(new KeyValue("delivery_set", "送货安装"));
                            break;
                        case "delivery_floor_no":
                            data.deliveryMode.add(new KeyValue("delivery_floor_no", "送货上楼(无电梯)"));
                            break;
                        case "delivery_handle":
                            data.deliveryMode.add(new KeyValue("delivery_handle", "送货卸货"));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Same conversion for payment codes, read from setting.optional_payment.__meta.options into
     * payModeList.
     */
    private static void parseJsonOptionalPayment(SettingData data, JsonElement jsonObject) {
        JsonElement optionalPaymentJson = jsonObject.getAsJsonObject()
                .getAsJsonObject("setting")
                .getAsJsonObject("optional_payment");
        // optional_payment must be present, because a missing member makes the earlier
        // getAsJsonObject return null and this call throw.
        if (optionalPaymentJson.isJsonObject()) {
            JsonElement optionalPaymentMeta = optionalPaymentJson.getAsJsonObject()
                    .getAsJsonObject("__meta")
                    .get("options");
            if (optionalPaymentMeta.isJsonArray()) {
                // The list is created before conversion, so an empty options array yields an empty
                // list rather than null.
                data.payModeList = new ArrayList<>();

                ArrayList<String> apiPaymentList = mGson.fromJson(optionalPaymentMeta, new TypeToken<ArrayList<String>>() {
                }.getType());
                // 把接口返回的付款方式转换成带显示文字的 KeyValue
                for (String apiString : apiPaymentList) {
                    if (apiPaymentList.contains(apiString)) {
                        // Unrecognised codes are skipped; e.g. ["pay_billing","pay_cash"] yields
                        // one entry, pay_billing with label 现付.
                        switch (apiString) {
                            case "pay_arrival":
                                data.payModeList.add(new KeyValue("pay_arrival", "到付"));
                                break;
                            case "pay_multi":
                                data.payModeList.add(new KeyValue("pay_multi", "多笔付"));
                                break;
                            case "pay_monthly":
                                data.payModeList.add(new KeyValue("pay_monthly", "月结"));
                                break;
                            case "pay_receipt":
                                data.payModeList.add(new KeyValue("pay_receipt", "回付"));
                                break;
                            case "pay_billing":
                                data.payModeList.add(new KeyValue("pay_billing", "现付"));
                                break;
                            case "pay_co_delivery":
                                data.payModeList.add(new KeyValue("pay_co_delivery", "货款扣"));
                                break;
                            case "pay_owed":
                                data.payModeList.add(new KeyValue("pay_owed", "欠付"));
                                break;
                            case "pay_credit":
                                data.payModeList.add(new KeyValue("pay_credit", "货到打卡"));
                                break;
                            case "pay_free":
                                data.payModeList.add(new KeyValue("pay_free", "免费"));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each getter below has the same shape: return the first item whose key equals the stored
     * code, or null when the list was never filled or nothing matches. TextUtils.equals also
     * handles null keys.
     */
    public KeyValue getServiceType() {
        if (serviceModeList == null) return null;

        for (KeyValue item : serviceModeList) {
            if (TextUtils.equals(item.key, this.serviceType)){
                return item;
            }
        }

        return null;
    }

    /**
     * Searches deliveryMode, built from the delivery option codes, for deliveryWay.
     */
    public KeyValue getDeliveryWay() {
        if (deliveryMode == null) return null;

        for (KeyValue item : deliveryMode) {
            if (TextUtils.equals(item.key, this.deliveryWay)){
                return item;
            }
        }

        return null;
    }

    /**
     * Searches the receipt list copied from ext for receiptType.
     */
    public KeyValue getReceiptType() {
        if (receiptTypeList == null) return null;

        for (KeyValue item : receiptTypeList) {
            if (TextUtils.equals(item.key, this.receiptType)){
                return item;
            }
        }

        return null;
    }

    /**
     * Searches the fixed price-unit list; e.g. unitPrice "per_v" returns the 按体积 entry, and the
     * default "" returns null.
     */
    public KeyValue getUnitPrice() {
        if (priceUniteList == null) return null;

        for (KeyValue item : priceUniteList) {
            if (TextUtils.equals(item.key, this.unitPrice)){
                return item;
            }
        }

        return null;
    }

    /**
     * Searches payModeList for payMode; when payment had no primitive value, payMode is "" and the
     * result is null unless an item's key is "".
     */
    public KeyValue getPayMode() {
        if (payModeList == null) return null;

        for (KeyValue item : payModeList) {
            if (TextUtils.equals(item.key, this.payMode)){
                return item;
            }
        }

        return null;
    }

    /**
     * Matches vipDelivery against vipDeliveryData, which comes from ext.vip_delivery_data.
     */
    public KeyValue getDelivery() {
        if (vipDeliveryData == null) return null;

        for (KeyValue item : vipDeliveryData) {
            if (TextUtils.equals(item.key, this.vipDelivery)){
                return item;
            }
        }

        return null;
    }

    /**
     * Matches transportType against transportModeList; returns null when that list stayed null
     * because selc_value was missing or not an array.
     */
    public KeyValue getTransportType() {
        if (transportModeList == null) return null;

        for (KeyValue item : transportModeList) {
            if (TextUtils.equals(item.key, this.transportType)){
                return item;
            }
        }

        return null;
    }

    /**
     * Matches the goods-name default gNameDef against goodsNameList.
     */
    public KeyValue getGoodsName() {
        if (goodsNameList == null) return null;

        for (KeyValue item : goodsNameList) {
            if (TextUtils.equals(item.key, this.gNameDef)){
                return item;
            }
        }

        return null;
    }

    /**
     * Matches the package default pkgNameDef against pkgNameList.
     */
    public KeyValue getPkgName() {
        if (pkgNameList == null) return null;

        for (KeyValue item : pkgNameList) {
            if (TextUtils.equals(item.key, this.pkgNameDef)){
                return item;
            }
        }

        return null;
    }

    /**
     * Matches transMode against the fixed list from initLocationData; e.g. "3" returns 无需外转, and
     * any other code returns null.
     */
    public KeyValue getTransMode() {
        if (transModeList == null) return null;

        for (KeyValue item : transModeList) {
            if (TextUtils.equals(item.key, this.transMode)){
                return item;
            }
        }

        return null;
    }
}
