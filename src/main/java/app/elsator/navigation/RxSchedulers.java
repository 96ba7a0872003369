package app.elsator.navigation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常用的线程切换（用于 Observable.compose）
 */
public class RxSchedulers {

	/**
	 * 在 io 线程订阅，在主线程接收结果
	 */
	public static <T> Observable.Transformer<T, T> applySchedulers() {
		return new Observable.Transformer<T, T>() {
			@Override
			public Observable<T> call(Observable<T> observable) {
				return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

	/**
	 * 在主线程接收结果
	 */
	public static <T> Observable.Transformer<T, T> mainThread() {
		return new Observable.Transformer<T, T>() {
			@Override
			public Observable<T> call(Observable<T> observable) {
				return observable.observeOn(AndroidSchedulers.mainThread());
			}
		};
	}
}
