/*
 * Holds one store's customer purchase-frequency breakdown: a customer total plus a list of
 * buckets, each with a label, count, share and colour. Every value is kept as a String exactly as
 * set, and no field is derived from another, so display titles such as totalCustomerNumTitle and
 * percentTitle must arrive already formatted. The only conversion is in
 * CustomerBuyListBean.getCustomerNum, which parses its stored string to an int through
 * NumberUtils.toInt.
 */
package app.elsator.model.javabean.agencyAnalysis;

import com.sylarix.androidframe.common.number.NumberUtils;

import java.util.List;

public class AgentCustomerBean {


    /**
     * storeId : 630
     * totalCustomerNum : 70
     * totalCustomerNumTitle : 70人
     * customerBuyTimesAnalysisList : [{"title":"首次购买","customerNumTitle":"41人","percent":"0.5857142857","customerNum":41,"color":"#00bf9a","times":"1","percentTitle":"58.57%"},{"title":"购买2-3次","customerNumTitle":"25人","percent":"0.3571428571","customerNum":25,"color":"#aeeadd","times":"2","percentTitle":"35.71%"},{"title":"购买4-5次","customerNumTitle":"4人","percent":"0.0571428571","customerNum":4,"color":"#00bf9a","times":"3","percentTitle":"5.71%"},{"title":"购买5次以上","customerNumTitle":"0人","percent":"0","customerNum":0,"color":"#00bf9a","times":"4","percentTitle":"0.00%"}]
     */

    private String storeId;
    /**
     * Store name, which the sample payload above does not include; it stays null unless
     * setStoreName is called.
     */
    private String storeName;
    /**
     * Customer total kept as text; the separate title field carries the display form with its unit
     * suffix.
     */
    private String totalCustomerNum;
    private String totalCustomerNumTitle;
    /**
     * Bucket list; the getter and setter pass this reference through unchanged, so callers share
     * and can mutate the same List.
     */
    private List<CustomerBuyListBean> customerBuyTimesAnalysisList;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTotalCustomerNum() {
        return totalCustomerNum;
    }

    public void setTotalCustomerNum(String totalCustomerNum) {
        this.totalCustomerNum = totalCustomerNum;
    }

    public String getTotalCustomerNumTitle() {
        return totalCustomerNumTitle;
    }

    public void setTotalCustomerNumTitle(String totalCustomerNumTitle) {
        this.totalCustomerNumTitle = totalCustomerNumTitle;
    }

    public List<CustomerBuyListBean> getCustomerBuyTimesAnalysisList() {
        return customerBuyTimesAnalysisList;
    }

    public void setCustomerBuyTimesAnalysisList(List<CustomerBuyListBean> customerBuyTimesAnalysisList) {
        this.customerBuyTimesAnalysisList = customerBuyTimesAnalysisList;
    }

    /**
     * The list part is rendered through each element's own toString, so every bucket prints with
     * all its fields.
     */
    @Override
    public String toString() {
        return "AgentCustomerBean{" +
                "storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", totalCustomerNum='" + totalCustomerNum + '\'' +
                ", totalCustomerNumTitle='" + totalCustomerNumTitle + '\'' +
                ", customerBuyTimesAnalysisList=" + customerBuyTimesAnalysisList +
                '}';
    }

    /**
     * One purchase-frequency bucket. As a non-static inner class, each instance belongs to an
     * enclosing AgentCustomerBean, so creating one outside that class needs an outer instance, as
     * in outer.new CustomerBuyListBean().
     */
    public class CustomerBuyListBean {
        /**
         * title : 首次购买
         * customerNumTitle : 41人
         * percent : 0.5857142857
         * customerNum : 41
         * color : #00bf9a
         * times : 1
         * percentTitle : 58.57%
         */

        private String title;
        private String customerNumTitle;
        /**
         * Share of the total as a fraction string, for example 41 of 70 customers gives
         * 0.5857142857; percentTitle holds the matching rounded display text and is not computed
         * from this value.
         */
        private String percent;
        /**
         * Stored as a String even though getCustomerNum returns an int, so the getter and setter
         * types differ.
         */
        private String customerNum;
        private String color;
        private String times;
        private String percentTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCustomerNumTitle() {
            return customerNumTitle;
        }

        public void setCustomerNumTitle(String customerNumTitle) {
            this.customerNumTitle = customerNumTitle;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        /**
         * Parses the stored text through NumberUtils.toInt on every call, so "41" yields 41; for
         * null or non-numeric text the result is whatever that helper returns.
         */
        public int getCustomerNum() {
            return NumberUtils.toInt(customerNum);
        }

        public void setCustomerNum(String customerNum) {
            this.customerNum = customerNum;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getPercentTitle() {
            return percentTitle;
        }

        public void setPercentTitle(String percentTitle) {
            this.percentTitle = percentTitle;
        }

        /**
         * Prints the raw stored customerNum string, not the parsed int from getCustomerNum.
         */
        @Override
        public String toString() {
            return "CustomerBuyListBean{" +
                    "title='" + title + '\'' +
                    ", customerNumTitle='" + customerNumTitle + '\'' +
                    ", percent='" + percent + '\'' +
                    ", customerNum='" + customerNum + '\'' +
                    ", color='" + color + '\'' +
                    ", times='" + times + '\'' +
                    ", percentTitle='" + percentTitle + '\'' +
                    '}';
        }
    }
}
