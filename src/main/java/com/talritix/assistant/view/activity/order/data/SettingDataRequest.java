/*
 * Builds the request body that saves order-setting defaults, sending only what the user changed.
 * getJsonObject compares each public field against a SettingData snapshot. For every field that
 * differs, it adds an item under setting_items, keyed by a server name and wrapped as {"__meta":
 * {"can_switch": "true", "switch_set": "false", "value": ...}}. getEmptyJson returns the same
 * envelope with no items. The caller fills the public fields before getJsonObject runs, and the
 * snapshot must be non-null because its fields are read without checks.
 */
package com.talritix.assistant.view.activity.order.data;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingDataRequest {
    /**
     * Text fields start as "" rather than null. TextUtils.equals treats "" and null as different,
     * so if the snapshot holds null for a field compared without an emptiness guard, such as
     * goodsNum, the item is still sent, with value "".
     */
    public String goodsName="";
    public String goodsNum="";
    public String goodsPkg="";
    public String deliveryWay="";
    public String receiptType=""; //运单单据要求
    public String receiptNum="";
    public String uPrice="";
    public String unitPrice = "";

    public String payment="";
    public String serviceType="";//代收服务费支付方式
    public  String vipDelivery="";
    public String transportType="";
    public String declareValue="";

    public String corCeeUponLast="";
    public String transMode="";

    /**
     * Compared with the snapshot by id only, and serialized whole with Gson when it is sent; null
     * here while the snapshot has a point means the point is cleared.
     */
    public SettingPointInfo pointInfo;
    public EditAddressInfo startAddressInfo;



    /**
     * Returns {"type": "psn", "setting_items": {}}, the same shape getJsonObject produces when
     * nothing differs; the catch only handles the checked JSONException that put declares.
     */
    public static JSONObject getEmptyJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "psn");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject.put("setting_items", jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jsonObject;
    }


    /**
     * Some fields are compared with a snapshot field of another name: goodsName with gNameDef,
     * goodsPkg with pkgNameDef and payment with payMode. If any put or parse throws, the stack
     * trace is printed and the object comes back with only "type", because setting_items is
     * attached as the last step.
     */
    public JSONObject getJsonObject(  SettingData mSettingData){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "psn");
            JSONObject jsonObject1 = new JSONObject();

            // The start address is sent when it is non-null and either the snapshot has none and
            // it has a display text, or at least one of the eight fields differs. Setting
            // startAddressInfo to null never sends a "start" item.
            if (startAddressInfo!=null && (mSettingData.startAddressInfo ==null ? !TextUtils.isEmpty(startAddressInfo.showVal) :
                     ( !TextUtils.equals(startAddressInfo.id, mSettingData.startAddressInfo.id)
                            ||  !TextUtils.equals(startAddressInfo.showVal, mSettingData.startAddressInfo.showVal)
                            ||  !TextUtils.equals(startAddressInfo.province, mSettingData.startAddressInfo.province)
                            ||  !TextUtils.equals(startAddressInfo.city, mSettingData.startAddressInfo.city)
                            ||  !TextUtils.equals(startAddressInfo.district, mSettingData.startAddressInfo.district)
                            ||  !TextUtils.equals(startAddressInfo.street, mSettingData.startAddressInfo.street)
                            ||  !TextUtils.equals(startAddressInfo.adcode, mSettingData.startAddressInfo.adcode)
                            ||  !TextUtils.equals(startAddressInfo.poi, mSettingData.startAddressInfo.poi)) )) {
                // The value is an object holding the eight address fields; with Android's
                // JSONObject, a null field leaves its key out instead of writing null.
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                // can_switch and switch_set are sent as the strings "true" and "false", not JSON
                // booleans, in every item this method builds.
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                JSONObject jsonObject3 = new JSONObject();

                jsonObject3.put("id", startAddressInfo.id);
                jsonObject3.put("show_val", startAddressInfo.showVal);
                jsonObject3.put("province", startAddressInfo.province);
                jsonObject3.put("city", startAddressInfo.city);
                jsonObject3.put("district", startAddressInfo.district);
                jsonObject3.put("street", startAddressInfo.street);
                jsonObject3.put("adcode", startAddressInfo.adcode);
                jsonObject3.put("poi", startAddressInfo.poi);

                jsonObject_meta.put("value", jsonObject3);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("start", jsonObject2);
            }


            // Destination point, three cases. If the snapshot has one and the field is null, an
            // item with an empty value object is sent to clear it. If both exist with different
            // ids, the full point is sent. If only the field has one, it is always sent. Both
            // null, or the same id, sends nothing, even if other point fields differ.
            if (mSettingData.pointInfo!=null){
                if (pointInfo==null) {
                    JSONObject jsonObject2 = new JSONObject();
                    JSONObject jsonObject_meta = new JSONObject();
                    jsonObject_meta.put("can_switch", "true");
                    jsonObject_meta.put("switch_set", "false");
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject_meta.put("value", jsonObject3);
                    jsonObject2.put("__meta", jsonObject_meta);
                    jsonObject1.put("dest_point", jsonObject2);
                }else {
                    if (!TextUtils.equals(pointInfo.id, mSettingData.pointInfo.id)) {
                        JSONObject jsonObject2 = new JSONObject();
                        JSONObject jsonObject_meta = new JSONObject();
                        jsonObject_meta.put("can_switch", "true");
                        jsonObject_meta.put("switch_set", "false");
                        // Gson turns pointInfo's fields into a JSON string, which is parsed back
                        // so the point nests as a JSON object rather than as a quoted string.
                        String data = new Gson().toJson(pointInfo);
                        JSONObject jsonObject3 = new JSONObject(data);
                        jsonObject_meta.put("value", jsonObject3);
                        jsonObject2.put("__meta", jsonObject_meta);
                        jsonObject1.put("dest_point", jsonObject2);
                    }
                }
            }else if (pointInfo!=null){

                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                String data  = new Gson().toJson(pointInfo);
                JSONObject jsonObject3 = new JSONObject(data);
                jsonObject_meta.put("value", jsonObject3);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("dest_point", jsonObject2);

            }


            // goodsName, goodsNum, goodsPkg, receiptNum, uPrice and declareValue have no emptiness
            // check, so clearing one of them to "" sends "" as the new value.
            if  (!TextUtils.equals(mSettingData.gNameDef,goodsName)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", goodsName);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("g_name_def", jsonObject2);
            }
            if  (!TextUtils.equals(mSettingData.goodsNum,goodsNum)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", goodsNum);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("num", jsonObject2);
            }


            if  (!TextUtils.equals(mSettingData.pkgNameDef,goodsPkg)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", goodsPkg);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("g_pkg_def", jsonObject2);
            }


            // Fields guarded by isEmpty here and below (deliveryWay, receiptType, unitPrice,
            // payment, serviceType, vipDelivery, transportType) can only change to a non-empty
            // value. An empty field sends nothing even when the snapshot has a value: for example,
            // snapshot deliveryWay "A" with field "" is skipped.
            if (!TextUtils.isEmpty(deliveryWay) && !TextUtils.equals(mSettingData.deliveryWay,deliveryWay)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", deliveryWay);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("delivery_way", jsonObject2);
            }



            if (!TextUtils.isEmpty(receiptType) && !TextUtils.equals(mSettingData.receiptType,receiptType)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", receiptType);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("receipt_type", jsonObject2);
            }


            if  (!TextUtils.equals(mSettingData.receiptNum,receiptNum)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", receiptNum);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("receipt_num", jsonObject2);
            }



            // uPrice and unitPrice are separate items, u_price and unit_price; only unit_price
            // needs a non-empty value to be sent.
            if  (!TextUtils.equals(mSettingData.uPrice,uPrice)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", uPrice);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("u_price", jsonObject2);
            }


            if (!TextUtils.isEmpty(unitPrice) && !TextUtils.equals(mSettingData.unitPrice,unitPrice)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", unitPrice);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("unit_price", jsonObject2);
            }



            if (!TextUtils.isEmpty(payment) && !TextUtils.equals(mSettingData.payMode,payment)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", payment);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("payment", jsonObject2);

            }


            if (!TextUtils.isEmpty(serviceType) && !TextUtils.equals(mSettingData.serviceType,serviceType)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", serviceType);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("service_type", jsonObject2);
            }


            if (!TextUtils.isEmpty(vipDelivery) && !TextUtils.equals(mSettingData.vipDelivery,vipDelivery)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", vipDelivery);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("vip_delivery", jsonObject2);
            }


            if (!TextUtils.isEmpty(transportType) && !TextUtils.equals(mSettingData.transportType,transportType)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", transportType);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("transport_type", jsonObject2);
            }





            if (!TextUtils.equals(mSettingData.declareValue,declareValue)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", declareValue);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("declare_value", jsonObject2);
            }


            // Prefixing "" turns the snapshot value into its string form before comparing, so a
            // null snapshot reference would become "null" and differ even from an empty field.
            // Unlike the other items, the new state goes under "checked", while "value" is fixed
            // to "false".
            if (!TextUtils.equals("" + mSettingData.corCeeUponLast, corCeeUponLast)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("checked", corCeeUponLast);
                jsonObject_meta.put("value", "false");
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("cor_cee_upon_last", jsonObject2);
            }



            // The same string conversion is applied to the snapshot's transMode; the new mode is
            // sent as "value", like the other items.
            if ( !TextUtils.equals(""+mSettingData.transMode,transMode)){
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject_meta = new JSONObject();
                jsonObject_meta.put("can_switch", "true");
                jsonObject_meta.put("switch_set", "false");
                jsonObject_meta.put("value", transMode);
                jsonObject2.put("__meta", jsonObject_meta);
                jsonObject1.put("trans_mode", jsonObject2);
            }














            // Attached only after every comparison, so it holds exactly the differing fields; when
            // nothing differs it is {}, as in getEmptyJson.
            jsonObject.put("setting_items", jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jsonObject;
    }
}
