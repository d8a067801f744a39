package com.talritix.assistant.model.entity.reimburse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** One expense line of a reimbursement: amount, fee type, who it belongs to and what it concerns. */
public class ReInfoBean implements Serializable {
    public String amount;
    public String expense;
    public String expenseId;
    public String subjectCode;
    public String subjectId;
    public String subjectName;
    public ArrayList<String> assist;
    public BelongInfo belong;
    public String orderNum;
    public String batchNum;
    public String batchId;
    public String truckNum;
    public String truckId;
    public String driverId;
    public String driverName;
    @SerializedName("abstract")
    public String abstractX;

    /** The line's waybill, batch, truck, driver and note, as the detail list shows them. */
    public String getReInfoShowText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{orderNum, batchNum, truckNum, driverName, abstractX}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "  " : "").append(part);
            }
        }
        return text.toString();
    }
}
