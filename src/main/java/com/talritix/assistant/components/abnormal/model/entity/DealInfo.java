/*
 * One handling entry for an abnormal record: who dealt with it and for which company, the duty
 * company, the time, the price, the remark and any images.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DealInfo {

    @SerializedName("deal_user_id")
    public String dealUserId;

    @SerializedName("deal_company_id")
    public String dealCompanyId;

    @SerializedName("duty_company_id")
    public String dutyCompanyId;

    @SerializedName("deal_time")
    public String dealTime;

    /**
     * Kept as text, so a numeric JSON value arrives as its string form.
     */
    @SerializedName("abnormal_price")
    public String abnormalPrice;

    @SerializedName("deal_rmk")
    public String dealRmk;

    /**
     * Null when deal_imgs is absent.
     */
    @SerializedName("deal_imgs")
    public ArrayList<ImageBean> dealImgs;
}
