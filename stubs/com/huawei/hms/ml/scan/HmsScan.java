/*
 * Stand-in for the Huawei scan kit's HmsScan (not served): one decoded code.
 */
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
