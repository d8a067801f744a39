package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class JumpOrderDetailInfo implements Serializable {
    /** The waybill the page opens (the params of its jumpNativePage "order_detail" call). */
    public String order_id;
}
