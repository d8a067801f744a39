/*
 * Converts weights stored in kilograms to and from the unit chosen in the global settings, and
 * labels that unit. getDefaultWeightUnit reads the setting on every call and normalises it through
 * getUnitLabel to "吨" or "KG", so the format and convert methods only ever see one of these two.
 * Ton mode divides by 1000 for display and multiplies by 1000 for storage, keeping up to three
 * decimals. Kilogram mode rounds to a whole number in both directions.
 */
package com.talritix.assistant.utility;

import android.text.TextUtils;

import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;

/**
 * 重量单位转换工具类
 *
 * 重量单位为 "T"（不区分大小写）或 "吨" 时显示 吨（数值除以1000），否则显示 KG（直接显示原始值）
 */
public class WeightUnitUtils {

    // ==================== 单位标签方法 ====================

    public static String getUnitLabel(String value) {
        // Only "T", "t" and "吨" give the ton label. "吨" is accepted as input so that an already
        // normalised unit maps to itself. A null value throws on toUpperCase.
        if (TextUtils.equals(value.toUpperCase(), "T") ||
                TextUtils.equals(value, "吨")) {
            return "吨";
        }
        return "KG";
    }

    // ==================== 核心格式化方法 ====================

    /**
     * 将存储值（公斤）格式化为目标单位的显示值
     *
     * @param weight 存储值（公斤）
     * @param targetUnit 目标单位（"T" / "吨" 为吨，其余为公斤）
     * @return 格式化后的数值字符串
     */
    public static String formatWeight(double weight, String targetUnit) {
        boolean isTon = TextUtils.equals(targetUnit.toUpperCase(), "T") ||
                TextUtils.equals(targetUnit, "吨");

        // Example: 1500 kg in ton mode shows as 1.5; in kilogram mode, 12.6 kg shows as 13,
        // because Math.round drops the decimals.
        if (isTon) {
            // 吨：数值除以1000
            double result = weight / 1000.0;
            return String.valueOf(NumberUtils.roundDouble(result, 3));
        } else {
            // 公斤：直接显示原始值
            return String.valueOf(Math.round(weight));
        }
    }

    /**
     * 格式化文本（使用指定单位），空文本按 0 处理
     *
     * @param weight 存储值（公斤）
     * @param targetUnit 目标单位
     * @return 格式化后的数值字符串
     */
    public static String formatWeightText(String weight, String targetUnit) {
        double doubleValue = NumberUtil.parseDouble(TextUtils.isEmpty(weight) ? "0" : weight);
        return formatWeight(doubleValue, targetUnit);
    }

    /**
     * 格式化文本（使用默认单位）
     *
     * @param weight 存储值（公斤）
     * @return 格式化后的数值字符串
     */
    public static String formatWeightTextDefault(String weight) {
        String targetUnit = getDefaultWeightUnit();
        return formatWeightText(weight, targetUnit);
    }

    /**
     * 格式化（使用默认单位）
     *
     * @param weight 存储值（公斤）
     *
     * @return 格式化后的数值字符串 + 单位
     */
    public static String formatWeightDefault(double weight) {
        String targetUnit = getDefaultWeightUnit();
        String textWeight = formatWeight(weight, targetUnit);
        String weightUnit = getUnitLabel(targetUnit);
        return textWeight + weightUnit;
    }

    /**
     * 格式化文本（使用默认单位）
     *
     * @param weight 存储值（公斤）
     * @return 格式化后的数值字符串 + 单位
     */
    public static String formatWeightTextDefaultUnit(String weight) {
        String targetUnit = getDefaultWeightUnit();
        String textWeight = formatWeightText(weight, targetUnit);
        String weightUnit = getUnitLabel(targetUnit);
        return textWeight + weightUnit;
    }

    /**
     * 将输入值转换为存储值（公斤）
     *
     * @param weight 输入值（使用默认单位）
     * @return 公斤数（存储用）
     */
    public static String convertWeightToBase(String weight) {
        String targetUnit = getDefaultWeightUnit();
        double doubleValue = NumberUtil.parseDouble(TextUtils.isEmpty(weight) ? "0" : weight);
        boolean isTon = TextUtils.equals(targetUnit.toUpperCase(), "T") ||
                TextUtils.equals(targetUnit, "吨");

        if (isTon) {
            // 吨：乘以1000转换为公斤存储
            double result = doubleValue * 1000;
            return String.valueOf(NumberUtils.roundDouble(result, 3));
        } else {
            // 公斤：直接存储
            return String.valueOf(Math.round(doubleValue));
        }
    }

    /**
     * 获取设置中的重量单位
     *
     * @return "KG" 或 "吨"
     */
    public static String getDefaultWeightUnit() {
        // Read fresh on each call, so a settings change applies to the next conversion; a null
        // weightUnit would throw in getUnitLabel.
        String weightUnit = GlobalInfoManager.getInstance().getGlobalInfo().weightUnit;
        return getUnitLabel(weightUnit);
    }

}
