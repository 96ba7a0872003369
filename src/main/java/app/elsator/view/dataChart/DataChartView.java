/*
 * Screen side of the data chart feature. It supplies the owning activity for requests and receives
 * each parsed result through the matching show method, one per chart or list.
 */
package app.elsator.view.dataChart;

import app.elsator.model.javabean.dataChart.ChannelStoreListBean;
import app.elsator.model.javabean.dataChart.CustomerNumBean;
import app.elsator.model.javabean.dataChart.OrderNumBean;
import app.elsator.model.javabean.dataChart.SaleAmountBean;

import com.sylarix.module.base.BaseActivity;

/**
 * 数据图表页：DataChartPresenter 把解析好的数据交给它
 */
public interface DataChartView {

    /**
     * 请求所在的页面（请求随它的生命周期结束）
     */
    BaseActivity getBaseActivity();

    void showSaleAmount(SaleAmountBean data);

    void showOrderNum(OrderNumBean data);

    void showCustomerNum(CustomerNumBean data);

    void showChannelStoreList(ChannelStoreListBean data);
}
