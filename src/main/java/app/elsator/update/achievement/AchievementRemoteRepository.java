/*
 * Wraps two callback-based detail requests, offline and online achievement detail, in RxJava
 * Observables. Each Observable sends its request only when subscribed, and again for every new
 * subscriber; the callback parses the response data into the bean, emits it once and completes.
 * Transport errors and server failures both end the stream with a Throwable whose message the
 * presenter shows.
 */
package app.elsator.update.achievement;

import app.elsator.api.SupportApi;
import app.elsator.model.javabean.achievement.AchievementDetailBean;
import app.elsator.model.javabean.achievement.OnlineAchievementDetailBean;

import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.base.BaseActivity;

import rx.Observable;
import rx.Subscriber;

public class AchievementRemoteRepository implements AchievementContract.AchievementDataSource {

    @Override
    public Observable<AchievementDetailBean> getAchievementDetail(final BaseActivity activity, final String guiderId, final String beginDate, final String endDate) {
        // Observable.create defers the call, so building the Observable makes no request.
        return Observable.create(new Observable.OnSubscribe<AchievementDetailBean>() {
            @Override
            public void call(final Subscriber<? super AchievementDetailBean> subscriber) {
                SupportApi.getInstance().getGuiderOutlineArchievementDetail(guiderId, beginDate, endDate, new StandardCallback(activity, true, false) {
                    @Override
                    public void onResult(HttpResult response) throws Exception {
                        JsonAnalysis<AchievementDetailBean> gson = new JsonAnalysis<>();
                        AchievementDetailBean data = gson.fromJson(response.getData(), AchievementDetailBean.class);
                        // onNext is followed at once by onCompleted, so the stream yields exactly
                        // one value; a null parse result is emitted as null.
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // Status-code errors carry only the code in their message; for example,
                        // status 500 gives "Request failed with status 500".
                        subscriber.onError(new Throwable("Request failed with status " + statusCode));
                    }

                    @Override
                    public void onFailure(HttpResult response) {
                        // super.onFailure runs first, so whatever the base callback does for
                        // failures happens before the stream errors with the server's message.
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<OnlineAchievementDetailBean> getOnlineAchievementDetail(final BaseActivity activity, final String guiderId, final String beginDate, final String endDate) {
        return Observable.create(new Observable.OnSubscribe<OnlineAchievementDetailBean>() {
            @Override
            public void call(final Subscriber<? super OnlineAchievementDetailBean> subscriber) {
                SupportApi.getInstance().getStoreOnlineArchievementDetail(guiderId, beginDate, endDate, new StandardCallback(activity, true, false) {
                    @Override
                    public void onResult(HttpResult response) throws Exception {
                        // The raw data and the parsed bean are logged at error level before the
                        // value is emitted.
                        LogUtils.error(response.getData());

                        JsonAnalysis<OnlineAchievementDetailBean> gson = new JsonAnalysis<>();
                        OnlineAchievementDetailBean data = gson.fromJson(response.getData(), OnlineAchievementDetailBean.class);
                        LogUtils.error(data.toString());

                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable("Request failed with status " + statusCode));
                    }

                    @Override
                    public void onFailure(HttpResult response) {
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }


}
