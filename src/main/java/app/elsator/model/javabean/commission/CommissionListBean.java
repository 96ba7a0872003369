/*
 * One row of a commission list shown by a multi-type adapter. getItemType reports type, which
 * chooses between the date-header layout and the record layout. Only type and createDate have
 * setters, so a header row is built by setting those two and leaving the record fields null.
 */
package app.elsator.model.javabean.commission;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 佣金列表的一行：type 1 是按天分组的日期头，type 2 是一条佣金记录（服务器给的记录都是 2）
 */
public class CommissionListBean implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 2, so rows filled by field binding become records unless the data carries a type
     * key. setType(1) turns an instance into a date header.
     */
    private int type = 2;
    private String createDate;
    /**
     * These are checked for presence, not value, and both are null on an ordinary record.
     */
    private String goodsId;//有商品id即为退货单
    private String moneyId;//有退款id即为退款单
    private String tid;
    private String incomeStatus;
    private String storeServerCommission;
    private String storeSpreadCommission;
    private List<CommissionDetailBean.ItemData> itemList;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public String getTid() {
        return tid;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public String getStoreServerCommission() {
        return storeServerCommission;
    }

    public String getStoreSpreadCommission() {
        return storeSpreadCommission;
    }

    public List<CommissionDetailBean.ItemData> getItemList() {
        return itemList;
    }
}
