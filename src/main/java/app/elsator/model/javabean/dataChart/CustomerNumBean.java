/*
 * Data for a customer-count chart: a list of daily points plus cumulative and increase totals, all
 * stored as text.
 */
package app.elsator.model.javabean.dataChart;

import java.util.List;

/**
 * 顾客数图表的数据（Get*CustomerNumAnalysis 的 Result）：每日增长曲线、累计顾客数与期间增长数
 */
public class CustomerNumBean {

    private List<DataDetail> customerNumList;
    /**
     * The totals are Strings taken as given, and nothing here sums customerNumList.
     */
    private String customerNum;
    private String increaseCustomerNum;

    public List<DataDetail> getCustomerNumList() {
        return customerNumList;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public String getIncreaseCustomerNum() {
        return increaseCustomerNum;
    }

    /**
     * 曲线上的一天：日期与新增顾客数
     */
    public static class DataDetail {
        private String time;
        /**
         * The daily value is text. Float.parseFloat("12") gives 12.0f, while null or non-numeric
         * text throws.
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
