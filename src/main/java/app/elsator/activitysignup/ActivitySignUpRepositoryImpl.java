/*
 * Turns a callback-based lookup of an activity's sign-up details, by store id and activity code,
 * into an Observable. Subscribing sends the request. A successful result string is parsed from
 * JSON into an ActivitySignUpInfoBean, which is emitted once before completion. An error code or a
 * failed result ends the stream with an error instead.
 */
package app.elsator.activitysignup;

import app.elsator.api.SupportApi;
import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;

import rx.Observable;
import rx.Subscriber;

public class ActivitySignUpRepositoryImpl implements ActivitySignUpContract.ActivitySignUpRepository {

	@Override
	public Observable<ActivitySignUpInfoBean> requestSignUpInfo(final BaseActivity baseActivity, final String activityCode, final String storeId) {
		return Observable.create(new Observable.OnSubscribe<ActivitySignUpInfoBean>() {
			@Override
			public void call(Subscriber<? super ActivitySignUpInfoBean> subscriber) {
				emit(subscriber);
			}

			public void emit(final Subscriber<? super ActivitySignUpInfoBean> subscriber) {
				// The API takes the store id first and the activity code second, the reverse of
				// this method's parameter order.
				SupportApi.getInstance().getActivtyDetailByCode(storeId, activityCode, new StandardCallback(baseActivity, true, false) {
					@Override
					public void onSuccess(HttpResult response) throws Exception {
						JsonAnalysis<ActivitySignUpInfoBean> analyze = new JsonAnalysis<>();

						// The parsed bean is emitted without a null check, so the subscriber
						// receives whatever fromJson returns.
						ActivitySignUpInfoBean infoBean = (ActivitySignUpInfoBean) analyze.fromJson(response.getResult(), ActivitySignUpInfoBean.class);

						subscriber.onNext(infoBean);
						subscriber.onCompleted();
					}

					// A network failure ends the stream with an error as well.
					@Override
					public void onError(int errorCode) {
						subscriber.onError(new Throwable("Request failed with status " + errorCode));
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
