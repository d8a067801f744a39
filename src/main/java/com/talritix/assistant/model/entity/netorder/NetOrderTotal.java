package com.talritix.assistant.model.entity.netorder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The network order list's totals, under the column names the list asks for (g_n, g_weight, g_volume). */
public class NetOrderTotal implements Serializable {
    public String count;
    @SerializedName("g_n")
    public String gNum;
    @SerializedName("g_volume")
    public String gVolume;
    @SerializedName("g_weight")
    public String gWeight;
}
