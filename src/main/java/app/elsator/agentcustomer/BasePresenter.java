package app.elsator.agentcustomer;

/**
 * Base of the presenters: holds the view that shows what the presenter loads (M, the model type).
 */
public class BasePresenter<V, M> {

	/**
	 * Set once by the constructor; nothing here checks it for null.
	 */
	protected V view;

	public BasePresenter(V view) {
		this.view = view;
	}
}
