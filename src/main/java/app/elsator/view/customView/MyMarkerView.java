/*
 * Chart marker with a dot on the highlighted point and a box of per-line values. The owner sets
 * density, chart size and rows via addData. On each highlight, refreshContent measures the box and
 * moves the dot to the row's end if the box would pass the right edge. The offset methods then
 * center the dot on the point and keep the box within the chart height.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.dataChart.MarkerViewBean;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * 折线图上选中某一天时的标记：一个圆点落在选中的点上，旁边的框里是日期和每条曲线当天的数值。
 * 框放在圆点右边，放不下时放到左边；上下不超出图表。
 */
public class MyMarkerView extends MarkerView {

    private static final int SPOT_SIZE_DP = 12;

    private LinearLayout rowLayout;
    private ImageView spotView;
    private TextView timeTv;
    private LinearLayout contentLayout;
    /**
     * Screen density. With the default of 1, the dot's half width is taken as 6 pixels.
     */
    private float density = 1f;
    private int chartWidth;
    private int chartHeight;
    /**
     * True while the dot sits at the right end of the row, which means the box is drawn to the
     * left of the point.
     */
    private boolean spotOnRight;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        rowLayout = (LinearLayout) findViewById(R.id.marker_row);
        spotView = (ImageView) findViewById(R.id.marker_spot);
        timeTv = (TextView) findViewById(R.id.marker_time);
        contentLayout = (LinearLayout) findViewById(R.id.marker_content);
    }

    public void setDensity(float density) {
        this.density = density;
    }

    /**
     * @param res 圆点的图片
     */
    public void setDrawCirclesColor(int res) {
        spotView.setImageResource(res);
    }

    public void setChartWidth(int chartWidth) {
        this.chartWidth = chartWidth;
    }

    public void setChartHeight(int chartHeight) {
        this.chartHeight = chartHeight;
    }

    /**
     * 框里的行：第一行的日期作标题，每行一条曲线的名称和数值
     */
    public void addData(List<MarkerViewBean> beans) {
        contentLayout.removeAllViews();
        timeTv.setText(beans.isEmpty() ? "" : beans.get(0).getTime());
        for (MarkerViewBean bean : beans) {
            TextView row = new TextView(getContext());
            row.setTextColor(getResources().getColor(R.color.marker_text_color));
            row.setTextSize(12);
            row.setText(bean.getLabel() + "：" + bean.getData());
            contentLayout.addView(row);
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // A chart width of 0, the value before setChartWidth is called, always keeps the box on
        // the right.
        boolean onRight = chartWidth > 0 && highlight.getDrawX() + getMeasuredWidth() > chartWidth;
        if (onRight != spotOnRight) {
            spotOnRight = onRight;
            rowLayout.removeView(spotView);
            rowLayout.addView(spotView, onRight ? rowLayout.getChildCount() : 0);
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // Half the dot in pixels, e.g. 12 with density 2; shifting by it puts the dot's center on
        // the point.
        int half = (int) (SPOT_SIZE_DP * density / 2);
        return spotOnRight ? -(getWidth() - half) : -half;
    }

    @Override
    public int getYOffset(float ypos) {
        // Centers the box on the point, then clamps it: with height 80 and ypos 20, an offset of
        // -40 would go above the top, so -20 is used.
        int offset = -getHeight() / 2;
        if (ypos + offset < 0) {
            offset = (int) -ypos;
        } else if (chartHeight > 0 && ypos + offset + getHeight() > chartHeight) {
            offset = (int) (chartHeight - getHeight() - ypos);
        }
        return offset;
    }
}
