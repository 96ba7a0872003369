/*
 * Data for an order-count chart: three daily series (all, online, offline) plus their totals, net
 * sales and average per customer, all as text. The nested DataDetail is its own type, separate
 * from the same-named classes in the other chart beans, so points cannot be passed between them
 * without copying.
 */
package app.elsator.model.javabean.dataChart;

import java.util.List;

/**
 * 订单数图表的数据（Get*OrderNumAnalysis 的 Result）：总数、线上、线下三条曲线，合计、净销售额与客单价
 */
public class OrderNumBean {

    private List<DataDetail> orderNumList;
    private List<DataDetail> onlineOrderNumList;
    private List<DataDetail> offlineOrderNumList;
    /**
     * The totals are separate strings and are not derived from the lists.
     */
    private String orderNum;
    private String onlineOrderNum;
    /**
     * This field uses the outline prefix while the list uses offline. With name-based binding,
     * each name has to match its key exactly.
     */
    private String outlineOrderNum;
    private String saleAmount;
    /**
     * The per-customer price is text, and nothing here relates it to saleAmount.
     */
    private String customerUnitPrice;

    public List<DataDetail> getOrderNumList() {
        return orderNumList;
    }

    public List<DataDetail> getOnlineOrderNumList() {
        return onlineOrderNumList;
    }

    public List<DataDetail> getOfflineOrderNumList() {
        return offlineOrderNumList;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOnlineOrderNum() {
        return onlineOrderNum;
    }

    public String getOutlineOrderNum() {
        return outlineOrderNum;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getCustomerUnitPrice() {
        return customerUnitPrice;
    }

    /**
     * 曲线上的一天：日期与订单数
     */
    public static class DataDetail {
        private String time;
        private String data;

        public String getTime() {
            return time;
        }

        public String getData() {
            return data;
        }
    }
}
