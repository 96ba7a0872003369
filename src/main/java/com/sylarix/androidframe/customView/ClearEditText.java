/*
 * EditText that shows a clear icon on the right only while it has focus and contains text, and
 * empties the field when the icon is tapped. The icon is the drawableRight from the layout, or a
 * default drawable when there is none. Visibility is switched by putting the icon into or taking
 * it out of the right compound drawable slot. The text watcher, the focus handler and the touch
 * handler all drive that slot.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.sylarix.androidframe.R;

/**
 * 带清除图标的输入框：有焦点且有内容时右边显示清除图标，点图标清空内容。
 * 布局里用 drawableRight 指定图标，不指定时用默认图标。
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;
    /**
     * Mirrors the focus state from onFocusChanged, so the text watcher can tell whether to show
     * the icon.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right-hand one.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.widget_clear_edit_icon);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here.
        // Intrinsic size is used when known.
        if (clearDrawable.getIntrinsicWidth() > 0) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        } else {
            // A drawable with no intrinsic size gets a square 1.2 times the text size, for example
            // 24 px for 20 px text.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // The icon is kept in clearDrawable but removed from the view until focus and text call
        // for it.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes made without focus, such as setText from code, leave the icon hidden.
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus with existing text shows the icon at once. Losing focus always hides it.
        this.hasFocus = focused;
        setClearIconVisible(focused && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is visible. Taps are only taken while it shows.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The tap zone starts one icon width plus the drawable padding left of the right
            // padding edge. For example, a 600 px width, 20 px right padding, a 48 px icon and 10
            // px padding give x from 522 to 600.
            int left = right - clearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // Clearing fires the text watcher with empty text, which hides the icon. Returning
                // true consumes the tap so it does not also move the cursor.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
