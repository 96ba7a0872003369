package app.elsator.view.agencyAnalysis;

import java.util.List;

/**
 * The view side of a presenter's loads; flag tells the loads apart (AgentCustomerPresenter: 1 the
 * store list, 2 the buy-times analysis).
 */
public interface LoadDataView<M> {

    void toast(String toast, int flag);

    void showProgress(int flag);

    void hideProgress(int flag);

    /**
     * Used when a load returns a list; the flag says which load it was.
     */
    void loadDataSuccess(List<M> models, int flag);

    /**
     * Used when a load returns a single object.
     */
    void loadDataSuccess(M model, int flag);

    void loadDataError(Throwable e, int flag);
}
