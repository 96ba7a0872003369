/*
 * Turns two achievement list requests into RxJava Observables with the same filters: guider, date
 * range, store, channel and keyword. getLineAchievement calls getGuiderOutlineArchievementList and
 * getOnlineLineAchievement calls getStoreOutlineArchievementListByPage; both parse the data into
 * LineAchievementBean. Each subscription sends the request, then either emits one parsed bean and
 * completes or ends with a Throwable.
 */
package app.elsator.update.achievement;

import app.elsator.api.SupportApi;
import app.elsator.model.javabean.achievement.LineAchievementBean;

import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.base.BaseActivity;

import rx.Observable;
import rx.Subscriber;

public class LineAchievementRepository implements AchievementContract2.LineDataSource {

    @Override
    public Observable<LineAchievementBean> getLineAchievement(final BaseActivity activity, final String guiderId, final String beginDate, final String endDate, final String storeId, final String channelId, final String keyword) {
        return Observable.create(new Observable.OnSubscribe<LineAchievementBean>() {
            @Override
            public void call(final Subscriber<? super LineAchievementBean> subscriber) {
                // Parameters pass straight through in the same order, so the caller must supply
                // them in the API's order; nothing is validated or defaulted here.
                SupportApi.getInstance().getGuiderOutlineArchievementList(guiderId, beginDate, endDate, storeId, channelId, keyword, new StandardCallback(activity, true, false) {
                    @Override
                    public void onResult(HttpResult response) throws Exception {
                        JsonAnalysis<LineAchievementBean> gson = new JsonAnalysis<>();
                        LineAchievementBean data = gson.fromJson(response.getData(), LineAchievementBean.class);
                        // One value, then completion; a null parse result reaches the subscriber
                        // as a null item.
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // The error text differs from the detail repository; for example, status
                        // 404 gives "HTTP error 404", and this is what the view would show.
                        subscriber.onError(new Throwable("HTTP error " + statusCode));
                    }

                    @Override
                    public void onFailure(HttpResult response) {
                        // The base class handles the failure first, then the stream errors with
                        // the server's message.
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
                // Same filters, parsing and error mapping as the guider list, but sent to a
                // different SupportApi endpoint.
                SupportApi.getInstance().getStoreOutlineArchievementListByPage(guiderId, beginDate, endDate, storeId, channelId, keyword, new StandardCallback(activity, true, false) {
                    @Override
                    public void onResult(HttpResult response) throws Exception {
                        JsonAnalysis<LineAchievementBean> gson = new JsonAnalysis<>();
                        LineAchievementBean data = gson.fromJson(response.getData(), LineAchievementBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable("HTTP error " + statusCode));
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
