package rx;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The presenters' default schedulers: work runs on the io pool and results arrive on the Android
 * main thread, where views may be touched.
 */
public class PresenterScheduler implements SchedulerFactory {

    /**
     * Runs the whole chain on the calling thread.
     */
    @Override
    public <T> Observable.Transformer<T, T> applyImmediateSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable;
            }
        };
    }

    @Override
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
