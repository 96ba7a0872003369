/*
 * Wraps a callback-based request that submits an operation for a store id and object id into an
 * RxJava Observable of String. Each subscription sends one request. On success it emits a fixed
 * message string and completes. A status-code error or a failed result ends the stream with an
 * error carrying the status code or the server message.
 */
package app.elsator.activitysignup;

import app.elsator.api.SupportApi;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;

import rx.Observable;
import rx.Subscriber;

public class ActivityOperateRepositoryImpl implements ActivityOperateContract.ActivityOperateRepository {

	@Override
	public Observable<String> submitOperation(final BaseActivity baseActivity, final String storeId, final String objectId) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				emit(subscriber);
			}

			public void emit(final Subscriber<? super String> subscriber) {
				// The request is sent only when the Observable is subscribed, and again for every
				// new subscriber.
				SupportApi.getInstance().submitVerificationActivtyCode(storeId, objectId, new StandardCallback(baseActivity, true, false) {
					@Override
					public void onSuccess(HttpResult response) throws Exception {
						subscriber.onNext("成功啦");
						subscriber.onCompleted();
					}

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
