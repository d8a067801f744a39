/*
 * Models a full order parsed from one JSON object: parties at both ends, goods, vehicle and driver
 * details, a long series of price and payment fields, a creation time and a list of MMFootmark
 * entries. Almost every value is kept as the text the JSON supplied, so amounts and flags must be
 * parsed by whoever uses them; only inUse is an int and createTime a Date. fromJson fills the
 * fields, and the getters return the stored objects themselves rather than copies.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONArray;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONObject;

public class MMOrder implements Serializable {
    /**
     * Several payment kinds share one pattern: a base amount field plus a Flag field and an Unpaid
     * field with the same prefix, here arrivalPay, arrivalPayFlag and arrivalPayUnpaid. The
     * credit, cash return, discount, pay back, billing, co-delivery, monthly and to-pay groups
     * follow the same pattern. All three parts are plain strings copied from keys named the same
     * way in snake case.
     */
    public String arrivalPay;
    public String arrivalPayByCredit;
    public String arrivalPayByCreditFlag;
    public String arrivalPayByCreditUnpaid;
    public String arrivalPayFlag;
    public String arrivalPayUnpaid;
    public String carBatch;
    public String carNum;
    public String cashReturn;
    public String cashReturnFlag;
    public String cashReturnUnpaid;
    public String coDeliveryFee;
    /**
     * collectionOnDelivery and collectionOnDeliveryZh come from separate keys and are stored
     * independently, and nothing in this class keeps them in step.
     */
    public String collectionOnDelivery;
    public String collectionOnDeliveryZh;
    public String companyName;
    public String consigneeAddress;
    public String consigneeMode;
    public String consigneeName;
    public String consigneeTelephone;
    public String consignorAddress;
    public String consignorName;
    public String consignorTelephone;
    /** The billing time; the screens and the printer format it as a date. */
    public Date createTime;
    public String deliveryPrice;
    public String discount;
    public String discountFlag;
    public String discountUnpaid;
    public String driverName;
    public String driverTelephone;
    public String dstPhone;
    /**
     * The individual charges, such as freight, delivery, handling, insurance, pick-goods, upstairs
     * and misc prices, are separate strings. Nothing in this class sums them into orderPrice or
     * price.
     */
    public String freightPrice;
    public String gid;
    public String goodValue;
    public String goodsAmount;
    public String goodsName;
    public String handlingPrice;
    /**
     * Read with optInt, so it is 0 when in_use is missing or not numeric, and a numeric string
     * such as "1" becomes 1.
     */
    public int inUse;
    public String insurancePrice;
    public String miscPrice;
    /**
     * Starts empty so that an order never parsed still has a usable list. fromJson swaps in a new
     * list on each call rather than clearing this one.
     */
    public ArrayList<MMFootmark> mmFootmarkList = new ArrayList<>();
    public String operatorName;
    public String orderFrom;
    public String orderId;
    public String orderNum;
    /**
     * orderPrice and orderPriceZh are likewise two independent strings read from two keys.
     */
    public String orderPrice;
    public String orderPriceZh;
    public String orderStatus;
    public String orderTo;
    public String outCompany;
    public String outCompanyTel;
    public String packingManner;
    public String payAdvance;
    public String payBack;
    public String payBackFlag;
    public String payBackUnpaid;
    public String payBilling;
    public String payBillingFlag;
    public String payBillingUnpaid;
    public String payCoDelivery;
    public String payCoDeliveryFlag;
    public String payCoDeliveryUnpaid;
    public String payMonth;
    public String payMonthFlag;
    public String payMonthUnpaid;
    public String pickGoodPrice;
    public String price;
    public String receiptNum;
    public String remark;
    /**
     * Kept as text like the other flag fields, so both "1" and 1 in the JSON end up as "1".
     */
    public String signFlag;
    public String srcPhone;
    public String startAddr;
    public String toPay;
    public String toPayFlag;
    public String toPayUnpaid;
    public String transFreight;
    /**
     * Unlike createTime, this time is kept as the raw string from trans_out_time, with no
     * conversion.
     */
    public String transOutTime;
    public String transPaymentModeText;
    public String upstairsPrice;
    public String volume;
    public String volumeUnit;
    /**
     * weight and volume are stored apart from weightUnit and volumeUnit, so a figure has meaning
     * only together with its unit.
     */
    public String weight;
    public String weightUnit;

    public MMOrder() {
    }

    /**
     * Copies each key into its field. String fields use optString, so a missing key or JSON null
     * gives an empty string, and a number such as 35.5 gives "35.5". A null object returns at once
     * and leaves every field as it was, the footmark list included.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        arrivalPay = obj.optString("arrival_pay");
        arrivalPayByCredit = obj.optString("arrival_pay_by_credit");
        arrivalPayByCreditFlag = obj.optString("arrival_pay_by_credit_flag");
        arrivalPayByCreditUnpaid = obj.optString("arrival_pay_by_credit_unpaid");
        arrivalPayFlag = obj.optString("arrival_pay_flag");
        arrivalPayUnpaid = obj.optString("arrival_pay_unpaid");
        carBatch = obj.optString("car_batch");
        carNum = obj.optString("car_num");
        cashReturn = obj.optString("cash_return");
        cashReturnFlag = obj.optString("cash_return_flag");
        cashReturnUnpaid = obj.optString("cash_return_unpaid");
        coDeliveryFee = obj.optString("co_delivery_fee");
        collectionOnDelivery = obj.optString("collection_on_delivery");
        collectionOnDeliveryZh = obj.optString("collection_on_delivery_zh");
        companyName = obj.optString("company_name");
        consigneeAddress = obj.optString("consignee_address");
        consigneeMode = obj.optString("consignee_mode");
        consigneeName = obj.optString("consignee_name");
        consigneeTelephone = obj.optString("consignee_telephone");
        consignorAddress = obj.optString("consignor_address");
        consignorName = obj.optString("consignor_name");
        consignorTelephone = obj.optString("consignor_telephone");
        // create_time is read as whole seconds and multiplied by 1000 for the millisecond Date
        // constructor, so 90 becomes new Date(90000), 90 seconds after the epoch, and 90.7 is cut
        // to 90 first. When the key is absent the field is null. When the key is present but JSON
        // null or not numeric, optLong returns 0 and the field becomes the epoch instant rather
        // than null.
        createTime = obj.has("create_time") ? new Date(obj.optLong("create_time") * 1000) : null;
        deliveryPrice = obj.optString("delivery_price");
        discount = obj.optString("discount");
        discountFlag = obj.optString("discount_flag");
        discountUnpaid = obj.optString("discount_unpaid");
        driverName = obj.optString("driver_name");
        driverTelephone = obj.optString("driver_telephone");
        dstPhone = obj.optString("dst_phone");
        freightPrice = obj.optString("freight_price");
        gid = obj.optString("gid");
        goodValue = obj.optString("good_value");
        goodsAmount = obj.optString("goods_amount");
        goodsName = obj.optString("goods_name");
        handlingPrice = obj.optString("handling_price");
        inUse = obj.optInt("in_use");
        insurancePrice = obj.optString("insurance_price");
        miscPrice = obj.optString("misc_price");
        // Replacing the list before the loop means a re-parse drops the previous entries instead
        // of adding to them. Any list a caller obtained earlier keeps the old items.
        mmFootmarkList = new ArrayList<>();
        JSONArray mmFootmarkListArray = obj.optJSONArray("mm_footmark_list");
        // A missing or non-array mm_footmark_list gives null, which ends the loop at once and
        // leaves the list empty. Each slot produces one MMFootmark, in array order. A slot that is
        // not an object still adds an item, built by passing null to MMFootmark.fromJson.
        for (int i = 0; mmFootmarkListArray != null && i < mmFootmarkListArray.length(); i++) {
            MMFootmark item = new MMFootmark();
            item.fromJson(mmFootmarkListArray.optJSONObject(i));
            mmFootmarkList.add(item);
        }
        operatorName = obj.optString("operator_name");
        orderFrom = obj.optString("order_from");
        orderId = obj.optString("order_id");
        orderNum = obj.optString("order_num");
        orderPrice = obj.optString("order_price");
        orderPriceZh = obj.optString("order_price_zh");
        orderStatus = obj.optString("order_status");
        orderTo = obj.optString("order_to");
        outCompany = obj.optString("out_company");
        outCompanyTel = obj.optString("out_company_tel");
        packingManner = obj.optString("packing_manner");
        payAdvance = obj.optString("pay_advance");
        payBack = obj.optString("pay_back");
        payBackFlag = obj.optString("pay_back_flag");
        payBackUnpaid = obj.optString("pay_back_unpaid");
        payBilling = obj.optString("pay_billing");
        payBillingFlag = obj.optString("pay_billing_flag");
        payBillingUnpaid = obj.optString("pay_billing_unpaid");
        payCoDelivery = obj.optString("pay_co_delivery");
        payCoDeliveryFlag = obj.optString("pay_co_delivery_flag");
        payCoDeliveryUnpaid = obj.optString("pay_co_delivery_unpaid");
        payMonth = obj.optString("pay_month");
        payMonthFlag = obj.optString("pay_month_flag");
        payMonthUnpaid = obj.optString("pay_month_unpaid");
        pickGoodPrice = obj.optString("pick_good_price");
        price = obj.optString("price");
        receiptNum = obj.optString("receipt_num");
        remark = obj.optString("remark");
        signFlag = obj.optString("sign_flag");
        srcPhone = obj.optString("src_phone");
        startAddr = obj.optString("start_addr");
        toPay = obj.optString("to_pay");
        toPayFlag = obj.optString("to_pay_flag");
        toPayUnpaid = obj.optString("to_pay_unpaid");
        transFreight = obj.optString("trans_freight");
        transOutTime = obj.optString("trans_out_time");
        transPaymentModeText = obj.optString("trans_payment_mode_text");
        upstairsPrice = obj.optString("upstairs_price");
        volume = obj.optString("volume");
        volumeUnit = obj.optString("volume_unit");
        weight = obj.optString("weight");
        weightUnit = obj.optString("weight_unit");
    }

    public String getArrivalPay() {
        return arrivalPay;
    }

    public String getArrivalPayByCredit() {
        return arrivalPayByCredit;
    }

    public String getArrivalPayByCreditFlag() {
        return arrivalPayByCreditFlag;
    }

    public String getArrivalPayByCreditUnpaid() {
        return arrivalPayByCreditUnpaid;
    }

    /**
     * Returns the raw string from arrival_pay_flag, empty when the key was missing; no
     * interpretation is applied here.
     */
    public String getArrivalPayFlag() {
        return arrivalPayFlag;
    }

    public String getArrivalPayUnpaid() {
        return arrivalPayUnpaid;
    }

    public String getCarBatch() {
        return carBatch;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCashReturn() {
        return cashReturn;
    }

    public String getCashReturnFlag() {
        return cashReturnFlag;
    }

    public String getCashReturnUnpaid() {
        return cashReturnUnpaid;
    }

    public String getCoDeliveryFee() {
        return coDeliveryFee;
    }

    public String getCollectionOnDelivery() {
        return collectionOnDelivery;
    }

    public String getCollectionOnDeliveryZh() {
        return collectionOnDeliveryZh;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getConsigneeMode() {
        return consigneeMode;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneeTelephone() {
        return consigneeTelephone;
    }

    public String getConsignorAddress() {
        return consignorAddress;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public String getConsignorTelephone() {
        return consignorTelephone;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it through setTime alters this
     * order. The value is null when create_time was absent.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountFlag() {
        return discountFlag;
    }

    public String getDiscountUnpaid() {
        return discountUnpaid;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTelephone() {
        return driverTelephone;
    }

    public String getDstPhone() {
        return dstPhone;
    }

    public String getFreightPrice() {
        return freightPrice;
    }

    public String getGid() {
        return gid;
    }

    public String getGoodValue() {
        return goodValue;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getHandlingPrice() {
        return handlingPrice;
    }

    public int getInUse() {
        return inUse;
    }

    public String getInsurancePrice() {
        return insurancePrice;
    }

    public String getMiscPrice() {
        return miscPrice;
    }

    /**
     * Returns the live list, so adding or removing items through it changes this order until the
     * next fromJson call replaces the list.
     */
    public ArrayList<MMFootmark> getMmFootmarkList() {
        return mmFootmarkList;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderPriceZh() {
        return orderPriceZh;
    }

    /**
     * Returns the status text as sent, empty when order_status was missing, and never null after a
     * fromJson call with a non-null object.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTo() {
        return orderTo;
    }

    public String getOutCompany() {
        return outCompany;
    }

    public String getOutCompanyTel() {
        return outCompanyTel;
    }

    public String getPackingManner() {
        return packingManner;
    }

    public String getPayAdvance() {
        return payAdvance;
    }

    public String getPayBack() {
        return payBack;
    }

    public String getPayBackFlag() {
        return payBackFlag;
    }

    public String getPayBackUnpaid() {
        return payBackUnpaid;
    }

    public String getPayBilling() {
        return payBilling;
    }

    public String getPayBillingFlag() {
        return payBillingFlag;
    }

    public String getPayBillingUnpaid() {
        return payBillingUnpaid;
    }

    public String getPayCoDelivery() {
        return payCoDelivery;
    }

    public String getPayCoDeliveryFlag() {
        return payCoDeliveryFlag;
    }

    public String getPayCoDeliveryUnpaid() {
        return payCoDeliveryUnpaid;
    }

    public String getPayMonth() {
        return payMonth;
    }

    public String getPayMonthFlag() {
        return payMonthFlag;
    }

    public String getPayMonthUnpaid() {
        return payMonthUnpaid;
    }

    public String getPickGoodPrice() {
        return pickGoodPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getReceiptNum() {
        return receiptNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public String getSrcPhone() {
        return srcPhone;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public String getToPay() {
        return toPay;
    }

    public String getToPayFlag() {
        return toPayFlag;
    }

    public String getToPayUnpaid() {
        return toPayUnpaid;
    }

    public String getTransFreight() {
        return transFreight;
    }

    public String getTransOutTime() {
        return transOutTime;
    }

    public String getTransPaymentModeText() {
        return transPaymentModeText;
    }

    public String getUpstairsPrice() {
        return upstairsPrice;
    }

    public String getVolume() {
        return volume;
    }

    public String getVolumeUnit() {
        return volumeUnit;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Returns the unit text that goes with getWeight, empty when weight_unit was missing.
     */
    public String getWeightUnit() {
        return weightUnit;
    }
}
