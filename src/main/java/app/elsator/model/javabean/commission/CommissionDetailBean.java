/*
 * Holds one page of commission results: record count, summed commission as text, two tip strings
 * and the rows. Its nested ItemData is the goods type that CommissionListBean rows reference.
 * ItemData is Serializable so those rows can be serialized as well.
 */
package app.elsator.model.javabean.commission;

import java.io.Serializable;
import java.util.List;

/**
 * 佣金列表的一页（GetStoreCommissionList / GetStoreOutlineCommissionList 的 Result）：
 * 记录总数、佣金合计、提示语和佣金记录
 */
public class CommissionDetailBean {

    private int total;
    private String totalCommission;
    private String totalOnlineCommissionTips;
    private String totalOutlineCommissionTips;
    /**
     * Rows get CommissionListBean's default type 2. Nothing here inserts date headers.
     */
    private List<CommissionListBean> orderList;

    public int getTotal() {
        return total;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public String getTotalOnlineCommissionTips() {
        return totalOnlineCommissionTips;
    }

    public String getTotalOutlineCommissionTips() {
        return totalOutlineCommissionTips;
    }

    public List<CommissionListBean> getOrderList() {
        return orderList;
    }

    /**
     * 佣金记录里的一件商品
     */
    public static class ItemData implements Serializable {

        /**
         * A fixed version id keeps serialized ItemData compatible when the class is recompiled.
         */
        private static final long serialVersionUID = 1L;

        private String title;
        private String picPath;

        public String getTitle() {
            return title;
        }

        public String getPicPath() {
            return picPath;
        }
    }
}
