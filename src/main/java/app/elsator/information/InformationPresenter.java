/*
 * Connects the information list screen to the shared InformationManager. attachView registers this
 * presenter as an observer, and requestInformation asks the manager to load. Each notification's
 * data is forwarded to the view with the manager's total. detachView unregisters and drops the
 * view, so pages arrive only between attachView and detachView.
 */
package app.elsator.information;

import app.elsator.model.javabean.article.InformationBean;
import app.elsator.view.article.InformationActivity;
import app.elsator.view.article.InformationView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 门店资讯的 Presenter：让 InformationManager 加载文章，并把它广播的每一页交给界面
 */
public class InformationPresenter implements Observer {

	private InformationView view;

	/**
	 * The constructor stores the view but does not register. Until attachView runs, the manager
	 * has no reference to this presenter.
	 */
	public InformationPresenter(InformationView view) {
		this.view = view;
	}

	/**
	 * 绑定界面，并注册为 InformationManager 的观察者
	 */
	public void attachView(InformationView view) {
		this.view = view;
		InformationManager.getInstance().registerObserver(this);
	}

	/**
	 * 解除绑定，之后到达的结果不再交给界面
	 */
	public void detachView() {
		InformationManager.getInstance().deleteObserver(this);
		view = null;
	}

	/**
	 * 加载当前页的文章
	 */
	public void requestInformation(InformationActivity activity) {
		InformationManager.getInstance().loadInformationList(activity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void update(Observable observable, Object data) {
		// Covers a notification that arrives after detachView has cleared the view.
		if (view != null) {
			// If data is not a List, the cast throws ClassCastException here. Element types are
			// not checked at this point.
			view.showRepositories((List<InformationBean>) data, InformationManager.getInstance().getTotal());
		}
	}
}
