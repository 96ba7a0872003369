/*
 * Loads a guider's achievement detail for a date range and hands it to the view. Each load
 * subscribes to an Observable from AchievementRemoteRepository, ties it to the activity lifecycle,
 * applies RxSchedulers.applySchedulers, and then either shows the data or toasts the error
 * message. The offline path passes AchievementDetailBean through unchanged; the online path first
 * converts OnlineAchievementDetailBean into the same type, so the view needs only one display
 * method. The repository is created in the constructor and is the only data source.
 */
package app.elsator.update.achievement;

import app.elsator.model.javabean.achievement.AchievementDetailBean;
import app.elsator.model.javabean.achievement.OnlineAchievementDetailBean;
import app.elsator.navigation.RxSchedulers;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AchievementPresenter implements AchievementContract.AchievementPresenter {

    private AchievementContract.AchievementDataSource repository;
    private AchievementContract.AchievementView view;

    public AchievementPresenter(AchievementContract.AchievementView view) {
        this.view = view;
        this.repository = new AchievementRemoteRepository();
    }

    @Override
    public void loadAchievementDetail(String guiderId, String beginDate, String endDate) {
        // The request fires only on subscribe, and bindToLifecycle ends the subscription at the
        // activity's matching lifecycle event, so results stop arriving after it.
        repository.getAchievementDetail(view.getAppContext(), guiderId, beginDate, endDate)
                .compose(view.getAppContext().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The subscriber is typed Object, so the value is cast back to the type
                        // the repository emits.
                        showDetail((AchievementDetailBean) o);
                    }

                    protected void showDetail(AchievementDetailBean detailBean) {
                        view.showAchievementDetailData(detailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {
                        showError(o);
                    }

                    protected void showError(Throwable throwable) {
                        // The toast shows the Throwable's message, which the repository builds
                        // from the status code or from the server's message.
                        view.toast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadOnlineAchievementDetail(String guiderId, String beginDate, String endDate) {
        repository.getOnlineAchievementDetail(view.getAppContext(), guiderId, beginDate, endDate)
                .compose(view.getAppContext().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        showOnlineDetail((OnlineAchievementDetailBean) o);
                    }

                    protected void showOnlineDetail(OnlineAchievementDetailBean onlineAchievementDetailBean) {
                        LogUtils.error("-----------" + onlineAchievementDetailBean.toString());
                        view.showAchievementDetailData(convertToAchievementDetail(onlineAchievementDetailBean));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {
                        showError(o);
                    }

                    protected void showError(Throwable throwable) {
                        view.toast(throwable.getMessage());
                    }
                });
    }

    private AchievementDetailBean convertToAchievementDetail(OnlineAchievementDetailBean source) {
        AchievementDetailBean target = new AchievementDetailBean();

        target.setArchievementAmount(source.getArchiveMent());
        target.setCustomerName(source.getCustomerName());
        target.setCustomerId(source.getCustomerId());
        // A non-empty moneyId gives type "1", otherwise "0"; for example, moneyId "88" gives "1"
        // and an empty moneyId gives "0".
        String archievementType = StringUtils.isNotEmpty(source.getMoneyId()) ? "1" : "0";
        target.setArchievementType(archievementType);
        target.setMoneyId(source.getMoneyId());
        target.setGoodsId(source.getGoodsId());
        target.setTid(source.getTid());

        List<AchievementDetailBean.GoodsBean> goods = new ArrayList<>();
        // getItemList() is dereferenced without a check, so the online bean must carry a non-null
        // list; an empty list yields an empty goods list.
        for (int i = 0; i < source.getItemList().size(); i++) {
            OnlineAchievementDetailBean.GoodsBean onlineGoods = source.getItemList().get(i);

            // GoodsBean is an inner class and needs an enclosing instance; a throwaway
            // AchievementDetailBean supplies it, not target.
            AchievementDetailBean.GoodsBean g = new AchievementDetailBean().new GoodsBean();
            g.setNum(onlineGoods.getNum());
            g.setPicPath(onlineGoods.getPicPath());
            g.setTitle(onlineGoods.getTitle());
            g.setProductSKU(onlineGoods.getProductSKU());
            g.setProductPrice(onlineGoods.getProductPrice());
            g.setOriginalPrice(onlineGoods.getOriginalPricce());

            goods.add(g);
        }
        target.setItemList(goods);

        return target;
    }
}
