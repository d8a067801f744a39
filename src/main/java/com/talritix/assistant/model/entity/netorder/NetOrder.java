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
    public ArrayList<Good> goods;

    /** The goods as one line, e.g. "钢材 5件 箱，木材 2件". */
    public String getGoodsInfo() {
        StringBuilder text = new StringBuilder();
        if (goods != null) {
            for (Good good : goods) {
                text.append(text.length() > 0 ? "，" : "").append(good.name == null ? "" : good.name);
                if (good.num != null && !good.num.isEmpty()) {
                    text.append(' ').append(good.num).append('件');
                }
                if (good.pkg != null && !good.pkg.isEmpty()) {
                    text.append(' ').append(good.pkg);
                }
            }
        }
        return text.toString();
    }

    /** The reservation's state as shown: its name when the list's enumeration gave one, else its code. */
    public String getStatus() {
        return reservation_status_zh != null && !reservation_status_zh.isEmpty() ? reservation_status_zh : reservation_status;
    }

    /** Every delivery status code of a network order. */
    public static ArrayList<String> listAllDeliveryStatus() {
        return new ArrayList<>(Arrays.asList("0", "1"));
    }

    /** Every reservation status code of a network order, as the list filter starts from. */
    public static ArrayList<String> listAllStatus() {
        return new ArrayList<>(Arrays.asList("10", "11", "12", "13", "14", "15", "16", "17"));
    }

    public static class Good implements Serializable {
        public String name;
        public String num;
        public String pkg;
    }
}
