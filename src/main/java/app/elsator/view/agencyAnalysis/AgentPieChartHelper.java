/*
 * Draws the customers' purchase-count bands as a pie chart on a hellocharts PieChartView. Each
 * band becomes one slice sized by its customer count and coloured by its own colour string. The
 * statistics period is written in the chart's centre hole.
 */
package app.elsator.view.agencyAnalysis;

import android.graphics.Color;

import app.elsator.R;
import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 顾客购买次数分布的饼图：每档一块，大小为该档的顾客数，颜色为该档的 color；圆心写统计时段
 */
public class AgentPieChartHelper {

    private AgentCustomerAnalysisActivity activity;
    private PieChartView pieChartView;

    public AgentPieChartHelper(AgentCustomerAnalysisActivity activity, PieChartView pieChartView) {
        this.activity = activity;
        this.pieChartView = pieChartView;
        // Rotation is turned off once here, so every later showData call draws on a fixed chart.
        pieChartView.setChartRotationEnabled(false);
    }

    /**
     * @param recently 统计时段，如 "最近30天"、"2016年5月"
     */
    public void showData(List<AgentCustomerBean.CustomerBuyListBean> buyList, String recently) {
        List<SliceValue> values = new ArrayList<>();
        // A null list still builds and sets chart data: the pie has no slices, but the centre
        // circle and period text are drawn.
        if (buyList != null) {
            for (AgentCustomerBean.CustomerBuyListBean item : buyList) {
                // Color.parseColor accepts strings such as "#RRGGBB" and throws
                // IllegalArgumentException for anything it does not recognise.
                SliceValue value = new SliceValue(item.getCustomerNum(), Color.parseColor(item.getColor()));
                value.setLabel(item.getPercentTitle());
                values.add(value);
            }
        }
        PieChartData data = new PieChartData(values);
        data.setHasCenterCircle(true);
        // The hole takes 0.6 of the radius, so the slices form a ring around the period text.
        data.setCenterCircleScale(0.6f);
        data.setCenterText1(recently);
        data.setCenterText1Color(activity.getResources().getColor(R.color.goods_text_main));
        data.setCenterText1FontSize(14);
        pieChartView.setPieChartData(data);
    }
}
