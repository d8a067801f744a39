/*
 * Switch settings for the abnormal record in a detail response. Each of the five settings uses the
 * same nested shape: whether it can be toggled, its current value, and a list of selected strings.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbnormalSetting {

    @SerializedName("duty_types")
    public SwitchSetting dutyTypes;

    @SerializedName("payee_types")
    public SwitchSetting payeeTypes;

    @SerializedName("abn_set")
    public SwitchSetting abnSet;

    @SerializedName("allow_mul_pay")
    public SwitchSetting allowMulPay;

    @SerializedName("reject_opr")
    public SwitchSetting rejectOpr;

    /**
     * Shared shape for every setting above. The booleans default to false, and select stays null
     * when its key is absent.
     */
    public static class SwitchSetting{
        @SerializedName("can_switch")
        public boolean canSwitch;

        @SerializedName("switch_set")
        public boolean switchSet;

        @SerializedName("select")
        public List<String> select;
    }
}
