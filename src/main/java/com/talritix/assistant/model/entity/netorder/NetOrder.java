package com.talritix.assistant.model.entity.netorder;

import java.io.Serializable;
import java.util.ArrayList;

public class NetOrder implements Serializable {
    public String cee_addr_info;
    public String co_freight_f;
    public String cor_addr_info;
    public String create_time;
    public String pay_mode;
    public String reservation_num;
    public String reservation_status;
    public String reservation_status_zh;
    public String trsp_mode;
    public String goodsInfo;
    public String status;

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getStatus() {
        return status;
    }

    public static ArrayList<String> listAllDeliveryStatus() {
        // FILL
        return null;
    }

    public static ArrayList<String> listAllStatus() {
        // FILL
        return null;
    }
}
