/*
 * Data for a sales-amount chart: total, online and offline daily series, with a text total for
 * each. The three lists share one point type, so one drawing routine can take any of them.
 */
package app.elsator.model.javabean.dataChart;

import java.util.List;

/**
 * 销售额图表的数据（Get{Business,Channel}SaleAmountAnalysis 的 Result）：总额、线上、线下三条曲线及其合计
 */
public class SaleAmountBean {

    private List<DataDetail> saleDetailList;
    private List<DataDetail> onlineSaleDetailList;
    private List<DataDetail> outlineSaleDetailList;
    /**
     * The totals are read as given and are not computed from the lists.
     */
    private String totalSaleAmount;
    private String totalOnlineSaleAmount;
    private String totalOutlineSaleAmount;

    public List<DataDetail> getSaleDetailList() {
        return saleDetailList;
    }

    public List<DataDetail> getOnlineSaleDetailList() {
        return onlineSaleDetailList;
    }

    public List<DataDetail> getOutlineSaleDetailList() {
        return outlineSaleDetailList;
    }

    public String getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public String getTotalOnlineSaleAmount() {
        return totalOnlineSaleAmount;
    }

    public String getTotalOutlineSaleAmount() {
        return totalOutlineSaleAmount;
    }

    /**
     * 曲线上的一天：日期与数值
     */
    public static class DataDetail {
        private String time;
        /**
         * The amount is text, so convert it before plotting, and expect null when a point lacks
         * the key.
         */
        private String data;

        public String getTime() {
            return time;
        }

        public String getData() {
            return data;
        }
    }
}
