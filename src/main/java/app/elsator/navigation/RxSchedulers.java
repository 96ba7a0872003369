/*
 * Transformers that move where an Observable subscribes and delivers onto the Android main thread.
 */
package app.elsator.navigation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Rx 线程切换。请求由 Volley 在它自己的线程里发出，回调（进度框、界面）都在主线程，
 * 所以订阅和结果都放在主线程。
 */
public class RxSchedulers {

    /**
     * 在主线程订阅并在主线程收结果（.compose(RxSchedulers.applySchedulers())）
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the subscription, and the work it starts, onto the main
                // thread; observeOn then delivers results there too.
                return observable.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 在主线程收结果
     */
    public static <T> Observable.Transformer<T, T> mainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Only delivery moves; the subscription still runs on whichever thread calls
                // subscribe.
                return observable.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
