/*
 * TextView that shrinks its font so the current text fits on one line of the view's width. init
 * records the layout text size as the maximum and half of it as the minimum, and keeps a scratch
 * Paint for measuring. Text changes and width changes both call refitText, which steps down 1 px
 * at a time from the maximum.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字放不下一行时缩小字号的 TextView：从布局里的字号开始，每次缩小 1px，最小到原字号的一半
 */
public class AutoAjustSizeTextView extends TextView {

    /**
     * Fixed at construction. A later setTextSize call, including the ones made by refitText, never
     * raises this ceiling.
     */
    private float maxTextSize;
    private float minTextSize;
    private Paint testPaint;

    public AutoAjustSizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoAjustSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoAjustSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // For example, a 30 px layout size gives a range of 30 px down to 15 px.
        maxTextSize = getTextSize();
        minTextSize = maxTextSize / 2;
        testPaint = new Paint();
        testPaint.set(getPaint());
    }

    private void refitText(String text, int viewWidth) {
        // onTextChanged runs from TextView's constructor before init()
        if (testPaint == null || viewWidth <= 0 || text == null) {
            return;
        }
        // The width available to the text excludes padding and any compound drawables.
        int availableWidth = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float trySize = maxTextSize;
        // The scratch Paint is copied from the view's paint before each fit, so typeface and other
        // settings match what will be drawn. Measuring never touches the real paint.
        testPaint.set(getPaint());
        testPaint.setTextSize(trySize);
        // Each pass tries 1 px smaller until the text fits or the minimum is reached, so at most
        // 15 steps from 30 px. Text still too wide at the minimum keeps that size and overflows.
        while (trySize > minTextSize && testPaint.measureText(text) > availableWidth) {
            trySize -= 1;
            testPaint.setTextSize(trySize);
        }
        // The size is only set when it differs, which avoids a needless relayout.
        if (trySize != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth() is 0, so this returns early and onSizeChanged does
        // the first fit.
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change affects fitting, so height-only changes are skipped.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
