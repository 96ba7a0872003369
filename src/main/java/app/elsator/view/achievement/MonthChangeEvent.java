/*
 * An EventBus event carrying a chosen year and month, with two flags saying which screen's list
 * should reload.
 */
package app.elsator.view.achievement;

/**
 * 选了新的月份（EventBus 事件）。ShopAchievementActivity 发出时 changed 为 true，给它的线上、线下业绩两页；
 * GuiderAchievementActivity 发出时 refresh 为 true，给它的月度业绩排行。
 */
public class MonthChangeEvent {

    /**
     * Month and year are kept as the text that was picked, with no validation or conversion.
     */
    private String month;
    private String year;
    private boolean changed;
    /**
     * Has only a setter; it is read back through isForMonthlyAchievement.
     */
    private boolean refresh;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * 门店/导购业绩页（ShopAchievementActivity）换了月份：线下业绩列表重新加载
     */
    public boolean isForLineAchievement() {
        // Reads the same flag as isChanged, so the two always agree.
        return changed;
    }

    /**
     * 导购业绩排行（GuiderAchievementActivity）换了月份：月度排行重新加载
     */
    public boolean isForMonthlyAchievement() {
        return refresh;
    }
}
