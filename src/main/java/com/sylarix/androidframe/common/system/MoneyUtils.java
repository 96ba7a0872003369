/*
 * Formats money amounts as text with exactly two decimal places, from a double or a numeric
 * string. The alias methods delegate to these.
 */
package com.sylarix.androidframe.common.system;

import com.sylarix.androidframe.common.number.NumberUtils;

import java.text.DecimalFormat;

/**
 * 金额显示：两位小数
 */
public class MoneyUtils {

    public static String format(double money) {
        // "0.00" always prints two decimals and at least one integer digit: 3 gives "3.00" and
        // 0.125 gives "0.12", because DecimalFormat rounds half-even by default. The decimal
        // separator follows the default locale.
        return new DecimalFormat("0.00").format(money);
    }

    /** 不是数字的按 0 */
    public static String format(String money) {
        return format(NumberUtils.toDouble(money));
    }

    public static String formatMoney(double money) {
        return format(money);
    }

    public static String formatMoney(String money) {
        return format(money);
    }

    public static String formatAmount(String money) {
        return format(money);
    }
}
