/*
 * Delivers a single value to a subscriber with onNext, then ends the stream with onCompleted.
 */
package rx;

public class RxUtils {

    public static <T> void completeAction1Subscriber(final Subscriber<T> subscriber, final T value) {
        subscriber.onNext(value);
        subscriber.onCompleted();
    }
}
