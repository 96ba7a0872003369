/*
 * Loads one page of a store's sign-up records. The repository's Observable is composed with the
 * host activity's bindToLifecycle transformer. Its bean goes to showSignUpRecordData, and any
 * error becomes a toast of its message.
 */
package app.elsator.activitysignup;

import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean;

import rx.functions.Action1;

/**
 * 活动签到记录分页加载（GetActivtyRecordList）
 */
public class SignUpRecordPresenter implements SignUpRecordContract.Presenter {

	private SignUpRecordContract.View2 view;

	private SignUpRecordContract.SignUpRecordRepository repository;

	public SignUpRecordPresenter(SignUpRecordContract.View2 view) {
		this.view = view;
		// The repository is fixed to SignUpRecordRepositoryImpl; the constructor offers no way to
		// supply another.
		repository = new SignUpRecordRepositoryImpl();
	}

	@Override
	public void loadSignUpRecords(String storeId, int page, int pageSize) {
		// The repository sends its arguments in order as StoreId, PageIndex, PageSize.
		repository.getSignUpRecords(view.getAppContext(), storeId, page, pageSize)
				.compose(view.getAppContext().<ActivitySignUpRecordListBean>bindToLifecycle())
				.subscribe(new Action1<ActivitySignUpRecordListBean>() {
					@Override
					public void call(ActivitySignUpRecordListBean bean) {
						// Called once for each emitted bean; this presenter keeps no page state
						// between calls.
						view.showSignUpRecordData(bean);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// There is no retry. A failed page only produces a toast, so reloading
						// needs another loadSignUpRecords call.
						view.toast(throwable.getMessage());
					}
				});
	}
}
