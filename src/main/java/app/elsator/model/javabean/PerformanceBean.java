package app.elsator.model.javabean;

/**
 * 一条业绩 / 消费记录。门店消费记录（CouponRecordResponse 按 storeOrderList 逐项填入）用到的成员
 */
public class PerformanceBean {

    private String recordId;//流水ID
    private String useCouponInfo;//使用的优惠券信息
    private String time;
    private String storeName;
    private String smallTicket;//小票号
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
}
