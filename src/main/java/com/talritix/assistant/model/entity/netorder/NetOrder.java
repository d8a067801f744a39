package com.talritix.assistant.model.entity.netorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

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

    /** Every delivery status code of a network order. */
    public static ArrayList<String> listAllDeliveryStatus() {
        return new ArrayList<>(Arrays.asList("0", "1"));
    }

    /** Every reservation status code of a network order, as the list filter starts from. */
    public static ArrayList<String> listAllStatus() {
        return new ArrayList<>(Arrays.asList("10", "11", "12", "13", "14", "15", "16", "17"));
    }
}
