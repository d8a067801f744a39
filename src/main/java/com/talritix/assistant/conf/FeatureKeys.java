/*
 * Declares string keys as constants in one interface, with no methods or logic. Each field is
 * implicitly public, static and final. Most values repeat the field name in lower case with an
 * underscore before a zero-padded three-digit number, as login001 holds "login_001". Because every
 * value is a compile-time constant, javac copies it into the class files of each caller. A changed
 * value therefore takes effect in a caller only after that caller is recompiled too.
 */
package com.talritix.assistant.conf;

public interface FeatureKeys {

    // 登录
    String login001 = "login_001";
    /**
     * Field names join prefix and number with no separator, while the values put an underscore
     * between them. A lookup by value must use the underscored form, "login_002", not "login002".
     */
    String login002 = "login_002";

    /**
     * loan_001, update_001 and oinfo_001 each stand alone; no other constant here shares their
     * prefixes.
     */
    String loan001 = "loan_001";

    String update001 = "update_001";

    String oinfo001 = "oinfo_001";

    /**
     * The vstart numbers run from 001 to 012 without a break. Zero-padding to three digits makes
     * string order match numeric order, so "vstart_010" sorts after "vstart_009" rather than
     * before "vstart_002".
     */
    String vstart001 = "vstart_001";
    String vstart002 = "vstart_002";
    String vstart003 = "vstart_003";
    String vstart004 = "vstart_004";
    String vstart005 = "vstart_005";
    String vstart006 = "vstart_006";
    String vstart007 = "vstart_007";
    String vstart008 = "vstart_008";
    String vstart009 = "vstart_009";
    String vstart010 = "vstart_010";
    String vstart011 = "vstart_011";
    String vstart012 = "vstart_012";

    String vend001 = "vend_001";
    String vend002 = "vend_002";
    String vend003 = "vend_003";

    // 价格
    String price001 = "price_001";
    /**
     * Values carry no type or grouping beyond the text itself; a comparison against one of these
     * constants is a plain String equality on its value.
     */
    String price002 = "price_002";

    // 打印
    String print001 = "print_001";
    String print002 = "print_002";
    String print003 = "print_003";
    String print004 = "print_004";
    String print005 = "print_005";
    String print006 = "print_006";
    String print007 = "print_007";
    String print008 = "print_008";
    String print009 = "print_009";
    String print010 = "print_010";
    String print011 = "print_011";
    String print012 = "print_012";
    String print013 = "print_013";
    String print014 = "print_014";
    String print015 = "print_015";
    String print016 = "print_016";
    String print017 = "print_017";
    String print018 = "print_018";

    String pacc001 = "pacc_001";
    String pacc002 = "pacc_002";
    String pacc003 = "pacc_003";
    String pacc004 = "pacc_004";
    String pacc005 = "pacc_005";
    String pacc006 = "pacc_006";
    /**
     * Two-part prefixes get an underscore between each part in the value: paccP001 holds
     * "pacc_p_001". The value is therefore not always the field name with a single underscore
     * added before the digits.
     */
    String paccP001 = "pacc_p_001";
    String paccP002 = "pacc_p_002";
    String paccP003 = "pacc_p_003";
    String paccP004 = "pacc_p_004";

    // 账户管理
    String accmgr001 = "accmgr_001";
    String accmgr002 = "accmgr_002";
    String accmgr003 = "accmgr_003";
    String accmgr004 = "accmgr_004";

    // 钱包
    String wallet001 = "wallet_001";
    String wallet002 = "wallet_002";
    String wallet003 = "wallet_003";
    /**
     * Numbering here steps from 003 to 007 and from 010 to 014. A key built by counting up from
     * wallet_001, such as "wallet_004", matches no constant in this interface.
     */
    String wallet007 = "wallet_007";
    String wallet008 = "wallet_008";
    String wallet009 = "wallet_009";
    String wallet010 = "wallet_010";
    String wallet014 = "wallet_014";
    String wallet015 = "wallet_015";
    String wallet016 = "wallet_016";
    String wallet017 = "wallet_017";
    String wallet018 = "wallet_018";
    String wallet019 = "wallet_019";

    // 电子账户
    String eaccount001 = "eaccount_001";
    String eaccount002 = "eaccount_002";
    String eaccount003 = "eaccount_003";
    String eaccount004 = "eaccount_004";
    String eaccount005 = "eaccount_005";
    String eaccount006 = "eaccount_006";

    String report001 = "report_001";
    String report002 = "report_002";
    String report003 = "report_003";
    String report004 = "report_004";
    String report005 = "report_005";
    String report006 = "report_006";

    String abr001 = "abr_001";
    String abr002 = "abr_002";
    String abr003 = "abr_003";
    String abr004 = "abr_004";
    String abr005 = "abr_005";
    String abr006 = "abr_006";

    // 改单
    String modify001 = "modify_001";
    String modify002 = "modify_002";
    String modify003 = "modify_003";
    String modify004 = "modify_004";
    String modify005 = "modify_005";
    String modify006 = "modify_006";
    String modify007 = "modify_007";
    String modify008 = "modify_008";
    String modify009 = "modify_009";
    String modify010 = "modify_010";
    String modify011 = "modify_011";

    // 设置
    String settings001 = "settings_001";
    String settings002 = "settings_002";
    String settings003 = "settings_003";
    String settings004 = "settings_004";
    String settings005 = "settings_005";
    String settings006 = "settings_006";
    String settings007 = "settings_007";
    String settings008 = "settings_008";
    String settings009 = "settings_009";
    String settings010 = "settings_010";
    String settings011 = "settings_011";
    String settings012 = "settings_012";
    String settings013 = "settings_013";
    String settings014 = "settings_014";
    String settings015 = "settings_015";
    String settings016 = "settings_016";
    String settings017 = "settings_017";
    String settings018 = "settings_018";
    String settings019 = "settings_019";
    String settings020 = "settings_020";
    String settings021 = "settings_021";
    String settings022 = "settings_022";
    String settings023 = "settings_023";
    String settings024 = "settings_024";
    String settings025 = "settings_025";
    /**
     * settings027 comes directly after settings025, so the settings keys form no unbroken run
     * either. Loops that build names by index would produce "settings_026", which no field here
     * holds.
     */
    String settings027 = "settings_027";

    String gpay001 = "gpay_001";
    String gpay002 = "gpay_002";
    String gpay003 = "gpay_003";
    String gpay004 = "gpay_004";

    String trans001 = "trans_001";
    String trans002 = "trans_002";
    String trans003 = "trans_003";
    String trans004 = "trans_004";
    String trans005 = "trans_005";
    String trans006 = "trans_006";
    String trans007 = "trans_007";
    String trans008 = "trans_008";
    String trans009 = "trans_009";
    String trans010 = "trans_010";
    String trans011 = "trans_011";
    String trans012 = "trans_012";
    String trans013 = "trans_013";

    // 消息
    String msg001 = "msg_001";
    String msg002 = "msg_002";
    String msg003 = "msg_003";
    String msg004 = "msg_004";
    String msg005 = "msg_005";
    String msg006 = "msg_006";
    String msg007 = "msg_007";
    String msg008 = "msg_008";
    String msg009 = "msg_009";
    String msg010 = "msg_010";
    String msg011 = "msg_011";
    String msg012 = "msg_012";
    String msg013 = "msg_013";
    String msg014 = "msg_014";
    /**
     * The msg keys jump from 014 to 023 and then skip further numbers up to 040. Only the values
     * written out here exist as constants.
     */
    String msg023 = "msg_023";
    String msg026 = "msg_026";
    String msg027 = "msg_027";
    String msg028 = "msg_028";
    String msg031 = "msg_031";
    String msg037 = "msg_037";
    String msg038 = "msg_038";
    String msg039 = "msg_039";
    String msg040 = "msg_040";

    // 签收
    String sign001 = "sign_001";
    String sign002 = "sign_002";
    String sign003 = "sign_003";
    String sign004 = "sign_004";
    String sign005 = "sign_005";
    String sign006 = "sign_006";
    String sign007 = "sign_007";
    String sign008 = "sign_008";
    String sign009 = "sign_009";
    String sign010 = "sign_010";
    String sign011 = "sign_011";
    String sign012 = "sign_012";

    // 扫码
    String scan001 = "scan_001";
    String scan002 = "scan_002";
    String scan003 = "scan_003";
    String scan004 = "scan_004";

    String co001 = "co_001";
    String co002 = "co_002";
    String co003 = "co_003";
    String co004 = "co_004";
    String co005 = "co_005";
    String co006 = "co_006";
    String co007 = "co_007";
    String co008 = "co_008";
    String co009 = "co_009";
    String co010 = "co_010";
    /**
     * co numbers go from 010 straight to 013.
     */
    String co013 = "co_013";
    String co014 = "co_014";
    String co015 = "co_015";
    String co016 = "co_016";
    String co017 = "co_017";
    String co018 = "co_018";
    String co019 = "co_019";
    String co020 = "co_020";

    /**
     * The olist group holds only 001, 003, 005 and 008.
     */
    String olist001 = "olist_001";
    String olist003 = "olist_003";
    String olist005 = "olist_005";
    String olist008 = "olist_008";

    String rei001 = "rei_001";
    String rei002 = "rei_002";
    String rei003 = "rei_003";
    String rei004 = "rei_004";
    String rei005 = "rei_005";
    String rei006 = "rei_006";

    // 车辆
    String vmgr001 = "vmgr_001";
    String vmgr002 = "vmgr_002";
    String vmgr003 = "vmgr_003";

    // 送货
    String delivery001 = "delivery_001";
    String delivery002 = "delivery_002";
    String delivery003 = "delivery_003";
    String delivery004 = "delivery_004";
    /**
     * delivery007 is declared ahead of delivery005 and delivery006. Declaration order has no
     * effect on interface constants, which are reached by name rather than by position.
     */
    String delivery007 = "delivery_007";
    String delivery005 = "delivery_005";
    String delivery006 = "delivery_006";

    String sload001 = "sload_001";
    String sload002 = "sload_002";
    String sload003 = "sload_003";
    String sload004 = "sload_004";
    String sload005 = "sload_005";
    String sload006 = "sload_006";
    String sload007 = "sload_007";
    String sload008 = "sload_008";
    String sload009 = "sload_009";
    String sload010 = "sload_010";
    String sload011 = "sload_011";
    String sload012 = "sload_012";
    String sload013 = "sload_013";
    String sload014 = "sload_014";
    String sload015 = "sload_015";
    String sload016 = "sload_016";
    String sload017 = "sload_017";

    /**
     * Like every other field here, invoice001 is a String constant, so it can serve as a case
     * label in a switch over a String. Two labels in one switch must not share a value, or that
     * switch fails to compile.
     */
    String invoice001 = "invoice_001";
}
