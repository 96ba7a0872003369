package app.elsator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;

import java.util.Calendar;

/**
 * 选月份的对话框（与框架的 MonthPicker 同样的布局）：上面是年份和前后翻年，下面是 1-12 月，
 * 选中的月份用 setColor 的颜色标出；点一个月回调 onMonthSelect 并关闭。最晚翻到今年。
 */
public class MonthPickerDialog extends Dialog implements View.OnClickListener {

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

    private static final int COLUMNS = 4;

    private final int maxYear;
    private int shownYear;
    private int selectedYear;
    private int selectedMonth;
    private int color = Color.parseColor("#23b4f3");

    private TextView yearTv;
    private TextView nextTv;
    private final TextView[] monthViews = new TextView[12];
    private OnMonthSelectListener onMonthSelectListener;

    /**
     * @param currentMonth 选中的月份（1-12），年份是今年
     */
    public MonthPickerDialog(Context context, int currentMonth) {
        super(context, R.style.WidgetPickerDialog);
        setContentView(R.layout.widget_month_picker);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        maxYear = Calendar.getInstance().get(Calendar.YEAR);
        shownYear = maxYear;
        selectedYear = maxYear;
        selectedMonth = currentMonth;

        yearTv = (TextView) findViewById(R.id.widget_month_picker_year_tv);
        nextTv = (TextView) findViewById(R.id.widget_month_picker_next_tv);
        findViewById(R.id.widget_month_picker_prev_tv).setOnClickListener(this);
        nextTv.setOnClickListener(this);

        LinearLayout monthsLayout = (LinearLayout) findViewById(R.id.widget_month_picker_months_ll);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < 12; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                monthsLayout.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            TextView monthTv = new TextView(context);
            monthTv.setGravity(Gravity.CENTER);
            monthTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            monthTv.setText((i + 1) + "月");
            monthTv.setTag(i + 1);
            monthTv.setOnClickListener(this);
            row.addView(monthTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            monthViews[i] = monthTv;
        }
        updateViews();
    }

    /**
     * 选中月份的颜色，如 "#f25d56"
     */
    public void setColor(String color) {
        this.color = Color.parseColor(color);
        updateViews();
    }

    public void setOnMonthSelectListener(OnMonthSelectListener listener) {
        this.onMonthSelectListener = listener;
    }

    private void updateViews() {
        yearTv.setText(shownYear + "年");
        nextTv.setEnabled(shownYear < maxYear);
        nextTv.setTextColor(shownYear < maxYear ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
        for (int i = 0; i < 12; i++) {
            boolean selected = shownYear == selectedYear && selectedMonth == i + 1;
            monthViews[i].setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
            if (selected) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(color);
                background.setCornerRadius(8);
                monthViews[i].setBackground(background);
            } else {
                monthViews[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.widget_month_picker_prev_tv) {
            shownYear--;
            updateViews();
        } else if (id == R.id.widget_month_picker_next_tv) {
            if (shownYear < maxYear) {
                shownYear++;
                updateViews();
            }
        } else if (v.getTag() instanceof Integer) {
            selectedYear = shownYear;
            selectedMonth = (Integer) v.getTag();
            updateViews();
            dismiss();
            if (onMonthSelectListener != null) {
                onMonthSelectListener.onMonthSelect(selectedYear + "年" + selectedMonth + "月", selectedMonth + "月");
            }
        }
    }
}
