/*
 * Holds one page of offline achievement results: a record count, a summed amount and a list of
 * store orders, each of which nests the goods it covers. There are no setters or constructors, so
 * values can only arrive by field binding such as Gson's; otherwise they stay at Java defaults (0,
 * 0.0, null).
 */
package app.elsator.model.javabean.achievement;

import java.util.List;

/**
 * 线下业绩列表（GetGuiderOutlineArchievementList / GetOutlineArchievementList 的 Result，Gson 解析）
 */
public class LineAchievementBean {

    /**
     * Stored separately from storeOrderList, and nothing here ties it to that list's size.
     */
    private int total;
    private double totalOutlineAmount;// 线下业绩合计
    /**
     * Null when the data omits the key, so check it before iterating.
     */
    private List<StoreOrderBean> storeOrderList;

    public int getTotal() {
        return total;
    }

    public double getTotalOutlineAmount() {
        return totalOutlineAmount;
    }

    public List<StoreOrderBean> getStoreOrderList() {
        return storeOrderList;
    }

    /**
     * 一条线下业绩；archievementType "1" 为已扣减（退款）
     */
    public static class StoreOrderBean {

        private String time;// yyyy-MM-dd HH:mm:ss
        /**
         * Kept as a String, so a refund check compares with equals("1"), not ==.
         */
        private String archievementType;
        private String archievementAmount;
        private String customerName;
        private String recordId;
        /**
         * Can be null, like storeOrderList.
         */
        private List<OrderItemBean> itemList;

        public String getTime() {
            return time;
        }

        public String getArchievementType() {
            return archievementType;
        }

        public String getArchievementAmount() {
            return archievementAmount;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getRecordId() {
            return recordId;
        }

        public List<OrderItemBean> getItemList() {
            return itemList;
        }

        /**
         * 业绩里的商品
         */
        public static class OrderItemBean {

            private String picPath;
            private String title;

            public String getPicPath() {
                return picPath;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
