/*
 * Stand-in for the Huawei scan kit's HmsScanBase (not served on Maven Central): the code types.
 */
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 2;
}
