/*
 * Pairs message type codes with display names and sorts the codes into numbered groups held in one
 * static map, read in both directions: a group key yields its list of type codes, and a type code
 * yields the key of the group that lists it. Group keys and type codes are both numeric strings
 * from separate spaces, so the same text can mean either; "2" is a type listed under group "0" and
 * also the key of a group of four other types.
 */
package com.talritix.assistant.conf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageTypes {

    /**
     * Not listed in any group, so getGroupOfType returns "" for it and getTypeIdsByGroup returns
     * null.
     */
    public static final String TYPE_ALL = "-1";
    public static final String TYPE_ALL_NAME = "全部消息";
    public static final String TYPE_7 = "7";
    public static final String TYPE_7_NAME = "运单删除提醒";
    public static final String TYPE_1 = "1";
    public static final String TYPE_1_NAME = "运单修改提醒";
    public static final String TYPE_900 = "900";
    public static final String TYPE_900_NAME = "运单移库";
    public static final String TYPE_901 = "901";
    public static final String TYPE_901_NAME = "运单取消移库";
    public static final String TYPE_2 = "2";
    public static final String TYPE_2_NAME = "营运日报";
    public static final String TYPE_3 = "3";
    public static final String TYPE_3_NAME = "库存超时";
    public static final String TYPE_4 = "4";
    public static final String TYPE_4_NAME = "车辆在途超时";
    public static final String TYPE_5 = "5";
    public static final String TYPE_5_NAME = "装载率预警";
    public static final String TYPE_6 = "6";
    public static final String TYPE_6_NAME = "单车毛利率预警";
    public static final String TYPE_14 = "14";
    public static final String TYPE_14_NAME = "应收款预警";
    public static final String TYPE_12 = "12";
    public static final String TYPE_12_NAME = "回单超时";
    public static final String TYPE_13 = "13";
    public static final String TYPE_13_NAME = "代收货款超时";
    public static final String TYPE_15 = "15";
    public static final String TYPE_15_NAME = "账户余额预警";
    public static final String TYPE_18 = "18";
    public static final String TYPE_18_NAME = "收钱消息";
    public static final String TYPE_19 = "19";
    public static final String TYPE_19_NAME = "付钱消息";
    public static final String TYPE_41 = "41";
    public static final String TYPE_41_NAME = "审批消息";
    public static final String TYPE_50 = "50";
    public static final String TYPE_50_NAME = "改单申请被拒绝";
    public static final String TYPE_51 = "51";
    public static final String TYPE_51_NAME = "改单申请已通过";
    public static final String TYPE_52 = "52";
    public static final String TYPE_52_NAME = "改单申请";
    /**
     * Has no paired name constant; it still appears in group "4".
     */
    public static final String TYPE_372 = "372";
    public static final String TYPE_10030 = "10030";
    public static final String TYPE_10030_NAME = "回单审批";
    public static final String TYPE_502 = "502";
    public static final String TYPE_502_NAME = "工资单审批";
    public static final String TYPE_504 = "504";
    public static final String TYPE_504_NAME = "工资计算";
    public static final String TYPE_505 = "505";
    public static final String TYPE_505_NAME = "发放工资条";
    public static final String TYPE_506 = "506";
    public static final String TYPE_506_NAME = "发放工资条";
    public static final String TYPE_20 = "20";
    public static final String TYPE_20_NAME = "登记异常";
    public static final String TYPE_21 = "21";
    public static final String TYPE_21_NAME = "处理异常";
    public static final String TYPE_22 = "22";
    public static final String TYPE_22_NAME = "异常审核通过";
    public static final String TYPE_23 = "23";
    public static final String TYPE_23_NAME = "异常审核驳回";
    public static final String TYPE_24 = "24";
    public static final String TYPE_24_NAME = "异常结算";
    public static final String TYPE_82 = "82";
    public static final String TYPE_82_NAME = "异常审批";
    /**
     * Has no paired name constant; group "5" holds only this type.
     */
    public static final String TYPE_60 = "60";
    public static final String TYPE_80 = "80";
    public static final String TYPE_80_NAME = "报销审批";
    public static final String TYPE_81 = "81";
    public static final String TYPE_81_NAME = "收据审批";
    public static final String TYPE_10004 = "10004";
    public static final String TYPE_10004_NAME = "配安派单";
    public static final String TYPE_10005 = "10005";
    public static final String TYPE_10005_NAME = "运输任务";
    public static final String TYPE_10007 = "10007";
    public static final String TYPE_10007_NAME = "送货任务";
    public static final String TYPE_10006 = "10006";
    public static final String TYPE_10006_NAME = "提货任务";
    public static final String TYPE_10009 = "10009";
    public static final String TYPE_10009_NAME = "提配任务";
    public static final String TYPE_10010 = "10010";
    public static final String TYPE_10010_NAME = "送配任务";
    public static final String TYPE_10011 = "10011";
    public static final String TYPE_10011_NAME = "中转到达";
    public static final String TYPE_401 = "401";
    public static final String TYPE_401_NAME = "合同到期提醒";
    public static final String TYPE_402 = "402";
    public static final String TYPE_402_NAME = "保险到期提醒";
    public static final String TYPE_403 = "403";
    public static final String TYPE_403_NAME = "保养到期提醒";
    public static final String TYPE_404 = "404";
    public static final String TYPE_404_NAME = "行驶证到期提醒";
    public static final String TYPE_405 = "405";
    public static final String TYPE_405_NAME = "驾驶证到期提醒";
    public static final String TYPE_406 = "406";
    public static final String TYPE_406_NAME = "营运证到期提醒";
    public static final String TYPE_407 = "407";
    public static final String TYPE_407_NAME = "从业资格证到期提醒";
    /**
     * These seven codes, 10041 to 10047, have no name constants, yet group "10" lists all of them
     * alongside 10048 and 10049.
     */
    public static final String TYPE_10041 = "10041";
    public static final String TYPE_10042 = "10042";
    public static final String TYPE_10043 = "10043";
    public static final String TYPE_10044 = "10044";
    public static final String TYPE_10045 = "10045";
    public static final String TYPE_10046 = "10046";
    public static final String TYPE_10047 = "10047";
    public static final String TYPE_110 = "110";
    public static final String TYPE_110_NAME = "订单提醒";
    public static final String TYPE_115 = "115";
    public static final String TYPE_115_NAME = "修改订单";
    public static final String TYPE_116 = "116";
    public static final String TYPE_116_NAME = "转运单失败";
    public static final String TYPE_601 = "601";
    public static final String TYPE_601_NAME = "运费收入";
    public static final String TYPE_602 = "602";
    public static final String TYPE_602_NAME = "余额提现";
    public static final String TYPE_10050 = "10050";
    public static final String TYPE_10050_NAME = "发布货源(司机)";
    public static final String TYPE_10051 = "10051";
    public static final String TYPE_10051_NAME = "发布询价(司机)";
    public static final String TYPE_902 = "902";
    public static final String TYPE_902_NAME = "发布货源(承运商)";
    public static final String TYPE_903 = "903";
    public static final String TYPE_903_NAME = "发布询价(承运商)";
    public static final String TYPE_408 = "408";
    public static final String TYPE_408_NAME = "司机身份证到期提醒";
    public static final String TYPE_409 = "409";
    public static final String TYPE_409_NAME = "道运证到期提醒";
    public static final String TYPE_10048 = "10048";
    public static final String TYPE_10048_NAME = "司机身份证到期提醒";
    public static final String TYPE_10049 = "10049";
    public static final String TYPE_10049_NAME = "道运证到期提醒";
    /**
     * Declared without a name constant but listed in group "4".
     */
    public static final String TYPE_501 = "501";

    /**
     * Declares four audit categories plus NONE; nothing else in this class refers to it.
     */
    public enum AuditType {
        NONE,
        ORDER_MODIFY_AUDIT,// 修改订单审批
        FINANCE_AUDIT,// 财务账户审批
        CONTRACT_AUDIT,// 合同权限审批
        ABNORMAL_AUDIT;// 异常审批权限
    }

    // 消息分组 -> 该组包含的消息类型
    private static final HashMap<String, ArrayList<String>> typeGroups = new HashMap<String, ArrayList<String>>() {{
        // Built once at class initialisation with double-brace initialisation, which makes each
        // map and list an anonymous subclass. Each type code appears in at most one list, which
        // keeps getGroupOfType's answer independent of HashMap iteration order.
        put("0", new ArrayList<String>() {{
            add("2");
        }});
        // Group "2" lists type "1", while group "1" lists neither "1" nor "2", a plain case of the
        // two code spaces not lining up.
        put("2", new ArrayList<String>() {{
            add("7");
            add("1");
            add("900");
            add("901");
        }});
        put("1", new ArrayList<String>() {{
            add("5");
            add("6");
            add("3");
            add("4");
            add("14");
            add("12");
            add("13");
            add("15");
        }});
        put("3", new ArrayList<String>() {{
            add("18");
            add("19");
        }});
        // Key order here carries no meaning; HashMap keeps no insertion order, so "12" sitting
        // between "3" and "4" changes nothing.
        put("12", new ArrayList<String>() {{
            add("506");
            add("504");
            add("505");
        }});
        // The largest group, with fifteen codes; a new type added here must not also go into
        // another list, or its reverse lookup would depend on iteration order.
        put("4", new ArrayList<String>() {{
            add("372");
            add("41");
            add("80");
            add("81");
            add("50");
            add("51");
            add("52");
            add("502");
            add("501");
            add("82");
            add("20");
            add("21");
            add("22");
            add("23");
            add("24");
        }});
        put("5", new ArrayList<String>() {{
            add("60");
        }});
        // Keys run "0" to "5" and "8" to "14"; there are no groups "6" or "7", so asking for them
        // yields null.
        put("8", new ArrayList<String>() {{
            add("110");
            add("115");
            add("116");
        }});
        put("9", new ArrayList<String>() {{
            add("10030");
            add("10004");
            add("10011");
            add("10005");
            add("10007");
            add("10006");
            add("10009");
            add("10010");
        }});
        // 10048 and 10049 share their display names with 408 and 409, yet sit in a different
        // group, so lookups by code still tell them apart.
        put("10", new ArrayList<String>() {{
            add("10041");
            add("10042");
            add("10043");
            add("10044");
            add("10045");
            add("10046");
            add("10047");
            add("10048");
            add("10049");
        }});
        put("11", new ArrayList<String>() {{
            add("401");
            add("402");
            add("403");
            add("404");
            add("405");
            add("406");
            add("407");
            add("408");
            add("409");
        }});
        put("13", new ArrayList<String>() {{
            add("601");
            add("602");
        }});
        // Mixes codes from two numeric ranges, 902 and 903 with 10050 and 10051; membership, not
        // numeric range, decides the group.
        put("14", new ArrayList<String>() {{
            add("902");
            add("903");
            add("10050");
            add("10051");
        }});
    }};

    /**
     * Same result as getTypeIdsByGroup, which it simply calls.
     */
    public static ArrayList<String> getMsgTypes(String group) {
        return getTypeIdsByGroup(group);
    }

    /**
     * Returns the list stored in the map itself, not a copy, so a caller that adds or removes
     * codes changes the group for everyone; an unknown or null key returns null.
     */
    public static ArrayList<String> getTypeIdsByGroup(String group) {
        return typeGroups.get(group);
    }

    public static String getGroupOfType(String type) {
        // Stays as set here when no list contains the type, including for null and for TYPE_ALL.
        String rst = "";

        // Linear scan over the groups until a list contains the code; with the map above that is
        // at most thirteen lists.
        for (Map.Entry<String, ArrayList<String>> entry : typeGroups.entrySet()) {
            // contains compares with equals, so the code must match exactly; "07" does not find
            // type "7".
            if (entry.getValue().contains(type)) {
                rst = entry.getKey();
                // Stopping at the first match is enough only because no code appears in two lists;
                // for example "504" returns "12".
                break;
            }
        }

        return rst;
    }
}
