/*
 * Groups the view, presenter and data source interfaces for the performance detail page. The
 * presenter asks the data source for an Observable, and the view receives the detail bean or a
 * message to toast.
 */
package app.elsator.update.achievement;

import app.elsator.model.javabean.achievement.AchievementDetailBean;
import app.elsator.model.javabean.achievement.OnlineAchievementDetailBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

/**
 * 业绩详情（AchievementDetailActivity）：界面、presenter 和数据来源
 */
public interface AchievementContract {

    /**
     * getAppContext hands out the hosting BaseActivity, which the data source methods take as
     * their first argument.
     */
    interface AchievementView {
        BaseActivity getAppContext();

        void toast(String msg);

        void showAchievementDetailData(AchievementDetailBean bean);
    }

    /**
     * Both loads take three strings, which are passed on to the matching data source method after
     * the activity.
     */
    interface AchievementPresenter {
        /**
         * 线下业绩详情：导购ID、业绩ID、业绩类型
         */
        void loadAchievementDetail(String guiderId, String beginDate, String endDate);

        /**
         * 线上业绩详情：门店ID、业绩ID、业绩类型
         */
        void loadOnlineAchievementDetail(String guiderId, String beginDate, String endDate);
    }

    /**
     * One method returns AchievementDetailBean and the other OnlineAchievementDetailBean, so their
     * results are different types.
     */
    interface AchievementDataSource {
        Observable<AchievementDetailBean> getAchievementDetail(BaseActivity activity, String guiderId, String beginDate, String endDate);

        Observable<OnlineAchievementDetailBean> getOnlineAchievementDetail(BaseActivity activity, String guiderId, String beginDate, String endDate);
    }
}
