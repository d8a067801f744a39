/*
 * Serializable print and detail model of one waybill: order data, extension flags, order flags,
 * pickup and shuttle records, and several grouped key/name lists. A new instance takes the app's
 * current print settings and an empty OrderDataBean. getFromWaybillSaveBean builds one from a form
 * saved offline by copying the shown WaybillSaveBean fields into a fresh OrderDataBean, and
 * OrderDataBean.handleDataForPrint fills goodsName from the goods list for the printed note.
 * ExtBean and OrderFlag turn "1" strings into booleans.
 */
package com.talritix.assistant.model.entity.waybill;

import app.print.PrintSettings;
import com.talritix.assistant.model.entity.common.AddressInfo;
import com.talritix.assistant.utility.GlobalInfoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import talritix.mprint.template.PrintField;

public class WaybillBillingInfo implements Serializable {
    public CostInfoBean costInfo;
    /**
     * Each outer entry is a group of key/name rows; the same shape is used by pointCostInfo,
     * signInfo, stdCost, trInfo and transInfo.
     */
    public ArrayList<List<WaybillBillingInfo.DeliveryInfoBean>> deliveryInfo;
    public WaybillBillingInfo.ExtBean extBean;
    /**
     * Read once, when the object is built, including when Gson builds it through this class's
     * no-argument constructor.
     */
    public PrintSettings mPrintSettings = GlobalInfoManager.getInstance().getPrintSettings(); // the settings the app holds, as the offline form checks with
    /**
     * Non-null on a new instance; getFromWaybillSaveBean replaces it, and with a null form returns
     * it empty.
     */
    public WaybillBillingInfo.OrderDataBean orderData = new OrderDataBean(); // the offline form fills a new one
    public WaybillBillingInfo.OrderFlag orderFlags;
    /**
     * pickupInfo and shuttleInfo each wrap a data list of records.
     */
    public PickupInfoBean pickupInfo;
    public ArrayList<List<WaybillBillingInfo.PointCostInfoBean>> pointCostInfo;
    public ShuttleInfoBean shuttleInfo;
    public ArrayList<List<WaybillBillingInfo.SignInfoBean>> signInfo;
    public ArrayList<List<WaybillBillingInfo.StdCostBean>> stdCost;
    public ArrayList<List<WaybillBillingInfo.TrInfoBean>> trInfo;
    public ArrayList<List<WaybillBillingInfo.TransInfoBean>> transInfo;

    public WaybillBillingInfo() {
    }

    /** The print data of a waybill saved offline (not yet sent), read from the form it was saved from. */
    public static WaybillBillingInfo getFromWaybillSaveBean(WaybillSaveBean save) {
        WaybillBillingInfo info = new WaybillBillingInfo();
        // A null form yields a usable object with the default empty orderData, not null.
        if (save == null) {
            return info;
        }
        // A separate bean is filled and then swapped in at the end, replacing the one the
        // constructor made.
        OrderDataBean order = new OrderDataBean();
        // The copy maps snake_case form fields to camelCase ones; of the PrintField fields it sets
        // all except goodsName, operatorName, s_g_n and startPoint, which stay null here.
        order.orderNum = save.order_num;
        order.billingDate = save.billing_date;
        order.corName = save.cor_name;
        order.corMobile = save.cor_mobile;
        order.corIdNum = save.cor_id_num;
        order.ceeName = save.cee_name;
        order.ceeMobile = save.cee_mobile;
        order.arrPointName = save.arr_point_name;
        order.payMode = save.pay_mode;
        order.totalPrice = save.total_price;
        order.coFreightF = save.co_freight_f;
        order.coDelivery = save.co_delivery;
        order.deliveryMode = save.delivery_mode;
        order.deliveryModeDisp = save.delivery_mode_disp;
        order.entrustNum = save.entrust_num;
        order.goodsNum = save.goods_num;
        order.receiptN = save.receipt_n;
        order.remark = save.remark;
        // goods is always non-null after this, empty when the form has none, so if
        // handleDataForPrint is then called it sets goodsName to an empty string.
        order.goods = new ArrayList<>();
        if (save.goods != null) {
            for (WaybillSaveBean.GoodsBean saved : save.goods) {
                // Only name, num, pkg, weight, volume, unit price and its unit are copied; other
                // WaybillGoodsBean fields keep their defaults.
                WaybillGoodsBean goods = new WaybillGoodsBean();
                goods.name = saved.name;
                goods.num = saved.num;
                goods.pkg = saved.pkg;
                goods.weight = saved.weight;
                goods.volume = saved.volume;
                goods.unitP = saved.unit_p;
                goods.unitPriceUnit = saved.unit_p_unit;
                order.goods.add(goods);
            }
        }
        info.orderData = order;
        return info;
    }

    public static class DeliveryInfoBean implements Serializable {
        public String key;
        public String name;
    }

    /**
     * Extension data; each Flag string is read by the matching method, where only the exact value
     * "1" means enabled.
     */
    public static class ExtBean implements Serializable {
        /**
         * Map from String to String; null unless present in the data.
         */
        public HashMap<String, String> mPermHide;
        public String deleteFlag;
        public String desertFlag;
        public String modifyFlag;
        public MemberInfoBean memberInfo;
        public String odBasicId;
        public String odLinkId;
        public String orderSt;

        /**
         * Calling equals on the literal keeps a null flag from throwing: null, "0" or " 1" all
         * give false.
         */
        public boolean deleteEnable() {
            return "1".equals(deleteFlag);
        }

        public boolean desertEnable() {
            return "1".equals(desertFlag);
        }

        public boolean modifyEnable() {
            return "1".equals(modifyFlag);
        }

        public static class MemberInfoBean implements Serializable {
            public String bankCardNum;
            public String cardHolder;
            public String coDeliveryMode;
            public String contactPhone;
            public String memberCode;
            public String openBank;
        }
    }

    /**
     * Order fields under camelCase names; fields tagged with PrintField ids from the print
     * template package are the ones meant for printing, the rest only travel with the object.
     */
    public static class OrderDataBean implements Serializable {
        // read by the waybill detail screens
        public String billingDatetime;
        public String cashreturnName;
        public String cashreturnPaid;
        public String cashreturnPhone;
        public String ceeCustomerNo;
        public String ceeIndustry;
        public String coDeliveryAdv;
        public String coDeliveryFreight;
        public String coDeliveryReleaseDays;
        public String coInWhF;
        public String coMakeF;
        public String coReceiptF;
        public String coStorageF;
        public String corCustomerNo;
        public String corIndustry;
        public String deliveryDistance;
        public String discountName;
        public String discountPhone;
        public String expectedReleaseTime;
        public String orderCreatorName;
        public String orderSt;
        public String orderStPoint;
        public String payBillingPaid;
        public String payCredit;
        public String pickDistance;
        public String productType;
        public String qrcode;
        public String rcvStn;
        public String rebateName;
        public String rebatePaid;
        public String rebatePhone;
        public String receiptNum;
        public String receiptRequire;
        public String serviceType;
        public String shudArrDate;
        public String taxInc;
        public String transMode;
        public String transportMode;
        public String truckLength;
        public String truckType;
        public String xpcdArrDate;
        public ArrayList<NameBean> productLine;
        /**
         * Nested holder: baseEnum.mgrIdInfo gives an id and a display text.
         */
        public BaseEnum baseEnum;

        public static class NameBean implements Serializable {
            public String id;
            public String name;
        }

        public static class BaseEnum implements Serializable {
            public MgrIdInfo mgrIdInfo;
        }

        public static class MgrIdInfo implements Serializable {
            public String id;
            public String display;
        }
        /**
         * getFromWaybillSaveBean never sets this; handleDataForPrint writes it from goods.
         */
        @PrintField(2001)
        public String goodsName;
        public String payReceipt;
        public String payOwed;
        public String payMonthly;
        public String payModeDisp;
        public String payCoDelivery;
        public String payBilling;
        public String payArrival;
        public String noticeDelivery;
        public String mgrName;
        public String deliveryMode;
        public String corIdNum;
        public String coUpstairF;
        public String coTransF;
        public String coPkgF;
        public String coPickupF;
        public String coPayAdv;
        public String coMiscF;
        public String coInstallF;
        public String coHandlingF;
        /**
         * Copied from the form's arr_point_name.
         */
        @PrintField(1042)
        public String arrPointName;
        /**
         * arrInfo, ceeAddrInfo, corAddrInfo and startInfo are AddressInfo objects and are not
         * copied from the saved form.
         */
        public AddressInfo arrInfo;
        public String arr_point;
        @PrintField(1051)
        public String billingDate;
        public String cashreturn;
        public AddressInfo ceeAddrInfo;
        public String ceeAddrRemark;
        public String ceeCom;
        public String ceeIdNum;
        @PrintField(1111)
        public String ceeMobile;
        @PrintField(1101)
        public String ceeName;
        public String ceePhone;
        @PrintField(3171)
        public String coDelivery;
        public String coDeliveryF;
        public String coDeliveryFee;
        public String coFreightF;
        public String coInsurance;
        public String coPayAdvPaid;
        public String collectMoneyState;
        public AddressInfo corAddrInfo;
        public String corAddrRemark;
        public String corCom;
        @PrintField(1081)
        public String corMobile;
        @PrintField(1071)
        public String corName;
        public String corPhone;
        public String declaredValue;
        @PrintField(2051)
        public String deliveryModeDisp;
        public String desCity;
        public String discount;
        public String entrustNum;
        /**
         * Source for goodsName in handleDataForPrint; a null list leaves goodsName untouched.
         */
        public ArrayList<WaybillGoodsBean> goods;
        @PrintField(1031)
        public String goodsNum;
        public String innerRemark;
        public String isThrough;
        public String oldIsThrough;
        /**
         * Tagged for printing but left null by getFromWaybillSaveBean, as are s_g_n and
         * startPoint.
         */
        @PrintField(5151)
        public String operatorName;
        @PrintField(1021)
        public String orderNum;
        public String payMode;
        public String pickup;
        public String queryNum;
        public String rebate;
        public String receiptCat;
        public String receiptN;
        @PrintField(5041)
        public String remark;
        public ArrayList<String> route;
        public String routeNick;
        public String route_id;
        @PrintField(2011)
        public String s_g_n;
        public String signState;
        public String srcCity;
        public AddressInfo startInfo;
        @PrintField(1041)
        public String startPoint;
        @PrintField(3001)
        public String totalPrice;

        public static class ArrInfoBean implements Serializable {
            public String showVal;
        }

        public static class CeeAddrInfoBean implements Serializable {
            public String city;
            public String poi;
            public String showVal;
        }

        public static class CorAddrInfoBean implements Serializable {
            public String city;
            public String poi;
            public String showVal;
        }

        public static class StartInfoBean implements Serializable {
            public String showVal;
        }

        /** The print data: this order, with the goods names joined for the printed note. */
        public OrderDataBean handleDataForPrint() {
            // With no goods list, goodsName keeps whatever value it already had, for example one
            // read from JSON.
            if (goods != null) {
                StringBuilder names = new StringBuilder();
                for (WaybillGoodsBean item : goods) {
                    // Null and empty names are skipped, so goods named "Desk", null, "" and
                    // "Chair" give "Desk,Chair".
                    if (item.name != null && !item.name.isEmpty()) {
                        // A comma goes before every name after the first appended one, never at
                        // the start.
                        names.append(names.length() > 0 ? "," : "").append(item.name);
                    }
                }
                // With an empty list or only null or empty names this sets goodsName to an empty
                // string.
                goodsName = names.toString();
            }
            // Returns the same instance, changed in place, so the call can be chained.
            return this;
        }
    }

    /**
     * Order status flags as strings; only desertedFlag has a boolean reader here.
     */
    public static class OrderFlag implements Serializable {
        public String abnormalFlag;
        public String backFlag;
        public String coDeliverySettleFlag;
        public String desertedFlag;
        public String modifyFlag;
        public String noticeDeliveryFlag;
        public String receiptOpFlag;
        public String totalPriceSettleFlag;

        /**
         * True only for the exact string "1"; a null flag gives false.
         */
        public boolean deserted() {
            return "1".equals(desertedFlag);
        }
    }

    /**
     * One pickup record; every field, weights and fees included, is a String.
     */
    public static class PickupData implements Serializable {
        public String bPickupBatch;
        public String bPickupComId;
        public String bPickupDrName;
        public String bPickupDrPhone;
        public String bPickupFinishT;
        public String bPickupOperator;
        public String bPickupRemark;
        public String bPickupT;
        public String bPickupTrNum;
        public String num;
        public String pickupF;
        public String pickupFinishComId;
        public String pickupFinishOperator;
        public String pickupSt;
        public String volume;
        public String weight;
    }

    /**
     * Key/name row used by pointCostInfo; the sign, standard cost, tr and trans rows have the same
     * shape.
     */
    public static class PointCostInfoBean implements Serializable {
        public String key;
        public String name;
    }

    /**
     * One shuttle record, shaped like PickupData with shuttle fields; all values are Strings.
     */
    public static class ShuttleData implements Serializable {
        public String bDrName;
        public String bDrPhone;
        public String bRemark;
        public String bShuttleF;
        public String bTrNum;
        public String num;
        public String shuttleArrComId;
        public String shuttleArrOpName;
        public String shuttleArrT;
        public String shuttleBatch;
        public String shuttleDstCity;
        public String shuttleSt;
        public String shuttleTruckComId;
        public String shuttleTruckOpName;
        public String shuttleTruckT;
        public String volume;
        public String weight;
    }

    public static class SignInfoBean implements Serializable {
        public String key;
        public String name;
    }

    public static class StdCostBean implements Serializable {
        public String key;
        public String name;
    }

    public static class TrInfoBean implements Serializable {
        public String key;
        public String name;
    }

    public static class TransInfoBean implements Serializable {
        public String key;
        public String name;
    }

    /**
     * Wraps the pickup records under a data list, null until set.
     */
    public static class PickupInfoBean implements Serializable {
        public ArrayList<PickupData> data;
    }

    public static class ShuttleInfoBean implements Serializable {
        public ArrayList<ShuttleData> data;
    }
}
