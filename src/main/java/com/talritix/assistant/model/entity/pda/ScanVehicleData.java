package com.talritix.assistant.model.entity.pda;

import android.text.TextUtils;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class ScanVehicleData implements Serializable {
    public static final String SCAN_TYPE_ORDER = "1";
    public static final String SCAN_TYPE_SERIAL = "2";
    public static final String SCAN_TYPE_SUB = "3";

    public int abnCount;
    public String abnormalId;
    public String arrPoint;
    public String bundle;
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
    public ArrayList<String> loadSerialNum = new ArrayList<>();
    public ArrayList<String> loadSuborderNum = new ArrayList<>();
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
    public ArrayList<String> scanSnList = new ArrayList<>();
    public ArrayList<String> scanSubList = new ArrayList<>();
    public String scanType;
    public ArrayList<String> scannedSerialNum = new ArrayList<>();
    public ArrayList<String> scannedSuborderNum = new ArrayList<>();
    public ArrayList<String> signScanSn = new ArrayList<>();
    public String sugContent;
    public int tmpScanType;
    public String transMode;
    public ArrayList<String> unloadScanSn = new ArrayList<>();
    public ArrayList<String> validScanSnList = new ArrayList<>();
    public ArrayList<String> validScanSubList = new ArrayList<>();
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
    public String odLinkId;
    public String orderNum;
    public String routeRawJson;
    public int scanCount;
    public String sn;
    public String snOld;
    public String start;

    public ScanVehicleData() {
    }

    /** A copy whose scan lists are its own, so scanning the copy leaves the source as it was. */
    public ScanVehicleData(ScanVehicleData other) {
        for (Field field : ScanVehicleData.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(this, field.get(other));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        scanSnList = new ArrayList<>(other.scanSnList);
        scanSubList = new ArrayList<>(other.scanSubList);
        validScanSnList = new ArrayList<>(other.validScanSnList);
        validScanSubList = new ArrayList<>(other.validScanSubList);
    }

    /** Records a scanned serial ("2") or goods sub-number ("3"); a waybill-number scan ("1") records nothing. */
    public void addSn(String value) {
        String type = calcCurScanType(false, value);
        if (SCAN_TYPE_SUB.equals(type)) {
            scanSubList.add(value);
            validScanSubList.add(value);
        } else if (SCAN_TYPE_SERIAL.equals(type)) {
            scanSnList.add(value);
            validScanSnList.add(value);
        }
    }

    /**
     * The kind of code scanned for this waybill, from what the scan screen hands in (the piece suffix of
     * the code, or the whole goods sub-number): "1" the waybill number itself (no suffix) or a location
     * code, which takes the whole count; "3" one of its goods sub-numbers; "2" a piece serial ("1".."n").
     */
    public String calcCurScanType(boolean isLocCode, String value) {
        if (isLocCode || TextUtils.isEmpty(value)) {
            return SCAN_TYPE_ORDER;
        }
        if (tmpScanType == 1 || goodSn != null && goodSn.contains(value)) {
            return SCAN_TYPE_SUB;
        }
        if (value.equals(orderNum) || value.equals(sn) || value.equals(snOld)) {
            return SCAN_TYPE_ORDER;
        }
        return SCAN_TYPE_SERIAL;
    }

    /**
     * 0 when the code may be counted; else 1 scanned twice, 2 a packed waybill that needs its
     * serial codes, 3 another kind of code than the one this waybill was scanned with, 4 a serial
     * beyond the waybill's pieces, 5 a piece that was not loaded on this vehicle (it is still counted
     * by the caller).
     */
    public int canAddSn(String value, boolean isLocCode) {
        if (isLocCode) {
            return 0;
        }
        String type = calcCurScanType(false, value);
        if (isBundle() && SCAN_TYPE_ORDER.equals(type)) {
            return 2;
        }
        if (scanCount > 0 && !TextUtils.isEmpty(localScanType) && !TextUtils.equals(localScanType, type)) {
            return 3;
        }
        if (SCAN_TYPE_SERIAL.equals(type) && !isPieceOfThisWaybill(value)) {
            return 4;
        }
        if (SCAN_TYPE_SERIAL.equals(type) && (scanSnList.contains(value) || scannedSerialNum != null && scannedSerialNum.contains(value))) {
            return 1;
        }
        if (SCAN_TYPE_SUB.equals(type) && (scanSubList.contains(value) || scannedSuborderNum != null && scannedSuborderNum.contains(value))) {
            return 1;
        }
        if (isUnload && SCAN_TYPE_SERIAL.equals(type) && loadSerialNum != null && !loadSerialNum.isEmpty() && !loadSerialNum.contains(value)) {
            return 5;
        }
        if (isUnload && SCAN_TYPE_SUB.equals(type) && loadSuborderNum != null && !loadSuborderNum.isEmpty() && !loadSuborderNum.contains(value)) {
            return 5;
        }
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

    /** The volume of the pieces scanned so far: the waybill's volume shared out per piece. */
    public double getLoadVolume() {
        return scannedShare(volume);
    }

    /** The weight of the pieces scanned so far: the waybill's weight shared out per piece. */
    public double getLoadWeight() {
        return scannedShare(weight);
    }

    private double scannedShare(String total) {
        double amount = parseNumber(total);
        double pieces = parseNumber(num);
        if (pieces <= 0) {
            return amount;
        }
        return Math.round(amount * scanCount / pieces * 1000) / 1000.0;
    }

    private static double parseNumber(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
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

    /** A packed waybill: its pieces are on trays ("bundle" holds the tray count), so each piece's serial must be scanned. */
    public boolean isBundle() {
        return !TextUtils.isEmpty(bundle) && !"0".equals(bundle);
    }

    /** A serial "1".."n" names one of the waybill's n pieces; any other serial is accepted as it is. */
    private boolean isPieceOfThisWaybill(String serial) {
        double pieces = parseNumber(num);
        if (pieces <= 0 || !serial.matches("\\d+")) {
            return true;
        }
        int index;
        try {
            index = Integer.parseInt(serial);
        } catch (NumberFormatException e) {
            return false;
        }
        return index >= 1 && index <= pieces;
    }

    public boolean removeSn(String value) {
        validScanSnList.remove(value);
        validScanSubList.remove(value);
        return scanSnList.remove(value) | scanSubList.remove(value);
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

    /** The pieces still to be scanned of the waybill (the batch's manifest: loaded less unloaded); they may be scanned. */
    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
        this.canScanCount = leftCount;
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

    public void updateCanScanCount(int canScanCount) {
        this.canScanCount = canScanCount;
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
        public CashStatusBean cashreturn;
        public CashStatusBean payBilling;
        public CashStatusBean pickupF;

        public static class CashStatusBean implements Serializable {
            public String cashStatus;
        }
    }
}
