/*
 * Runs the offline performance list queries for a guider or a store. Each call builds a request
 * through LineAchievementRepository, ties it to the view's activity lifecycle, receives it on the
 * main thread and hands the bean to the view, or toasts the error message.
 */
package app.elsator.update.achievement;

import app.elsator.model.javabean.achievement.LineAchievementBean;
import app.elsator.navigation.RxSchedulers;

import rx.functions.Action1;

/**
 * 线下业绩列表的 presenter：导购或门店的线下业绩，按页取回后交给界面
 */
public class LineAchievementPresenter implements AchievementContract2.AchievementPresenter {

    private AchievementContract2.LineDataSource repository;
    private AchievementContract2.AchievementView view;

    public LineAchievementPresenter(AchievementContract2.AchievementView view) {
        this.view = view;
        // The repository is created here rather than passed in, so every presenter uses
        // LineAchievementRepository.
        this.repository = new LineAchievementRepository();
    }

    @Override
    public void loadGuiderAchievement(String guiderId, String pageIndex, String pageSize, String dateType, String year, String month) {
        // bindToLifecycle ties the stream to the hosting activity's lifecycle, and applySchedulers
        // then puts both subscription and delivery on the main thread.
        repository.getLineAchievement(view.getAppContext(), guiderId, pageIndex, pageSize, dateType, year, month)
                .compose(view.getAppContext().<LineAchievementBean>bindToLifecycle())
                .compose(RxSchedulers.<LineAchievementBean>applySchedulers())
                .subscribe(new ShowAction(), new ErrorAction());
    }

    @Override
    public void loadStoreAchievement(String storeId, String pageIndex, String pageSize, String dateType, String year, String month) {
        // The store id goes into the first string slot, the one named guiderId, which for
        // getOnlineLineAchievement holds the store id.
        repository.getOnlineLineAchievement(view.getAppContext(), storeId, pageIndex, pageSize, dateType, year, month)
                .compose(view.getAppContext().<LineAchievementBean>bindToLifecycle())
                .compose(RxSchedulers.<LineAchievementBean>applySchedulers())
                .subscribe(new ShowAction(), new ErrorAction());
    }

    /**
     * Inner, non-static classes so they can reach the presenter's view; a fresh pair is created
     * for every load.
     */
    private class ShowAction implements Action1<LineAchievementBean> {
        @Override
        public void call(LineAchievementBean bean) {
            view.showLineArchievementData(bean);
        }
    }

    private class ErrorAction implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            // Only the throwable's message is shown; nothing else about the failure reaches the
            // view.
            view.toast(throwable.getMessage());
        }
    }
}
