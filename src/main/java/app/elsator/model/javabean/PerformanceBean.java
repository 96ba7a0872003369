/*
 * Mutable record filled by two list parsers: one sets the store consumption fields at the top, the
 * other the online order fields below. Nothing records which group is filled. Several fields have
 * setters but no getters, so they are stored but cannot be read back through this class.
 */
package app.elsator.model.javabean;

import app.elsator.model.javabean.achievement.GoodsBean;

import java.util.List;

/**
 * 一条业绩 / 消费记录。门店消费记录（CouponRecordResponse 按 storeOrderList 逐项填入）用到的成员；
 * 线上业绩订单（OnlineOrderResponse 按 orderList 逐项填入）用到的成员在后面
 */
public class PerformanceBean {

    /**
     * recordId has only a setter.
     */
    private String recordId;//流水ID
    private String useCouponInfo;//使用的优惠券信息
    private String time;
    private String storeName;
    private String smallTicket;//小票号
    /**
     * A boxed Double, so getConsumpMoney returns null when never set. Unboxing that null, as in
     * double d = bean.getConsumpMoney(), throws NullPointerException.
     */
    private Double consumpMoney;//消费金额

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(String useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    public Double getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(Double consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    /**
     * isTabaoOrder and isTaoOrderGet are strings with setters only.
     */
    private String isTabaoOrder;// 是否淘宝单
    private String isTaoOrderGet;// 是否淘宝单获得
    private String moneyId;// 退款流水ID，有值为退款/退货单
    /**
     * tid has a getter and setter, while taobaoOrderNo further down has only a setter.
     */
    private String tid;// 订单号
    /**
     * sales and transportAmount are kept as strings, not numbers, and have setters only.
     */
    private String sales;// 实付金额
    /**
     * A boxed Double with only a setter, unlike consumpMoney in the store group, which also has a
     * getter.
     */
    private Double commission;// 佣金
    /**
     * archiveMent and archiveMentStatus are strings; turning them into numbers is up to whoever
     * reads them.
     */
    private String archiveMent;// 业绩
    private String archiveMentStatus;
    /**
     * Held as text in the noted format; no parsing happens here.
     */
    private String orderTime;// yyyy-MM-dd HH:mm:ss
    private String transportAmount;// 邮费
    private String receiverName;
    private String receiverAddress;
    private String receiverMobile;
    /**
     * status is a String and orderStatus an int. They are set independently, and nothing keeps
     * them consistent.
     */
    private String status;
    private int orderStatus;
    private String taobaoOrderNo;
    private String customerName;
    private String guiderName;
    private String goodsId;
    /**
     * Holds achievement.GoodsBean items, not the inner GoodsBean of AchievementDetailBean.
     */
    private List<GoodsBean> goodsList;

    public void setIsTabaoOrder(String isTabaoOrder) {
        this.isTabaoOrder = isTabaoOrder;
    }

    public void setIsTaoOrderGet(String isTaoOrderGet) {
        this.isTaoOrderGet = isTaoOrderGet;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public String getArchiveMent() {
        return archiveMent;
    }

    public void setArchiveMent(String archiveMent) {
        this.archiveMent = archiveMent;
    }

    public String getArchiveMentStatus() {
        return archiveMentStatus;
    }

    public void setArchiveMentStatus(String archiveMentStatus) {
        this.archiveMentStatus = archiveMentStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setTransportAmount(String transportAmount) {
        this.transportAmount = transportAmount;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTaobaoOrderNo(String taobaoOrderNo) {
        this.taobaoOrderNo = taobaoOrderNo;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the given list reference without copying it, so later changes to that list show
     * through getGoodsList.
     */
    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}
