package com.talritix.assistant.model.entity.waybill;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/** A waybill created offline, kept on the phone until it is uploaded (status 1 waiting, 3 failed, 4 cancelled). */
@Table(name = "offline_create_order_info")
public class OfflineCreateOrderInfo extends Model {

    @Column(name = "uid")
    public String uid;

    @Column(name = "order_num")
    public String orderNum;

    @Column(name = "content")
    public String content;

    @Column(name = "status")
    public String status;

    @Column(name = "reason")
    public String reason;

    @Column(name = "billing_date")
    public String billingDate;

    public OfflineCreateOrderInfo() {
        super();
    }
}
