/*
 * One row of a guider sales ranking, holding rank, guider identity and sales amount with plain
 * accessors.
 */
package app.elsator.model.javabean.achievement;

/**
 * 导购业绩排行的一行（GetGuiderAchievementList 的 guiderRangeList）
 */
public class AchievementBean {

    /**
     * The rank as an int, 0 when never set.
     */
    private int rangeId;// 名次
    private String guiderLogo;
    private String guiderName;
    /**
     * Kept as a string, so sorting or summing needs parsing by the caller. Comparing as strings
     * puts "900" after "1000".
     */
    private String guiderSaleMoney;// 销售额
    /**
     * guiderId is a string here, matching GuiderBean.
     */
    private String guiderId;

    public int getRangeId() {
        return rangeId;
    }

    public void setRangeId(int rangeId) {
        this.rangeId = rangeId;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getGuiderSaleMoney() {
        return guiderSaleMoney;
    }

    public void setGuiderSaleMoney(String guiderSaleMoney) {
        this.guiderSaleMoney = guiderSaleMoney;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }
}
