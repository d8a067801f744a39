/*
 * Static helpers for print data: byte encoding and joining, plus text and column values built from
 * a SparseArray of fields keyed by integer codes. Lookups pass a default, so a missing entry
 * yields that default instead of null, and the fee helpers read values as numbers through
 * TextMetrics. buildFieldValues and buildFieldLabels produce parallel arrays. Both take entries
 * from the same collector chosen by isChilds, sorted by descending value, and reserve index 0 for
 * an extra leading entry.
 */
package talritix.mprint.template.task;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.NumberRounder;
import app.util.TextMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PrintDataUtils {

    /**
     * Delegates with a fixed charset name and follows the null rules of stringToBytesWithCharset.
     */
    static byte[] stringToBytes(String data) {
        return stringToBytesWithCharset(data, "");
    }

    /**
     * Returns null for null data, and also when getBytes throws, because the exception is
     * swallowed; callers must accept null.
     */
    private static byte[] stringToBytesWithCharset(String data, String charset) {
        byte[] rs = null;
        try {
            if (data != null) {
                rs = data.getBytes(charset);
            }
        } catch (Exception ig) {
        }


        return rs;
    }

    /**
     * Treats a null side as empty, and returns null rather than an empty array when both sides
     * together have no bytes. Example: left {1} and right {2,3} give length 3, with index 0 taken
     * from left[0] and indices 1 and 2 from right[0] and right[1].
     */
    static byte[] concatBytes(byte[] left, byte[] right) {
        byte[] dstByte = null;
        int leftLen = left != null ? left.length : 0;
        int rightLen = right != null ? right.length : 0;
        int dstLen = leftLen + rightLen;

        if (dstLen > 0) {
            dstByte = new byte[dstLen];
            // Indices below leftLen copy from left; the rest copy from right, shifted down by
            // leftLen.
            for (int i = 0; i < dstLen; i++) {
                if (i < leftLen) {
                    if (left != null) {
                        dstByte[i] = left[i];
                    }
                } else {
                    if (right != null) {
                        dstByte[i] = right[i - leftLen];
                    }
                }
            }
        }
        return dstByte;
    }

    /**
     * Passes field 3001, defaulting to "0", and the fee summary from formatFees as format
     * arguments.
     */
    static String formatHeader(SparseArray<String> fields) {
        return String.format("", fields.get(3001, "0"), formatFees(fields));
    }

    /**
     * Checks seven fee fields in a fixed order, 4001, 4011, 4041, 4031, 4051, 4021 and 4061, and
     * keeps only those whose parsed value is above zero. Each kept value is rounded with
     * roundDoubleToTwo before formatting. The kept entries are joined with commas and wrapped in
     * parentheses, so three kept fees give "(a,b,c)" and none give an empty result without
     * parentheses.
     */
    static String formatFees(SparseArray<String> fields) {
        List<String> rs = new ArrayList<>();
        // Each field is parsed twice, once for the test and once for the value, from the same
        // input string.
        if (TextMetrics.parseDouble(fields.get(4001, "")) > 0) {
            rs.add(String.format("", String.valueOf(NumberRounder.roundDoubleToTwo(TextMetrics.parseDouble(fields.get(4001, ""))))));
        }
        if (TextMetrics.parseDouble(fields.get(4011, "")) > 0) {
            rs.add(String.format("", String.valueOf(NumberRounder.roundDoubleToTwo(TextMetrics.parseDouble(fields.get(4011, ""))))));
        }
        if (TextMetrics.parseDouble(fields.get(4041, "")) > 0) {
            rs.add(String.format("", String.valueOf(NumberRounder.roundDoubleToTwo(TextMetrics.parseDouble(fields.get(4041, ""))))));
        }
        if (TextMetrics.parseDouble(fields.get(4031, "")) > 0) {
            rs.add(String.format("", String.valueOf(NumberRounder.roundDoubleToTwo(TextMetrics.parseDouble(fields.get(4031, ""))))));
        }
        if (TextMetrics.parseDouble(fields.get(4051, "")) > 0) {
            rs.add(String.format("", String.valueOf(NumberRounder.roundDoubleToTwo(TextMetrics.parseDouble(fields.get(4051, ""))))));
        }
        if (TextMetrics.parseDouble(fields.get(4021, "")) > 0) {
            rs.add(String.format("", String.valueOf(NumberRounder.roundDoubleToTwo(TextMetrics.parseDouble(fields.get(4021, ""))))));
        }
        if (TextMetrics.parseDouble(fields.get(4061, "")) > 0) {
            rs.add(String.format("", String.valueOf(NumberRounder.roundDoubleToTwo(TextMetrics.parseDouble(fields.get(4061, ""))))));
        }
        String contentString = TextUtils.join(",", rs);
        return !TextUtils.isEmpty(contentString) ? "(" + contentString + ")" : "";
    }

    /**
     * Field 5111 always starts the remark, or its default if absent. Field 5121 is added through
     * the format only when present and non-empty, since get without a default returns null for a
     * missing key and TextUtils.isEmpty accepts null.
     */
    static String formatRemark(SparseArray<String> fields) {
        StringBuilder builder = new StringBuilder();
        builder.append(fields.get(5111, ""));
        if (!TextUtils.isEmpty(fields.get(5121))) {
            builder.append(String.format("", fields.get(5121)));
        }
        return builder.toString();
    }

    /**
     * Reads seventeen fields into a TreeMap, which keeps one entry per distinct label and returns
     * entries in label order. A put with a label already present replaces the earlier value. The
     * list is then sorted by value, highest first; Collections.sort is stable, so equal values
     * stay in label order.
     */
    private static List<Map.Entry<String, Float>> collectSortedFields(SparseArray<String> fields) {
        //添加数据
        Map<String, Float> tempMap = new TreeMap<>();
        tempMap.put("", TextMetrics.parseFloat(fields.get(3011, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3021, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3031, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3041, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3051, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3061, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3071, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3081, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3091, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3101, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3111, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3121, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3131, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3141, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3145, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3151, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3181, "")));


        //转换成list
        List<Map.Entry<String, Float>> sorList = new ArrayList<>(tempMap.entrySet());
        //根据某属性值降序排序
        Collections.sort(sorList, new Comparator<Map.Entry<String, Float>>() {
            @Override
            public int compare(Map.Entry<String, Float> o1, Map.Entry<String, Float> o2) {
                // Reversing the operands gives descending order, e.g. values 1.5, 4.0 and 2.0 end
                // up as 4.0, 2.0, 1.5.
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        return sorList;
    }

    /**
     * The array has one slot more than the sorted list. Index 0 holds field 3001 as a parsed
     * float, and later slots hold the sorted values. Each value becomes text by string
     * concatenation, so 4.0f becomes "4.0".
     */
    static String[] buildFieldValues(SparseArray<String> fields, boolean isChilds) {
        List<Map.Entry<String, Float>> sorList = null;
        if(isChilds){
            sorList = collectSortedFields(fields);
        }else{
            sorList = collectSortedFieldsAlt(fields);
        }
        String[] filedValues = new String[sorList.size() + 1];

        filedValues[0] = TextMetrics.parseFloat(fields.get(3001, "")) + "";
        for (int i = 0; i < sorList.size(); i++) {
            filedValues[i + 1] = sorList.get(i).getValue() + "";
        }
        return filedValues;
    }

    /**
     * Labels come from the same collector and sort as buildFieldValues, so for the same fields and
     * flag, label i and value i belong to the same entry.
     */
    static String[] buildFieldLabels(SparseArray<String> fields, boolean isChilds) {
        List<Map.Entry<String, Float>> sorList = null;
        if(isChilds){
            sorList = collectSortedFields(fields);
        }else{
            sorList = collectSortedFieldsAlt(fields);
        }
        String[] filedValues = new String[sorList.size() + 1];


        filedValues[0] = "";
        for (int i = 0; i < sorList.size(); i++) {
            String labelExt = "";
            // Only the entry whose label matches this comparison gets a suffix, chosen by field
            // 3034 being "1" or "0"; any other value of 3034 leaves the label unchanged.
            if (TextUtils.equals("", sorList.get(i).getKey())) {
                String wayBillFeeSalesInc = fields.get(3034, "");
                if (TextUtils.equals(wayBillFeeSalesInc, "1")) {
                    labelExt = "";
                } else if (TextUtils.equals(wayBillFeeSalesInc, "0")) {
                    labelExt = "";
                }
            }
            filedValues[i + 1] = sorList.get(i).getKey() + labelExt;
        }
        return filedValues;
    }

    //费用排序规则
    private static List<Map.Entry<String, Float>> collectSortedFieldsAlt(SparseArray<String> fields) {
        //添加数据
        Map<String, Float> tempMap = new TreeMap<>();

        // Reads fourteen fields, including 3191, which the other collector lacks, and leaves out
        // 3121, 3131, 3141 and 3145. The order of these puts does not affect the result, since the
        // TreeMap orders entries by label.
        tempMap.put("", TextMetrics.parseFloat(fields.get(3101, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3041, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3191, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3021, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3111, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3091, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3181, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3031, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3011, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3051, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3061, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3071, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3081, "")));
        tempMap.put("", TextMetrics.parseFloat(fields.get(3151, "")));

        //转换成list
        List<Map.Entry<String, Float>> sorList = new ArrayList<>(tempMap.entrySet());
        //根据某属性值降序排序
        Collections.sort(sorList, new Comparator<Map.Entry<String, Float>>() {
            @Override
            public int compare(Map.Entry<String, Float> o1, Map.Entry<String, Float> o2) {
                // Same descending sort as collectSortedFields, so equal values again keep label
                // order.
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        return sorList;
    }
}
