/*
 * Holds a point's id, poi and shortName as Serializable strings.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class CreateOrderReceiptGoodsPoint implements Serializable {
    public String id;
    public String poi;
    public String shortName;
}
