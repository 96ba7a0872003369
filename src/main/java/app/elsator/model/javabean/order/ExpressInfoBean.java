/*
 * One shipment tracking step: a description and its time, both text, with getters only.
 */
package app.elsator.model.javabean.order;

/**
 * 物流跟踪的一条记录（expressList 的元素）
 */
public class ExpressInfoBean {

    private String expressInfo;
    private String expressTime;

    public String getExpressInfo() {
        return expressInfo;
    }

    public String getExpressTime() {
        return expressTime;
    }
}
