/*
 * Loads agent customer data for AgentCustomerAnalysisActivity through PerformanceRepository. Each
 * load method maps the repository's raw JSON string into beans, subscribes on an IO thread,
 * delivers on the main thread and binds to the activity's lifecycle. The second argument to
 * loadDataSuccess tags which data arrived: 2 for the buy-times analysis, 1 for the customer list.
 * Errors are only logged.
 */
package app.elsator.agentcustomer;

import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;
import app.elsator.model.response.store.PerformanceRepository;
import app.elsator.view.agencyAnalysis.AgentCustomerAnalysisActivity;

import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AgentCustomerPresenter extends BasePresenter<AgentCustomerAnalysisActivity, AgentCustomerBean> {

	private static final String TAG = "AgentCustomerPresenter";

	private PerformanceRepository model;

	private AgentCustomerAnalysisActivity activity;

	public AgentCustomerPresenter(AgentCustomerAnalysisActivity activity) {
		super(activity);

		// A new presenter's model field starts as null, so this always creates a
		// PerformanceRepository for it.
		if (model == null) {
			model = new PerformanceRepository();
		}

		// The activity serves as the request context and as the lifecycle source for both
		// subscriptions.
		this.activity = activity;
	}

	/**
	 * dateType, date, storeId and sign go to loadPerformance unchanged, and the parsed result is
	 * delivered with tag 2.
	 */
	public void loadBuyTimesAnalysis(String dateType, String date, String storeId, final int sign) {
		model.loadPerformance(activity, dateType, date, storeId, sign)
				.map(new Func1<String, AgentCustomerBean>() {
					@Override
					public AgentCustomerBean call(String s) {
						return parseBuyTimes(s);
					}

					public AgentCustomerBean parseBuyTimes(String s) {
						LogUtils.debug(TAG, "GetChannelCustomerBuyTimesAnalysis=" + s);
						// JsonAnalysis is used as a raw type, so the cast to AgentCustomerBean is
						// not checked at compile time.
						JsonAnalysis analyze = new JsonAnalysis<AgentCustomerBean>();
						return (AgentCustomerBean) analyze
								.fromJson(s, AgentCustomerBean.class);
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(activity.<AgentCustomerBean>bindToLifecycle())
				.subscribe(new Action1<AgentCustomerBean>() {
					@Override
					public void call(AgentCustomerBean bean) {
						onBuyTimesLoaded(bean);
					}

					/**
					 * 回调
					 */
					public void onBuyTimesLoaded(AgentCustomerBean bean) {
						activity.loadDataSuccess(bean, 2);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						LogUtils.debug(TAG, "GetChannelCustomerBuyTimesAnalysis error=" + throwable);
					}
				});
	}

	public void loadAgentCustomers() {
		// Both arguments are strings: 1+"" yields "1" and 2000+"" yields "2000".
		model.loadStoreList(activity, 1+"", 2000+"")
				.map(new Func1<String, java.util.List<AgentCustomerBean>>() {
					@Override
					public java.util.List<AgentCustomerBean> call(String s) {
						return parseAgentCustomers(s);
					}

					public java.util.List<AgentCustomerBean> parseAgentCustomers(String s) {
						LogUtils.debug(TAG, "getAgentCustomerData=" + s);
						JsonAnalysis analyze = new JsonAnalysis<AgentCustomerBean>();
						// The raw result of listFromJson is cast to List<AgentCustomerBean>
						// without a compile-time check.
						return (List<AgentCustomerBean>) analyze.listFromJson(s, AgentCustomerBean.class);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(activity.<List<AgentCustomerBean>>bindToLifecycle())
				.subscribe(new Action1<List<AgentCustomerBean>>() {
					@Override
					public void call(List<AgentCustomerBean> beans) {
						handleAgentCustomers(beans);
					}

					/**
					 * 回调
					 */
					public void handleAgentCustomers(List<AgentCustomerBean> beans) {
						activity.loadDataSuccess(beans, 1);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						LogUtils.debug(TAG, "getAgentCustomerData error=" + throwable);
					}
				});
	}

}
