/*
 * Read-only row for one store in the store analysis list: id, name, sales amount, order count and
 * customer count.
 */
package app.elsator.model.javabean.agencyAnalysis;

/**
 * 品牌店分析的一家门店（Get{Channel,Business}StoreAnalysis 的 storeList）
 */
public class StoreAnalysisBean {

    private String storeId;
    private String storeName;
    /**
     * Kept as text while the two counts are ints, so a missing amount reads as null and a missing
     * count as 0.
     */
    private String saleAmount;      // 销售额（元）
    private int orderCount;         // 订单数
    private int customerNum;        // 顾客数

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getCustomerNum() {
        return customerNum;
    }
}
