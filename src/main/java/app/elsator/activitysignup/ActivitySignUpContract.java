/*
 * Declares the view, presenter and repository for the scan page. The presenter either looks up
 * activity sign-up info for a scanned code or verifies a scan-purchase code. The view receives the
 * sign-up info bean with its code, a scan-purchase order, or a message for a dialog.
 */
package app.elsator.activitysignup;

import android.content.Context;

import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;
import app.elsator.model.javabean.scanBuy.ScanPurchaseOrderBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

/**
 * 扫码页（CustomCaptureActivity）的活动报名与扫码购：视图、Presenter（CouponPresenterImpl）与仓库
 */
public interface ActivitySignUpContract {

	interface ActivitySignUpView {

		BaseActivity getAppContext();

		void showMsgDialog(String msg);

		/**
		 * The second argument is the scanned activity code.
		 */
		void toActivitySignUpInfoPage(ActivitySignUpInfoBean bean, String activityCode);

		void toScanBuyWriteOff(ScanPurchaseOrderBean order);
	}

	interface ActivitySignUpPresenter {

		void verifyScanPurchase(Context context, String scanCode, String purchaseCode);

		void showSignUpInfo(String activityCode, String storeId);
	}

	/**
	 * Only sign-up info goes through this repository; nothing declared here covers scan-purchase
	 * verification.
	 */
	interface ActivitySignUpRepository {

		/**
		 * Takes activityCode before storeId, the same order as showSignUpInfo, so the presenter
		 * can pass both through without swapping them.
		 */
		Observable<ActivitySignUpInfoBean> requestSignUpInfo(BaseActivity baseActivity, String activityCode, String storeId);
	}
}
