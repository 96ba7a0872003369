/*
 * Dialog with year, month and day wheels for picking a date. The year wheel runs from the minimum
 * year to the current year and the month wheel from 1 to 12; a listener on both rebuilds the day
 * wheel when either changes, so its length follows the chosen month. Wheel positions are indexes,
 * so the year is minYear plus the index and the month is the index plus 1. On confirm the text is
 * built from the wheels, with a day part only while the day wheel is visible; without a listener
 * either button just dismisses.
 */
package com.sylarix.androidframe.Component.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylarix.androidframe.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择年月（可带日）的对话框：三个滚轮，年、月和最后一个日滚轮（setLastViewVisible 控制）。
 * 确定时回调 {@link DateOrCityChooseListener#onConfirm}，所选年月由 getCurrentYear/getCurrentMonth 取得。
 */
public class DateOrCityChooseLdy extends Dialog implements View.OnClickListener {

    /**
     * 取消和确定的回调
     */
    public interface DateOrCityChooseListener {
        void onCancel(DateOrCityChooseLdy dateOrCityChooseLdy);

        /**
         * @param dateOrCity 所选日期，"yyyy-MM"，日滚轮显示时为 "yyyy-MM-dd"
         */
        void onConfirm(String dateOrCity, DateOrCityChooseLdy dateOrCityChooseLdy);
    }

    /**
     * The year wheel's index 0 is minYear and its last index is maxYear.
     */
    private int minYear;
    private int maxYear;

    private TextView titleTv;
    private TextView confirmTv;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private DateOrCityChooseListener listener;

    /**
     * @param isDate  true：选择日期（应用里只用这一种，没有选城市的用法）
     * @param minYear 可选的最早年份，最晚到今年
     */
    public DateOrCityChooseLdy(Context context, int theme, boolean isDate, int minYear) {
        super(context, theme);
        setContentView(R.layout.widget_date_choose_dialog);
        titleTv = (TextView) findViewById(R.id.widget_date_choose_title_tv);
        confirmTv = (TextView) findViewById(R.id.widget_date_choose_confirm_tv);
        findViewById(R.id.widget_date_choose_cancel_tv).setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        yearWheel = (WheelView) findViewById(R.id.widget_date_choose_year_wv);
        monthWheel = (WheelView) findViewById(R.id.widget_date_choose_month_wv);
        dayWheel = (WheelView) findViewById(R.id.widget_date_choose_day_wv);

        Calendar calendar = Calendar.getInstance();
        // The current year is the latest selectable year.
        maxYear = calendar.get(Calendar.YEAR);
        // A minimum after this year is pulled back to it, so the year wheel has at least one item.
        this.minYear = Math.min(minYear, maxYear);
        yearWheel.setViewAdapter(new NumberWheelAdapter(context, this.minYear, maxYear, "年"));
        // Opens on the current year: with a minimum five years back, the index is 5.
        yearWheel.setCurrentItem(maxYear - this.minYear);
        monthWheel.setViewAdapter(new NumberWheelAdapter(context, 1, 12, "月"));
        // Calendar.MONTH is 0-based, which matches the month wheel's index directly.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day wheel has no adapter until updateDays runs, so it must come before today's day
        // is selected.
        updateDays();
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        // Listeners are added after the initial selection, so setting up the wheels above does not
        // rebuild the days again.
        OnWheelChangedListener daysUpdater = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        yearWheel.addChangingListener(daysUpdater);
        monthWheel.addChangingListener(daysUpdater);
    }

    /**
     * @param month 打开时选中的月份（1-12）
     */
    public DateOrCityChooseLdy(Context context, int theme, boolean isDate, int minYear, int month) {
        this(context, theme, isDate, minYear);
        // If the month differs from the current one, this fires the change listener, which
        // rebuilds the day wheel for it.
        setMonth(month);
    }

    /** 日滚轮的天数跟着年月变 */
    private void updateDays() {
        // clear() drops the current time fields so only the year, month and day 1 set below define
        // the calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month index is passed unchanged because Calendar months are 0-based too.
        calendar.set(minYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // The month's length: February of a leap year gives 29.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The chosen day index is kept across the rebuild; the wheel clamps it, so day 31 becomes
        // day 30 in a 30-day month.
        int day = dayWheel.getCurrentItem();
        dayWheel.setViewAdapter(new NumberWheelAdapter(getContext(), 1, days, "日"));
        dayWheel.setCurrentItem(day);
    }

    /**
     * 可选的最早年份；已选的年份不变（早于它时取它）
     */
    public void setMinYear(int minYear) {
        // The chosen year is read as a value before the range changes, so it can be selected again
        // by its new index.
        int selected = this.minYear + yearWheel.getCurrentItem();
        this.minYear = Math.min(minYear, maxYear);
        yearWheel.setViewAdapter(new NumberWheelAdapter(getContext(), this.minYear, maxYear, "年"));
        // A year before the new minimum gives a negative index, which the wheel clamps to 0, the
        // new minimum.
        yearWheel.setCurrentItem(selected - this.minYear);
    }

    /**
     * 最后一个（日）滚轮的可见性：View.VISIBLE / View.GONE
     */
    public void setLastViewVisible(int visibility) {
        // Also decides whether the confirm text includes the day.
        dayWheel.setVisibility(visibility);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    /**
     * 右边“确定”的文字颜色
     */
    public void setRightColor(int color) {
        confirmTv.setTextColor(color);
    }

    public void setYear(int year) {
        // Converts the year to an index; years outside the range are clamped by the wheel.
        yearWheel.setCurrentItem(year - minYear);
    }

    /**
     * @param month 1-12
     */
    public void setMonth(int month) {
        // Month 1 is index 0.
        monthWheel.setCurrentItem(month - 1);
    }

    public void setDateOrCityChooseListener(DateOrCityChooseListener listener) {
        this.listener = listener;
    }

    /**
     * 所选年份，如 "2017"
     */
    public String getCurrentYear() {
        return String.valueOf(minYear + yearWheel.getCurrentItem());
    }

    /**
     * 所选月份，如 "3"
     */
    public String getCurrentMonth() {
        return String.valueOf(monthWheel.getCurrentItem() + 1);
    }

    private String getChosenText() {
        // The month is zero-padded here, so index 2 gives "-03", while getCurrentMonth returns
        // "3".
        String text = String.format(Locale.CHINA, "%s-%02d", getCurrentYear(), monthWheel.getCurrentItem() + 1);
        if (dayWheel.getVisibility() == View.VISIBLE) {
            // Day index 4 appends "-05".
            text += String.format(Locale.CHINA, "-%02d", dayWheel.getCurrentItem() + 1);
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.widget_date_choose_cancel_tv) {
            // Dismissing is left to the listener, which receives this dialog.
            if (listener != null) {
                listener.onCancel(this);
            } else {
                dismiss();
            }
        } else if (id == R.id.widget_date_choose_confirm_tv) {
            if (listener != null) {
                listener.onConfirm(getChosenText(), this);
            } else {
                dismiss();
            }
        }
    }

    /**
     * from 到 to 的整数，文字后加单位
     */
    private static class NumberWheelAdapter extends AbstractWheelAdapter {
        private final int from;
        private final int to;
        private final String unit;

        NumberWheelAdapter(Context context, int from, int to, String unit) {
            super(context);
            this.from = from;
            this.to = to;
            this.unit = unit;
        }

        @Override
        public int getItemsCount() {
            // Inclusive range: from 1 to 12 gives 12 items.
            return to - from + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Index 0 with from 1 and unit "月" shows "1月".
            return (from + index) + unit;
        }
    }
}
