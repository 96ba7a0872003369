/*
 * Drop-down window offering "last 7 days" and "by month" under a title text. The window is built
 * once. Each show call attaches the caller's listener to both options before dropping down, so
 * that one listener must tell the options apart by view id.
 */
package app.elsator.view.customView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elsator.R;

/**
 * 标题栏“最近7天”下拉出的日期选择：最近7天（tv_sevenday）、按月份（tv_mothdata），
 * 点击交给 show 时传入的监听处理
 */
public class ChooseDatePopupWindow extends PopupWindow {

    public ChooseDatePopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.analysis_popup_choose_date, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Without a background, outside touches do not dismiss a popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * 在 anchor 下方弹出
     */
    public void show(TextView anchor, View.OnClickListener listener) {
        getContentView().findViewById(R.id.tv_sevenday).setOnClickListener(listener);
        getContentView().findViewById(R.id.tv_mothdata).setOnClickListener(listener);
        showAsDropDown(anchor);
    }
}
