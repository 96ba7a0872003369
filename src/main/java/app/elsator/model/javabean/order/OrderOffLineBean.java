/*
 * Describes one in-store order, with customer, store, ticket, shipping, refund and payment details
 * plus its goods lines. There are no setters or constructor arguments, so the fields can only be
 * filled by something that writes fields directly, such as a reflection-based JSON parser. Only
 * consumpMoney and the two store commissions are doubles; every other amount stays as text.
 */
package app.elsator.model.javabean.order;

import app.elsator.model.javabean.GoodsInfoBean;

import java.util.List;

/**
 * 门店消费（线下）订单：列表 storeOrderList 的元素，也是门店订单详情的 Result
 */
public class OrderOffLineBean {

    private String recordId;
    private String customerName;
    private String storeName;
    private String time;
    /**
     * Order numbers stay as text, so they keep their exact digits and are never parsed as numbers
     * here.
     */
    private String taobaoTradeId;
    private String tid;
    private String status;
    private String smallTicket;
    private String expressName;
    private String expressNo;
    private String moneyId;//退款单ID
    private String goodsId;//退货单ID
    private String payment;
    /**
     * A double, unlike the string amounts around it, so it can be used in arithmetic directly; if
     * the source leaves it out it stays at 0.0.
     */
    private double consumpMoney;//消费金额
    private String integralNum;
    private String useCouponInfo;
    private String transportAmount;
    private String reduceMoney;
    private String discountAmount;
    private String totalTariffAmount;
    private String accountAmount;//余额支付
    /**
     * Service and spread commission are doubles that default to 0.0 when absent.
     */
    private double storeServerCommission;
    private double storeSpreadCommission;
    private List<GoodsInfoBean> itemList;

    public String getRecordId() {
        return recordId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTime() {
        return time;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public String getTid() {
        return tid;
    }

    public String getStatus() {
        return status;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPayment() {
        return payment;
    }

    public double getConsumpMoney() {
        return consumpMoney;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public String getTransportAmount() {
        return transportAmount;
    }

    public String getReduceMoney() {
        return reduceMoney;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getTotalTariffAmount() {
        return totalTariffAmount;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public double getStoreServerCommission() {
        return storeServerCommission;
    }

    public double getStoreSpreadCommission() {
        return storeSpreadCommission;
    }

    /**
     * Returns the held list itself rather than a copy, so changes a caller makes to it are visible
     * to every other reader of this bean.
     */
    public List<GoodsInfoBean> getItemList() {
        return itemList;
    }
}
