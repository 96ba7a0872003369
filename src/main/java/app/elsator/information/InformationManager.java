/*
 * Shares one InformationManager that loads a page of store articles and pushes the parsed list to
 * registered java.util.Observer instances. loadInformationList takes the page size and index from
 * the activity. On success it stores the response total and notifies observers, so observers added
 * after the response arrives miss that page.
 */
package app.elsator.information;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.article.InformationBean;
import app.elsator.view.article.InformationActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class InformationManager extends Observable {

	/**
	 * Created eagerly; the observers and total are shared by every caller of getInstance.
	 */
	private static final InformationManager instance = new InformationManager();

	private InformationManager() {
	}

	public static InformationManager getInstance() {
		return instance;
	}

	/**
	 * 注册观察者
	 */
	public InformationManager registerObserver(Observer observer) {
		addObserver(observer);
		return instance;
	}

	/**
	 * Holds the total from the last successful response; it starts at 0 and keeps its old value if
	 * reading the total throws.
	 */
	private int total = 0;

	/**
	 * 调用观察者的 Update() 方法
	 */
	private void dispatchList(List<InformationBean> articles) {
		// An empty page, including one whose parsing failed, notifies no observer, so observers
		// get no update rather than an empty list.
		if (!articles.isEmpty()) {
			setChanged();// 设置被观察到的数据已改变
			notifyObservers(articles);// 调用观察者的 Update() 方法
		}
	}

	/**
	 * 加载微文数据
	 */
	public InformationManager loadInformationList(InformationActivity informationActivity) {

		SupportApi.getInstance().getStoreArticleList(AppSession.customer.getStoreId(), "", "", informationActivity.getPageSize(),
				informationActivity.getIndexPage(), new StandardCallback(informationActivity) {

					@Override
					public void onSuccess(HttpResult response) throws Exception {
						List<InformationBean> articles = new ArrayList<InformationBean>();
						JsonAnalysis analyze = new JsonAnalysis<InformationBean>();
						String content = response.getResult();
						try {
							total = response.getTotal();
							if (!StringUtils.isEmpty(content)) {
								articles = analyze.listFromJson(response.getString("articleList"), InformationBean.class);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						dispatchList(articles);
					}

					@Override
					public void onError(int errorCode) {

					}

				});
		return instance;
	}

	public int getTotal() {
		return total;
	}
}
