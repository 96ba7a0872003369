/*
 * Carries one order record: commissions, store, payment, delivery, coupon, return and refund
 * details, plus its list of GoodsInfoBean items. Most values are kept as the raw strings they were
 * set with and turned into numbers only inside getters through NumberUtils, so a getter's return
 * type often differs from its setter's parameter. Money getters that return strings format through
 * one shared two-decimal pattern. Flag fields hold integer codes that start at -1 or 0, and the
 * boolean helpers compare those codes with 1 or 0.
 */
package app.elsator.model.javabean;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class GuiderOrderBean implements Serializable {

    /**
     * Kept fixed so serialized instances match this class's identity; changing the field set
     * changes what a stream carries but not this id.
     */
    private static final long serialVersionUID = 370442435573057258L;

    /**
     * Of the four commission fields, the first two are returned as raw strings while the store
     * pair is parsed to double on every read.
     */
    private String serverCommission;
    private String spreadCommission;
    private String storeServerCommission;
    private String storeSpreadCommission;
    private String customerId;
    private String storeName;
    private String storeId;
    /**
     * Plain int fields such as this one are set and returned as is, with no parsing.
     */
    private int integralOrderNum;
    private String isSelfPurchaseOrder;
    private String isStorePicked;
    private String customerBelongGuiderId;

    private String orderMonthDate;
    private int tmallShopId;
    private String tmallShopName;
    private String ID;
    private String status;
    private String payment;
    private String taobaoTradeId;
    private String tid;
    private String createDate;
    private String logo;
    private String commission;
    private String reduceMoney;//优惠抵用券抵减金额
    private String transportAmount;//运费
    private String receiverName;
    private String receiverAddress;
    private String receiverMobile;
    private int totalItemNum;
    private List<GoodsInfoBean> itemList;
    private String orderExplain;
    private String couponValue;//优惠金额

    private String orderStatus;
    private String returnGoodsReason;
    private String returnGoodsTips;
    private String returnGoodsTime;
    private String returnGoodsOrderId;
    private String incomeStatus;
    private String backReason;
    private String backRemark;
    private String created;
    private String goodsNo;
    private String goodsId;
    private String backMoney;
    private String backTime;
    /**
     * Defaults to 0, so a record whose flag is never set makes isTabaoOrder() return false.
     */
    private int isTabaoOrder = 0;// 0 非淘宝订单 1 淘宝订单
    private String customerName;
    private String guiderName;
    /**
     * Starts as an empty string, so getOrderFrom returns null only if null is set explicitly.
     */
    private String orderFrom = "";
    /**
     * Both statuses start at -1 rather than Java's default 0, so a record that never had them set
     * reports -1 from their getters.
     */
    private int returnGoodsStatus = -1;
    private int refundStatus = -1;
    private String moneyId;
    /**
     * Starts empty; getRefundMoney parses it with 0.0 passed ahead of the string.
     */
    private String refundMoney = "";
    private String refundTime;
    private String refundReason;
    private String backExplain;
    private String moneyNo;
    private String applyTime;
    private String archiveMent;
    private int isTaoOrderGet;

    /**
     * Static, so every instance shares one formatter and it is not part of the serialized form;
     * the "0.00" pattern always prints two decimals and at least one integer digit, e.g. 5 becomes
     * "5.00" and 0.5 becomes "0.50".
     */
    private static final DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Starts at -1, which hasUseCoupon counts as a used coupon because only 0 counts as none.
     */
    private int couponType = -1;// 优惠卷类型，0表示无优惠

    /**
     * Starts at -1, so isIntegralOrder() gives false until the code is set to 1.
     */
    private int isIntegralOrder = -1;// 0 普通订单 1 积分兑换订单
    private String accountAmount;//储值卡

    private String expressName;// 物流公司
    private String expressNo;// 物流单号
    private String productAmount;
    private String refundAccountAmount;
    private String realName;
    private String cardNo;
    private String totalTariffAmount;//关税

    public String getServerCommission() {
        return serverCommission;
    }

    public void setServerCommission(String serverCommission) {
        this.serverCommission = serverCommission;
    }

    public String getSpreadCommission() {
        return spreadCommission;
    }

    public void setSpreadCommission(String spreadCommission) {
        this.spreadCommission = spreadCommission;
    }

    /**
     * Parsed on each call; the stored string itself is never changed.
     */
    public double getStoreServerCommission() {
        return NumberUtils.toDouble(storeServerCommission);
    }

    public void setStoreServerCommission(String storeServerCommission) {
        this.storeServerCommission = storeServerCommission;
    }

    public double getStoreSpreadCommission() {
        return NumberUtils.toDouble(storeSpreadCommission);
    }

    public void setStoreSpreadCommission(String storeSpreadCommission) {
        this.storeSpreadCommission = storeSpreadCommission;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * The id is stored as a string and parsed to int on each read.
     */
    public int getStoreId() {
        return NumberUtils.toInt(storeId);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getIntegralOrderNum() {
        return integralOrderNum;
    }

    public void setIntegralOrderNum(int integralOrderNum) {
        this.integralOrderNum = integralOrderNum;
    }

    public String getIsSelfPurchaseOrder() {
        return isSelfPurchaseOrder;
    }

    public void setIsSelfPurchaseOrder(String isSelfPurchaseOrder) {
        this.isSelfPurchaseOrder = isSelfPurchaseOrder;
    }

    /**
     * True only when the stored string parses to 1.
     */
    public boolean isStorePicked() {
        return NumberUtils.toInt(isStorePicked)==1;
    }

    public void setIsStorePicked(String isStorePicked) {
        this.isStorePicked = isStorePicked;
    }

    public String getCustomerBelongGuiderId() {
        return customerBelongGuiderId;
    }

    public void setCustomerBelongGuiderId(String customerBelongGuiderId) {
        this.customerBelongGuiderId = customerBelongGuiderId;
    }

    /**
     * Returns the amount reformatted to two decimals rather than the raw string that was set, e.g.
     * "12.5" gives "12.50".
     */
    public String getProductAmount() {
        return df.format(NumberUtils.toDouble(productAmount));
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    /**
     * Uses the two-argument NumberUtils form with 0.0 ahead of the raw string, the same form the
     * other double-valued amount getters use.
     */
    public double getRefundAccountAmount() {
        return NumberUtils.toDouble(0.0, refundAccountAmount);
    }

    public void setRefundAccountAmount(String refundAccountAmount) {
        this.refundAccountAmount = refundAccountAmount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getOrderExplain() {
        return orderExplain;
    }

    public void setOrderExplain(String orderExplain) {
        this.orderExplain = orderExplain;
    }

    public void setCardNo(String cardNo) {

        this.cardNo = cardNo;
    }

    /**
     * Parsed on each read like the other amounts; the setter takes the raw string.
     */
    public double getAccountAmount() {
        return NumberUtils.toDouble(0.0, accountAmount);
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public int getIsIntegralOrder() {
        return isIntegralOrder;
    }

    public void setIsIntegralOrder(int isIntegralOrder) {
        this.isIntegralOrder = isIntegralOrder;
    }

    /**
     * Only code 1 counts; the default -1 and 0 both give false.
     */
    public boolean isIntegralOrder() {
        return isIntegralOrder == 1;
    }

    public int getCouponType() {
        return couponType;
    }

    /**
     * True for every type except 0, including the unset -1 default.
     */
    public boolean hasUseCoupon(){
        return couponType != 0;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    /**
     * Not a pure read: an empty field is replaced with "0.00" in place, so later reads see the
     * stored value; values that came through setCouponValue are already formatted and come back as
     * stored.
     */
    public String getCouponValue() {
        if(StringUtils.isEmpty(couponValue)){
            couponValue ="0.00";
        }
        return couponValue;
    }
    /**
     * Parsed on each read, with 0.0 passed first as in the other amount getters.
     */
    public double getTotalTariffAmount() {
        return NumberUtils.toDouble(0.0, totalTariffAmount);
    }

    public void setTotalTariffAmount(String totalTariffAmount) {
        this.totalTariffAmount = totalTariffAmount;
    }
    /**
     * Normalizes before storing: empty input becomes "0.00", and anything else is parsed and
     * reformatted, e.g. "7" is stored as "7.00" and "3.456" as "3.46".
     */
    public void setCouponValue(String couponValue) {
        if(StringUtils.isEmpty(couponValue)){
            couponValue ="0.00";
        }
        this.couponValue = df.format(NumberUtils.toDouble(couponValue));
    }


    /**
     * Parses the stored status string on each read, with 0 passed as the leading NumberUtils
     * argument; setOrderStatus below takes the raw string.
     */
    public int getOrderStatus() {
        return NumberUtils.toInt(0, orderStatus);
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderMonthDate() {
        return orderMonthDate;
    }

    public void setOrderMonthDate(String orderMonthDate) {
        this.orderMonthDate = orderMonthDate;
    }

    public int getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(int tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    /**
     * The field is named ID in upper case while the setter parameter is id; both refer to the same
     * value.
     */
    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Parsed to double on each read; the raw string stays stored.
     */
    public double getPayment() {
        return NumberUtils.toDouble(0.0, payment);
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Both ids are kept as strings and parsed to long on read, so values beyond int range still
     * fit.
     */
    public long getTaobaoTradeId() {
        return NumberUtils.toLong(0L, taobaoTradeId);
    }

    public void setTaobaoTradeId(String taobaoTradeId) {
        this.taobaoTradeId = taobaoTradeId;
    }

    public long getTid() {
        return NumberUtils.toLong(0L, tid);
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Parsed on each read; the unparsed string is what toString prints.
     */
    public double getCommission() {
        return NumberUtils.toDouble(0.0, commission);
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Parsed like the other amounts; toString prints the raw string instead.
     */
    public double getTransportAmount() {
        return NumberUtils.toDouble(0.0, transportAmount);
    }

    public void setTransportAmount(String transportAmount) {
        this.transportAmount = transportAmount;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(int totalItemNum) {
        this.totalItemNum = totalItemNum;
    }

    /**
     * Same field as getItemList: both accessor pairs read and write itemList, so a list set
     * through one is returned by the other, and the reference is stored without copying.
     */
    public List<GoodsInfoBean> getGoodsModels() {
        return itemList;
    }

    public void setGoodsModels(List<GoodsInfoBean> itemList) {
        this.itemList = itemList;
    }

    public String getReturnGoodsReason() {
        return returnGoodsReason;
    }

    public void setReturnGoodsReason(String returnGoodsReason) {
        this.returnGoodsReason = returnGoodsReason;
    }

    public String getReturnGoodsTips() {
        return returnGoodsTips;
    }

    public void setReturnGoodsTips(String returnGoodsTips) {
        this.returnGoodsTips = returnGoodsTips;
    }

    public String getReturnGoodsTime() {
        return returnGoodsTime;
    }

    public void setReturnGoodsTime(String returnGoodsTime) {
        this.returnGoodsTime = returnGoodsTime;
    }

    public String getReturnGoodsOrderId() {
        return returnGoodsOrderId;
    }

    public void setReturnGoodsOrderId(String returnGoodsOrderId) {
        this.returnGoodsOrderId = returnGoodsOrderId;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public String getBackRemark() {
        return backRemark;
    }

    public void setBackRemark(String backRemark) {
        this.backRemark = backRemark;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    /**
     * Returns the raw code; isTabaoOrder() below turns it into a boolean that is true only for 1.
     */
    public int getIsTabaoOrder() {
        return isTabaoOrder;
    }

    public void setIsTabaoOrder(int isTabaoOrder) {
        this.isTabaoOrder = isTabaoOrder;
    }

    public boolean isTabaoOrder() {
        return isTabaoOrder == 1;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    /**
     * Parsed on each read with 0.0 passed first, like the other amount getters.
     */
    public double getReduceMoney() {
        return NumberUtils.toDouble(0.0, reduceMoney);
    }

    public void setReduceMoney(String reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    public int getReturnGoodsStatus() {
        return returnGoodsStatus;
    }

    public void setReturnGoodsStatus(int returnGoodsStatus) {
        this.returnGoodsStatus = returnGoodsStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    /**
     * Returns a boxed Double, unlike the other amount getters, which return primitive double.
     */
    public Double getRefundMoney() {
        return NumberUtils.toDouble(0.0, refundMoney);
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getBackExplain() {
        return backExplain;
    }

    public void setBackExplain(String backExplain) {
        this.backExplain = backExplain;
    }

    public String getMoneyNo() {
        return moneyNo;
    }

    public void setMoneyNo(String moneyNo) {
        this.moneyNo = moneyNo;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Kept as a string and parsed to double on each read.
     */
    public double getArchiveMent() {
        return NumberUtils.toDouble(0.0, archiveMent);
    }

    public void setArchiveMent(String archiveMent) {
        this.archiveMent = archiveMent;
    }
    /**
     * Plain int with Java's default 0 and no helper that interprets it.
     */
    public int getIsTaoOrderGet() {
        return isTaoOrderGet;
    }

    public void setIsTaoOrderGet(int isTaoOrderGet) {
        this.isTaoOrderGet = isTaoOrderGet;
    }

    public List<GoodsInfoBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<GoodsInfoBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Checks couponType against 1, 3, 4 and 5 in turn; any other type, including 0, 2 and the -1
     * default, keeps the initial value.
     */
    public String getCouponName() {
        String couponName = "";
        if (couponType == 1) {
            couponName = "";
        } else if (couponType == 3) {
            couponName = "";
        } else if (couponType == 4) {
            couponName = "";
        } else if (couponType == 5) {
            couponName = "";
        }
        return couponName;
    }

    /**
     * Builds the text from stored fields directly, so string-backed values such as orderStatus and
     * payment appear as they were set rather than parsed; coupon, commission, store and several
     * amount fields are not included.
     */
    @Override
    public String toString() {
        return "GuiderOrderBean [orderMonthDate=" + orderMonthDate + ", tmallShopId=" + tmallShopId + ", tmallShopName="
                + tmallShopName + "" + ID + ", status=" + status + ", payment="
                + payment + "" + taobaoTradeId + "" + tid
                + ", createDate=" + createDate + ", logo=" + logo + ", commission=" + commission
                + ", reduceMoney=" + reduceMoney + ", transportAmount=" + transportAmount
                + ", receiverName=" + receiverName + ", receiverAddress=" + receiverAddress
                + ", receiverMobile=" + receiverMobile + ", totalItemNum=" + totalItemNum
                + ", itemList=" + itemList + ", orderStatus=" + orderStatus
                + ", returnGoodsReason=" + returnGoodsReason + ", returnGoodsTips="
                + returnGoodsTips + ", returnGoodsTime=" + returnGoodsTime
                + ", returnGoodsOrderId=" + returnGoodsOrderId + ", incomeStatus=" + incomeStatus
                + ", backReason=" + backReason + ", backRemark=" + backRemark
                + ", created=" + created + ", goodsNo=" + goodsNo
                + ", goodsId=" + goodsId + ", backMoney=" + backMoney + ", backTime="
                + backTime + ", isTabaoOrder=" + isTabaoOrder + ", orderFrom=" + orderFrom
                + ", customerName=" + customerName + ", guiderName=" + guiderName
                + ", returnGoodsStatus=" + returnGoodsStatus + ", refundStatus=" + refundStatus
                + ", moneyId=" + moneyId + ", refundMoney=" + refundMoney + ", refundTime="
                + refundTime + ", refundReason=" + refundReason + ", backExplain=" + backExplain
                + ", moneyNo=" + moneyNo + ", applyTime=" + applyTime + ", archiveMent="
                + archiveMent + ", isTaoOrderGet=" + isTaoOrderGet + "]";
    }
}
