/*
 * Lets InformationPresenter hand the store-news screen its loaded articles, messages and progress
 * state.
 */
package app.elsator.view.article;

import java.util.List;

import app.elsator.model.javabean.article.InformationBean;

/**
 * 门店资讯界面：InformationPresenter 把加载的结果交给它
 */
public interface InformationView {

    /** 显示一页文章，total 为文章总数 */
    void showRepositories(List<InformationBean> result, int total);

    void showMessage(String msg);

    void showProgressIndicator(int code);
}
