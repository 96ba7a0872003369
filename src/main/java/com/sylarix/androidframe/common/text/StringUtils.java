/*
 * String helpers for null-tolerant checks and display. They set TextView text without showing
 * "null", turn escaped line breaks from server text into real newlines, and reformat server time
 * strings by trying a fixed list of input patterns. They also format amounts to two decimals and
 * join strings with a separator.
 */
package com.sylarix.androidframe.common.text;

import android.widget.TextView;

import com.sylarix.androidframe.common.number.NumberUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 服务端时间的几种写法，依次尝试 */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** 空或只有空白字符 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String emptyIfNull(String str) {
        return nullToEmpty(str);
    }

    /** null 显示为空串 */
    public static void setText(TextView textView, String text) {
        textView.setText(nullToEmpty(text));
    }

    public static void setTextWithPrefix(TextView textView, String text, String prefix) {
        textView.setText(nullToEmpty(prefix) + nullToEmpty(text));
    }

    /** 服务端描述里的转义换行（\n、<br>）换成真换行 */
    public static void setFormattedText(TextView textView, String text) {
        // The replacements act on literal backslash sequences, not on control characters. A
        // two-character "\n" becomes a newline and "\r" is dropped. Any <br>, <BR/> or <br /> in
        // any case also becomes a newline.
        textView.setText(nullToEmpty(text).replace("\\n", "\n").replace("\\r", "")
                .replaceAll("(?i)<br\\s*/?>", "\n"));
    }

    /** 时间统一成 yyyy-MM-dd HH:mm:ss */
    public static String formatDate(String date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** 按 pattern 重排服务端时间；认不出的原样返回 */
    public static String formatDate(String date, String pattern) {
        // Blank input gives an empty string, not the original whitespace.
        if (isBlank(date)) {
            return "";
        }
        Date parsed = parseDate(date.trim());
        // Parsing uses the trimmed text, but an unparseable value is returned exactly as passed
        // in, spaces included. A new SimpleDateFormat is built per call because instances are not
        // thread-safe.
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
    }

    /** 精确到分钟 */
    public static String formatTime(String date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /** 两位小数 */
    public static String formatMoney(String money) {
        // Same output as MoneyUtils.format. Text that is not a number formats as "0.00".
        return new DecimalFormat("0.00").format(NumberUtils.toDouble(money));
    }

    public static String formatPrice(double price) {
        return new DecimalFormat("0.00").format(price);
    }

    public static String join(Collection<String> items, String separator) {
        StringBuilder sb = new StringBuilder();
        // The separator is added only between items, so an empty collection gives "" and a single
        // item has no separator. A null item is appended as "null".
        for (String item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    private static Date parseDate(String date) {
        for (String pattern : DATE_PATTERNS) {
            // Patterns are tried in array order and the first success wins. A value with minutes
            // but no seconds fails the first three and matches the fourth.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                // Non-lenient parsing rejects out-of-range fields such as month 13. parse(String)
                // need not consume the whole input, so trailing text after a matched pattern, such
                // as fractional seconds, is ignored.
                return format.parse(date);
            } catch (ParseException e) {
                // 试下一种
            }
        }
        return null;
    }
}
