/*
 * Read-only holder for one bank option: id, display name and picture, all Strings that are null
 * when absent.
 */
package app.elsator.model.javabean.commission;

/**
 * 可绑定的一家银行（GetStoreBankList 的 bankList）
 */
public class BankBean {

    private String bankId;
    private String bankName;
    private String bankPic;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankPic() {
        return bankPic;
    }
}
