/*
 * Wraps the request for an activity's sign-up customer list, filtered by a search key and paged,
 * into an Observable of the whole HttpResult. Each subscription sends one request. Success emits
 * the response and completes. An error code ends the stream with an error naming the status.
 */
package app.elsator.signup;

import app.elsator.api.SupportApi;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;

import rx.Observable;
import rx.Subscriber;

public class CustomerSignUpModel {

	public Observable<HttpResult> requestCustomerList(final BaseActivity baseActivity, final String activityCode, final String searchKey, final int pageSize, final int pageIndex) {
		return Observable.create(new Observable.OnSubscribe<HttpResult>() {
			@Override
			public void call(Subscriber<? super HttpResult> subscriber) {
				emitResponse(subscriber);
			}

			public void emitResponse(final Subscriber<? super HttpResult> subscriber) {
				StandardCallback httpResponseHandler = new StandardCallback(baseActivity) {

					@Override
					public void onSuccess(HttpResult response) throws Exception {
						// The full response is passed on so the presenter can read both the list
						// and the count fields from it.
						subscriber.onNext(response);
						subscriber.onCompleted();
					}

					@Override
					public void onError(int errorCode) {
						subscriber.onError(new Throwable("Request failed with status " + errorCode));
					}
				};
				SupportApi.getInstance().getBusinessActivityCustomerList(activityCode, searchKey, pageSize, pageIndex, httpResponseHandler);
			}
		});
	}

}
