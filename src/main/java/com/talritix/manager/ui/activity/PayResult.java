/*
 * Splits a raw payment answer on ";" and files each part under the field whose key it starts with.
 * A part with none of the three keys is dropped, and a null answer leaves all three fields null.
 */
package com.talritix.manager.ui.activity;

/**
 * The answer of Alipay's PayTask.pay, "resultStatus={9000};result={...};memo={...}", split into its fields.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // This test must come before the "result" one, because "resultStatus" also starts with
            // "result" and would otherwise be filed as the result.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    /**
     * For "memo={ok}" this returns "ok". A part without the braces, such as "memo=ok", only loses
     * the key and gives "=ok".
     */
    private static String value(String part, String key) {
        String prefix = key + "={";
        return part.startsWith(prefix) && part.endsWith("}")
                ? part.substring(prefix.length(), part.length() - 1) : part.substring(key.length());
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
