/*
 * Batch fields linked to an abnormal record. Each one defaults to "", so a missing key reads as
 * empty instead of null.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.google.gson.annotations.SerializedName;

public class BatchInfo2 {

    /**
     * Gson keeps these initial values for absent keys because it builds the object through the
     * no-argument constructor.
     */
    @SerializedName("b_link_id")
    public String bLinkId = "";
    @SerializedName("b_basic_id")
    public String bBasicId = "";
    @SerializedName("car_batch")
    public String carBatch = "";
    @SerializedName("b_dr_phone")
    public String bDrPhone = "";
    @SerializedName("b_dr_name")
    public String bDrName = "";
    @SerializedName("b_tr_num")
    public String bTrNum = "";
}
