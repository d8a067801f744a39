/*
 * One node of a report card tree. It carries display flags, a place in the tree (level, pId,
 * childrenList) and pairs of figures such as bCount beside mBCount and bVolume beside mBVolume.
 * All figures are kept as strings, exactly as sent. The getters return fields unchanged, and
 * nothing here derives or formats a value.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;

public class BIReportCardBean implements Serializable {
    /**
     * isAdd, isExpand, isShow and level have no accessors. They are public and read or written
     * directly by whoever builds the tree.
     */
    public boolean isAdd;
    public boolean isExpand;
    public boolean isShow;
    public int level;
    public String pId;
    public String bCount;
    public String bN;
    public String bTrTransFTotal;
    public String bVolume;
    public String bWeight;
    /**
     * This stays null unless it is set or parsed from the answer, so check it before iterating.
     */
    public java.util.List<BIReportCardBean> childrenList;
    /**
     * hasChild is a String, not a boolean, and nothing here converts it, so tests must compare its
     * text as the server sends it.
     */
    public String hasChild;
    public String id;
    public String mBCount;
    public String mBN;
    public String mBTrTransFTotal;
    public String mBVolume;
    public String mBWeight;
    public String mOActualPrice;
    public String mON;
    public String mOTotalPrice;
    public String mOVolume;
    public String mOWeight;
    public String mOrderNum;
    public String name;
    public String oActualPrice;
    public String oN;
    public String oTotalPrice;
    public String oVolume;
    public String oWeight;
    public String orderNum;
    public boolean checked;

    public String getBCount() {
        return bCount;
    }

    public String getBN() {
        return bN;
    }

    public String getBTrTransFTotal() {
        return bTrTransFTotal;
    }

    public String getBVolume() {
        return bVolume;
    }

    public String getBWeight() {
        return bWeight;
    }

    public java.util.List<BIReportCardBean> getChildrenList() {
        return childrenList;
    }

    public String getHasChild() {
        return hasChild;
    }

    public String getId() {
        return id;
    }

    /**
     * Getter names capitalise the field's first letter, so getMBCount returns mBCount, and getBN
     * returns bN rather than a field named BN.
     */
    public String getMBCount() {
        return mBCount;
    }

    public String getMBN() {
        return mBN;
    }

    public String getMBTrTransFTotal() {
        return mBTrTransFTotal;
    }

    public String getMBVolume() {
        return mBVolume;
    }

    public String getMBWeight() {
        return mBWeight;
    }

    public String getMOActualPrice() {
        return mOActualPrice;
    }

    public String getMON() {
        return mON;
    }

    public String getMOTotalPrice() {
        return mOTotalPrice;
    }

    public String getMOVolume() {
        return mOVolume;
    }

    public String getMOWeight() {
        return mOWeight;
    }

    public String getMOrderNum() {
        return mOrderNum;
    }

    public String getName() {
        return name;
    }

    public String getOActualPrice() {
        return oActualPrice;
    }

    public String getON() {
        return oN;
    }

    public String getOTotalPrice() {
        return oTotalPrice;
    }

    public String getOVolume() {
        return oVolume;
    }

    public String getOWeight() {
        return oWeight;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * This is the only setter in the class; all other state changes go through the public fields.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
