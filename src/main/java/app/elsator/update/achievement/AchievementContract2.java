/*
 * Groups the interfaces for the offline performance list. The presenter turns a guider or store
 * query into a LineDataSource call that emits a LineAchievementBean, and the view shows that bean
 * or toasts an error text.
 */
package app.elsator.update.achievement;

import app.elsator.model.javabean.achievement.LineAchievementBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

/**
 * 线下业绩列表（LineAchievementFragment）：界面、presenter 和数据来源
 */
public interface AchievementContract2 {

    /**
     * Guider and store results both reach this view through showLineArchievementData, because both
     * data source methods return the same LineAchievementBean type.
     */
    interface AchievementView {
        BaseActivity getAppContext();

        void toast(String msg);

        void showLineArchievementData(LineAchievementBean lineAchievementBean);
    }

    /**
     * Paging and date values are strings and are passed to LineDataSource unchanged, in the same
     * order.
     */
    interface AchievementPresenter {
        /**
         * 导购的线下业绩
         */
        void loadGuiderAchievement(String guiderId, String pageIndex, String pageSize, String dateType, String year, String month);

        /**
         * 门店的线下业绩
         */
        void loadStoreAchievement(String storeId, String pageIndex, String pageSize, String dateType, String year, String month);
    }

    /**
     * 参数依次是 SupportApi 对应方法的前六个参数：getLineAchievement 为导购ID、页码、每页条数、日期类型、年、月；
     * getOnlineLineAchievement 为门店ID、页码、每页条数、日期类型、年、月
     */
    interface LineDataSource {
        /**
         * The parameter names do not follow what is passed in; the comment above gives the order,
         * and LineAchievementPresenter fills them by position.
         */
        Observable<LineAchievementBean> getLineAchievement(BaseActivity activity, String guiderId, String beginDate, String endDate, String storeId, String channelId, String keyword);

        Observable<LineAchievementBean> getOnlineLineAchievement(BaseActivity activity, String guiderId, String beginDate, String endDate, String storeId, String channelId, String keyword);
    }
}
