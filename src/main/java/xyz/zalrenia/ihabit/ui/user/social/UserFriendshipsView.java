package xyz.zalrenia.ihabit.ui.user.social;

import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

/**
 * 展示好友的所有好友关注，好友的粉丝
 */
public interface UserFriendshipsView extends BaseMvpView {

}
