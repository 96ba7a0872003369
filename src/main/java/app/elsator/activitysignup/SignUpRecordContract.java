/*
 * Declares the types for the paged sign-up record list. The presenter asks the repository for one
 * page for a store and passes the resulting list bean to the view, or a toast on error.
 */
package app.elsator.activitysignup;

import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

/**
 * 活动签到记录（SignUpRecordFragment）：视图、Presenter（SignUpRecordPresenter）与仓库
 */
public interface SignUpRecordContract {

	interface View2 {

		BaseActivity getAppContext();

		void toast(String msg);

		void showSignUpRecordData(ActivitySignUpRecordListBean bean);
	}

	interface Presenter {

		void loadSignUpRecords(String storeId, int page, int pageSize);
	}

	/**
	 * By position, the second argument carries the store id, the third the page index and the
	 * fourth the page size, whatever the parameter names say.
	 */
	interface SignUpRecordRepository {

		/**
		 * The arguments go on, in this order, to getActivtyRecordList(StoreId, PageIndex, PageSize).
		 */
		Observable<ActivitySignUpRecordListBean> getSignUpRecords(BaseActivity baseActivity, String activityCode, int pageSize, int pageIndex);
	}
}
