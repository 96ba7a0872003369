/*
 * Exposes one page of an activity's sign-up records as an Observable. Each subscription sends a
 * request with the activity code, page size and page index. The result string is parsed into an
 * ActivitySignUpRecordListBean, which is emitted once before completion. A status-code error or a
 * failed result ends the stream with an error.
 */
package app.elsator.activitysignup;

import app.elsator.api.SupportApi;
import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;

import rx.Observable;
import rx.Subscriber;

public class SignUpRecordRepositoryImpl implements SignUpRecordContract.SignUpRecordRepository {

	@Override
	public Observable<ActivitySignUpRecordListBean> getSignUpRecords(final BaseActivity baseActivity, final String activityCode, final int pageSize, final int pageIndex) {

		return Observable.create(new Observable.OnSubscribe<ActivitySignUpRecordListBean>() {

			@Override
			public void call(Subscriber<? super ActivitySignUpRecordListBean> subscriber) {
				emit(subscriber);
			}

			public void emit(final Subscriber<? super ActivitySignUpRecordListBean> subscriber) {
				// pageSize and pageIndex are passed straight to the API with no range check here.
				SupportApi.getInstance().getActivtyRecordList(activityCode, pageSize, pageIndex, new StandardCallback(baseActivity, true, false) {
					@Override
					public void onSuccess(HttpResult response) throws Exception {
						JsonAnalysis<ActivitySignUpRecordListBean> analyze = new JsonAnalysis<>();

						ActivitySignUpRecordListBean recordListBean = (ActivitySignUpRecordListBean) analyze.fromJson(response.getResult(), ActivitySignUpRecordListBean.class);

						subscriber.onNext(recordListBean);
						subscriber.onCompleted();
					}

					@Override
					public void onError(int errorCode) {
						subscriber.onError(new Throwable("Request failed with status " + errorCode));
					}

					@Override
					public void onFailure(HttpResult response) {
						super.onFailure(response);
						// After the base failure handling runs, the response's message becomes the
						// error's message, so subscribers can show it directly.
						subscriber.onError(new Throwable(response.getMessage()));
					}
				});
			}
		});
	}
}
