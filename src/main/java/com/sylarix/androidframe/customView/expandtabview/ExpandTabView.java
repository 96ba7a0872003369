/*
 * Lays out a row of equal-width ToggleButtons, each paired with its own DefaultExpandPopWindow. A
 * click that leaves a button checked closes every other open window, and may ask the listener for
 * data if the menu is empty, then opens its window. A click that unchecks it closes the window.
 * windowTouchIntercepte applies outside-touch interception to existing windows and, through a
 * flag, to ones added later.
 */
package com.sylarix.androidframe.customView.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排筛选标签：每个标签是一个 ToggleButton，选中时在它下面弹出对应的菜单窗口，同时只开一个
 */
public class ExpandTabView extends LinearLayout {

    /**
     * 标签打开时菜单没有数据，需要重新取数据
     */
    public interface OnTabListener {
        void refreshData();
    }

    /**
     * Buttons and windows are kept in matching order.
     */
    private final List<ToggleButton> buttons = new ArrayList<ToggleButton>();
    private final List<DefaultExpandPopWindow> popWindows = new ArrayList<DefaultExpandPopWindow>();
    /**
     * Remembered so tabs added after windowTouchIntercepte get the same outside-touch handling.
     */
    private boolean interceptWindowTouch;

    public ExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 用布局 layoutRes 生成一个标签按钮（还没加进来，用 addTab 加）
     */
    public View newTab(int layoutRes, String text) {
        // Inflated with this as parent for its layout params but not attached; addTab attaches it.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        if (view instanceof ToggleButton) {
            ((ToggleButton) view).setTextOn(text);
            ((ToggleButton) view).setTextOff(text);
        }
        // A ToggleButton is also a TextView, so both branches run and the label shows at once.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return view;
    }

    /**
     * 加一个标签
     *
     * @param refreshOnOpen 打开时若一级菜单为空，调 listener.refreshData()
     * @param listener      可以为 null
     */
    public void addTab(final ToggleButton button, final DefaultExpandPopWindow popWindow,
                       final boolean refreshOnOpen, final OnTabListener listener) {
        // Zero width with weight 1 gives every tab an equal share of the row.
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        buttons.add(button);
        popWindows.add(popWindow);
        if (interceptWindowTouch) {
            popWindow.interceptOutsideTouch();
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the button, so checked means the user is opening
                // the menu.
                if (button.isChecked()) {
                    closeOthers(popWindow);
                    // Asks for data before show() so show() can load second-level items from
                    // whatever the listener filled in.
                    if (refreshOnOpen && listener != null && popWindow.getFirstMenuAdapter().getCount() == 0) {
                        listener.refreshData();
                    }
                    popWindow.show();
                } else {
                    popWindow.dismiss();
                }
            }
        });
    }

    /**
     * 菜单打开时点菜单以外的地方只关闭菜单，点击不传到下面
     */
    public void windowTouchIntercepte() {
        interceptWindowTouch = true;
        for (DefaultExpandPopWindow popWindow : popWindows) {
            popWindow.interceptOutsideTouch();
        }
    }

    private void closeOthers(DefaultExpandPopWindow keep) {
        for (DefaultExpandPopWindow popWindow : popWindows) {
            // Only windows that are showing are dismissed, so their dismiss listeners don't
            // uncheck buttons for closed windows.
            if (popWindow != keep && popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
    }
}
