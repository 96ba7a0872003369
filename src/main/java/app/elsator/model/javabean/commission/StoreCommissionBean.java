/*
 * Read-only snapshot of a store's commission account: balances as strings, tip texts, an
 * offline-commission switch, a bank-binding flag and per-withdrawal limits. It is Serializable, so
 * the whole object can go into an Intent or Bundle as one extra. The fixed serialVersionUID keeps
 * that form stable when the class is recompiled.
 */
package app.elsator.model.javabean.commission;

import java.io.Serializable;

/**
 * 门店佣金账户信息（GetStoreCommssionfo 的 Result）：可提现、累计提现、待结算佣金，各项说明，
 * 是否已绑定银行卡，单次提现的上下限
 */
public class StoreCommissionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int flag, so a missing key reads as 0, the same as off.
     */
    private int isOpenOutlineCommission;//是否开启线下佣金方案，1开启
    private String commissionCalculateTips;
    private String serverCommissionTips;
    private String spreadCommissionTips;
    private String withdrawCommissionTips;
    private String businessCustomTips;
    /**
     * Balances are Strings, so checking an entered amount against them or against the limits below
     * needs parsing first, for example new BigDecimal("100.00").
     */
    private String enableWithdrawCommission;//可提现佣金
    private String enableWithdrawCommissionTips;
    private String totalWithdrawCommission;//累计提现佣金
    private String frozenWithdrawCommission;//待结算佣金
    private String frozenWithdrawCommissionTips;
    /**
     * A missing key reads as 0, which means not bound.
     */
    private int isBindBank;//是否绑定银行卡 0：没绑定，1：已绑定
    /**
     * The limits are text. With min "10" and max "5000", an entry of 8 falls below the range and
     * 6000 above it, once both sides are parsed.
     */
    private String minWithdrawAmount;//单次最低提现金额
    private String maxWithdrawAmount;//单次最高提现金额

    public int getIsOpenOutlineCommission() {
        return isOpenOutlineCommission;
    }

    public String getCommissionCalculateTips() {
        return commissionCalculateTips;
    }

    public String getServerCommissionTips() {
        return serverCommissionTips;
    }

    public String getSpreadCommissionTips() {
        return spreadCommissionTips;
    }

    public String getWithdrawCommissionTips() {
        return withdrawCommissionTips;
    }

    public String getBusinessCustomTips() {
        return businessCustomTips;
    }

    public String getEnableWithdrawCommission() {
        return enableWithdrawCommission;
    }

    public String getEnableWithdrawCommissionTips() {
        return enableWithdrawCommissionTips;
    }

    public String getTotalWithdrawCommission() {
        return totalWithdrawCommission;
    }

    public String getFrozenWithdrawCommission() {
        return frozenWithdrawCommission;
    }

    public String getFrozenWithdrawCommissionTips() {
        return frozenWithdrawCommissionTips;
    }

    public int getIsBindBank() {
        return isBindBank;
    }

    public String getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public String getMaxWithdrawAmount() {
        return maxWithdrawAmount;
    }
}
