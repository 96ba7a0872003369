/*
 * Declares the view, presenter and repository used to confirm arrival at an activity.
 * SignUpPresenter sends the code through the repository and reports back to the view.
 */
package app.elsator.activitysignup;

import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

/**
 * 活动签到（SignUpActivity 确认到达）：视图、Presenter（SignUpPresenter）与仓库
 */
public interface ActivityOperateContract {

	interface View2 {

		BaseActivity getAppContext();

		void toast(String msg);

		void showActivitySignUpInfoData(ActivitySignUpInfoBean bean);

		void signUpSuccess();
	}

	interface Presenter {

		void signUp(String storeId, String activityCode);
	}

	interface ActivityOperateRepository {

		/**
		 * SignUpPresenter passes the activity code as objectId. The emitted String is not read;
		 * any emission counts as success.
		 */
		Observable<String> submitOperation(BaseActivity baseActivity, String storeId, String objectId);
	}
}
