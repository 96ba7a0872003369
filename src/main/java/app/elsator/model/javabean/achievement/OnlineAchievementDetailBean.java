/*
 * Holds the details of one order record as plain mutable values, with a nested list of line items,
 * so a record can be filled field by field, passed around, serialized and logged. Every scalar
 * value is kept as a String exactly as set. Nothing here parses, validates, defaults or derives
 * one field from another. Each getter returns the field's current value and each setter overwrites
 * it, so the last call wins and unset fields stay null. GoodsBean instances are reached only
 * through the itemList list, and both classes render themselves with toString.
 */
package app.elsator.model.javabean.achievement;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the compiler's public no-argument one is the only way to create
 * an instance, and every field starts as null until its setter runs. No serialVersionUID is
 * declared, so Java derives one from the class structure: adding, removing or retyping a field
 * changes it, and streams written before that change no longer deserialize.
 */
public class OnlineAchievementDetailBean implements Serializable {

    /**
     * Every field is a String, including ones that hold amounts, counts and times. Code that does
     * arithmetic or date handling must parse them itself and decide how to treat null or
     * non-numeric text, since the setters accept any string.
     */
    private String tmallShopId;
    private String tmallShopName;
    private String customerId;
    private String status;
    private String orderStatus;
    private String archiveMent;
    /**
     * payment, commission, transportAmount and refundMoney are stored independently; nothing in
     * this class checks that they add up or that a refund stays within the payment.
     */
    private String payment;
    private String taobaoTradeId;
    private String tid;
    private String createDate;
    private String commission;
    private String incomeStatus;
    private String transportAmount;
    private String receiverName;
    private String receiverAddress;
    private String receiverMobile;
    /**
     * totalItemNum is kept apart from itemList and is never recomputed from it, so the two can
     * disagree if only one is updated.
     */
    private String totalItemNum;
    private String expressName;
    private String expressNo;
    private String moneyId;
    private String refundMoney;
    private String refundTime;
    private String refundReason;
    private String moneyNo;
    private String backExplain;
    private String goodsId;
    private String backReason;
    private String backRemark;
    private String backTime;
    private String goodsNo;
    /**
     * isTabaoOrder and isTaoOrderGet hold text, not booleans, so callers must compare string
     * values, and null means the setter was never called.
     */
    private String isTabaoOrder;
    private String isTaoOrderGet;
    private String orderFrom;
    private String returnGoodsStatus;
    private String refundStatus;
    private String refundRejectReason;
    private String applyTime;
    /**
     * picInfoList is a single String, not a list; any splitting into separate entries happens
     * outside this class.
     */
    private String picInfoList;
    private String cancleRemark;
    private String guiderName;
    private String customerName;
    private String reduceMoney;

    /**
     * Like every accessor pair here, this stores and returns the value as given, without trimming,
     * and accepts null.
     */
    public String getReduceMoney() {
        return reduceMoney;
    }

    public void setReduceMoney(String reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    /**
     * The list reference stays null until setItemList runs, so code that iterates it must check
     * for null first.
     */
    private List<GoodsBean> itemList;

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getArchiveMent() {
        return archiveMent;
    }

    public void setArchiveMent(String archiveMent) {
        this.archiveMent = archiveMent;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public void setTaobaoTradeId(String taobaoTradeId) {
        this.taobaoTradeId = taobaoTradeId;
    }

    public String getTid() {
        return tid;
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

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public String getTransportAmount() {
        return transportAmount;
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

    public String getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(String totalItemNum) {
        this.totalItemNum = totalItemNum;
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

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public String getRefundMoney() {
        return refundMoney;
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

    public String getMoneyNo() {
        return moneyNo;
    }

    public void setMoneyNo(String moneyNo) {
        this.moneyNo = moneyNo;
    }

    public String getBackExplain() {
        return backExplain;
    }

    public void setBackExplain(String backExplain) {
        this.backExplain = backExplain;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getIsTabaoOrder() {
        return isTabaoOrder;
    }

    public void setIsTabaoOrder(String isTabaoOrder) {
        this.isTabaoOrder = isTabaoOrder;
    }

    public String getIsTaoOrderGet() {
        return isTaoOrderGet;
    }

    public void setIsTaoOrderGet(String isTaoOrderGet) {
        this.isTaoOrderGet = isTaoOrderGet;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the returned
     * reference changes this bean's items too.
     */
    public List<GoodsBean> getItemList() {
        return itemList;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to that list
     * show up here; passing null clears the items.
     */
    public void setItemList(List<GoodsBean> itemList) {
        this.itemList = itemList;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getReturnGoodsStatus() {
        return returnGoodsStatus;
    }

    public void setReturnGoodsStatus(String returnGoodsStatus) {
        this.returnGoodsStatus = returnGoodsStatus;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundRejectReason() {
        return refundRejectReason;
    }

    public void setRefundRejectReason(String refundRejectReason) {
        this.refundRejectReason = refundRejectReason;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getPicInfoList() {
        return picInfoList;
    }

    public void setPicInfoList(String picInfoList) {
        this.picInfoList = picInfoList;
    }

    public String getCancleRemark() {
        return cancleRemark;
    }

    public void setCancleRemark(String cancleRemark) {
        this.cancleRemark = cancleRemark;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String toString() {
        // Concatenates every field in a fixed order that differs from declaration order: itemList
        // follows isTaoOrderGet, and reduceMoney comes just before guiderName. String fields are
        // wrapped in single quotes, so an unset field prints as status='null'. itemList is
        // unquoted and goes through the list's own toString, which calls GoodsBean.toString on
        // each element. That gives, for example, itemList=[GoodsBean{itemOrderId='7', ...}], or
        // itemList=null when no list was set.
        return "OnlineAchievementDetailBean{" +
                "tmallShopId='" + tmallShopId + '\'' +
                ", tmallShopName='" + tmallShopName + '\'' +
                ", customerId='" + customerId + '\'' +
                ", status='" + status + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", archiveMent='" + archiveMent + '\'' +
                ", payment='" + payment + '\'' +
                ", taobaoTradeId='" + taobaoTradeId + '\'' +
                ", tid='" + tid + '\'' +
                ", createDate='" + createDate + '\'' +
                ", commission='" + commission + '\'' +
                ", incomeStatus='" + incomeStatus + '\'' +
                ", transportAmount='" + transportAmount + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", receiverMobile='" + receiverMobile + '\'' +
                ", totalItemNum='" + totalItemNum + '\'' +
                ", expressName='" + expressName + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", moneyId='" + moneyId + '\'' +
                ", refundMoney='" + refundMoney + '\'' +
                ", refundTime='" + refundTime + '\'' +
                ", refundReason='" + refundReason + '\'' +
                ", moneyNo='" + moneyNo + '\'' +
                ", backExplain='" + backExplain + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", backReason='" + backReason + '\'' +
                ", backRemark='" + backRemark + '\'' +
                ", backTime='" + backTime + '\'' +
                ", goodsNo='" + goodsNo + '\'' +
                ", isTabaoOrder='" + isTabaoOrder + '\'' +
                ", isTaoOrderGet='" + isTaoOrderGet + '\'' +
                ", itemList=" + itemList +
                ", orderFrom='" + orderFrom + '\'' +
                ", returnGoodsStatus='" + returnGoodsStatus + '\'' +
                ", refundStatus='" + refundStatus + '\'' +
                ", refundRejectReason='" + refundRejectReason + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", picInfoList='" + picInfoList + '\'' +
                ", cancleRemark='" + cancleRemark + '\'' +
                ", reduceMoney='" + reduceMoney + '\'' +
                ", guiderName='" + guiderName + '\'' +
                ", customerName='" + customerName + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so every GoodsBean carries a hidden reference to an enclosing
     * OnlineAchievementDetailBean. It can only be created through an outer instance, as outer.new
     * GoodsBean(). Serializing one also serializes that enclosing object, which works because the
     * outer class is Serializable too. Like the outer class, it has only the default constructor,
     * starts with all fields null and declares no serialVersionUID.
     */
    public class GoodsBean implements Serializable{

        /**
         * Nothing links itemOrderId or localItemId back to the outer bean's fields; an item's only
         * tie to its order is being in that order's itemList.
         */
        private String itemOrderId;
        private String picPath;
        private String title;
        private String localItemId;
        private String productSKU;
        private String productPrice;
        /**
         * This commission belongs to the line item and is separate from the outer bean's
         * commission; no code here sums item values into the order-level one.
         */
        private String commission;
        /**
         * num and returnNum are independent strings; nothing checks that returnNum stays at or
         * below num.
         */
        private String num;
        private String returnNum;
        private String itemType;
        /**
         * The accessor names getOriginalPricce and setOriginalPricce follow this field name letter
         * for letter. Anything that matches bean properties by name, such as getter-based
         * JavaBeans introspection, has to use originalPricce.
         */
        private String originalPricce;
        /**
         * couponDiscountFee and avgCouponDiscountFee are both stored as set; the average is not
         * computed from the fee and num here.
         */
        private String couponDiscountFee;
        private String avgCouponDiscountFee;
        private String itemArchivement;

        public String getItemOrderId() {
            return itemOrderId;
        }

        public void setItemOrderId(String itemOrderId) {
            this.itemOrderId = itemOrderId;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

        public String getProductSKU() {
            return productSKU;
        }

        public void setProductSKU(String productSKU) {
            this.productSKU = productSKU;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(String returnNum) {
            this.returnNum = returnNum;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getOriginalPricce() {
            return originalPricce;
        }

        public void setOriginalPricce(String originalPricce) {
            this.originalPricce = originalPricce;
        }

        public String getCouponDiscountFee() {
            return couponDiscountFee;
        }

        public void setCouponDiscountFee(String couponDiscountFee) {
            this.couponDiscountFee = couponDiscountFee;
        }

        public String getAvgCouponDiscountFee() {
            return avgCouponDiscountFee;
        }

        public void setAvgCouponDiscountFee(String avgCouponDiscountFee) {
            this.avgCouponDiscountFee = avgCouponDiscountFee;
        }

        /**
         * itemArchivement is stored on each item independently of the outer archiveMent, and this
         * class does not reconcile the two.
         */
        public String getItemArchivement() {
            return itemArchivement;
        }

        public void setItemArchivement(String itemArchivement) {
            this.itemArchivement = itemArchivement;
        }

        @Override
        public String toString() {
            // Uses the same quoting as the outer toString but keeps declaration order, with each
            // field shown as name='value' and unset ones as name='null', for example
            // GoodsBean{itemOrderId='7', picPath='null', ...}.
            return "GoodsBean{" +
                    "itemOrderId='" + itemOrderId + '\'' +
                    ", picPath='" + picPath + '\'' +
                    ", title='" + title + '\'' +
                    ", localItemId='" + localItemId + '\'' +
                    ", productSKU='" + productSKU + '\'' +
                    ", productPrice='" + productPrice + '\'' +
                    ", commission='" + commission + '\'' +
                    ", num='" + num + '\'' +
                    ", returnNum='" + returnNum + '\'' +
                    ", itemType='" + itemType + '\'' +
                    ", originalPricce='" + originalPricce + '\'' +
                    ", couponDiscountFee='" + couponDiscountFee + '\'' +
                    ", avgCouponDiscountFee='" + avgCouponDiscountFee + '\'' +
                    ", itemArchivement='" + itemArchivement + '\'' +
                    '}';
        }
    }
}
