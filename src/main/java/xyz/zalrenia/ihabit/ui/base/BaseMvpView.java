/*
 * Marker interface with no methods, bounding the view type of BaseRxPresenter.
 */
package xyz.zalrenia.ihabit.ui.base;

public interface BaseMvpView {
}
