/*
 * Read-only holder for one goods entry in channel or business-unit item analysis. It carries trade
 * type, a presale flag, title, picture, price and three counters, and it has no setters.
 */
package app.elsator.model.javabean.agencyAnalysis;

/**
 * 渠道商、事业部商品分析的一个商品（Get{Channel,Business}ItemAnalysisList 的 itemList）
 */
public class AgencyGoodsBean {

    private int itemTradeType;          // 1 保税，2 直邮
    /**
     * A String flag, unlike the int itemTradeType, so test it with equals("1").
     */
    private String isPreSale;           // "1" 预售
    private String title;
    private String picUrl;
    /**
     * Price stays a String, so parse it before any arithmetic.
     */
    private String price;
    private int totalFavorCount;        // 收藏
    private int totalVisitorCount;      // 浏览
    private int totalOrderCount;        // 销量

    public int getItemTradeType() {
        return itemTradeType;
    }

    public String getIsPreSale() {
        return isPreSale;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public int getTotalFavorCount() {
        return totalFavorCount;
    }

    public int getTotalVisitorCount() {
        return totalVisitorCount;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }
}
