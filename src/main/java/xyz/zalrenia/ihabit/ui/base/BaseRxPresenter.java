/*
 * Base presenter holding a view, a scheduler factory and a CompositeSubscription. Subclasses
 * register work with addSubscription and use applySchedulers or applyImmediateSchedulers from the
 * installed factory. detachView unsubscribes everything and clears the view; BaseActivity's
 * CompositePresenter calls it on remove or in onDestroy. After that, getView returns null, so
 * callbacks that arrive late must check for it.
 */
package xyz.zalrenia.ihabit.ui.base;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.PresenterScheduler;
import rx.SchedulerFactory;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import xyz.zalrenia.ihabit.util.Log;

public abstract class BaseRxPresenter<V extends BaseMvpView> {

    protected V mView;

    protected SchedulerFactory mSchedulerFactory;

    private boolean isDetachView;

    protected CompositeSubscription mCompositeSubscription;

    public BaseRxPresenter(@NonNull V viewInstance) {
        mView = viewInstance;
        // PresenterScheduler is the default; a factory installed later only affects transformers
        // obtained after that call.
        installSchedulerFactory(new PresenterScheduler());
        mCompositeSubscription = new CompositeSubscription();
    }

    public void installSchedulerFactory(SchedulerFactory schedulerFactory) {
        this.mSchedulerFactory = schedulerFactory;
    }

    public void addSubscription(Subscription subscription) {
        // Once the composite has been unsubscribed, RxJava unsubscribes any newly added
        // subscription straight away.
        mCompositeSubscription.add(subscription);
    }

    protected V getView() {
        return mView;
    }

    public void detachView() {
        Log.V("------>  " + getClass().getSimpleName() + " detachView");
        // The check skips a second unsubscribe when detachView is called again.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
        isDetachView = true;
        // The view is dropped so that pending work cannot keep the destroyed activity or fragment
        // alive through this presenter.
        mView = null;
    }

    public boolean isDetachView() {
        return isDetachView;
    }

    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return mSchedulerFactory.applySchedulers();
    }

    protected <T> Observable.Transformer<T, T> applyImmediateSchedulers() {
        return mSchedulerFactory.applyImmediateSchedulers();
    }
}
