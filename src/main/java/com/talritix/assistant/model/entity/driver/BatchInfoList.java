/*
 * A list of BatchInfo items with a total held as a double.
 */
package com.talritix.assistant.model.entity.driver;

import java.io.Serializable;
import java.util.ArrayList;

public class BatchInfoList implements Serializable {
    public ArrayList<BatchInfo> list;
    public double total;
}
