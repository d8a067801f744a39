/*
 * Holds one transfer order read from a JSON object as plain strings: order number, billing date,
 * both parties, route, goods with count, weight and volume, freight, payment and packing modes, a
 * transfer flag and three unit labels. fromJson overwrites every field, so an instance can be
 * reused for a new object, and any key missing from the JSON leaves its field as "".
 * MMTransferAllInfo builds one of these for each row of its list.
 */
package com.talritix.manager.model.entity;

import com.talritix.manager.model.entity.base.MMModel;

import org.json.JSONObject;

public class MMTransfer extends MMModel {

    /**
     * Field names mirror the JSON keys, including their mixed capitalisation, except for freight.
     */
    private String OrderNum = "";
    private String billingDate = "";
    private String ConsignorName = "";
    private String ConsigneeName = "";
    private String startCity = "";
    private String toCity = "";
    private String GoodsName = "";
    /**
     * Numbers, Weight and Volume are text, so any arithmetic on them needs the caller to parse
     * them first.
     */
    private String Numbers = "";
    private String Weight = "";
    private String Volume = "";
    private String order_id = "";
    private String freight = "";
    private String PaymentMode = "";
    private String PacketMode = "";
    /**
     * A flag kept as the raw text sent, with no parsing into a boolean; a JSON true is stored as
     * "true".
     */
    private String is_transfer = "";

    /**
     * Unit labels for the count, weight and volume values. They are read from camelCase keys such
     * as "weightUnit".
     */
    private String numbersUnit = "";
    private String weightUnit = "";
    private String volumeUnit = "";

    /**
     * No key is required. optString returns "" for a missing key and turns numbers and booleans
     * into text, e.g. 3.5 into "3.5". The JSON object itself must not be null.
     */
    public void fromJson(JSONObject jsonObj) {
        OrderNum = jsonObj.optString("OrderNum");
        billingDate = jsonObj.optString("billingDate");
        ConsignorName = jsonObj.optString("ConsignorName");
        ConsigneeName = jsonObj.optString("ConsigneeName");
        startCity = jsonObj.optString("startCity");
        toCity = jsonObj.optString("toCity");
        GoodsName = jsonObj.optString("GoodsName");
        Numbers = jsonObj.optString("Numbers");
        Weight = jsonObj.optString("Weight");
        Volume = jsonObj.optString("Volume");
        order_id = jsonObj.optString("order_id");
        // Freight is read from the JSON key "totalPrice", not from "freight".
        freight = jsonObj.optString("totalPrice");
        PaymentMode = jsonObj.optString("PaymentMode");
        PacketMode = jsonObj.optString("PacketMode");
        is_transfer = jsonObj.optString("is_transfer");

        numbersUnit = jsonObj.optString("numbersUnit");
        weightUnit = jsonObj.optString("weightUnit");
        volumeUnit = jsonObj.optString("volumeUnit");


    }

    public String getOrderNum() {
        return OrderNum;
    }

    /**
     * The field and the parameter differ only in the case of the first letter, which Java treats
     * as different names, so the bare assignment sets the field.
     */
    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(String billingDate) {
        this.billingDate = billingDate;
    }

    public String getConsignorName() {
        return ConsignorName;
    }

    public void setConsignorName(String consignorName) {
        ConsignorName = consignorName;
    }

    public String getConsigneeName() {
        return ConsigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        ConsigneeName = consigneeName;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getNumbers() {
        return Numbers;
    }

    public void setNumbers(String numbers) {
        Numbers = numbers;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getPacketMode() {
        return PacketMode;
    }

    public void setPacketMode(String packetMode) {
        PacketMode = packetMode;
    }

    public String getIs_transfer() {
        return is_transfer;
    }

    public void setIs_transfer(String is_transfer) {
        this.is_transfer = is_transfer;
    }

    public String getNumbersUnit() {
        return numbersUnit;
    }

    public void setNumbersUnit(String numbersUnit) {
        this.numbersUnit = numbersUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getVolumeUnit() {
        return volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

}
