/*
 * Plain horizontal scroll container with no added behavior; only the two-argument constructor used
 * by layout inflation is provided.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 门店数据折线图（GraphView）外面的横向滚动容器，图比屏幕宽时左右滑动查看
 */
public class GraphHorizontalScrollView extends HorizontalScrollView {

    public GraphHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
