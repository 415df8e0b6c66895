/*
 * Reads and logs out the current LeanCloud user, and converts the SDK user into the app's User
 * model through UserMapper, either directly or wrapped in an Observable.
 */
package xyz.zalrenia.ihabit.data.local;

import com.avos.avoscloud.AVUser;

import rx.Observable;

import xyz.zalrenia.ihabit.data.BaseData;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.mapper.UserMapper;
import xyz.zalrenia.ihabit.util.Log;

/**
 * User数据操作实现类
 */
public class UserDataStoreImpl extends BaseData implements UserDataStore {

    public UserDataStoreImpl() {

    }

    @Override
    public void logout() {
        AVUser.logOut();
        Log.V("用户注销退出完成");
    }

    @Override
    public Observable<User> getCurrentUserObs() {
        AVUser avUser = AVUser.getCurrentUser();
        User currentUser = UserMapper.transformToUser(avUser);
        Log.V("获取当前用户：" + currentUser);
        // The user is read when this method is called, not at subscription, so an Observable
        // obtained earlier does not reflect a later login or logout.
        return Observable.just(currentUser);
    }

    @Override
    public User getCurrentUser() {
        AVUser avUser = AVUser.getCurrentUser();
        User currentUser = UserMapper.transformToUser(avUser);
        Log.V("获取当前用户：" + currentUser);
        return currentUser;
    }
}
