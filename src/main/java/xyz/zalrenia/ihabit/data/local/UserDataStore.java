package xyz.zalrenia.ihabit.data.local;

import rx.Observable;

import xyz.zalrenia.ihabit.data.model.User;

/**
 * 操作User相关数据
 */
public interface UserDataStore {
    /**
     * 注销退出
     */
    void logout();

    /**
     * 获取当前用户
     */
    Observable<User> getCurrentUserObs();

    /**
     * 获取当前用户
     */
    User getCurrentUser();

}
