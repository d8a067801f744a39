package com.talritix.assistant.model.entity.waybill;

import com.talritix.assistant.R;

import java.io.Serializable;

public class ChangeOrder implements Serializable {
    public String id;
    public String modifyReason;
    public String odLinkId;
    public String orderum;
    public String reqComId;
    public String reqMgrId;
    public String reqTime;
    public String auditSt;

    /** The audit state as the list shows it: 待审核, 已通过, 已拒绝 or 已取消. */
    public String getStatus() {
        return auditSt == null ? "" : auditSt;
    }

    /** The tag's text colour: orange while waiting, green when passed, red when refused, grey when cancelled. */
    public int getStatusColor() {
        switch (getStatus()) {
            case "已通过":
                return R.color.text_green;
            case "已拒绝":
                return R.color.text_red;
            case "已取消":
                return R.color.text_costom_tint_gray;
            default:
                return R.color.color_font_orange;
        }
    }

    /** The tag's background: grey for a refused or cancelled change, blue otherwise. */
    public int getStatusBgColor() {
        return "已拒绝".equals(getStatus()) || "已取消".equals(getStatus())
                ? R.drawable.assistant_status_gray_shape : R.drawable.assistant_status_blue_shape;
    }
}
