package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class ChangeOrder implements Serializable {
    public String id;
    public String modifyReason;
    public String odLinkId;
    public String orderum;
    public String reqComId;
    public String reqMgrId;
    public String reqTime;
    public String status;
    public int statusBgColor;
    public int statusColor;

    public String getStatus() {
        return status;
    }

    public int getStatusBgColor() {
        return statusBgColor;
    }

    public int getStatusColor() {
        return statusColor;
    }
}
