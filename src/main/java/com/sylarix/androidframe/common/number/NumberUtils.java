/*
 * Parses strings into int, long or double and returns a default instead of throwing. The parse*
 * methods and the single-argument forms delegate to these, with a default of 0.
 */
package com.sylarix.androidframe.common.number;

/**
 * 字符串转数字；空串或格式不对时取默认值（不抛异常）
 */
public class NumberUtils {

    public static int toInt(String value) {
        return toInt(0, value);
    }

    public static int toInt(int defValue, String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            // "12.0" 这类带小数的也认
            return (int) toDouble(defValue, value);
        }
    }

    public static long toLong(long defValue, String value) {
        try {
            // Unlike toInt, there is no decimal fallback, so "12.0" returns defValue here.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double toDouble(String value) {
        return toDouble(0, value);
    }

    public static double toDouble(double defValue, String value) {
        try {
            // Null, blank and malformed input, for example "1,5", all return defValue.
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int parseInt(String value) {
        return toInt(value);
    }

    public static double parseDouble(String value) {
        return toDouble(value);
    }

    public static double parseNumber(String value) {
        return toDouble(value);
    }
}
