package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanVehicleData implements Serializable {
    public int abnCount;
    public String abnormalId;
    public String arrPoint;
    public boolean bundle;
    public String comId;
    public ArrayList<String> customGoodSn;
    public String deliveryMode;
    public String deliveryModeDisp;
    public String deliverySt;
    public String entrustNum;
    public int errCount;
    public int errNo;
    public String errOrderNum;
    public int errType;
    public FinanceDispBean financeDisp;
    public ArrayList<String> gName;
    public ArrayList<String> gVolume;
    public ArrayList<String> gWeight;
    public ArrayList<String> goodSn;
    public String innerTransSt;
    public boolean isErrModel;
    public boolean isResult;
    public boolean isUnload;
    public int leftCount;
    public String loadSerialNum;
    public String loadSuborderNum;
    public String localScanType;
    public String mBusinessType;
    public String num;
    public String opFilter;
    public String payArrival;
    public String payMode;
    public String pointTransSt;
    public String route;
    public ArrayList<String> routeComIdList;
    public String routeId;
    public String routeTime;
    public String scanContent;
    public String scanLoadType;
    public ArrayList<String> scanSnList;
    public ArrayList<String> scanSubList;
    public String scanType;
    public ArrayList<String> scannedSerialNum;
    public ArrayList<String> scannedSuborderNum;
    public ArrayList<String> signScanSn;
    public String sugContent;
    public int tmpScanType;
    public String transMode;
    public ArrayList<String> unloadScanSn;
    public String validScanSnList;
    public String validScanSubList;
    public String voiceMsg;
    public String volume;
    public String volumeAmount;
    public String weight;
    public String weightAmount;
    public String arr;
    public String billingDate;
    public int canScanCount;
    public String errorReason;
    public String id;
    public String loadVolume;
    public String loadWeight;
    public String odLinkId;
    public String orderNum;
    public String routeRawJson;
    public int scanCount;
    public String sn;
    public String snOld;
    public String start;

    public ScanVehicleData() {
    }

    public ScanVehicleData(ScanVehicleData arg0) {
        // FILL
    }

    public void addSn(String arg0) {
        // FILL
       
    }

    public String calcCurScanType(boolean arg0, String arg1) {
        // FILL
        return null;
    }

    public int canAddSn(String arg0, boolean arg1) {
        // FILL
        return 0;
    }

    public String getArr() {
        return arr;
    }

    public String getBillingDate() {
        return billingDate;
    }

    public int getCanScanCount() {
        return canScanCount;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getId() {
        return id;
    }

    public String getLoadVolume() {
        return loadVolume;
    }

    public String getLoadWeight() {
        return loadWeight;
    }

    public String getNum() {
        return num;
    }

    public String getOdLinkId() {
        return odLinkId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getRouteRawJson() {
        return routeRawJson;
    }

    public int getScanCount() {
        return scanCount;
    }

    public String getSn() {
        return sn;
    }

    public String getSnOld() {
        return snOld;
    }

    public String getStart() {
        return start;
    }

    public boolean isBundle() {
        return bundle;
    }

    public boolean removeSn(String arg0) {
        // FILL
        return false;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public void setBillingDate(String billingDate) {
        this.billingDate = billingDate;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setOdLinkId(String odLinkId) {
        this.odLinkId = odLinkId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setRouteRawJson(String routeRawJson) {
        this.routeRawJson = routeRawJson;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSnOld(String snOld) {
        this.snOld = snOld;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void updateCanScanCount(int arg0) {
        // FILL
       
    }

    public static class NetPointInfo implements Serializable {
        public String arrFee;
        public String bDeliveryF;
        public String billingFee;
        public String companyId;
        public String companyName;
        public String companyType;
        public String deliveryFTotal;
        public String fuelCardFee;
        public String insurFee;
        public String rcpFee;

        public NetPointInfo() {
        }
    }

    public static class FinanceDispBean implements Serializable {
        public CashreturnBean cashreturn;
        public PayBillingBean payBilling;
        public PickupFBean pickupF;

        public static class CashreturnBean implements Serializable {
            public String cashStatus;
        }

        public static class PayBillingBean implements Serializable {
            public String cashStatus;
        }

        public static class PickupFBean implements Serializable {
            public String cashStatus;
        }
    }
}
