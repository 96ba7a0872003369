/*
 * Regex checks for a mobile number, a password and a personal name. Each returns false for null.
 */
package com.sylarix.androidframe.common.text;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtils {

    /** 大陆手机号：1 开头 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6 至 16 位数字、字母或半角符号 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
    /** 姓名：汉字、字母、间隔号 */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z·•]*$");

    public static boolean isMobile(String mobile) {
        // The number is trimmed before matching: 1, then a digit from 3 to 9, then nine more
        // digits, for eleven digits in all.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isValidPassword(String password) {
        // The password is not trimmed, and space lies outside \x21 to \x7E, so any space fails the
        // check. The length must be 6 to 16.
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidName(CharSequence name) {
        // The pattern uses *, so an empty name matches and returns true.
        return name != null && NAME.matcher(name).matches();
    }
}
