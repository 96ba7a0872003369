package app.elsator.update.achievement;

import app.elsator.api.SupportApi;
import app.elsator.model.javabean.achievement.LineAchievementBean;

import com.sylarix.module.common.HttpCallBack;
import com.sylarix.module.common.HttpResponse;
import com.sylarix.module.common.JsonParser;
import com.sylarix.module.base.BaseActivity;

import rx.Observable;
import rx.Subscriber;

public class LineAchievementRepository implements AchievementContract2.LineDataSource {

    @Override
    public Observable<LineAchievementBean> getLineAchievement(final BaseActivity activity, final String guiderId, final String beginDate, final String endDate, final String storeId, final String channelId, final String keyword) {
        return Observable.create(new Observable.OnSubscribe<LineAchievementBean>() {
            @Override
            public void call(final Subscriber<? super LineAchievementBean> subscriber) {
                SupportApi.getInstance().getGuiderOutlineArchievementList(guiderId, beginDate, endDate, storeId, channelId, keyword, new HttpCallBack(activity, true, false) {
                    @Override
                    public void onResult(HttpResponse response) throws Exception {
                        JsonParser<LineAchievementBean> gson = new JsonParser<>();
                        LineAchievementBean data = gson.fromJson(response.getData(), LineAchievementBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {

                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<LineAchievementBean> getOnlineLineAchievement(final BaseActivity activity, final String guiderId, final String beginDate, final String endDate, final String storeId, final String channelId, final String keyword) {
        return Observable.create(new Observable.OnSubscribe<LineAchievementBean>() {
            @Override
            public void call(final Subscriber<? super LineAchievementBean> subscriber) {
                SupportApi.getInstance().getStoreOutlineArchievementListByPage(guiderId, beginDate, endDate, storeId, channelId, keyword, new HttpCallBack(activity, true, false) {
                    @Override
                    public void onResult(HttpResponse response) throws Exception {
                        JsonParser<LineAchievementBean> gson = new JsonParser<>();
                        LineAchievementBean data = gson.fromJson(response.getData(), LineAchievementBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {

                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }


}
