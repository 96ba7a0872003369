/*
 * Extends the framework MonthPicker so the selected month sits on a rounded background in a
 * configurable color. It also turns the picker's year and month callback into a combined
 * year-month string plus the month. Changing the color calls updateViews so the new background is
 * drawn.
 */
package app.elsator.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.sylarix.androidframe.customView.picker.MonthPicker;

/**
 * 选月份的对话框：框架的 MonthPicker，选中的月份用 setColor 的颜色标出，
 * 回调给出年月（如 "2017年3月"）和月份（如 "3月"）。
 */
public class MonthPickerDialog extends MonthPicker {

    /**
     * 选中月份的回调
     */
    public interface OnMonthSelectListener {
        /**
         * @param yearMonth 年月，如 "2017年3月"（前四位是年份）
         * @param months    月份，如 "3月"、"12月"
         */
        void onMonthSelect(String yearMonth, String months);
    }

    /**
     * Used by selectedBackground and replaced by setColor.
     */
    private int color = Color.parseColor("#23b4f3");

    /**
     * @param currentMonth 选中的月份（1-12），年份是今年
     */
    public MonthPickerDialog(Context context, int currentMonth) {
        super(context, currentMonth);
        // Field initializers such as color run only after super returns. If the parent draws
        // during its constructor, selectedBackground sees color as 0, so the views are redrawn
        // here once color holds its real value.
        updateViews();
    }

    /**
     * 选中月份的颜色，如 "#f25d56"
     */
    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the old
        // color then stays.
        this.color = Color.parseColor(color);
        updateViews();
    }

    /**
     * The listener is not null-checked; with null, the first selection throws
     * NullPointerException.
     */
    public void setOnMonthSelectListener(final OnMonthSelectListener listener) {
        setOnMonthSelectedListener(new OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(String year, String month) {
                // With year "2017" and month "3月", this gives "2017年3月" and "3月".
                listener.onMonthSelect(year + "年" + month, month);
            }
        });
    }

    @Override
    protected Drawable selectedBackground() {
        // A new drawable is built on each call, so it always uses the current color.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // GradientDrawable takes the radius in pixels, so the visible rounding varies with screen
        // density.
        background.setCornerRadius(8);
        return background;
    }
}
