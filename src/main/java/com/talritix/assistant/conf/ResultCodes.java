/*
 * Integer result codes with 0 as success; every other constant is named after its own number, so
 * the name tells the value but not its meaning, and results should be compared against these
 * rather than literals.
 */
package com.talritix.assistant.conf;

public class ResultCodes {
    public static final int CODE_OK = 0;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_401 = 401;
    public static final int CODE_3401 = 3401;
    public static final int CODE_3402 = 3402;
    public static final int CODE_3403 = 3403;
    public static final int CODE_3404 = 3404;
    public static final int CODE_3405 = 3405;
    public static final int CODE_4000 = 4000;
    public static final int CODE_5000 = 5000;
    public static final int CODE_5001 = 5001;
    public static final int CODE_6000 = 6000;
    public static final int CODE_7000 = 7000;
}
