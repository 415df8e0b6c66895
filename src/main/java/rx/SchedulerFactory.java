/*
 * Declares two ways to obtain an Observable transformer that keeps the item type unchanged.
 */
package rx;

public interface SchedulerFactory {

    <T> Observable.Transformer<T, T> applyImmediateSchedulers();

    <T> Observable.Transformer<T, T> applySchedulers();
}
