/*
 * Wraps two role-dependent API calls in RxJava Observables that each emit one string. Each method
 * builds an OnSubscribe whose call runs the request once per subscriber, bridging the
 * StandardCallback result into onNext and onCompleted and an error code into onError. The login
 * role in AppSession picks the endpoint: role 2 uses the channel id and channel endpoint, role 1
 * the business id and business endpoint.
 */
package app.elsator.model.response.store;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;

import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseActivity;

import rx.Observable;
import rx.Subscriber;

public class PerformanceRepository {

    /**
     * Emits the raw result of the customer buy-times analysis for the given date range and guider.
     * Nothing is sent until subscription, and each subscription sends its own request.
     */
    public Observable<String> loadPerformance(final BaseActivity activity, final String bdate, final String edate, final String guiderId,
                                              final int moneytype) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                emit(subscriber);
            }

            // Success is forwarded as onNext and onCompleted; failure is forwarded as onError.
            public void emit(final Subscriber<? super String> observer) {
                StandardCallback callback = new StandardCallback(activity) {
                    @Override
                    public void onResult(HttpResult result) throws Exception {
                        observer.onNext(result.getResult());
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(int error) {
                        // The integer error code survives only in the exception message, e.g. code
                        // 500 gives "Request failed with error 500".
                        observer.onError(new RuntimeException("Request failed with error " + error));
                    }
                };
                // 登录角色：2 为渠道，1 为门店
                if (AppSession.UserSession.getLoginRole() == 2) {
                    SupportApi.getInstance().getChannelCustomerBuyTimesAnalysis(AppSession.UserSession.getChannelId(),
                            bdate, edate, guiderId, callback);
                } else if (AppSession.UserSession.getLoginRole() == 1) {
                    SupportApi.getInstance().getBusinessCustomerBuyTimesAnalysis(AppSession.UserSession.getBusinessId(),
                            bdate, edate, guiderId, callback);
                }
            }
        });
    }

    /**
     * Emits only the "storeList" value of the reply, with keyword and sort passed straight to the
     * API.
     */
    public Observable<String> loadStoreList(final BaseActivity activity, final String keyword, final String sort) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                emit(subscriber);
            }

            public void emit(final Subscriber<? super String> observer) {
                StandardCallback callback = new StandardCallback(activity) {
                    @Override
                    public void onResult(HttpResult result) throws Exception {
                        String storeList = result.getResultValue("storeList");
                        observer.onNext(storeList);
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(int error) {
                        observer.onError(new RuntimeException("Request failed with error " + error));
                    }
                };

                // For a role other than 1 or 2 no request is made and the callback never fires, so
                // the Observable emits nothing and never completes; the same holds in
                // loadPerformance.
                if (AppSession.UserSession.getLoginRole() == 2) {
                    SupportApi.getInstance().getChannelStoreList(AppSession.UserSession.getChannelId(), keyword, sort, callback);
                } else if (AppSession.UserSession.getLoginRole() == 1) {
                    SupportApi.getInstance().getBusinessStoreList(AppSession.UserSession.getBusinessId(), keyword, sort, callback);
                }
            }
        });
    }

}
