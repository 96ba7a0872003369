/*
 * Builds the raw requests behind the data charts, each wrapped in an Observable<String> that emits
 * the response's result string once and completes. The endpoint and the identifier sent depend on
 * AppSession.customer.getLoginRole(). The code branches on roles 0, 1 and 2, which send the store
 * id, business id or channel id respectively. Nothing is emitted on an error code. A role with no
 * matching branch sends no request, so the Observable stays silent.
 */
package app.elsator.datachart;

import android.app.Activity;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;

import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class DataChartRepository {


	/**
	 * 获取销售额
	 */
	public Observable<String> getSaleAmount(final Activity activity, final String dateType, final String jsonDate, final String filterStoreId, final String saleAmountType) {
		// The role is read inside emit, so each subscription reads AppSession again and sends a
		// fresh request.
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				emit(subscriber);
			}

			public void emit(final Subscriber<? super String> subscriber) {
				StandardCallback httpResponseHandler = new StandardCallback(activity) {

					@Override
					public void onSuccess(HttpResult response) throws Exception {
						// Only the result payload is passed on; the presenter parses it and treats
						// an empty string as no data.
						subscriber.onNext(response.getResult());
						subscriber.onCompleted();
					}

					@Override
					public void onError(int errorCode) {

					}

				};

				// The four shared filters go into a map. The role branch below then adds the
				// account id under its own key before calling that role's endpoint.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("DateType", dateType);
				params.put("JsonDate", jsonDate);
				params.put("FilterStoreId", filterStoreId);
				params.put("SaleAmountType", saleAmountType);

				// Role 1 sends BusinessId to the business endpoint and role 2 sends ChannelId to
				// the channel endpoint. Any other role, including 0, sends nothing for sales
				// amount.
				if (1 == AppSession.customer.getLoginRole()) {// 代理商

					params.put("BusinessId", AppSession.customer.getBusinessId());
					SupportApi.getInstance().getBusinessSaleAmountAnalysis(params, httpResponseHandler);

				} else if (2 == AppSession.customer.getLoginRole()) {// 渠道商

					params.put("ChannelId", AppSession.customer.getChannelId());
					SupportApi.getInstance().getChannelSaleAmountAnalysis(params, httpResponseHandler);

				}

			}
		});
	}

	/**
	 * 获取订单数
	 */
	public Observable<String> getOrderNum(final Activity activity, final String dateType, final String jsonDate, final String filterStoreId, final String orderNumType) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				emit(subscriber);
			}

			public void emit(final Subscriber<? super String> subscriber) {
				StandardCallback httpResponseHandler = new StandardCallback(activity) {
					@Override
					public void onSuccess(HttpResult response) throws Exception {
						subscriber.onNext(response.getResult());
						subscriber.onCompleted();
					}

					@Override
					public void onError(int errorCode) {

					}

				};

				// Same map layout as for sales amount, with OrderNumType in place of
				// SaleAmountType.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("DateType", dateType);
				params.put("JsonDate", jsonDate);
				params.put("FilterStoreId", filterStoreId);
				params.put("OrderNumType", orderNumType);

				if (1 == AppSession.customer.getLoginRole()) {// 代理商

					params.put("BusinessId", AppSession.customer.getBusinessId());
					SupportApi.getInstance().getBusinessOrderNumAnalysis(params, httpResponseHandler);

				} else if (2 == AppSession.customer.getLoginRole()) {// 渠道商

					params.put("ChannelId", AppSession.customer.getChannelId());
					SupportApi.getInstance().getChannelOrderNumAnalysis(params, httpResponseHandler);

				} else if (AppSession.customer.getLoginRole() == 0) {

					// Role 0 uses a separate endpoint that takes positional arguments instead of
					// the map, with the session's store id; filterStoreId is not sent.
					SupportApi.getInstance().getStoreOrderNumAnalysis(AppSession.customer.getStoreId(), dateType, jsonDate, orderNumType, httpResponseHandler);
				}

			}
		});
	}

	/**
	 * 获取顾客数
	 */
	public Observable<String> getCustomerNum(final Activity activity, final String dateType, final String jsonDate, final String filterStoreId) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				emit(subscriber);
			}

			public void emit(final Subscriber<? super String> subscriber) {
				StandardCallback httpResponseHandler = new StandardCallback(activity) {
					@Override
					public void onSuccess(HttpResult response) throws Exception {
						subscriber.onNext(response.getResult());
						subscriber.onCompleted();
					}

					@Override
					public void onError(int errorCode) {

					}

				};

				// The last branch is a plain else, so every role value other than 0 or 1,
				// including unknown ones, reaches the channel endpoint with the channel id.
				if (AppSession.customer.getLoginRole() == 0) {// 经销商
					SupportApi.getInstance().getStoreCustomerNumAnalysis(AppSession.customer.getStoreId(), dateType, jsonDate, httpResponseHandler);
				} else if (1 == AppSession.customer.getLoginRole()) {// 总代账号
					// Customer count passes arguments positionally; only the business and channel
					// calls include filterStoreId.
					SupportApi.getInstance().getBusinessCustomerNumAnalysis(AppSession.customer.getBusinessId(), dateType, jsonDate, filterStoreId, httpResponseHandler);

				} else {// 渠道商账号
					SupportApi.getInstance().getChannelCustomerNumAnalysis(AppSession.customer.getChannelId(), dateType, jsonDate, filterStoreId, httpResponseHandler);
				}
			}
		});
	}

	
	/**
	 * 获取渠道商列表
	 */
	public Observable<String> getChannelStoreList(final Activity activity, final String filterType, final String dateType, final String jsonDate) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				emit(subscriber);
			}

			public void emit(final Subscriber<? super String> subscriber) {
				StandardCallback httpResponseHandler = new StandardCallback(activity) {
					@Override
					public void onSuccess(HttpResult response) throws Exception {
						subscriber.onNext(response.getResult());
						subscriber.onCompleted();
					}

					@Override
					public void onError(int errorCode) {

					}

				};

				// Only roles 1 and 2 are served, and the store list is keyed by business id or
				// channel id.
				if (1 == AppSession.customer.getLoginRole()) {

					SupportApi.getInstance().getBusinessStoreList(AppSession.customer.getBusinessId(), dateType, jsonDate, httpResponseHandler);

				} else if (2 == AppSession.customer.getLoginRole()) {

					SupportApi.getInstance().getChannelStoreList(AppSession.customer.getChannelId(), dateType, jsonDate, httpResponseHandler);

				}

			}
		});
	}
	
}
