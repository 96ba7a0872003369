/*
 * Dialog with a year header, previous/next year arrows and a 4-column grid of months 1–12. It
 * opens on the current year with the given month highlighted. The arrows change only the shown
 * year, and next is blocked at the current year. Tapping a month records it with the shown year,
 * closes the dialog and sends both as text to the listener. updateViews redraws the year, the next
 * arrow's state and the highlight from the shown and selected year and month.
 */
package com.sylarix.androidframe.customView.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.androidframe.R;

import java.util.Calendar;

/**
 * 选月份的对话框：上面是年份和前后翻年，下面是 1-12 月；点一个月回调并关闭。
 * 最晚翻到今年。
 */
public class MonthPicker extends Dialog implements View.OnClickListener {

    /**
     * 选中月份的回调
     */
    public interface OnMonthSelectedListener {
        /**
         * @param year  年份，如 "2017"
         * @param month 月份，如 "3月"、"12月"
         */
        void onMonthSelected(String year, String month);
    }

    /**
     * Twelve months in 4 columns give 3 rows.
     */
    private static final int COLUMNS = 4;

    /**
     * The current year when the dialog is built; the next arrow can't go beyond it.
     */
    private final int maxYear;
    /**
     * The year on display, separate from selectedYear, which moves only when a month is tapped.
     */
    private int shownYear;
    private int selectedYear;
    private int selectedMonth;

    private TextView yearTv;
    private TextView nextTv;
    private final TextView[] monthViews = new TextView[12];
    private OnMonthSelectedListener onMonthSelectedListener;

    /**
     * @param month 选中的月份（1-12），年份是今年
     */
    public MonthPicker(Context activity, int month) {
        super(activity, R.style.WidgetPickerDialog);
        setContentView(R.layout.widget_month_picker);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        maxYear = Calendar.getInstance().get(Calendar.YEAR);
        shownYear = maxYear;
        selectedYear = maxYear;
        // Not range-checked; a value outside 1–12 highlights no month.
        selectedMonth = month;

        yearTv = (TextView) findViewById(R.id.widget_month_picker_year_tv);
        nextTv = (TextView) findViewById(R.id.widget_month_picker_next_tv);
        findViewById(R.id.widget_month_picker_prev_tv).setOnClickListener(this);
        nextTv.setOnClickListener(this);

        LinearLayout monthsLayout = (LinearLayout) findViewById(R.id.widget_month_picker_months_ll);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                activity.getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < 12; i++) {
            // Starts a new row at i = 0, 4 and 8.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                monthsLayout.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            TextView monthTv = new TextView(activity);
            monthTv.setGravity(Gravity.CENTER);
            monthTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            monthTv.setText((i + 1) + "月");
            // The month number in the tag is how onClick tells month cells from the arrows.
            monthTv.setTag(i + 1);
            monthTv.setOnClickListener(this);
            row.addView(monthTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            monthViews[i] = monthTv;
        }
        updateViews();
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.onMonthSelectedListener = listener;
    }

    protected void updateViews() {
        yearTv.setText(shownYear + "年");
        // Next is disabled, and greyed by the color below, once the shown year reaches maxYear.
        nextTv.setEnabled(shownYear < maxYear);
        nextTv.setTextColor(shownYear < maxYear ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
        for (int i = 0; i < 12; i++) {
            // A month is highlighted only while the year shown is the selected year, so browsing
            // other years shows no highlight.
            boolean selected = shownYear == selectedYear && selectedMonth == i + 1;
            monthViews[i].setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
            if (selected) {
                monthViews[i].setBackground(selectedBackground());
            } else {
                monthViews[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * 选中月份的底色
     */
    protected Drawable selectedBackground() {
        return getContext().getResources().getDrawable(R.drawable.widget_month_picker_selected);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.widget_month_picker_prev_tv) {
            // There is no lower limit on how far back the year goes.
            shownYear--;
            updateViews();
        } else if (id == R.id.widget_month_picker_next_tv) {
            // Guards again in case the disabled arrow still gets a click.
            if (shownYear < maxYear) {
                shownYear++;
                updateViews();
            }
        } else if (v.getTag() instanceof Integer) {
            // The chosen month takes the year being shown, not the earlier selected year.
            selectedYear = shownYear;
            selectedMonth = (Integer) v.getTag();
            updateViews();
            // Dismissed before the callback, so the listener runs with the dialog closed.
            dismiss();
            if (onMonthSelectedListener != null) {
                // Sends the year as digits and the month with the 月 suffix, e.g. "3月"; nothing is
                // sent if no listener is set.
                onMonthSelectedListener.onMonthSelected(String.valueOf(selectedYear), selectedMonth + "月");
            }
        }
    }
}
