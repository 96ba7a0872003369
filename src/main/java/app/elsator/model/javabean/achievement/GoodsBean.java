/*
 * An online order item with picture, title, SKU, commission, prices and count. Only picUrl and
 * title have getters; every other field is set-only in this class.
 */
package app.elsator.model.javabean.achievement;

/**
 * 线上业绩订单里的一件商品（OnlineOrderResponse 按 itemList 逐项填入）
 */
public class GoodsBean {

    private String picUrl;
    private String localItemId;
    private String title;
    private String productSKU;
    /**
     * commission, price and salesPrice are doubles that read 0.0 until set.
     */
    private double commission;// 佣金
    private double price;
    private double salesPrice;
    /**
     * Set only through setoriginalPricce, named as it stands.
     */
    private double originalPricce;
    /**
     * The item count as an int, 0 until setSalesNum is called.
     */
    private int salesNum;// 件数

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setoriginalPricce(double originalPricce) {
        this.originalPricce = originalPricce;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }
}
