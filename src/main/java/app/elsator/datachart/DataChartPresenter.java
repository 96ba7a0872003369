/*
 * Presents four dashboard figures for DataChartView: sales amount, order count, customer count and
 * the channel store list. Each load method takes a raw JSON string Observable from
 * DataChartRepository and parses it into the matching bean. It subscribes on an IO thread,
 * observes on the main thread, binds to the view's BaseActivity lifecycle and passes the bean to
 * the matching show method. The methods rely on no state besides the view and repository, so they
 * can be called in any order.
 */
package app.elsator.datachart;

import app.elsator.model.javabean.dataChart.ChannelStoreListBean;
import app.elsator.model.javabean.dataChart.CustomerNumBean;
import app.elsator.model.javabean.dataChart.OrderNumBean;
import app.elsator.model.javabean.dataChart.SaleAmountBean;
import app.elsator.view.dataChart.DataChartView;

import com.orhanobut.logger.Logger;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.JsonAnalysis;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DataChartPresenter {

	/**
	 * The view supplies both the BaseActivity used as the request context and the lifecycle
	 * binding for every call.
	 */
	private DataChartView view;

	private DataChartRepository repository;

	public DataChartPresenter(DataChartView view) {
		this.view = view;
		repository = new DataChartRepository();
	}

	/**
	 * 获取销售额
	 */
	public void loadSaleAmount(String dateType, String jsonDate, String filterStoreId, String saleAmountType) {
		// dateType, jsonDate, filterStoreId and saleAmountType are forwarded unchanged; the
		// repository picks the endpoint from the logged-in role.
		repository.getSaleAmount(view.getBaseActivity(), dateType, jsonDate, filterStoreId, saleAmountType)
				.map(new Func1<String, SaleAmountBean>() {
					@Override
					public SaleAmountBean call(String s) {
						return parseSaleAmount(s);
					}

					public SaleAmountBean parseSaleAmount(String s) {
						JsonAnalysis analyze = new JsonAnalysis<SaleAmountBean>();
						// An empty result string maps to null instead of being parsed, so
						// showSaleAmount can receive null.
						if (!StringUtils.isEmpty(s)) {
							return (SaleAmountBean) analyze.fromJson(s, SaleAmountBean.class);
						}
						return null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(view.getBaseActivity().<SaleAmountBean>bindToLifecycle())
				.subscribe(new Action1<SaleAmountBean>() {
					@Override
					public void call(SaleAmountBean saleAmountBean) {
						handleSaleAmount(saleAmountBean);
					}

					public void handleSaleAmount(SaleAmountBean saleAmountModel) {
						view.showSaleAmount(saleAmountModel);
					}
				});
	}

	/**
	 * 获取订单数
	 */
	public void loadOrderNum(String dateType, String jsonDate, String filterStoreId, String orderNumType) {
		// Same pipeline as loadSaleAmount, with orderNumType as the fourth filter; for role 0 the
		// repository does not send filterStoreId.
		repository.getOrderNum(view.getBaseActivity(), dateType, jsonDate, filterStoreId, orderNumType)
				.map(new Func1<String, OrderNumBean>() {
					@Override
					public OrderNumBean call(String s) {
						return parseOrderNum(s);
					}

					public OrderNumBean parseOrderNum(String s) {
						JsonAnalysis analyze = new JsonAnalysis<OrderNumBean>();
						// An empty result string yields null, which reaches showOrderNum
						// unchanged.
						if (!StringUtils.isEmpty(s)) {
							return (OrderNumBean) analyze.fromJson(s, OrderNumBean.class);
						}
						return null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(view.getBaseActivity().<OrderNumBean>bindToLifecycle())
				.subscribe(new Action1<OrderNumBean>() {
					@Override
					public void call(OrderNumBean orderNumBean) {
						handleOrderNum(orderNumBean);
					}

					public void handleOrderNum(OrderNumBean orderNumModel) {
						view.showOrderNum(orderNumModel);
					}
				});
	}

	/**
	 * 获取顾客数
	 */
	public void loadCustomerNum(String dateType, String jsonDate, String filterStoreId) {
		// Customer count takes no type filter. In the repository every role reaches some endpoint,
		// and any role other than 0 or 1 is treated as a channel account.
		repository.getCustomerNum(view.getBaseActivity(), dateType, jsonDate, filterStoreId)
				.map(new Func1<String, CustomerNumBean>() {
					@Override
					public CustomerNumBean call(String s) {
						return parseCustomerNum(s);
					}

					public CustomerNumBean parseCustomerNum(String s) {
						JsonAnalysis analyze = new JsonAnalysis<CustomerNumBean>();
						// Empty input maps to null before showCustomerNum.
						if (!StringUtils.isEmpty(s)) {
							return (CustomerNumBean) analyze.fromJson(s, CustomerNumBean.class);
						}
						return null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(view.getBaseActivity().<CustomerNumBean>bindToLifecycle())
				.subscribe(new Action1<CustomerNumBean>() {
					@Override
					public void call(CustomerNumBean customerNumBean) {
						handleCustomerNum(customerNumBean);
					}

					public void handleCustomerNum(CustomerNumBean customerNumModel) {
						view.showCustomerNum(customerNumModel);
					}
				});
	}

	
	/**
	 * 获取渠道商列表
	 */
	public void loadChannelStoreList(String filterType, String dateType, String jsonDate) {
		// The repository only requests for roles 1 and 2; for other roles nothing is emitted, so
		// showChannelStoreList is not called.
		repository.getChannelStoreList(view.getBaseActivity(), filterType, dateType, jsonDate)
				.map(new Func1<String, ChannelStoreListBean>() {
					@Override
					public ChannelStoreListBean call(String s) {
						return parseChannelStoreList(s);
					}

					public ChannelStoreListBean parseChannelStoreList(String s) {
						JsonAnalysis analyze = new JsonAnalysis<ChannelStoreListBean>();
						// Empty input maps to null before display.
						if (!StringUtils.isEmpty(s)) {
							return (ChannelStoreListBean) analyze.fromJson(s, ChannelStoreListBean.class);
						}
						return null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(view.getBaseActivity().<ChannelStoreListBean>bindToLifecycle())
				.subscribe(new Action1<ChannelStoreListBean>() {
					@Override
					public void call(ChannelStoreListBean channelStoreListBean) {
						handleChannelStoreList(channelStoreListBean);
					}

					public void handleChannelStoreList(ChannelStoreListBean channelStoreListModel) {
                        // Logs the bean's string form, or "null", before handing it to the view.
                        Logger.d(String.valueOf(channelStoreListModel), new Object[0]);
						view.showChannelStoreList(channelStoreListModel);
					}
				});
	}
	
}
