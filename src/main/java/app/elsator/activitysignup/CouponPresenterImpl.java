/*
 * Presenter for the activity sign-up screen, with two flows. verifyScanPurchase calls the API
 * directly. When the response reports success and its result parses into a ScanPurchaseOrderBean,
 * it stamps the purchase code onto the order and hands it to the view for write-off.
 * showSignUpInfo goes through the repository Observable, binds it to the view's lifecycle,
 * delivers on the main thread, and routes the bean or the error message to the view.
 */
package app.elsator.activitysignup;

import android.content.Context;

import app.elsator.api.SupportApi;
import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;
import app.elsator.model.javabean.scanBuy.ScanPurchaseOrderBean;
import app.elsator.navigation.RxSchedulers;

import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;

import rx.functions.Action1;

public class CouponPresenterImpl implements ActivitySignUpContract.ActivitySignUpPresenter {

	private ActivitySignUpContract.ActivitySignUpView view;

	private ActivitySignUpContract.ActivitySignUpRepository repository;

	public CouponPresenterImpl(ActivitySignUpContract.ActivitySignUpView view) {
		this.view = view;
		// Each presenter builds its own repository instance.
		repository = new ActivitySignUpRepositoryImpl();
	}

	@Override
	public void verifyScanPurchase(Context context, final String scanCode, final String purchaseCode) {
		SupportApi.getInstance().getStoreScanPurchaseOrderInfo(scanCode, purchaseCode, new StandardCallback(context, true, true) {

			@Override
			public void onSuccess(HttpResult response) throws Exception {
				// Only responses whose isSuccess is true are parsed; any other response leads to
				// no view call.
				if (response.isSuccess()) {
					JsonAnalysis<ScanPurchaseOrderBean> analyze = new JsonAnalysis<ScanPurchaseOrderBean>();

					ScanPurchaseOrderBean order = (ScanPurchaseOrderBean) analyze.fromJson(response.getResult(), ScanPurchaseOrderBean.class);

					if (order != null) {
						// 订单核销
						order.setScanPurchaseCode(purchaseCode);
						view.toScanBuyWriteOff(order);
					}

				}
			}

			@Override
			public void onError(int errorCode) {

			}

		});
	}

	@Override
	public void showSignUpInfo(String activityCode, final String storeId) {
		// getAppContext() supplies both the activity used by the request callback and the
		// lifecycle that the subscription is bound to.
		repository.requestSignUpInfo(view.getAppContext(), activityCode, storeId)
				.compose(view.<ActivitySignUpInfoBean>getAppContext().<ActivitySignUpInfoBean>bindToLifecycle())
				.compose(RxSchedulers.<ActivitySignUpInfoBean>mainThread())
				.subscribe(new Action1<ActivitySignUpInfoBean>() {
					@Override 
					public void call(ActivitySignUpInfoBean activitySignUpInfoBean) {
						onSignUpInfoLoaded(activitySignUpInfoBean);
					}

					public void onSignUpInfoLoaded(ActivitySignUpInfoBean activitySignUpInfoBean) {
						view.toActivitySignUpInfoPage(activitySignUpInfoBean, activityCode);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						onSignUpInfoError(throwable);
					}

					public void onSignUpInfoError(Throwable throwable) {
						// Repository errors carry either "Request failed with status N" or the
						// server message, and that text is shown as-is in a dialog.
						view.showMsgDialog(throwable.getMessage());
					}
				});

	}
}
