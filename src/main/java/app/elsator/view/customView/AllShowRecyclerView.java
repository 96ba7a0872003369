/*
 * A RecyclerView whose height is measured against a 500-pixel ceiling; the parent's height mode
 * and size are both discarded. The list wraps its content up to 500 px and scrolls within that
 * height beyond it, while width measurement is unchanged.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AllShowRecyclerView extends RecyclerView {
    public AllShowRecyclerView(Context context) {
        super(context);
    }

    public AllShowRecyclerView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AllShowRecyclerView(Context context,  @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度最多500px
        heightSpec = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
