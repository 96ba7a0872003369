/*
 * Read-only Serializable order item. Fields are private with getters only, so values arrive only
 * through code that sets fields directly, such as a field-based parser, or they stay 0 and null.
 */
package app.elsator.model.javabean;

import java.io.Serializable;

/**
 * 订单中的一件商品（线上订单、门店订单、退款退货单共用），由订单的 itemList 解析而来
 */
public class GoodsInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String picPath;
    private String productSKU;
    /**
     * A double price, 0.0 when absent.
     */
    private double productPrice;
    private int num;//购买数量
    private int itemNum;//门店(POS)订单的商品数量
    private int returnNum;//退货数量
    /**
     * Both commission fields are doubles and read 0.0 when the source has no value.
     */
    private double storeServerCommission;
    private double storeSpreadCommission;

    public String getTitle() {
        return title;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getNum() {
        return num;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public double getStoreServerCommission() {
        return storeServerCommission;
    }

    public double getStoreSpreadCommission() {
        return storeSpreadCommission;
    }
}
