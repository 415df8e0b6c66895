/*
 * Empty view contract that connects FriendShipPresenter to FriendShipFragment, adding nothing to
 * BaseMvpView.
 */
package xyz.zalrenia.ihabit.ui.user.social.fragment;

import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface FriendShipView extends BaseMvpView {
}
