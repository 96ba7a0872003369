/*
 * Read-only holder for one withdrawal record: amount and time as text, the destination bank's
 * details, a numeric status with its tip text, and an apply type with its tip text.
 */
package app.elsator.model.javabean.commission;

/**
 * 一条提现记录（GetStoreWithdrawRecordList 的 recordList）
 */
public class WithdrawDepositLogBean {

    private String withDrawMoney;
    private String withDrawTime;//yyyy-MM-dd HH:mm:ss
    private String bankCardNo;
    private String bankName;
    private String bankRealName;
    /**
     * A missing key reads as 0, which falls into the "other" branch, so the record counts as
     * failed rather than pending.
     */
    private int withDrawStatus;//1审核中，2提现成功，其它为失败
    private String withDrawTips;
    /**
     * Paired with applyTypeTips in the same way that withDrawStatus is paired with withDrawTips.
     */
    private int applyType;
    private String applyTypeTips;

    public String getWithDrawMoney() {
        return withDrawMoney;
    }

    public String getWithDrawTime() {
        return withDrawTime;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankRealName() {
        return bankRealName;
    }

    public int getWithDrawStatus() {
        return withDrawStatus;
    }

    public String getWithDrawTips() {
        return withDrawTips;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getApplyTypeTips() {
        return applyTypeTips;
    }
}
