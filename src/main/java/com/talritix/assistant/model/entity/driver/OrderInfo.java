package com.talritix.assistant.model.entity.driver;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public String batchType;
    public String ceeAddr;
    public String ceeMobile;
    public String ceeName;
    public String city;
    public String coDelivery;
    public String corAddr;
    public String corMobile;
    public String corName;
    public String deliveryFee;
    public String deliveryMode;
    public String deliverySt;
    public String goodsInfo;
    public String odLinkId;
    public String orderNum;
    public String payArrival;
    public String pickupFee;
    public String pickupSt;
    public String poi;
    public String receiptN;
    public String remark;
    public String signSt;
    public String totalPrice;

    public boolean isMatchQuery(String arg0) {
        // FILL
        return false;
    }
}
