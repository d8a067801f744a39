/*
 * Holds the print configuration (templates for several print jobs, field flag maps, print item
 * lists and a few text values) and converts it to and from org.json objects. fromJSON reads the
 * plain shape that toJSON and toPlainJsonObject produce, in which text values and lists sit under
 * a "value" key. While loading it resets most fields, adds default entries to the field-config
 * maps and trims label templates against the "app_tag" template group of appExt.
 * toJsonObject(true) instead nests each entry as {"__meta": {..., "can_switch": true,
 * "switch_set": false}}. toSettingsString splits that nested form into a personal or a group
 * payload, depending on orderPrintListEffect.
 */
package app.print;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import assistant.common.conf.SharedPrefsHelper;

/**
 * The instance is mutable and meant to be reloaded: fromJSON overwrites fields in place, and the
 * nested classes each read and write their own JSON with optString defaults, logging parse errors
 * instead of throwing them.
 */
public class PrintSettings implements SharedPrefsHelper.JsonSerializable {

    /**
     * Each template is replaced by a fresh PrintTemplate in fromJSON before parsing, so a key
     * missing from the input resets it to value "" and isCustom "0" instead of keeping the earlier
     * setting.
     */
    public PrintTemplate orderTemplate;
    /**
     * After parsing, its multiValues are filtered against the "app_tag" group in appExt, so it can
     * hold fewer entries than were stored, even none.
     */
    public PrintTemplate labelTemplate;
    public PrintTemplate deliveryTemplate;
    public PrintTemplate loadingManifestTemplate;
    public PrintTemplate reservationDpTemplate;
    public String companyName;
    //组织下派单默认使用公司的揽件部门
    public String orgUseStartDepartment;
    //详细地址
    public String pointAddrWithRemark;
    //快递单打印模板配置项
    public LabelExpressTpl labelExpressTpl;
    //一件代发打印模板配置项
    public LabelOnePieceTpl labelOnePieceTpl;
    //条款配置
    public TermSheetConfig termSheetConfig;
    //开单配置
    public Map<String, FieldConfig> orderFieldConfig;
    //配送单配置
    public Map<String, FieldConfig> deliveryFieldConfig;
    //装车单配置
    public Map<String, CheckConfig> loadingManifestFieldConfig;
    //开单打印配置
    public ArrayList<PrintItem> orderPrintList;
    //拣货单打印配置
    public ArrayList<PrintItem> pickPrintList;
    //单号、二维码等
    public ArrayList<BarcodeItem> barcodeConfig;
    //开单打印配置的生效范围
    public String orderPrintListEffect;

    /**
     * Replaced only when the input has an "ext" key and never written by toJsonObject, so a reload
     * without "ext" keeps the current value; it must be set before labelTemplate is filtered.
     */
    public PrintConfig appExt;//打印配置扩充字段

    /**
     * Every field starts non-null, so toJsonObject can walk the lists and maps without checks and
     * fromJSON can update termSheetConfig, labelExpressTpl and labelOnePieceTpl in place.
     */
    public PrintSettings() {
        orderTemplate = new PrintTemplate();
        labelTemplate = new PrintTemplate();
        deliveryTemplate = new PrintTemplate();
        loadingManifestTemplate = new PrintTemplate();
        reservationDpTemplate = new PrintTemplate();
        companyName = "";
        orgUseStartDepartment = "";
        pointAddrWithRemark = "";
        labelExpressTpl = new LabelExpressTpl();
        labelOnePieceTpl = new LabelOnePieceTpl();
        termSheetConfig = new TermSheetConfig();
        orderFieldConfig = new HashMap<>();
        deliveryFieldConfig = new HashMap<>();
        loadingManifestFieldConfig = new HashMap<>();
        orderPrintList = new ArrayList<>();
        pickPrintList = new ArrayList<>();
        barcodeConfig = new ArrayList<>();
        orderPrintListEffect = "";
        appExt = new PrintConfig();
    }

    /**
     * One chosen template plus a list of choices in multiValues; the top-level value and isCustom
     * are kept next to the list so that input without a multiValue array still yields one entry.
     */
    public static class PrintTemplate implements SharedPrefsHelper.JsonSerializable {
        public String value;
        public String isCustom; // 是否自定义 print_template字段
        public List<PrintTemplate> multiValues = new ArrayList<>();
        /**
         * Written only for the top-level template; entries in multiValues never carry a copy count
         * in JSON, so their printCopies stays "0" after a reload.
         */
        public String printCopies; //打印份数

        /**
         * A new template has isCustom and printCopies "0", while fromJSON uses "" for those keys
         * when they are missing, so a loaded template can differ from a fresh one.
         */
        public PrintTemplate() {
            value = "";
            isCustom = "0";
            printCopies = "0";
        }

        /**
         * Nested entries are written with only value and is_custom, under the singular key
         * "multiValue"; an exception on one entry is swallowed so the remaining entries are still
         * written.
         */
        public JSONObject toJsonObject() {
            JSONObject item = new JSONObject();
            try {
                item.put("value", value);
                item.put("is_custom", isCustom);
                item.put("print_copies", printCopies);

                JSONArray array = new JSONArray();
                for (int i = 0; i < multiValues.size(); i++) {
                    PrintTemplate data = multiValues.get(i);
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("value", data.value);
                        obj.put("is_custom", data.isCustom);
                        array.put(obj);
                    } catch (Exception ignored) {
                    }
                }
                item.put("multiValue", array);
            } catch (JSONException e) {
                Log.e("Model0", e.toString());
            }
            return item;
        }

        /**
         * Fields are assigned only after the string parses, so malformed input leaves the object
         * unchanged. An array element that is not an object makes optJSONObject return null; the
         * resulting exception is caught and that element is dropped.
         */
        @Override
        public void fromJSON(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                value = obj.optString("value", "");
                isCustom = obj.optString("is_custom", "");
                printCopies = obj.optString("print_copies", "");
                multiValues.clear();
                if (obj.has("multiValue")) {//多模板支持
                    JSONArray array = obj.optJSONArray("multiValue");
                    if (array != null) {
                        // Entries read from the array default is_custom to "0", unlike the rebuilt
                        // entry further down, which defaults it to "".
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject valueObj = array.optJSONObject(i);
                                PrintTemplate groupbean = new PrintTemplate();
                                groupbean.value = valueObj.optString("value", "");
                                groupbean.isCustom = valueObj.optString("is_custom", "0");
                                multiValues.add(groupbean);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // Runs whenever no entry was read (key missing, not an array, or every element
                // dropped), so after a successful parse multiValues holds at least one entry.
                // Example: {"value":"T1","is_custom":"1"} gives multiValues with one entry T1 and
                // is_custom "1".
                if (multiValues.isEmpty()) {//兼容多模板：处理旧数据
                    PrintTemplate groupbean = new PrintTemplate();
                    groupbean.value = obj.optString("value", "");
                    groupbean.isCustom = obj.optString("is_custom", "");
                    multiValues.add(groupbean);
                }
            } catch (JSONException e) {
                // Parse errors here are logged at debug level only, and the fields keep their
                // previous values.
                Log.d("Model4", e.toString() + "\t" + json);
            }
        }

        @Override
        public String toJSON() {
            return toJsonObject().toString();
        }
    }

    /**
     * Holds a single check flag string; the loading manifest defaults in PrintSettings.fromJSON
     * set it to "1" or "0".
     */
    public static class CheckConfig implements SharedPrefsHelper.JsonSerializable {
        public String check;

        public CheckConfig() {
            check = "";
        }

        public CheckConfig(String check) {
            this.check = check;
        }

        public JSONObject toJsonObject() {
            JSONObject item = new JSONObject();
            try {
                item.put("check", check);
            } catch (JSONException e) {
                Log.e("Model5", e.toString());
            }
            return item;
        }

        @Override
        public void fromJSON(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                check = obj.optString("check", "");
            } catch (JSONException e) {
                Log.d("Model4", e.toString() + "\t" + json);
            }
        }

        @Override
        public String toJSON() {
            return toJsonObject().toString();
        }
    }

    /**
     * Three string flags for one order or delivery field; a new instance uses "0" for each, which
     * is what fromJSON inserts for the required order keys.
     */
    public static class FieldConfig implements SharedPrefsHelper.JsonSerializable {
        public String check;
        public String isBold;
        public String isEmphatic;

        public FieldConfig() {
            check = "0";
            isBold = "0";
            isEmphatic = "0";
        }

        public FieldConfig(String check, String isBold, String isEmphatic) {
            this.check = check;
            this.isBold = isBold;
            this.isEmphatic = isEmphatic;
        }

        public JSONObject toJsonObject() {
            JSONObject item = new JSONObject();
            try {
                item.put("check", check);
                item.put("isBold", isBold);
                item.put("isEmphatic", isEmphatic);
            } catch (JSONException e) {
                Log.e("Model9", e.toString());
            }
            return item;
        }

        /**
         * Keys missing from a valid object become "" rather than the constructor's "0":
         * {"check":"1"} gives check "1", isBold "" and isEmphatic "".
         */
        @Override
        public void fromJSON(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                check = obj.optString("check", "");
                isBold = obj.optString("isBold", "");
                isEmphatic = obj.optString("isEmphatic", "");
            } catch (JSONException e) {
                Log.d("Model8", e.toString() + "\t" + json);
            }
        }

        @Override
        public String toJSON() {
            return toJsonObject().toString();
        }
    }

    /**
     * A text with a check flag; used for orderPrintList, pickPrintList and the print configs of
     * TermSheetConfig.
     */
    public static class PrintItem implements SharedPrefsHelper.JsonSerializable {
        public String text;
        public String check;

        public PrintItem() {
            text = "";
            check = "";
        }

        public JSONObject toJsonObject() {
            JSONObject item = new JSONObject();
            try {
                item.put("text", text);
                item.put("check", check);
            } catch (JSONException e) {
                Log.e("Model7", e.toString());
            }
            return item;
        }

        /**
         * On a parse failure both fields keep their previous values; callers in this class always
         * pass a fresh item, so a bad array element still becomes an item with empty text and
         * check.
         */
        @Override
        public void fromJSON(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                text = obj.optString("text", "");
                check = obj.optString("check", "");
            } catch (JSONException e) {
                Log.e("Model6", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJsonObject().toString();
        }
    }

    /**
     * Text with barcode and qrcode strings; PrintSettings writes a list of these under a "value"
     * wrapper in barcodeConfig.
     */
    public static class BarcodeItem implements SharedPrefsHelper.JsonSerializable {
        public String text;
        public String barcode;
        public String qrcode;

        public BarcodeItem() {
            text = "";
            barcode = "";
            qrcode = "";
        }

        public JSONObject toJsonObject() {
            JSONObject item = new JSONObject();
            try {
                item.put("text", text);
                item.put("barcode", barcode);
                item.put("qrcode", qrcode);
            } catch (JSONException e) {
                Log.e("Model11", e.toString());
            }
            return item;
        }

        @Override
        public void fromJSON(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                text = obj.optString("text", "");
                barcode = obj.optString("barcode", "");
                qrcode = obj.optString("qrcode", "");
            } catch (JSONException e) {
                Log.e("Model10", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJsonObject().toString();
        }
    }

    /**
     * Term sheet text plus its print items; the list is written and read under the key
     * "termPrintConfigList", not under the field name.
     */
    public static class TermSheetConfig implements SharedPrefsHelper.JsonSerializable {
        public String termSheet;
        public ArrayList<PrintItem> printConfigs;

        public TermSheetConfig() {
            termSheet = "";
            printConfigs = new ArrayList<>();
        }

        public JSONObject toJsonObject() {
            JSONObject item = new JSONObject();
            try {
                item.put("termSheet", termSheet);

                JSONArray array = new JSONArray();
                for (int i = 0; i < printConfigs.size(); i++) {
                    array.put(printConfigs.get(i).toJsonObject());
                }
                item.put("termPrintConfigList", array);
            } catch (JSONException e) {
                Log.e("Model13", e.toString());
            }
            return item;
        }

        /**
         * printConfigs is cleared only after the outer string parses. Each element is turned back
         * into text with optString and parsed by PrintItem, so a non-object element is kept as an
         * empty item rather than skipped.
         */
        @Override
        public void fromJSON(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                termSheet = obj.optString("termSheet", "");
                printConfigs.clear();
                JSONArray array = obj.optJSONArray("termPrintConfigList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String s = array.optString(i);
                        PrintItem group = new PrintItem();
                        group.fromJSON(s);
                        printConfigs.add(group);
                    }
                }
            } catch (JSONException e) {
                Log.e("Model12", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJsonObject().toString();
        }
    }

    public static class LabelExpressTpl implements SharedPrefsHelper.JsonSerializable {
        public String printRemark;

        public LabelExpressTpl() {
            printRemark = "";
        }

        public JSONObject toJsonObject() {
            JSONObject item = new JSONObject();
            try {
                item.put("printRemark", printRemark);
            } catch (JSONException e) {
                Log.e("LabelExpressTpl", e.toString());
            }
            return item;
        }

        @Override
        public void fromJSON(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                printRemark = obj.optString("printRemark", "");
            } catch (JSONException e) {
                Log.e("LabelExpressTpl", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJsonObject().toString();
        }
    }

    /**
     * Logs under the tag "LabelCommonTpl", not the class name, so log searches for this class need
     * that tag.
     */
    public static class LabelOnePieceTpl implements SharedPrefsHelper.JsonSerializable {
        public String arrPoint;//到付网点

        public LabelOnePieceTpl() {
            arrPoint = "";
        }

        public JSONObject toJsonObject() {
            JSONObject item = new JSONObject();
            try {
                item.put("arrPoint", arrPoint);
            } catch (JSONException e) {
                Log.e("LabelCommonTpl", e.toString());
            }
            return item;
        }

        @Override
        public void fromJSON(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                arrPoint = obj.optString("arrPoint", "");
            } catch (JSONException e) {
                Log.e("LabelCommonTpl", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJsonObject().toString();
        }
    }

    /**
     * Nests the argument under "__meta"; toJsonObject(true) always passes the result of
     * addSwitchFlags, giving {"__meta": {..., "can_switch": true, "switch_set": false}}.
     */
    public static JSONObject wrapMeta(Object item) {
        JSONObject data = new JSONObject();
        try {
            data.put("__meta", item);
        } catch (JSONException e) {
            Log.e("Model2", e.toString());
        }
        return data;
    }

    /**
     * Gives text values and arrays an object shape, {"value": item}, so every setting entry is a
     * JSON object; fromJSON reads the same "value" key back.
     */
    public static JSONObject wrapValue(Object item) {
        JSONObject data = new JSONObject();
        try {
            data.put("value", item);
        } catch (JSONException e) {
            Log.e("Model3", e.toString());
        }
        return data;
    }

    /**
     * Changes and returns the same object, so the flags end up inside whatever wrapMeta then
     * nests; existing can_switch or switch_set keys are overwritten, and null is returned
     * unchanged.
     */
    public static JSONObject addSwitchFlags(JSONObject data) {
        if (data != null) {
            try {
                data.put("can_switch", true);
                data.put("switch_set", false);
            } catch (JSONException e) {
                Log.e("PrintSettings", e.toString());
            }
        }
        return data;
    }

    /**
     * True only when the whole string parses as a JSON object; an array, a bare string or a number
     * fails, which is how fromJSON decides whether a field config entry is kept.
     */
    private boolean isValidJson(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException ignore) {
            return false;
        }
    }

    /**
     * The plain form without "__meta" wrappers, which is the shape fromJSON can read back.
     */
    public JSONObject toPlainJsonObject() {
        return toJsonObject(false);
    }

    /**
     * Nested setting objects are written as they are and text settings as {"value": text}; with
     * needMeta each of these first gets the switch flags and is then nested under "__meta".
     * Example: companyName "X" gives {"companyName":{"value":"X"}} plain, and
     * {"companyName":{"__meta":{"value":"X","can_switch":true,"switch_set":false}}} with meta.
     * Null fields and null list or map entries are skipped, and appExt is not written.
     */
    public JSONObject toJsonObject(boolean needMeta) {
        JSONObject item = new JSONObject();
        try {
            if (orderTemplate != null)
                item.put("orderTemplate", needMeta ? wrapMeta(addSwitchFlags(orderTemplate.toJsonObject())) : orderTemplate.toJsonObject());
            if (labelTemplate != null)
                item.put("labelTemplate", needMeta ? wrapMeta(addSwitchFlags(labelTemplate.toJsonObject())) : labelTemplate.toJsonObject());
            if (deliveryTemplate != null)
                item.put("deliveryTemplate", needMeta ? wrapMeta(addSwitchFlags(deliveryTemplate.toJsonObject())) : deliveryTemplate.toJsonObject());
            if (loadingManifestTemplate != null)
                item.put("loadingManifestTemplate", needMeta ? wrapMeta(addSwitchFlags(loadingManifestTemplate.toJsonObject())) : loadingManifestTemplate.toJsonObject());
            if (companyName != null)
                item.put("companyName", needMeta ? wrapMeta(addSwitchFlags(wrapValue(companyName))) : wrapValue(companyName));
            if (orderPrintListEffect != null)
                item.put("order_print_list_effect", needMeta ? wrapMeta(addSwitchFlags(wrapValue(orderPrintListEffect))) : wrapValue(orderPrintListEffect));
            if (pointAddrWithRemark != null)
                item.put("pointAddrWithRemark", needMeta ? wrapMeta(addSwitchFlags(wrapValue(pointAddrWithRemark))) : wrapValue(pointAddrWithRemark));
            if (reservationDpTemplate != null)
                item.put("reservationDpTemplate", needMeta ? wrapMeta(addSwitchFlags(reservationDpTemplate.toJsonObject())) : reservationDpTemplate.toJsonObject());
            if (orgUseStartDepartment != null)
                item.put("orgUseStartDepartment", needMeta ? wrapMeta(addSwitchFlags(wrapValue(orgUseStartDepartment))) : wrapValue(orgUseStartDepartment));
            if (termSheetConfig != null)
                item.put("termSheetConfig", needMeta ? wrapMeta(addSwitchFlags(termSheetConfig.toJsonObject())) : termSheetConfig.toJsonObject());
            if (labelExpressTpl != null)
                item.put("labelExpressTpl", needMeta ? wrapMeta(addSwitchFlags(labelExpressTpl.toJsonObject())) : labelExpressTpl.toJsonObject());
            if (labelOnePieceTpl != null)
                item.put("labelOnePieceTpl", needMeta ? wrapMeta(addSwitchFlags(labelOnePieceTpl.toJsonObject())) : labelOnePieceTpl.toJsonObject());
            {
                // Lists are wrapped with wrapValue even in plain form, so orderPrintList becomes
                // {"value":[...]}, the shape fromJSON unwraps.
                JSONArray array = new JSONArray();
                for (int i = 0; i < orderPrintList.size(); i++) {
                    if (null != orderPrintList.get(i))
                        array.put(orderPrintList.get(i).toJsonObject());
                }
                item.put("orderPrintList", needMeta ? wrapMeta(addSwitchFlags(wrapValue(array))) : wrapValue(array));
            }
            {
                // Field-config maps are written as objects keyed by field name, with no "value"
                // wrapper; the key order follows HashMap iteration.
                JSONObject obj = new JSONObject();
                for (Map.Entry<String, FieldConfig> entry : this.orderFieldConfig.entrySet()) {
                    if (entry.getValue() != null) {
                        obj.put(entry.getKey(), entry.getValue().toJsonObject());
                    }
                }
                item.put("orderFieldConfig", needMeta ? wrapMeta(addSwitchFlags(obj)) : obj);
            }
            {
                JSONObject obj = new JSONObject();
                for (Map.Entry<String, FieldConfig> entry : this.deliveryFieldConfig.entrySet()) {
                    if (entry.getValue() != null) {
                        obj.put(entry.getKey(), entry.getValue().toJsonObject());
                    }
                }
                item.put("deliveryFieldConfig", needMeta ? wrapMeta(addSwitchFlags(obj)) : obj);
            }
            {
                JSONObject obj = new JSONObject();
                for (Map.Entry<String, CheckConfig> entry : this.loadingManifestFieldConfig.entrySet()) {
                    if (entry.getValue() != null) {
                        obj.put(entry.getKey(), entry.getValue().toJsonObject());
                    }
                }
                item.put("loadingManifestFieldConfig", needMeta ? wrapMeta(addSwitchFlags(obj)) : obj);
            }
            {
                JSONArray array = new JSONArray();
                for (int i = 0; i < pickPrintList.size(); i++) {
                    if (null != pickPrintList.get(i))
                        array.put(pickPrintList.get(i).toJsonObject());
                }
                item.put("pickPrintList", needMeta ? wrapMeta(addSwitchFlags(wrapValue(array))) : wrapValue(array));
            }
            {
                JSONArray array = new JSONArray();
                for (int i = 0; i < barcodeConfig.size(); i++) {
                    if (null != barcodeConfig.get(i))
                        array.put(barcodeConfig.get(i).toJsonObject());
                }
                item.put("barcodeConfig", needMeta ? wrapMeta(addSwitchFlags(wrapValue(array))) : wrapValue(array));
            }
        } catch (JSONException e) {
            Log.e("Model1", e.toString());
        }
        return item;
    }

    /**
     * An empty or null string returns at once and keeps every current value. Otherwise the string
     * must parse as an object; if it does not, the exception is logged and nothing changes,
     * because all resets come after the parse. Input in the "__meta" form does not restore the
     * values, since the text and list entries then carry no top-level "value" key.
     */
    @Override
    public void fromJSON(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject obj = new JSONObject(json);
            // Parsed first because the labelTemplate filter below reads tplInfo from appExt.
            if (obj.has("ext")) {
                //打印配置扩充字段
                this.appExt = PrintConfig.parse(obj.optString("ext"));
            }

            // Fresh objects before each parse, so a missing key resets the template to its
            // defaults instead of keeping the earlier load.
            orderTemplate = new PrintTemplate();
            if (obj.has("orderTemplate")) {
                orderTemplate.fromJSON(obj.optString("orderTemplate", ""));
            }
            labelTemplate = new PrintTemplate();
            if (obj.has("labelTemplate")) {
                labelTemplate.fromJSON(obj.optString("labelTemplate", ""));
                //清理无效的打印模板选项：去掉不在 app_tag 模板组中的条目
                PrintConfig pconfig = this.appExt;
                // Keeps a label template entry only if its value is non-empty and equals the id
                // of a template in the "app_tag" group. An empty tplInfo skips filtering entirely,
                // so every parsed entry is kept.
                if (pconfig != null && pconfig.tplInfo.size() > 0) {
                    // Only the group stored under "app_tag" is used; if it is absent, the loop
                    // condition fails at once and no entry is removed.
                    PrintConfig.TplGroup group = pconfig.tplInfo.get("app_" + "tag");
                    // Removing at i and then decrementing i makes the next pass look at the same
                    // index again, which now holds the following entry. Example: values [A, B]
                    // with group tplIds [B]: at i=0, A is removed and i goes to -1 and then 0; B
                    // matches and stays, leaving [B]. The list can end up empty.
                    for (int i = 0; group != null && i < labelTemplate.multiValues.size(); i++) {
                        boolean contain = false;
                        String setval = labelTemplate.multiValues.get(i).value;
                        for (int k = 0; k < group.templates.size(); k++) {
                            if (!TextUtils.isEmpty(setval) && TextUtils.equals(group.templates.get(k).tplId, setval)) {
                                contain = true;
                            }
                        }
                        if (!contain) {
                            labelTemplate.multiValues.remove(i);
                            i--;
                        }
                    }
                }
            }
            deliveryTemplate = new PrintTemplate();
            if (obj.has("deliveryTemplate")) {
                deliveryTemplate.fromJSON(obj.optString("deliveryTemplate", ""));
            }
            loadingManifestTemplate = new PrintTemplate();
            if (obj.has("loadingManifestTemplate")) {
                loadingManifestTemplate.fromJSON(obj.optString("loadingManifestTemplate", ""));
            }
            // Text settings are read from {"value": text} objects as written by wrapValue; a key
            // that is present but has no "value" gives "".
            companyName = "";
            if (obj.has("companyName")) {
                companyName = obj.optJSONObject("companyName").has("value") ?
                        obj.optJSONObject("companyName").optString("value", "") : "";
            }
            orderPrintListEffect = "";
            if (obj.has("order_print_list_effect")) {
                orderPrintListEffect = obj.optJSONObject("order_print_list_effect").has("value") ?
                        obj.optJSONObject("order_print_list_effect").optString("value", "") : "";
            }
            pointAddrWithRemark = "";
            if (obj.has("pointAddrWithRemark")) {
                pointAddrWithRemark = obj.optJSONObject("pointAddrWithRemark").has("value") ?
                        obj.optJSONObject("pointAddrWithRemark").optString("value", "") : "";
            }
            reservationDpTemplate = new PrintTemplate();
            if (obj.has("reservationDpTemplate")) {
                reservationDpTemplate.fromJSON(obj.optString("reservationDpTemplate", ""));
            }
            orgUseStartDepartment = "";
            if (obj.has("orgUseStartDepartment")) {
                orgUseStartDepartment = obj.optJSONObject("orgUseStartDepartment").has("value") ?
                        obj.optJSONObject("orgUseStartDepartment").optString("value", "") : "";
            }
            // These three objects are not recreated: when their key is absent, the values from the
            // previous load or the constructor stay in place.
            if (obj.has("termSheetConfig")) {
                termSheetConfig.fromJSON(obj.optString("termSheetConfig", ""));
            }
            if (obj.has("labelExpressTpl")) {
                labelExpressTpl.fromJSON(obj.optString("labelExpressTpl", ""));
            }
            if (obj.has("labelOnePieceTpl")) {
                labelOnePieceTpl.fromJSON(obj.optString("labelOnePieceTpl", ""));
            }

            // Cleared first so keys from an earlier load do not survive; each entry's raw text is
            // parsed into a FieldConfig but stored only when that text is a JSON object.
            orderFieldConfig.clear();
            if (obj.has("orderFieldConfig")) {
                JSONObject json0 = obj.optJSONObject("orderFieldConfig");
                if (json0 != null) {
                    Iterator<String> it = json0.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String vt = json0.optString(key);
                        FieldConfig item = new FieldConfig();
                        item.fromJSON(vt);
                        if (isValidJson(vt)) {//不是规范的JSON对象，忽略保持默认值
                            orderFieldConfig.put(key, item);
                        }
                    }
                }
            }
            // These four keys exist after every successful parse; a key that is missing from the
            // input, or whose value is not a JSON object, gets a FieldConfig with all flags "0".
            if (!orderFieldConfig.containsKey("isConsignorID"))
                orderFieldConfig.put("isConsignorID", new FieldConfig());
            if (!orderFieldConfig.containsKey("isCoMakeF"))
                orderFieldConfig.put("isCoMakeF", new FieldConfig());
            if (!orderFieldConfig.containsKey("isCashReturn"))
                orderFieldConfig.put("isCashReturn", new FieldConfig());
            if (!orderFieldConfig.containsKey("isDiscount"))
                orderFieldConfig.put("isDiscount", new FieldConfig());

            // Delivery field configs get no required keys, so this map may be empty after loading.
            deliveryFieldConfig.clear();
            if (obj.has("deliveryFieldConfig")) {
                JSONObject json0 = obj.optJSONObject("deliveryFieldConfig");
                if (json0 != null) {
                    Iterator<String> it = json0.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String vt = json0.optString(key);
                        FieldConfig item = new FieldConfig();
                        item.fromJSON(vt);
                        if (isValidJson(vt)) {//不是规范的JSON对象，忽略保持默认值
                            deliveryFieldConfig.put(key, item);
                        }
                    }
                }
            }
            loadingManifestFieldConfig.clear();
            if (obj.has("loadingManifestFieldConfig")) {
                JSONObject json0 = obj.optJSONObject("loadingManifestFieldConfig");
                if (json0 != null) {
                    Iterator<String> it = json0.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String vt = json0.optString(key);
                        CheckConfig item = new CheckConfig();
                        item.fromJSON(vt);
                        if (isValidJson(vt)) {//不是规范的JSON对象，忽略保持默认值
                            loadingManifestFieldConfig.put(key, item);
                        }
                    }
                }
            }
            // The defaults apply only when no valid entry was read, whether the key was missing or
            // every value failed isValidJson; a partial map from the input is kept as it is,
            // without the missing keys.
            if (loadingManifestFieldConfig.isEmpty()) {
                //实际为空时：使用默认值
                loadingManifestFieldConfig.put("bRouteText", new CheckConfig("1"));
                loadingManifestFieldConfig.put("bCarBatch", new CheckConfig("0"));
                loadingManifestFieldConfig.put("bTruckTime", new CheckConfig("1")); //发车时间
                loadingManifestFieldConfig.put("bSrcCity", new CheckConfig("0"));//开始城市
                loadingManifestFieldConfig.put("bTruckNum", new CheckConfig("1")); //车牌号
                loadingManifestFieldConfig.put("bDriverName", new CheckConfig("1")); //司机
                loadingManifestFieldConfig.put("bDriverPhone", new CheckConfig("1"));
                loadingManifestFieldConfig.put("bOrderCount", new CheckConfig("0"));
                loadingManifestFieldConfig.put("bTotalNum", new CheckConfig("0"));
                loadingManifestFieldConfig.put("bBillingF", new CheckConfig("1"));//开单
                loadingManifestFieldConfig.put("bArrivalF", new CheckConfig("1"));//到达
                loadingManifestFieldConfig.put("bReceiptF", new CheckConfig("1"));//回单
                loadingManifestFieldConfig.put("bFuelCardF", new CheckConfig("1"));//油卡
                loadingManifestFieldConfig.put("bTransF", new CheckConfig("1"));//中转
                loadingManifestFieldConfig.put("bCoDelivery", new CheckConfig("0"));
                loadingManifestFieldConfig.put("bPayCoDelivery", new CheckConfig("0"));
                loadingManifestFieldConfig.put("bPayArrival", new CheckConfig("0"));
                loadingManifestFieldConfig.put("bPayBilling", new CheckConfig("0"));
                loadingManifestFieldConfig.put("bPayMonthly", new CheckConfig("0"));
                loadingManifestFieldConfig.put("orderIndex", new CheckConfig("1"));
                loadingManifestFieldConfig.put("orderNum", new CheckConfig("1"));
                loadingManifestFieldConfig.put("start", new CheckConfig("1"));
                loadingManifestFieldConfig.put("arr", new CheckConfig("1"));
                loadingManifestFieldConfig.put("billingDate", new CheckConfig("0"));
                loadingManifestFieldConfig.put("corName", new CheckConfig("0"));
                loadingManifestFieldConfig.put("corPhone", new CheckConfig("0"));
                loadingManifestFieldConfig.put("ceeName", new CheckConfig("1"));
                loadingManifestFieldConfig.put("ceePhone", new CheckConfig("0"));
                loadingManifestFieldConfig.put("gName", new CheckConfig("1"));
                loadingManifestFieldConfig.put("gNum", new CheckConfig("1"));
                loadingManifestFieldConfig.put("gWeight", new CheckConfig("1"));
                loadingManifestFieldConfig.put("gVolume", new CheckConfig("1"));
                loadingManifestFieldConfig.put("deliveryModeCheck", new CheckConfig("0"));
                loadingManifestFieldConfig.put("actualPrice", new CheckConfig("0"));
                loadingManifestFieldConfig.put("coDelivery", new CheckConfig("1"));
                loadingManifestFieldConfig.put("cashReturn", new CheckConfig("0"));
                loadingManifestFieldConfig.put("discount", new CheckConfig("0"));
                loadingManifestFieldConfig.put("payBilling", new CheckConfig("1"));
                loadingManifestFieldConfig.put("payOwed", new CheckConfig("0"));
                loadingManifestFieldConfig.put("payArrival", new CheckConfig("1"));
                loadingManifestFieldConfig.put("payCredit", new CheckConfig("0"));
                loadingManifestFieldConfig.put("payCoDelivery", new CheckConfig("0"));
                loadingManifestFieldConfig.put("receiptNum", new CheckConfig("1"));
                loadingManifestFieldConfig.put("loadNum", new CheckConfig("1"));
                loadingManifestFieldConfig.put("loadWeight", new CheckConfig("1"));
                loadingManifestFieldConfig.put("loadVolume", new CheckConfig("1"));
                loadingManifestFieldConfig.put("remark", new CheckConfig("1"));
                loadingManifestFieldConfig.put("batchRemark", new CheckConfig("1"));
                loadingManifestFieldConfig.put("driverSign", new CheckConfig("1"));
                loadingManifestFieldConfig.put("documentSign", new CheckConfig("1"));
                loadingManifestFieldConfig.put("loadMgrSign", new CheckConfig("1"));
                loadingManifestFieldConfig.put("printerSign", new CheckConfig("1"));
            }

            // Each list is read from the "value" array inside its wrapper object; a non-object
            // element is still added, as a PrintItem with empty text and check.
            orderPrintList.clear();
            if (obj.has("orderPrintList")) {
                JSONArray array = obj.optJSONObject("orderPrintList").has("value") ?
                        obj.optJSONObject("orderPrintList").optJSONArray("value") : null;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String s = array.optString(i);
                        PrintItem group = new PrintItem();
                        group.fromJSON(s);
                        orderPrintList.add(group);
                    }
                }
            }
            pickPrintList.clear();
            if (obj.has("pickPrintList")) {
                JSONArray array = obj.optJSONObject("pickPrintList").has("value") ?
                        obj.optJSONObject("pickPrintList").optJSONArray("value") : null;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String s = array.optString(i);
                        PrintItem group = new PrintItem();
                        group.fromJSON(s);
                        pickPrintList.add(group);
                    }
                }
            }
            // Unwrapped the same way as the print lists, producing BarcodeItem entries with "" for
            // any missing key.
            barcodeConfig.clear();
            if (obj.has("barcodeConfig")) {
                JSONArray array = obj.optJSONObject("barcodeConfig").has("value") ?
                        obj.optJSONObject("barcodeConfig").optJSONArray("value") : null;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String s = array.optString(i);
                        BarcodeItem group = new BarcodeItem();
                        group.fromJSON(s);
                        barcodeConfig.add(group);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("Model0", e.toString());
        }
    }

    /**
     * Builds {"setting_items": ..., "type": "psn" or "group"} from the meta form. orderPrintList
     * goes into exactly one of the two payloads: the personal one when orderPrintListEffect is not
     * "company", the group one when it is. order_print_list_effect goes only into the personal
     * one. Example: with effect "company", the psn items hold only order_print_list_effect, and
     * the group items hold everything else, including orderPrintList.
     */
    public String toSettingsString(boolean person) {
        JSONObject object = new JSONObject();
        try {
            JSONObject item = toJsonObject(true);

            if (person) {
                JSONObject obj = new JSONObject();
                if (!TextUtils.equals(orderPrintListEffect, "company")) {
                    obj.put("orderPrintList", item.optJSONObject("orderPrintList"));
                }
                obj.put("order_print_list_effect", item.optJSONObject("order_print_list_effect"));

                object.put("setting_items", obj);
                object.put("type", "psn");
            } else {
                if (!TextUtils.equals(orderPrintListEffect, "company")) {
                    item.remove("orderPrintList");
                }
                item.remove("order_print_list_effect");
                object.put("setting_items", item);
                object.put("type", "group");
            }
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the object is returned with whatever
            // keys were already put.
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Uses the plain form, so the output is the format that fromJSON parses.
     */
    @Override
    public String toJSON() {
        return toPlainJsonObject().toString();
    }
}
