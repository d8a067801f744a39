/*
 * Three consecutive integer request codes, 10000001 through 10000003, each distinct.
 */
package com.talritix.assistant.conf;

public class RequestCodes {
    public static final int REQUEST_CODE_FIRST = 10000001;
    public static final int REQUEST_CODE_SECOND = 10000002;
    public static final int REQUEST_CODE_THIRD = 10000003;
}
