/*
 * One entry of an abnormal record's change log, mapped by Gson. It holds the time, the state
 * change, the operation text, the operator's name and any attached images.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AbnormalLog {

    @SerializedName("trace_time")
    public String traceTime;

    @SerializedName("modify_state")
    public String modifyState;

    /**
     * A plain boolean, so a missing key reads as false.
     */
    @SerializedName("approval_next_log")
    public boolean approvalNextLog;

    @SerializedName("operation")
    public String operation;

    @SerializedName("type_show")
    public String typeShow;

    @SerializedName("op_user_name")
    public String opUserName;

    @SerializedName("abn_imgs")
    public ArrayList<ImageBean> abnImgs;

}
