/*
 * Reads the current year, month and day of month from the default Calendar, with the month shifted
 * to the 1 to 12 range. Also computes how many days a month has and which day of the month lay a
 * given number of days ago. currentYear and currentMonth delegate.
 */
package com.sylarix.androidframe.common.system;

import java.util.Calendar;

/**
 * 当前日期；月份从 1 开始
 */
public class DateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so adding 1 turns January into 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int currentYear() {
        return getCurrentYear();
    }

    public static int currentMonth() {
        return getCurrentMonth();
    }

    /** 某年某月（1-12）的天数 */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the year, the month and day 1 set next take
        // effect. For example, February of a leap year gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** days 天前是几号 */
    public static int getDayOfMonthBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        // add rolls across month boundaries. On the 3rd, going back 5 days lands in the previous
        // month, on the 28th if that month has 30 days.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
