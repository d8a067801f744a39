/*
 * Three lists of the same car type under driverInfo, list and truckInfo; any absent key leaves its
 * list null.
 */
package com.talritix.assistant.model.entity.trans.monitor;

import java.io.Serializable;
import java.util.ArrayList;

public class TransMonitorCarList implements Serializable {
    public ArrayList<TransMonitorCarInfo> driverInfo;
    public ArrayList<TransMonitorCarInfo> list;
    public ArrayList<TransMonitorCarInfo> truckInfo;
}
