/*
 * Plain serializable bag of string fields, all null until set: batch, driver, route and truck
 * values, plus a start and end time, each paired with its own *Show string.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class CarDepartFilterModel implements Serializable {
    public String batchNum;
    public String driverName;
    public String endTime;
    public String endTimeShow;
    public String route;
    public String startTime;
    public String startTimeShow;
    public String truckNum;

    public CarDepartFilterModel() {
    }
}
