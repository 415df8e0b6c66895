/*
 * Wraps one value, fixed by the get factory, and hands it out either directly or as an Observable
 * that emits just that value.
 */
package rx;

public class RxObject<V> {

    public static <T> RxObject<T> get(final T value) {
        return new RxObject<>(value);
    }

    private V value;

    private RxObject(V value) {
        this.value = value;
    }

    public Observable<V> asObservable() {
        return Observable.just(value);
    }

    public V getValue() {
        return value;
    }
}
