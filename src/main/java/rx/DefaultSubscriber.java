package rx;

import xyz.zalrenia.ihabit.util.Log;

/**
 * A subscriber whose callbacks all have safe defaults: completion does nothing and an error is
 * only logged, so a subclass overrides just what it needs.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.E("onError: " + e);
    }

    @Override
    public void onNext(T t) {
    }
}
