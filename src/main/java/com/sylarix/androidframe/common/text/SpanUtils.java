/*
 * Builds SpannableStringBuilders with a foreground color from an index to the end of the text, or
 * with bold over a range. colorText, applyColor and colorFrom wrap a plain String, while
 * colorBuilderFrom and emphasizeRange add a span to an existing builder, so spans can be stacked.
 */
package com.sylarix.androidframe.common.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 文字局部着色、加粗
 */
public class SpanUtils {

    /** 从 start 到末尾着 color（如 "#f25d56"） */
    public static SpannableStringBuilder colorFrom(String text, String color, int start) {
        return colorBuilderFrom(new SpannableStringBuilder(text), color, start);
    }

    public static SpannableStringBuilder colorBuilderFrom(SpannableStringBuilder builder, String color, int start) {
        // Color.parseColor throws IllegalArgumentException for an unknown color string. A start
        // beyond the text length makes setSpan throw. For example, "Total: 12.00" with start 7
        // colors "12.00".
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder colorText(String text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder applyColor(String text, String color, int start) {
        return colorFrom(text, color, start);
    }

    /** [start, end) 加粗 */
    public static SpannableStringBuilder emphasizeRange(SpannableStringBuilder builder, int start, int end) {
        // The range is half-open: start 0 and end 3 bolds the first three characters. With
        // EXCLUSIVE_EXCLUSIVE, text inserted later at either edge is not bolded.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The input is copied into a new builder, so the returned text carries the bold span while the
     * argument is left as it was.
     */
    public static CharSequence applySpan(CharSequence text, int start, int end) {
        return emphasizeRange(new SpannableStringBuilder(text), start, end);
    }
}
