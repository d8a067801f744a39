/*
 * Turns short English keys for delivery modes, payment modes and fee items into Chinese display
 * labels, returned as label lists, key-to-label maps or lists of PaymentMethod entries. Delivery
 * labels pass through translateTip, which reads the deliveryModeTips map from the
 * GlobalInfoManager singleton on each call, so they reflect whatever that map holds at that
 * moment. Payment and fee labels are fixed strings. The class keeps no state of its own, and every
 * method builds a new collection each time it is called.
 */
package com.talritix.assistant.conf;

import com.talritix.assistant.model.entity.waybill.PaymentMethod;
import com.talritix.assistant.utility.GlobalInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 送货（取货）方式 + 付款方式配置
 */
public class DeliveryPaymentConfig {

    /**
     * Returns the tip mapped to key in the global deliveryModeTips map. It returns key itself when
     * that map is null or lacks the key, so a missing translation falls back to the built-in
     * Chinese text passed in.
     */
    public static String translateTip(String key) {
        if (GlobalInfoManager.getInstance().getGlobalInfo().deliveryModeTips==null) {
            return key;
        } else if (GlobalInfoManager.getInstance().getGlobalInfo().deliveryModeTips.containsKey(key)) {
            return GlobalInfoManager.getInstance().getGlobalInfo().deliveryModeTips.get(key);
        }
        return key;
    }

    /**
     * Builds one label per recognised key, in input order. A key that matches no case adds
     * nothing, so ["self_pick", "x", "pure_delivery"] gives two labels, and result indices need
     * not line up with input indices. A null list, or a null element reaching the String switch,
     * throws NullPointerException.
     */
    public static ArrayList<String> deliveryModesToLabels(ArrayList<String> deliveryModes) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < deliveryModes.size(); ++i) {
            String key = deliveryModes.get(i);
            switch (key) {
                case "self_pick":
                    labels.add(translateTip("自提"));
                    break;
                case "pure_delivery":
                    labels.add(translateTip("送货"));
                    break;
                case "delivery_door":
                    labels.add(translateTip("送货上门"));
                    break;
                case "delivery_floor":
                    labels.add(translateTip("送货上楼(有电梯)"));
                    break;
                case "delivery_floor_no":
                    labels.add(translateTip("送货上楼(无电梯)"));
                    break;
                case "delivery_handle":
                    labels.add(translateTip("送货卸货"));
                    break;
                case "delivery_set":
                    labels.add(translateTip("送货安装"));
                    break;
                case "delivery_warehouse":
                    labels.add(translateTip("送货进仓"));
                    break;
                case "delivery_not_up":
                    labels.add(translateTip("送货不上楼"));
                    break;
                case "direct_complete":
                    labels.add(translateTip("整车直送"));
                    break;
                case "direct_truck":
                    labels.add(translateTip("大车直送"));
                    break;
                case "without_arr":
                    labels.add(translateTip("不经到货"));
                    break;
                case "direct_delivery":
                    labels.add(translateTip("大车送货"));
                    break;

            }

        }
        return labels;
    }

    /*
     * 送货方式英文key到显示名称的映射
     */
    public static HashMap<String, String> deliveryModeTipMap() {
        HashMap<String, String> map = new HashMap<>();
        // Each label is looked up twice, because the result of the first lookup is used again as a
        // key. If the tips map sends the self-pick text to A and A to B, this entry holds B; if A
        // is not a key, it stays A.
        map.put("self_pick", translateTip(translateTip("自提")));
        map.put("pure_delivery", translateTip(translateTip("送货")));
        map.put("delivery_door", translateTip(translateTip("送货上门")));
        map.put("delivery_floor", translateTip(translateTip("送货上楼(有电梯)")));
        map.put("delivery_floor_no", translateTip(translateTip("送货上楼(无电梯)")));
        map.put("delivery_handle", translateTip(translateTip("送货卸货")));
        map.put("delivery_set", translateTip(translateTip("送货安装")));
        map.put("delivery_warehouse", translateTip(translateTip("送货进仓")));
        map.put("delivery_not_up", translateTip(translateTip("送货不上楼")));
        map.put("direct_complete", translateTip(translateTip("整车直送")));
        map.put("direct_truck", translateTip(translateTip("大车直送")));
        map.put("without_arr", translateTip(translateTip("不经到货")));
        map.put("direct_delivery", translateTip(translateTip("大车送货")));

        return map;
    }

    /**
     * Returns a new, modifiable list of all thirteen delivery keys, in the same order as the cases
     * in deliveryModesToLabels, so passing it there yields thirteen labels.
     */
    public static ArrayList<String> defaultDeliveryModes() {
        ArrayList<String> deliveryModes = new ArrayList<>();
        deliveryModes.add("self_pick");
        deliveryModes.add("pure_delivery");
        deliveryModes.add("delivery_door");
        deliveryModes.add("delivery_floor");
        deliveryModes.add("delivery_floor_no");
        deliveryModes.add("delivery_handle");
        deliveryModes.add("delivery_set");
        deliveryModes.add("delivery_warehouse");
        deliveryModes.add("delivery_not_up");
        deliveryModes.add("direct_complete");
        deliveryModes.add("direct_truck");
        deliveryModes.add("without_arr");
        deliveryModes.add("direct_delivery");

        return deliveryModes;

    }

    /**
     * Follows the same skip-unknown rule as deliveryModesToLabels, but the labels are fixed text
     * and never go through translateTip.
     */
    public static ArrayList<String> payModesToLabels(ArrayList<String> payModes) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < payModes.size(); ++i) {
            String key = payModes.get(i);
            switch (key) {
                case "pay_billing":
                    labels.add("现付");
                    break;
                case "pay_arrival":
                    labels.add("到付");
                    break;
                case "pay_monthly":
                    labels.add("月结");
                    break;
                case "pay_receipt":
                    labels.add("回付");
                    break;
                case "pay_credit":
                    labels.add("货到打卡");
                    break;
                case "pay_owed":
                    labels.add("欠付");
                    break;
                case "pay_co_delivery":
                    labels.add("货款扣");
                    break;
                case "pay_free":
                    labels.add("免费");
                    break;
                case "pay_multi":
                    labels.add("多笔付");
                    break;
            }
        }

        return labels;
    }

    /**
     * Holds the same nine keys and labels as payModesToLabels. Being a HashMap, it does not keep
     * the order of the put calls.
     */
    public static HashMap<String, String> payModeMap() {
        HashMap<String, String> map = new HashMap<>();

        map.put("pay_billing", "现付"); // 现付
        map.put("pay_arrival", "到付"); // 到付
        map.put("pay_monthly", "月结"); // 月结
        map.put("pay_receipt", "回付"); // 回付
        map.put("pay_credit", "货到打卡"); // 货到打卡
        map.put("pay_owed", "欠付"); // 欠付
        map.put("pay_co_delivery", "货款扣"); // 货款扣
        map.put("pay_free", "免费"); // 免费
        map.put("pay_multi", "多笔付"); // 多笔付

        return map;
    }

    /**
     * Wraps each payModeMap entry in a PaymentMethod with isSelected set to the string "0". List
     * order follows HashMap iteration, not the order in which payModeMap puts the keys or
     * payModesToLabels lists its cases.
     */
    public static ArrayList<PaymentMethod> payMethodList() {
        ArrayList<PaymentMethod> methodList = new ArrayList<>();
        HashMap<String, String> payModes = payModeMap();
        for (Map.Entry<String, String> submap : payModes.entrySet()) {
            PaymentMethod payment = new PaymentMethod();
            payment.key = submap.getKey();
            payment.name = submap.getValue();
            payment.isSelected = "0";
            methodList.add(payment);
        }

        return methodList;
    }

    // 应收应付，费用项
    public static HashMap feeItemMap() {
        // Raw HashMap, so callers get untyped keys and values; every put here uses a String key
        // and a String value.
        HashMap map = new HashMap();
        map.put("co_freight_f", "运费");
        map.put("co_delivery_f","送货费");
        map.put("co_pickup_f", "提货费");
        map.put("co_handling_f", "装卸费");
        map.put("co_upstairs_f", "上楼费");
        map.put("co_insurance", "保价费");
        map.put("co_trans_f", "中转费");
        map.put("co_pkg_f", "包装费");
        map.put("co_misc_f", "其它费");
        map.put("co_storage_f", "代收货款手续费");
        map.put("co_in_wh_f", "进仓费");
        // co_delivery_f was already put with the same label, so this put replaces it with an equal
        // value and the map ends up with eleven entries, not twelve.
        map.put("co_delivery_f", "送货费");

        return map;
    }

    // 应收应付，费用项
    public static ArrayList<PaymentMethod> feeItemList() {
        // Reuses PaymentMethod to carry fee items: key and name come from feeItemMap, and
        // isSelected starts as "0". Order follows HashMap iteration.
        ArrayList<PaymentMethod> ltList = new ArrayList<>();
        HashMap feeItemMap = feeItemMap();
        for (Object objEntry : feeItemMap.entrySet()) {
            // Unchecked cast from the raw entry; it holds because feeItemMap stores only String
            // keys and String values.
            Map.Entry<String,String> mapEntry = (Map.Entry<String,String>) objEntry;
            PaymentMethod objItem = new PaymentMethod();
            objItem.key = mapEntry.getKey();
            objItem.name = mapEntry.getValue();
            objItem.isSelected = "0";
            ltList.add(objItem);
        }
        return ltList;
    }
}
