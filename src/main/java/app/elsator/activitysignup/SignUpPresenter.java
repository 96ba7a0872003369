/*
 * Submits an activity code for a store and tells the view the outcome. Any emitted value calls
 * signUpSuccess, and an error becomes a toast of its message. Each signUp call makes one request,
 * composed with the host activity's bindToLifecycle transformer.
 */
package app.elsator.activitysignup;

import rx.functions.Action1;

/**
 * 确认到达：提交活动码（SubmitVerificationActivtyCode），成功后视图显示"已确认到达"，失败时提示服务器的 Message
 */
public class SignUpPresenter implements ActivityOperateContract.Presenter {

	private ActivityOperateContract.View2 view;

	private ActivityOperateContract.ActivityOperateRepository repository;

	public SignUpPresenter(ActivityOperateContract.View2 view) {
		this.view = view;
		// The repository is created here rather than passed in, so this presenter always uses
		// ActivityOperateRepositoryImpl.
		repository = new ActivityOperateRepositoryImpl();
	}

	@Override
	public void signUp(String storeId, String activityCode) {
		// getAppContext is called twice: once to pass the activity to the repository and once for
		// its lifecycle transformer.
		repository.submitOperation(view.getAppContext(), storeId, activityCode)
				.compose(view.getAppContext().<String>bindToLifecycle())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						view.signUpSuccess();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Throwable.getMessage can return null, in which case the view's toast
						// receives null.
						view.toast(throwable.getMessage());
					}
				});
	}
}
