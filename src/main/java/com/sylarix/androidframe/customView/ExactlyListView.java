/*
 * Lets a ListView inside a ScrollView show every row by measuring its height with an AT_MOST limit
 * far above any real content.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度等于全部行高之和的 ListView，放在 ScrollView 里时所有行都显示出来
 */
public class ExactlyListView extends ListView {

    public ExactlyListView(Context context) {
        super(context);
    }

    public ExactlyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExactlyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives the largest
        // size that fits; with AT_MOST, ListView measures all rows and takes their summed height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
