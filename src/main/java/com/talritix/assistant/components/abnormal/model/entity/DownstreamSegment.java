/*
 * A downstream id paired with a display name. FilterOptions.getDownStream turns each one into a
 * KeyValue.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownstreamSegment implements Serializable {

    @SerializedName("segment_name")
    public String segmentName;

    /**
     * This field has no annotation, so it maps to the JSON key "downstream".
     */
    public String downstream;
}
