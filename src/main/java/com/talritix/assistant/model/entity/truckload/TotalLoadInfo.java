/*
 * Load totals: num, volume and weight as strings, and total as an int that reads 0 when absent.
 */
package com.talritix.assistant.model.entity.truckload;

import java.io.Serializable;

public class TotalLoadInfo implements Serializable {
    public String num;
    public int total;
    public String volume;
    public String weight;

    public TotalLoadInfo() {
    }
}
