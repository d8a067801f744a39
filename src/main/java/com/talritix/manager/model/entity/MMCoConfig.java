/*
 * Holds fee, insurance, payment and unit settings as strings, plus a list of remark texts.
 * fromJson copies each setting from its snake_case key and appends the elements of the remark_list
 * array in order.
 */
package com.talritix.manager.model.entity;

import org.json.JSONArray;
import org.json.JSONObject;
import java.io.Serializable;
import java.util.ArrayList;

public class MMCoConfig implements Serializable {
    public String ceeMode;
    public String coDeliveryFeeRate;
    public String feeRate;
    public String insuranceFee;
    public String insuranceFeeRate;
    public String insuranceFeeRateType;
    public String insuranceLowFeeRate;
    public String lowFeeRate;
    public String paymentMode;
    public String receiptNum;
    /**
     * Created empty with the object; fromJson only appends to this list and never replaces or
     * clears it.
     */
    public ArrayList<String> remarkList = new ArrayList<>();
    public String valuation;
    public String weightUnit;

    /**
     * Scalar settings are overwritten on every call, but remarks accumulate: parsing
     * {"remark_list":["a","b"]} twice leaves four entries, a, b, a, b.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        ceeMode = obj.optString("cee_mode");
        coDeliveryFeeRate = obj.optString("co_delivery_fee_rate");
        feeRate = obj.optString("fee_rate");
        insuranceFee = obj.optString("insurance_fee");
        insuranceFeeRate = obj.optString("insurance_fee_rate");
        insuranceFeeRateType = obj.optString("insurance_fee_rate_type");
        insuranceLowFeeRate = obj.optString("insurance_low_fee_rate");
        lowFeeRate = obj.optString("low_fee_rate");
        paymentMode = obj.optString("payment_mode");
        // receipt_num is stored as text like the rates, and the caller converts it when a number
        // is needed.
        receiptNum = obj.optString("receipt_num");
        valuation = obj.optString("valuation");
        weightUnit = obj.optString("weight_unit");
        JSONArray remarks = obj.optJSONArray("remark_list");
        // The null check sits in the loop condition, so a missing or non-array remark_list skips
        // the loop and leaves the list as it was.
        for (int i = 0; remarks != null && i < remarks.length(); i++) {
            remarkList.add(remarks.optString(i));
        }
    }

    public String getCeeMode() {
        return ceeMode;
    }

    public String getCoDeliveryFeeRate() {
        return coDeliveryFeeRate;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public String getInsuranceFeeRate() {
        return insuranceFeeRate;
    }

    public String getInsuranceFeeRateType() {
        return insuranceFeeRateType;
    }

    public String getInsuranceLowFeeRate() {
        return insuranceLowFeeRate;
    }

    public String getLowFeeRate() {
        return lowFeeRate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getReceiptNum() {
        return receiptNum;
    }

    public ArrayList<String> getRemarkList() {
        return remarkList;
    }

    public String getValuation() {
        return valuation;
    }

    public String getWeightUnit() {
        return weightUnit;
    }
}
