/*
 * Read-only holder for one goods entry in management or search lists: title, price, sales, stock,
 * picture and trade type.
 */
package app.elsator.model.javabean.goodsManage;

/**
 * 商品管理、商品搜索列表的一个商品（Get{Business,Channel}ItemList 的 itemList）
 */
public class GoodsManageBean {

    private String title;
    private String price;
    /**
     * The counts are Strings here, unlike the int counters in AgencyGoodsBean, so sorting by them
     * needs parsing first.
     */
    private String totalOrderCount;     // 销量
    private String storeCount;          // 库存
    private String picUrl;
    /**
     * An int, so a missing key reads as 0, which is neither 1 nor 2.
     */
    private int itemTradeType;          // 1 保税，2 直邮

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalOrderCount() {
        return totalOrderCount;
    }

    public String getStoreCount() {
        return storeCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }
}
